package d.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import game.graphics.Persistence;
import jeu.core.MainGame;
import ui.widget.MenuButton;

/**
 * Music and effects volume, each a label with a button to turn it up and one to turn it down.
 * BACK (Escape on the desktop) saves the profile and returns to the menu.
 */
public final class OptionsScreen extends BaseMenuScreen {

    public OptionsScreen(final Game g) {
        super(g);
        final float x = MainGame.worldWidth / 11f;
        final MenuButton music = new MenuButton("MUSIC VOL  " + (int) (MainGame.profile.musicVolume * 10f),
                MainGame.fontHuge, buttonWidth, buttonHeight, x, MainGame.worldHeight - MainGame.unitY * 3f,
                new NoOpAction(this));
        addButton(music);
        addButton(new MenuButton("+", MainGame.fontHuge, smallButtonWidth, smallButtonHeight, x,
                MainGame.worldHeight - MainGame.unitY * 4f, new MusicVolumeUpAction(this, music)));
        addButton(new MenuButton("-", MainGame.fontHuge, smallButtonWidth, smallButtonHeight, x + smallButtonWidth * 1.5f,
                MainGame.worldHeight - MainGame.unitY * 4f, new MusicVolumeDownAction(this, music)));

        final MenuButton effects = new MenuButton("EFFECTS VOL  " + (int) (MainGame.profile.effectsVolume * 10f),
                MainGame.fontHuge, buttonWidth, buttonHeight, x, MainGame.worldHeight - MainGame.unitY * 5.5f,
                new NoOpOptionsAction(this));
        addButton(effects);
        addButton(new MenuButton("+", MainGame.fontHuge, smallButtonWidth, smallButtonHeight, x,
                MainGame.worldHeight - MainGame.unitY * 6.5f, new EffectsVolumeUpAction(this, effects)));
        addButton(new MenuButton("-", MainGame.fontHuge, smallButtonWidth, smallButtonHeight, x + smallButtonWidth * 1.5f,
                MainGame.worldHeight - MainGame.unitY * 6.5f, new EffectsVolumeDownAction(this, effects)));
    }

    @Override
    public void render(final float dt) {
        StartScene.reset();
        MainGame.batch.setProjectionMatrix(StartScene.backdrop);
        super.render(dt);
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            Persistence.save();
            changeScreen(new MenuScreen(optionsScreen));
        }
    }
}
