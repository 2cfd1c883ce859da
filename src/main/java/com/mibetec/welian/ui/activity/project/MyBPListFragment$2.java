package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

/**
 * Dialog button listener holding the fragment, project id and BP as they were at construction.
 */
class MyBPListFragment$2
        implements DialogInterface.OnClickListener {
    final MyBPListFragment fragment;
    final int projectId;
    final BPEntity bpEntity;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{100, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three fields are final and are assigned once in this constructor.
     */
    MyBPListFragment$2(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
        fragment = paramMyBPListFragment;
        projectId = paramInt;
        bpEntity = paramBPEntity;
    }

    /**
     * Confirms deleting the BP.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        fragment.handleBPAction(projectId, bpEntity, 2);
    }

}
