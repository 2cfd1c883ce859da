/*
 * Shows a user's résumé list with buttons to add education or work entries. The user id comes from
 * the "userId" extra, and a CurriculumListFragment for that id is placed into the layout; without
 * the extra the page closes at once. Each add button opens its editor with no existing entry and
 * records a statistics click.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mibetec.welian.R;
import com.mibetec.welian.statistics.youmeng.MeCalculate;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class CurriculumActivity extends TitleToolBarActivity implements
		View.OnClickListener {

	/**
	 * Any context can start this page; the id is stored under "userId", which onCreate checks for.
	 */
	public static void jumpToCurrent(final Context context, final int userId) {
		Intent intent = new Intent(context, CurriculumActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	private Button addEducationButton;
	private Button addWorkingButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curriculum_layout);

		addEducationButton = (Button) findViewById(R.id.add_education_button);
		addWorkingButton = (Button) findViewById(R.id.add_working_button);
		addEducationButton.setOnClickListener(this);
		addWorkingButton.setOnClickListener(this);

		// hasExtra is checked because getIntExtra's default of 0 could not tell a missing id from
		// a real one.
		if (getIntent() != null && getIntent().hasExtra("userId")) {
			setTitleText("个人履历");
			// The list fragment replaces the content of R.id.fragment_layout.
			int userId = getIntent().getIntExtra("userId", 0);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.fragment_layout, CurriculumListFragment.newInstance(userId));
			ft.commit();
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_education_button:
				// Passing null opens the editor for a new entry rather than an existing one.
				AddEducationActivity.jumpToCurrentPage(this, null);
				MeCalculate.my_record_education_click();
				break;
			case R.id.add_working_button:
				AddWorkingActivity.jumpToCurrentPage(this, null);
				MeCalculate.my_record_employment_click();
				break;
		}
	}

}
