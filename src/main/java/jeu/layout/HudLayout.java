/*
 * A single constant for laying out the brick rows.
 */
package jeu.layout;

import game.brick.Brick;

import jeu.core.MainGame;

/**
 * The y of the bricks' row 0, two and a half brick heights under the top, below the score.
 */
public final class HudLayout {
	/**
	 * Computed once when the class loads, so the world height must be set before HudLayout is
	 * first used.
	 */
	public static final float startY = MainGame.worldHeight - Brick.height * 2.5f;
}
