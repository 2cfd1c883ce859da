/*
 * Lazily builds one shared thread pool, sized from the CPU count with a bounded queue, and hands
 * Runnables to it.
 */
package com.common.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class WorkThreadExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and may grow to 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static WorkThreadExecutor instance = null;

    private ExecutorService executor = null;

    public static WorkThreadExecutor getInstance() {
        if (instance == null) {
            instance = new WorkThreadExecutor();
            // Extra threads above the core start only once all 128 queue slots are full, and they
            // stop after 1 idle second; with the pool at maximum and the queue full, the default
            // policy throws RejectedExecutionException.
            instance.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
        }
        return instance;
    }

    public void execute(Runnable r) {
        instance.executor.execute(r);
    }

    private WorkThreadExecutor() {
    }
}
