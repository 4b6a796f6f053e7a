package game;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool that builds a new Ball whenever obtain finds no free instance.
 */
final class BallPool extends Pool {

	@Override
	protected final Object newObject() {
		return new Ball();
	}

}
