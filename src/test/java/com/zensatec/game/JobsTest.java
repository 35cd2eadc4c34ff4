/*
 * Drives the running game through each user job by feeding it clicks, held presses, keystrokes and
 * scroll events through the RunningGame helpers, then reading state from the simulation, renderer
 * and interface, partly through reflection on private fields. Before every test, knownState
 * fetches the shared game, starting a new one if an earlier test quit it, and resets it to the
 * solar system in orbit view on the Sun. Reads that could overlap a simulation step go through
 * call, so they run on the render thread between two frames. Positions are interface coordinates,
 * with (0, 0) at the window centre and y pointing up.
 */
package com.zensatec.game;

import static com.zensatec.game.RunningGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** One test a job of ../shared/JOBS.md, each through the running game as a user gives input. */
public class JobsTest {
    /**
     * Refreshed before every test, because job01 and job22 end the game thread and a new game
     * instance takes over.
     */
    SimContainer _sim;
    SimRenderer _renderer;
    SimInterface _ui;

    /**
     * sim() comes first so that a game exists before reset posts its work to that game's render
     * thread.
     */
    @Before
    public void knownState() throws Exception {
        _sim = sim();
        reset();
        _renderer = _sim._simRenderer;
        _ui = _sim._simInterface;
    }

    /**
     * Reads on the render thread so the lookup sees the array between steps; index 0 is the Sun
     * and index 3 is Earth in the reset system.
     */
    SimBody body(int index) throws Exception {
        return call(() -> _sim.getBodies()[index]);
    }

    /**
     * Reads the private field by reflection from the test thread, without waiting for a frame.
     */
    float zoom() throws Exception {
        return get(_renderer, "_cameraZoom");
    }

    /**
     * Sets the focus index directly rather than stepping to it with the focus buttons.
     */
    void focus(int index) throws Exception {
        call(() -> _renderer._cameraFocus = index);
    }

    /**
     * Fails right away unless the editor opened; in job11 and job14, a focus on the Sun (index 0)
     * leaves the mode at 0 instead.
     */
    void openEditorOn(int index) throws Exception {
        focus(index);
        click(128, -328);
        assertEquals(1, _ui.getMode());
    }

    /**
     * Field 0 holds the body's name, as job11 and job16 show.
     */
    String editorField(int index) throws Exception {
        return call(() -> _ui.getInterfaceEditor()._fields.get(index).getText());
    }

    String menuButtonTexture(int index) throws Exception {
        SimInterfaceMenu menu = get(_ui, "_interfaceMenu");
        return menu._buttons.get(index).getTexture();
    }

    /**
     * Quits the shared game and checks that a fresh start gives a 1024x720 window, 21 bodies and
     * the title screen. The bodies already move while the title shows, and a click starts the
     * fade, which is over within 110 frames.
     */
    @Test
    public void job01Start() throws Exception {
        // Runs the exit on the render thread, so it happens between frames.
        call(() -> { Gdx.app.exit(); return null; });
        _thread.join(20000);
        // The old thread has ended at this point, so sim() starts and waits for a new game.
        _sim = sim();
        _ui = _sim._simInterface;
        assertEquals(1024, Gdx.graphics.getWidth());
        assertEquals(720, Gdx.graphics.getHeight());
        assertEquals(21, _sim.N);
        assertEquals("The Sun", body(0).getName());
        assertTrue(drawnText().contains("Click To Begin"));
        double x = call(() -> _sim.getBodies()[3].getRx());
        frames(2);
        // A delta of 0 makes any change in Earth's x position pass.
        assertNotEquals(x, call(() -> _sim.getBodies()[3].getRx()), 0);
        assertFalse(get(_ui, "_titleFade"));
        click(0, 0);
        assertTrue(get(_ui, "_titleFade"));
        frames(110);
        assertFalse(get(_ui, "_title"));
    }

    /**
     * Besides the motion and the trail, expects the Sun's label to be drawn in green (TextLog
     * marks green text with "green:") and Mercury's label to be drawn plain.
     */
    @Test
    public void job02WatchTheSimulation() throws Exception {
        SimBody mercury = body(1);
        double y = mercury.getRy();
        frames(32);
        assertFalse(_sim.getApproximate());
        assertNotEquals(y, call(mercury::getRy), 0);
        assertTrue(call(() -> mercury.getTrail().size) >= 2);
        List<String> text = drawnText();
        assertTrue(text.contains("green:The Sun"));
        assertTrue(text.contains("Mercury"));
        // Calls a load, a render and a model update directly on the render thread; this part
        // passes as long as none of them throws.
        call(() -> {
            _renderer.loadAssets(game()._assetStore, _sim.getBodies(), 1);
            _renderer.render(game()._assetStore, _sim.getBodies(), 1);
            _renderer.updateModels();
            return null;
        });
    }

