/*
 * Sorts screen conditions so that lower level values come first.
 */
package com.mibetec.welian.util;

import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

import java.util.Comparator;

/**
 * Orders screen condition cards by their level, lowest first.
 */
public class CardComparator implements Comparator<ScreenCondition> {

    @Override
    public int compare(ScreenCondition a, ScreenCondition b) {
        // Integer.compare avoids the overflow that subtracting the levels could cause, and equal
        // levels give 0, keeping their order in a stable sort.
        return Integer.compare(a.level, b.level);
    }
}
