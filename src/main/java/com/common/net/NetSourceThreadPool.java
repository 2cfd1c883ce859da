/*
 * Lazily created single executor for network tasks, backed by a cached thread pool that reuses
 * idle threads and otherwise starts a new default-priority thread for each submitted task.
 */
package com.common.net;

import android.os.Process;

import com.common.threads.PriorityThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetSourceThreadPool {
    private ExecutorService executor;
    private static NetSourceThreadPool instance;

    private NetSourceThreadPool() {
        //多线程
        executor = Executors.newCachedThreadPool(new PriorityThreadFactory("http-data", Process.THREAD_PRIORITY_DEFAULT));
    }

    public static NetSourceThreadPool getInstance() {
        if (instance == null) {
            instance = new NetSourceThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Tasks submitted after shutdown are dropped without notice.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

}
