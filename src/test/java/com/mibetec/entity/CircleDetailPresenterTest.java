/*
 * Drives CircleDetailPresenter with a proxy view that logs each call as its method name followed
 * by its arguments. A CircleManageDetailEntity argument is written as circleid/name. open puts a
 * CircleEntity under EXTRA_CIRCLEID in a Bundle and calls initDataFromIntent. The tests then
 * compare the logged calls in order.
 */
package com.mibetec.entity;

import android.os.Bundle;

import com.mibetec.entity.iview.ui.circle.ICircleDetailView;
import com.mibetec.entity.presenter.ui.circle.impl.CircleDetailPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The circle page reads the circle handed over in its bundle, shows it, and its top-right button
 * publishes to the friend circle for the built-in circles (0, 1) and manages any other circle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleDetailPresenterTest {

    private final List<String> calls = new ArrayList<String>();

    private ICircleDetailView view() {
        return (ICircleDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICircleDetailView.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            // Circle entities are written as id/name, so the log shows which
                            // circle each call received.
                            call.append(' ').append(arg instanceof CircleManageDetailEntity
                                    ? ((CircleManageDetailEntity) arg).getCircleid() + "/" + ((CircleManageDetailEntity) arg).getName()
                                    : arg);
                        }
                    }
                    calls.add(call.toString());
                    return null;
                });
    }

    private CircleDetailPresenter open(int circleId, String name) {
        CircleEntity circle = new CircleEntity(circleId);
        circle.setName(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_CIRCLEID", circle);
        CircleDetailPresenter presenter = new CircleDetailPresenter(view());
        presenter.initDataFromIntent(bundle);
        return presenter;
    }

    @Test
    public void showsTheCircleAndManagesIt() {
        CircleDetailPresenter presenter = open(42, "AI");
        presenter.clickManageBtn();
        // The button and fragment calls come from reading the bundle; the jump to the manage page
        // comes only from the click.
        assertEquals("[showRightTopBtn 42/AI, showFragment 42/AI, jumpToManagerPage 42/AI]", calls.toString());
    }

    @Test
    public void builtInCirclePublishesToFriendCircle() {
        open(1, "friends").clickManageBtn();
        // Circle 1 was opened with the name "friends", yet the publish page receives 好友圈, so the
        // presenter supplies that name itself.
        assertEquals("jumpToPublishDynamic 1 好友圈", calls.get(calls.size() - 1));
    }

    @Test
    public void noBundleClosesThePage() {
        // A null bundle leads to close and to no other view call.
        new CircleDetailPresenter(view()).initDataFromIntent(null);
        assertEquals("[close]", calls.toString());
    }
}
