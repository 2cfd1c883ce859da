/*
 * Event filled by field assignment; type stays 0 and country null until set.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.Country;

/**
 * A country picked in the country list; type is the type of the page that opened the list.
 */
public class CodeChangeEvent {
    public int type;
    public Country country;
}
