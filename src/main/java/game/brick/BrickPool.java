package game.brick;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool that builds a new Brick whenever obtain finds no free instance.
 */
final class BrickPool extends Pool {

	@Override
	protected final Object newObject() {
		return new Brick();
	}

}
