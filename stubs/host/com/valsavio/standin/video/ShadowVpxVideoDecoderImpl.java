package com.valsavio.standin.video;

import android.content.res.AssetManager;
import android.os.SystemClock;

import com.valsavio.videodecoder.VpxVideoDecoderImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (Robolectric shadow) for the native library videovpx, a VP8 decoder and GL texture
 * uploader that no registry serves: nothing is loaded; prepare reads the IVF container header
 * (width, height, frame count); the current frame advances by one per msPerFrame of the clock
 * (SystemClock.uptimeMillis) while playing and stops at the last frame; texture loads draw nothing.
 */
@Implements(value = VpxVideoDecoderImpl.class, isInAndroidSdk = false)
public class ShadowVpxVideoDecoderImpl {

	private static final Map<Long, Video> sVideos = new HashMap<>();
	private static long sNextHandle = 1;

	private static class Video {
		int frames, width, height, msPerFrame;
		int frame; // frame reached at playedAt (or while paused)
		long playedAt = -1; // uptime the clock runs from; -1 while paused

		int current() {
			if (playedAt < 0) {
				return frame;
			}
			long ran = (SystemClock.uptimeMillis() - playedAt) / msPerFrame;
			return (int) Math.min(Math.max(frames - 1, 0), frame + ran);
		}

		void hold(boolean playing) {
			frame = current();
			playedAt = playing ? SystemClock.uptimeMillis() : -1;
		}
	}

	/**
	 * An empty body: Robolectric runs this in place of the real class's static initializer, so
	 * none of that initializer's code runs.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void nativeInit(AssetManager assetManager) {
	}

	@Implementation
	protected long nativePrepare(String filename, boolean YUVA, int msPerFrame) {
		byte[] header = new byte[32];
		try (DataInputStream in = new DataInputStream(new FileInputStream(filename))) {
			in.readFully(header);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		if (!new String(header, 0, 4).equals("DKIF")) {
			throw new IllegalArgumentException("not an IVF file: " + filename);
		}
		Video v = new Video();
		v.width = b.getShort(12) & 0xffff;
		v.height = b.getShort(14) & 0xffff;
		v.frames = b.getInt(24);
		v.msPerFrame = msPerFrame;
		sVideos.put(sNextHandle, v);
		return sNextHandle++;
	}

	@Implementation
	protected void nativeSetPaused(long handle, boolean paused) {
		Video v = sVideos.get(handle);
		if (paused != (v.playedAt < 0)) {
			v.hold(!paused);
		}
	}

	@Implementation
	protected void nativePlay(long handle) {
		nativeSetPaused(handle, false);
	}

	@Implementation
	protected void nativeClose(long handle) {
		sVideos.remove(handle);
	}

	@Implementation
	protected boolean nativeIsReady(long handle) {
		return sVideos.containsKey(handle);
	}

	@Implementation
	protected int nativeGetTotalFrames(long handle) {
		return sVideos.get(handle).frames;
	}

	@Implementation
	protected void nativeUpdateTexture(long handle, int texture, boolean bAdjustForScreenResolution) {
	}

	@Implementation
	protected void nativeUpdateTextureYUVA(long handle, int yTexture, int uTexture, int vTexture, int aTexture, boolean bAdjustForScreenResolution) {
	}

	@Implementation
	protected int nativeGetCurrentFrame(long handle) {
		return sVideos.get(handle).current();
	}

	@Implementation
	protected void nativeSeekTo(long handle, int frame) {
		Video v = sVideos.get(handle);
		v.hold(v.playedAt >= 0);
		v.frame = frame;
	}

	@Implementation
	protected int nativeGetStorageWidth(long handle) {
		return sVideos.get(handle).width;
	}

	@Implementation
	protected int nativeGetStorageHeight(long handle) {
		return sVideos.get(handle).height;
	}

	@Implementation
	protected void nativeSetMsPerFrame(long handle, int msPerFrame) {
		Video v = sVideos.get(handle);
		v.hold(v.playedAt >= 0);
		v.msPerFrame = msPerFrame;
	}
}
