/*
 * Opens the editor on Earth in the running game, with time stopped, and enters values through the
 * mouse and keyboard. The tests check each numeric field's accepted range and message, the
 * response to non-numbers and to an empty field, Backspace on the name field, and button and field
 * hit tests at their edges.
 */
package com.zensatec.game;

import static com.zensatec.game.RunningGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** The editor's fields on Earth in the running game: each numeric field's range, mistakes, Backspace. */
public class SimInterfaceEditorTest {
    SimBody _earth;

    /**
     * Time stops so that only the editor changes Earth; the edit button opens on Earth, which is
     * index 3.
     */
    @Before
    public void editEarth() throws Exception {
        reset();
        SimContainer sim = sim();
        sim.setDeltaTime(0);
        call(() -> sim._simRenderer._cameraFocus = 3);
        click(128, -328);
        _earth = sim.getBodies()[3];
    }

    /**
     * Clicks the field at x 448 on the row at y, types the text and confirms it with Enter.
     */
    void enter(float y, String text) throws Exception {
        click(448, y);
        type(text);
        key(Input.Keys.ENTER);
    }

    @Test
    public void numericFieldsTakeOnlyValuesInTheirRange() throws Exception {
        SimInterfaceEditor editor = sim()._simInterface.getInterfaceEditor();
        // Each row holds the field's y, an accepted entry, a rejected entry, the value expected
        // after both, the rejection message and a getter. For rotation, the accepted 8 is read
        // back as 3.
        Object[][] fields = {
            {248f, "50", "50.1", 50f, "Must Be Between 0.15 and 50!", (Callable<Float>) _earth::getDiameter},
            {180f, "180", "-1", 180f, "Must Be Between 0 and 180!", (Callable<Float>) _earth::getAxisTilt},
            {112f, "8", "2401", 3f, "Must Be Between 10 and 2400!", (Callable<Float>) _earth::getRotationSpeed},
            {-36f, "300000", "0.001", 300000f, "Must Be Between 0.01 and 300000!", (Callable<Float>) () -> (float) _earth.getMass()},
            {-240f, "30", "31", 30f, "Must Be Between 0.15 and 30!", (Callable<Float>) () -> get(editor, "_orbitDistance")}};
        for (Object[] field : fields) {
            Callable<Float> value = (Callable<Float>) field[5];
            enter((float) field[0], (String) field[1]);
            assertEquals((float) field[3], value.call(), 1e-4);
            enter((float) field[0], (String) field[2]);
            assertEquals(field[4], message());
            assertEquals((float) field[3], value.call(), 1e-4);
        }
        // Non-numeric text is rejected, and the mass keeps the 300000 set above.
        enter(-36, "heavy");
        assertEquals("Must Be A Number!", message());
        assertEquals(300000, _earth.getMass(), 0);
    }

    @Test
    public void enterOnAnEmptiedDiameterFieldSaysMustBeANumber() throws Exception {
        // The diameter keeps 1, its value after reset.
        enter(248, "");
        assertEquals("Must Be A Number!", message());
        assertEquals(1, _earth.getDiameter(), 0);
    }

    @Test
    public void backspaceTakesTheLastCharacterAndLeavesAnEmptyFieldEmpty() throws Exception {
        // The name field at (380, 32) empties on click, each Delete renames the body at once, and
        // extra Deletes on an empty field leave it empty.
        click(380, 32);
        type("Io");
        key(Input.Keys.DEL);
        assertEquals("I", _earth.getName());
        key(Input.Keys.DEL);
        key(Input.Keys.DEL);
        assertEquals("", sim()._simInterface.getInterfaceEditor()._fields.get(0).getText());
    }

    @Test
    public void buttonsAndFieldsAreHitInsideTheirEdgesOnly() {
        // Both widgets span 64 by 32 from (0, 0). Points on any of the four edges miss, while
        // points just inside the corners hit.
        SimInterfaceButton button = new SimInterfaceButton(0, 0, 64, 32, "s_buttonRing", 12);
        SimInterfaceField field = new SimInterfaceField(0, 0, 64, 32, "s_text", "", 2);
        float[][] misses = {{0, 16}, {64, 16}, {32, 0}, {32, 32}};
        for (float[] miss : misses) {
            assertFalse(button.isPressed(miss[0], miss[1]));
            assertFalse(field.isPressed(miss[0], miss[1]));
        }
        assertTrue(button.isPressed(63.5f, 31.5f));
        assertTrue(field.isPressed(0.5f, 0.5f));
    }
}
