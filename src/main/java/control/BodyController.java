/*
 * Ties one Box2D body to a position that is set from outside. attach must come first: it stores
 * the body and an offset and adds a fixture. Without it, reset and setGravity fail with a null
 * body. setPosition records the point and calls update, which moves the body there only while the
 * controller is enabled.
 */
package control;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Controller of one Box2D body. Attaching gives the body the controller's shape at the given
 * density; while enabled, update keeps the body on the position set, at the attach offset.
 */
public final class BodyController implements Controller {
	private final Shape shape;
	private final float density;
	private final Color tint = new Color(Color.WHITE);
	private Body body;
	/**
	 * The body is placed at the set position plus this offset.
	 */
	private float offsetX;
	private float offsetY;
	private float x;
	private float y;
	/**
	 * False until setEnabled(true), so update leaves the body alone at first, while setPosition
	 * still records x and y.
	 */
	private boolean enabled;

	public BodyController(Shape shape, float density) {
		this.shape = shape;
		this.density = density;
	}

	@Override
	public void attach(Body body, float offsetX, float offsetY) {
		this.body = body;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		// Each call adds another fixture, so attaching twice gives the body two fixtures.
		body.createFixture(this.shape, this.density);
	}

	@Override
	public void update() {
		if (this.enabled) {
			// Teleports the body and keeps its current angle; its velocities are left as they are.
			this.body.setTransform(this.x + this.offsetX, this.y + this.offsetY, this.body.getAngle());
		}
	}

	@Override
	public void reset() {
		// Stops the body moving and turning without changing where it is.
		this.body.setLinearVelocity(0.0f, 0.0f);
		this.body.setAngularVelocity(0.0f);
	}

	@Override
	public void setGravity(float scale) {
		this.body.setGravityScale(scale);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setTint(Color tint) {
		this.tint.set(tint);
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		this.update();
	}
}
