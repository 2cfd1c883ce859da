package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable created inside callback $10. It reaches the presenter only through that outer callback.
 */
class ProjectDetailActivityPresenter$10$1 implements Runnable {

	final ProjectDetailActivityPresenter$10 outer;

	// Hot-fix registration for the native methods of this class.
	static {
		fixHelper.fixfunchotfix(new int[]{1856, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * The outer callback is stored once and never replaced.
	 */
	ProjectDetailActivityPresenter$10$1(ProjectDetailActivityPresenter$10 outer){
		this.outer = outer;
	}

	/**
	 * Closes the detail page of the deleted project.
	 */
	@Override
	public void run() {
		ProjectDetailActivityPresenter.access$2600(outer.presenter).finish();
	}
}
