package com.valsavio.profiler;

/**
 * A finished stopwatch: its tag, start and stop sequence numbers and elapsed time.
 */
public class Profile {
	public String tag;
	public int start;
	public int stop;
	public long time;

	/**
	 * start and stop are stopwatch sequence numbers; time is in milliseconds.
	 */
	public Profile(String tag, int start, int stop, long time) {
		this.tag = tag;
		this.start = start;
		this.stop = stop;
		this.time = time;
	}
}
