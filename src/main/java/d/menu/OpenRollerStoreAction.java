/*
 * Opens a fixed store page through the platform interface when tapped; the link text goes
 * unchanged to openLink.
 */
package d.menu;

import ui.TapListener;
import jeu.core.MainGame;

/**
 * open the store page of RolleR
 */
final class OpenRollerStoreAction implements TapListener {

    final MenuScreen menu;

    OpenRollerStoreAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        MainGame.platform.openLink("https://play.google.com/store/apps/details?id=com.example.roller");
    }
}
