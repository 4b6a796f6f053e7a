/*
 * A block's width and height come from the subclass. draw stretches the glow region over that box
 * at x and y, in the batch's current colour. render is the hook an actor calls for each of its
 * children.
 */
package engine.scene.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import assets.Assets;

import jeu.core.Sizes;

/**
 * A block of an actor: render is its frame, draw puts its glow at x and y.
 */
public abstract class BaseBlock {
   /**
    * Read from Sizes when the class loads, so Sizes must already be set by then.
    */
   public static final float BASE_WIDTH = Sizes.unit2;
   public static final float BASE_HEIGHT = Sizes.unit2;
   public float x;
   public float y;
   public float targetX;
   public float targetY;

   public void draw(SpriteBatch batch) {
      batch.draw(Assets.glowRegion, this.x, this.y, this.getWidth(), this.getHeight());
   }

   public void render(SpriteBatch batch) {
      this.draw(batch);
   }

   protected abstract float getWidth();

   protected abstract float getHeight();
}
