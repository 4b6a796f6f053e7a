/*
 * Opens OptionsScreen by tapping the menu's Options row, with both volumes preset to 0.5 and
 * labels drawn through a spy font. Helpers tap a + or − column at a row and check that a label
 * appears in the next frame. The checks cover tenth-sized steps, clamping at 0 and 10, music stop
 * and resume, the effect sound, and saving on Escape.
 */
package d.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import audio.SoundManager;
import jeu.core.MainGame;
import jeu.core.Profil;
import jeu.core.ProfileStore;
import support.TestGame;

class OptionsScreenTest {
    private MainGame game;
    private OptionsScreen options;
    private BitmapFont font;

    /** Opens the options from the menu, with the labels drawn through a spy font. */
    @BeforeEach
    void openOptions() {
        game = TestGame.start();
        // Both volumes are fixed at 0.5 so every label starts at 5, whatever profile an earlier
        // test left.
        MainGame.profile.musicVolume = 0.5f;
        MainGame.profile.effectsVolume = 0.5f;
        font = MainGame.fontHuge;
        // The spy must be installed before the menu and options screens are built, in case they
        // keep the font they find; restoreFont puts the real one back.
        MainGame.fontHuge = spy(font);
        MenuScreen menu = new MenuScreen(game);
        game.setScreen(menu);
        // Aims 0.1 above the Options row's bottom edge, inside the button.
        TestGame.tap(5f, MainGame.worldHeight - MainGame.unitY * 4.7f + 0.1f, 1 / 60f);
        options = (OptionsScreen) game.getScreen();
    }

    @AfterEach
    void restoreFont() {
        MainGame.fontHuge = font;
    }

    private void shows(String label) {
        // Clears earlier draws so only the next frame's labels count.
        clearInvocations(MainGame.fontHuge);
        TestGame.frame(1 / 60f);
        verify(MainGame.fontHuge, atLeastOnce()).draw(any(), eq(label), anyFloat(), anyFloat());
    }

    /** taps the + (column 0) or - (column 1) button k tenths of the height under the top */
    private void tap(int column, float k) {
        // The + column starts at a world width of 1/11; the − column is 1.5 small-button widths
        // further right. The extra 0.1 lands inside the button.
        float x = MainGame.worldWidth / 11f + options.smallButtonWidth * 1.5f * column + 0.1f;
        TestGame.tap(x, MainGame.worldHeight - MainGame.unitY * k + 0.1f, 1 / 60f);
    }

    @Test
    void theOptionsShowTheSavedVolumes() {
        shows("MUSIC VOL  5");
        shows("EFFECTS VOL  5");
    }

    @Test
    void musicStepsByATenthWithinItsEndsStoppingBelowATenth() {
        clearInvocations(TestGame.music);
        // One + moves 0.5 to 0.6, and the music is set to exactly 0.6.
        tap(0, 4f);
        shows("MUSIC VOL  6");
        verify(TestGame.music).setVolume(0.6f);
        for (int i = 0; i < 6; i++) {
            tap(1, 4f);
        }
        // Six − taps take 0.6 down to 0 with no step below it. At 0 the music is stopped, and the
        // next + restarts it.
        shows("MUSIC VOL  0");
        verify(TestGame.music).stop();
        clearInvocations(TestGame.music);
        tap(0, 4f);
        verify(TestGame.music).play();
        shows("MUSIC VOL  1");
        // From 1, twelve more + taps would reach 13 if unclamped; the label must stop at 10.
        for (int i = 0; i < 12; i++) {
            tap(0, 4f);
        }
        shows("MUSIC VOL  10");
    }

    @Test
    void effectsStepLikeMusicAndPlayTheVolumeSoundAtTheNewVolume() {
        clearInvocations(SoundManager.volumeSound);
        tap(1, 6.5f);
        shows("EFFECTS VOL  4");
        // The feedback sound plays at the new volume, 0.4, not the old 0.5.
        verify(SoundManager.volumeSound).play(0.4f);
        for (int i = 0; i < 6; i++) {
            tap(1, 6.5f);
        }
        // From 0.4, four taps reach 0 and the last two leave it there.
        shows("EFFECTS VOL  0");
        tap(0, 6.5f);
        shows("EFFECTS VOL  1");
    }

    @Test
    void backSavesTheVolumesAndReturnsToTheMenu() {
        tap(0, 4f);
        tap(1, 6.5f);
        // Escape goes back to the menu and saves. A fresh store reads back the +1 music step (0.6)
        // and the −1 effects step (0.4).
        TestGame.key(Input.Keys.ESCAPE);
        assertInstanceOf(MenuScreen.class, game.getScreen());
        Profil saved = new ProfileStore().getProfile();
        assertEquals(0.6f, saved.musicVolume);
        assertEquals(0.4f, saved.effectsVolume);
    }

    @Test
    void everyTenthReadsAsItsLabel() {
        Profil profile = new Profil();
        profile.musicVolume = 0f;
        for (int i = 1; i <= 10; i++) {
            profile.musicVolumeUp();
            // Truncating v·10 must give the step count exactly. A value such as 0.7 stored as
            // 0.69999 would read as 6, so steps must land on each tenth.
            assertEquals(i, (int) (profile.musicVolume * 10f));
        }
        for (int i = 9; i >= 0; i--) {
            profile.musicVolumeDown();
            assertEquals(i, (int) (profile.musicVolume * 10f));
        }
    }
}
