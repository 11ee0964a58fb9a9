package com.melleno.waps;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
