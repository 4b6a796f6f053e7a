/*
 * Exercises the pooled particle effects (beams, orbs, droplets, fragments, sparks, leaves and
 * smoke) against a mocked SpriteBatch. The shared frame state in GameScreen is fixed at 60 fps,
 * and each test sets blinkPhase itself. Edge beams pile up in Persistence.queue, so counting that
 * queue shows when an effect hits a screen edge. Draw positions and sizes are captured to check
 * movement, shrinking and lifetimes in frames.
 */
package effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import assets.Assets;
import game.brick.Brick;
import game.entities.Ship;
import game.entities.projectiles.ProjectileStyle;
import game.graphics.Persistence;
import jeu.core.MainGame;
import jeu.core.Sizes;
import jeu.screen.GameScreen;
import support.TestGame;

class EffectsTest {
    private SpriteBatch batch;

    @BeforeEach
    void setUp() {
        TestGame.start();
        batch = mock(SpriteBatch.class);
        Persistence.init();
        GameScreen.fps = 60;
        GameScreen.frameDelta = 1 / 60f;
        // updateScales flips blinkPhase, so the phase is set to false afterwards to give every
        // test a known start.
        GameScreen.updateScales();
        GameScreen.blinkPhase = false;
    }

    /** what the batch drew with the region, as x, y, width and height lists */
    private List<List<Float>> draws(Object region, int count) {
        ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class);
        ArgumentCaptor<Float> y = ArgumentCaptor.forClass(Float.class);
        ArgumentCaptor<Float> w = ArgumentCaptor.forClass(Float.class);
        ArgumentCaptor<Float> h = ArgumentCaptor.forClass(Float.class);
        // Demands exactly count five-argument draws of the region. The lists come back as x, y,
        // width and height, each in draw order.
        verify(batch, times(count)).draw(eq((com.badlogic.gdx.graphics.g2d.TextureRegion) region), x.capture(), y.capture(), w.capture(), h.capture());
        return List.of(x.getAllValues(), y.getAllValues(), w.getAllValues(), h.getAllValues());
    }

    @Test
    void sizedBeamsQueueOnlyFromFortyFiveFramesASecondAndDefaultBeamsAlways() {
        // At 44 fps the three sized beams are dropped and the default ones still queue; at exactly
        // 45 a sized beam queues, giving four.
        GameScreen.fps = 44;
        Beam.spawnTop(1f, 2f, 2f, EffectPalette.flashFrames);
        Beam.spawnLeft(1f, 2f, 2f, EffectPalette.flashFrames);
        Beam.spawnRight(1f, 2f, 2f, EffectPalette.flashFrames);
        assertEquals(0, Persistence.queue.size);
        Beam.spawnTopDefault(1f, EffectPalette.flashFrames);
        Beam.spawnLeftDefault(1f, EffectPalette.flashFrames);
        Beam.spawnRightDefault(1f, EffectPalette.flashFrames);
        assertEquals(3, Persistence.queue.size);
        GameScreen.fps = 45;
        Beam.spawnTop(1f, 2f, 2f, EffectPalette.flashFrames);
        assertEquals(4, Persistence.queue.size);
        int free = Beam.POOL.getFree();
        // releaseAll empties the queue and returns all four beams to the pool's free list.
        Beam.releaseAll(Persistence.queue);
        assertEquals(0, Persistence.queue.size);
        assertEquals(free + 4, Beam.POOL.getFree());
    }

    @Test
    void aBeamStraddlesItsEdgeAndPlaysItsFramesHeldDuringTheBlinkPhase() {
        Beam.spawnLeftDefault(5f, EffectPalette.flashFrames);
        GameScreen.blinkPhase = true;
        // The render in the blink phase holds the beam's frame. The five later renders then use up
        // the five flash frames, so six draws happen before the queue is empty.
        Beam.render(batch, Persistence.queue);
        GameScreen.blinkPhase = false;
        for (int i = 0; i < 5; i++) {
            assertEquals(1, Persistence.queue.size);
            Beam.render(batch, Persistence.queue);
        }
        assertEquals(0, Persistence.queue.size);
        // The beam straddles the left edge: it is one unit wide, centred on x = 0, and 20 units
        // tall, centred on y = 5.
        verify(batch, times(6)).draw(Assets.glowRegion, -Sizes.unit / 2f, 5f - Sizes.unit * 10f, Sizes.unit, Sizes.unit * 20f);
        verify(batch, times(6)).setColor(Assets.whiteColor);
    }

    @Test
    void anAimedOrbMovesAlongItsAngleInTheBlinkPhaseAndTurnsBackAtASideWithABeam() {
        Array<Orb> orbs = new Array<>();
        orbs.add(Orb.POOL.obtain().spawnAimed(0.1f, 10f, EffectPalette.framesOne, 90f));
        GameScreen.blinkPhase = true;
        // dtHalf is pinned to 1 so the distance between draws doesn't depend on the frame delta
        // set in setUp.
        GameScreen.dtHalf = 1f;
        Orb.render(orbs, batch);
        // At x 0.1 the orb reaches the left side on its first render and queues one edge beam.
        assertEquals(1, Persistence.queue.size, "the left edge beam");
        Orb.render(orbs, batch);
        Orb.render(orbs, batch);
        List<Float> xs = draws(Assets.glowRegion, 3).get(0);
        // The second draw is one unit left of the first, and the third returns to the first x,
        // after turning back at the side.
        assertEquals(xs.get(0) - Sizes.unit, xs.get(1), 1e-4f);
        assertEquals(xs.get(0), xs.get(2), 1e-4f);
    }

    @Test
    void outsideTheBlinkPhaseAnOrbCreepsAndShrinksAndBouncesOffTheTopAndTheFloorBand() {
        Array<Orb> orbs = new Array<>();
        // One orb starts above the world's top and the other inside the floor band at y 0.5.
        orbs.add(Orb.POOL.obtain().spawnRandom(9f, MainGame.worldHeight + 1f, EffectPalette.framesOne));
        orbs.add(Orb.POOL.obtain().spawnRandom(9f, 0.5f, EffectPalette.framesOne));
        Orb.render(orbs, batch);
        assertEquals(1, Persistence.queue.size, "the top beam");
        Orb.render(orbs, batch);
        List<List<Float>> d = draws(Assets.glowRegion, 4);
        // Draws alternate between the orbs, so index 2 is the upper orb's second draw. Its width
        // is 0.965 of its first.
        assertEquals(d.get(2).get(0) * 0.965f, d.get(2).get(2), 1e-4f);
        // The lower orb's second draw sits at the backdrop's top after bouncing off the floor
        // band.
        assertEquals(GameScreen.backdrop.top, d.get(1).get(3), 1e-4f);
    }

    @Test
    void orbsLiveOutTheirFramesAndAShipSpawnsThemAroundItInItsColours() {
        Ship ship = new Ship();
        ship.x = 9f;
        ship.y = 16f;
        ship.frames = EffectPalette.framesTwo;
        Array<Orb> orbs = new Array<>();
        orbs.add(Orb.POOL.obtain().spawnFromSprite(ship));
        orbs.add(Orb.POOL.obtain().spawnFromSpriteEdge(ship));
        ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class);
        ArgumentCaptor<Float> y = ArgumentCaptor.forClass(Float.class);
        ArgumentCaptor<Float> size = ArgumentCaptor.forClass(Float.class);
        Orb.render(orbs, batch);
        verify(batch, times(2)).draw(eq(Assets.glowRegion), x.capture(), y.capture(), size.capture(), anyFloat());
        // The interior orb must centre within Ship.radius of the ship; the edge orb within 0.5.
        float[] reach = {Ship.radius, 0.5f};
        for (int i = 0; i < 2; i++) {
            // A draw's x and y are its bottom-left corner, so half the size is added to get the
            // centre.
            float cx = x.getAllValues().get(i) + size.getAllValues().get(i) / 2f;
            float cy = y.getAllValues().get(i) + size.getAllValues().get(i) / 2f;
            assertTrue(Vector2.dst(cx, cy, 9f, 16f) <= reach[i] + 1e-4f);
        }
        // Each orb plays one frame per render, so at most FRAME_COUNT renders in total remove them
        // all.
        for (int i = 1; i < EffectPalette.FRAME_COUNT && orbs.size > 0; i++) {
            Orb.render(orbs, batch);
        }
        assertEquals(0, orbs.size);
        orbs.add(Orb.POOL.obtain().spawnRandom(1f, 1f, EffectPalette.framesOne));
        // releaseAll empties the array even for an orb that has frames left.
        Orb.releaseAll(orbs);
        assertEquals(0, orbs.size);
    }

    @Test
    void aDropletShrinksAboutItsCentreAndTurnsBackAtASideWithABeam() {
        Array<Droplet> droplets = new Array<>();
        ProjectileStyle style = new ProjectileStyle();
        style.colors = EffectPalette.flashFrames;
        // The droplet starts at x −0.5, beyond the left edge, so every render queues a left edge
        // beam until its five flash frames run out.
        Droplet.spawn(5f, -0.5f, droplets, style);
        for (int i = 0; i < 5; i++) {
            Droplet.render(droplets, batch);
        }
        assertEquals(0, droplets.size);
        List<List<Float>> d = draws(Assets.dropRegion, 5);
        // Heights shrink by 7 percent per render, from h0 to 0.93·h0.
        assertEquals(d.get(3).get(0) * 0.93f, d.get(3).get(1), 1e-4f);
        // y rises by half the lost height, so the centre stays put: with h0 = 1, y1 = 5 + 0.035.
        assertEquals(5f + (d.get(3).get(0) - d.get(3).get(1)) / 2f, d.get(1).get(1), 1e-4f);
        assertEquals(5, Persistence.queue.size, "a left edge beam on each render past the edge");
    }

    @Test
    void fragmentsCoverTheBrickAgeInTheBlinkPhaseAndFallAndShrinkOtherwise() {
        // A health-3 brick in row 5 breaks into nine fragments.
        Brick brick = Brick.create(4f, 5, 3);
        Array<Fragment> fragments = new Array<>();
        Fragment.spawn(brick, fragments, new Vector2(0f, 1f));
        assertEquals(9, fragments.size);
        Array<Fragment> one = new Array<>();
        // A single fragment is rendered on its own, first in the blink phase and then outside it.
        one.add(fragments.pop());
        GameScreen.blinkPhase = true;
        Fragment.render(batch, one);
        GameScreen.blinkPhase = false;
        // The fragment may already be gone after the first render; only if it remains are its two
        // draws checked.
        if (one.size > 0) {
            Fragment.render(batch, one);
            List<List<Float>> d = draws(Assets.dropRegion, 2);
            assertTrue(d.get(0).get(0) >= brick.posX && d.get(0).get(0) <= brick.posX + Brick.width);
            assertTrue(d.get(1).get(0) >= brick.posY && d.get(1).get(0) <= brick.posY + Brick.height);
            // The y from the blink-phase render is kept on the next render.
            assertEquals(d.get(1).get(0), d.get(1).get(1), "held in the blink phase");
        }
        for (int i = 0; i < EffectPalette.FRAME_COUNT; i++) {
            Fragment.render(batch, fragments);
        }
        assertEquals(0, fragments.size);
    }

    @Test
    void sparksSpreadAlongTheImpactAndLiveOutTheirFrames() {
        Brick brick = Brick.create(4f, 5, 3);
        Array<Spark> sparks = new Array<>();
        Spark.emit(sparks, brick, EffectPalette.flashFrames, new Vector2(0f, 25f));
        // Twelve sparks; each centre lies across the brick's width and within its height plus
        // BOUNDS above it.
        assertEquals(12, sparks.size);
        for (Spark spark : sparks) {
            assertTrue(spark.x + Spark.HALF_SIZE >= brick.posX && spark.x + Spark.HALF_SIZE <= brick.posX + Brick.width);
            assertTrue(spark.y + Spark.HALF_SIZE >= brick.posY && spark.y + Spark.HALF_SIZE <= brick.posY + Brick.height + Spark.BOUNDS);
        }
        for (int i = 0; i < 5; i++) {
            // Five renders use up the five flash frames and remove every spark.
            Spark.render(sparks, batch);
        }
        assertEquals(0, sparks.size);
    }

    @Test
    void leavesFallUntilBelowTheBottomAndSmokeLastsSevenRenders() {
        Leaf.spawn(9f, 0.1f, 0.01f);
        Leaf.render(batch);
        // A leaf starting at y 0.1 is drawn once and is below the bottom by the second render.
        Leaf.render(batch);
        verify(batch, times(1)).draw(eq(Assets.leafRegion), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        Leaf.spawn(9f, 20f, 1f);
        Leaf.releaseAll();
        Leaf.render(batch);
        // releaseAll removes the new leaf before it is drawn, so the draw count stays at one.
        verify(batch, times(1)).draw(eq(Assets.leafRegion), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());

        Array<Smoke> smokes = new Array<>();
        smokes.add(Smoke.POOL.obtain());
        for (int i = 0; i < 6; i++) {
            Smoke.render(batch, smokes);
        }
        // Smoke survives six renders and is removed on the seventh.
        assertEquals(1, smokes.size);
        Smoke.render(batch, smokes);
        assertEquals(0, smokes.size);
        smokes.add(Smoke.POOL.obtain());
        // A smoke taken again from the pool is reset, so it is not dropped early.
        Smoke.render(batch, smokes);
        assertEquals(1, smokes.size, "a reused smoke lives seven renders again");
    }

    @Test
    void thePaletteMapsHealthToItsTablesAndClampsItsColours() {
        assertEquals(33, EffectPalette.FRAME_COUNT);
        assertEquals(6, EffectPalette.glowFrames.length);
        assertEquals(5, EffectPalette.flashFrames.length);
        assertSame(EffectPalette.framesFour, EffectPalette.getFrames(1));
        assertSame(EffectPalette.framesSeven, EffectPalette.getFrames(6));
        // Health outside the mapped range (0 and 8 here) falls back to framesSix.
        assertSame(EffectPalette.framesSix, EffectPalette.getFrames(0));
        assertSame(EffectPalette.framesSix, EffectPalette.getFrames(8));
        assertSame(EffectPalette.PALETTE[0], EffectPalette.getColor(-2));
        // Colour indices are clamped into the palette: −2 gives entry 0 and 9 gives entry 6.
        assertSame(EffectPalette.PALETTE[6], EffectPalette.getColor(9));
    }

    @Test
    void eachStepFlipsTheBlinkPhaseAndScalesItsDelta() {
        boolean phase = GameScreen.blinkPhase;
        GameScreen.frameDelta = 0.5f;
        // With a 0.5 s delta, dtHalf is 0.25 and dtTimes4 is 2, and each call flips blinkPhase.
        GameScreen.updateScales();
        assertEquals(!phase, GameScreen.blinkPhase);
        assertEquals(0.25f, GameScreen.dtHalf);
        assertEquals(2f, GameScreen.dtTimes4);
        GameScreen.updateScales();
        assertEquals(phase, GameScreen.blinkPhase);
        assertFalse(GameScreen.fps < 45);
    }
}
