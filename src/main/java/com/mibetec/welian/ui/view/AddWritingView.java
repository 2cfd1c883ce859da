/*
 * Renders one writing or education row: up to four optional text lines from a WritingEntity, plus
 * a title, subtitle and start and end dates taken from an education item when one is given.
 * setData only stores the entity, listener and item. refresh copies them onto the children and
 * reports whether the row should stay. Six clickable areas forward taps to a
 * WritingActionListener, one callback per area.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.model.DataItem;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.pelroren.entity.WritingEntity;

public class AddWritingView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout editLayout;

    private RelativeLayout deleteLayout;

    private RelativeLayout moveLayout;

    private RelativeLayout addLayout;

    //第一行是educationInfo和educationExperience的都有的mainTitle（主标题）
    private TextView mainTitleView;

    //第二行是educationInfo和educationExperience的都有的subTitle（副标题）
    private TextView subTitleView;

    //第三行是educationInfo和educationExperience的都有的startTime（开始时间）
    private TextView startTimeView;

    //第四行是educationInfo和educationExperience的都有的endTime（结束时间或者至今）
    private TextView endTimeView;

    private TextView fourthView;

    private TextView thirdView;

    private TextView firstView;

    private TextView secondView;

    private TextView editButton;

    private TextView deleteButton;

    private WritingActionListener listener;

    private DataItem experienceItem;

    private WritingEntity writingEntity;

    public AddWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AddWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddWritingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_writing, this);

        editLayout = (RelativeLayout) findViewById(R.id.edit_container);
        deleteLayout = (RelativeLayout) findViewById(R.id.delete_container);
        moveLayout = (RelativeLayout) findViewById(R.id.move_container);
        addLayout = (RelativeLayout) findViewById(R.id.item_add_container);
        // Field names and layout IDs do not line up: the main title sits in first_view, the start
        // time in fourth_view and the end time in item_add_view. Check the layout before moving
        // any of these.
        mainTitleView = (TextView) findViewById(R.id.first_view);
        subTitleView = (TextView) findViewById(R.id.second_view);
        startTimeView = (TextView) findViewById(R.id.fourth_view);
        endTimeView = (TextView) findViewById(R.id.item_add_view);
        // These are the four optional text lines. firstView is zero_view, secondView is
        // first_view_extra, thirdView is third_view and fourthView is fifth_view; refresh fills
        // them from firstText to fourthText in that order.
        thirdView = (TextView) findViewById(R.id.third_view);
        fourthView = (TextView) findViewById(R.id.fifth_view);
        firstView = (TextView) findViewById(R.id.zero_view);
        secondView = (TextView) findViewById(R.id.first_view_extra);
        // editButton is bound to delete_view and deleteButton to add_bottom_view; onClick works
        // from these IDs, not from the field names.
        editButton = (TextView) findViewById(R.id.delete_view);
        deleteButton = (TextView) findViewById(R.id.add_bottom_view);

        editLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Stores the three inputs without touching the views, so refresh must run afterwards.
     * experienceItem may be any DataItem, but refresh reads only the two education types.
     */
    public void setData(WritingEntity writingEntity, WritingActionListener listener, DataItem experienceItem) {
        this.writingEntity = writingEntity;
        this.listener = listener;
        this.experienceItem = experienceItem;
    }

    public boolean refresh() {

        // A null entity hides the row with GONE and returns false so the caller can drop it.
        if (writingEntity == null) {
            setVisibility(View.GONE);
            return false;
        } else {

            // showBottomView switches only the button bound to add_bottom_view; the rest of the
            // row is unaffected.
            if (writingEntity.showBottomView) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            // All four lines follow the same rule. Non-empty text is shown, while null or empty
            // text collapses the line with GONE rather than leaving a blank gap.
            if (!TextUtils.isEmpty(writingEntity.firstText)) {
                firstView.setText(writingEntity.firstText);
                firstView.setVisibility(View.VISIBLE);
            } else {
                firstView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(writingEntity.secondText)) {
                secondView.setText(writingEntity.secondText);
                secondView.setVisibility(View.VISIBLE);
            } else {
                secondView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(writingEntity.thirdText)) {
                thirdView.setText(writingEntity.thirdText);
                thirdView.setVisibility(View.VISIBLE);
            } else {
                thirdView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(writingEntity.fourthText)) {
                fourthView.setText(writingEntity.fourthText);
                fourthView.setVisibility(View.VISIBLE);
            } else {
                fourthView.setVisibility(View.GONE);
            }

            // Only EducationExperience and EducationInfo fill the title, subtitle and two time
            // views. Any other item, or null, leaves those four views as they were.
            if (experienceItem instanceof EducationExperience) {

                EducationExperience currData = (EducationExperience) experienceItem;

                // Title and subtitle follow the same show-or-collapse rule as the four text lines
                // above.
                if (!TextUtils.isEmpty(currData.mainTitleName)) {
                    mainTitleView.setText(currData.mainTitleName);
                    mainTitleView.setVisibility(View.VISIBLE);
                } else {
                    mainTitleView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currData.subTitleName)) {
                    subTitleView.setText(currData.subTitleName);
                    subTitleView.setVisibility(View.VISIBLE);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }

                //分别对开始和结束的时间显示处理
                if (currData.startYear > 0 || currData.startMonth > 0) {
                    startTimeView.setText(currData.startYear + "年" + currData.startMonth + "月");
                } else {
                    startTimeView.setText("");
                }

                // The end date adds one case: -1 for both year and month shows 至今. A mix such as
                // -1 and 0 falls through to an empty string.
                if (currData.endYear > 0 || currData.endMonth > 0) {
                    endTimeView.setText(currData.endYear + "年" + currData.endMonth + "月");
                } else if (currData.endYear == -1 && currData.endMonth == -1) {
                    endTimeView.setText("至今");
                } else {
                    endTimeView.setText("");
                }

            } else if (experienceItem instanceof EducationInfo) {

                // Uses the same formatting rules as the EducationExperience branch, repeated for
                // the other education type; a change to one branch needs the same change in the
                // other.
                EducationInfo currEducation = (EducationInfo) experienceItem;

                if (!TextUtils.isEmpty(currEducation.mainTitleName)) {
                    mainTitleView.setText(currEducation.mainTitleName);
                    mainTitleView.setVisibility(View.VISIBLE);
                } else {
                    mainTitleView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currEducation.subTitleName)) {
                    subTitleView.setText(currEducation.subTitleName);
                    subTitleView.setVisibility(View.VISIBLE);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }

                //分别对开始和结束的时间显示处理
                if (currEducation.startYear > 0 || currEducation.startMonth > 0) {
                    startTimeView.setText(currEducation.startYear + "年" + currEducation.startMonth + "月");
                } else {
                    startTimeView.setText("");
                }

                if (currEducation.endYear > 0 || currEducation.endMonth > 0) {
                    endTimeView.setText(currEducation.endYear + "年" + currEducation.endMonth + "月");
                } else if (currEducation.endYear == -1 && currEducation.endMonth == -1) {
                    endTimeView.setText("至今");
                } else {
                    endTimeView.setText("");
                }
            }
            return true;
        }

    }

    @Override
    public void onClick(View v) {
        // Each tap is forwarded only when a listener is set. add_bottom_view fires
        // onDeleteButtonClick and delete_view fires onEditButtonClick, matching the fields bound
        // to those IDs in initView.
        switch (v.getId()) {
            case R.id.add_bottom_view:
                if (listener != null) listener.onDeleteButtonClick();
                break;
            case R.id.item_add_container:
                if (listener != null) listener.onAddLayoutClick();
                break;
            case R.id.delete_container:
                if (listener != null) listener.onDeleteLayoutClick();
                break;
            case R.id.move_container:
                if (listener != null) listener.onMoveLayoutClick();
                break;
            case R.id.delete_view:
                if (listener != null) listener.onEditButtonClick();
                break;
            case R.id.edit_container:
                if (listener != null) listener.onEditLayoutClick();
                break;
        }
    }

    /**
     * Callbacks for the six clickable areas; onClick calls exactly one of them per tap.
     */
    public interface WritingActionListener {
        void onEditLayoutClick();

        void onDeleteLayoutClick();

        void onMoveLayoutClick();

        void onAddLayoutClick();

        void onEditButtonClick();

        void onDeleteButtonClick();
    }
}
