/*
 * Shows one user's detail page: a header with avatar, name, investor badge, position, company and
 * city, a three-tab pager (profile, feed, common friends) whose tab titles carry counts, and one
 * action button whose job depends on the stored friendship state. refreshData draws everything
 * from the local UserDao copies of the user and the friendship, and loadUserDetail then asks the
 * server for the full detail. Agree and delete requests answer through onSuccess and onFailure.
 * Those handlers update the local friend, request and phone-book tables and post EventBus events
 * so that other screens close or reload.
 */
package com.mibetec.welian.activity.friend;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.base.BaseFragment;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.FriendRequestController;
import com.mibetec.dao.PhoneBookController;
import com.mibetec.dao.UserPath;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.AgreeAddFriendEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.eventbus.RefreshActivityEventBusEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.dialog.EditDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleBothImgBlueStyleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.dynamic.FriendDynamicListFragment;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.entity.FriendShip;
import com.mibetec.welian.entity.User;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braberia.manager.ChatManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the avatar and the action button, and its own request
 * callback for the agree and delete calls; the user-detail request goes to a separate callback
 * object instead.
 */
public class PersonDetailsActivity extends BaseActivity implements View.OnClickListener, IYesOrNoEditAddFriendView,RequestCallback {

    /**
     * Intent extra key for the viewed user's id; without it initData closes the activity at once.
     */
    public static final String USER_ID_EXTRA = "USER_ID";

    private TopTitleBothImgBlueStyleView topTitleView;
    private Button functionButton;

    private LinearLayout functionLayout;

    private ImageView avatarView;
    private ImageView investorAuthIcon;
    private ImageView phoneIcon;
    private ImageView placeIcon;
    private TextView nameView;
    private TextView positionView;
    private TextView investorView;
    private TextView cityView;
    protected ViewPager viewPager;
    private TabLayout tabLayout;
    protected PersonDetailsPagerAdapter pagerAdapter;
    /**
     * Custom tab views, built once on the first updateTabCounts call and reused afterwards so
     * later count changes only rebind their text.
     */
    private List<TextView> tabViews = new ArrayList<>();

