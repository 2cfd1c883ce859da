/*
 * Carries a code and an untyped result that listeners must cast.
 */
package com.pelroren.entity.eventbus;


/**
 * 网页调用的结果
 */
public class BusEvent {
    public int code;
    public Object result;
}
