/*
 * Holds an activity's id and title, its item list and a summed total.
 */
package com.mibetec.entity;

import java.util.List;

public class ActivityOrderEntity {

    public int id;
    public String title;
    public List<ActivityOrderItemEntity> list;
    public ActivityOrderSumEntity total;
}
