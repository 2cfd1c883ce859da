/*
 * Shows up to three similar projects as ProjectItemView rows, plus a "more" link when the list
 * holds more than three. setData stores the bundle and a SimilarClickListener. bindSimilar fills
 * the rows in list order, and onClick reports the project behind a tapped row or, for the link,
 * the current project's pid. The rows are filled through setProject, so their search keyword is
 * never set from here.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.pelroren.entity.ProjectBundle;

public class ProjectSimilarView extends RelativeLayout implements View.OnClickListener {

    private ProjectBundle detail;
    private SimilarClickListener listener;
    private ProjectItemView firstItemView;
    private ProjectItemView secondItemView;
    private ProjectItemView thirdItemView;
    private TextView moreView;

    public ProjectSimilarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProjectSimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectSimilarView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The three rows and the more link share this view as click listener, and onClick tells them
     * apart by id. The section starts hidden until bindSimilar shows it.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_project_similar, this);
        firstItemView = (ProjectItemView) findViewById(R.id.project_1);
        secondItemView = (ProjectItemView) findViewById(R.id.project_2);
        thirdItemView = (ProjectItemView) findViewById(R.id.project_3);
        moreView = (TextView) findViewById(R.id.tv_more);

        firstItemView.setOnClickListener(this);
        secondItemView.setOnClickListener(this);
        thirdItemView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        setVisibility(GONE);
    }

    public void setData(ProjectBundle detail, SimilarClickListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Returns false and hides the section when detail, project, financing or the similar list is
     * missing or the list is empty; true otherwise.
     */
    public boolean bindSimilar() {
        if (detail == null || detail.project == null || detail.financing == null || detail.financing.similarProjects == null || detail.financing.similarProjects.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The list size picks the rows. Size 1 draws row one, and rows two and three get null
            // so showIfPresent hides them. Size 5 draws three rows and shows the more link.
            // default covers every size above three.
            switch (detail.financing.similarProjects.size()) {
                case 1:
                    // setProject leaves the row's keyword as it was, so these rows get no match
                    // highlighting unless bind was called on them earlier.
                    firstItemView.setProject(detail.financing.similarProjects.get(0));
                    firstItemView.showIfPresent();

                    secondItemView.setProject(null);
                    secondItemView.showIfPresent();

                    thirdItemView.setProject(null);
                    thirdItemView.showIfPresent();

                    moreView.setVisibility(GONE);
                    break;
                case 2:
                    firstItemView.setProject(detail.financing.similarProjects.get(0));
                    firstItemView.showIfPresent();

                    secondItemView.setProject(detail.financing.similarProjects.get(1));
                    secondItemView.showIfPresent();

                    thirdItemView.setProject(null);
                    thirdItemView.showIfPresent();

                    moreView.setVisibility(GONE);
                    break;
                case 3:
                    firstItemView.setProject(detail.financing.similarProjects.get(0));
                    firstItemView.showIfPresent();

                    secondItemView.setProject(detail.financing.similarProjects.get(1));
                    secondItemView.showIfPresent();

                    thirdItemView.setProject(detail.financing.similarProjects.get(2));
                    thirdItemView.showIfPresent();

                    moreView.setVisibility(GONE);
                    break;
                default:
                    firstItemView.setProject(detail.financing.similarProjects.get(0));
                    firstItemView.showIfPresent();

                    secondItemView.setProject(detail.financing.similarProjects.get(1));
                    secondItemView.showIfPresent();

                    thirdItemView.setProject(detail.financing.similarProjects.get(2));
                    thirdItemView.showIfPresent();

                    moreView.setVisibility(VISIBLE);
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads detail at click time, so it expects detail to be the bundle bindSimilar last drew.
     * Rows set to GONE receive no taps, so a tap on row N comes from a list that held at least N
     * entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_1:
                if (listener != null && detail.financing.similarProjects.get(0) != null)
                    listener.onItemClick(detail.financing.similarProjects.get(0));
                break;
            case R.id.project_2:
                if (listener != null && detail.financing.similarProjects.get(1) != null)
                    listener.onItemClick(detail.financing.similarProjects.get(1));
                break;
            case R.id.project_3:
                if (listener != null && detail.financing.similarProjects.get(2) != null)
                    listener.onItemClick(detail.financing.similarProjects.get(2));
                break;
            // The more link passes the current project's pid, not the similar list.
            case R.id.tv_more:
                if (listener != null) listener.onMoreClick(detail.project.pid);
                break;
        }
    }

    public interface SimilarClickListener {
        void onItemClick(ProjectEntity project);

        void onMoreClick(int projectId);
    }
}
