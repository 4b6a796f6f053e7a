/*
 * Shows for a single frame. Its render clears the screen, refreshes the projection, applies the
 * profile's music volume (which starts the music loop unless the volume is 0) and then replaces
 * itself with the main menu. Other menus call reset every frame for the clearing and the
 * projection.
 */
package d.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

import audio.SoundManager;
import jeu.core.MainGame;

/**
 * The first screen: it starts the music and hands on to the main menu.
 */
public final class StartScene extends ScreenAdapter {
    /** the projection matrix of the menus **/
    public static Matrix4 projection;

    private final Game game;

    public StartScene(final Game game) {
        this.game = game;
    }

    /**
     * clears the screen and refreshes the camera and the menus' projection
     */
    public static void reset() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        MainGame.camera.update();
        // This assigns a reference to the camera's combined matrix, not a copy, so projection
        // stays in step with that matrix object.
        projection = MainGame.camera.combined;
    }

    @Override
    public void render(final float dt) {
        reset();
        SoundManager.updateMusicVolume();
        // The menu takes over at once, so StartScene renders only this once.
        game.setScreen(new MenuScreen(game));
    }
}
