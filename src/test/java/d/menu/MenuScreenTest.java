/*
 * Drives the real MenuScreen through TestGame's stubbed input, platform and audio mocks. Taps land
 * at world positions derived from each button's row. The checks cover the start scene's handoff,
 * each button's effect, and the hidden tap sequence that turns on the promo. Each test starts from
 * a fresh game with the menu open.
 */
package d.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import audio.SoundManager;
import game.brick.Brick;
import jeu.core.MainGame;
import jeu.core.ProfileStore;
import jeu.screen.GameScreen;
import support.TestGame;

class MenuScreenTest {
    private MainGame game;
    private MenuScreen menu;

    @BeforeEach
    void openMenu() {
        game = TestGame.start();
        menu = new MenuScreen(game);
        game.setScreen(menu);
        // Setting the screen may reach the platform mock, so its calls are cleared here; each test
        // then sees only the calls its own taps cause.
        clearInvocations(TestGame.platform);
    }

    /** the centre of the button laid out k tenths of the world's height under the top */
    private float buttonY(float k) {
        // The row's bottom edge is worldHeight − unitY·k; adding half the button height aims at
        // the middle of the button, so small layout offsets don't miss it.
        return MainGame.worldHeight - MainGame.unitY * k + menu.buttonHeight / 2f;
    }

    private void tapButton(float k) {
        TestGame.tap(5f, buttonY(k), 1 / 60f);
    }

    private static long partDraws(SpriteBatch batch) {
        // Counts only the batch draws of Brick.texture, that is, the logo bricks drawn in the
        // recorded frames.
        return mockingDetails(batch).getInvocations().stream()
                .filter(i -> i.getMethod().getName().equals("draw") && i.getArgument(0) == Brick.texture).count();
    }

    @Test
    void theStartPlaysTheMusicAndOpensTheMenuWithItsLogoOneBrickAtATimeAboveThePlayButton() {
        // One render of the start scene must both start the music and replace itself with a
        // MenuScreen; the menu is then read back from the game.
        clearInvocations(TestGame.music);
        game.setScreen(new StartScene(game));
        game.render();
        assertInstanceOf(MenuScreen.class, game.getScreen());
        verify(TestGame.music).play();
        menu = (MenuScreen) game.getScreen();

        assertEquals(67, MenuScreen.tiles.size);
        // playTop is the top edge of the Play! button (its bottom plus buttonHeight); every logo
        // brick must sit strictly above it.
        float playTop = MainGame.worldHeight - MainGame.unitY * 3.8f + menu.buttonHeight;
        for (Brick brick : MenuScreen.tiles) {
            assertTrue(brick.posY > playTop, "brick at " + brick.posY + " reaches the Play! button");
        }

        SpriteBatch batch = MainGame.batch;
        // The shared batch is swapped for a spy to count draws and restored in finally, so later
        // tests never inherit the spy.
        MainGame.batch = spy(batch);
        try {
            TestGame.frame(0.1f);
            // After 0.1 s, 9 bricks are drawn. After another 0.1 s, 18 bricks are drawn, because
            // already revealed bricks keep being drawn while 9 more appear.
            assertEquals(9, partDraws(MainGame.batch));
            clearInvocations(MainGame.batch);
            TestGame.frame(0.1f);
            assertEquals(18, partDraws(MainGame.batch));
        } finally {
            MainGame.batch = batch;
        }
    }

    @Test
    void playAndOptionsOpenTheirScreens() {
        tapButton(3.8f);
        assertInstanceOf(GameScreen.class, game.getScreen());
        openMenu();
        tapButton(4.7f);
        assertInstanceOf(OptionsScreen.class, game.getScreen());
    }

