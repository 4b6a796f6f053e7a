/*
 * Tap listener with an empty run, so tapping a button that holds it has no effect.
 */
package d.menu;

import ui.TapListener;

/**
 * does nothing
 */
final class NoOpAction implements TapListener {

    final OptionsScreen optionsScreen;

    NoOpAction(OptionsScreen optionsScreen) {
        this.optionsScreen = optionsScreen;
    }

    @Override
    public final void run() {
    }
}
