/*
 * Gives the base project list presenter its page source and cache file: feed items are loaded 30
 * per page, and the cache is kept per signed-in user.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.network.RequestCallback;
import com.mibetec.welian.activity.discovery.project.ProjectListActivity;

import java.io.File;

public class ProjectListPresenter extends BaseProjectListPresenter {


	public ProjectListPresenter(ProjectListActivity iView) {
		super(iView);
	}

	@Override
	public void getDataList(int pageNo, RequestCallback callback) {
		projectFeedListModel.loadFeedList(pageNo, 30, callback);
	}

	@Override
	protected String getCachePath() {
		// The user id is appended so each user gets a separate cache file; for example, user id 42
		// gives .../databases/feedList42.
		return "/data/data/com.mibetec.welian/databases" + File.separator + "feedList" + MyApplication.getInstance().getUserId();
	}

	@Override
	protected boolean needCache() {
		return true;
	}
}
