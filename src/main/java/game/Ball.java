/*
 * Holds a ball's state for GameScreen, which moves it. Balls come from a shared pool and go back
 * to it.
 */
package game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * The ball: its position, its velocity in world units per second and the damage it deals.
 */
public final class Ball {
	public static final Pool<Ball> POOL = new BallPool();
	public float posX;
	public float posY;
	public final Vector2 velocity = new Vector2();
	public int power = 1;

	/**
	 * Turns the velocity toward angle, in degrees, by spread degrees at the most. The speed stays.
	 */
	public final void deflect(float angle, float spread) {
		// The difference is wrapped into the range -180 to 180, whatever the sign Java's % leaves.
		// For example, a target angle of 10 with the velocity at 350 gives -340, then 200, then
		// 20, so the ball turns 20 degrees forward rather than 340 back.
		float difference = ((angle - this.velocity.angleDeg()) % 360.0f + 540.0f) % 360.0f - 180.0f;
		this.velocity.rotateDeg(MathUtils.clamp(difference, -spread, spread));
	}
}
