/*
 * A pickup that travels in a straight line at a constant rate, drawn with the texture for its
 * type. The type constant passed at construction picks that texture and can be read back with
 * getType.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Powerup extends Sprite {

	public static final int TYPE_LIFE = 0;
	public static final int TYPE_BOMB = 1;
	public static final int TYPE_SHIELD = 2;

	private Vector2 direction;
	private float speed;

	private int type;

	public Powerup(int type, Vector2 position, Vector2 direction, float speed, GameWorld world) {
		super(position, 50, 50, world);

		this.type = type;
		// Stored by reference; update scales a copy, so the caller's vector is left unchanged.
		this.direction = direction;
		this.speed = speed;

		String textureName = "";
		switch (type) {
		case TYPE_LIFE:
			textureName = "powerup_life";
			break;
		case TYPE_BOMB:
			textureName = "powerup_bomb";
			break;
		case TYPE_SHIELD:
			textureName = "powerup_shield";
			break;
		}
		texture = new TextureRegion(Assets.manager.get(textureName + ".png", Texture.class));
		texture.flip(false, true);
	}

	public int getType() {
		return type;
	}

	@Override
	public void update(float delta) {
		// Displacement is direction * speed * 100 px per second. For example, with delta 0.016
		// and speed 1, a unit direction moves 1.6 px.
		velocity = direction.cpy().scl(speed);
		position.add(velocity.cpy().scl(100 * delta));
	}

	@Override
	public void draw(SpriteBatch batch) {
		// The position is truncated to whole units when drawn.
		batch.draw(texture, (int) position.x, (int) position.y, width, height);
	}
}
