/*
 * Mutable tab state; isSelected starts false until a caller sets it.
 */
package org.jalvedex.selfui.fragment.emotionkeyboard;

/**
 * 表情键盘底部的一个表情分类
 */
public class EmotionItem {
    /**
     * 分类图标
     */
    public int iconRes;
    public boolean isSelected;
}
