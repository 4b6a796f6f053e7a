/*
 * The player's fixed box size, taken from Sizes, plus a position and a speed that getSpeed
 * returns.
 */
package game.entity;

import jeu.core.Sizes;

/**
 * The player's box and the speed at which the columns pass it.
 */
public final class Player {
   public static final float WIDTH = Sizes.unit2;
   public static final float HEIGHT = Sizes.unit4;
   public float x;
   public float y;
   public float speed;

   public float getSpeed() {
      return this.speed;
   }
}
