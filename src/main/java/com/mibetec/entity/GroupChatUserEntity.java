package com.mibetec.entity;

import java.io.Serializable;

public class GroupChatUserEntity implements Serializable {
}
