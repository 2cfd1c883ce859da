/*
 * A single shared executor that runs image tasks on three background-priority threads.
 */
package com.common.picmgr;

import android.os.Process;

import com.common.threads.PriorityThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 小图加载线程池
 */
public class SmallImageThreadPool extends BaseThreadPool {
    private static final SmallImageThreadPool instance = new SmallImageThreadPool();
    /**
     * Core size equals max size and the queue is unbounded, so at most three tasks run and the
     * rest wait.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory("Small-Image-thread", Process.THREAD_PRIORITY_BACKGROUND));

    private SmallImageThreadPool() {
        // Lets idle threads end after 60 seconds, so the pool holds no threads when it is unused.
        executor.allowCoreThreadTimeOut(true);
    }

    public static SmallImageThreadPool getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
