/*
 * Builds the radar friend list. A page fetch reads the device contacts on a worker thread, has the
 * data source match them into radar friends, tags each friend with section "A" or "B" by type, and
 * posts the result to the page callback. After a successful match it also requests the current
 * user's record from the server. That record goes into the application on the UI thread and into
 * the local user store on a single background thread. The two public counters hold how many
 * labelled friends fell into each section.
 */
package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.bean.resp.RadarFriend;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.PhoneContact;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

public class RadarActivityPresenter extends SwipeLayoutPageBizPresenter<RadarFriend> {

    /**
     * Supplies the contact list, the radar matching and the delivery of results to the callback;
     * it is created once per presenter.
     */
    private AddFriendRequest dataSource;
    /**
     * Both counters only grow: labelItems adds to them and nothing in this class sets them back,
     * so a second fetch adds its friends to the first fetch's totals.
     */
    public int typeACount = 0;
    public int typeBCount = 0;

    public RadarActivityPresenter(SwipeRefreshPageFragment<RadarFriend> swipeRefreshPageFragment) {
        super(swipeRefreshPageFragment);
        dataSource = new AddFriendRequest();
    }

    @Override
    public void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, final NetCallback<DataResult<RadarFriend>> pageCallback) {
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
            // Runs on the worker thread because it queries the content resolver.
            final ArrayList<PhoneContact> phoneContacts = dataSource.getContacts(MyApplication.getInstance().getContentResolver());
                final DataResult result = new DataResult<>();
                DataResult radarResult = dataSource.matchRadarFriends(phoneContacts);
                // A null match result is posted with code 810000 and no data. A non-null one is
                // labelled, posted with code 1000, and only then followed by the user-info
                // request.
                if (radarResult!=null) {
                    labelItems(radarResult.data);
                    result.data = radarResult.data;
                    result.code = 1000;
                    dataSource.postResult(result.code, result, pageCallback);
                    fetchRadarInfo();
                } else {
                    result.code = 810000;
                    dataSource.postResult(result.code, result, pageCallback);
                }
            }
        });
    }

    /**
     * Types 0 and 1 map to sections "A" and "B"; any other type keeps its section and is counted
     * in neither total, and a null list does nothing. For example, types [0, 1, 0, 2] add 2 to
     * typeACount and 1 to typeBCount.
     */
    public void labelItems(ArrayList<RadarFriend> items) {
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                RadarFriend radar = items.get(i);
                if (radar.type == 0) {
                    typeACount++;
                    radar.section = "A";
                } else if (radar.type == 1) {
                    typeBCount++;
                    radar.section = "B";
                }
            }
        }
    }

    //获取雷达朋友信息
    public void fetchRadarInfo() {
        // Sends the current uid together with the value 7; the owner in the response is the
        // logged-in user's record.
        new AccountDataSource().getFriendList(MyApplication.getInstance().getUid(), 7, new NetCallback<ApiResponse<RadarResponse>>() {
            @Override
            public boolean interceptResult(int code, int stateCode, int flag, ApiResponse<RadarResponse> result, ResponseInfo response) {
                RadarResponse users = result.data;
                if (users != null && users.owner != null) {
                    final RadarResponse radarResponse = result.data;
                    // The uid is copied onto the owner from the application before the record is
                    // applied or stored.
                    radarResponse.owner.uid = MyApplication.getInstance().getUid();
                    BaseApplication.runOnUIThread(new Runnable() {
                        static {
                            fixHelper.fixfunchotfix(new int[]{671, 1});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        // The logged-in user as the server knows it now replaces the cached one.
                        @Override
                        public void run() {
                            MyApplication.getInstance().setUserDetail(radarResponse.owner);
                        }
                    });
                    SingleThreadExecutor.getInstance().execute(new Runnable() {
                        static {
                            fixHelper.fixfunchotfix(new int[]{576, 1});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        // ... and is stored for the next start.
                        @Override
                        public void run() {
                            UserDetailDao.addOrUpdateUser(radarResponse.owner);
                        }
                    });
                }
            // Both handlers return true whether or not an owner came back; a response without an
            // owner changes nothing.
            return true;
            }

            @Override
            public boolean interceptError(int code, String message, ResponseInfo responseInfo) {
                return true;
            }
        });
    }




}
