/*
 * Opens the big-picture viewer on a list of image URLs sent by a web page. Each URL serves as both
 * image and thumbnail, the viewer starts at the page's current picture, and the "dot" extra is set
 * to true.
 */
package com.mibetec.welian.ui.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.common.bean.PictureBean;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.web.bean.PictureListBean;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class WebPictureBrowserActivity extends BigPictureActivity {
    /**
     * 跳转到当前页面
     * @param activity
     * @param target
     * @param bean
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, View target, PictureListBean bean) {
        // A null bean, an empty currentUrl or an empty URL list returns without opening anything.
        if (bean == null || TextUtils.isEmpty(bean.currentUrl) || TextUtils.isEmpty(bean.urls)) {
            return;
        }

        PictureBean pictureBean = new PictureBean();
        for (int i = 0, len = bean.urls.size(); i < len; i++){
            pictureBean.imageUrls.add(bean.urls.get(i));
            pictureBean.thumbUrls.add(bean.urls.get(i));
        }
        // The position is the first index of currentUrl in urls. For example, urls [a, b, c] with
        // currentUrl b gives 1.
        pictureBean.position = bean.urls.indexOf(bean.currentUrl);
        Intent intent = new Intent(activity, WebPictureBrowserActivity.class);
        intent.putExtra("bean", pictureBean);
        intent.putExtra("dot", true);
        // The viewer scales up from the centre of target, starting at 0×0.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(target, target.getWidth()/2, target.getHeight()/2, 0, 0);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
