/*
 * Runs one round of the game. It owns the player, the list of asteroids and powerups, and the
 * explosion effects. Each frame, update advances the timers, spawns objects, checks collisions and
 * counts the score, and render then draws the scrolling background, the sprites, the HUD and the
 * full-screen overlays. The constructor takes its assets from Assets.manager, so loading must be
 * finished first. It then reads the local highscore file and calls restart. Difficulty rises
 * through levelUp every 10 seconds of unpaused play, and gameOver stops the round and saves the
 * result.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class GameWorld {

    public int width;
    public int height;
    public Texture blankTexture;
    public Player player;
    public Music levelMusic;
    /**
     * The level shown on screen. restart runs the first levelUp with the value 0 and then sets 1,
     * and later levelUp calls compute with the shown number.
     */
    private int currentLevel;


    /**
     * Seconds until the next asteroid. It is 0 at construction, so the first asteroid appears on
     * the first frame after the intro; restart leaves it at its last random value.
     */
    private float nextObjectTime;
    private float objectSpawnTimer;

    private float backgroundSpeed;
    private float backgroundOffset;

    private float maxSpawnInterval;
    private float minSpawnInterval;
    private int maxObjectSize;
    private int minObjectSize;
    private float maxObjectSpeed;
    private float minObjectSpeed;
    /**
     * Like nextObjectTime, this is 0 only at construction and is never reset by restart.
     */
    private float nextPowerupTime;
    private float powerupSpawnTimer;

    private SpriteBatch batch;
    private OrthographicCamera camera;

    private TextureRegion backgroundTexture;
    private TextureRegion rocketTexture;
    private TextureRegion bombTexture;
    private ArrayList<Sprite> sprites;
    private ArrayList<GFXEffect> gfxEffects;

    private BitmapFont font;
    private BitmapFont fontSmall;

    private Sound powerupSound;
    private Sound impactSound;

    /**
     * Set only by gameOver and cleared by restart; while it is true, update handles nothing but
     * touches.
     */
    private boolean paused;
    private boolean gameOver;
    /**
     * Counts the 2-second intro, during which the player, spawning and collisions are held back.
     */
    private float startingTimer;
    private float nextLevelTimer;

    /**
     * Alpha of the black fade-in overlay, falling from 1 to 0 over about one second.
     */
    private float blendingValue;
    private float bombBlendingValue;
    private float bombTimer;

    private ArrayList<Highscore> highscores;
    private boolean levelStarted;

    /**
     * Sum of the heights of the sprites that leave the screen area unhit.
     */
    private int score;

    public GameWorld() {
        backgroundOffset = 0;
        width = RocketRace.WIDTH;
        height = RocketRace.HEIGHT;
        // Kamera, die auf unsere Spielgröße konfiguriert ist; yDown ist auf true gesetzt
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(true, width, height);

        player = new Player(this);
        sprites = new ArrayList<>();
        gfxEffects = new ArrayList<>();

        backgroundTexture = new TextureRegion(Assets.manager.get("background1.jpg", Texture.class));
        // The camera is y-down, so textures are flipped vertically or they would show upside down.
        backgroundTexture.flip(false, true);
        rocketTexture = new TextureRegion(Assets.manager.get("rocket.png", Texture.class));
        rocketTexture.flip(false, true);
        bombTexture = new TextureRegion(Assets.manager.get("bomb.png", Texture.class));
        bombTexture.flip(false, true);
        blankTexture = Assets.manager.get("blank.png", Texture.class);


        FileHandle handle = Gdx.files.internal("BERNHC.TTF");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(handle);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator
            .FreeTypeFontParameter();
        parameter.size = 50;
        // Flipped glyphs for the same y-down camera.
        parameter.flip = true;
        font = generator.generateFont(parameter);
        parameter.size = 30;
        fontSmall = generator.generateFont(parameter);
        // Both fonts are generated before the generator is disposed; the fonts stay usable
        // afterwards.
        generator.dispose();

        powerupSound = Assets.manager.get("Audio/powerup.mp3");
        impactSound = Assets.manager.get("Audio/impact.mp3");

        levelMusic = Assets.manager.get("Audio/Space Suite.mp3");
        levelMusic.setLooping(true);


        backgroundSpeed = 100f;

        readHighscores();
        restart();
    }

    // wird nach jedem neuspielen aufgerufen um spielstand zu löschen
    public void restart() {
        player.position = new Vector2(200, 200);
        player.setHitPoints(3);
        player.setBombs(1);

        backgroundOffset = 0;
        score = 0;
        nextLevelTimer = 0;
        gameOver = false;
        paused = false;
        gfxEffects.clear();
        sprites.clear();

        startingTimer = 0;
        levelStarted = false;
        blendingValue = 1;
        bombBlendingValue = 0;
        bombTimer = 0;
        powerupSpawnTimer = 0;
        objectSpawnTimer = 0;

        nextLevelTimer = 0;

        // Schwierigkeit wird mit Level 0 berechnet, angezeigt wird Level 1
        currentLevel = -1;
        // levelUp raises -1 to 0 and sets the level 0 values: sizes 25..100, speeds 1.5..2.5,
        // spawn intervals 1.0..1.5 s.
        levelUp();
        currentLevel = 1;
    }

    public void update(float delta) {
        // isTouched stays true on every frame of a held touch. Bombs are limited by the 2-second
        // bombTimer in useBomb and are blocked until the intro ends.
        if (Gdx.input.isTouched()) {
            if (gameOver) {
                restart();
            } else if (!paused && levelStarted) {
                useBomb();
            }
        }

        if (!paused) {

            // blendingValue falls by 1 per second, so the fade is done after about 1 s, while the
            // intro lasts 2 s.
            if (startingTimer > 2) {
                levelStarted = true;
            } else {
                startingTimer += delta;

                if (blendingValue > 0) {
                    blendingValue -= 1 * delta;
                } else blendingValue = 0;
            }

            // The level timer also runs during the intro, so the first level-up comes 10 s after
            // restart.
            nextLevelTimer += delta;
            if (nextLevelTimer > 10) {
                nextLevelTimer = 0;
                levelUp();
            }

            backgroundOffset += backgroundSpeed * delta;
            // render draws tiles at offset + height * j, so jumping back by exactly one height
            // looks the same and the scroll stays seamless.
            if (backgroundOffset > height) {
                backgroundOffset = 0;
            }

            if (levelStarted) {

                player.update(delta);

                objectSpawnTimer += delta;
                // For example, at level 0 the next asteroid comes 1.0 to 1.5 s later.
                if (objectSpawnTimer > nextObjectTime) {
                    objectSpawnTimer = 0;
                    spawnAsteroid();
                    nextObjectTime = MathUtils.random(minSpawnInterval, maxSpawnInterval);
                }

                powerupSpawnTimer += delta;
                if (powerupSpawnTimer > nextPowerupTime) {
                    powerupSpawnTimer = 0;
                    spawnPowerup();
                    // The int overload returns whole numbers from 7 to 10, both included.
                    nextPowerupTime = MathUtils.random(7, 10);
                }

                // An index loop is used because items are removed while iterating; the i-- after
                // each removal keeps the next element from being skipped.
                for (int i = 0; i < sprites.size(); i++) {
                    Sprite sprite = sprites.get(i);
                    sprite.update(delta);

                    // Collisions are checked only inside a band that reaches 110 px beyond the top
                    // and bottom edges. Spawns at -100 or height + 100 start inside this band, so
                    // a sprite leaves it only after crossing the screen.
                    if (sprite.position.y < height + 110 && sprite.position.y > -110) {
                        if (player.collides(sprite.getBounds())) {
                            if (sprite instanceof Asteroid) {
                                player.damage();
                                Texture texture = Assets.manager.get("explosion.png", Texture.class);
                                // A 5 x 5 sheet of 64 px frames gives 25 frames. It is drawn at
                                // the asteroid's own position vector, which no longer moves once
                                // the asteroid is removed.
                                gfxEffects.add(new GFXEffect(texture, 5, 5, 0, 64, 64,
                                    sprite.position, 64, 64, 0));
                                playSound(impactSound);
                                sprites.remove(i--);
                            } else if (sprite instanceof Powerup) {
                                switch (((Powerup) sprite).getType()) {
                                    case Powerup.TYPE_LIFE:
                                        // Leben
                                        player.setHitPoints(player.getHitPoints() + 1);
                                        break;
                                    case Powerup.TYPE_BOMB:
                                        // Bombe
                                        player.setBombs(player.getBombs() + 1);
                                        break;
                                    case Powerup.TYPE_SHIELD:
                                        // Schild
                                        player.setShieldPoints(3);
                                        break;
                                }

                                playSound(powerupSound);
                                sprites.remove(i--);
                            }

                        }
                    } else {
                        // Example: an asteroid of height 60 that leaves the band unhit adds 60.
                        // Powerups that leave also count, by their height.
                        score += sprite.height;
                        sprites.remove(i--);
                    }
                }

                // Effects only advance while the level has started; finished ones are removed on
                // the next pass.
                for (int i = 0; i < gfxEffects.size(); i++) {
                    GFXEffect e = gfxEffects.get(i);
                    if (!e.isDone()) {
                        e.update(delta);
                    } else {
                        gfxEffects.remove(i--);
                    }
                }



                // bombTimer blocks new bombs for 2 s and keeps the white flash overlay drawn. The
                // flash alpha reaches 0 after 1 s.
                if (bombTimer > 0) {
                    bombTimer -= delta;
                    bombBlendingValue -= delta;
                    if (bombBlendingValue < 0) {
                        bombBlendingValue = 0;
                    }
                }
            }
        }
    }

    private void playSound(Sound sound) {
        // RocketRace.soundOn is the global sound switch.
        if (RocketRace.soundOn) {
            sound.play(1);
        }
    }

    /**
     * Example for level 3: sizes 25..100, speed 1.8..2.8, spawn interval 0.55..1.05 s. From level
     * 5 on, max size is 100 - 5 * level, at least 25, and both speeds drop 0.2 per level from
     * their last values.
     */
    private void levelUp() {
        currentLevel++;

        minObjectSize = 25;
        maxObjectSize = 100;

        // Example: level 10 gives a maximum size of 50, and level 15 or higher gives 25.
        if (currentLevel >= 5) {
            maxObjectSize = Math.max(minObjectSize, 100 - currentLevel * 5);
        }

        // From level 5 on, the speeds depend on their previous values, so each level must pass
        // through levelUp once and in order. Level 4 gives 1.9..2.9 and level 5 gives 1.7..2.7.
        // restart goes back to level 0, where the speeds are computed again from scratch.
        if (currentLevel >= 5) {
            minObjectSpeed -= 0.2f;
            maxObjectSpeed -= 0.2f;
        } else {
            minObjectSpeed = 1.5f + currentLevel * 0.1f;
            maxObjectSpeed = 2.5f + currentLevel * 0.1f;
        }
        // Example: level 5 gives 0.25..0.75 s.
        minSpawnInterval = 1.0f - currentLevel * 0.15f;
        maxSpawnInterval = 1.5f - currentLevel * 0.15f;
    }

    private void spawnAsteroid() {

        float spawnPosX = MathUtils.random(-100, width + 100);
        float spawnPosY;
        // random(0, 2) returns 0, 1 or 2, so one spawn in three comes from the top and two in
        // three from the bottom.
        if (MathUtils.random(0, 2) < 1) {
            spawnPosY = -100;
        } else spawnPosY = height + 100;

        // These locals hide the width and height fields, so the screen width below is read as
        // this.width. Example: height 50 gives width 60.
        int height = MathUtils.random(minObjectSize, maxObjectSize);
        int width = (int) (height * 1.2);

        float dirX;
        // Objects from the left half drift right and those from the right half drift left, by up
        // to 0.5 against the vertical 1, which points toward the opposite edge.
        if (spawnPosX < this.width / 2) {
            dirX = MathUtils.random(0f, 0.5f);
        } else dirX = MathUtils.random(-0.5f, 0f);

        float dirY = spawnPosY < 0 ? 1 : -1;
        Vector2 direction = new Vector2(dirX, dirY);
        float speed = MathUtils.random(minObjectSpeed, maxObjectSpeed);

        float red = MathUtils.random(0.4f, 0.8f);
        float green;
        // A red above 0.6 also picks the higher green and blue ranges.
        if (red > 0.6f) {
            green = MathUtils.random(0.4f, 0.6f);
        } else green = MathUtils.random(0.25f, 0.4f);

        float blue;
        if (red > 0.6f) {
            blue = MathUtils.random(0.25f, 0.4f);
        } else blue = MathUtils.random(0.05f, 0.25f);

        Color color = new Color(red, green, blue, 1);

        sprites.add(new Asteroid(new Vector2(spawnPosX, spawnPosY), width, height, direction, speed,
            0, color, this));
    }

    private void spawnPowerup() {
        // Unlike asteroids, powerups spawn only from -100 to the screen width.
        float spawnPosX = MathUtils.random(-100, width);
        float spawnPosY;

        // As with asteroids, two spawns in three come from the bottom.
        if (MathUtils.random(0, 2) >= 1) {
            spawnPosY = height + 100;
        } else spawnPosY = -100;

        float dirX;
        if (spawnPosX < width / 2) {
            dirX = MathUtils.random(0f, 0.5f);
        } else dirX = MathUtils.random(-0.5f, 0f);

        float dirY = spawnPosY < 0 ? 1 : -1;
        Vector2 direction = new Vector2(dirX, dirY);
        float speed = MathUtils.random(minObjectSpeed, maxObjectSpeed);

        int type = Powerup.TYPE_LIFE;
        // rand runs from 0 to 100 inclusive: 0 to 19 gives life, 20 to 69 bomb, 70 to 99 shield,
        // and 100 keeps the default of life. The odds are therefore 21, 50 and 30 in 101.
        int rand = MathUtils.random(0, 100);
        if (rand < 20) {
            type = Powerup.TYPE_LIFE;
        } else if (rand < 70) {
            type = Powerup.TYPE_BOMB;
        } else if (rand < 100) {
            type = Powerup.TYPE_SHIELD;
        }

        sprites.add(new Powerup(type, new Vector2(spawnPosX, spawnPosY), direction, speed, this));
    }

    private void useBomb() {
        if (player.getBombs() > 0) {
            if (bombTimer <= 0) {
                bombTimer = 2;
                bombBlendingValue = 1;
                // Every sprite, powerups included, gets an explosion and is cleared, and none of
                // them adds to the score.
                for (int i = 0; i < sprites.size(); i++) {
                    gfxEffects.add(new GFXEffect(Assets.manager.get("explosion.png", Texture
                        .class), 5, 5, 0, 64, 64, sprites.get(i).position, 64, 64, 0));
                }
                sprites.clear();
                player.setBombs(player.getBombs() - 1);
            }
        }
    }

    /**
     * Pausing stops all updates; a touch then calls restart.
     */
    public void gameOver() {
        paused = true;
        gameOver = true;
        writeHighscore(currentLevel, score);
    }

    /**
     * Each line holds "level;score". Lines that fail to parse are skipped, and an IOException ends
     * reading with what was read so far. A missing file leaves the list empty.
     */
    private void readHighscores() {
        highscores = new ArrayList<>();
        try {
            FileHandle file = Gdx.files.local("highscore.dat");
            if (file.exists()) {
                BufferedReader in = new BufferedReader(file.reader());
                String line;
                while ((line = in.readLine()) != null) {
                    String[] strs = line.split(";");
                    try {
                        highscores.add(new Highscore(Integer.parseInt(strs[0]), Integer.parseInt
                            (strs[1])));
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        // unreadable line, skipped
                    }
                }
                in.close();
            }
        } catch (IOException e) {
            // file not readable
        }
    }

    private void writeHighscore(int level, int score) {
        highscores.add(new Highscore(level, score));
        // Sorted by Highscore's natural order; when there are more than 15 entries, the one at
        // index 15 is dropped.
        Collections.sort(highscores);

        if (highscores.size() > 15) {
            highscores.remove(15);
        }

        try {
            // writer(false) overwrites the whole file, and each line uses the same "level;score"
            // format that readHighscores parses.
            BufferedWriter out = new BufferedWriter(Gdx.files.local("highscore.dat").writer
                (false));
            for (Highscore h : highscores) {
                out.write(h.getLevel() + ";" + h.getScore() + "\r\n");
            }
            out.close();
        } catch (IOException e) {
            // no file access
        }

    }

    /**
     * Uses two batch passes: the first draws the world and the HUD, and the second draws tinted
     * full-screen rectangles with blankTexture over everything.
     */
    public void render() {
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();

        batch.setColor(Color.WHITE);

        // Five tiles, from one height above the screen to three below, cover every offset from 0
        // to height.
        for (int j = -1; j < 4; j++) {
            batch.draw(backgroundTexture, 0, (int) (backgroundOffset + height * j), width, height);
        }

        player.draw(batch);

        for (Sprite sprite : sprites) {
            sprite.draw(batch);
        }

        for (GFXEffect e : gfxEffects) {
            if (!e.isDone()) {
                e.draw(batch);
            }
        }

        // Leben
        for (int j = 0; j < player.getHitPoints(); j++) {
            // Life icons are spaced 30 px apart, starting at x = 10.
            int dx = j * 30 + 10;
            batch.draw(rocketTexture, dx, 10, 20, 55);
        }


        // Level Text
        font.draw(batch, "LEVEL " + currentLevel, 315, 10);

        // Punktzahl
        fontSmall.draw(batch, "" + score, 330, 60);

        // Bomben
        for (int j = 0; j < player.getBombs(); j++) {
            // Bomb icons are spaced 45 px apart along a fixed row at y = 740.
            int dx = j * 45 + 10;
            batch.draw(bombTexture, dx, 740, 40, 40);
        }

        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Blending by source alpha makes the overlay colours below translucent.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.enableBlending();
        batch.begin();

        // Overlays are stacked in order: bomb flash, then the game-over dimming, then the intro
        // fade on top.
        if (bombTimer > 0) {
            batch.setColor(1, 1, 1, bombBlendingValue);
            batch.draw(blankTexture, 0, 0, width, height);
        }

        if (gameOver) {
            batch.setColor(0, 0, 0, 0.6f);
            batch.draw(blankTexture, 0, 0, width, height);
            font.draw(batch, "GAME OVER", 150, 300);
            fontSmall.draw(batch, "Your Level: LEVEL " + currentLevel, 150, 420);
            fontSmall.draw(batch, "Your Score: " + score, 150, 450);
        }

        // The intro fade overlay stays drawn for all 2 s, but its alpha is 0 after the first
        // second.
        if (startingTimer < 2) {
            batch.setColor(0, 0, 0, blendingValue);
            batch.draw(blankTexture, 0, 0, width, height);
        }

        batch.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

}
