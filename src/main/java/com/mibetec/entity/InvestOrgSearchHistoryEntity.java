/*
 * ORMLite row in io_s_history holding one search text for a uid, with an id the database generates
 * on insert.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "io_s_history")
public class InvestOrgSearchHistoryEntity {

	@DatabaseField(generatedId = true,columnName = "id")
	public int id;
	
	@DatabaseField(columnName = "uid")
	public int uid;
	
	@DatabaseField(columnName = "content")
	public String content;
	
}
