/*
 * Host for the option pickers: an otherwise empty page whose R.id.container is filled by a child
 * fragment chosen by the ScreenConditionEvent type. Type 1 gives a single-option list, type 4 a
 * field chooser and type 7 a city list, each built from event.condition. Each replace swaps out
 * the previous picker, so the container holds one at a time. The page receives events only between
 * onCreate and onDestroy.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelroren.entity.eventbus.ScreenConditionEvent;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.BasePager;

import de.greenrobot.event.EventBus;

public class ScreenConditionOtherFragment extends BasePager {

    public static ScreenConditionOtherFragment newInstance(){
        ScreenConditionOtherFragment fragment = new ScreenConditionOtherFragment();
        Bundle bundle = new Bundle();
        // An empty bundle, so getArguments() never returns null for this page.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceSTate) {
        View rootView = inflater.inflate(R.layout.fragment_screen_single_list, container, false);
        initViews(rootView);
        initData(saveInstanceSTate);
        return rootView;
    }

    public void initViews(View view) {
    }

    public void initData(Bundle saveInstanceSTate) {
    }

    public void onEventMainThread(ScreenConditionEvent event){
        switch (event.type){
            case 1:
                // Only type 1 checks for a null condition; types 4 and 7 pass event.condition to
                // their factories unchecked.
                if (event.condition != null){
                    // Uses the child fragment manager, so the picker belongs to this page and is
                    // replaced inside its own layout.
                    getChildFragmentManager().beginTransaction().replace(R.id.container, ScreenSingleListFragment.newInstance(event.condition)).commit();
                }
                break;
            case 4:
                getChildFragmentManager().beginTransaction().replace(R.id.container, ChooseFieldInScreenFragment.newInstance(event.condition)).commit();
                break;
            case 7:
                getChildFragmentManager().beginTransaction().replace(R.id.container, ChooseCityListInScreenFragment.newInstance(event.condition)).commit();
                break;
        }
    }
}
