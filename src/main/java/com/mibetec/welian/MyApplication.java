/*
 * Sets up the app process and holds the logged-in user's state for the rest of the app. onCreate
 * first reads settings from an optional config app in the main process. It then starts hot
 * patching, chat and lifecycle callbacks in every process, and sets up storage, network, maps,
 * caches and analytics only in the main process. The user is kept two ways: as a UserEntity loaded
 * lazily from the database by the stored uid, and as a UserInfo mapped from it for older screens;
 * logout clears both along with the uid and session. Resuming any activity may show a stored
 * splash ad after a return from the background, and a patch result recorded at startup can end the
 * process on the next move to the background.
 */
package com.mibetec.welian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.Constants;
import com.common.apk.BackgroundUtil;
import com.common.bean.ClientInfo;
import com.common.customanalyze.UmsAgent;
import com.common.picmgr.BitmapMgr;
import com.common.picmgr.ImageUtils;
import com.common.threads.WorkThreadExecutor;
import com.common.util.ApplicationUtils;
import com.common.util.FileUtil;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.cache.H5Urls;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.db.dao.CountryManager;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.statistics.StatisticsUtils;
import com.mibetec.welian.ui.activity.login.AccountCompleteInfoActivity;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.SplashActivity;
import com.mibetec.welian.ui.view.EmoView;
import com.mibetec.welian.util.NotificationUtils;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.util.YSFUtil;
import com.pelroren.dbmanager.DatabaseHelper;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import io.rong.imkit.RongIM;

import org.jalvedex.selfui.base.CommonBaseActivity;
import com.mibetec.welian.client.HttpApi;
import org.map.CityManager;
import org.map.MapUtils;
import org.vellarex.oss.OSSUtil;

public class MyApplication extends BaseApplication implements BackgroundUtil.BackgroundListener{

    /**
     * Set in onCreate only in the main process, so getInstance returns null in other processes and
     * before onCreate has run.
     */
    public static MyApplication instance = null;
    /** True while the old chat page is in the foreground. */
    public static boolean isChatPageLive;
    /** The old screens' analytics hooks (see ContextHelper). */
    public static final ContextHelper contextHelper = new ContextHelper();
    /** The older discovery page's counters. */
    public static final com.mibetec.welian.statistics.youmeng.CalculateManager mCalculateManager = new com.mibetec.welian.statistics.youmeng.CalculateManager();
    /** The older screens' picture and BP uploads (old OSS SDK). */
    public static final com.a.a.a.b.d.OSSService ossClient = new com.a.a.a.b.d.OSSService();
    /**
     * Cached copy of the user row for the uid stored in preferences; a null value or a row with
     * uid 0 makes getUserDetail reload it.
     */
    private UserEntity userDetail;
    /**
     * Set by the patch listener when the load result code is 12; onBackground then ends the
     * process.
     */
    private boolean killOnBackground = false;

    /** The friend list an older project member picker shows, with the members it has checked. */
    private static java.util.List<com.mibetec.entity.FriendEntity> friendEntities;

