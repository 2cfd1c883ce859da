/*
 * Keeps the adapter and the chosen index in fields so they can be set on the fragment at any time,
 * and pushes them into the WheelView once onCreateDialog has built it. getCurrentItem reads the
 * live wheel when there is one, else the stored index. applyWindowParams, a BaseDialog hook,
 * stretches the window across the bottom of the screen.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mibetec.welian.R;

import org.jalvedex.selfui.dialog.BaseDialog;
import org.jalvedex.selfui.view.wheel.WheelView;
import org.jalvedex.selfui.view.wheel.adapters.WheelViewAdapter;

/**
 * Bottom sheet holding a single wheel picker under a title. OK hands the listener the wheel's
 * index (also readable through getCurrentItem) and closes; Cancel just closes. The adapter may be
 * set before or after the dialog is shown.
 */
public class SingleRowDialog extends BaseDialog {

    /**
     * Kept in a field, not in the arguments bundle; only the title goes through setArguments.
     */
    private DialogInterface.OnClickListener listener;
    private WheelViewAdapter adapter;
    private WheelView wheelView;
    /**
     * Index wanted before the wheel exists; onCreateDialog applies it only when an adapter was set
     * first.
     */
    private int currentItem;

    public static SingleRowDialog newInstance(String title, DialogInterface.OnClickListener listener) {
        SingleRowDialog dialog = new SingleRowDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_row_wheel, null);
        wheelView = (WheelView) view.findViewById(R.id.single_row_wheel);
        // Five rows of the wheel show at once.
        wheelView.setVisibleItems(5);
        if (adapter != null) {
            wheelView.setViewAdapter(adapter);
            // The index is applied after the adapter so the wheel has items to select; for example
            // setCurrentItem(3) and setAdapter before show open the wheel on item 3.
            wheelView.setCurrentItem(currentItem);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments() == null ? null : getArguments().getString("TITLE"));
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The wheel index is passed in place of the button id, so the listener's which
                    // argument is the chosen row.
                    listener.onClick(dialog, getCurrentItem());
                }
            }
        });
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        // Full width, height of the content, pinned to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        if (wheelView != null) {
            wheelView.setViewAdapter(adapter);
        }
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        setAdapter(adapter);
    }

    public int getCurrentItem() {
        return wheelView != null ? wheelView.getCurrentItem() : currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        if (wheelView != null) {
            wheelView.setCurrentItem(index);
        }
    }
}
