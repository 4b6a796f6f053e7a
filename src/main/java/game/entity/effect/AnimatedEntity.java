/*
 * Draws a glow texture tinted with the palette colour and, under it, the profile name, without the
 * shadow, touch or child handling of Entity.draw. The colour is read before animate runs, so it
 * uses the previous frame value.
 */
package game.entity.effect;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import assets.Assets;

import game.entity.Entity;

import jeu.core.MainGame;

public class AnimatedEntity extends Entity {
   @Override
   public void draw(SpriteBatch batch) {
      batch.setPackedColor(this.frames[(int)this.frame]);
      this.animate();
      batch.draw(Assets.glowTexture, this.x, this.y, this.width, this.height);
      // GlyphLayout measures the name. Subtracting half its width and adding half the entity width
      // centres the text on the entity.
      MainGame.fontHuge
         .draw(
            batch,
            MainGame.profile.name,
            this.x - new GlyphLayout(MainGame.fontHuge, MainGame.profile.name).width / 2.0F + this.width / 2.0F,
            this.y - 0.4F
         );
   }
}
