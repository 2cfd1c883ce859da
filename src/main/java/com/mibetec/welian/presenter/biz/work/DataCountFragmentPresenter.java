package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.DataCountInfo;
import com.mibetec.welian.ui.fragment.work.DataCountFragment;

import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

/**
 * Presenter for the data-count fragment. Its response callback caches the data on the view and
 * fills the charts and donuts from it.
 */
public class DataCountFragmentPresenter extends BaseFragmentPresenter<DataCountFragment> {
    // Registers the hot-fix implementations of the native methods
    static {
        fixHelper.fixfunchotfix(new int[]{2564, 2565, 2566});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DataCountFragmentPresenter(DataCountFragment view) {
        super(view);
    }

    public native void a(int type, int id);

    public native void a(DataCountInfo dataCountInfo);

    public native void a();
}
