/*
 * Holds the display values of one list row: title, subtitle, name, photo, time, status, a user id,
 * an unread flag and a UserStatus. Every member is a plain getter or setter with no checks.
 */
package unnamed;

/**
 * Row model for GroupMemberAdapter. userId must be non-null once the item is shown, because the
 * adapter calls equalsIgnoreCase on it.
 */
public class ChatListItem {

    /**
     * The field is typed as UserStatus even though its accessors are named group.
     */
    private UserStatus group;
    private String title;
    private String subtitle;
    private String name;
    private String photo;
    private String time;
    private String status;
    /**
     * The value stays null until setUserId runs. GroupMemberAdapter.getView reads it twice per
     * row, once for the creator test and once for the own-user test.
     */
    private String userIdValue = null;
    /**
     * The flag can be set, but the class has no getter for it.
     */
    private boolean unread;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGroup(UserStatus group) {
        this.group = group;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public UserStatus getGroup() {
        return group;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setUserId(String userId) {
        this.userIdValue = userId;
    }

    public String getUserId() {
        return userIdValue;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getTime()
    {
        return time;
    }

}
