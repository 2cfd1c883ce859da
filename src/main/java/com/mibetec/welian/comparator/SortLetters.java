/*
 * Ranks each letter, then compares the strings themselves only when both are ordinary letters.
 */
package com.mibetec.welian.comparator;

/**
 * The order of list sort letters: "☆" first, "#" (and none) last, the rest as strings.
 */
final class SortLetters {
    private SortLetters() {
    }

    static int compare(String a, String b) {
        // Example: ☆ against A gives 0 - 1 = -1, and # against null gives 0. compareTo only runs
        // at rank 1, which excludes null.
        return rank(a) != rank(b) ? rank(a) - rank(b) : (rank(a) == 1 ? a.compareTo(b) : 0);
    }

    private static int rank(String letter) {
        if ("☆".equals(letter)) {
            return 0;
        }
        if (letter == null || letter.length() == 0 || "#".equals(letter)) {
            return 2;
        }
        return 1;
    }
}
