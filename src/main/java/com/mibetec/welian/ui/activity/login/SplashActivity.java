/*
 * Shows the launch screen, which either moves straight on to the main tabs or the login chooser,
 * or first shows an advertisement with a skip countdown. With the "jumpFromMain" extra, another
 * screen has already put the image in the static adBitmap and passes the ad in the "ad" extra, so
 * the ad is shown at once. Otherwise the stored ad record is checked against its time window and
 * its image is loaded on a worker thread into adBitmap. One second later the code decides between
 * a version dialog, the ad, the main tabs or login. The adBitmap field is shared by the loader,
 * the display code and onDestroy, and adClicked links onClick to onResume.
 */
package com.mibetec.welian.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.apk.BackgroundUtil;
import com.common.picmgr.BitmapMgr;
import com.common.picmgr.ImageUtils;
import com.common.threads.WorkThreadExecutor;
import com.common.timer.SimpleTimer;
import com.common.util.FileUtil;
import com.common.util.JSONUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;
import com.mibetec.welian.statistics.youmeng.AdCalculate;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.dialog.NewVersionDialog;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.utility.UpdateManager;
import com.google.gson.Gson;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class SplashActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Starts the activity without the "jumpFromMain" extra, so initSplash takes the
     * stored-advertisement path.
     */
    public static void jumpToCurrentPage(Activity mParentActivity) {
        mParentActivity.startActivity(new Intent(mParentActivity, SplashActivity.class));
    }

    /**
     * Static so the image can be filled by a caller or by the background loader before this
     * instance shows it; the display code nulls it once it is handed to the ImageView.
     */
    public static Bitmap adBitmap = null;

    /**
     * Comes from the "ad" intent extra or is parsed from the stored JSON; duration (seconds)
     * drives the countdown, and linkUrl and adId are used when the image is tapped.
     */
    private AdEntity adInfo;

    private SimpleTimer countdownTimer;
    /**
     * Set only when the ad image is tapped; onResume reads it when the user comes back from the
     * ad's web page.
     */
    private boolean adClicked = false;

    private ImageView adImageView;
    private TextView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }

        String version = "3.0.0";
        DataCache.getVersionUpdate(version);

        initSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is false on the first resume, so only a return from WebDetailActivity after a tap
        // leads on to the main tabs here.
        if (adClicked) {
            MainTabsActivity.jumpToCurrentPage(SplashActivity.this);
            finish();
        }
    }

    protected void initSplash() {
        // Both launch paths below set up the same views and timer; they differ in where adInfo and
        // the bitmap come from and in what the timer does when it ends.
        boolean isJumpFromMainPage = getIntent().getBooleanExtra("jumpFromMain", false);
        if (isJumpFromMainPage) {
            // With no usable bitmap there is nothing to show, so the activity closes and the
            // screen that started it is shown again.
            if (adBitmap == null || adBitmap.isRecycled()) {
                finish();
            } else {
                setContentView(R.layout.activity_splash);

                adInfo = (AdEntity) getIntent().getSerializableExtra("ad");
                adImageView = (ImageView) findViewById(R.id.background_image);
                countdownView = (TextView) findViewById(R.id.countdown_view);

                countdownView.setVisibility(View.VISIBLE);
                adImageView.setVisibility(View.VISIBLE);

                countdownView.setOnClickListener(this);
                adImageView.setOnClickListener(this);
                adImageView.setImageBitmap(adBitmap);
                // Cleared after the view takes the bitmap, so onDestroy does not recycle the image
                // on screen and a later launch does not reuse it.
                adBitmap = null;
                BackgroundUtil.isBackground = false;
                // Records when an ad was last shown, in epoch milliseconds.
                PreferenceUtils.setLastAdvertisementShowTime(System.currentTimeMillis());
                // Ticks every 1000 ms for duration seconds; for example, duration 5 runs for 5000
                // ms, and a tick at 4300 ms left shows "4s" because the integer division drops the
                // fraction.
                countdownTimer = SimpleTimer.newTimer(1000, adInfo.duration * 1000,
                        new SimpleTimer.TimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                countdownView.setText(getString(R.string.splash_skip)
                                        + " " + millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                // On this path the activity only closes and returns to the screen
                                // that started it, without opening the main tabs.
                                finish();
                            }
                        });
                countdownTimer.start();
            }
        } else {
            // On a normal launch the cached ad record, if there is one, holds the ad as JSON.
            AdvertisementEntity advertisementEntity = ConfigManager
                    .queryAdvertisement();

            if (advertisementEntity != null
                    && advertisementEntity.json != null) {
                Gson gson = new Gson();
                adInfo =
                        gson.fromJson(advertisementEntity.json,
                                AdEntity.class);
                // An ad is used only while startTime < now < endTime (epoch milliseconds). A
                // record whose endTime has passed is deleted, and one that has not started yet is
                // kept for a later launch.
                if (adInfo.startTime < System
                        .currentTimeMillis()) {
                    if (adInfo.endTime > System
                            .currentTimeMillis()) {

                        // The cache file name is derived from the image URL, so the local copy is
                        // tried before the image is fetched again.
                        String fileName = FileUtil
                                .getFileNameByUrl(adInfo.imageUrl);
                        // Decoding runs off the main thread and the result lands in the static
                        // adBitmap, which the delayed check below reads.
                        WorkThreadExecutor.getInstance().execute(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        adBitmap = ImageUtils
                                                .decodeBitmap(fileName);
                                        if (adBitmap == null) {
                                            // If the local file does not decode, BitmapMgr fetches
                                            // the URL; a failure leaves adBitmap null, so no ad is
                                            // shown.
                                            BitmapMgr.getInstance(
                                                    adInfo.imageUrl,
                                                    new BitmapMgr.BitmapLoadCallback() {

                                                        @Override
                                                        public void onSuccess(
                                                                Bitmap bitmap,
                                                                Bitmap roundBitmap) {
                                                            adBitmap = bitmap;
                                                        }

                                                        @Override
                                                        public void onFailure() {

                                                        }
                                                    }).load();
                                        }
                                    }
                                });
                    } else {
                        ConfigManager
                                .deleteAdvertisement();
                    }
                }
            }

            // After the 1000 ms delay, a bitmap that is still null or recycled means the splash
            // goes on without the ad.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    String newVersionString = PreferenceUtils
                            .getVersionNoticeFlag();
                    // A stored notice with state 1 and type 2 takes over: the dialog is shown, and
                    // navigation is left to the dialog's cancel handler.
                    if (!TextUtils.isEmpty(newVersionString)) {
                        VersionInfo newVersionInfo = JSONUtil
                                .json2Obj(
                                        newVersionString,
                                        VersionInfo.class);
                        if (newVersionInfo != null
                                && newVersionInfo.state == 1 && newVersionInfo.type == 2) {
                            showVersionNotice(newVersionInfo.downloadUrl, newVersionInfo.content);
                            return;
                        }
                    }

                    // When a user detail is present, the app goes to the main tabs, showing the ad
                    // first if it loaded; otherwise it goes to the login chooser.
                    if (MyApplication.getInstance() != null
                            && MyApplication.getInstance().getUserDetail() != null) {
                        if (adBitmap == null || adBitmap.isRecycled()) {
                            MainTabsActivity.jumpToCurrentPage(parentActivity);
                            finish();
                        } else {
                            setContentView(R.layout.activity_splash);
                            BackgroundUtil.isBackground = false;
                            adImageView = (ImageView) findViewById(R.id.background_image);
                            countdownView = (TextView) findViewById(R.id.countdown_view);

                            countdownView.setVisibility(View.VISIBLE);

                            countdownView.setOnClickListener(SplashActivity.this);
                            adImageView.setOnClickListener(SplashActivity.this);
                            adImageView.setVisibility(View.VISIBLE);
                            adImageView.setImageBitmap(adBitmap);
                            adBitmap = null;
                            PreferenceUtils.setLastAdvertisementShowTime(System.currentTimeMillis());
                            countdownTimer = SimpleTimer.newTimer(
                                    1000,
                                    adInfo.duration * 1000,
                                    new SimpleTimer.TimerListener() {

                                        @Override
                                        public void onTick(
                                                long millisUntilFinished) {
                                            countdownView
                                                    .setText(getString(R.string.splash_skip)
                                                            + " "
                                                            + millisUntilFinished
                                                            / 1000 + "s");

                                        }

                                        @Override
                                        public void onFinish() {
                                            // After a tap, navigation is left to onResume, which
                                            // runs when the user returns from the ad page.
                                            if (!adClicked) {
                                                MainTabsActivity.jumpToCurrentPage(SplashActivity.this);
                                                finish();
                                            }
                                        }
                                    });
                            countdownTimer.start();
                        }

                    } else {
                        ChooseLoginActivity.jumpToCurrentPage(SplashActivity.this);
                        finish();
                    }
                }
            }, 1000);
        }

    }

    /**
     * The dialog is shown only when the inherited deprecatedFlag is set.
     */
    private void showVersionNotice(final String downUrl, String mContentString) {
        if (deprecatedFlag) {
            showDialogFragment(NewVersionDialog.newInstance(false, mContentString,
                    new NewVersionDialog.NewVersionDialogListener() {

                        @Override
                        public void onConfirm(NewVersionDialog dialog) {
                            // Starting the download needs an SD card. Confirm does not navigate,
                            // so the splash stays under the dialog.
                            if (!FileUtil.isCanUseSdCard()) {
                                showToast(R.string.no_sdcard);
                            } else {
                                showToast(R.string.downloading_see_notification);
                                UpdateManager updateManager = new UpdateManager(parentActivity, downUrl);
                                updateManager.startDownload(false);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancel goes on the way the normal path would: to the main tabs when
                            // a user detail is present, otherwise to the login chooser.
                            if (MyApplication.getInstance().getUserDetail() != null) {
                                MainTabsActivity.jumpToCurrentPage(parentActivity);
                            } else {
                                ChooseLoginActivity.jumpToCurrentPage(SplashActivity.this);
                            }
                            finish();
                        }
                    }));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_image:
                // Opens the ad link, counts and reports the click, and stops the countdown;
                // navigation waits until onResume sees adClicked.
                WebDetailActivity.jumpToCurrentPage(SplashActivity.this, adInfo.linkUrl);
                AdCalculate.click();
                new ReportApi().report(adInfo.adId, null);
                adClicked = true;
                if (countdownTimer != null) {
                    countdownTimer.stop();
                }
                break;
            case R.id.countdown_view:
                AdCalculate.jump();
                // A launch from another screen does not open the main tabs again, because that
                // screen is already underneath.
                boolean isJumpFromMainPage = getIntent().getBooleanExtra("jumpFromMain", false);
                if (!isJumpFromMainPage) {
                    MainTabsActivity.jumpToCurrentPage(this);
                }
                if (countdownTimer != null) {
                    countdownTimer.stop();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles a bitmap that was loaded but never shown, for example one that arrived after
        // the splash moved on, and stops the timer so its callbacks no longer run.
        if (SplashActivity.adBitmap != null) {
        	SplashActivity.adBitmap.recycle();
        	SplashActivity.adBitmap = null;
        }
        if (countdownTimer != null) {
        	countdownTimer.stop();
        }
    }

}
