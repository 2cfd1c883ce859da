/*
 * Adds, edits or deletes one education entry for the signed-in user. initData(Bundle) takes the
 * entry and mode from saved state, from the launching Intent, or makes a fresh Education tied to
 * the current User. refreshForm then pushes that entry into the form view. School and profession
 * come back through onActivityResult, and dates come back through the date dialogs' listeners.
 * Save and delete send requests to the server, and the RequestCallback methods update the UserDao
 * copy and close the screen once the server answers. The mode uses AddWorkingActivity.OperateType,
 * which this screen shares with the work screen.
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
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.User;

import java.util.Calendar;

public class AddEducationActivity extends BaseActivity implements RequestCallback {

    private TopTitleView titleView;
    private AddWritingView writingView;

    /**
     * The entry being edited. initData(Bundle) always sets it, and the form, the save call and the
     * delete call all read it.
     */
    Education education;
    /**
     * Starts as Add. initData(Bundle) changes it to Revise only when an existing entry arrives in
     * the Intent, or restores the saved value after recreation. Delete is never stored here.
     */
    private AddWorkingActivity.OperateType operateType = AddWorkingActivity.OperateType.Add;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_working);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
        writingView = (AddWritingView) findViewById(R.id.mAddView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state comes first, so a recreated screen keeps what was chosen. Otherwise a non-null
        // "educationInfo" extra means an existing entry, so revise mode. getExtras() is dereferenced
        // with no null check, so the activity expects to be started with at least one extra.
        if (savedInstanceState != null && savedInstanceState.containsKey("educationInfo") && savedInstanceState.containsKey("OperateType")) {
            education = (Education) savedInstanceState.getSerializable("educationInfo");
            operateType = AddWorkingActivity.OperateType.valueOf(savedInstanceState.getString("OperateType", AddWorkingActivity.OperateType.Add.name()));
        } else if (getIntent().getExtras().containsKey("educationInfo") && getIntent().getExtras().getSerializable("educationInfo") != null) {
            education = (Education) getIntent().getExtras().getSerializable("educationInfo");
            operateType = AddWorkingActivity.OperateType.Revise;
        } else {
            education = new Education();
            operateType = AddWorkingActivity.OperateType.Add;

            // A new entry is linked to the locally stored User for the current id. If no User is
            // found, the user field keeps the value a new Education starts with.
            User user = UserDao.getUserById(MyApplication.getInstance().getUserId());
            if (user != null) {
                education.user = user;
            }
        }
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
                null, true, true, false);
        titleView.bind(descriptor, new EducationTitleListener(this));
        titleView.refresh();
    }

    /**
     * Rebuilds the whole form from education and operateType, with a new descriptor and listener
     * on each call. It runs after every field change so the view shows the latest values. Only
     * Revise shows the delete option; Add and any other mode leave hasDelete false.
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
                getString(R.string.school_name),
                getString(R.string.profession),
                getString(R.string.entry_school_date),
                getString(R.string.left_school_date));
        writingView.setData(descriptor, new EducationWritingListener(this), education);
        writingView.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both keys must match the ones initData(Bundle) looks for, or a recreated screen starts empty
        // in Add mode.
        outState.putSerializable("educationInfo", education);
        outState.putString("OperateType", operateType.name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 returns a school and 18 returns a profession. Other codes, a result that
        // is not OK, or null data are ignored. A missing id extra falls back to 0. Each setter
        // writes both the name and the id, then redraws the form.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setMainTitle(data.getStringExtra("schoolName"),
                        data.getIntExtra("schoolId", 0));
            }
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setSubTitle(data.getStringExtra("professionName"),
                        data.getIntExtra("professionId", 0));
            }
        }
    }

    private void setSubTitle(String title, int subTitleId) {
        education.subTitleName = title;
        education.subTitleId = subTitleId;
        refreshForm();
    }

    private void setMainTitle(String title, int mainTitleId) {
        education.mainTitleName = title;
        education.mainTitleId = mainTitleId;
        refreshForm();
    }

    /**
     * The first argument is six years before the current year, read when the dialog opens. The
     * picked date reaches education through EducationStartDateListener.
     */
    protected void showStartDatePicker() {
        DateDialogDescriptor dialogDescriptor = new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR) - 6,
                7, true);
        new DateDialog(this, new EducationStartDateListener(this), dialogDescriptor);
    }

    /**
     * Built like the start picker, but the year argument goes ten years back and the other two
     * values differ. The result goes to EducationEndDateListener.
     */
    protected void showEndDatePicker() {
        DateDialogDescriptor dialogDescriptor = new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR) - 10,
                9, false);
        new DateDialog(this, new EducationEndDateListener(this), dialogDescriptor);
    }

    /**
     * Returns true when a required field is missing.
     */
    protected boolean validateInput() {
        // Checks stop at the first gap, so at most one toast appears. The order is school name,
        // then start year and month, then end year and month. A year or month of 0 counts as not
        // chosen. Profession is not checked, so an entry without one passes.
        boolean hasError = true;

        if (TextUtils.isEmpty(education.mainTitleName)) {
            ToastUtils.getInstance().show("请输入毕业院校", -1);
        } else if (education.startYear == 0 || education.startMonth == 0) {
            ToastUtils.getInstance().show("请选择入学时间", -1);
        } else if (education.endYear == 0 || education.endMonth == 0) {
            ToastUtils.getInstance().show("请选择毕业时间", -1);
        } else {
            hasError = false;
        }

        return hasError;
    }

    protected void deleteEducation(Education education) {
        showProgress();

        // Only the uuid is sent. For an entry added on this screen, onSuccess fills the uuid from
        // the server reply.
        ApiRequest<Education> request = ApiRequests.deleteSchool(education.uuid);
        RequestManager.getInstance().send("/user/deleteschool",
                this, request, true);
    }

    protected void saveEducation(Education education) {
        showProgress();

        // showProgress() here is matched by hideProgress() in onSuccess or onFailure for the
        // AddSchool and DeleteUserSchool actions.
        ApiRequest<Education> request = ApiRequests.saveSchool(education);
        RequestManager.getInstance().send("/user/saveschool",
                this, request, true);
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object data) {
        if (request == null) return;

        // The request's action string is mapped to a SupportedType. Only the AddSchool and
        // DeleteUserSchool cases are handled here.
        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getAction())) {
            case AddSchool:
                hideProgress();

                // The save reply is handled by mode. In Add, the server copy's uuid is copied onto
                // the local entry before it is inserted, so a later delete has an id to send. In
                // Revise, the local row is updated. If Add gets null data, nothing is stored
                // locally and the screen stays open. finish() only schedules the close, so the
                // UserDao call after it still runs.
                switch (operateType) {
                    case Add:
                        if (data != null) {
                            final Education savedEducation = (Education)data;
                            education.uuid = savedEducation.uuid;
                            ToastUtils.getInstance().show("添加成功", -1);
                            closeActivity(AddWorkingActivity.OperateType.Add);
                            UserDao.insertEducation(education);
                        }
                        break;
                    case Revise:
                        ToastUtils.getInstance().show("修改成功", -1);
                        closeActivity(AddWorkingActivity.OperateType.Revise);
                        UserDao.updateEducation(education);
                        break;
                }
                break;
            case DeleteUserSchool:
                hideProgress();

                ToastUtils.getInstance().show("删除成功", -1);
                closeActivity(AddWorkingActivity.OperateType.Delete);
                // The local row is removed only after the server reports that the delete
                // succeeded.
                UserDao.deleteEducation(education);
                break;
        }
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        if (request == null) return;

        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getAction())) {
            case AddSchool:
                hideProgress();
                // The second argument is the fallback text handed to the base class helper
                // together with the error.
                showToastOrDialogWithCode(error, "请求失败");
                break;
            case DeleteUserSchool:
                hideProgress();
                showToastOrDialogWithCode(error, "删除失败");
                break;
        }
    }

    /**
     * Ends the screen with finish() alone. The caller gets no result Intent from here, unlike
     * AddWorkingActivity.finishWithResult.
     */
    private void closeActivity(AddWorkingActivity.OperateType operateType)
    {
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
}
