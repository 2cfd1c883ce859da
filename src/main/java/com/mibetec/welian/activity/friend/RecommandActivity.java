/*
 * Lets the user pick a friend from a letter-indexed list that has a search header for filtering by
 * name or spelling. uid and backTitle come from the launching intent's extras. The friends of uid
 * are loaded once from FriendController in initializeData and bound to a SortAdapter. Touching a
 * letter on the SideBar jumps to that letter's section, typing in the header runs filterData, and
 * tapping a friend opens a yes/no confirmation dialog. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package com.mibetec.welian.activity.friend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.SortAdapter;
import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.comparator.PinyinComparator;
import com.mibetec.dao.FriendController;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.CharacterParser;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommandActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener,OnTextChangedListener,
		OnYesOrNoDialogClickListener {

	/**
	 * The full, unfiltered friend list; filterData always filters from this.
	 */
	private List<FriendEntity> sourceDateList = new ArrayList<FriendEntity>();

	private ClearEditTextLeftImg convertView;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ListView sortListView;
	private TopTitleRightImgView mTopTitle;

	private int uid;
	private String backTitle;
	private LayoutInflater inflater;

	private List<FriendEntity> entities;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_recommand);
		// getExtras() must not be null here; both extras are read before any view is looked up.
		uid = getIntent().getExtras().getInt("uid");
		backTitle = getIntent().getExtras().getString("backTitle");
		
		pinyinComparator = new PinyinComparator();
	}

	@Override
	protected void initializeViews() {
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		mTopTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
	}

	@Override
	protected void initializeData() {
		initTopTitleView();

		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection returns -1 when no entry starts with the touched letter,
				// and in that case the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		
		// The search header is added before setAdapter is called, an order that ListView requires
		// on older platform versions.
		addHeaderView();

		sourceDateList.addAll(FriendController.queryAllWithFirstLetter(uid));
		adapter = new SortAdapter(this, sourceDateList);
		sortListView.setAdapter(adapter);

		sortListView.setOnItemClickListener(this);	
	}

	public void initTopTitleView(){
		TopTitleRightImgDescriptor titleDescriptor = new TopTitleRightImgDescriptor(
				backTitle, getString(R.string.choose_friend), 0, false);
		mTopTitle.initData(titleDescriptor, new OnTopTitleClickListener() {

			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					finish();
					break;
				default:
					break;
				}
			}
		});
		mTopTitle.notifyDataSetChanged();
	}
	
	private void filterData(String filterStr) {
		List<FriendEntity> filterDateList = new ArrayList<FriendEntity>();

		// An empty keyword shows the whole source list. Otherwise a friend matches if its name
		// contains the keyword or its spelling from CharacterParser starts with it.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceDateList;
		} else {
			filterDateList.clear();
			for (FriendEntity sortModel : sourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| CharacterParser.getInstance().getSelling(name)
								.startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// When the keyword is empty, filterDateList is sourceDateList itself, so the source list
		// is sorted in place as well.
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	private void addHeaderView(){
		inflater = LayoutInflater.from(this);
		convertView = (ClearEditTextLeftImg) inflater
				.inflate(R.layout.include_edit_btn, null);
		
		ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor(
				"手机号／姓名", "搜索");
		// Passing this as the listener routes each keyword change to onTextChanged.
		convertView.initData(clearEditDescriptor, this);
		convertView.notifyDataSetChanged();
		convertView.setBtnGone();
		sortListView.addHeaderView(convertView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only clicks from the list with id country_lvcountry are handled; any other source is
		// ignored.
		switch (parent.getId()) {
		case R.id.country_lvcountry:
			final FriendEntity item = (FriendEntity) parent.getAdapter()
					.getItem(position);
			
			YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity(
					"您确定发送名片给该好友吗？", "", "取消", "确定");
			new YesOrNoDialog(this, dialogEntity, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(String keyword) {
		filterData(keyword);
	}

	@Override
	public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
		switch (yesOrNoType) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visit is reported as one page session.
		MobclickAgent.onPageStart("RecommandActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecommandActivity"); 
		MobclickAgent.onPause(this);
	}
}
