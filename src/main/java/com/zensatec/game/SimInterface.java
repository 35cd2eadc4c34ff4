/*
 * Draws the on-screen controls for the orbital simulation and turns touches, drags, keys and
 * scrolls into commands for the renderer and the simulation. It draws a 2D overlay with its own
 * sprite batch and an orthographic camera whose origin sits at the screen centre. A byte mode
 * picks which of three interfaces draws and takes input: camera mode is handled here with three
 * button arrays, while editor and menu modes pass rendering and input to their own subsystem
 * objects, and a message overlay draws on top in every mode. Buttons are drawn and hit-tested in
 * interface coordinates, and their textures are looked up by name in a sprite table, so loadAssets
 * must fill the table before render draws. touchDown starts continuous camera motions that touchUp
 * stops, and the title screen fades out after the first touch.
 */
package com.zensatec.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

//Class that contains the user interface for the OrbitalGame Application.
public class SimInterface implements InputProcessor {

	//Camera button function enumerators.
	private final int NONE = 0;
	/**
	 * Functions 1 to 8 are handled only by the upper bars. NONE marks the end-cap buttons, and no
	 * branch of touchDown acts on it, so pressing an end cap does nothing.
	 */
	private final int PAN_UP = 1;
	private final int PAN_DOWN = 2;
	private final int ROTATE_LEFT = 3;
	private final int ROTATE_RIGHT = 4;
	private final int ZOOM_OUT = 5;
	private final int ZOOM_IN = 6;
	private final int MOVE_PREVIOUS = 7;
	private final int MOVE_NEXT = 8;

	//Button function enumerators.
	private final int SPEED_0 = 9;
	/**
	 * Numbering continues from 9 so lower-bar functions never share a value with camera functions.
	 * VIEW_ORBIT is given to no button at construction; it appears only when the view button is
	 * toggled by touchDown or initFields.
	 */
	private final int SPEED_1 = 10;
	private final int SPEED_2 = 11;
	private final int VIEW_ORBIT = 12;
	private final int VIEW_FOCUS = 13;
	private final int EDITOR_OPEN = 14;
	private final int MENU_OPEN = 15;
	private final int LIGHTING_SWITCH = 16;
	private final int SOUND_SWITCH = 17;
	private final int ADVANCED_SWITCH = 18;

	//Interface mode enumerators. (User input 'passed' through this module to interface/game)
	private final byte MODE_CAMERA = 0;
	/**
	 * Any byte passed to setMode that is not 0, 1 or 2 leaves render drawing only the message
	 * overlay and touchDown ignoring touches.
	 */
	private final byte MODE_EDITOR = 1;
	private final byte MODE_MENU = 2;

	/**
	 * Last pointer position in raw screen pixels (y grows downward), not interface coordinates;
	 * touchDragged measures horizontal movement against _dragX.
	 */
	private float _dragX = 0.0f;
	private float _dragY = 0.0f;
	/**
	 * Alpha applied to the title background, logo and prompt; it starts fully opaque and only
	 * drops once _titleFade is set.
	 */
	private float _titleAlpha = 1.0f;

	private boolean _title = true;//Is the title being shown?
	private boolean _titleFade = false;//Is the title fading away?
	private byte _mode = MODE_CAMERA;//Current interface mode.
	private boolean _advanced = true;//Is simulation in advanced mode?

	/**
	 * Integer division of the screen size runs first, and the values are fixed when the object is
	 * built because nothing in this class recomputes them. For a 1280x720 screen: upper = 296,
	 * lower = -360, left = -640, right = 576, so a 64-pixel button at upper sits flush with the
	 * top edge.
	 */
	private float _positionUpper = (Gdx.graphics.getHeight()/2)-64;//Upper buttons constant position.
	private float _positionLower = (Gdx.graphics.getHeight()/2)*-1;//Lower buttons constant position.
	private float _positionLeft = (Gdx.graphics.getWidth()/2)*-1;//Left buttons constant position.
	private float _positionRight = (Gdx.graphics.getWidth()/2)-64;//Right buttons constant position.

	private SimContainer _simulation;
	private SimRenderer _renderer;
	private SpriteBatch _spriteBatch;
	private OrthographicCamera _interfaceCamera;
	private BitmapFont _font;
	/**
	 * Maps a texture name to its loaded texture. It starts empty, is filled by loadAssets, and is
	 * handed to the editor, menu and message subsystems at construction.
	 */
	public Map<String, Texture> _spriteTable;
	private SimInterfaceEditor _interfaceEditor;
	private SimInterfaceMenu _interfaceMenu;
	private SimInterfaceMessage _interfaceMessage;
	private SimInterfaceAudio _interfaceAudio;

	//Interface button arrays.
	public Array<SimInterfaceButton> _buttonsUpper;//Mode 0 upper buttons. (Focus camera view)
	/**
	 * The orbit view keeps only the zoom and focus-move buttons, so it needs a shorter bar than
	 * the focus view.
	 */
	public Array<SimInterfaceButton> _buttonsUpperOrbit;//Mode 0 upper buttons. (Orbit camera view)
	public Array<SimInterfaceButton> _buttonsLower;//Mode 0 lower buttons.

