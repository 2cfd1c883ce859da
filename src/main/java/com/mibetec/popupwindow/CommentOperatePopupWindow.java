/*
 * Small wrap-content popup that offers a copy action for a piece of text fixed at construction. A
 * tap on the copy view dismisses the popup and, if a listener has been set, hands that listener
 * the stored text. The listener can be set at any time before the tap.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;

public class CommentOperatePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView mPopupCopyText;
    private String content;

    public TextView getmPopupCopyText() {
        return mPopupCopyText;
    }

    public void setmPopupCopyText(TextView mPopupCopyText) {
        this.mPopupCopyText = mPopupCopyText;
    }

    private OnPopupClickListener onPopupClickListener;

    public OnPopupClickListener getOnPopupClickListener() {
        return onPopupClickListener;
    }

    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    public CommentOperatePopupWindow(Context context, String content) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_comment_operate, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // content is kept unchanged and is what onCopyBtnClick later receives; this class never
        // puts it on a view.
        this.content = content;
    }

    @Override
    public void initViews() {
        mPopupCopyText = (TextView) contentView.findViewById(R.id.mPopupCopyText);
    }

    @Override
    public void initEvents() {
        mPopupCopyText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dismisses on every click before branching on the id, so the popup closes even when no
        // listener is set.
        dismiss();
        switch (v.getId()) {
            case R.id.mPopupCopyText:
                if (null != onPopupClickListener)
                    onPopupClickListener.onCopyBtnClick(content);
                break;
        }
    }

    public interface OnPopupClickListener {
        public void onCopyBtnClick(String text);
    }
}
