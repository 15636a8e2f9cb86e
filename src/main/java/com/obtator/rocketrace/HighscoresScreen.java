/*
 * Shows saved highscores as a level column and a score column over a scrolling background, with
 * the main menu's music playing. The constructor takes the menu's Music object, which the menu
 * assigns in its own show. Each show re-reads highscore.dat through reload before render uses the
 * list, and hide pauses the shared music. The camera is y-down, so the textures and the generated
 * font are flipped to draw upright.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

public class HighscoresScreen implements Screen {

	private SpriteBatch batch;
	private Texture blankTexture;
	private OrthographicCamera camera;
	private BitmapFont font;

	private TextureRegion backgroundTexture;
	private float backgroundOffset = 0;

	/**
	 * Set by reload on every show and null before the first one, so render depends on show having
	 * run.
	 */
	private ArrayList<Highscore> highscores;

	private Music menuMusic;

	public HighscoresScreen(MainMenuScreen menu) {
		backgroundTexture = new TextureRegion(Assets.manager.get("background1.jpg", Texture.class));
		backgroundTexture.flip(false, true);
		blankTexture = Assets.manager.get("blank.png");

		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(true, RocketRace.WIDTH, RocketRace.HEIGHT);

		FileHandle handle = Gdx.files.internal("BERNHC.TTF");
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(handle);
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 30;
		parameter.flip = true;
		font = generator.generateFont(parameter);
		// The font keeps its own glyph textures, so the generator can be released here; the font
		// is released in dispose.
		generator.dispose();
		
		menuMusic = menu.menuMusic;

		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Each line is "level;score" as two integers. A line without ';' or with a non-integer field
	 * is skipped. A missing file leaves the list empty.
	 */
	public void reload() {
		// A new list on each call stops entries from piling up when the screen is shown again.
		highscores = new ArrayList<Highscore>();
		try {
			FileHandle file = Gdx.files.local("highscore.dat");
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(file.reader());
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					// For example "3;120" gives level 3 and score 120. "3" alone has no second
					// field and is skipped, and any fields after the second are ignored.
					String[] strs = line.split(";");
					try {
						highscores.add(new Highscore(Integer.parseInt(strs[0]), Integer.parseInt(strs[1])));
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						// unreadable line, skipped
					}
				}
				reader.close();
			}
		} catch (IOException e) {
			// nothing to do
		}

	}

	private void update(float delta) {

		// Scrolls 100 units per second and wraps at the 800 screen height, so a delta of 0.016
		// moves it 1.6 units.
		backgroundOffset += 100 * delta;
		if (backgroundOffset > RocketRace.HEIGHT) {
			backgroundOffset = 0;
		}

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
			// Five tiles from offset - 800 to offset + 2400 keep the visible 0..800 band covered
			// for any offset from 0 to 800.
			batch.draw(backgroundTexture, 0, (int) (backgroundOffset + i * RocketRace.HEIGHT), RocketRace.WIDTH, RocketRace.HEIGHT);
		}

		int offsetY = 50;
		for (int i = 0; i < highscores.size(); i++) {
			Highscore h = highscores.get(i);
			// Rows are 40 units apart from y 50, so the third entry (i = 2) sits at y 130.
			font.draw(batch, "LEVEL " + h.getLevel(), 100, i * 40 + offsetY);
			// A 1-unit-wide, 700-unit-tall line at x 240 divides the level column from the score
			// column.
			batch.draw(blankTexture, 240, offsetY, 1, 700);
			font.draw(batch, "" + h.getScore(), 250, i * 40 + offsetY);
		}

		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		reload();
		if(RocketRace.soundOn){
			menuMusic.play();
		}
	}

	@Override
	public void hide() {
		menuMusic.pause();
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
		font.dispose();
	}

}
