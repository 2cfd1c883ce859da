package com.common.threads;

import android.os.Process;

/**
 * 按工厂设定的优先级运行的线程
 */
class PriorityThreadFactory$1 extends Thread {
	final PriorityThreadFactory factory;

	PriorityThreadFactory$1(PriorityThreadFactory factory, Runnable runnable, String name) {
		super(runnable, name);
		this.factory = factory;
	}

	/** 
	 * 
	 * (重写 run 方法，设置线程的优先级).<p> 
	 * @see java.lang.Thread#run() 
	 */
	@Override
	public void run() {
		Process.setThreadPriority(factory.priority);
		super.run();
	}
}
