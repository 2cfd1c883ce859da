/*
 * Acts as the view for the share presenter. When the presenter supplies the top and bottom target
 * lists, the activity builds a fresh dialog, which is filled and shown.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.entity.iview.dialog.IDialogShareView;

import java.util.List;

/**
 * Opens the share sheet of the project detail with the targets the share presenter lists.
 */
class DetailShareStateCallback implements IDialogShareView {
    private final ProjectDetailActivity activity;

    DetailShareStateCallback(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog(List<DialogShareEntitiy> top, List<DialogShareEntitiy> bottom) {
        ShareDialog dialog = activity.buildShareDialog();
        // initList runs before show so that the dialog opens with its targets already in place.
        dialog.initList(top, bottom);
        dialog.show();
    }
}
