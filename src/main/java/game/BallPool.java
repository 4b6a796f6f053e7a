/*
 * Hands the libGDX pool a new Ball whenever no freed one is left to reuse.
 */
package game;

import com.badlogic.gdx.utils.Pool;

final class BallPool extends Pool<Ball> {

	@Override
	protected final Ball newObject() {
		return new Ball();
	}

}
