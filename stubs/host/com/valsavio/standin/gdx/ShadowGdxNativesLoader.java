package com.valsavio.standin.gdx;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow): libGDX's natives exist for no platform that runs these JVMs, so
 * loading them does nothing.
 */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {

	@Implementation
	protected static void load() {
	}
}
