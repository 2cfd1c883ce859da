/*
 * Wraps an EditText in a transparent inflated layout with an optional left icon, a right-side icon
 * and a divider, configured from an EditChooseViewDescriptor. After setDescriptor, applyDescriptor
 * either hides the view when there is no descriptor or applies the icon, hint, divider color and
 * password mode. In normal mode the right icon clears the text and shows only while text is
 * present. In password mode the icon gets a DynamicItemListener instead and afterTextChanged
 * leaves its visibility alone. Every text change is passed untrimmed to the OnTextChangedListener.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.welian.R;

/**
 * 
 * 透明编辑框
 *
 */
public class EditChooseTransparentView extends RelativeLayout implements View.OnClickListener, TextWatcher {
	private Context context;

	public EditText editText;
	/**
	 * Package-private, while the other child views are private.
	 */
	ImageView clearImage;
	private ImageView leftImage;
	private View divider;
	private EditChooseViewDescriptor descriptor;
	private OnTextChangedListener listener;

	public OnTextChangedListener getOnTextChangedListener() {
		return listener;
	}

	public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
		this.listener = onTextChangedListener;
	}

	public EditChooseTransparentView(Context context) {
		super(context);
		initView(context);
	}

	public EditChooseTransparentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditChooseTransparentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_edit_choose_search_transparent, this);
		leftImage = (ImageView) findViewById(R.id.mClearLeftImg);
		clearImage = (ImageView) findViewById(R.id.mClearImg);
		editText = (EditText) findViewById(R.id.mClearEditText);
		divider = (View) findViewById(R.id.mDiviler);
		clearImage.setOnClickListener(this);
		editText.addTextChangedListener(this);
	}

	public void setDescriptor(EditChooseViewDescriptor descriptor) {
        this.descriptor = descriptor;
    }

	boolean passwordVisible = false;
	
	/**
	 * Image given to the right icon when password mode is applied. setRes_login_eye replaces it,
	 * which only shows if that is called before applyDescriptor.
	 */
	int hiddenIconRes = R.drawable.login_close_eye;
    int shownIconRes = R.drawable.login_eye;
    
    public void setRes_login_eye(int resId){
    	hiddenIconRes = resId;
    }
    
    public void setRes_login_close_eye(int resId){
    	shownIconRes = resId;
    }

    /**
     * Returns false and hides the whole view without a descriptor, true otherwise.
     */
    public boolean applyDescriptor(){
        boolean isShown = false;
        if (descriptor == null) {
            setVisibility(View.GONE);
        } else {
        	// A left image id of 0 hides the icon, and any other id is set and shown.
        	if(descriptor.leftImgResId  == 0){
        		leftImage.setVisibility(View.GONE);
        	} else{
        		leftImage.setImageResource(descriptor.leftImgResId);
        		leftImage.setVisibility(View.VISIBLE);
        	}
            // A null or empty hint resets the hint to an empty string, so a hint set earlier does
            // not linger.
            if (!TextUtils.isEmpty(descriptor.hintText)) {
            	editText.setHint(descriptor.hintText);
            } else {
            	editText.setHint("");
            }
            if (descriptor.isPwd) {
				// In password mode afterTextChanged does not hide the icon on empty text, so the
				// toggle icon stays visible.
                clearImage.setVisibility(View.VISIBLE);
                // Replacing the click listener set in initView means onClick's clearing branch no
                // longer runs for this icon.
                clearImage.setImageResource(hiddenIconRes);
                // 密码模式下右侧图标用于切换密码显示
                clearImage.setOnClickListener(new DynamicItemListener(this));
            }
            // divilerColor is a color resource id. A value of 0 leaves the divider's color from
            // the layout.
            if (descriptor.divilerColor != 0){
            	divider.setBackgroundColor(getResources().getColor(descriptor.divilerColor));
            }
            isShown = true;
        }
        return isShown;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 销毁文字框的内容
		case R.id.mClearImg:
			// setText("") runs afterTextChanged first, which sets the icon INVISIBLE and passes ""
			// to the listener. The line after this one then makes the icon GONE, so it drops out
			// of the layout until text appears again.
			editText.setText("");
			editText.requestFocus();
			clearImage.setVisibility(View.GONE);
			break;
		}
	}

    /**
     * Trimmed, unlike the text passed to the listener.
     */
    public String getText(){
    	return editText.getText().toString().trim();
    }
    
	public void setText(String text){
    	editText.setText(text);
    }
	
    public void setTextColor(int color){
    	editText.setTextColor(getResources().getColor(color));
    }
    
    public void focusInput(){
    	editText.requestFocus();
    }
    
    public void setHint(String hint){
    	editText.setHint(hint);
    }
   
    public void setHintColor(int color){
    	editText.setHintTextColor(context.getResources().getColor(color));
    }
    
    public void setInputType(int type){
    	editText.setInputType(type);
    }
    
	public void setMaxLength(int maxLength){
    	editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2,
			int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3){
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// In password mode visibility is left unchanged here, but the listener below is still
		// notified.
		if (descriptor != null && descriptor.isPwd) {
			// 密码模式下切换图标保持可见
		} else if (TextUtils.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.INVISIBLE);
		} else {
			clearImage.setVisibility(View.VISIBLE);
		}
		// Called for every change in both modes, with the untrimmed text.
		if (listener != null) {
			listener.onTextChanged(editText.getText().toString());
		}
	}

}
