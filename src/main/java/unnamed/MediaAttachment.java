/*
 * Holds one chat media entry: file name, whether it belongs to the current user, a numeric media
 * type, a timestamp string and the sender's display name. Every value is set once in the
 * constructor and only read afterwards.
 */
package unnamed;

public class MediaAttachment {


    private String name;
    private boolean mine;
    /**
     * The -1 default is always overwritten by the constructor argument, so it never survives
     * construction.
     */
    private int mediaType=-1;
    private String timestamp;
    private String senderName;

    public MediaAttachment(String name, boolean mine, int mediaType, String timestamp,String senderName)
    {
        this.name=name;
        this.mine=mine;
        this.mediaType=mediaType;
        this.timestamp=timestamp;
        this.senderName=senderName;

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

    public String getSenderName(){return senderName;}

}
