package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.ui.activity.me.ChooseProjectFieldActivity;

import org.jalvedex.selfui.presenter.BaseActivityPresenter;

/**
 * Presenter for ChooseProjectFieldActivity. ChooseProjectFieldCallback reads its activity field to
 * deliver the field list.
 */
public class ChooseProjectFieldActivityPresenter extends  BaseActivityPresenter<ChooseProjectFieldActivity> {
    // hands the native methods of this class to the hotfix helper
    static {
        fixHelper.fixfunchotfix(new int[]{3153, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ChooseProjectFieldActivityPresenter(ChooseProjectFieldActivity activity) {
        super(activity);
    }

    /**
     * Loads the project fields; the callback shows them.
     */
    public void loadFields() {
        activity.showProgress();
        DataCache.getInstance().getDataTypeList(new ChooseProjectFieldCallback(this));
    }
}
