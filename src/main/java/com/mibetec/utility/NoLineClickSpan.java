/*
 * Makes a run of text clickable for one user. On tap it clears any selection in the text and hands
 * the stored UserInfo to the listener. It draws in the chosen color, or a default color resource,
 * with no underline.
 */
package com.mibetec.utility;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.R;

public class NoLineClickSpan extends ClickableSpan
{

	private Context context;
	private  NoLineClickSpan.OnNameClickListener onNameClickListener;
	private UserInfo info;
	private int colorid;

	
	public NoLineClickSpan(Context context,
			NoLineClickSpan.OnNameClickListener onNameClickListener,
			UserInfo info) {
		super();
		this.context=context;
		this.info=info;
		this.onNameClickListener=onNameClickListener;
	}
	public NoLineClickSpan(Context context,
			NoLineClickSpan.OnNameClickListener onNameClickListener,
			UserInfo info,int colorid) {
		super();
		this.context=context;
		this.info=info;
		this.onNameClickListener=onNameClickListener;
		this.colorid=colorid;
	}
	@Override
	public void updateDrawState(TextPaint ds)
	{
		// A colorid of 0, as left by the three-argument constructor, selects R.color.color_75bfde.
		ds.setColor(context.getResources().getColor(colorid==0?R.color.color_75bfde:colorid));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget)
	{
		// The widget must be a TextView whose text is Spannable, or the casts throw
		// ClassCastException.
		Spannable spannable = (Spannable) ((TextView) widget).getText();
		Selection.removeSelection(spannable);
		if(onNameClickListener!=null){
			onNameClickListener.onNameClick(info);
		}
	}


	public static interface OnNameClickListener
	{
		 void onNameClick(UserInfo user);

	}

}
