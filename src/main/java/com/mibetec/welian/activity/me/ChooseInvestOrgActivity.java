/*
 * Edits the list of chosen investment organisations. start() passes the list as an extra. initData
 * copies it into orgs and shows each entry as a checked, disabled tag with a delete icon inside a
 * FlowRadioGroup. It also attaches an adapter and listeners for list taps, the search box and the
 * title bar, all built with this activity. The result list starts hidden and the tag container
 * starts visible.
 */
package com.mibetec.welian.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibetec.adapter.InvestOrgChooseAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.entity.model.impl.GetInvestOrgInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.ClearEditTextWithBtn;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;

import java.util.ArrayList;
import java.util.List;

public class ChooseInvestOrgActivity extends BaseActivity {

	/**
	 * Working list of chosen organisations. This same instance is passed to populateOrgs and to
	 * each delete listener.
	 */
	List<InvestOrg> orgs = new ArrayList<InvestOrg>();
	InvestOrgChooseAdapter adapter;
	IGetInvestOrgInfoModel model;


	private TopTitleView titleView;
	ClearEditTextWithBtn searchEdit;
	LinearLayout container;
	private FlowRadioGroup flowGroup;
	ListView listView;
	private static final String EXTRA_INVEST_ORG = "investOrg";



	
	public static void start(Context context,ArrayList<InvestOrg> investOrgs){
		Intent intent =new Intent(context, ChooseInvestOrgActivity.class);
		// A null list becomes an empty one, so the extra is always present and initData won't
		// close the page.
		intent.putExtra(EXTRA_INVEST_ORG, investOrgs == null ? new ArrayList<InvestOrg>() : investOrgs);
		context.startActivity(intent);
	}
	// 初始化View
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_choose_invest_org);
	}

	// 绑定view
	@Override
	protected void initViews() {
		titleView = (TopTitleView) findViewById(R.id.mTopTitle);
		searchEdit = (ClearEditTextWithBtn) findViewById(R.id.mClearEdit);
		container = (LinearLayout) findViewById(R.id.mContainer);
		listView = (ListView) findViewById(R.id.mListView);
		flowGroup = (FlowRadioGroup) findViewById(R.id.mFlowRadioGroup);
	}

	// 绑定数据，设置监听
	@Override
	protected void initData() {
		model = new GetInvestOrgInfoModelImpl();

		setupTitle();

		// Without the extra there is nothing to edit, so the page closes.
		if(getIntent()!=null&&getIntent().hasExtra(EXTRA_INVEST_ORG)){
			orgs.clear();
			ArrayList<InvestOrg> orgLists = (ArrayList<InvestOrg>)getIntent().getSerializableExtra(EXTRA_INVEST_ORG);
			orgs.addAll(orgLists);
			// Tags are built before the adapter and listeners are set up.
			populateOrgs(orgs);
			adapter = new InvestOrgChooseAdapter(this);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new InvestOrgItemClickListener(this));
			searchEdit.setListener(new InvestOrgSearchListener(this));
			// The result list stays hidden until there is something to show, and the chosen tags
			// are displayed instead.
			listView.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		}else{
			close();
		}
	}


	public void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor("", "投资机构", getString(R.string.save), true, true, false);
		titleView.bind(descriptor, new ChooseInvestOrgTitleListener(this));
		titleView.refresh();
	}

	/**
	 * Rebuilds every tag from scratch. A null or empty list returns before removeAllViews, so the
	 * container is only hidden and any old tags remain inside it. Null entries are skipped.
	 */
	public void populateOrgs(List<InvestOrg> investOrg) {
		if (investOrg == null || investOrg.isEmpty()) {
			container.setVisibility(View.GONE);
			 return;
		}
		container.setVisibility(View.VISIBLE);

		flowGroup.removeAllViews();

		int size = investOrg.size();
		for (int i = 0; i < size; i++) {
			final InvestOrg investOrgItem = investOrg.get(i);
			if (investOrgItem != null) {
				RelativeLayout checkBoxWithImg = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_checkbox_has_closed_img, null);
				final CheckBox mCheckBox = (CheckBox) checkBoxWithImg.findViewById(R.id.mCheckBox);
				final ImageView mDeleteImg = (ImageView) checkBoxWithImg.findViewById(R.id.mDeleteImg);
				// The tag holds the InvestOrg so the view can be traced back to its entry.
				mCheckBox.setTag(investOrgItem);
				mCheckBox.setText(investOrgItem.name);
				mCheckBox.setTextColor(getResources().getColor(R.color.color_04a6e9));
				mCheckBox.setBackgroundResource(R.drawable.rectangle_border_04a6e9_bg_transparent_has_corner);
				// Each tag is checked and disabled, so tapping it does not toggle it; only the
				// delete icon reacts.
				mCheckBox.setChecked(true);
				mCheckBox.setEnabled(false);
				final List<InvestOrg> investOrgHashSet = investOrg;
				// The delete listener receives the same list instance and the item itself, not
				// copies.
				mDeleteImg.setOnClickListener(new DeleteInvestOrgClickListener(this, investOrgHashSet, investOrgItem));
				// Tags size to their text, and the flow group arranges them.
				flowGroup.addView(checkBoxWithImg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
		}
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
}
