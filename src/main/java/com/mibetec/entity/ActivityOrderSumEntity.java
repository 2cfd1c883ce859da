/*
 * Totals for an activity order: an item count and a money amount.
 */
package com.mibetec.entity;

public class ActivityOrderSumEntity {

    public int count;
    public double money;
}
