/*
 * A frame of glow is made in two passes. capture must be called before the frame is drawn and
 * render after it. render ends the scene buffer, draws a thresholded box blur of the scene into a
 * buffer a quarter of the size, then draws the scene to the screen and adds the blur on top. A
 * private batch with a 0 to 1 projection lets every draw cover the whole target, whatever its
 * size.
 */
package shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Glow over a whole frame: capture sends the draws to a frame buffer, render draws that frame and
 * adds a blurred quarter-size copy of it at the intensity.
 */
public final class Bloom {
   /**
    * Passes the texture coordinates through and transforms the position by the batch's projection.
    */
   private static final String VERTEX = "attribute vec4 a_position;\n"
         + "attribute vec2 a_texCoord0;\n"
         + "uniform mat4 u_projTrans;\n"
         + "varying vec2 v_texCoords;\n"
         + "void main() {\n"
         + "   v_texCoords = a_texCoord0;\n"
         + "   gl_Position = u_projTrans * a_position;\n"
         + "}\n";
   /**
    * A 5x5 box blur of what is brighter than 0.4 in the scene, scaled by the intensity.
    */
   private static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
         + "varying vec2 v_texCoords;\n"
         + "uniform sampler2D u_texture;\n"
         + "uniform vec2 u_step;\n"
         + "uniform float u_intensity;\n"
         + "void main() {\n"
         + "   vec4 sum = vec4(0.0);\n"
         + "   for (int i = -2; i <= 2; i++) {\n"
         + "      for (int j = -2; j <= 2; j++) {\n"
         + "         sum += max(texture2D(u_texture, v_texCoords + vec2(float(i), float(j)) * u_step) - 0.4, 0.0);\n"
         + "      }\n"
         + "   }\n"
         + "   gl_FragColor = vec4(sum.rgb / 25.0 * u_intensity, 1.0);\n"
         + "}\n";

   /**
    * The scene buffer is the size of the back buffer; the blurred buffer is a quarter of it on
    * each side.
    */
   private final FrameBuffer scene;
   private final FrameBuffer blurred;
   private final ShaderProgram blur;
   private final SpriteBatch batch = new SpriteBatch();
   /**
    * The intensity is 0 until setIntensity is called, so by default the blur adds nothing.
    */
   private float intensity;

   public Bloom() {
      int width = Gdx.graphics.getBackBufferWidth();
      int height = Gdx.graphics.getBackBufferHeight();
      scene = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
      // For example, 1080 by 1920 gives 270 by 480, and the max keeps each side at 1 pixel or
      // more.
      blurred = new FrameBuffer(Pixmap.Format.RGBA8888, Math.max(1, width / 4), Math.max(1, height / 4), false);
      blur = new ShaderProgram(VERTEX, FRAGMENT);
      if (!blur.isCompiled()) {
         // A shader that fails to compile stops construction, with the compiler log as the
         // message.
         throw new IllegalStateException(blur.getLog());
      }
      // Each draw of a unit quad then fills whichever viewport is bound.
      batch.getProjectionMatrix().setToOrtho2D(0.0F, 0.0F, 1.0F, 1.0F);
   }

   public void setIntensity(float intensity) {
      this.intensity = intensity;
   }

   public void capture() {
      scene.begin();
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      // Clears to opaque black so nothing from the last frame shows through.
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
   }

   public void render() {
      // Ending the scene buffer first completes its texture and sends output back to the screen.
      scene.end();
      Texture frame = scene.getColorBufferTexture();
      blurred.begin();
      batch.setShader(blur);
      // The blur pass overwrites the small buffer instead of blending into it.
      batch.disableBlending();
      batch.begin();
      // The uniforms are set after batch.begin, which binds the shader. Each sample step is 8
      // texels of the full frame, so the ±2 taps reach 16 texels either way; at 1080 wide the step
      // is 8/1080.
      blur.setUniformf("u_step", 8.0F / frame.getWidth(), 8.0F / frame.getHeight());
      blur.setUniformf("u_intensity", intensity);
      draw(frame);
      batch.end();
      blurred.end();
      batch.setShader(null);
      batch.begin();
      // Blending is still off, so the frame replaces what is on the screen.
      draw(frame);
      batch.enableBlending();
      // ONE, ONE adds the blur to the frame, so it can only brighten the image.
      batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
      draw(blurred.getColorBufferTexture());
      batch.end();
   }

   /**
    * Frame buffer textures are stored bottom-up, so v runs from 0 at the bottom.
    */
   private void draw(Texture texture) {
      batch.draw(texture, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F);
   }
}
