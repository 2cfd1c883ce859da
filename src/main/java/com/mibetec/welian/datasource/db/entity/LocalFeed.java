package com.mibetec.welian.datasource.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mibetec.welian.datasource.db.cache.FeedEntity;

/**
 * 本地保存的待发布动态（t_feed 表中的一行）
 */
@DatabaseTable(tableName = "t_feed")
public class LocalFeed extends FeedEntity {
}
