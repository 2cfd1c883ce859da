/*
 * Same ordering as ContactComparator, through SortLetters. Friends whose sort letters are equal
 * compare as 0.
 */
package com.mibetec.welian.comparator;

import com.mibetec.welian.datasource.db.cache.FriendEntity;

import java.util.Comparator;

/**
 * Orders friends by sort letter: "☆" first, "#" last, the letters in between alphabetically.
 */
public class FriendComparator implements Comparator<FriendEntity> {
    @Override
    public int compare(FriendEntity lhs, FriendEntity rhs) {
        return SortLetters.compare(lhs.sortLetter, rhs.sortLetter);
    }
}
