/*
 * Lowers the profile's music volume on tap, relabels the button with the new level and applies
 * that level through the sound manager.
 */
package d.menu;

import audio.SoundManager;
import ui.TapListener;
import ui.widget.MenuButton;
import jeu.core.MainGame;

/**
 * turn down music volume
 */
final class MusicVolumeDownAction implements TapListener {

    final OptionsScreen optionsScreen;
    private final MenuButton button;

    MusicVolumeDownAction(OptionsScreen optionsScreen, MenuButton button) {
        this.optionsScreen = optionsScreen;
        this.button = button;
    }

    @Override
    public final void run() {
        MainGame.profile.musicVolumeDown();
        // The label shows the volume times ten with the fraction cut off, so 0.5 reads "MUSIC VOL
        // 5".
        button.setText("MUSIC VOL  " + (int) (MainGame.profile.musicVolume * 10f));
        // updateMusicVolume also stops the music once it is below 0.1.
        SoundManager.updateMusicVolume();
    }
}
