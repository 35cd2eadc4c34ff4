/*
 * Describes a rectangular text entry area with a position, size, texture key, current text, a
 * function code and a focus flag. isPressed hit-tests a touch point against the rectangle, and
 * getTextX and getTextY give where the text is drawn relative to the field's corner. Unlike the
 * button's hit test, this one changes no state; focus changes only through setFocused.
 */
package com.zensatec.game;

public class SimInterfaceField
{
	private float 	_x;
	private float 	_y;
	private float 	_xSize;
	private float 	_ySize;
	private String 	_texture;
	private String 	_text;
	private int 	_function;
	private boolean _focused;
	
	/************************************************************************************************************************/
	
	public SimInterfaceField(float xPos, float yPos, float xSize, float ySize, String texture, String text, int function)
	{
		// Create New Field Object
		
		_x				= xPos;
		_y				= yPos;
		_xSize			= xSize;
		_ySize			= ySize;
		_texture 		= texture;
		_text			= text;
		_function 		= function;
		_focused		= false;
	}
	
	/**
	 * Uses the same strict-edge test as the button: a field at y 100 with height 64 accepts a y
	 * just above 100 up to just below 164, but not 100 or 164 themselves.
	 */
	public boolean isPressed(float xPointer, float yPointer)
	{
		// Check If Position of Touch Was Within Field's Bounds
		
		if(xPointer > _x && xPointer < _x + _xSize && yPointer > _y && yPointer < _y + _ySize)
			return true;
		
		return false;
	}
	
	/************************************************************************************************************************/
	/* Accessor and Mutator Methods														   									*/
	public float getTextX()
	{
		// Text is inset 8 units from the field's left edge, so a field at x -636 draws its text at
		// x -628.
		return _x + 8;
	}
	public float getTextY()
	{
		// Text is drawn 40 units above the field's y, so a field at y 100 draws its text at y 140;
		// moving the field with setY moves the text with it.
		return _y + 40;
	}
	public float getX()
	{
		return _x;
	}
	public void setX(float x)
	{
		_x = x;
	}
	public float getY()
	{
		return _y;
	}
	public void setY(float y)
	{
		_y = y;
	}
	public float getXSize()
	{
		return _xSize;
	}
	public void setXSize(float xSize)
	{
		_xSize = xSize;
	}
	public float getYSize()
	{
		return _ySize;
	}
	public void setYSize(float ySize)
	{
		_ySize = ySize;
	}
	public int getFunction()
	{
		return _function;
	}
	public void setFunction(int function)
	{
		_function = function;
	}
	public String getTexture()
	{
		return _texture;
	}
	public void setTexture(String texture)
	{
		_texture = texture;
	}
	public String getText()
	{
		return _text;
	}
	public void setText(String text)
	{
		_text = text;
	}
	public boolean getFocused()
	{
		return _focused;
	}
	public void setFocused(boolean focused)
	{
		_focused = focused;
	}
}
