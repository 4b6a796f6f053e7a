/*
 * Subclasses supply a column of blocks. init shows the actor and lines the blocks up from the top
 * edge of the world, and draw renders each block while the actor is visible. The elapsed and delay
 * fields are only reset and set here.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import engine.scene.actors.BaseBlock;

import java.util.concurrent.atomic.AtomicBoolean;

import jeu.core.MainGame;

/**
 * An actor made of blocks stacked from the top of the world.
 */
public abstract class BaseActor {
   public static final float BASE_WIDTH = BaseBlock.BASE_WIDTH;
   /**
    * Nine blocks high.
    */
   public static final float BASE_HEIGHT = BaseBlock.BASE_HEIGHT * 9.0F;
   public static final float BASE_DEPTH = BaseBlock.BASE_WIDTH;
   public float elapsed;
   public float delay;
   public final AtomicBoolean visible = new AtomicBoolean();
   public final AtomicBoolean active = new AtomicBoolean();

   /**
    * Shows the actor at x, frame frames late, its children stacked one block apart from the top
    * of the world, upward for direction 1 and downward for -1.
    */
   public void init(float x, int frame, int direction) {
      this.elapsed = 0.0F;
      // The frame count is stored as a float delay.
      this.delay = frame;
      this.visible.set(true);
      this.active.set(true);
      BaseBlock[] children = this.getChildren();
      for (int i = 0; i < children.length; i++) {
         children[i].x = x;
         children[i].targetX = x;
         // With direction 1 and i = 2, for example, the block's y is worldHeight plus two block
         // heights, above the top. With direction -1, the blocks go down into the world.
         children[i].y = MainGame.worldHeight + direction * i * BaseBlock.BASE_HEIGHT;
         // The target equals the start, so nothing is set to move yet.
         children[i].targetY = children[i].y;
      }
   }

   public void draw(SpriteBatch batch) {
      // A hidden actor draws none of its blocks.
      if (this.visible.get()) {
         for (BaseBlock child : this.getChildren()) {
            child.render(batch);
         }
      }
   }

   public abstract float getWidth();

   public abstract float getHeight();

   public abstract BaseBlock[] getChildren();
}
