package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.SchoolBean;
import com.mibetec.welian.ui.adapter.BaseChooseAdapter;

/**
 * The SDK_INT test is never true on a device, so Exists2 is never used at run time.
 */
public class ChooseSchoolActivity extends BaseChooseActivity<SchoolBean> {

    static {
        fixHelper.fixfunchotfix(new int[]{2387, 2388, 2389, 2390, 2391, 2392, 2393, 2394});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

        /**
         * The context must be an Activity. The initial search text travels under "schoolName".
         */
        public static void jumpToCurrentPage(final Context context, final int requestCode, final String schoolName) {
        Intent intent = new Intent(context, ChooseSchoolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("schoolName", schoolName);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

        @Override
        protected native int getHintResId();

        @Override
        protected native void onConfirm();

        @Override
        protected native AdapterView.OnItemClickListener getItemClickListener();

        @Override
        protected native BaseChooseAdapter<SchoolBean> createAdapter();

        @Override
        protected native String getInitialText();

    @Override
    protected native void loadData(String string);

    @Override
    protected native int getChooseMode();

    public native void a(int schoolId, String schoolName);
}
