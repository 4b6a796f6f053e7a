/*
 * Glowing particles drawn with glowRegion from a caller-owned array, each playing a packed-color
 * table from a start index in its first quarter. The spawn methods are instance methods that fill
 * and return the orb they are called on, all through init. The blink branch of render moves orbs
 * by their velocity and bounces them off the side walls, spawning a side Beam. The other branch
 * shrinks them toward their top-right corner, lands them on the backdrop's top edge and turns them
 * back at the world top with a top Beam. Both branches advance one frame per render and free the
 * orb after the last.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class Orb implements Pool.Poolable {

    // ===== constants =====
    public static final float SIZE = jeu.core.MainGame.worldWidth / 35f;
    /**
     * An orb's own size is HALF_SIZE times a value in [2, 3), so it ranges from SIZE up to
     * 1.5·SIZE.
     */
    public static final float HALF_SIZE = SIZE / 2f;

    /**
     * Standard deviation of the Gaussian velocities in spawnRandom and spawnFromSpriteEdge;
     * SPREAD, four times as large, scales spawnFromSprite's.
     */
    public static final float SPEED = jeu.core.MainGame.panelWidth;
    public static final float SPREAD = SPEED * 4f;

    // ===== pool =====
    public static final Pool<Orb> POOL = new OrbPool();

    // ===== fields =====
    private float x;
    private float y;

    private float velocityX;
    private float velocityY;

    /**
     * Side of the drawn square; the non-blink branch shrinks it.
     */
    private float size;

    private float[] frames;
    private int frameIndex;

    // =====================
    // memory
    // =====================

    public static void releaseAll(Array<Orb> orbs) {
        POOL.freeAll(orbs);
        orbs.clear();
    }

    // =====================
    // spawn logic
    // =====================

    // random velocity
    public Orb spawnRandom(float px, float py, float[] eff) {

        float x = px - HALF_SIZE;
        float y = py - HALF_SIZE;

        float vx = (float) (jeu.core.MainGame.random.nextGaussian() * SPEED);
        float vy = (float) (jeu.core.MainGame.random.nextGaussian() * SPEED);

        float size = HALF_SIZE * (jeu.core.MainGame.random.nextFloat() + 2f);

        // The start index is in [0, length/4), so at least three quarters of the table plays; a
        // 33-entry table starts somewhere from 0 to 7.
        return init(
                x, y,
                vx, vy,
                size,
                jeu.core.MainGame.random.nextInt(eff.length / 4),
                eff
        );
    }

    // aimed
    public Orb spawnAimed(float px, float py, float[] eff, float angle) {

        // scratchB is shared scratch state, so its result is copied into vx and vy right away. (0,
        // unit) rotated by angle degrees gives a fixed speed: 0 moves straight up and 90 moves
        // left.
        jeu.core.MainGame.scratchB.x = 0f;
        jeu.core.MainGame.scratchB.y = jeu.core.Sizes.unit;
        jeu.core.MainGame.scratchB.rotateDeg(angle);

        float x = px - HALF_SIZE;
        float y = py - HALF_SIZE;

        float vx = jeu.core.MainGame.scratchB.x;
        float vy = jeu.core.MainGame.scratchB.y;

        float size = HALF_SIZE * (jeu.core.MainGame.random.nextFloat() + 2f);

        return init(
                x, y,
                vx, vy,
                size,
                jeu.core.MainGame.random.nextInt(eff.length / 4),
                eff
        );
    }

    // spawned around a ship, moving along its angle
    public Orb spawnFromSprite(game.entities.Ship s) {

        // The speed is a Gaussian scaled by SPREAD times (spreadFactor + 1), set on x and then
        // rotated by the ship's angle, so its sign picks forward or backward along that angle.
        jeu.core.MainGame.scratchC.set(
                (float) (jeu.core.MainGame.random.nextGaussian() * SPREAD * (game.entities.Ship.spreadFactor + 1)),
                0f
        );
        jeu.core.MainGame.scratchC.rotateDeg(s.angle);

        // Assigned directly because the position below needs it before init runs; init then writes
        // the same value.
        size = HALF_SIZE * (jeu.core.MainGame.random.nextFloat() + 2f);

        jeu.core.MainGame.scratchB.x = 0f;
        // A point on a circle of Ship.radius around the ship at a random angle, used as the spawn
        // offset.
        jeu.core.MainGame.scratchB.y = game.entities.Ship.radius;
        jeu.core.MainGame.scratchB.rotateDeg(
                jeu.core.MainGame.random.nextFloat() * 360f
        );

        // Assigned early so its length can bound the start index; init receives s.colors() again.
        frames = s.colors();

        return init(
                jeu.core.MainGame.scratchB.x + (s.x - size / 2f),
                jeu.core.MainGame.scratchB.y + (s.y - size / 2f),
                jeu.core.MainGame.scratchC.x,
                jeu.core.MainGame.scratchC.y,
                size,
                jeu.core.MainGame.random.nextInt(frames.length / 4),
                s.colors()
        );
    }

    /**
     * Spawns within 0.5 of the ship's center at a random angle (an unscaled distance), with an
     * independent Gaussian velocity on each axis.
     */
    public Orb spawnFromSpriteEdge(game.entities.Ship s) {

        frames = s.colors();
        size = HALF_SIZE * (jeu.core.MainGame.random.nextFloat() + 2f);

        jeu.core.MainGame.scratchC.x = 0f;
        jeu.core.MainGame.scratchC.y =
                jeu.core.MainGame.random.nextFloat() / 2f;

        jeu.core.MainGame.scratchC.rotateDeg(
                jeu.core.MainGame.random.nextFloat() * 360f
        );

        return init(
                jeu.core.MainGame.scratchC.x + (s.x - size / 2f),
                jeu.core.MainGame.scratchC.y + (s.y - size / 2f),
                (float) (jeu.core.MainGame.random.nextGaussian() * SPEED),
                (float) (jeu.core.MainGame.random.nextGaussian() * SPEED),
                size,
                jeu.core.MainGame.random.nextInt(frames.length / 4),
                s.colors()
        );
    }

    // =====================
    // init
    // =====================

    private Orb init(float x, float y,
                       float vx, float vy,
                       float size,
                       int frameIndex,
                       float[] frames) {
        this.x = x;
        this.y = y;
        this.velocityX = vx;
        this.velocityY = vy;
        this.size = size;
        this.frameIndex = frameIndex;
        this.frames = frames;
        return this;
    }

    /**
     * Nothing to clear, since every spawn path writes all seven fields through init.
     */
    @Override
    public void reset() { }

    // =====================
    // render loop
    // =====================

    public static void render(Array<Orb> orbs, SpriteBatch batch) {

        // Blink branch: straight-line motion scaled by dtHalf, with side-wall bounces and no
        // shrinking.
        if (jeu.screen.GameScreen.blinkPhase) {

            for (int index = 0; index < orbs.size; index++) {
                Orb o = orbs.get(index);
                batch.setPackedColor(o.frames[o.frameIndex]);
                batch.draw(assets.Assets.glowRegion, o.x, o.y, o.size, o.size);

                o.x += o.velocityX * jeu.screen.GameScreen.dtHalf;
                o.y += o.velocityY * jeu.screen.GameScreen.dtHalf;

                // abs keeps an orb heading inward if it stays past the wall for several renders,
                // but each of those renders spawns another Beam.
                if (o.x < 0f) {
                    o.velocityX = Math.abs(o.velocityX);

                    // The beam is SIZE by SIZE, the orb's base size, not its current size.
                    Beam.spawnLeft(o.y, SIZE, SIZE, o.frames);
                } else if (o.x > jeu.core.MainGame.worldWidth) {
                    o.velocityX = -Math.abs(o.velocityX);

                    Beam.spawnRight(o.y, SIZE, SIZE, o.frames);
                }

                if (++o.frameIndex >= o.frames.length) {
                    POOL.free(o);
                    orbs.removeValue(o, true);
                    index--;
                }
            }

        } else {

            for (int index = 0; index < orbs.size; index++) {
                Orb o = orbs.get(index);
                batch.setPackedColor(o.frames[o.frameIndex]);
                batch.draw(assets.Assets.glowRegion, o.x, o.y, o.size, o.size);

                // The corner moves by 3.5% of size and size shrinks by the same amount, so the top
                // and right edges stay fixed: size 20 gives a step of 0.7 and a new size of 19.3.
                float step = o.size * 0.035f;

                o.x += step;
                o.y += step;
                o.size -= step;

                // Below backdrop.top, an orb inside the backdrop's horizontal span is snapped onto
                // its top edge with upward velocity; outside that span nothing changes.
                if (o.y < jeu.screen.GameScreen.backdrop.top) {

                    if (o.x > jeu.screen.GameScreen.backdrop.left
                            && o.x < jeu.screen.GameScreen.backdrop.right) {

                        o.velocityY = Math.abs(o.velocityY);
                        o.y = jeu.screen.GameScreen.backdrop.top;
                    }

                } else if (o.y > jeu.core.MainGame.worldHeight) {
                    // Past the world top the vertical speed is made downward and a top Beam
                    // appears at the orb's x.
                    o.velocityY = -Math.abs(o.velocityY);

                    Beam.spawnTop(o.x, SIZE, SIZE, o.frames);
                }

                if (++o.frameIndex >= o.frames.length) {
                    POOL.free(o);
                    orbs.removeValue(o, true);
                    index--;
                }
            }
        }

        batch.setColor(assets.Assets.whiteColor);
    }
}
