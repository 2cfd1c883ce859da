/*
 * Forwards a tap on an item's text to the content view's listener as an all-comments open, reading
 * listener and index when the tap happens.
 */
package com.mibetec.view.dynamic;

/**
 * A tap on the text of an item: opens the item (its comments) at the index the content view was
 * given.
 */
class ContentClickListener implements DynamicItemTextView.OnContentClickListener {

    private final DynamicItemContentView view;

    ContentClickListener(DynamicItemContentView view) {
        this.view = view;
    }

    @Override
    public void onContentClick() {
        if (view.listener != null) {
            view.listener.onAllCommentsClick(view.contentIndex);
        }
    }
}
