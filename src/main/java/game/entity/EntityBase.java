/*
 * A position together with a growable list of overlays that belongs to the entity.
 */
package game.entity;

import com.badlogic.gdx.utils.Array;

/**
 * Position of an entity and the overlays drawn over it.
 */
public class EntityBase {
   public float x;
   public float y;
   public final Array<Overlay> overlays = new Array<>();
}
