/*
 * Shows the member list of one conversation. The id travels in the extra "cid", and onCreate hands
 * it to a ConversationMemberListFragment in the common container.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.fragment.project.ConversationMemberListFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ConversationMemberListActivity extends TitleToolBarActivity{

    public static void jumpToCurrentPage(CommonBaseActivity activity, int pid){
        Intent intent = new Intent(activity, ConversationMemberListActivity.class);
        // The parameter is called pid but is stored under "cid", the key onCreate reads.
        intent.putExtra("cid", pid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        setTitleText("成员列表");
        // A missing extra gives id 0.
        addFragment(R.id.container, ConversationMemberListFragment.getInstance(getIntent().getIntExtra("cid",0)));
    }
}
