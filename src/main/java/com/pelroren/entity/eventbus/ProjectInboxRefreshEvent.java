/*
 * Event filled by assignment with a project id and its collect state.
 */
package com.pelroren.entity.eventbus;


/**
 * 项目收件箱需要刷新
 */
public class ProjectInboxRefreshEvent {
    public int projectId;
    public int collectState;
}
