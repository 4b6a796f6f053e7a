/*
 * Bricks are pooled game objects, each drawn as a 3×3 grid of Parts and backed by a physics body
 * and controller. create takes a brick from the pool and init places it by row, sets its health
 * and color frames, and lays out its parts. draw runs every frame: for the first 3.5 seconds of
 * elapsed time it holds the body at the brick's center and draws the parts falling in, and after
 * that it draws settled parts, health pips and damage flashes. collide, called with a Ball,
 * applies damage, reflects the ball off the edge it crossed and pushes it out. The bounds
 * rectangle and lastFrame are static scratch values shared by all bricks.
 */
package game.brick;

import control.BodyController;
import control.Controller;

import game.graphics.Persistence;
import physics.BodyFactory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import d.menu.MenuScreen;

import effects.EffectPalette;
import effects.Fragment;
import effects.Spark;

import game.Ball;
import game.hit.HitEffects;

import assets.Assets;
import audio.SoundManager;

import jeu.core.MainGame;
import jeu.core.Sizes;
import jeu.layout.HudLayout;
import jeu.screen.GameScreen;
import jeu.screen.hud.Score;
import jeu.screen.hud.Shaker;

public class Brick {
	/**
	 * Fragments are shared by all bricks and recycled in resetAll.
	 */
	public static final Array<Fragment> fragments = new Array<>();

	/**
	 * Brick size is a fixed fraction of the world, so every brick has the same dimensions.
	 */
	public static final float width = MainGame.worldWidth * 0.08f;
	public static final float height = MainGame.worldHeight * 0.03f;
	public static final float border = Brick.width / 40.0f;
	public static final float halfBorder = Brick.border / 2.0f;
	public static final float halfWidth = Brick.width / 2.0f;
	public static final float halfHeight = Brick.height / 2.0f;
	public static final float inset = Brick.width * 0.1f;
	public static final float halfInset = Brick.inset / 2.0f;
	/**
	 * A third of the width minus one border, so three segments and their gaps fit across one
	 * brick.
	 */
	public static final float segmentWidth = Brick.width / 3.0f - Brick.border;
	public static final float segmentHeight = Brick.height / 3.0f - Brick.border;
	public static final float doubleSegmentWidth = Brick.segmentWidth * 2.0f;
	public static final float doubleSegmentHeight = Brick.segmentHeight * 2.0f;
	public static final float step = Sizes.halfUnit / 16.0f;
	public static final float quarterWidth = Brick.width / 4.0f;
	public static final float quarterHeight = Brick.height / 4.0f;
	public static final float eighthWidth = Brick.width / 8.0f;
	public static final float eighthHeight = Brick.height / 8.0f;
	/**
	 * Only one rectangle exists for all bricks; getBounds and overlaps move it to the calling
	 * brick, so a returned Rectangle changes on the next call for any brick.
	 */
	static final Rectangle bounds = new Rectangle(0.0f, 0.0f, Brick.width, Brick.height);
	/**
	 * Set by resetAll and cleared by populate, so the pool is refilled once per reset.
	 */
	public static boolean needsReset = true;
	/**
	 * While set, what is drawn after the bricks is blended additively.
	 */
	public static boolean bloomMode;
	/**
	 * How many bricks the menu's logo takes.
	 */
	private static final int LOGO_BRICKS = 67;
	/**
	 * Upper clamp for frameTime in draw.
	 */
	public static final int maxFrame = EffectPalette.tailFrame + 6;
	private static final Pool<Brick> pool = new BrickPool();
	private static int lastFrame;
	public static final TextureRegion texture = Assets.load("briq");
	// Part slot on which each health pip is drawn
	private static final int[] pipSlots = {2, 5, 8, 0, 3, 6, 4};
	public float posX;
	public float posY;
	public float elapsed;
	public float nextEventTime;
	public int health;
	public int row;
	public float frameSpeed;
	public float frameTime;
	/**
	 * Packed colors indexed by the truncated frameTime; replaced by the palette for the current
	 * health in init and when a flash ends.
	 */
	public float[] frames = EffectPalette.framesOne;
	/**
	 * Nine parts stored as column * 3 + line, so index 4 is the center part.
	 */
	private Part[] parts = new Part[]{new Part(), new Part(), new Part(), new Part(), new Part(),
			new Part(), new Part(), new Part(), new Part()};
	/**
	 * Makes each part fall only once per spawn, even though draw runs the spawn branch for many
	 * frames.
	 */
	private boolean partsIntact = true;
	private float flashTimer = 0.0f;
	public Body body;
	public Controller controller;
	private boolean flashing;

