/*
 * Checks Brick collision, damage and layout, plus Ball.deflect. Balls are placed just inside a
 * brick moving inward. Every brick except the first-second check is aged past the window in which
 * a new brick ignores hits.
 */
package game.brick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import game.Ball;
import game.graphics.Persistence;
import jeu.screen.GameScreen;
import jeu.screen.hud.Score;
import support.TestGame;

class BrickTest {
    @BeforeAll
    static void start() {
        TestGame.start();
        GameScreen.frameDelta = 1 / 60f;
    }

    private static Brick brick(int health) {
        Brick brick = Brick.create(4f, 5, health);
        // Bricks ignore collisions during their first second, so 4 s of age makes them hittable.
        brick.elapsed = 4f;
        return brick;
    }

    /** Sends a ball from just inside the brick at (dx, dy) off its corner, moving by (vx, vy). */
    private static Ball hit(Brick brick, float dx, float dy, float vx, float vy) {
        Ball ball = new Ball();
        ball.posX = brick.posX + dx;
        ball.posY = brick.posY + dy;
        ball.velocity.set(vx, vy);
        brick.collide(ball);
        // Every collision must leave the ball's centre outside the bounds, whichever side it
        // entered.
        assertFalse(brick.getBounds().contains(ball.posX, ball.posY), "the ball is pushed out");
        return ball;
    }

    @Test
    void theBallIsSentBackOutOfTheSideItCameIn() {
        Brick brick = brick(7);
        Ball left = hit(brick, 0.05f, Brick.halfHeight, 10f, 0f);
        assertTrue(left.velocity.x < 0f);
        Ball right = hit(brick, Brick.width - 0.05f, Brick.halfHeight, -10f, 0f);
        assertTrue(right.velocity.x > 0f);
        Ball top = hit(brick, Brick.halfWidth, Brick.height - 0.05f, 0f, -10f);
        assertTrue(top.velocity.y > 0f);
        Ball bottom = hit(brick, Brick.halfWidth, 0.05f, 0f, 10f);
        assertTrue(bottom.velocity.y < 0f);
        // Four hits on a health-7 brick leave 3, one point per hit. The shared collision record
        // names row 5.
        assertEquals(3, brick.health);
        assertTrue(Collision.hit);
        assertEquals(5, Collision.hitRow);
    }

    @Test
    void aBrickIsLaidOutByItsRowWithAtLeastOneHealthAndIsNotHitDuringItsFirstSecond() {
        Brick brick = Brick.create(4f, 3, 0);
        // Rows are stacked down from HudLayout.startY, one brick height each, so row 3 sits three
        // heights below it. A requested health of 0 is raised to 1.
        assertEquals(jeu.layout.HudLayout.startY - Brick.height * 3, brick.posY);
        assertEquals(1, brick.health);
        Ball ball = new Ball();
        ball.posX = brick.posX + 0.05f;
        ball.posY = brick.posY + Brick.halfHeight;
        ball.velocity.set(10f, 0f);
        // A new brick ignores the ball: no hit, no damage, and the velocity is untouched.
        assertFalse(brick.collide(ball));
        assertEquals(1, brick.health);
        assertEquals(10f, ball.velocity.x);
    }

    @Test
    void damageScoresAndAKillGivesBackWhatWentPastZero() {
        Persistence.init();
        Score.value = 0;
        // A non-lethal hit returns false, scores 1 and emits no sparks.
        assertFalse(brick(5).takeDamage(new com.badlogic.gdx.math.Vector2(0f, 1f), 1));
        assertEquals(1, Score.value);
        assertEquals(0, Persistence.sparks.size);

        Score.value = 0;
        // A killing hit of 3 on a health-1 brick returns true, still scores 1, and emits 12 sparks
        // and 9 fragments.
        assertTrue(brick(1).takeDamage(new com.badlogic.gdx.math.Vector2(0f, 1f), 3));
        assertEquals(1, Score.value);
        assertEquals(12, Persistence.sparks.size);
        assertEquals(9, Brick.fragments.size);
    }

    @Test
    void deflectTurnsByAtMostTheSpreadTheShortWayKeepingTheSpeed() {
        Ball ball = new Ball();
        ball.velocity.set(10f, 0f);
        // From 0° toward 90°, the turn is capped at the 15° spread, and the speed stays 10.
        ball.deflect(90f, 15f);
        assertEquals(15f, ball.velocity.angleDeg(), 1e-3f);
        assertEquals(10f, ball.velocity.len(), 1e-4f);
        // From 15° toward 20°, the gap of 5° is within the spread, so the ball lands exactly on
        // 20°.
        ball.deflect(20f, 15f);
        assertEquals(20f, ball.velocity.angleDeg(), 1e-3f);
        ball.velocity.setAngleDeg(350f);
        ball.deflect(10f, 15f);
        // From 350° toward 10°, the short way crosses 0°: 350 + 15 wraps to 5°.
        assertEquals(5f, ball.velocity.angleDeg(), 1e-3f);
    }
}
