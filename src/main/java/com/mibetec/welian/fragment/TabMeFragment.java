/*
 * Renders the signed-in user's profile tab and acts as the view side of a presenter pair. initData
 * builds the title bar and five navigation rows, creates a MePagePresenter bound to this fragment,
 * registers database observers, and then asks the presenter for user data from the local store and
 * from the network. The presenter pushes results back through the show, update and jumpTo methods,
 * while widget clicks go the other way into the presenter's click methods. Six ContentObservers
 * keyed on the current uid ask the presenter to reload whenever their matching data changes, and
 * onDestroy unregisters them.
 */
package com.mibetec.welian.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.iview.ui.maintab.IMePageView;
import com.mibetec.entity.presenter.ui.me.IMePagePresenter;
import com.mibetec.entity.presenter.ui.me.impl.MePagePresenter;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.row.RowViewWithLeftImg;
import com.mibetec.view.toptitle.TopTitleBothImgBlueStyleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.ui.activity.friend.FriendOfFriendActivity;
import com.mibetec.welian.activity.me.CurriculumActivity;
import com.mibetec.welian.activity.me.MyActivitiesActivity;
import com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity;
import com.mibetec.welian.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.utilities.LogUtil;

public class TabMeFragment extends BaseFragment2 implements IMePageView,View.OnClickListener{

    private TopTitleBothImgBlueStyleView mTopTitle;

    private LinearLayout mUserInfoLayout;
    private TextView mName;
    private ImageView mPhoneImageView;
    private TextView mPosition;
    private TextView mDemonInvestor;
    private ImageView mMyplace;
    private TextView mMyplaceText;
    private ImageView mAvatar;
    private ImageView mInvestorAuth;
    private LinearLayout mOneFriendNumLayout;
    private LinearLayout mTwoFriendNumLayout;
    private TextView mOneFriendNum;
    private TextView mTwoFriendNum;
    private RowViewWithLeftImg mInvestCenter;
    private RowViewWithLeftImg mMyDynamic;
    private RowViewWithLeftImg mMyActivity;
    private RowViewWithLeftImg mMyProject;
    private RowViewWithLeftImg mMyRecord;

    /**
     * Created when the fragment is constructed, so it binds to that thread's looper. Each
     * ContentObserver below is given this Handler, so its onChange is posted to that looper rather
     * than run on a binder thread, and the presenter calls it makes run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Assigned in initData and null before then. The click handlers, row listeners and observers
     * all call through this field, so none of them may fire before initData has run.
     */
    private IMePagePresenter iMePagePresenter;

    /********************************
     * ContentObserver
     ********************************/
    private ContentObserver mUserContentObserver;//监听用户信息的变化
    private ContentObserver mDynamicContentObserver;//监听动态信息的变化
    private ContentObserver mActContentObserver;//监听活动信息的变化
    private ContentObserver mProjectContentObserver;//监听项目信息的变化
    private ContentObserver mInvestContentObserver;//监听投资信息的变化
    private ContentObserver mCurriulumContentObserver;//监听履历信息的变化

    /**
     * Builds the fragment with no argument bundle. Everything it shows is loaded later by the
     * presenter using the current uid.
     */
    public static BaseFragment2 newInstance() {
        TabMeFragment fragment = new TabMeFragment();
        return fragment;
    }

    @Override
    public int initContentView() {
        // This layout must contain every id looked up in initViews; a missing id leaves that field
        // null.
        return R.layout.fragment_me;
    }