	/**
	 * The controller is set up and then disabled, so an idle pooled brick leaves it off until draw
	 * turns it back on.
	 */
	public Brick() {
		this.body = BodyFactory.createBox(Brick.halfWidth, Brick.halfHeight);
		this.controller = new BodyController(BodyFactory.DEFAULT_SHAPE, 5);
		this.controller.attach(this.body, 0.0f, 0.0f);
		this.setupPhysics();
		this.controller.setEnabled(false);
	}

	/**
	 * Pips past the last slot all reuse the final entry; for example pip 9 clamps to index 6,
	 * which gives slot 4.
	 */
	private static int pipSlot(int pip) {
		int index = pip > Brick.pipSlots.length - 1 ? Brick.pipSlots.length - 1 : pip;
		return pipSlots[index];
	}

	/**
	 * power becomes the brick's health; init raises zero or negative values to 1.
	 */
	public static Brick create(float x, int row, int power) {
		Brick brick = pool.obtain();
		brick.init(x, row, power);
		return brick;
	}

	private void positionPart(int column, int line) {
		Part part = this.getParts()[column * 3 + line];
		float x = this.posX + column * this.getSegmentWidth();
		float y = this.posY + line * this.getSegmentHeight();
		this.controller.update();
		part.moveTo(x, y);
	}

	/**
	 * Resets elapsed so the spawn sequence in draw plays again when the brick is reused.
	 */
	private static void recycle(Brick brick) {
		brick.elapsed = 0.0f;
		brick.disablePhysics();
		pool.free(brick);
	}

	public static void recycleAll(Array<Brick> array) {
		for (Brick brick : array) {
			Brick.recycle(brick);
		}
		// Cleared after the loop, so the caller keeps no references to freed bricks.
		array.clear();
	}

	/**
	 * Releases the shared fragments and recycles the menu tiles, then marks the pool for
	 * refilling.
	 */
	public static void resetAll() {
		Brick.needsReset = true;
		Fragment.releaseAll(fragments);
		for (Brick brick : MenuScreen.tiles) {
			Brick.recycle(brick);
		}
		MenuScreen.tiles.clear();
	}

	/**
	 * When a reset is due, gets the pool ready with as many bricks as the logo takes, using array
	 * to hold them meanwhile, so the logo does not build bodies while it appears.
	 */
	public static void populate(Array<Brick> array) {
		if (!Brick.needsReset) {
			return;
		}
		// Grows array to LOGO_BRICKS by taking bricks from the pool, so new ones are built now; if
		// array already holds that many, nothing is added.
		while (array.size < LOGO_BRICKS) {
			array.add(pool.obtain());
		}
		pool.freeAll(array);
		Brick.needsReset = false;
	}

	/**
	 * Besides setting up at construction, draw calls this every frame between 1.5 and 3.5 seconds
	 * of elapsed time.
	 */
	private void setupPhysics() {
		this.controller.reset();
		this.controller.setGravity(2.85f);
		this.controller.setEnabled(true);
	}

	private void scheduleNextEvent() {
		// The next random part drop comes between 0 and 5 seconds from now.
		this.nextEventTime = GameScreen.totalTime + MainGame.random.nextFloat() * 5.0f;
	}

	private void updateFrames() {
		// The tint follows the current health, so it is reapplied in init and when a flash ends.
		this.controller.setTint(EffectPalette.getColor(this.health));
	}

	private void disablePhysics() {
		this.body.setActive(false);
		this.controller.setEnabled(false);
	}

	public float getSegmentHeight() {
		return Brick.segmentHeight;
	}

