/*
 * Builds a new Brick, with its body and controller, when the pool runs empty.
 */
package game.brick;

import com.badlogic.gdx.utils.Pool;

final class BrickPool extends Pool<Brick> {

	@Override
	protected final Brick newObject() {
		return new Brick();
	}

}