	//Constructor.
	public SimInterface(SimContainer _simulation, SimRenderer _renderer) {
		// Writes the computed upper bar position to standard output at construction.
		System.out.println("CamBar "+_positionUpper);
		//Object reference management.
		this._simulation = _simulation;
		this._renderer = _renderer;

		//Interface subsystem instantiation.
		this._spriteBatch = new SpriteBatch();
		// The viewport matches the screen in pixels and the camera sits at the origin, so
		// interface coordinate (0,0) is the screen centre and one unit is one pixel.
		this._interfaceCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this._font = new BitmapFont();
		this._font.setColor(Color.WHITE);
		this._spriteTable = new HashMap<String, Texture>();
		// The editor, menu and message subsystems all get this interface, the same font and the
		// still-empty sprite table, so their drawing depends on loadAssets having run.
		this._interfaceEditor = new SimInterfaceEditor(_simulation, _renderer, this, _spriteTable, _font);
		this._interfaceMenu = new SimInterfaceMenu(_simulation, _renderer, this, _spriteTable, _font);
		this._interfaceMessage = new SimInterfaceMessage(_simulation, _renderer, this, _spriteTable, _font);
		this._interfaceAudio = new SimInterfaceAudio();

		//Choose the interface to receive input.
		Gdx.input.setInputProcessor(this);

		//Creation of mode 0 (camera mode) interface buttons.
		_buttonsUpper = new Array<SimInterfaceButton>();
		_buttonsUpperOrbit = new Array<SimInterfaceButton>();
		_buttonsLower = new Array<SimInterfaceButton>();
		// The focus bar holds ten 64-pixel buttons with x from -320 to 256, covering -320..320 and
		// centred on the screen. The y value is each sprite's bottom edge, matching how
		// SpriteBatch draws.
		_buttonsUpper.add(new SimInterfaceButton(-320, _positionUpper, 64, 64, "s_buttonEndL", NONE));
		_buttonsUpper.add(new SimInterfaceButton(-256, _positionUpper, 64, 64, "s_buttonPanU", PAN_UP));
		_buttonsUpper.add(new SimInterfaceButton(-192, _positionUpper, 64, 64, "s_buttonPanD", PAN_DOWN));
		_buttonsUpper.add(new SimInterfaceButton(-128, _positionUpper, 64, 64, "s_buttonRotateL", ROTATE_LEFT));
		_buttonsUpper.add(new SimInterfaceButton(-64, _positionUpper, 64, 64, "s_buttonRotateR", ROTATE_RIGHT));
		_buttonsUpper.add(new SimInterfaceButton(0, _positionUpper, 64, 64, "s_buttonZoomO", ZOOM_OUT));
		_buttonsUpper.add(new SimInterfaceButton(64, _positionUpper, 64, 64, "s_buttonZoomI", ZOOM_IN));
		_buttonsUpper.add(new SimInterfaceButton(128, _positionUpper, 64, 64, "s_buttonMoveP", MOVE_PREVIOUS));
		_buttonsUpper.add(new SimInterfaceButton(192, _positionUpper, 64, 64, "s_buttonMoveN", MOVE_NEXT));
		_buttonsUpper.add(new SimInterfaceButton(256, _positionUpper, 64, 64, "s_buttonEndR", NONE));
		// The orbit bar holds six buttons from -192 to 128, covering -192..192, reusing the same
		// texture names as the matching focus-bar buttons.
		_buttonsUpperOrbit.add(new SimInterfaceButton(-192, _positionUpper, 64, 64, "s_buttonEndL", NONE));
		_buttonsUpperOrbit.add(new SimInterfaceButton(-128, _positionUpper, 64, 64, "s_buttonZoomO", ZOOM_OUT));
		_buttonsUpperOrbit.add(new SimInterfaceButton(-64, _positionUpper, 64, 64, "s_buttonZoomI", ZOOM_IN));
		_buttonsUpperOrbit.add(new SimInterfaceButton(0, _positionUpper, 64, 64, "s_buttonMoveP", MOVE_PREVIOUS));
		_buttonsUpperOrbit.add(new SimInterfaceButton(64, _positionUpper, 64, 64, "s_buttonMoveN", MOVE_NEXT));
		_buttonsUpperOrbit.add(new SimInterfaceButton(128, _positionUpper, 64, 64, "s_buttonEndR", NONE));
		// The bottom bar holds seven buttons from -224 to 160, covering -224..224. The view button
		// starts as VIEW_FOCUS with the matching "ViewF" sprite.
		_buttonsLower.add(new SimInterfaceButton(-224, _positionLower, 64, 64, "s_buttonEndBL", NONE));
		_buttonsLower.add(new SimInterfaceButton(-160, _positionLower, 64, 64, "s_buttonViewF", VIEW_FOCUS));
		_buttonsLower.add(new SimInterfaceButton(-96, _positionLower, 64, 64, "s_buttonSpeed0", SPEED_0));
		_buttonsLower.add(new SimInterfaceButton(-32, _positionLower, 64, 64, "s_buttonSpeed1", SPEED_1));
		_buttonsLower.add(new SimInterfaceButton(32, _positionLower, 64, 64, "s_buttonSpeed2", SPEED_2));
		_buttonsLower.add(new SimInterfaceButton(96, _positionLower, 64, 64, "s_buttonEdit", EDITOR_OPEN));
		_buttonsLower.add(new SimInterfaceButton(160, _positionLower, 64, 64, "s_buttonEndBR", NONE));
		// These four corner buttons sit in the lower array, so they are drawn and hit-tested
		// whichever upper bar is showing: menu top-left, lighting bottom-left, sound bottom-right,
		// advanced top-right.
		_buttonsLower.add(new SimInterfaceButton(_positionLeft, _positionUpper, 64, 64, "s_buttonMenu", MENU_OPEN));
		_buttonsLower.add(new SimInterfaceButton(_positionLeft, _positionLower, 64, 64, "s_buttonAdaptiveLight", LIGHTING_SWITCH));
		_buttonsLower.add(new SimInterfaceButton(_positionRight, _positionLower, 64, 64, "s_buttonSoundOn", SOUND_SWITCH));
		_buttonsLower.add(new SimInterfaceButton(_positionRight, _positionUpper, 64, 64, "s_buttonAdvanced", ADVANCED_SWITCH));
	}

