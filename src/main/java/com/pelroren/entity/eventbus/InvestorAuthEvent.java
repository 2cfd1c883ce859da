/*
 * Event built in one step through its constructor, holding the new status and an optional reason
 * text.
 */
package com.pelroren.entity.eventbus;

/**
 * The investor verification of the account changed: status 1 verified; reason explains a
 * refusal.
 */
public class InvestorAuthEvent {
    public int status;
    public String reason;

    public InvestorAuthEvent(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }
}
