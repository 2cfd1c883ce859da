/*
 * Title bar of the email editor: a left click finishes the page, and a right click passes the
 * email field's current text to submitEmail.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title of the email editor: back leaves, save sends the typed email.
 */
class ChooseEmailTitleListener implements OnTopTitleClickListener {
    private final ChooseEmailActivity activity;

    ChooseEmailTitleListener(ChooseEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The text is read at click time, so what is typed when save is tapped is what is
            // sent.
            activity.submitEmail(activity.emailEdit.getText());
        }
    }
}
