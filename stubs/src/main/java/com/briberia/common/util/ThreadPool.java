// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.common.util;

/** Runs short jobs off the caller's thread. */
public class ThreadPool {

	public static void start(Runnable job, String name) {
		Thread t = new Thread(job, name);
		t.setDaemon(true);
		t.start();
	}
}
