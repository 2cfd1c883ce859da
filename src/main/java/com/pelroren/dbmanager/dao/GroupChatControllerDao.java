/*
 * Keeps the current user's group-chat list in the GroupChatEntity table, scoped by the userid
 * column, with the current uid taken from MyApplication. A full refresh first hides every row of
 * the current user by setting isShow to false. It then deletes and re-adds each group in the new
 * list with isShow true. Groups missing from the list stay stored but no longer appear in
 * listAllByUserId, which returns only shown rows.
 */
package com.pelroren.dbmanager.dao;

import com.common.util.LogUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupChatControllerDao {   //DB

	public static Dao<GroupChatEntity, Integer> getDao() throws SQLException {
		return (Dao<GroupChatEntity, Integer>) DBController.getInstance().getHelper().getDao(GroupChatEntity.class);
	}

	public static void add(GroupChatEntity groupChatInfo) {
		try {
			// The current uid is stamped and the group is marked shown before createOrUpdate, so
			// every group saved here is visible.
			groupChatInfo.userid = MyApplication.getInstance().getUid();
			groupChatInfo.isShow=true;
			getDao().createOrUpdate(groupChatInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static int delete(int groupchatid, int myuid) {
		int result = 0;
		try {
			Dao<GroupChatEntity, Integer> dao = getDao();
			DeleteBuilder<GroupChatEntity, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("userid", myuid).and().eq("groupchatid", groupchatid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static void updateOrAdd(GroupChatEntity entity) {
		if(entity!=null){
			entity.userid=MyApplication.getInstance().getUid();
			entity.isShow=true;
			// Deleting by userid and groupchatid before adding replaces any stored copy, even one
			// whose row id differs from the entity's.
			delete(entity.groupchatid,entity.userid);
			add(entity);
		}
	}

	public static void updateOrAdd(ArrayList<GroupChatEntity> list) {
		try {
			Dao<GroupChatEntity, Integer> dao = getDao();
			UpdateBuilder<GroupChatEntity, Integer> updateBuilder = dao.updateBuilder();
			updateBuilder.updateColumnValue("isShow", false).where().eq("userid", MyApplication.getInstance().getUid());
			PreparedUpdate<GroupChatEntity> preparedUpdate = updateBuilder.prepare();
			dao.update(preparedUpdate);
		} catch (SQLException e) {
			// If hiding fails, the line is logged and the list is still saved.
			LogUtil.d("GroupChatControllerDao updateOrAdd SQL error!");
			e.printStackTrace();
		}
		if(list!=null&&list.size()!=0) {
			for (int i = 0,len=list.size(); i <len; i++) {
				updateOrAdd(list.get(i));
			}
		}
	}

	public static ArrayList<GroupChatEntity> listAllByUserId(int myuid) {
		ArrayList<GroupChatEntity> list = new ArrayList<GroupChatEntity>();
		try {
			// Newest join time first, limited to this user's shown groups.
			List<GroupChatEntity> queryList = getDao().queryBuilder().orderBy("jointime",false).where().eq("userid", myuid)
					.and().eq("isShow", true).query();
			if (queryList != null) {
				list.addAll(queryList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static GroupChatEntity getEntityByGroupId(int groupId) {
		GroupChatEntity groupChatEntity = null;
		try {
			// Scoped to the current user; returns null when no row matches or the query fails.
			groupChatEntity = getDao().queryBuilder().where().eq("groupchatid", groupId)
					.and().eq("userid",MyApplication.getInstance().getUid()).queryForFirst();
		} catch (SQLException e) {
			LogUtil.d("GroupChatControllerDao updateOrAdd SQL error!");
			e.printStackTrace();
		}
		return groupChatEntity;
	}
}
