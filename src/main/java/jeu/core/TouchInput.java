/*
 * Converts the pointer position from screen pixels into world units and tests a point against a
 * rectangle, edges included.
 */
package jeu.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public final class TouchInput {
   private static final Vector2 scratchA = new Vector2();
   private static final Vector2 scratchB = new Vector2();
   private static final Vector2 scratchC = new Vector2();

   public static float mouseX() {
      return (float)Gdx.input.getX() / Gdx.graphics.getWidth() * MainGame.worldWidth;
   }

   public static boolean pointInRect(float px, float py, float rx, float ry, float rw, float rh) {
      return rx <= px && rx + rw >= px && ry <= py && ry + rh >= py;
   }

   public static float mouseY() {
      // Input Y counts down from the top, so it is flipped. For example, with a 1920-pixel-high
      // screen and getY 480, the result is 1440 / 1920 * 32 = 24.
      return ((float)Gdx.graphics.getHeight() - Gdx.input.getY()) / Gdx.graphics.getHeight() * MainGame.worldHeight;
   }
}
