/*
 * Adds, edits or deletes one work entry for the signed-in user, with the same flow as the
 * education screen. The mode and entry come from saved state, the Intent's "userWorkInfo" extra,
 * or a new Work linked to the current User. Company and position come back through
 * onActivityResult, and dates come back through date dialog listeners. Each change rebuilds the
 * form with refreshForm. Once the server answers a save or delete, the result Intent carries the
 * entry and the operation, and UserDao is updated. The OperateType enum defined here also drives
 * AddEducationActivity.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dialog.DateDialog;
import com.mibetec.entity.AddWritingDescriptor;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.DateDialogDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.AddWritingView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;

import java.util.Calendar;

/**
 * 添加工作经历
 */
public class AddWorkingActivity extends BaseActivity implements RequestCallback {

    private TopTitleView titleView;
    private AddWritingView writingView;
    private User user;

    Work work;
    /**
     * Add unless initData(Bundle) finds an existing entry in the Intent (Revise) or a saved mode.
     * Delete is only passed to finishWithResult, never stored here.
     */
    private OperateType operateType = OperateType.Add;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_working);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state comes first, so a recreated screen keeps what was chosen. Otherwise a non-null
        // "userWorkInfo" extra switches to revise mode. getExtras() is assumed to be non-null.
        if (savedInstanceState != null && savedInstanceState.containsKey("userWorkInfo") && savedInstanceState.containsKey("OperateType")) {
            work = (Work)savedInstanceState.getSerializable("userWorkInfo");
            operateType = OperateType.valueOf(savedInstanceState.getString("OperateType", OperateType.Add.name()));
        } else if (getIntent().getExtras().containsKey("userWorkInfo") && getIntent().getExtras().getSerializable("userWorkInfo") != null) {
            work = (Work)getIntent().getExtras().getSerializable("userWorkInfo");
            operateType = OperateType.Revise;
        } else {
            work = new Work();
            operateType = OperateType.Add;

            // The local variable shadows the user field, so that field is not set here. A missing
            // User leaves work.user at its default.
            User user = UserDao.getUserById(MyApplication.getInstance().getUserId());
            if (user != null) {
                work.user = user;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys have to match initData(Bundle) exactly, or a recreated screen loses the entry
        // being edited.
        outState.putSerializable("userWorkInfo", work);
        outState.putString("OperateType", operateType.name());
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
        writingView = (AddWritingView)findViewById(R.id.mAddView);
    }

    @Override
    protected void initData() {
        refreshForm();
    }

    @Override
    public void setupTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(
                getString(R.string.curriculumn_name),
                getString(R.string.add),
                null, true, false, false);
        titleView.bind(descriptor, new WorkTitleListener(this));
        titleView.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 7 returns a company (unitName and unitId) and 8 returns a position. Other
        // codes, a result that is not OK, or null data are ignored. A missing id becomes 0.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setMainTitle(data.getStringExtra("unitName"),
                        data.getIntExtra("unitId", 0));
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setSubTitle(data.getStringExtra("positionName"),
                        data.getIntExtra("positionId", 0));
            }
        }
    }

    /**
     * Only Revise shows the delete option; Add leaves hasDelete false. A new descriptor and
     * listener are bound on every call, and the view is refreshed from the current work object.
     */
    final void refreshForm() {
        boolean hasDelete = false;
        switch (operateType) {
            case Add:
                hasDelete = false;
                break;
            case Revise:
                hasDelete = true;
                break;
        }
        AddWritingDescriptor descriptor = new AddWritingDescriptor(
                hasDelete,
                getString(R.string.company_name),
                getString(R.string.position),
                getString(R.string.entry_unit_date),
                getString(R.string.left_unit_date));
        writingView.setData(descriptor, new WorkWritingListener(this), work);
        writingView.refresh();
    }

    private void setSubTitle(String title, int subTitleId) {
        work.subTitleName = title;
        work.subTitleId = subTitleId;
        refreshForm();
    }

    private void setMainTitle(String title, int mainTitleId) {
        work.mainTitleName = title;
        work.mainTitleId = mainTitleId;
        refreshForm();
    }

    /**
     * The year argument is four years before the current year, read when the dialog opens. The
     * chosen date is handled by WorkStartDateListener.
     */
    protected void showStartDatePicker() {
        DateDialogDescriptor dialogDescriptor = new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR) - 4,
                7, true);
        new DateDialog(this, new WorkStartDateListener(this), dialogDescriptor);
    }

    /**
     * The year argument is six years before the current year. The chosen date goes to
     * WorkEndDateListener.
     */
    protected void showEndDatePicker() {
        DateDialogDescriptor dialogDescriptor = new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR) - 6,
                7, false);
        new DateDialog(this, new WorkEndDateListener(this), dialogDescriptor);
    }

    /**
     * Returns true when a required field is missing.
     */
    protected boolean validateInput() {
        // Checks run in order, and only the first gap shows a toast: company, position, start year
        // and month, then end year and month. A year or month of 0 means unset. Unlike the
        // education screen, the second title is required here.
        boolean hasError = true;

        if (TextUtils.isEmpty(work.mainTitleName)) {
            ToastUtils.getInstance().show("请输入公司名称", -1);
        } else if (TextUtils.isEmpty(work.subTitleName)) {
            ToastUtils.getInstance().show("请输入职位", -1);
        } else if (work.startYear == 0 || work.startMonth == 0) {
            ToastUtils.getInstance().show("请选择入职时间", -1);
        } else if (work.endYear == 0 || work.endMonth == 0) {
            ToastUtils.getInstance().show("请选择离职时间", -1);
        } else {
            hasError = false;
        }

        return hasError;
    }

    protected void deleteWork(Work work) {
        showProgress();

        // Only the uuid identifies the entry. For a new entry it comes from the save reply handled
        // in onSuccess.
        ApiRequest<Work> request = ApiRequests.deleteCompany(work.uuid);
        RequestManager.getInstance().send("/user/deletecompany",
                this, request, true);
    }

    protected void saveWork(Work work) {
        showProgress();

        // The whole Work object is sent. The progress shown here is hidden in onSuccess or
        // onFailure for AddCompany or DeleteUserCompany.
        ApiRequest<Work> request = ApiRequests.saveCompany(work);
        RequestManager.getInstance().send("/user/savecompany",
                this, request, true);
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object data) {
        if (request == null) return;

        // The action string selects the branch. Only AddCompany and DeleteUserCompany are handled.
        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getAction())) {
            case AddCompany:
                hideProgress();

                // In Add, the uuid is copied from the server reply before finishWithResult, so the
                // result Intent and the UserDao insert both carry it. If data is null, nothing
                // happens beyond hiding progress. In Revise, the existing row is updated. finish()
                // only schedules the close, so the DAO call after it still runs.
                switch (operateType) {
                    case Add:
                        if (data != null) {
                            final Work savedWork = (Work)data;
                            work.uuid = savedWork.uuid;
                            ToastUtils.getInstance().show("添加成功", -1);
                            finishWithResult(OperateType.Add);
                            UserDao.insertWork(work);
                        }
                        break;
                    case Revise:
                        ToastUtils.getInstance().show("修改成功", -1);
                        finishWithResult(OperateType.Revise);
                        UserDao.updateWork(work);
                        break;
                }
                break;
            case DeleteUserCompany:
                hideProgress();

                ToastUtils.getInstance().show("删除成功", -1);
                finishWithResult(OperateType.Delete);
                // The local row is removed only once the server reports that the delete succeeded.
                UserDao.deleteWork(work);
                break;
        }
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        if (request == null) return;

        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getAction())) {
            case AddCompany:
                hideProgress();
                // The string is the fallback message passed to the base class helper along with
                // the server error.
                showToastOrDialogWithCode(error, "请求失败");
                break;
            case DeleteUserCompany:
                hideProgress();
                showToastOrDialogWithCode(error, "删除失败");
                break;
        }
    }

    /**
     * Returns RESULT_OK with the edited work under "userWorkInfo" and the operation under
     * "curriculumOperateType", then finishes. The caller reads these keys to update its list.
     */
    private void finishWithResult(OperateType operateType)
    {
        Intent intent = new Intent();
        intent.putExtra("userWorkInfo", work);
        intent.putExtra("curriculumOperateType", operateType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }

    /**
     * Add and Revise are the screen modes. Delete only appears in the result Intent after a
     * successful delete.
     */
    public enum OperateType
    {
        Add,
        Revise,
        Delete,
    }
}
