/*
 * Edits one education entry and keeps it in step with the server and the local store. The
 * EducationInfo in the field is the single working copy: pickers and the date fields write into
 * it, refreshForm shows it, and onSaveInstanceState keeps it together with the add-or-revise mode.
 * save or delete send it to AccountDataSource. On a server success, the EducationInfoController
 * store is updated, an event carries the entry out, and the activity finishes.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.pelroren.dbmanager.dao.EducationInfoController;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Adds or revises an education entry of the résumé: school, speciality, entry and leaving dates.
 * A null entry adds a new one; an entry passed under "educationInfo" is revised or deleted. Dates are
 * typed as year.month, e.g. 2012.9.
 */
public class AddEducationActivity extends TitleToolBarActivity implements View.OnClickListener {

    private TextView mainTitleView, subTitleView;
    private EditText startEdit, endEdit;

    /**
     * The working entry; never null after onCreate, which takes it from the saved state, from the
     * intent, or as a new EducationInfo.
     */
    EducationInfo education;
    /**
     * Add or Revise decides the title, whether delete shows, and whether a save adds or updates
     * the local copy.
     */
    private AddWorkingActivity.OperateType operateType = AddWorkingActivity.OperateType.Add;

    public static void jumpToCurrentPage(Context context, EducationInfo education) {
        Intent intent = new Intent(context, AddEducationActivity.class);
        intent.putExtra("educationInfo", education);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_curriculum);
        // Saved state is checked before the intent, so that after a recreation the edited entry
        // and its mode are kept rather than the entry first passed in.
        if (savedInstanceState != null && savedInstanceState.containsKey("educationInfo")) {
            education = (EducationInfo) savedInstanceState.getSerializable("educationInfo");
            // A mode missing from the bundle falls back to Add.
            operateType = AddWorkingActivity.OperateType.valueOf(savedInstanceState.getString("OperateType", AddWorkingActivity.OperateType.Add.name()));
        } else if (getIntent().getSerializableExtra("educationInfo") != null) {
            education = (EducationInfo) getIntent().getSerializableExtra("educationInfo");
            operateType = AddWorkingActivity.OperateType.Revise;
        } else {
            education = new EducationInfo();
            operateType = AddWorkingActivity.OperateType.Add;
        }
        setTitleText(operateType == AddWorkingActivity.OperateType.Add ? "添加教育经历" : "修改教育经历");
        mainTitleView = (TextView) findViewById(R.id.curriculum_main_title);
        subTitleView = (TextView) findViewById(R.id.curriculum_sub_title);
        startEdit = (EditText) findViewById(R.id.curriculum_start);
        endEdit = (EditText) findViewById(R.id.curriculum_end);
        mainTitleView.setHint("学校名称");
        subTitleView.setHint("专业");
        mainTitleView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        findViewById(R.id.curriculum_save).setOnClickListener(this);
        View deleteView = findViewById(R.id.curriculum_delete);
        deleteView.setOnClickListener(this);
        // Delete only shows for an existing entry, since the request names the entry's uuid.
        deleteView.setVisibility(operateType == AddWorkingActivity.OperateType.Revise ? View.VISIBLE : View.GONE);
        refreshForm();
    }

    final void refreshForm() {
        mainTitleView.setText(education.mainTitleName);
        subTitleView.setText(education.subTitleName);
        // A year of 0 means unset, so the field keeps whatever is typed in it; year 2012 with
        // month 9 shows as 2012.9.
        if (education.startYear != 0) {
            startEdit.setText(education.startYear + "." + education.startMonth);
        }
        if (education.endYear != 0) {
            endEdit.setText(education.endYear + "." + education.endMonth);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("educationInfo", education);
        outState.putString("OperateType", operateType.name());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.curriculum_main_title) {
            // 11 and 18 are the request codes that onActivityResult matches to tell the school
            // answer from the speciality answer.
            ChooseSchoolActivity.jumpToCurrentPage(this, 11, education.mainTitleName);
        } else if (id == R.id.curriculum_sub_title) {
            ChooseProfessionActivity.jumpToCurrentPage(this, 18, education.subTitleName);
        } else if (id == R.id.curriculum_save) {
            // The typed dates are read into the entry first, because validation checks the entry
            // rather than the fields.
            readDates();
            // validateInput returns true when a check failed, so save runs only when every check
            // passed.
            if (!validateInput()) {
                save();
            }
        } else if (id == R.id.curriculum_delete) {
            delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the entry unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 11) {
            education.mainTitleName = data.getStringExtra("schoolName");
            // A result without an id stores 0.
            education.mainTitleId = data.getIntExtra("schoolId", 0);
        } else if (requestCode == 18) {
            education.subTitleName = data.getStringExtra("professionName");
            education.subTitleId = data.getIntExtra("professionId", 0);
        }
        // The dates are read back from the fields before refreshForm, so typed dates survive the
        // refresh; "2012.09" comes back as "2012.9".
        readDates();
        refreshForm();
    }

    /** "2012.9" gives year 2012 and month 9; anything else leaves the date unset. */
    private void readDates() {
        int[] start = parseDate(startEdit.getText().toString());
        education.startYear = start[0];
        education.startMonth = start[1];
        int[] end = parseDate(endEdit.getText().toString());
        education.endYear = end[0];
        education.endMonth = end[1];
    }

    private static int[] parseDate(String text) {
        // Splits on a literal dot. "2012." gives one part because split drops trailing empty
        // strings, and "2012.9.1" gives three, so both return {0, 0}. "2012.13" fails the month
        // range and "abc.9" throws, so they also return {0, 0}.
        String[] parts = text.trim().split("\\.");
        try {
            if (parts.length == 2) {
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                if (month >= 1 && month <= 12) {
                    // The year is not range-checked, so any integer comes back; a year of 0 then
                    // counts as unset in validateInput.
                    return new int[]{year, month};
                }
            }
        } catch (NumberFormatException e) {
            // not a date
        }
        return new int[]{0, 0};
    }

    protected boolean validateInput() {
        boolean hasError = true;
        // Only the first failing check shows its message, and the speciality is not required.
        if (TextUtils.isEmpty(education.mainTitleName)) {
            ToastUtils.showToast("请输入毕业院校");
        } else if (education.startYear == 0 || education.startMonth == 0) {
            ToastUtils.showToast("请选择入学时间");
        } else if (education.endYear == 0 || education.endMonth == 0) {
            ToastUtils.showToast("请选择毕业时间");
        } else {
            hasError = false;
        }
        return hasError;
    }

    protected void save() {
        showProgress();
        new AccountDataSource().saveSchool(education, new NetCallback<ApiResponse<EducationInfo>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<EducationInfo> response, ResponseInfo info) {
                int uid = MyApplication.getInstance().getUid();
                if (operateType == AddWorkingActivity.OperateType.Add) {
                    // In Add mode, the uuid the server returns is stored on the entry so a later
                    // delete can name it; without one, the entry is stored as it is.
                    if (response != null && response.data != null) {
                        education.uuid = response.data.uuid;
                    }
                    // The local copy is filed under the logged-in uid.
                    EducationInfoController.addEducation(education, uid);
                    ToastUtils.showToast("添加成功");
                } else {
                    EducationInfoController.updateEducation(education, uid);
                    ToastUtils.showToast("修改成功");
                }
                closeActivity();
                return true;
            }

            @Override
            public void onFinish() {
                // Hides the progress shown at the start of save.
                hideProgress();
            }
        });
    }

    protected void delete() {
        showProgress();
        new AccountDataSource().deleteSchool(education.uuid, new NetCallback<ApiResponse<Object>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<Object> response, ResponseInfo info) {
                // The local copy is removed only after the server has confirmed.
                EducationInfoController.deleteEducation(education);
                ToastUtils.showToast("删除成功");
                closeActivity();
                return true;
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    /** The résumé list reloads from the local store. */
    private void closeActivity() {
        // The event is posted before finish(), carrying the entry as saved or deleted.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseResume, education));
        finish();
    }
}
