/*
 * Opens the step-one editor on an existing project taken from a ProjectBundle extra. It binds the
 * bundle to ReviseProjectStepOnePagePresenter, fills the inherited views, then asks the presenter
 * to refresh the project and its financing. The presenter answers through the public methods.
 * showPictures and showProgressText update the page, onProjectUnavailable closes it with a toast,
 * and onSaved closes it after saving. checkInput is the gate on the project name.
 */
package com.mibetec.welian.ui.activity.project.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.presenter.biz.project.BaseProjectStepOnePagePresenter;
import com.mibetec.welian.presenter.biz.project.ReviseProjectStepOnePagePresenter;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;

import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Edits an existing project: the first-step fields plus team, progress, financing history,
 * operating data, financing needs and the BP. The bundle comes in under "projectBundle".
 */
public class ReviseProjectStepOneActivity extends BaseProjectStepOneActivity {

    /**
     * Public so the presenter can reach it; it is read as both editState and projectDetail once
     * bindProject has run.
     */
    public ProjectBundle projectBundle;
    /** A newly picked logo that is not uploaded yet. */
    public String logoPath;

    public static void jumpToCurrentPage(Context context, ProjectBundle bundle) {
        Intent intent = new Intent(context, ReviseProjectStepOneActivity.class);
        intent.putExtra("projectBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, with an extra int stored under "from".
     */
    public static void jumpToCurrentPage(Context context, int from, ProjectBundle bundle) {
        Intent intent = new Intent(context, ReviseProjectStepOneActivity.class);
        intent.putExtra("projectBundle", bundle);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected BaseProjectStepOnePagePresenter createPresenter() {
        return new ReviseProjectStepOnePagePresenter(this);
    }

    /**
     * The cast holds because createPresenter always returns a ReviseProjectStepOnePagePresenter.
     */
    private ReviseProjectStepOnePagePresenter getRevisePresenter() {
        return (ReviseProjectStepOnePagePresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("编辑项目");
        ProjectBundle bundle = (ProjectBundle) getIntent().getSerializableExtra("projectBundle");
        // Without a bundle or its project, the activity finishes before registering with EventBus
        // or touching the presenter.
        if (bundle == null || bundle.project == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        getRevisePresenter().bindProject(bundle);
        // Runs after bindProject and before fillView, so fillView sees the bound project through
        // both fields.
        editState = projectBundle;
        projectDetail = projectBundle;
        presenter.fillView();
        // The listener is added after fillView, so filling the name field does not reach
        // setContactInfo.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.setContactInfo(s.toString());
            }
        });
        // The two refreshes start only after the views are filled with the bundle's data.
        getRevisePresenter().refreshProject();
        getRevisePresenter().refreshFinancing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the "保存" item added in onCreateOptionsMenu.
        if (item.getItemId() == 1) {
            createImageFile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onImageSelected(String imageUrl) {
        // The path is recorded before the base class handles the picture, so logoPath is already
        // set while super runs.
        logoPath = imageUrl;
        super.onImageSelected(imageUrl);
    }

    /**
     * The name is the one field the server needs before a revised project can be saved.
     */
    public boolean checkInput() {
        // TextUtils.isEmpty treats null and "" as empty, but a name of spaces passes.
        if (TextUtils.isEmpty(project.name)) {
            ToastUtils.showToast("项目名称不能为空");
            return false;
        }
        return true;
    }

    public void showPictures(ArrayList<FeedPicture> pictures) {
        refreshPictures(pictures);
    }

    public void showProgressText(String text) {
        subHeaderView.setText(text);
    }

    public void onProjectUnavailable() {
        // Shows the toast first and then closes the page.
        ToastUtils.showToast("该项目已被删除");
        finish();
    }

    public void onSaved() {
        finish();
    }
}
