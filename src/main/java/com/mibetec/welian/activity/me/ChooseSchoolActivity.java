/*
 * Lets the user pick a school by typing. Each text change posts a search to "/common/school", and
 * the reply replaces the suggestion rows. Choosing a row, or pressing Save, returns an id and a
 * name as an OK result. The starting name and back title are taken from a saved-state bundle when
 * one is passed, and otherwise from the intent. onSaveInstanceState writes them back under the
 * same keys.
 */
package com.mibetec.welian.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity2;
import com.mibetec.entity.SchoolEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;

import java.util.List;

public class ChooseSchoolActivity extends BaseListActivity2<SchoolEntity>
		implements LoadDataHandler {

	ClearEditText searchEdit;
	private TopTitleView topTitleView;
	private String schoolName;

	public static final String SCHOOL_NAME = "schoolName";
	public static final String SCHOOL_ID = "schoolId";
	public static final String BACK_TITLE = "backTitle";

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);

		if (bundle != null) {
			if (bundle.containsKey(SCHOOL_NAME)) {
				schoolName = bundle.getString(SCHOOL_NAME);
			}
			if (bundle.containsKey(BACK_TITLE)) {
				backTitle = bundle.getString(BACK_TITLE);
			}
		} else {
			if (getIntent().getExtras() != null) {

				Bundle bundle1 = getIntent().getExtras();
				if (bundle1.containsKey(SCHOOL_NAME)) {
					schoolName = bundle1.getString(SCHOOL_NAME);
				}
				if (bundle1.containsKey(BACK_TITLE)) {
					backTitle = bundle1.getString(BACK_TITLE);
				}
			} else {
				finish();
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mirrors the keys readArguments reads, so a recreated screen gets back its starting name
		// and back title.
		outState.putString(SCHOOL_NAME, schoolName);
		outState.putString(BACK_TITLE, backTitle);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_choose_school);
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		searchEdit = (ClearEditText) findViewById(R.id.mClearEdit);
		// School names typed here are limited to 20 characters.
		searchEdit.setMaxLength(20);
		listView = (ListView) findViewById(R.id.mListView);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void setupList() {
		setupTopTitle();
		adapter = new BaseListAdapter(items);
		listView.setAdapter(adapter);
		// Set before the listener is attached, so this prefill does not start a search through the
		// listener.
		if (!TextUtils.isEmpty(schoolName)) {
			searchEdit.setText(schoolName);
		}
		searchEdit.setListener(new ClearEditText.Listener() {
			@Override
			public void onTextChanged() {
				// A request with the full current text goes out on every edit, and the reply is
				// handled in onSuccess.
				loadSchools(searchEdit.getEditableText().toString());
			}

			@Override
			public void onBlur() {

			}

			@Override
			public void onEdited(String text, boolean isChanged) {

			}
		});

		// Focus plus SOFT_INPUT_STATE_VISIBLE brings up the keyboard on entry.
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private void setupTopTitle() {
		TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(backTitle,
				getString(R.string.school_name), getString(R.string.save),
				true, true, false);

		topTitleView.bind(titleDescriptor, new TopTitleView.Listener() {
			@Override
			public void onTitleClick(TLAction action) {
				if (action == TLAction.Back) {
					finish();
				} else if (action == TLAction.Action) {
					// Save takes the first suggestion when any exist. For example, typing "Tech"
					// with [Tech University, ...] listed returns Tech University's id and name.
					// With no suggestions, the typed text is returned with id 0, and the other
					// constructor fields stay null. A null first entry returns nothing.
					if (items != null && items.size() > 0) {
						SchoolEntity school = items.get(0);
						if (school != null) {
							returnResult(school.getSchoolId(),
									school.getSchoolName());
						}
					} else {
						SchoolEntity school = new SchoolEntity(searchEdit
								.getEditableText().toString(), 0, null, null,
								null, null, null);
						returnResult(school.getSchoolId(),
								school.getSchoolName());
					}
				} else if (action == TLAction.Title) {

				}
			}
		});

		topTitleView.refresh();
	}

	protected void loadSchools(String key) {
		Request<SchoolEntity> request = PersonCenterApi.requestSchoolList(key);
		// This activity is the LoadDataHandler, so the reply arrives in its onSuccess or
		// onFailure.
		HttpApi.getInstance().post2("/common/school", this, request,
				true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row object comes from the adapter, and a null row is skipped.
		SchoolEntity item = (SchoolEntity) parent.getAdapter().getItem(position);
		if (item != null) {
			returnResult(item.getSchoolId(), item.getSchoolName());
		}
	}

	public void returnResult(int schoolId, String schoolName) {
		Intent intent = new Intent();
		intent.putExtra(SCHOOL_ID, schoolId);
		intent.putExtra(SCHOOL_NAME, schoolName);
		// -1 is Activity.RESULT_OK, and the caller reads SCHOOL_ID and SCHOOL_NAME from the
		// intent.
		setResult(-1, intent);
		finish();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SchoolEntity semantic = items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_automatch, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.mAutoItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			if (TextUtils.isEmpty(semantic.getSchoolName())) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(semantic.getSchoolName().replaceAll(
						"\r\n", ""));
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object obj) {
		// A null reply leaves the current suggestions. Any other reply replaces them all, and an
		// empty one hides the list.
		if (obj != null) {
			List<SchoolEntity> lists = (List<SchoolEntity>) obj;
			items.clear();
			items.addAll(lists);
			adapter.notifyDataSetChanged();

			if (items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Failed searches change nothing, so the last suggestions stay visible.
	 */
	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matched by the onPause call below, so the statistics agent tracks each period the screen
		// is shown.
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

}
