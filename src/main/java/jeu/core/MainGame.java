/*
 * Holds the game's global state in static fields and builds it in create. create sets up the batch
 * and assets, an 18 by 32 world camera, layout measures derived from that size, the stored profile
 * and six fonts from one FreeType generator, and then shows StartScene. setSpeed is the per-frame
 * step: it stores the frame delta, updates the GameScreen scales and total time, captures bloom
 * when it exists and reapplies the camera. The static fields stay null or zero until create runs,
 * and platform is set by the constructor.
 */
package jeu.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import assets.Assets;

import game.graphics.Persistence;

import d.menu.StartScene;

import jeu.screen.GameScreen;

import java.util.Random;

import shaders.Bloom;

public final class MainGame extends Game {
   public static BitmapFont fontSmall;
   public static BitmapFont fontMedium;
   public static BitmapFont fontTitle;
   public static BitmapFont fontLarge;
   public static BitmapFont fontTiny;
   public static Assets assets;
   public static SpriteBatch batch;
   public static Platform platform;
   public static float fontScale;
   public static OrthographicCamera camera;
   public static Matrix4 projection;
   public static float fontBorder;
   public static Bloom bloom;
   public static float halfWidth;
   public static float panelWidth;
   public static float halfHeight;
   public static float worldWidth;
   public static float wideSpacing;
   public static float worldHeight;
   public static float unitX;
   public static float unitY;
   public static float tinyUnit;
   public static float smallUnit;
   public static float mediumUnit;
   public static float topY;
   public static float largeUnit;
   public static float gap;
   public static float padding;
   public static float margin;
   public static float wideMargin;
   public static float topOffset;
   public static float bottomY;
   public static float row2Y;
   public static float row3Y;
   public static float row7Y;
   public static ProfileStore profileStore;
   public static Profil profile;
   public static BitmapFont fontHuge;
   public static float hudY = 0.0F;
   /**
    * These objects are shared by every caller, so a value left in a scratch vector can be
    * overwritten by the next user.
    */
   public static final Random random = new Random();
   public static final Vector2 scratchA = new Vector2();
   public static final Vector2 scratchB = new Vector2();
   public static final Vector2 scratchC = new Vector2();
   public static final Vector2 scratchD = new Vector2();
   public static boolean paused = false;

   public MainGame(Platform platform) {
      MainGame.platform = platform;
   }

   private static BitmapFont createFont(int size, FreeTypeFontGenerator generator, FreeTypeFontParameter params, float borderWidth) {
      new BitmapFont().dispose();
      params.size = size;
      BitmapFont generated = generator.generateFont(params);
      // Unpacks the packed colour passed as borderWidth into the font's colour.
      Color.abgr8888ToColor(generated.getColor(), borderWidth);
      // Linear filtering keeps glyphs smooth at the 0.03 scale set by create.
      generated.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
      // At a scale of 0.03 a glyph is under one world unit wide, so positions must not be rounded.
      generated.setUseIntegerPositions(false);
      return generated;
   }

   /**
    * Each call adds speed to GameScreen.totalTime, so it belongs once per frame. The delta is
    * stored before updateScales runs, and the camera is applied last.
    */
   public static void setSpeed(float speed) {
      GameScreen.frameDelta = speed;
      GameScreen.updateScales();
      GameScreen.totalTime += speed;
      if (bloom != null) {
         bloom.capture();
      }
      applyCamera();
   }

   /**
    * Unboxes each element in order. An empty array gives a zero-length result, and a null element
    * throws NullPointerException when it is unboxed.
    */
   public static float[] toFloatArray(Array<Float> values) {
      float[] result = new float[values.size];
      int index = 0;

      for (Float value : values) {
         result[index] = value;
         index++;
      }

      return result;
   }

   public static void reset() {
   }

   /**
    * Persists first, then clears the GameScreen flags and normalizes the profile, in that order.
    */
   public static void saveGame() {
      Persistence.save();
      GameScreen.clearFlags();
      profile.normalize();
   }

