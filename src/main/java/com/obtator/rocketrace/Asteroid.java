package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Asteroid extends Sprite {

    private Vector2 direction;
    private float speed;
    private Color color;
    private float rotation;

    // Konstruktor für Asteroiden: Die Geschwindigkeit und zufällige Farbe können beeinflusst
    // werden
    public Asteroid(Vector2 position, int width, int height, Vector2 direction, float speed,
                    float rotation, Color color, GameWorld gameWorld) {
        super(position, width, height, gameWorld);
        this.direction = direction;
        this.speed = speed;
        this.rotation = rotation;
        this.color = color;

        // 2 verschiedene Asteroiden Texturen, um mehr abwechslung auf den Bildschirm zu bringen
        int textureIndex = MathUtils.random(0, 1);
        texture = new TextureRegion(Assets.manager.get(
            "asteroid" + textureIndex + ".png", Texture.class));
        // Flipped to match the y-down camera.
        texture.flip(false, true);
    }

    @Override
    public void update(float delta) {
        // Moves speed * 100 px per second. Example: direction (0, 1), speed 2, delta 0.016 gives
        // a step of 3.2 px.
        velocity = direction.cpy().scl(speed);
        position.add(velocity.cpy().scl(100f * delta));
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The tint is reset to white afterwards, or it would carry over to everything drawn next.
        batch.setColor(color);
        batch.draw(texture, (int) position.x,
            (int) position.y, width, height);
        batch.setColor(Color.WHITE);
    }

}
