/*
 * Holds the position, heading and colour frames of a ship, which effects read; radius and
 * spreadFactor are shared by all ships.
 */
package game.entities;

import effects.EffectPalette;

import jeu.core.Sizes;

/**
 * A ship as the effects see it: where it is, where it points and the frames of its glow.
 */
public final class Ship {
   public static float radius = Sizes.unit2;
   /** how much wider than usual the orbs spawned from a ship spread **/
   public static float spreadFactor = 0.0F;
   public float x;
   public float y;
   public float angle;
   public float[] frames = EffectPalette.framesOne;

   /**
    * Returns the frames array itself, so changes to it reach the ship.
    */
   public float[] colors() {
      return this.frames;
   }
}
