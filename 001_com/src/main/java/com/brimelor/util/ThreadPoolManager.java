package com.brimelor.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background requests: tasks run in the order added, several at a time.
 */
public class ThreadPoolManager {

	private static final int POOL_SIZE = 5;
	private static ThreadPoolManager instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);

	private ThreadPoolManager() {
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
