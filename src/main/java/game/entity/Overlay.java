/*
 * Anything drawn on top of an entity after it.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Drawn over an entity, after it.
 */
public interface Overlay {
   void draw(SpriteBatch batch);
}
