/*
 * Shows the signed-in user's business card. initData loads the UserInfo for the current user id
 * from UserInfoStore into a BusinessCardView and sets up a ThirdPartyUtilNew share helper whose
 * progress goes to ShareResultListener. The title bar shows the current user's name and a
 * right-side image handled by BusinessCardTitleListener. shareToWechat opens a bottom dialog with
 * one share option.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.view.BusinessCardView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.mibetec.entity.UserInfo;

public class BusinessCardActivity extends BaseActivity {

    private TopTitleRightImgView titleView;
    private BusinessCardView cardView;

    UserInfo user;
    ThirdPartyUtilNew shareHelper;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_businesscard);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
        cardView = (BusinessCardView) findViewById(R.id.mCardLabel);
    }

    @Override
    protected void initData() {
        shareHelper = new ThirdPartyUtilNew(this);
        shareHelper.setOnProgressStateListener(new ShareResultListener(this));

        // The card is read from the local store each time initData runs, not from the server.
        user = UserInfoStore.getUserInfo(MyApplication.getInstance().getUserId());
        cardView.setUser(user);
        cardView.refresh();
    }

    @Override
    public void setupTitle() {
        // The second title text comes from the base class's currentUser rather than the UserInfo
        // loaded in initData.
        TopTitleRightImgDescriptor descriptor = new TopTitleRightImgDescriptor(
                getString(R.string.private_info),
                currentUser.getName(),
                R.drawable.navbar_more, false);
        titleView.initData(descriptor, new BusinessCardTitleListener(this));
        titleView.notifyDataSetChanged();
    }

    protected void shareToWechat() {
        // The descriptor is given one label, and the choice is handled by ShareToWechatListener.
        BottomTwoBtnDescriptor twoBtnDescriptor = new BottomTwoBtnDescriptor(getString(R.string.share_to_wechat_friends));
        new BottomTwoBtnDialog(this, twoBtnDescriptor, new ShareToWechatListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }
}
