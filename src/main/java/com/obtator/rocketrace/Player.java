/*
 * The player's rocket. Each update reads tilt from the accelerometer or, on devices without one,
 * steers acceleration with the arrow keys, then moves the rocket by that acceleration and keeps it
 * inside the world. Shield points absorb damage before hit points. While any shield points remain,
 * collisions test a circle around the rocket instead of its hitbox. Draw paints the flame
 * animation, then the rocket, then the shield when it is up.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Player extends Sprite {

	private Vector2 acceleration;

	private int hitPoints;
	private int shieldPoints;

	private int bombs;

	private TextureRegion rocketTexture;
	private TextureRegion shieldTexture;
	/**
	 * 1.3 times the 110 height gives 143, so the shield circle is 286 units across.
	 */
	private int shieldRadius;
	/**
	 * Set to 1.0 by a shield hit and reset to 0.7 after each draw, so a hit shows the shield at
	 * full opacity for a single frame.
	 */
	private float shieldAlpha;

	private boolean drawShieldFlash;

	public Player(GameWorld world) {
		super(new Vector2(0, 0), 30, 110, 10, 10, world);

		animation = new Animation(Assets.manager.get("fire_trail.png", Texture.class), 11, 0, 75, 204);

		rocketTexture = new TextureRegion(Assets.manager.get("rocket.png", Texture.class));
		rocketTexture.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		rocketTexture.flip(false, true);

		shieldTexture = new TextureRegion(Assets.manager.get("shield.png", Texture.class));
		shieldTexture.flip(false, true);

		acceleration = new Vector2(0, 0);
		shieldRadius = (int) (height * 1.3);
	}

	public boolean collides(Rectangle rect) {
		// With shields up, the rectangle counts as a circle of radius half its width around its
		// centre; otherwise the plain hitbox overlap decides.
		return shieldPoints > 0 ? getShieldBounds().overlaps(new Circle(rect.x + rect.width / 2, rect.y + rect.height / 2, rect.width / 2)) : getBounds().overlaps(rect);
	}

	public void damage() {
		if (shieldPoints > 0) {
			shieldPoints--;
			shieldAlpha = 1.0f;
		} else {
			hitPoints--;
			// Game over triggers once, on the hit below zero, so the player survives at 0 hit
			// points and a second hit in the same frame saves no second highscore.
			if (hitPoints == -1) {
				world.gameOver();
			}
		}
	}

	private Circle getShieldBounds() {
		// With bounds offsets of 10 and a 30x110 size, the centre is (x + 25, y + 65), the same
		// point draw uses to place the shield sprite.
		return new Circle((int) position.x + boundsOffsetX + width / 2, (int) position.y + boundsOffsetY + height / 2, shieldRadius);
	}

	public int getHitPoints() {
		return hitPoints;
	}

	public void setHitPoints(int hitPoints) {
		this.hitPoints = hitPoints;
	}

	public int getShieldPoints() {
		return shieldPoints;
	}

	public void setShieldPoints(int shieldPoints) {
		this.shieldPoints = shieldPoints;
	}

	public int getBombs() {
		return bombs;
	}

	public void setBombs(int bombs) {
		this.bombs = bombs;
	}

	public Vector2 getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(Vector2 acceleration) {
		this.acceleration = acceleration;
	}

	public void setAcceleration(float x, float y) {
		acceleration.x = x;
		acceleration.y = y;
	}

	@Override
	public void update(float delta) {

		updateAnimation(delta);

		if (Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)) {
			// Tilt values are used as read, without the ±5 clamp that key input gets; 1.5 is
			// subtracted from the y reading.
			acceleration.x = -Gdx.input.getAccelerometerX();
			acceleration.y = Gdx.input.getAccelerometerY() - 1.5f;
		} else {
			if (Gdx.input.isKeyPressed(Keys.UP)) {
				// Keys change acceleration by 7 per second, so holding one for about 0.7 s takes
				// it from 0 to the clamp of 5.
				acceleration.y -= delta * 7.0f;
			} else if (Gdx.input.isKeyPressed(Keys.DOWN)) {
				acceleration.y += delta * 7.0f;
			}
			if (Gdx.input.isKeyPressed(Keys.LEFT)) {
				acceleration.x -= delta * 7.0f;
			} else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
				acceleration.x += delta * 7.0f;
			}

			int clamp = 5;
			if (acceleration.x < -clamp) {
				acceleration.x = -clamp;
			} else if (acceleration.x > clamp) {
				acceleration.x = clamp;
			}

			if (acceleration.y < -clamp) {
				acceleration.y = -clamp;
			} else if (acceleration.y > clamp) {
				acceleration.y = clamp;
			}
		}

		// Moves acceleration × 100 units per second; at the clamp of 5 with a delta of 0.016 that
		// is 8 units in one frame.
		position.mulAdd(acceleration, 100 * delta);

		// world bounds
		if (position.x < -5) {
			// The rocket may go up to 5 units past the left or top edge, while the right and
			// bottom limits use the 30x110 hitbox size.
			position.x = -5;
		} else if (position.x > (world.width - width)) {
			position.x = (world.width - width);
		}
		if (position.y < -5) {
			position.y = -5;
		} else if (position.y > (world.height - height)) {
			position.y = (world.height - height);
		}

	}

	public void move(int keycode) {
		switch (keycode) {
		case Keys.UP:
			break;
		case Keys.DOWN:
			break;
		case Keys.LEFT:
			break;
		case Keys.RIGHT:
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {

		int dx = (int) position.x + 12;
		int dy = (int) position.y + height - 20;
		// The flame starts 20 units above the hitbox bottom (y + 90) and is drawn first, so the
		// 50x130 rocket covers its top.
		animation.draw(batch, new Rectangle(dx, dy, 35, 100));

		batch.draw(rocketTexture, position.x, position.y, 50, 130);

		if (shieldPoints > 0) {
			dx = (int) position.x + 25 - shieldRadius;
			dy = (int) position.y + 65 - shieldRadius;

			batch.setColor(1.0f, 1.0f, 1.0f, shieldAlpha);
			batch.draw(shieldTexture, dx, dy, shieldRadius * 2, shieldRadius * 2);

			batch.setColor(Color.WHITE);
			shieldAlpha = 0.7f;
		}
	}

}
