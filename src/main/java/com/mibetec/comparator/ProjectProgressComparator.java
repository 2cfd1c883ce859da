/*
 * Sorts ProjectProgressEntity items newest first by reading each time string with DateUtils as a
 * year-and-month date.
 */
package com.mibetec.comparator;

import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.utility.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class ProjectProgressComparator implements Comparator<ProjectProgressEntity>{
	  public int compare(ProjectProgressEntity lhs, ProjectProgressEntity rhs)
	    {
	    	Date lhDate = DateUtils.getDateByString(lhs.getTime(), "yyyy年MM月");
	    	Date rhDate = DateUtils.getDateByString(rhs.getTime(), "yyyy年MM月");
	    	// A null parse keeps the time at 0, which places that entry after all entries with
	    	// later dates.
	    	long lhtime = 0;
	    	long rhtime = 0;
	    	if(lhDate != null){
	    		lhtime = lhDate.getTime();
	    	}
	    	if(rhDate != null){
	    		rhtime = rhDate.getTime();
	    	}
	    	long result = lhtime - rhtime;
	    	// Only the sign is kept and it is reversed, so the later month sorts first and a long
	    	// value is never cast to int.
	    	return result>0?-1:(result<0?1:0);
	    }
}
