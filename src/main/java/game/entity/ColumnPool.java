package game.entity;

import com.badlogic.gdx.utils.Pool;

/**
 * Supplies a fresh Column whenever the pool has none to reuse. The pool is a raw type, so
 * newObject returns Object.
 */
final class ColumnPool extends Pool {
   @Override
   protected final Object newObject() {
      return new Column();
   }
}
