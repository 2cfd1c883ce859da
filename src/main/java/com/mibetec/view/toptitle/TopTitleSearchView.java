/*
 * A search header that inflates its own layout, applies a stored descriptor's hint and button
 * label on request, and reports button taps and text edits to one listener. In the constructor it
 * registers itself as both the button's click listener and the input's text watcher, so events
 * flow as soon as the view exists, but each is dropped until setTitleBtnClickListener is called.
 * bind must come before applyDescriptor for the hint and label to change.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.welian.R;

/**
 * Title bar that is a search box: an input with the descriptor's hint and a button with its
 * label. Taps on the button and every change of the text go to the listener.
 */
public class TopTitleSearchView extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface ISearchEventListener {
        void onSearchBtnClick();

        void onSearchEditTextWatcherChanged(CharSequence s);
    }

    private EditText searchEdit;
    private Button searchBtn;
    private ClearEditDescriptor descriptor;
    private ISearchEventListener listener;

    public TopTitleSearchView(Context context) {
        super(context);
        initView(context);
    }

    public TopTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_top_title_search, this);
        searchEdit = (EditText) findViewById(R.id.mSearchEdit);
        searchBtn = (Button) findViewById(R.id.mSearchBtn);
        searchBtn.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    /** Only stores the descriptor; applyDescriptor shows it. */
    public void bind(ClearEditDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setTitleBtnClickListener(ISearchEventListener listener) {
        this.listener = listener;
    }

    /** The words typed, trimmed. */
    public String getText() {
        // Example: "  tea  " returns "tea"; the watcher callback gets the untrimmed text.
        return searchEdit.getText().toString().trim();
    }

    public void applyDescriptor() {
        // With no descriptor, the hint and label keep whatever the layout or an earlier call set.
        if (descriptor == null) {
            return;
        }
        searchEdit.setHint(descriptor.getHint());
        searchBtn.setText(descriptor.getBtnLabel());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSearchBtnClick();
        }
    }

    /**
     * Only the after-change callback is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for every edit, including ones made by setText; the Editable passed is the live
        // buffer, so a listener that keeps it should copy it with toString.
        if (listener != null) {
            listener.onSearchEditTextWatcherChanged(s);
        }
    }
}
