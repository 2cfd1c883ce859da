/*
 * Event with a type and project id, both 0 until assigned.
 */
package com.pelroren.entity.eventbus;


/**
 * BP 列表变化
 */
public class BPListEvent {
    public int type;
    public int pid;
}
