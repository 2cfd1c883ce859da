/*
 * Filters the user's friends against the current members on whatever thread runs it. The result is
 * then swapped into the picker's list and adapter on the UI thread.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dao.FriendController;
import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the friends who can be added to the project (those not members yet) off the main thread,
 * then shows them in the member picker.
 */
class MemberLoadRunnable implements Runnable {
    private final ProjectMemberAddActivity activity;
    private final List<FriendEntity> members;

    MemberLoadRunnable(ProjectMemberAddActivity activity, List<FriendEntity> members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void run() {
        final List<FriendEntity> friends = new ArrayList<FriendEntity>();
        // Friends are queried by the current user's id and kept in the order the controller
        // returns them.
        for (FriendEntity friend : FriendController.queryAllWithFirstLetter(MyApplication.getInstance().getUserId())) {
            boolean member = false;
            for (FriendEntity m : members) {
                // The inner loop scans every member even after a match, so the work grows as
                // friends times members; for example, 200 friends and 5 members make 1000 checks.
                member |= m.getUid() == friend.getUid();
            }
            if (!member) {
                friends.add(friend);
            }
        }
        // The list and adapter are changed only inside this posted Runnable, so they are never
        // touched from the loading thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgress();
                // allFriends is cleared before it is refilled, so a repeated load replaces the
                // list instead of adding to it, and the adapter is then given that same list.
                activity.allFriends.clear();
                activity.allFriends.addAll(friends);
                activity.adapter.setData(activity.allFriends, true);
            }
        });
    }
}
