/*
 * Edits one work entry of the résumé and keeps the server and the local store in step. onCreate
 * picks the entry and the mode from saved state, from the intent or from a fresh object. The
 * company and job are chosen on other screens whose results land in onActivityResult, while dates
 * are typed and parsed into the entry by readDates. Save checks the entry, sends it through
 * AccountDataSource, then on success writes it to WorkInfoController and posts a résumé event
 * before finishing; delete does the same with the entry's uuid. The shared work object is the one
 * copy of the form's state between these steps.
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
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.pelroren.dbmanager.dao.WorkInfoController;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Adds or revises a work entry of the résumé: company, job, start and end dates.
 * A null entry adds a new one; an entry passed under "workInfo" is revised or deleted. Dates are
 * typed as year.month, e.g. 2012.9.
 */
public class AddWorkingActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * Add and Revise decide the title, whether the delete button shows, and whether a successful
     * save adds or updates the local row.
     */
    public enum OperateType
    {
        Add,
        Revise,
        Delete
    }

    private TextView mainTitleView, subTitleView;
    private EditText startEdit, endEdit;

    /**
     * Never null after onCreate; every handler reads and writes this object, and it is what is
     * kept across recreation and posted on close.
     */
    EducationExperience work;
    private OperateType operateType = OperateType.Add;

    public static void jumpToCurrentPage(Context context, EducationExperience work) {
        Intent intent = new Intent(context, AddWorkingActivity.class);
        intent.putExtra("workInfo", work);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_curriculum);
        // Saved state wins over the intent, so after recreation the edits made so far are shown,
        // not the entry first passed in; the mode is restored too, falling back to Add when no
        // name was stored.
        if (savedInstanceState != null && savedInstanceState.containsKey("workInfo")) {
            work = (EducationExperience) savedInstanceState.getSerializable("workInfo");
            operateType = OperateType.valueOf(savedInstanceState.getString("OperateType", OperateType.Add.name()));
        } else if (getIntent().getSerializableExtra("workInfo") != null) {
            work = (EducationExperience) getIntent().getSerializableExtra("workInfo");
            // An entry from the intent is an existing one, so the screen opens in Revise mode with
            // delete shown.
            operateType = OperateType.Revise;
        } else {
            work = new EducationExperience();
            operateType = OperateType.Add;
        }
        setTitleText(operateType == OperateType.Add ? "添加工作经历" : "修改工作经历");
        mainTitleView = (TextView) findViewById(R.id.curriculum_main_title);
        subTitleView = (TextView) findViewById(R.id.curriculum_sub_title);
        startEdit = (EditText) findViewById(R.id.curriculum_start);
        endEdit = (EditText) findViewById(R.id.curriculum_end);
        mainTitleView.setHint("公司名称");
        subTitleView.setHint("职位");
        mainTitleView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        findViewById(R.id.curriculum_save).setOnClickListener(this);
        View deleteView = findViewById(R.id.curriculum_delete);
        deleteView.setOnClickListener(this);
        // Delete needs the uuid of an entry the server already has, so it is offered only when
        // editing one.
        deleteView.setVisibility(operateType == OperateType.Revise ? View.VISIBLE : View.GONE);
        refreshForm();
    }

    /**
     * A field whose year is 0 is left as it is rather than cleared, so text that did not parse
     * stays in the box for the user to correct.
     */
    final void refreshForm() {
        mainTitleView.setText(work.mainTitleName);
        subTitleView.setText(work.subTitleName);
        if (work.startYear != 0) {
            startEdit.setText(work.startYear + "." + work.startMonth);
        }
        if (work.endYear != 0) {
            endEdit.setText(work.endYear + "." + work.endMonth);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("workInfo", work);
        // Stored by name and read back with OperateType.valueOf, so renaming an enum constant
        // breaks restoring saved state.
        outState.putString("OperateType", operateType.name());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.curriculum_main_title) {
            // The request codes 300 and 18 are the ones onActivityResult matches, so the two
            // places must stay in step.
            ChooseUnitActivity.jumpToCurrentPage(this, 300, work.mainTitleName);
        } else if (id == R.id.curriculum_sub_title) {
            ChooseProfessionActivity.jumpToCurrentPage(this, 18, work.subTitleName);
        } else if (id == R.id.curriculum_save) {
            // Dates live only in the edit boxes until read here, so they must be copied into work
            // before validating.
            readDates();
            // validateInput returns true when there is an error, hence the negation.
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
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 300) {
            work.mainTitleName = data.getStringExtra("unitName");
            work.mainTitleId = data.getIntExtra("unitId", 0);
        } else if (requestCode == 18) {
            work.subTitleName = data.getStringExtra("professionName");
            work.subTitleId = data.getIntExtra("professionId", 0);
        }
        // Typed dates are read back first because refreshForm writes the stored dates into the
        // boxes; without this, a stale date in work, such as one passed in, would overwrite what
        // the user had typed.
        readDates();
        refreshForm();
    }

    /** "2012.9" gives year 2012 and month 9; anything else leaves the date unset. */
    private void readDates() {
        int[] start = parseDate(startEdit.getText().toString());
        work.startYear = start[0];
        work.startMonth = start[1];
        int[] end = parseDate(endEdit.getText().toString());
        work.endYear = end[0];
        work.endMonth = end[1];
    }

    /**
     * Example: " 2012.9 " trims and splits to ["2012","9"] and gives {2012, 9}; "2012.13", "2012"
     * or "2012.9.1" give {0, 0}. Only the month is range-checked.
     */
    private static int[] parseDate(String text) {
        String[] parts = text.trim().split("\\.");
        try {
            if (parts.length == 2) {
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                if (month >= 1 && month <= 12) {
                    return new int[]{year, month};
                }
            }
        } catch (NumberFormatException e) {
            // not a date
        }
        return new int[]{0, 0};
    }

    /**
     * Checks in order and toasts only the first problem: empty company name, then unset start
     * date, then unset end date; the job is not required.
     */
    protected boolean validateInput() {
        boolean hasError = true;
        if (TextUtils.isEmpty(work.mainTitleName)) {
            ToastUtils.showToast("请输入公司名称");
        } else if (work.startYear == 0 || work.startMonth == 0) {
            ToastUtils.showToast("请选择入职时间");
        } else if (work.endYear == 0 || work.endMonth == 0) {
            ToastUtils.showToast("请选择离职时间");
        } else {
            hasError = false;
        }
        return hasError;
    }

    protected void save() {
        showProgress();
        new AccountDataSource().saveCompany(work, new NetCallback<ApiResponse<EducationExperience>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<EducationExperience> response, ResponseInfo info) {
                int uid = MyApplication.getInstance().getUid();
                if (operateType == OperateType.Add) {
                    // A new entry takes the uuid the server assigned, when the response carries
                    // one, so a later revise or delete can refer to it.
                    if (response != null && response.data != null) {
                        work.uuid = response.data.uuid;
                    }
                    WorkInfoController.addWork(work, uid);
                    ToastUtils.showToast("添加成功");
                } else {
                    WorkInfoController.updateWork(work, uid);
                    ToastUtils.showToast("修改成功");
                }
                // Reached only on success, so a failed request leaves the screen open with the
                // form as it was.
                closeActivity();
                return true;
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    protected void delete() {
        showProgress();
        new AccountDataSource().deleteCompany(work.uuid, new NetCallback<ApiResponse<Object>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<Object> response, ResponseInfo info) {
                // The local row is removed only after the server accepted the delete.
                WorkInfoController.deleteWork(work);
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
        // work travels with the event; after a delete it is the entry just removed.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseResume, work));
        finish();
    }
}
