/*
 * Collects the required profile fields before the user may go on to use the app, with
 * CompleteInfoPresenter owning the values. onCreate builds the presenter and asks it to load the
 * profile, and the presenter pushes values back through the show methods. The company, position
 * and city pickers and the image selector return through onActivityResult into presenter setters,
 * and the commit button hands over the typed name before calling submit. Leaving by Back needs two
 * presses within two seconds, tracked by a static flag that ExitHandler clears.
 */
package com.mibetec.welian.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.account.CompleteInfoPresenter;
import com.mibetec.welian.ui.activity.me.ChooseProfessionActivity;
import com.mibetec.welian.ui.activity.me.ChooseProvinceActivity;
import com.mibetec.welian.ui.activity.me.ChooseUnitActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.eventbus.ActivityCloseEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.jalvedex.imageselector.ImageSelectorUtil;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 完善资料: avatar, name, company, position and city, all required. Opened over the main tabs
 * while the account's levels mark it incomplete.
 */
public class AccountCompleteInfoActivity extends CommonBaseActivity implements View.OnClickListener {

    //    标识是否按了返回键
    static Boolean backPressedOnce = false;
    /**
     * The tappable area around the avatar image; a tap on it opens the single-image selector.
     */
    RelativeLayout logoLayout;
    ImageView logoImage;
    ImageView logoIcon;
    //    名字
    EditText nameView;
    //    职位
    TextView positionView;
    //    公司
    TextView companyView;
    //    城市
    TextView cityView;
    //    提交按钮
    Button commitButton;

    /**
     * Takes focus in onResume so that the name field does not keep it.
     */
    LinearLayout focusLayout;

    CompleteInfoPresenter presenter;

    /**
     * Set by the presenter when the server reports the profile as verified; the options menu is
     * rebuilt then.
     */
    public boolean infoChanged;

    /**
     * The avatar as the server knows it (a URL or an OSS name).
     */
    private String avatarUrl;

    /**
     * Receives the message that handleBackPress posts with a 2000 ms delay on the first Back
     * press.
     */
    Handler handler = new ExitHandler(this);

    /**
     * Starts the screen with no extras. Field values are loaded by presenter.loadProfile in
     * initData.
     */
    public static void jumpToCurPage(Activity activity) {
        Intent intent = new Intent(activity, AccountCompleteInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because loading the profile calls back into the show
        // methods that write to these views.
        setContentView(R.layout.activity_account_completeinfo);
        initViews();
        initData();
    }

    protected void initViews() {
        logoLayout = (RelativeLayout) findViewById(R.id.logoLayout);
        logoImage = (ImageView) findViewById(R.id.logoImg);
        logoIcon = (ImageView) findViewById(R.id.logoIcon);
        nameView = (EditText) findViewById(R.id.mName);
        positionView = (TextView) findViewById(R.id.mPosition);
        companyView = (TextView) findViewById(R.id.mCompany);
        cityView = (TextView) findViewById(R.id.mCity);
        commitButton = (Button) findViewById(R.id.mCommitBtn);
        focusLayout = (LinearLayout) findViewById(R.id.forFocseLayout);

        logoLayout.setOnClickListener(this);
        positionView.setOnClickListener(this);
        companyView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    protected void initData() {
        // The presenter must exist before loadProfile, which shows what the server holds.
        presenter = new CompleteInfoPresenter(this);
        presenter.loadProfile(null, null);
    }

    /**
     * 显示头像
     */
    public void showAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            // A non-empty address is loaded as a circle, while null or an empty string falls to
            // the else branch.
            ImagesUtils.loadCircle(avatar, logoImage, ImagesUtils.defaultAvatar);
            logoIcon.setVisibility(View.GONE);
        } else {
            logoImage.setImageResource(ImagesUtils.defaultAvatar);
            // logoIcon is visible only while no avatar is set.
            logoIcon.setVisibility(View.VISIBLE);
        }
    }

    public void updateAvatarUrl(String avatar) {
        // Only stores the value; the avatar view is changed separately through showAvatar.
        avatarUrl = avatar;
    }

    /**
     * 显示名字
     */
    public void showName(String name) {
        // Null is turned into an empty string, so the field is cleared.
        nameView.setText(name == null ? "" : name);
    }

    /**
     * 显示职位
     */
    public void showPosition(String position) {
        // Position, company and city follow the same null-to-empty rule as the name.
        positionView.setText(position == null ? "" : position);
    }

