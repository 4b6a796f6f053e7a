/*
 * Short-lived glow rectangles along the top, left and right edges of the world. Each spawn method
 * takes a beam from POOL, fills it through reset and adds it to the shared queue in
 * game.graphics.Persistence; render draws the beams from an array with glowRegion. A beam plays
 * its packed-color table one entry per non-blink render and goes back to POOL after the last
 * entry. Spawns center the rectangle on the given coordinate and on the edge line, so half of it
 * lies outside the world. The non-default spawns add nothing when GameScreen.fps is below 45,
 * while the Default variants have no such check.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Beam {

    // ===== constants =====
    private static final float SIZE =
            jeu.core.Sizes.unit * 20f;

    /**
     * Default beams use SIZE along the edge and UNIT across it, so they are 20 units by 1 unit.
     */
    private static final float UNIT =
            jeu.core.Sizes.unit;

    // ===== pool =====
    public static final Pool<Beam> POOL =
            new BeamPool();

    // ===== fields =====
    private float x;
    /**
     * x and y are the lower-left corner passed to batch.draw, already offset by half the size at
     * spawn time.
     */
    private float y;
    private float width;
    private float height;

    /**
     * Packed colors, one per frame; reset stores the caller's array by reference, so the table is
     * shared and not copied.
     */
    private float[] frames;
    /**
     * Index into frames for the next draw; only the non-blink branch of render advances it.
     */
    private int frameIndex;

    // =====================
    // spawn logic
    // =====================

    // top beam
    public static void spawnTop(float x, float height, float width, float[] frames) {
        // Below 45 fps nothing is spawned and the caller gets no signal.
        if (jeu.screen.GameScreen.fps >= 45) {
            // Centered on x horizontally and on the top edge vertically: with height 10 the
            // rectangle spans worldHeight - 5 to worldHeight + 5.
            game.graphics.Persistence.queue.add(
                    POOL.obtain().reset(
                            x - width / 2f,
                            jeu.core.MainGame.worldHeight - height / 2f,
                            frames,
                            width,
                            height
                    )
            );
        }
    }

    /**
     * Has no fps check; the beam is SIZE wide and UNIT tall, centered on x at the top edge.
     */
    public static void spawnTopDefault(float x, float[] frames) {
        game.graphics.Persistence.queue.add(
                POOL.obtain().reset(
                        x - SIZE / 2f,
                        jeu.core.MainGame.worldHeight - UNIT / 2f,
                        frames,
                        SIZE,
                        UNIT
                )
        );
    }

    // left beam
    public static void spawnLeft(float y, float width, float height, float[] frames) {
        if (jeu.screen.GameScreen.fps >= 45) {
            // The left edge is x = 0, so the rectangle starts at -width/2; y is the vertical
            // center.
            game.graphics.Persistence.queue.add(
                    POOL.obtain().reset(
                            -width / 2f,
                            y - height / 2f,
                            frames,
                            width,
                            height
                    )
            );
        }
    }

    /**
     * SIZE and UNIT are swapped compared with the top beam, giving a UNIT-wide, SIZE-tall strip
     * along the vertical edge.
     */
    public static void spawnLeftDefault(float y, float[] frames) {
        game.graphics.Persistence.queue.add(
                POOL.obtain().reset(
                        -UNIT / 2f,
                        y - SIZE / 2f,
                        frames,
                        UNIT,
                        SIZE
                )
        );
    }

    // right beam
    public static void spawnRight(float y, float width, float height, float[] frames) {
        if (jeu.screen.GameScreen.fps >= 45) {
            // The right edge is worldWidth; for example width 4 puts the left side at worldWidth -
            // 2.
            game.graphics.Persistence.queue.add(
                    POOL.obtain().reset(
                            jeu.core.MainGame.worldWidth - width / 2f,
                            y - height / 2f,
                            frames,
                            width,
                            height
                    )
            );
        }
    }

    public static void spawnRightDefault(float y, float[] frames) {
        game.graphics.Persistence.queue.add(
                POOL.obtain().reset(
                        jeu.core.MainGame.worldWidth - UNIT / 2f,
                        y - SIZE / 2f,
                        frames,
                        UNIT,
                        SIZE
                )
        );
    }

    // =====================
    // render loop
    // =====================

    public static void render(SpriteBatch batch, Array<Beam> beams) {

        // During the blink phase beams are drawn but frameIndex is frozen, so they neither advance
        // nor expire; a beam lasts frames.length non-blink renders.
        if (jeu.screen.GameScreen.blinkPhase) {
            for (Beam b : beams) {
                batch.setPackedColor(b.frames[b.frameIndex]);
                batch.draw(assets.Assets.glowRegion, b.x, b.y, b.width, b.height);
            }
        } else {
            // An indexed loop is needed here because beams are removed while iterating.
            for (int index = 0; index < beams.size; index++) {
                Beam b = beams.get(index);

                batch.setPackedColor(b.frames[b.frameIndex]);
                batch.draw(assets.Assets.glowRegion, b.x, b.y, b.width, b.height);

                // After its last frame the beam returns to POOL and leaves the array; index--
                // revisits the slot that removeValue shifted the next beam into.
                if (++b.frameIndex >= b.frames.length) {
                    POOL.free(b);
                    beams.removeValue(b, true);
                    index--;
                }
            }
        }

        // Restores the batch tint so later draws are not colored by the last beam's frame.
        batch.setColor(assets.Assets.whiteColor);
    }

    // =====================
    // memory
    // =====================

    public static void releaseAll(Array<Beam> beams) {
        // Returns every beam to the pool before the array drops its references; clearing first
        // would lose them without freeing them.
        POOL.freeAll(beams);
        beams.clear();
    }

    // =====================
    // internal reset
    // =====================

    private Beam reset(float x, float y, float[] frames, float width, float height) {
        this.frames = frames;
        // frameIndex goes back to 0 so a reused beam replays its table from the start.
        this.frameIndex = 0;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        return this;
    }
}
