/*
 * Clickable row that looks like an input field: an optional left icon, a text value with a hint,
 * and a right icon. The descriptor given to setDescriptor supplies the icon and hint when refresh
 * is called. setText and getText reach the value directly. A tap anywhere on the row only calls
 * OnBtnClickListener.onBtnClick and leaves setting the text to the caller.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.welian.R;

public class TextChooseView extends RelativeLayout implements View.OnClickListener {

    public TextView valueView;
    private ImageView rightIcon;
    private ImageView leftIcon;

    private EditChooseViewDescriptor descriptor;
    private OnBtnClickListener clickListener;

    private RelativeLayout layout;
    private Context context;

    public TextChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TextChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextChooseView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_text_choose_search, this);

        leftIcon = (ImageView) findViewById(R.id.mLeftImg);
        rightIcon = (ImageView) findViewById(R.id.mImg);

        valueView = (TextView) findViewById(R.id.mTextView);

        layout = (RelativeLayout) findViewById(R.id.mTextLayout);

        layout.setOnClickListener(this);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the TextView with a single length filter of maxLength
        // characters.
        valueView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    public void setDescriptor(EditChooseViewDescriptor descriptor, OnBtnClickListener clickListener) {
        this.descriptor = descriptor;
        this.clickListener = clickListener;
    }

    public boolean refresh() {
        // Without a descriptor, the whole row is hidden; no branch in this method sets it visible
        // again.
        if (this.descriptor == null) {
            setVisibility(GONE);
            return false;
        }

        // A resource id of 0 means there is no left icon.
        if (descriptor.leftImgResId == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setImageResource(descriptor.leftImgResId);
            leftIcon.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(descriptor.hintText))
            valueView.setHint(descriptor.hintText);
        else
            valueView.setHint("");

        return true;
    }

    /**
     * Returns the value without leading or trailing whitespace.
     */
    public String getText(){
        return valueView.getText().toString().trim();
    }
    public void setText(String texts){
        valueView.setText(texts);
        // Every call also switches the text to the edittext color.
        valueView.setTextColor(context.getResources().getColor(R.color.edittext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTextLayout:
                if (clickListener != null)
                    clickListener.onBtnClick();
                break;
        }
    }
}
