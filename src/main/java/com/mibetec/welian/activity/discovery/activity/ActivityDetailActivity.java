/*
 * Shows one event's detail screen: an ActivityDetailEntity arrives as an intent extra, the
 * presenter fetches fresh data for its id, and answers through the IActivityDetailPageView
 * methods. Those methods bind the top title, the header view, the guest list and the bottom
 * operate bar, load a page into the WebView, and open dialogs or popups for sign-up, tickets,
 * group chat, collection and sharing. initListeners relies on initData having set detailEntity and
 * on initViews having found the views. EventBus events for sign-up and group-chat changes are
 * routed back into the presenter. pageUrl, set when a page is loaded, is the only origin granted
 * geolocation.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.mibetec.adapter.ActivityGuestAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.eventbus.SignUpActivityEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityDetailPageView;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.actives.IActivityDetailPagePresenter;
import com.mibetec.entity.presenter.ui.actives.impl.ActivityDetailPagePresenter;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.dialog.ShareDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.popupwindow.MyTicketsListViewPopupWindow;
import com.mibetec.popupwindow.WantToBuyTicketPopupWindow;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.view.ActivityDetailOpreateView;
import com.mibetec.view.ActivityDetailTitleView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情页面
 */
public class ActivityDetailActivity extends BaseActivity implements IActivityDetailPageView    {

	/**
	 * Extra key read in initData; without an entity under this key, initListeners closes the
	 * screen.
	 */
	public static final String DETAIL_ENTITY_KEY = "mDetailEntity";

	/**
	 * Starts as the entity from the intent and is replaced by each showActivityDetailInfo result,
	 * so toggleCollection reads the latest favorite flag.
	 */
	private ActivityDetailEntity detailEntity;// 活动类实体类

	/**
	 * Created in initListeners with this view; user actions and EventBus events are forwarded to
	 * it.
	 */
	IActivityDetailPagePresenter presenter;

	private TopTitleRightImgView topTitleView;

	private ActivityDetailTitleView titleView;

	private ActivityDetailOpreateView operateView;
	PullToRefreshScrollView scrollRefreshView;
	PullToRefreshWebView webRefreshView;
	private ListView listView;
	/**
	 * The inner WebView of webRefreshView, taken in initViews; settings, clients and loads all go
	 * to it.
	 */
	WebView webView;
	private ActivityGuestAdapter adapter;

	// 分享帮助类
	private ThirdPartyUtilNew shareHelper;

