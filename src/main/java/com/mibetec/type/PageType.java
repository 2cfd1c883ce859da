/*
 * Only TopTitleView is defined, so a PageType holds that value or null.
 */
package com.mibetec.type;

/**
 * Which title bar a list screen shows.
 */
public enum PageType {
    TopTitleView
}
