/*
 * Holds a media entry's name, ownership flag, numeric type and timestamp. The single constructor
 * sets them, and only getters expose them.
 */
package unnamed;

/**
 * Like MediaAttachment but without a senderName. Values are fixed at construction.
 */
public class MediaItem {


    private String name;
    private boolean mine;
    /**
     * The -1 default is always overwritten by the constructor argument.
     */
    private int mediaType=-1;
    private String timestamp;

    public MediaItem(String name, boolean mine, int mediaType, String timestamp)
    {
        this.name=name;
        this.mine=mine;
        this.mediaType=mediaType;
        this.timestamp=timestamp;

    }

    public String getName() {
        return name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isMine() {
        return mine;
    }
}
