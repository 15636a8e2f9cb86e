package com.obtator.rocketrace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

public class InputHandler extends InputAdapter {

	private RocketRace game;

	public InputHandler(RocketRace game) {
		this.game = game;
	}

	// Zurück-Taste (ESCAPE am Desktop): vom Spiel und von den Highscores zum Menü, im Menü beenden
	@Override
	public boolean keyDown(int keycode) {
		if (keycode != Keys.BACK && keycode != Keys.ESCAPE) {
			return false;
		}
		Screen screen = game.getScreen();
		if (screen instanceof GameScreen || screen instanceof HighscoresScreen) {
			game.setScreen(new MainMenuScreen());
			return true;
		} else if (screen instanceof MainMenuScreen) {
			Gdx.app.exit();
			return true;
		}
		return false;
	}
}
