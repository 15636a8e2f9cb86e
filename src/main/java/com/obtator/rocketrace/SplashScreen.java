/*
 * Shows a blank blue screen while assets load: the constructor queues them, and each frame clears
 * the screen and polls Assets.update until it returns true.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class SplashScreen implements Screen {

	public SplashScreen() {
		// Queuing here means loading is under way before the first render polls it.
		Assets.queueLoading();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.3f, 1.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Erst wenn alle Bilder und Sounds geladen sind, kommt das Hauptmenü
		if (Assets.update()) {
			((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
