/*
 * Static flags for the last brick struck; GameScreen.clearFlags sets hit back to false.
 */
package game.brick;

/**
 * Set by the last brick the ball hit.
 */
public final class Collision {
	public static boolean hit;
	public static int hitRow;
}
