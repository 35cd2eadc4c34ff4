package com.zensatec.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

/**
 * Owns the body array and its count N; every method that replaces _bodies sets N to the new
 * length, and index 0 is treated as the parent star when orbital speeds are derived.
 */
public class SimContainer {
    private final float AU = 500;
    public int N = 1;
    /**
     * Sized from N, which is 1 here, so the array holds exactly one slot for the star that
     * initializeSimulation fills.
     */
    public SimBody[] _bodies = new SimBody[N];
    private int _deltaTime = 1000;

    /**
     * In approximate mode only bodies inside this square take part; a body outside it is neither
     * inserted into the tree nor moved.
     */
    SimBarnesHutSquare _square = new SimBarnesHutSquare(0, 0, 100000);
    SimRenderer _simRenderer;
    SimInterface _simInterface;
    private boolean _approximate;

    public SimContainer() {
        // _simInterface is still null at this point, so the renderer only gets its interface
        // through setInterface once the interface exists.
        _simRenderer = new SimRenderer(this, _simInterface);
        _simInterface = new SimInterface(this, _simRenderer);
        _simRenderer.setInterface(_simInterface);
        initializeSimulation(N);
        _approximate = false;
    }


    /**
     * Derive the orbital speed for a planet from the mass of it's parent
     * @param _bodyA Parent body
     * @param _bodyB Child body
     * @param _solarMass Mass of the parent body
     * @return Orbital velocity of object
     */
    public double calculateOrbitalSpeed(SimBody _bodyA, SimBody _bodyB, double _solarMass) {
        /*
         * V = Sqrt( ( G * M1 ) / r )
         * M1 = Mass of parent body (solar mass)
         * r = Distance between the two bodies
         * G = Gravitational Constant
         */
        double G = 6.674e-11;     // Gravitational Constant
        // A distance of 0 makes the division below give infinity, so a child must not sit on its
        // parent.
        double _distance = _bodyB.getDistance(_bodyA); // Distance of children in orbit
        // Orbital speed is the square root of the gravitational constant, multiplied by the mass of the star divided by the distance to the sun
        double _velocity = Math.sqrt(G * _solarMass / _distance);
        // The sign is flipped so that bodies placed on positive y with this x velocity all circle
        // the same way. Example: parent mass 3.3e5 at distance 500 gives sqrt(6.674e-11 * 3.3e5 /
        // 500), about 2.099e-4, returned as -2.099e-4.
        return (-1 * _velocity);
    }


    /**
     * Only slot 0 is written; the array has length 1 when the constructor calls this.
     */
    public void initializeSimulation(int N) {
        double _solarMass = 3.3e5;
        _bodies[0] = new SimBody(0, 0, 0, 0, _solarMass,  109, 0,     0,    "t_sun",      "The Sun",              Color.WHITE);
    }

    /**
     * Advance the simulation one step, either with a Barnes-Hut approximation or
     * by summing the forces over every pairing of bodies in an N^2 loop.
     */
    public void simulate(int N) {
        if (_approximate) {
            // The tree is rebuilt every step because the bodies moved since the last one.
            SimBarnesHutTree _tree = new SimBarnesHutTree(_square);

            // Create and populate tree
            int i = 0;
            for(; i < N; i += 1 ) {
                if (_bodies[i].in(_square)) {
                    _tree.insertBody(_bodies[i]);
                }
            }

            // Determine forces acting on bodies
            for(i = 0; i < N; i += 1) {
                // Every body's force is cleared, but only bodies inside the square get new forces
                // and an update; the others keep their position and velocity this step.
                _bodies[i].resetForce();
                if (_bodies[i].in(_square)) {
                    _tree.updateForces(_bodies[i]);
                }
            }
            // Bodies move only after all forces are summed, as in the accurate branch.
            for(i = 0; i < N; i += 1) {
                if (_bodies[i].in(_square)) {
                    _bodies[i].update(_deltaTime);
                }
            }
        } else {
            // Add the forces between every pair of bodies one by one
            int i = 0, j = 0;
            // All forces are summed before any body moves, so every force uses positions from the
            // same step; moving a body inside this loop would mix old and new positions.
            for (i = 0; i < N; i++) {
                _bodies[i].resetForce(); // Add all forces together on the object and then apply motion to it (so resetting vector of totalled body forces
                for (j = 0; j < N; j++) {
                    // A body exerts no force on itself; including it would divide by a zero
                    // distance.
                    if (i != j) {
                        _bodies[i].addForce(_bodies[j]);
                    }
                }
            }
            for (i = 0; i < N; i++) {
                _bodies[i].update(_deltaTime); // Apply motion to the object with the added forces of all the bodies
            }
        }

    }

