/*
 * Reads folder access lists (catalog path mapped to role/permission pairs) from a BI web catalog,
 * turns them into one FolderPermission per role, and builds an XML security document from them.
 * The document can be printed in debug mode and written to a file. One route uses the server URL
 * and system credentials to open its own SOAP session and act as an admin user. The other route
 * works only when the resource type is "saw": it authenticates an admin principal and reuses that
 * principal's session ID. Every route sets the shared configuration fields first, then downloads
 * the ACLs, then fills m_fpMap, then calls constructXMLDoc, in that order.
 */
package oracle.xdo.servlet.security.util;

import com.garbeno.analytics.web.jaxwsutils.BIPSSoapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.soap.v10.AuthResult;
import oracle.xdo.service.report.saw.soap.v10.LogonParameter;
import oracle.xdo.service.report.saw.soap.v10.SAWLocale;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionParameters;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionService;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.soap.v10.WebCatalogServiceSoap;
import oracle.xdo.service.report.saw.tcp.PropertyConfig;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.v10.SawSoapFactoryCatalogServiceImpl;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Instances keep state: configuration fields and m_fpMap are set or filled by each call and read
 * by later steps, so one instance should not serve concurrent calls.
 */
public class SecurityXMLGenerator {

    /**
     * Keys read by the Properties constructor; each one fills the matching configuration field.
     */
    public static final String BIEE_SERVER = "BIEE_SERVER";

    public static final String SYSTEM_USERNAME = "SYSTEM_USERNAME";

    public static final String SYSTEM_PASSWORD = "SYSTEM_PASSWORD";

    public static final String ADMIN_USERNAME = "ADMIN_USERNAME";
    
    public static final String OUTPUT_PATH = "OUTPUT_PATH";

    public static final String ROOT_BIP_PATH = "ROOT_BIP_PATH";

    public static final String DEBUG_MODE = "DEBUG_MODE";

    public static final String RECURSIVE_MODE = "RECURSIVE_MODE";

    /**
     * Both permissions are required by validateUser before any download through the
     * admin-principal routes.
     */
    public static final String BI_SERVER_PERM = "oracle.bi.server.manageRepositories";
    
    public static final String BI_CATALOG_PERM = "oracle.bi.presentation.catalogmanager.manageCatalog";
    
    private boolean m_debugMode = false;
    
    static final String ACTION_DELIMITER = ",;\t ";
    
    /**
     * Null or empty means constructXMLDoc builds the document without writing a file.
     */
    private String m_outputPath;

    private String m_bieeServer;

    private String m_systemUsername;

    private String m_systemPassword;

    private String m_adminUsername;
    
    /**
     * Catalog path where the ACL download starts; the String overloads default it to "/" when
     * empty.
     */
    private String m_rootBipPath;
    
    /**
     * Passed only to the download; each path placed in m_fpMap is still added as non-recursive.
     */
    private boolean m_recursive = true;
    
    /**
     * One FolderPermission per role, filled by _generateXML and read by constructXMLDoc. No shown
     * code removes entries, so roles and paths from earlier runs on the same instance stay in
     * later documents.
     */
    private HashMap<XdoSARole, FolderPermission> m_fpMap = new HashMap<XdoSARole, FolderPermission>();
    
    /**
     * Filled lazily by setSawSessionService and used only to log off sessions.
     */
    protected SawSessionService mService = null;
  
    /**
     * Replaced with a new wrapper on each non-"saw" download, around a catalog port created from
     * the current factory.
     */
    private SawSoapFactoryCatalogServiceImpl m_sawCatalogService = null;

    /**
     * Fields keep their defaults: recursive true, debug false, every string null.
     */
    public SecurityXMLGenerator() {
        
    }
    
    public SecurityXMLGenerator(String bieeServer, String systemUsername,
        String systemPassword, String adminUsername,
        String outputPath,
        String rootBipPath,
        boolean isRecursive,
        boolean isDebug) {
        m_bieeServer = bieeServer;
        m_systemUsername = systemUsername;
        m_systemPassword = systemPassword;
        m_adminUsername = adminUsername;
        m_rootBipPath = rootBipPath;
        m_outputPath = outputPath;
        m_recursive = isRecursive;
        m_debugMode = isDebug;
    }
    
