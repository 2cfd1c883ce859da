/*
 * Ends the text editor from its title bar, either with no result or with the typed text handed
 * back to the caller.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the text editor: back closes it, save returns the typed text under "content".
 */
class MembersListTitleListener implements OnTopTitleClickListener {

    private final ReviseActivity activity;

    MembersListTitleListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                // No result is set here, so the caller sees Android's default RESULT_CANCELED.
                activity.finish();
                break;
            case RIGHT:
                Intent data = new Intent();
                data.putExtra("content", activity.editText.getText());
                // setResult has to run before finish, or the caller would not receive this result.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
