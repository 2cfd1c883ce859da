/*
 * Shows a row of up to four filter options, each a clickable layout with a label and an arrow
 * icon, all inflated from one layout and addressed by index 0 to 3. Callers store the labels with
 * setOptions and then call applyOptions, which fills and reveals the first n slots, or hides the
 * whole view when no list was set. A click on a slot is turned into its index and passed to the
 * OptionClickListener. setOptionText replaces a label for display only, restoreOptionText puts
 * back the stored one, and setOptionSelected switches a slot's text color and icon between two
 * states.
 */
package com.mibetec.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

import java.util.List;

/**
 * 发现页筛选菜单项控件
 */
public class DiscoveryScreenView extends RelativeLayout implements View.OnClickListener {
    private Context context;

    /**
     * Labels stored by setOptions. applyOptions and restoreOptionText read them, so a restore at
     * index i needs at least i+1 entries here.
     */
    private List<String> options;

    private OptionClickListener clickListener;

    /**
     * Slots 1 to 4 map to indexes 0 to 3 in every index-based method and in onClick.
     */
    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;

    private TextView optionText1;
    private TextView optionText2;
    private TextView optionText3;
    private TextView optionText4;

    private ImageView optionIcon1;
    private ImageView optionIcon2;
    private ImageView optionIcon3;
    private ImageView optionIcon4;

    public DiscoveryScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoveryScreenView(Context context) {
        super(context);
        initView(context);
    }

    public DiscoveryScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which the annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DiscoveryScreenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setDiscoveryScreenViewClickListener(OptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_discovery_screen, this);
        optionLayout1 = (LinearLayout) findViewById(R.id.mView1);
        optionLayout2 = (LinearLayout) findViewById(R.id.mView2);
        optionLayout3 = (LinearLayout) findViewById(R.id.mView3);
        optionLayout4 = (LinearLayout) findViewById(R.id.mView4);
        optionText1 = (TextView) findViewById(R.id.mText1);
        optionText2 = (TextView) findViewById(R.id.mText2);
        optionText3 = (TextView) findViewById(R.id.mText3);
        optionText4 = (TextView) findViewById(R.id.mText4);
        optionIcon1 = (ImageView) findViewById(R.id.mImg1);
        optionIcon2 = (ImageView) findViewById(R.id.mImg2);
        optionIcon3 = (ImageView) findViewById(R.id.mImg3);
        optionIcon4 = (ImageView) findViewById(R.id.mImg4);
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * Returns false and hides the view when options is null, and returns true after filling the
     * slots otherwise.
     */
    public boolean applyOptions() {
        boolean isShown = false;
        if (options == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // An empty list or more than four entries throws, so the size switch below always
            // matches one of its cases.
            if (options.isEmpty() || options.size() > 4) {
                throw new RuntimeException("大小不能超过4个");
            }
            switch (options.size()) {
                // Each case reveals the first n slots and sets their labels. Slots past n are not
                // touched, so a 2-item list leaves slots 3 and 4 with whatever visibility and text
                // they already had.
                case 1:
                    optionLayout1.setVisibility(View.VISIBLE);
                    optionText1.setText(options.get(0));
                    break;
                case 2:
                    optionLayout1.setVisibility(View.VISIBLE);
                    optionLayout2.setVisibility(View.VISIBLE);
                    optionText1.setText(options.get(0));
                    optionText2.setText(options.get(1));
                    break;
                case 3:
                    optionLayout1.setVisibility(View.VISIBLE);
                    optionLayout2.setVisibility(View.VISIBLE);
                    optionLayout3.setVisibility(View.VISIBLE);
                    optionText1.setText(options.get(0));
                    optionText2.setText(options.get(1));
                    optionText3.setText(options.get(2));
                    break;
                case 4:
                    optionLayout1.setVisibility(View.VISIBLE);
                    optionLayout2.setVisibility(View.VISIBLE);
                    optionLayout3.setVisibility(View.VISIBLE);
                    optionLayout4.setVisibility(View.VISIBLE);
                    optionText1.setText(options.get(0));
                    optionText2.setText(options.get(1));
                    optionText3.setText(options.get(2));
                    optionText4.setText(options.get(3));
                    break;
            }
            isShown = true;
        }
        return isShown;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped. Ids other than the four slot layouts match no
        // case.
        if (clickListener != null) {
            switch (v.getId()) {
                case R.id.mView1:
                    clickListener.onOptionClick(0);
                    break;
                case R.id.mView2:
                    clickListener.onOptionClick(1);
                    break;
                case R.id.mView3:
                    clickListener.onOptionClick(2);
                    break;
                case R.id.mView4:
                    clickListener.onOptionClick(3);
                    break;
            }
        }
    }

