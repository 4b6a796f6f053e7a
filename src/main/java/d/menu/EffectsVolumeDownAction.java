/*
 * Lowers the profile's effects volume on tap, relabels the button from the new level and plays a
 * sample sound at it.
 */
package d.menu;

import audio.SoundManager;
import ui.TapListener;
import ui.widget.MenuButton;
import jeu.core.MainGame;

/**
 * turn down effects volume
 */
final class EffectsVolumeDownAction implements TapListener {

    final OptionsScreen optionsScreen;
    private final MenuButton button;

    EffectsVolumeDownAction(OptionsScreen optionsScreen, MenuButton button) {
        this.optionsScreen = optionsScreen;
        this.button = button;
    }

    @Override
    public final void run() {
        MainGame.profile.effectsVolumeDown();
        // The label shows the volume times ten with the fraction cut off, so 0.5 reads "EFFECTS
        // VOL  5".
        button.setText("EFFECTS VOL  " + (int) (MainGame.profile.effectsVolume * 10f));
        SoundManager.play(SoundManager.volumeSound);
    }
}
