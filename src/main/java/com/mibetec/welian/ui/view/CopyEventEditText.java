package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ali.fixHelper;

public class CopyEventEditText extends EditText {
    // Registers this class's native methods with the hotfix helper.
    static {
        fixHelper.fixfunchotfix(new int[]{806, 807});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CopyEventEditText(Context context) {
        super(context);
    }

    public CopyEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyEventEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public native void a();

    /**
     * Context-menu actions such as copy and paste are handled in native code. Per the EditText
     * contract, it returns true when the action was consumed.
     */
    @Override
    public native boolean onTextContextMenuItem(int id);
}
