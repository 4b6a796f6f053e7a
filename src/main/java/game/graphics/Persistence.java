/*
 * The effect lists are static, so they survive screen changes until init frees them. init clears
 * them at the start of a game, and draw renders them once a frame inside an open batch. save and
 * load move the profile between MainGame and its store.
 */
package game.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import effects.Beam;
import effects.Fragment;
import effects.Spark;

import game.brick.Brick;

import jeu.core.MainGame;

/**
 * What outlives a single screen: the queued effects and the saved profile.
 */
public final class Persistence {
   public static final Array<Beam> queue = new Array<>();
   public static final Array<Spark> sparks = new Array<>();

   /**
    * Frees every queued beam, spark and brick fragment.
    */
   public static void init() {
      Beam.releaseAll(queue);
      // freeAll gives the sparks back to the pool but leaves them in the array, so the array is
      // cleared too or they would be drawn again.
      Spark.POOL.freeAll(sparks);
      sparks.clear();
      Fragment.releaseAll(Brick.fragments);
   }

   public static void draw(SpriteBatch batch) {
      // Beams are drawn first and fragments last, so each kind covers the ones before it.
      Beam.render(batch, queue);
      Spark.render(sparks, batch);
      Fragment.render(batch, Brick.fragments);
   }

   public static void save() {
      MainGame.profileStore.save();
   }

   public static void load() {
      // Replaces the profile reference, so code that read the old one keeps the old values.
      MainGame.profile = MainGame.profileStore.getProfile();
   }
}
