package com.common.picmgr;

/**
 * 图片加载任务
 */
public abstract class PriorityRunnable implements Runnable {
}
