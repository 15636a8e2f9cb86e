/*
 * A touchable rectangle in the 480x800 layout that draws its flipped texture to fill its bounds
 * and scales screen pixels into that layout to test touches.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class MenuButton {

	private Rectangle bounds;
	private TextureRegion texture;

	public MenuButton(int x, int y, int width, int height, Texture texture) {
		bounds = new Rectangle(x, y, width, height);
		this.texture = new TextureRegion(texture);
		this.texture.flip(false, true);
	}

	public boolean contains(int x, int y) {
		// On a 960x1600 screen the ratio is 2, so a touch at (200, 1100) becomes (100, 550), which
		// is inside the play button at 50..420, 500..580.
		float xrel = x / RocketRace.pixelRelation.x;
		float yrel = y / RocketRace.pixelRelation.y;
		return bounds.contains(xrel, yrel);
	}

	public void draw(SpriteBatch batch) {
		batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void draw(SpriteBatch batch, Color color) {
		batch.setColor(color);
		draw(batch);
		batch.setColor(Color.WHITE);
	}
}
