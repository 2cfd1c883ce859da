/*
 * Shows up to nine items as a three-row icon grid and reports taps back to a listener supplied by
 * the caller. The caller first hands over the list and listener with setData, then calls bindData
 * to fill the grid; the grid shows nothing from the list until that second call. The constructors
 * inflate one layout and cache its three rows and nine cells, each cell holding an image and a
 * title, in parallel arrays indexed 0 to 8. Every cell sends its clicks to onClick, which maps the
 * cell id back to the list position that cell showed.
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

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

public class InvestInstanceNineView extends RelativeLayout implements View.OnClickListener {
    /**
     * List stored by setData; positions 0 to 7 line up with cells 0 to 7, and the whole list goes
     * to onMoreClick.
     */
    private ArrayList<GridItem> items;
    private InstanceClickListener clickListener;
    /**
     * Parallel arrays: index i in images, titles and cells belongs to the same grid slot, three
     * slots per row.
     */
    private ImageView images[] = new ImageView[9];
    private TextView titles[] = new TextView[9];
    private LinearLayout cells[] = new LinearLayout[9];

    private LinearLayout rows[] = new LinearLayout[3];

    public InvestInstanceNineView(Context context) {
        super(context);
        initViews(context);
    }

    public InvestInstanceNineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InvestInstanceNineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below search the newly added views.
        LayoutInflater.from(context).inflate(R.layout.view_invest_instance_nine, this);

        rows[0] = (LinearLayout) findViewById(R.id.row1);
        rows[1] = (LinearLayout) findViewById(R.id.row2);
        rows[2] = (LinearLayout) findViewById(R.id.row3);

        cells[0] = (LinearLayout) findViewById(R.id.layout_0);
        cells[1] = (LinearLayout) findViewById(R.id.layout_1);
        cells[2] = (LinearLayout) findViewById(R.id.layout_2);
        cells[3] = (LinearLayout) findViewById(R.id.layout_3);
        cells[4] = (LinearLayout) findViewById(R.id.layout_4);
        cells[5] = (LinearLayout) findViewById(R.id.layout_5);
        cells[6] = (LinearLayout) findViewById(R.id.layout_6);
        cells[7] = (LinearLayout) findViewById(R.id.layout_7);
        cells[8] = (LinearLayout) findViewById(R.id.layout_8);

        images[0] = (ImageView) findViewById(R.id.image_0);
        images[1] = (ImageView) findViewById(R.id.image_1);
        images[2] = (ImageView) findViewById(R.id.image_2);
        images[3] = (ImageView) findViewById(R.id.image_3);
        images[4] = (ImageView) findViewById(R.id.image_4);
        images[5] = (ImageView) findViewById(R.id.image_5);
        images[6] = (ImageView) findViewById(R.id.image_6);
        images[7] = (ImageView) findViewById(R.id.image_7);
        images[8] = (ImageView) findViewById(R.id.image_8);

        titles[0] = (TextView) findViewById(R.id.text_0);
        titles[1] = (TextView) findViewById(R.id.text_1);
        titles[2] = (TextView) findViewById(R.id.text_2);
        titles[3] = (TextView) findViewById(R.id.text_3);
        titles[4] = (TextView) findViewById(R.id.text_4);
        titles[5] = (TextView) findViewById(R.id.text_5);
        titles[6] = (TextView) findViewById(R.id.text_6);
        titles[7] = (TextView) findViewById(R.id.text_7);
        titles[8] = (TextView) findViewById(R.id.text_8);

        // This view handles every cell click itself and tells the cells apart by id in onClick.
        cells[0].setOnClickListener(this);
        cells[1].setOnClickListener(this);
        cells[2].setOnClickListener(this);
        cells[3].setOnClickListener(this);
        cells[4].setOnClickListener(this);
        cells[5].setOnClickListener(this);
        cells[6].setOnClickListener(this);
        cells[7].setOnClickListener(this);
        cells[8].setOnClickListener(this);
    }

    /**
     * Only stores references; bindData must be called afterwards for the grid to reflect the new
     * list.
     */
    public void setData(ArrayList<GridItem> items, InstanceClickListener listener) {
        this.items = items;
        clickListener = listener;
    }

    /**
     * Returns true when the list is null or empty and the whole view is hidden, and false once the
     * grid has been filled.
     */
    public boolean bindData() {
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return true;
        } else {
            setVisibility(VISIBLE);
        }

        // Cells are reset to INVISIBLE rather than GONE, so an unused slot still occupies its
        // space in the row; Android also sends no touches to invisible views, so an empty slot
        // cannot reach onClick.
        cells[0].setVisibility(View.INVISIBLE);
        cells[1].setVisibility(View.INVISIBLE);
        cells[2].setVisibility(View.INVISIBLE);
        cells[3].setVisibility(View.INVISIBLE);
        cells[4].setVisibility(View.INVISIBLE);
        cells[5].setVisibility(View.INVISIBLE);
        cells[6].setVisibility(View.INVISIBLE);
        cells[7].setVisibility(View.INVISIBLE);
        cells[8].setVisibility(View.INVISIBLE);

        rows[0].setVisibility(GONE);
        rows[1].setVisibility(GONE);
        rows[2].setVisibility(GONE);

        // Row count follows the item count in steps of three: 2 items show row 0 only, 5 items
        // show rows 0 and 1, and 7 or more show all three.
        int size = items.size();
        if (size < 4) {
            rows[0].setVisibility(VISIBLE);
        } else if (size < 7) {
            rows[0].setVisibility(VISIBLE);
            rows[1].setVisibility(VISIBLE);
        } else {
            rows[0].setVisibility(VISIBLE);
            rows[1].setVisibility(VISIBLE);
            rows[2].setVisibility(VISIBLE);
        }

        for (int index = 0; index < size; index++) {
            GridItem item = items.get(index);

            // Slots 0 to 7 show the item at the same index; with nine or more items, slot 8 shows
            // a fixed more entry instead of the ninth item, and items past index 8 are not shown.
            if (index < 8) {
                cells[index].setVisibility(View.VISIBLE);
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(item.iconUrl), images[index], R.drawable.default_bg);
                titles[index].setText(item.name);
            } else if (index == 8) {
                cells[index].setVisibility(View.VISIBLE);
                ImagesUtils.load("", images[index], R.drawable.icon_invest_more);
                titles[index].setText("更多");
            }
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        // A tap goes through when the list has been set, or when the tapped cell is slot 8; in
        // that second case onMoreClick receives whatever items holds.
        if (R.id.layout_8 == v.getId() || items != null) {
            switch (v.getId()) {
                case R.id.layout_0:
                    GridItem item = items.get(0);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_1:
                    item = items.get(1);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_2:
                    item = items.get(2);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_3:
                    item = items.get(3);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_4:
                    item = items.get(4);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_5:
                    item = items.get(5);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_6:
                    item = items.get(6);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                case R.id.layout_7:
                    item = items.get(7);
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                    break;
                // Slot 8 hands the whole list to onMoreClick, including entries beyond the ones
                // shown, rather than a single item.
                case R.id.layout_8:
                    if (clickListener != null) {
                        clickListener.onMoreClick(items);
                    }
                    break;
            }
        }
    }

    /**
     * Callback for grid taps: onItemClick gets the GridItem shown in slots 0 to 7, and onMoreClick
     * gets the full list from slot 8.
     */
    public interface InstanceClickListener {
        void onMoreClick(ArrayList<GridItem> items);
        void onItemClick(GridItem item);
    }

}
