package com.mivilin.gotowebinar.model;

/**
 * One entry of the chat target menu: a group (or participant) id and the name shown for it.
 */
public class ChatGroupMenu {
    /**
     * Both fields are final; a menu entry never changes after it is built.
     */
    private final int groupId;
    private final String groupName;

    public ChatGroupMenu(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
