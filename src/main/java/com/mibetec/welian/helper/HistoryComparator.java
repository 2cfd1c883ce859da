/*
 * Sorts financing history by comparing date strings with the operands reversed.
 */
package com.mibetec.welian.helper;

import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;

import java.util.Comparator;

/**
 * Newest financing first: dates ("yyyy-MM-dd") compare as text; entries without a date go last.
 */
public class HistoryComparator implements Comparator<FinancingHistory> {

    @Override
    public int compare(FinancingHistory lhs, FinancingHistory rhs) {
        String left = lhs.date == null ? "" : lhs.date;
        String right = rhs.date == null ? "" : rhs.date;
        // Swapping the operands makes the order descending. The empty string is smaller than any
        // date, so an entry without a date sorts last. Text order matches date order only while
        // every date keeps the zero-padded form.
        return right.compareTo(left);
    }
}
