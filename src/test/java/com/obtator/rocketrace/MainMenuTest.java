/*
 * Covers the menu after startup: every asset is loaded, the button at 50,730 toggles sound, dims
 * itself and is saved to preferences.dat when the menu is left, and the button at 420,730 exits
 * and saves the setting when the game is disposed.
 */
package com.obtator.rocketrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import org.junit.jupiter.api.Test;

class MainMenuTest extends GameTestSupport {

	@Test
	void startLoadsEveryAssetAndShowsTheMenu() {
		assertInstanceOf(MainMenuScreen.class, game.getScreen());
		assertTrue(Assets.manager.isFinished());
		// All 21 assets are loaded by the time the splash hands over to the menu.
		assertEquals(21, Assets.manager.getLoadedAssets());
	}

	@Test
	void musicButtonSwitchesSoundAndTheNextStartReadsIt() {
		Music menuMusic = Assets.manager.get("Audio/Galaxy 104.mp3", Music.class);
		verify(menuMusic).play();
		click(50, 730);
		assertFalse(RocketRace.soundOn);
		assertEquals(0.2f, (float) get(game.getScreen(), "musicButtonAlpha"));
		verify(menuMusic).pause();

		// Leaving the menu saves the setting; the level music stays off.
		click(200, 540);
		assertEquals("false", Gdx.files.local("preferences.dat").readString().trim());
		verify(Assets.manager.get("Audio/Space Suite.mp3", Music.class), never()).play();

		// Resetting the static flag first proves the restarted game reads false back from the
		// file.
		RocketRace.soundOn = true;
		start();
		assertFalse(RocketRace.soundOn);
		click(50, 730);
		assertTrue(RocketRace.soundOn);
		assertEquals(1.0f, (float) get(game.getScreen(), "musicButtonAlpha"));
	}

	@Test
	void quitButtonEndsTheProgramAndSavesTheSetting() {
		click(420, 730);
		verify(Gdx.app).exit();
		// The backend disposes the game as it ends, which hides the menu.
		game.dispose();
		assertEquals("true", Gdx.files.local("preferences.dat").readString().trim());
	}
}
