package unnamed;

/**
 * Values are fixed at construction; there are no setters.
 */
public class MediaAttachment {


    private String name;
    private boolean visible;
    /**
     * The -1 initializer is always overwritten by the constructor.
     */
    private int count=-1;
    private String label;
    private String path;

    public MediaAttachment(String name, boolean visible, int count, String label,String path)
    {
        this.name=name;
        this.visible=visible;
        this.count=count;
        this.label=label;
        this.path=path;

    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getPath(){return path;}

}
