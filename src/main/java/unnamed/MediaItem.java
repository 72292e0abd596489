package unnamed;

/**
 * Like MediaAttachment but without a path. Values are fixed at construction.
 */
public class MediaItem {


    private String name;
    private boolean visible;
    /**
     * The -1 is always overwritten by the constructor.
     */
    private int count=-1;
    private String description;

    public MediaItem(String name, boolean visible, int count, String description)
    {
        this.name=name;
        this.visible=visible;
        this.count=count;
        this.description=description;

    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }
}
