/*
 * A compound search bar inflated from view_clear_edittext_left_img. The view watches its own
 * input: every change runs updateButton, which sets buttonType, the right button's text and the
 * clear icon, and then passes the text on. Callers set the descriptor with initData and must call
 * notifyDataSetChanged to show its hint. A tap on the right button reports buttonType and the
 * trimmed text to the title listener.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.itf.OnTopTitleEditBtnClickListener;
import com.mibetec.welian.R;

/**
 * Search bar: a search icon, an input with a clear icon and a button on the right. The button
 * reads "取消" (IsCancel) while the input is empty and the descriptor's label (IsSearch) once text
 * is typed; each text change goes to the text listener.
 */
public class ClearEditTextLeftImg extends RelativeLayout implements View.OnClickListener, TextWatcher {

    public enum ChangeButtonType {
        IsCancel, IsSearch
    }

    /**
     * Public so screens can reach the input directly; text set on it still goes through
     * afterTextChanged and updates the button.
     */
    public EditText mClearEditText;
    private ImageView clearImg;
    private Button rightBtn;
    private ClearEditDescriptor descriptor;
    private OnTextChangedListener textChangedListener;
    private OnTopTitleEditBtnClickListener btnClickListener;
    /**
     * Starts as IsCancel to match the empty input before any text change.
     */
    private ChangeButtonType buttonType = ChangeButtonType.IsCancel;

    public ClearEditTextLeftImg(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditTextLeftImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditTextLeftImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_clear_edittext_left_img, this);
        // These three ids must exist in the layout, or the listener calls below throw.
        mClearEditText = (EditText) findViewById(R.id.mClearEditText);
        clearImg = (ImageView) findViewById(R.id.mClearImg);
        rightBtn = (Button) findViewById(R.id.mClearBtn);
        clearImg.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        mClearEditText.addTextChangedListener(this);
    }

    public void initData(ClearEditDescriptor descriptor) {
        // Only stores the descriptor; nothing on screen changes until notifyDataSetChanged runs.
        this.descriptor = descriptor;
    }

    public void initData(ClearEditDescriptor descriptor, OnTextChangedListener listener) {
        this.descriptor = descriptor;
        this.textChangedListener = listener;
    }

    public void setTitleBtnClickListener(OnTopTitleEditBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /**
     * Shows the hint of the descriptor and the button state for the current text.
     */
    public void notifyDataSetChanged() {
        if (descriptor != null) {
            mClearEditText.setHint(descriptor.getHint());
        }
        updateButton();
    }

    public void setBtnGone() {
        rightBtn.setVisibility(View.GONE);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter the input had with a single length filter.
        mClearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditTextFocus() {
        mClearEditText.requestFocus();
    }

    public String getText() {
        // The text is trimmed here but not in updateButton's emptiness test, so typing "  " shows
        // the search label while getText() returns "".
        return mClearEditText.getText().toString().trim();
    }

    private void updateButton() {
        if (TextUtils.isEmpty(mClearEditText.getText().toString())) {
            buttonType = ChangeButtonType.IsCancel;
            rightBtn.setText(R.string.cancel);
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            clearImg.setVisibility(View.INVISIBLE);
        } else {
            buttonType = ChangeButtonType.IsSearch;
            // With no descriptor, the button is left blank once text is typed.
            rightBtn.setText(descriptor != null ? descriptor.getBtnLabel() : "");
            clearImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mClearImg:
                // Clearing fires afterTextChanged, so the button goes back to cancel and the text
                // listener receives "".
                mClearEditText.setText("");
                mClearEditText.requestFocus();
                break;
            case R.id.mClearBtn:
                if (btnClickListener != null) {
                    // buttonType tells the listener whether the tap means cancel or search.
                    btnClickListener.onTopTitleEditBtnClick(buttonType, getText());
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button state is updated before the listener runs, so the listener already sees the
        // new buttonType.
        updateButton();
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s.toString());
        }
    }
}
