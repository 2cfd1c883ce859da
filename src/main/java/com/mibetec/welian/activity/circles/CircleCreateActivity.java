/*
 * Collects the details of a new circle (avatar, name, bulletin text and a join-approval switch)
 * and hands every user action to a CircleCreatePresenter. The presenter answers through the
 * ICircleCreateView callbacks to open the big-avatar page, show the picture source dialog, flip
 * the switch image or display the chosen avatar. A picked picture returns in onActivityResult,
 * where its path goes to the presenter for upload. The submit button on the top title sends the
 * raw name and bulletin text to the presenter.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.iview.ui.circle.ICircleCreateView;
import com.mibetec.entity.presenter.ui.circle.ICircleCreatePresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleCreatePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightBtnDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleRightBtnView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.common.util.LogUtil;

import java.io.File;

public class CircleCreateActivity extends BaseActivity implements View.OnClickListener, ICircleCreateView, OnTopTitleClickListener {
    private static final String TAG = CircleCreateActivity.class.getSimpleName();
    /**
     * Created in initData; every click handler and the submit action call it, so they rely on
     * initData having run first.
     */
    ICircleCreatePresenter presenter;
    TextView bulletinSubText;

    /**
     * Starts the page with no extras, so the form always begins empty and is filled only by user
     * input.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, CircleCreateActivity.class);
        context.startActivity(intent);
    }

    private TopTitleRightBtnView topTitleView;
    private RelativeLayout avatarLayout, nameLayout;
    private ImageView avatarImg, joinAuthSwitchBtn;
    private EditText nameEdit, bulletinEdit;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_create);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleRightBtnView) findViewById(R.id.mTopTitle);
        avatarLayout = (RelativeLayout) findViewById(R.id.mCircleAvatarLayout);
        nameLayout = (RelativeLayout) findViewById(R.id.mCircleNameLayout);
        avatarImg = (ImageView) findViewById(R.id.mCircleAvatarImg);
        joinAuthSwitchBtn = (ImageView) findViewById(R.id.mCircleJoinAuthSwitchBtn);
        nameEdit = (EditText) findViewById(R.id.mCircleNameEdit);
        bulletinEdit = (EditText) findViewById(R.id.mCircleBulletinEdit);
        bulletinSubText = (TextView) findViewById(R.id.mCircleBulletinSub);
        // Click listeners are set on only three views (avatar row, avatar image, switch); the name
        // row is looked up but gets no listener here.
        bulletinEdit.addTextChangedListener(new BulletinTextWatcher(this));
        avatarLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        joinAuthSwitchBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopTitle();
        // The presenter is created after the top title is wired to this activity, but before any
        // tap can reach onTopTitleClick, which calls it.
        presenter = new CircleCreatePresenter(this);
        // keep the soft keyboard hidden when the page opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void initTopTitle() {
        // The title comes from a string resource and the right button label is a hard-coded
        // Chinese string; the two booleans are passed through as they stand.
        TopTitleRightBtnDescriptor topTitleRightBtnDescriptor = new
                TopTitleRightBtnDescriptor("", getString(R.string.circle_create_title), "提交",
                true, false);
        topTitleView.initData(topTitleRightBtnDescriptor, this);
        topTitleView.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Views without a matching case do nothing when clicked.
        switch (v.getId()) {
            case R.id.mCircleAvatarLayout:
                presenter.clickAvatarLayout();
                break;
            case R.id.mCircleAvatarImg:
                presenter.clickAvatarImg();
                break;
            case R.id.mCircleJoinAuthSwitchBtn:
                presenter.clickApplyRequireSwitchBtn();
                break;
        }
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                // The text is sent exactly as typed, with no checks here, and the submit event is
                // recorded on every tap of the right button, whatever the presenter then does with
                // the input.
                presenter.submitCircle(nameEdit.getText().toString(), bulletinEdit.getText().toString());
                MyApplication.contextHelper.getEventRecorder().recordCircleCreateSubmit();
                break;
        }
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
        // The switch is a plain ImageView, and the activity keeps no flag of its own: the drawable
        // is the only trace of the state the presenter passes in.
        if (isBtnChecked) {
            joinAuthSwitchBtn.setImageResource(R.drawable.switch_on_android);
        } else {
            joinAuthSwitchBtn.setImageResource(R.drawable.switch_off_android);
        }
    }

    private void showAvatarPickDialog() {
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store),
                getString(R.string.from_camera));
        CreateDialogUtil dialogFactory = new CreateDialogUtil();
        // Offers two sources, from storage and from the camera; the chosen picture comes back
        // through onActivityResult.
        dialogFactory.createBottomThreeBtnDialog(this, descriptor, new AvatarPickCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 equals Activity.RESULT_CANCELED and is only logged; any other code,
        // not just RESULT_OK, goes on to the request-code switch.
        if (resultCode == 0) {// 点击了图片的Cancel Button
            LogUtil.d("CropperPhotoPath", "Canceled Avatar Capture.");
        } else {
            switch (requestCode) {
                // Both request codes are handled the same way: the cropped image path in the
                // "CropperPhotoPath" extra is uploaded if it is non-empty, and a null or empty
                // path shows a toast. Any other request code is ignored.
                case 10001:
                case 10002:
                    String CropperImageUrl = data.getStringExtra("CropperPhotoPath");
                    if (CropperImageUrl != null && CropperImageUrl.length() > 0) {
                        presenter.uploadGroupLogoToALiYun(CropperImageUrl);
                    } else {
                        ToastUtils.getInstance().show("图片加载失败");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void showCircleAvatar(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (!path.startsWith("http") && FileUtils.isFileExist(path)) {
                path = Uri.fromFile(new File(path)).toString();
            }
        }
        // Applied to the path whether or not it was converted above.
        String logoUrl = ALiYunPictureSizeUtil.getIcon(path);
        ImageLoader.getInstance().displayImage(logoUrl, avatarImg, MyApplication.userAvatarDisplayOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatisticsAgent.onPause in onPause, so each visible period of the page is
        // reported as one session.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
