/*
 * Fixed projectile size, taken from Sizes when the class loads.
 */
package game.entities.projectiles;

import jeu.core.Sizes;

/**
 * The size of a projectile.
 */
public final class Projectile {
   public static final float WIDTH = Sizes.unit;
   public static final float HEIGHT = Sizes.unit2;
}