    /**
     * With Earth focused, the info panel shows each figure with one decimal and its unit, for
     * example "1.0 AU From Sun".
     */
    @Test
    public void job03InfoPanel() throws Exception {
        focus(3);
        List<String> text = drawnText();
        assertTrue(text.contains("Earth"));
        assertTrue(text.contains("12742.0 KM Diameter"));
        assertTrue(text.contains("5972.0 YG Mass"));
        assertTrue(text.contains("23.0 Degree Tilt"));
        assertTrue(text.contains("24.0 Hour Days"));
        assertTrue(text.contains("1.0 AU From Sun"));
    }

    /**
     * Works the orbit view that reset leaves on: holding (-96, 328) zooms out and the zoom stays
     * put once released, (-32, 328) zooms in, and (96, 328) and (32, 328) step the focus up and
     * down. Each scroll step adds 10, so 3 steps add 30, and a drag of 20 pixels to the right sets
     * a rotation rate of -0.1 until the touch is lifted.
     */
    @Test
    public void job04OrbitViewCamera() throws Exception {
        float start = zoom();
        hold(-96, 328, 5);
        float out = zoom();
        assertTrue(out > start);
        frames(3);
        assertEquals(out, zoom(), 0);
        hold(-32, 328, 5);
        assertTrue(zoom() < out);
        click(96, 328);
        assertEquals(1, _renderer._cameraFocus);
        click(32, 328);
        assertEquals(0, _renderer._cameraFocus);
        float before = zoom();
        call(() -> input().scrolled(0, 3));
        assertEquals(before + 30, zoom(), 0.01);
        // Touch down and drag go in one call, so no frame runs between them.
        call(() -> {
            input().touchDown(500, 300, 0, 0);
            return input().touchDragged(520, 300, 0);
        });
        assertTrue(_renderer.getCameraRotating());
        assertEquals(-0.1f, _renderer.getCameraRotationRate(), 1e-6);
        call(() -> input().touchUp(520, 300, 0, 0));
        assertFalse(_renderer.getCameraRotating());
    }

    /**
     * Clicking the view button leaves the orbit view set by reset and enters focus view (mode 0).
     * The top row then maps, from left to right, to pan down and pan up, to angle down and angle
     * up, to zoom out and zoom in, and to previous and next focus, so a focus on Earth (3) moves
     * to 2 and back to 3. One scroll step here adds only 0.25.
     */
    @Test
    public void job05FocusViewCamera() throws Exception {
        focus(3);
        click(-128, -328);
        assertEquals(0, _renderer.getCameraMode());
        hold(-224, 328, 3);
        float pan = get(_renderer, "_cameraPan");
        assertTrue(pan < 0);
        hold(-160, 328, 3);
        assertTrue((float) get(_renderer, "_cameraPan") > pan);
        float angle = _renderer._cameraAngle;
        hold(-96, 328, 3);
        assertTrue(_renderer._cameraAngle < angle);
        float left = _renderer._cameraAngle;
        hold(-32, 328, 3);
        assertTrue(_renderer._cameraAngle > left);
        hold(32, 328, 3);
        float out = zoom();
        assertTrue(out > 1.3f);
        hold(96, 328, 2);
        assertTrue(zoom() < out);
        click(160, 328);
        assertEquals(2, _renderer._cameraFocus);
        click(224, 328);
        assertEquals(3, _renderer._cameraFocus);
        float before = zoom();
        call(() -> input().scrolled(0, 1));
        assertEquals(before + 0.25f, zoom(), 1e-4);
    }

    /**
     * Lower button 1 shows "s_buttonViewO" in mode 0 and "s_buttonViewF" in mode 1. Going back to
     * mode 1 sets the zoom to 600, the same value reset uses.
     */
    @Test
    public void job06ViewSwitch() throws Exception {
        SimInterfaceButton view = _ui._buttonsLower.get(1);
        click(-128, -328);
        assertEquals(0, _renderer.getCameraMode());
        assertEquals("s_buttonViewO", view.getTexture());
        click(-128, -328);
        assertEquals(1, _renderer.getCameraMode());
        assertEquals("s_buttonViewF", view.getTexture());
        assertEquals(600, zoom(), 0);
    }

