/*
 * Collects a new account's avatar, name, position, company and city and hands them to an
 * ICompleteInfoPresenter, which drives the screen back through the ICompleteInfoView methods
 * implemented here. The name is typed into its row and read only when the commit button is
 * pressed. Position, company and city are picked on other screens and arrive through
 * onActivityResult or an EventBus event, and each is forwarded to a presenter setter. Tapping the
 * avatar opens a bottom dialog, and the cropped path comes back through onActivityResult into
 * presenter.saveLogo. Back needs two presses before it finishes the screen and posts an app-close
 * event.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.eventbus.AppCloseEventBusEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.account.ICompleteInfoView;
import com.mibetec.entity.presenter.ui.account.ICompleteInfoPresenter;
import com.mibetec.entity.presenter.ui.account.impl.CompleteInfoPresenterImpl;
import com.solrebex.utilities.LogUtil;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.TextViewChooseTransparentView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleRecommendActivity;
import com.mibetec.welian.activity.discovery.project.editor.ChooseCityByFirstLetterActivity;
import com.mibetec.welian.activity.discovery.project.editor.ReviseOrWriteActivity;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landavo.avatar.util.AvatarLog;

import java.io.File;

/**
 * 完善资料
 */
public class AccountCompleteInfoActivity extends BaseActivity implements View.OnClickListener, ICompleteInfoView {

    private static final String TAG = AccountCompleteInfoActivity.class.getSimpleName();
    //    标识是否按了返回键
    static Boolean backPressedOnce = false;
    RelativeLayout logoLayout;
    ImageView logoImage;
    ImageView logoIcon;
    //    名字
    EditChooseTransparentView nameView;
    //    职位
    TextViewChooseTransparentView positionView;
    //    公司
    TextViewChooseTransparentView companyView;
    //    城市
    TextViewChooseTransparentView cityView;
    //    提交按钮
    Button commitButton;

    LinearLayout focusLayout;

    /**
     * Created in initData with this activity as its view; the company, position, city and name
     * values and the commit all go through it.
     */
    ICompleteInfoPresenter presenter;
    /**
     * These three hold R.color resource ids, not resolved ARGB values, and are handed as ids to
     * the row views' colour setters.
     */
    int descriptorColor;
    int hintColor;
    private int textColor;

    private Resources resources;

    /**
     * Receives the delayed message that handleBackPress schedules after the first back press.
     */
    Handler handler = new ExitHandler(this);

    /**
     * Plain launch with no extras; the starting values come from presenter.initData, not from the
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCompleteInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        // The program's profile completion has its own layout of this name; this one is the older rows'.
        setContentView(R.layout.activity_account_completeinfo_rows);
    }

    @Override
    protected void initViews() {
        // Matched by the unregister in onDestroy. Keep the two calls together if either one
        // moves.
        EventBus.getDefault().register(this);
        logoLayout = (RelativeLayout) findViewById(R.id.logoLayout);
        logoImage = (ImageView) findViewById(R.id.logoImg);
        logoIcon = (ImageView) findViewById(R.id.logoIcon);
        nameView = (EditChooseTransparentView) findViewById(R.id.mName);
        positionView = (TextViewChooseTransparentView) findViewById(R.id.mPosition);
        companyView = (TextViewChooseTransparentView) findViewById(R.id.mCompany);
        cityView = (TextViewChooseTransparentView) findViewById(R.id.mCity);
        commitButton = (Button) findViewById(R.id.mCommitBtn);
        focusLayout = (LinearLayout) findViewById(R.id.forFocseLayout);

        logoLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The colours and resources must be assigned before the init*View calls below, because
        // those read them while building each row's descriptor.
        hintColor = R.color.color_999999;
        descriptorColor = R.color.color_adadad;
        textColor = R.color.color_555555;
        presenter = new CompleteInfoPresenterImpl(this);
        resources = getResources();
        initNameView();
        initPositionView();
        initCompanyView();
        initCityView();
        // Placed after every row has its descriptor applied, so anything the presenter shows
        // through the show* methods lands on fully configured rows.
        presenter.initData();
    }

    /**
     * 初始化城市相关视图
     */
    private void initCityView() {
        // The trailing callback makes this row a picker rather than a text field; CityPickCallback
        // gets the activity so a tap on the row can reach back into it.
        EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(R.drawable.discovery_activity_detail_place,
                resources.getString(R.string.account_completeinfo_city_hint), false,
                descriptorColor, new CityPickCallback(this));
        cityView.setHintColor(hintColor);
        cityView.setTextColor(textColor);
        cityView.setDescriptor(descriptor);
        cityView.applyDescriptor();
    }

