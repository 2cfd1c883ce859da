/*
 * Lets the user pick a profession by typing. Each text change posts a search to the path given by
 * PersonCenterApi's Get_SPECIALTY type, and the answer replaces the list. A tapped row, or Save,
 * returns an id and a name as an OK result and closes the screen. The starting name and back title
 * are read from a saved-state bundle if present, and otherwise from the intent extras.
 * onSaveInstanceState stores them under the same keys.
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
import com.mibetec.entity.ProfressionEntity;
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

public class ChooseProfessionActivity extends BaseListActivity2<ProfressionEntity>
		implements LoadDataHandler {

	ClearEditText searchEdit;
	private TopTitleView topTitleView;
	private String professionName;

	public static final String PROFESSION_NAME = "professionName";
	public static final String PROFESSION_ID = "professionId";
	public static final String BACK_TITLE = "backTitle";

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);

		if (bundle != null) {
			if (bundle.containsKey(PROFESSION_NAME)) {
				professionName = bundle.getString(PROFESSION_NAME);
			}
			if (bundle.containsKey(BACK_TITLE)) {
				backTitle = bundle.getString(BACK_TITLE);
			}
		} else {
			if (getIntent().getExtras() != null) {

				Bundle bundle1 = getIntent().getExtras();
				if (bundle1.containsKey(PROFESSION_NAME)) {
					professionName = bundle1.getString(PROFESSION_NAME);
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
		// Uses the keys readArguments checks, so recreation restores the starting name and the
		// back title.
		outState.putString(PROFESSION_NAME, professionName);
		outState.putString(BACK_TITLE, backTitle);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_choose_profression);
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		searchEdit = (ClearEditText) findViewById(R.id.mClearEdit);
		// Queries are limited to 20 characters.
		searchEdit.setMaxLength(20);
		listView = (ListView) findViewById(R.id.mListView);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void setupList() {
		setupTopTitle();
		adapter = new BaseListAdapter(items);
		listView.setAdapter(adapter);
		// Applied before setListener, so this initial text does not trigger a search through the
		// listener.
		if (!TextUtils.isEmpty(professionName)) {
			searchEdit.setText(professionName);
		}
		searchEdit.setListener(new ClearEditText.Listener() {
			@Override
			public void onTextChanged() {
				// Each edit sends a request with the full current text, and matches come back
				// through onSuccess.
				loadProfessions(searchEdit.getEditableText().toString());
			}

			@Override
			public void onBlur() {

			}

			@Override
			public void onEdited(String text, boolean isChanged) {

			}
		});

		// Requesting focus with SOFT_INPUT_STATE_VISIBLE shows the keyboard as soon as the screen
		// opens.
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private void setupTopTitle() {
		TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(backTitle,
				getString(R.string.profession_name), getString(R.string.save),
				true, true, false);

		topTitleView.bind(titleDescriptor, new TopTitleView.Listener() {
			@Override
			public void onTitleClick(final TLAction action) {
				if (action == TLAction.Back) {
					finish();
				} else if (action == TLAction.Action) {
					// Save returns the top match if there is one. For example, typing "Teach" with
					// [Teacher, Teaching assistant] listed returns Teacher. With an empty list,
					// the typed text goes back with id 0. A null top entry returns nothing and
					// keeps the screen open.
					if (items != null && items.size() > 0) {
						ProfressionEntity field = items.get(0);
						if (field != null) {
							returnResult(field.getProfressionId(),
									field.getProfessionName());
						}
					} else {
						ProfressionEntity field = new ProfressionEntity(0,
								searchEdit.getEditableText().toString(), null);
						returnResult(field.getProfressionId(),
								field.getProfessionName());
					}
				} else if (action == TLAction.Title) {

				}
			}
		});

		topTitleView.refresh();
	}

	protected void loadProfessions(String key) {
		Request<ProfressionEntity> request = PersonCenterApi.requestProfressionList(key);
		// The request path comes from the Get_SPECIALTY type, and this activity receives the
		// callbacks as the LoadDataHandler.
		HttpApi.getInstance()
				.post2(PersonCenterApi.SupportedType.Get_SPECIALTY.type, this, request, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the row object from the adapter and does nothing when it is null.
		ProfressionEntity item = (ProfressionEntity) parent.getAdapter()
				.getItem(position);
		if (item != null) {
			returnResult(item.getProfressionId(), item.getProfessionName());
		}
	}

	public void returnResult(int professionId, String professionName) {
		Intent intent = new Intent();
		intent.putExtra(PROFESSION_NAME, professionName);
		intent.putExtra(PROFESSION_ID, professionId);
		// -1 equals Activity.RESULT_OK, and the caller finds PROFESSION_ID and PROFESSION_NAME in
		// the extras.
		setResult(-1, intent);
		finish();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ProfressionEntity semantic = items.get(position);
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
			if (TextUtils.isEmpty(semantic.getProfessionName())) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(semantic.getProfessionName()
						.replaceAll("\r\n", ""));
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object obj) {
		// A null answer leaves the current rows in place. A non-null one replaces them completely,
		// and the list is hidden when it has no entries.
		if (obj != null) {
			List<ProfressionEntity> lists = (List<ProfressionEntity>) obj;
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
	 * Errors are not handled, so the previous matches remain visible.
	 */
	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matched by the onPause call below, so the statistics agent records each time the screen
		// is visible.
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
