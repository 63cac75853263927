package com.valsavio.standin.gdx;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the device's renderer: it reports OpenGL ES 2.0, so that
 * libGDX's initialize() completes without a GPU.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// Always true without asking the device, unlike libGDX.
		return true;
	}
}
