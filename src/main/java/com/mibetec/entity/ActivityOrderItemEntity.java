/*
 * One orderable item with a price, a quantity, a start and end time and an intro. Price and remain
 * are strings.
 */
package com.mibetec.entity;

public class ActivityOrderItemEntity {

    public String tid;
    public String name;
    public String price;
    public int num;
    public String start_time;
    public String end_time;
    /**
     * 剩余票数
     */
    public String remain;
    public String intro;

}
