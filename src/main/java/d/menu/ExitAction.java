/*
 * Ends the application through libGDX when its button is tapped, with no confirmation step.
 */
package d.menu;

import com.badlogic.gdx.Gdx;
import ui.TapListener;

/**
 * exit the game unconditionally
 */
final class ExitAction implements TapListener {

    final MenuScreen menu;

    ExitAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        Gdx.app.exit();
    }
}
