/*
 * Shows a bottom action sheet with ten fixed cells and a cancel button, and chooses which cells
 * show from the Type given to the constructor and whether the current user's uid is in mUids.
 * showAuth sets the visibility; it runs once when the views are built and again after every change
 * to the uid list, so those methods can be called after construction. Any tap dismisses the sheet
 * and then calls the matching OnShareDialogClickListener3 method. A touch listener darkens a
 * cell's icon background while it is pressed.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.itf.OnShareDialogClickListener3;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog3 extends Dialog implements View.OnClickListener,View.OnTouchListener {

    private Context context;

    private LinearLayout mJuBao;
    private LinearLayout mSetting;
    private LinearLayout mDelete;
    private LinearLayout mEditProject;
    private LinearLayout mSettingPeople;
    private LinearLayout mSettingRzInfo;
    private LinearLayout mWelianFriend;
    private LinearLayout mCyq;
    private LinearLayout mShareToWeChat;
    private LinearLayout mShareToCircle;

    private Button mShareCancel;

    private OnShareDialogClickListener3 listener;

    private HorizontalScrollView mGnLayout;
    private HorizontalScrollView mShareToWeChatLayout;

    /**
     * Uids that unlock the extra cells in showAuth: the management row for PROJECT and CHAT_ROOM,
     * and the delete cell for DYNAMIC. Duplicates are kept, since it is a plain list.
     */
    private List<Integer> mUids;

    private Type mType;

    public enum Type {
        DYNAMIC, ACTIVITY, WEB, PROJECT, CHAT_ROOM
    }


    public ShareDialog3(Context context, OnShareDialogClickListener3 listener, Type type) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.listener = listener;
        this.mType = type;
        // Must exist before initViews, because showAuth reads it. Starting empty means the
        // uid-gated cells stay hidden until a uid is added.
        mUids = new ArrayList<>();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share3);
        getWindow().setLayout(-1, -2);
        initViews();
    }


    private void initViews() {
        mGnLayout = (HorizontalScrollView) findViewById(R.id.mGnLayout);
        mShareToWeChatLayout = (HorizontalScrollView) findViewById(R.id.mShareToWeChatLayout);
        mShareCancel = (Button) findViewById(R.id.mShareCancel);

        mJuBao = (LinearLayout) findViewById(R.id.mJuBao);
        mSetting = (LinearLayout) findViewById(R.id.mSetting);
        mDelete = (LinearLayout) findViewById(R.id.mDelete);
        mEditProject = (LinearLayout) findViewById(R.id.mEditProject);
        mSettingPeople = (LinearLayout) findViewById(R.id.mSettingPeople);
        mSettingRzInfo = (LinearLayout) findViewById(R.id.mSettingRzInfo);
        mWelianFriend = (LinearLayout) findViewById(R.id.mWelianFriend);
        mCyq = (LinearLayout) findViewById(R.id.mCyq);
        mShareToWeChat = (LinearLayout) findViewById(R.id.mShareToWeChat);
        mShareToCircle = (LinearLayout) findViewById(R.id.mShareToCircle);

        mJuBao.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEditProject.setOnClickListener(this);
        mSettingPeople.setOnClickListener(this);
        mSettingRzInfo.setOnClickListener(this);
        mWelianFriend.setOnClickListener(this);
        mCyq.setOnClickListener(this);
        mShareToWeChat.setOnClickListener(this);
        mShareToCircle.setOnClickListener(this);
        mShareCancel.setOnClickListener(this);

        showAuth();

        mJuBao.setOnTouchListener(this);
        mSetting.setOnTouchListener(this);
        mDelete.setOnTouchListener(this);
        mEditProject.setOnTouchListener(this);
        mSettingPeople.setOnTouchListener(this);
        mSettingRzInfo.setOnTouchListener(this);
        mWelianFriend.setOnTouchListener(this);
        mCyq.setOnTouchListener(this);
        mShareToWeChat.setOnTouchListener(this);
        mShareToCircle.setOnTouchListener(this);

    }

    /**
     * Each Type sets only the cells it names. ACTIVITY and WEB hide the whole management row but
     * leave the report, delete, edit, team and info cells as the layout declares them, and DYNAMIC
     * never touches the management row. For example, with type DYNAMIC, mUids [7] and current uid
     * 7, the report and delete cells show and the two in-app share cells are hidden. A type not
     * listed here dismisses the dialog.
     */
    private void showAuth() {
        switch (mType) {
            case PROJECT:
                mSetting.setVisibility(View.GONE);
                mJuBao.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);

                mEditProject.setVisibility(View.VISIBLE);
                mSettingPeople.setVisibility(View.VISIBLE);
                mSettingRzInfo.setVisibility(View.VISIBLE);

                if (mUids.contains(MyApplication.getInstance().getPreferenceUtils().getUid())) {
                    mGnLayout.setVisibility(View.VISIBLE);
                } else {
                    mGnLayout.setVisibility(View.GONE);
                }

                mWelianFriend.setVisibility(View.VISIBLE);
                mCyq.setVisibility(View.VISIBLE);
                mShareToWeChat.setVisibility(View.VISIBLE);
                mShareToCircle.setVisibility(View.VISIBLE);
                break;
            case DYNAMIC:
                mSetting.setVisibility(View.GONE);
                mJuBao.setVisibility(View.VISIBLE);

                if (mUids.contains(MyApplication.getInstance().getPreferenceUtils().getUid())) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }

                mEditProject.setVisibility(View.GONE);
                mSettingPeople.setVisibility(View.GONE);
                mSettingRzInfo.setVisibility(View.GONE);

                mWelianFriend.setVisibility(View.GONE);
                mCyq.setVisibility(View.GONE);
                mShareToWeChat.setVisibility(View.VISIBLE);
                mShareToCircle.setVisibility(View.VISIBLE);
                break;
            case CHAT_ROOM:
                mSetting.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);

                mJuBao.setVisibility(View.GONE);
                mEditProject.setVisibility(View.GONE);
                mSettingRzInfo.setVisibility(View.GONE);
                mSettingPeople.setVisibility(View.GONE);

                if (mUids.contains(MyApplication.getInstance().getPreferenceUtils().getUid())) {
                    mGnLayout.setVisibility(View.VISIBLE);
                } else {
                    mGnLayout.setVisibility(View.GONE);
                }

                mWelianFriend.setVisibility(View.GONE);
                mCyq.setVisibility(View.GONE);
                mShareToWeChat.setVisibility(View.VISIBLE);
                mShareToCircle.setVisibility(View.VISIBLE);
                break;
            case ACTIVITY:
            case WEB:
                mSetting.setVisibility(View.GONE);
                //无删除 编辑 管理 权限
                mGnLayout.setVisibility(View.GONE);

                mWelianFriend.setVisibility(View.VISIBLE);
                mCyq.setVisibility(View.VISIBLE);
                mShareToWeChat.setVisibility(View.VISIBLE);
                mShareToCircle.setVisibility(View.VISIBLE);
                break;
            default:
                this.dismiss();
                break;
        }

    }

    /**
     * 全部用户 ,网页跟活动无管理权限
     *
     * @param uidList 用户id
     */
    public void addUserUidList(List<Integer> uidList) {
        // Adds every given uid, duplicates included, and re-runs showAuth so visibility follows
        // the new list.
        mUids.addAll(uidList);
        showAuth();
    }

    /**
     * 用户
     *
     * @param uid 用户id
     */
    public void addUserUid(int uid) {
        mUids.add(uid);
        showAuth();
    }

    /**
     * 用户
     *
     * @param uidList 用户id
     */
    public void removeUserUidList(List<Integer> uidList) {
        // Removes every occurrence of each given uid, unlike removeUserUid, which removes only
        // one.
        mUids.removeAll(uidList);
        showAuth();
    }

    /**
     * 用户
     *
     * @param uid 用户id
     */
    public void removeUserUid(int uid) {
        // remove the uid value, not the element at index uid
        mUids.remove(Integer.valueOf(uid));
        // ArrayList.remove(Object) drops only the first match, so a uid that was added twice stays
        // visible until it has been removed twice.
        showAuth();
    }

    public void clearUserUid() {
        // After clearing, no uid matches, so every uid-gated cell is hidden again.
        mUids.clear();
        showAuth();
    }

    /**
     * 单击事件需要返回监听的onClickxxx 并关闭对话框
     */
    @Override
    public void onClick(View v) {
        //点击一回 dialog 消失一回
        dismiss();
        // With no listener, a tap only closes the sheet. Cancel is routed to onClickCancel like
        // any other cell.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.mJuBao:
                    listener.onClickReport();
                    break;
                case R.id.mSetting:
                    listener.onClickChatRoomSetting();
                    break;
                case R.id.mDelete:
                    listener.onClickDeleteDynamic();
                    break;
                case R.id.mEditProject:
                    listener.onClickEditProject();
                    break;
                case R.id.mSettingPeople:
                    listener.onClickTeamers();
                    break;
                case R.id.mSettingRzInfo:
                    listener.onClickSettingsRzInfo();
                    break;
                case R.id.mWelianFriend:
                    listener.onClickWelianFriend();
                    break;
                case R.id.mCyq:
                    listener.onClickWelianCyq();
                    break;
                case R.id.mShareToWeChat:
                    listener.onClickShareToWechatFriend();
                    break;
                case R.id.mShareToCircle:
                    listener.onClickShareToCircle();
                    break;
                case R.id.mShareCancel:
                    listener.onClickCancel();
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setFilter(v);
                break;
            case MotionEvent.ACTION_UP:
                //抬起之后还原图标的背景
                removeFilter(v);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeFilter(v);
                break;
        }
        return false;
    }

    private void setFilter(View view) {

        ImageView imageView = getImageView(view);
        if (imageView != null) {
            Drawable drawable = imageView.getBackground();
            if (drawable != null) {
                // Multiplying by gray darkens the background while it is pressed; removeFilter
                // undoes it.
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Maps each cell id to the id of its child icon. Any other id, such as the cancel button's,
     * gives null, and setFilter and removeFilter then do nothing.
     */
    private ImageView getImageView(View view) {
        ImageView imageView = null;
            switch (view.getId()) {
                case R.id.mJuBao:
                    imageView = (ImageView) view.findViewById(R.id.mJuBaoImageView);
                    break;
                case R.id.mSetting:
                    imageView = (ImageView) view.findViewById(R.id.mSettingImageView);
                    break;
                case R.id.mDelete:
                    imageView = (ImageView) view.findViewById(R.id.mDeleteImageView);
                    break;
                case R.id.mEditProject:
                    imageView = (ImageView) view.findViewById(R.id.mEditProjectImageView);
                    break;
                case R.id.mSettingPeople:
                    imageView = (ImageView) view.findViewById(R.id.mSettingPeopleImageView);
                    break;
                case R.id.mSettingRzInfo:
                    imageView = (ImageView) view.findViewById(R.id.mSettingRzInfoImageView);
                    break;
                case R.id.mWelianFriend:
                    imageView = (ImageView) view.findViewById(R.id.mWelianFriendImageView);
                    break;
                case R.id.mCyq:
                    imageView = (ImageView) view.findViewById(R.id.mCyqImageView);
                    break;
                case R.id.mShareToWeChat:
                    imageView = (ImageView) view.findViewById(R.id.mShareToWeChatImageView);
                    break;
                case R.id.mShareToCircle:
                    imageView = (ImageView) view.findViewById(R.id.mShareToCircleImageView);
                    break;
            }
        return imageView;
    }

    private void removeFilter(View view) {
        ImageView imageView = getImageView(view);
        if (imageView != null) {
            Drawable drawable = imageView.getBackground();
            if (drawable != null) {
                drawable.clearColorFilter();
            }
        }
    }


}
