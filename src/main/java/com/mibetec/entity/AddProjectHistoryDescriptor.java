/*
 * Serializable holder for one flag saying whether a delete button is shown, set by the constructor
 * and changeable through setShowDeleteBtn.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class AddProjectHistoryDescriptor implements Serializable {

	private static final long serialVersionUID = -8148659416435700340L;

	/**
	 * Public, so it can also be written directly without the setter.
	 */
	public boolean isShowDeleteBtn;

	public AddProjectHistoryDescriptor(boolean isShowDeleteBtn) {
		super();
		this.isShowDeleteBtn = isShowDeleteBtn;
	}

	public boolean isShowDeleteBtn() {
		return isShowDeleteBtn;
	}

	public void setShowDeleteBtn(boolean isShowDeleteBtn) {
		this.isShowDeleteBtn = isShowDeleteBtn;
	}

}