    /**
     * Load 'n' render models
     */
    public void loadAssets(AssetManager _assetStore) {
        _simRenderer.loadAssets(_assetStore, _bodies, N);
        _simInterface.loadAssets(_assetStore);
    }

    /**
     * Perform one calculation Loop of the simulation and therefore Render the Models (The order here is important!)
     */
    public void render(AssetManager _assetStore) {
        // The step runs before drawing so the frame shows the new positions, and the planet names
        // use the model instances the renderer has just produced.
        simulate(N);
        _simRenderer.render(_assetStore, _bodies, N);
        if (_simRenderer.getCameraMode() == 1) {
            _simInterface.renderPlanetNames(_simRenderer.getCamera(), _bodies, _simRenderer.getModelInstances());
        }
        if (_simInterface.getMode() == 0) {
            _simInterface.renderPlanetInfo();
        }
        _simInterface.render();
    }

    /**
     * Grows the array by one and appends a body 500 from the origin on y. Needs at least one
     * existing body, since slot 0 becomes the new body's parent. The camera then follows the new
     * body and the interface switches to mode 1.
     */
    public void addBody() {
        // Resize array and add an extra body in the new space
        SimBody[] _newBodies = new SimBody[_bodies.length + 1];
        // Copy the existing bodies into the new array
        for(int i = 0; i < _newBodies.length - 1; i ++) {
            _newBodies[i] = _bodies[i];
        }
        // Append a new body at the end of the array
        _newBodies[_newBodies.length - 1] = new SimBody(0, AU, 0, 0, 1, 1, 1,     0, "t_ceres", "New Planet",    Color.WHITE);
        // Slot 0 was copied from the old array, so the speed is taken around the existing star; if
        // the old array was empty, slot 0 is the new body itself.
        _newBodies[_newBodies.length - 1]._vx = calculateOrbitalSpeed(_newBodies[0], _newBodies[_newBodies.length - 1], _newBodies[0].getMass());
        _bodies = _newBodies;
        // Update the amount of models to be rendered
        N = _bodies.length;
        // Called only after _bodies and N are both replaced so the renderer sees the new count.
        _simRenderer.updateModels();
        // Set up the camera and interface ready for editing
        _simRenderer._cameraFocus = N - 1;
        _simInterface.setMode((byte) 1);
        _simInterface.getInterfaceEditor().initFields();
    }

    /**
     * An id outside the array removes nothing but still rebuilds it. Removing id 0 shifts the next
     * body into slot 0, which later methods then treat as the parent.
     */
    public void removeBody(int _bodyID) {
        ArrayList<SimBody> _newBodies = new ArrayList<SimBody>();
        for(int i = 0; i < _bodies.length; i++) {
            // Append all but the bodies at the position that wants to be deleted
            if (i != _bodyID) {
                _newBodies.add(_bodies[i]);
            }
        }
        // Cast back to a bodies array
        _bodies = _newBodies.toArray(new SimBody[_newBodies.size()]);
        // Update needed entries
        N = _bodies.length;
        _simRenderer.updateModels();
        // The camera goes back to slot 0 because the focused index may no longer exist.
        _simRenderer._cameraFocus = 0;
    }

    /**
     * Keeps only slot 0, moved to the origin and stopped; with an empty array this throws
     * ArrayIndexOutOfBoundsException.
     */
    public void clearBodies() {
        _bodies[0].setRx(0);
        _bodies[0].setRy(0);
        _bodies[0].setVx(0);
        _bodies[0].setVy(0);
        _bodies[0].resetForce();
        ArrayList<SimBody> _newBodies = new ArrayList<SimBody>();
        // Append the sun as we still want a star
        _newBodies.add(_bodies[0]);
        // Cast back to a bodies array
        _bodies = _newBodies.toArray(new SimBody[_newBodies.size()]);
        // Update needed entries
        N = _bodies.length;
        _simRenderer.updateModels();
        _simRenderer._cameraFocus = 0;
    }