	//Loads all assets required by the user interface (Using the passed in asset manager).
	public void loadAssets(AssetManager _assetStore) {
		//Texture/sprite assets.
		_spriteTable.put("s_buttonMoveN", _assetStore.get("s_buttonMoveN.png", Texture.class));
		// Each key is its file name without ".png". Every texture name a button uses must appear
		// here, or render passes a null texture to the sprite batch. AssetManager.get fails if an
		// asset has not finished loading, so the manager must be fully loaded before this call.
		_spriteTable.put("s_buttonMoveP", _assetStore.get("s_buttonMoveP.png", Texture.class));
		_spriteTable.put("s_buttonZoomO", _assetStore.get("s_buttonZoomO.png", Texture.class));
		_spriteTable.put("s_buttonZoomI", _assetStore.get("s_buttonZoomI.png", Texture.class));
		_spriteTable.put("s_buttonRotateL", _assetStore.get("s_buttonRotateL.png", Texture.class));
		_spriteTable.put("s_buttonRotateR", _assetStore.get("s_buttonRotateR.png", Texture.class));
		_spriteTable.put("s_buttonPanU", _assetStore.get("s_buttonPanU.png", Texture.class));
		_spriteTable.put("s_buttonPanD", _assetStore.get("s_buttonPanD.png", Texture.class));
		_spriteTable.put("s_buttonSpeed0", _assetStore.get("s_buttonSpeed0.png", Texture.class));
		_spriteTable.put("s_buttonSpeed1", _assetStore.get("s_buttonSpeed1.png", Texture.class));
		_spriteTable.put("s_buttonSpeed2", _assetStore.get("s_buttonSpeed2.png", Texture.class));
		_spriteTable.put("s_buttonEndR", _assetStore.get("s_buttonEndR.png", Texture.class));
		_spriteTable.put("s_buttonEndL", _assetStore.get("s_buttonEndL.png", Texture.class));
		_spriteTable.put("s_buttonEndBR", _assetStore.get("s_buttonEndBR.png", Texture.class));
		_spriteTable.put("s_buttonEndBL", _assetStore.get("s_buttonEndBL.png", Texture.class));
		_spriteTable.put("s_buttonViewO", _assetStore.get("s_buttonViewO.png", Texture.class));
		_spriteTable.put("s_buttonViewF", _assetStore.get("s_buttonViewF.png", Texture.class));
		_spriteTable.put("s_buttonEdit", _assetStore.get("s_buttonEdit.png", Texture.class));
		_spriteTable.put("s_buttonMenu", _assetStore.get("s_buttonMenu.png", Texture.class));
		_spriteTable.put("s_labelEdit", _assetStore.get("s_labelEdit.png", Texture.class));
		_spriteTable.put("s_labelMenu", _assetStore.get("s_labelMenu.png", Texture.class));
		_spriteTable.put("s_labelLine", _assetStore.get("s_labelLine.png", Texture.class));
		_spriteTable.put("s_buttonExit", _assetStore.get("s_buttonExit.png", Texture.class));
		_spriteTable.put("s_buttonQuit", _assetStore.get("s_buttonQuit.png", Texture.class));
		_spriteTable.put("s_buttonAxisIncrease", _assetStore.get("s_buttonAxisIncrease.png", Texture.class));
		_spriteTable.put("s_buttonAxisReduce", _assetStore.get("s_buttonAxisReduce.png", Texture.class));
		_spriteTable.put("s_buttonSizeIncrease", _assetStore.get("s_buttonSizeIncrease.png", Texture.class));
		_spriteTable.put("s_buttonSizeReduce", _assetStore.get("s_buttonSizeReduce.png", Texture.class));
		_spriteTable.put("s_buttonSpinIncrease", _assetStore.get("s_buttonSpinIncrease.png", Texture.class));
		_spriteTable.put("s_buttonSpinReduce", _assetStore.get("s_buttonSpinReduce.png", Texture.class));
		_spriteTable.put("s_buttonMassIncrease", _assetStore.get("s_buttonMassIncrease.png", Texture.class));
		_spriteTable.put("s_buttonMassReduce", _assetStore.get("s_buttonMassReduce.png", Texture.class));
		_spriteTable.put("s_buttonSpeedIncrease", _assetStore.get("s_buttonSpeedIncrease.png", Texture.class));
		_spriteTable.put("s_buttonSpeedReduce", _assetStore.get("s_buttonSpeedReduce.png", Texture.class));
		_spriteTable.put("s_buttonRing", _assetStore.get("s_buttonRing.png", Texture.class));
		_spriteTable.put("s_buttonPaint", _assetStore.get("s_buttonPaint.png", Texture.class));
		_spriteTable.put("s_buttonTrailColour", _assetStore.get("s_buttonTrailColour.png", Texture.class));
		_spriteTable.put("s_buttonCircleOrbit", _assetStore.get("s_buttonCircleOrbit.png", Texture.class));
		_spriteTable.put("s_buttonAdaptiveLight", _assetStore.get("s_buttonAdaptiveLight.png", Texture.class));
		_spriteTable.put("s_buttonBasic", _assetStore.get("s_buttonBasic.png", Texture.class));
		_spriteTable.put("s_buttonAdvanced", _assetStore.get("s_buttonAdvanced.png", Texture.class));
		_spriteTable.put("s_buttonTrash", _assetStore.get("s_buttonTrash.png", Texture.class));
		_spriteTable.put("s_buttonCreateBody", _assetStore.get("s_buttonCreateBody.png", Texture.class));
		_spriteTable.put("s_buttonSave", _assetStore.get("s_buttonSave.png", Texture.class));
		_spriteTable.put("s_buttonLoad", _assetStore.get("s_buttonLoad.png", Texture.class));
		_spriteTable.put("s_buttonClear", _assetStore.get("s_buttonClear.png", Texture.class));
		_spriteTable.put("s_buttonReset", _assetStore.get("s_buttonReset.png", Texture.class));
		_spriteTable.put("s_buttonSimAccurate", _assetStore.get("s_buttonSimAccurate.png", Texture.class));
		_spriteTable.put("s_buttonSimFast", _assetStore.get("s_buttonSimFast.png", Texture.class));
		_spriteTable.put("s_buttonSoundOn", _assetStore.get("s_buttonSoundOn.png", Texture.class));
		_spriteTable.put("s_buttonSoundOff", _assetStore.get("s_buttonSoundOff.png", Texture.class));
		_spriteTable.put("s_background", _assetStore.get("s_background.png", Texture.class));
		_spriteTable.put("s_message", _assetStore.get("s_message.png", Texture.class));
		_spriteTable.put("s_text", _assetStore.get("s_text.png", Texture.class));
		_spriteTable.put("s_textActive", _assetStore.get("s_textActive.png", Texture.class));
		_spriteTable.put("s_informationBox", _assetStore.get("s_informationBox.png", Texture.class));
		_spriteTable.put("s_logo", _assetStore.get("s_logo.png", Texture.class));
		_spriteTable.put("s_logoBack", _assetStore.get("s_logoBack.png", Texture.class));
		// Sounds come from the same asset manager, so it must also hold every audio asset that
		// SimInterfaceAudio expects.
		_interfaceAudio.loadAssets(_assetStore);
	}

