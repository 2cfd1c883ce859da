/*
 * Lets the user search schools on the server and pick one, or keep the text they typed, and
 * returns the choice as an activity result. It plugs into BaseChooseActivity: a hint, initial text
 * from "schoolName", an inline adapter that shows each bean's name, and loadData, which sends the
 * query to ReportApi.searchSchool. Two static nested classes reach the activity through a field:
 * SchoolSearchCallback fills the adapter with results, and SchoolClickListener passes the tapped
 * school to returnResult.
 */
package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;

import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.SchoolBean;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.adapter.BaseChooseAdapter;
import com.common.bean.ResponseInfo;

import org.jalvedex.selfui.datasource.net.base.DataResult;

public class ChooseSchoolActivity extends BaseChooseActivity<SchoolBean> {

    static {
        fixHelper.fixfunchotfix(new int[]{2387, 2388, 2389, 2390, 2391, 2392, 2393, 2394});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

        /**
         * The context is cast to Activity to start this page for a result, so it must be one. The
         * current name goes under "schoolName", the key getInitialText reads back.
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
        // Empty text does nothing, so the page stays open until the user types or taps a row.
        if (!TextUtils.isEmpty(inputText.getText())) {
            returnResult(0, inputText.getText());
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new SchoolClickListener(this);
    }

    @Override
    protected BaseChooseAdapter<SchoolBean> createAdapter() {
        // An anonymous adapter whose row text is each bean's name.
        return new BaseChooseAdapter<SchoolBean>(this) {
            @Override
            protected String getItemText(int position) {
                return getItem(position).name;
            }
        };
    }

    @Override
    protected String getInitialText() {
        // Reads the same "schoolName" key that jumpToCurrentPage puts into the extras bundle.
        return getIntent().getExtras().getString("schoolName");
    }

    @Override
    protected void loadData(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Only a non-empty query is sent; each query creates a new ReportApi and callback
            // bound to this activity.
            new ReportApi().searchSchool(string, new SchoolSearchCallback(this));
        }
    }

    @Override
    protected int getChooseMode() {
        return 0;
    }

    /** The chosen school goes back as "schoolId" and "schoolName". */
    public void returnResult(int schoolId, String schoolName) {
        Intent intent = new Intent();
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolName", schoolName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Static, so it reaches the page only through the activity field set in its constructor.
     */
    static class SchoolClickListener
            implements AdapterView.OnItemClickListener
    {
        final ChooseSchoolActivity activity;

        SchoolClickListener(ChooseSchoolActivity chooseschoolactivity)
        {
            activity = chooseschoolactivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            SchoolBean item = (SchoolBean) adapterview.getAdapter().getItem(i);
            // The school id and name go to returnResult(), the method that takes the selection.
            if(item != null)
                activity.returnResult(item.id, item.name);
        }
    }

    /**
     * Static search callback that writes into the activity's adapter and emptyView through its
     * activity field.
     */
    static class SchoolSearchCallback extends NetCallback<DataResult<SchoolBean>>
    {
        final ChooseSchoolActivity activity;

        SchoolSearchCallback(ChooseSchoolActivity chooseschoolactivity)
        {
            super();
            activity = chooseschoolactivity;
        }

        @Override
        public boolean onSuccess(int subScribeId, int i, int errorCode, DataResult<SchoolBean> response, ResponseInfo originRaw)
        {
            if(response != null && response.data != null)
            {
                // Each successful response replaces the whole list with the latest results.
                activity.adapter.setData(response.data);
                activity.adapter.notifyDataSetChanged();
                // The raw 0 and 8 passed below are the values of View.VISIBLE and View.GONE.
                if(activity.adapter.getCount() > 0)
                    activity.emptyView.setVisibility(0);
                else
                    activity.emptyView.setVisibility(8);
            }
            // After the list is updated, the base NetCallback.onSuccess supplies the return value.
            return super.onSuccess(subScribeId, i, errorCode, response, originRaw);
        }

        @Override
        public boolean onFailure(int errorCode, String errorMsg, ResponseInfo originRaw)
        {
            // A failed search leaves the list and empty view as they were.
            return true;
        }
    }

}
