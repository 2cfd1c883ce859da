/*
 * Search-and-pick screen for an investment institution. The starting name and back title come from
 * saved state or the launch extras. setupList adds an "all" header row, fills the search box,
 * attaches InstanceSearchListener and opens the keyboard. As a LoadDataHandler, onSuccess replaces
 * the rows with the returned list and shows the list only when it is not empty. Tapping a row
 * returns its id and name as RESULT_OK extras and finishes.
 */
package com.mibetec.welian.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity2;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class ChooseInvestorInstanceActivity extends BaseListActivity2<InvestInstanceEntity> implements LoadDataHandler{
	ClearEditText searchEdit;
	private TopTitleView titleView;

	private String instanceName;
	public static final String EXTRA_INSTANCE_NAME = "instanceName";
	public static final String EXTRA_INSTANCE_ID = "instanceId";
	public static final String EXTRA_BACK_TITLE = "backTitle";


	@Override
	protected void readArguments(Bundle state) {
		super.readArguments(state);

		// Saved state takes precedence over the intent. A missing key leaves that field as it was.
		// With neither source the page finishes.
		if (state != null) {
			if (state != null && state.containsKey(EXTRA_INSTANCE_NAME)) {
				instanceName = state.getString(EXTRA_INSTANCE_NAME);
			}
			if (state != null && state.containsKey(EXTRA_BACK_TITLE)) {
				backTitle = state.getString(EXTRA_BACK_TITLE);
			}
		} else if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey(EXTRA_INSTANCE_NAME)) {
				instanceName = bundle.getString(EXTRA_INSTANCE_NAME);
			}
			if (bundle.containsKey(EXTRA_BACK_TITLE)) {
				backTitle = bundle.getString(EXTRA_BACK_TITLE);
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys as the launch extras, so readArguments reads both sources the
		// same way.
		outState.putString(EXTRA_INSTANCE_NAME, instanceName);
		outState.putString(EXTRA_BACK_TITLE, backTitle);
	}

	// 初始化View
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_choose_position);
	}

	// 绑定view
	@Override
	protected void bindViews() {
		super.bindViews();
		titleView = (TopTitleView) findViewById(R.id.mTopTitle);
		searchEdit = (ClearEditText) findViewById(R.id.mClearEdit);
		// Limits the search text to 20 characters.
		searchEdit.setMaxLength(20);
		listView = (ListView) findViewById(R.id.mListView);
		listView.setOnItemClickListener(this);
	}

	// 绑定数据，设置监听
	@Override
	protected void setupList() {
		setupTitle();
		// The header is added before setAdapter; older Android versions only accept header views
		// added before the adapter is set.
		addHeader();
		adapter = new BaseListAdapter(items);
		listView.setAdapter(adapter);

		if (!TextUtils.isEmpty(instanceName)) {
			searchEdit.setText(instanceName);
		}
		searchEdit.setListener(new InstanceSearchListener(this));
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private void addHeader() {
		LayoutInflater.from(this).inflate(R.layout.view_title_listview, null);
		TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.texttview_item_title, null);
		textView.setText(getString(R.string.all));
		// With one header the list adapter is wrapped, so position 0 is the header and the data
		// rows follow it.
		listView.addHeaderView(textView);
	}

	private void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, getString(R.string.invest_instance), getString(R.string.save), true, true, false);
		titleView.bind(descriptor, new ChooseInstanceTitleListener(this));
		titleView.refresh();
	}

	protected void onQueryChanged(final String key) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Reading from the parent's adapter accounts for the header offset. The header row yields
		// null here, so tapping it returns nothing.
		InvestInstanceEntity instance = (InvestInstanceEntity) arg0.getAdapter().getItem(position);
		if (instance != null) {
			finishWithResult(instance.getInstanceId(), instance.getInstanceName());
		}
	}

	/**
	 * Returns the choice in two forms: separate id and name extras, and an InvestInstanceEntity
	 * under "instanceEntity".
	 */
	public void finishWithResult(int instanceId, String instanceName) {
		Intent data = new Intent();
		data.putExtra(EXTRA_INSTANCE_ID, instanceId);
		data.putExtra(EXTRA_INSTANCE_NAME, instanceName);
		InvestInstanceEntity instanceEntity = new InvestInstanceEntity();
		instanceEntity.setInstanceId(instanceId);
		instanceEntity.setInstanceName(instanceName);
		data.putExtra("instanceEntity", instanceEntity);

		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestInstanceEntity instanceEntity = this.items.get(position);
		ChooseInvestorInstanceHolder holder;
		if (convertView == null) {
			holder = new ChooseInvestorInstanceHolder();
			convertView = inflater.inflate(R.layout.listitem_automatch, null);
			holder.textView = (TextView) convertView.findViewById(R.id.mAutoItem);
			convertView.setTag(holder);
		} else {
			holder = (ChooseInvestorInstanceHolder) convertView.getTag();
		}
		if (holder != null) {
			if (TextUtils.isEmpty(instanceEntity.getInstanceName())) {
				holder.textView.setText("");
			} else {
				// Removes only exact "\r\n" pairs so a name fits on one line; a lone "\n" stays.
				holder.textView.setText(instanceEntity.getInstanceName().replaceAll("\r\n", ""));
			}
		}
		return convertView;
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object responseData) {
		// A null response leaves the current rows as they are. Otherwise the list is replaced in
		// full, and the list view is hidden when the result is empty.
		if (responseData != null) {
			List<InvestInstanceEntity> instances = (List<InvestInstanceEntity>) responseData;
			items.clear();
			items.addAll(instances);
			adapter.notifyDataSetChanged();
			if (items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request,
			BaseErrorResponseEntity error) {
		
	}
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

	/**
	 * Caches the row's text view so a reused row skips the lookup.
	 */
	class ChooseInvestorInstanceHolder {
		private TextView textView;

	}
}
