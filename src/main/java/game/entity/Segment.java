/*
 * Draws a block of a Column that scrolls with its column and is drawn only while settled. move
 * shifts both y and targetY by the same amount, so scrolling leaves the remaining distance to the
 * target unchanged. While the block is unsettled, render moves it a fraction of the way toward its
 * target each call and draws nothing. overlaps tests the block's rectangle against another
 * rectangle, using two static Rectangle objects that every Segment shares.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import engine.scene.actors.BaseBlock;

import jeu.screen.GameScreen;

public final class Segment extends BaseBlock {
   private static final float WIDTH = BaseBlock.BASE_WIDTH;
   private static final float HEIGHT = BaseBlock.BASE_HEIGHT;
   private static final Rectangle bounds = new Rectangle();
   private static final Rectangle probe = new Rectangle();
   public boolean settled = true;

   public final void move(float speed) {
      this.y = this.y + speed;
      this.targetY = this.targetY + speed;
   }

   @Override
   public final void draw(SpriteBatch batch) {
      if (this.settled) {
         super.draw(batch);
      }
   }

   public final boolean overlaps(float x, float y, float width, float height) {
      bounds.set(this.x, this.y, WIDTH, HEIGHT);
      probe.set(x, y, width, height);
      return probe.overlaps(bounds);
   }

   @Override
   public final void render(SpriteBatch batch) {
      if (!this.settled) {
         // Each call covers the fraction dtTimes4 of the remaining gap. For example, with x 6,
         // targetX 10 and dtTimes4 0.1, x becomes 6.4.
         this.x = this.x + (this.targetX - this.x) * GameScreen.dtTimes4;
         this.y = this.y + (this.targetY - this.y) * GameScreen.dtTimes4;
      } else {
         super.render(batch);
      }
   }

   @Override
   protected final float getHeight() {
      return HEIGHT;
   }

   @Override
   protected final float getWidth() {
      return WIDTH;
   }
}