    @Override
    public void initViews(View view) {
        // These lookups must run before initData, because initData's calls to the update*Tip
        // methods use the row fields directly.
        mTopTitle = (TopTitleBothImgBlueStyleView)view.findViewById(R.id.mTopTitle);
        mUserInfoLayout = (LinearLayout)view.findViewById(R.id.mUserInfoLayout);
        mName = (TextView)view.findViewById(R.id.mName);
        mPhoneImageView = (ImageView) view.findViewById(R.id.mPhoneImageView);
        mPosition = (TextView)view.findViewById(R.id.mPosition);
        mDemonInvestor = (TextView)view.findViewById(R.id.mDemonInvestor);
        mMyplace = (ImageView)view.findViewById(R.id.mMyplace);
        mMyplaceText = (TextView)view.findViewById(R.id.mMyplaceText);
        mAvatar = (ImageView)view.findViewById(R.id.mAvatar);
        mInvestorAuth = (ImageView)view.findViewById(R.id.mInvestorAuth);
        mOneFriendNumLayout = (LinearLayout)view.findViewById(R.id.mOneFriendNumLayout);
        mTwoFriendNumLayout = (LinearLayout)view.findViewById(R.id.mTwoFriendNumLayout);
        mOneFriendNum = (TextView)view.findViewById(R.id.mOneFriendNum);
        mTwoFriendNum = (TextView)view.findViewById(R.id.mTwoFriendNum);
        mInvestCenter = (RowViewWithLeftImg)view.findViewById(R.id.mInvestCenter);
        mMyDynamic = (RowViewWithLeftImg)view.findViewById(R.id.mMyDynamic);
        mMyActivity = (RowViewWithLeftImg)view.findViewById(R.id.mMyActivity);
        mMyProject = (RowViewWithLeftImg)view.findViewById(R.id.mMyProject);
        mMyRecord = (RowViewWithLeftImg)view.findViewById(R.id.mMyRecord);


        /***********************设置View的点击事件************************/
        mUserInfoLayout.setOnClickListener(this);
        // Only these four widgets route to onClick; the rows and the title bar get their own
        // listeners when their descriptors are built.
        mAvatar.setOnClickListener(this);
        mOneFriendNumLayout.setOnClickListener(this);
        mTwoFriendNumLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTopTitle();

        // Each row is built once with an empty tip, so its icon, label and click listener exist
        // before the presenter reports any counts.
        updateInvestCenterTip("");
        updateMyDynamicTip("");
        updateMyActivityTip("");
        updateMyProjectTip("");
        updateMyRecordTip("");

        // The presenter must exist before init registers the observers, since every onChange calls
        // through iMePagePresenter.
        iMePagePresenter = new MePagePresenter(this);


        init();
        // The local database is queried first and the network second; both report back through the
        // IMePageView methods of this class.
        iMePagePresenter.getUserInfoFromDB();
        iMePagePresenter.getUserInfoFromNet();
    }

