/*
 * Builds a bare RecyclerView in code and uses it as the whole content view. It hands the list a
 * DynamicMessageAdapter and fills it once with the reminders MessageRemindDao returns for the
 * signed-in user's id.
 */
package com.mibetec.welian.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.ui.adapter.DynamicMessageAdapter;
import com.pelroren.dbmanager.dao.MessageRemindDao;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * The stored feed reminders (comments and likes on the user's feeds) of the current user,
 * newest first.
 */
public class DynamicMessageListActivity extends TitleToolBarActivity {

    private DynamicMessageAdapter adapter;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, DynamicMessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicMessageAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        setTitleText("消息");
        // The list is read once, here in onCreate, and the result goes straight to setData.
        // Reminders stored while the page is open only appear after the page is opened again.
        adapter.setData(MessageRemindDao.listByUserId(MyApplication.getInstance().getUid()));
    }
}
