/*
 * Event object; the one-argument constructor leaves condition null, so listeners must allow a
 * type-only event without a screen condition.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

/**
 * 筛选条件的变化
 */
public class ScreenConditionEvent {
    public int type;
    public ScreenCondition condition;

    public ScreenConditionEvent(int type) {
        this.type = type;
    }

    public ScreenConditionEvent(int type, ScreenCondition condition) {
        this.type = type;
        this.condition = condition;
    }
}
