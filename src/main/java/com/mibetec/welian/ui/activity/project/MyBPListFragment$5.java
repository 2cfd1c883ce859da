package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * View click listener tied to a single fragment instance.
 */
class MyBPListFragment$5
        implements View.OnClickListener {
    final MyBPListFragment fragment;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{480, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    MyBPListFragment$5(MyBPListFragment paramMyBPListFragment) {
        fragment = paramMyBPListFragment;
    }

    /**
     * Reloads the list, e.g. after a BP was uploaded from a computer.
     */
    @Override
    public void onClick(View paramView) {
        fragment.reloadBPList(fragment.projectId);
    }

}
