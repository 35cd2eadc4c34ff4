/*
 * Runs the game's own simulate on small sets of bodies, swapped in on the render thread, to
 * compare the accurate and approximate modes, and checks the orbital speed formula. After each
 * test, reset puts back the solar system, normal speed and accurate mode.
 */
package com.zensatec.game;

import static com.zensatec.game.RunningGame.*;
import static com.zensatec.game.SimBodyTest.body;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class SimContainerTest {

    @After
    public void solarSystem() throws Exception {
        reset();
    }

    /** Runs steps of the game's simulate on these bodies in place of its own, on the render thread. */
    static void simulate(SimBody[] bodies, boolean approximate, int steps) throws Exception {
        SimContainer sim = sim();
        call(() -> {
            SimBody[] game = sim._bodies;
            sim._bodies = bodies;
            sim.setApproximate(approximate);
            for (int i = 0; i < steps; i++) sim.simulate(bodies.length);
            sim._bodies = game;
            return null;
        });
    }

    @Test
    public void orbitalSpeedIsTheCircularSpeedWithTheSignFlipped() throws Exception {
        // sqrt(6.674e-11 × 3.3e5 / 500) ≈ 2.0988e-4, returned with a negative sign.
        assertEquals(-2.0988e-4, sim().calculateOrbitalSpeed(body(0, 0, 1), body(0, 500, 1), 3.3e5), 1e-8);
    }

    @Test
    public void simulateMovesBodiesInBothModesButFastModeSkipsThoseOutsideTheSquare() throws Exception {
        for (boolean approximate : new boolean[] {false, true}) {
            // The third body, at x = 60000, lies outside the tree's square, so only approximate
            // mode leaves it unmoved.
            SimBody[] bodies = {body(0, 0, 3.3e5), body(0, 500, 1), body(60000, 0, 1)};
            simulate(bodies, approximate, 1);
            assertTrue(bodies[0].getRy() > 0);
            assertTrue(bodies[1].getRy() < 500);
            assertEquals(approximate, bodies[2].getRx() == 60000);
        }
    }

    @Test
    public void fastModeMovesBodiesOnlyAfterAllForcesAreSummed() throws Exception {
        SimContainer sim = sim();
        double[] moon = new double[2];
        sim.setDeltaTime(7000);
        // The first pass stores the satellite's position after five accurate steps at delta time
        // 7000, and the approximate pass must end within 1e-6 of it.
        for (boolean approximate : new boolean[] {false, true}) {
            SimBody planet = body(0, 500, 1), satellite = body(0, 502, 0.0123);
            SimBody[] bodies = {body(0, 0, 3.3e5), planet, satellite};
            planet._vx = sim.calculateOrbitalSpeed(bodies[0], planet, 3.3e5);
            satellite._vx = planet._vx + sim.calculateOrbitalSpeed(planet, satellite, 1);
            simulate(bodies, approximate, 5);
            double[] moved = {satellite.getRx(), satellite.getRy()};
            if (approximate) assertArrayEquals(moon, moved, 1e-6);
            moon = moved;
        }
    }
}
