/*
 * Switches the batch between additive blending, where overlapping draws brighten, and ordinary
 * alpha blending.
 */
package core.fx.post.bloom;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Additive blending for the draws that follow while bloom mode is on, the usual blending otherwise.
 */
public final class BloomEffect {
   public static void apply(SpriteBatch batch, boolean bloomMode) {
      if (bloomMode) {
         // Source times alpha is added to what is there, so light builds up where draws overlap.
         batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
      } else {
         // Standard alpha-over blending.
         batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      }
   }
}
