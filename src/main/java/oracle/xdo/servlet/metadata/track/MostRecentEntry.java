package oracle.xdo.servlet.metadata.track;

/**
 * Represents an entry which identifies the resource by the path and also the
 * absolute time stamp which represents the time the entry is created/updated
 */
public interface MostRecentEntry {
    /**
     * Get the resource path
     * @return resource path
     */
    public String getPath();
    
    /**
     * Get the action performed with the resource
     * @return action
     */
    public MostRecentConstants.Action getAction();
    
    /**
     * Get the time when this resource was last accessed in milliseconds.
     * 
     * @return time when this resource was last accessed in milliseconds.
     */
    public long getAccessTime();
}
