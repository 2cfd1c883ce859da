/*
 * Runs background chores for MainTabsActivity: syncing the friend list into the local database,
 * connecting RongCloud, caching counts and user levels in preferences, uploading contacts,
 * checking investor authorisation, and showing a pop-up ad for the user's city. Each request
 * passes an anonymous NetCallback. Successful results are written to preferences, the database or
 * the cached user detail held by MyApplication, and every onFailure here just returns true.
 * Location drives the ads: startLocation finds a city id, from the location fix or the saved
 * profile, and loadAds shows the first ad returned.
 */
package com.mibetec.welian.presenter.biz;

import com.baidu.location.BDLocation;
import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.threads.WorkThreadExecutor;
import com.common.util.LogUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.api.StatsApi;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.datasource.net.bean.resp.CountResp;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.PopAdActivity;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.util.UploadContactUtils;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.UserDetailDao;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.ListResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.map.APPLocation;
import org.map.MapUtils;

public class MainTabPagePresenter extends BasePresenter<MainTabsActivity> {

    /**
     * One API client each, reused across calls; preloadAds and refreshInvestorAuth build fresh
     * clients instead.
     */
    private AddFriendRequest friendApi = new AddFriendRequest();
    private StatsApi statsApi = new StatsApi();
    private AccountDataSource levelApi = new AccountDataSource();
    private ReportApi adApi = new ReportApi();

    public MainTabPagePresenter(MainTabsActivity view) {
        super(view);
    }

