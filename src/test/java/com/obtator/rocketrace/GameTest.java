/*
 * Drives the game through the headless harness to check play started from the menu. The rocket
 * does not move during the first second and steers after it. Hits drain shield before hit points,
 * while powerups add life, bombs or shield. Bombs fire at most every two seconds, and level and
 * score rise over time. Private world fields are read and written by reflection, so renaming them
 * breaks these tests.
 */
package com.obtator.rocketrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class GameTest extends GameTestSupport {

	@Test
	void playOpensTheGameWhereTheRocketSteersAfterTheFadeIn() {
		// Pressing 200,540 on the menu opens the GameScreen.
		click(200, 540);
		assertInstanceOf(GameScreen.class, game.getScreen());
		GameWorld world = get(game.getScreen(), "world");

		when(input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
		// After one second of 1/60 s frames the rocket is still at x 200 and nothing has spawned.
		run(1);
		assertEquals(200, world.player.position.x);
		ArrayList<Sprite> sprites = get(world, "sprites");
		assertTrue(sprites.isEmpty());

		// Two more seconds bring movement and, with random seed 7, at least one asteroid and one
		// powerup.
		run(2);
		assertTrue(world.player.position.x > 200);
		assertTrue(sprites.stream().anyMatch(s -> s instanceof Asteroid));
		assertTrue(sprites.stream().anyMatch(s -> s instanceof Powerup));
	}

	@Test
	void hitsCostShieldThenHitPointsAndPowerupsCount() {
		GameWorld world = startPlaying();
		Player player = world.player;

		// An asteroid at 205,250 overlaps the player and takes it from 3 to 2 hit points, adds one
		// effect and plays the impact sound at volume 1.
		hit(world, asteroid(world, 205, 250));
		assertEquals(2, player.getHitPoints());
		assertEquals(1, ((ArrayList<?>) get(world, "gfxEffects")).size());
		verify(Assets.manager.get("Audio/impact.mp3", Sound.class)).play(1);

		// All three powerups overlap the player, bringing hit points back to 3, bombs to 2 and
		// shield to 3, each with the powerup sound.
		hit(world, new Powerup(Powerup.TYPE_LIFE, new Vector2(200, 250), new Vector2(0, 1), 0, world));
		hit(world, new Powerup(Powerup.TYPE_BOMB, new Vector2(200, 250), new Vector2(0, 1), 0, world));
		hit(world, new Powerup(Powerup.TYPE_SHIELD, new Vector2(200, 250), new Vector2(0, 1), 0, world));
		assertEquals(3, player.getHitPoints());
		assertEquals(2, player.getBombs());
		assertEquals(3, player.getShieldPoints());
		verify(Assets.manager.get("Audio/powerup.mp3", Sound.class), times(3)).play(1);

		// Right of the hitbox, but inside the shield circle.
		Asteroid beside = asteroid(world, 330, 255);
		assertFalse(player.getBounds().overlaps(beside.getBounds()));
		// With shield up, the shield circle catches the asteroid, so it costs one shield point, 3
		// to 2, and no hit point.
		hit(world, beside);
		assertEquals(2, player.getShieldPoints());
		assertEquals(3, player.getHitPoints());

		// An animation with a later start frame wraps back to it after the last frame.
		Animation animation = new Animation(Assets.manager.get("explosion.png", Texture.class), 5, 5, 3, 64, 64);
		// The update count is chosen so that the frame lands exactly on the start frame 3 after
		// wrapping.
		for (int i = 0; i < 22; i++) {
			animation.update();
		}
		assertEquals(3, (int) get(animation, "currentFrame"));
	}

	@Test
	void aTouchFiresABombAtMostEveryTwoSeconds() {
		click(200, 540);
		GameWorld world = get(game.getScreen(), "world");
		// Two bombs let the test see one firing and then the gap before the next.
		world.player.setBombs(2);
		when(input.isTouched()).thenReturn(true);
		// During the first second a held touch fires nothing.
		run(1);
		assertEquals(2, world.player.getBombs());

		// By about 2.2 s one bomb has gone off: every sprite is cleared, effects remain, and
		// bombBlendingValue is still above 0.5.
		run(1.2f);
		ArrayList<Sprite> sprites = get(world, "sprites");
		ArrayList<GFXEffect> effects = get(world, "gfxEffects");
		assertEquals(1, world.player.getBombs());
		assertTrue(sprites.isEmpty());
		assertFalse(effects.isEmpty());
		assertTrue((float) get(world, "bombBlendingValue") > 0.5f);

		// About 1.5 s later, still within two seconds of the first bomb, the held touch has not
		// fired again; one second more lets the second go.
		run(1.5f);
		assertEquals(1, world.player.getBombs());
		run(1);
		assertEquals(0, world.player.getBombs());
		// With no bombs left, holding the touch changes nothing.
		run(3);
		assertEquals(0, world.player.getBombs());
	}

	@Test
	void theLevelRisesEveryTenSecondsAndObjectsThatLeaveScore() {
		GameWorld world = startPlaying();
		ArrayList<Sprite> sprites = get(world, "sprites");
		// Clearing first keeps spawned sprites from adding to the score.
		sprites.clear();
		// Moves up past -110 within one frame.
		sprites.add(new Asteroid(new Vector2(100, -109), 20, 40, new Vector2(0, -1), 1, 0, Color.WHITE, world));
		// One frame moves the asteroid past -110, and the score reads exactly 40.
		game.render();
		assertEquals(40, (int) get(world, "score"));

		assertEquals(1, (int) get(world, "currentLevel"));
		// Together with startPlaying's 2.1 s this passes ten seconds, so the level becomes 2 and
		// the maximum object speed 2.7.
		run(8);
		assertEquals(2, (int) get(world, "currentLevel"));
		assertEquals(2.7f, (float) get(world, "maxObjectSpeed"), 0.001f);

		// Level 16 still spawns asteroids, of the smallest size.
		set(world, "currentLevel", 15);
		set(world, "nextLevelTimer", 10f);
		set(world, "objectSpawnTimer", 10f);
		// Both timers at 10 make this frame raise the level to 16 and spawn at once.
		game.render();
		assertEquals(25, (int) get(world, "maxObjectSize"));

		// 100 px per second and unit of speed, at any frame rate.
		Asteroid asteroid = new Asteroid(new Vector2(100, 300), 20, 40, new Vector2(0, 1), 2, 0, Color.WHITE, world);
		Powerup powerup = new Powerup(Powerup.TYPE_LIFE, new Vector2(100, 300), new Vector2(0, 1), 2, world);
		asteroid.update(0.5f);
		powerup.update(0.5f);
		assertEquals(400, asteroid.position.y, 0.01f);
		assertEquals(400, powerup.position.y, 0.01f);
	}
}