	//Renders the user interface.
	public void render() {
		//Mode 0 interface rendering.
		if(_mode == MODE_CAMERA)
		{
			// The projection is set again on every frame because the editor, menu and message
			// renderers may leave the shared camera or batch state changed.
			_spriteBatch.setProjectionMatrix(_interfaceCamera.combined);
			_spriteBatch.begin();
			//Upper camera controls.
			if (_renderer.getCameraMode() == 0) {//Focus camera control buttons.
				// Camera mode 0 draws the ten-button focus bar and mode 1 the six-button orbit
				// bar. Any other camera mode draws no upper bar but still draws the lower buttons.
				for (int i = 0; i < _buttonsUpper.size; i++) {
					//Draws the button textures using previously created buttons as a template.
					_spriteBatch.draw(_spriteTable.get(_buttonsUpper.get(i).getTexture()), _buttonsUpper.get(i).getX(), _buttonsUpper.get(i).getY(), _buttonsUpper.get(i).getXSize(), _buttonsUpper.get(i).getYSize());
				}
			}
			else if (_renderer.getCameraMode() == 1) {//Orbit camera control buttons.
				for (int i = 0; i < _buttonsUpperOrbit.size; i++) {
					_spriteBatch.draw(_spriteTable.get(_buttonsUpperOrbit.get(i).getTexture()), _buttonsUpperOrbit.get(i).getX(), _buttonsUpperOrbit.get(i).getY(), _buttonsUpperOrbit.get(i).getXSize(), _buttonsUpperOrbit.get(i).getYSize());
				}
			}
			//Draws the lower buttons.
			for (int i = 0; i < _buttonsLower.size; i++) {
				// Each button only keeps a texture name, so the texture is looked up in the sprite
				// table on every draw; this is how setTexture calls in touchDown change a button's
				// look from the next frame on.
				_spriteBatch.draw(_spriteTable.get(_buttonsLower.get(i).getTexture()), _buttonsLower.get(i).getX(), _buttonsLower.get(i).getY(), _buttonsLower.get(i).getXSize(), _buttonsLower.get(i).getYSize());
			}
			//Draws the title.
			if(_title) {
				//Drawing the title background.
				_spriteBatch.setColor(1.0f, 1.0f, 1.0f, _titleAlpha);
				// The title is drawn after the buttons in the same batch so it covers them. Its
				// background starts at the bottom-left corner and spans the full screen size.
				_spriteBatch.draw(_spriteTable.get("s_logoBack"), _positionLeft, _positionLower, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				//Drawing the game logo.
				_spriteBatch.draw(_spriteTable.get("s_logo"), -256.0f, -256.0f, 512.0f, 512.0f);
				//Drawing the 'Touch to begin' text.
				_font.setColor(1.0f, 1.0f, 1.0f, _titleAlpha);
				// Only the wording changes by platform; the prompt is placed at the same offset
				// just below the 512-pixel logo centred at the origin.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					_font.draw(_spriteBatch, "Touch To Begin", -52, -270);
				}
				else {
					_font.draw(_spriteBatch, "Click To Begin", -52, -270);
				}
				//Resetting default colours.
				_font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				// SpriteBatch and BitmapFont keep their tint between draws, so without this reset
				// every later sprite and label, including the planet names, would inherit the
				// fading alpha.
				_spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				//Fading code to slowly hide the title (only runs after the first touch).
				if (_titleFade) {
					// The drop is 0.01 per rendered frame, so from 1.0 the title disappears after
					// about 100 frames. The fade speed depends on frame rate, not elapsed time.
					_titleAlpha -= 0.01;
					if (_titleAlpha < 0.01) {
						_title = false;
					}
				}
			}
			_spriteBatch.end();
		}
		//Mode 1 interface rendering.
		else if(_mode == MODE_EDITOR)
		{
			// In editor and menu modes the camera-mode buttons and title are not drawn; each
			// subsystem draws its own screen with the shared interface camera.
			_interfaceEditor.render(_interfaceCamera);
		}
		//Mode 2 interface rendering.
		else if(_mode == MODE_MENU)
		{
			// The message overlay is rendered after this if-chain, so messages show over the
			// camera, editor and menu screens alike.
			_interfaceMenu.render(_interfaceCamera);
		}
		//Overlay interface rendering (displays on all interface modes).
		_interfaceMessage.render(_interfaceCamera);
	}

