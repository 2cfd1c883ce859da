/*
 * Builds a bottom sheet with one button per string in mItems, stacked above a fixed cancel button,
 * and reports the chosen label. initViews inflates a button row for each item, picks a background
 * by position, and puts a thin separator before every row after the first. Clicks on any item
 * reach onClick, which hands the button text to the listener and then dismisses.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.utility.DensityUtil;
import com.mibetec.welian.R;

public class CommonShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the label of the tapped item, not its index.
     */
    public interface OnCommonDialogClickListener {
        void onCommonDialogClick(String content);
    }

    private Button mCancelBtn;
    private LinearLayout mCommonLayout;
    private String[] mItems;
    private OnCommonDialogClickListener mListener;

    public CommonShareDialog(Context context, String[] mItems, OnCommonDialogClickListener listener) {
        super(context, R.style.BottomDialog);
        this.mItems = mItems;
        this.mListener = listener;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM; //设置显示在屏幕的底部
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.common_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    private void initViews() {
        mCancelBtn = (Button) findViewById(R.id.mCancel);
        mCancelBtn.setOnClickListener(this);
        mCommonLayout = (LinearLayout) findViewById(R.id.mCommonLayout);
        // Null or empty mItems adds nothing, which leaves only the cancel button.
        if(mItems != null && mItems.length >0){
            for(int i=0;i<mItems.length;i++){
                final View view = View.inflate(super.getContext(), R.layout.view_button, null);
                // Backgrounds are chosen by position. A single item gets corner_white_bg. With
                // three items, item 0 gets top_corner_white_bg, item 1 gets white_bg and item 2
                // gets bottom_corner_white_bg, and each of the last two follows a gray separator.
                if (i == 0) {
                    if (mItems.length == 1) {
                        view.setBackgroundResource(R.drawable.corner_white_bg);
                    }
                    else {
                        view.setBackgroundResource(R.drawable.top_corner_white_bg);
                    }

                }
                else if (i == mItems.length - 1) {
                    view.setBackgroundResource(R.drawable.bottom_corner_white_bg);
                    TextView temView = new TextView(super.getContext());
                    temView.setBackgroundResource(R.drawable.gray_line);
                    // The separator height comes from DensityUtil.dip2px called with the value 1.
                    temView.setHeight(DensityUtil.dip2px(super.getContext(), 1));
                    mCommonLayout.addView(temView);
                }
                else {
                    view.setBackgroundResource(R.drawable.white_bg);
                    TextView temView = new TextView(super.getContext());
                    temView.setBackgroundResource(R.drawable.gray_line);
                    temView.setHeight(DensityUtil.dip2px(super.getContext(), 1));
                    mCommonLayout.addView(temView);
                }

                final Button mBtn = (Button) view.findViewById(R.id.mButton);
                mBtn.setText(mItems[i]);
                mCommonLayout.addView(view);
                mBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancel:
                dismiss();
                break;
            // Every item row uses the same mButton id, so items are told apart only by their text,
            // and two identical labels report the same string. The listener is called before the
            // sheet is dismissed.
            case R.id.mButton:
                Button mBtn = (Button) v;
                this.mListener.onCommonDialogClick(mBtn.getText().toString());
                dismiss();
                break;
            default:
                break;
        }
    }
}
