package d.menu;

import ui.TapListener;
import jeu.core.MainGame;

/**
 * open the store search for the other games
 */
final class OpenStoreAction implements TapListener {

    final MenuScreen menu;

    OpenStoreAction(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        // This opens a store search for several apps, not one app page.
        MainGame.platform.openLink("https://play.google.com/store/search?q=com.example&c=apps");
    }
}
