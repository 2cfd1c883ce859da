/*
 * Picker page that lists the options of one ScreenCondition, passed in the argument
 * "screenConditionInMessageResp". createContentView inflates the layout, finds the ListView and
 * fills it; bindToolbar sets the title and the back arrow. A pick writes the option's value and
 * label into the condition's selection and posts ScreenConditionEvent type 2. Back posts type 3.
 * Both send the host pager back to page 0, and the feedback list page also copies the picked
 * selection into its own list.
 */
package com.mibetec.welian.ui.activity.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.ui.adapter.ScreenOptionAdapter;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import org.jalvedex.selfui.pager.TitleToolbarFragment;

import de.greenrobot.event.EventBus;

public class ScreenSingleListFragment extends TitleToolbarFragment {

    // The native method bodies are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{3049, 3050, 3051, 3052});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static ScreenSingleListFragment newInstance(ScreenCondition condition){
        ScreenSingleListFragment fragment = new ScreenSingleListFragment();
        Bundle bundle = new Bundle();
        // The key is "screenConditionInMessageResp", which is not the list key "screenCondition"
        // that the condition-list pages read.
        bundle.putSerializable("screenConditionInMessageResp", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ListView listView;

    private ScreenOptionAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceSTate) {
        View view = inflater.inflate(R.layout.fragment_screen_option_list, container, false);
        initViews(view);
        // Runs after initViews because it fills the listView that initViews looks up.
        showOptions();
        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.screen_option_list);
    }

    /** Lists the condition's options; a pick writes into the condition (OptionClickListener). */
    private void showOptions() {
        ScreenCondition condition = (ScreenCondition) getArguments().getSerializable("screenConditionInMessageResp");
        adapter = new ScreenOptionAdapter(getActivity(), condition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OptionClickListener(this, condition));
    }

    /** The condition's title; the back arrow returns to the condition list (BackClickListener). */
    @Override
    protected void bindToolbar(Toolbar toolbar) {
        super.bindToolbar(toolbar);
        ScreenCondition condition = (ScreenCondition) getArguments().getSerializable("screenConditionInMessageResp");
        // A null condition gives an empty title. Clicking an option, though, writes into
        // condition.selection directly, so the condition and its selection must not be null.
        setTitle(condition == null ? "" : condition.title);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    /**
     * A static class, so it holds only the fragment and condition passed in, not a hidden
     * reference to an outer instance.
     */
    static class OptionClickListener implements AdapterView.OnItemClickListener {

        final ScreenSingleListFragment fragment;

        final ScreenCondition condition;

        OptionClickListener(ScreenSingleListFragment fragment, ScreenCondition condition){
            this.fragment = fragment;
            this.condition = condition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row is expected to be a FilterOption; a null item leaves the selection
            // unchanged and posts nothing.
            FilterOption filterOption = (FilterOption) parent.getAdapter().getItem(position);
            if (filterOption != null) {
                // Changes the condition object in place and then posts that same object. Receivers
                // copy its selection into the entry with the same id.
                condition.selection.value = filterOption.value;
                condition.selection.label = filterOption.label;

                EventBus.getDefault().post(new ScreenConditionEvent(2, condition));
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {

        final ScreenSingleListFragment fragment;

        BackClickListener(ScreenSingleListFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Type 3 carries no condition: hosts only move back to page 0, and any selection stays
            // as it was.
            EventBus.getDefault().post(new ScreenConditionEvent(3));
        }

    }

}
