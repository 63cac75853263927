/*
 * Drives VpxVideoDecoderImpl over a header-only IVF file on external storage declaring 10 frames
 * of 320 by 180. It checks the frame reached during play, pause, resume and seek against the time
 * slept.
 */
package com.valsavio.videodecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.valsavio.filemanager.FileManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpxVideoDecoderImplTest {

	@Test
	public void stepsPausesAndSeeksThroughAnIvfFile() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "casino/global");
		dir.mkdirs();
		// The 32-byte header holds the signature, version 0, header length 32, codec VP80, width,
		// height, rate 25 over scale 1 and frame count 10. The last four bytes stay zero and no
		// frame data follows.
		ByteBuffer ivf = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
		ivf.put("DKIF".getBytes()).putShort((short) 0).putShort((short) 32).put("VP80".getBytes())
				.putShort((short) 320).putShort((short) 180).putInt(25).putInt(1).putInt(10);
		Files.write(new File(dir, "intro.ivf").toPath(), ivf.array());
		Context context = RuntimeEnvironment.getApplication();
		Gdx.files = new AndroidFiles(context.getAssets());
		FileManager.init("casino/", "casino/", "en", context);

		VpxVideoDecoderImpl decoder = new VpxVideoDecoderImpl();
		decoder.init(context.getAssets());
		decoder.add("intro", "intro.ivf", VideoDecoder.OUTPUTTYPE_RGBA, 40);
		// prepare returns the header's frame count.
		assertEquals(10, decoder.prepare("intro"));
		assertEquals(320, decoder.getStorageWidth("intro"));
		assertEquals(180, decoder.getStorageHeight("intro"));

		decoder.play("intro");
		SystemClock.sleep(90);
		// The expected frames assume 40 ms each: 90 ms of play gives 90 / 40 = 2.
		assertEquals(2, decoder.updateFrame("intro"));
		decoder.setPaused("intro", true);
		SystemClock.sleep(200);
		// Time spent paused does not advance the frame.
		assertEquals(2, decoder.updateFrame("intro"));
		decoder.setPaused("intro", false);
		SystemClock.sleep(40);
		// 130 ms of play in all gives 130 / 40 = 3.
		assertEquals(3, decoder.updateFrame("intro"));
		decoder.seekTo("intro", 8);
		assertEquals(8, decoder.updateFrame("intro"));
		SystemClock.sleep(400);
		// 400 ms past frame 8 would run beyond the end, so the frame stops at 9, the last of 10.
		assertEquals(9, decoder.updateFrame("intro"));
		// This only checks that uploading the current frame with these arguments does not throw.
		decoder.loadFrameToTextureMemory("intro", 1, 320, 180, false);

		decoder.close("intro");
		assertFalse(decoder.isReady("intro"));
	}
}
