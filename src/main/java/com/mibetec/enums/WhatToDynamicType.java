/*
 * Action kinds: praise, comment, transmit, plus separate praise and comment for projects.
 */
package com.mibetec.enums;

public enum WhatToDynamicType {
    Praise,
    Comment,
    Transmit,
    PraiseToProject,
    CommentToProject
}
