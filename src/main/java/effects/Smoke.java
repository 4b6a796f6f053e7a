/*
 * Smoke puffs drawn as rotated glowRegion quads sized from SmokeShape, each tinted with one packed
 * color and returned to POOL after seven renders. The puffs live in a caller-owned array; render
 * draws and ages them, and releaseAll empties the array into the pool.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Smoke implements Pool.Poolable {

    // ===== constants =====
    public static final float SIZE = game.graphics.effects.shapes.SmokeShape.WIDTH;
    public static final float HALF_SIZE = SIZE * 0.5f;

    /**
     * The drawn height is half of SmokeShape.HEIGHT; the width is SIZE.
     */
    public static final float QUARTER_SIZE =
            game.graphics.effects.shapes.SmokeShape.HEIGHT / 2f;

    /**
     * HALF_SIZE and EIGHTH_SIZE form the rotation origin passed to draw: half the width and half
     * the height, the middle of the quad.
     */
    public static final float EIGHTH_SIZE =
            QUARTER_SIZE * 0.5f;

    // ===== pool =====
    public static final Pool<Smoke> POOL = new SmokePool();

    // ===== fields =====
    private float x;
    private float y;
    private float rotation;

    /**
     * One packed color for the whole lifetime; no frame table is used.
     */
    private float color;

    private int frameIndex;

    // =====================
    // render loop
    // =====================

    public static void render(SpriteBatch batch, Array<Smoke> smokes) {

        for (int index = 0; index < smokes.size; index++) {
            Smoke s = smokes.get(index);

            batch.setPackedColor(s.color);

            batch.draw(assets.Assets.glowRegion,
                    s.x,
                    s.y,
                    HALF_SIZE,
                    EIGHTH_SIZE,
                    SIZE,
                    QUARTER_SIZE,
                    1f,
                    1f,
                    s.rotation
            );

            // Freed after the seventh render; reset starts a reused smoke at frame 0 again.
            if (++s.frameIndex >= 7) {
                POOL.free(s);
                smokes.removeValue(s, true);
                index--;
            }
        }

        batch.setColor(assets.Assets.whiteColor);
    }

    // =====================
    // memory
    // =====================

    public static void releaseAll(Array<Smoke> smokes) {
        POOL.freeAll(smokes);
        smokes.clear();
    }

    @Override
    public void reset() {
        frameIndex = 0;
    }
}
