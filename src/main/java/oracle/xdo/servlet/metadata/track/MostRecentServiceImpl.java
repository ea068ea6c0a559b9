/*
 * Keeps each user's most-recent list as a deque in the principal's metadata, newest at the head,
 * and mirrors it into the user profile as two parallel delimiter-joined strings of paths and time
 * stamps. add and remove edit the in-memory deque, and add caps it at the user's limit. save reads
 * the profile list, merges it with the in-memory copy keeping the newest time per path, writes the
 * profile only when the result differs, then replaces the in-memory deque with the merged list.
 * The user always comes from GlobalUser, so with no bound user the methods do nothing, return null
 * or false, or fall back to the default limit.
 */
package oracle.xdo.servlet.metadata.track;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Most recent service keeping the entries in the user metadata and
 * persisting them to the user profile.
 */
public class MostRecentServiceImpl implements MostRecentService {
    /**
     * One shared zero-length array is passed to checkPermission for every profile entry, so none
     * is built per entry.
     */
    private static final Privilege[] EMPTY_PRIVILEGE = new Privilege[0];

    private final ObjectFactory factory;
    
    /**
     * While left null, getFromProfile falls back to GlobalContext.getCatalogService() and
     * SecurityHandler.getHandler(); the setters let other instances be supplied.
     */
    private CatalogService catalogService;
    
    private SecurityHandler securityHandler;
    
    /**
     * Default constructor
     */
    public MostRecentServiceImpl() {
        super();
        factory = ObjectFactory.getInstance();
        catalogService = null;
        securityHandler = null;
    }
    
    /**
     * Set catalog service
     * 
     * @param catalogService catalog service
     */
    public void setCatalogService(CatalogService catalogService) {
        this.catalogService = catalogService;
    }
    
    /**
     * Set security handler
     * 
     * @param securityHandler security handler
     */
    public void setSecurityHandler(SecurityHandler securityHandler) {
        this.securityHandler = securityHandler;
    }

