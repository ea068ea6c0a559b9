/*
 * One shared instance whose createMostRecentEntry wraps the package-private MostRecentEntryImpl
 * constructor; both most-recent services build their entries through it.
 */
package oracle.xdo.servlet.metadata.track;

/**
 * Factory to create related objects
 */
public final class ObjectFactory {
    private static final ObjectFactory instance = new ObjectFactory();

    /**
     * Get an instance of this object
     * 
     * @return object factory
     */
    public static ObjectFactory getInstance() {
        return instance;
    }
    
    /**
     * Create a most recent entry
     * 
     * @param path resource path
     * @param accessTime access time
     * @param action action
     * 
     * @return most recent entry
     */
    public MostRecentEntry createMostRecentEntry(String path, long accessTime, MostRecentConstants.Action action) {
        // Each call returns a new entry; the arguments, including a null action, are stored
        // unchecked.
        return new MostRecentEntryImpl(path, accessTime, action);
    }
}
