/*
 * Serializable wrapper that holds a list of InvestInstanceEntity in one public field.
 */
package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

public class DynamicInstanceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<InvestInstanceEntity> instanceEntities;

}
