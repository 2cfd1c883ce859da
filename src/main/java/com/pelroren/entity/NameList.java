/*
 * Pairs an icon resource with the list of users shown beside it.
 */
package com.pelroren.entity;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import java.util.ArrayList;

/**
 * 动态中的名字列表（赞过的人等）
 */
public class NameList {
    public int iconRes;
    public ArrayList<UserEntity> users;
}