    /**
     * 显示公司
     */
    public void showCompany(String company) {
        companyView.setText(company == null ? "" : company);
    }

    /**
     * 显示城市
     */
    public void showCity(String city) {
        cityView.setText(city == null ? "" : city);
    }

    /**
     * The server took the profile: the screen closes onto the main tabs.
     */
    public void onProfileSaved() {
        hideLoading();
        finish();
    }

    /**
     * Each tappable view maps to one action. The picker cases only start screens, and their
     * results arrive later in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoLayout:
                showAvatarChooser();
                break;
            case R.id.mCompany:
                // The current text goes to the picker as its starting value, and the choice comes
                // back in onActivityResult under COMPANY_REQUEST as "unitName".
                ChooseUnitActivity.jumpToCurrentPage(this, COMPANY_REQUEST, companyView.getText().toString());
                break;
            case R.id.mPosition:
                // The picked profession follows the same pattern and returns as "professionName"
                // under POSITION_REQUEST_PRI.
                ChooseProfessionActivity.jumpToCurrentPage(this, POSITION_REQUEST_PRI, positionView.getText().toString());
                break;
            case R.id.mCity:
                // No current value is sent, and the city returns as "cityId" and "cityName".
                ChooseProvinceActivity.jumpToCurrentPage(this, CITY_REQUEST_PRI);
                break;
            case R.id.mCommitBtn:
                // The name lives only in nameView, unlike the picked fields, so it is pushed to
                // the presenter before commit.
                presenter.setName(nameView.getText().toString().trim());
                presenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns, including after a picker closes, the keyboard stays hidden
        // and focus moves off the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The null guard covers a layout that has no forFocseLayout, where findViewById returns
        // null.
        if (focusLayout != null) {
            focusLayout.requestFocus();
        }
    }

    /**
     * 用户点击了头像，打开图片选择
     */
    private void showAvatarChooser() {
        // The selector answers with AVATAR_PICK_RESULT and a "select_result" list of paths.
        ImageSelectorUtil.showSingleImageSelector(this, AVATAR_PICK_RESULT);
    }

    /**
     * 公司 (ChooseUnitActivity's choose mode, also its request code)
     */
    private final static int COMPANY_REQUEST = 300;
    /**
     * Request codes for the picker screens; each must differ from the others so that
     * onActivityResult can tell the replies apart.
     */
    private final static int POSITION_REQUEST_PRI = 15;
    private final static int CITY_REQUEST_PRI = 16;
    /**
     * Request code for the image selector, kept distinct from the picker codes.
     */
    private final static int AVATAR_PICK_RESULT = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-applied before any result is read, cancelled ones included.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A cancelled result leaves the presenter unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case COMPANY_REQUEST:
                // Picker results update only the presenter here, and this method sets none of the
                // text views.
                presenter.setCompany(data.getStringExtra("unitName"));
                break;
            case POSITION_REQUEST_PRI:
                presenter.setPosition(data.getStringExtra("professionName"));
                break;
            case CITY_REQUEST_PRI:
                // A missing id defaults to 0 and a missing name to null.
                presenter.setCity(new CityEntity(data.getIntExtra("cityId", 0), data.getStringExtra("cityName")));
                break;
            //启动图片选择器后，回调此处
            case AVATAR_PICK_RESULT:
                // Only the first path is used even if the selector returns more, and an empty or
                // missing list uploads nothing.
                java.util.ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                if (paths != null && !paths.isEmpty()) {
                    presenter.uploadAvatar(paths.get(0));
                }
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it always goes through the double-press check.
        handleBackPress();
    }

    /**
     * 处理返回事件
     */
    public void handleBackPress() {
        // The first press sets the flag, shows a toast and posts message 0 to handler after 2000
        // ms. A press while the flag is still true finishes this screen and closes the main tabs
        // beneath it. The flag is static, so every instance of this activity shares it.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.showToast("再次点击退出APP");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            EventBus.getDefault().post(new ActivityCloseEvent(5));
        }
    }

    /**
     * Clears the back-press flag two seconds after the first press.
     */
    static class ExitHandler extends Handler {
        /**
         * The reference is weak, so the delayed message that can sit in the queue for up to two
         * seconds does not keep a finished activity reachable.
         */
        private final WeakReference<AccountCompleteInfoActivity> activity;

        ExitHandler(AccountCompleteInfoActivity activity) {
            this.activity = new WeakReference<AccountCompleteInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs 2000 ms after the first press, and any press after this starts the two-press
            // sequence again.
            backPressedOnce = false;
        }
    }
}
