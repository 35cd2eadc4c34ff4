/*
 * Keeps one game running for all the tests and gives them a small input and inspection API. game()
 * starts the game on a daemon thread, waits until assets are loaded and the system is filled, then
 * swaps in a recording font. All interaction goes through call, which queues work onto the render
 * thread and blocks for its result. Press, release, type and key turn interface coordinates and
 * characters into InputProcessor events. drawnText, message and reset build on these helpers, and
 * get and set reach private fields by reflection.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: one game started as DesktopLauncher starts it, shared by the whole suite (and
 * started again after a test quits it). Input goes through the InputProcessor that SimInterface
 * registers, on the render thread. Positions are interface coordinates: (0, 0) is the centre of
 * the 1024x720 window and y points up.
 */
final class RunningGame {
    /**
     * Set only after loading completes, so callers never get a game that is still loading.
     */
    static OrbitalMechanics _game;
    static Thread _thread;
    static TextLog _font;

    /** BitmapFont that keeps what the interface draws with it, "green:" marking green text. */
    static class TextLog extends BitmapFont {
        final List<String> _lines = new ArrayList<>();

        @Override
        public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
            _lines.add((getColor().equals(Color.GREEN) ? "green:" : "") + str);
            return super.draw(batch, str, x, y);
        }
    }

    /**
     * Synchronized so that two callers cannot start two games. The loop checks every 20 ms until
     * an asset store exists, asset loading is done and there is more than one body, and it gives
     * up after about 3000 checks (about 60 s) or if the thread dies.
     */
    static synchronized OrbitalMechanics game() throws Exception {
        if (_thread == null || !_thread.isAlive()) {
            OrbitalMechanics game = new OrbitalMechanics();
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setTitle("Orbital Mechanics");
            // The application constructor runs the game loop on this thread, so the thread lives
            // exactly as long as the game; as a daemon, it does not keep the JVM alive.
            _thread = new Thread(() -> new Lwjgl3Application(game, config));
            _thread.setDaemon(true);
            _thread.start();
            for (int i = 0; game._assetStore == null || game._assetLoad || game._simulation.N == 1; i++) {
                if (i > 3000 || !_thread.isAlive()) throw new IllegalStateException("the game did not load");
                Thread.sleep(20);
            }
            _game = game;
            // The font is made on the render thread, where the OpenGL context exists, and replaces
            // the interface's private font.
            _font = call(() -> {
                TextLog font = new TextLog();
                set(game._simulation._simInterface, "_font", font);
                return font;
            });
        }
        return _game;
    }

    static SimContainer sim() throws Exception {
        return game()._simulation;
    }

    /** Runs on the render thread, between two frames, and waits for the result. */
    static <T> T call(Callable<T> job) throws Exception {
        // postRunnable runs the task before a later frame. get waits up to 30 s, and an exception
        // thrown inside the job comes back wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(job);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    static void frames(int count) throws Exception {
        // Each empty call waits for one pass of the render loop's queued runnables, which is at
        // least one frame.
        for (int i = 0; i < count; i++) call(() -> null);
    }

    static void press(float x, float y) throws Exception {
        // Maps interface coordinates to window pixels, with the origin at the top left and y
        // pointing down: (-480, 328) becomes (32, 32). The cast truncates, so 63.5 becomes 63.
        call(() -> input().touchDown((int) x + 512, 360 - (int) y, 0, 0));
    }

    static void release(float x, float y) throws Exception {
        call(() -> input().touchUp((int) x + 512, 360 - (int) y, 0, 0));
    }

    static void click(float x, float y) throws Exception {
        press(x, y);
        release(x, y);
    }

    /** Holds a press for a number of frames. */
    static void hold(float x, float y, int count) throws Exception {
        press(x, y);
        frames(count);
        release(x, y);
    }

    static void type(String text) throws Exception {
        // Each character goes in its own call, so each one waits for a frame.
        for (char c : text.toCharArray()) call(() -> input().keyTyped(c));
    }

    static void key(int keycode) throws Exception {
        call(() -> input().keyDown(keycode));
    }

    static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** The banner's current text. */
    static String message() throws Exception {
        return get(sim()._simInterface.getInterfaceMessage(), "_text");
    }

    /** Text the interface drew in the next frame. */
    static List<String> drawnText() throws Exception {
        // Clears the log and then lets two frames pass, so at least one whole frame is drawn after
        // the clear; the copy is taken on the render thread.
        call(() -> { _font._lines.clear(); return null; });
        frames(2);
        return call(() -> new ArrayList<>(_font._lines));
    }

    /** The solar system again, accurate mode, normal speed, orbit view on the Sun, camera interface. */
    static void reset() throws Exception {
        SimContainer sim = sim();
        call(() -> {
            SimInterface ui = sim._simInterface;
            // Lifts any editor button a failed test left held, before switching to camera mode.
            ui.getInterfaceEditor().touchUp(0, 0, 0, 0);
            ui.setMode((byte) 0);
            sim.setApproximate(false);
            sim.setDeltaTime(1000);
            sim.resetBodies();
            sim._simRenderer.setCameraMode(1);
            sim._simRenderer.setCameraZoom(600);
            // Refills the editor fields from the bodies that were just reset, then empties the
            // banner.
            ui.initFields();
            ui.getInterfaceMessage().display("", 0);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        return (T) field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's exact class, not inherited
        // ones, and throws NoSuchFieldException for any other name.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
