/*
 * Declares getValue; values, as an interface field, is one static final map shared by all
 * implementers.
 */
package org.jalvedex.selfui.datasource.net.base;

import java.util.HashMap;

/**
 * 废弃处理器类
 *
 */
public interface DiscardHandler {
    HashMap<String, Object> values = new HashMap<String, Object>();
    Object getValue();
}
