/*
 * Sets up the form for creating or editing a chat room: name and code inputs, two buttons for a
 * timed or untimed room, a time tip, and start and end time rows. initializeViews binds every view
 * and registers the two buttons, and initializeData then configures fields that must already be
 * bound. Button taps reach onClick, keyed by view id, and time-row taps reach onRowViewClick,
 * keyed by RowType. Neither handler does anything yet for any of its cases.
 */
package com.mibetec.welian.activity.chat;

import android.view.View;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.row.RowViewWithLeftImg;
import com.mibetec.welian.R;

/**
 * Acts as the click listener for both the time-limit buttons and the time rows.
 */
public class CreateOrReviseChatRoomActivity extends BaseFragmentActivity implements View.OnClickListener, OnRowViewClickListener {

    private ClearEditText mChatRoomName;
    private ClearEditText mChatRoomCode;
    private TextView mNoLimitTimeBtn;
    private TextView mLimitTimeBtn;
    private TextView mTimeTip;
    private RowViewWithLeftImg mStartTime;
    private RowViewWithLeftImg mEndTime;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_or_revise_chat_room);
    }

    @Override
    protected void initializeViews() {
        mChatRoomName = (ClearEditText) findViewById(R.id.mChatRoomName);
        mChatRoomCode = (ClearEditText) findViewById(R.id.mChatRoomCode);
        mNoLimitTimeBtn = (TextView) findViewById(R.id.mNoLimitTimeBtn);
        mLimitTimeBtn = (TextView) findViewById(R.id.mLimitTimeBtn);
        mTimeTip = (TextView) findViewById(R.id.mTimeTip);
        mStartTime = (RowViewWithLeftImg) findViewById(R.id.mStartTime);
        mEndTime = (RowViewWithLeftImg) findViewById(R.id.mEndTime);

        // Only these two buttons go through onClick; the time rows report through onRowViewClick
        // instead.
        mNoLimitTimeBtn.setOnClickListener(this);
        mLimitTimeBtn.setOnClickListener(this);
    }

    /**
     * Assumes initializeViews has already run, since each helper uses a bound field.
     */
    @Override
    protected void initializeData() {
        initChatRoomNameView();
        initChatRoomCodeView();
        initStartTimeView();
        initEndTimeView();
    }

    private void initChatRoomNameView(){
        // Only the name field hides its bottom divider; the code field keeps its own.
        mChatRoomName.setBottomDividerGone();
        mChatRoomName.setHint(getResources().getString(R.string.chat_room_name_hint));
    }

    private void initChatRoomCodeView() {
        mChatRoomCode.setHint(getResources().getString(R.string.chat_room_code_hint));
    }

    private void initStartTimeView() {
        // Each time row gets a left-image format, a label, the RowType it reports on click and an
        // empty initial value; the last flag is passed to the descriptor as given.
        RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg, this.getString(R.string.start_time), RowType.StartTime, "", true);
        mStartTime.initData(descriptor, this);
        mStartTime.notifyDataSetChanged();
    }

    private void initEndTimeView() {
        RowViewWithImgDescriptor descriptor = new RowViewWithImgDescriptor(RowFormatType.LeftImg, this.getString(R.string.end_time), RowType.EndTime, "", true);
        mEndTime.initData(descriptor, this);
        mEndTime.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.mNoLimitTimeBtn:

                break;
            case R.id.mLimitTimeBtn:

                break;
        }
    }

    @Override
    public void onRowViewClick(RowType rowType) {
        // Start and end rows are told apart by the RowType given to their descriptors.
        switch (rowType) {
            case StartTime:

                break;
            case EndTime:

                break;
        }
    }
}
