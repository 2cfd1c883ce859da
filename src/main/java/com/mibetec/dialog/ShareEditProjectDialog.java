/*
 * A dialog pinned to the bottom of the screen that offers two share tiles, three row buttons and a
 * cancel button, and shows itself from its constructor. The constructor sets the style, gravity,
 * layout and full-width size, then initViews binds all six views to this class as their click
 * listener. Every click first dismisses the dialog, then forwards to the matching
 * ShareEditProjectListener method if a listener was given. While pressed, the two share tiles also
 * play one shared animation.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mibetec.itf.ShareEditProjectListener;
import com.mibetec.welian.R;

public class ShareEditProjectDialog extends Dialog implements View.OnClickListener {


    private ShareEditProjectListener listener;
    private Context context;
    /**
     * Loaded once in the constructor and started on both share tiles, so the two tiles share one
     * instance.
     */
    private Animation animation;


    public ShareEditProjectDialog(Context context, ShareEditProjectListener listener) {
        super(context, R.style.BottomDialog);
        this.animation = AnimationUtils.loadAnimation(context, R.anim.image_scale);
        this.context = context;
        this.listener = listener;
        // Bottom gravity places the dialog window at the bottom edge of the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share_edit_project);

        // Runs after setContentView and stretches the window to full width, while the height wraps
        // the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must come after setContentView, because findViewById returns null before a layout is set
        // and the listener calls would then throw.
        initViews();
        // A failure to show is printed and swallowed, so the constructor still returns the dialog.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private LinearLayout mShareToWeChat, mShareToCircle;
    private Button mRowOne, mRowTwo, mRowThree, mShareCancel;

    private void initViews() {
        mShareToWeChat = (LinearLayout) findViewById(R.id.mShareToWeChat);
        mShareToCircle = (LinearLayout) findViewById(R.id.mShareToCircle);
        mRowOne = (Button) findViewById(R.id.mRowOne);
        mRowTwo = (Button) findViewById(R.id.mRowTwo);
        mRowThree = (Button) findViewById(R.id.mRowThree);
        mShareCancel = (Button) findViewById(R.id.mShareCancel);
        mShareToWeChat.setOnClickListener(this);
        mShareToCircle.setOnClickListener(this);
        mRowOne.setOnClickListener(this);
        mRowTwo.setOnClickListener(this);
        mRowThree.setOnClickListener(this);
        mShareCancel.setOnClickListener(this);

        mShareToWeChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mShareToWeChat.startAnimation(animation);

                        break;
                    case MotionEvent.ACTION_UP:

                        mShareToWeChat.clearAnimation();

                        break;
                }

                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click listener still fires.
                return false;
            }
        });

        mShareToCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mShareToCircle.startAnimation(animation);

                        break;
                    case MotionEvent.ACTION_UP:

                        mShareToCircle.clearAnimation();

                        break;
                }

                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dismisses before the null check, so any of the six views closes the dialog even with no
        // listener.
        dismiss();
        if (listener != null) {
            // Views whose ids are not listed here only close the dialog.
            switch (v.getId()) {
                case R.id.mShareToWeChat:
                    listener.clickWechatFriend();
                    break;
                case R.id.mShareToCircle:
                    listener.clickWechatCircle();
                    break;
                case R.id.mShareCancel:
                    listener.clickCancel();
                    break;
                case R.id.mRowOne:
                    listener.clickRowOne();
                    break;
                case R.id.mRowTwo:
                    listener.clickRowTwo();
                    break;
                case R.id.mRowThree:
                    listener.clickRowThree();
                    break;
            }
        }
    }
}
