/*
 * Plain data holder for a chat group: its id, name, creator, icon, member list, archive flag, and
 * a sender id and name. There is no logic; each field keeps whatever its setter was given.
 */
package unnamed;

import java.util.List;

public class ChatGroup {

    private String groupId;
    private String groupName;
    private String createdBy;
    private String groupIcon;
    /**
     * This is a raw List with no element type, so readers must cast whatever the caller stored.
     * getMembers hands back the same reference that setMembers received.
     */
    private List members;
    private String senderId;
    /**
     * The flag can be set, but the class has no getter for it.
     */
    private boolean archived;
    private String senderName;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setMembers(List members) {
        this.members = members;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public List getMembers() {
        return members;
    }
}