    /**
     * Only keys that are present override a field. The two flags become true only for the exact
     * String "true", so "TRUE" or "yes" gives false. A null props leaves all defaults.
     */
    public SecurityXMLGenerator(Properties props) {
        if (props != null ) {
            if (props.containsKey(BIEE_SERVER)) {
                m_bieeServer =        props.getProperty(BIEE_SERVER);
            }
            if (props.containsKey(SYSTEM_USERNAME)) {
                m_systemUsername =    props.getProperty(SYSTEM_USERNAME);
            }
            if (props.containsKey(SYSTEM_PASSWORD)) {
                m_systemPassword =    props.getProperty(SYSTEM_PASSWORD);
            }
            if (props.containsKey(ADMIN_USERNAME)) {
                m_adminUsername =     props.getProperty(ADMIN_USERNAME);
            }
            if (props.containsKey(OUTPUT_PATH)) {
                m_outputPath =        props.getProperty(OUTPUT_PATH);
            }
            if (props.containsKey(ROOT_BIP_PATH)) {
                m_rootBipPath =       props.getProperty(ROOT_BIP_PATH);
            }
            if (props.containsKey(DEBUG_MODE)) {
                m_debugMode =        "true".equals(props.get(DEBUG_MODE));
            }
            if (props.containsKey(RECURSIVE_MODE)) 
                m_recursive =        "true".equals(props.get(RECURSIVE_MODE));
        }
    }
    
    /**
     * Returns null when m_fpMap is empty or the document cannot be built or printed. If only the
     * file write fails, the error is logged and the document is still returned.
     */
    private XMLDocument constructXMLDoc() {
        InputStream in = null;
        try {
            XMLDocument doc = null;
            if (m_fpMap != null && m_fpMap.size() > 0) {
                doc = FolderPermissionUtil.constructXMLDoc(m_fpMap);
            }
            if (doc != null && m_debugMode)
                doc.print(System.out);
            if (null == doc) {
                return null;
            }
            FileOutputStream out = null;
            if (m_outputPath != null && !"".equals(m_outputPath)) {
                try {
                    File outputFile = new File(m_outputPath);
                    boolean result = false;
                    // The createNewFile result is not used; the exists/canWrite check below
                    // decides whether to write.
                    if (!outputFile.exists()) {
                        result = outputFile.createNewFile();
                    }
                    // An existing file that cannot be written is skipped without any log entry; an
                    // existing writable file is overwritten.
                    if (outputFile.exists() && outputFile.canWrite()) {
                        out = new FileOutputStream(outputFile);
                        doc.print(out);
                    }
                }
                catch (Exception ex) {
                    Logger.log(this, ex, 5);
                }
                finally {
                    if (out != null) {
                        try {out.close();} catch (Exception e) {Logger.log(this, e, 5);}
                    }
                }
            }
            return doc;
        } catch (UnsupportedEncodingException e) {
            Logger.log(this, e, 5);
            return null;
        } catch (IOException e) {
            Logger.log(this, e, 5);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }   
    }
    
