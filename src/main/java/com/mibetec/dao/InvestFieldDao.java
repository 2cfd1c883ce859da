/*
 * Stores and reads investment-field rows through ORMLite, fetching the Dao from the shared
 * DBController database on each call. Every method is static and synchronized on the class, so
 * calls from different threads run one at a time. SQL errors are printed and reported as 0 or an
 * empty list.
 */
package com.mibetec.dao;

import com.mibetec.entity.InvestFieldEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

//投资领域
public class InvestFieldDao {
    public static Dao<InvestFieldEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getDB().getDao(InvestFieldEntity.class);
    }

    // 增
    public synchronized static int add(InvestFieldEntity InvestFieldEntity) {

        int id = 0;
        try {
            // ORMLite's create returns the number of rows inserted (normally 1), not a generated
            // key; the value stays 0 if the insert throws.
            id = getDao().create(InvestFieldEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public synchronized static void addList(List<InvestFieldEntity> investFieldEntities) {
        // Null or empty input does nothing. Each item goes through add, so a failed insert is
        // printed and the loop continues with the rest.
        if (investFieldEntities == null || investFieldEntities.isEmpty())
            return;
        int len = investFieldEntities.size();
        for (int i = 0; i < len; i++) {
            add(investFieldEntities.get(i));
        }
    }

    // 删
    public synchronized static int deleteAll() {
        try {
            DeleteBuilder<InvestFieldEntity, Integer> deleteBuilder = getDao()
                    .deleteBuilder();
            // With no where clause, the builder deletes every row in the table.
            int ret = deleteBuilder.delete();
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 查
    public synchronized static List<InvestFieldEntity> queryAll() {
        List<InvestFieldEntity> Entities = new ArrayList<>();
        try {
            Entities = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Entities;
    }
}
