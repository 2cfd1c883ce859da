/*
 * Sorts FinancingHistoryEntity items newest first by parsing each time string with DateUtils as a
 * year-and-month date.
 */
package com.mibetec.comparator;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.utility.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class ProjectFinancingHistoryComparator implements Comparator<FinancingHistoryEntity>{
	  public int compare(FinancingHistoryEntity lhs, FinancingHistoryEntity rhs)
	    {
	    	Date lhDate = DateUtils.getDateByString(lhs.getTime(), "yyyy年MM月");
	    	Date rhDate = DateUtils.getDateByString(rhs.getTime(), "yyyy年MM月");
	    	// When a time string parses to null it stays 0 here, so that entry sorts after every
	    	// entry with a later date.
	    	long lhtime = 0;
	    	long rhtime = 0;
	    	if(lhDate != null){
	    		lhtime = lhDate.getTime();
	    	}
	    	if(rhDate != null){
	    		rhtime = rhDate.getTime();
	    	}
	    	long result = lhtime - rhtime;
	    	// Reducing the long difference to its reversed sign avoids int overflow and puts the
	    	// later month first, because a positive difference returns -1.
	    	return result>0?-1:(result<0?1:0);
	    }
}
