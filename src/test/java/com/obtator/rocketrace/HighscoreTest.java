/*
 * Checks highscores through the full game: game over merges the run's score into the file, keeps
 * the best fifteen and copes with a cut-off line, and the highscores screen reads the file again
 * each time it opens.
 */
package com.obtator.rocketrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class HighscoreTest extends GameTestSupport {

	@Test
	void gameOverWritesTheBestFifteenAndATouchStartsANewGame() {
		StringBuilder saved = new StringBuilder();
		// Each line is level;score ended by CRLF, with level score/30+1, so 150 is stored as
		// 6;150.
		for (int score : new int[] {30, 150, 10, 80, 120, 60, 140, 20, 100, 50, 130, 70, 110, 40, 90}) {
			saved.append(score / 30 + 1).append(';').append(score).append("\r\n");
		}
		// The last line was cut off while being written.
		Gdx.files.local("highscore.dat").writeString(saved + "7;", false);
		GameWorld world = startPlaying();
		set(world, "score", 95);
		// One hit point, so the next hit leaves 0 and the one after goes below.
		world.player.setHitPoints(1);

		// Game over only below zero hit points.
		hit(world, asteroid(world, 205, 250));
		assertFalse((boolean) get(world, "gameOver"));
		// Two hits in the same frame save the result once.
		ArrayList<Sprite> sprites = get(world, "sprites");
		sprites.clear();
		sprites.add(asteroid(world, 205, 250));
		sprites.add(asteroid(world, 205, 250));
		game.render();
		assertTrue((boolean) get(world, "gameOver"));

		StringBuilder expected = new StringBuilder();
		// 95 enters between 100 and 90 at level 1, pushing out 10, the lowest, and the cut-off
		// line is not written back.
		for (int score : new int[] {150, 140, 130, 120, 110, 100, 95, 90, 80, 70, 60, 50, 40, 30, 20}) {
			expected.append(score == 95 ? 1 : score / 30 + 1).append(';').append(score).append("\r\n");
		}
		assertEquals(expected.toString(), Gdx.files.local("highscore.dat").readString());

		// A touch after game over restarts on the same world.
		when(input.isTouched()).thenReturn(true);
		game.render();
		assertFalse((boolean) get(world, "gameOver"));
		assertEquals(3, world.player.getHitPoints());
		assertEquals(0, (int) get(world, "score"));
	}

	@Test
	void highscoresScreenListsTheFileReadOnEachShow() {
		// Pressing 200,640 opens the highscores screen, and with no file its list is empty.
		click(200, 640);
		assertInstanceOf(HighscoresScreen.class, game.getScreen());
		assertTrue(((ArrayList<?>) get(game.getScreen(), "highscores")).isEmpty());

		// Back returns to the menu, so the next click shows the screen again and rereads the file.
		inputHandler.keyDown(Keys.ESCAPE);
		// The line without a score is dropped, leaving two entries.
		Gdx.files.local("highscore.dat").writeString("3;400\r\n4;\r\n1;120\r\n", false);
		click(200, 640);
		ArrayList<Highscore> highscores = get(game.getScreen(), "highscores");
		assertEquals(2, highscores.size());
		assertEquals(3, highscores.get(0).getLevel());
		assertEquals(400, highscores.get(0).getScore());
		assertEquals(120, highscores.get(1).getScore());
	}
}
