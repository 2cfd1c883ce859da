package com.pelroren.entity.eventbus;

/**
 * The friend list changed; listeners reload it.
 */
public class FriendListRefreshEvent {
}