    @Test
    void highscoresAndAchievementsReachThePlatformOnceATouchOnlyFromTheirOwnButton() {
        // The touch is held over two frames, and justTouched is false on the second. A single
        // leaderboard call proves the button fires once per touch, not once per frame it is held.
        TestGame.press(5f, buttonY(5.6f));
        TestGame.frame(1 / 60f);
        when(TestGame.input.justTouched()).thenReturn(false);
        TestGame.frame(1 / 60f);
        TestGame.release();
        verify(TestGame.platform).showLeaderboard();
        verify(TestGame.platform, never()).showAchievements();
        clearInvocations(TestGame.platform);

        tapButton(6.5f);
        verify(TestGame.platform).showAchievements();
        verify(TestGame.platform, never()).showLeaderboard();
        clearInvocations(TestGame.platform);

        // A tap on Play! must reach neither platform call, so the two are tied to their own rows
        // only.
        tapButton(3.8f);
        verify(TestGame.platform, never()).showLeaderboard();
        verify(TestGame.platform, never()).showAchievements();
    }

    @Test
    void storeButtonsOpenTheirAddressesAndTwitterGoesToThePlatform() {
        tapButton(7.4f);
        verify(TestGame.platform).openLink("https://play.google.com/store/search?q=com.example&c=apps");
        tapButton(8.3f);
        verify(TestGame.platform).openLink("https://play.google.com/store/apps/details?id=com.example.roller");
        verify(TestGame.platform, never()).openTwitter();
        // The small button sits one small width in from the right edge and a quarter button height
        // below that row's centre.
        TestGame.tap(MainGame.worldWidth - menu.smallButtonWidth, buttonY(9.398001f) - menu.buttonHeight / 4f, 1 / 60f);
        verify(TestGame.platform).openTwitter();
    }

    @Test
    void exitClosesTheGame() {
        Application app = Gdx.app;
        // Gdx.app is mocked so exit() can be verified without closing the test JVM; the real one
        // is restored even if the check fails.
        Gdx.app = mock(Application.class);
        try {
            tapButton(9.218f);
            verify(Gdx.app).exit();
        } finally {
            Gdx.app = app;
        }
    }

    private void tapSequence(float[][] taps) {
        for (float[] tap : taps) {
            TestGame.tap(tap[0], tap[1], 1 / 60f);
        }
    }

    /**
     * Eight world positions that must be tapped in exactly this order to unlock the promo.
     */
    private static final float[][] UNLOCK = {{9f, 30f}, {9f, 30f}, {16f, 5f}, {16f, 5f}, {3f, 30f}, {15f, 30f}, {3f, 30f}, {15f, 30f}};

    @Test
    void theHiddenTapsUnlockTheScrollingPromoAndSaveIt() {
        // The promo starts off, so the sequence must be what turns it on.
        MainGame.profile.showPromo = false;
        clearInvocations(SoundManager.unlockSound);
        tapSequence(UNLOCK);
        verify(SoundManager.unlockSound).play(MainGame.profile.effectsVolume);
        assertTrue(MainGame.profile.showPromo);
        // A fresh ProfileStore reads from the file, so this proves the flag was saved and not only
        // set in memory.
        assertTrue(new ProfileStore().getProfile().showPromo, "saved in the profile file");

        BitmapFont font = MainGame.fontHuge;
        // The huge font is spied to capture where the promo line is drawn; the real font is
        // restored afterwards.
        MainGame.fontHuge = spy(font);
        try {
            TestGame.frame(0.1f);
            TestGame.frame(0.1f);
            ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class);
            verify(MainGame.fontHuge, atLeastOnce()).draw(any(), startsWith("You have"), x.capture(), anyFloat());
            List<Float> xs = new ArrayList<>(x.getAllValues());
            // Two frames of 0.1 s move the text 0.2 to the left, which is 2 world units per
            // second.
            assertEquals(xs.get(0) - 0.2f, xs.get(1), 1e-4f);
        } finally {
            MainGame.fontHuge = font;
        }
    }

    @Test
    void theHiddenTapsCountOnlyInTheirOrder() {
        MainGame.profile.showPromo = false;
        // the bottom half first, then the whole sequence from the second tap on
        tapSequence(new float[][] {{16f, 5f}});
        tapSequence(java.util.Arrays.copyOfRange(UNLOCK, 1, UNLOCK.length));
        // The sequence restarts or fails on a wrong first tap, so the remaining seven correct taps
        // are not enough.
        assertFalse(MainGame.profile.showPromo);
    }
}
