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
        button.setText("MUSIC VOL  " + (int) (MainGame.profile.musicVolume * 10f));
        // Only the playing volume is updated here; the stop below 0.1 happens only in
        // MusicVolumeUpAction.
        SoundManager.updateMusicVolume();
    }
}
