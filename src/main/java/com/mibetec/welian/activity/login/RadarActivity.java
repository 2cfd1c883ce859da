/*
 * Finds platform users among the device contacts and lists them in two labelled sections. Tapping
 * the radar starts the spin and fade animations, sets scanning, and loads the contacts through
 * GetSystemDataInfoModel. uploadContacts posts a contact list with a 60-second timeout. The result
 * passed to onContactsLoaded is tagged by type with sort letter "A" or "B", counted, shown in
 * place of the radar, and wrapped in a new adapter. The SectionIndexer methods turn those letters
 * into section numbers, so getView puts a count label only above the first row of each section.
 * The permission and jump-to-tabs flags come back from saved state; on first creation the jump
 * flag comes from the Intent instead.
 */
package com.mibetec.welian.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.Contact;
import com.mibetec.entity.PhoneBookOrWechatFriendEntity;
import com.mibetec.entity.model.impl.GetSystemDataInfoModel;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.HttpApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 手机通讯录好友与微信扫描好友
 *
 */
public class RadarActivity extends BaseListActivity2<PhoneBookOrWechatFriendEntity> implements View.OnClickListener, AdapterView.OnItemClickListener, SectionIndexer {
	/**
	 * Key for the contacts-permission flag. It is read only from saved state and never from the
	 * Intent.
	 */
	public final static String KEY_PHONE_BOOK_PERMISSION_OPEN = "isPhoneBookPermissionOpen";
	/**
	 * 标识是否需要跳转到首页的Tabs  
	 */
	public final static String KEY_NEED_JUMP_TO_MAIN_TABS = "isNeedJumpToMainTabs";
	
	RelativeLayout radarLayout;
	private FrameLayout radarFrame;
	private ImageView scanImage, dotsImage, closeImage;
	private RelativeLayout nothingLayout;
	private LinearLayout openPermissionLayout;
	private TextView searchResultView;
	private RelativeLayout wechatBtn;

	ListView listView;

