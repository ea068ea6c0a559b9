package oracle.xdo.servlet.metadata.track;

import java.io.IOException;
import java.util.Deque;

/**
 * Service that keeps track of the most recent entries.
 */
public interface MostRecentService {
    /**
     * Add an entry to the most recent list
     * @param entry entry to be added
     */
    public void add(MostRecentEntry entry);
    
    /**
     * Remove an entry from the most recent list
     * @param entry entry to be removed
     * @return true when succeeded
     */
    public boolean remove(MostRecentEntry entry);
    
    /**
     * Get the most recent entries.  
     * @return deque containing most recent entries; may be null when no user
     *         is logged in.
     */
    public Deque<MostRecentEntry> getMostRecent();
    
    /**
     * Get the max allowed entries in the most recent list.
     * @return max allowed entries in the list
     */
    public int getLimit();
    
    /**
     * Save the current list of most recent entries to the profile
     * @throws IOException IOException
     */
    public void save() throws IOException;
}
