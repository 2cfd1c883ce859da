/*
 * Lets the user pick a city, either the located one shown in the list header or one from a list
 * grouped by first letter. The choice is returned to the caller as a "city" extra with RESULT_OK.
 * onCreate binds the views, adds the header before setting the adapter, and wires three static
 * listener classes that reach back into this activity. It then asks the presenter to load cities;
 * showLocatedCity and showCities are the render entry points. Both kinds of click are decided by
 * the presenter, and its handler is released in onDestroy.
 */
package com.mibetec.welian.ui.activity.project.editor;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.project.ChooseCityByFirstLetterPresenter;
import com.mibetec.welian.ui.adapter.CityListAdapter;
import com.mibetec.welian.ui.view.SideBar;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * City picker indexed by first letter, with the located city on top.
 * The list, adapter, presenter and selectedIndex are package-private so the listener classes can
 * read them.
 */
public class ChooseCityByFirstLetterActivity extends TitleToolBarActivity {

    private TextView emptyView;

    private LinearLayout headerLayout;

    /**
     * Passed unchanged to both of the presenter's click handlers; this class never assigns it
     * beyond the initial 0.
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


    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, ChooseCityByFirstLetterActivity.class);
        context.startActivity(intent);
    }


    private TextView locatedCityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city_by_letter);
        setTitleText("选择城市");
        cityListView = (ListView) findViewById(R.id.city_list);
        emptyView = (TextView) findViewById(R.id.city_empty);
        letterHintView = (TextView) findViewById(R.id.city_letter_hint);
        sideBar = (SideBar) findViewById(R.id.city_side_bar);
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_choose_city_located, cityListView, false);
        locatedCityText = (TextView) headerLayout.findViewById(R.id.city_located_text);
        headerLayout.setOnClickListener(new LocatedCityClickListener(this));
        // The header takes list position 0, so every adapter position is shifted by one in the
        // ListView; LetterJumpListener accounts for this.
        cityListView.addHeaderView(headerLayout);
        cityAdapter = new CityListAdapter(this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityClickListener(this));
        sideBar.setTextView(letterHintView);
        sideBar.setOnTouchingLetterChangedListener(new LetterJumpListener(this));
        presenter = new ChooseCityByFirstLetterPresenter(this);
        presenter.loadCities();
    }

    /**
     * Only records the result Intent and does not finish the activity. CityEntity is cast to
     * Serializable, so it must implement that interface or the cast throws ClassCastException.
     */
    public void setResultCity(CityEntity city) {
        Intent data = new Intent();
        data.putExtra("city", (java.io.Serializable) city);
        setResult(RESULT_OK, data);
    }

    public void showLocatedCity(String city) {
        locatedCityText.setText(city);
    }

    /**
     * list must be non-null; an empty list shows the empty-state text, and any other list hides
     * it.
     */
    public void showCities(ArrayList<CityEntity> list) {
        cityAdapter.setData(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its handler while the activity is being destroyed.
        presenter.releaseHandler();
    }

    static class LetterJumpListener implements SideBar.OnLetterChangedListener {
        final ChooseCityByFirstLetterActivity activity;

        LetterJumpListener(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
            activity = chooseCityByFirstLetterActivity;
        }

        /**
         * The side bar's "GPS" entry scrolls to position 0, the located-city header. Any other
         * letter is looked up by its first character, and the +1 skips the header: if the adapter
         * puts the first "B" city at position 3, the list selects row 4. A result of -1 means no
         * city starts with that letter, and the list stays where it is.
         */
        @Override
        public void onLetterChanged(String s)
        {
            if(s.equals("GPS"))
            {
                activity.cityListView.setSelection(0);
                return;
            }
            int i = activity.cityAdapter.getPositionForSection(s.charAt(0));
            if(i != -1)
                activity.cityListView.setSelection(i + 1);
        }
    }

    static class CityClickListener implements AdapterView.OnItemClickListener{
        final ChooseCityByFirstLetterActivity activity;

        CityClickListener(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
            activity = chooseCityByFirstLetterActivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            // Position i counts the header row, so it is one more than the adapter index; the
            // presenter receives it unadjusted, together with selectedIndex.
            activity.presenter.onItemClick(adapterview, view, i, l, activity.selectedIndex);
        }

    }

    static class LocatedCityClickListener implements View.OnClickListener {
        final ChooseCityByFirstLetterActivity activity;

        LocatedCityClickListener(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
            activity = chooseCityByFirstLetterActivity;
        }

        @Override
        public void onClick(View view)
        {
            // Tapping the header confirms the located city through the presenter rather than
            // through the item-click path.
            activity.presenter.confirmSelectedCity(activity.selectedIndex);
        }
    }

}
