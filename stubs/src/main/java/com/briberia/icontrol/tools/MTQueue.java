// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.tools;

import java.util.LinkedList;

/** A first-in first-out queue between threads: get waits for an item; after close it waits no longer. */
public class MTQueue {
	private final LinkedList<Object> items = new LinkedList<Object>();
	private boolean closed;

	public synchronized void send(Object item) {
		if (closed)
			return;
		items.addLast(item);
		notifyAll();
	}

	/** The oldest item, once there is one; InterruptedException once the queue is closed. */
	public synchronized Object get() throws InterruptedException {
		while (items.isEmpty()) {
			if (closed)
				throw new InterruptedException("queue closed");
			wait();
		}
		return items.removeFirst();
	}

	public synchronized int size() {
		return items.size();
	}

	/** Drops the items and wakes every waiting get. */
	public synchronized void close() {
		closed = true;
		items.clear();
		notifyAll();
	}
}
