/*
 * Holds a group-chat member's profile and role, which Gson writes straight into the private fields
 * from keys named like them. Only role has a setter, so other code can change a member's role but
 * reads the rest as it was delivered.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * A member of a group chat as the member list gives it: the user and their role (2: the owner,
 * 3: an admin, 1: a member).
 */
public class GroupChatUserEntity implements Serializable {

    private int uid;
    private String name;
    private String avatar;
    private String position;
    private String company;
    private int investorauth;
    private int role;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public int getInvestorauth() {
        return investorauth;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
