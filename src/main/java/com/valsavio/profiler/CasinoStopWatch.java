package com.valsavio.profiler;

/**
 * Times one tagged span and records where it starts and stops in a sequence shared by all
 * stopwatches, so PostProfiler can nest the spans.
 */
public class CasinoStopWatch {
	/**
	 * The sequence number the next start will take; shared by all stopwatches.
	 */
	private static int sNextSequence = 1;

	public String tag;
	/**
	 * The sequence number taken by start; -1 until started.
	 */
	public int startSequence = -1;
	/**
	 * The sequence number the next start would take at the time of stop, so a span that stops
	 * before another starts closes at the number that one opens at; -1 until stopped.
	 */
	public int stopSequence = -1;

	private long mStartTime;
	private long mStopTime;

	public CasinoStopWatch(String tag) {
		this.tag = tag;
	}

	public void start() {
		// E.g. A starts (1), B starts (2), B stops (3), A stops (3): B's 2 to 3 lies inside A's 1
		// to 3.
		startSequence = sNextSequence++;
		mStartTime = System.currentTimeMillis();
	}

	public void stop() {
		mStopTime = System.currentTimeMillis();
		stopSequence = sNextSequence;
	}

	/**
	 * Milliseconds from start to stop.
	 */
	public long getElapsedTime() {
		// Only meaningful after stop; this is wall-clock time, so a clock change skews it.
		return mStopTime - mStartTime;
	}
}
