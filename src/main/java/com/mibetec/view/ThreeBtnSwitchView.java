/*
 * Three-tab switch bar in which each tab has a label, an optional count and a cursor image that
 * marks the selected tab. Labels and counts come from a ThreeBtnSwtichViewDescriptor when refresh
 * is called. The selection changes on a tap, which also notifies OnTabClickListener, or through
 * setCurrentPage, which does not notify. The selection is kept in no field: it exists only as
 * which cursor is visible, and the first tab's cursor is shown at construction, before any
 * descriptor exists.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ThreeBtnSwtichViewDescriptor;
import com.mibetec.welian.R;

/******
 * 用于切换上面的3个选项
 *
 */
public class ThreeBtnSwitchView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives which of the three tabs was tapped, called after the cursor has already moved.
     */
    public interface OnTabClickListener {
        void onTabClick(TabClickEvent clickEvent);
    }

    public enum TabClickEvent{
        ClickOne, ClickTwo, ClickThree
    }

    private Context context;

    //各个layout
    private RelativeLayout layoutOne;
    private RelativeLayout layoutTwo;
    private RelativeLayout layoutThree;

    //各个title
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;

    //各个计数
    private TextView countOne;
    private TextView countTwo;
    private TextView countThree;

    //各个光标
    private ImageView cursorOne;
    private ImageView cursorTwo;
    private ImageView cursorThree;

    /**
     * Supplies names and counts. It is null until setDescriptor is called, and the select methods
     * check for that.
     */
    private ThreeBtnSwtichViewDescriptor descriptor;

    private OnTabClickListener tabListener;

    public ThreeBtnSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }


    public ThreeBtnSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ThreeBtnSwitchView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_three_tab_switch_button, this);

        layoutOne = (RelativeLayout) findViewById(R.id.mOneLayout);
        layoutTwo = (RelativeLayout) findViewById(R.id.mTwoLayout);
        layoutThree = (RelativeLayout) findViewById(R.id.mThreeLayout);

        labelOne = (TextView) findViewById(R.id.mOneText);
        labelTwo = (TextView) findViewById(R.id.mTwoText);
        labelThree = (TextView) findViewById(R.id.mThreeText);

        countOne = (TextView) findViewById(R.id.mOneCountText);
        countTwo = (TextView) findViewById(R.id.mTwoCountText);
        countThree = (TextView) findViewById(R.id.mThreeCountText);

        cursorOne = (ImageView) findViewById(R.id.mOneIconCursor);
        cursorTwo = (ImageView) findViewById(R.id.mTwoIconCursor);
        cursorThree = (ImageView) findViewById(R.id.mThreeIconCursor);

        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        // With no descriptor yet, selectOne only sets the cursors here and leaves the label colors
        // as the layout defines them.
        selectOne();
    }

    /**
     * Only stores its arguments; call refresh to apply the names and counts.
     */
    public void setDescriptor(ThreeBtnSwtichViewDescriptor descriptor, OnTabClickListener tabListener) {
        this.descriptor = descriptor;
        this.tabListener = tabListener;
    }

    public boolean refresh() {
        if (this.descriptor == null) {
            setVisibility(GONE);
            return false;
        }

        labelOne.setText( descriptor.getTabOneName() );
        labelTwo.setText( descriptor.getTabTwoName() );
        labelThree.setText( descriptor.getTabThreeName() );

        // A negative count hides that tab's number, and zero or more is shown as text, e.g. -1
        // hides it and 0 shows "0".
        if(descriptor.getCountOne() < 0){
            countOne.setVisibility(View.GONE);
        } else {
            countOne.setVisibility(View.VISIBLE);
            countOne.setText( "" + descriptor.getCountOne() );
        }

        if(descriptor.getCountTwo() < 0){
            countTwo.setVisibility(View.GONE);
        } else {
            countTwo.setVisibility(View.VISIBLE);
            countTwo.setText( "" + descriptor.getCountTwo() );
        }

        if(descriptor.getCountThree() < 0){
            countThree.setVisibility(View.GONE);
        } else {
            countThree.setVisibility(View.VISIBLE);
            countThree.setText( "" + descriptor.getCountThree() );
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cursor moves first and then the listener is told; tapping the tab that is
            // already selected still calls the listener.
            case R.id.mOneLayout:
                selectOne();
                if(tabListener != null){
                    tabListener.onTabClick(TabClickEvent.ClickOne);
                }
                break;
            case R.id.mTwoLayout:
                selectTwo();
                if(tabListener != null){
                    tabListener.onTabClick(TabClickEvent.ClickTwo);
                }
                break;
            case R.id.mThreeLayout:
                selectThree();
                if(tabListener != null){
                    tabListener.onTabClick(TabClickEvent.ClickThree);
                }
                break;
        }
    }

    /**
     * Label colors are switched only when this tab's count is negative, that is hidden. With a
     * count shown, or before a descriptor is set, only the cursors change. E.g. a count of -1
     * highlights label one and grays the others, while a count of 3 keeps the current colors.
     */
    private void selectOne(){
        cursorOne.setVisibility(View.VISIBLE);
        cursorTwo.setVisibility(View.GONE);
        cursorThree.setVisibility(View.GONE);

        if(descriptor != null && descriptor.getCountOne()<0){
            labelOne.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
            labelTwo.setTextColor(context.getResources().getColor(R.color.color_adadad));
            labelThree.setTextColor(context.getResources().getColor(R.color.color_adadad));
        }

    }

    private void selectTwo(){

        cursorOne.setVisibility(View.GONE);
        cursorTwo.setVisibility(View.VISIBLE);
        cursorThree.setVisibility(View.GONE);

        if(descriptor != null && descriptor.getCountTwo()<0){
            labelTwo.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
            labelOne.setTextColor(context.getResources().getColor(R.color.color_adadad));
            labelThree.setTextColor(context.getResources().getColor(R.color.color_adadad));
        }



    }

    private void selectThree(){
        cursorOne.setVisibility(View.GONE);
        cursorTwo.setVisibility(View.GONE);
        cursorThree.setVisibility(View.VISIBLE);

        if(descriptor != null && descriptor.getCountThree()<0){
            labelTwo.setTextColor(context.getResources().getColor(R.color.color_adadad));
            labelOne.setTextColor(context.getResources().getColor(R.color.color_adadad));
            labelThree.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
        }

    }

    /**
     * Pages 0, 1 and 2 map to the three tabs, and any other value leaves the selection as it is.
     * No listener call is made here.
     */
    public void setCurrentPage(int whichPage){
        switch (whichPage){
            case 0:
                selectOne();
                break;
            case 1:
                selectTwo();
                break;
            case 2:
                selectThree();
                break;
        }
    }
}
