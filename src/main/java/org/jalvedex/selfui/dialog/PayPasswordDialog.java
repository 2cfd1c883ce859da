/*
 * Builds its dialog in code: a vertical layout holds the HTML-rendered message above a
 * GridPasswordView, inside an AlertDialog titled from the arguments. Title and content live in the
 * arguments Bundle, while the listener is a plain field that newInstance sets.
 */
package org.jalvedex.selfui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Asks for the six-digit pay password under a title and an (HTML) message; the full password goes
 * to the listener.
 */
public class PayPasswordDialog extends BaseDialog {

    public interface PasswordInputListener {
        void onPasswordInput(String payPassword);
    }

    private PasswordInputListener listener;

    public static PayPasswordDialog newInstance(String title, String content, PasswordInputListener listener) {
        PayPasswordDialog dialog = new PayPasswordDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        dialog.setArguments(args);
        // Only newInstance sets this field; while it is null, b forwards nothing.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated: a density of 1.5 gives 24 px, and 2.625 gives
        // 42 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(getActivity());
        // A missing content key falls back to the given default instead of null.
        messageView.setText(Html.fromHtml(args.getString("CONTENT", "")));
        content.addView(messageView);
        GridPasswordView passwordView = new GridPasswordView(getActivity());
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            // a ignores its argument. Only b passes the string on, and only when a listener is
            // set.
            @Override
            public void a(String psw) {
            }

            @Override
            public void b(String psw) {
                if (listener != null) {
                    listener.onPasswordInput(psw);
                }
            }
        });
        content.addView(passwordView);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("TITLE"))
                .setView(content)
                .create();
    }

    public void dismissDialog() {
        // Dismisses even after the host has saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
