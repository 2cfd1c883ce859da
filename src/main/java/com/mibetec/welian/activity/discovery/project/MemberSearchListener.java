/*
 * Passes every change of the picker's search text to the activity's filterMembers, so filtering
 * follows each keystroke.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.itf.OnTextChangedListener;

/**
 * The search box of the member picker: the friends are filtered by what is typed.
 */
class MemberSearchListener implements OnTextChangedListener {
    private final ProjectMemberAddActivity activity;

    MemberSearchListener(ProjectMemberAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String s) {
        activity.filterMembers(s);
    }
}
