/*
 * The static blocks run in the order they appear. Box2D.init therefore runs before the world is
 * created, and the shared circle gets its radius right after it exists. createBox adds one dynamic
 * body with a box fixture to that single world.
 */
package physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import jeu.core.Sizes;

/**
 * The Box2D world the bricks' bodies live in.
 */
public final class BodyFactory {
	static {
		Box2D.init();
	}

	/**
	 * Gravity is 10 units per second squared downward, and bodies are allowed to sleep.
	 */
	public static final World world = new World(new Vector2(0.0f, -10.0f), true);
	/**
	 * The shape a controller adds to the body it is attached to.
	 */
	public static final Shape DEFAULT_SHAPE = new CircleShape();

	static {
		DEFAULT_SHAPE.setRadius(Sizes.halfUnit);
	}

	/**
	 * A dynamic body with a box of the given half width and half height.
	 */
	public static Body createBox(float halfWidth, float halfHeight) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(def);
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth, halfHeight);
		// Density 1.
		body.createFixture(box, 1.0f);
		// Box2D copies the shape into the fixture, so the temporary box can be disposed straight
		// away.
		box.dispose();
		return body;
	}
}