	public void draw(SpriteBatch spriteBatch) {
		// frameSpeed shrinks by 0.007 per frame while frameTime is above halfFrame and grows while
		// below, so frameTime swings back and forth around halfFrame. resetMotion starts it at 25
		// with a speed of 0.4.
		this.frameTime += this.frameSpeed;
		if (this.frameTime > EffectPalette.halfFrame) {
			this.frameSpeed -= 0.007f;
		} else {
			this.frameSpeed += 0.007f;
		}
		// Clamped to 0..maxFrame so the index stays inside the range that draw reads.
		if (this.frameTime < 0.0f) {
			this.frameTime = 0.0f;
		} else if (this.frameTime >= Brick.maxFrame) {
			this.frameTime = Brick.maxFrame;
		}
		Brick.lastFrame = (int) this.frameTime;
		spriteBatch.setPackedColor(this.frames[Brick.lastFrame]);
		// During the first 3.5 seconds the body and controller are pinned to the brick's center
		// every frame.
		if (this.elapsed < 3.5f) {
			this.body.setTransform(this.posX + Brick.halfWidth, this.posY + Brick.halfHeight, 0.0f);
			this.controller.setPosition(this.posX + Brick.halfWidth, this.posY + Brick.halfHeight);
			this.elapsed += GameScreen.frameDelta;
			// After 1.5 seconds the parts drop once and the controller is re-enabled each frame
			// until the spawn phase ends.
			if (this.elapsed > 1.5f) {
				if (this.partsIntact) {
					for (Part part : this.getParts()) {
						part.fall();
					}
					this.partsIntact = false;
				}
				this.setupPhysics();
			}
			this.getParts()[0].drawFalling(spriteBatch);
			this.getParts()[1].drawFalling(spriteBatch);
			this.getParts()[2].drawFalling(spriteBatch);
			this.getParts()[3].drawFalling(spriteBatch);
			this.getParts()[5].drawFalling(spriteBatch);
			this.getParts()[6].drawFalling(spriteBatch);
			this.getParts()[7].drawFalling(spriteBatch);
			this.getParts()[8].drawFalling(spriteBatch);
			// The center part is drawn last, with the color read from the mirrored end of the
			// frames array, so it contrasts with the outer ring.
			spriteBatch.setPackedColor(this.frames[this.frames.length - Brick.lastFrame]);
			this.getParts()[4].drawFalling(spriteBatch);
		} else {
			this.getParts()[0].draw(spriteBatch);
			this.getParts()[1].draw(spriteBatch);
			this.getParts()[2].draw(spriteBatch);
			this.getParts()[3].draw(spriteBatch);
			this.getParts()[5].draw(spriteBatch);
			this.getParts()[6].draw(spriteBatch);
			this.getParts()[7].draw(spriteBatch);
			this.getParts()[8].draw(spriteBatch);
			spriteBatch.setPackedColor(this.frames[this.frames.length - Brick.lastFrame]);
			this.getParts()[4].draw(spriteBatch);
			// One small shadow square per remaining health point, placed on the parts listed in
			// pipSlots.
			for (int i = 0; i < this.health; ++i) {
				Part part = this.parts[Brick.pipSlot(i)];
				spriteBatch.draw(Assets.shadow, part.x + Brick.inset, part.y + Brick.halfInset, Brick.inset, Brick.inset);
			}
			// After spawn, a random part falls at random intervals of up to 5 seconds.
			if (GameScreen.totalTime > this.nextEventTime) {
				this.scheduleNextEvent();
				this.parts[MainGame.random.nextInt(this.parts.length)].fall();
			}
			// The flash lasts the 0.25 seconds set in takeDamage; when it ends, the tint and
			// frames switch to the palette for the lowered health.
			if (this.flashing) {
				this.flashTimer -= GameScreen.frameDelta;
				if (this.flashTimer <= 0.0f) {
					this.updateFrames();
					this.frames = EffectPalette.getFrames(this.health);
					this.flashing = false;
				}
				return;
			}
		}
	}

	/**
	 * Hits during the first second after spawn are ignored. Damage is applied before the bounce.
	 * The ball's last step is treated as a segment from its position back along its velocity and
	 * tested against the left, right, top and bottom edges in that order, and only the first edge
	 * it crosses is used. For example, a ball moving right into the left edge gets a negative
	 * velocity.x and is placed on x = posX.
	 */
	public final boolean collide(Ball ball) {
		if (this.elapsed < 1.0f) {
			return false;
		}
		Collision.hit = true;
		Collision.hitRow = this.row;
		this.takeDamage(ball.velocity, ball.power);
		if (Intersector.intersectSegments(this.posX, this.posY, this.posX, this.posY + Brick.height, ball.posX, ball.posY, ball.posX - ball.velocity.x, ball.posY - ball.velocity.y, null)) {
			ball.velocity.x = -Math.abs(ball.velocity.x);
			ball.deflect(180.0f, 15.0f);
			ball.posX = this.posX;
		} else if (Intersector.intersectSegments(this.posX + Brick.width, this.posY, this.posX + Brick.width, this.posY + Brick.height, ball.posX, ball.posY, ball.posX - ball.velocity.x, ball.posY - ball.velocity.y, null)) {
			ball.velocity.x = Math.abs(ball.velocity.x);
			ball.deflect(0.0f, 15.0f);
			ball.posX = this.posX + Brick.width;
		} else if (Intersector.intersectSegments(this.posX, this.posY + Brick.height, this.posX + Brick.width, this.posY + Brick.height, ball.posX, ball.posY, ball.posX - ball.velocity.x, ball.posY - ball.velocity.y, null)) {
			ball.velocity.y = Math.abs(ball.velocity.y);
			ball.deflect(90.0f, 15.0f);
			ball.posY = this.posY + Brick.height;
		} else if (Intersector.intersectSegments(this.posX, this.posY, this.posX + Brick.width, this.posY, ball.posX, ball.posY, ball.posX - ball.velocity.x, ball.posY - ball.velocity.y, null)) {
			ball.velocity.y = -Math.abs(ball.velocity.y);
			ball.deflect(270.0f, 15.0f);
			ball.posY = this.posY;
		}
		// push the ball out of the brick along its velocity
		while (this.getBounds().contains(ball.posX, ball.posY)) {
			ball.posX += ball.velocity.x * GameScreen.frameDelta * 0.1f;
			ball.posY += ball.velocity.y * GameScreen.frameDelta * 0.1f;
		}
		// True means the brick was destroyed by this hit.
		return this.health <= 0;
	}

