package com.obtator.rocketrace;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Cuts a sprite sheet into equal frames and moves one frame per update() call. Timing is left to
 * the caller.
 */
public class Animation {

    public Texture texture;

    private int rowCount;
    private int frameCount;
    private int frameWidth;
    private int frameHeight;
    private TextureRegion[] regions;
    private int currentFrame;
    private int startFrame;

    private Rectangle rect;
    private boolean hitColor;

    private boolean repeated = false;


    /**
     * Frames are read row by row, left to right, so index = row * frameCount + column. Example:
     * with 5x5 frames of 64x64, row 2, column 3 is index 13, taken from pixel (192, 128).
     */
    public Animation(Texture texture, int frameCount, int rowCount, int startFrame, int frameWidth,
                     int frameHeight) {
        int totalFrames = frameCount * rowCount;
        regions = new TextureRegion[totalFrames];
        this.texture = texture;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.frameCount = frameCount;
        this.rowCount = rowCount;
        this.startFrame = startFrame;
        currentFrame = startFrame;

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < frameCount; j++) {
                int sx = j * frameWidth;
                int sy = i * frameHeight;
                regions[i * frameCount + j] = new TextureRegion(texture, sx, sy, frameWidth,
                    frameHeight);
                // Flipped vertically because the game camera is y-down; unflipped frames would
                // draw upside down.
                regions[i * frameCount + j].flip(false, true);
            }
        }

    }

    // Konstruktor für Animationen, die in einer Reihe hintereinander angeordnet sind
    public Animation(Texture texture, int count, int startFrame, int frameWidth, int frameHeight) {
        regions = new TextureRegion[count];
        this.texture = texture;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.frameCount = count;
        this.startFrame = startFrame;
        rowCount = 1;
        currentFrame = startFrame;

        for (int i = startFrame; i < count; i++) {
            int sx = i * frameWidth;
            int sy = 0;
            regions[i] = new TextureRegion(texture, sx, sy, frameWidth, frameHeight);
            regions[i].flip(false, true);
        }
    }

    // Gibt an, ob die Animation durchgelaufen ist
    public boolean hasRepeated() {
        return repeated;
    }

    // Erhöht currentFrame
    public void update() {
        currentFrame += 1;

        // Wraps after the last frame back to startFrame. repeated stays true from the first wrap
        // on, because nothing resets it.
        if (currentFrame > frameCount * rowCount - 1) {
            currentFrame = startFrame;
            repeated = true;
        }
    }

    // Zeichnet das aktuelle Bild an der in position übergebenen Position
    public void draw(SpriteBatch batch, Vector2 position) {
        batch.draw(regions[currentFrame], position.x, position.y);
    }

    // Zeichnet das aktuelle Bild innerhalb des übergebenen Rechtecks
    public void draw(SpriteBatch batch, Rectangle destRect) {
        batch.draw(regions[currentFrame], destRect.x, destRect.y, destRect.width, destRect.height);
    }

    // Zeichnet das aktuelle Bild an der in position übergebenen Position mit übergebener Größe
    public void draw(SpriteBatch batch, Vector2 position, int width, int height) {
        draw(batch, new Rectangle(position.x, position.y, width, height));
    }

    /**
     * Builds new regions from the same texture, so the copy starts at startFrame with repeated
     * false. The Texture object is shared, not duplicated.
     */
    @Override
    public Animation clone() {
        return new Animation(texture, frameCount, rowCount, startFrame, frameWidth, frameHeight);
    }

}
