/*
 * Raises the profile's music volume on tap, relabels the button and applies the new level through
 * the sound manager.
 */
package d.menu;

import audio.SoundManager;
import ui.TapListener;
import ui.widget.MenuButton;
import jeu.core.MainGame;

/**
 * turn up music volume
 */
final class MusicVolumeUpAction implements TapListener {

    final OptionsScreen optionsScreen;
    private final MenuButton button;

    MusicVolumeUpAction(OptionsScreen optionsScreen, MenuButton button) {
        this.optionsScreen = optionsScreen;
        this.button = button;
    }

    @Override
    public final void run() {
        MainGame.profile.musicVolumeUp();
        button.setText("MUSIC VOL  " + (int) (MainGame.profile.musicVolume * 10f));
        SoundManager.updateMusicVolume();
        // Checked after updateMusicVolume: below 0.1 the music is stopped, and the label for such
        // a level reads 0, since times ten stays under 1.
        if (MainGame.profile.musicVolume < 0.1f)
            SoundManager.stopMusic();
    }
}
