/*
 * Each part animates itself as it is drawn, using GameScreen.frameDelta. The shake moves the part
 * by the same random offset on both axes. The fall is integrated under GRAVITY until the part's
 * drop reaches 0. moveTo places a part and cancels any fall in progress.
 */
package game.brick;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import jeu.core.MainGame;
import jeu.screen.GameScreen;

/**
 * One of a brick's nine parts. fall lifts it half a brick, from where it falls back into place;
 * shake makes it tremble for a quarter of a second.
 */
public final class Part {
	/**
	 * 40 brick heights per second squared. Falling half a brick takes about 0.16 s, since 0.5 = 20
	 * t².
	 */
	private static final float GRAVITY = Brick.height * 40.0f;
	public float x;
	public float y;
	private float drop;
	private float fallSpeed;
	private float shakeTime;

	public final void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
		this.drop = 0.0f;
		this.fallSpeed = 0.0f;
	}

	public final void fall() {
		this.drop = Brick.halfHeight;
		this.fallSpeed = 0.0f;
	}

	public final void shake() {
		this.shakeTime = 0.25f;
	}

	public final void drawFalling(SpriteBatch batch) {
		// No jitter, and the shake time is left untouched, though any fall still goes on.
		this.draw(batch, 0.0f);
	}

	public final void draw(SpriteBatch batch) {
		float jitter = 0.0f;
		if (this.shakeTime > 0.0f) {
			this.shakeTime -= GameScreen.frameDelta;
			// Both axes move by the same offset, up to half an inset either way.
			jitter = (MainGame.random.nextFloat() - 0.5f) * Brick.inset;
		}
		this.draw(batch, jitter);
	}

	private void draw(SpriteBatch batch, float jitter) {
		if (this.drop > 0.0f) {
			this.fallSpeed += GRAVITY * GameScreen.frameDelta;
			// Speed grows first, then the drop shrinks by the new speed, floored at 0 so the part
			// lands exactly in place.
			this.drop = Math.max(0.0f, this.drop - this.fallSpeed * GameScreen.frameDelta);
		}
		batch.draw(Brick.texture, this.x + jitter, this.y + this.drop + jitter, Brick.segmentWidth, Brick.segmentHeight);
	}
}
