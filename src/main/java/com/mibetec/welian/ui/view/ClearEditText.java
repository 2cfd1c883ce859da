/*
 * Wraps an EditText with a clear icon and a bottom divider, shows the icon only while there is
 * text, and passes every text change to up to three independent listeners of different types. Each
 * setListener overload fills its own slot, so setting one does not replace the others. Reads trim
 * the text, and writes move the cursor to the end.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.view.SearchTextWatcherListener;
import com.mibetec.welian.R;
import com.mibetec.welian.listener.TextChangeListener;

public class ClearEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {

    public EditText editText;

    private ImageView clearIcon;

    private View bottomDivider;

    private TextChangeListener listener;

    //是否设置ClearImg隐藏
    private boolean clearIconHidden = false;

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** The old version's listener: told after each change of the text. */
    public interface Listener {
        void onTextChanged();

        void onBlur();

        void onEdited(String text, boolean isChanged);
    }

    private Listener changeListener;

    /**
     * The overload is chosen by argument type, so passing null needs a cast to say which slot to
     * clear.
     */
    public void setListener(Listener listener) {
        this.changeListener = listener;
    }

    private SearchTextWatcherListener searchListener;

    public void setListener(SearchTextWatcherListener listener) {
        this.searchListener = listener;
    }

    public Editable getEditableText() {
        return editText.getEditableText();
    }

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_clear_edittext, this);

        editText = (EditText) findViewById(R.id.edit_text);
        clearIcon = (ImageView) findViewById(R.id.clear_icon);
        bottomDivider = findViewById(R.id.bottom_divider);

        clearIcon.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_icon:
                // Clearing through setText runs afterTextChanged, which hides the icon and
                // notifies the listeners with an empty string; focus then returns to the field.
                editText.setText("");
                editText.requestFocus();
                break;
        }
    }

    /**
     * Trimmed, so leading and trailing spaces never reach callers; getEditableText gives the raw
     * content.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
        // setText fires the change listeners before this line runs; the cursor is then placed
        // after the last character.
        editText.setSelection(editText.getText().length());
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setMinLines(int minLines) {
        editText.setMinLines(minLines);
    }

    /**
     * Sets a lasting flag, so afterTextChanged never changes the icon's visibility again for this
     * view.
     */
    public void setClearImgGone() {
        clearIconHidden = true;
        clearIcon.setVisibility(View.GONE);
    }

    public void setMaxLength(int length) {
        // Replaces any filters already on the field rather than adding to them.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public void setBottomDividerGone() {
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the search listener receives the detailed change range; the other listeners are
        // told in afterTextChanged.
        if (searchListener != null) {
            searchListener.onTextChanged(s.toString(), start, before, count);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text makes the icon INVISIBLE, which keeps its space so the field does not shift;
        // non-empty text shows it. Both branches pass the full untrimmed text to the
        // TextChangeListener.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            //clearImg 被设为隐藏后，不再改变它的可见性
            if (!clearIconHidden) {
                clearIcon.setVisibility(View.INVISIBLE);
            }
            if (listener != null) {
                listener.onTextChange(editText.getText().toString());
            }
        } else {
            //clearImg 被设为隐藏后，不再改变它的可见性
            if (!clearIconHidden) {
                clearIcon.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTextChange(editText.getText().toString());
            }
        }
        // Listeners are told in a fixed order: the TextChangeListener, then the Listener slot,
        // then the search listener.
        if (changeListener != null) {
            changeListener.onTextChanged();
        }
        if (searchListener != null) {
            searchListener.afterTextChanged(s);
        }
    }

    public void setTextFocusEnable() {
        // Makes the inner field non-focusable, so it cannot take keyboard input.
        editText.setFocusable(false);
    }

    public void setEditTextHeight(int height) {
        // Sets the inner field's height in pixels by reusing its existing layout params.
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        params.height = height;
        editText.setLayoutParams(params);
    }
}
