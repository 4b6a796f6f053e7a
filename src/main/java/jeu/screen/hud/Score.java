/*
 * A single static total for the current game; GameScreen sets it to 0 when a game begins.
 */
package jeu.screen.hud;

/**
 * The score of the game being played.
 */
public final class Score {
	public static int value;

	public static void add(int points) {
		value += points;
	}
}