    /**
     * {@inheritDoc}
     * If the entry exists, then remove it and then add it in a latest access time.
     */
    public void add(MostRecentEntry entry) {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            Hashtable metadata = user.getMetaData();
            if ( metadata != null ) {
                Integer limit = (Integer) metadata.get("_xdo_most_recent_limit");
                Deque<MostRecentEntry> stack = (Deque) metadata.get("_xdo_most_recent");
                               
                // The limit comes from the metadata key _xdo_most_recent_limit; null or negative
                // means 9, while zero is kept and empties the deque below.
                if ( limit == null || limit < 0 ) {
                    //default is 9
                    limit = 9;
                }
                
                if ( stack != null ) {
                    // Locks the deque itself, the same monitor getMostRecent and setMostRecent
                    // use, so the remove, push and trim happen as one step.
                    synchronized(stack) {                    
                        if ( limit > 0 ) {
                            // Because entry equality is by path, this drops any older entry for
                            // the same resource before the new one goes to the head.
                            stack.removeFirstOccurrence(entry);
                            stack.push(entry);
                        }
                        
                        int size = 0;
                        // Trims from the tail, the oldest end; e.g. limit 9 with 10 entries
                        // removes one, and limit 0 skips the push and removes everything.
                        while ( (size = stack.size()) > 0 && size > limit ) {
                            stack.removeLast();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean remove(MostRecentEntry entry) {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {  
            Deque<MostRecentEntry> stack = getEntries(user);
            if ( stack != null) {
                // Removes the first entry with the same path; returns false when there is no user,
                // metadata or deque.
                return stack.remove(entry);
            }            
        }
        return false;
    }

    /**
     * Get the most recent entries stack
     * 
     * @param user user
     * @return most recent entries
     */
    private Deque<MostRecentEntry> getEntries(XDOPrincipal user) {
        assert user != null;

        Hashtable metadata = user.getMetaData();
        
        // Null when the user has no metadata or the filter has not yet stored a deque.
        return metadata != null ? ((Deque) metadata.get("_xdo_most_recent")) : null;
    }

    /**
     * {@inheritDoc}
     */
    public Deque<MostRecentEntry> getMostRecent() {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            Deque<MostRecentEntry> stack = getEntries(user);
            if ( stack != null ) {
               // A copy is built under the deque's lock so callers can iterate or change the
               // result without touching the shared deque; order is kept, newest first.
               Deque<MostRecentEntry> list = new ArrayDeque<MostRecentEntry>();
                
                synchronized(stack) {
                    Iterator<MostRecentEntry> iter = stack.iterator();
                    while ( iter.hasNext() ) {
                        list.add(iter.next());
                    }
                }
                
                return list;
            }            
        }
        // Null, not an empty deque, signals no user or no tracker; merge and equals treat null and
        // empty alike.
        return null;
    }
       
    /**
     * Set most recent to the current list
     * 
     * @param entries most recent list
     */
    private void setMostRecent(Deque<MostRecentEntry> entries) {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            Deque<MostRecentEntry> stack = getEntries(user);
            if ( stack != null) {
                synchronized(stack) {
                    // Clearing and refilling under one lock means other threads never see a
                    // half-built list.
                    stack.clear();
                    if ( entries != null && entries.size() > 0 ) {
                        //push on stack starting from the last to the first
                        Iterator<MostRecentEntry> iter = entries.descendingIterator();
                        while ( iter.hasNext() ) {
                            stack.push(iter.next());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public int getLimit() {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            Hashtable metadata = user.getMetaData();
            if ( metadata != null ) {
                //default is 9
                Integer limit = (Integer) metadata.get("_xdo_most_recent_limit");
                // Unlike add, a zero or negative stored limit falls back to 9 here, so merge never
                // trims to zero.
                if ( limit != null && limit > 0 ) {
                    return limit;
                }
            }
        }
        return 9;
    }
    
    /**
     * {@inheritDoc}
     */
    public void save() throws IOException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            if ( Logger.isEnabled(1) ) {
                Logger.log(this, "saving for user: " + user.getName() + "...", 1);
            }
            
            XdoProfileService profileService = XdoProfileServiceFactory.getInstance();    
            // The profile is read first, then merged with the in-memory copy, written back only
            // when changed, and the merge is finally copied into memory so both sides agree.
            Deque<MostRecentEntry> profileEntries = getFromProfile(profileService);
            // Get the latest keys and timing values.
            Deque<MostRecentEntry> entries = getMostRecent();
            
            // Let's merge two deques. 
            Deque<MostRecentEntry> merged = merge(profileEntries, entries);
            
            // here is the latest set of entries.
            
            if (!equals(profileEntries, merged)) {
                // The profile write is skipped when the merge matches what was loaded, e.g. when
                // nothing newer was added in memory since the last save.
                saveToProfile(profileService, user, merged);
            }
            
            //set the merged into most recent in memory
            setMostRecent(merged);
            
            if ( Logger.isEnabled(1) ) {
                Logger.log(this, "saving for user: " + user.getName() + "... completed", 1);
            }
        }
    }
    
    /**
     * Is two lists of entries the same?
     * @param profileEntries entries from the profile
     * @param merged merged entries
     * @return whether profileEntries and merged are the same
     */
    private boolean equals(Deque<MostRecentEntry> profileEntries,
                           Deque<MostRecentEntry> merged) {
        // Null and empty count as equal, so a missing profile list and an empty merge need no
        // write.
        if ( profileEntries == merged ||
             (profileEntries == null || profileEntries.size() == 0) &&
             (merged== null || merged.size() == 0) ) {
            return true;
        }
        
        if ( (profileEntries == null || merged == null) || 
             profileEntries.size() != merged.size() ) {
            return false;
        }
        

        // Lists match only with the same size and, position by position, the same path and access
        // time, so a changed order also counts as different.
        Iterator<MostRecentEntry> mIter = merged.iterator();
        Iterator<MostRecentEntry> pIter = profileEntries.iterator();

        while ( mIter.hasNext() && pIter.hasNext() ) {
            MostRecentEntry mEntry = mIter.next();
            MostRecentEntry pEntry = pIter.next();

            if ( mEntry.getAccessTime() != pEntry.getAccessTime() ||
                 !mEntry.getPath().equals(pEntry.getPath()) ) {
                return false;
            }
        }
            
        return true;        
    }
    
    /**
     * Get entries from profile
     * 
     * @param profileService profileService
     * @return deque containing most recent entries from profile
     */
    private Deque<MostRecentEntry> getFromProfile(XdoProfileService profileService) {
        //get the values from profile and see if there is a newer value
        if ( Logger.isEnabled(1)) {
            Logger.log(this, "get from profile", 1);
        }
        
        CatalogService catalogService = 
            this.catalogService != null ? this.catalogService
                                        : GlobalContext.getCatalogService();
        // Both profile strings must be non-empty; if either is missing the profile holds no list
        // and null is returned.
        String paths = profileService.getValue("_xdo_most_recent");
        String timeStamps = profileService.getValue("_xdo_most_recent_timestamp");
        
        if ( paths != null && paths.length() > 0 &&
             timeStamps != null && timeStamps.length() > 0 ) {
            
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            
            SecurityHandler handler = securityHandler != null ? securityHandler 
                                                              : SecurityHandler.getHandler();
                
            Deque<MostRecentEntry> stack = new ArrayDeque<MostRecentEntry>();
            
            StringTokenizer pathTokenizer = new StringTokenizer(paths, MostRecentConstants.ENTRY_DELIMITER);
            StringTokenizer timeStampTokenizer = new StringTokenizer(timeStamps, MostRecentConstants.ENTRY_DELIMITER);
            String path,timeString; 
            // Tokens are paired by position and the loop stops at the shorter string, so an extra
            // path or time stamp is dropped; e.g. 'a;b;' with '5;7;' gives a at 5 and b at 7.
            while ( pathTokenizer.hasMoreTokens() && timeStampTokenizer.hasMoreTokens() ) {
                path = pathTokenizer.nextToken();
                timeString = timeStampTokenizer.nextToken();
                
                //check if the object exists
                if (path != null && path.length() > 0 &&
                    timeString != null && timeStamps.length() > 0 &&
                    catalogService.exists(path, Exists.Object) ) {
                    
                    //user whose privileges we will check
                    if ( handler.checkPermission(user, path, EMPTY_PRIVILEGE) != 0 ) {
                        // Reached only for paths that exist as catalog objects and get a nonzero
                        // checkPermission result; a time stamp that is not a long is logged and
                        // only that entry is skipped.
                        try {
                            //we need to create MostRecentEntry objects so that we can easily compare the timing later on
                            MostRecentEntry entry = factory.createMostRecentEntry(path, Long.parseLong(timeString), null);
                            if ( Logger.isEnabled(1) ) {
                                Logger.log(this, "getFromProfile - entry [path: " + entry.getPath() + ", access time: " + entry.getAccessTime() + "]", 1);
                            }
                            // The profile stores oldest first, so pushing each onto the head
                            // leaves the newest at the head, e.g. a then b gives [b, a].
                            stack.push(entry);
                        }
                        catch(NumberFormatException e) {
                            Logger.log(this, "Invalid time stamp: " + timeString + " for path: " + path, 4);
                        }
                    }
                }
            }
            
            return stack;
        }
        
        return null;
    }

    /**
     * Merge two deques of most recent entries. The trick is come up with a list
     * of items that has the latest access time for each key.
     * @param entries1 entries1
     * @param entries2 entries2
     * 
     * @return merged entries of most recent entries
     */
    private Deque<MostRecentEntry> merge(Deque<MostRecentEntry> entries1, Deque<MostRecentEntry> entries2) {
        // If either side is null or empty the other is returned as it is, without trimming to the
        // limit.
        if ( entries1 == null || entries1.size() == 0 ) {
            return entries2;
        }
        
        if ( entries2 == null || entries2.size() == 0 ) {
            return entries1;
        }
        
        //we need to loop through entries1 and entries2 which may contain duplicate keys, and find the 
        //list of entry with unique key and the latest access time for that key. Note that the 
        //resulting list should only contain the top items. We can then push the most recent items in the 
        // result on the stack so that when we remove the last one from the stack we are guaranteed 
        //that we are removing the one with the oldest time.
        
        Map<String, MostRecentEntry> map = new HashMap<String, MostRecentEntry>();
        
        // Entries1 seeds the map keyed by path; an entries2 item replaces one only when its access
        // time is strictly later, so on a tie the entries1 item wins.
        for( MostRecentEntry entry : entries1 ) {
            String path = null;
            
            if ( entry != null && (path = entry.getPath()) != null ) {
                map.put(path, entry);
            }
        }
        
        //go through entries2, and see if there is a newer timestamp for the key
        for( MostRecentEntry entry : entries2 ) {
            String path = null;
            
            if ( entry != null && (path = entry.getPath()) != null ) {
                MostRecentEntry entryInMap = map.get(path);
                //if not in the map yet, or this entry is newer
                if ( entryInMap == null || entryInMap.getAccessTime() < entry.getAccessTime() ) {
                    map.put(path, entry);
                }
            }
        }
        
        List<MostRecentEntry> mergedEntries = new ArrayList<MostRecentEntry>(map.size());
        
        //transfer the items in the map to a list so it can be sorted
        for ( MostRecentEntry mergedEntry : map.values() ) {
            mergedEntries.add(mergedEntry);
        }
        
        // Sorting ascending by time and pushing each onto the head yields newest first: times 5,
        // 9, 7 sort to 5, 7, 9 and the deque reads 9, 7, 5.
        Collections.sort(mergedEntries, MostRecentConstants.TIMING_COMPARATOR);
        
        //for faster lookup and so that the last ones can be removed faster. 
        Deque<MostRecentEntry> result = new ArrayDeque<MostRecentEntry>(mergedEntries.size());
        for ( MostRecentEntry entry : mergedEntries ) {
            result.push(entry);
        }

        // Trimming from the tail drops the oldest; with limit 9 and 12 unique paths the three
        // earliest times are removed.
        int limit = getLimit();
        while ( result.size() > limit ) {
            result.removeLast();
        }
        
        return result;
    }

    /**
     * Save most recent values to profile
     * 
     * @param profileService profile service
     * @param user user to save the most recent values to
     * @param entries most recent entries
     * 
     * @throws IOException IOException
     */
    private void saveToProfile(XdoProfileService profileService, XDOPrincipal user, Deque<MostRecentEntry> entries) throws IOException {
        if ( Logger.isEnabled(1)) {
            Logger.log(this, "Saving most recent to profile...", 1);
        }
        
        // A null or empty list writes nothing, so the previous profile values remain.
        if ( entries != null && entries.size() > 0 ) {
            int count = 0;
            
            StringBuilder pathBuilder = new StringBuilder();
            StringBuilder timeStampBuilder = new StringBuilder();
            
            //note we push the most recent ones to top, so when we read from 
            //profile, we want to then push them on so that the order end up 
            //correct
            Iterator<MostRecentEntry> iter = entries.descendingIterator();
            
            // Walking tail to head writes oldest first, which getFromProfile relies on when it
            // pushes tokens back; each path and time stamp ends with the delimiter, e.g. 'a;b;'
            // and '5;9;'.
            while ( iter.hasNext() ) {
                MostRecentEntry entry = iter.next();
                String path = entry.getPath();
                // An entry with a null or empty path is skipped in both strings together, keeping
                // them aligned.
                if ( path != null && path.length() > 0 ) {
                    
                    pathBuilder.append(path).append(MostRecentConstants.ENTRY_DELIMITER);   
                    timeStampBuilder.append(entry.getAccessTime()).append(MostRecentConstants.ENTRY_DELIMITER);
                    
                    count++;
                }
            }
            
            // Both values are set before saveProfile so the path and time stamp lists are stored
            // in one save.
            profileService.setValue("_xdo_most_recent", pathBuilder.toString());
            profileService.setValue("_xdo_most_recent_timestamp", timeStampBuilder.toString());
            
            //the path and time stamp are related for each key
            profileService.saveProfile();   
            if ( Logger.isEnabled(1)) {
                Logger.log(this, "path: " + profileService.getValue("_xdo_most_recent") + ",\n\nTime stamp: " + profileService.getValue("_xdo_most_recent_timestamp"), 1);
            }
        }
    }
    
    /**
     * Display contents of the deque
     * 
     * @param deque deque
     */
    private void display(Deque<MostRecentEntry> deque) {
        // Logs each entry's toString on its own line; a null deque logs nothing.
        if ( deque != null ) {
            StringBuilder builder = new StringBuilder("\n");

            Iterator<MostRecentEntry> iter = deque.iterator();
            
            while ( iter.hasNext() ) {
                builder.append("entry: [").append(iter.next()).append("]\n");
            }
            
            Logger.log(this, builder.toString(), 1);
        }
    }
}
