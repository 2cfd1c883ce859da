/*
 * Runs a timed radar search screen. Tapping the scan button starts a rotating sweep and a
 * repeating fade on two images, and after SEARCH_TIME a RadarFriendListFragment is shown in the
 * container. The scanning flag blocks repeated starts and is cleared whenever the animations are
 * cleared, so the delayed result lands only while a search is still live. Three views (scan
 * layout, result layout and friend list) are switched by visibility. The failure and stop
 * callbacks of RadarListener bring the scan layout back, and tapping a listed friend opens that
 * person's details.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.welian.datasource.net.bean.resp.RadarFriend;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.fragment.friend.RadarFriendListFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

/***
 *  雷达主界面
 */
public class RadarActivity extends CommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadarListener {

    /** One sweep of the radar before the friends found show. */
    private static final long SEARCH_TIME = 2000;

    private ImageView backButton;
    private ImageView radarSweepImage;
    private FrameLayout scanButton;
    private ImageView radarPulseImage;
    private View friendListContainer;
    private View scanLayout;
    private RelativeLayout resultLayout;
    /**
     * True from startScanning until clearAnimations or resetScanning runs; onClick and the delayed
     * runnable both read it.
     */
    private boolean scanning = false;

    public static void jumpToMainRadar(CommonBaseActivity activity) {
        Intent intent = new Intent(activity, RadarActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        initViews();
    }

    protected void initViews() {
        resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
        scanLayout = findViewById(R.id.scan_layout);
        scanButton = (FrameLayout) findViewById(R.id.scan_btn);
        radarSweepImage = (ImageView) findViewById(R.id.radar_sweep_iv);
        radarPulseImage = (ImageView) findViewById(R.id.radar_pulse_iv);
        backButton = (ImageView) findViewById(R.id.back_button);
        scanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        friendListContainer = findViewById(R.id.container);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_btn:
                // Ignored while a search runs, so repeated taps neither stack animations nor queue
                // extra delayed results.
                if (!scanning) {
                    startScanning();
                }
                break;
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.back_iv:
                // Shows the result layout and hides the other two without touching the scanning
                // flag or the animations.
                resultLayout.setVisibility(View.VISIBLE);
                friendListContainer.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the list's adapter to hold RadarFriend items; a null item or a uid of 0
        // opens nothing.
        RadarFriend friend = (RadarFriend) parent.getAdapter().getItem(position);
        if (friend != null && friend.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage(this, friend.uid);
        }
    }

    @Override
    public void onRadarResult(String[] friends) {
        // clearAnimations also sets scanning to false, so a later tap can start a new search;
        // replace swaps out any list already in the container, leaving a single list after
        // repeated results.
        clearAnimations();
        resultLayout.setVisibility(View.GONE);
        friendListContainer.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.GONE);
        RadarFriendListFragment listFragment = new RadarFriendListFragment();
        getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, listFragment, "fragment")
                    .commitAllowingStateLoss();
    }

    private void startScanning() {
        startRadarRotation();
        startPulseFade();
        scanning = true;
        // Hides the list from any earlier search while the new one runs.
        friendListContainer.setVisibility(View.GONE);
        startRadarSearch();
    }

    /**
     * The friends nearby are the ones the phone's contacts match on the server: the list page
     * loads them, so the search ends with a result once the radar has swept.
     */
    private void startRadarSearch() {
        // Posting on scanButton runs the callback on the UI thread after 2000 ms. If a failure or
        // stop has reset scanning in the meantime, or the activity is finishing, no result is
        // shown.
        scanButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanning && !isFinishing()) {
                    onRadarResult(new String[0]);
                }
            }
        }, SEARCH_TIME);
    }

    @Override
    public void onScanFailed(String[] msg) {
        resetScanning();
    }

    @Override
    public void onScanStopped(String[] msgs) {
        resetScanning();
    }

    private void resetScanning() {
        scanning = false;
        clearAnimations();
        scanLayout.setVisibility(View.VISIBLE);
        // Unlike onRadarResult, this brings the scan layout back and hides the scan button itself.
        scanButton.setVisibility(View.GONE);
        friendListContainer.setVisibility(View.GONE);
    }

    private void startRadarRotation() {
        // Turns from 0 to 360 degrees about the image centre once every 2000 ms, the same length
        // as SEARCH_TIME, and repeats until cleared.
        RotateAnimation ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(2000);
        ra.setRepeatCount(Animation.INFINITE);
        radarSweepImage.startAnimation(ra);
    }

    private void startPulseFade() {
        // Fades from transparent to opaque over 3000 ms; under the default restart mode, each
        // repeat jumps back to transparent.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(3000);
        aa.setRepeatCount(Animation.INFINITE);
        radarPulseImage.startAnimation(aa);
    }

    private void clearAnimations() {
        radarSweepImage.clearAnimation();
        radarPulseImage.clearAnimation();
        scanning = false;
    }
}

/**
 * What a radar search reports: the friends found, or that it failed or was stopped.
 */
interface RadarListener {
    /**
     * RadarActivity's delayed search calls this with an empty array.
     */
    void onRadarResult(String[] friends);

    void onScanFailed(String[] msg);

    void onScanStopped(String[] msgs);
}
