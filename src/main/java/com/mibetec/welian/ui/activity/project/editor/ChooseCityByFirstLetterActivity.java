package com.mibetec.welian.ui.activity.project.editor;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.project.ChooseCityByFirstLetterPresenter;
import com.mibetec.welian.ui.adapter.CityListAdapter;
import com.mibetec.welian.ui.view.SideBar;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * City picker indexed by first letter. onCreate, onDestroy and the a(...) overloads are native.
 * The list, adapter, presenter and selectedIndex are package-private so the listener classes can
 * read them.
 */
public class ChooseCityByFirstLetterActivity extends TitleToolBarActivity {

    private TextView emptyView;

    private LinearLayout headerLayout;

    /**
     * Starts at 0 and is passed to the presenter on every row click and on confirm.
     */
    int selectedIndex = 0;

    ListView cityListView;

    CityListAdapter cityAdapter;

    private SideBar sideBar;

    private TextView letterHintView;

    ChooseCityByFirstLetterPresenter presenter;

    // Registers the native methods below with the hot-fix helper.
    static {
        fixHelper.fixfunchotfix(new int[]{8, 9, 10, 11, 12});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    /**
     * Started without a request code, so no city comes back through onActivityResult. The step-one
     * editor takes the city from a ReviseCityByLetter event instead.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, ChooseCityByFirstLetterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void a(CityEntity city);

    public native void a(String city);

    public native void a(ArrayList<CityEntity> list);

    @Override
    protected native void onDestroy();
}
