/*
 * Lazily creates one shared executor that runs submitted tasks one at a time, in submission order,
 * on a single background-priority thread from PriorityThreadFactory.
 */
package com.common.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@SuppressWarnings("ALL")
public class SingleThreadExecutor {
    private static SingleThreadExecutor instance = null;

    private ExecutorService executor = null;

    public static SingleThreadExecutor getInstance() {
        // Locking the class means concurrent first calls create only one instance and one
        // executor.
        synchronized (SingleThreadExecutor.class) {
            if (instance == null) {
                instance = new SingleThreadExecutor();
                ThreadFactory factory = new PriorityThreadFactory("Single-thread", Process.THREAD_PRIORITY_BACKGROUND);
                instance.executor = Executors.newSingleThreadExecutor(factory);
            }
            return instance;
        }
    }

    public void execute(Runnable r) {
        // Callers can only reach this method through getInstance, so instance is already set.
        instance.executor.execute(r);
    }

    private SingleThreadExecutor() {
    }

}
