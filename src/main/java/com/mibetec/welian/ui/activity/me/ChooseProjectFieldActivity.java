/*
 * Shows a single-choice industry picker filled by a presenter, and reports the pick through
 * EventBus rather than as an activity result. onCreate builds the picker view, wires
 * FieldPickListener, creates the presenter and asks it to load. showFieldList fills the picker
 * and, if the launch intent carried an earlier choice under "chooseIndustry", opens the matching
 * industry. When a field is tapped, the listener posts a ReviseProjectField event with the chosen
 * industry and closes the page, so the result reaches subscribers on the default bus.
 */
package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.project.ChooseProjectFieldActivityPresenter;
import com.mibetec.welian.ui.view.IndustryView;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import de.greenrobot.event.EventBus;

public class ChooseProjectFieldActivity extends TitleToolBarActivity implements View.OnClickListener {

        private View rootView;
    private IndustryView industryView;
    private ChooseProjectFieldActivityPresenter presenter;

    static {
        fixHelper.fixfunchotfix(new int[]{386, 387, 388, 389});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * No result is awaited, so any Context can start this page. The earlier choice is stored under
     * "chooseIndustry", and showFieldList looks only at its first element.
     */
    public static void jumpToCurrentPage(final Context context, ArrayList<IndustryEntity> industryList) {
        Intent intent = new Intent(context, ChooseProjectFieldActivity.class);
        intent.putExtra("chooseIndustry", industryList);
        context.startActivity(intent);
    }

    /** Loads the project fields to choose from. */
    protected void loadFields() {
        presenter.loadFields();
    }

    /** The page's only control besides the picker closes it without a choice. */
    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * The picker fills the page; a tapped field is sent with its industry (see
     * FieldPickListener) and the page closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is built in code and becomes the whole content view, so no layout resource is
        // inflated.
        industryView = new IndustryView(this);
        industryView.setMode(IndustryView.MODE_SINGLE);
        industryView.setOnIndustryClickListener(new FieldPickListener(this));
        rootView = industryView;
        setContentView(rootView);
        setTitleText("选择项目领域");
        // The presenter is created only after industryView exists, because showFieldList writes
        // into that view.
        presenter = new ChooseProjectFieldActivityPresenter(this);
        loadFields();
    }

    /** Shows the fields; the industry of the field chosen before is opened. */
    public void showFieldList(ArrayList<IndustryEntity> paramArrayList) {
        // Items are set before the early return, so the list shows even when there is no earlier
        // choice to open.
        industryView.setItems(paramArrayList);
        @SuppressWarnings("unchecked")
        ArrayList<IndustryEntity> chosen = (ArrayList<IndustryEntity>) getIntent().getSerializableExtra("chooseIndustry");
        if (chosen == null || chosen.isEmpty() || paramArrayList == null) {
            return;
        }
        for (int i = 0; i < paramArrayList.size(); i++) {
            IndustryEntity industry = paramArrayList.get(i);
            // Matches ids against the first earlier choice; an industry with no children is
            // skipped, so nothing opens for it. Example: with earlier choice [id 5] and list ids
            // [3, 5, 8], where 5 has children, index 1 is selected.
            if (industry.id == chosen.get(0).id && industry.children != null && !industry.children.isEmpty()) {
                industryView.selectIndustry(i);
                return;
            }
        }
    }

    /**
     * A static nested class that keeps the activity in an explicit field instead of holding an
     * implicit outer reference.
     */
    static class FieldPickListener
            implements IndustryView.IndustryClickListener
    {
        final ChooseProjectFieldActivity activity;

        FieldPickListener(ChooseProjectFieldActivity chooseprojectfieldactivity)
        {
            activity = chooseprojectfieldactivity;
        }

        @Override
        public void onIndustrySelected(ArrayList<IndustryEntity> arraylist, IndustryEntity industryentity)
        {
            // The sub-items passed by the picker become the industry's children, so the single
            // posted entity carries both levels of the choice.
            industryentity.children = arraylist;
            ArrayList list = new ArrayList<>();
            list.add(industryentity);
            // The event carries a one-element list holding the chosen industry, tagged
            // ReviseProjectField so that only receivers of that type act on it.
            EventBus.getDefault()
                    .post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectField,
                    list));
            // The page closes right after posting and sets no activity result.
            activity.finish();
        }
    }

}
