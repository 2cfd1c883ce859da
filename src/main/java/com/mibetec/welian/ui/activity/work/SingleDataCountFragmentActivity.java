/*
 * Shows DataCountFragment for one BP of a project, passing false where BPManagerActivity passes
 * true. All three extras must be present; otherwise the activity finishes right after setting its
 * layout and shows nothing.
 */
package com.mibetec.welian.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.ui.fragment.work.DataCountFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 单个BP统计情况
 */
public class SingleDataCountFragmentActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int pid,int bpid,String bpName) {
        Intent intent = new Intent(context, SingleDataCountFragmentActivity.class);
        intent.putExtra("projectId", pid);
        intent.putExtra("bpId", bpid);
        intent.putExtra("bpName", bpName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_container);
        // hasExtra only checks that the key exists, so a bpName sent as null still passes this
        // test.
        if(null != getIntent() && getIntent().hasExtra("projectId") && getIntent().hasExtra("bpId") && getIntent().hasExtra("bpName")) {
            int pid= getIntent().getIntExtra("projectId", 0);
            int bpId= getIntent().getIntExtra("bpId", 0);
            String bpName=getIntent().getStringExtra("bpName");
            // A null or empty name, such as that null bpName, gets the fixed default title; any
            // other name is used as it is.
            setTitleText(TextUtils.isEmpty(bpName)?"BP统计详情":bpName);
            showFragment(R.id.container, DataCountFragment.newInstance(pid, bpId,false));
        }else
            finish();

    }
}
