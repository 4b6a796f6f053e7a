/*
 * Falling translucent leaves kept in a private static list instead of a caller's array. spawn
 * gives each leaf a random width and height between size and 2·size, a random angle and spin, and
 * non-negative growth rates. render moves, grows and rotates every leaf, draws it at 10% alpha and
 * frees it once its top edge drops below 0. releaseAll returns all of them to POOL.
 */
package effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Leaf implements Pool.Poolable {

    // ===== pool =====
    public static final Pool<Leaf> POOL = new LeafPool();

    // ===== storage =====
    private static final Array<Leaf> leaves = new Array<>();

    // ===== fields =====
    private float x;
    private float y;

    private float rotation;

    private float width;
    private float height;

    /**
     * Degrees per second: a Gaussian with standard deviation 3, so leaves spin either way.
     */
    private float rotationSpeed;

    /**
     * velocityX and velocityY are non-negative (abs of a Gaussian) and act as growth rates for
     * width and height, not as motion.
     */
    private float velocityX;
    private float velocityY;

    // =====================
    // spawn logic
    // =====================

    public static void spawn(float x, float y, float size) {
        Leaf leaf = POOL.obtain();

        leaf.x = x;
        // nextFloat is in [0, 1), so height is in [size, 2·size); width is drawn separately.
        leaf.height = jeu.core.MainGame.random.nextFloat() * size + size;

        leaf.y = y;
        leaf.width = jeu.core.MainGame.random.nextFloat() * size + size;

        leaf.rotation = jeu.core.MainGame.random.nextFloat() * 360f;

        leaf.rotationSpeed =
                (float) jeu.core.MainGame.random.nextGaussian() * 3f;

        leaf.velocityX =
                (float) Math.abs(jeu.core.MainGame.random.nextGaussian()) * 3f;

        leaf.velocityY =
                (float) Math.abs(jeu.core.MainGame.random.nextGaussian()) * 3f;

        leaves.add(leaf);
    }

    // =====================
    // render loop
    // =====================

    public static void render(SpriteBatch batch) {

        // Set once for the whole loop; render does not set the tint back afterwards.
        batch.setColor(1f, 1f, 1f, 0.1f);

        // One fall distance for every leaf this render: frameDelta 0.016 with a delta time of
        // 0.016 gives 0.192.
        float phase = (jeu.screen.GameScreen.frameDelta + Gdx.graphics.getDeltaTime()) * 6f;

        for (int index = 0; index < leaves.size; index++) {
            Leaf l = leaves.get(index);

            l.y -= phase;

            l.rotation += l.rotationSpeed * Gdx.graphics.getDeltaTime();

            l.width += l.velocityX * Gdx.graphics.getDeltaTime();
            l.height += l.velocityY * Gdx.graphics.getDeltaTime();

            // Moves the corner back by half the growth added to width and height, so the leaf
            // grows about its center.
            l.x -= l.velocityX * (Gdx.graphics.getDeltaTime() / 2f);
            l.y -= l.velocityY * (Gdx.graphics.getDeltaTime() / 2f);

            batch.draw(assets.Assets.leafRegion,
                    l.x,
                    l.y,
                    l.width / 2f,
                    l.height / 2f,
                    l.width,
                    l.height,
                    1f,
                    1f,
                    l.rotation
            );

            // free when offscreen
            if (l.y + l.height < 0f) {
                // Removed before being freed; index-- rechecks the leaf shifted into this slot.
                leaves.removeValue(l, true);
                index--;
                POOL.free(l);
            }
        }
    }

    // =====================
    // memory
    // =====================

    public static void releaseAll() {
        POOL.freeAll(leaves);
        leaves.clear();
    }

    // =====================
    // pool lifecycle
    // =====================

    @Override
    public void reset() { }
}
