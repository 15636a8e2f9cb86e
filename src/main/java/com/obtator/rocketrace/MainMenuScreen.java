/*
 * Main menu with play, highscores, sound-toggle and quit buttons drawn under a title over a
 * scrolling background. Each frame, update first reacts to a newly started touch by testing it
 * against the buttons, then scrolls the background. Render draws everything through a y-down
 * camera. Show loads and starts the looping menu music, which HighscoresScreen reuses through the
 * public field. Hide pauses the music and writes the sound setting to preferences.dat.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.BufferedWriter;
import java.io.IOException;

public class MainMenuScreen implements Screen {

	private SpriteBatch batch;
	private OrthographicCamera camera;

	private TextureRegion backgroundTexture;
	/**
	 * Assigned in show and read by HighscoresScreen, which receives this screen in its
	 * constructor.
	 */
	public Music menuMusic;
	/**
	 * 1.0 with sound on and 0.2 with it off, so the music button draws dimmed while muted.
	 */
	private float musicButtonAlpha;

	private float backgroundOffset = 0;
	private TextureRegion titleTexture;
	private MenuButton playButton;
	private MenuButton highscoresButton;
	private MenuButton musicButton;
	private MenuButton quitButton;

	/**
	 * Touch state from the previous frame. A press acts only on the frame it starts, so holding a
	 * finger on the music button toggles sound once instead of every frame.
	 */
	private boolean previousTouchDown;

	public MainMenuScreen() {
		playButton = new MenuButton(50, 500, 370, 80, Assets.manager.get("play_button.png", Texture.class));
		highscoresButton = new MenuButton(50, 600, 370, 80, Assets.manager.get("highscores_button.png", Texture.class));
		musicButton = new MenuButton(20, 700, 75, 75, Assets.manager.get("music_button.png", Texture.class));
		quitButton = new MenuButton(390, 700, 75, 75, Assets.manager.get("quit_button.png", Texture.class));

		titleTexture = new TextureRegion(Assets.manager.get("title_screen.png", Texture.class));
		titleTexture.flip(false, true);

		backgroundTexture = new TextureRegion(Assets.manager.get("background1.jpg", Texture.class));
		backgroundTexture.flip(false, true);

		// RocketRace reads preferences.dat in create before any screen exists, so this reflects
		// the stored setting.
		musicButtonAlpha = RocketRace.soundOn ? 1.0f : 0.2f;

		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(true, RocketRace.WIDTH, RocketRace.HEIGHT);
	}

	private void savePreferences() {
		try {
			BufferedWriter writer = new BufferedWriter(Gdx.files.local("preferences.dat").writer(false));
			// Writes "true" or "false"; RocketRace.readPreferences parses the first line back with
			// Boolean.parseBoolean.
			writer.write(RocketRace.soundOn + "\r\n");
			writer.close();
		} catch (IOException e) {
			// nothing to do
		}
	}

	private void update(float delta) {

		if (Gdx.input.isTouched() && !previousTouchDown) {
			int x = Gdx.input.getX();
			int y = Gdx.input.getY();
			// These are screen pixel coordinates; MenuButton.contains scales them to the 480x800
			// layout before testing.
			if (playButton.contains(x, y)) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
			} else if (highscoresButton.contains(x, y)) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new HighscoresScreen(this));
			} else if (musicButton.contains(x, y)) {
				// soundOn is static, so every screen sees the change, and it is saved when this
				// screen hides.
				RocketRace.soundOn = !RocketRace.soundOn;
				if (RocketRace.soundOn) {
					musicButtonAlpha = 1.0f;
					menuMusic.play();
				} else {
					musicButtonAlpha = 0.2f;
					menuMusic.pause();
				}
			} else if (quitButton.contains(x, y)) {
				Gdx.app.exit();
			}
		}

		backgroundOffset += 100 * delta;
		if (backgroundOffset > RocketRace.HEIGHT) {
			backgroundOffset = 0;
		}

		// Stored after the checks so the next frame compares its touch against this frame's.
		previousTouchDown = Gdx.input.isTouched();
	}

	@Override
	public void render(float delta) {
		update(delta);

		Gdx.gl.glClearColor(0.2f, 0.3f, 1.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();

		// draw background
		for (int i = -1; i < 4; i++) {
			batch.draw(backgroundTexture, 0, (int) (backgroundOffset + i * RocketRace.HEIGHT), RocketRace.WIDTH, RocketRace.HEIGHT);
		}

		// draw title
		batch.draw(titleTexture, 40, 40, 400, 300);

		playButton.draw(batch);
		highscoresButton.draw(batch);
		// Tints the button with the current alpha; MenuButton resets the batch colour to white
		// afterwards so later draws are not faded.
		musicButton.draw(batch, new Color(1.0f, 1.0f, 1.0f, musicButtonAlpha));
		quitButton.draw(batch);
		
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		menuMusic = Assets.manager.get("Audio/Galaxy 104.mp3");
		menuMusic.setLooping(true);
		if (RocketRace.soundOn) {
			menuMusic.play();
		}
	}

	@Override
	public void hide() {
		menuMusic.pause();
		savePreferences();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

}