    private void initTopTitle(){
        TopTitleBothImgDescriptor topTitleBothImgDescriptor = new TopTitleBothImgDescriptor(getString(R.string.person_center_title),
                R.drawable.me_add_friend,R.drawable.navbar_set);
        // The left button opens add-friend with this page's title as the back label. The right
        // button reads the current user from UserDetailDao at click time, so settings receive the
        // stored record as it is at that moment, along with the fixed value 6.
        mTopTitle.initData(topTitleBothImgDescriptor, new OnTopTitleClickListener() {

            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType){
                    case LEFT:{
                        UIHelper.jumpToAddFriend(getActivity(),getString(R.string.person_center_title));
                        break;
                    }
                    case RIGHT:{
                        User user = UserDetailDao.getUserByUserId(MyApplication.getInstance().getCurrentUid());
                        UIHelper.jumpToSetting(getActivity(), user, 6);
                        break;
                    }
                }
            }
        });
        // initData alone does not redraw the title; notifyDataSetChanged renders the new
        // descriptor, matching the pattern used for the rows.
        mTopTitle.notifyDataSetChanged();
    }

    /************************业务逻辑************************/
    /**
     * 进入程序时需要做的操作
     */
    private void init() {
		/*************************注册数据库数据更新的监听器************************/
        mUserContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //更新用户的基本信息
                iMePagePresenter.getUserInfoFromDB();
            }
        };
        mDynamicContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //更新我的动态的信息
                iMePagePresenter.initMyDynamicText();
            }
        };
        mActContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //更新活动的信息
                iMePagePresenter.initMyActivityText();
            }
        };
        mProjectContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //更新项目的信息
                iMePagePresenter.initMyProjectText();
            }
        };
        mInvestContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Investment changes refresh both the invest-centre tip and the whole user info,
                // because the investor badge is drawn from the user info.
                iMePagePresenter.initInvestCenterText();
                //更新投资的信息
                iMePagePresenter.getUserInfoFromDB();//更新投资人样式
            }
        };
        mCurriulumContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                iMePagePresenter.initMyRecordText();
                //更新履历的信息
            }
        };
        // Each URI is built from the uid current at registration. If the current uid later
        // changes, these observers keep watching the old uid's URIs until onDestroy. Passing true
        // for notifyForDescendants means changes to any URI below each base URI also fire the
        // observer.
        getActivity().getContentResolver().registerContentObserver(UserPath.getBaseUserUri(MyApplication.getInstance().getCurrentUid()), true, mUserContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserDynamicUri(MyApplication.getInstance().getCurrentUid()), true, mDynamicContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserActivityUri(MyApplication.getInstance().getCurrentUid()), true, mActContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserProjectUri(MyApplication.getInstance().getCurrentUid()), true, mProjectContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), true, mInvestContentObserver);
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserCurriculumUri(MyApplication.getInstance().getCurrentUid()), true, mCurriulumContentObserver);
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in initViews can reach this switch; any other id falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.mUserInfoLayout:{//用户信息的点击
                iMePagePresenter.clickUserInfoLayout();
                break;
            }
            case R.id.mAvatar:{//用户头像的点击
                iMePagePresenter.clickAvatarLayout();
                break;
            }
            case R.id.mOneFriendNumLayout:{//一度人脉的点击
                iMePagePresenter.clickFirstFriendLayout();
                break;
            }
            case R.id.mTwoFriendNumLayout:{//二度人脉的点击
                iMePagePresenter.clickSecondFriendLayout();
                break;
            }
        }
    }

    @Override
    public void showUserAvatar(String url) {
        // A fixed suffix is appended to the URL before loading. Under Java string rules a null url
        // becomes the text "null" plus the suffix. The shared avatar options from MyApplication
        // apply.
        ImageLoader.getInstance().displayImage(url+"@140w_140h_1l.jpg", mAvatar, MyApplication.mAvatarOptions);
    }

    @Override
    public void showUserName(String name) {
        mName.setText(name);
    }

    @Override
    public void updatePhoneAuthState(int state) {
        // Only state 1 shows the verified phone icon; 0, negative or any other value shows the
        // unverified icon.
        switch(state){
            case 1:{//手机已认证
                mPhoneImageView.setImageResource(R.drawable.me_phone_yes);
                break;
            }
            default:{//手机未认证
                mPhoneImageView.setImageResource(R.drawable.me_phone_no);
                break;
            }
        }
    }

    @Override
    public void showUserPositionAndUnit(String positionAndUnit) {
        mPosition.setText(positionAndUnit);
    }

    @Override
    public void updateInvestorAuthState(int auth) {
        // getString needs an attached fragment and throws IllegalStateException otherwise, so
        // presenter callbacks that arrive after detach are ignored.
        if(isAdded()){
            switch (auth){
                case 1:{
                    mInvestorAuth.setVisibility(View.VISIBLE);
                    mDemonInvestor.setVisibility(View.VISIBLE);
                    mDemonInvestor.setText(getString(R.string.investor_auth_title));
                    break;
                }
                // The badge is set to GONE and gives up its space, but the label is set to
                // INVISIBLE and keeps its space in the layout.
                default:{
                    mInvestorAuth.setVisibility(View.GONE);
                    mDemonInvestor.setVisibility(View.INVISIBLE);
                    mDemonInvestor.setText("");
                    break;
                }
            }
        }

    }

    @Override
    public void updateUserCity(String cityName) {
        // isEmpty is true for both null and "", so either one hides the place icon and clears the
        // text.
        if(TextUtils.isEmpty(cityName)){
            mMyplace.setVisibility(View.GONE);
            mMyplaceText.setText("");
        }else{
            mMyplace.setVisibility(View.VISIBLE);
            mMyplaceText.setText(cityName);
        }

    }

    @Override
    public void showFirstFriendCount(int count) {
        // The int is turned into text by concatenation, so 12 shows as "12" and a negative count
        // shows with its minus sign.
        mOneFriendNum.setText(count+"");
    }

    @Override
    public void showSecondFriendCount(int count) {
        mTwoFriendNum.setText(count+"");
    }

    @Override
    public void updateInvestCenterTip(String tip) {
        // Each call rebuilds the whole descriptor and installs a new listener, and the tip is the
        // only value that changes. The isAdded guard is needed because getString fails when the
        // fragment is detached, which includes presenter callbacks that arrive late.
        if(isAdded()){
            RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg,R.drawable.me_touzi,getString(R.string.invest_center),"",true,RowType.Default,tip,0,0,false);
            mInvestCenter.initData(descriptor, new OnRowViewClickListener() {
                @Override
                public void onRowViewClick(RowType rowType) {
                    iMePagePresenter.clickInvestorCenterLayout();
                }
            });
            mInvestCenter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMyDynamicTip(String tip) {
        if(isAdded()){
            // This row follows the invest-centre pattern; only the icon, the label and the
            // presenter click method differ.
            RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg,R.drawable.me_dynamic,getString(R.string.my_dynamic),"",true,RowType.Default,tip,0,0,false);
            mMyDynamic.initData(descriptor, new OnRowViewClickListener() {
                @Override
                public void onRowViewClick(RowType rowType) {
                    iMePagePresenter.clickMyDynamicLayout();
                }
            });
            mMyDynamic.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMyActivityTip(String tip) {
        if(isAdded()){
            // This row follows the same rebuild pattern, guarded for attachment because of
            // getString.
            RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg,R.drawable.me_activity,getString(R.string.my_activities),"",true,RowType.Default,tip,0,0,false);
            mMyActivity.initData(descriptor, new OnRowViewClickListener() {
                @Override
                public void onRowViewClick(RowType rowType) {
                    iMePagePresenter.clickMyActivityLayout();
                }
            });
            mMyActivity.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMyProjectTip(String tip) {
        if(isAdded()){
            // Same rebuild pattern. The empty string and the 0, 0, false arguments are identical
            // across all five rows.
            RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg,R.drawable.me_xiangmu,getString(R.string.my_projects),"",true,RowType.Default,tip,0,0,false);
            mMyProject.initData(descriptor, new OnRowViewClickListener() {
                @Override
                public void onRowViewClick(RowType rowType) {
                    iMePagePresenter.clickMyProjectLayout();
                }
            });
            mMyProject.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMyRecordTip(String tip) {
        if(isAdded()){
            // Same rebuild pattern; this row's click goes to clickMyRecordLayout.
            RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg,R.drawable.me_lvli,getString(R.string.my_record),"",true,RowType.Default,tip,0,0,false);
            mMyRecord.initData(descriptor, new OnRowViewClickListener() {
                @Override
                public void onRowViewClick(RowType rowType) {
                    iMePagePresenter.clickMyRecordLayout();
                }
            });
            mMyRecord.notifyDataSetChanged();
        }
    }

    /*****************************View跳转************************/
    @Override
    public void jumpToBigHeadPage(String url) {
        // The jump methods only start screens. The presenter decides when to call each one and
        // what arguments to pass.
        UIHelper.jumpToBigHead(getActivity(),url);
    }

    @Override
    public void jumpToPrivateInfo(User mUser) {
        UIHelper.jumpToPrivateInfo(getActivity(),mUser);
    }

    @Override
    public void jumpToFirstFriendListPage() {
        UIHelper.jumpToFirstFriendList(getActivity());
    }

    @Override
    public void jumpToSecondFriendListPage(int count) {
        // The second-degree count shown in the header is passed on to the next screen.
        FriendOfFriendActivity.jumpToCurrentPage(getActivity(),count);
    }

    @Override
    public void jumpToIMInvestorPage() {
        UIHelper.jumpToImInvestor(getActivity(), getString(R.string.me));
    }

    @Override
    public void jumpToInvestorGetDeliveryPage() {
        // Logs the current time in milliseconds just before the delivery screen is opened.
        LogUtil.setLogWithE("tabmefragment",System.currentTimeMillis()+"");
        InvestorGetDeliveryActivity.jumpToCurrentPage(getActivity(),0);
    }

    @Override
    public void jumpToMyRecordPage(User mUser) {
        Intent curriculum = new Intent(getActivity(), CurriculumActivity.class);
        // The cast is checked at runtime, so a User that does not implement Serializable throws
        // ClassCastException here.
        curriculum.putExtra("USER_TAG", (java.io.Serializable) mUser);
        curriculum.putExtra("BACK_TITLE",getString(R.string.person_center_title));
        curriculum.putExtra("TITLE", getString(R.string.curriculumn_name));
        // The activity is started from the fragment, so the result for request code 3001 is
        // delivered to this fragment's onActivityResult.
        startActivityForResult(curriculum, 3001);
    }

    @Override
    public void jumpToMyDynamicPage() {
        UIHelper.jumpToMyDynamic(getActivity());
    }

    @Override
    public void jumpToMyActivityPage() {
        MyActivitiesActivity.jumpToCurrentPage(getActivity(),0);
    }

    @Override
    public void jumpToMyProjectPage() {
        UIHelper.jumpToMyProjects(getActivity());
    }


    @Override
    public void onDestroy() {
        // All six observers are unregistered from the same activity resolver that registered them
        // in init, before the base class tears down. getActivity is still non-null while onDestroy
        // runs.
        getActivity().getContentResolver().unregisterContentObserver(mUserContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mDynamicContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mActContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mProjectContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mInvestContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(mCurriulumContentObserver);
        super.onDestroy();
    }
}
