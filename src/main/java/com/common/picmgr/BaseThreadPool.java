/*
 * Base for executors that take image-loading Runnables through execute.
 */
package com.common.picmgr;

/**
 * 图片加载线程池的基类
 */
public abstract class BaseThreadPool {

    public abstract void execute(Runnable runnable);
}
