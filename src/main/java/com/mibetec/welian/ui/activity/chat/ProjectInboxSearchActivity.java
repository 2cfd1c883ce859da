/*
 * Search screen for the project inbox: each submitted keyword replaces the contents of
 * R.id.container with a new ProjectInboxSearchListFragment for that keyword. The default keyword
 * is the same fixed text as the search hint.
 */
package com.mibetec.welian.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.activity.BaseSearchActivity;

import net.sourceforge.zbar.android.CameraTest.R;

public class ProjectInboxSearchActivity extends BaseSearchActivity{

    public static void jumpToCurrentPage(Context context){
        Intent intent = new Intent(context, ProjectInboxSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_inbox_search);
        showWaitingView();
        initData();
    }

    public void showWaitingView() {

    }

    protected void initData() {

    }

    @Override
    protected void onSearch(String keyword) {
        // A new fragment for every search, so the previous results and their presenter are
        // dropped.
        replaceFragment(R.id.container, ProjectInboxSearchListFragment.newInstance(keyword));
    }

    @Override
    public String getDefaultKeyword() {
        return getSearchHint();
    }

    @Override
    public String getSearchHint() {
        return "搜索项目";
    }
}
