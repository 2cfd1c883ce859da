/*
 * Caches the current user's phone contacts in the Contact table, where parent_uid holds the owner
 * and uid holds the contact. Contacts are inserted or updated one at a time, cleared per owner,
 * and read back as a list or by a single uid. SQL errors are printed and give 0, an empty list or
 * null.
 */
package com.pelroren.dbmanager.dao;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class PhoneBookController {

	public static Dao<Contact, Integer> getDao() throws SQLException {
		return (Dao<Contact, Integer>) DBController.getInstance().getHelper().getDao(Contact.class);
	}

	public static void add(Contact contact) {
		try {
			getDao().create(contact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static int deleteAll(int myuid) {
		int result = 0;
		try {
			Dao<Contact, Integer> dao = getDao();
			DeleteBuilder<Contact, Integer> deleteBuilder = dao.deleteBuilder();
			// Removes every contact of this owner and returns the number removed.
			deleteBuilder.where().eq("parent_uid", myuid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int update(Contact contact) {
		int result = 0;
		try {
			result = getDao().update(contact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static ArrayList<Contact> listByUserId(int myuid) {
		ArrayList<Contact> list = new ArrayList<Contact>();
		try {
			// Sorted by ascending id; the result is copied only when TextUtils reports it
			// non-empty.
			List<Contact> queryList = getDao().queryBuilder().orderBy("id",true).where().eq("parent_uid", myuid).query();
			if (!TextUtils.isEmpty(queryList)) {
				list.addAll(queryList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Contact findByUserId(int myuid,int uid) {
		Contact result=null;
		try {
			// The first contact of this owner with the given uid, or null.
			result = getDao().queryBuilder().where().eq("parent_uid",myuid).and().eq("uid",uid).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}


}
