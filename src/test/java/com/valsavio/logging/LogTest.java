/*
 * Drives the static Log front end through two providers. The Android provider writes to logcat,
 * which Robolectric's ShadowLog records. FileLogging queues entries and writes them to a file from
 * a timer.
 */
package com.valsavio.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void restore() {
		// The switch and the provider are static, so without this reset one test's changes would
		// carry into the next.
		AndroidLoggingProvider.LOGCAT_ENABLED = true;
		Log.setProvider(new AndroidLoggingProvider());
	}

	@Test
	public void logcatTagJoinsTagAndLogAndTheSwitchSilencesIt() {
		Log.setProvider(new AndroidLoggingProvider());
		Log.e("Net", "socket", "lost");
		// A call with only a message is logged under the default tag with an empty log part, which
		// gives the tag "Valsavio - ".
		Log.i("hello");
		AndroidLoggingProvider.LOGCAT_ENABLED = false;
		Log.e("Net", "socket", "hidden");

		ShadowLog.LogItem item = ShadowLog.getLogsForTag("Net - socket").get(0);
		assertEquals(android.util.Log.ERROR, item.type);
		assertEquals("lost", item.msg);
		assertEquals(1, ShadowLog.getLogsForTag("Net - socket").size());
		assertEquals("hello", ShadowLog.getLogsForTag("Valsavio - ").get(0).msg);
	}

	@Test
	public void fileLoggingWritesLevelPaddedLinesWhenItsTimerRuns() throws Exception {
		// The 500 ms delay lets both entries queue before the first write, and the long period
		// keeps the timer from writing again during the test.
		FileLogging.TIMER_DELAY = 500;
		FileLogging.TIMER_PERIOD = Integer.MAX_VALUE;
		File dir = new File(tmp.getRoot(), "logs");
		Log.setProvider(new FileLogging(dir));
		Log.d("Net", "up");
		Log.e("Net", "socket", "lost");
		File file = dir.listFiles()[0];
		assertTrue(file.getName().endsWith(" Log.txt"));

		String text = "";
		for (int i = 0; i < 100 && !text.contains("lost"); i++) {
			Thread.sleep(50);
			text = new String(Files.readAllBytes(file.toPath()));
		}
		// Each level name is padded to eight columns, as in DEBUG followed by three spaces.
		assertEquals("DEBUG   Net:    up\nERROR   Net:socket    lost\n", text);
	}

	@Test
	public void entriesLoggedWhileTheTimerWritesTheFileAreNotLost() throws Exception {
		// A timer firing every millisecond writes the file while the loop below is still logging,
		// so entries queued during a write must survive it.
		FileLogging.TIMER_DELAY = 1;
		FileLogging.TIMER_PERIOD = 1;
		File dir = new File(tmp.getRoot(), "logs");
		Log.setProvider(new FileLogging(dir));
		for (int i = 0; i < 20000; i++) {
			Log.d("Net", "entry " + i);
		}
		File file = dir.listFiles()[0];
		int lines = 0;
		for (int i = 0; i < 100 && lines < 20000; i++) {
			Thread.sleep(50);
			lines = Files.readAllLines(file.toPath()).size();
		}
		assertEquals(20000, lines);
	}
}
