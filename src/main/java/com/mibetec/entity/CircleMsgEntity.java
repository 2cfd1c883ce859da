/*
 * Carries one circle-related IM message for the Rong library: sender details, the target circle, a
 * status and the receiver uid. Data arrives in three ways: from the library's raw bytes, from a
 * Parcel, or from a flat JSON string. It leaves through encode() or writeToParcel. The bytes form
 * is an outer JSON object whose "content" value is the inner JSON text, so the byte constructor
 * unwraps one level that the string constructor does not. parseJson is the shared decoder for both
 * JSON paths, and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.mibetec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelroren.entity.base.BaseCircle;
import com.mibetec.welian.entity.BaseUser;
import com.common.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the message type name the IM library pairs with this class when it builds
 * content from received bytes.
 */
@MessageTag(value = "WL:CircleRequestMsg", flag = 3)
public class CircleMsgEntity extends MessageContent{
	
	
	/**
	 * 头像
	 */
	public String avatar;
	/**
	 * 公司
	 */
	public String company;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 创建时间
	 * 时间戳
	 */
	public long create_time;
	/**
	 * from_uid
	 */
	public int from_uid;
	/**
	 * 投资认证
	 */
	public int investorauth;
	/**
	 * msgid
	 */
	public int msgid;
	/**
	 * 姓名
	 */
	public String name;
	/**
	 * 职位
	 */
	public String position;
	/**
	 * 屏蔽用户次数
	 */
	public int shield_count;
	/**
	 * 屏蔽的用户
	 */
	public String shield_str;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 圈子id
	 */
	public int circleid;
	/**
	 * 圈子名称
	 */
	public String circlename;
	/**
	 * 圈子信息
	 */
	public BaseCircle circle;
	/**
	 * 创建时间
	 * 时间字符串
	 */
	public String created;
	/**
	 * 发送人
	 */
	public BaseUser fromuser;
	/**
	 * 接收人uid
	 */
	public int uid;

	/**
	 * Sender display name; it is the last field in encode, parseJson and both Parcel methods, so a
	 * new field added after it must go last in all four.
	 */
	public String sendername;
	
	/**
	 * Android looks up this static field by name when unparcelling; it builds instances through
	 * the Parcel constructor below.
	 */
	public static final Parcelable.Creator<CircleMsgEntity> CREATOR = new CircleMsgEntityCreator();
	
    /**
     * Decodes the UTF-8 bytes and expects {"content":"<inner JSON text>"}, as produced by
     * encode(). The inner text is parsed a second time and handed to parseJson. If the outer
     * object has no "content" key, every field keeps its Java default of 0 or null.
     */
    public CircleMsgEntity(byte[] data){
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            LogUtil.d("\u8f93\u5165\u6570\u636e--",jsonStr);
        } catch (UnsupportedEncodingException e) {
        }

