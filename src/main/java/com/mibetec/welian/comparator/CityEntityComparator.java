/*
 * Subtracts lhs from rhs to sort in descending order: read counts 5 and 9 give 4, which puts 9
 * first.
 */
package com.mibetec.welian.comparator;

import com.mibetec.welian.datasource.net.bean.CityEntity;

import java.util.Comparator;

/**
 * Orders cities by read count, the most read first.
 */
public class CityEntityComparator implements Comparator<CityEntity> {
    @Override
    public int compare(CityEntity lhs, CityEntity rhs) {
        return rhs.readCount - lhs.readCount;
    }
}
