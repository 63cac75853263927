package com.valsavio.standin.gdx;

import com.badlogic.gdx.backends.android.AndroidGL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in (Robolectric shadow) for the device's OpenGL ES 2.0 driver behind libGDX's AndroidGL20:
 * it hands out texture names; every other GL call draws nothing.
 */
@Implements(value = AndroidGL20.class, isInAndroidSdk = false)
public class ShadowAndroidGL20 {

	private static final AtomicInteger sLastTextureName = new AtomicInteger();

	/** The driver's library is not loaded. */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void glGenTextures(int n, IntBuffer textures) {
		for (int i = 0; i < n; i++) {
			// Names count up from 1 and are never reused, whereas a GL driver may reuse deleted
			// names.
			textures.put(textures.position() + i, sLastTextureName.incrementAndGet());
		}
	}
}
