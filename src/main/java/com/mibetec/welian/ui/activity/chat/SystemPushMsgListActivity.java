/*
 * Opens the system message list in a titled screen and takes the title from the intent.
 */
package com.mibetec.welian.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 系统推送消息列表
 */
public class SystemPushMsgListActivity extends TitleToolBarActivity {

    /**
     * Key for the title extra, shared by jumpToCurrentPage and onCreate.
     */
    public static final String TITLE_EXTRA = "SystemPushMsgListActivityTitle";
    private SystemPushMsgListFragment fragment;

    /** title may be null, which shows "通知". */
    public static void jumpToCurrentPage(Context context, String title) {
        Intent intent = new Intent(context, SystemPushMsgListActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        // An empty title is treated the same as null.
        setTitleText(TextUtils.isEmpty(title) ? "通知" : title);
        fragment = SystemPushMsgListFragment.newInstance();
        addFragment(R.id.container, fragment);
    }
}
