/*
 * Creates threads named from a prefix and a running counter. Each thread applies a fixed Android
 * thread priority to itself as soon as it starts. Each PriorityThread keeps a reference to its
 * factory and reads the priority from it in run.
 */
package com.common.threads;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Process;

import com.ali.fixHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 
* ClassName:PriorityThreadFactory<br> 
*/  
@SuppressWarnings("ALL")
public class PriorityThreadFactory implements ThreadFactory {  
  
    /** 
     * 线程编号 
     */ 
	private final AtomicInteger threadNumber = new AtomicInteger();  
	/** 
	* namePrefix:线程名前缀<br> 
	*/  
	private final String namePrefix;  
	/** 
	* priority:线程优先级<br> 
	*/  
	final int priority;  

	static {
		fixHelper.fixfunchotfix(new int[]{2798, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/** 
	* ThreadPriorityFactory:用线程优先级，创建一个实例<br> 
	* 
	* @param namePrefix 线程名前缀
	* @param priority 线程优先级
	*/  
	public PriorityThreadFactory(String namePrefix, int priority) {  
	    this.namePrefix = namePrefix;  
	    this.priority = priority;  
	}  

    /* (non-Javadoc) 
     * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable) 
     */ 
	@Override  
	public Thread newThread(Runnable r) {
		// incrementAndGet numbers threads from 1, so the prefix "Single-thread" gives
		// "Single-thread-1", "Single-thread-2" and so on.
		return new PriorityThread(this, r, namePrefix + "-" + threadNumber.incrementAndGet());
	}
	
	/**
	 * 按工厂设定的优先级运行的线程
	 */
	static class PriorityThread extends Thread {
		final PriorityThreadFactory factory;

		PriorityThread(PriorityThreadFactory factory, Runnable runnable, String name) {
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
			// Process.setThreadPriority changes the calling thread, so it must run here on the new
			// thread; doing it in the constructor would change the creating thread instead.
			Process.setThreadPriority(factory.priority);
			super.run();
		}
	}
}
