/*
 * Covers Column segment drawing over a player, timed effects in Stage layers, Entity drawing and
 * tap dispatch, and the TouchInput conversion from screen to world units. Draws go to a mocked
 * batch, and Stage layers are cleared before each test so effects don't carry over.
 */
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import assets.Assets;
import jeu.core.MainGame;
import jeu.core.TouchInput;
import jeu.screen.GameScreen;
import support.TestGame;
import ui.TapListener;

class EntityTest {
    private SpriteBatch batch;

    @BeforeEach
    void setUp() {
        TestGame.start();
        batch = mock(SpriteBatch.class);
        Stage.clearLayers();
    }

    private void glowDraws(int count) {
        verify(batch, times(count)).draw(eq(Assets.glowRegion), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        // Clearing after each check makes every count cover one draw call only.
        clearInvocations(batch);
    }

    @Test
    void aColumnDrawsOnlyTheSegmentsOverThePlayerUntilItIsReleased() {
        Column column = Column.create(2f, 0, 1, 0f);
        Player player = new Player();
        player.x = 2f;
        player.y = -0.1f;
        column.setPlayer(player);
        column.draw(batch);
        // The first draw shows nine segments and the next only one; a player moving down at half
        // its height per step changes the count to one, then two.
        glowDraws(9);
        column.draw(batch);
        glowDraws(1);
        player.speed = -0.5f * Player.HEIGHT;
        column.draw(batch);
        glowDraws(1);
        column.draw(batch);
        glowDraws(2);
        Column.release(column);
        column.draw(batch);
        // A released column draws nothing.
        glowDraws(0);
    }

    @Test
    void anEffectOnTheStageShowsForTwoSecondsThenLeavesItsLayer() {
        GameScreen.frameDelta = 1f;
        Stage.spawnEffect();
        for (int i = 0; i < 4; i++) {
            Stage.render(batch);
        }
        // With a 1 s delta, four renders draw the effect three times, as it leaves after its two
        // seconds.
        verify(batch, times(3)).draw(Assets.glowTexture, MainGame.worldWidth - 2.5f, 2f, 2f, 2f);
        Stage.spawnEffect();
        // clearLayers drops the second effect before it is rendered, so the count stays at three.
        Stage.clearLayers();
        Stage.render(batch);
        verify(batch, times(3)).draw(eq(Assets.glowTexture), anyFloat(), anyFloat(), anyFloat(), anyFloat());
    }

    @Test
    void anEntityIsDrawnAroundItsSizeAndATapReachesItsListener() {
        Entity entity = new Entity();
        entity.x = 3f;
        entity.y = 4f;
        entity.width = 2f;
        entity.height = 2f;
        entity.texture = Assets.glowRegion;
        TapListener listener = mock(TapListener.class);
        entity.listener = listener;
        // x 6 is past the entity's right edge at 5, so the tap misses.
        TestGame.press(6f, 5f);
        entity.draw(batch);
        // The draw uses its centre (1, 1) as origin, scale 0.6 and no rotation.
        verify(batch).draw(Assets.glowRegion, 3f, 4f, 1f, 1f, 2f, 2f, 0.6f, 0.6f, 0f);
        verify(listener, never()).run();
        // (5, 6) is the top-right corner, and corners count as inside, so the listener runs.
        TestGame.press(5f, 6f);
        entity.draw(batch);
        verify(listener).run();
        TestGame.release();
    }

    @Test
    void touchesAreTurnedIntoWorldUnitsWithYUpAndRectanglesIncludeTheirEdges() {
        when(TestGame.input.getX()).thenReturn(TestGame.WIDTH / 2);
        when(TestGame.input.getY()).thenReturn(0);
        // Half the screen's width maps to halfWidth; screen y 0 is the top, so it maps to
        // worldHeight.
        assertEquals(MainGame.halfWidth, TouchInput.mouseX());
        assertEquals(MainGame.worldHeight, TouchInput.mouseY());
        TestGame.release();
        // The rectangle spans x 1 to 3 and y 4 to 6, so (3, 6) is on its corner and counts as
        // inside, while 3.01 is out.
        assertEquals(true, TouchInput.pointInRect(3f, 6f, 1f, 4f, 2f, 2f));
        assertEquals(false, TouchInput.pointInRect(3.01f, 6f, 1f, 4f, 2f, 2f));
    }
}