    public void resetBodies() {
        // Must run first so _bodies[0] is the star, at the origin and at rest, before speeds are
        // derived from it.
        clearBodies();
        ArrayList<SimBody> _newBodies = new ArrayList<SimBody>();
        // Append the sun as we still want a star
        _newBodies.add(_bodies[0]);

        SimBody _mercury = new SimBody(0, 0, 0, 0, 1,        1,     0, 0, "t_sun", "The Sun", Color.WHITE);
        _mercury.setName("Mercury");
        _mercury.setTexture("t_mercury");
        _mercury.setDiameter(0.3f);
        _mercury.setMass(5.5e-2f);
        _mercury.setAxisTilt(2);
        _mercury.setRotationSpeed(0.01f);
        _mercury.setTrailColour(Color.DARK_GRAY);
        // The position must be set before calculateOrbitalSpeed, which measures distance from the
        // current positions.
        _mercury.setRy(230);
        // Set angular velocity around the sun
        _mercury.setVx(calculateOrbitalSpeed(_bodies[0], _mercury, _bodies[0].getMass()));
        // 3% above the circular speed: at distance 230 that is about 3.095e-4 times 1.03, about
        // 3.187e-4 before the sign.
        _mercury.mulVx(1.03); // Multiply by some scale factor to make the planet move a little faster
        _newBodies.add(_mercury);

        SimBody _venus = new SimBody(0, 0, 0, 0, 1,        1,     0, 0, "t_sun", "The Sun", Color.WHITE);
        _venus.setName("Venus");
        _venus.setTexture("t_venus");
        _venus.setDiameter(0.9f);
        _venus.setMass(0.815f);
        _venus.setAxisTilt(177);
        _venus.setRotationSpeed(0.02f);
        _venus.setTrailColour(Color.YELLOW);
        _venus.setRy(360);
        _venus.setVx(calculateOrbitalSpeed(_bodies[0], _venus, _bodies[0].getMass()));
        _newBodies.add(_venus);

        SimBody _earth = new SimBody(0, 0, 0, 0, 1,       1,      0, 0, "t_sun", "The Sun", Color.WHITE);
        _earth.setName("Earth");
        _earth.setTexture("t_earth");
        _earth.setDiameter(1);
        _earth.setMass(1);
        _earth.setAxisTilt(23);
        _earth.setRotationSpeed(1.0f);
        _earth.setTrailColour(Color.CYAN);
        _earth.setRy(AU);
        _earth.setVx(calculateOrbitalSpeed(_bodies[0], _earth, _bodies[0].getMass()));
        _newBodies.add(_earth);

        SimBody _moon = new SimBody(0, 0, 0, 0, 1,       1,       0, 0, "t_sun", "The Sun", Color.WHITE);
        _moon.setName("Moon");
        _moon.setTexture("t_moon");
        _moon.setDiameter(0.273f);
        _moon.setMass(0.012f);
        _moon.setAxisTilt(6);
        _moon.setRotationSpeed(0.03f);
        _moon.setTrailColour(Color.CYAN);
        // Earth must already be placed, since the moon's extra speed is measured from Earth's
        // position.
        _moon.setRy(502);
        _moon.setVx(calculateOrbitalSpeed(_bodies[0], _moon, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _moon.addVx(calculateOrbitalSpeed(_earth, _moon, _earth.getMass()));
        _newBodies.add(_moon);

        SimBody _mars = new SimBody(0, 0, 0, 0, 1,        1,     0, 0, "t_sun", "The Sun", Color.WHITE);
        _mars.setName("Mars");
        _mars.setTexture("t_mars");
        _mars.setDiameter(0.533f);
        _mars.setMass(1.07e-1f);
        _mars.setAxisTilt(25.19f);
        _mars.setRotationSpeed(1.025f);
        _mars.setTrailColour(Color.RED);
        _mars.setRy(830);
        _mars.setVx(calculateOrbitalSpeed(_bodies[0], _mars, _bodies[0].getMass()));
        _newBodies.add(_mars);

        SimBody _phobos = new SimBody(0, 0, 0, 0, 1,       1,      0, 0, "t_sun", "The Sun", Color.WHITE);
        _phobos.setName("Phobos");
        _phobos.setTexture("t_phobos");
        _phobos.setDiameter(0.03f);
        _phobos.setMass(3.e-4f);
        _phobos.setAxisTilt(15);
        _phobos.setRotationSpeed(0.13f);
        _phobos.setTrailColour(Color.GREEN);
        // 0.4 above Mars, so its extra speed is taken at a distance of 0.4.
        _phobos.setRy(830.4);
        _phobos.setVx(calculateOrbitalSpeed(_bodies[0], _phobos, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _phobos.addVx(calculateOrbitalSpeed(_mars, _phobos, _mars.getMass()));
        _newBodies.add(_phobos);

        SimBody _deimos = new SimBody(0, 0, 0, 0, 1,       1,       0, 0, "t_sun", "The Sun", Color.WHITE);
        _deimos.setName("Deimos");
        _deimos.setTexture("t_deimos");
        _deimos.setDiameter(0.02f);
        _deimos.setMass(1.e-4f);
        _deimos.setAxisTilt(9);
        _deimos.setRotationSpeed(0.141f);
        _deimos.setTrailColour(Color.PINK);
        _deimos.setRy(831);
        _deimos.setVx(calculateOrbitalSpeed(_bodies[0], _deimos, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _deimos.addVx(calculateOrbitalSpeed(_mars, _deimos, _mars.getMass()));
        _newBodies.add(_deimos);

        SimBody _ceres = new SimBody(0, 0, 0, 0, 1,       1,       0, 0, "t_sun", "The Sun", Color.WHITE);
        _ceres.setName("Ceres");
        _ceres.setTexture("t_ceres");
        _ceres.setDiameter(0.08f);
        _ceres.setMass(1.0e-3f);
        _ceres.setAxisTilt(3);
        _ceres.setRotationSpeed(2.3f);
        _ceres.setTrailColour(Color.WHITE);
        _ceres.setRy(1485);
        _ceres.setVx(calculateOrbitalSpeed(_bodies[0], _ceres, _bodies[0].getMass()));
        _newBodies.add(_ceres);

        SimBody _jupiter = new SimBody(0, 0, 0, 0, 1,     1,         0, 0, "t_sun", "The Sun", Color.WHITE);
        _jupiter.setName("Jupiter");
        _jupiter.setTexture("t_jupiter");
        _jupiter.setDiameter(11.2f);
        _jupiter.setMass(3.178e2f);
        _jupiter.setAxisTilt(3.13f);
        _jupiter.setRotationSpeed(2.4f);
        _jupiter.setTrailColour(Color.MAROON);
        // Jupiter is placed before its moons because their extra speeds are measured from its
        // position and mass.
        _jupiter.setRy(2725.0);
        _jupiter.setVx(calculateOrbitalSpeed(_bodies[0], _jupiter, _bodies[0].getMass()));
        _newBodies.add(_jupiter);

        SimBody _io = new SimBody(0, 0, 0, 0, 1,     1,             0, 0, "t_sun", "The Sun", Color.WHITE);
        _io.setName("Io");
        _io.setTexture("t_io");
        _io.setDiameter(0.286f);
        _io.setMass(1.5e-2f);
        _io.setAxisTilt(.05f);
        _io.setRotationSpeed(.10f);
        _io.setTrailColour(Color.OLIVE);
        _io.setRy(2740.0);
        _io.setVx(calculateOrbitalSpeed(_bodies[0], _io, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _io.addVx(calculateOrbitalSpeed(_jupiter, _io, _jupiter.getMass()));
        _newBodies.add(_io);

        SimBody _europa = new SimBody(0, 0, 0, 0, 1,     1,          0, 0, "t_sun", "The Sun", Color.WHITE);
        _europa.setName("Europa");
        _europa.setTexture("t_europa");
        _europa.setDiameter(.245f);
        _europa.setMass(0.8e-2f);
        _europa.setAxisTilt(0.04f);
        _europa.setRotationSpeed(.13f);
        _europa.setTrailColour(Color.CYAN);
        _europa.setRy(2744.0);
        _europa.setVx(calculateOrbitalSpeed(_bodies[0], _europa, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _europa.addVx(calculateOrbitalSpeed(_jupiter, _europa, _jupiter.getMass()));
        _newBodies.add(_europa);

        SimBody _ganymede = new SimBody(0, 0, 0, 0, 1,     1,        0, 0, "t_sun", "The Sun", Color.WHITE);
        _ganymede.setName("Ganymede");
        _ganymede.setTexture("t_ganymede");
        _ganymede.setDiameter(.413f);
        _ganymede.setMass(2.5e-2f);
        _ganymede.setAxisTilt(2.2f);
        _ganymede.setRotationSpeed(.11f);
        _ganymede.setTrailColour(Color.GRAY);
        _ganymede.setRy(2750.0);
        _ganymede.setVx(calculateOrbitalSpeed(_bodies[0], _ganymede, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _ganymede.addVx(calculateOrbitalSpeed(_jupiter, _ganymede, _jupiter.getMass()));
        _newBodies.add(_ganymede);

        SimBody _callisto = new SimBody(0, 0, 0, 0, 1,      1,     0, 0, "t_sun", "The Sun", Color.WHITE);
        _callisto.setName("Callisto");
        _callisto.setTexture("t_callisto");
        _callisto.setDiameter(0.378f);
        _callisto.setMass(1.8e-2f);
        _callisto.setAxisTilt(2);
        _callisto.setRotationSpeed(0.14f);
        _callisto.setTrailColour(Color.PURPLE);
        _callisto.setRy(2756);
        _callisto.setVx(calculateOrbitalSpeed(_bodies[0], _callisto, _bodies[0].getMass()));
        _callisto.addVx(calculateOrbitalSpeed(_jupiter, _callisto, _jupiter.getMass()));
        _newBodies.add(_callisto);

        SimBody _saturn = new SimBody(0, 0, 0, 0, 1,    1,   0, 0, "t_sun", "The Sun", Color.WHITE);
        _saturn.setName("Saturn");
        _saturn.setTexture("t_saturn");
        _saturn.setDiameter(9.44f);
        _saturn.setMass(95.15f);
        _saturn.setAxisTilt(26.7300f);
        _saturn.setRotationSpeed(2.2f);
        _saturn.setTrailColour(Color.GRAY);
        _saturn.setRing(true);
        _saturn.setRy(5000);
        _saturn.setVx(calculateOrbitalSpeed(_bodies[0], _saturn, _bodies[0].getMass()));
        _newBodies.add(_saturn);

        SimBody _titan = new SimBody(0, 0, 0, 0, 1,       1,        0, 0, "t_sun", "The Sun", Color.WHITE);
        _titan.setName("Titan");
        _titan.setTexture("t_titan");
        _titan.setDiameter(.404f);
        _titan.setMass(2.25e-2f);
        _titan.setAxisTilt(0);
        _titan.setRotationSpeed(.1f);
        _titan.setTrailColour(Color.ORANGE);
        _titan.setRy(5020);
        _titan.setVx(calculateOrbitalSpeed(_bodies[0], _titan, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _titan.addVx(calculateOrbitalSpeed(_saturn, _titan, _saturn.getMass()));
        _newBodies.add(_titan);

        SimBody _uranus = new SimBody(0, 0, 0, 0, 1,    1,   0, 0, "t_sun", "The Sun", Color.WHITE);
        _uranus.setName("Uranus");
        _uranus.setTexture("t_uranus");
        _uranus.setDiameter(4.0f);
        _uranus.setMass(14.53f);
        _uranus.setAxisTilt(97.7f);
        _uranus.setRotationSpeed(1.7f);
        _uranus.setTrailColour(Color.TEAL);
        _uranus.setRy(10000);
        _uranus.setVx(calculateOrbitalSpeed(_bodies[0], _uranus, _bodies[0].getMass()));
        _newBodies.add(_uranus);

        SimBody _titania = new SimBody(0, 0, 0, 0, 1,       1,        0, 0, "t_sun", "The Sun", Color.WHITE);
        _titania.setName("Titania");
        _titania.setTexture("t_titania");
        _titania.setDiameter(.124f);
        _titania.setMass(5.1e-3f);
        _titania.setAxisTilt(93);
        _titania.setRotationSpeed(.120f);
        _titania.setTrailColour(Color.WHITE);
        _titania.setRy(10007);
        _titania.setVx(calculateOrbitalSpeed(_bodies[0], _titania, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _titania.addVx(calculateOrbitalSpeed(_uranus, _titania, _uranus.getMass()));
        _newBodies.add(_titania);

        SimBody _oberon = new SimBody(0, 0, 0, 0, 1,       1,       0, 0, "t_sun", "The Sun", Color.WHITE);
        _oberon.setName("Oberon");
        _oberon.setTexture("t_oberon");
        _oberon.setDiameter(0.119f);
        _oberon.setMass(6.1e-3f);
        _oberon.setAxisTilt(85);
        _oberon.setRotationSpeed(0.09f);
        _oberon.setTrailColour(Color.LIGHT_GRAY);
        _oberon.setRy(10017);
        _oberon.setVx(calculateOrbitalSpeed(_bodies[0], _oberon, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _oberon.addVx(calculateOrbitalSpeed(_uranus, _oberon, _uranus.getMass()));
        _newBodies.add(_oberon);

        SimBody _neptune = new SimBody(0, 0, 0, 0, 1,   1,   0, 0, "t_sun", "The Sun", Color.WHITE);
        _neptune.setName("Neptune");
        _neptune.setTexture("t_neptune");
        _neptune.setDiameter(3.88f);
        _neptune.setMass(17.14f);
        _neptune.setAxisTilt(28.32f);
        _neptune.setRotationSpeed(1.8f);
        _neptune.setTrailColour(Color.BLUE);
        _neptune.setRy(14900);
        _neptune.setVx(calculateOrbitalSpeed(_bodies[0], _neptune, _bodies[0].getMass()));
        _newBodies.add(_neptune);

        SimBody _triton = new SimBody(0, 0, 0, 0, 1,      1,         0, 0, "t_sun", "The Sun", Color.WHITE);
        _triton.setName("Triton");
        _triton.setTexture("t_triton");
        _triton.setDiameter(.212f);
        _triton.setMass(3.0e-2f);
        _triton.setAxisTilt(156);
        _triton.setRotationSpeed(.23f);
        _triton.setTrailColour(Color.DARK_GRAY);
        // Triton sits 7 below Neptune rather than above, so with the same signed extra speed it
        // circles Neptune in the opposite sense to moons placed above their planet.
        _triton.setRy(14893);
        _triton.setVx(calculateOrbitalSpeed(_bodies[0], _triton, _bodies[0].getMass()));
        // Set orbital velocity around it's planet
        _triton.addVx(calculateOrbitalSpeed(_neptune, _triton, _neptune.getMass()));
        _newBodies.add(_triton);

        // Cast back to a bodies array
        _bodies = _newBodies.toArray(new SimBody[_newBodies.size()]);
        // Update needed entries
        N = _bodies.length;
        _simRenderer.updateModels();
        _simRenderer._cameraFocus = 0;
    }

    public void saveBodies() {
        SimSerializer _saver = new SimSerializer();
        _saver.saveBodies(_bodies);
        _simInterface.getInterfaceMessage().display("System Saved!", 180);
        _simInterface.getInterfaceAudio().playSound("sound_bleep");

    }

    /**
     * A null result keeps the current bodies untouched and only reports the missing save.
     */
    public void loadBodies() {
        SimSerializer _loader = new SimSerializer();
        SimBody[] _newBodies = _loader.loadBodies();
        if (_newBodies != null) {
            _bodies = _newBodies;
            // Update needed entries
            N = _bodies.length;
            _simRenderer.updateModels();
            _simRenderer._cameraFocus = 0;
            _simInterface.getInterfaceMessage().display("System Loaded!", 180);
            _simInterface.getInterfaceAudio().playSound("sound_bleep");
        } else {
            _simInterface.getInterfaceMessage().display("Couldn't Find Save Data!", 180);
            _simInterface.getInterfaceAudio().playSound("sound_error");
        }

    }

    /**
     * Returns the live array: changes to its elements change the simulation, and any add, remove,
     * clear, reset or load replaces it, so a held reference goes stale.
     */
    public SimBody[] getBodies() {
        return _bodies;
    }

    public boolean getApproximate() {
        return _approximate;
    }

    /**
     * Read at the start of each simulate call, so the switch takes effect on the next step.
     */
    public void setApproximate(boolean _approximate) {
        this._approximate = _approximate;
    }

    /**
     * Passed unchanged to every body's update on each step.
     */
    public void setDeltaTime(int _deltaTime) {
        this._deltaTime = _deltaTime;
    }
}
