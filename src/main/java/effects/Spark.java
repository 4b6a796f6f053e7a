/*
 * Brick sparks. emit places twelve small sparks at random points over a brick, each shifted a
 * random distance up to BOUNDS along the impact direction, all sharing one packed-color table.
 * render draws each with sparkRegion at SIZE by SIZE, advances one frame per render and frees it
 * after the last; sparks do not move after spawning.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Spark implements Pool.Poolable {

    // ===== constants =====
    public static final float SIZE =
            jeu.core.MainGame.worldWidth / 140f;

    public static final float HALF_SIZE = SIZE / 2f;

    public static final float BOUNDS =
            jeu.core.MainGame.panelWidth;

    public static final float RANGE =
            BOUNDS * 4f;

    // ===== pool =====
    public static final Pool<Spark> POOL =
            new SparkPool();

    // ===== fields =====
    public float x;
    /**
     * Lower-left corner; emit already subtracts HALF_SIZE, so the random brick point becomes the
     * spark's center.
     */
    public float y;

    private float[] frames;
    private int frameIndex;

    // =====================
    // render loop
    // =====================

    public static void render(Array<Spark> sparks, SpriteBatch batch) {

        for (int index = 0; index < sparks.size; index++) {
            Spark s = sparks.get(index);

            // There is no blink check here, so sparks advance on every render.
            batch.setPackedColor(s.frames[s.frameIndex]);
            batch.draw(assets.Assets.sparkRegion, s.x, s.y, SIZE, SIZE);

            if (++s.frameIndex >= s.frames.length) {
                POOL.free(s);
                sparks.removeValue(s, true);
                index--;
            }
        }

        batch.setColor(assets.Assets.whiteColor);
    }

    // =====================
    // spawn logic
    // =====================

    /**
     * Sparks over the brick, each pushed up to BOUNDS along the direction of the impact.
     */
    public static void emit(Array<Spark> sparks, game.brick.Brick brick, float[] frames, com.badlogic.gdx.math.Vector2 impact) {
        for (int i = 0; i < 12; i++) {
            // Copies impact into the shared scratchD, normalizes it and scales by [0, BOUNDS); the
            // result is read in the next statement. A zero impact stays zero after nor, giving no
            // shift.
            jeu.core.MainGame.scratchD.set(impact).nor().scl(jeu.core.MainGame.random.nextFloat() * BOUNDS);
            sparks.add(POOL.obtain().init(
                    brick.randomX() - HALF_SIZE + jeu.core.MainGame.scratchD.x,
                    brick.randomY() - HALF_SIZE + jeu.core.MainGame.scratchD.y,
                    frames));
        }
    }

    // =====================
    // init
    // =====================

    public Spark init(float x, float y, float[] frames) {
        this.x = x;
        this.y = y;
        // frameIndex restarts here, since reset is empty.
        this.frameIndex = 0;
        this.frames = frames;
        return this;
    }

    // =====================
    // pool lifecycle
    // =====================

    @Override
    public void reset() { }
}
