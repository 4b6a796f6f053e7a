/*
 * Loads the shared textures once, in the constructor, into static regions that draw code elsewhere
 * reads. Until an Assets has been built those regions are null. load wraps each PNG in a linearly
 * filtered region. packColor and fadeColor turn RGBA values into the single packed float that a
 * batch takes.
 */
package assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Textures and colours shared by the whole game. The constructor runs before the world size is
 * set, so neither it nor this class may load Sizes, Brick or the effects.
 */
public final class Assets {
   /**
    * Black at half alpha, for shadows drawn over the scene.
    */
   public static final Color shadowColor = new Color(0.0F, 0.0F, 0.0F, 0.5F);
   public static final Color whiteColor = new Color(Color.WHITE);
   public static Texture glowTexture;
   public static TextureRegion glowRegion;
   public static TextureRegion shadow;
   public static TextureRegion shadowRegion;
   public static TextureRegion dropRegion;
   public static TextureRegion leafRegion;
   public static TextureRegion sparkRegion;

   public Assets() {
      glowRegion = load("glow");
      // Taken from the region, so both fields refer to the same texture object.
      glowTexture = glowRegion.getTexture();
      shadow = load("shadow");
      // Both fields hold the same region object, so a change to one shows through the other.
      shadowRegion = shadow;
      dropRegion = load("drop");
      leafRegion = load("leaf");
      sparkRegion = load("spark");
   }

   /**
    * Loads the texture NAME.png from the internal files, with linear filtering.
    */
   public static TextureRegion load(String name) {
      // Each call creates a new Texture, so loading a name twice loads the file twice.
      Texture texture = new Texture(name + ".png");
      // Linear filtering for both shrinking and enlarging keeps the glow soft when it is
      // stretched.
      texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      return new TextureRegion(texture);
   }

   public static float packColor(float r, float g, float b, float a) {
      return Color.toFloatBits(r, g, b, a);
   }

   /**
    * The faint white the fade frames are made of.
    */
   public static float fadeColor() {
      // White at alpha 0.1.
      return packColor(1.0F, 1.0F, 1.0F, 0.1F);
   }
}
