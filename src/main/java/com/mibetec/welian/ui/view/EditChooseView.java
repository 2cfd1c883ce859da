package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.pelroren.entity.ChooseEntity;
import com.mibetec.welian.listener.TextChangeListener;

/**
 * 带选择控件的编辑框
 */

public class EditChooseView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    // Registers this class's native methods with the hotfix helper.
    static {
        fixHelper.fixfunchotfix(new int[]{2763, 2764, 2765, 2766, 2767, 2768, 2769, 2770, 2771, 2772});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors call a(context) right after the superclass constructor. Whatever it
     * sets up is in place before the view is attached.
     */
    public EditChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context);
    }

    public EditChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public EditChooseView(Context context) {
        super(context);
        a(context);
    }

    public EditText editText;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private ChooseEntity chooseEntity;
    private TextChangeListener textChangedListener;


    private native void a(Context context);


    public native void setOnTextChangedListener(TextChangeListener listener);

    public native String getText();

    public native void setInputType(int type);

    public native boolean a();

    public native void a(ChooseEntity entity);


    /**
     * The view acts as its own OnClickListener and TextWatcher. All four callbacks, like getText
     * and setInputType, are native.
     */
    @Override
    public native void onClick(View v);

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable s);

}