	//Synchronises the view button with the current camera mode.
	public void initFields() {
		//Changing button functions between orbit and focus view.
		for (int i = 0; i < _buttonsLower.size; i++) {
			// Afterwards the view button shows the mode a press will switch to. Tracing both
			// checks on one button: in camera mode 0 it ends as VIEW_ORBIT, in mode 1 as
			// VIEW_FOCUS. For any other camera mode the first check turns it to VIEW_FOCUS and the
			// second turns it back, ending on VIEW_ORBIT.
			if(_buttonsLower.get(i).getFunction() == VIEW_ORBIT && _renderer.getCameraMode() != 0) {
				_buttonsLower.get(i).setFunction(VIEW_FOCUS);
				_buttonsLower.get(i).setTexture("s_buttonViewF");
			}
			if(_buttonsLower.get(i).getFunction() == VIEW_FOCUS && _renderer.getCameraMode() != 1) {
				_buttonsLower.get(i).setFunction(VIEW_ORBIT);
				_buttonsLower.get(i).setTexture("s_buttonViewO");
			}
		}
	}

	//Renders the planet names.
	public void renderPlanetNames(PerspectiveCamera _camera, SimBody[] _bodies, Array<ModelInstance> _modelInstances) {
		// Opens its own batch, so it must not be called while render's batch is open. Index i
		// addresses both the model instances and _bodies, so _bodies needs at least as many
		// entries as there are instances.
		_spriteBatch.setProjectionMatrix(_interfaceCamera.combined);
		_spriteBatch.begin();
		Vector3 _vector = new Vector3();
		for (int i = 0; i < _modelInstances.size; i++) {
			// Only the translation of each model's transform is used, so a label is anchored at
			// the body's centre.
			_modelInstances.get(i).transform.getTranslation(_vector);
			if(isVisible(_camera, _vector)) {
				// Going through the perspective camera's combined matrix gives normalised device
				// coordinates. The interface camera's inverse projection-view then maps them into
				// centred pixel coordinates. prj applies the perspective divide at both steps.
				_vector.prj(_camera.combined).prj(_interfaceCamera.invProjectionView);
				//Colours each render depending on focus.
				if(_renderer._cameraFocus == i) {
					// The focused body's name is drawn green and the font is reset to white right
					// after, so the colour does not leak into later labels.
					_font.setColor(Color.GREEN);
					_font.draw(_spriteBatch, _bodies[i]._name,  _vector.x, _vector.y);
					_font.setColor(Color.WHITE);
				}
				else {
					_font.draw(_spriteBatch, _bodies[i]._name,  _vector.x, _vector.y);
				}
			}
		}
		_spriteBatch.end();
	}