    /** 是否打开了通讯录的读取权限 */
    boolean phoneBookPermissionOpen = true;
    /** 是否需要跳转到首页的Tabs */
    private boolean needJumpToMainTabs = false;
	/**
	 * startSearch sets this and only stopAnimations clears it. While it is true, radar taps are
	 * ignored.
	 */
	private boolean scanning = false;
	/**
	 * Counts from the last onContactsLoaded, which getView shows in the section labels.
	 */
	private int phoneBookCount;
	private int wechatFriendCount;
	
	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		
		// Saved state takes priority, so after recreation the Intent extras are not read. An
		// absent key keeps the field default: true for the permission flag and false for the jump
		// flag.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_PHONE_BOOK_PERMISSION_OPEN)) {
				phoneBookPermissionOpen = savedInstanceState.getBoolean(KEY_PHONE_BOOK_PERMISSION_OPEN);
			}
		    if (savedInstanceState.containsKey(KEY_NEED_JUMP_TO_MAIN_TABS)) {
		    	needJumpToMainTabs = savedInstanceState.getBoolean(KEY_NEED_JUMP_TO_MAIN_TABS);
		    }
		} else {
			if (getIntent().getExtras() != null) {
		    	if (getIntent().getExtras().containsKey(KEY_NEED_JUMP_TO_MAIN_TABS)) {
		    		needJumpToMainTabs = getIntent().getExtras().getBoolean(KEY_NEED_JUMP_TO_MAIN_TABS);
		    	}
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Both flags are saved so that readArguments can restore them after recreation.
		outState.putBoolean(KEY_PHONE_BOOK_PERMISSION_OPEN, phoneBookPermissionOpen);
		outState.putBoolean(KEY_NEED_JUMP_TO_MAIN_TABS, needJumpToMainTabs);
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.fragment_radar);
	}
	
	@Override
	protected void bindViews() {
    	listView = (ListView) findViewById(R.id.mListView);
		radarLayout = (RelativeLayout) findViewById(R.id.mRadarLayout);
		radarFrame = (FrameLayout) findViewById(R.id.mRadar);
		scanImage = (ImageView) findViewById(R.id.mScan);
		dotsImage = (ImageView) findViewById(R.id.mDots);
		closeImage = (ImageView) findViewById(R.id.mCloseImg);
		
		radarFrame.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void setupList() {
		initHeaderView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mRadar:
			if (!scanning) {
				startSearch();
			}
			break;
		case R.id.mCloseImg:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	private void goBack() {
		// When the flag is set, the screen goes to the main tabs and this branch does not call
		// finish.
		if (needJumpToMainTabs) {
			Navigator.toMainTabs(RadarActivity.this);
		} else {
			finish();
		}
	}

	private void initHeaderView() {
		// The header holds the empty-result and permission views, so those fields exist only after
		// setupList has run. The header is added here, while onContactsLoaded sets the adapter
		// later.
		View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_wechat_search_nothing, null);
		nothingLayout = (RelativeLayout) headerView.findViewById(R.id.mLayout);
		openPermissionLayout = (LinearLayout) headerView.findViewById(R.id.mOpenPremission);
		wechatBtn = (RelativeLayout) headerView.findViewById(R.id.mWechatBtn);
		searchResultView = (TextView) headerView.findViewById(R.id.mSearchResult);
		wechatBtn.setOnClickListener(new WechatSearchClickListener(this));
		listView.addHeaderView(headerView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhoneBookOrWechatFriendEntity friend = (PhoneBookOrWechatFriendEntity) parent.getAdapter().getItem(position);
		// Because a header is added, the list's adapter wraps the data and position 0 is the
		// header, whose item is null. The null check therefore skips header taps, and rows with
		// uid 0 are not opened either.
		if (friend != null && friend.getUid() != 0) {
			Navigator.toUserDetail(this, friend.getUid(), getString(R.string.back), true);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookOrWechatFriendEntity friend = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.listitem_search_phonebook_wechat, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (holder != null) {
			// Example with sort letters A, A, B: position 2 gives section 66 and
			// getPositionForSection(66) returns 2, so the label shows. Position 1 gives 65, whose
			// first position is 0, so its label is hidden.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)){  //每个section中的第一个才显示title
				holder.friendLabel.setVisibility(View.VISIBLE);
				// The label text depends on the letter and uses the counts stored by
				// onContactsLoaded. Rows with any other letter get no new text.
				if ("A".equals(friend.sortLetter)) {
					holder.friendLabel.setText(Html.fromHtml("为您搜索到 " + StringUtils.formatCount(phoneBookCount) + " 个通讯录好友 "));
				} else if ("B".equals(friend.sortLetter)) {
					holder.friendLabel.setText(Html.fromHtml("为您搜索到 " + StringUtils.formatCount(wechatFriendCount) + " 个微信好友"));
				}
			}else{  //其余的只是普通用户
				holder.friendLabel.setVisibility(View.GONE);
			}
			
			holder.name.setText(friend.getName());
			holder.positionAndUnit.setText(friend.getPosition() + "  " + friend.getCompany());
			ImageLoader.getInstance().displayImage(ImageUrlHelper.getImageUrl(friend.getAvatar()), holder.avatar, MyApplication.avatarDisplayOptions);
			// Rows are recycled, so the investor badge must be hidden explicitly when investorauth
			// is not 1.
			if (friend.getInvestorauth() == 1) {
				holder.investorAuth.setVisibility(View.VISIBLE);
			} else {
				holder.investorAuth.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	final void startSearch() {
		// The animations start and scanning is set before the contacts are requested, so further
		// radar taps during loading do nothing.
		startScanAnimation();
		startDotsAnimation();
		scanning = true;
		(new GetSystemDataInfoModel()).getContactsData(getContentResolver(), new ContactsLoadCallback(this));
	}

	/**
	 * 上传所有通讯录联系人
	 */
    @SuppressWarnings("unchecked")
    protected void uploadContacts(List<Contact> contactList) {
    	Request<PhoneBookOrWechatFriendEntity> request = PersonCenterApi.getPhoneBookAndWechatFriendList(contactList);
    	// Timeout of 60000 ms, that is 60 seconds, for the contact upload request.
    	request.setTimeout(60000);
    	// 上传Contact列表数据，返回PhoneBookOrWechatFriendEntity列表类型
		HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_PhoneBook_And_Wechat_Friend_List.type, new ContactsUploadCallback(this), request, true);
    }

    @SuppressWarnings("unchecked")
    protected void onContactsLoaded(Object result) {
        // A null result leaves the list, the counts and the visibility unchanged.
        if (result != null) {
        	// These local counters shadow the fields and are copied into them only after the
        	// visibility decisions below.
        	int wechatFriendCount = 0;
        	int phoneBookCount = 0;
        	
            List<PhoneBookOrWechatFriendEntity> users = (List<PhoneBookOrWechatFriendEntity>) result;
            int size = users.size();
            for (int j = 0; j < size; j++) {
            	PhoneBookOrWechatFriendEntity phoneBookOrWechatFriendEntity = users.get(j);
            	// Type 0 gets letter "A" and type 1 gets "B". Any other type is counted in neither
            	// group and keeps its existing letter. The list is not sorted, so each label
            	// appears above the first row with that letter, in the order received.
            	if (phoneBookOrWechatFriendEntity.getType() == 0) { // 通讯录
            		phoneBookCount++;
            		phoneBookOrWechatFriendEntity.setSortLetter("A");
            	} else if (phoneBookOrWechatFriendEntity.getType() == 1) { // 微信好友
            		wechatFriendCount++;
            		phoneBookOrWechatFriendEntity.setSortLetter("B");
            	}
			}
            
            // The list replaces the radar whatever the counts are.
            listView.setVisibility(View.VISIBLE);
            radarLayout.setVisibility(View.GONE);
            
            // With permission open, users are shown only when at least one has type 0 or 1;
            // otherwise the nothing layout appears with the permission prompt invisible. With
            // permission closed, any users are shown under a visible prompt, and searchResultView
            // is visible only when the result is empty.
            if (phoneBookPermissionOpen) {
            	if (wechatFriendCount > 0 || phoneBookCount > 0) {
            		items.addAll(users);
            		nothingLayout.setVisibility(View.GONE);
            	} else {
            		nothingLayout.setVisibility(View.VISIBLE);
            		openPermissionLayout.setVisibility(View.INVISIBLE);
            	}
            } else {
            	if (users.size() > 0) {
            		items.addAll(users);
            		openPermissionLayout.setVisibility(View.VISIBLE);
            		searchResultView.setVisibility(View.GONE);
            	} else {
            		openPermissionLayout.setVisibility(View.VISIBLE);
            		searchResultView.setVisibility(View.VISIBLE);
            	}
            }
            	
            this.wechatFriendCount = wechatFriendCount;
            this.phoneBookCount = phoneBookCount;
            // 获取通讯录好友列表成功
    		adapter = new BaseListAdapter(items);
            // Each load builds a new adapter over items, and items is appended to here, not
            // cleared.
            listView.setAdapter(adapter);
        }
    }

    private void startScanAnimation() {
		// Turns the image once about its centre every 2000 ms, repeating until the animation is
		// cleared.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		scanImage.startAnimation(rotateAnimation);
	}
	
	private void startDotsAnimation() {
		// Fades from transparent to opaque over 3000 ms and starts again from transparent on each
		// repeat.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(3000);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		dotsImage.startAnimation(alphaAnimation);
	}

	final void stopAnimations() {
		scanImage.clearAnimation();
		dotsImage.clearAnimation();
		// Resetting the flag lets a radar tap start a new search.
		scanning = false;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the char code of the first sort letter: 65 for "A" and 66 for "B".
		return items.get(position).sortLetter.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans the rows in order for the first one whose upper-cased first letter matches, and
		// returns -1 when no row has it.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (items.get(i).sortLetter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public Object[] getSections() {
		// No section objects are supplied, and getView uses only the two lookups above.
		return null;
	}
	
	/**
	 * Keeps a row's child views in the convertView tag, so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		public TextView friendLabel, name, positionAndUnit;
		public ImageView avatar, investorAuth;
		
		public ViewHolder(View view) {
			friendLabel = (TextView) view.findViewById(R.id.mItemFriendLabel);
			name = (TextView) view.findViewById(R.id.mItemName);
			positionAndUnit = (TextView) view.findViewById(R.id.mItemPositionAndUnit);
			avatar = (ImageView) view.findViewById(R.id.mItemAvatar);
			investorAuth = (ImageView) view.findViewById(R.id.mItemInvestorAuth);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(RadarActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(RadarActivity.this);
	}

}
