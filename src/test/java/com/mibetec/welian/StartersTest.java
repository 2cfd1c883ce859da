/*
 * Calls every public static method of UIHelper and Navigator through reflection, with made-up
 * default arguments. It checks that each activity they start is in the manifest and has a class on
 * the classpath. Faults are collected into a list instead of failing at once, so a single run
 * reports every broken starter. jumpToPageByType is called once for each message type from 1 to
 * 15. A separate test follows one web-page start into WebDetailActivity and checks the address it
 * loads.
 */
package com.mibetec.welian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.mibetec.entity.WebEntity;
import com.mibetec.welian.activity.discovery.WebDetailActivity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** UIHelper and Navigator, called as the older screens call them: where each start leads. */
@RunWith(RobolectricTestRunner.class)
public class StartersTest {

    /**
     * One line per broken starter; the final assertion prints all of them together.
     */
    private final List<String> faults = new ArrayList<String>();
    /**
     * Counts explicit screens started across all calls. The count must pass 100, so a run that
     * reaches almost nothing cannot pass quietly.
     */
    private int screens;

    @Test
    public void eachStarterOpensADeclaredBuiltScreen() throws Exception {
        for (Class<?> starter : new Class<?>[]{UIHelper.class, Navigator.class}) {
            for (Method m : starter.getDeclaredMethods()) {
                // Only public static methods are starters; instance and private helpers are
                // skipped.
                if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isStatic(m.getModifiers())) continue;
                // the camera: Robolectric has no media provider to scan its output file
                if (m.getName().equals("toPhotoImageFromCamera")) continue;
                if (m.getName().equals("jumpToPageByType")) {
                    // a message's page by its type
                    for (int type = 1; type <= 15; type++) {
                        // The type is placed into the JSONObject argument built by argument(), so
                        // each pass routes a different message type.
                        walk(m, type);
                    }
                } else {
                    walk(m, 0);
                }
            }
        }
        assertTrue(screens > 100);
        // The joined fault lines become the failure message.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void anOlderLinkOpensTheWebPageAtItsAddress() {
        // signed in: else every page goes to the splash first
        UserEntity user = new UserEntity();
        // A user detail with a uid counts as signed in; without it pages would be sent to the
        // splash screen first.
        user.uid = 5;
        MyApplication.getInstance().setUserDetail(user);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.jumpToWebDetail(caller, new WebEntity("http://127.0.0.1/about", "关于"), "返回");
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        // The web view id comes from another package's R class, and its shadow records the last
        // URL it loaded.
        assertEquals("http://127.0.0.1/about", shadowOf((android.webkit.WebView) page.findViewById(org.jalvedex.R.id.web_view)).getLastLoadedUrl());
    }

    @After
    public void signOut() {
        LoginFlowTest.freshStart();
    }

    /**
     * A fresh caller Activity per call keeps each starter's started intents apart from those of
     * the others.
     */
    private void walk(Method m, int type) throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Object[] args = new Object[m.getParameterCount()];
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = argument(types[i], caller, type);
        }
        // The label names the class, the method and, for the typed calls, the message type, e.g.
        // "UIHelper.jumpToPageByType(type 3)".
        String name = m.getDeclaringClass().getSimpleName() + "." + m.getName() + (type > 0 ? "(type " + type + ")" : "");
        try {
            m.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Reflection wraps the starter's own exception, so the cause is recorded instead. The
            // call's started screens are then not checked.
            faults.add(name + " throws " + e.getCause());
            return;
        }
        // Drains every activity the call started, because some starters open more than one.
        for (Intent started; (started = shadowOf(caller).getNextStartedActivity()) != null; ) {
            ComponentName component = started.getComponent();
            // Intents without a component, such as the gallery pick, are implicit and cannot be
            // checked against the manifest.
            if (component == null) continue; // the gallery
            screens++;
            try {
                // getActivityInfo throws NameNotFoundException when the component is not declared.
                caller.getPackageManager().getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                faults.add(name + ": " + component.getClassName() + " is not in the manifest");
            }
            try {
                // A declared component can still have no compiled class, so loading it by name is
                // checked separately.
                Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                faults.add(name + ": " + component.getClassName() + " is not built");
            }
        }
    }

    private static Object argument(Class<?> type, FragmentActivity caller, int messageType) throws Exception {
        // Any parameter a FragmentActivity can be assigned to, such as Context or Activity, gets
        // the caller.
        if (type.isAssignableFrom(FragmentActivity.class)) return caller;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == boolean.class) return false;
        // Strings get "1" rather than an empty string, so parsing them as ids gives a usable
        // value.
        if (type == String.class) return "1";
        // The JSON carries the message type that jumpToPageByType routes on, plus a "wl_info"
        // value.
        if (type == JSONObject.class) return new JSONObject().put("type", messageType).put("wl_info", "1");
        if (type.isEnum()) return type.getEnumConstants()[0];
        if (type == ArrayList.class) return new ArrayList<Object>();
        // Interfaces and abstract types cannot be built, so they get null, as do classes without a
        // no-argument constructor below.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) return null;
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
