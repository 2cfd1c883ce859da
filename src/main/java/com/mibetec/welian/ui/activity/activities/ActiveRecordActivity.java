/*
 * Hosts ActiveRecordFragment in a plain container screen. It forwards nothing itself: the fragment
 * reads the city, time, records and detail directly from this activity's intent.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class ActiveRecordActivity extends TitleToolBarActivity {

    /**
     * These four extras are read back by name in ActiveRecordFragment.shouldLoad, so the keys must
     * stay the same in both places.
     */
    public static void jumpToCurrentPage(Context mContext, String cityName, String activeTime,
                                         ArrayList<ActivityRecord> activeRecord, ActivityDetailResp details){
        Intent intent = new Intent(mContext,ActiveRecordActivity.class);
        intent.putExtra("ACTIVE_CITY_NAME", cityName);
        intent.putExtra("ACTIVE_TIME", activeTime);
        intent.putExtra("ACTIVE_RECORDS", activeRecord);
        intent.putExtra("EXTRA_ACTIVE_DETAILS", details);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.active_record_title);
        initViews();
    }

    protected void initViews() {
        Bundle bundle = getIntent().getExtras();

        // With no extras at all, the screen closes without adding the fragment.
        if (bundle == null) {
            finish();
        } else {
            // On recreation the fragment manager restores the tagged fragment. Without this check
            // a second copy would be stacked in the container.
            if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
                ActiveRecordFragment fragment = ActiveRecordFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "fragment").commitAllowingStateLoss();
            }
        }
    }
}
