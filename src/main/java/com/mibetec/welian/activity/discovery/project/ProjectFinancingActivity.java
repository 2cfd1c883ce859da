/*
 * Shows the financing project list by reusing the featured-project layout and adding a
 * ProjectListFragment of list type 3 under the tag "fragment". The auth button goes to
 * FinancingGoAuthClickListener. Each onResume checks whether the current user's investorauth is 1,
 * and if not, runs FinancingAuthCheckTask on a new thread.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.base.BaseTitleActivity;
import com.mibetec.welian.R;

/**
 * 项目融资页面
 */
public class ProjectFinancingActivity extends BaseTitleActivity {

	RelativeLayout authLayout;
	private TextView authButton;

	public static void start(Context context) {
		Intent intent = new Intent(context, ProjectFinancingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_project_featured);
	}

	@Override
	protected void initViews() {
		setTopTitle(getResources().getString(R.string.financing));
		authLayout = (RelativeLayout) findViewById(R.id.rl_auth);
		authButton = (TextView) findViewById(R.id.tv_go_auth);
		authButton.setOnClickListener(new FinancingGoAuthClickListener(this));
	}

	@Override
	protected void initData() {
		// The tag check stops a recreated activity, whose fragment manager already restored the
		// fragment, from adding a second list.
		if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, ProjectListFragment.newInstance(3), "fragment").commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the auth check repeats until investorauth becomes 1.
		if (MyApplication.getInstance().getCurrentUser().investorauth != 1) {
			new Thread(new FinancingAuthCheckTask(this)).start();
		}
	}

}
