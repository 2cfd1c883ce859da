/*
 * Shows a group number given through start under GROUP_NUMBER_KEY. initData finishes the activity
 * at once when the extras, the key or its value is missing. The confirm button and a long press on
 * the number are handled by separate listener classes that receive this activity. showCopyPopup
 * places a small copy popup just above a given view.
 */
package com.mibetec.welian.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.R;

public class GroupChatTipDialogActivity extends BaseActivity {


    private TextView numberText;
    private LinearLayout numberLayout;
    private Button sureButton;

    public static final String GROUP_NUMBER_KEY = "groupNumber";

    public static void start(Context context, String groupNumber) {
        Intent i = new Intent(context, GroupChatTipDialogActivity.class);
        Bundle b = new Bundle();
        b.putString(GROUP_NUMBER_KEY, groupNumber);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_group_chat_tip_dialog);
    }

    @Override
    protected void initViews() {
        numberLayout = (LinearLayout) findViewById(R.id.mGroupNumberLayout);
        numberText = (TextView) findViewById(R.id.mGroupNumberText);
        sureButton = (Button) findViewById(R.id.mSureBtn);
        sureButton.setOnClickListener(new GroupChatTipSureClickListener(this));
        numberText.setOnLongClickListener(new GroupChatTipLongClickListener(this));
    }

    /**
     * Set only by initData from the intent; it stays null when the activity finishes there.
     */
    String groupNumber;

    @Override
    protected void initData() {
        // Each missing level ends the activity rather than showing an empty number: no extras, no
        // key, or a null value.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(GROUP_NUMBER_KEY)) {
                if (getIntent().getExtras().getString(GROUP_NUMBER_KEY) != null) {
                    groupNumber = getIntent().getExtras().getString(GROUP_NUMBER_KEY);
                    numberText.setText(groupNumber);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Creates a new popup on each call, with groupNumber as its content and "复制群号" as its action
     * text.
     */
    void showCopyPopup(View view, String text) {
        CommentPopup popup = new CommentPopup(this, groupNumber);
        popup.getTextView().setText("复制群号");
        popup.setOnActionClickListener(new GroupChatTipCopyListener(this));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x is half the screen width minus 50 dp, and y is the view's top on screen minus 30 dp.
        // For example, on a 1080 px screen where 50 dp is 150 px, x = 540 − 150 = 390.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(this) / 2 - ScreenUtils.dp2px(this, 50.0F), location[1] - ScreenUtils.dp2px(this, 30.0F));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
