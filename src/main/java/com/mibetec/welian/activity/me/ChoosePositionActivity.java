/*
 * Lets the user pick a job position by typing. Each text change posts a search to
 * "/common/position", and the returned list replaces the rows. Tapping a row or pressing Save
 * sends an id and a name back as an OK result. The starting name and back title come from a
 * saved-state bundle when one is given, and otherwise from the launching intent. Both are written
 * back on save.
 */
package com.mibetec.welian.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity2;
import com.mibetec.entity.PositionEntity;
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

public class ChoosePositionActivity extends BaseListActivity2<PositionEntity> implements
		LoadDataHandler {

	ClearEditText searchEdit;
	private TopTitleView topTitleView;
	private String positionName;
	
	LinearLayout focusLayout;


	public static final String POSITION_NAME = "positionName";
	public static final String POSITION_ID = "positionId";
	public static final String BACK_TITLE = "backTitle";

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);
		
		if (bundle != null) {
			if (bundle.containsKey(POSITION_NAME)) {
				positionName = bundle.getString(POSITION_NAME);
			}
			if (bundle.containsKey(BACK_TITLE)) {
				backTitle = bundle.getString(BACK_TITLE);
			}
		} else {
			if (getIntent().getExtras() != null) {
				Bundle bundle1 = getIntent().getExtras();
				if (bundle1.containsKey(POSITION_NAME)) {
					positionName = bundle1.getString(POSITION_NAME);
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
		outState.putString(POSITION_NAME, positionName);
		outState.putString(BACK_TITLE, backTitle);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_choose_position);
	}

	@Override
	protected void bindViews() {
		super.bindViews();
		
		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		searchEdit = (ClearEditText) findViewById(R.id.mClearEdit);
		// Input is capped at 50 characters here, against 20 on the profession and school screens.
		searchEdit.setMaxLength(50);
		listView = (ListView) findViewById(R.id.mListView);
		focusLayout = (LinearLayout)findViewById(R.id.forFocseLayout);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void setupList() {
		setupTopTitle();
		adapter = new BaseListAdapter(items);
		listView.setAdapter(adapter);
		// The prefill runs before the listener is registered, so setting it cannot reach
		// loadPositions through that listener.
		if (!TextUtils.isEmpty(positionName)) {
			searchEdit.setText(positionName);
		}
		searchEdit.setListener(new ClearEditText.Listener() {
			@Override
			public void onTextChanged() {
				// Every change sends a new request with the whole current text, and the results
				// arrive in onSuccess.
				loadPositions(searchEdit.getEditableText().toString());
			}

			@Override
			public void onBlur() {

			}

			@Override
			public void onEdited(String text, boolean isChanged) {

			}
		});
		
		// Focus together with SOFT_INPUT_STATE_VISIBLE opens the keyboard on entry.
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private void setupTopTitle() {
		TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(backTitle,
				getString(R.string.position_name), getString(R.string.save),
				true, true, false);

		topTitleView.bind(titleDescriptor, new TopTitleView.Listener() {
			@Override
			public void onTitleClick(TLAction action) {
				if (action == TLAction.Back) {
					finish();
				} else if (action == TLAction.Action) {
					// Save prefers the first search result over the typed text. For example,
					// typing "Sales" with results [Sales Manager, ...] returns Sales Manager's id
					// and name. With no results, the typed text is returned with id 0. If the
					// first entry is null, nothing is returned and the screen stays open.
					if (items != null && items.size() > 0) {
						PositionEntity position = items.get(0);
						if (position != null) {
							returnResult(position.getPositionId(),
									position.getPositionName());
						}
					} else {
						PositionEntity position = new PositionEntity(searchEdit
								.getEditableText().toString(), 0);
						returnResult(position.getPositionId(),
								position.getPositionName());
					}
				} else if (action == TLAction.Title) {

				}
			}
		});
		
		topTitleView.refresh();
	}

	protected void loadPositions(String key) {
		Request<PositionEntity> request = PersonCenterApi.requestPositionList(key);
		HttpApi.getInstance()
				.post2("/common/position", this, request, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row comes from the adapter, and a null row is ignored.
		PositionEntity item = (PositionEntity) parent.getAdapter().getItem(
				position);
		if (item != null) {
			returnResult(item.getPositionId(), item.getPositionName());
		}
	}

	public void returnResult(int positionId, String content) {
		Intent intent = new Intent();
		intent.putExtra(POSITION_ID, positionId);
		intent.putExtra(POSITION_NAME, content);
		// -1 is the value of Activity.RESULT_OK, and the caller reads POSITION_ID and
		// POSITION_NAME from this intent.
		setResult(-1, intent);
		finish();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row and its ViewHolder tag, and inflates listitem_automatch only when
		// none is given. Every CR LF pair is removed from the name, so "Sales\r\nLead" shows as
		// "SalesLead". A lone "\n" stays, and a null or empty name shows blank.
		ViewHolder holder = null;
		PositionEntity semantic = items.get(position);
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
			if (TextUtils.isEmpty(semantic.getPositionName())) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(semantic.getPositionName().replaceAll(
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
		// A null result keeps the previous rows. Otherwise the rows are replaced wholesale, and an
		// empty result hides the list.
		if (obj != null) {
			List<PositionEntity> lists = (List<PositionEntity>) obj;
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
	 * Failures are ignored, so the rows from the last successful search stay on screen.
	 */
	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the statistics agent sees each period this screen
		// is in front.
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

}
