/*
 * Hosts MyBPListFragment so the user can pick one of their BPs for a project. Both launchers end
 * at the three-argument one, which packs the project id and a BPEntity. onCreate goes on only when
 * both extras are present and otherwise finishes at once. On the normal path the add button opens
 * the upload tip for the same project.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class MyBPListActivity extends TitleToolBarActivity{
    private TextView addButton;

    public static void jumpToCurrentPage(Context context, int projectId, BPEntity bpEntity){
        Intent intent = new Intent(context, MyBPListActivity.class);
        intent.putExtra("projectId",projectId);
        intent.putExtra("bpEntity", bpEntity);
        context.startActivity(intent);
    }

    /**
     * From the project editor, which knows only the BP's edit state: no BP is marked as chosen.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int bpState) {
        jumpToCurrentPage(context, projectId, new BPEntity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bp_list);
        setTitleText("选择我的商业计划书");

        addButton = (TextView) findViewById(R.id.my_bp_add);
        // Both keys must exist. A launch without either one closes the page before any fragment is
        // added.
        if(getIntent()!=null && getIntent().hasExtra("projectId") && getIntent().hasExtra("bpEntity")) {
            // The default 0 cannot be hit here, because hasExtra was checked just above.
            int projectId = getIntent().getIntExtra("projectId",0);
            // The fragment keeps this BP as the project's current one. It asks before replacing it
            // with a different BP whose id is nonzero.
            addFragment(R.id.content_container, MyBPListFragment.newInstance(projectId,(BPEntity)getIntent().getSerializableExtra("bpEntity")));
            // The add button gets a listener only on this path. It leads to the BP upload tip.
            addButton.setOnClickListener(new View.OnClickListener() {
                // Registers the hot-fixed body of the native method below
                static {
                    fixHelper.fixfunchotfix(new int[]{3425, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onClick(View v) {
                    // projectId is the local read above, captured when the listener is created.
                    MyBPUploadByPCTipActivity.jumpToCurrentPage(MyBPListActivity.this, projectId);
                }
            });
        }else{
            // The page closes without showing anything when the extras are missing.
            finish();
        }

    }
}
