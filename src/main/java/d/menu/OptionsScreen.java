/*
 * The constructor builds a label and a pair of step buttons for each volume, and each step action
 * is handed this screen and its label. Every frame, render first clears the screen and refreshes
 * the menu projection, then lets the base class draw and handle taps. Last it checks for the back
 * key. The volume values themselves live in MainGame.profile.
 */
package d.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import game.graphics.Persistence;
import jeu.core.MainGame;
import ui.TapListener;
import ui.widget.MenuButton;

/**
 * Music and effects volume, each a label with a button to turn it up and one to turn it down.
 * BACK (Escape on the desktop) saves the profile and returns to the menu.
 */
public final class OptionsScreen extends BaseMenuScreen {

    public OptionsScreen(final Game g) {
        super(g);
        // The label shows the volume in tenths, so 0.5 reads as 5.
        final MenuButton music = addLabel("MUSIC VOL  " + (int) (MainGame.profile.musicVolume * 10f), 3f, new NoOpAction(this));
        addSteps(4f, new MusicVolumeUpAction(this, music), new MusicVolumeDownAction(this, music));
        final MenuButton effects = addLabel("EFFECTS VOL  " + (int) (MainGame.profile.effectsVolume * 10f), 5.5f,
                new NoOpOptionsAction(this));
        addSteps(6.5f, new EffectsVolumeUpAction(this, effects), new EffectsVolumeDownAction(this, effects));
    }

    /** a label k tenths of the height under the top **/
    private MenuButton addLabel(final String text, final float k, final TapListener action) {
        // All labels share the left margin of a world width divided by 11. With k at 3, for
        // example, the label sits at 3 unitY under the top of the world.
        final MenuButton label = new MenuButton(text, MainGame.fontHuge, buttonWidth, buttonHeight, MainGame.worldWidth / 11f,
                MainGame.worldHeight - MainGame.unitY * k, action);
        addButton(label);
        return label;
    }

    /** the + and - buttons k tenths of the height under the top **/
    private void addSteps(final float k, final TapListener up, final TapListener down) {
        // The step buttons sit one unitY below their label: 4 under 3, and 6.5 under 5.5.
        final float y = MainGame.worldHeight - MainGame.unitY * k;
        addButton(new MenuButton("+", MainGame.fontHuge, smallButtonWidth, smallButtonHeight, MainGame.worldWidth / 11f, y, up));
        // The minus button starts one and a half small widths to the right of the plus button,
        // leaving a gap of half a button between them.
        addButton(new MenuButton("-", MainGame.fontHuge, smallButtonWidth, smallButtonHeight,
                MainGame.worldWidth / 11f + smallButtonWidth * 1.5f, y, down));
    }

    @Override
    public void render(final float dt) {
        // This must come before super.render so the buttons are drawn with the camera's current
        // matrix on a cleared screen.
        StartScene.reset();
        MainGame.batch.setProjectionMatrix(StartScene.projection);
        super.render(dt);
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            // Saves before leaving, so the volume changes outlive the screen.
            Persistence.save();
            changeScreen(new MenuScreen(game));
        }
    }
}
