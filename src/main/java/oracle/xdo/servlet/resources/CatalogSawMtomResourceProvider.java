/*
 * Implements a resource provider on top of a remote catalog web service. Most operations that
 * reach the catalog open a session with SawUtil.getSessionId, call the injected catalog and
 * security services, and log the session off in a finally block. Provider paths are mapped to
 * catalog real paths by getRealPath, rooted at the report folder or, for /~ paths, at the user
 * home, with tildes escaped. Reports, mobile reports, report sets, data models and templates are
 * stored as a container folder carrying a ContainerFolder property plus an inner file whose bytes
 * travel in a DataHandler, and both objects go to the catalog in one writeObjects call. Reads turn
 * item infos into SawMtomResource objects, taking read-only from parent and grandparent flags and
 * pairing access permissions from the security service with items by index.
 */
package oracle.xdo.servlet.resources;

import static oracle.xdo.servlet.resources.Constants.Option.LoadSkipReadOnly;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawConstants.ErrorCode;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCacheFactoryUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawObjectFactory;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.util.StreamDataSourceImpl;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.resources.Constants.ExistOption;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.Option;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Constants.SearchProperty;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.AccessControl;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SawAccessControl;
import oracle.xdo.servlet.security.SawAccessPermission;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Holds one data source, one report root and the injected services; session ids are passed down as
 * method parameters rather than kept in fields, so no session outlives the public call that opened
 * it.
 */
public class CatalogSawMtomResourceProvider implements ResourceProvider {

    /**
     * Required for catalog calls; getCatalogService throws IllegalStateException while it is
     * unset. The same reference is handed to each SawMtomResource built by createResource and
     * createContainerResource.
     */
    private SawCatalogService catalogService;
    /**
     * Turns item ACLs into numeric permission codes in getPermissions and is passed to
     * SawUtil.getTenantId; getSecurityService throws IllegalStateException while it is unset.
     */
    private SawSecurityService securityService;
	/**
	 * Optional: read only in getPermissions, and only to log the server-side user when level-1
	 * logging is on, so leaving it null changes no result.
	 */
	private SawSessionService sessionService;
    /**
     * Real root of the report tree. getParent returns it for every path that does not start with
     * "/~"; several methods declare a local parentPath that hides this field.
     */
    private String parentPath;
    /**
     * Never null after construction; supplies the version used by the object factories and is the
     * argument to every session open and log-off.
     */
    private SawDataSource sawDataSource;
    /**
     * Defaults to true; within this class it is only read and written through isPermissionCheck
     * and setPermissionCheck.
     */
    private boolean permissionCheck = true;
    
    /**
     * Uses the globally configured report folder as the root for paths outside user homes.
     */
    public CatalogSawMtomResourceProvider(SawDataSource sawDataSource) {
        this(sawDataSource, GlobalContext.getReportFolder());
    }

    public CatalogSawMtomResourceProvider(SawDataSource sawDataSource, String reportRootPath) {
        // Only the data source is checked; a null reportRootPath is accepted and becomes the root
        // that getParent returns.
        if (sawDataSource == null) {
            throw new NullPointerException("sawDataSource is null");
        }
        this.parentPath = reportRootPath;
        this.sawDataSource = sawDataSource;
    }
    
    /**
     * The setters reject null, so an IllegalStateException from a getter can only mean the service
     * was never set.
     */
    public void setCatalogService(SawCatalogService catalogService) {
        if (catalogService == null) {
            throw new NullPointerException("Catalog Service is null");
        }
        this.catalogService = catalogService;
    }

    public void setSecurityService(SawSecurityService securityService) {
        if (securityService == null) {
            throw new NullPointerException("Security service is null");
        }
        this.securityService = securityService;
    }

	/**
	 * Unlike the catalog and security services, this one may stay unset; getPermissions tests it
	 * for null before use.
	 */
	public void setSessionService(SawSessionService sessionService) {
		if (sessionService == null) {
			throw new NullPointerException("Session service is null");
		}
		this.sessionService = sessionService;
	}
	
    public boolean isPermissionCheck() {
        return permissionCheck;
    }
    
    public void setPermissionCheck(boolean flag) {
        this.permissionCheck = flag;
    }
    
    /**
     * Returns the type's extension because container folders record that extension as the value of
     * their ContainerFolder property, as createContainerCatalogObject writes it.
     */
    static String getContainerFolderValue(short resourceType) {
        return ResourceTypes.getExtension(resourceType);
    }

    @Override
    public boolean createReport(String absPath, InputStream content) 
    throws IOException, SecurityException {    
        // An immutable empty map is fine here: createReportCatalogObjects builds a fresh EnumMap
        // before adding the author, so this map is never modified.
        Map<PropertyKey, String> properties = Collections.emptyMap();
        return createReport(absPath, content, properties);
    }

    @Override
    public boolean createReport(String absPath, InputStream content, Map<PropertyKey, String> properties)
    throws IOException, SecurityException {
        // A null from the validator ends the call with false; otherwise the returned path replaces
        // the argument for the rest of the method.
        absPath = CatalogResourceProviderUtil.createReportValidation(absPath, ObjectStructure.Catalog);
        if (absPath == null) {
            return false;
        }
        // The extension alone picks between a mobile report and an ordinary report; every other
        // accepted path is stored as a report.
        if (absPath.endsWith(ResourceType.MobileReport.getExtension())) {
            return _createReportItem(absPath, content, Resource.MOBILE_REPORT, properties);
        }
        return _createReportItem(absPath, content, Resource.REPORT, properties);
    }

    /**
     * Opens a session, builds the container-plus-item pair and writes it. Once the objects are
     * built, the session is logged off even if the write throws.
     */
    private boolean _createReportItem(String absPath, InputStream content, 
                                      short type, Map<PropertyKey, String> properties)
    throws IOException, SecurityException {
        assert absPath != null;
        // A null stream becomes an empty one, so the inner item always has a byte payload to wrap
        // in a DataHandler.
        if (content == null) {
            content = new ByteArrayInputStream("".getBytes());
        }        
        String sessionID = SawUtil.getSessionId(sawDataSource);
        // A null session id means the login failed; nothing has been built or written at this
        // point.
        if (sessionID == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        SawCatalogObject[] catalogObjects = createReportCatalogObjects(absPath, content, type, properties);
        try {
            return _createReportItem(absPath, catalogObjects, sessionID);
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionID);
        }
    }

