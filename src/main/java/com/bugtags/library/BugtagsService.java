/*
 * Runs the SDK's on-screen controls as a started service. Callers send intents whose "start_type"
 * extra selects an action, and onStartCommand routes it either to setEvent or to one of the
 * lifecycle handlers. The current invocation mode in mEvent decides what each handler does to the
 * floating button and the shake detector. The detector is created on the first resume in shake
 * mode, and hearShake then makes the button visible. Switching into the hidden mode remembers the
 * mode it replaced, and a reset switches back to it. mFab is created in onCreate, before the other
 * callbacks use it.
 */
package com.bugtags.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.bugtags.library.biz.BugtagsPrefs;
import com.bugtags.library.fab.FloatingButton;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.LocaleHelper;
import com.bugtags.library.utils.ShakeDetector;

/**
 * 事件默认是1（摇一摇），2（浮动按钮）两个状态
 * 另有隐藏状态99，其状态跟状态1，2平行
 */
public class BugtagsService extends Service implements ShakeDetector.ShakeListener{

    /**
     * Marks mPreviousEvent as holding no remembered mode.
     */
    private static final int EVENT_ILLEGAL = -1;
    public static final int START_TYPE_RESUME = 1;
    public static final int START_TYPE_PAUSE = 2;
    public static final int START_TYPE_RESET = 3;
    public static final int START_TYPE_LOCK = 4;
    public static final int START_TYPE_UNLOCK = 5;
    public static final int START_TYPE_SHOW_PROGRESS = 6;
    public static final int START_TYPE_HIDE_PROGRESS = 7;
    public static final int START_TYPE_SET_INVOCATION = 9;
    public static final int START_TYPE_URL = 100;

    public static final String START_TYPE_KEY = "start_type";
    public static final String URL_KEY = "url";
    public static final String INVOCATION_EVENT_TYPE_KEY = "invocation_event_type";
    public static final String INVOCATION_EVENT_START_TYPE_KEY = "invocation_event_start_type";

