/*
 * Builds a cancelable dialog that shows a feedback response's icon, title and up to two tip lines,
 * with a close icon that dismisses it. newInstance stores the response as a serializable argument
 * next to a cancelable flag. onCreateDialog reads the response back, fills an inflated layout from
 * it and wraps that layout in an AlertDialog using the library's dialog style.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedbackResponse;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.dialog.BaseDialog;

public class WeChatTipDialog extends BaseDialog {

    /**
     * Key shared by newInstance and onCreateDialog; both must use the same key or the stored
     * response is not found again.
     */
    private static String ARG_USER = "user";

    public static WeChatTipDialog newInstance(BpFeedbackResponse user) {
        WeChatTipDialog fragment = new WeChatTipDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        args.putBoolean("CANCELABLE",true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, so the view stays detached until builder.setView places it in
        // the dialog.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_we_chat_tip, null);
        // Null when newInstance was given null; then every view keeps its layout defaults and only
        // the close icon is wired.
        BpFeedbackResponse user = (BpFeedbackResponse) getArguments().getSerializable(ARG_USER);
        ImageView ivCancel = (ImageView) rootView.findViewById(R.id.iv_dialog_cancel);
        ImageView iconView = (ImageView) rootView.findViewById(R.id.icon_view);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
        TextView tipView1 = (TextView) rootView.findViewById(R.id.tip_view1);
        TextView tipView2 = (TextView) rootView.findViewById(R.id.tip_view2);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 关闭弹窗操作 */
                dismissSafely();
            }
        });
        if (user != null) {
            ImagesUtils.loadCircle(
                    ALiYunPictureSizeUtil.getIcon(user.icon),
                    iconView,
                    ImagesUtils.defaultIcon);
            titleView.setText(user.title);
            // Both tip views are cleared and hidden first, so only the lines accepted below become
            // visible.
            tipView1.setText("");
            tipView1.setVisibility(View.GONE);
            tipView2.setText("");
            tipView2.setVisibility(View.GONE);
            if (user.tip != null) {
                // Tips are shown only for tip type 1 with a non-empty list.
                if (user.tip.type == 1) {
                    if (user.tip.lines != null && !user.tip.lines.isEmpty()) {
                        // A list of one line fills the first view and a list of two fills both. A
                        // list of three or more matches no case, so both views stay hidden.
                        switch (user.tip.lines.size()){
                            case 1:
                                // A blank line keeps its view hidden. For example, lines "" and
                                // "b" show only the second view.
                                if (!TextUtils.isEmpty(user.tip.lines.get(0))) {
                                    tipView1.setVisibility(View.VISIBLE);
                                    tipView1.setText(user.tip.lines.get(0));
                                }
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(user.tip.lines.get(0))) {
                                    tipView1.setVisibility(View.VISIBLE);
                                    tipView1.setText(user.tip.lines.get(0));
                                }
                                if (!TextUtils.isEmpty(user.tip.lines.get(1))) {
                                    tipView2.setVisibility(View.VISIBLE);
                                    tipView2.setText(user.tip.lines.get(1));
                                }
                                break;
                        }
                    }
                }
            }
        }
        // The dialog takes its context from getContext, while the layout was inflated from the
        // activity field.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),org.jalvedex.R.style.ViewDialogStyle);
        builder.setView(rootView);
        return builder.create();
    }

    

}
