package com.valsavio.standin.gdx;

import com.badlogic.gdx.graphics.g2d.freetype.FreeType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for FreeType's native face record behind libGDX's FreeType.Face:
 * the flags are those ShadowFreeType read from the font file.
 */
@Implements(value = FreeType.Face.class, isInAndroidSdk = false)
public class ShadowFreeTypeFace {

	@Implementation
	protected static int getFaceFlags(long face) {
		return ShadowFreeType.faceFlags(face);
	}
}