    /**
     * An index outside 0 to 3 does nothing. Text set here is not written back to options, so
     * restoreOptionText can bring back the stored label.
     */
    public void setOptionText(int index, String text) {
        switch (index) {
            case 0:
                optionText1.setText(text);
                break;
            case 1:
                optionText2.setText(text);
                break;
            case 2:
                optionText3.setText(text);
                break;
            case 3:
                optionText4.setText(text);
                break;
        }
    }

    /**
     * Reads the stored list, so setOptions must have run with more than index entries. A null or
     * shorter list makes the get call throw.
     */
    public void restoreOptionText(int index) {
        switch (index) {
            case 0:
                optionText1.setText(options.get(0));
                break;
            case 1:
                optionText2.setText(options.get(1));
                break;
            case 2:
                optionText3.setText(options.get(2));
                break;
            case 3:
                optionText4.setText(options.get(3));
                break;
        }
    }

    /**
     * Selected means gray text (color_9b9b9b) with the down icon, unselected means color_04a6e9
     * with the up icon. An index outside 0 to 3 does nothing.
     */
    public void setOptionSelected(int index, boolean isSelected) {
        switch (index) {
            case 0:
                if (isSelected) {
                    optionText1.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                    optionIcon1.setImageResource(R.drawable.discovery_screen_down);
                } else {
                    optionText1.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    optionIcon1.setImageResource(R.drawable.discovery_screen_up);
                }
                break;
            case 1:
                if (isSelected) {
                    optionText2.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                    optionIcon2.setImageResource(R.drawable.discovery_screen_down);
                } else {
                    optionText2.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    optionIcon2.setImageResource(R.drawable.discovery_screen_up);
                }
                break;
            case 2:
                if (isSelected) {
                    optionText3.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                    optionIcon3.setImageResource(R.drawable.discovery_screen_down);
                } else {
                    optionText3.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    optionIcon3.setImageResource(R.drawable.discovery_screen_up);
                }
                break;
            case 3:
                // Only index 3 uses the icon ids configurable through setIconRes. Slots 0 to 2
                // always use the fixed discovery_screen drawables.
                if (isSelected) {
                    optionText4.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                    optionIcon4.setImageResource(downIconRes);
                } else {
                    optionText4.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    optionIcon4.setImageResource(upIconRes);
                }
                break;
        }
    }

    /**
     * Field initializers run right after super() and before the constructor calls initView, so
     * these defaults are in place before any method reads them, even though they are declared
     * below their use.
     */
    private int upIconRes = R.drawable.discovery_screen_up;
    private int downIconRes = R.drawable.discovery_screen_down;

    /**
     * Takes effect at the next setOptionSelected call for index 3, since the icon already shown is
     * not redrawn here.
     */
    public void setIconRes(int downIconRes, int upIconRes) {
        this.downIconRes = downIconRes;
        this.upIconRes = upIconRes;
    }

    /**
     * Receives the zero-based slot index, 0 to 3.
     */
    public interface OptionClickListener {
        void onOptionClick(int index);

    }
}
