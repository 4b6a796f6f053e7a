/*
 * Brick debris. spawn scatters nine segment-sized pieces over a brick, and each piece starts at a
 * random point in the brick's frame table; render draws them with dropRegion. Outside the blink
 * phase the pieces fall by pulseSpeed and shrink 5% per render, while during it they stay still
 * but still advance frames. Each render advances every piece by one frame and returns it to POOL
 * after the last one.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Fragment {

    // ===== pool =====
    public static final Pool<Fragment> POOL =
            new FragmentPool();

    // ===== fields =====
    private float x;
    private float y;

    private float width;
    private float height;

    /**
     * The brick's color table, held by reference.
     */
    private float[] frames;

    private int frameIndex;

    // =====================
    // render loop
    // =====================

    public static void render(SpriteBatch batch, Array<Fragment> fragments) {

        // The blink branch draws and advances frames without moving or shrinking, so the lifetime
        // counts both phases, unlike Beam.
        if (jeu.screen.GameScreen.blinkPhase) {

            for (int index = 0; index < fragments.size; index++) {
                Fragment f = fragments.get(index);

                batch.setPackedColor(f.frames[f.frameIndex]);
                batch.draw(assets.Assets.dropRegion, f.x, f.y, f.width, f.height);

                if (++f.frameIndex >= f.frames.length) {
                    POOL.free(f);
                    fragments.removeValue(f, true);
                    index--;
                }
            }

        } else {

            for (int index = 0; index < fragments.size; index++) {
                Fragment f = fragments.get(index);

                batch.setPackedColor(f.frames[f.frameIndex]);
                batch.draw(assets.Assets.dropRegion, f.x, f.y, f.width, f.height);

                // Subtracted once per render and not scaled by frame time.
                f.y -= jeu.screen.GameScreen.pulseSpeed;

                // Only x is recentered, so a piece shrinks toward its horizontal center with its
                // bottom edge fixed: width 10 becomes 9.5 and x moves 0.25.
                f.x += (f.width - f.width * 0.95f) / 2f;

                f.width *= 0.95f;
                f.height *= 0.95f;

                if (++f.frameIndex >= f.frames.length) {
                    POOL.free(f);
                    fragments.removeValue(f, true);
                    index--;
                }
            }
        }

        batch.setColor(assets.Assets.whiteColor);
    }

    // =====================
    // memory
    // =====================

    public static void releaseAll(Array<Fragment> fragments) {
        POOL.freeAll(fragments);
        fragments.clear();
    }

    // =====================
    // spawn logic
    // =====================

    /**
     * One part-sized piece for each of the brick's nine parts, at random places over the brick,
     * playing the brick's frames.
     */
    public static void spawn(game.brick.Brick brick, Array<Fragment> fragments, com.badlogic.gdx.math.Vector2 impact) {
        for (int i = 0; i < 9; i++) {
            // Because init picks a random start frame, pieces expire at different times.
            fragments.add(POOL.obtain().init(brick.randomX(), brick.randomY(), brick.frames,
                    game.brick.Brick.segmentWidth, game.brick.Brick.segmentHeight));
        }
    }

    // =====================
    // init
    // =====================

    public Fragment init(float x, float y, float[] frames, float width, float height) {

        this.frames = frames;
        // nextInt(length) gives 0 to length - 1, so a piece lives between 1 and frames.length
        // renders; an index of length - 1 is freed after one render.
        this.frameIndex =
                jeu.core.MainGame.random.nextInt(frames.length);

        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;

        return this;
    }

}
