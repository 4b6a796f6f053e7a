/*
 * Drives GameScreen through the one headless game that TestGame shares, entering play the way a
 * player does by tapping the menu. Each test then places the ball and bricks by hand, runs single
 * frames and checks bricks, score, Persistence effects, the camera, the save file and platform
 * calls. The batch, font, bloom, score, brick pools and mocks are static and live across tests.
 * Tests that swap one of them restore it in a finally block, and setup clears the recorded
 * platform calls.
 */
package jeu.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import assets.Assets;
import d.menu.MenuScreen;
import game.brick.Brick;
import game.graphics.Persistence;
import jeu.core.MainGame;
import jeu.screen.hud.Score;
import shaders.Bloom;
import support.TestGame;

class GameScreenTest {
    private MainGame game;
    private GameScreen screen;

    /** Plays from the menu, as a player does. */
    @BeforeEach
    void play() {
        game = TestGame.start();
        game.setScreen(new MenuScreen(game));
        // The cast on the next line throws ClassCastException unless this tap switched the menu to
        // a GameScreen.
        TestGame.tap(5f, MainGame.worldHeight - MainGame.unitY * 3.8f + 0.1f, 1 / 60f);
        screen = (GameScreen) game.getScreen();
        // The platform mock is shared by every test, so its calls are cleared here. The never()
        // and logEventValue checks then see only this test's calls.
        clearInvocations(TestGame.platform);
    }

    /** Leaves a single brick of the given health in the given row, past its intro. */
    private Brick only(int row, int health) {
        Brick.recycleAll(screen.bricks);
        // The x is the brick's left edge, set so its middle sits at the world's centre. Tests aim
        // the ball at posX + Brick.halfWidth for that reason.
        Brick brick = Brick.create(MainGame.halfWidth - Brick.halfWidth, row, health);
        brick.elapsed = 4f;
        screen.bricks.add(brick);
        return brick;
    }

    private void launch() {
        // A tap at the world's centre launches the ball, and no test depends on the aim.
        TestGame.tap(MainGame.halfWidth, MainGame.halfHeight, 1 / 60f);
    }

    @Test
    void playShowsRowsOfBricksWithTheirPipsAndTheScore() {
        assertTrue(screen.bricks.size > 0);
        // Summed so that one shadow pip per health point can be counted once the bricks are drawn.
        int health = 0;
        for (Brick brick : screen.bricks) {
            assertTrue(brick.row >= 0 && brick.row < 4);
            health += brick.health;
        }
        // Forty frames of 0.1 s make 4 seconds, the same elapsed time only() gives its brick.
        for (int i = 0; i < 40; i++) {
            TestGame.frame(0.1f);
        }
        SpriteBatch batch = MainGame.batch;
        BitmapFont font = MainGame.fontHuge;
        // Spies wrap the static batch and font so their draw calls can be counted. The finally
        // block puts the real ones back, or later tests would keep drawing through spies.
        MainGame.batch = spy(batch);
        MainGame.fontHuge = spy(font);
        try {
            TestGame.frame(0.1f);
            // Every batch.draw whose first argument is Assets.shadow counts as one pip.
            long pips = mockingDetails(MainGame.batch).getInvocations().stream()
                    .filter(i -> i.getMethod().getName().equals("draw") && i.getArgument(0) == Assets.shadow).count();
            assertEquals(health, pips);
            verify(MainGame.fontHuge).draw(any(), eq("0"), anyFloat(), anyFloat());
        } finally {
            MainGame.batch = batch;
            MainGame.fontHuge = font;
        }
    }

    @Test
    void aTapLaunchesTheBallTowardItAndItBouncesOffTheSidesTheTopAndTheBricks() {
        TestGame.tap(MainGame.halfWidth + 4f, GameScreen.backdrop.top + 4f, 1 / 60f);
        // The tap is 4 across and 4 up from the launch point this test assumes, and atan2(4, 4)
        // gives 45°.
        assertEquals(45f, screen.ball.velocity.angleDeg(), 0.01f);

        // The ball is put just inside the left wall, moving left. One frame must flip x, and the
        // next two placements check the right wall and the top the same way.
        screen.ball.posX = 0.1f;
        screen.ball.posY = 10f;
        screen.ball.velocity.set(-10f, 5f);
        TestGame.frame(1 / 60f);
        assertTrue(screen.ball.velocity.x > 0f);
        screen.ball.posX = MainGame.worldWidth - 0.1f;
        TestGame.frame(1 / 60f);
        assertTrue(screen.ball.velocity.x < 0f);
        screen.ball.posY = MainGame.worldHeight - 0.01f;
        TestGame.frame(1 / 60f);
        assertTrue(screen.ball.velocity.y < 0f);

        Brick brick = only(5, 7);
        screen.ball.posX = brick.posX + Brick.halfWidth;
        // The ball starts 0.01 under the brick. Moving up at 10 for 1/60 s covers about 0.17, so
        // it meets the brick within this frame and health drops from 7 to 6.
        screen.ball.posY = brick.posY - 0.01f;
        screen.ball.velocity.set(0f, 10f);
        TestGame.frame(1 / 60f);
        assertTrue(screen.ball.velocity.y < 0f);
        assertEquals(6, brick.health);
    }

