/*
 * Holds the menu item names a web page asks for and maps known names to numeric menu ids. Share
 * items map to 1 through 4 and other actions to 10 through 12.
 */
package com.mibetec.welian.datasource.web.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsMenuReq implements Serializable {

    @SerializedName("menuList")
    public ArrayList<String> menuList;

    /**
     * Filled once by the static block below; a name found in neither map gets null from get.
     */
    public static Map<String, Integer> shareMenuIds = new HashMap<String, Integer>();
    public static Map<String, Integer> otherMenuIds = new HashMap<String, Integer>();

    static {
        shareMenuIds.put("menuItem:share:welianFriend", 1);
        shareMenuIds.put("menuItem:share:welianCircle", 2);
        shareMenuIds.put("menuItem:share:appMessage", 3);
        shareMenuIds.put("menuItem:share:timeline", 4);


        otherMenuIds.put("menuItem:refresh", 10);
        otherMenuIds.put("menuItem:copyUrl", 11);
        otherMenuIds.put("menuItem:openWithBrowser", 12);
    }
}
