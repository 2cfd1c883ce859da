/*
 * Displays a text string handed over by jumpToCurrentPage on its own screen. Tapping the title
 * bar's left button or the text itself closes the screen.
 */
package com.mibetec.welian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ShowMsgActivity extends CommonBaseActivity {

    /**
     * 跳转到当前页面
     *
     * @param activity
     * @param msg
     */
    public static void jumpToCurrentPage(final Context activity, String msg) {
        Intent intent = new Intent(activity, ShowMsgActivity.class);
        // The text travels as the "msg" extra and is read back in initViews.
        intent.putExtra("msg", msg);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_msg);
        initViews();
    }

    protected void initViews() {
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        // The text itself also acts as a close button, so any tap on the message dismisses the
        // screen.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMsg.setText(getIntent().getStringExtra("msg"));
    }
}
