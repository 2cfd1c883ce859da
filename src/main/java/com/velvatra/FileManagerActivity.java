/*
 * Activity that shows a FileListFragment for the project id passed in the "pid" extra. It has no
 * other path in. start builds that intent, and initData closes the screen when the extra is
 * absent. uploadFile and relateToProject begin the two network steps, uploading a file and then
 * linking it to the project. Each step reports to a callback that holds this activity and the file
 * name.
 */
package com.velvatra;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.core.DataModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class FileManagerActivity extends BaseActivity {
	private static final String EXTRA_PID = "pid";

	/**
	 * Entry point that callers use so the required "pid" extra is always set.
	 */
	public static void start(Context context, int pid) {
		Intent intent = new Intent(context, FileManagerActivity.class);
		intent.putExtra(EXTRA_PID, pid);
		context.startActivity(intent);
	}

	private TopTitleView topTitle;
	/**
	 * 状态管理对象 用来管理fragment的管理
	 */
	private FragmentManager fragmentManager = null;
	/**
	 * 动作对象 用来添加或替换fragment
	 */
	private FragmentTransaction transaction = null;
	FileListFragment fragment;
	DataModel model;

	private int projectId;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_file_manager);
	}

	@Override
	protected void initViews() {
		topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
	}

	private void showTitle(String titleStr) {
		TopTitleDescriptor descriptor = new TopTitleDescriptor("", titleStr, false);
		// topTitle comes from initViews, so initViews must run before initData calls this.
		topTitle.bind(descriptor, new TitleBarListener(this));
		topTitle.refresh();
	}

	@Override
	protected void initData() {
		// Leaves before the fragment is created when no project id is supplied.
		if (getIntent() == null || !getIntent().hasExtra(EXTRA_PID)) {
			close();
			return;
		}
		// The default 0 never applies here, because the extra's presence was checked above.
		projectId = getIntent().getIntExtra(EXTRA_PID, 0);
		showTitle("文件管理");
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		fragment = new FileListFragment();
		// The fragment reports file events to this activity through FileListListener.
		fragment.setFileListener(new FileListListener(this));
		// The fragment's toString serves as its tag.
		transaction.add(R.id.fragment_container, fragment, "" + fragment.toString());
		transaction.commit();
	}
	

	void uploadFile(String file, String fileName) {
		new UploadPictureModelImpl().uploadBPFile(file, new UploadCallback(this, fileName));
	}

	final void relateToProject(String fileId, String fileName) {
		// A progress indicator is shown before the relation request goes out.
		showProgress();
		new GetProjectInfoModelImpl().relationBPToProject(projectId, 0, fileName, fileId, new RelationCallback(this, fileName));
	}

	@Override
	protected void onDestroy() {
		// Lets the fragment release its own resources before the activity is torn down.
		if (fragment != null)
			fragment.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back only leaves the screen when the fragment reports that it can exit.
		if (fragment.canExit())
			super.onBackPressed();
	}

	/***
	 * 页面跟踪，及其对应的数据统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onPageResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPagePause(this);
	}

}
