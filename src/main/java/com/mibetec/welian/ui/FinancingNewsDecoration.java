/*
 * Draws dividers for a RecyclerView with the theme's listDivider drawable, taking the vertical or
 * horizontal path from the LinearLayoutManager orientation. The constructor loads the drawable
 * once; onDraw paints lines on the canvas before the items are drawn, and getItemOffsets reserves
 * one pixel per item edge. Both go through getOrientation, which rejects any other layout manager.
 */
package com.mibetec.welian.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FinancingNewsDecoration extends RecyclerView.ItemDecoration{
	private Drawable divider;
	/**
	 * Attribute list for obtainStyledAttributes; index 0 of the result is listDivider.
	 */
	private static int[] attrs;

	static {
		attrs = new int[] {
				android.R.attr.listDivider
		};
	}

	public FinancingNewsDecoration(Context context){
		final TypedArray array = context.obtainStyledAttributes(attrs);
		divider = array.getDrawable(0);
		// The TypedArray is recycled right after reading, as the platform expects, while divider
		// keeps the drawable.
		array.recycle();
	}
	

	@Override
	public void onDraw(Canvas c, RecyclerView parent,RecyclerView.State state){
		// Orientation 1 is LinearLayoutManager.VERTICAL; HORIZONTAL (0) takes the horizontal path.
		if (getOrientation(parent) == 1) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		// The bound is at most 1, so only the first visible child is handled and at most two lines
		// are drawn; with no children nothing is drawn.
		for (int i = 0; i < Math.min(1, parent.getChildCount()); i++) {
			View child = parent.getChildAt(i);
			// v is a new RecyclerView used only for its padding values in the positions below.
			RecyclerView v = new RecyclerView(parent.getContext());
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

			if (i == 0) {
				int top = parent.getTop() - v.getPaddingTop();
				int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);

				// The second line sits five divider heights below the first child's top; example:
				// with divider height 2 and child top 100, top is 110 plus v's bottom padding and
				// bottom is 2 more.
				top = child.getTop() + v.getPaddingBottom() + divider.getIntrinsicHeight()*5;
				bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);

			} else {
				int top = child.getBottom() + params.bottomMargin + v.getPaddingTop();
				int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
		
		
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		// Each line spans the parent's height inside its vertical padding.
		int top = parent.getPaddingTop();
		int bottom = parent.getHeight() - parent.getPaddingBottom();
		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView v = new RecyclerView(parent.getContext());
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

			// Each visible child gets one line starting just past its right edge and right margin;
			// the line's width is the divider's intrinsic height.
			final int left = child.getRight() + params.rightMargin + v.getPaddingLeft();

			final int right = left + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state){
		if (getOrientation(parent) == 1) {
			// Leaves one pixel above and below each item in vertical lists, and one pixel to the
			// right in horizontal ones.
			outRect.set(0, 1, 0, 1);
		} else {
			outRect.set(0, 0, 1, 0);
		}
	}

	private int getOrientation(RecyclerView parent) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if ((layoutManager instanceof LinearLayoutManager)) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			return linearLayoutManager.getOrientation();
		}
		// Throws for any layout manager that is not a LinearLayoutManager or a subclass of it, so
		// both drawing and offset calls fail on such a list.
		throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
	}

}
