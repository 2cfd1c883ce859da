/*
 * Shows up to five investor grades as stacked rows, each with an icon and a name, separated by
 * dividers. The caller stores a list with setGrades and then calls bindData. That call hides
 * everything, then reveals as many rows as there are grades, capped at five, plus one divider
 * between each visible pair. It fills each row through its own bindRowN helper. The helpers differ
 * only in the row views they write and in the default drawable they pass to ImagesUtils.load for
 * that row's icon.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.GradeItem;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

/**
 * 投资人的类型
 */
public class InvestorGradeView extends RelativeLayout {
    /**
     * Set by setGrades and read only by bindData; index 0 goes to row 1, index 1 to row 2, and so
     * on.
     */
    private ArrayList<GradeItem> grades;

    private LinearLayout row1Layout;
    private ImageView row1Icon;
    private TextView row1Title;

    private LinearLayout row2Layout;
    private ImageView row2Icon;
    private TextView row2Title;

    private LinearLayout row3Layout;
    private ImageView row3Icon;
    private TextView row3Title;

    private LinearLayout row4Layout;
    private ImageView row4Icon;
    private TextView row4Title;

    private LinearLayout row5Layout;
    private ImageView row5Icon;
    private TextView row5Title;


    /**
     * Divider N is shown exactly when row N+1 is shown, so the visible dividers always number one
     * fewer than the visible rows.
     */
    private View divider1, divider2, divider3, divider4;


    public InvestorGradeView(Context context) {
        super(context);
        initViews(context);
    }

    public InvestorGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InvestorGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the layout's children to this view, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_investor_grade, this);

        row1Layout = (LinearLayout) findViewById(R.id.grade_row1);
        row1Icon = (ImageView) findViewById(R.id.icon1);
        row1Title = (TextView) findViewById(R.id.title1);

        row2Layout = (LinearLayout) findViewById(R.id.grade_row2);
        row2Icon = (ImageView) findViewById(R.id.icon2);
        row2Title = (TextView) findViewById(R.id.title2);


        row3Layout = (LinearLayout) findViewById(R.id.grade_row3);
        row3Icon = (ImageView) findViewById(R.id.icon3);
        row3Title = (TextView) findViewById(R.id.title3);


        row4Layout = (LinearLayout) findViewById(R.id.grade_row4);
        row4Icon = (ImageView) findViewById(R.id.icon4);
        row4Title = (TextView) findViewById(R.id.title4);


        row5Layout = (LinearLayout) findViewById(R.id.grade_row5);
        row5Icon = (ImageView) findViewById(R.id.icon5);
        row5Title = (TextView) findViewById(R.id.title5);

        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);
        divider3 = findViewById(R.id.divider_3);
        divider4 = findViewById(R.id.divider_4);

    }

    /**
     * Only stores the list; nothing changes on screen until bindData runs.
     */
    public void setGrades(ArrayList<GradeItem> grades) {
        this.grades = grades;
    }

    /**
     * Returns false and hides the view when there is nothing to show, and true after the rows have
     * been bound.
     */
    public boolean bindData() {
        if (grades == null || grades.isEmpty()) {
            setVisibility(GONE);
            return false;
        }

        // Everything starts hidden, so a second bindData with a shorter list does not leave rows
        // or dividers from the earlier call visible.
        row1Layout.setVisibility(GONE);
        row2Layout.setVisibility(GONE);
        row3Layout.setVisibility(GONE);
        row4Layout.setVisibility(GONE);
        row5Layout.setVisibility(GONE);

        divider1.setVisibility(GONE);
        divider2.setVisibility(GONE);
        divider3.setVisibility(GONE);
        divider4.setVisibility(GONE);

        setVisibility(VISIBLE);

        // The size picks the case: 3 grades show rows 1 to 3 and dividers 1 and 2. Any size of 5
        // or more takes the default branch, which shows all five rows and four dividers and
        // ignores grades past index 4.
        switch (grades.size()) {
            case 1:
                row1Layout.setVisibility(VISIBLE);
                bindRow1(grades.get(0));
                break;
            case 2:
                divider1.setVisibility(VISIBLE);
                row1Layout.setVisibility(VISIBLE);
                row2Layout.setVisibility(VISIBLE);
                bindRow1(grades.get(0));
                bindRow2(grades.get(1));
                break;
            case 3:
                divider1.setVisibility(VISIBLE);
                divider2.setVisibility(VISIBLE);
                row1Layout.setVisibility(VISIBLE);
                row2Layout.setVisibility(VISIBLE);
                row3Layout.setVisibility(VISIBLE);
                bindRow1(grades.get(0));
                bindRow2(grades.get(1));
                bindRow3(grades.get(2));
                break;
            case 4:
                divider1.setVisibility(VISIBLE);
                divider2.setVisibility(VISIBLE);
                divider3.setVisibility(VISIBLE);
                row1Layout.setVisibility(VISIBLE);
                row2Layout.setVisibility(VISIBLE);
                row3Layout.setVisibility(VISIBLE);
                row4Layout.setVisibility(VISIBLE);
                bindRow1(grades.get(0));
                bindRow2(grades.get(1));
                bindRow3(grades.get(2));
                bindRow4(grades.get(3));
                break;
            default:
                divider1.setVisibility(VISIBLE);
                divider2.setVisibility(VISIBLE);
                divider3.setVisibility(VISIBLE);
                divider4.setVisibility(VISIBLE);
                row1Layout.setVisibility(VISIBLE);
                row2Layout.setVisibility(VISIBLE);
                row3Layout.setVisibility(VISIBLE);
                row4Layout.setVisibility(VISIBLE);
                row5Layout.setVisibility(VISIBLE);
                bindRow1(grades.get(0));
                bindRow2(grades.get(1));
                bindRow3(grades.get(2));
                bindRow4(grades.get(3));
                bindRow5(grades.get(4));
                break;
        }

        return true;
    }

    /**
     * Writes the first grade's name and icon into row 1; the GradeItem must be non-null, since its
     * fields are read directly.
     */
    private void bindRow1(GradeItem item) {
        row1Title.setText(item.name);
        ImagesUtils.load(item.iconUrl, row1Icon, R.drawable.default_grade_1);
    }

    private void bindRow2(GradeItem item) {
        row2Title.setText(item.name);
        ImagesUtils.load(item.iconUrl, row2Icon, R.drawable.default_grade_2);
    }

    private void bindRow3(GradeItem item) {
        row3Title.setText(item.name);
        ImagesUtils.load(item.iconUrl, row3Icon, R.drawable.default_grade_3);
    }

    private void bindRow4(GradeItem item) {
        row4Title.setText(item.name);
        ImagesUtils.load(item.iconUrl, row4Icon, R.drawable.default_grade_4);
    }

    /**
     * Row 5 is bound only from the default branch of bindData, that is, when at least five grades
     * exist.
     */
    private void bindRow5(GradeItem item) {
        row5Title.setText(item.name);
        ImagesUtils.load(item.iconUrl, row5Icon, R.drawable.default_grade_5);
    }


}
