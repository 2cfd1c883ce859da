/*
 * Hosts the financing-history list for one project. start passes the project id and a parcelable
 * list of FinancingHistoryEntity objects. initData reads them back and places a
 * ProjectFinancingHistoryListFragment built from both into the container. The add button opens
 * ProjectFinancingHistoryEditActivity with no entity and the same project id. The title comes from
 * a TopTitleDescriptor handled by FinancingHistoryTopTitleListener, and resume and pause are
 * reported to StatisticsAgent.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.ArrayList;

public class ProjectFinancingHistoryActivity extends BaseActivity implements View.OnClickListener {

	public static final String							EXTRA_PROJECT_ID						= "projectId";
	public static final String							EXTRA_FINANCING_HISTORIES				= "projectFinancingHistoryEntities";

	private TopTitleView								titleView;
	private LinearLayout								addButton;

	private int											projectId;
	private ArrayList<FinancingHistoryEntity>			financingHistories;

	/**
	 * The list is sent as parcelable extras, so FinancingHistoryEntity must be Parcelable.
	 */
	public static void start(Context context, int projectId,
			ArrayList<FinancingHistoryEntity> financingHistories) {
		Intent intent = new Intent(context, ProjectFinancingHistoryActivity.class);
		intent.putExtra(EXTRA_PROJECT_ID, projectId);
		intent.putParcelableArrayListExtra(EXTRA_FINANCING_HISTORIES, financingHistories);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_project_financing_history_list);
	}

	@Override
	protected void initViews() {
		titleView = (TopTitleView) findViewById(R.id.mTopTitle);
		addButton = (LinearLayout) findViewById(R.id.mBtnAdd);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The title is set up before the intent check, so it is in place even on the path that
		// calls finish.
		initTopTitle();

		if (getIntent() != null) {
			if (getIntent().hasExtra(EXTRA_PROJECT_ID)) {
				// A missing id extra leaves projectId at 0, and a missing list leaves
				// financingHistories null. Both values are passed to the fragment as they are.
				projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
			}
			if (getIntent().hasExtra(EXTRA_FINANCING_HISTORIES)) {
				financingHistories = getIntent().getParcelableArrayListExtra(
						EXTRA_FINANCING_HISTORIES);
			}

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// replace swaps out any fragment already in the container, so a recreated activity
			// ends up with a single list.
			ft.replace(R.id.fragment_container, ProjectFinancingHistoryListFragment.newInstance(projectId, financingHistories));
			// Lets the commit go through even after state has been saved, without throwing; the
			// cost is that the change can be lost if the state is later restored.
			ft.commitAllowingStateLoss();
		} else {
			finish();
		}
	}

	private void initTopTitle() {
		TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("融资历史", false);
		titleView.bind(topTitleDescriptor, new FinancingHistoryTopTitleListener(this));
		titleView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnAdd:
			// Passes null in place of a history entity, together with the project id taken from
			// the intent.
			ProjectFinancingHistoryEditActivity.start(this, null, projectId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

}
