/*
 * Sorts a mixed list of education entries by start date, newest first.
 */
package com.mibetec.welian.util;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.EducationInfo;

import java.util.Comparator;

/**
 * Orders education and work entries of a résumé together, the latest start first.
 */
public class CurriculumComparator implements Comparator<DataItem> {

    @Override
    public int compare(DataItem lhs, DataItem rhs) {
        // The arguments are swapped so that the larger start value sorts earlier.
        return Integer.compare(startOf(rhs), startOf(lhs));
    }

    private static int startOf(DataItem item) {
        if (item instanceof EducationInfo) {
            // Year times 100 plus month gives one comparable number: year 2 with month 11 gives
            // 211, which sorts ahead of year 2 with month 3 at 203.
            return ((EducationInfo) item).startYear * 100 + ((EducationInfo) item).startMonth;
        } else if (item instanceof EducationExperience) {
            return ((EducationExperience) item).startYear * 100 + ((EducationExperience) item).startMonth;
        }
        // Any other item counts as 0, so it sorts after every entry with a positive start.
        return 0;
    }
}
