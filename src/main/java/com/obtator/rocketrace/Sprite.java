/*
 * Base for moving game objects. It holds a position, a size, a hitbox offset and an animation
 * timer, and each subclass supplies update and draw.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Sprite {
	
	protected static final float ANIMATION_INTERVAL = 0.05f;
	
	protected GameWorld world;
	protected TextureRegion texture;
	
	protected Vector2 position;
	protected Vector2 velocity;
	
	protected int width;
	protected int height;
	
	protected int boundsOffsetX;
	protected int boundsOffsetY;
	
	protected Animation animation;
	protected float animationTimer;
	
	public Sprite(Vector2 position, int width, int height, GameWorld world) {
		// The vector is stored, not copied, so moving the sprite also changes the caller's vector.
		this.position = position;
		this.width = width;
		this.height = height;
		this.world = world;
	}
	
	public Sprite(Vector2 position, int width, int height, int boundsOffsetX, int boundsOffsetY, GameWorld world) {
		this.position = position;
		this.width = width;
		this.height = height;
		this.boundsOffsetX = boundsOffsetX;
		this.boundsOffsetY = boundsOffsetY;
		this.world = world;
	}
	
	public Rectangle getBounds() {
		// The position is truncated to whole units before the offset is added.
		int x = (int) position.x + boundsOffsetX;
		int y = (int) position.y + boundsOffsetY;
		return new Rectangle(x, y, width, height);
	}
	
	public boolean isOnScreen() {
		// True while any part of the width × height box overlaps the world area.
		return position.x + width >= 0 && position.x < world.width && position.y + height >= 0 && position.y < world.height;
	}
	
	protected void updateAnimation(float delta) {
		animationTimer += delta;
		// The timer resets to 0 and drops any remainder, so with a delta of 0.02 the frame
		// advances on every third call. The subclass must set animation before this runs.
		if(animationTimer > ANIMATION_INTERVAL) {
			animationTimer = 0;
			animation.update();
		}
	}
	
	public abstract void update(float delta);
	public abstract void draw(SpriteBatch batch);
}
