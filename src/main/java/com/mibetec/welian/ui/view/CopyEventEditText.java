package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.ClipData;
import android.content.ClipboardManager;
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

    /**
     * Pastes the clipboard's text as plain text over the selection, so styles copied elsewhere do
     * not come along.
     */
    public void pastePlainText() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        CharSequence text = item.coerceToText(getContext());
        if (text == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        getText().replace(start, end, text.toString());
    }

    /**
     * Paste goes through pastePlainText(); the other context-menu actions are the EditText's own. Per the
     * EditText contract, it returns true when the action was consumed.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            pastePlainText();
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
