/*
 * Lists résumé entries held in one DataItem list, where each entry is either an EducationInfo or
 * an EducationExperience. Each entry is drawn as a vertical stack of three TextViews made in code.
 * bindItem chooses the fields by the item's runtime type and passes them to bind, which writes the
 * two titles and a period line.
 */
package com.mibetec.welian.ui.adapter.curriculum;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.EducationInfo;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The rows of a résumé: school and speciality, or company and job, with the period.
 */
public class CurriculumAdapter extends BaseRecyclerAdapter<DataItem, CurriculumAdapter.ViewHolder> {

    public CurriculumAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        DataItem item = getItem(position);
        // Any other DataItem subtype matches neither branch and nothing is bound, so a recycled
        // holder keeps the text of its previous row.
        if (item instanceof EducationInfo) {
            EducationInfo education = (EducationInfo) item;
            bind(holder, education.mainTitleName, education.subTitleName, education.startYear, education.startMonth,
                    education.endYear, education.endMonth);
        } else if (item instanceof EducationExperience) {
            EducationExperience work = (EducationExperience) item;
            bind(holder, work.mainTitleName, work.subTitleName, work.startYear, work.startMonth, work.endYear, work.endMonth);
        }
    }

    /**
     * Months are printed as plain numbers without padding: a start of 2012/9 and an end of 2015/6
     * give "2012.9 - 2015.6". An endYear of 0 replaces the whole end with fixed text, whatever
     * endMonth holds.
     */
    private void bind(ViewHolder holder, String mainTitle, String subTitle, int startYear, int startMonth, int endYear, int endMonth) {
        holder.mainTitleView.setText(mainTitle);
        holder.subTitleView.setText(subTitle);
        // An entry without an end is still going on.
        holder.periodView.setText(startYear + "." + startMonth + " - " + (endYear == 0 ? "至今" : endYear + "." + endMonth));
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 12dp to pixels for left and right, and uses half of it for top and bottom.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return new ViewHolder(row);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView mainTitleView;
        TextView subTitleView;
        TextView periodView;

        /**
         * The holder creates and adds its own three TextViews, so each call needs a fresh, empty
         * row. The order of the addView calls sets the order of the lines from top to bottom.
         */
        public ViewHolder(LinearLayout row) {
            super(row);
            mainTitleView = new TextView(row.getContext());
            subTitleView = new TextView(row.getContext());
            periodView = new TextView(row.getContext());
            row.addView(mainTitleView);
            row.addView(subTitleView);
            row.addView(periodView);
        }
    }
}
