/*
 * Pairs one ChatRoomEntity with the kind of change made to it, taken from a nested enum of three
 * operations. It is a plain mutable holder: the constructor sets both fields, either setter may
 * replace them later, and nothing is checked for null.
 */
package com.mibetec.entity;

public class ChatRoomRevisePostEntity {
    public enum ChatRoomOpreateType {
        Delete,
        Add,
        Revise
    }

    private ChatRoomEntity chatRoomEntity;
    private ChatRoomOpreateType chatRoomOpreateType;

    public ChatRoomRevisePostEntity(ChatRoomEntity chatRoomEntity,
                                    ChatRoomOpreateType operateType) {
        this.chatRoomEntity = chatRoomEntity;
        this.chatRoomOpreateType = operateType;
    }

    public ChatRoomEntity getChatRoomEntity() {
        return chatRoomEntity;
    }

    public void setChatRoomEntity(ChatRoomEntity chatRoomEntity) {
        this.chatRoomEntity = chatRoomEntity;
    }

    public ChatRoomOpreateType getChatRoomOpreateType() {
        return chatRoomOpreateType;
    }

    public void setChatRoomOpreateType(ChatRoomOpreateType chatRoomOpreateType) {
        this.chatRoomOpreateType = chatRoomOpreateType;
    }
}
