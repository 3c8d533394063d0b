/*
 * Each connection moves from the queue to the active list and runs on a new Thread of its own.
 * Both lists change only inside the synchronized push and didComplete, and startNext relies on
 * that lock.
 */
package com.fennorex.vs.connection;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the client's HTTP connections, at most MAX_ACTIVE at once; the others wait in order until a
 * running one reports didComplete.
 */
public class ConnectionManager {
    private static final int MAX_ACTIVE = 5;
    private static ConnectionManager instance;

    private final List<HttpConnectionV1> active = new ArrayList<HttpConnectionV1>();
    private final List<HttpConnectionV1> queue = new ArrayList<HttpConnectionV1>();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized void push(HttpConnectionV1 connection) {
        queue.add(connection);
        startNext();
    }

    public synchronized void didComplete(HttpConnectionV1 connection) {
        active.remove(connection);
        startNext();
    }

    private void startNext() {
        // Example: with 5 active and 2 queued, one didComplete drops active to 4. This loop then
        // starts exactly one queued connection, leaving 1 waiting.
        while (!queue.isEmpty() && active.size() < MAX_ACTIVE) {
            HttpConnectionV1 next = queue.remove(0);
            active.add(next);
            new Thread(next).start();
        }
    }
}
