/*
 * Stores and reads feed participant rows (DynamicParticipantEntity, table t_feed_participant)
 * through an ORMLite DAO taken from DBController's database. Each row is identified by parent_id,
 * uid_own, f_id and a numeric type taken from ParticipantType. The add methods wrap UserInfo
 * objects into entities, the delete and query methods filter on those same columns, and query
 * results are turned back into UserInfo objects. SQL errors are printed and become a neutral
 * result, such as 0 rows, an empty list or null, so a caller cannot tell a failure from no match.
 * queryCreatorRelation builds raw SQL against t_feed and returns a map from feed id to friendship
 * value.
 */
package com.mibetec.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicParticipantEntity;
import com.mibetec.entity.UserInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedParticipantController {
	/**
	 * Asks DBController's database for the DAO on every call and lets SQLException reach the
	 * caller, which each method below catches itself.
	 */
	public static Dao<DynamicParticipantEntity, Integer> getDao() throws SQLException{		
		return DBController.getInstance().getDB().getDao(DynamicParticipantEntity.class);
	}
	/*
	 * 增加至Sqlite
	 */
	public static void add(DynamicParticipantEntity mDynamicParticipantEntity){
		try {
			// The insert error is printed and swallowed, so the caller gets no sign that nothing
			// was stored.
			getDao().create(mDynamicParticipantEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
    
	/*
	 * 增加至Sqlite
	 * @param type 关系类型
	 * @param parentId 父类id
	 */
    public static void add(UserInfo userInfo,int type,int parentId,int fid) {
        // The relation type, parent id and feed id are stored with the user's data in one entity,
        // so later deletes and queries can match on them.
        DynamicParticipantEntity mDynamicParticipantEntity = new DynamicParticipantEntity(userInfo,type,parentId,fid);
        add(mDynamicParticipantEntity);
    }
		
	
	/*
	 * 增加至Sqlite
	 * @param type 关系类型
	 * @param parentId 父类id
	 */
    public static void add(List<UserInfo> userInfos,int type,int parentId,int fid) {
        // A null or empty list is a no-op rather than an error.
        if(userInfos==null||userInfos.size()==0) return;
        int len = userInfos.size();
        for(int i = 0;i<len;i++){
        	// Each user is inserted by its own create call, so a failure partway through leaves
        	// the earlier users stored.
        	add(userInfos.get(i),type,parentId,fid);
        }
    }
	

	/*
	 * 删除
	 * @param type 关系类型
	 * @param parentId 父类id
	 * @param uid 用户记录本id
	 * @return int 删除数据条数
	 */
	public static int delete(int type,int parentId,int uid,int fid) {
		int row = 0;
		try {
			DeleteBuilder<DynamicParticipantEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			// All four columns must match. For example, parentId 5, uid 7, fid 9 removes only rows
			// with parent_id 5, uid_own 7, f_id 9 and the given type.
			deleteBuilder.where()
				.eq("parent_id", parentId).and().eq("uid_own", uid).and().eq("f_id", fid)
				.and().eq("type", type);
			row = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}
	
	/*
	 * 删除评论相关人员
	 * @param parentId 父类id
	 * @param uid 用户记录本id
	 * @return int 删除数据条数
	 */
	public static int deleteCommentUser(int parentId,int uid,int fid) {
		int row = 0;
		try {
			int type1 = DynamicParticipantEntity.ParticipantType.COMMENTUSERS.getValue();
			int type2 = DynamicParticipantEntity.ParticipantType.COMMENTTOUSER.getValue();
			// Both comment types go into one IN list, so a single statement removes both kinds.
			// With parentId 5, uid 7 and fid 9 the SQL reads "... parent_id=5 and uid_own=7 and
			// f_id=9 and type in(A,B)", where A and B are the two enum values.
			String sql= "delete from t_feed_participant where "+" parent_id="+parentId+" and uid_own="+uid
				+" and f_id="+fid+" and type in("+type1+","+type2+")";
			// executeRawNoArgs returns the number of rows the statement affected, and that number
			// becomes the result.
			row = getDao().executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	/*
	 * 删除评论以外的相关人员
	 * @param uid 用户记录本id
	 * @return int 删除数据条数
	 */
	public static int delete(int parentId,int uid,int fid) {
		int row = 0;
		try {
			int type1 = DynamicParticipantEntity.ParticipantType.COMMENTUSERS.getValue();
			int type2 = DynamicParticipantEntity.ParticipantType.COMMENTTOUSER.getValue();
			// This is the complement of deleteCommentUser, because NOT IN keeps the two comment
			// types. Calling both methods for the same ids removes every row of that parent, owner
			// and feed.
			String sql= "delete from t_feed_participant where "+" parent_id="+parentId+" and uid_own="+uid
				+" and f_id="+fid+" and type not in("+type1+","+type2+")";
			row = getDao().executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:"+e.getMessage());
		}
		return row;		
	}
	
	/*
	 * 删除我相关的所有关系数据
	 * @return int 删除数据条数
	 */
	public static int delete() {
		int row = 0;
		try {
			DeleteBuilder<DynamicParticipantEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			// Only the owner column is filtered, so all participant rows of the current uid are
			// removed across every feed.
			deleteBuilder.where()
				.eq("uid_own", MyApplication.getInstance().getCurrentUid());
			row = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:"+e.getMessage());
		}	
		return row;
	}
	
	

	/*
	 * 查找某条件下的单个相关人员
	 * @param type 关系类型
	 * @param parentId 父类id
	 * @param uid 用户uid
	 * @return UserInfo 找到的对象，失败时为null
	 */
	public static UserInfo queryParticipantByCon(int type ,int parentId,int uid,int fid) {
        UserInfo ui = null;
		try {
			QueryBuilder<DynamicParticipantEntity, Integer> queryBuilder = getDao().queryBuilder();
			queryBuilder.where().eq("parent_id", parentId).and().eq("uid_own", uid).and().eq("f_id", fid)
			.and().eq("type", type);						
			// queryForFirst gives the first matching row, or null when no row matches.
			DynamicParticipantEntity  mDynamicParticipantEntity  = queryBuilder.queryForFirst();
			 // The catch covers Exception, not just SQLException, so any failure while querying or
			 // building the UserInfo leaves ui null.
			 ui = new UserInfo(mDynamicParticipantEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}					
		return ui;		
	}	
	
	/*
	 * 查找某条件下的相关人员
	 * @param type 关系类型
	 * @param parentId 父类id
	 * @param uid 用户uid
	 * @return List<UserInfo> 获取到的对象列表
	 * */
	public static List<UserInfo> queryParticipantListByCon(int type ,int parentId,int uid,int fid) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        try {
			QueryBuilder<DynamicParticipantEntity, Integer> queryBuilder = getDao().queryBuilder();
			queryBuilder.where().eq("parent_id", parentId).and().eq("uid_own", uid).and().eq("f_id", fid)
			.and().eq("type", type);						
			List<DynamicParticipantEntity> listDynamicParticipantEntity = queryBuilder.query();

			// No match returns the empty list created above, never null.
			if(listDynamicParticipantEntity==null||listDynamicParticipantEntity.size()==0) return list;
			int len = listDynamicParticipantEntity.size();
			for(int i = 0;i<len;i++){
				// One UserInfo is built per row, in the order the query returned the rows.
				UserInfo userInfo = new UserInfo(listDynamicParticipantEntity.get(i));
				list.add(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}        
        return list;
	}
	
	
	
	/**
	 * Passes circleid 0, which the overload below treats as no circle filter.
	 */
	public static Map<String,Object> queryCreatorRelation(int uid,int fid,int maxRow){
		return queryCreatorRelation(uid,fid,0,maxRow);
	}
	/*
	 * 查找owner与fid或timeline之间的关系
	 */
	public static Map<String,Object> queryCreatorRelation(int uid,int fid,int circleid,int maxRow){
		Map<String,Object> data = new HashMap<String,Object>();
		StringBuilder sb = new StringBuilder();
		// The subquery picks up to maxRow of uid's own feeds from t_feed. The outer query keeps
		// uid's CREATOR-type participant rows for those feeds and returns each feed's parent_id as
		// fid together with its friendship.
		sb.append("select parent_id as fid,friendship from t_feed_participant where ");
		sb.append(" parent_id in (select fid from t_feed where uid= ");
		sb.append(uid);	
		// A fid of 0 means start from the newest feed. Otherwise only older feeds are taken; for
		// example, fid 120 adds " and fid <120" for paging.
		if (fid!=0) {
			sb.append(" and fid <" + fid);
		}
		// A circleid of 0 leaves feeds of all circles in the subquery.
		if (circleid!=0) {
			sb.append(" and circleid=" + circleid);
		}
		// In SQLite, "limit 0,N" means offset 0 and N rows. For example, maxRow 20 caps the
		// subquery at the 20 highest fids.
		sb.append(" order by fid  desc limit 0,");
		sb.append(maxRow);
		sb.append(") and type="); 
		sb.append(DynamicParticipantEntity.ParticipantType.CREATOR.getValue());   
		sb.append(" and uid_own="); 
		sb.append(uid);   
		LogUtil.setLogWithD("queryCreatorRelation:"+sb.toString());
		try {
			// queryRaw hands each result row back as a String array in select order: fid first,
			// friendship second.
			GenericRawResults<String[]> rawResults = getDao().queryRaw(sb.toString());		
            List<String[]> results = rawResults.getResults();
            int len = results.size();
            for(int i=0;i<len;i++){
            	// The fid string is the key and the friendship text is parsed to an Integer. A
            	// repeated fid overwrites the earlier entry.
            	data.put(results.get(i)[0], Integer.valueOf(results.get(i)[1]));
            }
		} catch (SQLException e) {
			e.printStackTrace();
			// A failure returns null instead of an empty map, so callers must check for null.
			data = null;
		}
		return data;
	}
}
