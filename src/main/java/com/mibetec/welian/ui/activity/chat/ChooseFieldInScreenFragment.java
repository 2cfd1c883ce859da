/*
 * Builds the list of project fields for a ScreenCondition. createContentView reads the condition
 * and asks ChooseProjectFieldInScreenPresenter to load the fields. The presenter calls back into
 * showFieldList and dismissLoadingDialog. A tap writes the chosen field into the condition's
 * selection and posts the condition on the EventBus.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.datasource.net.bean.resp.ScreenSelection;
import com.mibetec.welian.presenter.biz.chat.ChooseProjectFieldInScreenPresenter;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Picks the project field of a screen condition (id 4). The fields come from the data cache; the
 * pick is written into the condition's selection and posted as ScreenConditionEvent type 5.
 */
public class ChooseFieldInScreenFragment extends BasePager {

    private ListView listView;
    private ScreenCondition condition;
    private ChooseProjectFieldInScreenPresenter presenter;

    public static ChooseFieldInScreenFragment newInstance(ScreenCondition condition) {
        ChooseFieldInScreenFragment fragment = new ChooseFieldInScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("screenCondition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_option_list, container, false);
        listView = (ListView) view.findViewById(R.id.screen_option_list);
        condition = (ScreenCondition) getArguments().getSerializable("screenCondition");
        presenter = new ChooseProjectFieldInScreenPresenter(this);
        // Loading starts as soon as the view is built, and the list stays empty until
        // showFieldList is called.
        presenter.loadFields();
        return view;
    }

    /**
     * Gives the presenter a public way to hide the loading dialog.
     */
    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    public void showFieldList(final ArrayList<IndustryEntity> fields) {
        // A null list leaves the list view as it was, with no adapter and no click handler.
        if (fields == null) {
            return;
        }
        // Only the names are shown, while the click handler keeps the full list, so row p in the
        // view is fields.get(p).
        ArrayList<String> names = new ArrayList<>();
        for (IndustryEntity field : fields) {
            names.add(field.name);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no condition in the arguments, a tap does nothing.
                if (condition == null) {
                    return;
                }
                IndustryEntity field = fields.get(position);
                if (condition.selection == null) {
                    condition.selection = new ScreenSelection();
                }
                // industryId wins when it is non-zero, otherwise id is used. For example,
                // industryId 0 with id 7 stores "7", and industryId 12 stores "12". The value is
                // always kept as a string.
                condition.selection.value = String.valueOf(field.industryId != 0 ? field.industryId : field.id);
                condition.selection.label = field.name;
                // Type 5 marks this as a field pick for the listener.
                EventBus.getDefault().post(new ScreenConditionEvent(5, condition));
            }
        });
    }
}
