/*
 * Wraps the network-error layout and decides whether it is shown from whether an
 * ErrorNetDescriptor has been set.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ErrorNetDescriptor;
import com.mibetec.welian.R;

public class ErrorNetView extends RelativeLayout {

    private ErrorNetDescriptor descriptor;
    private ImageView errorImage;
    private TextView errorMsg;

    public ErrorNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ErrorNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorNetView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_neterror_item, this);
        errorImage = (ImageView) this.findViewById(R.id.mNeterror);
        errorMsg = (TextView) this.findViewById(R.id.mNetErrorMsg);
    }

    /**
     * Only stores the descriptor; updateVisibility reads it.
     */
    public void setDescriptor(ErrorNetDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Hides this view and returns false when no descriptor is set. With a descriptor it returns
     * true and leaves the visibility as it was. The descriptor's contents are not read here.
     */
    public boolean updateVisibility() {

        boolean result = false;

        if (null == descriptor) {
            this.setVisibility(View.GONE);
        } else {
            result = true;
        }

        return result;
    }
}