    /**
     * 初始化公司相关视图
     */
    private void initCompanyView() {
        EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(R.drawable.login_unit,
                resources.getString(R.string.account_completeinfo_company_hint), false,
                descriptorColor, new CompanyPickCallback(this));
        companyView.setHintColor(hintColor);
        companyView.setTextColor(textColor);
        companyView.setDescriptor(descriptor);
        companyView.applyDescriptor();
    }

    /**
     * 初始化职位相关视图
     */
    private void initPositionView() {
        EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(R.drawable.login_position,
                resources.getString(R.string.account_completeinfo_position_hint), false,
                descriptorColor, new PositionPickCallback(this));
        positionView.setHintColor(hintColor);
        positionView.setTextColor(textColor);
        positionView.setDescriptor(descriptor);
        positionView.applyDescriptor();
    }

    /**
     * 初始化姓名相关视图
     */
    private void initNameView() {
        // Unlike the three picker rows, no callback is passed, so the name is typed here and read
        // back only on commit; input is capped at 20 characters.
        EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(R.drawable.login_name,
                resources.getString(R.string.account_completeinfo_name_hint), false, descriptorColor);
        nameView.setDescriptor(descriptor);
        nameView.setMaxLength(20);
        nameView.setTextColor(textColor);
        // This focus does not outlast onResume, which hides the keyboard and moves focus to
        // focusLayout.
        nameView.editText.requestFocus();
        nameView.setHintColor(hintColor);
        nameView.applyDescriptor();
    }

