/*
 * Gives every DAO subclass the shared CacheDBHelper instance through one static field.
 */
package org.jalvedex.selfui.datasource.local.db;

public class BaseDAO {
    protected static final CacheDBHelper dbHelper= CacheDBHelper.getInstance();
}
