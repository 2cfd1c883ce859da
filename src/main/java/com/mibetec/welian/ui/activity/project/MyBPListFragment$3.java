package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

/**
 * Dialog button listener carrying the fragment, project id and BP for one action.
 */
class MyBPListFragment$3
        implements DialogInterface.OnClickListener {
    final MyBPListFragment fragment;
    final int projectId;
    final BPEntity bpEntity;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{55, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The stored values are those passed when the dialog was created and cannot be reassigned.
     */
    MyBPListFragment$3(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
        fragment = paramMyBPListFragment;
        projectId = paramInt;
        bpEntity = paramBPEntity;
    }

    /**
     * Confirms replacing the project's BP with this one.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        fragment.handleBPAction(projectId, bpEntity, 0);
    }

}
