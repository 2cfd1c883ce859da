/*
 * Maps the group chat editor's title-bar taps onto the activity. LEFT finishes it, RIGHT reads the
 * name field and asks the presenter to create the group, and other click types are ignored. It
 * reads the activity's presenter and nameEdit fields directly, so both must be set before the bar
 * can be tapped.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the group chat editor: back closes it, "submit" creates (or renames) the group with
 * the name written.
 */
class CreateGroupTitleClickListener implements OnTopTitleClickListener {

    private final CreateGroupChatActivity activity;

    CreateGroupTitleClickListener(CreateGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (clickType == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // trim removes leading and trailing spaces, so a name made only of spaces arrives as
            // an empty string; no empty or length check is made here.
            activity.presenter.requestCreateGroupChat(activity.nameEdit.getText().toString().trim());
        }
    }
}
