/*
 * Describes one entry of the more/share panel as a type number plus the drawable and string
 * resources for that type, resolved once in the constructor. The static getShareItems helpers
 * build one bean per requested type, in the order given.
 */
package com.mibetec.welian.ui.dialog.bean;

import com.mibetec.welian.R;
import android.util.Pair;

import com.common.bean.ResponseInfo;

import java.util.ArrayList;

public class MoreItemBean extends ResponseInfo {
    /**
     * iconRes and titleRes both stay 0 when the type has no mapping in resolveResources.
     */
    public int iconRes;
    public int titleRes;

    /**
     * 更多项item的index
     */
    public int type;

    public MoreItemBean(int type) {
        this.type = type;

        // Unmapped types (9, 0, negatives, 13 and above) return null, leaving both resources at 0.
        Pair<Integer, Integer> res = resolveResources(type);
        if (res != null) {
            iconRes = res.first;
            titleRes = res.second;
        }
    }

    /**
     * A plain lookup from type to an (icon, title) resource pair. It covers 1 to 8 and 10 to 12.
     */
    private Pair<Integer, Integer> resolveResources(int type) {
        Pair<Integer, Integer> res = null;
        switch (type) {
            case 1:
                res = new Pair<>(R.drawable.ic_more_welian_friend, R.string.more_welian_friend);
                break;
            case 2:
                res = new Pair<>(R.drawable.ic_more_welian_circle, R.string.more_welian_circle);
                break;
            case 3:
                res = new Pair<>(R.drawable.ic_more_wechat_friend, R.string.more_wechat_friend);
                break;
            case 4:
                res = new Pair<>(R.drawable.ic_more_wechat_timeline, R.string.more_wechat_timeline);
                break;
            case 5:
                res = new Pair<>(R.drawable.ic_more_qq_friend, R.string.more_qq_friend);
                break;
            case 6:
                res = new Pair<>(R.drawable.ic_more_qzone, R.string.more_qzone);
                break;
            case 7:
                res = new Pair<>(R.drawable.ic_more_weibo, R.string.more_weibo);
                break;
            case 8:
                res = new Pair<>(R.drawable.ic_more_sms, R.string.more_sms);
                break;
            case 10:
                res = new Pair<>(R.drawable.ic_more_refresh, R.string.more_refresh);
                break;
            case 11:
                res = new Pair<>(R.drawable.ic_more_copy_url, R.string.more_copy_url);
                break;
            case 12:
                res = new Pair<>(R.drawable.ic_more_open_browser, R.string.more_open_browser);
                break;
        }

        return res;
    }

    public static ArrayList<MoreItemBean> getShareItems(int[] types) {
        ArrayList<MoreItemBean> moreItems = new ArrayList<>();
        // Keeps every value, including duplicates and unmapped types. Unmapped types become items
        // with zero resources.
        for (int i : types) {
            moreItems.add(new MoreItemBean(i));
        }
        return moreItems;
    }

    public static ArrayList<MoreItemBean>  getShareItems(ArrayList<Integer> types) {
        ArrayList<MoreItemBean> moreItems = new ArrayList<>();
        for (Integer i : types) {
            // Null entries are skipped, so the result can be shorter than the input list.
            if(i != null) {
                moreItems.add(new MoreItemBean(i.intValue()));
            }
        }
        return moreItems;
    }

}
