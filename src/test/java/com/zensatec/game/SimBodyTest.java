/*
 * Checks SimBody's pairwise gravity, its step update, its merge into a centre of mass, and its
 * trail sampling, using small bodies whose numbers can be followed by hand.
 */
package com.zensatec.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

public class SimBodyTest {
    static final double G = 6.674e-11;

    /**
     * A body at rest with diameter 1, the "t_sun" texture and a white trail; the other tests share
     * it.
     */
    static SimBody body(double rx, double ry, double mass) {
        return new SimBody(rx, ry, 0, 0, mass, 1, 0, 0, "t_sun", "Body", Color.WHITE);
    }

    @Test
    public void addForcePullsTowardTheOtherBodyAndAddsUpUntilReset() {
        SimBody a = body(0, 0, 2), b = body(3, 4, 5);
        // The distance is 5 (a 3-4-5 triangle), so the force is G × 2 × 5 / 25, split into 3/5
        // along x and 4/5 along y.
        double f = G * 2 * 5 / 25;
        a.addForce(b);
        assertEquals(f * 0.6, a._fx, 1e-20);
        assertEquals(f * 0.8, a._fy, 1e-20);
        // Only the body that called addForce is changed.
        assertEquals(0, b._fx, 0);
        a.addForce(b);
        // Forces add up, so a second call gives 2 × 0.8.
        assertEquals(f * 1.6, a._fy, 1e-20);
        a.resetForce();
        assertEquals(0, a._fx, 0);
        assertEquals(0, a._fy, 0);
    }

    @Test
    public void updateFollowsTheWorkedExample() {
        // A force of 10 on mass 2 with a step of 1 gives vx 2.5 and rx 5. Because the force is not
        // reset between calls, a second step gives 7.5 and 15.
        SimBody a = body(0, 0, 2);
        a._fx = 10;
        a.update(1);
        assertEquals(2.5, a._vx, 1e-12);
        assertEquals(5.0, a._rx, 1e-12);
        a.update(1);
        assertEquals(7.5, a._vx, 1e-12);
        assertEquals(15.0, a._rx, 1e-12);
        assertEquals(0, a._ry, 0);
    }

    @Test
    public void addGivesTheCentreOfMass() {
        // Mass-weighted position: x = (0×1 + 4×3)/4 = 3 and y = (2×1 + 6×3)/4 = 5; the masses add
        // to 4.
        SimBody sum = SimBody.add(body(0, 2, 1), body(4, 6, 3));
        assertEquals(3, sum._rx, 1e-12);
        assertEquals(5, sum._ry, 1e-12);
        assertEquals(4, sum.getMass(), 0);
    }

    @Test
    public void trailTakesAPointEvery15UpdatesAndKeeps60() {
        // At speed 1, rx goes up by 1 per update. The first point appears at update 15 (tx 15);
        // after 900 more updates, the oldest points have been dropped down to 60, the first now at
        // 30.
        SimBody a = body(0, 0, 1);
        a._vx = 1;
        for (int i = 0; i < 14; i++) a.update(1);
        assertEquals(0, a.getTrail().size);
        a.update(1);
        assertEquals(1, a.getTrail().size);
        assertEquals(15, a.getTrail().get(0).getTx(), 0);
        for (int i = 0; i < 15 * 60; i++) a.update(1);
        assertEquals(60, a.getTrail().size);
        assertEquals(30, a.getTrail().get(0).getTx(), 0);
    }
}
