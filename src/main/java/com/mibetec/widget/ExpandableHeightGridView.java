/*
 * GridView that lays itself out at the full height of all its rows rather than scrolling inside
 * its own bounds.
 */
package com.mibetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView{
    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    
    public ExpandableHeightGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public ExpandableHeightGridView(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {        
            //Expand infinitely
             int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
             // An AT_MOST spec with a very large limit lets GridView size to all of its content;
             // shifting by 2 keeps the value inside the MeasureSpec size bits.
             super.onMeasure(widthMeasureSpec, expandSpec);
             // Writes the measured height into the layout params so the parent uses the full
             // height.
             getLayoutParams().height = getMeasuredHeight();
        
    }
}
