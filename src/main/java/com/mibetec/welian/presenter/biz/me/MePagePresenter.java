/*
 * Drives the profile tab. refresh reads the current user from the local database into the fragment
 * and redraws it, then asks the server for a badge count and sets the investor center tip from the
 * stored investorauth. syncUserDetail fetches fuller user data and merges it into the cached user
 * on a single background executor. It then writes the user and the education and work lists, and
 * sends message 1 to the handler, which calls refresh so the tab shows the stored result.
 */
package com.mibetec.welian.presenter.biz.me;

import android.os.Handler;
import android.os.Message;

import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.mibetec.welian.ui.fragment.TabMeFragment;
import com.pelroren.dbmanager.dao.EducationInfoController;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.dbmanager.dao.WorkInfoController;
import com.common.bean.ResponseInfo;

import org.jalvedex.selfui.presenter.FragmentPresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

public class MePagePresenter extends FragmentPresenter<TabMeFragment> {

    private AccountDataSource dataSource;

    /**
     * Bound to the Looper of the thread that builds the presenter; it carries the background
     * sync's finish signal back to that thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    refresh();
                    break;
            }
        }
    };

    public MePagePresenter(TabMeFragment layout) { // 构造需要传一个Fragment
        super(layout);
        dataSource = new AccountDataSource();
    }

    public void refresh(){
        fragment.userInfo = UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid());
        fragment.refreshUserInfo();
        // Both calls come after the database read, because updateInvestorEntry checks the
        // fragment.userInfo assigned above.
        loadUserStatus();
        updateInvestorEntry();
    }

    public void  loadUserStatus(){
        dataSource.loadUserDetail(MyApplication.getInstance().getUid(), 12, new NetCallback<ApiResponse<RadarResponse>>() {
            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<RadarResponse> response, ResponseInfo info) {
                // badgeCount above zero shows the investor auth entry, and zero or less hides it;
                // a missing user leaves it as it was.
                if (response != null && response.data != null && response.data.user != null){
                    if (response.data.user.badgeCount > 0)
                        fragment.showInvestorAuth();
                    else
                        fragment.hideInvestorAuth();
                }
                return true;
            }

            @Override
            public boolean onFailure(int what, String message, ResponseInfo info) {
                // Failures are swallowed, so the entry keeps its current visibility.
                return true;
            }
        });
    }

    public void updateInvestorEntry(){
        // A null userInfo, or any investorauth other than 1, hides the tip.
        if (fragment.userInfo != null && fragment.userInfo.investorauth == 1)
            fragment.showInvestCenterTip();
        else
            fragment.hideInvestCenterTip();
    }

    public void syncUserDetail(){
        dataSource.loadUserDetail(MyApplication.getInstance().getUid(), 50, new NetCallback<ApiResponse<RadarResponse>>() {

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<RadarResponse> response, ResponseInfo info) {
                if (response != null && response.data != null ) {
                    final RadarResponse radar = response.data;
                    SingleThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UserEntity user = MyApplication.getInstance().getUserDetail();
                            // Only these fields are copied; every other field of the cached entity
                            // keeps its value.
                            if (MyApplication.getInstance().getUserDetail() != null && radar.user != null){
                                user.investorauth = radar.user.investorauth;
                                user.company = radar.user.company;
                                user.name = radar.user.name;
                                user.position = radar.user.position;
                                user.avatar = radar.user.avatar;
                                user.cityid = radar.user.cityid;
                                user.cityname = radar.user.cityname;
                                user.email = radar.user.email;
                                user.mobile = radar.user.mobile;
                                user.inviteurl= radar.user.inviteurl;
                                user.checked = radar.user.checked;
                                user.feedcount = radar.user.feedcount;
                                user.friend2count = radar.user.friend2count;
                            }

                            // The write runs whether or not fields were copied above.
                            UserDetailDao.addOrUpdateUserDetail(user);

                            EducationInfoController.addEducationkAfterClear(radar.educations, MyApplication.getInstance().getUid());

                            WorkInfoController.addWorkAfterClear(radar.works, MyApplication.getInstance().getUid());

                            // Sent only after all three writes, so the refresh it triggers reads
                            // the updated rows rather than stale ones.
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    });

                }
                return true;
            }
        });
    }


}
