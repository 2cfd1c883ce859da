/*
 * Shows and edits one circle's settings: avatar, name, notice, join approval, code, member list,
 * transfer, invitation sharing and quitting. Each click is forwarded to a CircleManagePresenter,
 * which calls back the ICircleManageView methods to fill the views, show dialogs or open other
 * pages. Edited name and notice text and cropped avatars come back through onActivityResult, keyed
 * by request code, and go to the presenter to be saved. A REFRESH event on EventBus makes the
 * presenter fetch the circle again. Share requests build WeChat share entities and send them
 * through the ThirdPartyUtilNew helper created in initData.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleManageView;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.circle.ICircleManagePresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleManagePresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.ShareDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.enums.EditInputType;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.NineAvatarsView;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.common.util.LogUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

public class CircleManageActivity extends BaseActivity implements View.OnClickListener, ICircleManageView, OnTopTitleClickListener {
    /**
     * start stores the CircleManageDetailEntity under this key, and initData passes the whole
     * extras bundle to the presenter.
     */
    public static final String EXTRA_ENTITY = "EXTRA_ENTITY";
    ICircleManagePresenter presenter;
    TopTitleBothImgView topTitleView;
    RelativeLayout avatarLayout;
    RelativeLayout nameLayout;
    RelativeLayout bulletinLayout;
    RelativeLayout codeLayout;
    RelativeLayout joinAuthLayout;
    LinearLayout memberLayout;

    ImageView avatarImg;
    ImageView nameSubImg;
    ImageView joinAuthSwitchBtn;
    TextView nameText;
    TextView invitationText;
    TextView bulletinText;
    TextView logoutText;
    TextView memberCountText;
    TextView transferText;
    NineAvatarsView nineAvatarsView;
    private TopTitleBothImgDescriptor topTitleDescriptor;
    /**
     * Created only when extras are present; when initData finishes early for lack of extras, it
     * stays null.
     */
    private ThirdPartyUtilNew shareHelper;

    /**
     * CircleDetailActivity.jumpToManagerPage opens this page with the entity the detail presenter
     * loaded.
     */
    public static void start(Context context, CircleManageDetailEntity model) {
        Intent intent = new Intent(context, CircleManageActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_ENTITY, model);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_manage);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleBothImgView) findViewById(R.id.mTopTitle);
        avatarLayout = (RelativeLayout) findViewById(R.id.mCircleAvatarLayout);
        nameLayout = (RelativeLayout) findViewById(R.id.mCircleNameLayout);
        bulletinLayout = (RelativeLayout) findViewById(R.id.mCircleBulletinLayout);
        codeLayout = (RelativeLayout) findViewById(R.id.mCircleCodeLayout);
        joinAuthLayout = (RelativeLayout) findViewById(R.id.mCircleJoinAuthLayout);
        memberLayout = (LinearLayout) findViewById(R.id.mCircleMemberLayout);
        avatarImg = (ImageView) findViewById(R.id.mCircleAvatarImg);
        nameSubImg = (ImageView) findViewById(R.id.mCircleNameSub);
        joinAuthSwitchBtn = (ImageView) findViewById(R.id.mCircleJoinAuthSwitchBtn);
        nameText = (TextView) findViewById(R.id.mCircleNameText);
        invitationText = (TextView) findViewById(R.id.mCircleInvitionText);
        logoutText = (TextView) findViewById(R.id.mCircleLogOut);
        nineAvatarsView = (NineAvatarsView) findViewById(R.id.mNineAvatarsView);
        bulletinText = (TextView) findViewById(R.id.mCircleBulletinText);
        memberCountText = (TextView) findViewById(R.id.mCircleMemberCount);
        transferText = (TextView) findViewById(R.id.mCircleTransfer);
        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        bulletinLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        joinAuthSwitchBtn.setOnClickListener(this);
        invitationText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        transferText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registration and presenter creation happen before the extras check, so the unregister in
        // onDestroy has a matching register even when the page finishes at once.
        EventBus.getDefault().register(this);
        presenter = new CircleManagePresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
        } else {
            presenter.initDataFromIntent(extras);
            shareHelper = new ThirdPartyUtilNew(this);
            shareHelper.setOnProgressStateListener(new ShareCallback(this));
        }
    }

    /**
     * Every click only reports to the presenter; the UI changes later through the view callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCircleAvatarLayout:
                presenter.clickAvatarLayout();
                break;
            case R.id.mCircleAvatarImg:
                presenter.clickAvatarImg();
                break;
            case R.id.mCircleNameLayout:
                presenter.clickCircleName();
                break;
            case R.id.mCircleBulletinLayout:
                presenter.clickCircleNotice();
                break;
            case R.id.mCircleJoinAuthSwitchBtn:
                presenter.clickApplyRequireSwitchBtn();
                break;
            case R.id.mCircleCodeLayout:
                presenter.clickCode();
                break;
            case R.id.mCircleMemberLayout:
                // The member row and the transfer text call the same presenter method and differ
                // only in the number passed; the member row and invitation clicks are also
                // recorded as events.
                presenter.clickMember(1);
                MyApplication.contextHelper.getEventRecorder().recordCircleMemberClick();
                break;
            case R.id.mCircleTransfer:
                presenter.clickMember(2);
                break;
            case R.id.mCircleInvitionText:
                presenter.clickShare();
                MyApplication.contextHelper.getEventRecorder().recordCircleInviteClick();
                break;
            case R.id.mCircleLogOut:
                presenter.clickQuit();
                break;
        }
    }


    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Only the left button is handled, so taps on the right side of the title do nothing here.
        switch (clickType) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscriber registered at the start of initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void jumpToBigHeadPage(String logoUrl) {
        UIHelper.jumpToBigHead(this, logoUrl);
    }

    @Override
    public void showChoosePictureDialog() {
        showAvatarPickDialog();
    }

    @Override
    public void setApplyRequireSwitchBtn(boolean isBtnChecked) {
        // The switch is an ImageView whose drawable is the only record of the state passed in by
        // the presenter.
        if (isBtnChecked) {
            joinAuthSwitchBtn.setImageResource(R.drawable.switch_on_android);
        } else {
            joinAuthSwitchBtn.setImageResource(R.drawable.switch_off_android);
        }
    }

    @Override
    public void initTopTitle(String centerLebel) {
        // Creates a new descriptor each time, with 0 as the right image id and this activity as
        // the click listener. onActivityResult calls it again to show a renamed circle.
        topTitleDescriptor = new TopTitleBothImgDescriptor(centerLebel, R.drawable.back_image, 0);
        topTitleView.initData(topTitleDescriptor, this);
        topTitleView.notifyDataSetChanged();
    }

    @Override
    public void showCircleAvatar(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (!path.startsWith("http") && FileUtils.isFileExist(path)) {
                path = Uri.fromFile(new File(path)).toString();
            }
        }
        ImageLoader.getInstance().displayImage(path, avatarImg, MyApplication.userAvatarDisplayOptions);
    }

    @Override
    public void showCircleName(String name) {
        nameText.setText(StringUtils.toDisplayText(name));
    }

    @Override
    public void showCircleNotice(String notice) {
        bulletinText.setText(StringUtils.toDisplayText(notice));
    }

    @Override
    public void showCircleMembers(int totalCount, List<UserInfo> showList) {
        // MessageFormat fills the {n} placeholders of the resource pattern. With a {0} pattern and
        // totalCount 1200, it writes the number with the default locale's grouping, for example
        // 1,200.
        memberCountText.setText(MessageFormat.format(getString(R.string.circle_manage_members), totalCount));
        // The page type, 0 and null are passed through as they stand; the listener is set and
        // updateLayout called again on every refresh of the member list.
        nineAvatarsView.setData(NineAvatarsView.PageType.GroupDetailPage, 0, showList, null);
        nineAvatarsView.setOnNineAvatarClickListener(new NineAvatarClickListener(this));
        nineAvatarsView.updateLayout();
    }

    @Override
    public void showCode(String code) {

    }

    @Override
    public void showApplyRequireLayout(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden row takes up no space.
        joinAuthLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void jumpToEditNamePage(CircleManageDetailEntity entity, int maxCount, boolean isShowBack) {
        // Request code 23 comes back to case 23 of onActivityResult with the edited text in the
        // "content" extra; the remaining arguments are passed through as they stand.
        UIHelper.jumpToRevise(this, 23, getString(R.string.revise_circle_name),
                entity.getName(), EditInputType.Defalut, getString(R.string.circle), maxCount, isShowBack, false);
    }

    @Override
    public void jumpToEditNoticePage(CircleManageDetailEntity entity, int maxCount, boolean isShowBack) {
        // Request code 24 comes back to case 24 of onActivityResult in the same way.
        UIHelper.jumpToRevise(this, 24, getString(R.string.revise_circle_notice),
                entity.getNotice(), EditInputType.Defalut, getString(R.string.circle), maxCount, isShowBack, false);
    }

    @Override
    public void jumpToMemberPage(int getCircleId, int getType, int getCount) {
        // The circle id, type and count from the presenter are passed to CircleMembersActivity
        // unchanged.
        CircleMembersActivity.start(this, getCircleId, getType, getCount);
    }

    /**
     * 显示更换圈子头像
     */
    private void showAvatarPickDialog() {
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store),
                getString(R.string.from_camera));
        CreateDialogUtil dialogFactory = new CreateDialogUtil();
        // The picked and cropped image comes back through onActivityResult under request code
        // 10001 or 10002.
        dialogFactory.createBottomThreeBtnDialog(this, descriptor, new ManageAvatarPickCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 equals Activity.RESULT_CANCELED; every other result code goes on to the request-code
        // switch.
        if (resultCode == 0) {// 点击了图片的Cancel Button
            LogUtil.d("CropperPhotoPath", "Canceled Avatar Capture.");
        } else {
            String content = "";
            switch (requestCode) {
                case 23:
                    // Name and notice results also need RESULT_OK and a non-null intent, so any
                    // other non-zero code is dropped for them.
                    if (resultCode == RESULT_OK && data != null) {
                        content = data.getStringExtra("content");
                        // The label and top title are updated before the presenter saves the name,
                        // so the new name shows even while the save is still pending.
                        nameText.setText(StringUtils.toDisplayText(content));
                        initTopTitle(content);
                        presenter.submitName(content);
                    }
                    break;
                case 24:
                    if (resultCode == RESULT_OK && data != null) {
                        content = data.getStringExtra("content");
                        // The notice label is updated first, then the presenter is asked to save
                        // the new text.
                        bulletinText.setText(StringUtils.toDisplayText(content));
                        presenter.submitNotice(content);
                    }
                    break;
                case 10001:
                case 10002:
                    // A non-empty cropped path is uploaded through the presenter; a null or empty
                    // path shows the load-failure toast instead.
                    String CropperImageUrl = data.getStringExtra("CropperPhotoPath");
                    if (CropperImageUrl != null && CropperImageUrl.length() > 0) {
                        presenter.uploadGroupLogoToALiYun(CropperImageUrl);
                    } else {
                        ToastUtils.getInstance().show(R.string.system_toast_load_faile);
                    }
                    break;
            }
        }
    }

    @Override
    public void showShareDialog() {
        showShareTypeDialog();
    }

    protected void showShareTypeDialog() {
        // The share types come from GetDialogModelImpl for the Circle click type and the current
        // user's id; the chosen item is reported to ShareItemClickListener.
        ShareDialog shareDialog = new ShareDialog(this);
        GetDialogModelImpl impl = new GetDialogModelImpl();
        DialogShareStateEntity entity = new DialogShareStateEntity(MyApplication.getInstance().getUserId());
        shareDialog.initList(null, impl.getShareTypeList(entity, GetDialogModelImpl.ClickType.Circle));
        shareDialog.setClickShareItemListener(new ShareItemClickListener(this));
        shareDialog.show();
    }

    @Override
    public void share(IBaseShare.ShareType type, Object object) {
        // Each case acts only when the object has the type it needs; a null or mismatched object,
        // or any other share type, does nothing.
        switch (type) {
            case ShareToWelianFriend:
                if (object != null && object instanceof CardEntity) {
                    CardEntity card = (CardEntity) object;
                    // A card is sent to a friend inside the app, with the circle string as its
                    // label.
                    UIHelper.shareToFriend(this, getString(R.string.circle), card);
                }
                break;
            case ShareToWechatFriend:
                if (object != null && object instanceof CircleManageDetailEntity) {
                    CircleManageDetailEntity entity = (CircleManageDetailEntity) object;
                    StringBuffer stringBuffer = new StringBuffer();
                    // The title is a fixed Chinese prefix followed by the circle name in curly
                    // quotes; StringBuffer.append writes "null" for a null name.
                    stringBuffer.append("快来加入创业圈子").append("“").append(entity.getName()).append("”");
                    StringBuffer stringDesc = new StringBuffer();
                    // The description is the member count (for example 12), a fixed text, a line
                    // break and then the notice, which again prints as "null" when it is null.
                    stringDesc.append("已有").append(entity.getMember_count()).append("位成员加入\n").append(entity.getNotice());
                    WechatShareEntity wechatShareEntity = new WechatShareEntity.Builder().shareTitle(stringBuffer.toString())
                            .shareUrl(entity.getQrcode()).shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
                            .shareIcon(ALiYunPictureSizeUtil.getIcon(entity.getIcon_url())).defaultIconResId(R.drawable.me_activity)
                            .shareDescription(stringDesc.toString()).build();
                    // Sent to a single WeChat chat through the ShareToWXSceneSession type; the
                    // link is the circle's qrcode value.
                    shareHelper.shareToWechat(wechatShareEntity);
                }
                break;
            case ShareToWechatCircle:
                if (object != null && object instanceof CircleManageDetailEntity) {
                    CircleManageDetailEntity entity = (CircleManageDetailEntity) object;
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("快来加入创业圈子").append("“").append(entity.getName()).append("”");
                    StringBuffer stringDesc = new StringBuffer();
                    stringDesc.append("已有").append(entity.getMember_count()).append("位成员加入\n").append(entity.getNotice());
                    // Builds the same title and description as the case above; the only difference
                    // is ShareToWXSceneTimeline, which posts to WeChat Moments.
                    WechatShareEntity wechatShareEntity = new WechatShareEntity.Builder().shareTitle(stringBuffer.toString())
                            .shareUrl(entity.getQrcode()).shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline)
                            .shareIcon(ALiYunPictureSizeUtil.getIcon(entity.getIcon_url())).defaultIconResId(R.drawable.me_activity)
                            .shareDescription(stringDesc.toString()).build();
                    shareHelper.shareToWechat(wechatShareEntity);
                }
                break;
        }
    }

    @Override
    public void showQuitDialog() {
        // The text, the two button labels and the 3 are passed to the dialog as they stand; the
        // confirmation is handled by QuitConfirmListener.
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("确定退出圈子?", "", "否", "是", 3);
        new YesOrNoDialog(this, yesOrNoDialogEntity, new QuitConfirmListener(this)).show();
    }

    @Override
    public void jumpToQRCodePage(CircleManageDetailEntity entity) {
        // Opens the code page with the same entity object the presenter passes in.
        QRCodeActivity.start(this, entity);
    }

    @Override
    public void showLogoutLayout(boolean isShow) {
        // GONE removes the quit text from the layout entirely, rather than leaving an empty gap.
        if (isShow) {
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTransferLayout(boolean isShow) {
        transferText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only REFRESH causes a new fetch from the network; every other change type is ignored on this
     * page.
     */
    public void onEventMainThread(CircleChangedEventBusEntity event) {
        if (event != null && event instanceof CircleChangedEventBusEntity) {
            switch (event.getChangeType()) {
                case REFRESH:
                    presenter.getCircleInfoFromNet();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatisticsAgent.onPause below, so each time the page is visible it is
        // reported as one session.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
