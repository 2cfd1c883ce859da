package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;

import org.jalvedex.selfui.util.ToastUtils;

/**
 * Send button listener. MyBPUploadByPCTipActivity$2$1 reaches the activity through this class's
 * activity field.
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

    /**
     * Mails the upload address to the address typed in.
     */
    @Override
    public void onClick(View paramView) {
        String address = activity.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入邮箱");
            return;
        }
        MyBPUploadByPCTipActivity.access$002(activity, address);
        activity.showLoading();
        MyBPUploadByPCTipActivity.access$400(activity).sendBPUploadEmail(address, activity.getIntent().getIntExtra("pid", 0),
                new MyBPUploadByPCTipActivity$2$1(this));
    }

}
