package com.mibetec.welian.ui.dialog;

import a.does.not.Exists2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.ali.fixHelper;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Text entry dialog. The dialog and the listener setter are native. The click listeners in this
 * package read listener and editText directly.
 */
public class EditDialog extends BaseDialog {
    EditListener listener;
    EditText editText;

    static {
        fixHelper.fixfunchotfix(new int[]{1001, 1002, 1003});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static EditDialog newInstance(String title, String content, String defaultEditText, EditListener listener){
        // This overload passes a null confirmText.
        return newInstance(title, content, defaultEditText, null, listener);
    }

    public static EditDialog newInstance(String title, String content, String defaultEditText, String confirmText, EditListener listener){
        EditDialog editDialog = new EditDialog();
        editDialog.a(listener);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("defaultEditText", defaultEditText);
        bundle.putString("CONTENT", content);
        bundle.putString("CONFIRM", confirmText);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    @Override
    public native Dialog a(Bundle savedInstanceState);

    public native void a(EditListener listener);

    @Override
    public native void onStart();

    /**
     * validate gates onConfirm: confirm is reported only when validate returns true for the
     * current text.
     */
    public interface EditListener {
        boolean validate(String string);

        void onConfirm(String string);

        void onCancel();
    }
}