   public static void initBloom() {
      // If construction throws, the error is printed and bloom keeps its previous value, which is
      // null on the first call. setSpeed and renderBloom then draw straight to the screen.
      try {
         bloom = new Bloom();
         bloom.setIntensity(3.4F);
      } catch (Exception e) {
         System.err.println("INIT BLOOM FAILED, PROFILE : " + profile);
         e.printStackTrace();
      }
   }

   public static void applyCamera() {
      // update recomputes camera.combined, so the batch gets the current view.
      camera.update();
      projection = camera.combined;
      if (projection != null) {
         batch.setProjectionMatrix(projection);
      }
   }

   public static void renderBloom() {
      // Ends the batch before the bloom pass, so the caller must have begun it. Without bloom,
      // this only ends the batch.
      batch.end();
      if (bloom != null) {
         bloom.render();
      }
   }

   @Override
   public final void create() {
      batch = new SpriteBatch();
      assets = new Assets();
      // libGDX reports 0 on desktop, so fullscreen is requested only on platforms that report a
      // nonzero version.
      if (Gdx.app.getVersion() != 0) {
         platform.setFullscreen(true);
      }

      // Centering the camera at (9, 16) makes the view span 0 to 18 across and 0 to 32 up.
      worldWidth = 18.0F;
      worldHeight = 32.0F;
      camera = new OrthographicCamera(worldWidth, worldHeight);
      camera.position.set(worldWidth / 2.0F, worldHeight / 2.0F, 0.0F);
      halfWidth = worldWidth / 2.0F;
      halfHeight = worldHeight / 2.0F;
      panelWidth = worldWidth / 3.0F;
      // With an 18 by 32 world, unitX is 1.8 and unitY is 3.2. That gives gap 3.6, padding 7.2,
      // margin 10.8 and wideMargin 14.4.
      unitX = worldWidth / 10.0F;
      unitY = worldHeight / 10.0F;
      tinyUnit = worldHeight / 100.0F;
      smallUnit = worldHeight / 50.0F;
      largeUnit = worldHeight / 8.0F;
      mediumUnit = worldHeight / 20.0F;
      gap = unitX * 2.0F;
      padding = gap * 2.0F;
      margin = gap * 3.0F;
      wideMargin = gap * 4.0F;
      topOffset = worldHeight / 4.0F;
      // These come to topY 36, bottomY 28.8, row2Y 25.6, row3Y and hudY 22.4, row7Y 9.6 and
      // wideSpacing 27.
      topY = worldHeight + 4.0F;
      bottomY = worldHeight - unitY;
      row2Y = worldHeight - unitY * 2.0F;
      row3Y = worldHeight - unitY * 3.0F;
      hudY = worldHeight - unitY * 3.0F;
      row7Y = worldHeight - unitY * 7.0F;
      wideSpacing = worldWidth / 2.0F * 3.0F;
      profileStore = new ProfileStore();
      // The profile is loaded before any screen exists. getProfile falls back to a new profile
      // when the file is missing or unreadable.
      profile = profileStore.getProfile();
      FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("PolenticalNeonRegular.ttf"));
      FreeTypeFontParameter params = new FreeTypeFontParameter();
      // fontScale 2 doubles each pixel size, giving medium 26, small and tiny 24, huge 34, large
      // 38 and title 54. At scale 0.03, a 26-pixel font is 0.78 world units tall.
      fontScale = 2.0F;
      fontMedium = createFont((int)(13.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontMedium.getData().setScale(0.03F);
      fontSmall = createFont((int)(12.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontSmall.getData().setScale(0.03F);
      fontTiny = createFont((int)(12.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontTiny.getData().setScale(0.03F);
      fontTiny.setColor(Assets.shadowColor);
      fontBorder = 0.03F;
      fontHuge = createFont((int)(17.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontHuge.getData().setScale(0.03F);
      fontLarge = createFont((int)(19.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontLarge.getData().setScale(0.03F);
      fontTitle = createFont((int)(27.0F * fontScale), generator, params, Assets.packColor(1.0F, 0.32F, 0.9F, 1.0F));
      fontTitle.getData().setScale(0.03F);
      // The generator is disposed only after the last font is generated, because each createFont
      // call uses it.
      generator.dispose();
      setScreen(new StartScene(this));
   }
}
