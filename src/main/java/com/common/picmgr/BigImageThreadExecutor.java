/*
 * Process-wide executor for large image loads, created eagerly in the static block. With a core
 * size of zero, one thread serves the queue and a second starts only once twenty tasks are
 * waiting; with two threads busy and the queue full, the oldest queued task is discarded to admit
 * the new one, and idle threads end after sixty seconds.
 */
package com.common.picmgr;

import android.os.Process;

import com.common.threads.PriorityThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BigImageThreadExecutor extends BaseThreadPool {
	private static BigImageThreadExecutor instance = null;
	private ThreadPoolExecutor executor = null;
	
	static{
		instance = new BigImageThreadExecutor();
		instance.executor = instance.createExecutor();
	}
	
	private BigImageThreadExecutor(){}
	
	public static BigImageThreadExecutor getInstance(){
		return instance;
	}
	
	/**
	 * 创建线程池
	 */
	private ThreadPoolExecutor createExecutor() {
		ThreadFactory threadFactory = new PriorityThreadFactory("Big-Image-thread", Process.THREAD_PRIORITY_BACKGROUND);
		//创建线程池
		executor = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20),
				threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
		return executor;
	}
	
	/**
	 * 处理任务
	 */
	@Override
	public void execute(Runnable runnable) {
		if (executor == null) {
			executor = createExecutor();
		}
		executor.execute(runnable);
	}
}
