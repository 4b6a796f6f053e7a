/*
 * Tap listener whose run body is empty; a button given it does nothing when tapped.
 */
package d.menu;

import ui.TapListener;

/**
 * does nothing
 */
final class NoOpOptionsAction implements TapListener {

    final OptionsScreen optionsScreen;

    NoOpOptionsAction(OptionsScreen optionsScreen) {
        this.optionsScreen = optionsScreen;
    }

    @Override
    public final void run() {
    }
}
