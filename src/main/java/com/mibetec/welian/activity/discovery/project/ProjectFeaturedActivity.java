package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;

import com.mibetec.base.BaseTitleActivity;
import com.mibetec.welian.R;

/**
 * 精选项目
 */
public class ProjectFeaturedActivity extends BaseTitleActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, ProjectFeaturedActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_project_featured);
	}

	@Override
	protected void initViews() {
		setTopTitle(getResources().getString(R.string.featured_project));
	}

	@Override
	protected void initData() {
		// Adds the project list fragment for list type 2 into the container, unless one is
		// already present, and commits the transaction.
		if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, ProjectListFragment.newInstance(2), "fragment").commit();
		}
	}

}
