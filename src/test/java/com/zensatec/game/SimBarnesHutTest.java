/*
 * Checks the quadtree pieces of the approximate mode: a square's bounds and its quadrants, and
 * that a tree built from a near body and a far cluster gives almost the exact direct sum of
 * forces, with no force at all for a body on its own.
 */
package com.zensatec.game;

import static com.zensatec.game.SimBodyTest.body;
import static org.junit.Assert.*;

import org.junit.Test;

public class SimBarnesHutTest {

    @Test
    public void squareHoldsItsEdgesAndSplitsIntoFourQuadrants() {
        // A square centred on (0, 0) with side 8 spans -4 to 4, and it includes its edges.
        SimBarnesHutSquare square = new SimBarnesHutSquare(0, 0, 8);
        assertTrue(square.contains(4, -4));
        assertFalse(square.contains(4.01, 0));
        assertFalse(square.contains(0, -4.01));
        SimBarnesHutSquare[] quadrants = {square.getNorthWest(), square.getNorthEast(), square.getSouthWest(), square.getSouthEast()};
        double[][] centres = {{-2, 2}, {2, 2}, {-2, -2}, {2, -2}};
        for (int i = 0; i < 4; i++) {
            assertEquals(4, quadrants[i].getLength(), 0);
            for (int j = 0; j < 4; j++) {
                // Points at 1.5 times each quadrant's centre, such as (-3, 3), must fall only in
                // their own quadrant.
                assertEquals(i == j, quadrants[i].contains(centres[j][0] * 1.5, centres[j][1] * 1.5));
            }
        }
    }

    @Test
    public void treeForceIsNearlyExactForFarBodiesAndNoBodyPullsOnItself() {
        SimBody a = body(100, 100, 1);
        SimBody[] others = {body(40000, 40000, 5), body(41000, 40500, 2), body(-40000, 30000, 3)};
        SimBarnesHutTree tree = new SimBarnesHutTree(new SimBarnesHutSquare(0, 0, 100000));
        tree.insertBody(a);
        for (SimBody other : others) tree.insertBody(other);
        tree.updateForces(a);
        SimBody exact = body(100, 100, 1);
        for (SimBody other : others) exact.addForce(other);
        // The tolerance is 0.1 percent of the exact force.
        assertEquals(exact._fx, a._fx, Math.abs(exact._fx) * 1e-3);
        assertEquals(exact._fy, a._fy, Math.abs(exact._fy) * 1e-3);

        SimBarnesHutTree alone = new SimBarnesHutTree(new SimBarnesHutSquare(0, 0, 100000));
        SimBody b = body(10, 10, 1);
        alone.insertBody(b);
        alone.updateForces(b);
        assertEquals(0, b._fx, 0);
        assertEquals(0, b._fy, 0);
    }
}
