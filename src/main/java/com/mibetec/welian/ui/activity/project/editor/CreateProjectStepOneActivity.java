/*
 * Runs the create-project variant of the step-one editor on top of BaseProjectStepOneActivity.
 * CreateProjectStepOnePagePresenter owns the new ProjectBundle and ProjectEntity, which are
 * exposed as public fields and mirrored into the base class's project and editState. The presenter
 * also drives the save menu through setMenuState, decides on leaving through handleExitRequest,
 * and calls openNextStep once the project exists. State is saved and restored through the
 * presenter, and project must be re-pointed after a restore before the views are filled.
 */
package com.mibetec.welian.ui.activity.project.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mibetec.welian.R;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.presenter.biz.project.BaseProjectStepOnePagePresenter;
import com.mibetec.welian.presenter.biz.project.CreateProjectStepOnePagePresenter;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectFinancingStateEditActivity;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;

import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * First step of creating a project: name, one-line intro, logo, stage, fields, city and the
 * description with pictures. The save menu checks the input and hands over to the presenter.
 */
public class CreateProjectStepOneActivity extends BaseProjectStepOneActivity {

    /**
     * Written by the presenter; the base class's project and editState must point at these same
     * objects.
     */
    public ProjectBundle projectBundle;
    public ProjectEntity projectEntity;
    /**
     * Path of the last picked logo image, recorded before the base class handles the pick.
     */
    public String logoCropPath;

    private MenuItem saveItem;
    /**
     * Kept so the menu, which may be created after onCreate, gets the latest state; 0 means no
     * colour span is applied.
     */
    private int menuColorRes;
    private boolean menuEnabled;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, CreateProjectStepOneActivity.class));
    }

    @Override
    protected BaseProjectStepOnePagePresenter createPresenter() {
        CreateProjectStepOnePagePresenter createPresenter = new CreateProjectStepOnePagePresenter(this);
        // The presenter made a new bundle and entity; the base views edit them through project.
        project = projectEntity;
        editState = projectBundle;
        return createPresenter;
    }

    /**
     * presenter is the base-class field; the cast exposes the methods only the create presenter
     * has.
     */
    private CreateProjectStepOnePagePresenter getCreatePresenter() {
        return (CreateProjectStepOnePagePresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("创建项目");
        // Team, progress, financing and BP can be added once the project exists.
        findViewById(R.id.project_extra_layout).setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        // Restoring may replace projectEntity, so project is set again before fillView. Without
        // this, the views would show the entity made in createPresenter instead of the restored
        // one.
        getCreatePresenter().restoreState(savedInstanceState);
        project = projectEntity;
        presenter.fillView();
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change of the name field is forwarded to the presenter's setContactInfo.
                presenter.setContactInfo(s.toString());
            }
        });
        // Sets the menu state once at start, before any typing.
        getCreatePresenter().updateSubmitState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getCreatePresenter().saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id onOptionsItemSelected checks for.
        saveItem = menu.add(0, 1, 0, "保存");
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        applyMenuState();
        return true;
    }

    /**
     * A tap on save while it is disabled is still consumed, so nothing else acts on it. The
     * toolbar's home button goes through onBackPressed, so it gets the same exit check as the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if (menuEnabled) {
                createImageFile();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Colours and enables the save menu; the presenter calls it whenever the input changes.
     */
    public void setMenuState(int colorRes, boolean enabled) {
        menuColorRes = colorRes;
        menuEnabled = enabled;
        applyMenuState();
    }

    /**
     * Does nothing until the menu exists: earlier setMenuState calls only store the values, and
     * onCreateOptionsMenu applies them. For example, a state set by updateSubmitState during
     * onCreate shows once the menu is built.
     */
    private void applyMenuState() {
        if (saveItem == null) {
            return;
        }
        SpannableString title = new SpannableString("保存");
        if (menuColorRes != 0) {
            title.setSpan(new ForegroundColorSpan(getResources().getColor(menuColorRes)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        saveItem.setTitle(title);
        saveItem.setEnabled(menuEnabled);
    }

    @Override
    protected void onImageSelected(String imageUrl) {
        logoCropPath = imageUrl;
        super.onImageSelected(imageUrl);
    }

    /**
     * The activity closes only when handleExitRequest returns true; otherwise it stays open.
     */
    @Override
    public void onBackPressed() {
        if (getCreatePresenter().handleExitRequest()) {
            super.onBackPressed();
        }
    }

    /**
     * Confirming calls finish() directly, so it skips the handleExitRequest check in
     * onBackPressed.
     */
    public void showUnsavedDialog() {
        showDialog(ConfirmAlertDialog.newInstance("退出编辑，你所填写的信息将会丢失哦！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }));
    }

    public void displayPhotos(ArrayList<FeedPicture> photos) {
        refreshPictures(photos);
    }

    /**
     * After the project is created: the financing information when it is to be filled in now,
     * otherwise the new project's detail.
     */
    public void openNextStep(ProjectBundle bundle, boolean writeFinancing) {
        // bundle.project must be non-null in both branches: the financing editor gets the whole
        // project, and the detail page gets only its pid.
        if (writeFinancing) {
            ProjectFinancingStateEditActivity.jumpToCurrentPage(this, bundle.project);
        } else {
            ProjectDetailActivity.jumpToCurrentPage(this, bundle.project.pid);
        }
    }
}
