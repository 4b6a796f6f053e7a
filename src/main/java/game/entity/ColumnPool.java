package game.entity;

import com.badlogic.gdx.utils.Pool;

/**
 * Supplies a fresh Column whenever the pool has none to reuse.
 */
final class ColumnPool extends Pool<Column> {
   @Override
   protected final Column newObject() {
      return new Column();
   }
}
