/*
 * Edits the simulation body that the renderer's camera focus points at, through a 264-pixel side
 * panel and two toolbars drawn with the interface camera. The constructor lays out buttons and
 * text fields. render draws them each frame, refreshes unfocused numeric fields from the focused
 * body, and re-runs touchDown every 13 frames while a touch is held. touchDown dispatches on each
 * button's function code to change the body, the camera or the simulation speed, or focuses a
 * field; keyTyped and keyDown edit that field, and ENTER validates and applies it. All handlers
 * index getBodies() with _renderer._cameraFocus, and initFields must run after that index changes
 * to resync name, texture cycle, orbit text and view button.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Map;
import java.util.Random;

/**
 * Every handler reads the body at _renderer._cameraFocus, so that index must be valid in
 * _simulation.getBodies() whenever render or any input method runs.
 */
public class SimInterfaceEditor
{

	// ------------------------------------
	//    Object Variables and Attributes
	// ------------------------------------

	private final int NONE = 0;
	/**
	 * Button function codes matched by touchDown. Labels, separator lines and toolbar end caps use
	 * NONE (0), which no branch handles, so pressing them only arms the touch repeat. Codes must
	 * stay distinct because dispatch compares them with ==.
	 */
	private final int CLOSE = 1;
	private final int SIZE_REDUCE = 2, SIZE_INCREASE = 3;
	private final int AXIS_REDUCE = 4, AXIS_INCREASE = 5;
	private final int SPIN_REDUCE = 6, SPIN_INCREASE = 7;
	private final int MASS_REDUCE = 8, MASS_INCREASE = 9;
	private final int SPEED_REDUCE = 10, SPEED_INCREASE = 11;
	private final int RING_TOGGLE = 12, PAINT_ALTER = 13, TRAIL_COLOUR = 14;
	private final int ORBIT_CIRCLE = 15, VIEW_SWITCH = 16;
	private final int SPEED_0 = 17, SPEED_1 = 18, SPEED_2 = 19;
	private final int ROTATE_LEFT = 20, ROTATE_RIGHT = 21;
	private final int ZOOM_OUT = 22, ZOOM_IN = 23;
	private final int MOVE_PREVIOUS = 24, MOVE_NEXT = 25;
	private final int DELETE = 26;

	/**
	 * Field function codes, numbered separately from button codes; they are only compared with
	 * SimInterfaceField.getFunction() and _textFunction.
	 */
	private final int TEXT_NONE = 0;
	private final int TEXT_NAME = 1;
	private final int TEXT_DIAMETER = 2;
	private final int TEXT_HOURS = 3;
	private final int TEXT_TILT = 4;
	private final int TEXT_MASS = 5;
	private final int TEXT_ORBIT = 6;

	/**
	 * Simulation distance units per displayed AU: initFields divides by it and ORBIT_CIRCLE
	 * multiplies by it, so a distance of 750 shows as 1.5 AU.
	 */
	private final int AU = 500;

	private SimContainer _simulation;		   // Simulation being edited
	private SimRenderer _renderer;			   // Graphics renderer for simulation
	private SimInterface _interface;		   // Parent Interface pointer

	private Map<String, Texture> _spriteTable; // Pointer to the table of sprite
											   // texture objects
	private BitmapFont _font;
	/**
	 * Read by input() to decide whether submitted text renames the focused body; the constructor
	 * starts it at TEXT_NONE.
	 */
	private int _textFunction;

	private SimInterfaceEditorInput _interfaceEditorInput; // Processes input
														   // dealing with the
														   // simulation editor
														   // interface

	private SpriteBatch _spriteBatch;

	/**
	 * _windowX is the panel's left edge, _windowOrigin its top edge, and panel rows are placed at
	 * fixed offsets below _windowOrigin.
	 */
	private float _windowX, _windowY, _windowHeight, _windowOrigin;
	/**
	 * Anchors for the upper toolbar, the lower toolbar and the trash button at the left edge.
	 */
	private float _positionUpper, _positionLower, _positionLeft;

	/**
	 * Held-touch repeat state: render counts _touchRepeatTimer up to 13 and then replays touchDown
	 * at the stored coordinates.
	 */
	private boolean _touchRepeat;
	private int _touchRepeatX, _touchRepeatY;
	private byte _touchRepeatTimer;

	/**
	 * Public so other code can reach the controls; touchDown and render walk these arrays in
	 * order.
	 */
	public Array<SimInterfaceButton> _buttons;
	public Array<SimInterfaceField> _fields;

	/**
	 * Index into _textureList of the focused body's texture; PAINT_ALTER advances it and
	 * initFields resyncs it.
	 */
	private int _textureListValue;
	private Array<String> _textureList;
	/**
	 * Orbit radius in AU that ORBIT_CIRCLE uses; ENTER on the orbit field accepts only 0.15 to 30,
	 * and initFields overwrites it from the body's distance to body 0.
	 */
	private float _orbitDistance;

	// --------------------------------------
	//   Constructor and Initialisation Methods
	// --------------------------------------

