/*
 * Immutable value holding a resource path, an access time in milliseconds and an optional action;
 * the constructor is package-private, so outside code builds instances through ObjectFactory.
 */
package oracle.xdo.servlet.metadata.track;

import java.io.Serializable;

/**
 * Basic implementation of the <code>MostRecentEntry</code>.
 */
public class MostRecentEntryImpl implements MostRecentEntry, Serializable {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -4198054559858076669L;
    
    private String path;
    
    private MostRecentConstants.Action action;
    
    private long accessTime;

    /**
     * Constructor
     * 
     * @param path path
     * @param accessTime access time
     * @param action action
     */
    MostRecentEntryImpl(String path, long accessTime, MostRecentConstants.Action action) {
        super();
        this.path = path;        
        this.action = action;
        this.accessTime = accessTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MostRecentConstants.Action getAction() {
        // Null for entries rebuilt from the profile, which MostRecentServiceImpl creates with no
        // action.
        return action;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath() {
        return path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object) {
        if ( this == object ) {
            return true;
        }
        
        MostRecentEntry entry = (MostRecentEntry) object;
        
        // Equality looks only at the path, ignoring time and action, so the service's
        // removeFirstOccurrence and remove find an older entry for the same resource.
        return path.equals(entry.getPath());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getAccessTime() {
        return accessTime;
    }

    /**
     * Return string representation of object
     * 
     * @return string representation of object
     */
    @Override
    public String toString() {
        return "path: " + path + ", access time: " + accessTime + ", action: " + action;
    }
}
