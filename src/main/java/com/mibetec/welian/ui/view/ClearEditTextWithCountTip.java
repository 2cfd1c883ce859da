/*
 * Wraps an inflated input field and a counter that shows how many characters remain under the
 * limit set by setCount. The view watches its own field: each edit reports the raw text to an
 * optional TextChangeListener and then rewrites the counter. The counter stays blank while the
 * field is empty, so its hint, which holds the limit itself, shows through.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.listener.TextChangeListener;

public class ClearEditTextWithCountTip extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Public, so callers can edit the field directly; such edits still reach afterTextChanged.
     */
    public EditText editText;
    private TextView countView;
    private TextChangeListener listener;
    /**
     * Zero until setCount runs, so any count shown before then is the negative text length.
     */
    private int maxCount;

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public ClearEditTextWithCountTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ClearEditTextWithCountTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditTextWithCountTip(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_edit_text_with_count_tip, this);
        editText = (EditText) findViewById(R.id.input_text);
        countView = (TextView) findViewById(R.id.count);

        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_icon:
                // Clearing the field runs afterTextChanged, which blanks the counter.
                editText.setText("");
                editText.requestFocus();
                break;

            default:
                break;
        }
    }

    /**
     * Trimmed, unlike the text passed to the listener and the length used for the counter.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            countView.setText("");
            if (listener != null)
                listener.onTextChange(editText.getText().toString());
        } else {

            if (listener != null)
                listener.onTextChange(editText.getText().toString());

            // Counts untrimmed characters, so with maxCount 140 and "hi " the counter shows 137;
            // the value drops below zero once the text is longer than the limit.
            countView.setText(maxCount - editText.getText().length() + "");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Also turns on multi-line wrapping so the taller field can show more than one line.
     */
    public void setEditTextHeight(int height) {
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        layoutParams.height = height;
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
    }
    
    /**
     * Recomputes the counter at once, so a limit changed after text was entered shows without
     * another edit; for example, count 50 with 8 characters shows 42.
     */
    public void setCount(int count){
        maxCount = count;
        countView.setHint(count+"");
        if (TextUtils.isEmpty(editText.getText().toString())){
            countView.setText("");
        } else {
            countView.setText((count - editText.getText().length()) + "");
        }
    }
}
