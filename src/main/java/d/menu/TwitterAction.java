/*
 * On tap, asks the platform interface to open Twitter; how it is opened is left to the platform.
 */
package d.menu;

import ui.TapListener;
import jeu.core.MainGame;

/**
 * open Twitter through the platform interface
 */
final class TwitterAction implements TapListener {

    final MenuScreen menu;

    TwitterAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        MainGame.platform.openTwitter();
    }
}