	// 当前加载的活动详情页地址
	private String pageUrl;

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		//通过Bundle交互的实体要保证支持序列化
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(DETAIL_ENTITY_KEY)) {
			// The cast assumes the extra is an ActivityDetailEntity; any other serializable type
			// throws ClassCastException here.
			detailEntity = (ActivityDetailEntity) getIntent().getExtras().getSerializable(DETAIL_ENTITY_KEY);
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_activity_detail);

		// Reports entering the detail screen through the application's contextHelper, alongside
		// the sign-up and share reports made later.
		MyApplication.contextHelper.activityDetail().onEnter();
	}

	@Override
	protected void initViews() {
		topTitleView = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
		titleView = (ActivityDetailTitleView) findViewById(R.id.mActivityDetailTitleView);
		operateView = (ActivityDetailOpreateView) findViewById(R.id.mActivityDetailOpreateView);
		scrollRefreshView = (PullToRefreshScrollView) findViewById(R.id.mPullToRefreshScrollView);
		webRefreshView = (PullToRefreshWebView) findViewById(R.id.mPullRefreshWebview);
		listView = (ListView) findViewById(android.R.id.list);
		webView = webRefreshView.getRefreshableView();
	}

	@Override
	protected void initListeners() {
		presenter = new ActivityDetailPagePresenter(this);

		// With no entity the screen closes before anything else is set up, including the EventBus
		// registration, which is why onDestroy checks isRegistered first.
		if(detailEntity == null) {
			finish();
			return;
		}

		// This first request needs only the id from the passed entity.
		presenter.getInfoFromFormalPage(detailEntity.getActiveid());

		EventBus.getDefault().register(this);

		shareHelper = new ThirdPartyUtilNew(this);

		shareHelper.setOnProgressStateListener(new DetailShareCallback(this));


		// Draws the title with no left or right image (resource id 0) until detail data arrives
		// and updateTopTitleFavorite redraws it.
		initTopTitle(0, 0);

		// The guest adapter starts empty; bindDetail fills it when the detail carries a guest
		// list.
		adapter = new ActivityGuestAdapter(this, new ArrayList<>());
		listView.setAdapter(adapter);

		WebSettings setting = webView.getSettings();
		// 设置与Js交互的权限
		setting.setJavaScriptEnabled(true);
		// JavaScript is enabled but local file access is turned off for this page.
		setting.setAllowFileAccess(false);
		setting.setBuiltInZoomControls(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);

		// 设置自定义的WebViewClient和WebChromeClient
		webView.setWebViewClient(new ActivityWebViewClient());
		webView.setWebChromeClient(new ActivityWebChromeClient());
		// Requested only after both web clients are set, so any page load that follows goes
		// through them.
		presenter.getActivityDetailInfo();


		//设置refreshlistener
		scrollRefreshView.setOnRefreshListener(new ScrollRefreshListener(this));
		webRefreshView.setOnRefreshListener(new WebRefreshListener(this));
		// getLoadingLayoutProxy(true, true) applies the label to both the start and end loading
		// layouts of the web view refresher.
		webRefreshView.getLoadingLayoutProxy(true, true).setRefreshingLabel("下拉加载活动详情");

	}
	//region实现IActivityDetailPageView
	@Override
	public void initTopTitle(int leftResId, int rightResId) {

		// Rebuilt on every call with the back text, the details title, the given left and right
		// images and a fresh listener.
		TopTitleRightImgDescriptor topTitleRightImgDescriptor
				= new TopTitleRightImgDescriptor(
				backTitle, getString(R.string.details), leftResId, false,
				rightResId);
		topTitleView.bind(topTitleRightImgDescriptor,
				new DetailTopTitleListener(this));
		topTitleView.refresh();
	}

	@Override
	public void enterGroupChat(ActivityGroupChatEntity groupChatEntity) {
		// Both the RongIM instance and its client must exist; otherwise only a toast asks the user
		// to retry. The numeric group id becomes a String by concatenation.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().startGroupChat(this, groupChatEntity.getGroupchatid() + "", groupChatEntity.getName());
		} else {
			ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
		}
	}

	@Override
	public void showJoinGroupChat(ActivityGroupChatEntity groupChatEntity) {
		// A null group entity shows nothing; the dialog body is the server's user-status message
		// and its right button joins the chat.
		if (groupChatEntity != null) {
			CreateDialogUtil.createYesOrNoDialog(this, new YesOrNoDialogEntity(groupChatEntity.getUserstatusmsg(),
							"", "取消", "加入群聊"),
					new JoinGroupChatListener(this, groupChatEntity), true, false);
		}
	}

	@Override
	public void showCannotJoinGroupChat(ActivityGroupChatEntity groupChatEntity) {
		// Only a toast is shown, with the status message passed through StringUtils.toDisplayText.
		ToastUtils.getInstance().show(StringUtils.toDisplayText(groupChatEntity.getUserstatusmsg()));
	}

	@Override
	public void signUpSuccess() {
		MyApplication.contextHelper.activityDetail().onSignUpSuccess();
	}

	/**
	 * isfavorite 1 means already collected, so the tap cancels; any other value (for example 0)
	 * collects. Does nothing while no entity is held.
	 */
	final void toggleCollection() {
		if (detailEntity != null) {
			if (1 == detailEntity
					.getIsfavorite()) {
				presenter
						.clickCancelCollectionBtn();
			} else {
				presenter.clickCollectionBtn();
			}
		}
	}

	@Override
	public void showActivityDetailInfo(ActivityDetailEntity activityDetailEntity) {
		// Stores the result before binding so later toggles and shares read this fresh state.
		detailEntity = activityDetailEntity;
		bindDetail(activityDetailEntity);
	}

	@Override
	public void jumpToLocationPage(String lat, String lng, double dLat, double dLng)	{
		// Forwards both coordinate forms; the numeric pair is passed as dLng then dLat.
		UIHelper.jumpToMap(this, lat, lng, dLng, dLat);
	}

	@Override
	public void showShareDialog() {
		showShareMenu();
	}

	@Override
	public void jumptoSignUpersPage(int activeid) {
		ActivitySignUperListActivity.start(this, activeid);
	}

	@Override
	public void reviseActivityState(ActivityDetailEntity activityDetailEntity) {
		//重新设置底部操作栏的数据
		bindDetail(activityDetailEntity);
	}

	@Override
	public void loadingWebPage(String shareUrl) {
		// pageUrl is set only when a load actually happens, and it becomes the reference origin
		// for isPageOrigin.
		if(webView != null) {
			pageUrl = shareUrl;
			webView.loadUrl(shareUrl);
		}
	}

	/**
	 * Matches scheme and host case-insensitively and the port exactly. Uri.getPort gives -1 when
	 * no port is written, so https on a host with no port and the same host with an explicit 443
	 * do not match. Null on either side, including before any page loads, gives false.
	 */
	private boolean isPageOrigin(String origin) {
		if (origin == null || pageUrl == null) {
			return false;
		}
		Uri originUri = Uri.parse(origin);
		Uri pageUri = Uri.parse(pageUrl);
		return originUri.getScheme() != null && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
				&& originUri.getHost() != null && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
				&& originUri.getPort() == pageUri.getPort();
	}

	@Override
	public void jumpToCollectionInfoPage(ActivityDetailEntity activityDetailEntity) {
		Intent intent = new Intent(this, ActiveCollectionInfoActivity.class);
		intent.putExtra("Active_Detail", activityDetailEntity);
		startActivity(intent);
	}

	@Override
	public void showSubmitSignUpDialog() {
		showSignUpDialog();
	}

	@Override
	public void showSubmitCancelSignUpDialog() {
		showCancelSignUpDialog();
	}

	@Override
	public void showTicketsList(ArrayList<ActivityTicketEntity> ticketsList) {
		// When the BaseActivity isActive flag is false the list is dropped and no popup opens.
		if(isActive) {
			//弹窗显示票参数
		 	showTicketsDialog(ticketsList);
		}
	}

	@Override
	public void showMyTicketsList(ArrayList<ActivityTicketEntity> ticketsList) {
		if(isActive)	{
			//弹窗显示我的票参数
	 		showMyTicketsPopup(ticketsList);
		}
	}

	@Override
	public void jumpToActivityOrderPage(ArrayList<ActivityTicketEntity> ticketList, ActivityDetailEntity activityDetailEntity) {
		UIHelper.jumpToActivityOrderDetail(this, ticketList, activityDetailEntity);
	}

	@Override
	public void share(IBaseShare.ShareType shareType, Object shareData) {
		// Reported before the switch, so it runs for every share type, including ones the switch
		// ignores.
		MyApplication.contextHelper.activityDetail().onShare();

		switch (shareType) {
			case ShareToWelianFriend:
				// The two in-app targets need a CardEntity; any other data type is silently
				// ignored.
				if(shareData != null && shareData instanceof CardEntity) {
					UIHelper.shareToFriend(this, getString(R.string.activity), (CardEntity)shareData);
				}
				break;
			case ShareToWelianCircle:
				if(shareData != null && shareData instanceof CardEntity) {
					UIHelper.shareEntrepreeneurCircle(this, getString(R.string.activity), (CardEntity)shareData);
				}
				break;
			case ShareToWechatFriend:
				if(shareData != null && shareData instanceof  ActivityDetailEntity) {
					ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity)shareData;
					// Title is "活动" alone, or "活动 | " plus the name when it is non-empty, e.g. a
					// name "Demo Day" gives "活动 | Demo Day".
					StringBuffer sbTitle = new StringBuffer();
					sbTitle.append("活动");
					if(!TextUtils.isEmpty(activityDetailEntity.getName())) {
						sbTitle.append(" | ");
						sbTitle.append(activityDetailEntity.getName());
					}

					// Session scene sends to one chat; the description joins city, start time and
					// address on separate lines, and the logo is requested at 80x80 with a
					// drawable fallback.
					WechatShareEntity wechatShareEntity = new WechatShareEntity.Builder()
							.shareTitle(sbTitle.toString())
							.shareUrl(activityDetailEntity.getShareurl())
							.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
							.shareIcon(ALiYunPictureSizeUtil.getIcon(activityDetailEntity.getLogo(), 80, 80))
							.defaultIconResId(R.drawable.me_activity)
							.shareDescription(activityDetailEntity.getCity() + "\n" + activityDetailEntity.getStartime() + "\n" + activityDetailEntity.getAddress()).build();
					shareHelper.shareToWechat(wechatShareEntity);
				}
				break;
			case ShareToWechatCircle:
				if(shareData != null && shareData instanceof  ActivityDetailEntity) {
					ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity)shareData;
					StringBuffer sbTitle = new StringBuffer();
					sbTitle.append("活动");
					if(!TextUtils.isEmpty(activityDetailEntity.getName())) {
						sbTitle.append(" | ");
						sbTitle.append(activityDetailEntity.getName());
					}

					// Identical to the chat case except the Timeline scene.
					WechatShareEntity wechatShareEntity = new WechatShareEntity.Builder()
							.shareTitle(sbTitle.toString())
							.shareUrl(activityDetailEntity.getShareurl())
							.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline)
							.shareIcon(ALiYunPictureSizeUtil.getIcon(activityDetailEntity.getLogo(), 80, 80))
							.defaultIconResId(R.drawable.me_activity)
							.shareDescription(activityDetailEntity.getCity() + "\n" + activityDetailEntity.getStartime() + "\n" + activityDetailEntity.getAddress()).build();
					shareHelper.shareToWechat(wechatShareEntity);
				}
				break;
			default:
				break;
		}
	}
	//endregion

	//region bind data
	/**数据绑定*/
	private void bindDetail(ActivityDetailEntity entity) {
		// Order: top title, header, guests, operate bar. A null guest list leaves the adapter's
		// previous guests in place.
		updateTopTitleFavorite(entity);

		bindTitleView(entity);

		if(entity.getGuests() != null) {
			adapter.setData(entity.getGuests());
		}

		bindOperateView(entity);
	}

	/**更新头部导航栏屏右边的view图片*/
	private void updateTopTitleFavorite(ActivityDetailEntity entity) {
		if(entity != null) {
			// The left image is always the more icon; the right image shows the collected icon
			// only when isfavorite is 1.
			initTopTitle(R.drawable.navbar_more,(entity.getIsfavorite() == 1 ? R.drawable.navbar_yishoucang : R.drawable.navbar_shoucang));
		}
	}

	/**绑定底部操作的布局*/
	private void bindOperateView(ActivityDetailEntity detail) {
		// A new listener is attached on every bind, after which bindData redraws the bar.
		operateView.setData(detail, new DetailOperateListener(this));
		operateView.bindData();
	}

	/**绑定头部*/
	private void bindTitleView(ActivityDetailEntity detail) {
		titleView.setData(detail, new DetailTitleListener(this));
		titleView.setOnNineAvatarClickListener(new NineAvatarClickListener(this));
		titleView.bindData();
	}

	/**分享按钮*/
	protected void showShareMenu() {
		ShareDialog shareDialog = new ShareDialog(this);
		//设置分享项
		shareDialog.initList(null, new GetDialogModelImpl().getShareTypeList(new DialogShareStateEntity(MyApplication.getInstance().getUserId()), GetDialogModelImpl.ClickType.Activity));
		shareDialog.setClickShareItemListener(new ShareItemClickListener(this));
		shareDialog.show();
	}

	//弹窗
	public void showSignUpDialog() {
		YesOrNoDialogEntity mSetting = new YesOrNoDialogEntity(
				"您确定报名吗？", "", "取消", "确定");
		new YesOrNoDialog(this, mSetting, new SignUpConfirmListener(this));
	}

	/**取消报名*/
	public void showCancelSignUpDialog() {
		YesOrNoDialogEntity yesOnNoDialogEntity = new YesOrNoDialogEntity(
				"您确定取消报名吗？", "", "取消", "确定");
		new YesOrNoDialog(this, yesOnNoDialogEntity, new CancelSignUpConfirmListener(this));
	}

	/**底部弹窗*/
	private  void showMyTicketsPopup(List<ActivityTicketEntity> list){
		MyTicketsListViewPopupWindow myTickPopup = new MyTicketsListViewPopupWindow(this, list);

		int[] location = new int[2];
		operateView.getLocationOnScreen(location);

		// Anchored to the bottom of the window that holds the operate bar.
		myTickPopup.showAtLocation(operateView, Gravity.BOTTOM, 0, 0);
	}
	private void showTicketsDialog(List<ActivityTicketEntity> ticketList) {// 底部弹出的对话框
		WantToBuyTicketPopupWindow listPopup = new WantToBuyTicketPopupWindow(this, ticketList);
		listPopup.setSignUpBtnClickListener(new TicketSelectListener(this, listPopup));
		// Centered over the root layout; the listener also receives the popup itself.
		listPopup.showAtLocation((View) findViewById(R.id.mRootLayout),
				Gravity.CENTER, 0, 0);
	}
	//endregion




	//region EventMainThread
	public void onEventMainThread(SignUpActivityEventBusEntity event) {
		// Free: the presenter updates the screen locally. NoFree: the whole detail is fetched
		// again. Other types are ignored.
		switch (event.activityType) {
			//免费活动
			case Free:
				//对免费报名成功，界面展示进行处理
				presenter.signUpFreeSuccessFeedback();
				break;
			case NoFree:
				//收费活动需要刷新页面
				presenter.getActivityDetailInfo();
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(GroupChatChangedEventBusEntity event) {
		// Only a Delete change carrying a group entity makes the presenter leave the group.
		if(event != null && event.getGroupChatEntity() != null) {
			if(GroupChatChangedEventBusEntity.GroupChatChangeType.Delete == event.getGroupChatChangeType()) {
				//退出群聊
				presenter.leaveGroup(event.getGroupChatEntity());
			}
		}
	}
	//endregion

	//region 内部类
	public class ActivityWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			super.onPageStarted(webView, s, bitmap);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {
			// Only http and https links load, inside this WebView; any other scheme or a null URL
			// is dropped, since true is always returned and the WebView never handles the link
			// itself.
			String scheme = s == null ? null : Uri.parse(s).getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				webView.loadUrl(s);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView webView, String s) {
			super.onPageFinished(webView, s);
		}
	}

	public class ActivityWebChromeClient extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants geolocation only to the loaded page's origin; false for retain means the
			// choice is not remembered and is asked again next time.
			callback.invoke(origin, isPageOrigin(origin), false);
		}

		// 获得网页标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}
	//endregion

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because an early finish in initListeners skips the registration.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatisticsAgent.onPause below.
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
