/*
 * The colour frames, by default the shared framesOne array.
 */
package game.entities.projectiles;

import effects.EffectPalette;

/**
 * The frames a projectile and its droplets are drawn in.
 */
public final class ProjectileStyle {
   public float[] colors = EffectPalette.framesOne;
}
