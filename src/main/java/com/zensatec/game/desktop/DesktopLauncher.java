/*
 * Builds a window configuration with the game's title and passes it, with a new OrbitalMechanics,
 * to the LWJGL3 backend, whose constructor runs the game loop on the calling thread until the
 * window closes.
 */
package com.zensatec.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zensatec.game.OrbitalMechanics;

//Desktop start: opens the game in an LWJGL3 window.
public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Orbital Mechanics");
		new Lwjgl3Application(new OrbitalMechanics(), config);
	}
}
