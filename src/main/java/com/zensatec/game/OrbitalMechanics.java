/*
 * Opens the game window, queues every model, texture and sound with a LibGDX AssetManager, and
 * starts the simulation once all of them are in memory. create only queues the loads and raises
 * _assetLoad. Each render call then polls the manager, which loads a little more each time. When
 * the queue is empty, doneLoading passes the manager to SimContainer, clears the flag and resets
 * the bodies. From then on every frame is handed to the simulation. The manager is shared by both
 * phases and owns every loaded asset until dispose.
 */
package com.zensatec.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;

/***********************************************************/
/*                       Orbital Mechanics                 */
/***********************************************************/
/* Gravitational simulation game made using the LibGDX API */
/***********************************************************/
/* Main Class                                              */
/* Creates and drives the simulation                       */
/***********************************************************/

public class OrbitalMechanics extends ApplicationAdapter {
	//simulation
	public SimContainer _simulation;
	//asset manager
	public AssetManager _assetStore;
	//asset load state
	public boolean _assetLoad;

	/**
	 * The load calls only queue work and return at once, so no asset can be fetched here. The
	 * manager can later return each asset only when asked with the same file name and type that
	 * were queued here. The window size is set before anything else, and SimContainer is built
	 * before any asset exists.
	 */
	@Override
	public void create () {
		//set display
		Gdx.graphics.setWindowedMode(1024, 720);
		//create the simulation
		_simulation = new SimContainer();
		//create the asset manager
		_assetStore = new AssetManager();
		//planets and rings
		_assetStore.load("m_planet.obj", Model.class);
		// Models are queued with the Model type, so they must later be requested as Model and not
		// as Texture.
		_assetStore.load("m_planetRing.obj", Model.class);
		//skybox
		_assetStore.load("m_skybox.obj", Model.class);
		//planet textures
		_assetStore.load("t_sun.png", Texture.class);
		_assetStore.load("t_mercury.png", Texture.class);
		_assetStore.load("t_venus.png", Texture.class);
		_assetStore.load("t_earth.png", Texture.class);
		_assetStore.load("t_mars.png", Texture.class);
		_assetStore.load("t_ceres.png", Texture.class);
		_assetStore.load("t_jupiter.png", Texture.class);
		_assetStore.load("t_saturn.png", Texture.class);
		_assetStore.load("t_uranus.png", Texture.class);
		_assetStore.load("t_neptune.png", Texture.class);
		_assetStore.load("t_pluto.png", Texture.class);
		_assetStore.load("t_moon.png", Texture.class);
		_assetStore.load("t_phobos.png", Texture.class);
		_assetStore.load("t_deimos.png", Texture.class);
		_assetStore.load("t_io.png", Texture.class);
		_assetStore.load("t_europa.png", Texture.class);
		_assetStore.load("t_ganymede.png", Texture.class);
		_assetStore.load("t_callisto.png", Texture.class);
		_assetStore.load("t_titan.png", Texture.class);
		_assetStore.load("t_titania.png", Texture.class);
		_assetStore.load("t_oberon.png", Texture.class);
		_assetStore.load("t_triton.png", Texture.class);
		_assetStore.load("t_gliese.png", Texture.class);
		_assetStore.load("t_kepler.png", Texture.class);
		_assetStore.load("t_antares.png", Texture.class);
		_assetStore.load("t_alnair.png", Texture.class);
		//button sprites
		_assetStore.load("s_buttonMoveN.png", Texture.class);
		_assetStore.load("s_buttonMoveP.png", Texture.class);
		_assetStore.load("s_buttonZoomO.png", Texture.class);
		_assetStore.load("s_buttonZoomI.png", Texture.class);
		_assetStore.load("s_buttonRotateL.png", Texture.class);
		_assetStore.load("s_buttonRotateR.png", Texture.class);
		_assetStore.load("s_buttonPanU.png", Texture.class);
		_assetStore.load("s_buttonPanD.png", Texture.class);
		_assetStore.load("s_buttonSpeed0.png", Texture.class);
		_assetStore.load("s_buttonSpeed1.png", Texture.class);
		_assetStore.load("s_buttonSpeed2.png", Texture.class);
		_assetStore.load("s_buttonEndR.png", Texture.class);
		_assetStore.load("s_buttonEndL.png", Texture.class);
		_assetStore.load("s_buttonEndBR.png", Texture.class);
		_assetStore.load("s_buttonEndBL.png", Texture.class);
		_assetStore.load("s_buttonViewO.png", Texture.class);
		_assetStore.load("s_buttonViewF.png", Texture.class);
		_assetStore.load("s_buttonEdit.png", Texture.class);
		_assetStore.load("s_buttonMenu.png", Texture.class);
		_assetStore.load("s_labelEdit.png", Texture.class);
		_assetStore.load("s_labelMenu.png", Texture.class);
		_assetStore.load("s_labelLine.png", Texture.class);
		_assetStore.load("s_buttonExit.png", Texture.class);
		_assetStore.load("s_buttonQuit.png", Texture.class);
		_assetStore.load("s_buttonAxisIncrease.png", Texture.class);
		_assetStore.load("s_buttonAxisReduce.png", Texture.class);
		_assetStore.load("s_buttonSizeIncrease.png", Texture.class);
		_assetStore.load("s_buttonSizeReduce.png", Texture.class);
		_assetStore.load("s_buttonSpinIncrease.png", Texture.class);
		_assetStore.load("s_buttonSpinReduce.png", Texture.class);
		_assetStore.load("s_buttonMassIncrease.png", Texture.class);
		_assetStore.load("s_buttonMassReduce.png", Texture.class);
		_assetStore.load("s_buttonSpeedIncrease.png", Texture.class);
		_assetStore.load("s_buttonSpeedReduce.png", Texture.class);
		_assetStore.load("s_buttonRing.png", Texture.class);
		_assetStore.load("s_buttonPaint.png", Texture.class);
		_assetStore.load("s_buttonTrailColour.png", Texture.class);
		_assetStore.load("s_buttonCircleOrbit.png", Texture.class);
		_assetStore.load("s_buttonAdaptiveLight.png", Texture.class);
		_assetStore.load("s_buttonBasic.png", Texture.class);
		_assetStore.load("s_buttonAdvanced.png", Texture.class);
		_assetStore.load("s_buttonTrash.png", Texture.class);
		_assetStore.load("s_buttonCreateBody.png", Texture.class);
		_assetStore.load("s_buttonSave.png", Texture.class);
		_assetStore.load("s_buttonLoad.png", Texture.class);
		_assetStore.load("s_buttonClear.png", Texture.class);
		_assetStore.load("s_buttonReset.png", Texture.class);
		_assetStore.load("s_buttonSimAccurate.png", Texture.class);
		_assetStore.load("s_buttonSimFast.png", Texture.class);
		_assetStore.load("s_buttonSoundOn.png", Texture.class);
		_assetStore.load("s_buttonSoundOff.png", Texture.class);
		//message box
		_assetStore.load("s_background.png", Texture.class);
		_assetStore.load("s_message.png", Texture.class);
		_assetStore.load("s_text.png", Texture.class);
		_assetStore.load("s_textActive.png", Texture.class);
		_assetStore.load("s_informationBox.png", Texture.class);
		//logo
		_assetStore.load("s_logo.png", Texture.class);
		_assetStore.load("s_logoBack.png", Texture.class);
		//sounds
		_assetStore.load("sound_bleep.ogg", Sound.class);
		// Sounds are queued as Sound, which LibGDX keeps wholly in memory, rather than as streamed
		// Music.
		_assetStore.load("sound_clear.ogg", Sound.class);
		_assetStore.load("sound_click.ogg", Sound.class);
		_assetStore.load("sound_create.ogg", Sound.class);
		_assetStore.load("sound_error.ogg", Sound.class);
		_assetStore.load("sound_reset.ogg", Sound.class);
		_assetStore.load("sound_ring.ogg", Sound.class);
		_assetStore.load("sound_quack.ogg", Sound.class);
		_assetStore.load("sound_quackReverse.ogg", Sound.class);
		_assetStore.load("sound_scratch.ogg", Sound.class);
		_assetStore.load("sound_pop.ogg", Sound.class);
		_assetStore.load("sound_wine.ogg", Sound.class);
		_assetStore.load("sound_erase.ogg", Sound.class);
		_assetStore.load("sound_sparkle.ogg", Sound.class);
		//class variables
		_assetLoad = true;
	}

	/**
	 * Runs in the one frame where update first reports the queue finished. That frame draws
	 * nothing, and drawing starts on the next frame. The manager is passed to loadAssets before
	 * the bodies are reset, and clearing the flag before any later frame stops render from polling
	 * again or calling this twice.
	 */
	private void doneLoading() {
		//load assets
		_simulation.loadAssets(_assetStore);
		_assetLoad = false;
		//reset simulation
		_simulation.resetBodies();
	}

	@Override
	public void render () {
		// While loading is unfinished, update returns false and _assetLoad is still true, so
		// neither branch runs and the frame stays blank. For example, update may return false on
		// frames 1 to 4 and true on frame 5. doneLoading then runs on frame 5, and the simulation
		// renders from frame 6 onward. The order of the tests means update is never called after
		// the flag is cleared.
		if (_assetLoad && _assetStore.update())
			doneLoading();
		else if (!_assetLoad)
			_simulation.render(_assetStore);
	}

	/**
	 * Anything the simulation took from the manager is owned by it, so after this call those
	 * textures, models and sounds must not be used or disposed again.
	 */
	@Override
	public void dispose () {
		//releases every loaded texture, model and sound
		_assetStore.dispose();
	}
}
