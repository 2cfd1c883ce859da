/*
 * Hosts one child page in a container and chooses it from the cached user's investorauth flag. It
 * chooses again whenever an InvestorAuthEvent arrives on the event bus.
 */
package com.mibetec.welian.ui.fragment.investor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListFragment;
import com.mibetec.welian.ui.fragment.InvestorAuthFragment;
import com.pelroren.entity.eventbus.InvestorAuthEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.pager.BasePager;

/**
 * 收件箱 of the investor mode: the projects sent to a verified investor, else the page that asks
 * for the investor verification.
 */
public class ProjectInboxFragment extends BasePager {

    public static ProjectInboxFragment newInstance() {
        return new ProjectInboxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_container, container, false);
        // The child goes in before the view is returned; the commit is asynchronous, so the
        // transaction runs after this view exists.
        showPage();
        return view;
    }

    private void showPage() {
        UserEntity user = MyApplication.getInstance().getUserDetail();
        // Only an investorauth of 1 shows the inbox list; missing user detail or any other value
        // shows the verification page.
        Fragment page = user != null && user.investorauth == 1
                ? (Fragment) ProjectInboxListFragment.newInstance() : InvestorAuthFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, page, "inbox")
                .commitAllowingStateLoss();
    }

    public void onEventMainThread(InvestorAuthEvent event) {
        // isAdded guards the child fragment manager, which needs the fragment attached.
        if (event != null && isAdded()) {
            showPage();
        }
    }
}
