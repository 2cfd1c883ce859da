/*
 * Turns Chinese text into pinyin through PinYinUtil, using one shared instance, so a typed keyword
 * can be compared with names.
 */
package com.mibetec.utility;

import com.mibetec.welian.util.PinYinUtil;

/**
 * Spells Chinese text in pinyin, for matching a typed keyword against names.
 */
public class CharacterParser {
    /**
     * Created eagerly when the class loads and holds no state, so every caller shares it.
     */
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /** The pinyin of the text, syllables joined with no separator. */
    public String getSelling(String chs) {
        return PinYinUtil.getPinYin(chs);
    }
}
