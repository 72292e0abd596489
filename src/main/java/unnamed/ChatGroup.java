package unnamed;

import java.util.List;

/**
 * Plain group data. setMembers keeps the given list by reference, so later changes by the caller
 * show through getMembers.
 */
public class ChatGroup {

    private String groupId;
    private String avatarUrl;
    private String createdBy;
    private String groupName;
    private List members;
    private String lastMessage;
    private boolean archived;
    private String description;

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMembers(List members) {
        this.members = members;
    }

    /**
     * archived can be set but has no getter here.
     */
    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List getMembers() {
        return members;
    }
}