    @Test
    public void job07SimulationSpeed() throws Exception {
        // Each row holds the x of a speed button, the expected _deltaTime and the expected model
        // rotation rate; for example, x = 64 gives 7000 and 7.
        float[][] speeds = {{-64, 10, 0.1f}, {0, 1000, 1}, {64, 7000, 7}};
        for (float[] speed : speeds) {
            click(speed[0], -328);
            assertEquals((int) speed[1], (int) get(_sim, "_deltaTime"));
            assertEquals(speed[2], _renderer.getModelRotationRate(), 0);
        }
    }

    /**
     * Expects adaptive lighting at the start. The second click brings it back, because reset does
     * not touch the lighting, and the next test needs the same starting state.
     */
    @Test
    public void job08LightingSwitch() throws Exception {
        click(-480, -328);
        assertFalse(_renderer.getEnvironmentLightAdaptive());
        assertEquals("Realistic Lighting", message());
        assertEquals(500000f, ((PointLight) get(_renderer, "_environmentLight")).intensity, 0);
        click(-480, -328);
        assertTrue(_renderer.getEnvironmentLightAdaptive());
        assertEquals("Adaptive Lighting", message());
    }

    /**
     * Lower button 9 switches the sound; the second click turns it back on for the tests that
     * follow.
     */
    @Test
    public void job09SoundSwitch() throws Exception {
        SimInterfaceButton sound = _ui._buttonsLower.get(9);
        click(480, -328);
        assertFalse(_ui.getInterfaceAudio().getSoundMode());
        assertEquals("s_buttonSoundOff", sound.getTexture());
        click(480, -328);
        assertTrue(_ui.getInterfaceAudio().getSoundMode());
        assertEquals("s_buttonSoundOn", sound.getTexture());
    }

    /**
     * Basic mode shows the Sun's size relative to Earth and refuses to open the editor. The
     * finally block switches back to advanced mode even when an assertion fails, because reset
     * does not restore this mode.
     */
    @Test
    public void job10BasicAdvancedSwitch() throws Exception {
        SimInterfaceButton advanced = _ui._buttonsLower.get(10);
        click(480, 328);
        try {
            assertFalse(_ui.is_advanced());
            assertEquals("Switched To Basic Mode", message());
            assertEquals("s_buttonBasic", advanced.getTexture());
            assertTrue(drawnText().contains("109.0 X Earth Size"));
            focus(3);
            click(128, -328);
            assertEquals("Can't Edit In Basic Mode!", message());
            assertEquals(0, _ui.getMode());
        } finally {
            click(480, 328);
        }
        assertTrue(_ui.is_advanced());
        assertEquals("Switched To Advanced Mode", message());
        assertEquals("s_buttonAdvanced", advanced.getTexture());
    }

    /**
     * reset focuses the Sun, so the first click on the edit button is refused with a message.
     */
    @Test
    public void job11OpenTheEditor() throws Exception {
        click(128, -328);
        assertEquals("Non-Editable", message());
        assertEquals(0, _ui.getMode());
        openEditorOn(3);
        assertEquals("Earth", editorField(0));
    }

