/*
 * Draws a node that, on each draw call, advances its elapsed time and its pulse frame. If it has a
 * texture, it draws a shadow and then the texture, tinted with the palette colour at the current
 * frame and scaled around its centre. Without a texture, it draws its label text instead. A fresh
 * touch inside its rectangle runs the tap listener. The children are drawn after the node and the
 * overlays last, so each layer lies on top of the one before.
 */
package game.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import assets.Assets;

import effects.EffectPalette;

import ui.TapListener;

import jeu.core.MainGame;
import jeu.core.Sizes;
import jeu.core.TouchInput;

public class Entity extends EntityBase {
   /**
    * Padding for the shadow, taken from Sizes when this class is first used.
    */
   private static final float unit = Sizes.unit;
   protected float width;
   protected float height;
   protected float angle;
   protected float frame;
   protected float frameSpeed;
   protected float elapsed;
   protected TextureRegion texture;
   public TapListener listener;
   private String label;
   private Array<Entity> children = new Array<>();
   /**
    * Shared palette that (int) frame indexes on every draw, so the array must cover frame values 0
    * to 30.
    */
   public float[] frames = EffectPalette.frames;
   private boolean touchable = true;

   /**
    * Equals frame / 1200: 0 at frame 0 and 0.025 at frame 30, so the drawn scale is 0.6 to 0.625.
    */
   private float computeScale() {
      return this.frame / 30.0F / 40.0F;
   }

   /**
    * frameSpeed speeds up toward halfFrame, so frame swings around it. Frame is clamped to 0..30,
    * so frames needs at least 31 entries.
    */
   protected final void animate() {
      this.frame += this.frameSpeed;
      if (this.frame > EffectPalette.halfFrame) {
         this.frameSpeed -= 0.002F;
      } else {
         this.frameSpeed += 0.002F;
      }

      if (this.frame < 0.0F) {
         this.frame = 0.0F;
      } else if (this.frame >= 30.0F) {
         this.frame = 30.0F;
      }
   }

   public void draw(SpriteBatch batch) {
      this.elapsed += Gdx.graphics.getDeltaTime();
      this.animate();
      if (this.texture != null) {
         batch.setColor(Assets.shadowColor);
         // The shadow extends one unit past the texture on every side, so a 2 by 2 entity gets a
         // shadow 2 + 2 * unit wide.
         batch.draw(Assets.shadowRegion, this.x - unit, this.y - unit, this.width + unit * 2.0F, this.height + unit * 2.0F);
         batch.setPackedColor(this.frames[(int)this.frame]);
         batch.draw(
            this.texture,
            this.x,
            this.y,
            this.width / 2.0F,
            this.height / 2.0F,
            this.width,
            this.height,
            0.6F + this.computeScale(),
            0.6F + this.computeScale(),
            this.angle
         );
      } else if (this.label != null && this.label.length() > 0) {
         // The label is used only when there is no texture, and an empty label draws nothing.
         MainGame.fontHuge.draw(batch, this.label, this.x, this.y);
      }

      // justTouched is true only on the frame a touch begins, so a held finger runs the listener
      // once. The hit test uses world coordinates and counts the edges as inside.
      if (this.touchable && Gdx.input.justTouched()
         && TouchInput.pointInRect(TouchInput.mouseX(), TouchInput.mouseY(), this.x, this.y, this.width, this.height)
         && this.listener != null) {
         this.listener.run();
      }

      for (Entity child : this.children) {
         child.draw(batch);
      }

      for (Overlay overlay : this.overlays) {
         overlay.draw(batch);
      }
   }
}
