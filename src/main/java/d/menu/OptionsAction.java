package d.menu;

import ui.TapListener;

/**
 * leave the main menu and enter the options menu
 */
final class OptionsAction implements TapListener {

    final MenuScreen menu;

    OptionsAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        // The menu's game is passed on to build the options screen.
        menu.changeScreen(new OptionsScreen(menu.game));
    }
}
