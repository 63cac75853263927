/*
 * Times five CasinoStopWatch instances, four of them nested, and hands them all to PostProfiler.
 * It then checks what the list and tree printouts send to the log, which a LoggingProvider
 * captures by keeping each message.
 */
package com.valsavio.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsavio.logging.Log;
import com.valsavio.logging.LoggingProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class PostProfilerTest {

	@Test
	public void printsNestedStopwatchesAsATreeLeavingOutUnstoppedOnes() {
		List<String> lines = new ArrayList<>();
		Log.setProvider(new LoggingProvider() {
			public void init() {
			}

			public void log(String tag, String log, int level, String message) {
				// Strips the trailing number from each message so that the assertions do not
				// depend on timings.
				lines.add(message.replaceAll(" \\d+$", ""));
			}
		});
		HashMap<String, CasinoStopWatch> w = new HashMap<>();
		for (String tag : new String[] {"load", "fonts", "images", "music", "never"}) {
			w.put(tag, new CasinoStopWatch(tag));
		}
		// load { fonts { } images { music { } } }, then "never" starts and never stops
		w.get("load").start();
		w.get("fonts").start();
		w.get("fonts").stop();
		w.get("images").start();
		w.get("music").start();
		w.get("music").stop();
		w.get("images").stop();
		w.get("load").stop();
		w.get("never").start();

		PostProfiler profiler = new PostProfiler();
		profiler.createProfilesFromStopWatches(w);
		profiler.printList();
		// Four lines, one for each stopped watch; "never" is left out.
		assertEquals(4, lines.size());
		assertTrue(lines.contains("Profile: 3:5 images"));

		lines.clear();
		profiler.printTree();
		// The tree shows each watch once where it starts and once where it stops, indented three
		// dashes per nesting level.
		assertEquals(Arrays.asList("POST PROFILE:", "|-load", "|----fonts", "|----images",
				"|-------music", "|----images", "|-load"), lines);
	}
}
