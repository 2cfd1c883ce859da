/*
 * Hosts CommonlyUsedCommentFragment in the common single-container layout under a titled toolbar.
 * It reads no extras and keeps no state.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;

import com.mibetec.welian.ui.fragment.project.CommonlyUsedCommentFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.ToolbarActivity;

public class CommonlyUsedCommentActivity extends ToolbarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.title_comment_commonly_used);
        addFragment(R.id.container, CommonlyUsedCommentFragment.newInstance());
    }
}
