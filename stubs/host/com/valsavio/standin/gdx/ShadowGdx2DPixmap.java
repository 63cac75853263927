package com.valsavio.standin.gdx;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in (Robolectric shadow) for libGDX's native image decoder (gdx2d): a PNG's size and pixel
 * format come from its header, and a pixmap gets a zeroed pixel buffer of that size; nothing is
 * decoded or drawn.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {

	/** Channels (= gdx2d format) of the PNG colour types 0 to 6; 0 where the type is invalid. */
	private static final int[] PNG_CHANNELS = {1, 0, 3, 3, 2, 0, 4};
	private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
	private static final AtomicLong sLastAddress = new AtomicLong();

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
		// Only PNG is read. gdx2d also decodes JPEG, BMP and other formats.
		ByteBuffer png = ByteBuffer.wrap(buffer, offset, len).slice();
		int colourType = len < 26 ? 1 /* none: too short */ : png.get(25) & 0xff;
		if (colourType > 6 || PNG_CHANNELS[colourType] == 0 || png.getInt(12) != 0x49484452 /* IHDR */
				|| !Arrays.equals(Arrays.copyOfRange(buffer, offset, offset + 8), PNG_SIGNATURE)) {
			return null;
		}
		return newPixmap(nativeData, png.getInt(16), png.getInt(20), format != 0 ? format : PNG_CHANNELS[colourType]);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		// bytes per pixel of the gdx2d formats: alpha, luminance alpha, RGB888, RGBA8888, RGB565, RGBA4444
		int bytesPerPixel = new int[] {0, 1, 2, 3, 4, 2, 2}[format];
		nativeData[0] = sLastAddress.incrementAndGet();
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * bytesPerPixel);
	}
}
