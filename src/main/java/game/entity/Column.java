/*
 * Keeps a pooled column of nine Segment blocks that scroll together and light up where the player
 * touches them. create takes a Column from the pool, initializes it and shifts it down by nearly a
 * screen height. Each draw moves every segment by the player's current speed and then marks as
 * settled each segment whose rectangle overlaps the player's. setPlayer must be called before the
 * first draw, because draw reads the player's speed and position. release clears the delay and the
 * visible and active flags before returning the column to the pool.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

import game.entity.BaseActor;
import engine.scene.actors.BaseBlock;

import jeu.core.MainGame;

public final class Column extends BaseActor {
   private static final Pool<Column> POOL = new ColumnPool();
   public static final float WIDTH = BaseActor.BASE_WIDTH;
   public static final float HEIGHT = BaseActor.BASE_HEIGHT;
   public static final float DEPTH = BaseActor.BASE_DEPTH;
   private Player player;
   /**
    * The nine segments are made once per Column object and reused each time the pool hands it out
    * again; getChildren returns this same array.
    */
   private Segment[] segments = new Segment[]{new Segment(), new Segment(), new Segment(), new Segment(), new Segment(), new Segment(), new Segment(), new Segment(), new Segment()};

   public static Column create(float x, int frame, int direction, float worldOffset) {
      Column column = POOL.obtain();
      column.init(x, frame, direction);
      // With worldHeight 32 and worldOffset 0, the shift is -(32 - Player.HEIGHT / 2).
      column.update(-(MainGame.worldHeight - (Player.HEIGHT / 2.0F + worldOffset)));
      return column;
   }

   /**
    * Adds the total shift to elapsed and moves every segment by the same amount, so the spacing
    * between segments never changes.
    */
   private void update(float speed) {
      elapsed += speed;
      for (Segment segment : segments) {
         segment.move(speed);
      }
   }

   public static void release(Column column) {
      column.delay = 0.0F;
      column.visible.set(false);
      column.active.set(false);
      POOL.free(column);
   }

   public static float getDepth() {
      return DEPTH;
   }

   @Override
   public final float getHeight() {
      return HEIGHT;
   }

   @Override
   public final void draw(SpriteBatch batch) {
      super.draw(batch);
      this.update(this.player.getSpeed());

      for (Segment segment : segments) {
         // Recomputed on every draw, so a segment stays settled only while the player overlaps it.
         segment.settled = segment.overlaps(this.player.x, this.player.y, Player.WIDTH, Player.HEIGHT);
      }
   }

   public final void setPlayer(Player player) {
      this.player = player;
   }

   @Override
   public final float getWidth() {
      return WIDTH;
   }

   @Override
   public final BaseBlock[] getChildren() {
      return segments;
   }
}
