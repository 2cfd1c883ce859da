/*
 * Checks that the older project-create step refuses a submit that has no project name. A proxy
 * view records every string toast, the presenter is driven through its change and submit methods,
 * and the server's call log shows whether a check request went out. setUp starts the server before
 * the presenter is built, and tearDown stops it after each test.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mibetec.entity.iview.ui.project.ICreateProjectStepOnePageView;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The older create step: what its presenter refuses before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ICreateProjectStepOnePagePresenterImplTest {

    private ApiServer server;
    private final List<String> toasts = new ArrayList<String>();
    private ICreateProjectStepOnePagePresenterImpl presenter;

    @Before
    public void openStep() throws Exception {
        server = ServerTestSupport.start();
        ICreateProjectStepOnePageView view = (ICreateProjectStepOnePageView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICreateProjectStepOnePageView.class},
                (proxy, method, args) -> {
                    // Only toasts with a String argument are recorded, and a toast given another
                    // argument type passes through without being recorded.
                    if (method.getName().equals("showToast") && args[0] instanceof String) {
                        toasts.add((String) args[0]);
                    }
                    // Boolean view methods answer true and every other method answers null, so the
                    // presenter can call any void, object or boolean method of the view.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        presenter = new ICreateProjectStepOnePagePresenterImpl(view);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anEmptyNameIsRefusedWithItsMessage() {
        presenter.onProjectIntroChanged("造火箭的");
        presenter.onProjectDescriptionChanged("可回收的小火箭");
        presenter.clickSubmitBtn();
        // The list prints as its elements inside brackets, so this equality also proves that
        // exactly one toast was shown, with no second message after it.
        assertEquals("[项目名称不能为空]", toasts.toString());
        assertFalse(server.calls().contains("/project/check"));
    }
}
