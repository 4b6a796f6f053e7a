/*
 * Subclasses add MenuButtons in their constructors. render draws them all with the shared batch,
 * in the order they were added, and then, on a new touch, tests them in that same order. The first
 * one that contains the touch point runs its action. A subclass sets the batch's projection before
 * calling super.render.
 */
package d.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.Array;

import jeu.core.MainGame;
import jeu.core.TouchInput;
import ui.widget.MenuButton;

/**
 * A screen of buttons: render draws them and runs the action of the one tapped.
 */
public abstract class BaseMenuScreen extends ScreenAdapter {
    /** the game, handed on to the screens this one opens **/
    public final Game game;
    /**
     * These sizes are fractions of the world, read from MainGame when each screen is constructed.
     * The wide buttons take 0.6 of the width.
     */
    protected final float buttonWidth = MainGame.worldWidth * 0.6f;
    protected final float buttonHeight = MainGame.unitY / 4f;
    protected final float smallButtonWidth = MainGame.worldWidth / 4f;
    protected final float smallButtonHeight = MainGame.unitY / 2f;
    private final Array<MenuButton> buttons = new Array<>();

    protected BaseMenuScreen(final Game game) {
        this.game = game;
    }

    protected final void addButton(final MenuButton button) {
        buttons.add(button);
    }

    public final void changeScreen(final Screen screen) {
        game.setScreen(screen);
    }

    @Override
    public void render(final float dt) {
        // Drawing uses whatever projection the subclass has set on the batch.
        MainGame.batch.begin();
        for (final MenuButton button : buttons) {
            button.draw(MainGame.batch);
        }
        MainGame.batch.end();

        if (Gdx.input.justTouched()) {
            for (final MenuButton button : buttons) {
                // Buttons without an action are skipped. The break means only the first matching
                // button fires, even where buttons overlap.
                if (button.action != null && button.button.contains(TouchInput.mouseX(), TouchInput.mouseY())) {
                    button.action.run();
                    break;
                }
            }
        }
    }
}
