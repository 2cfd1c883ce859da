/*
 * Lists the options of one ScreenCondition through ScreenOptionAdapter. On a tap it writes the
 * tapped option into that same condition object and posts the condition on the EventBus.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.datasource.net.bean.resp.ScreenSelection;
import com.mibetec.welian.ui.adapter.ScreenOptionAdapter;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Picks the city of a screen condition (id 5) among the condition's options; the pick is written
 * into the condition's selection and posted as ScreenConditionEvent type 8.
 */
public class ChooseCityListInScreenFragment extends BasePager {

    public static ChooseCityListInScreenFragment newInstance(ScreenCondition condition) {
        ChooseCityListInScreenFragment fragment = new ChooseCityListInScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("screenCondition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_option_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.screen_option_list);
        // The adapter and the click handler share this one condition object, and the click changes
        // it in place.
        final ScreenCondition condition = (ScreenCondition) getArguments().getSerializable("screenCondition");
        final ScreenOptionAdapter adapter = new ScreenOptionAdapter(getActivity(), condition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FilterOption city = adapter.getItem(position);
                // A condition with no selection yet gets a new one, so the first pick never fails
                // on null.
                if (condition.selection == null) {
                    condition.selection = new ScreenSelection();
                }
                condition.selection.value = city.value;
                // The label falls back to name. For example, an option with a null label and name
                // X is stored with label X.
                condition.selection.label = city.label != null ? city.label : city.name;
                // The whole condition is posted with its new selection, and listeners tell it
                // apart by type 8.
                EventBus.getDefault().post(new ScreenConditionEvent(8, condition));
            }
        });
        return view;
    }
}
