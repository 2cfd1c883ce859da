/*
 * Builds the add-friend menu as two row groups and routes taps on them. initData() fills
 * rowContent with a phone-search group, then a group holding mobile contacts and radar search, and
 * binds it with this activity as the click listener. onRowViewClick opens the screen for the
 * tapped row type and records a matching event through the application's event tracker.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.GroupViewDescriptor;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.view.row.RowContentView;
import com.mibetec.view.row.RowGroupView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseActivity implements OnRowViewClickListener {
    private RowContentView rowContent;

    private TopTitleView topTitle;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void findViews() {
        rowContent = (RowContentView) findViewById(R.id.mMeContent);
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    /**
     * Group order in dataList is the on-screen order. bindData is called after setData so that it
     * works on this list and listener.
     */
    @Override
    protected void initData() {
        initTopTitle();
        ArrayList<GroupViewDescriptor> dataList = new ArrayList<GroupViewDescriptor>();
        //电话号码搜索
        RowViewWithImgDescriptor phoneSearch = new RowViewWithImgDescriptor(RowFormatType.LeftImg, R.drawable.friend_search_blue, getResources().getString(R.string.telephone_name), RowType.FriendSearch);
        List<BaseDescriptor> searchList = new ArrayList<BaseDescriptor>();
        searchList.add(phoneSearch);
        // The search group uses left-margin dividers, while the contacts and radar group below
        // uses full-width ones.
        dataList.add(new GroupViewDescriptor(searchList, RowGroupView.DividerParamsType.LeftMargin));
        //手机通讯录
        RowViewLeftBigHeadDescriptor phoneContacts = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead, R.drawable.friend_mobile_contacts_round, getString(R.string.mobile_contacts), 0, true, RowType.MobileContacts);
        //附近的人
        RowViewLeftBigHeadDescriptor radarSearch = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead, R.drawable.friend_radar_round, getString(R.string.radar_search), 0, true, RowType.RadarSearch);
        // Contacts and radar rows share the big-head format, passing the same 0 and true values
        // and differing only in icon, label and row type.
        List<BaseDescriptor> findList = new ArrayList<BaseDescriptor>();
        findList.add(phoneContacts);
        findList.add(radarSearch);
        dataList.add(new GroupViewDescriptor(findList, RowGroupView.DividerParamsType.Fill));
        rowContent.setData(dataList, this);
        rowContent.bindData();
    }

    /**
     * 初始化TopTitleBar
     */
    private void initTopTitle() {
        // backTitle is the back label inherited from BaseActivity.
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(backTitle, getString(R.string.add_friend1), false);
        topTitle.bind(topTitleDescriptor, new AddFriendTopTitleListener(this));
        topTitle.refresh();
    }

    /**
     * Each handled row type opens its screen first and then logs the tap with its own tracker
     * event; any other type is ignored.
     */
    @Override
    public void onRowViewClick(RowType type) {
        switch (type) {
            case FriendSearch:
                Navigator.toPhoneSearch(this);
                MyApplication.contextHelper.getEventTracker().onFriendSearch();
                break;
            case MobileContacts:
                // The trailing 1 and 2 select which list MobileAndWechatActivity opens; no
                // WechatFriends row is built in initData, so that branch only runs for a type
                // from elsewhere.
                MobileAndWechatActivity.jumpToCurrentPage(AddFriendActivity.this, "返回", 1);
                MyApplication.contextHelper.getEventTracker().onMobileContacts();
                break;
            case WechatFriends:
                MobileAndWechatActivity.jumpToCurrentPage(AddFriendActivity.this, "返回", 2);
                MyApplication.contextHelper.getEventTracker().onWechatFriends();
                break;
            case RadarSearch:
                // Radar search is opened with both of its flags false.
                Navigator.toRadarSearch(this, false, false);
                MyApplication.contextHelper.getEventTracker().onRadarSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Page statistics start here and stop in onPause.
     */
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
