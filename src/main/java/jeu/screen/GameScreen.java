/*
 * The constructor makes sure a bloom exists, frees any effects left from before, and starts a
 * game. Each frame, render shakes the camera and sets the speed, then runs update: aiming while
 * the ball waits, moving it and bouncing it off the sides and top while it flies, hitting at most
 * one brick, and ending the turn. After that it honours any requested restart and draws the floor,
 * bricks, ball, effects and score before the bloom pass. The playing and restarting fields let
 * other code ask for a restart that only takes effect while a game is showing.
 */
package jeu.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import assets.Assets;

import d.menu.MenuScreen;

import game.Ball;
import game.brick.Brick;
import game.brick.Collision;
import game.graphics.Persistence;

import jeu.core.MainGame;
import jeu.core.TouchInput;
import jeu.screen.hud.Score;
import jeu.screen.hud.Shaker;

/**
 * The game: rows of bricks come down from the top, one row a turn. A tap launches the ball from
 * the floor band toward it, and the turn ends when the ball is back in the band. A brick that
 * passes the bottom ends the game, which starts again.
 *
 * The statics are the frame's timing, shared by the menus and the effects.
 */
public final class GameScreen extends ScreenAdapter {
	/** the floor band, from which the ball is launched **/
	public static final class Band {
		public float left;
		public float right;
		public float top;
	}

	public static float frameDelta;
	public static float totalTime;
	public static int fps;
	public static float dtHalf;
	public static float dtDouble;
	public static float dtTimes4;
	public static float pulseSpeed;
	/** flips on every step **/
	public static boolean blinkPhase;
	/**
	 * left stays 0, and the static block makes the band the full width and the bottom tenth of the
	 * world.
	 */
	public static final Band backdrop = new Band();
	private static final int FIRST_ROWS = 4;
	/**
	 * This counts whole bricks across, and LEFT centres what is left over. For a world 10 wide
	 * with bricks 3 wide, there are 3 columns and they start at 0.5.
	 */
	private static final int COLUMNS = (int) (MainGame.worldWidth / Brick.width);
	private static final float LEFT = (MainGame.worldWidth - COLUMNS * Brick.width) / 2f;
	/**
	 * The ball crosses one world height per second.
	 */
	private static final float SPEED = MainGame.worldHeight;
	/** the least angle below level, in degrees, at which the ball leaves a side wall **/
	private static final float LEVEL_ANGLE = 10f;
	private static final float BALL_SIZE = Brick.height / 2f;
	/**
	 * The colour is packed once so each frame can set it without repacking.
	 */
	private static final float FLOOR_COLOR = Assets.packColor(0.15f, 0.15f, 0.35f, 1f);
	/** the game screen showing, or null **/
	private static GameScreen playing;
	private static boolean restarting;

	static {
		backdrop.right = MainGame.worldWidth;
		backdrop.top = MainGame.worldHeight / 10f;
	}

	private final Game game;
	final Array<Brick> bricks = new Array<>();
	/**
	 * The ball is taken from the pool here and handed back in hide.
	 */
	final Ball ball = Ball.POOL.obtain();
	private boolean launched;
	private int turn;

	public GameScreen(final Game game) {
		this.game = game;
		// One bloom serves every game; building one per game would leave the old frame buffers behind.
		if (MainGame.bloom == null) {
			MainGame.initBloom();
		}
		// Effects from the previous game are freed before the first rows appear.
		Persistence.init();
		begin();
	}

	/**
	 * The scales derived from frameDelta, and the frame rate.
	 */
	public static void updateScales() {
		// These must be recomputed after frameDelta changes. At 0.016 s, for example, pulseSpeed
		// is 0.24.
		dtHalf = frameDelta / 2f;
		dtDouble = frameDelta * 2f;
		dtTimes4 = frameDelta * 4f;
		pulseSpeed = frameDelta * 15f;
		fps = Gdx.graphics.getFramesPerSecond();
		blinkPhase = !blinkPhase;
	}

	public static void clearFlags() {
		// This also clears Collision.hit, which belongs to the brick code.
		restarting = false;
		Collision.hit = false;
	}

	/**
	 * Asks the game being played, if any, to start again at the end of this frame.
	 */
	public static void restartIfPlaying() {
		if (playing != null) {
			// A request made while no game is showing is dropped; otherwise render picks up the
			// flag after its update.
			restarting = true;
		}
	}

	/**
	 * A new game: score 0, the ball on the floor and the first rows of bricks.
	 */
	private void begin() {
		// Old bricks are recycled before the new rows are added.
		Brick.recycleAll(bricks);
		Score.value = 0;
		turn = 0;
		launched = false;
		ball.posX = MainGame.halfWidth;
		ball.posY = backdrop.top;
		// The bottom row (3) is filled first and row 0 at the top last.
		for (int row = FIRST_ROWS - 1; row >= 0; row--) {
			addRow(row);
		}
	}

	/**
	 * Half the columns get a brick, with more health to be had as the turns pass.
	 */
	private void addRow(final int row) {
		for (int column = 0; column < COLUMNS; column++) {
			if (MainGame.random.nextBoolean()) {
				// The top health grows every two turns and stops at 7. On turn 0, nextInt(1) gives
				// health 1; on turn 4 health is 1 to 3; from turn 12 on it is 1 to 7.
				final int health = 1 + MainGame.random.nextInt(Math.min(7, 1 + turn / 2));
				// x is the left edge of the column.
				bricks.add(Brick.create(LEFT + column * Brick.width, row, health));
			}
		}
	}