    public void syncFriends() {
        friendApi.requestFriendList(MyApplication.getInstance().getUid(), new NetCallback<DataResult<FriendEntity>>() {
            @Override
            public boolean onSuccess(int requestCode, int errorCode, int actionType, DataResult<FriendEntity> result, ResponseInfo response) {
                if (result != null) {
                    if (result.data != null) {
                        // Captured as a final local so the Runnable can use it after onSuccess
                        // returns.
                        final ArrayList<FriendEntity> friends = result.data;
                        // The database writes run on SingleThreadExecutor rather than in the
                        // callback. A null result or list skips them, while an empty list still
                        // sets friendcount to 0.
                        SingleThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // friendcount is set to the list size before the friends
                                // themselves are stored.
                                UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "friendcount", friends.size());
                                FriendController.addList(friends, MyApplication.getInstance()
                                        .getUserDetail(), MyApplication.getInstance().getUid());
                            }
                        });
                    }
                }
                return true;
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg, ResponseInfo response) {
                return true;
            }
        });
    }

    public void connectRongCloud() {
        // A uid of 0 counts as not signed in: the error is logged and a network-error toast is
        // shown instead of connecting.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getUid() == 0) {
            LogUtil.e("rongCloud is not connect in MainTabActivity!");
            view.showToast(R.string.error_net);
        } else {
            RongCloudManager.connect();
        }
    }

    public void refreshCounts() {
        statsApi.requestCounts(new NetCallback<ApiResponse<CountResp>>() {
            @Override
            public boolean onSuccess(int requestCode, int errorCode, int actionType, ApiResponse<CountResp> result, ResponseInfo response) {
                // A null result or null data leaves the saved counts and unread time as they were.
                if (result != null && result.data != null) {
                    CountResp data = result.data;
                    PreferenceUtils.setInvestorCount(data.investorCount);
                    PreferenceUtils.setProjectCount(data.projectCount);
                    PreferenceUtils.setUnreadTime(data.unreadTime);
                }
                return true;
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg, ResponseInfo response) {
                return true;
            }
        });
    }

    public void preloadAds() {
        new ReportApi().preload();
    }

    public void uploadContacts() {
        // updateContact runs, and its result is checked, on WorkThreadExecutor rather than on the
        // caller's thread.
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any code other than 810000 stores 4 through setUploadContact; 810000 leaves that
                // preference unchanged.
                if (UploadContactUtils.updateContact().code != 810000) {
                    PreferenceUtils.setUploadContact(4);
                }
            }
        });
    }

    public void loadUserLevels() {
        levelApi.requestUserLevels(new NetCallback<ApiResponse<UserEntity>>() {
            @Override
            public boolean onSuccess(int requestCode, int errorCode, int actionType, ApiResponse<UserEntity> result, ResponseInfo response) {
                if (result != null && result.data != null) {
                    // Only the userLevels field of the returned user is kept.
                    PreferenceUtils.setUserLevels(result.data.userLevels);
                }
                return true;
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg, ResponseInfo response) {
                return true;
            }
        });
    }

    public void refreshInvestorAuth() {
        // Asks for the current user's info with the extra argument 2; the reply carries
        // investorAuth.
        new AccountDataSource().requestUserInfo(MyApplication.getInstance().getUid(), 2,
                new NetCallback<ApiResponse<RadarResponse>>() {
                    @Override
                    public boolean onSuccess(int requestCode, int errorCode, int actionType, ApiResponse<RadarResponse> result, ResponseInfo response) {
                        if (result != null && result.data != null && result.data.userInfo != null) {
                            RadarResponse data = result.data;
                            // Runs only when the cached user detail exists and holds a different
                            // value. It updates the cache first, then passes the new value on
                            // through RongCloudPushMessageHandleUtil with an empty second
                            // argument.
                            if (MyApplication.getInstance().getUserDetail() != null && data.userInfo.investorAuth != MyApplication.getInstance().getUserDetail().investorauth) {
                                MyApplication.getInstance().getUserDetail().investorauth = data.userInfo.investorAuth;
                                RongCloudPushMessageHandleUtil.updateUserInvestorAuth(data.userInfo.investorAuth,"");
                            }
                            // Independent of the check above: with model 0, investorAuth 1 and the
                            // flag unset, the dialog shows and the flag is set, so it shows once.
                            // For example, with cached 0, server 1 and model 0, the cache becomes
                            // 1 and the dialog shows; a later call finds no change and the flag
                            // set, so nothing happens.
                            if (PreferenceUtils.getModel() == 0 && result.data.userInfo.investorAuth == 1 && !PreferenceUtils.getInvestorUpdateDialog()) {
                                MainTabPagePresenter.this.view.showModelChangeDialog(R.string.model_description);
                                PreferenceUtils.setInvestorUpdateDialog();
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onFailure(int errorCode, String errorMsg, ResponseInfo response) {
                        return true;
                    }
                });
    }

    public void startLocation() {
        MapUtils.start(new APPLocation.LocationListener() {
            @Override
            public void onLocated(boolean success, String addrStr, int cityId) {
                // The city id is used whatever success says.
                loadAds(cityId);
            }

            @Override
            public void onReceiveLocation(BDLocation location) {

            }

            @Override
            public void onLocationFailed() {
                // Falls back to the city saved in the user's profile; with no user detail, no ads
                // are loaded.
                loadCurrentCityAds();
            }

            /**
             * 加载当前资料里面的城市的广告信息
             */
            private void loadCurrentCityAds() {
                if (MyApplication.getInstance().getUserDetail() != null) {
                    int cityId = MyApplication.getInstance().getUserDetail().cityid;
                    loadAds(cityId);
                }
            }
        });
    }



    public void loadAds(int cityId) {
        // Requests ads with the fixed first argument 5 for the given city.
        adApi.requestAds(5, cityId, new NetCallback<ListResponse<AdEntity>>() {
            @Override
            public boolean onSuccess(int requestCode, int errorCode, int actionType, ListResponse<AdEntity> result, ResponseInfo response) {
                if (result != null && result.data != null) {
                    ArrayList<AdEntity> loadAds = result.data;
                    // Only the first ad is shown, by opening PopAdActivity from the activity; an
                    // empty list shows nothing.
                    if (loadAds != null && loadAds.size() != 0) {
                        PopAdActivity.jumpToCurrentPage(MainTabPagePresenter.this.view, loadAds.get(0));
                    }
                }
                return true;
            }
        });
    }
}
