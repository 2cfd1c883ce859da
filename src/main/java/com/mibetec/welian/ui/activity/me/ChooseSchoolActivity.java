package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;

import android.text.TextUtils;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.api.ReportApi;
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
    protected int getHintResId() {
        return R.string.hint_search_school;
    }

    /** Typed text is taken as the school, with id 0. */
    @Override
    protected void onConfirm() {
        if (!TextUtils.isEmpty(inputText.getText())) {
            a(0, inputText.getText());
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new ChooseSchoolActivity$1(this);
    }

    @Override
    protected BaseChooseAdapter<SchoolBean> createAdapter() {
        return new BaseChooseAdapter<SchoolBean>(this) {
            @Override
            protected String getItemText(int position) {
                return getItem(position).name;
            }
        };
    }

    @Override
    protected String getInitialText() {
        return getIntent().getExtras().getString("schoolName");
    }

    @Override
    protected void loadData(String string) {
        if (!TextUtils.isEmpty(string)) {
            new ReportApi().searchSchool(string, new ChooseSchoolActivity$2(this));
        }
    }

    @Override
    protected int getChooseMode() {
        return 0;
    }

    /** The chosen school goes back as "schoolId" and "schoolName". */
    public void a(int schoolId, String schoolName) {
        Intent intent = new Intent();
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolName", schoolName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
