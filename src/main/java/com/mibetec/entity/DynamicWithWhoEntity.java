/*
 * Serializable wrapper that holds a list of UserInfo in one public field.
 */
package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

public class DynamicWithWhoEntity implements Serializable {


	private static final long serialVersionUID = 1L;
	
	public List<UserInfo> userInfos;

}
