package com.mibetec.welian.ui.dialog.bean;

import android.util.Pair;

import com.common.bean.ResponseInfo;

import java.util.ArrayList;

/**
 * One entry of the "more" menu; type selects both the icon and the title resource.
 */
public class MoreItemBean extends ResponseInfo {
    public int iconRes;
    public int titleRes;

    /**
     * 更多项item的index
     */
    public int type;

    public MoreItemBean(int type) {
        this.type = type;

        // Types with no mapping, such as 9 or anything above 12, leave iconRes and titleRes at 0.
        Pair<Integer, Integer> res = resolveResources(type);
        if (res != null) {
            iconRes = res.first;
            titleRes = res.second;
        }
    }

    /**
     * Returns null for unmapped types.
     */
    private Pair<Integer, Integer> resolveResources(int type) {
        Pair<Integer, Integer> res = null;
        switch (type) {
            case 1:
                res = new Pair<>(2130838588, 2131231692);
                break;
            case 2:
                res = new Pair<>(2130838587, 2131231690);
                break;
            case 3:
                res = new Pair<>(2130838586, 2131231696);
                break;
            case 4:
                res = new Pair<>(2130838580, 2131231695);
                break;
            case 5:
                res = new Pair<>(2130838578, 2131231236);
                break;
            case 6:
                res = new Pair<>(2130838581, 2131231645);
                break;
            case 7:
                res = new Pair<>(2130838585, 2131231680);
                break;
            case 8:
                res = new Pair<>(2130838579, 2131231287);
                break;
            case 10:
                res = new Pair<>(2130838584, 2131231641);
                break;
            case 11:
                res = new Pair<>(2130838582, 2131231215);
                break;
            case 12:
                res = new Pair<>(2130838583, 2131231533);
                break;
        }

        return res;
    }

    /**
     * Keeps every type, mapped or not, in the given order.
     */
    public static ArrayList<MoreItemBean> getShareItems(int[] types) {
        ArrayList<MoreItemBean> moreItems = new ArrayList<>();
        for (int i : types) {
            moreItems.add(new MoreItemBean(i));
        }
        return moreItems;
    }

    /**
     * Null elements are skipped; the rest keep their order, and duplicates give duplicate items.
     */
    public static ArrayList<MoreItemBean>  getShareItems(ArrayList<Integer> types) {
        ArrayList<MoreItemBean> moreItems = new ArrayList<>();
        for (Integer i : types) {
            if(i != null) {
                moreItems.add(new MoreItemBean(i.intValue()));
            }
        }
        return moreItems;
    }

}
