/*
 * Swaps views in one slot of the parent. The parent, index and layout params are captured from the
 * original view on the first showLayout, so the view must be attached by then. Every later swap
 * reuses that slot, and restoreView puts the original back.
 */
package com.belbebex.view.vary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows another layout in a view's place in its parent (same position and layout params) and puts
 * the view back on restoreView.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    /**
     * The view now in the slot; it starts as the original view.
     */
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * Called lazily, because the parent is known only once the view is attached.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        currentView = layout;
        // If the slot already holds this layout, nothing is changed.
        if (parentView.getChildAt(viewIndex) != layout) {
            // The layout is detached from any previous parent first, because ViewGroup.addView
            // refuses a child that still has a parent.
            ViewGroup oldParent = (ViewGroup) layout.getParent();
            if (oldParent != null) {
                oldParent.removeView(layout);
            }
            // Example: the view sits at index 2. showLayout(empty) removes child 2 and inserts
            // empty at 2 with the view's params; restoreView reverses this.
            parentView.removeViewAt(viewIndex);
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated with no root, so the layout takes the replaced view's params when it is added.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
