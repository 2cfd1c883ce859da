package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

/**
 * Dialog button listener holding the fragment, project id and BP captured when the dialog was
 * built. The fields are final and set only here.
 */
class MyBPListFragment$1
        implements DialogInterface.OnClickListener {
    final MyBPListFragment fragment;
    final int projectId;
    final BPEntity bpEntity;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{109, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The values are fixed at construction, so a later change to the fragment's own fields does
     * not reach this listener.
     */
    MyBPListFragment$1(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
        fragment = paramMyBPListFragment;
        projectId = paramInt;
        bpEntity = paramBPEntity;
    }

    @Override
    public native void onClick(DialogInterface paramDialogInterface, int paramInt);

}
