/*
 * Starts the game in a desktop window on the LWJGL3 backend, sized to RocketRace.WIDTH by HEIGHT;
 * the application constructor then runs the game loop.
 */
package com.obtator.rocketrace.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obtator.rocketrace.RocketRace;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(RocketRace.WIDTH, RocketRace.HEIGHT);
		new Lwjgl3Application(new RocketRace(), config);
	}
}
