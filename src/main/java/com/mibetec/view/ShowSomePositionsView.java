/*
 * Strip of seven tappable labels inflated from a layout. A tap on any label hands that label's
 * current text to the OnBtnClickListener2 set through setPositionListener or initData. The view
 * never sets the label texts itself, so what is reported is whatever the layout or other code put
 * into each TextView. Without a listener, taps are ignored.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.itf.OnBtnClickListener2;
import com.mibetec.welian.R;

/*********
 * 热门标签
 *
 */
public class ShowSomePositionsView extends RelativeLayout implements View.OnClickListener {

    private TextView positionOne;
    private TextView positionTwo;
    private TextView positionThree;
    private TextView positionFour;
    private TextView positionFive;
    private TextView positionSix;
    private TextView positionSeven;

    private OnBtnClickListener2 positionListener;


    public ShowSomePositionsView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ShowSomePositionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShowSomePositionsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * All seven labels share this one click listener, and onClick tells them apart by view id, so
     * each id looked up here must match a case there.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_show_some_positions, this);

        positionOne = (TextView) findViewById(R.id.mShowPositionOne);
        positionTwo = (TextView) findViewById(R.id.mShowPositionTwo);
        positionThree = (TextView) findViewById(R.id.mShowPositionThree);
        positionFour = (TextView) findViewById(R.id.mShowPositionFour);
        positionFive = (TextView) findViewById(R.id.mShowPositionFive);
        positionSix = (TextView) findViewById(R.id.mShowPositionSix);
        positionSeven = (TextView) findViewById(R.id.mShowPositionSeven);

        positionOne.setOnClickListener(this);
        positionTwo.setOnClickListener(this);
        positionThree.setOnClickListener(this);
        positionFour.setOnClickListener(this);
        positionFive.setOnClickListener(this);
        positionSix.setOnClickListener(this);
        positionSeven.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setPositionListener(OnBtnClickListener2 positionListener) {
        this.positionListener = positionListener;
    }

    /** The old version's name of {@link #setPositionListener}. */
    public void initData(OnBtnClickListener2 positionListener) {
        setPositionListener(positionListener);
    }

    @Override
    public void onClick(View view) {
        // Each case reads the label's text at click time, so a label whose text changed after
        // setup reports the new text. E.g. a tap on the fourth label passes exactly the string
        // that TextView shows at that moment. Ids not listed fall through with no effect.
        switch (view.getId()) {

            case R.id.mShowPositionOne:
                if(positionListener != null){
                    positionListener.onBtnClick(positionOne.getText().toString());
                }
                break;
            case R.id.mShowPositionTwo:
                if(positionListener != null){
                    positionListener.onBtnClick(positionTwo.getText().toString());
                }
                break;
            case R.id.mShowPositionThree:
                if(positionListener != null){
                    positionListener.onBtnClick(positionThree.getText().toString());
                }
                break;
            case R.id.mShowPositionFour:
                if(positionListener != null){
                    positionListener.onBtnClick(positionFour.getText().toString());
                }
                break;
            case R.id.mShowPositionFive:
                if(positionListener != null){
                    positionListener.onBtnClick(positionFive.getText().toString());
                }
                break;
            case R.id.mShowPositionSix:
                if(positionListener != null){
                    positionListener.onBtnClick(positionSix.getText().toString());
                }
                break;
            case R.id.mShowPositionSeven:
                if(positionListener != null){
                    positionListener.onBtnClick(positionSeven.getText().toString());
                }
                break;
        }
    }
}
