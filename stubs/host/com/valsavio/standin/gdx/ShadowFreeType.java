package com.valsavio.standin.gdx;

import com.badlogic.gdx.graphics.g2d.freetype.FreeType;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType.Face;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType.Library;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in (Robolectric shadow) for FreeType's native library behind libGDX's FreeTypeFontGenerator
 * (gdx-freetype): a face's flags come from the font file's table directory, and pixel sizes can be
 * set on scalable faces; no glyph is rendered.
 */
@Implements(value = FreeType.class, isInAndroidSdk = false)
public class ShadowFreeType {

	private static final Map<Long, Integer> sFaceFlags = new ConcurrentHashMap<Long, Integer>();
	private static final AtomicLong sLastAddress = new AtomicLong();

	/** The native library is not loaded; the handle stands for one FreeType instance. */
	@Implementation
	protected static Library initFreeType() {
		return ReflectionHelpers.callConstructor(Library.class, ClassParameter.from(long.class, sLastAddress.incrementAndGet()));
	}

	@Implementation
	protected static Face newMemoryFace(Library library, byte[] data, int dataSize, int faceIndex) {
		ByteBuffer font = ByteBuffer.wrap(data, 0, dataSize);
		// Only single sfnt fonts load, and faceIndex is ignored. FreeType also reads collections
		// and other font formats.
		int version = dataSize < 12 ? 0 : font.getInt(0);
		if (version != 0x00010000 && version != 0x4f54544f /* OTTO */ && version != 0x74727565 /* true */) {
			throw new GdxRuntimeException("Couldn't load font");
		}
		int flags = FreeType.FT_FACE_FLAG_SFNT;
		for (int i = 0, tables = font.getShort(4) & 0xffff; i < tables; i++) {
			switch (new String(data, 12 + 16 * i, 4, StandardCharsets.US_ASCII)) {
				case "glyf": case "CFF ": flags |= FreeType.FT_FACE_FLAG_SCALABLE; break;
				case "EBLC": case "CBLC": case "bloc": case "sbix": flags |= FreeType.FT_FACE_FLAG_FIXED_SIZES; break;
				case "hhea": flags |= FreeType.FT_FACE_FLAG_HORIZONTAL; break;
				case "vhea": flags |= FreeType.FT_FACE_FLAG_VERTICAL; break;
				case "kern": flags |= FreeType.FT_FACE_FLAG_KERNING; break;
				default: break;
			}
		}
		long address = sLastAddress.incrementAndGet();
		sFaceFlags.put(address, flags);
		return new Face(address, library);
	}

	/** Any size can be set on a scalable face; the fixed sizes of bitmap strikes are not read. */
	@Implementation
	protected static boolean setPixelSizes(long face, int pixelWidth, int pixelHeight) {
		return (faceFlags(face) & FreeType.FT_FACE_FLAG_SCALABLE) != 0;
	}

	static int faceFlags(long face) {
		return sFaceFlags.get(face);
	}
}
