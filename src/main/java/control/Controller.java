/*
 * The calls a body controller answers: attach binds a body and an offset, and the other calls set
 * position, gravity scale, tint and whether update moves the body.
 */
package control;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Drives a physics body: where it is, how gravity pulls it and whether it moves at all.
 */
public interface Controller {
	void attach(Body body, float offsetX, float offsetY);

	void update();

	void reset();

	void setGravity(float scale);

	void setEnabled(boolean enabled);

	void setTint(Color tint);

	void setPosition(float x, float y);
}
