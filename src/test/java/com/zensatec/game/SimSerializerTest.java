/*
 * Saves two bodies through SimSerializer and loads them back from the local save file, checking
 * that every field comes back, and that loading without a file gives null.
 */
package com.zensatec.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SimSerializerTest {

    /**
     * Runs before and after each test: it makes sure the game is running, so Gdx.files is usable,
     * and removes any save file.
     */
    @Before
    @After
    public void noSave() throws Exception {
        RunningGame.game();
        Gdx.files.local("sim_record.txt").delete();
    }

    @Test
    public void saveThenLoadGivesBackEveryField() {
        // Every field gets a distinct value that is not zero, so two swapped fields would show up
        // as a failure.
        SimBody body = new SimBody(1.5, -2.25, 3e-4, -4e-4, 0.815, 0.9f, 0.02f, 177, "t_venus", "Venus", new Color(0.25f, 0.5f, 0.75f, 1));
        body.setRotation(12.5f);
        body.setRing(true);
        // The plain body has no ring, which shows the ring flag is saved per body.
        SimBody plain = SimBodyTest.body(7, 8, 9);
        new SimSerializer().saveBodies(new SimBody[] {body, plain});
        SimBody[] loaded = new SimSerializer().loadBodies();
        assertEquals(2, loaded.length);
        SimBody copy = loaded[0];
        assertArrayEquals(new double[] {1.5, -2.25, 3e-4, -4e-4, 0.815}, new double[] {copy.getRx(), copy.getRy(), copy.getVx(), copy.getVy(), copy.getMass()}, 0);
        assertArrayEquals(new float[] {0.9f, 12.5f, 0.02f, 177}, new float[] {copy.getDiameter(), copy.getRotation(), copy.getRotationSpeed(), copy.getAxisTilt()}, 0);
        assertEquals("t_venus", copy.getTexture());
        assertEquals("Venus", copy.getName());
        assertEquals(new Color(0.25f, 0.5f, 0.75f, 1), copy.getTrailColour());
        assertTrue(copy.getRing());
        assertFalse(loaded[1].getRing());
        assertEquals(9, loaded[1].getMass(), 0);
    }

    @Test
    public void loadWithoutASaveGivesNull() {
        // The save file was deleted beforehand, so nothing can be loaded.
        assertNull(new SimSerializer().loadBodies());
    }
}
