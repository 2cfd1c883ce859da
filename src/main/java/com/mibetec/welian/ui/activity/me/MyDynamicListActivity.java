/*
 * Shows the current user's own feed by hosting a UserFeedListFragment built for the application's
 * uid in the layout's container.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.ui.fragment.feed.UserFeedListFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 我的动态
 */
public class MyDynamicListActivity extends TitleToolBarActivity {

    private UserFeedListFragment feedFragment;

    public static void jumpToCurrentPage(Context con) {
        Intent intent = new Intent(con,MyDynamicListActivity.class);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.myDynamic);
        initFragment();
    }

    protected void initFragment(){
        // After a recreation the fragment manager restores the fragment under the "fragment" tag,
        // so it is reused instead of adding a second copy on top.
        if (getSupportFragmentManager().findFragmentByTag("fragment")!=null)
            feedFragment = (UserFeedListFragment)getSupportFragmentManager().findFragmentByTag("fragment");
        else{
            feedFragment = UserFeedListFragment.newInstance(MyApplication.getInstance().getUid());
            getSupportFragmentManager().beginTransaction().add(R.id.container,feedFragment,"fragment").commit();
        }
    }
}
