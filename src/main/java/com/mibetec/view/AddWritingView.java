/*
 * A form for one work or education entry, with a name row, an "other" row, start and end date
 * rows, and save and delete buttons. Callers pass a descriptor, a WritingActionListener and a
 * BaseInfo to setData, then call refresh. refresh takes the four row labels from the descriptor
 * and the row values from the info object. It fills the values by checking the info's runtime type
 * against four concrete classes. Dates are written as year + "年" + month + "月", and an end date of
 * -1/-1 shows "至今". Each tap on a row or button is passed to the matching listener method.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.AddWritingDescriptor;
import com.mibetec.entity.UserEducationInfo;
import com.mibetec.entity.UserWorkInfo;
import com.mibetec.entity.base.BaseInfo;
import com.mibetec.listener.WritingActionListener;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.Work;

public class AddWritingView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout addNameLayout;
    private RelativeLayout addOtherLayout;
    private RelativeLayout entryLayout;
    private RelativeLayout leftLayout;

    private TextView addNameText;
    private TextView addOtherText;

    private TextView entryText;
    private TextView leftText;

    private TextView entryLabel;
    private TextView leftLabel;

    private TextView addNameLabel;
    private TextView addOtherLabel;

    private Button saveButton;
    private Button deleteButton;

    private WritingActionListener listener;
    private AddWritingDescriptor descriptor;
    /**
     * Declared as BaseInfo, but refresh fills values only for UserWorkInfo, UserEducationInfo,
     * Work and Education. For null or any other subtype, the value texts keep their previous
     * contents.
     */
    private BaseInfo info;

    public AddWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AddWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddWritingView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The whole row layouts receive clicks, not the text views inside them, so a tap anywhere on a
     * row reaches onClick.
     */
    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_add_edu_working, this);

        addNameLayout = (RelativeLayout)findViewById(R.id.mAddNameLayout);
        addOtherLayout = (RelativeLayout)findViewById(R.id.mAddOtherLayout);
        entryLayout = (RelativeLayout)findViewById(R.id.mEntryLayout);
        leftLayout = (RelativeLayout)findViewById(R.id.mLeftLayout);

        addNameText = (TextView)findViewById(R.id.mAddNameText);
        addOtherText = (TextView)findViewById(R.id.mAddOtherText);

        entryText = (TextView)findViewById(R.id.mEntryText);
        leftText = (TextView)findViewById(R.id.mLeftText);

        entryLabel = (TextView)findViewById(R.id.mEntryLabel);
        leftLabel = (TextView)findViewById(R.id.mLeftLabel);

        addNameLabel = (TextView)findViewById(R.id.mAddNameLabel);
        addOtherLabel = (TextView)findViewById(R.id.mAddOtherLabel);

        saveButton = (Button)findViewById(R.id.mSave);
        deleteButton = (Button)findViewById(R.id.mDelete);

        addNameLayout.setOnClickListener(this);
        addOtherLayout.setOnClickListener(this);
        entryLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }


    /**
     * The argument order differs from AddProgressView.setData, which takes the listener first.
     * This method only stores the values, and refresh must be called to draw them.
     */
    public void setData(AddWritingDescriptor descriptor, WritingActionListener listener, BaseInfo info){
        this.descriptor = descriptor;
        this.listener = listener;
        this.info = info;
    }

    /**
     * Hides the view and returns false when the descriptor is null. It never sets the view VISIBLE
     * itself, so after a null-descriptor refresh the caller must make it visible again. Otherwise
     * it returns true, even when info matches none of the four types.
     */
    public boolean refresh(){
        if(descriptor == null){
            setVisibility(View.GONE);
            return false;
        }
        if(descriptor.isShowDeleteBtn()){
            deleteButton.setVisibility(View.VISIBLE);
        }
        else{
            deleteButton.setVisibility(View.GONE);
        }

        // Each of the four labels shows the descriptor text when it is non-empty and is GONE
        // otherwise. Labels come only from the descriptor and values only from info, so the two
        // are refreshed separately.
        if(!TextUtils.isEmpty(descriptor.getName())){
            addNameLabel.setText(descriptor.getName());
            addNameLabel.setVisibility(View.VISIBLE);
        }
        else{
            addNameLabel.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(descriptor.getOther())){
            addOtherLabel.setText(descriptor.getOther());
            addOtherLabel.setVisibility(View.VISIBLE);
        }
        else{
            addOtherLabel.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(descriptor.getEntry())){
            entryLabel.setText(descriptor.getEntry());
            entryLabel.setVisibility(View.VISIBLE);
        }
        else{
            entryLabel.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(descriptor.getLeft())){
            leftLabel.setText(descriptor.getLeft());
            leftLabel.setVisibility(View.VISIBLE);
        }
        else{
            leftLabel.setVisibility(View.GONE);
        }

        // The four branches apply the same rules. UserWorkInfo and UserEducationInfo are read
        // through getters, while Work and Education expose public fields. Any change to the
        // display rules has to be repeated in all four branches.
        if(info instanceof UserWorkInfo){
            UserWorkInfo tempWorkInfo = (UserWorkInfo)info;

            if(!TextUtils.isEmpty(tempWorkInfo.getMainTitleName())){
                addNameText.setText(tempWorkInfo.getMainTitleName());
                addNameText.setVisibility(View.VISIBLE);
            }
            else{
                addNameText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(tempWorkInfo.getSubTitleName())){
                addOtherText.setText(tempWorkInfo.getSubTitleName());
                addOtherText.setVisibility(View.VISIBLE);
            }
            else{
                addOtherText.setVisibility(View.GONE);
            }

            // The start date is shown when either part is positive. For example, year 2015 and
            // month 0 gives "2015年0月", while year 0 and month 0 gives an empty text rather than
            // hiding the row.
            if(tempWorkInfo.getStartYear() > 0 || tempWorkInfo.getStartMonth() > 0){
                entryText.setText(tempWorkInfo.getStartYear() + "年" + tempWorkInfo.getStartMonth() + "月");
            }
            else{
                entryText.setText("");
            }

            // The end date has three outcomes. Either part positive gives the formatted date, both
            // parts -1 give "至今", and any other non-positive pair, such as 0 and -1, gives an
            // empty text.
            if(tempWorkInfo.getEndYear() > 0 || tempWorkInfo.getEndMonth() > 0){
                leftText.setText(tempWorkInfo.getEndYear() + "年" + tempWorkInfo.getEndMonth() + "月");
            }
            else{
                // The -1/-1 check only runs once neither end value is positive, so a positive year
                // always wins over the marker.
                if(tempWorkInfo.getEndYear() == -1 && tempWorkInfo.getEndMonth() == -1){
                    leftText.setText("至今");
                }
                else{
                    leftText.setText("");
                }
            }
        }
        else if(info instanceof UserEducationInfo){
            // Uses the same rules as the UserWorkInfo branch, read through UserEducationInfo's
            // getters.
            UserEducationInfo tempEducationInfo = (UserEducationInfo)info;

            if(!TextUtils.isEmpty(tempEducationInfo.getMainTitleName())){
                addNameText.setText(tempEducationInfo.getMainTitleName());
                addNameText.setVisibility(View.VISIBLE);
            }
            else{
                addNameText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(tempEducationInfo.getSubTitleName())){
                addOtherText.setText(tempEducationInfo.getSubTitleName());
                addOtherText.setVisibility(View.VISIBLE);
            }
            else{
                addOtherText.setVisibility(View.GONE);
            }

            if(tempEducationInfo.getStartYear() > 0 || tempEducationInfo.getStartMonth() > 0){
                entryText.setText(tempEducationInfo.getStartYear() + "年" + tempEducationInfo.getStartMonth() + "月");
            }
            else{
                entryText.setText("");
            }

            if(tempEducationInfo.getEndYear() > 0 || tempEducationInfo.getEndMonth() > 0){
                leftText.setText(tempEducationInfo.getEndYear() + "年" + tempEducationInfo.getEndMonth() + "月");
            }
            else{
                if(tempEducationInfo.getEndYear() == -1 && tempEducationInfo.getEndMonth() == -1){
                    leftText.setText("至今");
                }
                else{
                    leftText.setText("");
                }
            }
        }
        else if(info instanceof Work){
            // Here tempWorkInfo is a Work read through public fields, not the UserWorkInfo of the
            // first branch, even though the local name is the same.
            Work tempWorkInfo = (Work)info;

            if(!TextUtils.isEmpty(tempWorkInfo.mainTitleName)){
                addNameText.setText(tempWorkInfo.mainTitleName);
                addNameText.setVisibility(View.VISIBLE);
            }
            else{
                addNameText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(tempWorkInfo.subTitleName)){
                addOtherText.setText(tempWorkInfo.subTitleName);
                addOtherText.setVisibility(View.VISIBLE);
            }
            else{
                addOtherText.setVisibility(View.GONE);
            }

            if(tempWorkInfo.startYear > 0 || tempWorkInfo.startMonth > 0){
                entryText.setText(tempWorkInfo.startYear + "年" + tempWorkInfo.startMonth + "月");
            }
            else{
                entryText.setText("");
            }

            if(tempWorkInfo.endYear > 0 || tempWorkInfo.endMonth > 0){
                leftText.setText(tempWorkInfo.endYear + "年" + tempWorkInfo.endMonth + "月");
            }
            else{
                if(tempWorkInfo.endYear == -1 && tempWorkInfo.endMonth == -1){
                    leftText.setText("至今");
                }
                else{
                    leftText.setText("");
                }
            }
        }
        else if(info instanceof Education){
            // Education is read through public fields, with the same name, other, start and end
            // rules as the branches above.
            Education tempEduWorkInfo = (Education)info;
            if(!TextUtils.isEmpty(tempEduWorkInfo.mainTitleName)){
                addNameText.setText(tempEduWorkInfo.mainTitleName);
                addNameText.setVisibility(View.VISIBLE);
            }
            else{
                addNameText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(tempEduWorkInfo.subTitleName)){
                addOtherText.setText(tempEduWorkInfo.subTitleName);
                addOtherText.setVisibility(View.VISIBLE);
            }
            else{
                addOtherText.setVisibility(View.GONE);
            }

            if(tempEduWorkInfo.startYear > 0 || tempEduWorkInfo.startMonth > 0){
                entryText.setText(tempEduWorkInfo.startYear + "年" + tempEduWorkInfo.startMonth + "月");
            }
            else{
                entryText.setText("");
            }

            if(tempEduWorkInfo.endYear > 0 || tempEduWorkInfo.endMonth > 0){
                leftText.setText(tempEduWorkInfo.endYear + "年" + tempEduWorkInfo.endMonth + "月");
            }
            else{
                if(tempEduWorkInfo.endYear == -1 && tempEduWorkInfo.endMonth == -1){
                    leftText.setText("至今");
                }
                else{
                    leftText.setText("");
                }
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case checks the listener on its own, so taps before setData, or with a null
        // listener, do nothing.
        switch (v.getId()){
            case R.id.mAddNameLayout:
                if(listener != null){
                    listener.onAddNameClick();
                }
                break;
            case R.id.mAddOtherLayout:
                if(listener != null){
                    listener.onAddOtherClick();
                }
                break;
            case R.id.mEntryLayout:
                if(listener != null){
                    listener.onEntryClick();
                }
                break;
            case R.id.mLeftLayout:
                if(listener != null){
                    listener.onLeftClick();
                }
                break;
            case R.id.mSave:
                if(listener != null){
                    listener.onSaveClick();
                }
                break;
            case R.id.mDelete:
                if(listener != null){
                    listener.onDeleteClick();
                }
                break;
        }
    }
}
