/*
 * Event carrying a type, an untyped payload listeners must cast, and a boolean flag.
 */
package com.pelroren.entity.eventbus;


/**
 * 投资人反馈、项目收件箱的筛选变化
 */
public class InvestorFeedbackEvent {
    public int type;
    public Object data;
    public boolean flag;

    public InvestorFeedbackEvent(int type, Object data, boolean flag) {
        this.type = type;
        this.data = data;
        this.flag = flag;
    }
}
