/*
 * Fixed puff size, taken from Sizes when the class loads.
 */
package game.graphics.effects.shapes;

import jeu.core.Sizes;

/**
 * The size of a puff of smoke.
 */
public final class SmokeShape {
   public static final float WIDTH = Sizes.unit4;
   public static final float HEIGHT = Sizes.unit2;
}
