/*
 * Plain holder filled through its constructor; all three fields stay public and may be reassigned
 * afterwards.
 */
package com.pelroren.entity;

/**
 * One field of a sign-up form: its title, the value typed so far and whether the order is paid.
 */
public class TicketFieldItem {
    public String title;
    public String value;
    public boolean isPay;

    public TicketFieldItem(String title, String value, boolean isPay) {
        this.title = title;
        this.value = value;
        this.isPay = isPay;
    }
}
