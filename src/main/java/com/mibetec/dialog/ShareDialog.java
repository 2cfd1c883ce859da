/*
 * Shows a bottom share sheet with two horizontal rows of entries, each backed by its own
 * DialogShareAdapter. Tapping an entry reaches the adapter's listener, which dismisses the dialog
 * and then passes the entry's int to the outer ClickShareItemListener. initList fills the rows and
 * hides any row whose list is null or empty, and the cancel button only dismisses the dialog.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mibetec.adapter.DialogShareAdapter;
import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.view.HorizontalListView;
import com.mibetec.welian.R;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Only used to build the two adapters.
     */
    private Context context;
    private HorizontalListView mGnLayout;
    private HorizontalListView mShareToWeChatLayout;
    private Button mShareCancel;

    private DialogShareAdapter mGnAdapter;
    private DialogShareAdapter mShareToWeChatAdapter;

    /**
     * Can be set before or after initList; the adapter listeners read this field each time an
     * entry is tapped.
     */
    public void setClickShareItemListener(ClickShareItemListener clickShareItemListener) {
        this.clickShareItemListener = clickShareItemListener;
    }

    private ClickShareItemListener clickShareItemListener;

    public interface ClickShareItemListener {
        /**
         * Receives whatever int the adapter reports for the tapped entry.
         */
        void onClickShareItemListener(int imgResId);
    }

    /** The kind of entry a share sheet's listener is told of (OnShareDialogClickListener). */
    public enum ShareClickType {
    }

    /**
     * Anchors the window to the bottom at full width and wrap-content height, then builds the
     * views from the inflated layout.
     */
    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(-1, -2);
        initViews();
    }

    private void initViews() {
        mGnLayout = (HorizontalListView) findViewById(R.id.mGnLayout);
        mShareToWeChatLayout = (HorizontalListView) findViewById(R.id.mShareToWeChatLayout);
        mShareCancel = (Button) findViewById(R.id.mShareCancel);

        mShareCancel.setOnClickListener(this);

        mGnAdapter = new DialogShareAdapter(context);
        mShareToWeChatAdapter = new DialogShareAdapter(context);

        mGnLayout.setAdapter(mGnAdapter);
        mShareToWeChatLayout.setAdapter(mShareToWeChatAdapter);

        // Dismisses before forwarding, so the outer listener runs after the sheet has closed; with
        // no outer listener, a tap only closes the sheet.
        mGnAdapter.setListener(new ClickShareItemListener() {
            @Override
            public void onClickShareItemListener(int imgResId) {
                ShareDialog.this.dismiss();
                if (clickShareItemListener != null) {
                    clickShareItemListener.onClickShareItemListener(imgResId);
                }
            }
        });

        mShareToWeChatAdapter.setListener(new ClickShareItemListener() {
            @Override
            public void onClickShareItemListener(int imgResId) {
                ShareDialog.this.dismiss();
                if (clickShareItemListener != null) {
                    clickShareItemListener.onClickShareItemListener(imgResId);
                }
            }
        });

    }


    /**
     * The cancel button is the only view registered with this handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mShareCancel:
                this.dismiss();
                break;
        }
    }

    /**
     * A null or empty list hides its row but leaves that adapter's earlier data in place; a
     * non-empty list replaces the data and shows the row again.
     */
    public void initList(List<DialogShareEntitiy> clickTypeList, List<DialogShareEntitiy> shareTypeList) {
        if (clickTypeList != null && !clickTypeList.isEmpty()) {
            mGnAdapter.setData(clickTypeList, true);
            mGnLayout.setVisibility(View.VISIBLE);
        } else {
            mGnLayout.setVisibility(View.GONE);
        }

        if (shareTypeList != null && !shareTypeList.isEmpty()) {
            mShareToWeChatAdapter.setData(shareTypeList, true);
            mShareToWeChatLayout.setVisibility(View.VISIBLE);
        } else {
            mShareToWeChatLayout.setVisibility(View.GONE);
        }
    }


}
