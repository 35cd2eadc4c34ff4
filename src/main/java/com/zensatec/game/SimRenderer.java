/*
 * Draws the simulated bodies with libGDX as textured spheres, plus a skybox, optional rings and
 * orbit trails, from a camera that follows one chosen body. The constructor builds the lighting,
 * camera and batches, and loadAssets must run once the asset manager has loaded the models and
 * textures, before any render call. Each render frame moves the camera for the current mode,
 * clears the screen, then draws the skybox, the trails (top-down mode only) and the bodies. It may
 * finally move and rescale the point light. Body positions (_rx, _ry) map to world x and z on the
 * y = 0 plane, and model instance i is always drawn for body i.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class SimRenderer {

    // Attributes themselves
    public Environment _environment;
    /**
     * Single point light placed on body 0 when adaptive lighting is on; its intensity is then
     * recomputed every frame.
     */
    private PointLight _environmentLight;
    private boolean _environmentLightAdaptive;
    /**
     * Only _camera is moved by render; _cameraX and _cameraY hold the orbit offset last computed
     * in fixed mode.
     */
    public PerspectiveCamera _camera;
    /**
     * _cameraAngle feeds Math.cos and Math.sin, so it is in radians; the starting value of 30 is
     * also radians.
     */
    public float _cameraX, _cameraY, _cameraAngle;
    /**
     * Index into the simulation's body array of the body the camera follows; moveCameraFocus keeps
     * it between 0 and the last index.
     */
    public int _cameraFocus;
    /**
     * 0 is the fixed orbit mode and 1 is the top-down mode; any other value leaves the camera
     * unmoved by render and skips the trails.
     */
    private int _cameraMode;
    private boolean _cameraRotating;
    private float _cameraRotationRate;
    private boolean _cameraPanning;
    /**
     * In fixed mode _cameraPan is the camera height, and its rate is a fraction of the focused
     * body's diameter per frame.
     */
    private float _cameraPanningRate, _cameraPan;
    private boolean _cameraZooming;
    /**
     * _cameraZoom is the camera distance from the focused body; render clamps it every frame, so
     * values set from outside may be overridden.
     */
    private float _cameraZoomingRate, _cameraZoom;
    /**
     * Multiplies each body's per-frame spin advance; 0 stops the spin.
     */
    private float _modelRotationRate;
    public CameraInputController _cameraController;
    public Model _model;
    public ModelInstance _modelPlanet, _modelPlanetRing, _modelSkybox;
    public Array<ModelInstance> _modelInstances;
    public ModelBatch _modelBatch;
    private ShapeRenderer _shapeBatch;
    public Map<String, Texture> _textureTable;
    // End - Attributes themselves

    SimContainer _simulation;
    SimInterface _interface;

    public SimRenderer (SimContainer _simulation, SimInterface _interface) {

        /*
         * Environment
         * Used for rendering lights and shadows in environment
         */
        _environment = new Environment();
        // A faint, slightly blue ambient term keeps the unlit sides of bodies from going fully
        // black.
        _environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.02f, 0.02f, 0.08f, 1f));
        // White light at the origin with intensity 400*400 = 160000; the position and intensity
        // are replaced once adaptive updates run.
        _environmentLight = new PointLight().set(1f, 1f, 1f, 0f, 0f, 0f, 400*400);
        _environment.add(_environmentLight);
        _environmentLightAdaptive = true;

        /*
         * Camera
         * Projects rendered scene to display
         */
        _camera = new PerspectiveCamera(70, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        _camera.position.set(0f, 100f, 0f);
        _camera.lookAt(0, 0, 0);
        _camera.near = 0.01f;
        _camera.far = 100000f;
        // Constructor setup only; render positions the camera again with lookAt every frame.
        _camera.rotate(270f, 1f, 0, 0);
        _cameraX = 0f; _cameraY = 0f; _cameraAngle = 30f;
        _cameraFocus = 0;
        // Starts in top-down mode at zoom 1000, which render then clamps to between 4 body
        // diameters and 20000.
        _cameraMode = 1;
        _cameraRotating = false; _cameraRotationRate = 0.05f;
        _cameraPanning = false; _cameraPanningRate = 0.05f; _cameraPan = 0f;
        _cameraZooming = false; _cameraZoomingRate = 0.05f; _cameraZoom = 1000f;
        _modelRotationRate = 1f;

        // Must call before rendering model -- Updates internal matrices
        _camera.update();

        /*
         * Model and Model Instance
         * Used to render models with material, textures, and shaders
         */

        // Create batch instance
        _modelBatch = new ModelBatch();

        // Shape renderer
        _shapeBatch = new ShapeRenderer();
        _shapeBatch.setColor(Color.WHITE);

        /*
         * Texture table
         * Table of all available textures in simulation
         */
        _textureTable = new HashMap<String, Texture>();

        this._simulation = _simulation;
        this._interface = _interface;
    }

    /**
     * Expects N <= _bodies.length, and each body's _texture must name a key put into _textureTable
     * below, or the lookup yields no texture.
     */
    public void loadAssets(AssetManager _assetStore, SimBody[] _bodies, int N) {

        // Load model from asset store
        _model = _assetStore.get("m_planet.obj", Model.class);
        // Specular is taken off the shared planet model before any instance is created from it, so
        // every body sphere is drawn matte.
        _model.materials.get(0).remove(ColorAttribute.Specular);    // Remove shiny

        // A fresh array, so calling loadAssets again does not leave old instances in front of the
        // new ones.
        _modelInstances = new Array<ModelInstance>();

        Model _modelRing = _assetStore.get("m_planetRing.obj", Model.class);
        // One ring instance serves all ringed bodies; render moves it to each one in turn.
        _modelPlanetRing = new ModelInstance(_modelRing);

        Model _skybox = _assetStore.get("m_skybox.obj", Model.class);
        // With depth testing off, the skybox never hides geometry, and render draws it in its own
        // batch before everything else.
        _skybox.materials.get(0).set(new DepthTestAttribute(false));    // Render first
        _modelSkybox = new ModelInstance(_skybox);

        /*
         * Texture table
         * Table of all available textures in simulation
         */
        _textureTable.clear();
        _textureTable.put("t_sun", _assetStore.get("t_sun.png", Texture.class));
        _textureTable.put("t_mercury", _assetStore.get("t_mercury.png", Texture.class));
        _textureTable.put("t_venus", _assetStore.get("t_venus.png", Texture.class));
        _textureTable.put("t_earth", _assetStore.get("t_earth.png", Texture.class));
        _textureTable.put("t_mars", _assetStore.get("t_mars.png", Texture.class));
        _textureTable.put("t_ceres", _assetStore.get("t_ceres.png", Texture.class));
        _textureTable.put("t_jupiter", _assetStore.get("t_jupiter.png", Texture.class));
        _textureTable.put("t_saturn", _assetStore.get("t_saturn.png", Texture.class));
        _textureTable.put("t_uranus", _assetStore.get("t_uranus.png", Texture.class));
        _textureTable.put("t_neptune", _assetStore.get("t_neptune.png", Texture.class));
        _textureTable.put("t_pluto", _assetStore.get("t_pluto.png", Texture.class));
        _textureTable.put("t_moon", _assetStore.get("t_moon.png", Texture.class));
        _textureTable.put("t_phobos", _assetStore.get("t_phobos.png", Texture.class));
        _textureTable.put("t_deimos", _assetStore.get("t_deimos.png", Texture.class));
        _textureTable.put("t_io", _assetStore.get("t_io.png", Texture.class));
        _textureTable.put("t_europa", _assetStore.get("t_europa.png", Texture.class));
        _textureTable.put("t_ganymede", _assetStore.get("t_ganymede.png", Texture.class));
        _textureTable.put("t_callisto", _assetStore.get("t_callisto.png", Texture.class));
        _textureTable.put("t_titan", _assetStore.get("t_titan.png", Texture.class));
        _textureTable.put("t_titania", _assetStore.get("t_titania.png", Texture.class));
        _textureTable.put("t_oberon", _assetStore.get("t_oberon.png", Texture.class));
        _textureTable.put("t_triton", _assetStore.get("t_triton.png", Texture.class));
        _textureTable.put("t_gliese", _assetStore.get("t_gliese.png", Texture.class));
        _textureTable.put("t_kepler", _assetStore.get("t_kepler.png", Texture.class));
        _textureTable.put("t_antares", _assetStore.get("t_antares.png", Texture.class));
        _textureTable.put("t_alnair", _assetStore.get("t_alnair.png", Texture.class));

        // Apply linear filter to all textures (cut rough edges)
        _textureTable.get("t_sun").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_mercury").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_venus").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_earth").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_mars").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_ceres").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_jupiter").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_saturn").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_uranus").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_neptune").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_pluto").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_moon").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_phobos").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_deimos").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_io").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_europa").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_ganymede").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_callisto").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_titan").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_titania").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_oberon").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_triton").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_gliese").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_kepler").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_antares").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _textureTable.get("t_alnair").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Instance i is tied to body i; render and updateModelMaterials rely on this index match.
        // _modelPlanet ends up holding the last instance made.
        for (int i = 0; i < N; i++) {
            _modelPlanet = new ModelInstance(_model);
            _modelInstances.add(_modelPlanet);

            Material _mat = _modelInstances.get(i).materials.get(0);
            // The body's texture key picks the diffuse texture set on that instance's first
            // material.
            TextureAttribute _appliedTexture = new TextureAttribute(TextureAttribute.Diffuse, _textureTable.get(_bodies[i]._texture));
            _mat.set(_appliedTexture);
        }
    }

    /**
     * The camera step reads the focused body from _bodies, while moveCameraFocus bounds it by the
     * simulation's own array, so both are expected to be the same length.
     */
    public void render(AssetManager _assetStore, SimBody[] _bodies, int N) {

        // Fixed camera mode - Move differently and fixed to single object
        if (_cameraMode == 0) {

            // One rotation step per frame, so the orbit speed depends on the frame rate.
            if (_cameraRotating) {
                _cameraAngle += _cameraRotationRate;
            }

            if (_cameraPanning) {
                // The pan step scales with the focused body's diameter, so small and large bodies
                // move at a similar apparent speed.
                _cameraPan += _cameraPanningRate * _bodies[_cameraFocus].getDiameter();
            }
            // Height is clamped to plus or minus two diameters; for a diameter of 10, _cameraPan
            // stays within [-20, 20].
            if (_cameraPan > (_bodies[_cameraFocus].getDiameter() * 2)) { _cameraPan = _bodies[_cameraFocus].getDiameter() * 2; }
            if (_cameraPan < (_bodies[_cameraFocus].getDiameter() * -1 * 2)) { _cameraPan = _bodies[_cameraFocus].getDiameter() * -1 * 2; }

            if (_cameraZooming) {
                // The zoom step is likewise a fraction of the focused body's diameter per frame.
                _cameraZoom += _cameraZoomingRate * _bodies[_cameraFocus].getDiameter();
            }
            // Distance is kept between 1.2 and 10 diameters; for a diameter of 10 this is [12,
            // 100], so the camera never enters the sphere.
            if (_cameraZoom < (_bodies[_cameraFocus].getDiameter() * 1.2)) { _cameraZoom = _bodies[_cameraFocus].getDiameter() * 1.2f; }
            else if (_cameraZoom > (_bodies[_cameraFocus].getDiameter() * 10)) { _cameraZoom = _bodies[_cameraFocus].getDiameter() * 10; }

                // Polar offset around the body: with zoom 50 and angle 0, _cameraX = 50 and
                // _cameraY = 0, which puts the camera 50 units along world x from the body.
                _cameraX = _cameraZoom * (float)Math.cos(_cameraAngle);
                _cameraY = _cameraZoom * (float)Math.sin(_cameraAngle);

                // The x and z offsets come from the orbit, and the height comes from the pan
                // value.
                _camera.position.set((float)_bodies[_cameraFocus]._rx + _cameraX, _cameraPan, (float)_bodies[_cameraFocus]._ry + _cameraY);
            _camera.lookAt((float)_bodies[_cameraFocus]._rx, 0, (float)_bodies[_cameraFocus]._ry);
            _camera.up.y = -90f;
            _camera.update();
            // Isometric camera mode - Always top down (view decreases proportionally to further focus out of system)
        } else if (_cameraMode == 1) {

            if (_cameraRotating) {
                _cameraAngle += _cameraRotationRate;
            }

            if (_cameraZooming) {
                // While zooming, the rate compounds by 1% per frame (0.05 becomes 0.0505, then
                // about 0.051), so holding zoom speeds it up. The rate is not reset here.
                _cameraZoom += _cameraZoomingRate;
                _cameraZoomingRate += _cameraZoomingRate * .01;
            }
            // The lower bound is 4 diameters of the focused body and the upper bound is a fixed
            // 20000 units.
            if (_cameraZoom < (_bodies[_cameraFocus].getDiameter() * 4)) { _cameraZoom = _bodies[_cameraFocus].getDiameter() * 4; }
            else if (_cameraZoom > 20000) { _cameraZoom = 20000; }

            // Camera sits straight along y from the body; the 1-unit z offset keeps the view
            // direction from being exactly vertical.
            _camera.position.set((float)_bodies[_cameraFocus]._rx, _cameraZoom * -1, (float)_bodies[_cameraFocus]._ry + 1f);
            _camera.lookAt((float)_bodies[_cameraFocus]._rx, 0, (float)_bodies[_cameraFocus]._ry);
            _camera.update();
        }

        // The viewport is reset to the full window every frame, so a resized window is covered.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The depth buffer is cleared along with colour so last frame's depth cannot hide this
        // frame's models.
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT);

        // Drawn before the bodies so that, with depth testing off, the bodies paint over it.
        renderSkybox();

        // Trails are drawn only in top-down mode.
        if (_cameraMode == 1) {
            renderTrails(_bodies);
        }

        // Modelbatch rendering
        _modelBatch.begin(_camera);

        // Render sun (does not use environment lighting so that it stays bright)
            _modelInstances.get(0).transform.setToTranslationAndScaling((float) _bodies[0]._rx, 0, (float) _bodies[0]._ry, _bodies[0].getDiameter(), _bodies[0].getDiameter(), _bodies[0].getDiameter());
            // Body 0 is rendered without the environment, so lighting does not darken it.
            _modelBatch.render(_modelInstances.get(0));

        // Render non-sun objects (uses environment lighting)
        for (int i = 1; i < N; i++) {
            // The unit model is scaled by the body's diameter on all three axes and placed on the
            // y = 0 plane.
            _modelInstances.get(i).transform.setToTranslationAndScaling((float) _bodies[i]._rx, 0, (float) _bodies[i]._ry, _bodies[i].getDiameter(), _bodies[i].getDiameter(), _bodies[i].getDiameter());
            // Tilt is applied about x before the spin about y, so the spin turns around the tilted
            // axis.
            _modelInstances.get(i).transform.rotate(1f, 0f, 0f, _bodies[i].getAxisTilt());
            _modelInstances.get(i).transform.rotate(0f, 1f, 0f, _bodies[i]._rotation + _bodies[i]._rotationSpeed);
            // Spin advances after drawing: with _rotation 10, _rotationSpeed 2 and rate 1, the
            // sphere is drawn at 12 degrees and 12 is stored.
            _bodies[i]._rotation += _bodies[i]._rotationSpeed * _modelRotationRate;
            _modelBatch.render(_modelInstances.get(i), _environment);

            if (_bodies[i].getRing()) {
                // The shared ring instance takes the body's position, scale and tilt, so it stays
                // aligned with that body.
                _modelPlanetRing.transform.setToTranslationAndScaling((float) _bodies[i]._rx, 0, (float) _bodies[i]._ry, _bodies[i].getDiameter(), _bodies[i].getDiameter(), _bodies[i].getDiameter());
                _modelPlanetRing.transform.rotate(1f, 0f, 0f, _bodies[i].getAxisTilt());
                _modelPlanetRing.transform.rotate(0f, 1f, 0f, _bodies[i]._rotation + _bodies[i]._rotationSpeed);
                _modelBatch.render(_modelPlanetRing, _environment);
            }
        }

        _modelBatch.end();

        // Runs after the bodies are drawn, so a changed focus or sun position is lit correctly
        // from the next frame on.
        if (_environmentLightAdaptive) {
            updateEnvironmentLight();
        }
    }

    // Updates camera focus between 0 and maximum body index
    public void moveCameraFocus(int _increment) {
        // Only +1 and -1 are accepted; the focus stops at either end of the body list instead of
        // wrapping around.
        if (_increment == 1) {
            if (_cameraFocus < _simulation.getBodies().length - 1) {
                _cameraFocus++;
            }
        } else if (_increment == -1) {
            if (_cameraFocus > 0) {
                _cameraFocus--;
            }
        } else {
            // Any other increment leaves the focus unchanged and only prints a message.
            System.out.println("Error: Non-valid value passed to method 'moveCameraFocus'");
        }
    }

    // Rendering skybox (directly tracks camera position)
    public void renderSkybox() {
        // Uses a separate begin/end pair so the skybox is flushed before render starts the batch
        // for the bodies.
        _modelBatch.begin(_camera);
        // Following the camera position keeps the camera inside the skybox however far it moves.
        _modelSkybox.transform.setToTranslation(_camera.position);
        _modelBatch.render(_modelSkybox);
        _modelBatch.end();
    }


    public void renderTrails(SimBody[] _bodies) {

        // Uses the camera's combined matrix so the trail lines line up with the 3D models.
        _shapeBatch.setProjectionMatrix(_camera.combined);

        _shapeBatch.begin(ShapeRenderer.ShapeType.Line);

            // Covers every body in the array passed in, not only the first N that render draws; a
            // trail needs at least two points to be drawn.
            for (int i = 0; i < _bodies.length; i++) {
                if (_bodies[i].getTrail().size > 1) {

                    Color _drawColour = _bodies[i].getTrailColour();

                    for (int j = 0; j < _bodies[i].getTrail().size - 1; j++) {
                        float _tx1 = _bodies[i].getTrail().get(j).getTx();
                        float _ty1 = _bodies[i].getTrail().get(j).getTy();
                        float _tx2 = _bodies[i].getTrail().get(j+1).getTx();
                        float _ty2 = _bodies[i].getTrail().get(j+1).getTy();

                        // The first segment blends from black to the trail colour, so the oldest
                        // end of the trail fades out.
                        if (j == 0) {
                            _shapeBatch.line(_tx1, 0, _ty1, _tx2, 0, _ty2, Color.BLACK, _drawColour);
                        } else {
                            _shapeBatch.line(_tx1, 0, _ty1, _tx2, 0, _ty2, _drawColour, _drawColour);
                        }
                    }

                    // Render line from trail end to current position of planet
                    float _ex1 = _bodies[i].getTrail().get(_bodies[i].getTrail().size - 1).getTx();
                    float _ey1 = _bodies[i].getTrail().get(_bodies[i].getTrail().size - 1).getTy();
                    _shapeBatch.line(_ex1, 0, _ey1, (float)_bodies[i]._rx, 0, (float)_bodies[i]._ry, _drawColour, _drawColour);
                }
            }

        _shapeBatch.end();
    }

    // Updates position and intensity of light based on distance from sun
    public void updateEnvironmentLight() {

            // Distance from the focused body to body 0, measured by the simulation's own body
            // array.
            float _distance = (float)_simulation.getBodies()[_cameraFocus].getDistance(_simulation.getBodies()[0]);

            // The light follows body 0 in the x/z plane; its height is left as it was.
            _environmentLight.position.x = (float) _simulation.getBodies()[0].getRx();
            _environmentLight.position.z = (float) _simulation.getBodies()[0].getRy();
            // Squaring the distance offsets the point light's fall-off with distance, so the
            // focused body stays lit near-evenly whether it is near or far; at distance 100 the
            // intensity is 10000.
            _environmentLight.intensity = _distance * _distance;
    }

    // Must be called in order for any change to material list to be reflected by models
    public void updateModelMaterials() {
        // Keeps the existing instances and only reapplies textures, so it needs at least as many
        // bodies as instances; after adding or removing bodies use updateModels instead.
        for (int i = 0; i < _modelInstances.size; i++) {
            Material _mat = _modelInstances.get(i).materials.get(0);
            TextureAttribute _appliedTexture = new TextureAttribute(TextureAttribute.Diffuse, _textureTable.get(_simulation.getBodies()[i].getTexture()));
            _mat.set(_appliedTexture);
        }
    }

    /**
     * Rebuilds one instance per current simulation body from the shared planet model, restoring
     * the index match that render needs.
     */
    public void updateModels() {
        _modelInstances.clear();

        for (int i = 0; i < _simulation.getBodies().length; i++) {
            _modelPlanet = new ModelInstance(_model);
            _modelInstances.add(_modelPlanet);

            Material _mat = _modelInstances.get(i).materials.get(0);
            TextureAttribute _appliedTexture = new TextureAttribute(TextureAttribute.Diffuse, _textureTable.get(_simulation.getBodies()[i]._texture));
            _mat.set(_appliedTexture);
        }
    }
    // Accessor and mutator methods
    public PerspectiveCamera getCamera() {
        return _camera;
    }

    public boolean getCameraRotating() {
        return _cameraRotating;
    }
    public void setCameraRotating(boolean _cameraRotating) {
        this._cameraRotating = _cameraRotating;
    }

    public float getCameraRotationRate() {
        return _cameraRotationRate;
    }
    public void setCameraRotationRate(float _cameraRotationRate) {
        this._cameraRotationRate = _cameraRotationRate;
    }

    public boolean getCameraPanning() {
        return _cameraPanning;
    }
    public void setCameraPanning(boolean _cameraPanning) {
        this._cameraPanning = _cameraPanning;
    }

    public float getCameraPanningRate() {
        return _cameraPanningRate;
    }
    public void setCameraPanningRate(float _cameraPanningRate) {
        this._cameraPanningRate = _cameraPanningRate;
    }

    public void setCameraZoom(float _cameraZoom) { this._cameraZoom = _cameraZoom; }
    /**
     * No clamp here; the next render call pulls the value back into the range of the current mode.
     */
    public void incCameraZoom(float _change) { this._cameraZoom += _change; }

    public boolean getCameraZooming() {
        return _cameraZooming;
    }
    public void setCameraZooming(boolean _cameraZooming) {
        this._cameraZooming = _cameraZooming;
    }

    public float getCameraZoomingRate() {
        return _cameraZoomingRate;
    }
    public void setCameraZoomingRate(float _cameraZoomingRate) {
        this._cameraZoomingRate = _cameraZoomingRate;
    }

    /**
     * Returns the live array, so changes by callers affect what render draws.
     */
    public Array<ModelInstance> getModelInstances() {
        return _modelInstances;
    }
    public void setModelInstances(Array<ModelInstance> _modelInstances) {
        this._modelInstances = _modelInstances;
    }

    public int getCameraMode() {
        return _cameraMode;
    }
    public void setCameraMode(int _cameraMode) {
        this._cameraMode = _cameraMode;
    }

    public float getModelRotationRate() {
        return _modelRotationRate;
    }
    public void setModelRotationRate(float _modelRotationRate) {
        this._modelRotationRate = _modelRotationRate;
    }

    public void setInterface(SimInterface _interface) { this._interface = _interface; }

    public boolean getEnvironmentLightAdaptive() {
        return _environmentLightAdaptive;
    }
    /**
     * Switching adaptive lighting off pins the intensity at 500000. Switching it on changes
     * nothing until the next render recomputes the intensity.
     */
    public void setEnvironmentLightAdaptive(boolean _environmentLightAdaptive) {
        if (!_environmentLightAdaptive) {
            _environmentLight.intensity = 500000f;
        }

        this._environmentLightAdaptive = _environmentLightAdaptive;

    }

    /**
     * Returns the live map that updateModelMaterials reads keys from.
     */
    public Map<String, Texture> getTextureTable() { return _textureTable; }
}
