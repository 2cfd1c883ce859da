/*
 * Shows the selfui_waiting_dialog layout in a window sized to its content rather than to the
 * screen.
 */
package org.jalvedex.selfui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.jalvedex.R;

/**
 * 等待对话框：一个转动的进度条
 */
public class WaitingDialog extends BaseDialog {

    /**
     * @param cancelable 1: 返回键可关闭
     */
    public static WaitingDialog newInstance(int cancelable) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        // Only 1 means true; 0, 2 or any other value gives false.
        args.putBoolean("CANCELABLE", cancelable == 1);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfui_waiting_dialog, container, false);
    }

    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        // Both dimensions wrap content, so the window is no larger than the layout inflated in
        // onCreateView.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
