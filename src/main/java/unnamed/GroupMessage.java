/*
 * Carries one group chat message, with fields that match the columns of the GroupMessageInfo
 * table. MessageStore.getFriendList fills it from cursor rows, and sendListQuery writes its fields
 * back as column values. Every value, including times and media type, is a string, just as the
 * table stores text.
 */
package unnamed;

public class GroupMessage {

    /**
     * The id goes into MessageId, the table's primary key. Saving a second message with the same
     * id replaces the first.
     */
    private String id;
    private String groupId;
    private String userId;
    private String text;
    /**
     * The field has a setter but no getter here. MessageStore neither reads nor writes it, so it
     * is not saved to the table.
     */
    private String extra;
    /**
     * This text is what MessageStore.postStatus matches exactly when deleting rows by send time.
     */
    private String senderDateTime;
    private String receiverDateTime;
    private String userName;
    private String mediaType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getReceiverDateTime() {
        return receiverDateTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setReceiverDateTime(String receiverDateTime) {
        this.receiverDateTime = receiverDateTime;
    }
    public String getMediaType(){
        return mediaType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSenderDateTime() {
        return senderDateTime;
    }

    public void setMediaType(String mediaType){
        this.mediaType = mediaType;
    }

    public void setSenderDateTime(String senderDateTime) {
        this.senderDateTime = senderDateTime;
    }

}
