/*
 * Walks the back keys through the screens. Other keys return false, and back from the game returns
 * to the menu, pausing level music and replaying menu music. Back from highscores also returns to
 * the menu, and back in the menu exits.
 */
package com.obtator.rocketrace;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import org.junit.jupiter.api.Test;

class InputHandlerTest extends GameTestSupport {

	@Test
	void backLeadsToTheMenuWhereItQuits() {
		Music menuMusic = Assets.manager.get("Audio/Galaxy 104.mp3", Music.class);
		Music levelMusic = Assets.manager.get("Audio/Space Suite.mp3", Music.class);
		click(200, 540);
		assertFalse(inputHandler.keyDown(Keys.UP));
		assertInstanceOf(GameScreen.class, game.getScreen());
		verify(levelMusic).play();
		assertTrue(inputHandler.keyDown(Keys.ESCAPE));
		assertInstanceOf(MainMenuScreen.class, game.getScreen());
		verify(levelMusic).pause();
		// Menu music has played twice, once at startup and once on returning.
		verify(menuMusic, times(2)).play();

		click(200, 640);
		assertTrue(inputHandler.keyDown(Keys.BACK));
		assertInstanceOf(MainMenuScreen.class, game.getScreen());
		// Leaving highscores must not exit, even though the menu is shown afterwards.
		verify(Gdx.app, never()).exit();

		assertTrue(inputHandler.keyDown(Keys.ESCAPE));
		verify(Gdx.app).exit();
	}
}
