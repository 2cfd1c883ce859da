package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * generatedId gives each search its own row, so a repeated keyword is stored again rather than
 * merged.
 */
@DatabaseTable(tableName = "p_s_history")
public class ProjectSearchHistoryEntity {
    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * 搜索关键字
     */
    @DatabaseField(columnName = "content")
    public String content;

    /**
     * 用户id
     */
    @DatabaseField(columnName = "uid")
    public int uid;
}
