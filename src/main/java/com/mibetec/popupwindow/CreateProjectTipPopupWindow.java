/*
 * Full-screen focusable tip overlay that closes only when mTipLayout is tapped. That tap also
 * stores false through sethasShowCreateProjectPopup for the current uid.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;

public class CreateProjectTipPopupWindow extends PopupWindow {
    private View contentView;
    private RelativeLayout mTipLayout;

    public CreateProjectTipPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_popup_create_project_tip, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Keeps the layout inflated for super, so mTipLayout can be looked up inside it.
        contentView = getContentView();
        // Being focusable lets the popup receive key input while shown, even though outside
        // touches are swallowed.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true consumes outside touches before the window handles them, so outside touches
        // never dismiss it.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        mTipLayout = (RelativeLayout) contentView.findViewById(R.id.mTipLayout);
        mTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss in the same click and passes the current uid together with
                // false to the preference utility.
                MyApplication.getInstance().getPreferenceUtils().sethasShowCreateProjectPopup(MyApplication.getInstance().getCurrentUid(), false);
            }
        });
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
    }
}
