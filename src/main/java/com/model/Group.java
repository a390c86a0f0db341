package com.model;

import java.io.Serializable;

/** A binding: the current party (leader) and the pending one (assistant). */
public class Group implements Serializable {

    private NodeInfo assistant = new NodeInfo();
    private String groupDesc;
    private String groupIcon;
    private String groupId;
    private String groupName;
    private String id;
    private NodeInfo leader = new NodeInfo();

    public NodeInfo getAssistant() {
        return assistant;
    }

    public void setAssistant(NodeInfo assistant) {
        this.assistant = assistant;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public NodeInfo getLeader() {
        return leader;
    }
}
