package com.bradevik.sak.view;

import a.does.not.Exists2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ali.fixHelper;

public class WheelView extends ListView {
    private Paint paint;
    int itemHeight;

    static {
        fixHelper.fixfunchotfix(new int[]{955, 956, 957, 958, 959, 960, 961});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public WheelView(Context context) {
        super(context);
        a(null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(attrs);
    }

    @SuppressLint("NewApi")
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(attrs);
    }

    @SuppressLint("NewApi")
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        a(attrs);
    }

    private native void a(AttributeSet attrs);
public native int getNum();

    public native void setNum(int num);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);


    @Override
    protected native void dispatchDraw(Canvas canvas);




    public interface OnChangeListener {
        void onChange(int num);
    }

    public native void setOnChangeListener(OnChangeListener listener);

    private OnChangeListener changeListener;


 

    @Override
    public native void setSelection(int position);
}
