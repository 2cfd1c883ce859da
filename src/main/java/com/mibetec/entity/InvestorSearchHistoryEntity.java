/*
 * ORMLite row in i_s_history with a database-generated id, a uid and one search text, using the
 * column names fixed by the annotations.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "i_s_history")
public class InvestorSearchHistoryEntity {
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;

	@DatabaseField(columnName = "uid")
	public int uid;

	@DatabaseField(columnName = "content")
	public String content;
}
