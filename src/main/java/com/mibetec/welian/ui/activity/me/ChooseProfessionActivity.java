/*
 * Lets the user pick a profession from a server search, or keep the text they typed, and hands the
 * choice back to the caller as an activity result. The base choose screen supplies the search box,
 * list, adapter and empty view. This subclass fills in the hint, the initial text from the launch
 * extras, the search request and the two ways to finish. A list tap returns the item's id and
 * name, while confirming returns the typed text with id 0; both go through returnResult, which
 * sets RESULT_OK and closes the page.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.ProfessionBean;
import com.mibetec.welian.ui.adapter.BaseChooseAdapter;
import com.mibetec.welian.ui.adapter.ProfessionAdapter;

import org.jalvedex.selfui.datasource.net.base.DataResult;

public class ChooseProfessionActivity extends BaseChooseActivity<ProfessionBean> {

    /**
     * The context is cast to Activity to start this page for a result, so it must be one. The
     * current name travels under "professionName", the key getInitialText reads back.
     */
    public static void jumpToCurrentPage(final Context context, final int requestCode, final String professionName) {
        Intent intent = new Intent(context, ChooseProfessionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("professionName", professionName);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getHintResId() {
        return R.string.hint_search_profession;
    }

    @Override
    protected void onConfirm() {
        // Typed text has no server id, so 0 is sent as the profession id.
        returnResult(0, inputText.getText());
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the list's own adapter at the tapped position; a null item
                // leaves the page open.
                ProfessionBean item = (ProfessionBean)adapterView.getAdapter().getItem(i);
                if(item != null) {
                    returnResult(item.id, item.name);
                }
            }
        };
    }

    @Override
    protected BaseChooseAdapter<ProfessionBean> createAdapter() {
        return new ProfessionAdapter(this);
    }

    @Override
    protected String getInitialText() {
        // Reads the same "professionName" key that jumpToCurrentPage puts into the extras bundle.
        return getIntent().getExtras().getString("professionName");
    }

    @Override
    protected void loadData(String searchString) {
        // An empty query sends no request, so the list keeps whatever results it already shows.
        if(!TextUtils.isEmpty(searchString)) {
            ReportApi api = new ReportApi();
            api.searchProfession(searchString, new NetCallback<DataResult<ProfessionBean>>() {

                @Override
                public boolean onSuccess(int subScribeId, int requestId, int errorCode, DataResult<ProfessionBean> response, ResponseInfo originRaw) {
                    if(response != null && response.data != null) {
                        // Each successful response replaces the whole list rather than appending
                        // to it.
                        adapter.setData(response.data);
                        adapter.notifyDataSetChanged();
                        if(adapter.getCount() > 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    return super.onSuccess(subScribeId, requestId, errorCode, response, originRaw);
                }

                @Override
                public boolean onFailure(int subScribeId, String errorMsg, ResponseInfo originRaw) {
                    // A failed search changes nothing on screen; the list and empty view keep
                    // their previous state.
                    return true;
                }
            });
        }
    }

    @Override
    protected int getChooseMode() {
        return 0;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    /**
     * The caller reads "professionName" and "professionId" from the result intent. setResult comes
     * before finish so the result is in place when the page closes.
     */
    public void returnResult(final int professionId, final String professionName) {
        Intent intent = new Intent();
        intent.putExtra("professionName", professionName);
        intent.putExtra("professionId", professionId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
