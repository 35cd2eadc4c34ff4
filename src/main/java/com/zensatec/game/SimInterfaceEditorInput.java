package com.zensatec.game;

import com.badlogic.gdx.Input;

/**
 * Forwards the text dialog's result or cancellation to the editor it was built with.
 */
public class SimInterfaceEditorInput implements Input.TextInputListener
{
	private SimInterfaceEditor _interfaceEditor;
	
	/************************************************************************************************************************/
	
	public SimInterfaceEditorInput(SimInterfaceEditor interfaceEditor)
	{
		// Create New Editor Input Object
		
		_interfaceEditor = interfaceEditor;
	}
	
	@Override
	public void input(String text)
	{
		// Pass Input to Editor
		
		_interfaceEditor.input(text);
	}

	@Override
	public void canceled()
	{
		// Pass Canceled to Editor
		
		_interfaceEditor.canceled();
	}
}
