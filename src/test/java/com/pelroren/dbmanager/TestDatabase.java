/*
 * Resets the static "instance" fields of DatabaseHelper and DBController, then initialises the
 * helper again with the current test's application. As a result, the database opens in that test's
 * data folder.
 */
package com.pelroren.dbmanager;

import com.pelroren.dbmanager.dao.DBController;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each Robolectric test gets a new application and data folder, while the database helper is a
 * static singleton: this opens the database again in the current test's folder.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void fresh() {
        try {
            // Both singletons are cleared before init, so neither keeps a connection to a previous
            // test's folder.
            for (Class<?> cls : new Class<?>[]{DatabaseHelper.class, DBController.class}) {
                Field field = cls.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field stops the test at once, as an unchecked failure.
            throw new IllegalStateException(e);
        }
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }
}