    /**
     * A delta time of 0 stops the simulation, so only the buttons change Earth.
     */
    @Test
    public void job12EditWithButtons() throws Exception {
        _sim.setDeltaTime(0);
        openEditorOn(3);
        SimBody earth = body(3);
        // Each row holds the x of the button (284 is minus, 348 is plus), the y of the property's
        // row, and the expected change; rows i and i+1 work on property i / 2 in the order
        // diameter, tilt, rotation speed and mass.
        float[][] steps = {{284, 248, -0.05f}, {348, 248, 0.05f}, {284, 180, -0.5f}, {348, 180, 0.5f},
            {284, 112, -0.01f}, {348, 112, 0.01f}, {284, -36, -0.05f}, {348, -36, 0.05f}};
        for (int i = 0; i < steps.length; i++) {
            float[] before = call(() -> new float[] {earth.getDiameter(), earth.getAxisTilt(), earth.getRotationSpeed(), (float) earth.getMass()});
            click(steps[i][0], steps[i][1]);
            float[] after = {earth.getDiameter(), earth.getAxisTilt(), earth.getRotationSpeed(), (float) earth.getMass()};
            // For example, i = 5 clicks plus on the rotation row (y 112), so before[2] must rise
            // by 0.01.
            assertEquals(before[i / 2] + steps[i][2], after[i / 2], 1e-4);
        }
        double vx = earth.getVx();
        click(284, -104);
        assertEquals(vx * 0.9, earth.getVx(), 1e-12);
        // This click follows the 0.9 step, so 0.99 of the original speed means plus multiplies by
        // 1.1 (0.9 × 1.1 = 0.99).
        click(348, -104);
        assertEquals(vx * 0.99, earth.getVx(), 1e-12);
        click(284, -172);
        assertTrue(earth.getRing());
        click(348, -172);
        assertEquals("t_mars", earth.getTexture());
        // The view click leaves mode 1 for mode 0, yet after the trail colour click the test
        // expects mode 1 again.
        click(-128, -328);
        click(444, -172);
        assertNotEquals(Color.CYAN, earth.getTrailColour());
        assertEquals(1, _renderer.getCameraMode());
        // Enters 2 in the orbit distance field and presses put-in-orbit. Earth then sits at (0,
        // 1000), 500 units per AU, with the circular speed for the Sun's mass.
        click(448, -240);
        type("2");
        key(Input.Keys.ENTER);
        click(316, -240);
        assertEquals("Earth Put In Orbit At 2.0 AU", message());
        assertEquals(0, earth.getRx(), 0);
        assertEquals(1000, earth.getRy(), 0);
        assertEquals(_sim.calculateOrbitalSpeed(body(0), earth, body(0).getMass()), earth.getVx(), 0);
        float size = earth.getDiameter();
        // A 27-frame hold on diameter plus gives three 0.05 steps, so a held button repeats its
        // step.
        hold(348, 248, 27);
        assertEquals(size + 0.15f, earth.getDiameter(), 1e-4);
    }

    /**
     * Clicking the name field clears it, typing renames the body at once, and Delete removes the
     * last character before Enter. The diameter field takes 2.5 on Enter and then loses focus.
     */
    @Test
    public void job13EditWithFields() throws Exception {
        openEditorOn(3);
        click(380, 32);
        assertEquals("", editorField(0));
        type("Gaia");
        assertEquals("Gaia", body(3).getName());
        key(Input.Keys.DEL);
        key(Input.Keys.ENTER);
        assertEquals("Gai", body(3).getName());
        click(448, 248);
        type("2.5");
        key(Input.Keys.ENTER);
        assertEquals(2.5f, body(3).getDiameter(), 0);
        assertFalse(_ui.getInterfaceEditor()._fields.get(1).getFocused());
    }

    /**
     * With the editor open, the view and speed buttons in the lower bar still work. The top bar
     * starts camera rotation at -0.05 and zoom at about 2.0, each only while it is pressed.
     */
    @Test
    public void job14EditorBars() throws Exception {
        openEditorOn(3);
        click(-128, -328);
        assertEquals(0, _renderer.getCameraMode());
        click(-128, -328);
        assertEquals(1, _renderer.getCameraMode());
        click(-64, -328);
        assertEquals(10, (int) get(_sim, "_deltaTime"));
        click(64, -328);
        assertEquals(7000, (int) get(_sim, "_deltaTime"));
        press(-160, 328);
        assertEquals(-0.05f, _renderer.getCameraRotationRate(), 0);
        assertTrue(_renderer.getCameraRotating());
        release(-160, 328);
        assertFalse(_renderer.getCameraRotating());
        press(-32, 328);
        assertEquals(2.0f, _renderer.getCameraZoomingRate(), 0.1);
        release(-32, 328);
        assertFalse(_renderer.getCameraZooming());
        // Next focus moves from Earth to the Moon and loads it into the editor. Three
        // previous-focus clicks reach Mercury (1); a fourth stays on Mercury, because the Sun
        // cannot be edited.
        click(160, 328);
        assertEquals("Moon", editorField(0));
        click(96, 328);
        click(96, 328);
        click(96, 328);
        assertEquals(1, _renderer._cameraFocus);
        click(96, 328);
        assertEquals(1, _renderer._cameraFocus);
        assertEquals("The Sun is Non-Editable", message());
        // Inside the editor, the button that switches the lighting in job08 removes the focused
        // body instead and closes the editor, leaving 20 bodies.
        click(-480, -328);
        assertEquals("Mercury Removed!", message());
        assertEquals(20, _sim.N);
        assertEquals(0, _ui.getMode());
        focus(2);
        // A 15-frame hold on the edit button still opens the editor only once and removes nothing.
        hold(128, -328, 15);
        assertEquals(1, _ui.getMode());
        assertEquals(20, _sim.N);
        click(380, -308);
        assertEquals(0, _ui.getMode());
    }

