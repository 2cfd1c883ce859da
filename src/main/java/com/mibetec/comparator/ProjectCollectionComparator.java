/*
 * Sorts ProjectCollectionEntity items in ascending order of getOrders(). Ties compare as 0, so
 * lower order values come earlier in the list.
 */
package com.mibetec.comparator;

import com.mibetec.entity.ProjectCollectionEntity;

import java.util.Comparator;

public class ProjectCollectionComparator implements Comparator<ProjectCollectionEntity>{

	@Override
	public int compare(ProjectCollectionEntity o1, ProjectCollectionEntity o2) {
		if(o1.getOrders()>o2.getOrders()){  
            return 1;  
        }  
        else if(o1.getOrders()==o2.getOrders()){  
            return 0;  
        }  
        else{  
            return -1;  
        } 
	}

}
