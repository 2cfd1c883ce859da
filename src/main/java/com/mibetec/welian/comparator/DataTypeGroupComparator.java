/*
 * Compares order first and id only when the orders match, using comparisons rather than
 * subtraction. Order 2 id 7 sorts before order 3 id 1.
 */
package com.mibetec.welian.comparator;

import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;

import java.util.Comparator;

/**
 * Orders operating-data groups by their order value, then by id.
 */
public class DataTypeGroupComparator implements Comparator<DataTypeGroup> {

    @Override
    public int compare(DataTypeGroup lhs, DataTypeGroup rhs) {
        if (lhs.order != rhs.order) {
            return lhs.order < rhs.order ? -1 : 1;
        }
        return lhs.id < rhs.id ? -1 : (lhs.id == rhs.id ? 0 : 1);
    }
}