    /**
     * The top-left button opens the menu (mode 2), and the menu item at y 244 closes it.
     */
    @Test
    public void job15MenuOpenClose() throws Exception {
        click(-480, 328);
        assertEquals(2, _ui.getMode());
        click(-380, 244);
        assertEquals(0, _ui.getMode());
    }

    /**
     * Creating a body appends it at index 21, at about 1 AU (Ry 500) with a negative x velocity,
     * then focuses it and opens the editor on it.
     */
    @Test
    public void job16CreateBody() throws Exception {
        click(-480, 328);
        click(-380, 166);
        assertEquals(22, _sim.N);
        SimBody created = body(21);
        assertEquals("New Planet", created.getName());
        assertEquals(500, created.getRy(), 1);
        assertTrue(created.getVx() < 0);
        assertEquals(21, _renderer._cameraFocus);
        assertEquals(1, _ui.getMode());
        assertEquals("New Planet", editorField(0));
    }

    /**
     * Deletes any old save first, so the file read is the one this click writes; 21 bodies split
     * into 21 parts on '#'.
     */
    @Test
    public void job17Save() throws Exception {
        Gdx.files.local("sim_record.txt").delete();
        click(-480, 328);
        click(-380, 98);
        try {
            assertEquals("System Saved!", message());
            assertEquals(21, Gdx.files.local("sim_record.txt").readString().split("#").length);
        } finally {
            Gdx.files.local("sim_record.txt").delete();
        }
    }

    /**
     * Loading without a save file shows a message and leaves the system alone. Save, clear and
     * load then bring back all 21 bodies, with Triton last.
     */
    @Test
    public void job18Load() throws Exception {
        Gdx.files.local("sim_record.txt").delete();
        click(-480, 328);
        click(-380, 30);
        assertEquals("Couldn't Find Save Data!", message());
        assertEquals(21, _sim.N);
        try {
            click(-380, 98);
            click(-380, -38);
            click(-380, 30);
            assertEquals("System Loaded!", message());
            assertEquals(21, _sim.N);
            assertEquals("Triton", body(20).getName());
        } finally {
            Gdx.files.local("sim_record.txt").delete();
        }
    }

    /**
     * Clearing keeps only the Sun, at rest at the origin.
     */
    @Test
    public void job19Clear() throws Exception {
        click(-480, 328);
        click(-380, -38);
        assertEquals("Removed All Bodies", message());
        assertEquals(1, _sim.N);
        SimBody sun = body(0);
        assertEquals("The Sun", sun.getName());
        double[] motion = call(() -> new double[] {sun.getRx(), sun.getRy(), sun.getVx(), sun.getVy()});
        assertArrayEquals(new double[] {0, 0, 0, 0}, motion, 1e-6);
    }

    /**
     * Resetting after a clear restores the system, with Mercury back at index 1.
     */
    @Test
    public void job20Reset() throws Exception {
        click(-480, 328);
        click(-380, -38);
        click(-380, -106);
        assertEquals("Restored All Bodies", message());
        assertEquals(21, _sim.N);
        assertEquals("Mercury", body(1).getName());
    }

    /**
     * Menu item 10 switches to approximate mode and back. Bodies keep moving, and two bodies
     * placed on the same point must not produce NaN in one step.
     */
    @Test
    public void job21SimulationMode() throws Exception {
        click(-480, 328);
        click(-380, -214);
        assertTrue(_sim.getApproximate());
        assertEquals("s_buttonSimFast", menuButtonTexture(10));
        double x = call(() -> _sim.getBodies()[3].getRx());
        frames(2);
        assertNotEquals(x, call(() -> _sim.getBodies()[3].getRx()), 0);
        call(() -> {
            SimBody[] bodies = _sim.getBodies();
            bodies[2].setRx(bodies[1].getRx());
            bodies[2].setRy(bodies[1].getRy());
            _sim.simulate(_sim.N);
            return null;
        });
        assertFalse(Double.isNaN(body(1).getRx() + body(2).getRx()));
        click(-380, -214);
        assertFalse(_sim.getApproximate());
        assertEquals("s_buttonSimAccurate", menuButtonTexture(10));
    }

    /**
     * A press alone on the quit item ends the game thread. The next test's sim() then starts a new
     * game.
     */
    @Test
    public void job22Quit() throws Exception {
        click(-480, 328);
        press(-380, -314);
        _thread.join(20000);
        assertFalse(_thread.isAlive());
    }
}
