/*
 * Builds and draws a fixed vertical column of menu controls at the left edge of the screen and
 * turns touches on them into simulation actions. The constructor lays out twelve controls from the
 * top of the screen downward. render draws a translucent backdrop, a logo, a side panel and then
 * each control's texture. touchDown hit-tests every control and dispatches on its function code to
 * the simulation and to the audio and message objects reached through the interface. initFields
 * brings the mode control's texture in line with the simulation's current mode.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

public class SimInterfaceMenu
{
	private SimInterfaceEditorInput _interfaceEditorInput;
	
	/**
	 * Function codes stored in each control; NONE marks the decorative label and lines, which
	 * match no branch in touchDown.
	 */
	private final int NONE 			= 0;
	private final int CLOSE 		= 1;
	private final int BODY_ADD 		= 2;
	private final int SIM_SAVE 		= 3;
	private final int SIM_LOAD 		= 4;
	private final int SIM_CLEAR 	= 5;
	private final int SIM_RESET 	= 6;
	private final int SIM_MODE 		= 7;
	private final int QUIT 			= 8;
	
	private SimContainer 			_simulation;
	private SimRenderer 			_renderer;
	private SimInterface 			_interface;
	private Map<String, Texture>	_spriteTable;
	private BitmapFont 				_font;
	private SpriteBatch 			_spriteBatch;
	
	public Array<SimInterfaceButton> _buttons;
	
	private float _windowX;
	private float _windowY;
	private float _windowHeight;
	private float _windowOrigin;
	
	/************************************************************************************************************************/
	
	public SimInterfaceMenu(SimContainer simulation, SimRenderer renderer, SimInterface inter, Map<String, Texture>	spriteTable, BitmapFont font)
	{
		// Create New Menu Object
		
		_simulation		= simulation;
		_renderer 		= renderer;
		_interface 		= inter;
		_spriteTable	= spriteTable;
		_font 			= font;
		_spriteBatch 	= new SpriteBatch();
		
		// Coordinates are centred on the screen, so the left edge is minus half the width: a
		// 1280-wide window gives _windowX -640. The integer division runs first, so an odd width
		// drops half a unit.
		_windowX 		= Gdx.graphics.getWidth()  / 2 * -1;
		_windowY 		= Gdx.graphics.getHeight() / 2 * -1;
		_windowHeight	= Gdx.graphics.getHeight();
		// _windowOrigin is the top edge in these centred coordinates; each control's y is its
		// bottom, found by subtracting its offset from this top.
		_windowOrigin	= Gdx.graphics.getHeight() / 2;
		
		_buttons = new Array<>();
		
		// Each control sits 4 units in from the left edge, and its offset is measured down to its
		// bottom. The label at 68 with height 64 spans from 68 to 4 below the top, and the exit
		// control at 148 spans from 148 to 84. The 4-high line controls fill the gaps between
		// groups.
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin -  68, 256, 64 , "s_labelMenu"			, NONE 		) 		); 	//LABEL
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin -  72, 256, 4  , "s_labelLine"			, NONE 		) 		); 	//LINE
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 148, 256, 64 , "s_buttonExit"		, CLOSE 	) 		); 	//EXIT
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 156, 256, 4  , "s_labelLine"			, NONE 		) 		); 	//LINE
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 226, 256, 64 , "s_buttonCreateBody"	, BODY_ADD 	) 		); 	//BODY ADD
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 294, 256, 64 , "s_buttonSave"		, SIM_SAVE 	) 		);  //SIM SAVE
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 362, 256, 64 , "s_buttonLoad"		, SIM_LOAD 	) 		); 	//SIM LOAD
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 430, 256, 64 , "s_buttonClear"		, SIM_CLEAR	) 		); 	//SIM CLEAR
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 498, 256, 64 , "s_buttonReset"		, SIM_RESET	) 		); 	//SIM RESET BODY RESTORE
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 506, 256, 4  , "s_labelLine"			, NONE 		) 		); 	//LINE
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 638, 256, 128, "s_buttonSimAccurate"	, SIM_MODE 	) 		); 	//SIM MODE SELECTION
		_buttons.add( new SimInterfaceButton(_windowX + 4, _windowOrigin - 706, 256, 64 , "s_buttonQuit"		, QUIT 		) 		); 	//QUIT

	}
	
	public void render(OrthographicCamera interfaceCamera)
	{
		// Render Menu Buttons to Interface
			
		_spriteBatch.setProjectionMatrix(interfaceCamera.combined);
		_spriteBatch.begin();
		//BACKGROUND
		_spriteBatch.setColor(1, 1, 1, 0.8f);
		// The backdrop and logo are drawn at 80% opacity, and the colour is set back to opaque
		// before the panel so that later draws are not faded.
		_spriteBatch.draw(_spriteTable.get("s_logoBack"), _windowX, _windowY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		_spriteBatch.draw(_spriteTable.get("s_logo"), -256, -256, 512, 512);
		_spriteBatch.setColor(1, 1, 1, 1);
		//BACKGROUND
		_spriteBatch.draw(_spriteTable.get("s_background"), _windowX, _windowY, 264, _windowHeight);
		
		// Controls are drawn in list order, so where two of them overlap, the later one covers the
		// earlier.
		for(int i = 0; i < _buttons.size; i++)
			_spriteBatch.draw(_spriteTable.get(_buttons.get(i).getTexture()),
							 _buttons.get(i).getX(),
							 _buttons.get(i).getY(),
							 _buttons.get(i).getXSize(),
							 _buttons.get(i).getYSize());
		_spriteBatch.end();
	}
	
	/**
	 * Only the control whose function is SIM_MODE changes. It shows the fast image when the
	 * simulation is approximate and the accurate image otherwise.
	 */
	public void initFields()
	{
		// Match the Sim Mode Button to the Current Simulation Mode
		
		for(int i = 0; i < _buttons.size; i++)
			if(_buttons.get(i).getFunction() == SIM_MODE)
				if(_simulation.getApproximate())
					_buttons.get(i).setTexture("s_buttonSimFast");
				else
					_buttons.get(i).setTexture("s_buttonSimAccurate");
	}
	
	/**
	 * The loop does not stop at the first hit, so every control under the point acts, while
	 * decorative NONE controls do nothing. Save and load play no sound. The method always returns
	 * false, so the touch is reported as unhandled.
	 */
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Handle Pressing of Menu Buttons
		
		for(int i = 0; i < _buttons.size; i++)
			if(_buttons.get(i).isPressed(x, y))
			{
				if(_buttons.get(i).getFunction() == CLOSE)
				{
					_interface.setMode((byte)0);
					_interface.getInterfaceAudio().playSound("sound_click");
				}
				else if(_buttons.get(i).getFunction() == BODY_ADD)
				{
					_simulation.addBody();
					_interface.getInterfaceAudio().playSound("sound_create");
				}
				else if(_buttons.get(i).getFunction() == SIM_SAVE)
				{
					_simulation.saveBodies();
				}
				else if(_buttons.get(i).getFunction() == SIM_LOAD)
				{
					_simulation.loadBodies();
				}
				else if(_buttons.get(i).getFunction() == SIM_CLEAR)
				{
					_simulation.clearBodies();
					_interface.getInterfaceAudio().playSound("sound_clear");
					_interface.getInterfaceMessage().display("Removed All Bodies", 180);
				}
				else if(_buttons.get(i).getFunction() == SIM_RESET)
				{
					_simulation.resetBodies();
					_interface.getInterfaceAudio().playSound("sound_reset");
					_interface.getInterfaceMessage().display("Restored All Bodies", 180);
				}
				else if(_buttons.get(i).getFunction() == SIM_MODE)
				{
					// Flips the mode and swaps the texture in the same step, which keeps it
					// matching what initFields would pick for the new mode.
					if(_simulation.getApproximate())
					{
						_simulation.setApproximate(false);
						_buttons.get(i).setTexture("s_buttonSimAccurate");
						_interface.getInterfaceAudio().playSound("sound_click");
					}
					else
					{
						_simulation.setApproximate(true);
						_buttons.get(i).setTexture("s_buttonSimFast");
						_interface.getInterfaceAudio().playSound("sound_click");
					}
				}
				else if(_buttons.get(i).getFunction() == QUIT)
				{
					// Asks libGDX to shut the application down, which it does after the current
					// frame rather than at once.
					Gdx.app.exit();
				}
			}
			
		return false;
	}
	/**
	 * Releases do nothing in this menu and are always reported as unhandled.
	 */
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		return false;
	}
}
