/*
 * Scans QR codes with a ZXing camera view and turns each decoded text into navigation. initData
 * builds the presenter and hands it the launch extras. The activity registers itself as the
 * scanner's result handler on every resume, and the camera runs only between onResume and onPause.
 * Each decoded string goes to the presenter's parserQRCodeResult. The presenter answers by calling
 * back one of the IQRCodeReaderView methods below, each of which opens one destination screen or
 * shows the raw text.
 */
package com.mibetec.welian.activity.codereader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.common.util.LogUtil;
import com.google.zxing.Result;

import io.rong.imkit.RongIM;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeReaderActivity extends BaseActivity implements IQRCodeReaderView, ZXingScannerView.ResultHandler {

    public final static String TAG = "QRCodeReaderActivity";
    /**
     * Extra key under which start stores the id; initData passes the whole extras bundle to the
     * presenter.
     */
    public final static String EXTRA_CONTENT = "EXTRA_CONTENT";

    private ZXingScannerView mScannerView;
    private TextView mContent;
    private IQRCodeReaderPresenter mPresenter;
    private TopTitleView mTopTitle;

    /**
     * Launch helper that wraps id in a Bundle under EXTRA_CONTENT, so it reaches the presenter
     * through getIntent().getExtras().
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, QRCodeReaderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_qrcode_reader);
    }

    @Override
    protected void initViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);

        mScannerView = (ZXingScannerView) findViewById(R.id.mScannerView);
        mContent = (TextView) findViewById(R.id.mContent);
    }

    @Override
    protected void initData() {
        initTopTitle();

        // The presenter gets this activity as its view, so its decisions come back through the
        // jump and showContent methods.
        mPresenter = new IQRCodeReaderPresenterImpl(this);
        mPresenter.getDataFromIntent(getIntent().getExtras());
    }

    private void initTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("", "扫一扫", false);

        mTopTitle.bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                // 返回
                if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    finish();
                }
            }
        });

        mTopTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticsAgent.onResume(this);
        // 注册二维码识别代理回调接口
        mScannerView.setResultHandler(this);
        // The handler is registered again on every resume before the camera starts. Paired with
        // stopCamera in onPause, this means the camera is held only while the screen is in front.
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsAgent.onPause(this);

        // Releases the camera whenever the activity leaves the foreground; onResume restarts it.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Logs the decoded text and its barcode format under TAG before handing off.
        LogUtil.d(TAG, rawResult.getText());
        LogUtil.d(TAG, rawResult.getBarcodeFormat().toString());

        // Only the text goes to the presenter; the format is used for logging alone.
        mPresenter.parserQRCodeResult(QRCodeReaderActivity.this, rawResult.getText());
    }

    // ==================== 实现 IQRCodeReaderView =====================

    @Override
    public void jumpToWebPage(String webUrl) {
        // The url always gets "from=welian" appended, joined with "&" when it already has a query
        // and with "?" otherwise.
        String separator = webUrl != null && webUrl.contains("?") ? "&" : "?";
        // For example, "…/p?x=1" becomes "…/p?x=1&from=welian" and "…/p" becomes
        // "…/p?from=welian". The page title is fixed and the source tag is "扫码".
        Navigator.openWeb(QRCodeReaderActivity.this, new WebEntity(webUrl + separator + "from=welian", "网址"), "扫码");
    }

    @Override
    public void jumpToActivityDetailPage(int activeId) {
        ActivityDetailEntity entity = new ActivityDetailEntity();
        entity.setActiveid(activeId);
        Navigator.openActivityDetail(QRCodeReaderActivity.this, entity, "扫码");
    }

    @Override
    public void jumpToProjectDetailPage(int pId) {
        ProjectEntity entity = new ProjectEntity();
        entity.setPid(pId);

        // The entity carries only the pid set here.
        ProjectDetailActivity.start(QRCodeReaderActivity.this, entity, 3, 0);
    }

    @Override
    public void jumpToUserDetailPage(int topicId) {
        Navigator.openTopic(QRCodeReaderActivity.this, topicId, "扫码", false);
    }

    @Override
    public void jumpToGroupChatPage(String groupId, String title) {
        // Both the RongIM instance and its client are checked before the group chat starts. If
        // either is missing, the user gets a retry toast instead of a navigation.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().startGroupChat(QRCodeReaderActivity.this, groupId, title);
        } else {
            ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
        }
    }

    @Override
    public void jumpToDynamicDetailPage(int dynamicId) {
        DynamicItemEntity entity = new DynamicItemEntity();
        entity.setFid(dynamicId);

        Navigator.openDynamicDetail(QRCodeReaderActivity.this, 0, entity, 0, false, "扫码");
    }

    @Override
    public void jumpToEntrepreneurTopicDetailPage(String page) {
        Navigator.openWeb(QRCodeReaderActivity.this, new WebEntity(page, "头条"), "扫码");
    }


    @Override
    public void jumpToSignPageWhenUserScan(int activeId, SignUserResultEntity resultEntity) {
        Navigator.openSignUpInfo(QRCodeReaderActivity.this, activeId, resultEntity);
    }

    @Override
    public void jumpToSignPageWhenSponsorScan(String activeId, SignUserResultEntity resultEntity) {
        // Same destination as the user-scan case, but here the activity id arrives as a String and
        // is passed on unchanged.
        Navigator.openSignUpInfo(QRCodeReaderActivity.this, activeId, resultEntity);
    }

    @Override
    public void jumpToLoginPage(String url) {
        Navigator.openLink(QRCodeReaderActivity.this, url);
    }

    @Override
    public void jumpToCircleDetailPage(int circleId) {
        CircleDetailActivity.start(QRCodeReaderActivity.this, new CircleEntity(circleId));
    }

    @Override
    public void showContent(String content) {
        // When StringUtils.isEmpty reports the text empty, the label is set to GONE so it takes no
        // space; otherwise it shows the text.
        if (!StringUtils.isEmpty(content)) {
            mContent.setText(content);
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }
    }

}
