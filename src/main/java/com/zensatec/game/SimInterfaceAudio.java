/*
 * Keeps a table of short keys mapped to Sound assets taken from an AssetManager, and plays a sound
 * by key unless sound is switched off. loadAssets must run after the manager has finished loading
 * these files and before any playSound call, since playSound reads only the table it fills.
 */
package com.zensatec.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class SimInterfaceAudio {

    /**
     * Starts true, so sounds play until setSoundMode(false) is called; muting never unloads or
     * clears the table.
     */
    private boolean _soundMode = true;
    /**
     * Table to store loaded resources
     */
    private Map<String, Sound> _soundTable;

    public SimInterfaceAudio() {
        _soundTable = new HashMap<String, Sound>();
    }

    /**
     * Load resources from internal storage for use in game
     */
    public void loadAssets(AssetManager _assetStore) {

        // Each key is the file name without its ".ogg" suffix, so "sound_bleep" maps to
        // "sound_bleep.ogg"; AssetManager.get throws if that file is not loaded yet.
        _soundTable.put("sound_bleep", _assetStore.get("sound_bleep.ogg", Sound.class));
        _soundTable.put("sound_clear", _assetStore.get("sound_clear.ogg", Sound.class));
        _soundTable.put("sound_click", _assetStore.get("sound_click.ogg", Sound.class));
        _soundTable.put("sound_create", _assetStore.get("sound_create.ogg", Sound.class));
        _soundTable.put("sound_error", _assetStore.get("sound_error.ogg", Sound.class));
        _soundTable.put("sound_reset", _assetStore.get("sound_reset.ogg", Sound.class));
        _soundTable.put("sound_ring", _assetStore.get("sound_ring.ogg", Sound.class));
        _soundTable.put("sound_quack", _assetStore.get("sound_quack.ogg", Sound.class));
        _soundTable.put("sound_quackReverse", _assetStore.get("sound_quackReverse.ogg", Sound.class));
        _soundTable.put("sound_scratch", _assetStore.get("sound_scratch.ogg", Sound.class));
        _soundTable.put("sound_pop", _assetStore.get("sound_pop.ogg", Sound.class));
        _soundTable.put("sound_wine", _assetStore.get("sound_wine.ogg", Sound.class));
        _soundTable.put("sound_erase", _assetStore.get("sound_erase.ogg", Sound.class));
        _soundTable.put("sound_sparkle", _assetStore.get("sound_sparkle.ogg", Sound.class));
    }

    /**
     * Play a sound by key name
     */
    public void playSound(String _sound) {
        // The key must be one put by loadAssets, because the map returns null for any other key.
        if (_soundMode)
            _soundTable.get(_sound).play();
    }

    public boolean getSoundMode() {
        return _soundMode;
    }

    public void setSoundMode(boolean _soundMode) {
        this._soundMode = _soundMode;
    }
}
