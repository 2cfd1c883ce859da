/*
 * Builds a tick list of second-level fields under each first-level title. onCreate shows loading
 * and asks the presenter for the fields. showFieldList draws them, with ticks taken from the
 * fields passed in. Each tick writes straight into the entity and its parent's selectedCount. Save
 * hands the edited entities back to the presenter.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.investor.ChooseInvestorFieldActivityPresenter;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Chooses an investor's fields: every first-level field with its second-level fields to tick;
 * the fields chosen before come ticked. Save sends the ticked ones.
 */
public class ChooseInvestorFieldActivity extends TitleToolBarActivity implements View.OnClickListener {
    public static final String EXTRA_FIELDS = "EXTRA_FIELDS";

    private ChooseInvestorFieldActivityPresenter presenter;
    private LinearLayout listLayout;
    /**
     * May be null when the starter passed none; wasChosen then ticks nothing.
     */
    private ArrayList<IndustryEntity> chosen;
    private ArrayList<IndustryEntity> fields = new ArrayList<>();

    public static void jumpToCurrentPage(Context context, ArrayList<IndustryEntity> chosen) {
        Intent intent = new Intent(context, ChooseInvestorFieldActivity.class);
        intent.putExtra(EXTRA_FIELDS, chosen);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_investor_field);
        setTitleText(getString(R.string.choose_field_title));
        chosen = (ArrayList<IndustryEntity>) getIntent().getSerializableExtra(EXTRA_FIELDS);
        listLayout = (LinearLayout) findViewById(R.id.choose_field_list);
        findViewById(R.id.choose_field_save).setOnClickListener(this);
        presenter = new ChooseInvestorFieldActivityPresenter(this);
        showLoading();
        presenter.loadInvestorFields();
    }

    /**
     * Hides the loading that onCreate and the save click show.
     */
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * The fields to choose from; those chosen before are ticked. Index 0 of each children list is
     * the "all" entry and is not offered.
     */
    public void showFieldList(ArrayList<IndustryEntity> list) {
        // Kept because save reads the ticks from these same entities.
        fields = list == null ? new ArrayList<IndustryEntity>() : list;
        // Cleared first, so a second call does not append a second copy of the list.
        listLayout.removeAllViews();
        for (IndustryEntity first : fields) {
            TextView title = new TextView(this);
            title.setText(first.name);
            listLayout.addView(title);
            // A field without children shows only its title, and its selectedCount is left
            // unchanged.
            if (first.children == null) {
                continue;
            }
            // Reset and recounted, so a field shown again does not count its ticks twice. For
            // example, children [all, A, B] with B chosen before give 1.
            first.selectedCount = 0;
            for (int i = 1; i < first.children.size(); i++) {
                final IndustryEntity second = first.children.get(i);
                final IndustryEntity parent = first;
                second.selected = wasChosen(second);
                if (second.selected) {
                    parent.selectedCount++;
                }
                CheckBox box = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_choose_field, listLayout, false);
                box.setText(second.name);
                box.setChecked(second.selected);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        second.selected = isChecked;
                        // Keeps the count in step with the ticks. In that example, ticking A and
                        // then unticking B gives 1 + 1 - 1 = 1.
                        parent.selectedCount += isChecked ? 1 : -1;
                    }
                });
                listLayout.addView(box);
            }
        }
    }

    /**
     * A field counts as chosen if a chosen entry has its id, or if a chosen entry's child has its
     * id and is marked selected. For example, chosen [{id 3, children [{id 12, selected}]}] ticks
     * field 12.
     */
    private boolean wasChosen(IndustryEntity field) {
        if (chosen != null) {
            for (IndustryEntity c : chosen) {
                if (c.id == field.id) {
                    return true;
                }
                if (c.children != null) {
                    for (IndustryEntity child : c.children) {
                        if (child.id == field.id && child.selected) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_field_save) {
            showLoading();
            // The presenter gets both a list made from fields by changeAllToSecondList and fields
            // itself.
            presenter.saveInvestorFields(ChooseInvestorFieldActivityPresenter.changeAllToSecondList(fields), fields);
        }
    }
}
