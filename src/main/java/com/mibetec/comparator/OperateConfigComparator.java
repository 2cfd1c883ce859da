/*
 * Sorts OperatingConfig items in ascending order of their sort field. Equal values compare as 0,
 * so a lower sort value comes earlier.
 */
package com.mibetec.comparator;

import com.mibetec.entity.dataresult.OperatingConfig;

import java.util.Comparator;

public class OperateConfigComparator implements Comparator<OperatingConfig>{

	@Override
	public int compare(OperatingConfig o1, OperatingConfig o2) {
		if(o1.sort>o2.sort){  
           
            return 1;  
        }  
        else if(o1.sort==o2.sort){  
            return 0;  
        }  
        else{  
            return -1;  
        }
	}

}
