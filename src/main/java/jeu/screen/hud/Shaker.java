/*
 * shake only ever raises the strength. Each update sets the camera at the centre plus a random
 * offset of up to half the current amount in tinyUnits on each axis, then lets the amount decay.
 */
package jeu.screen.hud;

import jeu.core.MainGame;
import jeu.core.Sizes;

/**
 * Shakes the camera around the centre of the world; the shake dies down to rest.
 */
public final class Shaker {
	private static float amount;

	public static void shake(float strength) {
		amount = Math.max(amount, strength);
	}

	/**
	 * Moves the camera by the shake left for this frame, then lets the shake settle.
	 */
	public static void update(float delta) {
		float offset = amount * Sizes.tinyUnit;
		MainGame.camera.position.set(MainGame.halfWidth + (MainGame.random.nextFloat() - 0.5f) * offset,
				MainGame.halfHeight + (MainGame.random.nextFloat() - 0.5f) * offset, 0.0f);
		// The decay is part proportional and part constant, so the shake reaches 0 in finite time.
		// For example, an amount of 1 with a delta of 0.016 becomes 1 - 0.128 - 0.016 = 0.856.
		amount = Math.max(0.0f, amount - amount * 8.0f * delta - delta);
	}
}
