/*
 * Opens a page whose title shows the count handed in and whose body is a FriendOfFriendFragment in
 * the shared container.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.friend.FriendOfFriendFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 好友的好友: the friends of the user's friends; the title carries their count.
 */
public class FriendOfFriendActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int friend2count) {
        Intent intent = new Intent(context, FriendOfFriendActivity.class);
        intent.putExtra("count", friend2count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The count is not fetched here. A missing extra reads as 0 and is still formatted into
        // the title string.
        setTitle(getString(R.string.friend_of_friend_count, getIntent().getIntExtra("count", 0)));
        // Adds the fragment only on a fresh start; after recreation the fragment manager already
        // holds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FriendOfFriendFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
