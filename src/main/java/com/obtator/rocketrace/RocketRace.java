/*
 * Game entry point. Create loads the sound preference, computes the screen-to-layout scale that
 * touch tests use, installs InputHandler and opens SplashScreen. The layout is 480x800, and
 * soundOn is shared by every screen.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.IOException;

public class RocketRace extends Game {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	
	public static Vector2 pixelRelation;

	public static boolean soundOn = true;

	@Override
	public void create() {
		readPreferences();

		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		// Computed once in create; for example, a 720x1280 screen gives (1.5, 1.6).
		pixelRelation = new Vector2((float) screenWidth / WIDTH, (float) screenHeight / HEIGHT);

		Gdx.input.setCatchBackKey(true);

		Gdx.input.setInputProcessor(new InputHandler(this));
		setScreen(new SplashScreen());
	}

	private void readPreferences() {
		try {
			FileHandle file = Gdx.files.local("preferences.dat");
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(file.reader());
				String line = reader.readLine();
				// Boolean.parseBoolean gives false for anything other than "true" in any letter
				// case, including a null line from an empty file.
				soundOn = Boolean.parseBoolean(line);
				reader.close();
			}
		} catch (IOException e) {
			// nothing to do
		}

	}
}
