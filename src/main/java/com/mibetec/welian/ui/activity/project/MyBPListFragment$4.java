package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * View click listener tied to a single fragment instance.
 */
class MyBPListFragment$4
        implements View.OnClickListener {
    final MyBPListFragment fragment;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{503, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    MyBPListFragment$4(MyBPListFragment paramMyBPListFragment) {
        fragment = paramMyBPListFragment;
    }

    /**
     * Leads to the BP upload tip.
     */
    @Override
    public void onClick(View paramView) {
        MyBPUploadByPCTipActivity.jumpToCurrentPage(fragment.getActivity(), fragment.projectId);
    }

}
