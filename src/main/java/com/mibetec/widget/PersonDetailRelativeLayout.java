/*
 * A RelativeLayout that lets one optional listener override the result of touch dispatch. It also
 * measures itself with a height spec enlarged by 250dp, converted to pixels for the current
 * screen.
 */
package com.mibetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mibetec.utility.DensityUtil;

public class PersonDetailRelativeLayout extends RelativeLayout{

	public interface OnScrollListener {
		public boolean onScrollEvent(MotionEvent e);
	}

	private OnScrollListener mOnScrollListener;

	public OnScrollListener getOnScrollListener() {
		return mOnScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	public PersonDetailRelativeLayout(Context context) {
		super(context);

	}

	public PersonDetailRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PersonDetailRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		// The listener is consulted only when the children or the layout handled the event. Its
		// return value then replaces the result, so returning false reports the event as unhandled
		// to the parent.
		if(result){
			
			if (mOnScrollListener != null) {
				result = mOnScrollListener.onScrollEvent(ev);
			} 
		
		}
	
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // adds an extra 250dp to the height measure spec
        int margin_bottom = DensityUtil.dip2px(getContext(), 250.0F);
        // The MeasureSpec mode sits in the top two bits, so adding pixels to the packed int raises
        // only the size part. For example, 300px AT_MOST becomes 300px plus the 250dp in pixels.
        heightMeasureSpec += margin_bottom;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch handling is left to RelativeLayout unchanged.
		return super.onTouchEvent(event);
	}

}
