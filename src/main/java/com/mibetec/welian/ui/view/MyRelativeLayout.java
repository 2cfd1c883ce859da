/*
 * Registers itself as both the click and the long-click listener, and each handler only logs. It
 * also reports hasFocusable as false, while the touch overrides simply delegate to RelativeLayout.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.util.LogUtil;

/**
 * 用户事件的监听，防止传递
 */
public class MyRelativeLayout extends RelativeLayout implements View.OnClickListener,
            View.OnLongClickListener {
        private final static String TAG = MyRelativeLayout.class.getSimpleName();

        public MyRelativeLayout(Context context) {
                super(context);
                this.initListeners();

        }

        public MyRelativeLayout(Context context, AttributeSet attrs) {
                super(context, attrs);
                this.initListeners();
        }


        /**
         * Setting these listeners also makes the layout clickable and long-clickable, so it
         * handles the taps that reach it.
         */
        private void initListeners() {
                this.setOnClickListener(this);
                this.setOnLongClickListener(this);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
        	return super.onInterceptTouchEvent(ev);
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent event) {
        	return super.onTouchEvent(event);
        }

        /**让该控件不能获得焦点*/
        @Override
        public boolean hasFocusable() {
                return false;
        }


        @Override
        public boolean onLongClick(View v) {

                LogUtil.e(TAG, "layout onLongClick.");
				// Returning true marks the long press as handled, so Android does not also fire
				// onClick when the finger lifts.
				return true;
        }

        @Override
        public void onClick(View v) {

                LogUtil.e(TAG, "layout onClick.");

        }

}
