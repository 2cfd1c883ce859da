/*
 * Searches units on the server and either returns the chosen one to the caller or saves it to the
 * user's profile, depending on chooseMode. getChooseMode reads "unitType" from the launch intent
 * and defaults to 300. In mode 300 the page ends in returnResult with an activity result. In mode
 * 400 it calls saveUnit, which updates the account on the server, then the local database, the
 * cached user detail and an EventBus ReviseUnit event before closing. Both confirming and tapping
 * a row hide the keyboard and switch on the same mode; any other mode value does nothing after
 * that.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.common.util.ApplicationUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.UnitBean;
import com.mibetec.welian.ui.adapter.BaseChooseAdapter;
import com.mibetec.welian.ui.adapter.UnitAdapter;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;

public class ChooseUnitActivity extends BaseChooseActivity<UnitBean> {

        /**
         * The unit type is both stored as "unitType" and used as the request code, so the caller's
         * onActivityResult sees the mode as its requestCode. The context must be an Activity
         * because of the cast.
         */
        public static void jumpToCurrentPage(final Context context, final int unitType, final String unitName) {
        Intent intent = new Intent(context, ChooseUnitActivity.class);
        intent.putExtra("unitName", unitName);
        intent.putExtra("unitType", unitType);
        ((Activity) context).startActivityForResult(intent, unitType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void saveUnit(final String unitName) {
        // The waiting dialog shown here is hidden again in the callback's onFinish.
        showWaitingDialog();
        AccountDataSource source = new AccountDataSource();
        // Only the unit name is passed to updateUserInfo; every other field is sent as null or 0.
        source.updateUserInfo(null, unitName, null, null, null, 0, new NetCallback<ApiResponse<UserEntity>>() {

            @Override
            public boolean onSuccess(int subScribeId, int requestId, int errorCode, final ApiResponse<UserEntity> response, ResponseInfo originRaw) {
                // The database column is written on a worker thread, so the in-memory update and
                // the event below do not wait for it.
                WorkThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "unit_name", unitName);
                    }
                });
                // The cached user detail may be null; when present, the new name goes into its
                // company field.
                if(MyApplication.getInstance().getUserDetail() != null) {
                    MyApplication.getInstance().getUserDetail().company = unitName;
                }
                // Subscribers handling ReviseUnit receive the new name. The page then closes
                // without setting an activity result.
                EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseUnit, unitName));
                finish();
                return true;
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }

    /**
     * Used in mode 300 only; the caller reads "unitId" and "unitName" from the result.
     */
    public void returnResult(final int unitId, final String unitName) {
        Intent intent = new Intent();
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getHintResId() {
        return R.string.hint_search_unit;
    }

    @Override
    protected void onConfirm() {
        // Empty text shows a toast and keeps the page open.
        if(TextUtils.isEmpty(inputText.getText())) {
            showToast(R.string.mobile_phone_no_error);
        } else {
            ApplicationUtils.hideKeyBoard(ChooseUnitActivity.this);
            switch (chooseMode) {
                case 300:
                    // Typed text has no server id, so 0 is returned as the unit id.
                    returnResult(0, inputText.getText());
                    break;
                case 400:
                    saveUnit(inputText.getText());
                    break;
            }
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UnitBean item = (UnitBean)adapterView.getAdapter().getItem(i);
                if(item != null) {
                    ApplicationUtils.hideKeyBoard(ChooseUnitActivity.this);
                    switch (chooseMode) {
                        case 300:
                            // Mode 300 takes the id and name through the bean's accessors, while
                            // mode 400 below saves its unitName field.
                            returnResult(item.getId(), item.getName());
                            break;
                        case 400:
                            saveUnit(item.unitName);
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected BaseChooseAdapter<UnitBean> createAdapter() {
        return new UnitAdapter(this);
    }

    @Override
    protected String getInitialText() {
        // Read straight from the intent because jumpToCurrentPage put the extras on the intent,
        // not in a separate bundle.
        return getIntent().getStringExtra("unitName");
    }

    @Override
    protected void loadData(String searchString) {
        if(!TextUtils.isEmpty(searchString)) {
            ReportApi api = new ReportApi();
            api.searchUnit(searchString, new NetCallback<DataResult<UnitBean>>() {

                @Override
                public boolean onSuccess(int subScribeId, int requestId, int errorCode, DataResult<UnitBean> response, ResponseInfo originRaw) {
                    if(response != null && response.data != null) {
                        ArrayList<UnitBean> units = response.data;
                        // Each successful response replaces the whole list with the returned
                        // units.
                        adapter.setData(units);
                        adapter.notifyDataSetChanged();
                        if(adapter.getCount() > 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    return super.onSuccess(subScribeId, requestId, errorCode, response, originRaw);
                }

                @Override
                public boolean onFailure(int subScribeId, String errorMsg, ResponseInfo originRaw) {
                    // A failed search leaves the list and empty view as they were.
                    return true;
                }
            });
        }
    }

    @Override
    protected int getChooseMode() {
        // With no "unitType" extra the page falls back to mode 300 and returns its choice as an
        // activity result.
        return getIntent().getIntExtra("unitType", 300);
    }
}