    /**
     * 显示logo
     *
     * @param logoPath
     */
    @Override
    public void showLogo(String logoPath) {
        if (!StringUtils.isEmpty(logoPath) && !logoPath.startsWith("http") && FileUtils.isFileExist(logoPath)) {
            logoPath = Uri.fromFile(new File(logoPath)).toString();
        }

        if (!StringUtils.isEmpty(logoPath)) {
            ImageLoader.getInstance().displayImage(ImageUrlHelper.buildImageUrl(logoPath), logoImage, MyApplication.userAvatarDisplayOptions);
            logoIcon.setVisibility(View.GONE);
        } else {
            // Binding an empty URI to logoImage first replaces any load still queued for it, so
            // that load cannot later overwrite the placeholder set on the next line.
            ImageLoader.getInstance().displayImage("", logoImage, MyApplication.userAvatarDisplayOptions);
            logoImage.setImageResource(R.drawable.register_avatar_perch_logo);
            logoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void jumpToPriName(String name) {
        // The name argument is ignored; the row's current text is sent instead, and 3 is passed
        // through unchanged.
        ReviseOrWriteActivity.start(this, 3, nameView.getText(), "");
    }

    /**
     * 显示名字
     *
     * @param name
     */
    @Override
    public void showName(String name) {
        nameView.setText(StringUtils.nullToEmpty(name));
    }

    @Override
    public void jumpToPriPosition(String position) {
        // 15 matches POSITION_REQUEST_PRI, so the chosen position returns through
        // onActivityResult; change the two together. The argument is ignored in favour of the row
        // text.
        Navigator.startPositionEditor(this, 15, positionView.getText(), getString(R.string.back));
    }

    /**
     * 显示职位
     *
     * @param position
     */
    @Override
    public void showPosition(String position) {
        positionView.setText(StringUtils.nullToEmpty(position));
    }

    @Override
    public void jumpToPriCompany(String company) {
        // 14 matches COMPANY_REQUEST_PRI, so the result lands in the company case of
        // onActivityResult; the argument is ignored in favour of the row text.
        Navigator.startCompanyEditor(this, 14, companyView.getText(), getString(R.string.back));
    }

    /**
     * 显示公司
     *
     * @param company
     */
    @Override
    public void showCompany(String company) {
        companyView.setText(StringUtils.nullToEmpty(company));
    }

    @Override
    public void jumpToPriCity(int cityId, String cityName) {
        // Both arguments are ignored and no request code is given. The city paths handled here are
        // CITY_REQUEST_PRI in onActivityResult and the ReviseCityByLetter event in
        // onEventMainThread.
        ChooseCityByFirstLetterActivity.start(this, "返回");
    }

    /**
     * 显示城市
     *
     * @param city
     */
    @Override
    public void showCity(String city) {
        cityView.setText(StringUtils.nullToEmpty(city));
    }

    @Override
    public void closeWithAnim() {
        finish();
        // Called after finish so that the closing uses these bottom push animations instead of the
        // default transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void jumpToRecommendPage() {
        CircleRecommendActivity.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoLayout:
                showAvatarChooser();
                break;
            case R.id.mCommitBtn:
                // The name is pushed only now because its row has no callback; nullToEmpty keeps a
                // null row text from reaching the presenter.
                presenter.setName(StringUtils.nullToEmpty(nameView.getText()));
                presenter.clickCommit();
                break;
            default:
                break;
        }
    }

    /*------时间收集和上传---------*/

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
        // Keeps the keyboard closed on every resume, including a return from a picker screen, and
        // pulls focus off the name field onto focusLayout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (focusLayout != null) {
            focusLayout.requestFocus();
        }
    }

    /**
     * 用户点击了选择图片，弹出选择方式dialog
     */
    private void showAvatarChooser() {
        // Two buttons, gallery first and camera second; AvatarSourceDialogListener receives the
        // choice along with this activity.
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store), getString(R.string.from_camera));
        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.showBottomDialog(this, descriptor, new AvatarSourceDialogListener(this));
    }


    /**
     * 检测sdcard是否存在
     *
     * @return
     */
    protected boolean checkSdCard() {
        // Shows a toast and returns false when no SD card is reported; otherwise returns true.
        if (!FileUtils.hasSdCard()) {
            ToastUtils.getInstance().show("未找到存储卡，请插入sd卡！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 公司
     */
    private final static int COMPANY_REQUEST = 12;
    /**
     * 14 and 15 are also written as literals in jumpToPriCompany and jumpToPriPosition. Both
     * avatar codes share one case below.
     */
    private final static int COMPANY_REQUEST_PRI = 14;
    private final static int POSITION_REQUEST_PRI = 15;
    private final static int CITY_REQUEST_PRI = 16;
    private final static int AVATAR_PICK_RESULT = 10001;
    private final static int AVATAR_CAROPPER_RESULT = 10002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Any cancelled result returns here before the switch, so a cancelled picker changes
        // nothing; the soft-input line above still runs first.
        if (resultCode == Activity.RESULT_CANCELED) {
            AvatarLog.debug("CropperPhotoPath", "Canceled Avatar Capture.");
            return;
        }

        switch (requestCode) {
            // Both company codes read the same unitName extra and pass it to presenter.setCompany.
            case COMPANY_REQUEST_PRI:
                if (resultCode == RESULT_OK && data != null) {
                    String company = data.getStringExtra("unitName");
                    presenter.setCompany(company);
                }
                break;
            case COMPANY_REQUEST:
                if (resultCode == RESULT_OK && data != null) {
                    String company = data.getStringExtra("unitName");
                    presenter.setCompany(company);
                }
                break;
            case POSITION_REQUEST_PRI:
                if (resultCode == RESULT_OK && data != null) {
                    String position = data.getStringExtra("positionName");
                    presenter.setPosition(position);
                }
                break;
            case CITY_REQUEST_PRI:
                if (resultCode == RESULT_OK && data != null) {
                    // Missing province or city ids default to 0, and the names are whatever the
                    // extras hold.
                    int provinceId = data.getIntExtra("provinceId", 0);
                    String provinceName = data.getStringExtra("provinceName");
                    int cityId = data.getIntExtra("cityId", 0);
                    String cityName = data.getStringExtra("cityName");
                    presenter.setCity(cityId, cityName, provinceId, provinceName);
                }
                break;
            //启动图片选择器后，回调此处
            case AVATAR_PICK_RESULT:
            case AVATAR_CAROPPER_RESULT:
                // Both avatar results carry the cropped image path under CropperPhotoPath; it is
                // logged twice and then passed to presenter.saveLogo.
                String avatarPath = data.getStringExtra("CropperPhotoPath");
                AvatarLog.debug("CropperPhotoPath", "CropperPhotoPath = " + avatarPath);
                LogUtil.setLogWithE("CropperPhotoPath", "CropperPhotoPath = " + avatarPath);
                presenter.saveLogo(avatarPath);
            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the register in initViews, and runs before super.onDestroy().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理返回事件
     */
    public void handleBackPress() {
        // First press: set the shared flag, show the toast and queue message 0 for 2000 ms.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.getInstance().show("再次点击退出APP");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Any press while the flag is still true finishes this screen and posts
            // AppCloseEventBusEntity to other subscribers.
            finish();
            EventBus.getDefault().post(new AppCloseEventBusEntity());
        }
    }

    /**
     * 接收修改个人信息的事件
     *
     * @param entity
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity entity) {
        // EventBus calls this by its method name on the main thread while the activity is
        // registered, between initViews and onDestroy. Only ReviseCityByLetter is acted on.
        if (entity != null) {
            switch (entity.getReviseType()) {
                case ReviseCityByLetter:
                    //城市[用首字母出来城市]
                    if (entity.getObject() != null && entity.getObject() instanceof CityEntity) {
                        // Province goes in as 0 with an empty name, unlike the CITY_REQUEST_PRI
                        // path, which forwards the province extras.
                        CityEntity cityEntity = (CityEntity) entity.getObject();
                        //用户忽略省/直辖市这个信息
                        presenter.setCity(cityEntity.getCityId(), cityEntity.getCityName(), 0, "");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
