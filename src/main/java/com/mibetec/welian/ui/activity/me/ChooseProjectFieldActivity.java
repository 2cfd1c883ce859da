package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.project.ChooseProjectFieldActivityPresenter;
import com.mibetec.welian.ui.view.IndustryView;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class ChooseProjectFieldActivity extends TitleToolBarActivity implements View.OnClickListener {

        private View rootView;
    private IndustryView industryView;
    private ChooseProjectFieldActivityPresenter presenter;

    static {
        // The SDK_INT test is never true on a device, so Exists2 is only referenced and never used
        // at run time.
        fixHelper.fixfunchotfix(new int[]{386, 387, 388, 389});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The chosen list is passed under "chooseIndustry". No result is expected, so startActivity is
     * used rather than startActivityForResult.
     */
    public static void jumpToCurrentPage(final Context context, ArrayList<IndustryEntity> industryList) {
        Intent intent = new Intent(context, ChooseProjectFieldActivity.class);
        intent.putExtra("chooseIndustry", industryList);
        context.startActivity(intent);
    }

    protected native void f();

    @Override
    public native void onClick(View view);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void a(ArrayList<IndustryEntity> paramArrayList);
}
