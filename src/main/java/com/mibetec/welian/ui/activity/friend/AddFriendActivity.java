/*
 * Opens a titled page whose body is the MobileContactsFragment, placed into the shared container
 * layout.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.friend.MobileContactsFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 添加好友: the people of the phone's address book who use the app, each with its add button.
 */
public class AddFriendActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.menu_add_friend);
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MobileContactsFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
