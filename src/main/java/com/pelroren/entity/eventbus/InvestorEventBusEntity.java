/*
 * Event filled by assignment; eventType and requiredId stay 0 until set.
 */
package com.pelroren.entity.eventbus;


/**
 * 投资人的状态变化
 */
public class InvestorEventBusEntity {
    public int eventType;
    public int requiredId;
}
