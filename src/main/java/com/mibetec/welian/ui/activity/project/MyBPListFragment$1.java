package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;

import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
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

    /**
     * The options of one BP: 0 makes it the project's BP, 1 shares it, 2 asks before deleting.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case 0:
                if (fragment.bpEntity != null && fragment.bpEntity.bpId != 0 && fragment.bpEntity.bpId != bpEntity.bpId) {
                    // The project has another BP: replacing it is confirmed first.
                    fragment.showDialog(ConfirmAlertDialog.newInstance("替换项目当前的商业计划书？", new MyBPListFragment$3(fragment, projectId, bpEntity)));
                } else {
                    fragment.handleBPAction(projectId, bpEntity, 0);
                }
                break;
            case 1:
                fragment.handleBPAction(projectId, bpEntity, 1);
                break;
            case 2:
                fragment.showDialog(ConfirmAlertDialog.newInstance("确定删除该商业计划书吗？", new MyBPListFragment$2(fragment, projectId, bpEntity)));
                break;
        }
    }

}
