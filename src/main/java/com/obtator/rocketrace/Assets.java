/*
 * Queues every texture, music track and sound the game uses into one shared static AssetManager,
 * and lets callers poll it until loading is finished. queueLoading must run first, because it is
 * what creates the manager; until then update() and any Assets.manager.get call elsewhere would
 * reach a null manager. Other classes fetch the loaded assets with the same path strings used
 * here, such as "explosion.png" in GameWorld.
 */
package com.obtator.rocketrace;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Assets {

    /**
     * Null until queueLoading runs, and shared by every class that reads assets.
     */
    public static AssetManager manager;
    // Klasse zum verwalten aller Bilder, Sounds und Musikstücke

    public static void queueLoading() {
        // A second call starts over with a new, empty manager.
        manager = new AssetManager();

        manager.load("rocket.png", Texture.class);
        manager.load("fire_trail.png", Texture.class);
        manager.load("background1.jpg", Texture.class);
        manager.load("asteroid0.png", Texture.class);
        manager.load("asteroid1.png", Texture.class);
        manager.load("powerup_shield.png", Texture.class);
        manager.load("powerup_life.png", Texture.class);
        manager.load("powerup_bomb.png", Texture.class);
        manager.load("shield.png", Texture.class);
        manager.load("bomb.png", Texture.class);
        manager.load("explosion.png", Texture.class);
        manager.load("blank.png", Texture.class);
        manager.load("play_button.png", Texture.class);
        manager.load("highscores_button.png", Texture.class);
        manager.load("music_button.png", Texture.class);
        manager.load("quit_button.png", Texture.class);
        manager.load("title_screen.png", Texture.class);

        manager.load("Audio/Space Suite.mp3", Music.class);
        manager.load("Audio/Galaxy 104.mp3", Music.class);
        manager.load("Audio/powerup.mp3", Sound.class);
        manager.load("Audio/impact.mp3", Sound.class);
    }

    // Gibt an, ob alle Bilder geladen sind
    public static boolean update() {
        // Each call loads a further step and returns true once everything queued is loaded; get()
        // on an asset that is not yet loaded throws in libGDX.
        return manager.update();
    }

}