    public static void setFriendEntities(java.util.List<com.mibetec.entity.FriendEntity> friends) {
        friendEntities = friends;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Logs out locally by clearing the uid, both cached user objects and the session id, and
     * dropping notifications; only when isQuitRemote is true is the server told. Chat is left
     * through RongIM when it has an instance, and the chat token is cleared. Open screens get the
     * close broadcast, and the login page may be opened with jumpTarget on the main handler 100 ms
     * later. It dereferences getInstance, so it needs the main process after onCreate.
     */
    public static void logout(boolean isQuitRemote, final String jumpTarget) {
        PreferenceUtils.setUid(0);
        getInstance().userDetail = null;
        getInstance().currentUser = null;
        PreferenceUtils.setSessionId("");//当前账号登出清空sessionid，建立新的session
        NotificationUtils.clearNotification(appContext);//退出清除推送通知

        if (isQuitRemote == true) {
            new AccountDataSource().logout(null);
        }
        /** 如果rongim已经初始化，直接退出 */
        RongIM mRongsdk = RongIM.getInstance();
        if (mRongsdk != null) {
            RongIM.getInstance().b();
        }
        //退出时刷新融云token
        PreferenceUtils.setRongToken("");
        //退出关闭应用中的activity
        appContext.sendBroadcast(new Intent("activity.close"));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appContext instanceof CommonBaseActivity)
                    ChooseLoginActivity.jumpToCurrentPage((CommonBaseActivity) appContext, jumpTarget);
            }
        }, 100);
        YSFUtil.logout();
    }

    /**
     * 跳转到用户信息完善页面
     */
    public static boolean jumpToAccountComplete(Activity activity) {
        // User levels are stored as a comma-separated list, and any entry equal to -1 marks the
        // account as incomplete. For "1,-1" the second entry matches, so the loop stops, the
        // completion page opens and true is returned. Null or "" gives false because empty entries
        // are skipped. Non-empty entries must be integers, since Integer.valueOf throws
        // NumberFormatException otherwise.
        String user_levels = PreferenceUtils.getUserLevels();
        boolean isAccountNotPerfect = false;

        if (user_levels != null) {
            String[] levels = user_levels.split(",");
            if (levels.length > 0) {
                for (String level : levels) {
                    if (!TextUtils.isEmpty(level) && Integer.valueOf(level) == -1) {
                        isAccountNotPerfect = true;
                        break;
                    }
                }
            }
        }
        if (isAccountNotPerfect) {//账户信息不完善时跳转
            AccountCompleteInfoActivity.jumpToCurPage(activity);
        }
        return isAccountNotPerfect;
    }

    @Override
    public void onCreate() {
        Context context = getApplicationContext();
        fixHelper.prepareForWalkaroundPreVerify(context == null ? getBaseContext() : context);
        appVersion = "3.0.0";

        // The config app is read only in the main process and before super.onCreate, so the host,
        // keys and debug flag it sets are in place before the base class runs its own onCreate.
        String curProcessName = ApplicationUtils.getCurProcessName(this);
        if (this.getPackageName().equals(curProcessName)) {
            loadAppConfig();
        }
        super.onCreate();
        appContext = this;
        // Patching, chat and the resume hook run in every process; everything after the process
        // check below runs in the main process only.
        initSophix();
        RongCloudManager.initRong(this);
        initActivityCallbacks();

        // A null process name skips loadAppConfig above but still runs the main-process setup
        // below.
        if (curProcessName != null && !this.getPackageName().equals(curProcessName)) {
            return;
        }
        instance = this;
        BackgroundUtil.init(this, this);
        DatabaseHelper.init(this);
        // The older screens' client, as the older application's RequestManager.init made it; it is
        // made once a process, so an application made again in the same process keeps it.
        try {
            HttpApi.init(this);
        } catch (IllegalArgumentException madeBefore) {
        }

        LogUtil.i("Context is null?:" + (appContext == null));
        // The user has to be loaded here because showSplashAd reads the userDetail field directly
        // and does not reload it.
        getUserDetail();//尽早初始化userDetail
        
        CityManager.init();
        CountryManager.init();
        MapUtils.init(this);
        DataCache.init();
        StatisticsUtils.uploadAll();

        channel = PreferenceUtils.getSessionId();

        // The emoji map is built on a worker thread so that onCreate does not wait for it.
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EmoView.initEmojiMap();
            }
        });
        // Analytics are keyed by the stored uid as a string, for example "0" after a logout.
        UmsAgent.init(this, getUid() + "");
        com.mibetec.base.ImageOptions.initImageLoader(this);
        YSFUtil.init(this);

        if (debugMode) {
        }
    }

    /**
     * Sets up hot patching and then asks for a new patch. The listener leaves result code 1 alone.
     * Code 12 marks the process to be killed at the next move to the background, code 13 clears
     * the loaded patches, and any other code is ignored.
     */
    private void initSophix() {
        SophixManager.getInstance().setContext(this).setAppVersion(ClientInfo.getInstance().versionName).setAesKey("AES_KEY_16_CHARS").setEnableDebug(false).setPatchLoadStatusStub(new PatchLoadStatusListener() {
            @Override
            public void onload(int mode, int code, String info, int handlePatchVersion) {
                if (code != 1) {
                    if (code == 12)
                        killOnBackground = true;
                    else if (code == 13)
                        SophixManager.getInstance().cleanPatches();
                }
            }
        }).initialize();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Reads settings from a separate config app, but only when that app is installed, signed with
     * the same key as this app, and owns the config provider authority; otherwise the defaults
     * stay. From the first row, column 0 picks the environment, column 1 the service host and
     * column 2 the debug switch. Environments 0 and 1 set test URLs, the chat key and OSS test
     * mode; 2 sets only the pre-production FAQ URL and host; other values change nothing. Any
     * exception is logged, and the cursor is closed in finally.
     */
    private void loadAppConfig() {
        Cursor cursor = null;

        try {
            String configPackage = "com.mibetec.welian.configapp";
            if (!ApplicationUtils.isAppInstalled(MyApplication.this, configPackage)) return;

            PackageManager packageManager = MyApplication.this.getPackageManager();
            if (packageManager.checkSignatures(MyApplication.this.getPackageName(), configPackage)
                    != PackageManager.SIGNATURE_MATCH) return;
            ProviderInfo providerInfo = packageManager.resolveContentProvider(
                    Constants.ConfigColumns.CONTENT_URI.getAuthority(), 0);
            if (providerInfo == null || !configPackage.equals(providerInfo.packageName)) return;

            cursor = MyApplication.this.getContentResolver().query(Constants.ConfigColumns.CONTENT_URI,
                    Constants.ConfigColumns.COLUMNS, null, null, null);

            if (cursor.moveToFirst()) {
                boolean isDebug = false;
                int network_env = cursor.getInt(0);
                String domain = cursor.getString(1);
                switch (network_env) {
                    case 0:
                    case 1:
                        H5Urls.faqUrl = "http://tes-h5.company.example/faq";
                        Constants.serviceHost = domain;
                        RongCloudManager.appKey = "RONG_CLOUD_APP_KEY";
                        OSSUtil.setDebugMode();// 设置OSS的测试环境
                        Constants.trainUrl = "http://tes-t-h5.company.example/train/i/13";
                        H5Urls.domainPath = "company-online.example/";
                        break;
                    case 2://预生产环境
                        H5Urls.faqUrl = "http://pre-h5.company.example/faq";
                        Constants.serviceHost = domain;
                        break;
                }

                // Only 0 in column 2 turns on debug mode and logging; any other value sets
                // debugMode to false.
                switch (cursor.getInt(2)) {
                    case 0: isDebug = true; LogUtil.enableLog(); break;
                }

                debugMode = isDebug;
            }
        } catch (Exception e) {
            LogUtil.e("MyApplication", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public int getUid() {
        return PreferenceUtils.getUid();
    }

    /**
     * 获取当前登陆用户名称
     */
    public String getUserName() {
        return getUserDetail() != null ? getUserDetail().name : "";
    }

    /**
     * Reloads the row from the database when nothing is cached or the cached row has uid 0, and
     * only when a uid is stored. After logout the uid is 0 and the field is null, so null is
     * returned and isLoggedIn is false.
     */
    public UserEntity getUserDetail() {

        if (userDetail == null || userDetail.uid == 0) {
            int uid = PreferenceUtils.getUid();
            if (uid != 0) {
                userDetail = UserDetailDao.getUserByUserId(uid);
            }
        }
        return userDetail;
    }

    /** The logged-in user, as the other versions' views ask for it. */
    public com.mibetec.entity.UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public void setUserDetail(UserEntity userDetail) {
        this.userDetail = userDetail;
    }

    public boolean isLoggedIn() {
        return getUserDetail() != null;
    }

    public void initActivityCallbacks() {
        // Of all these callbacks, only onActivityResumed acts: every resume checks whether a
        // splash ad is due.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                showSplashAd();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 每次退到后台再回到前台时显示广告页
     */
    public void showSplashAd() {
        // Nothing is shown, and the background flag is cleared, unless the app came back from the
        // background and at least 3 hours (10,800,000 ms) have passed since the last ad; for
        // example, a return after 2 hours stops here.
        if (!BackgroundUtil.isBackground
                || (System.currentTimeMillis() - PreferenceUtils.getLastAdvertisementShowTime()) < (60*60*1000 * 3)) {
            BackgroundUtil.isBackground = false;
            return;
        }
        // Reads the field rather than calling getUserDetail, so a user who has not been loaded yet
        // counts as logged out.
        if (getInstance().userDetail == null) {//未登陆也不弹广告
            BackgroundUtil.isBackground = false;
            return;
        }
        // On a worker thread, the stored ad is used only when the current time is after startTime
        // and before endTime. An expired ad is deleted, and one that has not started yet does
        // nothing. A fresh ad is requested from the server at the end of every run.
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdvertisementEntity adEntity = ConfigManager.queryAdvertisement();
                if (adEntity != null && adEntity.json != null) {
                    final AdEntity ad = JSONUtil.json2Obj(adEntity.json, AdEntity.class);
                    if (System.currentTimeMillis() > ad.startTime) {//当前时间在开始时间和结束时间之间
                        if (System.currentTimeMillis() < ad.endTime) {//没有超过结束时间，获取启动页大图
                            // The image is looked up in a local file named after its URL. When
                            // that file is absent, the big picture is only downloaded, with
                            // callbacks that do nothing, and no ad is shown this time. When it is
                            // present, the bitmap is handed to SplashActivity and the splash
                            // screen is started on the main thread.
                            Bitmap bitmap = ImageUtils.decodeBitmap(FileUtil.getFileNameByUrl(ad.imageUrl));
                            if (bitmap == null) {
                                BitmapMgr.getInstance(ALiYunPictureSizeUtil.getBigPicture(ad.imageUrl), new BitmapMgr.BitmapLoadCallback() {
                                    @Override
                                    public void onSuccess(Bitmap bitmap, Bitmap oldBitmap) {}

                                    @Override
                                    public void onFailure() {}
                                }).load();
                            } else {
                                SplashActivity.adBitmap = bitmap;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.setAction("com.mibetec.welian.splash");
                                        // NEW_TASK is needed because the activity is started from
                                        // the Application context rather than from an activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("jumpFromMain", true);
                                        intent.putExtra("ad", ad);
                                        MyApplication.this.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            ConfigManager.deleteAdvertisement();
                        }
                    }
                } else {
                    BackgroundUtil.isBackground = false;
                }
                new ReportApi().requestAdvertisement();
            }
        });
    }

    // ---- members the other versions' classes call (com.mibetec.base.MyApplication is folded in here) ----
    public static com.nostra13.universalimageloader.core.DisplayImageOptions defaultDisplayOptions = com.mibetec.base.ImageOptions.DEFAULT,
            mImageOptions = com.mibetec.base.ImageOptions.DEFAULT, imageOptions = com.mibetec.base.ImageOptions.DEFAULT,
            roundedDisplayOptions = com.mibetec.base.ImageOptions.ROUNDED,
            userAvatarDisplayOptions = com.mibetec.base.ImageOptions.AVATAR, mAvatarOptions = com.mibetec.base.ImageOptions.AVATAR,
            avatarDisplayOptions = com.mibetec.base.ImageOptions.AVATAR,
            roundedUserAvatarDisplayOptions = com.mibetec.base.ImageOptions.ROUNDED_AVATAR,
            mAvatarOptionsCircle = com.mibetec.base.ImageOptions.ROUNDED_AVATAR;
    /**
     * The older screens' form of the user. A null value or uid 0 makes getCurrentUser map it again
     * from getUserDetail, and logout clears it.
     */
    private com.mibetec.entity.UserInfo currentUser;
    /** The old versions' emoji names in drawable order (filled from a table that is hidden in the first commit). */
    public static final java.util.List<String> expressionList = new java.util.ArrayList<>();

    /**
     * getUserId, getCurrentUid and getLoginUid all return the uid stored in preferences.
     */
    public int getUserId() {
        return getUid();
    }

    public int getCurrentUid() {
        return getUid();
    }

    public int getLoginUid() {
        return getUid();
    }

    public String getCurrentUserName() {
        return getUserName();
    }

    public com.mibetec.utility.AppPreferences getUserSession() {
        return com.mibetec.utility.AppPreferences.getInstance(this);
    }

    /** The older screens' event tracker: their register events, counted as the register flow's. */
    public com.mibetec.welian.statistics.youmeng.RegisterCalculate getTracker() {
        // A new tracker is made on every call; nothing is kept between calls.
        return new com.mibetec.welian.statistics.youmeng.RegisterCalculate();
    }

    public com.mibetec.utility.PreferenceUtils getPreferenceUtils() {
        return com.mibetec.utility.PreferenceUtils.getInstance(this);
    }

    /** The logged-in user (getUserDetail) in the old versions' shape, until one is set. */
    public com.mibetec.entity.UserInfo getCurrentUser() {
        // The user is mapped from getUserDetail whenever nothing is cached or the cached user has
        // uid 0. A user set through setCurrentUser with a non-zero uid is kept until logout.
        if (currentUser == null || currentUser.getUid() == 0) {
            currentUser = com.mibetec.base.UserInfoMapper.toUserInfo(getUserDetail());
        }
        return currentUser;
    }

    public com.mibetec.entity.UserInfo getAccountUserInfo() {
        return getCurrentUser();
    }

    public void setCurrentUser(com.mibetec.entity.UserInfo user) {
        this.currentUser = user;
    }

    @Override
    public void onBackground() {
        // Runs when the app moves to the background, as the listener given to BackgroundUtil.init;
        // it ends the process only if the patch listener set the flag.
        if (killOnBackground) {
            ApplicationUtils.killSelf();
        }
    }
}
