package com.zensatec.game.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