    /**
     * Writes prebuilt catalog objects in one writeObjects call and maps the returned error list to
     * a result: null or empty means true, an AlreadyExist code raises DuplicateResourceException,
     * CustomizationsNotAllowed raises IOException, and any other error gives false. The caller
     * owns the session and logs it off.
     */
    boolean _createReportItem(String absPath, SawCatalogObject[] catalogObjects, 
    		                  String sessionID)
    throws IOException, SecurityException {
        try {        
            SawErrorInfo[] errInfo = 
                getCatalogService().writeObjects(catalogObjects,
                                              true, 
                                              true, 
                                              SawErrorDetailsLevel.FullDetails, 
                                              sessionID);
            if (errInfo == null || errInfo.length <= 0) {                
                return true;
            }            
            // Every error is logged before any is acted on, so the log holds the full list even
            // when an exception follows.
            for (int i = 0; i < errInfo.length; i++) {
                SawErrorInfo info = errInfo[i];
                Logger.log(this, "Context: " + info.getContext() + ", code: " + 
                                 info.getCode() + ", message: " + info.getMessage() +
                                 ", details: " + info.getDetails(), 4);                 
            }
            // Errors are examined in array order and the first matching code decides; an array
            // holding CustomizationsNotAllowed and then AlreadyExist raises the IOException, not
            // the duplicate exception.
            for (int i = 0; i < errInfo.length; i++) {
                if (errInfo[i].getCode().equals(ErrorCode.AlreadyExist.getCode())) {
                    throw new DuplicateResourceException(absPath);
                }                   
                if (errInfo[i].getCode().equals(ErrorCode.CustomizationsNotAllowed.getCode())) {
    			    StringBuilder sb = new StringBuilder();
                    // The server's fault code and message are extracted from the details text and
                    // wrapped in sawsoape_message and sawsoape_code tags inside the exception
                    // message.
                    String errorCode = SawUtil.getSawSoapCode(errInfo[i].getDetails());
                    String errorMessage = SawUtil.getSawSoapMessage(errInfo[i].getDetails()); 
                    sb.append("<sawsoape_message>" + errorMessage + "</sawsoape_message>");
                    sb.append("<sawsoape_code>" + errorCode + "</sawsoape_code>");
                    throw new IOException(sb.toString());
    			}    
            }            
            return false;
        } catch (RemoteException e) {                        
            // A transport failure is logged with user and path and reported as false, so
            // RemoteException never leaves this method.
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", abs path: " 
                                + absPath, 4);
            Logger.log(this, e, 4);
            return false;
        }     
    }

    /**
     * Builds the folder object that holds a multi-file item: an empty object body, item type 0
     * (the type the folder walks in this class treat as a folder), the type's extension as
     * signature, and a ContainerFolder property set to that same extension. That property is the
     * marker isContainerFolder and the composite-key lookups test for; without it the container
     * would look like a plain folder.
     */
    SawCatalogObject createContainerCatalogObject(String containerRealPath, short resourceType, 
                                                  String version, Map<PropertyKey, String> properties) {
        assert containerRealPath != null;
        assert containerRealPath.length() > 0;
        assert version != null;
        assert version.length() > 0;
        assert properties != null;
        
        SawObjectFactory factory = SawObjectFactory.getInstance();
        SawCatalogObject catalogObject = factory.createSawCatalogObject(version);
        catalogObject.setCatalogObject("");
        String signature = ResourceTypes.getExtension(resourceType);
        SawItemInfo itemInfo = factory.createSawItemInfo(version);
        itemInfo.setType(0);
        itemInfo.setPath(containerRealPath);
        itemInfo.setSignature(signature);
        // Caller properties come first and the ContainerFolder pair is appended after them;
        // DisplayName values become the caption inside populateProperties instead of a pair.
        itemInfo = populateProperties(itemInfo, version, properties, 
                                      new String[] { SawConstants.Signature.ContainerFolder.getName() },    
                                      new String[] { signature });
        catalogObject.setItemInfo(itemInfo);
        return catalogObject;
    }

    /**
     * Builds the two objects of a report-like item: index 0 is the container folder at the parent
     * of the real path, index 1 the file itself with its bytes. With root R, the path /Sales/Q1/Q1
     * plus an extension maps to R/Sales/Q1/Q1 plus that extension, and the container is
     * R/Sales/Q1. Only the container gets the caller's properties; the file carries just the
     * author.
     */
    SawCatalogObject[] createReportCatalogObjects(String absPath, InputStream content, 
                                                  short resourceType, Map<PropertyKey, String> properties)
    throws RemoteException {
        String version = sawDataSource.getVersion();
        SawCatalogObject[] catalogObjects = new SawCatalogObject[2];  
        // getRealPath can throw RemoteException through getParent when the path lies in a user
        // home; that is the exception this method declares.
        String realPath = getRealPath(absPath);
        // This local hides the field of the same name; it is the container's real path, not the
        // report root.
        String parentPath = ResourceServiceUtil.getParentPath(realPath);
        String signature = ResourceTypes.getExtension(resourceType);
        
        Map<PropertyKey, String> myProperties;
        // The caller's map is copied, never modified; new EnumMap(Map) throws
        // IllegalArgumentException for an empty map that is not an EnumMap, so the empty case
        // builds one from the key class instead.
        if (properties != null && properties.size() > 0) {
            myProperties = new EnumMap<PropertyKey, String>(properties);
        } else {
            myProperties = new EnumMap<PropertyKey, String>(PropertyKey.class);
        }
        // The author is always the current user, overriding any author value the caller supplied.
        myProperties.put(PropertyKey.CatalogAuthor, ((XDOPrincipal)GlobalUser.get()).getName());
        catalogObjects[0] = createContainerCatalogObject(parentPath, resourceType, version, myProperties);
        
        SawObjectFactory factory = SawObjectFactory.getInstance();
        catalogObjects[1] = factory.createSawCatalogObject(version);
        // The stream is only wrapped here, not read, so it must stay readable until the objects
        // are written.
        DataSource dataSource = new StreamDataSourceImpl(content, null, 
                                                         ResourceTypes.getMimeType(resourceType),
                                                         "no-name");
        DataHandler dataHandler = new DataHandler(dataSource);    
        catalogObjects[1].setCatalogObjectBytes(dataHandler);
        SawItemInfo reportItemInfo = factory.createSawItemInfo(version);
        reportItemInfo.setType(2);
        reportItemInfo.setPath(realPath);
        reportItemInfo.setSystem(true);
        
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();       
        // populateProperties replaces the file's property list with a single CatalogAuthor pair;
        // the raw EMPTY_MAP contributes nothing.
        reportItemInfo = 
                populateProperties(reportItemInfo, version, Collections.EMPTY_MAP, 
                                   new String[] {PropertyKey.CatalogAuthor.getSawKey()}, 
                                   new String[] {user.getName()});

        String reportItemSignature = signature;
        // The file signature depends only on resourceType; the extension value assigned just above
        // is replaced in every branch that does not throw.
        if (resourceType == Resource.REPORT) {
            reportItemSignature = SawConstants.Signature.ReportFile.getName();
        }
        else if (resourceType == Resource.MOBILE_REPORT) {
            reportItemSignature = SawConstants.Signature.MobileApp.getName();            
        }
        else if (resourceType == Resource.DATAMODEL) {
            reportItemSignature = SawConstants.Signature.DataModelFile.getName();
        }
        else if (resourceType == Resource.REPORT_SET) {
            reportItemSignature = SawConstants.Signature.ReportSetFile.getName();
        }
        else {
            // Any other type fails here, before anything is sent to the catalog, so no container
            // is written for it.
            throw new IllegalArgumentException("Unknown type: " + ResourceTypes.getExtension(resourceType) + 
                                               "(" + resourceType + ") for path: " + absPath);
        }
        reportItemInfo.setSignature(reportItemSignature);
        catalogObjects[1].setItemInfo(reportItemInfo);
        return catalogObjects;
    }
    
    /**
     * Same two-object shape as createReportCatalogObjects, for a file inside a style or
     * sub-template container: the container signature comes from resourceParentType, and
     * resourceType only selects the MIME type. mergedProperties must be mutable, because the
     * author is put into it in place and the caller sees that change.
     */
    SawCatalogObject[] createTemplateCatalogObject(String absPath, InputStream content, 
                                                   short resourceParentType,
                                                   short resourceType, 
                                                   Map<PropertyKey, String> mergedProperties)
    throws RemoteException {
        assert absPath != null;
        assert absPath.length() > 0;
        assert content != null;        
        assert mergedProperties != null;        
        
        String version = sawDataSource.getVersion();
        SawCatalogObject[] catalogObjects = new SawCatalogObject[2];
        String realPath = getRealPath(absPath);
        String parentPath = ResourceServiceUtil.getParentPath(realPath);              
                        
        mergedProperties.put(PropertyKey.CatalogAuthor, 
                ((XDOPrincipal)GlobalUser.get()).getName());
            
        // The container gets the full merged properties; _writeResource afterwards swaps them for
        // the existing container's pairs.
        catalogObjects[0] = createContainerCatalogObject(parentPath, resourceParentType, version, mergedProperties);
            
        SawObjectFactory factory = SawObjectFactory.getInstance();
        catalogObjects[1] = factory.createSawCatalogObject(version);
        DataSource dataSource = new StreamDataSourceImpl(content, null, 
                                                         ResourceTypes.getMimeType(resourceType),
                                                         "no-name");
        DataHandler dataHandler = new DataHandler(dataSource);    
        catalogObjects[1].setCatalogObjectBytes(dataHandler);
        SawItemInfo itemInfo = factory.createSawItemInfo(version);
        itemInfo.setType(2);
        itemInfo.setPath(realPath);
        itemInfo.setSystem(true);
        
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();       
        // As for reports, the inner file carries only the author pair.
        itemInfo = 
                populateProperties(itemInfo, version, Collections.EMPTY_MAP, 
                         new String[] {PropertyKey.CatalogAuthor.getSawKey()}, 
                                    new String[] {user.getName()});
        
        String signature = null;
        // Only the two template container kinds are accepted; any other parent type throws
        // IllegalArgumentException before a write happens.
        if (resourceParentType == Resource.STYLE_TEMPLATE) {
        	signature = SawConstants.Signature.StyleTemplateFile.getName();
        }
        else if (resourceParentType == Resource.SUB_TEMPLATE) {
        	signature = SawConstants.Signature.SubTemplateFile.getName();
        }
        else {
            throw new IllegalArgumentException("Unknown parent type: " + ResourceTypes.getExtension(resourceParentType) + 
                                               "(" + resourceParentType + ") for path: " + absPath);
        }
        itemInfo.setSignature(signature);
        catalogObjects[1].setItemInfo(itemInfo);
        return catalogObjects;
    }
    
    /**
     * Builds a single object without a container, used for plain files and for files placed in
     * containers other than the template kinds.
     */
    private SawCatalogObject createFlatFileCatalogObject(String absPath, InputStream content, 
                                                         SawConstants.Signature signature, short type)
    throws RemoteException {
        assert absPath != null;
        assert absPath.length() > 0;   
        assert content != null;
        
        String version = sawDataSource.getVersion();
        String realPath = getRealPath(absPath);
        
        SawObjectFactory factory = SawObjectFactory.getInstance();
        SawItemInfo itemInfo = factory.createSawItemInfo(version);
        itemInfo.setPath(realPath);
        itemInfo.setType(2);
        
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // Files in a user~ area, escaped or not, or under the temp directory of the user's own
        // home are marked hidden; with user u1 and a temp directory named tmp, /~u1/tmp/x is
        // hidden. _getChildren skips hidden items when listing.
        boolean isHidden = absPath.contains("user~") || absPath.contains("user\\~") ||
        		           absPath.startsWith("/~" + user.getName() + "/" + GlobalContext.getUserTempDir());
        itemInfo.setHidden(isHidden);
        itemInfo.setSignature(signature.getName());
        itemInfo.setSystem(true);
              
        itemInfo = populateProperties(itemInfo, version, Collections.EMPTY_MAP, 
                new String[] {PropertyKey.CatalogAuthor.getSawKey()}, 
                new String[] {user.getName()});
              
        
        SawCatalogObject catalogObject = factory.createSawCatalogObject(version);
        catalogObject.setItemInfo(itemInfo);
        DataSource dataSource = new StreamDataSourceImpl(content, null, 
                                                         ResourceTypes.getMimeType(type),
                                                          "no-name");
        DataHandler dataHandler = new DataHandler(dataSource);               
        catalogObject.setCatalogObjectBytes(dataHandler);
        return catalogObject;
    }

    @Override
    public void deleteReport(String reportAbsPath) throws IOException, SecurityException {
        // A null result from validation means there is nothing to delete and the call returns
        // quietly.
        reportAbsPath = CatalogResourceProviderUtil.deleteReportValidation(reportAbsPath);
        if (reportAbsPath == null) {
            return;
        }        
        _deleteReport(reportAbsPath);
    }

    /**
     * Deletes a report-like item by removing its whole container folder, the path up to the last
     * slash, so every file in that container goes with it. For /Sales/Q1/Q1 plus an extension, the
     * real folder for /Sales/Q1 is removed.
     */
    void _deleteReport(String reportAbsPath) throws IOException, SecurityException {
        assert reportAbsPath != null;
        assert reportAbsPath.length() > 0;        
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        final int slashPos = reportAbsPath.lastIndexOf("/");
        if (slashPos < 0) {
            throw new IllegalArgumentException("Invalid report abs path: " + reportAbsPath);
        }
        String containerAbsPath = reportAbsPath.substring(0, slashPos);
        String realContainerPath = getRealPath(containerAbsPath);
        try {
            // A RemoteException here is logged and not rethrown; the session is still logged off
            // by the finally block.
            getCatalogService().removeFolder(realContainerPath, true, sessionId);
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                             ", report abs path: " + reportAbsPath + 
                             ", message: " + e.getMessage(), 4);
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    @Override
    public void deleteResource(String absPath) throws IOException, SecurityException {
        // Null or blank paths are ignored; a path failing ResourceServiceUtil.securityCheck raises
        // SecurityException before any session is opened.
        if (absPath == null) {
            return;
        }
        absPath = absPath.trim();
        if (absPath.length() == 0) {
            return;
        }
       if (!ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }
       _deleteResource(absPath);
    }
    

    /**
     * Reads a batch of objects in one call, bytes returned as MTOM attachments, and indexes them
     * by the path each returned item info reports. Entries that came back with error info are
     * still put in the map, so callers check getErrorInfo; when nothing comes back the result is
     * the immutable empty map. Callers look entries up with the same real path strings they sent.
     */
    Map<String, SawCatalogObject> getCatalogObjects(List<String> realPaths, String sessionId)
        throws RemoteException {
       assert realPaths != null;
       assert realPaths.size() > 0;       
       SawCatalogObject[] catalogObjects = 
		        catalogService.readCatalogObjects(realPaths, false, SawErrorDetailsLevel.FullDetails, 
		        		                          SawReadObjetsReturnOptions.ObjectAsBinaryUseMtom, sessionId);
       Map<String, SawCatalogObject> map = Collections.emptyMap();
       if (catalogObjects != null && catalogObjects.length > 0) {
           map = new HashMap<String, SawCatalogObject>();
           String path = null;
           for (int i = 0, len = catalogObjects.length;  i < len; i++) {
               path = realPaths.get(0);
               SawErrorInfo errorInfo = catalogObjects[i].getErrorInfo();
               if (errorInfo != null) {
                   // Not-found errors and lookups under the custom folder are logged at level 1;
                   // every other error is logged at level 4.
                   if (errorInfo.getCode().equals(ErrorCode.PathNotFound.getCode()) ||
                       path.startsWith(parentPath + CatalogServiceUtil.getCustomFolder() + '/')) {
                       Logger.log(this, "Context: " + errorInfo.getContext() +
                          ", code: " + errorInfo.getCode() + 
                                  ", message: " + errorInfo.getMessage(), 1);                      
                   } 
                   else {
                       Logger.log(this, "Context: " + errorInfo.getContext() +
                                 ", code: " + errorInfo.getCode() + 
                                         ", message: " + errorInfo.getMessage(), 4);
                   }                       
                }                   
                map.put(catalogObjects[i].getItemInfo().getPath(), catalogObjects[i]);                
            }            
       }
       return map;
    }

    /**
     * Maps an item type to the role required before a cached tenant session may be used for it:
     * DEVELOP_REPORT for reports, mobile reports and both template kinds, DEVELOP_MODEL for data
     * models. Any other type, null included, yields false.
     */
    static boolean roleCheck(ResourceType resourceType) {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        boolean roleCheck = false;
        if (ResourceType.Report == resourceType ||
            ResourceType.MobileReport == resourceType ||
            ResourceType.StyleTemplate == resourceType ||
                ResourceType.SubTemplate == resourceType) {
                roleCheck = user.hasRole(Privilege.DEVELOP_REPORT.getName());
            }
            else if (ResourceType.DataModel == resourceType) {
                roleCheck = user.hasRole(Privilege.DEVELOP_MODEL.getName());
            }        
        return roleCheck;
    }
    
	/**
	 * Deletes one item or folder. It loads the item and its parent together, skipping the
	 * grandparent read, and does nothing unless both resolve. Folders go through removeFolder with
	 * the user's session; a file is deleted with a cached tenant session when the tenant is known,
	 * the parent is writable and roleCheck passes, otherwise with the user's session. Only the
	 * user's own session is logged off at the end.
	 */
	void _deleteResource(String absPath) throws IOException, SecurityException {
		String sessionId = SawUtil.getSessionId(sawDataSource);
		if (sessionId == null) {
		    throw new SecurityException("Unable login to BIEE server");
		}
		try {
		// getParent picks the user home for /~ paths and the report root otherwise; the same home
		// is used when resources are built below.
		String homeDir = getParent(absPath);
		String realPath = getRealPath(absPath, homeDir);
		String parentRealPath = ResourceServiceUtil.getParentPath(realPath, 
		                    ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
		// _getResources throws SecurityException when the user may not see a resolved path, so the
		// delete stops before any change.
		List<SawMtomResource> resources = _getResources(
		        new String[] { realPath, parentRealPath }, 
		        homeDir, 
		        sessionId, 
		        LoadSkipReadOnly);
		// Results follow request order but skip unresolved paths, so fewer than two entries means
		// the item or its parent is absent and the call returns without deleting.
		if (resources == null || resources.size() <= 1) {
		    return;
		}
		Resource resource = resources.get(0);
		if (resource.getResourceType() == Resource.FOLDER) {
		    getCatalogService().removeFolder(realPath, true, sessionId);
		} 
		else {
		    // check if parent (flat item) is writable
		    Resource parentResource = resources.get(1);
		    // The file's type is taken from the parent's name extension, that is, from the
		    // container kind, which decides the role roleCheck requires.
		    String parentFilename = parentResource.getFileName();  
		    String ext = ResourceServiceUtil.getExtension(parentFilename);
            ResourceType resourceType = ResourceType.getType(ext);
            boolean roleCheck = roleCheck(resourceType);
			XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
			String tenantId = 
				SawUtil.getTenantId(getSecurityService(), sawDataSource, user);
			
			// Starts as the user's session and is only replaced when a cached tenant session is
			// found below.
			String deleteSessionId = sessionId;
			BieeSessionCache cache = null;
			BieeSessionHandle handle = null;
			try {
				if (tenantId == null || tenantId.length() == 0 || 
						!parentResource.getAccessPermission().isWritable() || 
						!roleCheck) {
					deleteSessionId = sessionId;
				}
				else {
					// The cached session is requested on the same server as the user's session,
					// derived from its id; each absent link (cache, server id, handle) is logged
					// at level 5 and leaves the user's session in place.
					cache = GlobalContext.getBieeSessionCache(tenantId);
					if (cache != null) {
						String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID(sessionId);
						if (serverId != null) {
							handle = cache.getSessionWithServerHint(serverId);
							if (handle != null) {
								deleteSessionId = handle.getSessionID();
							}
							else {
								Logger.log(this, "BieeSessionHandle is null", 5);
							}														
						}
						else {
							Logger.log(this, "Server id is null", 5);
						}
					}
					else {
						Logger.log(this, "BieeSessionCache is null", 5);
					}
				}
				// The delete runs with whichever session was chosen; its failures are handled by
				// the catch blocks below.
				getCatalogService().deleteItem(realPath, deleteSessionId);
			} catch (IOException e) {
				// The handle is closed with the cause before the exception is rewrapped with user
				// and path; the finally block then calls close without a cause.
				if (handle != null) {
					handle.close(e);
				}
				throw new IOException("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
						", absPath: " + absPath + 
						", message: " + e.getMessage(), e);
			} catch (SecurityException e) {
				if (handle != null) {
					handle.close(e);
				}
				throw new SecurityException("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
						", absPath: " + absPath + 
						", message: " + e.getMessage(), e);
			} catch (Exception e) {
				if (handle != null) {
					handle.close(e);
				}
				throw new RuntimeException("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
						", absPath: " + absPath + 
						", message: " + e.getMessage(), e);
			}
			finally {
				if (handle != null) {
					handle.close();
				}
			}
		}
		} finally {
			// Logs off only the session opened at the top; a cached tenant session is given back
			// through its handle instead.
			SawUtil.logoffSession(sawDataSource, sessionId);
		}
	}

    /**
     * Lists every ordinary folder under the report root as a sorted array of root-relative paths.
     * The tree is walked depth-first with a stack, one getSubItems call per folder. Container
     * folders are neither listed nor entered, and a folder the user may not see is left out of the
     * result but still walked, so visible folders below it are found.
     */
    @Override
    public String[] getAllFolderPathes() {
        String rootRealPath = null;
        try {
            // getRealPath("") resolves to getParent("/"), which is the report root field; the
            // catch only logs if that lookup fails.
            rootRealPath = getRealPath("");
        } catch (RemoteException e1) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName(), 4);
            Logger.log(this, e1, 4);
        }
        if (rootRealPath == null) {
            return new String[0];
        }
        // A blank root becomes "/" with length 1, so the prefix cut below still removes exactly
        // the root.
        rootRealPath = rootRealPath.trim();
        int rootPathLen = rootRealPath.length();
        if (rootPathLen == 0) {
            rootRealPath = "/";
            rootPathLen = 1;
        }
        
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        Stack<String> agenda = new Stack<String>();
        agenda.push(rootRealPath);
        List<String> folders = new ArrayList<String>();
        try {
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            while (!agenda.empty()) {              
                String path = agenda.pop();
                String version = sawDataSource.getVersion();
                SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
                params.setIncludeACL(true);
                SawItemInfo[] infos = null;
                // A failing folder listing is logged and that subtree is skipped; the walk
                // continues with the rest of the stack.
                try {
                    infos = getCatalogService().getSubItems(path, "*", false, params, sessionId);
                }
                catch (RemoteException e) {
                    Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", path: " + path, 4);                   
                    Logger.log(this, e, 4);
                }
                if (infos != null) {              
                    for (SawItemInfo info : infos) {
                        int type = info.getType();
                        SawNameValuePair[] nameValuePairs = info.getItemProperties();
                        if (Logger.isEnabled(1)) {
                            Logger.log(this, "path: " + info.getPath() + ", type: " + type + ", properties: " + info.getItemProperties(), 1);
                            SawNameValuePair[] pairs = info.getItemProperties();
                            if (pairs != null) {
                            	for (SawNameValuePair nvp : pairs) {
                        	    Logger.log(this, nvp.getName() + ": " + nvp.getValue(), 1);
                            	}
                            }
                        }                        
                        // Type 0 items are folders; those carrying a ContainerFolder property are
                        // report-like containers and are excluded from both the walk and the
                        // result.
                        if ( 0 == type && !isContainerFolder(nameValuePairs)) {
                            agenda.push(info.getPath());
                            // The root prefix is cut and backslashes become slashes; with root
                            // /shared, the item /shared/Sales/Q1 becomes /Sales/Q1.
                            String absPath = info.getPath().substring(rootPathLen).replace('\\', '/');
                            if (ResourceServiceUtil.checkFolderPermission(user, absPath)) { 
                                folders.add(absPath);
                            }
                        }	              
                    }            
                }              
            }
        }
        finally {
            // The session is logged off before sorting; a SecurityException from the login check
            // happens before the try, when there is no session to log off.
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
        String[] folderNames = folders.toArray(new String[folders.size()]);
        // Natural String order puts /A before /A/B and /A/B before /B.
        Arrays.sort(folderNames);        
        return folderNames;
    }
    
    /**
     * Presence of the ContainerFolder name is what counts, whatever its value; a null array gives
     * false.
     */
    static boolean isContainerFolder(SawNameValuePair[] nameValuePairs) {
        if (nameValuePairs != null) {
        	for (SawNameValuePair nvp : nameValuePairs) {
        		if (SawConstants.Signature.ContainerFolder.getName().equals(nvp.getName())) {
        			return true;
        		}
        	}
        }
        return false;
    }
 
    @Override
    public Resource[] getAllReportResources(String reportAbsPath, Option... options) {
        // Null or blank paths return an empty array; a path the user may not open raises
        // SecurityException before the catalog is contacted.
        if (reportAbsPath == null) {
            return new Resource[0];
        }
		reportAbsPath = reportAbsPath.trim();
        if (reportAbsPath.length() ==0) {
            return new Resource[0];
        }

        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (!ResourceServiceUtil.checkPathPermission(user, reportAbsPath))  {
            throw new SecurityException("Security violation: " + reportAbsPath);
        }
        
        if (reportAbsPath.endsWith(ResourceType.MobileReport.getExtension())) {
            return getAllReportItemResources(reportAbsPath, Resource.MOBILE_REPORT, options);
        }
        else {
            return getAllReportItemResources(reportAbsPath, Resource.REPORT, options);
        }
    }

    /**
     * Lists all files in the container of a report-like item. The listing itself uses a cached
     * tenant session on the user's server and yields nothing when no cache, server id or handle is
     * available; permissions and the read-only read use the user's own session. Each file is
     * paired with the permission at the same index.
     */
    Resource[] getAllReportItemResources(String absPath, short type, Option... options) {
        assert absPath != null;
        // The path must end with the extension of type; otherwise an empty array is returned after
        // a level-6 log.
        if (!absPath.endsWith(ResourceTypes.getExtension(type))) {
            Logger.log(this, "Invalid path: " + absPath + " for resource type: " + ResourceTypes.getExtension(type),
            		   6);
            return new Resource[0];
        }

        // The container is the path up to the last slash: /Sales/Q1/Q1 plus an extension gives
        // /Sales/Q1.
        String path = absPath.substring(0, absPath.lastIndexOf("/"));
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {
            String version = sawDataSource.getVersion();
            SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
            params.setIncludeACL(true);                        
            String homeDir = getParent(path);
            String realPath = getRealPath(path, homeDir);                 
            SawCatalogService catalogService = getCatalogService();
            
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            String tenantId = SawUtil.getTenantId(getSecurityService(), sawDataSource, user);            
            SawItemInfo[] itemInfos = null;
            // With no cache for the tenant, itemInfos stays null and the method falls through to
            // the empty result.
            BieeSessionCache cache = GlobalContext.getBieeSessionCache(tenantId);                	    
            if (cache != null) {
                BieeSessionHandle handle = null;
                try {
                    String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID(sessionId);
                    if (serverId != null) {
                        handle = cache.getSessionWithServerHint(serverId);
                        if (handle != null) {
            	            String systemSessionId = handle.getSessionID();
            	            itemInfos = catalogService.getSubItems(realPath, "*", false, params, systemSessionId);
                    	}
                        else {
                    	    Logger.log(this, "Biee session handle is null", 5);
                        }
                    }
                    else {
                	    Logger.log(this, "Server id is null", 5);	
                    }
                }
                catch (Exception e) {
                    // A failure of the cached-session listing is logged, the handle is closed with
                    // the cause, and the method goes on with no items.
                    Logger.log(this, "User: " + user.getName() + ", absPath: " + absPath, 4);
                    Logger.log(this, e, 4);                                                             
                    if (handle != null) {
                        handle.close(e);       	  
                    }
                }
                finally {
                    if (handle != null) {
                        handle.close();
                    }                                      
                }
            }
                                  
            if (itemInfos != null) {            
                List<Integer> permissions = getPermissions(itemInfos, sessionId);
                if (permissions != null) {
                    Set<Option> optionSet = ResourceServiceUtil.toSet(options);
					boolean readOnly = false;                    
                    // Unless LoadSkipReadOnly is given, one extra read fetches the container and
                    // its parent; if either is read-only, every returned resource is marked
                    // read-only.
                    if (!optionSet.contains(LoadSkipReadOnly)) {	
	                    // read catalog object for the container and the report folder
	                    List<String> paths = new ArrayList<String>(2);
	                    paths.add(ResourceServiceUtil.getParentPath(realPath));
	                    paths.add(realPath);
	                    SawCatalogObject[] catalogObjects = catalogService.readCatalogObjects(paths, false, 
	            		        SawErrorDetailsLevel.FullDetails, SawReadObjetsReturnOptions.ObjectAsBinaryUseMtom, 
	            		        sessionId);
	                    if (catalogObjects != null && catalogObjects.length > 0) {
							for (SawCatalogObject object : catalogObjects) {
								SawItemInfo info = object.getItemInfo();
								if (info != null && info.isReadOnly()) {
									readOnly = true;
									break;
								}
							}                    	
	                    }                    
                    }
                    
                    int permissionCount = permissions.size();
                    List<Resource> resources = new ArrayList<Resource>(itemInfos.length);
                    // Items and permissions are paired by index, which lines up while every item
                    // carries an ACL, since getPermissions leaves out items without one; items
                    // past the end of the permission list are dropped.
                    for (int i = 0, len = itemInfos.length; i < len; i++) {   	    	  
						SawMtomResource resource = createResource(itemInfos[i], null, homeDir, readOnly);
            	        if (i < permissionCount) {
            	        	resource.setAccessPermission(createAccessPermission(
                                    permissions.get(i), itemInfos[i].getACL()));                        
                            resources.add(resource);
            	        }
                    }
                    return resources.toArray(new Resource[resources.size()]);
                }
                else {
				    if (Logger.isEnabled(6))
					    Logger.log(this, "Null permissions for children of path: " + path, 6);
                }
            }
        }
        catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                             ", absPath: " + absPath, 4);
            Logger.log(this, e, 4);            
        }
        catch (CreateException e) {
            Logger.log(this, "User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", absPath: " + absPath, 4);            
            Logger.log(this, e, 4);   
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
         }
        // Reached on any failure or empty listing; the finally block has already logged the
        // session off.
        return new Resource[0];
    }

    @Override
    public Resource[] getChildren(String folderAbsPath, short[] types) throws SecurityException {
        // Integer.MAX_VALUE means no limit; the effective limit becomes the number of children.
        return getChildren(folderAbsPath, types, Integer.MAX_VALUE);
    }

    @Override
    public Resource[] getChildren(String folderAbsPath, short[] types, int num, Option... options) throws SecurityException {    
        if (folderAbsPath == null) {
            return new Resource[0];
        }
        folderAbsPath = folderAbsPath.trim();
        // A blank path asks for the top level, which is answered by the start folders rather than
        // a real folder listing.
        if (folderAbsPath.length() == 0) {
            return getStartFolders();
        }
        return _getChildren(folderAbsPath, types, num, options);
    }

    /**
     * Wraps the session-taking overload with its own login and log-off.
     */
    private Resource[] _getChildren(String folderAbsPath, short[] types, int num, Option... options)
        throws SecurityException {
       String sessionId = SawUtil.getSessionId(sawDataSource);
       if (sessionId == null) {
           throw new SecurityException("Unable login to BIEE server");
       }
       try {
           return _getChildren(folderAbsPath, types, num, sessionId, options);
       }
       finally {
           SawUtil.logoffSession(sawDataSource, sessionId);
       }
    }
    
    /**
     * Lists the visible children of one folder with the caller's session. Plain folders and XLIFF
     * files are kept when their type is requested; containers are kept when their ContainerFolder
     * or CatalogObjectType value is a requested extension. Hidden items, names starting with
     * user\~ and paths failing the folder check are skipped; at most num entries are taken in
     * catalog order, then sorted.
     */
    Resource[] _getChildren(String folderAbsPath, short[] types, int num, String sessionId, Option... options) 
        throws SecurityException {
        assert sessionId != null;
        assert folderAbsPath != null;
        assert folderAbsPath.length() > 0;
        
        try {
            String homeDir = getParent(folderAbsPath);
            String folderRealPath = getRealPath(folderAbsPath, homeDir);

            String version = sawDataSource.getVersion();
            SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
            params.setIncludeACL(true);
            SawItemInfo[] infos = getCatalogService().getSubItems(folderRealPath, "*", false, params, sessionId);
            if (infos == null) {
                return new Resource[0];
            }
            
            List<Integer> permissions = getPermissions(infos, sessionId);
            Set<Option> optionSet = ResourceServiceUtil.toSet(options);
			boolean readOnly = false;
            // Read-only comes from the listed folder itself and applies to every child returned.
            if (!optionSet.contains(LoadSkipReadOnly)) {
            	SawItemInfo folder = catalogService.getItemInfo(folderRealPath, false, sessionId);
            	readOnly = (folder != null) ? folder.isReadOnly() : false;
            }
            
            int counter = 0;
            // With 10 children and num 3, limit is 3 and the loop stops after the third accepted
            // item, leaving the rest unexamined; num of 0 or less gives an empty array.
            int limit = infos.length < num ? infos.length : num;
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            List<Resource> list = new ArrayList<Resource>(limit);
            // get type map. e.g. string --> short, string --> short, etc.    
            Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap(types);
            for (int i = 0, len = infos.length; i < len && counter < limit; i++) {
                SawItemInfo sawInfo = infos[i];            
                if (sawInfo.isHidden()) {
                    continue;
                }
                String filename =
                    ResourceServiceUtil.getName(sawInfo.getPath(), null);
                // Names starting with an escaped user~ prefix are excluded, matching the areas
                // createFlatFileCatalogObject marks hidden.
                if (filename.startsWith("user\\~")) {
                    continue;
                }                        
                Map<String, String> properties = SawUtil.getProperties(sawInfo);      
                SawMtomResource r = createResource(sawInfo, properties, homeDir, readOnly);
                SawNameValuePair[] pairs = sawInfo.getItemProperties();
                String containerValue = SawUtil.getValue(pairs, SawConstants.Signature.ContainerFolder.getName());
                String resourceSubType = SawUtil.getValue(pairs, PropertyKey.CatalogObjectType.getSawKey());
                if (ResourceServiceUtil.checkFolderPermission(user, r.getAbsolutePath())) {
                    // Only non-container items reach this branch; among them only folders and
                    // XLIFF files are listed, and folders are forced writable whatever the
                    // parent's flag was.
                    if (typeMap.containsValue(r.getResourceType()) && containerValue == null) {
						short resourceType = r.getResourceType();
						if (resourceType == Resource.FOLDER) {
			            	r.setReadOnly(false);
			            }
                        if (resourceType == Resource.FOLDER || 
                        	    resourceType == Resource.XLIFF) {
                            r.setAccessPermission(createAccessPermission(permissions.get(i), sawInfo.getACL()));
                            list.add(r);
                            counter++;
                        }
                    }
		    else if (typeMap.containsKey(containerValue) || typeMap.containsKey(resourceSubType)) {		       
                    	// A container matched by extension or sub-type is returned as one
                    	// container resource, so its inner files are not listed separately.
                    	SawMtomResource resource = createContainerResource(sawInfo, properties, homeDir, readOnly);
                    	resource.setAccessPermission(createAccessPermission(permissions.get(i), sawInfo.getACL()));
                        list.add(resource);
                        counter++;
                    }                               
                }
            }
            SawMtomResource[] array = list.toArray(new SawMtomResource[list.size()]);
            // Sorting happens after the limit, so which entries are kept depends on catalog order
            // while their returned order depends on the comparator.
            Arrays.sort(array, CatalogResourceProviderUtil.CHILDREN_ORDERING_COMPARATOR);
            return array;
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                             ", folder absPath: " + folderAbsPath, 4);
            Logger.log(this, e, 4);
            return new Resource[0];
        }
    }
    
    @Override
    public Resource[] getDescendantReports(String absPath, int num) throws SecurityException {
        try {            	
		    // Only report containers are searched for; a RemoteException gives an empty array
		    // instead of an exception.
		    return getDescendantReportItems(absPath, num, new short[] { Resource.REPORT });		    
        }
        catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                             ", absPath: " + absPath, 4);
            Logger.log(this, e, 4);
            return new Resource[0];
        }
    }

    /**
     * Depth-first search below absPath for containers whose ContainerFolder value is one of the
     * extensions of types, stopping once num are found. Plain folders are pushed and searched
     * later, containers of other kinds are neither returned nor entered, and non-folder items are
     * ignored. Each container found takes its read-only flag from the folder it was found in.
     */
    private Resource[] getDescendantReportItems(String absPath, int num, short[] types) throws RemoteException {
        // A negative num is an argument error, while zero returns an empty array without
        // contacting the catalog.
        if (num < 0) {
            throw new IllegalArgumentException("num must be greater than or equal to 0");
        }
        if (absPath == null) return new Resource[0];
        absPath = absPath.trim();

        if (absPath.length() == 0 || num == 0) {
            return new Resource[0];
        }
                
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }

        List<SawMtomResource> list = new ArrayList<SawMtomResource>();
        try {                              
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();        
            // get type map. e.g. string --> short, string --> short, etc.
            Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap(types);
	
            Stack<SawItemInfo> stack = new Stack<SawItemInfo>();
            String homeDir = getParent(absPath);
            SawItemInfo rootInfo = catalogService.getItemInfo(getRealPath(absPath, homeDir), false, sessionId);
            stack.push(rootInfo);
            // The label lets the size check leave both loops at once.
            outer: while (!stack.empty()) {
                SawItemInfo parentInfo = stack.pop();
                String realPath = parentInfo.getPath();
                String version = sawDataSource.getVersion();
                SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
                params.setIncludeACL(true);
                SawItemInfo[] itemInfos = getCatalogService().getSubItems(realPath, "*", false, params, sessionId);
                if (itemInfos == null || itemInfos.length <= 0) {
            	    if (Logger.isEnabled(1)) {
            	        Logger.log(this, "item infos: " + ((itemInfos != null) ? itemInfos.length : "null"), 1);
            	    }
                    continue;
                }
                List<Integer> permissions = getPermissions(itemInfos, sessionId);
                // A folder whose children come back without permissions is skipped entirely,
                // subfolders included.
                if (permissions == null || permissions.size() <= 0) {
                    if (Logger.isEnabled(6))
                        Logger.log(this, "Null permissions for children of path: " + realPath, 6);
                    continue;
                }
                int permissionCount = permissions.size();
                for (int i = 0, len = itemInfos.length; i < len; i++) {
                    SawItemInfo sawInfo = itemInfos[i];
					int type = sawInfo.getType();
                    // The folder check is made against the starting path, so its outcome is the
                    // same for every child.
                    if (sawInfo.isHidden() || 0 != type
        				       || !ResourceServiceUtil.checkFolderPermission(user, absPath)) {        					
                        continue;
                    }
					String containerSignature =
        	            SawUtil.getValue(sawInfo.getItemProperties(), 
        	                              SawConstants.Signature.ContainerFolder.getName());	            	    
                    if (containerSignature != null) {
                        if (typeMap.containsKey(containerSignature)) { 
                            // The check runs before adding, so with num 2 the third matching
                            // container ends the search and the result holds exactly two.
                            if (list.size() >= num) {
                                break outer;
                            }
                            Map<String, String> properties = SawUtil.getProperties(sawInfo);              	
							SawMtomResource resource = createContainerResource(
									sawInfo, properties, homeDir, parentInfo.isReadOnly());
							if (i < permissionCount) {                        	
								resource.setAccessPermission(createAccessPermission(
										permissions.get(i), sawInfo.getACL()));                        
								list.add(resource);
							}
							else {
                                if (Logger.isEnabled(6))
                            	    Logger.log(this, "unable to locate permission for path: " + resource.getAbsolutePath(), 6);
                            }                        
                        }
                    }
        			else {
        			    stack.push(sawInfo);            	    
                    }		      
                }
            }
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }

        SawMtomResource[] result = list.toArray(new SawMtomResource[list.size()]);
        return result;
    }

    @Override
    public Resource getIcon(String iconAbsPath) throws SecurityException {
        // An icon is fetched like any other resource once its path passes validation; a null from
        // validation returns null.
        iconAbsPath = CatalogResourceProviderUtil.getIconValidation(iconAbsPath);
        if (iconAbsPath == null) {
            return null;
        }
        return getResource(iconAbsPath);
    }

    @Override
    public Resource getLayoutTemplate(String reportAbsPath, String templateName) throws SecurityException {
        if (reportAbsPath == null || templateName == null) {
            return null;
        }
		reportAbsPath = reportAbsPath.trim();
		if (reportAbsPath.length() == 0) {
            return null;
        }
		templateName = templateName.trim();
		if (templateName.length() == 0) {
            return null;
        }        
        String path = reportAbsPath;
        // Only report and mobile report paths are accepted, and the template is looked up beside
        // the report file in its container: /Sales/Q1/Q1 plus an extension with template t gives
        // /Sales/Q1/t.
        if (reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.REPORT)) || 
            reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.MOBILE_REPORT))) {
            path = reportAbsPath.substring(0, reportAbsPath.lastIndexOf("/"));
        }
        else {
            Logger.log(this, reportAbsPath, 6);
            return null;
        }
        String templateAbsPath = path + "/" + templateName;
        // No permission check is made in this method, but getResource applies the folder and path
        // checks inside _getResources.
        return getResource(templateAbsPath);
    }

    @Override
    public Resource[] getLayoutTemplate(String reportAbsPath, String templateName, Locale locale)
    throws SecurityException {
        if (reportAbsPath == null || templateName == null) {
            return null;
        }
		reportAbsPath = reportAbsPath.trim();
		if (reportAbsPath.length() == 0) {
            return null;        
        }
		templateName = templateName.trim();
		if (templateName.length() == 0) {
            return null;        
        }    
        // This overload checks path permission before the lookup and throws SecurityException with
        // the path as its message.
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();        
        if (!ResourceServiceUtil.checkPathPermission(user, reportAbsPath))  {
            throw new SecurityException(reportAbsPath);
        }
        return _getLayoutTemplate(reportAbsPath, templateName, locale);
    }
        
    /**
     * Returns null for a path that is not a report or mobile report, an empty array when nothing
     * is found, and otherwise the template alone or the template followed by its translation.
     */
    private Resource[] _getLayoutTemplate(String reportAbsPath, String templateName, Locale locale) {
        if (!(reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.REPORT)) || 
              reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.MOBILE_REPORT)))) {
            Logger.log(this, "Invalid path :" + reportAbsPath, 6);
            return null;
        }
        TranslatableResource resource = getResource(reportAbsPath, templateName, locale);
        if (resource != null) {
           return (resource.getTranslation() != null) ? new Resource[] {resource, resource.getTranslation()} 
                                                      : new Resource[] { resource };
        }
        return new Resource[0];
    }
        
    /**
     * Finds the item whose real path equals path exactly and builds its resource with the
     * permission at the same index. A match beyond the end of the permission list is logged and
     * the scan goes on; null or empty inputs give null.
     */
    SawMtomResource lookForItemInfo(SawItemInfo[] itemInfos, List<Integer> permissions, String path, String homeDir, boolean readOnly) {
        assert path != null;
        
        if (itemInfos != null && itemInfos.length > 0) {    	
            if (permissions != null && permissions.size() > 0) {
                int permissionCount = permissions.size();
                for (int i = 0, len = itemInfos.length; i < len; i++) {
                    SawItemInfo info = itemInfos[i];            	
                    if (path.equals(info.getPath())) {              	       
                    	SawMtomResource resource = createResource(info, null, homeDir, readOnly);
                    	if (i < permissionCount) {
                    		resource.setAccessPermission(createAccessPermission(
                    	    		permissions.get(i), info.getACL()));
                    	    return resource;
                    	}
                    	else {
                            if (Logger.isEnabled(6))
                        	    Logger.log(this, "Unable to look up permission for path: " + path, 6);
                    	}
                    }
                }            
            }
        }
        return null;
    }

    /**
     * Returns the folders a user starts browsing from. Guests get only the shared root, renamed
     * Shared Folders; tenant admins get the shared root; others get the shared root and their
     * home. Without folder permission on /, only the second entry, the home, is returned.
     */
    @Override
    public Resource[] getStartFolders() {
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {
            // getParent("/") is the report root, already a real path, so it is passed to
            // _getResources without conversion.
            String shareFolderPath = getParent("/");        
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();            
            // Guests never see a home folder; the shared folder gets a fixed display name.
            if (user.hasRole("XMLP_GUEST")) {
                List<SawMtomResource> startFolders = _getResources(new String[] {shareFolderPath}, null, sessionId);
                if (startFolders != null && startFolders.size() > 0) {
                	SawMtomResource shareFolder = startFolders.get(0);
                    if (shareFolder != null) {
                    	shareFolder.setDisplayName("Shared Folders");
                        return new Resource[] { shareFolder };
                    }
                }
                return new Resource[0];
            }
            // The home name is lowercased, so user U1 opens /~u1; getRealPath then maps that path
            // to the user home itself.
            String homePath =  "/~" + user.getName().toLowerCase(); 
            String homeDir = getParent(homePath);
            String homeRealPath = getRealPath(homePath, homeDir);
            boolean isSuperAdmin = SecurityUtil.isTenantAdmin(user);
            String[] realPaths = isSuperAdmin ? 
                    new String[] {shareFolderPath} : new String[] {shareFolderPath, homeRealPath};
            List<SawMtomResource> startFolders = _getResources(realPaths, homeDir, sessionId);            
            if (startFolders != null && startFolders.size() > 0) {
                if (ResourceServiceUtil.checkFolderPermission(user, "/")) {
                    return startFolders.toArray(new Resource[startFolders.size()]);
                }
                else if (startFolders.size() > 1) {
                	// Index 1 is the home because results keep the request order of shared root
                	// then home.
                	return new Resource[] { startFolders.get(1) };
                }
            }
            return new Resource[0];        
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName(), 4);
            Logger.log(this, e, 4);
            return new Resource[0];
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }

    /**
     * Only administrators may call this; it returns their own home as one element, or an empty
     * array when it cannot be read.
     */
    @Override
    public Resource[] getUserHomeFolders(){
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (SecurityUtil.isAdmin(user)) {
            Resource r = getResource("/~" + user.getName());
            return ((r != null) ? new Resource[] { r } : new Resource[0]);
        }
        else {
            throw new SecurityException("User: " + user.getName() + " does not have administrator privilege");
        }
    }

    @Override
    public String renameFolder(String folderAbsPath, String newFolderName) throws IOException, SecurityException {        
        folderAbsPath = CatalogResourceProviderUtil.renameFolderPathValidation(folderAbsPath);
        newFolderName = CatalogResourceProviderUtil.renameFolderNewNameValidation(newFolderName);
        if (folderAbsPath == null || newFolderName == null) {
            return null;
        }
        // Validation runs before login, so rejected input never opens a session.
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {            
            return _renameFolder(folderAbsPath, newFolderName, sessionId);
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }

    /**
     * Renames by moving the folder within its parent and returns the new absolute path. A
     * recognised type extension on the old name is kept: /Sales/Q1 plus a known extension renamed
     * to Q2 becomes /Sales/Q2 plus that extension, while /Sales/Old renamed to New becomes
     * /Sales/New. When the move reports false, an existing target gives DuplicateResourceException
     * and anything else IOException.
     */
    String _renameFolder(String folderAbsPath, String newFolderName, String sessionId)
        throws IOException, SecurityException {
        assert folderAbsPath != null;
        assert newFolderName != null;
        assert sessionId != null;

        String parent = ResourceServiceUtil.getParentPath(folderAbsPath);
        String extension = ResourceServiceUtil.getExtension(folderAbsPath);
        ResourceType type = ResourceType.getType(extension);

        String destPath = parent + "/" + newFolderName +
            (type != null && type != ResourceType.UNKNOWN ? extension : "");
        
        String srcRealPath = getRealPath(folderAbsPath);
        String destRealPath = getRealPath(destPath);
        
        if (Logger.isEnabled(1)) {
            Logger.log(this, "src path: " + srcRealPath + "; dest path: " + destRealPath, 1);
        }
        
        if (getCatalogService().moveItem(srcRealPath, destRealPath, sessionId)) {                      
             return destPath;
        } else {
            // resourceExists opens and logs off its own session to tell a name clash from another
            // failure.
            if (resourceExists(destPath)) {
                throw new DuplicateResourceException(newFolderName);    
            }
            else {
                throw new IOException("Fail to rename folder: " + 
                        ResourceServiceUtil.getName(folderAbsPath, null) +  " to " + newFolderName);
            }
        }
    }

    @Override
    public void renameReport(String reportAbsPath, String newReportName)
    throws IOException, SecurityException {        
        reportAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(reportAbsPath);
        newReportName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newReportName);
        if (reportAbsPath == null || newReportName == null) {
            return;
        }        
        _renameReportItem(reportAbsPath, newReportName, Resource.REPORT);
    }
    
    /**
     * Renames a report-like item in two moves: first its container folder, then the inner file.
     * For /Sales/Q1/Q1 plus an extension renamed to Q2, R/Sales/Q1 moves to R/Sales/Q2, then
     * R/Sales/Q2/Q1 plus the extension moves to R/Sales/Q2/Q2 plus the extension of type. The same
     * name returns without any move.
     */
    private void _renameReportItem(String absPath, String newName, short type) throws SecurityException, IOException{
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {
            // get the current name
            String originalName = ResourceServiceUtil.getNameFromPath(absPath);
            if (originalName != null && originalName.equals(newName)) {
                return;
            }
                        
            String container = ResourceServiceUtil.getParentPath(absPath);
            // _renameFolder with new name
            String newFolderPath = _renameFolder(container, newName, sessionId);
            // The inner file is only moved when the folder's new path ends with newName, that is,
            // when no type extension was carried over to the folder.
            if (newFolderPath == null || !newFolderPath.endsWith(newName)) {
                return;
            }
            
            String newFolderRealPath = getRealPath(newFolderPath);
            String fileName = ResourceServiceUtil.getName(absPath, null);
            String reportRealPath = newFolderRealPath + "/" + fileName;
            String newReportRealPath = newFolderRealPath + "/" + newName + ResourceTypes.getExtension(type);
            getCatalogService().moveItem(reportRealPath, newReportRealPath, sessionId);           
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    /**
     * Moves the item to newName in the same parent with no extension handling; errors from
     * moveItem, RemoteException included since it is an IOException, reach the caller.
     */
    @Override
    public void renameResource(String absPath, String newName)
        throws IOException, SecurityException {
        absPath = CatalogResourceProviderUtil.renameResourcePathValidation(absPath);
        newName = CatalogResourceProviderUtil.renameResourceNewNameValidation(newName);
        if (absPath == null || newName == null) {
            return;
        }
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        String parent = ResourceServiceUtil.getParentPath(absPath);
        String destPath = parent + "/" + newName;
        try {
            getCatalogService().moveItem(getRealPath(absPath), getRealPath(destPath), sessionId);
        } finally {            
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    @Override
    public boolean resourceExists(String absPath, ExistOption option) {       
		// Checks existence in one of two senses: ExistOption.Resource asks whether the exact item
		// exists, ExistOption.Object also accepts a name inside a localized template container.
		// Null or blank paths are false; a null option is an error only for a non-blank path.
		if (absPath == null) {
			return false;
		}
		absPath = absPath.trim();
        if (absPath.length() == 0) {
            return false;
        }
        if (option == null) {
            throw new NullPointerException("ExistOption is null");
        }        
        // A trailing slash is removed except on the root: /Sales/ becomes /Sales, and / stays /.
        if (absPath.endsWith("/") && absPath.length() > 1) {
            absPath = absPath.substring(0, absPath.length() - 1);
        }
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {            
            if (option == ExistOption.Object) {
                return objectExists(absPath, sessionId);
            }
            else if (option == ExistOption.Resource) {
                return fileExists(absPath, sessionId);
            }
            else {
                // Any other option value is logged at level 6 and reported as not existing.
                Logger.log(this, "Unknown exist option: " + option.name(), 6);
                return false;
            }
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }

    @Override
    public boolean resourceExists(String absPath) {        
        return resourceExists(absPath, ExistOption.Object);
    }

    /**
     * True exactly when getItemInfo returns an item; transport errors count as not found.
     */
    boolean fileExists(String absPath, String sessionId) {
        try {
            String realPath = getRealPath(absPath);
            SawItemInfo info = getCatalogService().getItemInfo(realPath, false, sessionId);
            return (info != null);
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                    ", absPath: " + absPath + ", message: " + e.getMessage(), 4);
            return false;
        }        
    }

    /**
     * True if the item exists, or if its parent has a BaseName property, the mark createTemplate
     * leaves on a container whose files are stored under locale-specific names. The requested file
     * name is not compared against that base name.
     */
    boolean objectExists(String absPath, String sessionId) {
        try {
            if (fileExists(absPath, sessionId)) {
                return true;
            }
            String srcParentRealPath = ResourceServiceUtil.getParentPath(getRealPath(absPath));            
            SawItemInfo srcContainerInfo = getCatalogService().getItemInfo(srcParentRealPath, false, sessionId);
            if (srcContainerInfo == null) {
        	return false;
            }
            Map<String, String> properties = SawUtil.getProperties(srcContainerInfo);
            return properties.containsKey(PropertyKey.BaseName.getKey());            
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                    ", absPath: " + absPath + ", message: " + e.getMessage(), 4);
            return false;
        }        
    }

    @Override
    public SearchResult searchInPath(String keyword, String path, 
                                     boolean caseSensitive, short[] types,
                                     Map<SearchProperty, String> properties) {
		return new SearchResultImpl(0, null);
	}

    @Override
    public boolean writeResource(String absPath, InputStream content) throws IOException, SecurityException {
        // Validation may rewrite or reject the path; a rejected path gives false, and a null
        // stream is written as an empty file.
        absPath = CatalogResourceProviderUtil.writeResourceValidation(absPath);
        if (absPath == null) {
            return false;
        }
        if (content == null) {
            content = new ByteArrayInputStream("".getBytes());
        }        
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {
           return _writeResource(absPath, content, sessionId);
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    /**
     * Writes one file and picks its catalog shape from the parent folder. If the parent is a
     * container with a non-blank ContainerFolder value, a report-like file whose extension equals
     * that value is rewritten as a full container pair, a file in a style or sub-template
     * container becomes a template pair keeping the container's current properties, and any other
     * file becomes a flat object signed for the container kind. Otherwise it is written as a plain
     * flat file.
     */
    boolean _writeResource(String absPath, InputStream content, String sessionId) throws IOException, SecurityException {
        assert sessionId != null;
        
        if (content == null) {
            content = new ByteArrayInputStream("".getBytes());
        }
        String extension = ResourceServiceUtil.getExtension(absPath);
        short type = ResourceTypes.getType(extension);
        String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
        String parentExtension = ResourceServiceUtil.getExtension(parentAbsPath);
        short parentResourceType = ResourceTypes.getType(parentExtension);  
        // A parent without a recognised extension means the file sits in a plain folder, so its
        // own type stands in for the parent type.
        if (parentResourceType == Resource.UNKNOWN) {
        	// top level
        	parentResourceType = type;        	
        }        
        String realPath = getRealPath(absPath);
        String parentRealPath = ResourceServiceUtil.getParentPath(realPath);
        String compositeKey = null;
        SawItemInfo parentInfo = null;
        try {
            parentInfo = catalogService.getItemInfo(parentRealPath, false, sessionId);
            if (parentInfo != null) {
                compositeKey = SawUtil.getValue(parentInfo.getItemProperties(), SawConstants.Signature.ContainerFolder.getName());
            }
        } catch (RemoteException e) {
            // A failed parent lookup is only logged; compositeKey stays null and the file is
            // written as a plain flat file.
            Logger.log(this, "BIEE: Get item info for path: " + parentRealPath +
            		         "; user: " + ((XDOPrincipal)GlobalUser.get()).getName() +
                             ", parentRealPath: " + parentRealPath + 
                             "; message: " + e.getMessage(), 4);
        }
        SawCatalogObject[] catalogObjects = null;
        if (compositeKey != null && (compositeKey = compositeKey.trim()).length() > 0) {
            // A report file placed in a container whose value equals its extension takes the
            // report branch; a file with any other extension in that container takes one of the
            // two branches below.
            if (!(ResourceTypes.isReportItem(type) && extension.equals(compositeKey))) {
                if ( Resource.STYLE_TEMPLATE == parentResourceType || Resource.SUB_TEMPLATE == parentResourceType) {                    
                    SawNameValuePair[] pairs = parentInfo.getItemProperties();
                    catalogObjects = createTemplateCatalogObject(absPath, content, parentResourceType, type, 
                                 new EnumMap<PropertyKey, String>(PropertyKey.class));
                    // The fresh container object carries only the author; replacing its properties
                    // with the parent's existing pairs writes the container metadata back
                    // unchanged.
                    catalogObjects[0].getItemInfo().setItemProperties(pairs);
                }
                else {
                    ResourceType resourceType = ResourceType.getType(compositeKey);
                    // The flat file's signature follows the container's kind, not the file's own
                    // type.
                    SawConstants.Signature signature = SawConstants.Signature.getSignature(resourceType);
                    catalogObjects = new SawCatalogObject[] { createFlatFileCatalogObject(absPath, content, signature, type) };                
                }                	
            }
            else {
                Map<PropertyKey, String> properties = Collections.emptyMap();
                catalogObjects = createReportCatalogObjects(absPath, content, type, properties);
            }
        }
        // Covers both the no-container case and a branch that produced no objects.
        if (catalogObjects == null || catalogObjects.length == 0) {
            catalogObjects = new SawCatalogObject[] { 
                    createFlatFileCatalogObject(absPath, content, SawConstants.Signature.FlatFile, type)
            };
        }        
        SawErrorInfo[] errInfo = catalogService.writeObjects(catalogObjects, true, true,                                                             
                                                             SawErrorDetailsLevel.FullDetails, sessionId);
        // Unlike _createReportItem, AlreadyExist is not turned into DuplicateResourceException
        // here; only CustomizationsNotAllowed throws, and other errors give false after logging.
        if (errInfo != null && errInfo.length > 0) {
            for (int i = 0; i < errInfo.length; i++) {
        	SawErrorInfo info = errInfo[i];
                Logger.log(this, "Context: " + info.getContext() + ", code: " + 
                          info.getCode() + ", message: " + info.getMessage() + ", details: " + info.getDetails(),                         
                           4);
    			if (info.getCode().equals(ErrorCode.CustomizationsNotAllowed.getCode())) {
    			    StringBuilder sb = new StringBuilder();
                    String errorCode = SawUtil.getSawSoapCode(errInfo[i].getDetails());
                    String errorMessage = SawUtil.getSawSoapMessage(errInfo[i].getDetails());    			    	
                    sb.append("<sawsoape_message>" + errorMessage + "</sawsoape_message>");
                    sb.append("<sawsoape_code>" + errorCode + "</sawsoape_code>");
                    throw new IOException(sb.toString());
    			}
            }            
            return false;
        } 
        return true;  
    }

    /**
     * Get the root folder for the given path.
     * @param absPath The absolute path
     * @return The user home for paths starting with "/~", otherwise the report root folder
     */
    String getParent(String absPath) 
    throws RemoteException {
        // Every abs-to-real mapping starts here, so this choice decides which tree a path lands
        // in; only the user-home lookup can throw RemoteException.
        return (absPath.startsWith("/~") ?  
                SawUtil.getUserHome(): parentPath);             
    }

    @Override
    public boolean createReportSet(String absPath, InputStream content)
            throws IOException, SecurityException {	
        Map<PropertyKey, String> properties = Collections.emptyMap();
        return createReportSet(absPath, content, properties);
    }

    @Override
    public boolean createReportSet(String absPath, InputStream content, Map<PropertyKey, String> properties)
            throws IOException, SecurityException {
        absPath = CatalogResourceProviderUtil.createReportSetValidation(absPath, ObjectStructure.Catalog);
        if (absPath == null) {
            return false;
        }
        // The report-set signature is chosen in createReportCatalogObjects from
        // Resource.REPORT_SET.
        return _createReportItem(absPath, content, Resource.REPORT_SET, properties);
    }

    @Override
    public void deleteReportSet(String reportSetAbsPath) 
    throws IOException, SecurityException {
        reportSetAbsPath = CatalogResourceProviderUtil.deleteReportSetValidation(reportSetAbsPath);
        if (reportSetAbsPath == null) {
            return;
        }        
        // A report set is removed like a report, by deleting its whole container.
        _deleteReport(reportSetAbsPath);
    }
    
    @Override
    public Resource[] getAllReportSetResources(String absPath, Option... options) {
        if (absPath == null || (absPath = absPath.trim()).length() ==0) {
            return new Resource[0];
        }

        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }        
        // Report sets are listed through the same container listing as reports, checked against
        // the report-set extension.
        return getAllReportItemResources(absPath, Resource.REPORT_SET, options);
    }

    @Override
    public void renameReportSet(String reportSetAbsPath, String newReportSetName)
            throws IOException, SecurityException {
        reportSetAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(reportSetAbsPath);
        newReportSetName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newReportSetName);
        if (reportSetAbsPath == null || newReportSetName == null) {
            return;
        }        
        // Renamed with the same two-step container and file move used for reports.
        _renameReportItem(reportSetAbsPath, newReportSetName, Resource.REPORT_SET);        
    }

	@Override
	public boolean createDataModel(String absPath, InputStream content)
			throws IOException, SecurityException {	
        Map<PropertyKey, String> properties = Collections.emptyMap();
        return createDataModel(absPath, content, properties);
	}

	@Override
	public boolean createDataModel(String absPath, InputStream content, Map<PropertyKey, String> properties)
			throws IOException, SecurityException {
        absPath = CatalogResourceProviderUtil.createDataModelValidation(absPath, ObjectStructure.Catalog);
        if (absPath == null) {
            return false;
        }
        // Data models share the container-plus-file layout; createReportCatalogObjects gives them
        // the data-model signature.
        return _createReportItem(absPath, content, Resource.DATAMODEL, properties);
	}

	@Override
	public void deleteDataModel(String dataModelAbsPath) 
	throws IOException, SecurityException {
        dataModelAbsPath = CatalogResourceProviderUtil.deleteDataModelValidation(dataModelAbsPath);
        if (dataModelAbsPath == null) {
            return;
        }        
        // Deleting a data model removes its whole container folder.
        _deleteReport(dataModelAbsPath);
	}

	@Override
	public Resource[] getAllDataModelResources(String absPath, Option... options) {
        if (absPath == null || (absPath = absPath.trim()).length() ==0) {
            return new Resource[0];
        }

        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }        
        return getAllReportItemResources(absPath, Resource.DATAMODEL, options);
	}

	@Override
	public void renameDataModel(String dataModelAbsPath, String newDataModelName)
			throws IOException, SecurityException {
        dataModelAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(dataModelAbsPath);
        newDataModelName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newDataModelName);
        if (dataModelAbsPath == null || newDataModelName == null) {
            return;
        }        
        _renameReportItem(dataModelAbsPath, newDataModelName, Resource.DATAMODEL);
	}

	@Override
	public void copy(String srcAbsPath, String destFolderAbsPath)
			throws IOException, SecurityException {
		// A null new name keeps the source's own name at the destination.
		copy(srcAbsPath, destFolderAbsPath, null);
	}

	@Override
    public void copy(String srcAbsPath, String destFolderAbsPath, String newName) throws IOException,
            SecurityException {
        // Null or blank paths end the call silently; both are trimmed within the same condition.
        if (srcAbsPath == null || destFolderAbsPath == null || ((srcAbsPath = srcAbsPath.trim()).length() ==0)
            || ((destFolderAbsPath = destFolderAbsPath.trim()).length() ==0)) {
            return;
        }
        SecurityHandler sm = SecurityHandler.getHandler();
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // The user must be both a report developer and a data-model developer; lacking either role
        // raises SecurityException naming the destination.
        if (!SecurityUtil.isReportDeveloper(user) || !SecurityUtil.isDataModelDeveloper(user)) {
            throw new SecurityException(destFolderAbsPath);                                  
        }
        // Path permission is checked on the source and on the destination folder through the
        // security handler before any catalog call.
        if (!sm.checkPathPermission(user, srcAbsPath)) {
            throw new SecurityException(srcAbsPath);
        }
        if (!sm.checkPathPermission(user, destFolderAbsPath)) {
            throw new SecurityException(destFolderAbsPath);              
        }
        _copy(srcAbsPath, destFolderAbsPath, newName);
    }

    /**
     * Picks the copy routine from the source's parent: a parent with a container type means the
     * source is a file inside a template-style container and the whole container is copied;
     * otherwise the report-item routine decides.
     */
    private void _copy(String srcAbsPath, String destFolderAbsPath, String newName) 
    throws IOException, SecurityException {        
        assert srcAbsPath != null;
        assert srcAbsPath.length() > 0;
        assert destFolderAbsPath != null;
        assert destFolderAbsPath.length() > 0;
    
        String containerPath = ResourceServiceUtil.getParentPath(srcAbsPath);
        String containerExtension = ResourceServiceUtil.getExtension(containerPath);
        short type = ResourceTypes.getType(containerExtension);
        if (ResourceTypes.isContainer(type)) {
            _copyStyleTemplates(srcAbsPath, destFolderAbsPath, newName, containerPath, type);
        }
        else {
            _copyReportItem(srcAbsPath, destFolderAbsPath, newName);
        }      
    }

    /**
     * Copies the container holding srcAbsPath into the destination folder, under the container's
     * own name or newName. The destination must exist and must not itself be a container, and the
     * target name must be free. With newName, files in the copy whose names start with the old
     * base name are renamed, and the copy's author is set to the current user.
     */
    private void _copyStyleTemplates(String srcAbsPath, String destFolderAbsPath, String newName,
                                     String containerPath, short type)
        throws IOException, SecurityException {
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }        
        try {
            String destHomeDir = getParent(destFolderAbsPath);
            String destFolderRealPath = getRealPath(destFolderAbsPath, destHomeDir);

            // resourceExists uses its own session, and its Object sense also accepts files stored
            // under locale names.
            if (!resourceExists(srcAbsPath)) {
                throw new ResourceNotExistException(srcAbsPath);
            }
            SawItemInfo info = getCatalogService().getItemInfo(destFolderRealPath, false, sessionId);
            if (info == null) {           
                throw new ResourceNotExistException(destFolderAbsPath);
            }
            SawNameValuePair[] pairs = info.getItemProperties();
            // Copying into a container is refused and reported as a DuplicateResourceException on
            // the destination.
            if (isContainerFolder(pairs)) {
                throw new DuplicateResourceException(destFolderAbsPath);
            }
            String containerName = 
                (newName == null) ? containerPath.substring(containerPath.lastIndexOf("/") + 1) : newName;
            String newObjectPath = destFolderRealPath + "/" + containerName;
            String srcRealPath = ResourceServiceUtil.getParentPath(getRealPath(srcAbsPath));
            // A non-empty lookup means the target name is taken; _getResources can also throw
            // SecurityException here.
            List<SawMtomResource> resources = _getResources(new String[] { newObjectPath }, destHomeDir, sessionId);

            if (resources != null && resources.size() > 0) {
                throw new DuplicateResourceException(destFolderAbsPath + "/" +  containerName);
            }
            getCatalogService().copyItem(srcRealPath, newObjectPath, sessionId);
            if (newName != null) {
                String version = sawDataSource.getVersion();
                SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
                params.setIncludeACL(true);                        
                SawItemInfo[] itemInfos = getCatalogService().getSubItems(newObjectPath, "*", false, params, sessionId);
                if (Logger.isEnabled(1)) {
                    Logger.log(this, "copy template:", 1);
                    Logger.log(this, ((itemInfos != null) ? itemInfos.length : "null") + " sub item found", 1);
                }
                if (itemInfos != null && itemInfos.length > 0) {
                    // With old base S and new name N, S_en_US plus an extension becomes N_en_US
                    // plus that extension; replace swaps every occurrence of S in the caption.
                    String origBaseName = ResourceServiceUtil.getNameFromPath(containerPath);
                    String name = ResourceServiceUtil.getNameFromPath(newName);
                    for (int i = 0, len = itemInfos.length; i < len; i++) {
                        String caption = ResourceServiceUtil.getName(itemInfos[i].getPath(), null);
                        if (caption.startsWith(origBaseName)) {
                            // Tildes in the source path are escaped as in the other real paths
                            // built by this class.
                            String realPath = (newObjectPath + "/" + caption).replace("~", "\\~");
                            String destRealPath = newObjectPath + "/" + caption.replace(origBaseName, name);
                            getCatalogService().moveItem(realPath, destRealPath, sessionId);
                        }
                    }
                    Map<PropertyKey, String> properties = Collections.emptyMap();
                    // With an empty map this only sets the author on the new container.
                    _updateProperties(newObjectPath, properties, sessionId);
                }
            }
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }

    /**
     * Copies a report, layout template or plain file into a destination folder. Reports and
     * templates are copied as their whole container, named after the source's base name or
     * newName; a plain file is copied alone. Example: /Sales/Q1/Q1 plus an extension into /Arch
     * copies R/Sales/Q1 to R/Arch/Q1; with newName Q2 the copy is R/Arch/Q2, whose inner file is
     * then moved to Q2 plus the extension.
     */
    private void _copyReportItem(String srcAbsPath, String destFolderAbsPath, String newName) 
    throws IOException, SecurityException {        
        assert srcAbsPath != null;
        assert srcAbsPath.length() > 0;
        assert destFolderAbsPath != null;
        assert destFolderAbsPath.length() > 0;
    
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }        
        try {
            String destHomeDir = getParent(destFolderAbsPath);
            String destFolderRealPath = getRealPath(destFolderAbsPath, destHomeDir);

            if (!resourceExists(srcAbsPath)) {
                throw new ResourceNotExistException(srcAbsPath);
            }
            SawItemInfo info = getCatalogService().getItemInfo(destFolderRealPath, false, sessionId);
            if (info == null) {           
                throw new ResourceNotExistException(destFolderAbsPath);
            }
            SawNameValuePair[] pairs = info.getItemProperties();
            if (isContainerFolder(pairs)) {
                throw new DuplicateResourceException(destFolderAbsPath);
            }
            
            // A plain file's default name is its last path segment, extension included; for
            // reports and templates it is replaced below.
            String name = (newName == null) ? srcAbsPath.substring(srcAbsPath.lastIndexOf("/") + 1) : newName;
            String newObjectPath = null;
             
            String extension = ResourceServiceUtil.getExtension(srcAbsPath);
            short resourceType = ResourceTypes.getType(extension);
            boolean isReport = ResourceTypes.isReportItem(resourceType);            
            // A type counts as a template only when it is not already a report item.
            boolean isTemplate = !isReport && ResourceTypes.isLayoutTemplate(resourceType);
            
            String srcRealPath = getRealPath(srcAbsPath);
            if (isReport || isTemplate) {
                String containerFolderName = ResourceServiceUtil.getNameFromPath(srcAbsPath);            
                name = (newName == null) ? containerFolderName : newName;
                newObjectPath = destFolderRealPath + "/" + name;
                // Reports and templates are copied from their container, the parent of the
                // source's real path.
                srcRealPath = ResourceServiceUtil.getParentPath(srcRealPath);
            } else {               
                newObjectPath = destFolderRealPath + "/" + name;
            }
            List<SawMtomResource> resources = _getResources(new String[] { newObjectPath }, destHomeDir, sessionId);

            if (resources != null && resources.size() > 0) {
                throw new DuplicateResourceException(destFolderAbsPath + "/" +  name);
            }
            getCatalogService().copyItem(srcRealPath, newObjectPath, sessionId);
            if (newName != null) {
               if (isReport) {                   
                   getCatalogService().moveItem(newObjectPath + "/" + ResourceServiceUtil.getName(srcAbsPath, null), 
                                                newObjectPath + "/" + name + ResourceServiceUtil.getExtension(srcAbsPath),
                                                sessionId);
               }
               else if (isTemplate) {
                   String version = sawDataSource.getVersion();
                   SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
                   params.setIncludeACL(true);
                   SawItemInfo[] itemInfos = 
                           getCatalogService().getSubItems(newObjectPath, "*", false, params, sessionId);
                   if (Logger.isEnabled(1)) {
                       Logger.log(this, "copy template:", 1);
                       Logger.log(this, ((itemInfos != null) ? itemInfos.length : "null") + " sub item found", 1);
                   }
                   if (itemInfos != null && itemInfos.length > 0) {                
                       // Template files are renamed by the container's name as it appears in the
                       // source path.
                       String origName = ResourceServiceUtil.getName(ResourceServiceUtil.getParentPath(srcAbsPath), null);
                       for (int i = 0, len = itemInfos.length; i < len; i++) {
                           String caption = ResourceServiceUtil.getName(itemInfos[i].getPath(), null);
                           if (caption.startsWith(origName)) {
                               String realPath = (newObjectPath + "/" + caption).replace("~", "\\~");                                
                               String destRealPath = (newObjectPath + "/" + caption.replace(origName, name)).replace("~", "\\~");
                               getCatalogService().moveItem(realPath, destRealPath, sessionId);
                           }
                       }
                       Map<PropertyKey, String> properties = Collections.emptyMap();
                       // The author update runs only when sub items were found.
                       _updateProperties(newObjectPath, properties, sessionId); 
                   }
               }
            }            
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    @Override
    public void createFolder(String folderAbsPath) throws SecurityException, IOException {
    	// An empty property map means only the author is stored on the new folder.
    	Map<PropertyKey, String> properties = Collections.emptyMap();
    	createFolder(folderAbsPath, properties);
    }

    @Override
    public void createFolder(String folderAbsPath, Map<PropertyKey, String> properties)
        throws SecurityException, IOException, IllegalArgumentException {
        // Validation may rewrite or reject the path; securityCheck then guards the result before a
        // session is opened.
        folderAbsPath = CatalogResourceProviderUtil.createFolderValidation(folderAbsPath);
        if (folderAbsPath == null) {
            return;
        }
        if (!ResourceServiceUtil.securityCheck(folderAbsPath)) {
            throw new SecurityException("Security violation: " + folderAbsPath);
        }
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {
            _createFolder(folderAbsPath, properties, sessionId);
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }

    /**
     * A plain folder object: item type 0 and no ContainerFolder property, so isContainerFolder is
     * false for it and folder walks enter it.
     */
    SawCatalogObject createFolderCatalogObject(String folderRealPath, 
                                               String version, 
                                               Map<PropertyKey, String> properties) {
        assert folderRealPath != null;
        assert folderRealPath.length() > 0;
        assert version != null;
        assert version.length() > 0;
        assert properties != null;
        
        SawObjectFactory factory = SawObjectFactory.getInstance();
        SawItemInfo itemInfo = factory.createSawItemInfo(version);
        itemInfo.setType(0);
        itemInfo.setPath(folderRealPath);
        itemInfo = populateProperties(itemInfo, version, properties, null, null);        
        SawCatalogObject catalogObject = factory.createSawCatalogObject(version);
        catalogObject.setCatalogObject("");
        catalogObject.setItemInfo(itemInfo);
        return catalogObject;
    }

    /**
     * Writes one folder object. AlreadyExist among the errors raises DuplicateResourceException;
     * any other error raises an IOException listing every error; a transport failure is rethrown
     * as IOException with user and path.
     */
    private void _createFolder(String folderAbsPath, 
                               Map<PropertyKey, String> properties, 
                               String sessionId) throws SecurityException, IOException {
        assert folderAbsPath != null;
        assert sessionId != null;
        
        // Outside the try, a RemoteException from getRealPath reaches the caller unwrapped, which
        // the throws clause allows because RemoteException is an IOException.
        String realPath = getRealPath(folderAbsPath);
        try {
            String version = sawDataSource.getVersion();
            Map<PropertyKey, String> myProperties;
            // A copy is taken so the caller's map is untouched; new EnumMap(Map) rejects an empty
            // non-EnumMap map, so the empty case starts from the key class.
            if (properties != null && properties.size() > 0) {
                myProperties = new EnumMap<PropertyKey, String>(properties);
            } else {
                myProperties = new EnumMap<PropertyKey, String>(PropertyKey.class);
            }
            myProperties.put(PropertyKey.CatalogAuthor, ((XDOPrincipal)GlobalUser.get()).getName());
            SawCatalogObject cataloObject = createFolderCatalogObject(realPath, version, myProperties);
            SawErrorInfo[] errInfo = 
                getCatalogService().writeObjects(new SawCatalogObject[] {cataloObject},
                                              false, 
                                              true, 
                                              SawErrorDetailsLevel.FullDetails,
                                              sessionId);
            if (errInfo != null && errInfo.length > 0) {                                    
                for (int i = 0; i < errInfo.length; i++) {
                    if (errInfo[i].getCode().equals(ErrorCode.AlreadyExist.getCode())) {
                        throw new DuplicateResourceException(folderAbsPath);
                    }
                }
                StringBuilder builder = new StringBuilder("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                                                                           ", folder absPath: " + folderAbsPath + "\n");
                for (int i = 0; i < errInfo.length; i++) {
                    SawErrorInfo info = errInfo[i];
                    builder.append("Context: ").append(info.getContext())
                        .append(", code: " ).append(info.getCode())
                        .append(", message: ").append(info.getMessage())
                        .append("details: ").append(info.getDetails())
                        .append("\n");
                }  
                throw new IOException(builder.toString());                  
            }
         } catch (RemoteException e) {
             throw new IOException("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                                   ", folder absPath: " + folderAbsPath +
                                   ", message: " + e.getMessage(), e);
         }
    }
         
    @Override
    public Resource[] getResources(String[] absPaths, Option... options) throws SecurityException {
        // Null or empty input gives an empty array; unresolved paths are left out of the result,
        // so its indexes need not match absPaths.
        if (absPaths == null || absPaths.length == 0) {
            return new Resource[0];
        } 
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {            
            // Each path gets its own root through getRealPath, while every resource is built with
            // the user home as its home directory.
            String homeDir = SawUtil.getUserHome();
            int len = absPaths.length;
            String[] realPaths = new String[len];
            for (int i = 0; i < len; i++) {
            	realPaths[i] = getRealPath(absPaths[i]);            	
            }
            List<SawMtomResource> resources = _getResources(realPaths, homeDir, sessionId, options);
            return ((resources != null) ? resources.toArray(new Resource[resources.size()]) : new Resource[0]);
        } catch (RemoteException e) {
        	StringBuilder builder = new StringBuilder("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
        			                               ", absPaths: [");
        	for (String absPath : absPaths) {
        		builder.append(absPath).append(", ");
        	}
        	builder.append("]");
            Logger.log(this, builder.toString(), 4);
            Logger.log(this, e, 4);
            return new Resource[0];
        }        
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
        
    @Override
    public Resource getResource(String absPath, Option... options) throws SecurityException {
        // Null, blank or unresolved paths give null; a permission failure inside _getResources
        // surfaces as SecurityException.
        if (absPath == null) {
            return null;
        }
        absPath = absPath.trim();
        if (absPath.length() == 0) {
            return null;
        }        
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        try {            
            String homeDir = getParent(absPath);
            // An empty root would make getRealPath return an empty string, so the call stops here
            // instead.
            if (homeDir == null || homeDir.length() == 0) {
                return null;
            }
            String realPath = getRealPath(absPath, homeDir);
            if (realPath == null || realPath.length() == 0) {
                return null;
            }
            List<SawMtomResource> resources = _getResources(new String[] {realPath}, homeDir, sessionId, options);            
            return ((resources != null && resources.size() > 0) ? resources.get(0) : null);
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                    ", absPath: " + absPath, 4);
            Logger.log(this, e, 4);
            return null;
        }        
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }
    }
    
    /**
     * Loads several items in one catalog read and turns each into a resource. For each real path
     * its parent and, unless LoadSkipReadOnly, its grandparent are read in the same batch of
     * distinct paths; an item is read-only if its parent or grandparent is. A resource the user
     * may not see aborts the whole call with SecurityException. Returns null only when the batch
     * read fails; unresolved paths are skipped, so the result can be shorter than the request.
     */
    private List<SawMtomResource> _getResources(String[] realPaths, String homeDir, String sessionId,
    		                 Option... options) throws RemoteException {
        assert realPaths != null;
        assert sessionId != null;
 
        Set<Option> optionSet = ResourceServiceUtil.toSet(options);
        // create the table
        String[][] table = new String[realPaths.length][3]; 
        // get the paths (for each path, get parent + grand parent path)
        Set<String> realPathSet = new HashSet<String>();
        // Each row holds the path, its parent and its grandparent; the set removes duplicates, so
        // siblings share a single parent read.
        for (int i = 0; i < realPaths.length; i++) {
        	String realPath = realPaths[i];
            realPathSet.add(realPath);
            table[i][0] = realPath;
            
        	String parentRealPath = ResourceServiceUtil.getParentPath(realPath);
        	if (parentRealPath != null && parentRealPath.length() > 0) {
        		realPathSet.add(parentRealPath);
        		table[i][1] = parentRealPath;    	
        	
            // get grand parent path
        	    if (!optionSet.contains(LoadSkipReadOnly)) {        		
	            	// With LoadSkipReadOnly the grandparent column stays null and its map lookup
	            	// finds nothing.
	            	String grandParentRealPath = ResourceServiceUtil.getParentPath(parentRealPath);
	        		if (grandParentRealPath != null && 
	        				  grandParentRealPath.length() > 0 ) {
	        			realPathSet.add(grandParentRealPath);
	        			table[i][2] = grandParentRealPath;    	
	        		}
        	    }
        	}
        }        
        // get the catalog objects from real path list
        List<String> realPathList = new ArrayList<String>(realPathSet);
        Map<String, SawCatalogObject> map = null;
        try {
		    // A failed batch read is logged with every requested path and reported as null rather
		    // than thrown.
		    map = getCatalogObjects(realPathList, sessionId);
		}
		catch (RemoteException e) {
            StringBuilder builder = 
	            new StringBuilder("BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
	                                                   ", realPaths: [");
	        for (String realPath : realPathList) {
	            builder.append(realPath).append(", ");
	        }
	        builder.append("]");		    
	        Logger.log(this, builder.toString(), 4);
	        Logger.log(this, e, 4);
	        return null;
		}
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();        
        List<SawMtomResource> result = new ArrayList<SawMtomResource>(realPaths.length);
        for (int i = 0; i < realPaths.length; i++) {
            String realPath = table[i][0];
            String parentRealPath = table[i][1];
            SawCatalogObject catalogObject = map.get(realPath);
            SawItemInfo itemInfo = null;
            if (catalogObject != null && catalogObject.getErrorInfo() == null &&
                 (itemInfo = catalogObject.getItemInfo()) != null) {
                SawCatalogObject parentCatalogObject = map.get(parentRealPath);
                SawItemInfo parentItemInfo = null;
                boolean readOnly = false;
                if (parentCatalogObject != null && 
                		((parentItemInfo = parentCatalogObject.getItemInfo()) != null)) {
                	readOnly = parentItemInfo.isReadOnly();
                }                
                // The grandparent is consulted only when the parent is writable; either read-only
                // ancestor marks the item read-only.
                if (!readOnly) {
                	// check grand parent's readOnly flag
            	    String grandParentRealPath = table[i][2];
            	    SawCatalogObject grandParentCatalogObject = map.get(grandParentRealPath);
                	readOnly = (grandParentCatalogObject != null && 
                			grandParentCatalogObject.getItemInfo() != null &&
                			grandParentCatalogObject.getItemInfo().isReadOnly());
                }
                Map<String, String> properties = SawUtil.getProperties(itemInfo);
                SawMtomResource resource = createResource(itemInfo, properties, homeDir, readOnly);
                SawItemInfo permissionItemInfo = itemInfo;
                // Folders need folder permission as well as path permission; other items need path
                // permission only.
                if ((resource.getResourceType() == Resource.FOLDER && 
                		!ResourceServiceUtil.checkFolderPermission(user, resource.getAbsolutePath())) ||
                	!ResourceServiceUtil.checkPathPermission(user, resource.getAbsolutePath())) {
                    throw new SecurityException(resource.getAbsolutePath());
                }
                String compositeKey = SawUtil.getValue(itemInfo.getItemProperties(), 
                               SawConstants.Signature.ContainerFolder.getName());
                short containerResourceType = ResourceTypes.getType(compositeKey);
                
                // Items recorded as containers are rebuilt as container resources so they appear
                // as one resource.
                if (ResourceTypes.isContainer(containerResourceType)) {
                	resource = createContainerResource(itemInfo, properties, homeDir, readOnly);                	
                }
                else if (ResourceTypes.isReportItem(resource.getResourceType())) {                
            	    // For a file inside a report-like container, metadata and ACL tokens come from
            	    // the container, while the permission code still comes from the file's own
            	    // ACL.
            	    if (parentItemInfo != null) {
	            	    properties = SawUtil.getProperties(parentItemInfo);
	            	    Metadata meta = ResourceServiceUtil.fillMeta(properties, null);  
	            	    resource.setMetadata(meta);
	            	    permissionItemInfo = parentItemInfo;
            	    }
                }           
                // A one-element request, so index 0 belongs to this item; an item without an ACL
                // yields an empty list and is left out with a level-6 log.
                List<Integer> permissions = getPermissions(new SawItemInfo[] {itemInfo}, sessionId);		                
		        if (permissions != null && permissions.size() > 0) {
		            resource.setAccessPermission(createAccessPermission(
		        		    permissions.get(0), permissionItemInfo.getACL()));
                    result.add(resource);
		        } else {
				    Logger.log(this, "Null permission for path: " + resource.getAbsolutePath(), 6);
                }     
            } else {
            	// no metadata, try resource item with default locale
            	catalogObject = map.get(parentRealPath);
            	// When the requested file is absent, its parent may be a container storing it
            	// under a locale name: with BaseName S and DefaultLocale en_US, a request for P/S
            	// plus an extension resolves to P/S_en_US plus the same extension.
            	if (catalogObject != null && catalogObject.getErrorInfo() == null &&
                        (itemInfo = catalogObject.getItemInfo()) != null) {
                    try {
            	        String extension = ResourceServiceUtil.getExtension(realPath);            		
            	        Map<String, String> properties = SawUtil.getProperties(itemInfo);
            	        String baseName = properties.get(PropertyKey.BaseName.getKey());
            	        String defaultLocale = properties.get(PropertyKey.DefaultLocale.getKey());
            	        if (extension != null && extension.length() > 0 &&
            	        		     baseName != null && baseName.length() > 0 &&
            	        		     defaultLocale != null && defaultLocale.length() > 0) {
            	        	String templateRealPath = parentRealPath + "/" + 
            	                               properties.get(PropertyKey.BaseName.getKey()) + "_" + 
            	                             properties.get(PropertyKey.DefaultLocale.getKey()) + extension;
            	        	itemInfo = getCatalogService().getItemInfo(templateRealPath, false, sessionId);
            	        	if (itemInfo != null) {
            	        		// This fallback takes read-only from the grandparent only; the
            	        		// parent container's flag is not consulted.
            	        		boolean readOnly = false;            	        	
	                        	// check grand parent's readOnly flag            	                     	        
                    	        String grandParentRealPath = table[i][2];
                    	        SawCatalogObject grandParentCatalogObject = map.get(grandParentRealPath);
                    	        readOnly = (grandParentCatalogObject != null && 
                    			    grandParentCatalogObject.getItemInfo() != null &&
                    			    grandParentCatalogObject.getItemInfo().isReadOnly());            	        		
                    	 	    SawMtomResource resource = createResource(itemInfo, properties, homeDir, readOnly);
                    	 	    if ((resource.getResourceType() == Resource.FOLDER && 
                                       !ResourceServiceUtil.checkFolderPermission(user, resource.getAbsolutePath())) ||
                                       !ResourceServiceUtil.checkPathPermission(user, resource.getAbsolutePath())) {
                            	     throw new SecurityException(resource.getAbsolutePath());
                                }        
                    	        List<Integer> permissions = getPermissions(new SawItemInfo[] {itemInfo}, sessionId);
                    	        if (permissions != null && permissions.size() > 0) {
                    	       	    resource.setAccessPermission(createAccessPermission(
                    	                permissions.get(0), itemInfo.getACL()));
                                    result.add(resource);
                    	        } else {
                    			    Logger.log(this, "Null permission for path: " + resource.getAbsolutePath(), 6);
                                }     
            	        
            	        	}
            	        }
            	    }
                    catch (RemoteException e) {
                        // A failed fallback lookup is logged and that path is skipped; the
                        // remaining paths continue.
                        Logger.log(this, "BIEE: User: " + user.getName() + ", path: " + 
                        		               catalogObject.getItemInfo().getPath(), 4);
                        Logger.log(this, e, 4);
                    }
                }
            	else if (catalogObject != null && catalogObject.getErrorInfo() != null) {
            	    // An error on the parent means neither the item nor its fallback could be
            	    // read; the error is logged and nothing is added.
            	    SawErrorInfo errorInfo = catalogObject.getErrorInfo();
            	    Logger.log(this, "BIEE: User: " + user.getName() 
            	    		                        + ", context: " + errorInfo.getContext() + ", code: " + 
                           errorInfo.getCode() + ", message: " + errorInfo.getMessage() + 
                           ", detail: " + errorInfo.getDetails(), 4);
            	}
            }        
        }
        return result;
    } 

    /**
     * Get the real physical path of the given path
     * @param absPath       The given path
     * @param homeDir       The home dir of the user              
     * @return              The real physical path
     */
    String getRealPath(String absPath, String homeDir) {
        // Traces with home H: /~u1/Work/a~b gives H/Work/a\~b, /~u1/ and /~u1 give H, x gives H/x,
        // and /Sales/ gives H/Sales. An empty home returns an empty string, which getResource
        // treats as unresolved.
        if (homeDir == null || homeDir.length() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(homeDir);
        if (!absPath.startsWith("/") && !"".equals(absPath)) {
            builder.append("/");
        }
        // The /~name segment only selects the home, already given as homeDir, so it is cut off
        // before the rest is appended.
        if (absPath.startsWith("/~")) {
            int secondSlash = absPath.indexOf("/", 1);
            if (secondSlash > 0) {
                absPath = (secondSlash < absPath.length() - 1) ? absPath.substring(secondSlash) : "";             
            } else {
                absPath = "";
            }
        }
        // Remaining tildes are escaped for the catalog; the user segment is removed first, so its
        // tilde is never escaped.
        if (absPath.contains("~")) {
            absPath = absPath.replace("~", "\\~");
        }
        builder.append(absPath);
        // A trailing slash is dropped, so a path with and without one maps to the same real path.
        if (builder.charAt(builder.length() -1) == '/') {
            builder.deleteCharAt(builder.length() -1);
        }
        String realPath = builder.toString();
        if (Logger.isEnabled(1)) 
            Logger.log(this, "real path: " + realPath, 1);
        return realPath;        
    }
    
    /**
     * Get the real physical path of the given path
     * @param absPath       The given absolute path
     * @return              The real physical path
     */
    String getRealPath(String absPath) 
    throws RemoteException {
        // Null, blank and / all map to the report root; other paths are trimmed, choose their root
        // through getParent and then follow the same steps as the two-argument form.
        if (absPath == null || (absPath = absPath.trim()).length() <=0 || absPath.equals("/")) {
            return getParent("/");
        }
        StringBuilder builder = new StringBuilder(getParent(absPath));
        if (!absPath.startsWith("/") && !"".equals(absPath)) {
            builder.append("/");
        }
        if (absPath.startsWith("/~")) {
            int secondSlash = absPath.indexOf("/", 1);
            if (secondSlash > 0) {
                absPath = (secondSlash < absPath.length() - 1) ? absPath.substring(secondSlash) : "";             
            } else {
                absPath = "";
            }
        }
        if (absPath.contains("~")) {
            absPath = absPath.replace("~", "\\~");
        }
        builder.append(absPath);
        if (builder.charAt(builder.length() -1) == '/') {
            builder.deleteCharAt(builder.length() -1);
        }
        String realPath = builder.toString();
        if (Logger.isEnabled(1)) 
            Logger.log(this, "real path: " + realPath, 1);
        return realPath;
    }

    /**
     * Throws IllegalStateException rather than returning null, so an unset service fails at the
     * first call that needs it.
     */
    protected SawCatalogService getCatalogService() {
        if (catalogService == null) {
            throw new IllegalStateException("Catalog service is null");        
        }
        return catalogService;
    }
    
    protected SawSecurityService getSecurityService() {
        if (securityService == null) {
            throw new IllegalStateException("Security service is null");        
        }
        return securityService;
    }
    
    protected SawDataSource getSawDataSource() {
        return sawDataSource;
    }
	
	@Override
	public void deleteTemplate(String templateAbsPath)
			throws IOException, SecurityException {
        templateAbsPath = CatalogResourceProviderUtil.deleteTemplateValidation(templateAbsPath);
        if (templateAbsPath == null) {
            return;
        }        
        // Deleting a template removes its whole container, so every locale version and translation
        // in it goes too.
        _deleteReport(templateAbsPath);
	}

	@Override
    public Resource[] getAllTemplateResources(String absPath, Option... options) {
        // Lists the files of the container named by absPath. Null, blank, extension-less or
        // unknown-type paths give an empty array, and a path the user may not open raises
        // SecurityException.
        if (absPath == null || (absPath = absPath.trim()).length() ==0) {
            return new Resource[0];
        }
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (!ResourceServiceUtil.checkPathPermission(user, absPath))  {
            throw new SecurityException(absPath);
        }
        String ext = ResourceServiceUtil.getExtension(absPath);
        if (ext == null || "".equals(ext)) {
            return new Resource[0];
        }
        short type = ResourceTypes.getType(ext);
        if (type == Resource.UNKNOWN) {
            return new Resource[0];
        }
        if (type == Resource.STYLE_TEMPLATE || type == Resource.SUB_TEMPLATE) {
        	// A dummy file name is appended because getAllReportItemResources strips the last
        	// segment: /T/S plus an extension becomes /T/S plus extension followed by /dummy plus
        	// extension, and the container listed is /T/S plus the extension itself.
        	return getAllReportItemResources(absPath + "/dummy" + ext, type, options);
        }	
        return getAllReportItemResources(absPath, type, options);
    }

	@Override
	public void renameTemplate(String templateAbsPath, String newTemplateName)
			throws IOException, SecurityException {
		templateAbsPath = CatalogResourceProviderUtil.renameTemplatePathValidation(templateAbsPath);
		newTemplateName = CatalogResourceProviderUtil.renameTemplateNewNameValidation(newTemplateName);        
		if (templateAbsPath == null || newTemplateName == null) {
			return;
		}                
		// Templates are renamed by renaming their container and every file inside it.
		renameAllResources(templateAbsPath, newTemplateName);
	}
         
	/**
	 * Renames a template container and all its files. The container keeps its type extension
	 * through _renameFolder; then the author is reset and each file has the old base name replaced
	 * by newName. Example: container /T/S plus an extension holding S_en_US renamed to N becomes
	 * /T/N plus that extension holding N_en_US. A RemoteException is logged and rethrown as
	 * IOException.
	 */
	private void renameAllResources(String absPath, String newName) throws SecurityException, IOException {
	    assert absPath != null;
	    assert absPath.length() > 0;
	    assert newName != null;
	    assert newName.length() > 0;
	    String sessionId = SawUtil.getSessionId(sawDataSource);
	    if (sessionId == null) {
	        throw new SecurityException("Unable login to BIEE server");
	    }
	    String origName = ResourceServiceUtil.getNameFromPath(absPath);
	    try {
	        String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
	        String parentExt = ResourceServiceUtil.getExtension(parentAbsPath);
	        // _renameFolder with new name
	        String destFolderAbsPath = _renameFolder(parentAbsPath, newName, sessionId);
	        // A null parent extension counts as none; a returned path that does not end as
	        // expected stops the call before any file is moved.
	        if (destFolderAbsPath == null || !destFolderAbsPath.endsWith(newName + ((parentExt != null) ? parentExt : ""))) {
	            return;
	        }
	        String destFolderRealPath = getRealPath(destFolderAbsPath); 
	        
            Map<PropertyKey, String> properties = Collections.emptyMap();
            _updateProperties(destFolderRealPath, properties, sessionId);
	        
	        String version = sawDataSource.getVersion();
	        SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
	        params.setIncludeACL(true);
	        SawItemInfo[] itemInfos = catalogService.getSubItems(destFolderRealPath, "*", false, params, sessionId);
	        if (itemInfos == null || itemInfos.length <= 0) {
	            return;
	        }
	        for (int i = 0, len = itemInfos.length; i < len; i++) {	            
	            String srcRealPath = itemInfos[i].getPath();
                String caption = ResourceServiceUtil.getName(srcRealPath, null);	            
	            // replace swaps every occurrence of the old name in the caption, not only the
	            // leading one.
	            String destRealPath = destFolderRealPath + "/" + caption.replace(origName, newName);
	            catalogService.moveItem(srcRealPath, destRealPath, sessionId);	            
	        }
            
	    } catch (RemoteException e) {
	    	XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	        String message = "BIEE: User: " + user.getName() + ", absPath: " + absPath + ", new name: " + newName + 
	                         ", message: " + e.getMessage();
	        Logger.log(this, message, 4);
	        Logger.log(this, e, 4);
	        throw new IOException(message, e);
	    }
	    finally {
	        SawUtil.logoffSession(sawDataSource, sessionId);
	    }
	}
	
	@Override
	public boolean writeResource(String absPath, InputStream content, Locale locale) 
	throws IOException, SecurityException {
		if (absPath == null || (absPath = absPath.trim()).length() == 0) {
			return false;
		}
		String absolutePath = absPath;
		// With a locale, ResourceServiceUtil.getName rewrites the file name to its locale form in
		// the same folder; without one the path is written as given.
		if (locale != null) {
			absolutePath = ResourceServiceUtil.getParentPath(absPath) + "/" + 
			                 ResourceServiceUtil.getName(absPath, locale);
		}
		if (Logger.isEnabled(1)) {
			Logger.log(this, "abs path: " + absolutePath, 1);
		}
		return writeResource(absolutePath, content);
	}
	
	/**
	 * Get a resource with default name and given locale
	 * @param absPath   The absolute path whose name is used as the resource name
	 * @param resourceType The type whose extension is appended to the resource name
	 * @param locale    The resource locale
	 * 
	 */
	public TranslatableResource getResource(String absPath, short resourceType, Locale locale) 
	throws SecurityException {
		if (absPath == null || (absPath = absPath.trim()).length() == 0) {
			return null;
		}
		// The file name is the path's base name plus the extension of resourceType.
		String resourceName = ResourceServiceUtil.getNameFromPath(absPath);
		return getResource(absPath, resourceName + ResourceTypes.getExtension(resourceType), locale);		
	}

	/**
	 * Finds a possibly localized file. The folder inspected is absPath itself when its extension
	 * is a container type, otherwise its parent, or / when the parent is blank. If that folder has
	 * properties, a layout-template container is searched in the parent and any other container in
	 * absPath, by metadata; otherwise the parent's children are matched by name.
	 */
	public TranslatableResource getResource(String absPath, String resourceFile, Locale locale) {
		if (absPath == null || (absPath = absPath.trim()).length() == 0) {
			return null;
		}
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
			throw new SecurityException(absPath);
		}
		// A blank file name falls back to the last name in absPath.
		if (resourceFile == null || (resourceFile = resourceFile.trim()).length() == 0) {
			resourceFile = ResourceServiceUtil.getName(absPath, null);
		}
		String sessionId = SawUtil.getSessionId(sawDataSource);
		if (sessionId == null) {
			throw new SecurityException("Unable login to BIEE server");
		}
        String extension = ResourceServiceUtil.getExtension(absPath);
        short type = ResourceTypes.getType(extension);
        SawItemInfo itemInfo = null;
		try {
			String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
			if (ResourceTypes.isContainer(type)) {   
			    String realPath = getRealPath(absPath);
	            itemInfo = catalogService.getItemInfo(realPath, false, sessionId);			
			}
			else {
		        parentAbsPath = (parentAbsPath != null && (parentAbsPath = parentAbsPath.trim()).length() != 0) ?
		        		              parentAbsPath : "/";
	            String parentRealPath = getRealPath(parentAbsPath);
                itemInfo = catalogService.getItemInfo(parentRealPath, false, sessionId);
			}
            String containerValue = 
	            SawUtil.getValue(itemInfo.getItemProperties(), 
	            		         SawConstants.Signature.ContainerFolder.getName());
            short containerType = ResourceTypes.getType(containerValue);
            
            // Without properties no locale file names can be built from metadata, so the
            // name-matching search is used.
            Map<String, String> properties = SawUtil.getProperties(itemInfo);
            if (properties != null && !properties.isEmpty()) {
                if (ResourceTypes.isLayoutTemplate(containerType)) {
                    return _getResourceApps(parentAbsPath, resourceFile, locale, properties, sessionId);              	
                }
                else if (ResourceTypes.isContainer(containerType)) {
                    return _getResourceApps(absPath, resourceFile, locale, properties, sessionId);
                }
        	}
            return _getResourceOrig(parentAbsPath, resourceFile, locale, sessionId);
		} catch (RemoteException e) {
		    Logger.log(this, "BIEE: User: " + user.getName() + ", absPath: " + absPath + ", resourceFile: " + 
		    		         resourceFile + ", locale: " + locale + ", message: " + e.getMessage(), 4);
		    Logger.log(this, e, 4);			
		}
		finally {
			SawUtil.logoffSession(sawDataSource, sessionId);
		}
		return null;
	}
	
    /**
     * Look up a localized resource in a container using its metadata properties.
     * 
     * @param parentAbsPath    The specified path should be the parent path
     * @param resourceFile
     * @param locale
     * @param properties
     * @param sessionId
     * @return
     */
    private TranslatableResource _getResourceApps(String parentAbsPath, String resourceFile, Locale locale, 
    		                                      Map<String, String> properties, String sessionId) 
    throws RemoteException {
        // With a locale, six candidates are read in one batch and chosen in order: base_locale,
        // then base_language, then base_baseTemplateLocale with an XLIFF translation for the
        // locale or language, and failing that base_defaultLocale without translation. For fr_CA
        // and base S the candidates are S_fr_CA, S_fr, S_ plus the base template locale, the two
        // XLIFF names for fr_CA and fr, and S_ plus the default locale. Without a locale there is
        // one candidate.
        assert parentAbsPath != null;
        assert parentAbsPath.length() > 0;
        assert sessionId != null;
        assert sessionId.length() > 0;
        
        if (properties == null || properties.isEmpty()) {
        	return null;
        }
        
        String resourceName = ResourceServiceUtil.getNameFromPath(resourceFile);
        String extension = ResourceServiceUtil.getExtension(resourceFile);
    	String homeDir = getParent(parentAbsPath);
    	String parentRealPath = getRealPath(parentAbsPath, homeDir);
    	// Every candidate name is the base name, an underscore, a locale tag and an extension, all
    	// inside the parent container.
    	String realPathBase = parentRealPath + "/" + resourceName + "_";
    	if (locale != null) {
    		String baseLocale = properties.get(PropertyKey.BaseTemplateLocale.getKey());
	    	List<String> paths = new ArrayList<String>(8);    	
	    	paths.add(realPathBase + locale.toString() + extension);
	    	paths.add(realPathBase + locale.getLanguage() + extension);
	    	paths.add(realPathBase + baseLocale + extension);
	    	
	    	paths.add(realPathBase + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF));
	    	paths.add(realPathBase + locale.getLanguage() + ResourceTypes.getExtension(Resource.XLIFF));

        	paths.add(realPathBase + properties.get(PropertyKey.DefaultLocale.getKey()) + extension);
	       
	        Map<String, SawCatalogObject> map = getCatalogObjects(paths, sessionId);
	        if (map != null && !map.isEmpty()) {
	        	// get template object and xliff object
	        	SawCatalogObject catalogObject = map.get(paths.get(0));
	        	SawCatalogObject translationObject = null;
	        	if (catalogObject == null)  {
	        	    catalogObject = map.get(paths.get(1));
	        	    if (catalogObject == null) {
	        	        catalogObject = map.get(paths.get(2));
	        	        if (catalogObject != null) {
	        	        	translationObject = map.get(paths.get(3));
	        	        	if (translationObject == null) {
	        	        		translationObject = map.get(paths.get(4));
	        	        	}
	        	        }
	        	        // If the base-locale file is absent, or found without a translation, the
	        	        // default-locale file replaces it and no translation is attached.
	        	        if (catalogObject == null || translationObject == null) {
	            	        catalogObject = map.get(paths.get(5));
	        	        }	
	        	    }
	        	}
	                    		
				if (catalogObject == null) {
					return null;
				}
				// Read-only is not computed on this path; resources found here are always
				// writable.
				boolean readOnly = false;
	        	SawItemInfo itemInfo = catalogObject.getItemInfo();
	        	SawMtomResource resource = createResource(itemInfo, properties, homeDir, readOnly);
	        	SawMtomResource translation = null;
	        	if (translationObject != null) {
	        		translation = createResource(translationObject.getItemInfo(), null, homeDir, readOnly);
	        		resource.setTranslation(translation);
	        	}
	        	
	        	SawItemInfo[] infos = (translationObject != null) ? 
	        			new SawItemInfo[] { catalogObject.getItemInfo(), translationObject.getItemInfo() } :
	        			new SawItemInfo[] { catalogObject.getItemInfo() };
	        	List<Integer> permissions = getPermissions(infos, sessionId);
	        	if (permissions != null && permissions.size() > 0) {
        		    resource.setAccessPermission(createAccessPermission(permissions.get(0), itemInfo.getACL()));
	        	    if (translation != null) {
	        	        // The translation is kept only when a second permission came back;
	        	        // otherwise it is dropped and the template is returned alone.
	        	        if (permissions.size() > 1) {
	        	        	translation.setAccessPermission(createAccessPermission(permissions.get(1), translationObject.getItemInfo().getACL()));
	        	        }
	        	        else {
                            if (Logger.isEnabled(6))
	        	        	    Logger.log(this, "Null permission for path: " + translation.getAbsolutePath(), 6);
	        	            resource.setTranslation(null);
	        	        }
	        	    }
	        	}
	        	else {
                    if (Logger.isEnabled(6)) 
	        	        Logger.log(this, "Null permission for path: " + resource.getAbsolutePath(), 6);
	        		return null;
	        	}
	        	return resource;
			}
	        return null;
    	}
    	else {
        	List<String> realPaths = new ArrayList<String>(1);
        	String defaultLocale = properties.get(PropertyKey.DefaultLocale.getKey());
        	// With DefaultLocale en_US and base S this is P/S_en_US plus the extension; without a
        	// default it is P/S plus the extension.
        	String realPath = parentRealPath + "/" + resourceName + 
        	                  ((defaultLocale != null) ? "_" + defaultLocale : "") + extension;
	        realPaths.add(realPath);
	        Map<String, SawCatalogObject> map = getCatalogObjects(realPaths, sessionId);
	        SawCatalogObject defaultObject = map.get(realPath);
	        SawItemInfo itemInfo = null;
	        if (defaultObject != null && defaultObject.getErrorInfo() == null &&
	             (itemInfo = defaultObject.getItemInfo()) != null) {
				boolean readOnly = false;
	    	    SawMtomResource resource = createResource(itemInfo, properties, homeDir, readOnly);
	    	    List<Integer> permissions = getPermissions(new SawItemInfo[] {itemInfo}, sessionId);
	    	    if (permissions != null && permissions.size() > 0) {
	    		    resource.setAccessPermission(createAccessPermission(permissions.get(0), itemInfo.getACL()));	
		    	    return resource;
	    	    }
                if (Logger.isEnabled(6)) 
	        	    Logger.log(this, "Null permission for path: " + resource.getAbsolutePath(), 6);
	    	    return null;
	        }    		
	        return null;
    	}
    }
     
    /**
     * Matches a localized file by name among the parent's children. Without a locale only base
     * plus extension is loaded. With locale fr_CA the order is S_fr_CA, then S with the S_fr_CA
     * XLIFF file as translation, then S_fr, then S with the S_fr XLIFF file, then S alone, which
     * is null when absent.
     */
    private TranslatableResource _getResourceOrig(String parentAbsPath, String resourceFile,
    		                                      Locale locale, String sessionId) {
        assert parentAbsPath != null;
        assert parentAbsPath.length() > 0;
        assert sessionId != null;
        assert sessionId.length() > 0;
        
        try {
        	String homeDir = getParent(parentAbsPath);
        	String parentRealPath = getRealPath(parentAbsPath, homeDir);
        	String extension = ResourceServiceUtil.getExtension(resourceFile);
        	String realPathBase = parentRealPath + "/" + ResourceServiceUtil.getNameFromPath(resourceFile);
        	if (locale == null) {
        		// A one-path load of the unlocalized file; permission and read-only handling come
        		// from _getResources.
        		List<SawMtomResource> resources = 
        			_getResources(new String[] { realPathBase + extension }, homeDir, sessionId);
        		return ((resources != null && resources.size() > 0) ? resources.get(0) : null);
        	}
            String version = sawDataSource.getVersion();
            SawGetSubItemsParams params = SawObjectFactory.getInstance().createSawGetSubItemsParams(version);
            params.setIncludeACL(true);        	
        	SawItemInfo[] itemInfos = catalogService.getSubItems(parentRealPath, "*", false, params, sessionId);
        	if (itemInfos == null || itemInfos.length == 0) {
        	    return null;
        	}      
            List<Integer> permissions = getPermissions(itemInfos, sessionId);
            // Absent permissions are only logged; lookForItemInfo then returns null for every
            // name.
            if (permissions == null || permissions.size() == 0) {
                Logger.log(this, "Null permissions for children of path: " + parentAbsPath, 6);
            }
			// Read-only is always false on this path.
			boolean readOnly = false;
        	SawMtomResource localizedResource = 
        		lookForItemInfo(itemInfos, permissions,
        				        realPathBase + "_" + locale.toString() + extension, homeDir, readOnly);
        	if (localizedResource != null) {
        	    return localizedResource;
        	}
        	SawMtomResource defaultResource = 
        		lookForItemInfo(itemInfos, permissions, realPathBase + extension, homeDir, readOnly);
        	SawMtomResource xliff = 
                lookForItemInfo(itemInfos, permissions,
        		                realPathBase + "_" + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF),
        		                homeDir, readOnly);
        	if (defaultResource != null && xliff != null) {
        	    defaultResource.setTranslation(xliff);
        	    return defaultResource;
        	}
        	localizedResource = 
        		lookForItemInfo(itemInfos, permissions, 
        				        realPathBase + "_" + locale.getLanguage() + extension, homeDir, readOnly);
        	if (localizedResource != null) {
        	    return localizedResource;
        	}
        	
        	xliff = lookForItemInfo(itemInfos, permissions, 
        			                realPathBase + "_" + locale.getLanguage() + 
        				            ResourceTypes.getExtension(Resource.XLIFF),
        				            homeDir, readOnly);
        	if (defaultResource != null && xliff != null) {
        	    defaultResource.setTranslation(xliff);	
        	    return defaultResource;
        	}
        	return defaultResource;         	
        } catch (RemoteException e) {					
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + 
                    ", parent abs path: " + parentAbsPath + ", resource file: " + resourceFile +
                    ", locale: " + locale + ", message: " + e.getMessage(), 4);
            Logger.log(this, e, 4);
        }
 		finally {
			SawUtil.logoffSession(sawDataSource, sessionId);
		}
		return null;
    }
	
	
	public TranslatableResource getResource(String absPath, String resourceName,
			short resourceType, Locale locale) {
		if (absPath == null || (absPath = absPath.trim()).length() == 0) {
			return null;
		}
		// A blank resource name falls back to the path's own name before the type's extension is
		// appended.
		if (resourceName == null || (resourceName = resourceName.trim()).length() == 0) {
			resourceName = ResourceServiceUtil.getName(absPath, null);
		}		
		return getResource(absPath, resourceName + ResourceTypes.getExtension(resourceType), locale);
	}
	
	@Override
	public boolean createTemplate(String absPath, InputStream content,
			Locale locale, Map<PropertyKey, String> properties)
			throws IOException, SecurityException {
		
		// Stores a template file inside its container with the metadata later used to find
		// localized versions: BaseName is the file's base name, DefaultLocale the given locale,
		// and CatalogObjectType the file's extension when it differs from the container kind.
		absPath = CatalogResourceProviderUtil.createTemplateValidation(absPath);
		if (absPath == null) {
			return false;
		}
		Map<PropertyKey, String> myProperties;
		if (properties != null && properties.size() > 0) {
			myProperties = new EnumMap<PropertyKey, String>(properties);
		} else {
			myProperties = new EnumMap<PropertyKey, String>(PropertyKey.class);
		}   
		String filename = ResourceServiceUtil.getNameFromPath(absPath);
		// BaseName and DefaultLocale let objectExists, _getResources and _getResourceApps map a
		// plain name to the locale-specific file.
		myProperties.put(PropertyKey.BaseName, filename);
		
		if (locale != null) {
			myProperties.put(PropertyKey.DefaultLocale, locale.toString());
		}
	    String extension = ResourceServiceUtil.getExtension(absPath);        
	    short resourceType = ResourceTypes.getType(extension); 
	    String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
	    String parentExtension = ResourceServiceUtil.getExtension(parentAbsPath);
	    short parentResourceType = ResourceTypes.getType(parentExtension);
	    if (parentResourceType == Resource.UNKNOWN) {
	    	parentResourceType = resourceType;
	    }
	    // A file whose kind differs from its container records its own extension, which
	    // _getChildren matches through the CatalogObjectType value.
	    if (parentResourceType != resourceType) {
	    	myProperties.put(PropertyKey.CatalogObjectType, extension);       
	    }        
	    Map<PropertyKey, String> mergedProperties =
	            ResourceServiceUtil.mergeProperties(Collections.EMPTY_MAP, myProperties, null);       
	    // Owner, modified and created entries are stripped before the properties go to the
	    // container.
	    mergedProperties = toSawOnlyProperties(mergedProperties);       
	    
	    // The stored name is the locale form of the file name, while the write result and any
	    // duplicate error refer to absPath.
	    String path = 
	    	ResourceServiceUtil.getParentPath(absPath) + "/" + 
	    	    ResourceServiceUtil.getName(absPath, locale);        
	    // The container receives the merged properties and the file only its author.
	    SawCatalogObject[] sawCatalogObjects = 
	    	createTemplateCatalogObject(path, content, parentResourceType, resourceType, mergedProperties);
	    String sessionID = SawUtil.getSessionId(sawDataSource);
	    if (sessionID == null) {
	        throw new SecurityException("Unable login to BIEE server");
	    }
	    try {
		    return _createReportItem(absPath, sawCatalogObjects, sessionID);
	    }
	    finally {
	        SawUtil.logoffSession(sawDataSource, sessionID);
	    }
    }
	
    /**
     * Removes the owner, modified and created keys from the given map in place and returns the
     * same map; null or empty maps are returned untouched, so an immutable empty map can be
     * passed.
     */
    Map<PropertyKey, String> toSawOnlyProperties(Map<PropertyKey, String> properties) {
        if (properties != null && properties.size() > 0) {
            properties.remove(PropertyKey.CatalogOwner);
            properties.remove(PropertyKey.CatalogModified);
            properties.remove(PropertyKey.CatalogCreated);
        } 
        return properties;
    }
         
    /**
     * Builds a map keyed by catalog names: non-null values from properties first, except object
     * type, owner, created and modified, then any of info's existing pairs whose name is not yet
     * present, so explicit properties win.
     */
    private Map<String, String> mergeNameValuePairs(SawItemInfo info, Map<PropertyKey, String> properties) {
        Map<String, String> nvps = new HashMap<String, String>();  
        if (properties != null && properties.size() > 0) {
        	
	        Set<Entry<PropertyKey, String>> entries = properties.entrySet();
	        for (Entry<PropertyKey, String> entry : entries) {
	        	PropertyKey propertyKey = entry.getKey();
	        	String value = entry.getValue();
	        	if (propertyKey != PropertyKey.CatalogObjectType && 
	        		propertyKey != PropertyKey.CatalogOwner &&
	        		propertyKey != PropertyKey.CatalogCreated &&
	        		propertyKey != PropertyKey.CatalogModified && value != null) {
	        		nvps.put(propertyKey.getSawKey(), value);
	        	}
	        }	
        }

        if (info != null) {
        	SawNameValuePair[] pairs = info.getItemProperties();
        	if (pairs != null) {
        		for (int i = 0, len = pairs.length; i < len; i++) {
        			if (!nvps.containsKey(pairs[i].getName())) {
        				nvps.put(pairs[i].getName(), pairs[i].getValue());
        			}
        		}
        	}
        }
        return nvps;
    }

    /**
     * Replaces the item's whole property list. Non-null properties become pairs, except that
     * DisplayName and CatalogDisplayName set the caption instead and owner and created are
     * skipped; then each position of the parallel key and value arrays where both are non-null is
     * appended. Keys and values must have the same length.
     */
    private static SawItemInfo 
    populateProperties(SawItemInfo itemInfo, String version, 
                       Map<PropertyKey, String> properties,
                       String[] keys, String[] values) {
        assert itemInfo != null;
        List<SawNameValuePair> pairList = 
            new ArrayList<SawNameValuePair>(((properties != null) ? properties.size() : 0) + 
                                                  ((keys != null) ? keys.length : 0));
        if (properties != null && properties.size() > 0) {
            Set<Entry<PropertyKey, String>> entries = properties.entrySet();
            Iterator<Entry<PropertyKey, String>> iter = entries.iterator();
            while (iter.hasNext()) {
                Entry<PropertyKey, String> entry = iter.next();
                PropertyKey key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // If both display-name keys are present, the one iterated later wins; an EnumMap
                // iterates in PropertyKey declaration order.
                if (PropertyKey.DisplayName == key || PropertyKey.CatalogDisplayName == key) {
                    itemInfo.setCaption(entry.getValue());
                }
                else if (PropertyKey.CatalogOwner != key && PropertyKey.CatalogCreated != key) {                
                    SawNameValuePair pair = SawObjectFactory.getInstance().createSawNameValuePair(version);
                    pair.setName(key.getSawKey());
                    pair.setValue(entry.getValue());  
                    pairList.add(pair);
                }
            }
        }
        if (keys != null && values != null && keys.length > 0 && values.length > 0) {
            assert keys.length == values.length;                       
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && values[i] != null) {
                    SawNameValuePair pair = SawObjectFactory.getInstance().createSawNameValuePair(version);
                    pair.setName(keys[i]);
                    pair.setValue(values[i]);  
                    pairList.add(pair);
                }
            }
        }
        itemInfo.setItemProperties(pairList.toArray(new SawNameValuePair[pairList.size()]));                     
        return itemInfo;
    }

    /**
     * Update the metadata properties for the given path
     * @param realPath
     * @param properties The properties
     * @param sessionId
     * @return  True if success or fail otherwise
     * @throws RemoteException
     */
    private boolean _updateProperties(String realPath, 
    		                          Map<PropertyKey, String> properties, 
    		                          String sessionId) throws RemoteException {       
        // Sets properties on one real path in a single setItemProperty call; the author is always
        // set to the current user, and a null value is sent as an empty string.
        List<String> paths = new ArrayList<String>(1);
        paths.add(realPath);
        Map<String, String> mergedPairs = mergeNameValuePairs(null, properties);
        mergedPairs.put(PropertyKey.CatalogAuthor.getSawKey(), 
        		        ((XDOPrincipal)GlobalUser.get()).getName());
        List<String> name = new ArrayList<String>(mergedPairs.size());
        List<String> value = new ArrayList<String>(mergedPairs.size());
        // Names and values are filled in the same iteration so their positions stay paired.
        for (Entry<String, String> entry : mergedPairs.entrySet()) {
        	name.add(entry.getKey());
        	String entryValue = entry.getValue();
        	value.add(entryValue != null ? entryValue : "");        	
        }
        // null value is disallowed
        return getCatalogService().setItemProperty(paths, name, value, false, sessionId);
    }

	@Override
	public boolean updateProperties(String absPath, Map<PropertyKey, String> properties) 
	throws IOException, SecurityException  {
		// Finds the real path that holds an item's metadata and updates it there. A report-like
		// file in a report-like container uses the container; a file in a style or sub-template
		// container uses the container; an untyped path uses itself; any other typed file uses its
		// parent only when the parent's ContainerFolder value equals the file's extension. The
		// path is not trimmed.
		if (absPath == null || absPath.length() == 0) {
			return false;
		}
        if (!ResourceServiceUtil.securityCheck(absPath)) {
            throw new SecurityException(absPath);
        }
        String sessionId = SawUtil.getSessionId(sawDataSource);
        if (sessionId == null) {
            throw new SecurityException("Unable login to BIEE server");
        }
        String realPath = null;
        String extension = ResourceServiceUtil.getExtension(absPath);
        short type = ResourceTypes.getType(extension);
        String parentPath = ResourceServiceUtil.getParentPath(absPath);
        String parentExtension = ResourceServiceUtil.getExtension(parentPath);
        short parentType = ResourceTypes.getType(parentExtension);
        
        if (ResourceTypes.isReportItem(type)) {
            realPath = ResourceTypes.isReportItem(parentType) ? getRealPath(parentPath) : getRealPath(absPath);
        }
        else if (Resource.STYLE_TEMPLATE == parentType || Resource.SUB_TEMPLATE == parentType) {
            realPath = getRealPath(parentPath);
        }
        else {
            if (Resource.UNKNOWN == type) {
                realPath = getRealPath(absPath);
            }
            else {
                SawItemInfo info = null;
                try {
                    realPath = getRealPath(parentPath);
                    info = catalogService.getItemInfo(realPath, false, sessionId);
                } catch (RemoteException e) {
                    // These two failures occur before the try below, so the session is logged off
                    // by hand before throwing.
                    SawUtil.logoffSession(sawDataSource, sessionId);
                    throw new IOException("BIEE: User" + ((XDOPrincipal)GlobalUser.get()).getName() + 
                                          ", realPath: " + realPath + ", message: " + e.getMessage(), e);
                }
                if (info == null) {
                    SawUtil.logoffSession(sawDataSource, sessionId);
                    throw new IOException("path: " + absPath + " is not found");
                }
                String compositeValue = SawUtil.getValue(info.getItemProperties(),
                        SawConstants.Signature.ContainerFolder.getName());
                realPath = getRealPath(extension.equals(compositeValue) ? parentPath : absPath);
            }
        }
        try {
            return _updateProperties(realPath, properties, sessionId);
        } catch (RemoteException e) {
            Logger.log(this, "BIEE: User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", realPath: " +
                    realPath + ", message: " + e.getMessage(), 4);
            Logger.log(this, e, 4);
            // RemoteException is an IOException, so it is rethrown unchanged after logging, and
            // the finally block logs the session off.
            throw e;
        }
        finally {
            SawUtil.logoffSession(sawDataSource, sessionId);
        }        
    }

	/**
	 * The display name comes from DisplayName, or from BaseName when that is blank; with neither,
	 * the resource keeps its current display name.
	 */
	private void setDisplayName(SawMtomResource resource) {
		Metadata metadata = resource.getMetadata();
		if (metadata != null) {
			String displayName = (String)metadata.getProperty(PropertyKey.DisplayName);
			if (displayName == null || displayName.length() == 0) {
				// get base name
                displayName = (String)metadata.getProperty(PropertyKey.BaseName);
			}
			if (displayName != null && displayName.length() > 0) {
				resource.setDisplayName(displayName);
			}
		}
	}
	
	/**
	 * Wraps a SawContainerResource so a container is presented as one resource; unlike
	 * createResource it sets no display name, and null properties are passed to fillMeta as they
	 * are.
	 */
	private SawMtomResource createContainerResource(SawItemInfo sawItemInfo, 
			                                        Map<String, String> properties, 
			                                        String homeDir, 
			                                        boolean readOnly) {	
        SawMtomResource resource = new SawMtomResource(new SawContainerResource(sawItemInfo, sawDataSource, homeDir), catalogService);
        resource.setReadOnly(readOnly);
        Metadata meta = ResourceServiceUtil.fillMeta(properties, null);
        resource.setMetadata(meta);
        return resource;
	}
		
    /**
     * Null properties are taken from the item's own property list through SawUtil.getProperties.
     */
    private SawMtomResource createResource(SawItemInfo sawItemInfo, 
    		                               Map<String, String> properties, 
    		                               String homeDir, 
    		                               boolean readOnly) {
    	SawMtomResource resource = new SawMtomResource(sawItemInfo, sawDataSource, homeDir, catalogService);
    	resource.setReadOnly(readOnly);
    	if (properties == null) {
    		properties = SawUtil.getProperties(sawItemInfo);
    	}
        Metadata meta = ResourceServiceUtil.fillMeta(properties, null);
        resource.setMetadata(meta);
        // set the display name
		setDisplayName(resource);    	
    	return resource;
    }

    /**
     * Collects the ACLs of the given items and asks the security service for all permission codes
     * in one call. Null items and items without an ACL are skipped, so the returned list lines up
     * with itemInfos only when each item has an ACL. With no ACLs at all the result is an
     * immutable empty list.
     */
    List<Integer> getPermissions(SawItemInfo[] itemInfos, String sessionId) throws RemoteException {
        if (itemInfos != null && itemInfos.length > 0) {
            List<SawACL> sawAcls = new ArrayList<SawACL>(itemInfos.length);
            for (int i = 0, len = itemInfos.length; i < len; i++) {
                SawItemInfo info = itemInfos[i];
        	if (info != null) {
        	    SawACL acl = info.getACL();
        	    if (acl != null) {
        	        sawAcls.add(acl);
        	    }
        	}
            }
            if (sawAcls.size() > 0) {                		
        	    XDOPrincipal user = (XDOPrincipal) GlobalUser.get(); 
        	    List<Integer> permissions = securityService.getPermissions(sawAcls, null, sessionId);
        	    // The detailed dump, including a server call for the current user, runs only when
        	    // level 1 is enabled and a session service is set; its failure is logged and does
        	    // not change the result.
        	    if (Logger.isEnabled(1) && sessionService != null) {
        	        StringBuilder builder = new StringBuilder();
        	        for (int i = 0; i < itemInfos.length; i++) {
        		        builder.append(i).append(" = ").append(itemInfos[i].getPath()).append(",\n");
        	        }
        	        if (permissions != null) {
        		        int i = 0;
        		        for (Iterator<Integer> iter = permissions.iterator(); iter.hasNext(); i++) {
        		            builder.append(i).append(" = ").append(iter.next()).append(",\n");
        		        }
        	        }
        	        try {
        		        String currUser = null;
        		        if (sessionService != null && sessionId != null && !sessionId.isEmpty()) {
        		        	currUser = sessionService.getCurUser(sessionId);
        		        }
        		        Logger.log(this, "XDOPrincipal: " + user.getName() + ", saw curr user: "                        		              
        			              + currUser + ", [permissions: " + builder.toString() + "]", 1);
        	        } catch (RemoteException e) {       		
        		        Logger.log(this, "BIEE: User: " + user.getName() + ", message: " + e.getMessage(), 4);
        	        }
        	    }
        	    return permissions;
            }
        }
        return Collections.emptyList();
    }
    
    /**
     * Wraps the permission code and adds one access-control entry per ACL token whose account is a
     * role; null tokens and other account types are left out. A null ACL yields the permission
     * with no entries.
     */
    AccessPermission createAccessPermission(int permission,	SawACL sawAcl) {
    	SawAccessPermission ap = new SawAccessPermission(permission);
    	if (sawAcl != null) {
    		List<AccessControl> accessControls = ap.getAccessControl();
    		List<SawAccessControlToken> tokens = sawAcl.getAccessControlTokens();
    		if (tokens != null) {
    			for (SawAccessControlToken token : tokens) {
    				if (token != null) {
    					SawAccount account = token.getAccount();
                        if (account != null && account.getAccountType() == SawAccount.ACCOUNT_TYPE_ROLE) {
                            accessControls.add(new SawAccessControl(token));
                        }
            		}
            	}
           	}
        }
    	return ap;
    }
}