	/**
	 * Class constructor
	 */
	public SimInterfaceEditor(SimContainer simulation, SimRenderer renderer, SimInterface interfaceParent,
			Map<String, Texture> spriteTablePointer, BitmapFont font)
	{

		_simulation = simulation;
		_renderer = renderer;
		_interface = interfaceParent;
		_spriteTable = spriteTablePointer;
		_font = font;
		_textFunction = TEXT_NONE;

		// The input processor is given this editor so it can forward events to the handlers below.
		_interfaceEditorInput = new SimInterfaceEditorInput(this);

		// A batch owned by this editor; render sets its projection on every call.
		_spriteBatch = new SpriteBatch();

		// 64 * 4.125 equals 264, the width render uses for the background, so the panel's right
		// edge sits at half the screen width. The getWidth() / 2 division is done on ints before
		// the float subtraction, so an odd width of 1281 uses 640.
		_windowX = Gdx.graphics.getWidth() / 2 - 64 * 4.125f;
		_windowY = (Gdx.graphics.getHeight() / 2) * (-1);
		_windowHeight = Gdx.graphics.getHeight();
		_windowOrigin = Gdx.graphics.getHeight() / 2;

		// The upper toolbar sits one 64-pixel button height below the top so it stays fully on
		// screen.
		_positionUpper = (Gdx.graphics.getHeight() / 2) - 64;
		_positionLower = (Gdx.graphics.getHeight() / 2) * (-1);
		_positionLeft = (Gdx.graphics.getWidth() / 2) * (-1);

		_touchRepeat = false;
		_touchRepeatX = 0;
		_touchRepeatY = 0;
		_touchRepeatTimer = 0;

		_buttons = new Array<SimInterfaceButton>();
		// Panel rows step down by 68 pixels, a 64-pixel button plus a 4-pixel gap: size at -144,
		// tilt at -212, spin at -280, then a separator, with the -360 row left for the name field
		// before mass at -428 and speed at -496. Reduce buttons use the x + 4 column and increase
		// buttons x + 68.
		_buttons.add(
				new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 68.0f, 256.0f, 64.0f, "s_labelEdit", NONE));
		_buttons.add(
				new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 72.0f, 256.0f, 4.0f, "s_labelLine", NONE));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 144.0f, 64.0f, 64.0f, "s_buttonSizeReduce",
				SIZE_REDUCE));
		_buttons.add(new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 144.0f, 64.0f, 64.0f,
				"s_buttonSizeIncrease", SIZE_INCREASE));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 212.0f, 64.0f, 64.0f, "s_buttonAxisReduce",
				AXIS_REDUCE));
		_buttons.add(new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 212.0f, 64.0f, 64.0f,
				"s_buttonAxisIncrease", AXIS_INCREASE));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 280.0f, 64.0f, 64.0f, "s_buttonSpinReduce",
				SPIN_REDUCE));
		_buttons.add(new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 280.0f, 64.0f, 64.0f,
				"s_buttonSpinIncrease", SPIN_INCREASE));
		_buttons.add(
				new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 292.0f, 256.0f, 4.0f, "s_labelLine", NONE));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 428.0f, 64.0f, 64.0f, "s_buttonMassReduce",
				MASS_REDUCE));
		_buttons.add(new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 428.0f, 64.0f, 64.0f,
				"s_buttonMassIncrease", MASS_INCREASE));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 496.0f, 64.0f, 64.0f,
				"s_buttonSpeedReduce", SPEED_REDUCE));
		_buttons.add(new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 496.0f, 64.0f, 64.0f,
				"s_buttonSpeedIncrease", SPEED_INCREASE));
		_buttons.add(
				new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 564.0f, 64.0f, 64.0f, "s_buttonRing", RING_TOGGLE));
		_buttons.add(
				new SimInterfaceButton(_windowX + 68.0f, _windowOrigin - 564.0f, 64.0f, 64.0f, "s_buttonPaint", PAINT_ALTER));
		_buttons.add(new SimInterfaceButton(_windowX + 132.0f, _windowOrigin - 564.0f, 128.0f, 64.0f,
				"s_buttonTrailColour", TRAIL_COLOUR));
		_buttons.add(new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 632.0f, 128.0f, 64.0f, "s_buttonCircleOrbit",
				ORBIT_CIRCLE));
		_buttons.add(
				new SimInterfaceButton(_windowX + 4.0f, _windowOrigin - 700.0f, 256.0f, 64.0f, "s_buttonExit", CLOSE));
		// Both toolbars are strips of 64-pixel tiles with end caps; the lower one runs from -224
		// to 96 and the upper one from -256 to 192.
		_buttons.add(new SimInterfaceButton(-224.0f, _positionLower, 64.0f, 64.0f, "s_buttonEndBL", NONE));
		_buttons.add(new SimInterfaceButton(-160.0f, _positionLower, 64.0f, 64.0f, "s_buttonViewO", VIEW_SWITCH));
		_buttons.add(new SimInterfaceButton(-96.0f, _positionLower, 64.0f, 64.0f, "s_buttonSpeed0", SPEED_0));
		_buttons.add(new SimInterfaceButton(-32.0f, _positionLower, 64.0f, 64.0f, "s_buttonSpeed1", SPEED_1));
		_buttons.add(new SimInterfaceButton(32.0f, _positionLower, 64.0f, 64.0f, "s_buttonSpeed2", SPEED_2));
		_buttons.add(new SimInterfaceButton(96.0f, _positionLower, 64.0f, 64.0f, "s_buttonEndBR", NONE));
		_buttons.add(new SimInterfaceButton(-256.0f, _positionUpper, 64.0f, 64.0f, "s_buttonEndL", NONE));
		_buttons.add(new SimInterfaceButton(-192.0f, _positionUpper, 64.0f, 64.0f, "s_buttonRotateL", ROTATE_LEFT));
		_buttons.add(new SimInterfaceButton(-128.0f, _positionUpper, 64.0f, 64.0f, "s_buttonRotateR", ROTATE_RIGHT));
		_buttons.add(new SimInterfaceButton(-64.0f, _positionUpper, 64.0f, 64.0f, "s_buttonZoomO", ZOOM_OUT));
		_buttons.add(new SimInterfaceButton(0.0f, _positionUpper, 64.0f, 64.0f, "s_buttonZoomI", ZOOM_IN));
		_buttons.add(new SimInterfaceButton(64.0f, _positionUpper, 64.0f, 64.0f, "s_buttonMoveP", MOVE_PREVIOUS));
		_buttons.add(new SimInterfaceButton(128.0f, _positionUpper, 64.0f, 64.0f, "s_buttonMoveN", MOVE_NEXT));
		_buttons.add(new SimInterfaceButton(192.0f, _positionUpper, 64.0f, 64.0f, "s_buttonEndR", NONE));
		_buttons.add(new SimInterfaceButton(_positionLeft, _positionLower, 64.0f, 64.0f, "s_buttonTrash", DELETE));

		// Each numeric field sits at x + 136 on the same row as its reduce/increase pair, the
		// orbit field beside the circle-orbit button, and the name field fills the -360 row. Their
		// initial text is replaced by render or initFields.
		_fields = new Array<SimInterfaceField>();
		_fields.add(new SimInterfaceField(_windowX + 4.0f, _windowOrigin - 360.0f, 256.0f, 64.0f, "s_text", "Placeholder",
				TEXT_NAME));
		_fields.add(new SimInterfaceField(_windowX + 136.0f, _windowOrigin - 144.0f, 256.0f, 64.0f, "s_text", "",
				TEXT_DIAMETER));
		_fields.add(new SimInterfaceField(_windowX + 136.0f, _windowOrigin - 212.0f, 256.0f, 64.0f, "s_text", "",
				TEXT_TILT));
		_fields.add(new SimInterfaceField(_windowX + 136.0f, _windowOrigin - 280.0f, 256.0f, 64.0f, "s_text", "",
				TEXT_HOURS));
		_fields.add(new SimInterfaceField(_windowX + 136.0f, _windowOrigin - 428.0f, 256.0f, 64.0f, "s_text", "",
				TEXT_MASS));
		_fields.add(new SimInterfaceField(_windowX + 136.0f, _windowOrigin - 632.0f, 256.0f, 64.0f, "s_text", "",
				TEXT_ORBIT));

		// List order is the PAINT_ALTER cycle order; index 0 is used until initFields finds the
		// body's current texture.
		_textureListValue = 0;
		_textureList = new Array<String>(); // Names of textures
		_textureList.add("t_mercury"); // Planets
		_textureList.add("t_venus");
		_textureList.add("t_earth");
		_textureList.add("t_mars");
		_textureList.add("t_ceres"); // Asteroids
		_textureList.add("t_jupiter");
		_textureList.add("t_saturn");
		_textureList.add("t_uranus");
		_textureList.add("t_neptune");
		_textureList.add("t_pluto");
		_textureList.add("t_moon"); // Earth
		_textureList.add("t_phobos"); // Mars
		_textureList.add("t_deimos");
		_textureList.add("t_io"); // Jupiter
		_textureList.add("t_europa");
		_textureList.add("t_ganymede");
		_textureList.add("t_callisto");
		_textureList.add("t_titan"); // Saturn
		_textureList.add("t_titania"); // Uranus
		_textureList.add("t_oberon");
		_textureList.add("t_triton"); // Neptune
		_textureList.add("t_gliese");
		_textureList.add("t_kepler");
		_textureList.add("t_antares");
		_textureList.add("t_alnair");

		_orbitDistance = 500.0f;
	}

	// ------------------------------------
	//         Simulation Methods
	// ------------------------------------

	public void render(OrthographicCamera interfaceCamera)
	{

		// Drawing uses the interface camera's combined matrix, so all coordinates above are in
		// that camera's space.
		_spriteBatch.setProjectionMatrix(interfaceCamera.combined);
		_spriteBatch.begin();

		// The background is drawn first so buttons and fields land on top of it.
		_spriteBatch.draw(_spriteTable.get("s_background"), _windowX, _windowY, 264.0f, _windowHeight);

		int i;

		// Buttons draw in list order, each texture looked up by name in _spriteTable.
		for (i = 0; i < _buttons.size; i++)
		{
			_spriteBatch.draw(_spriteTable.get(_buttons.get(i).getTexture()), _buttons.get(i).getX(),
					_buttons.get(i).getY(), _buttons.get(i).getXSize(), _buttons.get(i).getYSize());
		}

		for (i = 0; i < _fields.size; i++)
		{
			// Only unfocused fields are refreshed, so text being typed is not overwritten each
			// frame. Name and orbit fields are not refreshed here; their text changes only through
			// initFields or typing.
			if (!_fields.get(i).getFocused())
			{
				if (_fields.get(i).getFunction() == TEXT_DIAMETER)
				{
					_fields.get(i).setText(String.format("%.2f",
							_simulation.getBodies()[_renderer._cameraFocus].getDiameter()) + " Earth Size");
				}
				else if (_fields.get(i).getFunction() == TEXT_TILT)
				{
					_fields.get(i)
							.setText(_simulation.getBodies()[_renderer._cameraFocus].getAxisTilt() + " Axial Tilt");
				}
				else if (_fields.get(i).getFunction() == TEXT_HOURS)
				{
					// Shows the day length as 24 divided by rotation speed: a speed of 1.0 shows
					// "24.0 Hr Days" and 2.0 shows "12.0 Hr Days". SPIN_REDUCE stops above 0.02,
					// so button steps never make this divide by zero.
					_fields.get(i).setText(
							String.format("%.1f", 24.0f / _simulation.getBodies()[_renderer._cameraFocus].getRotationSpeed())
									+ " Hr Days");
				}
				else if (_fields.get(i).getFunction() == TEXT_MASS)
				{
					// Masses below 0.01 get four decimals so they don't print as 0.00, and masses
					// above 99 use the short "EM" label: 0.005 shows "0.0050 EM", 150 shows
					// "150.00 EM" and 1 shows "1.00 Earth Mass".
					if (_simulation.getBodies()[_renderer._cameraFocus].getMass() < 0.01f)
					{
						_fields.get(i).setText(String.format("%.4f", _simulation.getBodies()[_renderer._cameraFocus].getMass())
								+ " EM");
					}
					else if (_simulation.getBodies()[_renderer._cameraFocus].getMass() > 99)
					{
						_fields.get(i).setText(String.format("%.2f", _simulation.getBodies()[_renderer._cameraFocus].getMass())
								+ " EM");
					}
					else
					{
						_fields.get(i)
								.setText(String.format("%.2f", _simulation.getBodies()[_renderer._cameraFocus].getMass())
										+ " Earth Mass");
					}
				}
			}
			// The field background is drawn before its text so the text appears on top.
			_spriteBatch.draw(_spriteTable.get(_fields.get(i).getTexture()), _fields.get(i).getX(), _fields.get(i).getY(),
					_fields.get(i).getXSize(), _fields.get(i).getYSize());
			_font.draw(_spriteBatch, _fields.get(i).getText(), _fields.get(i).getTextX(), _fields.get(i).getTextY());
		}

		// Speed is the length of the (vx, vy) velocity vector, shown times 100000 as km/s: vx
		// 0.0003 and vy 0.0004 give 0.0005, shown as "50.0 km/s".
		double _speed = Math.sqrt(Math.pow(_simulation.getBodies()[_renderer._cameraFocus].getVx(), 2)
				+ Math.pow(_simulation.getBodies()[_renderer._cameraFocus].getVy(), 2));

		_font.draw(_spriteBatch, String.format("%.1f", (_speed * 100000)) + " km/s", _windowX + 142.0f,
				_windowOrigin - 460.0f);

		// The batch is ended before the repeat step, so a replayed touchDown runs after this
		// frame's drawing has finished.
		_spriteBatch.end();

		// While armed, the timer counts render calls and every 13th call replays touchDown with
		// pointer and button 0. Each replay re-arms the repeat only if the parent mode is still 1,
		// so a repeated press that closes the editor stops it.
		if (_touchRepeat)
		{ // Creates Delay
			_touchRepeatTimer++;

			if (_touchRepeatTimer == 13)
			{
				_touchRepeatTimer = 0;
				touchDown(_touchRepeatX, _touchRepeatY, 0, 0);
			}
		}
	}

	/**
	 * Resyncs what render does not refresh: the name text, the texture cycle position, the orbit
	 * text and the view button. touchDown calls it after moving the focus.
	 */
	public void initFields()
	{

		int i;

		for (i = 0; i < _fields.size; i++)
		{
			if (_fields.get(i).getFunction() == TEXT_NAME)
			{
				_fields.get(i).setText(_simulation.getBodies()[_renderer._cameraFocus].getName());
			}
		}

		// There is no break, so the last matching entry wins. If the body's texture is not in the
		// list, _textureListValue keeps its old value and the next PAINT_ALTER steps on from
		// there.
		for (i = 0; i < _textureList.size; i++)
		{
			if (_simulation.getBodies()[_renderer._cameraFocus].getTexture().equals(_textureList.get(i)))
			{
				_textureListValue = i;
			}
		}

		for (i = 0; i < _fields.size; i++)
		{
			if (_fields.get(i).getFunction() == TEXT_ORBIT)
			{
				// Distance to body 0 converted to AU, so 1000 units becomes 2.0 AU. The result
				// also becomes _orbitDistance, so ORBIT_CIRCLE reuses the body's current radius
				// unless a new one is entered.
				_orbitDistance = (float) _simulation.getBodies()[_renderer._cameraFocus].getDistance(_simulation.getBodies()[0])
						/ AU;
				_fields.get(i).setText(String.format("%.1f", _orbitDistance) + " AU");
			}
		}
		for (i = 0; i < _buttons.size; i++)
		{
			if (_buttons.get(i).getFunction() == VIEW_SWITCH)
			{
				// Camera mode 0 shows the ViewO texture and any other mode shows ViewF, the same
				// mapping VIEW_SWITCH uses.
				if (_renderer.getCameraMode() == 0)
				{
					_buttons.get(i).setTexture("s_buttonViewO");
				}
				else
				{
					_buttons.get(i).setTexture("s_buttonViewF");
				}
			}
		}
	}

	/**
	 * Returns three independent components in [0, 1) from a fresh Random; touchDown uses them as
	 * red, green and blue with alpha 1.
	 */
	public float[] newTrailColours()
	{

		float[] _colours = new float[3];
		Random _random = new Random();

		_colours[0] = _random.nextFloat();
		_colours[1] = _random.nextFloat();
		_colours[2] = _random.nextFloat();

		return _colours;
	}

	public boolean keyDown(int keycode)
	{

		int i;
		String _tempString;

		// Backspace trims the text and then drops its last character, so "ab " becomes "a", not
		// "ab". Empty text is left alone. For the name field the body is renamed immediately.
		if (keycode == Input.Keys.DEL)
		{
			for (i = 0; i < _fields.size; i++)
			{
				if (_fields.get(i).getFocused())
				{
					_tempString = _fields.get(i).getText();
					_tempString = _tempString.trim();

					if (_tempString.length() > 0)
					{
						_tempString = _tempString.substring(0, _tempString.length() - 1);
						_fields.get(i).setText(_tempString);

						if (_fields.get(i).getFunction() == TEXT_NAME)
						{
							_simulation.getBodies()[_renderer._cameraFocus].setName(_tempString);
						}
					}
				}
			}
		}

		// ENTER parses each focused field and applies the value only within that field's range; a
		// parse failure or an out-of-range value shows a 180-frame message and plays an error
		// sound. Every numeric branch unfocuses its field whatever the outcome. The name field has
		// no branch here, so it stays focused.
		if (keycode == Input.Keys.ENTER)
		{
			for (i = 0; i < _fields.size; i++)
			{
				if (_fields.get(i).getFocused())
				{
					if (_fields.get(i).getFunction() == TEXT_DIAMETER)
					{
						try
						{
							float _newDiameter = Float.parseFloat(_fields.get(i).getText());

							if (_newDiameter >= 0.15f && _newDiameter <= 50.0f)
							{
								_simulation.getBodies()[_renderer._cameraFocus].setDiameter(_newDiameter);
							}
							else
							{
								_interface.getInterfaceMessage().display("Must Be Between 0.15 and 50!", 180);
								_interface.getInterfaceAudio().playSound("sound_error");
							}

							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");

						}
						catch (NumberFormatException e)
						{
							System.out.println("Non-valid diameter value entered.");
							_interface.getInterfaceMessage().display("Must Be A Number!", 180);
							_interface.getInterfaceAudio().playSound("sound_error");
							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");
						}
					}
					else if (_fields.get(i).getFunction() == TEXT_TILT)
					{
						try
						{
							float _newTilt = Float.parseFloat(_fields.get(i).getText());

							if (_newTilt >= 0.0f && _newTilt <= 180.0f)
							{
								_simulation.getBodies()[_renderer._cameraFocus].setAxisTilt(_newTilt);
							}
							else
							{
								_interface.getInterfaceMessage().display("Must Be Between 0 and 180!", 180);
								_interface.getInterfaceAudio().playSound("sound_error");
							}

							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");

						}
						catch (NumberFormatException e)
						{
							System.out.println("Non-valid tilt value entered.");
							_interface.getInterfaceMessage().display("Must Be A Number!", 180);
							_interface.getInterfaceAudio().playSound("sound_error");
							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");
						}
					}
					else if (_fields.get(i).getFunction() == TEXT_HOURS)
					{
						try
						{
							// The typed value is hours per day, converted to a rotation speed by
							// 24 / hours. Accepted speeds 0.01 to 3.0 correspond to 2400 down to 8
							// hours: 12 gives 2.0 and is applied, 5 gives 4.8 and is rejected. An
							// entry of 0 gives Infinity, which fails the range test.
							float _newRotationSpeed = 24.0f / Float.parseFloat(_fields.get(i).getText());

							if (_newRotationSpeed >= 0.01f && _newRotationSpeed <= 3.0f)
							{
								_simulation.getBodies()[_renderer._cameraFocus].setRotationSpeed(_newRotationSpeed);
							}
							else
							{
								_interface.getInterfaceMessage().display("Must Be Between 10 and 2400!", 180);
								_interface.getInterfaceAudio().playSound("sound_error");
							}

							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");

						}
						catch (Exception e)
						{
							System.out.println("Non-valid rotation value entered.");
							_interface.getInterfaceMessage().display("Must Be A Number!", 180);
							_interface.getInterfaceAudio().playSound("sound_error");
							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");
						}
					}
					else if (_fields.get(i).getFunction() == TEXT_MASS)
					{
						try
						{
							float _newMass = Float.parseFloat(_fields.get(i).getText());

							// The typed range, up to 300000, is wider than the button range, which
							// stops increasing above 199.5.
							if (_newMass >= 0.01f && _newMass <= 300000.0f)
							{
								_simulation.getBodies()[_renderer._cameraFocus].setMass(_newMass);
							}
							else
							{
								_interface.getInterfaceMessage().display("Must Be Between 0.01 and 300000!", 180);
								_interface.getInterfaceAudio().playSound("sound_error");
							}

							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");

						}
						catch (NumberFormatException e)
						{
							System.out.println("Non-valid mass value entered.");
							_interface.getInterfaceMessage().display("Must Be A Number!", 180);
							_interface.getInterfaceAudio().playSound("sound_error");
							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");
						}
					}
					else if (_fields.get(i).getFunction() == TEXT_ORBIT)
					{
						try
						{
							float _newAU = Float.parseFloat(_fields.get(i).getText());

							// Only _orbitDistance changes here; the body does not move until
							// ORBIT_CIRCLE is pressed. The text is rewritten with float toString,
							// so 2.5 shows "2.5 AU".
							if (_newAU >= 0.15f && _newAU <= 30.0f)
							{
								_orbitDistance = _newAU;

								_fields.get(i).setText(_orbitDistance + " AU");
							}
							else
							{
								_interface.getInterfaceMessage().display("Must Be Between 0.15 and 30!", 180);
								_interface.getInterfaceAudio().playSound("sound_error");
							}

							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");

						}
						catch (NumberFormatException e)
						{
							_interface.getInterfaceMessage().display("Must Be A Number!", 180);
							_interface.getInterfaceAudio().playSound("sound_error");
							_fields.get(i).setFocused(false);
							_fields.get(i).setTexture("s_text");
						}
					}
				}
			}
			// Any ENTER hides the on-screen keyboard, even when no field was focused.
			Gdx.input.setOnscreenKeyboardVisible(false);
		}
		return false;
	}

	public boolean keyTyped(char character)
	{

		int i;
		String _tempString;

		// Each focused field gets the character appended, then the text is trimmed. A typed space
		// or control character at the end is therefore dropped at once: "a" plus a space stays
		// "a". The name field renames the body live.
		for (i = 0; i < _fields.size; i++)
		{
			if (_fields.get(i).getFocused())
			{
				_tempString = _fields.get(i).getText();
				_tempString = _tempString.concat(String.valueOf(character));
				_tempString = _tempString.trim();

				_fields.get(i).setText(_tempString);

				if (_fields.get(i).getFunction() == TEXT_NAME)
				{
					_simulation.getBodies()[_renderer._cameraFocus].setName(_tempString);
				}
			}
		}

		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{

		int i;

		// There is no break, so every button containing the point acts, and the loop keeps running
		// after CLOSE or DELETE.
		for (i = 0; i < _buttons.size; i++)
		{
			if (_buttons.get(i).isPressed(screenX, screenY))
			{
				if (_buttons.get(i).getFunction() == CLOSE)
				{
					// CLOSE returns the parent to mode 0 and refreshes the parent's own fields.
					_interface.setMode((byte) 0);
					_interface.initFields();
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == DELETE)
				{
					// The name is read for the message before removeBody, because after removal
					// the same index may refer to another body.
					_interface.getInterfaceMessage()
							.display(_simulation.getBodies()[_renderer._cameraFocus].getName() + " Removed!", 180);
					_interface.getInterfaceAudio().playSound("sound_erase");
					_simulation.removeBody(_renderer._cameraFocus);
					_interface.setMode((byte) 0);
				}
				else if (_buttons.get(i).getFunction() == SIZE_REDUCE)
				{ // Size
					// Diameter steps by 0.05. Reduce only acts above 0.15 and increase only at or
					// below 49.5, so 49.5 can step to 49.55.
					if (_simulation.getBodies()[_renderer._cameraFocus].getDiameter() > 0.15f)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incDiameter(-0.05f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SIZE_INCREASE)
				{
					if (_simulation.getBodies()[_renderer._cameraFocus].getDiameter() <= 49.5f)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incDiameter(0.05f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == AXIS_REDUCE)
				{ // Tilt
					// Tilt steps by 0.5 and stays within 0 to 180 when starting on a half-degree
					// value.
					if (_simulation.getBodies()[_renderer._cameraFocus].getAxisTilt() >= 0.5)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incAxisTilt(-0.5f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == AXIS_INCREASE)
				{
					if (_simulation.getBodies()[_renderer._cameraFocus].getAxisTilt() <= 179.5)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incAxisTilt(0.5f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPIN_REDUCE)
				{ // Spin
					// Rotation speed steps by 0.01. Reduce stops once the speed is at or below
					// 0.02, and increase acts up to 2.99, giving about 3.0 at most.
					if (_simulation.getBodies()[_renderer._cameraFocus].getRotationSpeed() > 0.02)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incRotationSpeed(-0.01f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPIN_INCREASE)
				{
					if (_simulation.getBodies()[_renderer._cameraFocus].getRotationSpeed() <= 2.99)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incRotationSpeed(0.01f);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == MASS_REDUCE)
				{
					// Mass steps by 0.05. Reduce acts from 0.1, so the lowest reachable value is
					// about 0.05; increase acts up to 199.5, so the highest is about 199.55.
					if (_simulation.getBodies()[_renderer._cameraFocus].getMass() >= 0.1)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incMass(-0.05);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == MASS_INCREASE)
				{
					if (_simulation.getBodies()[_renderer._cameraFocus].getMass() <= 199.5)
					{
						_simulation.getBodies()[_renderer._cameraFocus].incMass(0.05);
					}
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPEED_REDUCE)
				{ // Orbital Velocity
					// Both velocity components are scaled by the same factor, so direction is kept
					// and speed changes by 10%: 50 km/s becomes 45 here or 55 below.
					_simulation.getBodies()[_renderer._cameraFocus].mulVx(0.9);
					_simulation.getBodies()[_renderer._cameraFocus].mulVy(0.9);
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPEED_INCREASE)
				{
					_simulation.getBodies()[_renderer._cameraFocus].mulVx(1.1);
					_simulation.getBodies()[_renderer._cameraFocus].mulVy(1.1);
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == RING_TOGGLE)
				{
					// Turning a ring on plays a different sound from turning it off.
					if (_simulation.getBodies()[_renderer._cameraFocus].getRing())
					{
						_simulation.getBodies()[_renderer._cameraFocus].setRing(false);
						_interface.getInterfaceAudio().playSound("sound_click");
					}
					else
					{
						_simulation.getBodies()[_renderer._cameraFocus].setRing(true);
						_interface.getInterfaceAudio().playSound("sound_ring");
					}
				}
				else if (_buttons.get(i).getFunction() == PAINT_ALTER)
				{
					// Wraps past the last entry back to index 0. updateModelMaterials is needed so
					// the renderer picks up the new texture name.
					_textureListValue++;

					if (_textureListValue == _textureList.size)
					{
						_textureListValue = 0;
					}

					_simulation.getBodies()[_renderer._cameraFocus].setTexture(_textureList.get(_textureListValue));
					_renderer.updateModelMaterials();
					_interface.getInterfaceAudio().playSound("sound_scratch");
				}
				else if (_buttons.get(i).getFunction() == TRAIL_COLOUR)
				{
					// Besides giving the body a random opaque trail colour, this switches a mode-0
					// camera to mode 1 with zoom reset, keeping the view button texture in step.
					float[] _colours = newTrailColours();
					_simulation.getBodies()[_renderer._cameraFocus]
							.setTrailColour(new Color(_colours[0], _colours[1], _colours[2], 1.0f));
					_interface.getInterfaceAudio().playSound("sound_scratch");

					if (_renderer.getCameraMode() == 0)
					{
						for (int j = 0; j < _buttons.size; j++)
						{
							if (_buttons.get(j).getFunction() == VIEW_SWITCH)
							{
								_buttons.get(j).setTexture("s_buttonViewF");
							}
						}

						_renderer.setCameraZoom(0.0f);
						_renderer.setCameraMode(1);
					}
				}
				else if (_buttons.get(i).getFunction() == ORBIT_CIRCLE)
				{
					// Places the body on the y axis at _orbitDistance * AU from the origin, clears
					// its force accumulators, and gives it a purely x-direction velocity from
					// calculateOrbitalSpeed around body 0 using body 0's mass. For example, 1.5 AU
					// gives ry 750. The position is measured from the origin, not from body 0's
					// position.
					_simulation.getBodies()[_renderer._cameraFocus].setRx(0);
					_simulation.getBodies()[_renderer._cameraFocus].setRy(_orbitDistance * AU);
					_simulation.getBodies()[_renderer._cameraFocus]._fx = 0;
					_simulation.getBodies()[_renderer._cameraFocus]._fy = 0;
					_simulation.getBodies()[_renderer._cameraFocus].setVy(0);
					_simulation.getBodies()[_renderer._cameraFocus].setVx(_simulation.calculateOrbitalSpeed(
							_simulation.getBodies()[0], _simulation.getBodies()[_renderer._cameraFocus],
							_simulation.getBodies()[0].getMass()));

					String _bodyName = _simulation.getBodies()[_renderer._cameraFocus].getName();
					_interface.getInterfaceMessage().display(_bodyName + " Put In Orbit At " + _orbitDistance + " AU", 180);
					_interface.getInterfaceAudio().playSound("sound_create");

					_renderer.setCameraMode(1);
				}
				else if (_buttons.get(i).getFunction() == VIEW_SWITCH)
				{
					// Toggles between camera modes 0 and 1, resetting zoom to 0 each time.
					if (_renderer.getCameraMode() == 0)
					{
						_buttons.get(i).setTexture("s_buttonViewF");
						_renderer.setCameraMode(1);
						_renderer.setCameraZoom(0.0f);
						_interface.getInterfaceAudio().playSound("sound_click");
					}
					else
					{
						_buttons.get(i).setTexture("s_buttonViewO");
						_renderer.setCameraMode(0);
						_renderer.setCameraZoom(0.0f);
						_interface.getInterfaceAudio().playSound("sound_click");
					}
				}

				// Render Settings
				else if (_buttons.get(i).getFunction() == SPEED_0)
				{ // Set Simulation Speed to SLOW
					// Each preset sets the model rotation rate to deltaTime / 1000: 10 gives 0.1,
					// 1000 gives 1.0 and 7000 gives 7.0, so body spin keeps pace with the
					// simulation speed.
					_simulation.setDeltaTime(10);
					_renderer.setModelRotationRate(0.1f);
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPEED_1)
				{ // Set Simulation Speed to NORMAL
					_simulation.setDeltaTime(1000);
					_renderer.setModelRotationRate(1.0f);
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if (_buttons.get(i).getFunction() == SPEED_2)
				{ // Set Simulation Speed to FAST
					_simulation.setDeltaTime(7000);
					_renderer.setModelRotationRate(7.0f);
					_interface.getInterfaceAudio().playSound("sound_click");
				}

				// Camera Controls
				else if (_buttons.get(i).getFunction() == ROTATE_LEFT)
				{ // Rotate Camera Left
					// The guard means held-touch repeats don't restart rotation or replay the
					// click; touchUp clears the rotating flag.
					if (!_renderer.getCameraRotating())
					{
						_renderer.setCameraRotating(true);
						_renderer.setCameraRotationRate(-0.05f);
						_interface.getInterfaceAudio().playSound("sound_click");
					}
				}
				else if (_buttons.get(i).getFunction() == ROTATE_RIGHT)
				{ // Rotate Camera Right
					if (!_renderer.getCameraRotating())
					{
						_renderer.setCameraRotating(true);
						_renderer.setCameraRotationRate(0.05f);
						_interface.getInterfaceAudio().playSound("sound_click");
					}
				}
				else if (_buttons.get(i).getFunction() == ZOOM_OUT)
				{ // Zoom Out Camera
					// Zoom rate depends on camera mode: 0.05 per step in mode 0 and 2.0 otherwise,
					// with the sign reversed for zooming in.
					if (!_renderer.getCameraZooming())
					{
						if (_renderer.getCameraMode() == 0)
						{
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(0.05f);
							_interface.getInterfaceAudio().playSound("sound_click");
						}
						else
						{
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(2.0f);
							_interface.getInterfaceAudio().playSound("sound_click");
						}
					}
				}
				else if (_buttons.get(i).getFunction() == ZOOM_IN)
				{ // Zoom In Camera
					if (!_renderer.getCameraZooming())
					{
						if (_renderer.getCameraMode() == 0)
						{
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(-0.05f);
							_interface.getInterfaceAudio().playSound("sound_click");
						}
						else
						{
							_renderer.setCameraZooming(true);
							_renderer.setCameraZoomingRate(-2.0f);
							_interface.getInterfaceAudio().playSound("sound_click");
						}
					}
				}
				else if (_buttons.get(i).getFunction() == MOVE_PREVIOUS)
				{
					// Focus can never step back onto index 0, which the message treats as the Sun.
					// MOVE_NEXT has no bound check in this method.
					if (_renderer._cameraFocus > 1)
					{
						_renderer.moveCameraFocus(-1);
						_interface.getInterfaceAudio().playSound("sound_bleep");
						initFields();
					}
					else
					{
						_interface.getInterfaceMessage().display("The Sun is Non-Editable", 120);
						_interface.getInterfaceAudio().playSound("sound_error");
					}
				}
				else if (_buttons.get(i).getFunction() == MOVE_NEXT)
				{
					_renderer.moveCameraFocus(1);
					_interface.getInterfaceAudio().playSound("sound_bleep");
					initFields();
				}
			}
		}

		// Fields are checked after buttons. A pressed field clears every field's focus first, so
		// at most one field is focused afterwards; its text is emptied for fresh input.
		for (i = 0; i < _fields.size; i++)
		{
			if (_fields.get(i).isPressed(screenX, screenY))
			{
				for (int j = 0; j < _fields.size; j++)
				{
					_fields.get(j).setFocused(false);
					_fields.get(j).setTexture("s_text");
				}
				_fields.get(i).setFocused(true);
				_fields.get(i).setTexture("s_textActive");
				_fields.get(i).setText("");
				Gdx.input.setOnscreenKeyboardVisible(true);
			}
		}

		// Repeat is armed by every touch that leaves the editor open, even one that hits nothing.
		// touchUp disarms it; a press that closed the editor never reaches that touchUp.
		_touchRepeat = _interface.getMode() == 1;
		_touchRepeatX = screenX;
		_touchRepeatY = screenY;

		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{

		// Releasing any touch stops the repeat and all camera motion started by the toolbar
		// buttons.
		_touchRepeat = false;
		_touchRepeatTimer = 0;

		_renderer.setCameraPanning(false);
		_renderer.setCameraRotating(false);
		_renderer.setCameraZooming(false);
		return false;
	}

	public void input(String text)
	{

		// Assigns the body's _name directly, and only when _textFunction is TEXT_NAME; otherwise
		// the text is ignored.
		if (_textFunction == TEXT_NAME)
		{
			_simulation.getBodies()[_renderer._cameraFocus]._name = text;
		}
	}

	/**
	 * Cancelling text input leaves the body unchanged.
	 */
	public void canceled()
	{

	}
}
