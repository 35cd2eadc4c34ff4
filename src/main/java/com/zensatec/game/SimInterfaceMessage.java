/*
 * Shows a temporary notification banner across the middle of the screen for a set number of render
 * calls. display stores the text, the count and a horizontal offset that roughly centres the text.
 * Each render call draws the banner and text while counting the timer down, and draws nothing once
 * the timer is zero.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Map;

public class SimInterfaceMessage
{
	private SimContainer	  		    _simulation;
	private SimRenderer     			_renderer;
	private SimInterface	  		    _interface;
	private SpriteBatch 				_spriteBatch;
	private Map<String, Texture>		_spriteTable;
	private BitmapFont 					_font;
	private String						_text;
	private int 						_textTimer;
	private float 						_textOffset;
	private int							_screenStart;
	private int							_screenWidth;
	
	/************************************************************************************************************************/
	
	public SimInterfaceMessage(SimContainer simulation, SimRenderer renderer, SimInterface inter, Map<String, Texture> spriteTable, BitmapFont font)
	{
		// Create New Interface Message Object
		
		_simulation		= simulation;
		_renderer    	= renderer;
		_interface	    = inter;
		_spriteBatch 	= new SpriteBatch();
		_spriteTable	= spriteTable;
		_font 			= font;

		_text 			= "";
		_textTimer 		= 0;
		_textOffset 	= 0;
		
		_screenStart	= Gdx.graphics.getWidth() / 2 * -1;
		_screenWidth	= Gdx.graphics.getWidth();
	}
	
	public void render(OrthographicCamera interfaceCamera)
	{
		// Render the Temporary Messages Notifications
		
		_spriteBatch.setProjectionMatrix(interfaceCamera.combined);
		
		if(_textTimer > 0)
		{
			// The decrement comes before drawing, so display(text, 180) draws the message on
			// exactly 180 render calls.
			_textTimer--;
			_spriteBatch.begin();
			_spriteBatch.draw(_spriteTable.get("s_message"), _screenStart, -40, _screenWidth, 64);
			_font.draw(_spriteBatch, _text, _textOffset, 0);
			_spriteBatch.end();
		}
	}
	
	public void display(String text, int time)
	{
		_text = text;
		_textTimer = time;
		// Centres the text by assuming each character is about 8 units wide: the 18-character
		// "Removed All Bodies" gets an offset of -72.
		_textOffset = (text.length() * 8) / 2.0f * -1;
	}
}
