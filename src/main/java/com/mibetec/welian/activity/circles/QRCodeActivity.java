/*
 * Displays a circle's QR code and lets the user save it or share it to WeChat, acting as the view
 * side of a CircleQRCodePresenter. start serializes a CircleManageDetailEntity into the extras,
 * which go to the presenter through initDataFromIntent; the results come back through
 * showCircleName and showQRCode. Saving captures saveLayout as a bitmap and hands it to the
 * presenter with a share type. Sharing ends in share, which builds a WechatShareEntity for a
 * ThirdPartyUtilNew whose listener toasts the outcome. onDestroy asks the presenter to release its
 * resources.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.iview.ui.circle.ICircleQRCodeView;
import com.mibetec.entity.model.IGetDialogModel;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.circle.ICircleQRCodePresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleQRCodePresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.dialog.ShareDialog;
import com.mibetec.utility.BitmapUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.ThirdPartyUtil.ShareToOthersType;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * 二维码显示界面
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener, ICircleQRCodeView {

    public static final String CIRCLE_ENTITY_KEY = "EXTRA_CIRCLEENTITY";

    TopTitleBothImgView topTitle;
    TextView circleName;
    ImageView qrImage;
    ProgressBar progressBar;
    LinearLayout saveLayout;
    Button downButton;
    Button shareFriendCircleButton;
    ICircleQRCodePresenter presenter;
    private ThirdPartyUtilNew shareHelper;

    public static void start(Context context, CircleManageDetailEntity entity){
        Intent intent = new Intent(context, QRCodeActivity.class);
        Bundle bundle = new Bundle();
        // The whole extras bundle is later handed to presenter.initDataFromIntent unchanged, so
        // this key is how the entity reaches it.
        bundle.putSerializable(CIRCLE_ENTITY_KEY, entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleBothImgView) findViewById(R.id.mTopTitle);
        circleName = (TextView) findViewById(R.id.mCircleName);
        qrImage = (ImageView) findViewById(R.id.mCircleQrImg);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        saveLayout = (LinearLayout) findViewById(R.id.mSaveLayout);
        downButton = (Button) findViewById(R.id.mDownBtn);
        shareFriendCircleButton = (Button) findViewById(R.id.mShareFriendCircle);
        downButton.setOnClickListener(this);
        shareFriendCircleButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopTitle();
        shareHelper = new ThirdPartyUtilNew(this);
        // The listener maps each WeChat scene to a success or failure toast; any other
        // ShareToOthersType value shows nothing.
        shareHelper.setOnProgressStateListener(new WechatCallback() {
            @Override
            public void shareSuccess(ShareToOthersType type) {
                switch (type) {
                    case ShareToWXSceneSession:
                        showToast("分享到微信好友成功");
                        break;
                    case ShareToWXSceneTimeline:
                        showToast("分享到微信朋友圈成功");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void shareFail(ShareToOthersType type) {
                switch (type) {
                    case ShareToWXSceneSession:
                        showToast("分享到微信好友失败");
                        break;
                    case ShareToWXSceneTimeline:
                        showToast("分享到微信朋友圈失败");
                        break;
                    default:
                        break;
                }
            }
        });

        presenter = new CircleQRCodePresenter(this);
        // Passes the launch extras as they are; the circle name and the code appear later through
        // showCircleName and showQRCode.
        presenter.initDataFromIntent(getIntent().getExtras());
    }

    public void initTopTitle() {
        TopTitleBothImgDescriptor descriptor = new TopTitleBothImgDescriptor(getString(R.string.circle_qrcode_title), R.drawable.back_image, 0);
        topTitle.initData(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                // Only a LEFT click is acted on, and it closes the screen.
                if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    finish();
                }
            }
        });
        topTitle.notifyDataSetChanged();
    }

    /**
     * Implements ICircleQRCodeView by delegating to showShareOptions.
     */
    @Override
    public void showShareDialog() {
        showShareOptions();
    }


    protected void showShareOptions() {
        ShareDialog shareDialog = new ShareDialog(this);
        IGetDialogModel model = new GetDialogModelImpl();
        // The dialog's item lists come from GetDialogModelImpl for the CircleQRCode click type,
        // built around the current user's id.
        DialogShareStateEntity dialogShareStateEntity = new DialogShareStateEntity(MyApplication.getInstance().getUserId());
        shareDialog.initList(model.getClickTypeList(dialogShareStateEntity, GetDialogModelImpl.ClickType.CircleQRCode),
                model.getShareTypeList(dialogShareStateEntity, GetDialogModelImpl.ClickType.CircleQRCode));
        shareDialog.setClickShareItemListener(new IShareClickListener() {

            @Override
            public void click(DialogShareTypeEnum dialogShareTypeEnum) {
                // Only the two WeChat entries are acted on: each becomes the matching IBaseShare
                // type and goes to the presenter. Any other item is ignored.
                switch (dialogShareTypeEnum) {
                    case DialogShareToWeiXinFriend:
                        // The presenter saves the code's picture first and shares that file.
                        presenter.share(IBaseShare.ShareType.ShareToWechatFriend);
                        break;
                    case DialogShareToWeiXinCircle:
                        presenter.share(IBaseShare.ShareType.ShareToWechatCircle);
                        break;
                    default:
                        break;
                }
            }
        });
        shareDialog.show();
    }


    @Override
    public void share(IBaseShare.ShareType shareType, String headImg) {
        // The two branches differ only in scene: friend shares use ShareToWXSceneSession and
        // circle shares use ShareToWXSceneTimeline. headImg is passed through
        // ALiYunPictureSizeUtil.getIcon to become the icon of a picture share. Other share types,
        // such as Other, send nothing.
        switch (shareType) {
            case ShareToWechatFriend:
                WechatShareEntity shareEntity = new WechatShareEntity.Builder()
                        .shareToOthersType(ShareToOthersType.ShareToWXSceneSession)
                        .shareIcon(ALiYunPictureSizeUtil.getIcon(headImg))
                        .build();
                shareHelper.sharePicToWechat(shareEntity);
                break;
            case ShareToWechatCircle:
                WechatShareEntity shareEntity1 = new WechatShareEntity.Builder()
                        .shareToOthersType(ShareToOthersType.ShareToWXSceneTimeline)
                        .shareIcon(ALiYunPictureSizeUtil.getIcon(headImg))
                        .build();
                shareHelper.sharePicToWechat(shareEntity1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCircleName(String circleName) {
        // Skips the update while the view field is unset; the name goes through
        // StringUtils.toDisplayText before display.
        if (null != this.circleName) {
            this.circleName.setText(StringUtils.toDisplayText(circleName));
        }
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        // On success the image replaces the spinner. On a null bitmap the spinner is hidden and a
        // retry toast is shown, while the image view keeps the visibility the layout gave it.
        if (null != bitmap) {
            this.qrImage.setImageBitmap(bitmap);
            qrImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            showToast("加载失败,请重试!");
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveQRCodeToBitmap(IBaseShare.ShareType shareType) {
        // Captures the whole saveLayout rather than just the code image, so everything in that
        // layout ends up in the bitmap; the share type is passed along with it.
        presenter.saveBitmap(this, BitmapUtil.getViewBitmap(saveLayout), shareType);
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to release what it holds before the activity is torn down.
        presenter.recyleRes();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mDownBtn:
                // The download button saves with type Other; share has no branch for Other.
                saveQRCodeToBitmap(IBaseShare.ShareType.Other);
                break;
            case R.id.mShareFriendCircle:
                // The on-screen button skips the share dialog and goes straight to a WeChat circle
                // share.
                presenter.share(IBaseShare.ShareType.ShareToWechatCircle);
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        StatisticsAgent.onResume(this);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
