/*
 * Routes the owner's tip-bar actions to the detail activity. Edit and cancel both go to the
 * presenter's edit entry, the right image opens the delete dialog, and restart goes through a
 * yes-or-no dialog first.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.view.project.ProjectEditorTipView;

/**
 * The owner's tip bar of the project detail: edit opens the editing page, the right image deletes
 * the project (after confirming), a cancelled financing can be started again.
 */
class DetailEditorTipListener implements ProjectEditorTipView.EditorTipActionListener {
    private final ProjectDetailActivity activity;

    DetailEditorTipListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick() {
        activity.presenter.clickEditImg();
    }

    @Override
    public void onRightImageClick() {
        activity.showDeleteProjectDialog();
    }

    @Override
    public void onCancelFinancingClick() {
        // This uses the same presenter entry as onEditClick, so the cancel button follows the same
        // path as edit.
        activity.presenter.clickEditImg();
    }

    @Override
    public void onRestartFinancingClick() {
        new YesOrNoDialog(activity, new YesOrNoDialogEntity("重新提交融资请求?", "", "取消", "确定"),
                new OnYesOrNoDialogClickListener() {
                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        // Only the OK button reaches releaseFinancing; any other button type sends
                        // no request.
                        if (yesOrNoType == YesOrNoType.BtnOk) {
                            activity.presenter.releaseFinancing();
                        }
                    }
                }).show();
    }
}