    @Test
    void aHitCostsHealthAndFlashesAndAKillBreaksTheBrickShakesAndScores() {
        launch();
        Persistence.init();
        Brick brick = only(5, 2);
        screen.ball.posX = brick.posX + Brick.halfWidth;
        // The ball starts 0.05 above the brick's posY, so it already overlaps the brick when the
        // frame starts.
        screen.ball.posY = brick.posY + 0.05f;
        screen.ball.velocity.set(0f, 10f);
        TestGame.frame(1 / 60f);
        assertEquals(1, brick.health);
        assertEquals(2, Persistence.queue.size, "the flash's edge beams");
        assertEquals(1, Score.value);

        // The same overlap is set up again. With health at 1, this hit kills the brick.
        screen.ball.posY = brick.posY + 0.05f;
        screen.ball.velocity.set(0f, 10f);
        TestGame.frame(1 / 60f);
        assertEquals(0, screen.bricks.size);
        assertEquals(12, Persistence.sparks.size);
        assertTrue(Brick.fragments.size > 0);
        assertEquals(2, Score.value);
        // The shake is only checked after one more frame has moved the camera.
        TestGame.frame(1 / 60f);
        assertNotEquals(MainGame.halfWidth, MainGame.camera.position.x);
    }

    @Test
    void theBallBackDownLowersEveryBrickAndOnePastTheBottomRestartsTheGame() {
        launch();
        Brick brick = only(2, 4);
        float x = brick.posX;
        // The ball starts just above backdrop.top and moves down, so it crosses back down within
        // this frame and ends the turn.
        screen.ball.posY = GameScreen.backdrop.top + 0.01f;
        screen.ball.velocity.set(0f, -10f);
        TestGame.frame(1 / 60f);
        Brick lowered = screen.bricks.get(0);
        assertEquals(3, lowered.row);
        assertEquals(x, lowered.posX);
        assertEquals(4, lowered.health);
        for (Brick other : screen.bricks) {
            // Every other brick is in row 0, so the turn brought a new row in at the top.
            assertTrue(other == lowered || other.row == 0);
        }

        Score.value = 5;
        // The save file is deleted first, so the exists() check below proves that the restart
        // wrote it.
        Gdx.files.local("data/pompompom.json").delete();
        launch();
        // The test counts on a brick in row 32 going past the bottom when this turn lowers the
        // bricks.
        only(32, 1);
        screen.ball.posY = GameScreen.backdrop.top + 0.01f;
        screen.ball.velocity.set(0f, -10f);
        TestGame.frame(1 / 60f);
        verify(TestGame.platform).logEventValue("score", 5);
        assertTrue(Gdx.files.local("data/pompompom.json").exists());
        assertEquals(0, Score.value);
        for (Brick other : screen.bricks) {
            // Every brick is back above row 4, as when a new game starts.
            assertTrue(other.row < 4);
        }
    }

    @Test
    void aLevelPathIsTurnedDownOffASideWallSoTheTurnEnds() {
        launch();
        only(2, 1);
        screen.ball.posX = 1f;
        screen.ball.posY = 15f;
        // The path is flat, moving left at speed worldHeight. Without a downward turn it would
        // bounce between the walls forever.
        screen.ball.velocity.set(-MainGame.worldHeight, 0f);
        // 600 frames are ten seconds at 1/60 s. The cap keeps the test from hanging if the row
        // never changes.
        for (int i = 0; i < 600 && screen.bricks.get(0).row == 2; i++) {
            TestGame.frame(1 / 60f);
        }
        assertEquals(3, screen.bricks.get(0).row, "a new row came in");
        assertEquals(GameScreen.backdrop.top, screen.ball.posY);
    }

    @Test
    void aBloomThatCannotBeBuiltLeavesTheGameDrawingStraightToTheScreen() {
        Bloom bloom = MainGame.bloom;
        // With compile status 0, every shader reads as failed, so building a Bloom fails. The
        // finally block restores 1 because Gdx.gl is shared.
        compileStatus(0);
        try {
            MainGame.bloom = null;
            game.setScreen(new GameScreen(game));
            TestGame.frame(1 / 60f);
            assertNull(MainGame.bloom);
        } finally {
            compileStatus(1);
            MainGame.bloom = bloom;
        }
    }

    private static void compileStatus(int status) {
        // This overrides the stub set in TestGame.start and writes the status into slot 0 of the
        // IntBuffer, the third argument, where glGetShaderiv returns it.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, status)).when(Gdx.gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
    }

    @Test
    void backSavesAndReturnsToTheMenuWithItsLogoAfresh() {
        Gdx.files.local("data/pompompom.json").delete();
        TestGame.key(Input.Keys.ESCAPE);
        assertInstanceOf(MenuScreen.class, game.getScreen());
        assertTrue(Gdx.files.local("data/pompompom.json").exists());
        // 67 menu tiles, each with elapsed 0, means the logo is rebuilt and its intro plays again.
        assertEquals(67, MenuScreen.tiles.size);
        for (Brick brick : MenuScreen.tiles) {
            assertEquals(0f, brick.elapsed);
        }
    }

    @Test
    void aBrickBelowTheBottomRestartsOnlyAGameBeingPlayed() {
        game.setScreen(new MenuScreen(game));
        // A brick is created at row 40 while the menu shows and is not added to any list here. The
        // check below requires that the new GameScreen's first frame logs no score, so it makes no
        // restart.
        Brick.create(0f, 40, 1);
        game.setScreen(new GameScreen(game));
        TestGame.frame(1 / 60f);
        verify(TestGame.platform, never()).logEventValue(anyString(), anyInt());
    }

}
