package com.mibetec.welian.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mibetec.utility.Toaster;
import com.mibetec.welian.MyApplication;

/**
 * The login page's test field: the address typed there becomes the older client's server (empty:
 * back to the default one).
 */
class TestUrlClickListener implements View.OnClickListener {

    private final EditText editText;

    TestUrlClickListener(ChooseLoginActivity activity, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String url = editText.getText().toString().trim();
        if ("http://".equals(url)) {
            url = "";
        }
        MyApplication.getInstance().getPreferenceUtils().setTestHost(url);
        Toaster.getInstance().displayToast(TextUtils.isEmpty(url) ? "已恢复默认服务器" : "服务器: " + url, -1);
    }
}
