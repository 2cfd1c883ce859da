/*
 * Lazily builds one shared executor for voice loading, with threads from PriorityThreadFactory at
 * background priority.
 */
package com.common.voicemgr;

import com.common.threads.PriorityThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 语音播放线程池
 */
public class VoiceTreadPool {
    private static VoiceTreadPool instance = null;
    /**
     * 多线程池
     */
    private ThreadPoolExecutor executor = null;

    private VoiceTreadPool() {

    }

    public static VoiceTreadPool getInstance() {
        synchronized (VoiceTreadPool.class) {
            if (instance == null) {
                PriorityThreadFactory factory = new PriorityThreadFactory("voice-thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
                instance = new VoiceTreadPool();
                // With core size 0 one thread serves tasks until the 20-slot queue fills, a second
                // starts only then, and once both are busy with a full queue the oldest waiting
                // task is dropped unrun.
                instance.executor = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(20),factory,new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            return instance;
        }
    }

    /**
     * 提交执行多线程任务
     *
     * @param tasker
     */
    public void execute(Runnable tasker) {
        instance.executor.execute(tasker);
    }
}