        try {
        	JSONObject jsonObj = new JSONObject(jsonStr);
        	if(jsonObj.has("content")) {
        	// The outer "content" is only the wrapper, while the inner object has its own
        	// "content" key holding the message text, so the two are different values.
        	JSONObject jsonObj2 = new JSONObject(jsonObj.getString("content"));
        	parseJson(jsonObj2);
        	}
        } catch (JSONException e) {
            // Only errors in the two outer parses land here; parseJson catches its own, so a bad
            // inner value still leaves the fields before it set.
            LogUtil.e("JSONException", e.getMessage());
        }
    }
	
    /**
     * Reads nineteen values in the same sequence writeToParcel writes them; moving or adding one
     * field on only one side shifts every later read onto the wrong value.
     */
    public CircleMsgEntity(final Parcel in) {
    	setAvatar(ParcelUtils.readFromParcel(in));
    	setCompany(ParcelUtils.readFromParcel(in));
    	setContent(ParcelUtils.readFromParcel(in));
    	setCreate_time(ParcelUtils.readLongFromParcel(in));
    	setFrom_uid(ParcelUtils.readIntFromParcel(in));
    	setInvestorauth(ParcelUtils.readIntFromParcel(in));
    	setMsgid(ParcelUtils.readIntFromParcel(in));
    	setName(ParcelUtils.readFromParcel(in));
    	setPosition(ParcelUtils.readFromParcel(in));
    	setShield_count(ParcelUtils.readIntFromParcel(in));
    	setShield_str(ParcelUtils.readFromParcel(in));
    	setStatus(ParcelUtils.readIntFromParcel(in));
    	setCircleid(ParcelUtils.readIntFromParcel(in));
    	setCirclename(ParcelUtils.readFromParcel(in));
    	// BaseCircle and BaseUser are read back by class, matching the object writes for circle
    	// and fromuser in writeToParcel.
    	setCircle(ParcelUtils.readFromParcel(in, BaseCircle.class));
    	setCreated(ParcelUtils.readFromParcel(in));
    	setFromuser(ParcelUtils.readFromParcel(in, BaseUser.class));
    	setUid(ParcelUtils.readIntFromParcel(in));
    	setSendername(ParcelUtils.readFromParcel(in));
    }
    
    /**
     * Parses a flat JSON object with no "content" wrapper. For example, {"circleid":5,"name":"A"}
     * sets circleid to 5 and name to "A" and leaves the rest at defaults; malformed text only logs
     * and yields an all-default entity.
     */
    public CircleMsgEntity(String jsonStr) {
    	try {
    		JSONObject jsonObject = new JSONObject(jsonStr);
    		parseJson(jsonObject);
    	}catch (JSONException e) {
			LogUtil.e("JSONException", e.getMessage());
		}
    }

    /**
     * Writes the fields as one JSON string under a "content" key, which is what the byte[]
     * constructor reads.
     */
    @Override
    public byte[] encode() {
        try {
            // org.json drops a key when put is given a null value, so null string fields are
            // simply absent here and parseJson leaves them null on the way back.
            JSONObject jsonObj = new JSONObject();
        	/*头像*/
        	jsonObj.put("avatar", getAvatar());
        	/*公司*/
        	jsonObj.put("company", getCompany());
        	/*内容*/
            jsonObj.put("content", getContent());
            /*创建时间*/
            jsonObj.put("create_time", getCreate_time());
            /*from_uid*/
            jsonObj.put("from_uid", getFrom_uid());
            /*投资认证*/
            jsonObj.put("investorauth", getInvestorauth());
            /*msgid*/
            jsonObj.put("msgid", getMsgid());
            /*姓名*/
            jsonObj.put("name", getName());
            /*职位*/
            jsonObj.put("position", getPosition());
            /*屏蔽用户次数*/
            jsonObj.put("shield_count", getShield_count());
            /*屏蔽的用户*/
            jsonObj.put("shield_str", getShield_str());
            /*状态*/
            jsonObj.put("status", getStatus());
            /*圈子id*/
            jsonObj.put("circleid", getCircleid());
        	/*圈子名称*/
            jsonObj.put("circlename", getCirclename());
            /*圈子信息*/
            jsonObj.put("circle", getJSONFromCircleInfo());
            /*创建时间*/
            jsonObj.put("created", getCreated());
            /*发送人*/
            jsonObj.put("fromuser", getJSONFromUserInfo());
            /*接收人uid*/
            jsonObj.put("uid", getUid());
            /*发送人名称*/
            jsonObj.put("sendername", getSendername());
            // Wraps the inner object as a string: {"circleid":5} becomes
            // {"content":"{\"circleid\":5}"}, then UTF-8 bytes, which is the shape the byte
            // constructor unwraps.
            return new JSONObject().put("content", jsonObj.toString()).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only after a caught exception, so callers get null instead of bytes.
        return null;
    }
    
    /**
	  * 获取用户信息的JSON对象
	  */
	    private JSONObject getJSONFromUserInfo() {
	    	// Writes only uid, name and avatar of the sender; any other BaseUser data is not
	    	// encoded. With no sender it returns an empty object, which still makes parseJson
	    	// create a BaseUser with default values, so a null fromuser comes back non-null after
	    	// a round trip.
	    	JSONObject jsonObj = new JSONObject();
	    	if(getFromuser() != null) {
	    		 try {
	    	            /*用户id*/
	    	            jsonObj.put("uid", getFromuser().getUid());
	    	            /*用户名称*/
	    	            jsonObj.put("name", getFromuser().getName());
	    	            /*用户头像*/
	    	            jsonObj.put("avatar", getFromuser().getAvatar());
	    	        } catch (JSONException e) {
	    	            e.printStackTrace();
	    	        }
	    	}
	    	return jsonObj;
	    }
	    
	    /**
		  * 获取圈子信息的JSON对象
		  */
		    private JSONObject getJSONFromCircleInfo() {
		    	// Same pattern for the circle: only circleid and name are written, and a null
		    	// circle is encoded as {}, which decodes to a new BaseCircle with defaults.
		    	JSONObject jsonObj = new JSONObject();
		    	if(getCircle() != null) {
		    		 try {
		    	            /*圈子id*/
		    	            jsonObj.put("circleid", getCircle().getCircleid());
		    	            /*圈子名称*/
		    	            jsonObj.put("name", getCircle().getName());
		    	        } catch (JSONException e) {
		    	            e.printStackTrace();
		    	        }
		    	}
		    	return jsonObj;
		    }

	  /**
	   * Sets only keys present in json, in a fixed order, and stops at the first value of the
	   * wrong type. For example, with "status":"x" getInt throws after avatar through shield_str
	   * are set, so circleid, circlename, circle, created, fromuser, uid and sendername keep their
	   * previous values.
	   */
	  private void parseJson(JSONObject json) {
		  try {
			  if(json.has("avatar")) {
				  setAvatar(json.getString("avatar"));
			  }
			  if(json.has("company")) {
				  setCompany(json.getString("company"));
			  }
			  if(json.has("content")) {
				  setContent(json.getString("content"));
			  }
			  if(json.has("create_time")) {
				  setCreate_time(json.getLong("create_time"));
			  }
			  if(json.has("from_uid")) {
				  setFrom_uid(json.getInt("from_uid"));
			  }
			  if(json.has("investorauth")) {
				  setInvestorauth(json.getInt("investorauth"));
			  }
			  if(json.has("msgid")) {
				  setMsgid(json.getInt("msgid"));
			  }
			  if(json.has("name")) {
				  setName(json.getString("name"));
			  }
			  if(json.has("position")) {
				  setPosition(json.getString("position"));
			  }
			  if(json.has("shield_count")) {
				  setShield_count(json.getInt("shield_count"));
			  }
			  if(json.has("shield_str")) {
				  setShield_str(json.getString("shield_str"));
			  }
			  if(json.has("status")) {
				  setStatus(json.getInt("status"));
			  }
			  if(json.has("circleid")) {
				  setCircleid(json.getInt("circleid"));
			  }
			  if(json.has("circlename")) {
				  setCirclename(json.getString("circlename"));
			  }
			  if(json.has("circle")) {
				  // getJSONObject requires a nested object here; a string or number under "circle"
				  // throws and ends the parse at this key.
				  JSONObject jsonCircle = json.getJSONObject("circle");
				  BaseCircle circle = new BaseCircle();
				  if(jsonCircle.has("circleid"))
					  circle.setCircleid(jsonCircle.getInt("circleid"));
				  if(jsonCircle.has("name"))
					  circle.setName(jsonCircle.getString("name"));
				  setCircle(circle);
			  }
			  
			  if(json.has("created")) {
				  setCreated(json.getString("created"));
			  }
			  // Only uid, name and avatar are taken from the sender object, matching what
			  // getJSONFromUserInfo writes.
			  if(json.has("fromuser")) {
				  JSONObject jsonFromuser = json.getJSONObject("fromuser");
				  BaseUser fromuser = new BaseUser();
				  if(jsonFromuser.has("uid"))
					  fromuser.setUid(jsonFromuser.getInt("uid"));
				  if(jsonFromuser.has("name"))
					  fromuser.setName(jsonFromuser.getString("name"));
				  if(jsonFromuser.has("avatar"))
					  fromuser.setAvatar(jsonFromuser.getString("avatar"));
				  setFromuser(fromuser);
			  }
			  if(json.has("uid")) {
				  setUid(json.getInt("uid"));
			  }
			  if(json.has("sendername")) {
				  setSendername(json.getString("sendername"));
			  }
		}catch (JSONException j) {
			j.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		// Zero: the parceled form holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror the Parcel constructor's read sequence field for field.
		ParcelUtils.writeToParcel(dest, getAvatar());
		ParcelUtils.writeToParcel(dest, getCompany());
		ParcelUtils.writeToParcel(dest, getContent());
		ParcelUtils.writeToParcel(dest, getCreate_time());
		ParcelUtils.writeToParcel(dest, getFrom_uid());
		ParcelUtils.writeToParcel(dest, getInvestorauth());
		ParcelUtils.writeToParcel(dest, getMsgid());
		ParcelUtils.writeToParcel(dest, getName());
		ParcelUtils.writeToParcel(dest, getPosition());
		ParcelUtils.writeToParcel(dest, getShield_count());
		ParcelUtils.writeToParcel(dest, getShield_str());
		ParcelUtils.writeToParcel(dest, getStatus());
		ParcelUtils.writeToParcel(dest, getCircleid());
		ParcelUtils.writeToParcel(dest, getCirclename());
		ParcelUtils.writeToParcel(dest, getCircle());
		ParcelUtils.writeToParcel(dest, getCreated());
		ParcelUtils.writeToParcel(dest, getFromuser());
		ParcelUtils.writeToParcel(dest, getUid());
		ParcelUtils.writeToParcel(dest, getSendername());
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public int getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(int from_uid) {
		this.from_uid = from_uid;
	}

	public int getInvestorauth() {
		return investorauth;
	}

	public void setInvestorauth(int investorauth) {
		this.investorauth = investorauth;
	}

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getShield_count() {
		return shield_count;
	}

	public void setShield_count(int shield_count) {
		this.shield_count = shield_count;
	}

	public String getShield_str() {
		return shield_str;
	}

	public void setShield_str(String shield_str) {
		this.shield_str = shield_str;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCircleid() {
		return circleid;
	}

	public void setCircleid(int circleid) {
		this.circleid = circleid;
	}

	public String getCirclename() {
		return circlename;
	}

	public void setCirclename(String circlename) {
		this.circlename = circlename;
	}

	public BaseCircle getCircle() {
		return circle;
	}

	public void setCircle(BaseCircle circle) {
		this.circle = circle;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public BaseUser getFromuser() {
		return fromuser;
	}

	public void setFromuser(BaseUser fromuser) {
		this.fromuser = fromuser;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	@Override
	public String toString() {
		return "CircleMsgEntity{avatar='" + avatar + "', company='" + company + "', content='" + content
				+ "', create_time=" + create_time + ", from_uid=" + from_uid + ", investorauth=" + investorauth
				+ ", msgid=" + msgid + ", name='" + name + "', position='" + position + "', shield_count=" + shield_count
				+ ", shield_str='" + shield_str + "', status=" + status + ", circleid=" + circleid +  ", circlename='" + circlename + "', circle=" + circle + ", created='" + created
				+ "', fromuser=" + fromuser + ", uid=" + uid +  ", sendername='" + sendername +"'}";
	}
}
