/*
 * A choosable refusal reason that is built in code and not mapped from JSON or the database;
 * isChoosed marks the selection.
 */
package com.mibetec.entity;

public class RefuseReasonEntity {
    public int reasonId;
    public String reasonContent;
    public boolean isChoosed;

    /**
     * isChoosed is not set here, so every new reason starts unselected.
     */
    public RefuseReasonEntity(int reasonId, String reasonContent) {
        this.reasonId = reasonId;
        this.reasonContent = reasonContent;
    }
}
