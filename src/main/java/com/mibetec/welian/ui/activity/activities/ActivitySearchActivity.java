/*
 * A search screen for activities, built on the shared history-search activity. It supplies the
 * presenter type, the result fragment and the hint text. Its static entry points open the screen
 * with an optional starting keyword.
 */
package com.mibetec.welian.ui.activity.activities;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.activity.BaseHistorySearchActivity;
import com.mibetec.welian.ui.adapter.active.ActivityEntrepreneurAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;
import com.mibetec.welian.ui.fragment.activity.ActivitySearchFragment;

public class ActivitySearchActivity extends BaseHistorySearchActivity<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {
    static {
        fixHelper.fixfunchotfix(new int[]{1167, 1168, 1169, 1170});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void jumpToCurrentPage(Context context) {
        // Opens the search with an empty keyword.
        jumpToCurrentPage(context, "");
    }

    public static void jumpToCurrentPage(Context context, String str) {
        Intent intent = new Intent(context, ActivitySearchActivity.class);
        intent.putExtra("keyword", str);
        context.startActivity(intent);
    }

    /** Activity searches keep their own history. */
    @Override
    protected int getPresenterType() {
        return 4;
    }

    @Override
    protected BaseHistorySearchFragment<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> createFragment() {
        // The fragment is created with the keyword field inherited from the base class.
        return ActivitySearchFragment.newInstance(this.keyword);
    }

    @Override
    public String getDefaultKeyword() {
        // The default keyword is the same text as the hint, "搜索活动" (search activities).
        return getSearchHint();
    }

    @Override
    public String getSearchHint() {
        return "搜索活动";
    }
}
