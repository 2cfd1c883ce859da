package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Pair;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.pelroren.entity.DataTypeList;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ConditionSelectPresenter {
    private ConditionSelectView view;
    private CommonBaseActivity activity;

    // 本地方法的实现由热修复框架注册
    static {
        // Runs once at class initialisation, so it always happens before any constructor or native
        // method of this class can run.
        fixHelper.fixfunchotfix(new int[]{1254, 1255, 1256, 1257, 1258, 1259, 1260, 1261, 1262, 1263});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 供回调类访问私有成员
    static CommonBaseActivity access$000(ConditionSelectPresenter presenter) {
        return presenter.activity;
    }

    static ArrayList access$100(ConditionSelectPresenter presenter, DataTypeList data) {
        return presenter.a(data);
    }

    static ConditionSelectView access$200(ConditionSelectPresenter presenter) {
        return presenter.view;
    }

    static ArrayList access$300(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.b(list);
    }

    static ArrayList access$400(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.c(list);
    }

    public ConditionSelectPresenter(ConditionSelectView view) {
        this.view = view;
        // The view's context must be a CommonBaseActivity, or this cast throws ClassCastException.
        activity = (CommonBaseActivity) view.getContext();
    }

    /**
     * A native method called without a registered implementation throws UnsatisfiedLinkError.
     */
    private native ArrayList<Pair<Integer, String>> a(DataTypeList response);

    private native ArrayList<Pair<Integer, String>> b(ArrayList<CityEntity> cities);

    private native ArrayList<Pair<Integer, String>> c(ArrayList<FinancingStage> items);

    public native void confirm();

    public native void selectOption(int index);

    public native void a(ArrayList<CityEntity> cities);

    public native void showPicker();

    public native void selectFilter(int index);

    public native void loadConditions();

    public native void dismiss();
}
