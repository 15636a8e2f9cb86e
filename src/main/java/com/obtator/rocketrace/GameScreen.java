/*
 * Plays one level: each frame clears to a blue background, advances the GameWorld by the frame
 * delta and draws it, while level music starts on show only when sound is on and pauses on hide.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class GameScreen implements Screen {

	private GameWorld world;

	public GameScreen() {
		world = new GameWorld();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.3f, 1.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Updating before rendering makes the drawn frame include this delta.
		world.update(delta);
		world.render();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		if (RocketRace.soundOn) {
			world.levelMusic.play();
		}
	}

	@Override
	public void hide() {
		// Pausiert, damit die Musik des Menüs übernimmt
		world.levelMusic.pause();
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
