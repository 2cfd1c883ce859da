/*
 * Converts between app entities and JSON: a list of fields becomes a Gson array for upload, and a
 * remind message's JSON text becomes a MessageRemindEntity.
 */
package com.mibetec.welian;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.MessageRemindEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据解析
 *
 */
public class DataParser {

	/** The project's fields as the project editor sends them: [{"industryid", "industryname"}]. */
	public static JsonArray parserToJsonField(java.util.List<InvestFieldEntity> fields) {
		// An empty list gives an empty array; each entry becomes an object with industryid and
		// industryname, in list order.
		JsonArray array = new JsonArray();
		for (InvestFieldEntity field : fields) {
			JsonObject item = new JsonObject();
			item.addProperty("industryid", field.getId());
			item.addProperty("industryname", field.getName());
			array.add(item);
		}
		return array;
	}
	
	/**
	 * 消息提醒
	 */
	public static MessageRemindEntity parserFeedComment(String data) throws JSONException {
		// Text that is not a JSON object throws JSONException. Each key is read only if present,
		// so missing keys leave the entity's fields at their defaults. A present uid or feedid
		// that cannot be read as a number throws JSONException.
		JSONObject jsonData = new JSONObject(data);
		MessageRemindEntity messageRemindEntity = new MessageRemindEntity();
		if(jsonData.has("uid")) {
			messageRemindEntity.friendUid = jsonData.getInt("uid");
		}
		
		if(jsonData.has("name")) {
			messageRemindEntity.friendName = jsonData.getString("name");
		}
		if(jsonData.has("msg")) {
			messageRemindEntity.message = jsonData.getString("msg");
		}
		if(jsonData.has("avatar")) {
			messageRemindEntity.avatarUrl = jsonData.getString("avatar");
		}
		if(jsonData.has("feedid")) {
			messageRemindEntity.dynamicId = jsonData.getInt("feedid");
		}
		if(jsonData.has("feedcontent")) {
			messageRemindEntity.dynamicContent = jsonData.getString("feedcontent");
		}
		if(jsonData.has("feedpic")) {
			messageRemindEntity.imageUrl = jsonData.getString("feedpic");
		}
		if(jsonData.has("created")) {
			messageRemindEntity.createTime = jsonData.getString("created");
		}
		return messageRemindEntity;
	}
}
