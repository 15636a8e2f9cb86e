/*
 * Gives each test a fresh game. setUp deletes the saved files and seeds MathUtils.random with 7 so
 * spawns repeat. start then builds the game, captures the input processor it registers and renders
 * until the menu appears. Helpers press points, run frames for a span of time, drop sprites onto
 * the player, and read or write private fields by reflection.
 */
package com.obtator.rocketrace;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

/**
 * Starts RocketRace on the headless backend as the desktop launcher does, with a mocked GL20 and
 * a mocked Input, and drives its frames from the test thread. No .dat file is left behind.
 */
abstract class GameTestSupport {

	/**
	 * One frame of 1/60 s, the delta every render reports through the spied Gdx.graphics.
	 */
	static final float FRAME = 1 / 60f;

	RocketRace game;
	Input input;
	InputProcessor inputHandler;

	@BeforeEach
	void setUp() {
		// Deleting before each test as well as after keeps a test from reading highscores or
		// preferences left by an earlier run.
		deleteFiles();
		MathUtils.random.setSeed(7);
		start();
	}

	@AfterEach
	void deleteFiles() {
		new File("highscore.dat").delete();
		new File("preferences.dat").delete();
		// soundOn is static and outlives the game instance, so it is put back to true.
		RocketRace.soundOn = true;
	}

	void start() {
		game = new RocketRace();
		input = mock(Input.class);
		Gdx.gl = Gdx.gl20 = mockGL();
		// The loop thread stays idle: the test renders the frames itself.
		new HeadlessApplication(game) {
			@Override
			protected void mainLoop() {
			}
		};
		// Spies keep the backend's real app and graphics but let tests fix size and delta and
		// verify exit.
		Gdx.app = spy(Gdx.app);
		Gdx.graphics = spy(Gdx.graphics);
		doReturn(RocketRace.WIDTH).when(Gdx.graphics).getWidth();
		doReturn(RocketRace.HEIGHT).when(Gdx.graphics).getHeight();
		doReturn(FRAME).when(Gdx.graphics).getDeltaTime();
		Gdx.input = input;
		// Each sound and music is a mock, to be checked for play and pause.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);

		// With mainLoop empty the backend never calls create, so the test does, after every Gdx
		// field above is set.
		game.create();
		// The handler is whatever create passed to setInputProcessor on the mock input.
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input).setInputProcessor(processor.capture());
		inputHandler = processor.getValue();
		// Renders until loading ends and the menu shows, giving up after 20 s so a stuck load
		// fails the test instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!(game.getScreen() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
			game.render();
		}
	}

	/**
	 * Shaders and programs get id 1, and compile and link status queries report 1, so shader setup
	 * succeeds on the mock.
	 */
	private static GL20 mockGL() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> status = call -> {
			// Argument 1 is the queried parameter and argument 2 the buffer receiving the result;
			// any other query gets 0.
			int name = call.getArgument(1);
			((IntBuffer) call.getArgument(2)).put(0,
				name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		return gl;
	}

	/** Presses at a point of the 480x800 layout for one frame, then lets go. */
	void click(int x, int y) {
		when(input.getX()).thenReturn(x);
		when(input.getY()).thenReturn(y);
		when(input.isTouched()).thenReturn(true);
		// The touch is true for exactly one frame, and later frames see it released.
		game.render();
		when(input.isTouched()).thenReturn(false);
		game.render();
	}

	/**
	 * Renders until the accumulated FRAME steps reach the time, about 60 frames per second; float
	 * rounding can add one.
	 */
	void run(float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			game.render();
		}
	}

	/**
	 * Opens the game and waits 2.1 s, past the first second in which the rocket ignores input.
	 */
	GameWorld startPlaying() {
		click(200, 540);
		run(2.1f);
		return get(game.getScreen(), "world");
	}

	/**
	 * Speed 0 keeps the asteroid where it is placed until the collision check.
	 */
	Asteroid asteroid(GameWorld world, int x, int y) {
		return new Asteroid(new Vector2(x, y), 20, 40, new Vector2(0, -1), 0, 0, Color.WHITE, world);
	}

	/** Puts the sprite alone into the world and runs one frame. */
	void hit(GameWorld world, Sprite sprite) {
		ArrayList<Sprite> sprites = get(world, "sprites");
		sprites.clear();
		sprites.add(sprite);
		game.render();
		// The collision in that frame must have removed the sprite.
		assertFalse(sprites.contains(sprite), "collided");
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Uses the same lookup as get; the value is unboxed to the field's primitive type, so 15 and
	 * 10f suit int and float fields.
	 */
	static void set(Object object, String name, Object value) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(object, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
