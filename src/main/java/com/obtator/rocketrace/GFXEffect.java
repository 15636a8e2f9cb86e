/*
 * Plays a sprite-sheet Animation at a fixed position and size, optionally after a start delay. The
 * owner calls update every frame to advance it by one frame per 0.1 s, and draw to render the
 * current frame. isDone turns true once the animation has wrapped past its last frame, and
 * GameWorld then removes the effect.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class GFXEffect {

    private Animation animation;
    private Vector2 position;
    private int width;
    private int height;

    private float animationTimer;
    /**
     * Delay in seconds, compared against the summed delta values; 0 unless the second constructor
     * sets it.
     */
    private float delay;
    private float delayTimer;

    // Konstruktor fpr Grafikeffekte: Hierbei werden die Animation des Effekts sowie position und
    // Größe des Bilds übergeben
    public GFXEffect(Texture texture, int frameCount, int rowCount, int startFrame, int frameWidth,
                     int frameHeight, Vector2 position, int width, int height) {
        animation = new Animation(texture, frameCount, rowCount, startFrame, frameWidth,
            frameHeight);
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public GFXEffect(Texture texture, int frameCount, int rowCount, int startFrame, int frameWidth,
                     int frameHeight, Vector2 position, int width, int height, int delay) {
        this(texture, frameCount, rowCount, startFrame, frameWidth, frameHeight, position, width,
            height);
        this.delay = delay;
    }

    // Gibt zurück, ob die Animation beendet ist
    public boolean isDone() {
        return animation.hasRepeated();
    }

    // Animiert den Effekt alle 0.1 Sekunden
    public void update(float delta) {
        // Until the delay has passed, no frame advances and draw keeps showing the start frame.
        if (delayTimer < delay) {
            delayTimer += delta;
        } else {
            animationTimer += delta;
            // Leftover time above 0.1 s is dropped, so frames advance a little slower than 10 per
            // second. For example, a 5 x 5 sheet has 25 frames and lasts at least 2.5 s.
            if (animationTimer > 0.1f) {
                animationTimer = 0;
                animation.update();
            }
        }
    }

    public void draw(SpriteBatch batch) {
        animation.draw(batch, position, width, height);
    }

}