    /**
     * Copying into a TreeMap handles paths in ascending order. For each pair it adds the path,
     * with its privilege names, to that role's FolderPermission, then builds the document from all
     * of m_fpMap. Example: a pair marked readable and traversable only gives actions {READ,
     * TRAVERSE}.
     */
    private XMLDocument _generateXML(Map<String, List<RolePermissionPair>> map) {
        Map<String, List<RolePermissionPair>> treeMap = new TreeMap<String, List<RolePermissionPair>>(map);
        Iterator<Map.Entry<String, List<RolePermissionPair>>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<RolePermissionPair>> entry = it.next();
            List<RolePermissionPair> pairs;
            if (m_debugMode) {
                System.out.println("path: "+entry.getKey());
                System.out.println("role permission pairs: {");
            }
            pairs = entry.getValue();
            if (pairs != null && pairs.size() > 0) {
                Iterator<RolePermissionPair> itPairs = pairs.iterator();
                while (itPairs.hasNext()) {
                    RolePermissionPair rpp = itPairs.next();
                    // Used as a HashMap key, so pairs with the same role data find the
                    // FolderPermission created by the first of them.
                    XdoSARole role = new XdoSARole(rpp.getRole(), rpp.getDisplayName(), "", rpp.getGuid(), 0);
                    if (!m_fpMap.containsKey(role)) {
                        m_fpMap.put(role, new FolderPermission(rpp.getRole()));
                    }
                    // Capacity 9 matches the nine separate privilege flags checked below.
                    List<String> list = new ArrayList<String>(9);
                    // Full permission records only FULL_ACCESS, and every separate flag on that
                    // pair is ignored.
                    if (rpp.isFullPermission()) {
                        list.add(Privilege.FULL_ACCESS.getName());
                    } else {
                        if (rpp.isAllowRunReport()) {
                            list.add(Privilege.RUN_REPORT_ONLINE.getName());
                        }
                        if (rpp.isAllowScheduleReport()) {
                            list.add(Privilege.SCHEDULE_REPORT.getName());
                        }
                        if (rpp.isAllowViewReportOutput()) {
                            list.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
                        }
                        if (rpp.isDeletable()) {
                            list.add(Privilege.DELETE.getName());
                        }
                        if (rpp.isReadable()) {
                            list.add(Privilege.READ.getName());
                        }
                        if (rpp.isTraversable()) {
                            list.add(Privilege.TRAVERSE.getName());
                        }
                        if (rpp.isWritable()) {
                            list.add(Privilege.WRITE.getName());
                        }
                        if (rpp.isAllowToTakeOwnership()) {
                            list.add(Privilege.SET_OWNER.getName());
                        }
                        if (rpp.isAllowToAssign()) {
                            list.add(Privilege.CHANGE_PERMISSIONS.getName());
                        }
                    }
                    String[] actions = list.toArray(new String[list.size()]);
                    // Recursion is expressed by the download itself listing sub-paths, so each
                    // path entry here is fixed to non-recursive.
                    boolean recursive = false;
                    m_fpMap.get(role).addPath(entry.getKey(), actions, true, recursive);
                }
            }
        }
        // Takes in every role in m_fpMap, not only those from this map.
        return constructXMLDoc();
    }
    
    /**
     * Checks the four connection fields in order and throws at the first one that is null or
     * empty. Any later failure (factory, login, download) is printed and swallowed, so the method
     * returns normally without output. The built document is not returned; its only lasting result
     * is the file written by constructXMLDoc.
     */
    public void generateXML() throws XDOException {
        if (m_bieeServer == null || "".equals(m_bieeServer)) {
            throw new XDOException("BIEE Server URL is not specfied");
        } else if (m_systemUsername == null || "".equals(m_systemUsername)) {
            throw new XDOException("BISystemUser name is not specfied");
        } else if (m_systemPassword == null || "".equals(m_systemPassword)) {
            throw new XDOException("BIystemUser password is not specfied");
        } else if (m_adminUsername == null || "".equals(m_adminUsername)) {
            throw new XDOException("BIEE Admin username is not specfied");
        }
        BIPSSoapFactory factory = null;
        String sessionId = null;
        SAWSessionServiceSoap sessionSoap = null;
        try {
            factory = getSoapFactory();
            if (factory != null) {
                sessionSoap = (SAWSessionServiceSoap) factory.createService(SAWSessionServiceSoap.class);
                // The session locale is fixed to US English, whatever the JVM default is.
                Locale locale = Locale.US;
                SAWLocale sawLocale = new SAWLocale();
                sawLocale.setCountry(locale.getCountry());
                sawLocale.setLanguage(locale.getLanguage());
                SAWSessionParameters params = new SAWSessionParameters();
                params.setLocale(sawLocale);
                LogonParameter param = new LogonParameter();
                // Passes the global AuthInitBlockOnly setting to the login as a logon parameter
                // named by SawConstants.
                param.setName(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey());
                param.setValue(Boolean.toString(GlobalContext.isAuthInitBlockOnly()));
                params.getLogonParams().add(param);
                // Logs in with the system credentials while acting as the admin user. The returned
                // session ID drives the catalog calls and must be logged off.
                AuthResult result = sessionSoap.impersonateex(m_systemUsername, m_systemPassword, m_adminUsername, params);
                if (result != null) {
                    sessionId = result.getSessionID();
                    Map<String, List<RolePermissionPair>> map = downloadBieeAcls(factory, sessionId);
                    // A null or empty ACL map skips document building, so no file is written.
                    if (map != null && map.size() > 0) {
                        _generateXML(map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Logs off only when a session was obtained. The factory is shut down whenever it was
            // created, even after a failed login.
            if (sessionSoap != null && sessionId != null) {
                try {
                    sessionSoap.logoff(sessionId);
                } catch (SOAPFaultException e) {
                    e.printStackTrace();
                }
            }
            if (factory != null) {
                factory.shutdown();
            }
        }

    }
    
    /**
     * Builds a config that points at m_bieeServer with SOAP over TCP. Returns null if the factory
     * cannot be created, which generateXML treats as nothing to do.
     */
    protected BIPSSoapFactory getSoapFactory() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("oracle.bi.presentation.sawservers", m_bieeServer);
        properties.put("oracle.bi.Secure=", "false");
        properties.put("oracle.bi.presentation.usesoaptcptransport", "Y");
        PropertyConfig config = new PropertyConfig(null, properties, "unknown");
        BIPSSoapFactory factory = null;
        try {
            factory = BIPSSoapFactory.createBIPSSoapFactory(config, SAWSessionService.class.getPackage().getName());
        } catch (Exception e) {
            Logger.log(this, e, 5);
        }
        return factory;
    }
    
    /**
     * Picks the catalog source by resource type. "saw" uses a pooled repository catalog service,
     * so factory may be null; it is returned to the pool in finally. Any other type needs a
     * factory. Every error, including the null-factory XDOException thrown inside the try, is
     * logged and ends in a null return.
     */
    protected Map<String, List<RolePermissionPair>> downloadBieeAcls(
        BIPSSoapFactory factory, 
        String sessionId) throws XDOException {
        Map<String, List<RolePermissionPair>> map = null;
        SawCatalogService service = null;
        try {
            DownloadBieeAcls down = new DownloadBieeAcls();
            if ("saw".equals(GlobalContext.getResourceType())) {
                service = 
                    SawUtil.getPooledSawRepositoryCatalogService();
                down.setCatalog(service);
            } else {
                if (factory == null) {
                    throw new XDOException("BIPSoapFactory is NULL");
                }
                WebCatalogServiceSoap catalogSoap = (WebCatalogServiceSoap) factory.createService(WebCatalogServiceSoap.class);
                m_sawCatalogService = new SawSoapFactoryCatalogServiceImpl();
                m_sawCatalogService.setService(catalogSoap);
                down.setCatalog(m_sawCatalogService);
            }
            down.setSessionId(sessionId);
            // The value passed is derived from m_debugMode, 0 when debug is on and 1 when off.
            down.setDebugMode(m_debugMode ? 0 : 1);
            // Returns catalog paths mapped to their role/permission pairs, starting at
            // m_rootBipPath.
            map = down.download(m_rootBipPath, m_recursive);
        } catch (Exception ex) {
            Logger.log(this, ex, 5);
        } finally {
            if (service != null) {
                SawUtil.releaseFromRepositoryPool(service);
            }
        }
        return map;
    }
    
    /**
     * Takes a pooled session service first and creates a new one only if the pool gives none. If
     * creation fails, the error is logged and mService stays null.
     */
    protected void setSawSessionService() {
        if (mService == null) {
            mService = SawUtil.getPooledSawRepositorySessionService();
            if (mService == null) {
                try {
                    mService  = 
                        SawUtil.createNewSawSessionService();
                } catch (Exception e) {
                    Logger.log(e.getMessage(), 5);
                }
            }
        }
    }
    
    /**
     * Requires a session ID. Builds a document only for resource type "saw" and otherwise returns
     * null. Any failure is wrapped in XDOException. The finally block always logs the session off,
     * so a principal's session ends after one call.
     */
    private XMLDocument getSecurityXMLForBIEEWebCat(String sessionId)
        throws XDOException {
        if (sessionId == null) {
            throw new XDOException("Saw Session ID is null");
        }
        XMLDocument doc = null;
        try {                      
            if ("saw".equals(GlobalContext.getResourceType())) {
                Map<String, List<RolePermissionPair>> map = 
                    downloadBieeAcls(null, sessionId);
                if (map != null && map.size() > 0) {
                    doc = _generateXML(map);
                }
            }
            return doc;
        }
        catch (Exception ex) {
            throw new XDOException(ex);
        }
        finally {
            if (sessionId != null) {
                try {
                    setSawSessionService();
                    mService.logoff(sessionId);
                }
                catch (RemoteException e) {
                    Logger.log(this, e, 5);
                }
            }
        }
    }
    
    /**
     * Authenticates through the global SecurityHandler. It throws when authentication fails or
     * when the user lacks either BI_SERVER_PERM or BI_CATALOG_PERM, and returns the principal only
     * when both are held.
     */
    public XDOPrincipal validateUser(String adminUsername, String adminPassword) 
        throws XDOException {
        XDOPrincipal user = 
            SecurityHandler.getHandler().getPrincipal(adminUsername, adminPassword);
        if (user != null) {
            if (user.hasPermission(BI_SERVER_PERM) && 
                user.hasPermission(BI_CATALOG_PERM)) {
                
            }
            else {
                throw new XDOException("The user does not have permissions to perform the task.");
            }
        }
        else {                
            throw new XDOException("Failed to authenticate user.");
        }    
        return user;
    }
    
    /**
     * Always returns null; callers must handle a null stream.
     */
    public InputStream downloadXMLForFileRep() {
        return null;
    }
     
    /**
     * Returns the XML as a stream instead of writing a file. It needs resource type "saw" and a
     * user with both required permissions, and uses the session ID stored on that principal.
     */
    public InputStream downloadXML(String adminUsername, String adminPassword, 
        String rootBipPath, String recursiveMode, String debugMode) throws XDOException {
        if (!"saw".equals(GlobalContext.getResourceType())) {
            throw new XDOException("The Repository must be BIEE Web Catalog");
        }
        XDOPrincipal user = validateUser(adminUsername, adminPassword);
        if (rootBipPath == null || "".equals(rootBipPath)) {
            m_rootBipPath = "/";
        } else {
            m_rootBipPath = rootBipPath;
        }
        
        // Cleared so that an output path left by an earlier call on this instance causes no file
        // write.
        m_outputPath = null; 
        
        // Only the exact string "true" turns the flag on; null, "TRUE" or any other value turns it
        // off.
        if (debugMode != null && "true".equals(debugMode)) {
            m_debugMode = true;
        } else {
            m_debugMode = false;
        }
        
        if (recursiveMode != null && "true".equals(recursiveMode)) {
            m_recursive = true;
        } else {
            m_recursive = false;
        }
        // doc is null when no ACLs were found; the stream is whatever convertXMLDocToInputStream
        // returns for that.
        XMLDocument doc = getSecurityXMLForBIEEWebCat(user.getProperty("SAW_SESSION_ID"));
        return FolderPermissionUtil.convertXMLDocToInputStream(doc);
    }
    
    /**
     * Same checks and settings as downloadXML, but an output path is required. The document is
     * written by constructXMLDoc and not returned.
     */
    public void generateXML(String adminUsername, String adminPassword, 
            String outputPath, String rootBipPath, 
            String recursiveMode, String debugMode) throws XDOException {
        if (!"saw".equals(GlobalContext.getResourceType())) {
            throw new XDOException("The Repository must be BIEE Web Catalog");
        }
        XDOPrincipal user = validateUser(adminUsername, adminPassword);
        if (rootBipPath == null || "".equals(rootBipPath)) {
            m_rootBipPath = "/";
        } else {
            m_rootBipPath = rootBipPath;
        }
        // Checked after validateUser, so a bad login is reported before a missing output path.
        if (outputPath == null || "".equals(outputPath)) {
            throw new XDOException("Output path is not specfied");
        } else {
             m_outputPath = outputPath; 
         }
        
        if (debugMode != null && "true".equals(debugMode)) {
            m_debugMode = true;
        } else {
            m_debugMode = false;
        }
        
        if (recursiveMode != null && "true".equals(recursiveMode)) {
            m_recursive = true;
        } else {
            m_recursive = false;
        }
        
        getSecurityXMLForBIEEWebCat(user.getProperty("SAW_SESSION_ID"));
    }
    
    /**
     * Stores each argument in order and throws at the first missing one, so fields set before that
     * failure stay changed. An empty outputPath keeps any path set earlier. The work is then done
     * by generateXML().
     */
    public void generateXML(String bieeServer, String systemUsername,
        String systemPassword, String adminUsername, String outputPath,
        String rootBipPath, String recursiveMode, String debugMode) throws XDOException {
        
        if (bieeServer == null || "".equals(bieeServer)) {
            throw new XDOException("BIEE Server URL is not specfied");
        } else {
            m_bieeServer = bieeServer;
        }
        if (systemUsername == null || "".equals(systemUsername)) {
            throw new XDOException("BISystemUser name is not specfied");
        } else {
            m_systemUsername = systemUsername;
        }
        if (systemPassword == null || "".equals(systemPassword)) {
            throw new XDOException("BIystemUser password is not specfied");
        } else {
            m_systemPassword = systemPassword;
        }
        if (adminUsername == null || "".equals(adminUsername)) {
            throw new XDOException("BIEE Admin username is not specfied");
        } else {
            m_adminUsername = adminUsername;
        }
        if (rootBipPath == null || "".equals(rootBipPath)) {
            m_rootBipPath = "/";
        } else {
            m_rootBipPath = rootBipPath;
        }
        if (outputPath != null && !"".equals(outputPath)) {
             m_outputPath = outputPath; 
        }
        if (debugMode != null && "true".equals(debugMode)) {
            m_debugMode = true;
        } else {
            m_debugMode = false;
        }
        
        if (recursiveMode != null && "true".equals(recursiveMode)) {
            m_recursive = true;
        } else {
            m_recursive = false;
        }
        generateXML();
    }

}