	/**
	 * Every brick is created again one row lower, and a new row comes in at the top.
	 */
	private void nextTurn() {
		turn++;
		// New bricks are built from the old ones' position, row and health before the old ones are
		// recycled.
		final Array<Brick> lowered = new Array<>();
		for (final Brick brick : bricks) {
			lowered.add(Brick.create(brick.posX, brick.row + 1, brick.health));
		}
		Brick.recycleAll(bricks);
		bricks.addAll(lowered);
		// After the shift, row 0 is free for the new top row.
		addRow(0);
	}

	private void update(final float delta) {
		if (!launched) {
			// Only a tap above the ball counts, so the aim always points upward and the direction
			// vector is never zero. That vector is then scaled to SPEED.
			if (Gdx.input.justTouched() && TouchInput.mouseY() > ball.posY) {
				ball.velocity.set(TouchInput.mouseX() - ball.posX, TouchInput.mouseY() - ball.posY).setLength(SPEED);
				launched = true;
			}
			// Until launched, the ball stays where it is.
			return;
		}
		ball.posX += ball.velocity.x * delta;
		ball.posY += ball.velocity.y * delta;
		// Each wall clamps the ball to the edge and sets the sign with abs rather than flipping
		// it. A ball that overshot is therefore always sent back inward, never outward.
		if (ball.posX < 0f) {
			ball.posX = 0f;
			ball.velocity.x = Math.abs(ball.velocity.x);
		} else if (ball.posX > MainGame.worldWidth) {
			ball.posX = MainGame.worldWidth;
			ball.velocity.x = -Math.abs(ball.velocity.x);
		}
		// A level path would cross from wall to wall for ever: off a side wall it is turned downward.
		if ((ball.posX == 0f || ball.posX == MainGame.worldWidth) && Math.abs(ball.velocity.y) < SPEED * MathUtils.sinDeg(LEVEL_ANGLE)) {
			// sin 10° is about 0.17, so the ball is turned when its vertical speed is under about
			// 17% of SPEED. At the left wall it goes to -10°, and at the right wall to 190°. The
			// equality tests hold because the ball was just clamped to the wall, and setAngleDeg
			// keeps the speed.
			ball.velocity.setAngleDeg(ball.velocity.x > 0f ? -LEVEL_ANGLE : 180f + LEVEL_ANGLE);
		}
		// The top bounces like the walls; there is no bounce at the bottom.
		if (ball.posY > MainGame.worldHeight) {
			ball.posY = MainGame.worldHeight;
			ball.velocity.y = -Math.abs(ball.velocity.y);
		}
		// Only the ball's centre point is tested, and the loop stops at the first brick containing
		// it, so at most one brick is hit per frame. When collide returns true, the brick is
		// released from the list.
		for (final Brick brick : bricks) {
			if (brick.getBounds().contains(ball.posX, ball.posY)) {
				if (brick.collide(ball)) {
					brick.release(bricks);
				}
				break;
			}
		}
		// The turn ends only while the ball is moving down. At launch it starts exactly at the
		// band top and moves up, so it does not end the turn at once.
		if (ball.posY < backdrop.top && ball.velocity.y < 0f) {
			ball.posY = backdrop.top;
			launched = false;
			nextTurn();
		}
	}

	/**
	 * Saves, logs the score and begins a new game.
	 */
	private void restart() {
		// Saving and logging happen before begin sets the score back to 0.
		MainGame.saveGame();
		MainGame.platform.logEventValue("score", Score.value);
		begin();
	}

	@Override
	public void show() {
		// Lets restartIfPlaying know a game is showing.
		playing = this;
	}

	@Override
	public void hide() {
		playing = null;
		// The ball goes back to the pool, so this screen must not be rendered again after hide.
		Brick.recycleAll(bricks);
		Ball.POOL.free(ball);
	}

	@Override
	public void render(final float delta) {
		// The camera is shaken before anything is drawn, and the speed is set before update uses
		// delta.
		Shaker.update(delta);
		MainGame.setSpeed(delta);
		update(delta);
		// A restart runs after this frame's update, so the new game is drawn in this same frame.
		if (restarting) {
			restart();
		}

		final SpriteBatch batch = MainGame.batch;
		batch.begin();
		batch.setPackedColor(FLOOR_COLOR);
		// The glow region is stretched over the whole floor band in the floor colour.
		batch.draw(Assets.glowRegion, backdrop.left, 0f, backdrop.right - backdrop.left, backdrop.top);
		for (final Brick brick : bricks) {
			brick.draw(batch);
		}
		// Set back to white so the ball is not tinted by the floor colour or by what the bricks
		// leave set.
		batch.setColor(Assets.whiteColor);
		// The ball's position is its centre.
		batch.draw(Assets.glowRegion, ball.posX - BALL_SIZE / 2f, ball.posY - BALL_SIZE / 2f, BALL_SIZE, BALL_SIZE);
		Persistence.draw(batch);
		// The score is drawn at the top left.
		MainGame.fontHuge.draw(batch, String.valueOf(Score.value), MainGame.unitX / 2f, MainGame.worldHeight - MainGame.smallUnit);
		MainGame.renderBloom();

		// Saves before going to the menu.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
			MainGame.saveGame();
			game.setScreen(new MenuScreen(game));
		}
	}
}
