/*
 * Compares level first and type only when levels are equal, using comparisons rather than
 * subtraction. Level 1 type 3 sorts before level 2 type 0.
 */
package com.mibetec.welian.comparator;

import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

import java.util.Comparator;

/**
 * Orders screen-condition cards by level, lowest first, and by type within a level.
 */
public class CardComparator implements Comparator<ScreenCondition> {
    @Override
    public int compare(ScreenCondition lhs, ScreenCondition rhs) {
        if (lhs.level != rhs.level) {
            return lhs.level < rhs.level ? -1 : 1;
        }
        return lhs.type < rhs.type ? -1 : (lhs.type == rhs.type ? 0 : 1);
    }
}
