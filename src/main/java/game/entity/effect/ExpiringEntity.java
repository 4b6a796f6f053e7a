/*
 * Adds GameScreen.frameDelta to elapsed on each draw, and once elapsed passes 2 removes itself
 * from every Stage layer, still drawing once more on that frame.
 */
package game.entity.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.entity.Stage;

import jeu.screen.GameScreen;

public final class ExpiringEntity extends AnimatedEntity {
   @Override
   public final void draw(SpriteBatch batch) {
      this.elapsed += GameScreen.frameDelta;
      // The alpha is 1 until elapsed reaches 1, then falls, for example to 0.5 at 1.5.
      batch.setColor(0.05F, 1.0F, 1.0F, Math.min(2.0F - this.elapsed, 1.0F));
      if (this.elapsed > 2.0F) {
         Stage.removeEntity(this);
      }

      super.draw(batch);
   }
}
