package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener on the activity whose onClick is native. MyBPUploadByPCTipActivity$2$1 reaches
 * the activity through this class's activity field.
 */
class MyBPUploadByPCTipActivity$2 implements View.OnClickListener {
    final MyBPUploadByPCTipActivity activity;

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{2919, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    MyBPUploadByPCTipActivity$2(MyBPUploadByPCTipActivity paramMyBPUploadByPCTipActivity) {
        activity = paramMyBPUploadByPCTipActivity;
    }

    @Override
    public native void onClick(View paramView);

}
