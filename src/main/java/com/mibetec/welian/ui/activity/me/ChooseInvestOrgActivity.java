/*
 * Keeps an editable list of organisation names. The list passed in is copied into orgs. Each add
 * or delete changes orgs and rebuilds every row from it. The save menu item posts orgs together
 * with the project id.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The investing organisations of one financing history entry: the chosen ones as removable rows,
 * a field to add one by name. Saving posts the list as a ReviseProjectFinancingHistoryInvestOrg
 * event and closes the page.
 */
public class ChooseInvestOrgActivity extends TitleToolBarActivity {

    private static final String EXTRA_INVEST_ORG = "investOrg";
    private static final String EXTRA_PID = "pid";

    /**
     * The working list; the rows are always rebuilt from it, so it alone decides what is saved.
     */
    ArrayList<InvestOrg> orgs = new ArrayList<InvestOrg>();
    private int projectId;
    private LinearLayout container;
    private EditText nameEdit;

    public static void jumpToCurrentPage(Context context, ArrayList<InvestOrg> investOrgs, int projectId) {
        Intent intent = new Intent(context, ChooseInvestOrgActivity.class);
        // A null list is replaced by an empty one, so onCreate finds a list.
        intent.putExtra(EXTRA_INVEST_ORG, investOrgs == null ? new ArrayList<InvestOrg>() : investOrgs);
        intent.putExtra(EXTRA_PID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_invest_org_simple);
        setTitleText("投资机构");
        container = (LinearLayout) findViewById(R.id.invest_org_container);
        nameEdit = (EditText) findViewById(R.id.invest_org_name_edit);
        // The entries are copied into orgs; null leaves orgs empty.
        ArrayList<InvestOrg> list = (ArrayList<InvestOrg>) getIntent().getSerializableExtra(EXTRA_INVEST_ORG);
        if (list != null) {
            orgs.addAll(list);
        }
        // 0 when no project id was passed.
        projectId = getIntent().getIntExtra(EXTRA_PID, 0);
        findViewById(R.id.invest_org_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // Blank or all-space text adds nothing. A name already in the list is added again,
                // since nothing compares names.
                if (!TextUtils.isEmpty(name)) {
                    InvestOrg org = new InvestOrg();
                    org.name = name;
                    orgs.add(org);
                    // The field is cleared after an add, so a second tap with nothing typed adds
                    // nothing.
                    nameEdit.setText("");
                    populateOrgs();
                }
            }
        });
        populateOrgs();
    }

    /**
     * Removes every row and inflates one per org in list order, so the screen matches orgs after
     * each change.
     */
    void populateOrgs() {
        container.removeAllViews();
        for (final InvestOrg org : orgs) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_invest_org_chosen, container, false);
            ((TextView) row.findViewById(R.id.invest_org_name)).setText(org.name);
            row.findViewById(R.id.invest_org_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each delete button captures its own org, so it removes that entry; the rows
                    // are then rebuilt because positions shift.
                    orgs.remove(org);
                    populateOrgs();
                }
            });
            container.addView(row);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the only item this page adds, and onOptionsItemSelected matches on it.
        menu.add(0, 1, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // orgs itself goes into the event, not a copy.
            EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                    ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistoryInvestOrg, projectId, orgs));
            finish();
            return true;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}
