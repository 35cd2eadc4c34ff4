/*
 * Holds one rectangular on-screen control: its position, size, texture key and an integer function
 * code. It tests whether a touch point falls inside its rectangle. A caller checks a point with
 * isPressed and then reads getFunction to decide what to do. Whoever draws it looks the texture
 * key up in its own table.
 */
package com.zensatec.game;

public class SimInterfaceButton
{
	private float 	_x;
	private float 	_y;
	private float 	_xSize;
	private float 	_ySize;
	private String	_texture;
	private boolean _pressed;
	private int 	_pressedTimer;
	/**
	 * Function code that the owner compares against its own constants to choose an action; the
	 * button itself never interprets it.
	 */
	private int 	_function;
	
	/************************************************************************************************************************/
	
	public SimInterfaceButton(float xPos, float yPos, float xSize, float ySize, String texture, int function)
	{
		// Create New Button Object
		
		_x				= xPos;
		_y				= yPos;
		_xSize			= xSize;
		_ySize			= ySize;
		_texture		= texture;
		_pressed		= false;
		_pressedTimer	= 0;
		_function		= function;
	}
	
	/**
	 * The comparisons are strict, so a point exactly on an edge misses: with _x 4 and _xSize 256,
	 * an x of 4 or 260 is outside and 5 is inside. A hit also sets the pressed flag, which this
	 * method never clears; only setPressed changes it back.
	 */
	public boolean isPressed(float xPointer, float yPointer)
	{
		// Check If Position of Touch Was Within Button's Bounds
		
		if(xPointer > _x && xPointer < _x + _xSize && yPointer > _y && yPointer < _y + _ySize)
			_pressed = true;
		else
			return false;
		
		return true;
	}
	
	/************************************************************************************************************************/
	/* Accessor and Mutator Methods														   									*/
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
		if(_pressed)
			return _y;
		else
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
	public void setPressed(boolean pressed)
	{
		_pressed = pressed;
	}
	public int getPressedTimer()
	{
		return _pressedTimer;
	}
	public void setPressedTimer(int pressedTimer)
	{
		_pressedTimer = pressedTimer;
	}
	public String getTexture()
	{
		return _texture;
	}
	public void setTexture(String texture)
	{
		_texture = texture;
	}
	public int getFunction()
	{
		return _function;
	}
	public void setFunction(int function)
	{
		_function = function;
	}
}
