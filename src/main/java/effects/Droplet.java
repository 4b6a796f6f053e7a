/*
 * Small drops that shrink each render, drift sideways at a random speed and bounce off the left
 * and right world edges while playing their ProjectileStyle's color table. Each bounce spawns an
 * edge Beam at the drop's height. The drops live in a caller-owned array: spawn adds to it, render
 * draws, moves and removes, and releaseAll empties it into POOL.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Droplet {

    // ===== constants =====
    private static final float SIZE =
            game.entities.projectiles.Projectile.WIDTH * 2f;

    // ===== pool =====
    public static final Pool<Droplet> POOL =
            new DropletPool();

    // ===== fields =====
    private float x;
    private float y;
    /**
     * Horizontal speed per unit of frameDelta; at a wall its sign is forced rather than flipped.
     */
    private float velocityX;

    private float width;
    private float height;

    private int frameIndex;

    private game.entities.projectiles.ProjectileStyle style;

    // =====================
    // spawn logic
    // =====================

    public static void spawn(float y, float x, Array<Droplet> droplets, game.entities.projectiles.ProjectileStyle style) {
        Droplet d = POOL.obtain();

        d.x = x;
        d.y = y;
        d.style = style;

        // Starts at full projectile size; render shrinks it by 7% per frame.
        d.width = game.entities.projectiles.Projectile.WIDTH;
        d.height = game.entities.projectiles.Projectile.HEIGHT;

        d.frameIndex = 0;

        // A Gaussian with standard deviation SIZE (two projectile widths), so most drops move
        // slowly and in either direction.
        d.velocityX =
                (float) (jeu.core.MainGame.random.nextGaussian() * SIZE);

        droplets.add(d);
    }

    // =====================
    // memory
    // =====================

    public static void releaseAll(Array<Droplet> droplets) {
        POOL.freeAll(droplets);
        droplets.clear();
    }

    // =====================
    // render loop
    // =====================

    public static void render(Array<Droplet> droplets, SpriteBatch batch) {

        for (int index = 0; index < droplets.size; index++) {
            Droplet d = droplets.get(index);

            batch.setPackedColor(d.style.colors[d.frameIndex]);
            batch.draw(assets.Assets.dropRegion, d.x, d.y, d.width, d.height);

            // Computed before width is scaled, so the corner moves by half the shrink and the drop
            // shrinks about its center: width 10 becomes 9.3 and x moves right by 0.35.
            d.x += (d.width - d.width * 0.93f) / 2f;
            d.y += (d.height - d.height * 0.93f) / 2f;

            d.width *= 0.93f;
            d.height *= 0.93f;

            d.x += d.velocityX * jeu.screen.GameScreen.frameDelta;

            if (d.x < 0f) {
                // abs instead of negation keeps a drop heading inward if it is still past the wall
                // next render, though each such render spawns another Beam.
                d.velocityX = Math.abs(d.velocityX);

                Beam.spawnLeft(d.y, d.height, d.width, d.style.colors);

            } else if (d.x > jeu.core.MainGame.worldWidth) {
                d.velocityX = -Math.abs(d.velocityX);

                Beam.spawnRight(d.y, d.height, d.width, d.style.colors);
            }

            // Lifetime is style.colors.length renders, since spawn starts frameIndex at 0.
            if (++d.frameIndex >= d.style.colors.length) {
                POOL.free(d);
                droplets.removeValue(d, true);
                index--;
            }
        }

        batch.setColor(assets.Assets.whiteColor);
    }
}
