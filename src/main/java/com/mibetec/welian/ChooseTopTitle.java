/*
 * Returns the layout's title bar, the view with id mTopTitle in the given activity, cast to the
 * TopView subclass that the enum names. Every branch looks up the same id, so only the cast
 * differs, and any other enum value falls back to TopTitleView.
 */
package com.mibetec.welian;

import android.app.Activity;

import com.mibetec.enums.TopViewType;
import com.mibetec.view.toptitle.TopTitleBothImgRemindView;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.view.toptitle.TopTitleCenterChooseView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.view.toptitle.TopView;

/**
 * 选择标题栏
 *
 */
public class ChooseTopTitle {

    /**
     * 获得TopView对象
     * @param topViewType TopView的Id必须为mTopTitle
     */
    public static TopView getTopView(Activity activity,TopViewType topViewType) {
        TopView topView = null;
        // A null type throws NullPointerException at the switch. A type that does not match the
        // view actually inflated throws ClassCastException, and an activity without that id yields
        // null.
        switch (topViewType) {
            case TopTitleView:
                topView = (TopTitleView) activity.findViewById(R.id.mTopTitle);
                break;
            case TopTitleBothImgView:
                topView = (TopTitleBothImgView) activity.findViewById(R.id.mTopTitle);
                break;
            case TopTitleCenterChooseView:
                topView = (TopTitleCenterChooseView) activity.findViewById(R.id.mTopTitle);
                break;
            case TopTitleBothImgRemindView:
                topView = (TopTitleBothImgRemindView) activity.findViewById(R.id.mTopTitle);
                break;
            case TopTitleRightImgView:
                topView = (TopTitleRightImgView) activity.findViewById(R.id.mTopTitle);
                break;
            default :
                topView = (TopTitleView) activity.findViewById(R.id.mTopTitle);
                break;
        }
        return topView;
    }
}
