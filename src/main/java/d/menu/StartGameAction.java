package d.menu;

import jeu.screen.GameScreen;
import ui.TapListener;

/**
 * leave the menu, create and enter the game screen
 */
final class StartGameAction implements TapListener {

    final MenuScreen menu;

    StartGameAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        // The menu's game is handed on to the new game screen.
        menu.changeScreen(new GameScreen(menu.game));
    }
}
