/*
 * An input row made of an EditText, a clear icon and a side button. The view watches its own
 * EditText. On each text change it shows or hides the clear icon, switches the button between a
 * grey empty style and a blue filled style, and reports the current text to the
 * TextChangeListener. A button tap passes the untrimmed text to the listener, while getText
 * returns it trimmed. hideClearButton sets a flag so later text changes never show the icon again.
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

import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.R;

public class ClearEditTextWithBtn extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private EditText editText;
    private ImageView clearImg;
    private Button button;

    private View bottomDivider;

    private Context context;

    /**
     * Pixel values converted once from 5dp and 10dp. They are reapplied after every
     * setBackgroundResource because a background drawable's own padding replaces the view's
     * padding.
     */
    private int paddingVertical;
    private int paddingHorizontal;

    /**
     * Once true, afterTextChanged leaves the clear icon's visibility alone. No method in this
     * class sets it back to false.
     */
    private boolean clearHidden = false;

    private TextChangeListener listener;

    public ClearEditTextWithBtn(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ClearEditTextWithBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClearEditTextWithBtn(Context context) {
        super(context);
        initViews(context);
    }

    public TextChangeListener getListener() {
        return listener;
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        this.context = context;
        paddingVertical = ScreenUtils.dp2px(context, 5.0F);
        paddingHorizontal = ScreenUtils.dp2px(context, 10.0F);
        LayoutInflater.from(context).inflate(R.layout.view_clear_edittext_right, this);

        editText = (EditText) findViewById(R.id.mClearEditText);
        clearImg = (ImageView) findViewById(R.id.mClearImg);
        button = (Button) findViewById(R.id.mBtn);

        bottomDivider = findViewById(R.id.mBottomDivider);

        clearImg.setOnClickListener(this);
        button.setOnClickListener(this);

        // The starting look matches the empty-text style from afterTextChanged, because no
        // text-change event fires before the first edit.
        button.setBackgroundResource(R.drawable.btn_deep_gray_disable);
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mClearImg:
                // Clearing the text triggers afterTextChanged, which hides the icon, greys the
                // button and reports "" to the listener. Focus then returns to the field.
                editText.setText("");
                editText.requestFocus();
                break;
            case R.id.mBtn:
                if (listener != null) {
                    // Passes the raw text, so surrounding spaces reach the listener here, unlike
                    // getText.
                    listener.onButtonClick(editText.getText().toString());
                }
                break;
        }

    }

    /**
     * Trimmed, so " 1234 " returns "1234".
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    /**
     * Setting text from code also runs afterTextChanged, so the listener's onTextChange fires for
     * these changes too.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setMinLines(int minLines) {
        editText.setMinLines(minLines);
    }

    /**
     * The flag is set first so later calls to afterTextChanged do not make the icon visible again.
     */
    public void hideClearButton() {
        clearHidden = true;
        clearImg.setVisibility(View.GONE);
    }

    /**
     * Replaces any existing input filters with a single length limit. For example, with 11, a
     * twelfth character is rejected.
     */
    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text makes the icon INVISIBLE, which keeps its space in the layout.
        // hideClearButton uses GONE instead.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (!clearHidden)
                clearImg.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onTextChange(editText.getText().toString());
            }

            // Only the look changes: the button is not disabled, so onButtonClick can still fire
            // with empty text.
            button.setBackgroundResource(R.drawable.btn_deep_gray_disable);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        } else {
            if (!clearHidden)
                clearImg.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.onTextChange(editText.getText().toString());

            button.setBackgroundResource(R.drawable.btn_deep_blue);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    public void lockFocus() {
        editText.setFocusable(false);
    }

    /**
     * The parameters are named password but carry whatever text the field holds.
     */
    public interface TextChangeListener {
        public void onTextChange(String password);

        public void onButtonClick(String password);
    }
}