    /**
     * The report dialog and its entity are created lazily and kept, so the title text is fixed by
     * the name known when the dialog is first opened.
     */
    private YesOrNoEditDialogEntity reportDialogEntity;
    EditDialog reportDialog;
    /**
     * Id of the viewed user; it is compared with the logged-in user id to decide the title bar
     * icons.
     */
    int userId;
    /**
     * Local cached copy of the viewed user; it may be null when the user is not stored yet, and
     * most actions below check it first.
     */
    User userInfo;
    /**
     * Friendship row between the logged-in user and userId; its friendship code selects the action
     * button and the onClick branch.
     */
    FriendShip friendShip;
    /** The user as the detail request gave it; the add-friend dialog shows its company and position. */
    UserInfo profile;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.fragment_person_detail_layout);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleBothImgBlueStyleView) findViewById(R.id.mTopTitle);
        functionButton = (Button) findViewById(R.id.btn_person_function);
        functionButton.setOnClickListener(this);

        functionLayout = (LinearLayout) findViewById(R.id.mLayout1);
        functionLayout.setOnClickListener(this);

        phoneIcon = (ImageView) findViewById(R.id.mPhoneImageView);
        phoneIcon.setVisibility(View.GONE);

        avatarView = (ImageView) findViewById(R.id.mRequestItemAvatar);
        avatarView.setOnClickListener(this);

        investorAuthIcon = (ImageView) findViewById(R.id.mRequestItemInvestorAuth);
        nameView = (TextView) findViewById(R.id.mName);
        positionView = (TextView) findViewById(R.id.mPeoplePosition);
        investorView = (TextView) findViewById(R.id.mDemonInvestor);
        placeIcon = (ImageView) findViewById(R.id.mMyplace);
        placeIcon.setVisibility(View.GONE);
        cityView = (TextView) findViewById(R.id.mPosition);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra(USER_ID_EXTRA)) {
            // hasExtra already passed, so the default of 0 is used only if the extra holds no int.
            userId = getIntent().getIntExtra(USER_ID_EXTRA, 0);
            // The adapter must be set and the tabs linked to the pager before refreshData, because
            // updateTabCounts reads tabLayout.getTabCount() to build its custom tab views.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            viewPager.setOffscreenPageLimit(2);
            pagerAdapter = new PersonDetailsPagerAdapter(getSupportFragmentManager(), userId);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            setupTopTitle();
            refreshData();

            // Local data is shown first, so the page is filled at once while the network detail
            // request is still running.
            loadUserDetail();
        } else {
            close();
        }
    }

    /**
     * Counts are indexed by tab position: 0 profile, 1 feed, 2 common friends, so the array needs
     * at least three entries or bindTabTitle reads past its end.
     */
    public void updateTabCounts(Integer[] counts) {
        pagerAdapter.setCounts(counts);
        // setCustomView replaces the default tab title, so it runs only once; later calls just
        // rebind text through the loop below.
        if (tabViews.isEmpty()) {
            for (int i = 0; i < tabLayout.getTabCount(); ++i) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TextView tabView = (TextView) pagerAdapter.createTabView(i);
                tabViews.add(tabView);
                tab.setCustomView(tabView);
            }
        }
        for (int i = 0; i < tabViews.size(); ++i) {
            TextView tabView = tabViews.get(i);
            pagerAdapter.bindTabTitle(tabView, i);
        }
    }

    /**
     * The right-hand title icon appears only when viewing someone else; for one's own page the
     * descriptor gets 0 and no icon is shown.
     */
    private void setupTopTitle() {
        TopTitleBothImgDescriptor descriptor;
        if (MyApplication.getInstance().getUserId() == userId) {
            descriptor = new TopTitleBothImgDescriptor("详细信息", R.drawable.back_image,0);
        } else {
            descriptor = new TopTitleBothImgDescriptor("详细信息", R.drawable.back_image, R.drawable.navbar_more);
        }
        topTitleView.bind(descriptor, new TitleBarClickListener(this));
        topTitleView.refresh();
    }

    /**
     * Reads both the friendship and the user from local storage and redraws the header, the action
     * button and the tab counts; it runs again after a successful agree so the button switches to
     * chat.
     */
    final void refreshData() {
        friendShip = UserDao.getFriendShip(MyApplication.getInstance().getUserId(), userId);
        if (friendShip != null) {
            // Codes 0 and 2 show the add button, 1 the chat button, -2 the agree button, and any
            // other value hides it; a null friendship leaves the button exactly as it was.
            if (friendShip.friendship == 0 || friendShip.friendship == 2) {
                functionButton.setText(R.string.person_detail_add);
                functionButton.setVisibility(View.VISIBLE);
                functionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.me_friend_add), null, null, null);
            } else if (friendShip.friendship == 1) {
                functionButton.setText(R.string.person_detail_send_msg);
                functionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.me_friend_chat), null, null, null);
                functionButton.setVisibility(View.VISIBLE);
            } else if (friendShip.friendship == -2) {
                functionButton.setText(R.string.person_detail_auth_verify);
                functionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                functionButton.setVisibility(View.VISIBLE);
            } else {
                functionButton.setVisibility(View.GONE);
            }
        }
        // When no local user row exists the header keeps its layout defaults, and the phone and
        // place icons stay hidden as initViews set them.
        userInfo = UserDao.getUserById(userId);
        if (userInfo != null) {
            nameView.setText(userInfo.name);
            ImageLoader.getInstance().displayImage(ImageUrlHelper.getAvatarUrl(userInfo.avatar), avatarView, MyApplication.imageOptions);
            if (userInfo.investorauth == 1) {
                investorAuthIcon.setVisibility(View.VISIBLE);
                investorView.setVisibility(View.VISIBLE);
                investorView.setText(getString(R.string.person_center_investor));
            } else {
                investorAuthIcon.setVisibility(View.GONE);
                investorView.setVisibility(View.GONE);
            }
            if (userInfo.checked == 1) {
                phoneIcon.setImageResource(R.drawable.me_phone_yes);
            } else {
                phoneIcon.setImageResource(R.drawable.me_phone_no);
            }
            // Position and company are joined with two spaces without null checks, so a missing
            // value shows as the text null.
            positionView.setText(userInfo.position + "  " + userInfo.company);
            cityView.setText(userInfo.cityname);
            // The phone icon is shown only once user data exists; its drawable reflects the
            // checked flag set just above.
            phoneIcon.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.cityname)) {
                placeIcon.setVisibility(View.GONE);
            } else {
                placeIcon.setVisibility(View.VISIBLE);
            }
        }
        // The profile tab count is always 0, so that tab never shows a number. Example: friendship
        // with samefriendscount 3 and user with feed count 12 gives {0, 12, 3}, so the feed and
        // common-friends tabs get formatted counts.
        if (friendShip != null && userInfo != null) {
            updateTabCounts(new Integer[]{0, userInfo.getFeedcount(),friendShip.samefriendscount});
        } else if (friendShip != null && userInfo == null) {
            updateTabCounts(new Integer[]{0, 0,friendShip.samefriendscount});
        } else if (friendShip == null && userInfo != null) {
            updateTabCounts(new Integer[]{0, userInfo.getFeedcount(),0});
        } else {
            updateTabCounts(new Integer[]{0, 0,0});
        }
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object response) {
        if(request != null){
            switch (SupportedType.getSupportedTypeByType(request.getAction())) {
                case Agree_Add_Friend:
                    hideProgress();
                    // addFriendLocally reads userInfo, which is safe here only because onClick
                    // sends the agree request just when userInfo is non-null.
                    addFriendLocally();
                    // The friendship is saved as 1 before refreshData so the reload reads the new
                    // state and shows the chat button.
                    friendShip.friendship = 1;
                    UserDao.saveFriendShip(friendShip);
                    refreshData();
                    break;
                case Delete_Friend:
                    hideProgress();
                    deleteFriend();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Clears the friendship in every local store that holds it: the friend list, the friend
     * request row (updated to 0 and then deleted), the friendship row, the user record and any
     * phone-book entry.
     */
    private void deleteFriend() {
        friendShip.friendship = 0;
        FriendController.deleteOne(userId, MyApplication.getInstance().getUserId());
        FriendRequestController.update(userId, MyApplication.getInstance().getUserId(), 0);
        FriendRequestController.deleteOne(userId, MyApplication.getInstance().getUserId());
        UserDao.saveFriendShip(friendShip);
        UserDao.setFriendship(userInfo.uid, 0);
        PhoneBookFriendEntity phoneBookFriend = PhoneBookController.findByUserId(MyApplication.getInstance().getUserId(), userId);
        if (phoneBookFriend != null) {
            phoneBookFriend.setFriendship(0);
            PhoneBookController.update(phoneBookFriend);
        }
        // finish() does not stop this method, so the chat cleanup and event posts below still run
        // after the result is set.
        setResult(Activity.RESULT_OK);
        finish();
        // Removes the conversation with this user and its history, keyed by the user id as a
        // string.
        ChatManager.removeChat(String.valueOf(userId));
        ChatManager.clearChatHistory(String.valueOf(userId));

        // 关闭群聊个人信息页面
        EventBus.getDefault().post(new FinishActivityEventBusEntity(FinishActivityEventBusEntity.FinishViewType.GroupChatUserInfoActivity));

        // 关闭DemoActivity页面
        EventBus.getDefault().post(new FinishActivityEventBusEntity(FinishActivityEventBusEntity.FinishViewType.DemoActivity, String.valueOf(userId)));

        // 通知好友页面刷新
        EventBus.getDefault().post(new RefreshActivityEventBusEntity(RefreshActivityEventBusEntity.RefreshViewType.FirstFriendFragment));
        // Asks listeners for circle changes to refresh; the null payload means no specific item is
        // passed.
        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));
    }

    /**
     * Builds a friend row from the cached user, owned by the logged-in user through a UserInfo
     * holding only its uid, and stores it. It also marks the friend request as 1 and notifies
     * observers of the friendship URI.
     */
    private void addFriendLocally() {

        FriendEntity favoriteEntity = new FriendEntity();
        favoriteEntity.setAvatar(userInfo.getAvatar());
        favoriteEntity.setName(userInfo.getName());
        favoriteEntity.setUid(userInfo.getUid());
        favoriteEntity.setSortLetter(PinYinUtil.getSortLetter(userInfo.getName()));
        favoriteEntity.setPosition(userInfo.getPosition());
        favoriteEntity.setCompany(userInfo.getCompany());
        // Only the uid is set, because this object serves solely to tie the new friend row to the
        // logged-in user.
        UserInfo user = new UserInfo();
        user.setUid(MyApplication.getInstance().getUserId());
        favoriteEntity.setUserInfo(user);
        FriendRequestController.update(userId, MyApplication.getInstance().getUserId(), 1);
        FriendController.add(favoriteEntity);

        // Observers registered on the logged-in user's friendship URI are told to reload after the
        // local insert.
        MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserFriendShipUri(MyApplication.getInstance().getUserId()), null);
        UserDao.setFriendship(userInfo.uid, 1);
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity entity) {
        // Progress is hidden for any failure, before the action is known, so unknown actions also
        // clear the spinner.
        hideProgress();
        if(request != null){
            switch (SupportedType.getSupportedTypeByType(request.getAction())) {
                case Agree_Add_Friend:
                    showToastOrDialogWithCode(entity,"通过失败");
                    break;
                case Delete_Friend:
                    showToastOrDialogWithCode(entity,"删除失败");
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * The action button branches on the same friendship codes as refreshData and does nothing
     * while friendShip or userInfo is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRequestItemAvatar:
                // Only a non-empty avatar path opens the full-size image view.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
                    Navigator.openImage(this, userInfo.avatar);
                }
                break;
            case R.id.btn_person_function:
                if (friendShip != null && userInfo != null) {
                    if (friendShip.friendship == 0 || friendShip.friendship == 2) {
                        // The add dialog needs the company and position from profile, so until
                        // profile has been set a tap on add does nothing.
                        if (profile != null) {
                            CreateDialogUtil.createAddFriendDialog(this, profile.getCompany(), profile.getPosition(), friendShip.toUserId, 0, this);
                        }
                    } else if (friendShip.friendship == 1) {
                        UserInfo chatUser = new UserInfo();
                        chatUser.setAvatar(userInfo.avatar);
                        chatUser.setUid(userInfo.uid);
                        chatUser.setName(userInfo.name);
                        String targetId = "" + userInfo.uid;
                        // The private chat opens only when the RongIM instance and its client
                        // exist; otherwise a toast asks the user to retry.
                        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                            RongIM.getInstance().startPrivateChat(PersonDetailsActivity.this, targetId, userInfo.name);
                        } else {
                            ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
                        }
                    } else if (friendShip.friendship == -2) {
                        // 同意
                        showProgress();
                        // Sends the agree request for the friendship's target user; its result
                        // comes back to onSuccess or onFailure under the Agree_Add_Friend type.
                        ApiRequest<AgreeAddFriendEntity> agreeRequestEntityApiRequest = ApiRequests.agreeAddFriend(friendShip.toUserId, 0);
                        RequestManager.getInstance().send(SupportedType.Agree_Add_Friend.type, this, agreeRequestEntityApiRequest,true);
                    }
                }
                break;
        }
    }

    /**
     * Shows a yes/no confirmation; what happens after confirmation is decided in
     * DeleteConfirmListener.
     */
    protected void showDeleteFriendDialog() {
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("您确定删除该好友吗？", "", "取消", "确定");
        new YesOrNoDialog(this, dialogEntity, new DeleteConfirmListener(this));
    }

    /**
     * Does nothing without a cached user, because the dialog title embeds the user's name.
     */
    protected void showReportDialog() {
        if (userInfo == null) {
            return;
        }
        if (reportDialog == null) {
            reportDialogEntity = new YesOrNoEditDialogEntity("举报[" + userInfo.getName() + "]", "请填写举报理由(可选)", "取消", "确定");
            reportDialog = new EditDialog(this, reportDialogEntity, new ReportConfirmListener(this), false);
        }
        reportDialog.show();
    }

    @Override
    public void updateList(int RequestPage) {

    }

    /**
     * Handle tab text
     */
    public class PersonDetailsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        /**
         * The titles and counts arrays run in parallel by tab position; counts starts at zeros so
         * tabs bound before any update show plain titles.
         */
        private String[] titles = {"个人信息", "动态", "共同好友"};
        private Integer[] counts = {0, 0, 0};
        private int userId;

        public PersonDetailsPagerAdapter(FragmentManager fm, int userId) {
            super(fm);
            this.userId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the profile, feed and common-friends fragments, each given
            // the same userId; any other position falls back to the profile fragment.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = PersonDetailsFragment.newInstance(userId);
                    break;
                case 1:
                    fragment = FriendDynamicListFragment.newInstance(userId);
                    break;
                case 2:
                    fragment = CommonFriendListFragment.newInstance(userId);
                    break;
                default:
                    fragment = PersonDetailsFragment.newInstance(userId);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the titles array and the count indexes used by
            // bindTabTitle.
            return 3;
        }

        public void setCounts(Integer[] counts) {
            this.counts = counts;
        }

        public View createTabView(int position) {
            // The inflated root view is returned, and updateTabCounts casts it to TextView, so the
            // tab_single_text layout root must be a TextView.
            final View v = LayoutInflater.from(PersonDetailsActivity.this).inflate(R.layout.tab_single_text, null);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            return v;
        }

        public void bindTabTitle(TextView tabView, int position) {
            // A count above 0 is appended after a space in StringUtils.formatCount form; zero or
            // negative shows the title alone. The text goes through Html.fromHtml before being
            // set.
            if (counts[position] > 0) {
                tabView.setText(Html.fromHtml(titles[position] + " " + StringUtils.formatCount(counts[position])));
            } else {
                tabView.setText(Html.fromHtml(titles[position]));
            }
        }
    }
    /**
     * Get user info
     */
    private void loadUserDetail() {
        // Progress is shown here, and the network result is handled by UserDetailCallback rather
        // than by this activity's onSuccess.
        showProgress();
        ApiRequest<UserDetail> entityApiRequest = ApiRequests.getUserDetail(userId);
        RequestManager.getInstance().send("/user/get", new UserDetailCallback(this), entityApiRequest,true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The statistics agent is paired with onPause below, so time on this page is tracked
        // between resume and pause.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
