package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.pelroren.entity.ChooseEntity;
import com.mibetec.welian.listener.TextChangeListener;

/**
 * 带选择控件的编辑框
 */

public class EditChooseView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    // Registers this class's native methods with the hotfix helper.
    static {
        fixHelper.fixfunchotfix(new int[]{2763, 2764, 2765, 2766, 2767, 2768, 2769, 2770, 2771, 2772});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors call initView(context) right after the superclass constructor. Whatever it
     * sets up is in place before the view is attached.
     */
    public EditChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EditChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditChooseView(Context context) {
        super(context);
        initView(context);
    }

    public EditText editText;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private ChooseEntity chooseEntity;
    private TextChangeListener textChangedListener;


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_edit_choose, this);
        editText = (EditText) findViewById(R.id.edit_text);
        clearIcon = (ImageView) findViewById(R.id.clear_icon);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        clearIcon.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }


    public void setOnTextChangedListener(TextChangeListener listener) {
        this.textChangedListener = listener;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Shows the entity set through setData(ChooseEntity): the left icon (hidden for 0), the hint and the
     * password mode. Without an entity the view hides and false comes back.
     */
    public boolean refresh() {
        if (chooseEntity == null) {
            setVisibility(View.GONE);
            return false;
        }
        setVisibility(View.VISIBLE);
        if (chooseEntity.iconRes == 0) {
            searchIcon.setVisibility(View.GONE);
        } else {
            searchIcon.setImageResource(chooseEntity.iconRes);
            searchIcon.setVisibility(View.VISIBLE);
        }
        editText.setHint(TextUtils.isEmpty(chooseEntity.hint) ? "" : chooseEntity.hint);
        if (chooseEntity.isPassword) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return true;
    }

    public void setData(ChooseEntity entity) {
        this.chooseEntity = entity;
    }


    /**
     * The view acts as its own OnClickListener and TextWatcher: the clear icon empties the field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_icon) {
            editText.setText("");
            editText.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The clear icon shows only while there is text; the listener gets the untrimmed text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        clearIcon.setVisibility(TextUtils.isEmpty(editText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        if (textChangedListener != null) {
            textChangedListener.onTextChange(editText.getText().toString());
        }
    }

}
