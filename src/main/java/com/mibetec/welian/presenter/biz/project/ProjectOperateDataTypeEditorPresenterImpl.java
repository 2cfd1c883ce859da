/*
 * Edits the operating-data groups handed over by setEditData and sends them to the server.
 * validateAndSubmit walks the groups in order and stops with a toast at the first item whose value
 * is empty, or, for type 2 items, not a real number in the range 0.01 to 99.99. The remaining
 * items are flattened and sent with operateData. On success the presenter posts two
 * ReviseProjectInfoEventBusEntity events, one for the edit and one carrying the server's full
 * group list, then shows a toast and finishes the activity.
 */
package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import de.greenrobot.event.EventBus;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.ui.activity.project.ProjectOperateDataEditorActivity;
import com.mibetec.welian.util.NumberValidationUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class ProjectOperateDataTypeEditorPresenterImpl extends BasePresenter<ProjectOperateDataEditorActivity> {

    /**
     * Holds the same group and item objects the caller passed, not copies of them.
     */
    private ArrayList<DataTypeGroup> dataTypes = new ArrayList<>();
    /**
     * The same object as view, kept with its concrete type.
     */
    private ProjectOperateDataEditorActivity activity;
    private int pid;
    private ProjectApi api;
    private int operateType;

    public ProjectOperateDataTypeEditorPresenterImpl(ProjectOperateDataEditorActivity view) {
        super(view);
        activity = view;
        api = new ProjectApi();
    }

    public void setEditData(int pid, ArrayList<DataTypeGroup> dataTypes, int operateType) {
        this.pid = pid;
        this.operateType = operateType;
        // A null list leaves the groups from any earlier call in place. pid and operateType are
        // still replaced.
        if(dataTypes != null) {
            this.dataTypes.clear();
            this.dataTypes.addAll(dataTypes);
        }
    }

    public void showDataTypes() {
        activity.showOperateData(dataTypes);
    }

    public void validateAndSubmit() {
        //先检查数据是否都不为空
        ArrayList<BpItem> items = new ArrayList<>();
        for(int i = 0; i < dataTypes.size(); ++i) {
            DataTypeGroup group = dataTypes.get(i);
            if(group != null && group.items != null && !group.items.isEmpty()) {
                for(int j = 0; j < group.items.size(); ++j) {
                    BpItem item = group.items.get(j);
                    // One empty value stops the whole submit before any request, so nothing
                    // partial is sent.
                    if(TextUtils.isEmpty(item.value)) {
                        ToastUtils.showToast("您还有运营数据未填写");
                        return;
                    }
                    // Only type 2 values are range-checked. isRealNumber runs first, so parseFloat
                    // sees only accepted text. For example, 50 passes, 0.005 is rejected as below
                    // 0.01 and 100 is rejected as above 99.99.
                    if(item.type == 2) {
                        if(!NumberValidationUtils.isRealNumber(item.value)) {
                            ToastUtils.showToast(item.name + "输入的格式不正确");
                            return;
                        }
                        float value = Float.parseFloat(item.value);
                        if(value > 99.99 || value < 0.01) {
                            ToastUtils.showToast(item.name + "输入的数值需要在0到100之间");
                            return;
                        }
                    }
                    // Items are collected from all groups in group order, and this flat list is
                    // what the request sends.
                    items.add(item);
                }
            }
        }

        activity.showLoading();
        // operateType 1 maps to request type 2 and 2 maps to 1. Any other value sends 0.
        int type = 0;
        switch(operateType) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
        }
        api.operateData(type, pid, items, new NetCallback<DataResult<DataTypeGroup>>() {
            static {
                fixHelper.fixfunchotfix(new int[]{1205, 1206, 1207});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }

            /**
             * The server answers with all of the project's data groups; the editing pages and the
             * project pages take them from the event.
             */
            @Override
            public boolean onSuccess(int what, int index, int millis, DataResult<DataTypeGroup> dataTypeGroupDataResult, ResponseInfo responseInfo) {
                // A missing response body becomes an empty list, so the full-list event is still
                // posted.
                ArrayList<DataTypeGroup> groups = dataTypeGroupDataResult == null || dataTypeGroupDataResult.data == null
                        ? new ArrayList<DataTypeGroup>() : dataTypeGroupDataResult.data;
                // Revise (operateType 2) carries the flat edited items. Every other type is posted
                // as an Add carrying the groups.
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        operateType == 2 ? ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateDataRevise
                                : ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateDataAdd,
                        pid, operateType == 2 ? items : dataTypes));
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, pid, groups));
                // Both events are posted before the toast and before the activity finishes.
                ToastUtils.showToast("保存成功");
                activity.finish();
                return true;
            }
        });
    }

}
