/*
 * Holds the settings for one row of a TableView: which TableViewType it is, an image id, a label,
 * an unread count, a new-remind value and whether the text is shown blue. The single constructor
 * fills all six fields in argument order. The public fields and the getter and setter pairs reach
 * the same state.
 */
package com.mibetec.entity;

import com.mibetec.view.TableView;

/**
 * TableDescriptor
 * <ul>
 * Table行描述类
 * 字段信息
 * </ul>
 */
public class TableDescriptor {

    public TableView.TableViewType tableViewType;

    public int resImgId;

    public String displayLabel;

    /**
     * Unread number carried for display on this row.
     */
    public int unReadShowCount;

    public int newRemind;

    /**
     * Flag for switching the row's text colour to blue.
     */
    public boolean isSetTextColorBlue;

    /**
     * Arguments map to fields in the same order, so swapping the three ints at a call site
     * compiles without error but changes the display.
     */
    public TableDescriptor(TableView.TableViewType type, int resImgId, String displayLabel, int unReadShowCount, int newRemind, boolean isSetTextColorBlue) {
        this.tableViewType = type;
        this.resImgId = resImgId;
        this.displayLabel = displayLabel;
        this.unReadShowCount = unReadShowCount;
        this.newRemind = newRemind;
        this.isSetTextColorBlue = isSetTextColorBlue;
    }

    public TableView.TableViewType getTableViewType() {
        return tableViewType;
    }

    public void setTableViewType(TableView.TableViewType tableViewType) {
        this.tableViewType = tableViewType;
    }

    public int getResImgId() {
        return resImgId;
    }

    public void setResImgId(int resImgId) {
        this.resImgId = resImgId;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public int getUnReadShowCount() {
        return unReadShowCount;
    }

    public void setUnReadShowCount(int unReadShowCount) {
        this.unReadShowCount = unReadShowCount;
    }

    public int getNewRemind() {
        return newRemind;
    }

    public void setNewRemind(int newRemind) {
        this.newRemind = newRemind;
    }

    public boolean isSetTextColorBlue() {
        return isSetTextColorBlue;
    }

    /**
     * Setter name follows the boolean field's "is" prefix, pairing with isSetTextColorBlue().
     */
    public void setSetTextColorBlue(boolean setTextColorBlue) {
        isSetTextColorBlue = setTextColorBlue;
    }
}