    private int mEvent;
    private int mPreviousEvent = EVENT_ILLEGAL;
    private FloatingButton mFab;
    private SensorManager mSensorManager;
    private ShakeDetector mShakeDetector;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateContext(this);
        mFab.updateConfiguration();
        Logger.log("config: ", newConfig);
        if (newConfig.locale != null) {
            BugtagsPrefs.setLocale(newConfig.locale.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFab = new FloatingButton(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does no work. START_NOT_STICKY asks the system not to recreate the service
        // after it is killed.
        if(intent == null)return START_NOT_STICKY;
        int type = intent.getIntExtra(START_TYPE_KEY, 0);
        Logger.log("onStartCommand type is: "+type);
        // The URL action is handled here, before the switch, so its switch case only needs to
        // break.
        if(type == START_TYPE_URL && intent.getStringExtra(URL_KEY) != null){
            mFab.loadUrl(intent.getStringExtra(URL_KEY));
        }
        // Setting the invocation mode returns early and skips the switch below. The second extra
        // tells setEvent whether the call comes at startup, in which case the new mode is not
        // resumed.
        if(type == START_TYPE_SET_INVOCATION && intent.hasExtra(INVOCATION_EVENT_TYPE_KEY)){
            setEvent(intent.getIntExtra(INVOCATION_EVENT_TYPE_KEY, EVENT_ILLEGAL),
                    intent.getBooleanExtra(INVOCATION_EVENT_START_TYPE_KEY, false));
            return START_NOT_STICKY;
        }
        switch (type) {
            case START_TYPE_URL:
                break;
            case START_TYPE_RESUME:
                onResume();
                break;
            case START_TYPE_PAUSE:
                onPause();
                break;
            case START_TYPE_RESET:
                onReset();
                break;
            case START_TYPE_LOCK:
                onLock();
                break;
            case START_TYPE_UNLOCK:
                onUnlock();
                break;
            case START_TYPE_SHOW_PROGRESS:
                mFab.setProgressVisible(true);
                break;
            case START_TYPE_HIDE_PROGRESS:
                mFab.setProgressVisible(false);
        }
        return START_NOT_STICKY;
    }

    /**
     * Pauses the button and stops the detector for whichever mode was running before the switch. A
     * call that is not at startup then starts the new mode through onResume.
     */
    public void setEvent(int event, boolean fromStart){
        Logger.log("setEvent :"+event + " fromStart:"+fromStart);
        int oldEvent = mEvent;
        mEvent = event;
        if (mFab != null) {
            mFab.pause();
        }
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }

        if(!fromStart) {
            onResume();
        }
        // Entering hidden mode saves the mode it replaced, for example 1 when shake mode was
        // active, so onReset can switch back to it.
        if(mEvent == 99){
            mPreviousEvent = oldEvent;
            if(mFab != null) {
                mFab.setInvocation(true);
            }
        }

    }


    private void onResume() {
        if(mEvent == 2){
            if (mFab != null) {
                if(mFab.isPaused()){
                    mFab.restore();
                }
                mFab.resume();
            }
        }else if(mEvent == 1){
            // The sensor manager and the detector are built on the first resume in shake mode and
            // reused after that, because onPause only stops the detector.
            if (mShakeDetector == null) {
                mSensorManager =  (SensorManager)getSystemService(Context.SENSOR_SERVICE);
                mShakeDetector = new ShakeDetector(this);
            }
            mShakeDetector.start(mSensorManager);
            // In shake mode the button is resumed only if a shake has already made it visible.
            if (mFab != null && mFab.isVisible()) {
                mFab.resume();

            }
        }else if(mEvent == 99){
            if (mFab != null) {
                if(mFab.isPaused()){
                    mFab.restore();
                }
                if (mFab != null && mFab.isVisible()) {
                    mFab.resume();
                }
            }
        }
    }

    private void onPause() {
            if(mEvent == 2){
                if (mFab != null) {
                    mFab.pause();
                }
            }else if(mEvent == 1){
                if (mShakeDetector != null) {
                    mShakeDetector.stop();
                }
                if (mFab != null) {
                    mFab.pause();
                }
            }else if(mEvent == 99){
                if (mFab != null) {
                    mFab.pause();
                }
            }
    }


    /**
     * These handlers call mFab without a null check and rely on onCreate having set it before
     * onStartCommand runs.
     */
    private void onReset() {
       if(mEvent == 2){
            mFab.reset();
        }else if(mEvent == 1){
            if (mFab.isShakeActive()) {
                mFab.reset();
            }
        }else if(mEvent == 99){
            if (mFab.isInvocationActive()) {
                mFab.reset();
            }
            // In hidden mode a reset restores the saved mode and resumes it; 99 with a saved 2
            // goes back to 2. Clearing the saved value afterwards means it is restored only once.
            if(mPreviousEvent != EVENT_ILLEGAL) {
                setEvent(mPreviousEvent, false);
                mPreviousEvent = EVENT_ILLEGAL;
            }
        }
    }

    private void onLock() {
        if(mEvent == 2){
            mFab.lock();
        }else if(mEvent == 1){
            if(mFab.isShakeActive()){
                mFab.lock();
            }
        }else if(mEvent == 99){
            if(mFab.isInvocationActive()) {
                mFab.lock();
            }
        }
    }

    private void onUnlock() {
       if(mEvent == 2){
            mFab.unlock();
        }else if(mEvent == 1){
            if(mFab.isShakeActive()){
                mFab.unlock();
            }
        }else if(mEvent == 99){
            if(mFab.isInvocationActive()) {
                mFab.unlock();
            }
        }
    }

    /**
     * A detected shake only makes the button visible; nothing else is triggered here.
     */
    @Override
    public void hearShake() {
        mFab.setVisible(true);

    }
}
