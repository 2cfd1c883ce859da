/*
 * Delegates to SortLetters so that contacts and friends share one ordering. Contacts with the same
 * sort letter compare equal.
 */
package com.mibetec.welian.comparator;

import com.mibetec.welian.datasource.db.cache.Contact;

import java.util.Comparator;

/**
 * Orders phone contacts by sort letter: "☆" first, "#" last, the letters in between
 * alphabetically.
 */
public class ContactComparator implements Comparator<Contact> {
    @Override
    public int compare(Contact lhs, Contact rhs) {
        return SortLetters.compare(lhs.sortLetter, rhs.sortLetter);
    }
}
