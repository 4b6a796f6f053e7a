/*
 * A hit spawns a flash beam on both the left and right edges of the world.
 */
package game.hit;

import effects.Beam;
import effects.EffectPalette;

import game.brick.Brick;

/**
 * A hit lights both side edges at the brick's height.
 */
public final class HitEffects {
	public static void flash(Brick brick) {
		// The middle of the brick's height.
		float y = brick.posY + Brick.halfHeight;
		Beam.spawnLeftDefault(y, EffectPalette.flashFrames);
		Beam.spawnRightDefault(y, EffectPalette.flashFrames);
	}
}
