/*
 * Lazily builds one shared holder whose DatabaseHelper the friend, request, group chat, message,
 * contact and search-history DAOs reach through getInstance().getHelper().
 */
package com.pelroren.dbmanager.dao;

import com.pelroren.dbmanager.DatabaseHelper;

public class DBController {

    private static DBController instance;

    private DatabaseHelper helper;

    private DBController() {
        helper = DatabaseHelper.getHelper();
    }

    //单例模式
    public static DBController getInstance() {
        if (instance == null) {
            instance = new DBController();
        }
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

}