	//Draws the planet info to the screen.
	public void renderPlanetInfo() {
		// Reads the focused body through _renderer._cameraFocus, so that index must be a valid
		// position in the simulation's body array. Like the other draw helpers it opens and closes
		// its own batch.
		_spriteBatch.setProjectionMatrix(_interfaceCamera.combined);
		_spriteBatch.begin();
		_spriteBatch.draw(_spriteTable.get("s_informationBox"), _positionLeft+8, -256, 256, 512);
		//Display required information from currently selected planet.
		_font.draw(_spriteBatch, ""+_simulation.getBodies()[_renderer._cameraFocus].getName(),  _positionLeft+32, 226);
		// In advanced mode each stored value is scaled into real units, while basic mode prints
		// the raw values as Earth multiples. For example, a diameter of 1.0 reads "12742.0 KM
		// Diameter" here and "1.0 X Earth Size" in basic mode.
		if(_advanced) {
			//Displays relevant information depending on advanced mode enabled.
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getDiameter()*12742)+" KM Diameter",  _positionLeft+32, 154);
			// A stored mass of 1.0 is shown as "5972.0 YG Mass", the same factor style as the
			// diameter line.
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getMass()*5972)+" YG Mass",  _positionLeft+32, 114);
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getAxisTilt())+" Degree Tilt",  _positionLeft+32, 74);
			// Day length is 24 divided by the rotation speed: speed 1.0 gives "24.0 Hour Days" and
			// speed 2.0 gives "12.0 Hour Days".
			_font.draw(_spriteBatch, String.format("%.1f",24/_simulation.getBodies()[_renderer._cameraFocus].getRotationSpeed())+" Hour Days",  _positionLeft+32, 34);
			// Distance is measured to the body at index 0 and divided by 500, so 500 simulation
			// units read as 1 AU; a distance of 750 prints "1.5 AU From Sun".
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getDistance(_simulation.getBodies()[0])/500)+" AU From Sun",  _positionLeft+32, -6);
		}
		else {
			//Displays information in simple form and using simplified measurements.
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getDiameter())+" X Earth Size",  _positionLeft+32, 154);
			// Basic mode shows the same quantities with no scaling, except the day and distance
			// lines, which use the same formulas as advanced mode.
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getMass())+" X Earth Mass",  _positionLeft+32, 114);
			// Tilt is rounded to a whole degree here, unlike the one-decimal format in advanced
			// mode.
			_font.draw(_spriteBatch, String.format("%.0f",_simulation.getBodies()[_renderer._cameraFocus].getAxisTilt())+" Degree Tilt",  _positionLeft+32, 74);
			_font.draw(_spriteBatch, String.format("%.1f",24/_simulation.getBodies()[_renderer._cameraFocus].getRotationSpeed())+" Hour Days",  _positionLeft+32, 34);
			_font.draw(_spriteBatch, String.format("%.1f",_simulation.getBodies()[_renderer._cameraFocus].getDistance(_simulation.getBodies()[0])/500)+" AU From Sun",  _positionLeft+32, -6);
		}
		//Renders the real planet texture to the screen.
		_font.draw(_spriteBatch, "Surface Map",  _positionLeft+96, -100);
		// The surface map is looked up in the renderer's texture table by the body's texture name.
		// With a width of -248 the quad runs leftward from _positionLeft+260 to _positionLeft+12,
		// so the map is drawn mirrored horizontally inside the information box.
		_spriteBatch.draw(_renderer.getTextureTable().get(_simulation.getBodies()[_renderer._cameraFocus].getTexture()), _positionLeft+260, -250, -248, 120);
		_spriteBatch.end();
	}

	//Returns whether the given position is within the camera frustum.
	protected boolean isVisible(Camera _camera, Vector3 _position) {
		// A sphere of radius 1 around the position is tested, so a body whose centre is just
		// outside the view still gets a label. Points behind the camera fail the test, which keeps
		// them out of the projection step.
		return _camera.frustum.sphereInFrustum(_position, 1.0f);
	}

	//Public data streams (getters/setters).
	public byte getMode() {
		return _mode;
	}
	public void setMode(byte _mode) {
		// Switching to editor or menu mode from outside should be paired with that subsystem's
		// initFields, as touchDown does when it opens them.
		this._mode = _mode;
	}
	public SimInterfaceEditor getInterfaceEditor() {
		return _interfaceEditor;
	}
	public SimInterfaceMessage getInterfaceMessage() {
		return _interfaceMessage;
	}
	public SimInterfaceAudio getInterfaceAudio() {
		return _interfaceAudio;
	}
	public boolean is_advanced() {
		return _advanced;
	}
	/**
	 * Only flips the flag. The advanced button's texture is changed solely in touchDown, so a
	 * value set here can leave that button showing the old mode.
	 */
	public void set_advanced(boolean _advanced) { this._advanced = _advanced; }

	//KEYBOARD INPUT PROCESSING FUNCTIONS.
	//Key press event passed through to editor.
	@Override
	public boolean keyDown(int keycode) {
		// Keys are only passed on in editor mode. Every input handler in this class returns false,
		// so no event is marked as handled.
		if(_mode == MODE_EDITOR) {
			_interfaceEditor.keyDown(keycode);
		}
		return false;
	}
	//Unused mobile device function.
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	//Key typed event passed through to editor.
	@Override
	public boolean keyTyped(char character) {
		// Typed characters are passed on as well, separately from keyDown, so the editor can take
		// text input and special keys apart.
		if(_mode == MODE_EDITOR) {
			_interfaceEditor.keyTyped(character);
		}
		return false;
	}

	//INPUT ADAPTER FUNCTIONS (Mode 0 responsibility).
	@Override
	public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		//If title is displayed then start fading it away.
		if (!_titleFade) {
			// The first touch only starts the fade and plays two sounds; it still goes on to the
			// button checks below, so a button under that touch also acts.
			_titleFade = true;
			_interfaceAudio.playSound("sound_create");
			_interfaceAudio.playSound("sound_sparkle");
		}
		//Unprojecting the screen co-ordinates to match the interface camera projection.
		_dragX = screenX;
		// Raw screen coordinates are kept because touchDragged compares raw coordinates against
		// them.
		_dragY = screenY;
		// Unprojecting flips the screen's downward y and recentres on the origin, then the cast to
		// int truncates toward zero. For a 1280x720 screen, a touch at (640, 0) becomes (0, 360).
		final Vector3 _touchProjection = _interfaceCamera.unproject(new Vector3(screenX, screenY, 0.0f));
		final int touchX = (int)_touchProjection.x;
		final int touchY = (int)_touchProjection.y;
		//Interface buttons can only be pressed in camera mode.
		if(_mode == MODE_CAMERA) {
			//Upper camera button events.
			if (_renderer.getCameraMode() == 0) {
				// Every button is checked without stopping at the first hit. The bar buttons sit
				// side by side, so one touch normally matches only one button.
				for (int i = 0; i < _buttonsUpper.size; i++) {
					if (_buttonsUpper.get(i).isPressed(touchX, touchY)) {
						//Camera control commands triggered by button functionality.
						if (_buttonsUpper.get(i).getFunction() == PAN_UP) {
							// The flag and rate stay set after the touch ends, so the motion goes
							// on every frame until touchUp clears the flags. Panning and rotation
							// use ±0.05 here.
							_renderer.setCameraPanning(true);
							_renderer.setCameraPanningRate(-0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == PAN_DOWN) {
							_renderer.setCameraPanning(true);
							_renderer.setCameraPanningRate(0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == ROTATE_LEFT) {
							_renderer.setCameraRotating(true);
							_renderer.setCameraRotationRate(-0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == ROTATE_RIGHT) {
							_renderer.setCameraRotating(true);
							_renderer.setCameraRotationRate(0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == ZOOM_OUT) {
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == ZOOM_IN) {
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(-0.05f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpper.get(i).getFunction() == MOVE_PREVIOUS) {
							// Focus moves by one body in either direction. How it wraps at the
							// ends of the body list is decided by the renderer.
							_renderer.moveCameraFocus(-1);
							_interfaceAudio.playSound("sound_bleep");
						}
						else if (_buttonsUpper.get(i).getFunction() == MOVE_NEXT) {
							_renderer.moveCameraFocus(1);
							_interfaceAudio.playSound("sound_bleep");
						}
					}
				}
			}
			//Orbital camera mode.
			else if (_renderer.getCameraMode() == 1) {
				// Zoom in orbit view uses ±2.0 instead of ±0.05, matching the larger zoom reset of
				// 600 used when this view is entered.
				for (int i = 0; i < _buttonsUpperOrbit.size; i++) {
					if (_buttonsUpperOrbit.get(i).isPressed(touchX, touchY)) {
						//Camera control commands triggered by button functionality.
						if (_buttonsUpperOrbit.get(i).getFunction() == ZOOM_OUT) {
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(2.0f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpperOrbit.get(i).getFunction() == ZOOM_IN) {
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(-2.0f);
							_interfaceAudio.playSound("sound_click");
						}
						else if (_buttonsUpperOrbit.get(i).getFunction() == MOVE_PREVIOUS) {
							_renderer.moveCameraFocus(-1);
							_interfaceAudio.playSound("sound_bleep");
						}
						else if (_buttonsUpperOrbit.get(i).getFunction() == MOVE_NEXT) {
							_renderer.moveCameraFocus(1);
							_interfaceAudio.playSound("sound_bleep");
						}
					}
				}
			}
			//Lower camera button events.
			for (int i = 0; i < _buttonsLower.size; i++) {
				// Lower and corner buttons are checked whatever the camera mode, including camera
				// modes where no upper bar is drawn.
				if (_buttonsLower.get(i).isPressed(touchX, touchY)) {
					//Camera control commands triggered by button functionality.
					if (_buttonsLower.get(i).getFunction() == SPEED_0) {
						// Model rotation rate stays at one hundredth of the simulation time step:
						// 10 gives 0.1, 1000 gives 1.0 and 7000 gives 7.0.
						_simulation.setDeltaTime(10);
						_renderer.setModelRotationRate(0.1f);
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == SPEED_1) {
						_simulation.setDeltaTime(1000);
						_renderer.setModelRotationRate(1.0f);
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == SPEED_2) {
						_simulation.setDeltaTime(7000);
						_renderer.setModelRotationRate(7.0f);
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == VIEW_ORBIT) {
						// After a press the button takes the opposite function and sprite, so it
						// always offers the view that is not active. This mirrors the state
						// initFields rebuilds.
						_buttonsLower.get(i).setFunction(VIEW_FOCUS);
						_buttonsLower.get(i).setTexture("s_buttonViewF");
						// Entering orbit view resets zoom to 600; entering focus view resets it to
						// 0.
						_renderer.setCameraMode(1);
						//Reset camera zoom to desired value.
						_renderer.setCameraZoom(600.0f);
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == VIEW_FOCUS) {
						_buttonsLower.get(i).setFunction(VIEW_ORBIT);
						_buttonsLower.get(i).setTexture("s_buttonViewO");
						_renderer.setCameraMode(0);
						//Reset camera zoom to desired value.
						_renderer.setCameraZoom(0.0f);
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == EDITOR_OPEN) {
						//Allow the editor button to be pressed only in advanced measurement mode.
						if(_advanced) {
							//Stops editing when user tries to edit the sun (index 0).
							if (_renderer._cameraFocus != 0) {
								// initFields is called when the editor opens so it picks up the
								// body currently in focus.
								_mode = MODE_EDITOR;
								_interfaceEditor.initFields();
								_interfaceAudio.playSound("sound_click");
							}
							else {
								_interfaceAudio.playSound("sound_error");
								_interfaceMessage.display("Non-Editable", 120);
							}
						}
						else {
							_interfaceAudio.playSound("sound_error");
							_interfaceMessage.display("Can't Edit In Basic Mode!", 180);
						}
					}
					else if (_buttonsLower.get(i).getFunction() == MENU_OPEN) {
						// The menu takes over input from the next event, because touchDown and
						// touchUp pass on whatever _mode holds at that time.
						_mode = MODE_MENU;
						_interfaceMenu.initFields();
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == LIGHTING_SWITCH) {
						//Switches between real lighting (SUN GIVES OFF LIGHT) and virtual lighting (CAMERA CONTROLLED LIGHTING).
						if (_renderer.getEnvironmentLightAdaptive()) {
							// The lighting toggle reads its state back from the renderer instead
							// of keeping a local flag, and this button keeps one texture in both
							// states.
							_renderer.setEnvironmentLightAdaptive(false);
							_interfaceMessage.display("Realistic Lighting", 120);
						}
						else {
							_renderer.setEnvironmentLightAdaptive(true);
							_interfaceMessage.display("Adaptive Lighting", 120);
						}
						_interfaceAudio.playSound("sound_click");
					}
					else if (_buttonsLower.get(i).getFunction() == SOUND_SWITCH) {
						//Switch the sound feature on/off.
						if (_interfaceAudio.getSoundMode()) {
							// When muting, the sound plays before sound is disabled; when
							// unmuting, sound is enabled before it plays. This order lets both
							// cues be heard.
							_buttonsLower.get(i).setTexture("s_buttonSoundOff");
							_interfaceAudio.playSound("sound_quackReverse");
							_interfaceAudio.setSoundMode(false);
						}
						else {
							_buttonsLower.get(i).setTexture("s_buttonSoundOn");
							_interfaceAudio.setSoundMode(true);
							_interfaceAudio.playSound("sound_quack");
						}
					}
					else if (_buttonsLower.get(i).getFunction() == ADVANCED_SWITCH) {
						//Switches between basic and advanced settings.
						if (_advanced) {
							// Switching to basic mode does not close the editor; it only blocks
							// EDITOR_OPEN on later presses, which also changes the info panel's
							// units.
							_advanced = false;
							getInterfaceAudio().playSound("sound_pop");
							getInterfaceMessage().display("Switched To Basic Mode", 180);
							_buttonsLower.get(i).setTexture("s_buttonBasic");
						}
						else {
							_advanced = true;
							getInterfaceAudio().playSound("sound_wine");
							getInterfaceMessage().display("Switched To Advanced Mode", 180);
							_buttonsLower.get(i).setTexture("s_buttonAdvanced");
						}
					}
				}
			}
		}
		//Editor mode specific input processing.
		else if(_mode == MODE_EDITOR) {
			// The editor and menu get the unprojected interface coordinates computed above, not
			// raw screen coordinates.
			_interfaceEditor.touchDown(touchX, touchY, pointer, button);
		}
		//Menu mode specific input processing.
		else if(_mode == MODE_MENU) {
			_interfaceMenu.touchDown(touchX, touchY, pointer, button);
		}
		return false;
	}
	@Override
	public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		//Here we terminate whatever command the current button commands.
		//Mode 0 input processing.
		if(_mode == MODE_CAMERA) {
			// Releasing anywhere stops panning, rotation and zoom, including rotation started by a
			// drag, because the flags are cleared without checking which button was pressed.
			_renderer.setCameraPanning(false);
			_renderer.setCameraRotating(false);
			_renderer.setCameraZooming(false);
		}
		//Mode 1 input processing.
		else if(_mode == MODE_EDITOR) {
			// Unlike touchDown, touchUp passes raw screen coordinates (y downward, origin
			// top-left) on to the editor and menu.
			_interfaceEditor.touchUp(screenX, screenY, pointer, button);
		}
		//Mode 2 input processing.
		else if(_mode == MODE_MENU) {
			_interfaceMenu.touchUp(screenX, screenY, pointer, button);
		}
		return false;
	}
	//Dragging function used to move the camera on desktop/mobile devices.
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Movement is taken from the last stored x. Vertical movement is ignored apart from the
		// band check below.
		final float _difference = screenX - _dragX;
		//Rotate camera when mouse button held down (Mode 0).
		if(_mode == MODE_CAMERA) {
			//Make sure click isn't on any of the buttons.
			if (screenY > 64 && screenY < Gdx.graphics.getHeight() - 64) {
				// The band excludes the top and bottom 64 screen pixels where the button bars sit.
				// Dragging 20 pixels right gives a rate of 20 × 0.005 × -1 = -0.1. If x has not
				// changed, the previous rate is left in place.
				if (screenX > _dragX) {
					_renderer.setCameraRotating(true);
					_renderer.setCameraRotationRate(_difference * 0.005f * -1.0f);
				} else if (screenX < _dragX) {
					_renderer.setCameraRotating(true);
					_renderer.setCameraRotationRate(_difference * 0.005f * -1.0f);
				}
			}
		}
		//Rotate camera when mouse button held down (Mode 1).
		else if(_mode == MODE_EDITOR) {
			//Make sure click isn't on any of the buttons.
			if (screenY > 64 && screenY < Gdx.graphics.getHeight() - 64 && screenX < Gdx.graphics.getWidth() - 264) {
				// Editor mode also excludes the rightmost 264 pixels, so drags that start over
				// that strip do not rotate the camera.
				if (screenX > _dragX) {
					_renderer.setCameraRotating(true);
					_renderer.setCameraRotationRate(_difference * 0.005f * -1.0f);
				} else if (screenX < _dragX) {
					_renderer.setCameraRotating(true);
					_renderer.setCameraRotationRate(_difference * 0.005f * -1.0f);
				}
			}
		}
		//Updating drag coordinates for next function call.
		_dragX = screenX;
		// Updated even when no rotation was applied, so the next drag event measures only the
		// movement since this one.
		_dragY = screenY;
		return false;
	}
	//Unused desktop function.
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Hover does nothing, and camera motion starts only from touches and drags.
		return false;
	}
	//Scroll function used to zoom the camera on mobile/desktop devices.
	@Override
	public boolean scrolled(float amountX, float amount) {
		//This zoom amount is in planetary diameters away from the planet being focused upon.
		final float _zoomAmount = amount * _simulation.getBodies()[_renderer._cameraFocus].getDiameter() * 0.25f;
		// Only the vertical scroll amount is used. In focus view a scroll of 1 against a body of
		// diameter 4 zooms by 4 × 0.25 = 1.0, so the step grows with the body's size.
		if(_renderer.getCameraMode() == 0) {
			_renderer.incCameraZoom(_zoomAmount);
		}
		else if(_renderer.getCameraMode() == 1) {
			// Orbit view uses a fixed 10 units per scroll step regardless of the focused body;
			// other camera modes ignore scrolling.
			_renderer.incCameraZoom(amount * 10);
		}
		return false;
	}
}