	public final boolean overlaps(Rectangle rectangle) {
		Brick.bounds.setPosition(this.posX, this.posY);
		return rectangle.overlaps(Brick.bounds);
	}

	/**
	 * The sound is chosen by the health before the damage is subtracted. A surviving brick flashes
	 * for 0.25 seconds and shakes its parts. A destroyed brick turns off its physics, emits sparks
	 * and fragments, shakes the screen, and adds its remaining health to the score, which at that
	 * point is zero or below.
	 */
	public final boolean takeDamage(Vector2 impact, int damage) {
		HitEffects.flash(this);
		Score.add(damage);
		SoundManager.play(this.health);
		this.health -= damage;
		if (this.health > 0) {
			this.flashTimer = 0.25f;
			this.flashing = true;
			for (Part part : this.parts) {
				part.shake();
			}
			return false;
		}
		this.body.setActive(false);
		this.controller.setEnabled(false);
		Spark.emit(Persistence.sparks, this, this.frames, impact);
		Fragment.spawn(this, fragments, impact);
		Shaker.shake(90.0f);
		Score.add(this.health);
		return true;
	}

	public float getSegmentWidth() {
		return Brick.segmentWidth;
	}

	/**
	 * The brick is removed by identity, not by equals, then returned to the pool.
	 */
	public final void release(Array<Brick> array) {
		array.removeValue(this, true);
		pool.free(this);
		this.disablePhysics();
	}

	/**
	 * Row 0 sits at HudLayout.startY and each row is one brick height lower; for example, row 2
	 * gives startY - 2 * height. Top and bottom part rows are placed before the middle row.
	 */
	protected final void init(float posX, int row, int health) {
		this.posY = HudLayout.startY - Brick.height * row;
		this.posX = posX;
		this.row = row;
		if (health <= 0) {
			health = 1;
		}
		this.health = health;
		this.frames = EffectPalette.getFrames(this.health);
		this.resetMotion();
		this.elapsed = 0.0f;
		this.body.setTransform(this.posX + Brick.halfWidth, this.posY + Brick.halfHeight, 0.0f);
		this.body.setActive(true);
		this.updateFrames();
		this.scheduleNextEvent();
		Brick.lastFrame = (int) this.frameTime;
		int column = 0;
		while (column < 3) {
			this.positionPart(column, 0);
			this.positionPart(column, 2);
			++column;
		}
		this.positionPart(0, 1);
		this.positionPart(1, 1);
		this.positionPart(2, 1);
		this.partsIntact = true;
		// Placing a brick below one brick height under zero triggers a restart through GameScreen.
		if (this.posY < -Brick.height) {
			GameScreen.restartIfPlaying();
		}
	}

	/**
	 * Starting values for the oscillation in draw.
	 */
	public final void resetMotion() {
		this.frameSpeed = 0.4f;
		this.frameTime = 25.0f;
	}

	protected Part[] getParts() {
		return this.parts;
	}

	/**
	 * Returns a uniformly random height within the brick's vertical extent.
	 */
	public final float randomY() {
		return this.posY + MainGame.random.nextFloat() * Brick.height;
	}

	public final float randomX() {
		return this.posX + MainGame.random.nextFloat() * Brick.width;
	}

	public final Rectangle getBounds() {
		Brick.bounds.setPosition(this.posX, this.posY);
		return Brick.bounds;
	}

}
