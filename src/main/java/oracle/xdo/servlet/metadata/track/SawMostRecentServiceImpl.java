/*
 * Read-only MostRecentService that builds the list from the MRU list a SawSessionService returns
 * for the current user's session instead of keeping its own. The session service, data source and
 * catalog service must all be set through the setters before getMostRecent is called, or it throws
 * IllegalStateException. Only report items and style or sub templates are kept, converted to
 * catalog paths and capped at the user's limit; add, remove and save do nothing.
 */
package oracle.xdo.servlet.metadata.track;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawUserListItem;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Most recent service reading the most recently used list from the Saw
 * session service.
 */
public class SawMostRecentServiceImpl implements MostRecentService {
    private SawSessionService sessionService;
    
    private SawDataSource datasource;
    
    private final ObjectFactory factory;
    
    private CatalogService catalogService;
    
    /**
     * Default constructor
     */
    public SawMostRecentServiceImpl() {
        super();
        sessionService = null;
        datasource = null;
        factory = ObjectFactory.getInstance();
        catalogService = null;
    }

    /** 
     * Set session service 
     * @param sessionService session service
     */
    public void setSessionService(SawSessionService sessionService) {
        this.sessionService = sessionService;
    }

    /**
     * Set data source
     * @param datasource data source
     */
    public void setDatasource(SawDataSource datasource) {
        this.datasource = datasource;        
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
     * getMostRecent always reads from the session service, so adding here has no effect.
     */
    public void add(MostRecentEntry entry) {
        // No-op for Saw service implementation
    }

    /**
     * Same rule as MostRecentServiceImpl.getLimit: a positive _xdo_most_recent_limit in the user's
     * metadata, otherwise 9.
     */
    public int getLimit() {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if ( user != null ) {
            Hashtable metadata = user.getMetaData();
            if ( metadata != null ) {
                //default is 9
                Integer limit = (Integer) metadata.get("_xdo_most_recent_limit");
                if ( limit != null && limit > 0 ) {
                    return limit;
                }
            }
        }
        return 9;
    }

    public Deque<MostRecentEntry> getMostRecent() {
        // These checks run before the user lookup, so a missing collaborator fails even when no
        // user is bound.
        if ( sessionService == null ) {
            throw new IllegalStateException("Session service is null");
        }
        
        if ( datasource == null ) {
            throw new IllegalStateException("Datasource is null");
        }
        
        if ( catalogService == null ) {
            throw new IllegalStateException("Catalog service is null");
        }
        
        // Unlike MostRecentServiceImpl, a deque is always returned, never null; with no user or no
        // MRU items it is empty.
        Deque<MostRecentEntry> result = new ArrayDeque<MostRecentEntry>();
        
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

        if ( user != null ) {           
            // The session id is looked up from the data source for this user on every call.
            String sessionId = SawUtil.getSessionId(datasource, user);
          
            try {
                SawUserLists userLists = sessionService.getUserLists(sessionId);
                if ( userLists != null ) {
                    List<SawUserListItem> items = userLists.getMruList();
                   if ( items != null && items.size() > 0 ) {
                       int limit = getLimit();
                       SawUserListItem item = null;
                       String signature = null;
                       ResourceType type;
                       
                       String reportDir = GlobalContext.getReportFolder();
                       String homeDir = SawUtil.getUserHome();
                       
                       String catalogPath;
                       
                       MostRecentEntry entry;
                       
                       Iterator<SawUserListItem> iter = items.iterator();
                       
                       // Stops once limit entries are kept and skipped types do not count, e.g.
                       // limit 9 over 20 MRU items of which 4 are other types still yields 9.
                       while ( iter.hasNext() && result.size() < limit ) {
                          item = iter.next(); 
                          signature = item.getSignature();
                          
                          type = ResourceType.getType(signature);
                          
                          //we only add report items and templates
                          if ( ResourceType.ReportItem.isChildren(type) ||
                               ( ResourceType.StyleTemplate == type ) ||
                               (ResourceType.SubTemplate == type)) {
                              //convert to a catalog path
                              catalogPath = SawUtil.toCatalogPath(reportDir, homeDir, item.getPath()); 
                              
                              // Paths are rewritten relative to the report folder and user home;
                              // every entry gets time 0 and action READ, so TIMING_COMPARATOR
                              // would order them by path alone.
                              entry = factory.createMostRecentEntry(catalogPath, 0/* time not saved in SA */, MostRecentConstants.Action.READ);
                              // Appending at the tail keeps the session list's order.
                              result.add(entry);
                          }
                       }
                   }
                }                 
              
                //We do not get back the access time
            }
            catch ( RemoteException e ) {
                // A RemoteException is only logged, and whatever entries were collected so far are
                // still returned.
                Logger.log(this, e, 4);
            }
        }
        
        return result;
    }

    /**
     * Always false; nothing is removed from the session list.
     */
    public boolean remove(MostRecentEntry entry) {
        // No-op for Saw service implementation
        return false;
    }

    public void save() throws IOException {
        // No-op for Saw service implementation
    }

}
