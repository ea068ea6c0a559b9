/*
 * Adapts a SOAP web catalog port to the SawCatalogService interface. Each method unwraps Saw*
 * wrapper arguments into their raw SOAP types, calls the port held in mCatalogService, and wraps
 * the SOAP results back into Saw*Impl objects or arrays. A SOAPFaultException from the port is
 * rethrown as a RemoteException with the fault as its cause, so callers only need to handle
 * RemoteException. The port must be injected with setWebCatalogServiceSoap before any call that
 * reaches the catalog. Single-path reads go through readObjects with a one-element list, full
 * error details and MTOM binary return. copyItem also reaches a separate security port so it can
 * add an account to the copied item's ACL.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v10.ACL;
import oracle.xdo.service.report.saw.soap.v10.AccessControlToken;
import oracle.xdo.service.report.saw.soap.v10.Account;
import oracle.xdo.service.report.saw.soap.v10.CatalogObject;
import oracle.xdo.service.report.saw.soap.v10.ErrorDetailsLevel;
import oracle.xdo.service.report.saw.soap.v10.ErrorInfo;
import oracle.xdo.service.report.saw.soap.v10.GetSubItemsFilter;
import oracle.xdo.service.report.saw.soap.v10.GetSubItemsParams;
import oracle.xdo.service.report.saw.soap.v10.ItemInfo;
import oracle.xdo.service.report.saw.soap.v10.ReadObjectsReturnOptions;
import oracle.xdo.service.report.saw.soap.v10.SecurityServiceSoap;
import oracle.xdo.service.report.saw.soap.v10.UpdateACLMode;
import oracle.xdo.service.report.saw.soap.v10.UpdateCatalogItemACLParams;
import oracle.xdo.service.report.saw.soap.v10.WebCatalogServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.util.IOUtil;

/**
 * SAW Catalog Service Implementation
 * 
 */
public abstract class AbstractSawCatalogServiceImpl implements SawCatalogService {
  /**
   * Catalog SOAP port shared by every catalog call on this instance; it stays null until
   * setWebCatalogServiceSoap runs, so any method that reaches the port before then fails with
   * NullPointerException.
   */
  private WebCatalogServiceSoap mCatalogService;

  /**
   * Package-private, so only classes in this package can inject the port; replacing it affects all
   * later calls on this instance.
   */
  void setWebCatalogServiceSoap(WebCatalogServiceSoap catalogService) {
    mCatalogService = catalogService;
  }

  public SawItemInfo getItemInfo(String reportPath, boolean resolveLinks,
                              String sessionID) throws RemoteException {
    try {
      ItemInfo info = mCatalogService.getItemInfo(reportPath, resolveLinks, sessionID);
      // When the port returns no ItemInfo the result is null rather than an empty wrapper;
      // moveItem relies on this to decide whether the destination parent exists.
      return info != null? new SawItemInfoImpl(info) : null;
    } catch (SOAPFaultException e) {
      // The fault is kept as the cause, so the original SOAP detail stays reachable through
      // getCause.
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Builds a GetSubItemsParams with an empty filter and the given attribute and permission values
   * and masks, then returns it wrapped. The result can be passed to the getSubItems overload that
   * takes SawGetSubItemsParams, which unwraps it again.
   */
  public SawGetSubItemsParams createSubItemsParams(int attributes, int attributesMask, int permissions,
                                                int permissionsMask) {
    GetSubItemsParams subItemsParams = new GetSubItemsParams();
    GetSubItemsFilter filter = new GetSubItemsFilter();
    subItemsParams.setFilter(filter);
    subItemsParams.setWithAttributes(attributes);
    subItemsParams.setWithAttributesMask(attributesMask);
    subItemsParams.setWithPermission(permissions);
    subItemsParams.setWithPermissionMask(permissionsMask);
    return new SawGetSubItemsParamsImpl(subItemsParams);
  }

  /**
   * Object-typed overload: options is cast straight to GetSubItemsParams, so callers must pass the
   * raw SOAP params or null, not a SawGetSubItemsParams wrapper; any other type throws
   * ClassCastException.
   */
  public SawItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, Object options,
                                String sessionID) throws RemoteException {
    try {
      List<ItemInfo> itemInfos = mCatalogService.getSubItems(path, mask, resolveLinks, (GetSubItemsParams) options, sessionID);
      // A null result and an empty result both yield a zero-length array, so callers never get
      // null from this method.
      if (itemInfos != null && itemInfos.size() > 0) {
        SawItemInfo[] newItemInfos = new SawItemInfo[itemInfos.size()];
        int i = 0;
        Iterator<ItemInfo> iter = itemInfos.iterator();
        while (iter.hasNext()) {
          newItemInfos[i] = new SawItemInfoImpl(iter.next());
          i++;
        }
        return newItemInfos;
      }
      return new SawItemInfo[0];
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public String readObject(String path, boolean returnXmlString, String sessionID) throws RemoteException {
    try {
      CatalogObject catalogObject = _readObject(path, returnXmlString, sessionID);
      // If the path yields no object, the method returns null instead of throwing.
      if (catalogObject == null) {
        return null;
      }
      ErrorInfo errorInfo = catalogObject.getErrorInfo();
      // The service can return a CatalogObject with ErrorInfo set instead of failing the call.
      // This turns that into a RemoteException whose message is the code and message only; the
      // context and details go only to the log.
      if (errorInfo != null) {
        Logger.log(this, "Context: "+errorInfo.getContext()+", code: "+errorInfo.getCode()+", message: "+errorInfo.getMessage()+", detail: "+errorInfo.getDetails(), 4);
        throw new RemoteException(errorInfo.getCode()+": "+errorInfo.getMessage());
      }
      String result = catalogObject.getCatalogObject();
      // The binary attachment is used only when no string form came back; if both are absent, null
      // is returned.
      if (result == null) {
        DataHandler handler = catalogObject.getCatalogObjectBytes();
        if (handler != null) {
          InputStream inStream = null;
          try {
            inStream = handler.getInputStream();
            if (inStream != null) {
              // The 8 KB buffer copies the stream in chunks; for example, a 20000-byte object is
              // read as 8192 + 8192 + 3616 bytes before read returns -1.
              byte[] buffer = new byte[8192];
              ByteArrayOutputStream outStream = new ByteArrayOutputStream(8192);
              int bytesRead = 0;
              while ((bytesRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
              }
              // Decoding always uses UTF-8; the charset is not taken from the DataHandler.
              result = outStream.toString("UTF-8");
            }
          } catch (IOException e) {
            throw new RemoteException(e.getMessage(), e);
          } finally {
            // Runs both on success and after an IOException, so the attachment stream is closed
            // either way.
            IOUtil.closeInputStream(inStream);
          }
        }
      }
      return result;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public SawCatalogObject[] readCatalogObjects(List<String> paths, boolean resolveLinks,
                                            SawErrorDetailsLevel errorMode,
                                            SawReadObjetsReturnOptions options,
                                            String sessionID) throws RemoteException {
    // When paths are missing or the session ID is null or empty, the method returns an empty array
    // without calling the service.
    if (paths == null || paths.size() == 0 || sessionID == null || sessionID.length() == 0) {
      return new SawCatalogObject[0];
    }
    // The wrapper error level and return options are converted by Utils into the SOAP types that
    // readObjects expects.
    ErrorDetailsLevel errorDetailLevel = Utils.synchErrorDetailLevel(errorMode);
    ReadObjectsReturnOptions returnOptions = Utils.synchReadObjectReturnOptions(options);
    try {
      List<CatalogObject> list = mCatalogService.readObjects(paths, resolveLinks, errorDetailLevel, returnOptions, sessionID);
      if (list != null) {
        SawCatalogObject[] objects = new SawCatalogObject[list.size()];
        int i = 0;
        Iterator<CatalogObject> iter = list.iterator();
        while (iter.hasNext()) {
          objects[i] = new SawCatalogObjectImpl(iter.next());
          // The stream from each object's DataHandler is obtained and closed at once, so the
          // returned wrappers keep their metadata but not an open attachment stream. An
          // IOException here is only logged, and the object is still returned.
          try {
            DataHandler dh = objects[i].getCatalogObjectBytes();
            if ( dh != null ) {
              IOUtil.closeInputStream(dh.getInputStream());
            }
          } catch ( IOException e ) {
            Logger.log(this, e, 4);
          }
          i++;
        }
        return objects;
      }
      return new SawCatalogObject[0];
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Convenience form that passes bNeedBytes as false, so the attachment stream is closed before
   * the object is returned.
   */
  public SawCatalogObject readCatalogObject(String path, boolean resolveLinks, String sessionID) throws RemoteException {
    return readCatalogObject(path, resolveLinks, sessionID, false);
  }

  /**
   * Reads a single path with full error details and MTOM binary return, and uses only the first
   * returned object; a null or empty result gives null. Unless bNeedBytes is true, the attachment
   * stream is closed, as in readCatalogObjects. Unlike readObject, ErrorInfo inside the object is
   * not turned into an exception here.
   */
  public SawCatalogObject readCatalogObject(String path, boolean resolveLinks, String sessionID, boolean bNeedBytes) throws RemoteException {
    List<String> paths = new ArrayList<String>(1);
    paths.add(path);
    try {
      List<CatalogObject> list = mCatalogService.readObjects(paths, resolveLinks, ErrorDetailsLevel.FULL_DETAILS, ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM, sessionID);
      if (list != null && list.size() > 0) {
        SawCatalogObject sco = new SawCatalogObjectImpl(list.get(0));
        if ( !bNeedBytes ) {
          try {
            DataHandler dh = sco.getCatalogObjectBytes();
            if ( dh != null ) {
              IOUtil.closeInputStream(dh.getInputStream());
            }
          } catch ( IOException e ) {
            Logger.log(this, e, 4);
          }
        }
        return sco;
      }
      return null;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Helper for readObject: it wraps one path in a list and returns the first CatalogObject, or
   * null when the service returns nothing.
   */
  private CatalogObject _readObject(String path, boolean resolveLinks, String sessionID) throws RemoteException {
    try {
      List<String> list = new ArrayList<String>(1);
      list.add(path);
      List<CatalogObject> catalogObjects = mCatalogService.readObjects(list, resolveLinks, ErrorDetailsLevel.FULL_DETAILS, ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM, sessionID);
      return catalogObjects != null && catalogObjects.size() > 0 ? catalogObjects.get(0) : null;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);      
    }
  }

  /**
   * Delegates to the four-argument form with createIfNotExists and createIntermediateDirs both
   * true.
   */
  public boolean createFolder(String path, String sessionId) throws RemoteException {
    try {
      return createFolder(path, true, true, sessionId);
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public boolean removeFolder(String path, boolean recursive, String sessionId) throws RemoteException {
    try {
      mCatalogService.removeFolder(path, recursive, sessionId);
      // True is returned whenever the port call completes; a failure shows up only as
      // RemoteException, never as false.
      return true;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public boolean deleteItem(String path, String sessionId) throws RemoteException {
    try {
      mCatalogService.deleteItem(path, sessionId);
      return true;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Makes sure the destination's parent folder exists before the move. A parent that cannot be
   * looked up (the RemoteException is only logged) counts as missing and is created. For example,
   * if getParentPath gives /shared/a/b, that folder and any missing intermediate folders are
   * created when getItemInfo returns null.
   */
  public boolean moveItem(String pathSrc, String pathDest, String sessionId) throws RemoteException {
    String destParent = ResourceServiceUtil.getParentPath(pathDest);
    // No folder check or creation happens when the parent path is null or empty.
    if ( destParent != null && !"".equals(destParent) ) {
      boolean exist = false;
      try {
        exist = getItemInfo(destParent, false, sessionId) != null;
      } catch ( RemoteException e ) {
        Logger.log(this, "moveItem: "+e.getMessage(), 4);
      }
      if ( !exist ) {
        // If the parent cannot be created, the RemoteException propagates and the move is not
        // attempted.
        createFolder(destParent, sessionId);
      }
    }
    try {
      // Passes the value of Acl.inheritFromTarget as the ACL option for the move.
      mCatalogService.moveItem(pathSrc, pathDest, Acl.inheritFromTarget.getValue(), sessionId);
      return true;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Write System Catalog Report Object
   * @param obj - SawCatalogObject object
   * @param path - report path in BI Catalog
   * @param resolveLinks - resolve links
   * @param allowOverwrite - allow overwrite
   * @param sessionID - session ID
   * @throws RemoteException
   */
  public void writeObject(SawCatalogObject obj, String path, boolean resolveLinks, boolean allowOverwrite, String sessionID) throws RemoteException {
    // All three checks run before any service call; a wrapper whose raw object is null is rejected
    // just like a null wrapper.
    if (obj == null || obj.getRawCatalogObject() == null) {
      throw new NullPointerException("SawCatalogObject is null");
    }
    if (path == null) {
      throw new NullPointerException("path is null");
    }
    if (sessionID == null) {
      throw new NullPointerException("Session id is null");
    }
    final CatalogObject catalogObject = (CatalogObject) obj.getRawCatalogObject();
    try {
      List<CatalogObject> catalogObjects = new ArrayList<CatalogObject>(1);
      catalogObjects.add(catalogObject);
      // Sends a one-item list with allowOverwrite as given, createIntermediateDirs set to true and
      // full error details.
      mCatalogService.writeObjects(catalogObjects, allowOverwrite, true, ErrorDetailsLevel.FULL_DETAILS, sessionID);
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Batch write that, unlike writeObject, returns the service's per-object ErrorInfo entries
   * wrapped as SawErrorInfo; an empty array means the service reported no errors.
   */
  public SawErrorInfo[] writeObjects(SawCatalogObject[] sawCatalogObjects,
                                  boolean allowOverwrite,
                                  boolean createIntermediateDirs,
                                  SawErrorDetailsLevel sawErrorMode, String sessionID) throws RemoteException {
    // Validate
    if (sawCatalogObjects == null || sawCatalogObjects.length == 0) {
      // An empty batch is rejected with IllegalArgumentException and never sent to the service.
      throw new IllegalArgumentException("Saw catalog object is empty.");
    }
    if (sessionID == null) {
      throw new NullPointerException("Session id is null");
    }

    // Prep objects
    List<CatalogObject> objects = new ArrayList<CatalogObject>(sawCatalogObjects.length);
    for (int i = 0, len = sawCatalogObjects.length; i < len; i++) {
      // Each wrapper must hold a CatalogObject as its raw object; a null array element throws
      // NullPointerException here.
      objects.add((CatalogObject) sawCatalogObjects[i].getRawCatalogObject());
    }

    try {
      List<ErrorInfo> errorInfos = mCatalogService.writeObjects(objects, allowOverwrite, createIntermediateDirs, Utils.synchErrorDetailLevel(sawErrorMode), sessionID);
      // Process report errors
      if (errorInfos != null && errorInfos.size() > 0) {
        SawErrorInfo[] sawErrorInfos = new SawErrorInfo[errorInfos.size()];
        int i = 0;
        Iterator<ErrorInfo> iter = errorInfos.iterator();
        while (iter.hasNext()) {
          sawErrorInfos[i] = new SawErrorInfoImpl(iter.next());
          i++;
        }
        return sawErrorInfos;
      }
      return new SawErrorInfo[0];
      
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Copies an item. For destinations starting with /Custom or /shared/Custom, it copies with
   * Acl.fromSourceSkipIfNotExists and then adds a token for the account named BIAuthor to the
   * copy's ACL; for other destinations it copies with Acl.inheritFromTarget.
   */
  public void copyItem(String pathSrc, String pathDest, String sessionID) throws RemoteException {
    try {
      if ( pathDest.startsWith("/Custom") || pathDest.startsWith("/shared/Custom") ) {
        // For reports in /Custom folder we should add BIAuthor permission
        Logger.log(this, "copyItem with security: "+pathDest, 1);
        mCatalogService.copyItem(pathSrc, pathDest, Acl.fromSourceSkipIfNotExists.getValue() , sessionID);
        // Get BIAuthor account
        List<String> customizedReportPath = new ArrayList<String>();
        customizedReportPath.add(pathDest);
        // This class holds only the catalog port, so a separate security port is obtained from
        // BieeSoapFactory for the account lookup.
        BieeSoapFactory factory = BieeSoapFactory.getInstance(SecurityServiceSoap.class.getPackage());
        SecurityServiceSoap soap = factory.createService(SecurityServiceSoap.class);
        Account searchAcc = new Account();
        searchAcc.setName("BIAuthor");
        // Searches by name with this account type and uses only the first account returned; if
        // none is found, the copy stays in place without the extra ACL entry.
        searchAcc.setAccountType(6);
        List<Account> searchList = new ArrayList<Account>();
        searchList.add(searchAcc);
        List<Account> accList = soap.getAccounts(searchList, sessionID);
        if ( accList != null && accList.size()>0 ) {
          Account biauthorAcc = accList.get(0);
          AccessControlToken act = new AccessControlToken();
          act.setAccount(biauthorAcc);
          act.setPermissionMask(65535);
          // The copy's current ACL is read after the copy, so the new token is appended to the
          // tokens the item has at that point.
          ItemInfo report = mCatalogService.getItemInfo(pathDest, false, sessionID);
          ACL acl = report.getAcl();
          List<AccessControlToken> actList = acl.getAccessControlTokens();
          actList.add(act);
          UpdateCatalogItemACLParams params = new UpdateCatalogItemACLParams();
          // Uses REPLACE_FOR_SPECIFIED_ACCOUNTS mode with recursion on, for the single destination
          // path in customizedReportPath.
          params.setUpdateFlag(UpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS);
          params.setRecursive(true);
          mCatalogService.updateCatalogItemACL(customizedReportPath, acl, params, sessionID);
        }
      } else {
        Logger.log(this, "copyItem: "+pathDest, 1);
        mCatalogService.copyItem(pathSrc, pathDest, Acl.inheritFromTarget.getValue() , sessionID);
      }
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    } catch ( Exception ex ) {
      throw new RemoteException(ex.getMessage(), ex);
    }
  }

  /**
   * Typed overload: it unwraps the SawGetSubItemsParams (for example, one from
   * createSubItemsParams) to its GetSubItemsParams, and null options reach the service as null
   * params.
   */
  public SawItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, SawGetSubItemsParams options,
                                String sessionID) throws RemoteException {
    GetSubItemsParams params = null;
    if ( options != null ) {
      params = (GetSubItemsParams) options.getGetSubItemsParams();
    }

    try {
      List<ItemInfo> infos = mCatalogService.getSubItems(path, mask, resolveLinks, params, sessionID);
      if (infos != null && infos.size() > 0) {
        SawItemInfo[] sawItemInfos = new SawItemInfo[infos.size()];
        int i = 0;
        Iterator<ItemInfo> iter = infos.iterator();
        while (iter.hasNext()) {
          sawItemInfos[i] = new SawItemInfoImpl(iter.next());
          i++;
        }
        return sawItemInfos;
      }
      return new SawItemInfo[0];
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Full form behind the two-argument createFolder, and through that behind moveItem's parent
   * creation.
   */
  public boolean createFolder(String path, boolean createIfNotExists,
                           boolean createIntermediateDirs,
                           String sessionID) throws RemoteException {
    try {
      mCatalogService.createFolder(path, createIfNotExists, createIntermediateDirs, sessionID);
      return true;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Sends one timestamp, the current time at the call, together with the path, name and value
   * lists. If DatatypeFactory cannot be created, the error is logged and false is returned instead
   * of an exception.
   */
  public boolean setItemProperty(List<String> path, List<String> name, List<String> value,
                              boolean recursive, String sessionID) throws RemoteException {
    try {
      GregorianCalendar gregorianCalendar = new GregorianCalendar();
      DatatypeFactory datatypeFactory = null;
      try {
        datatypeFactory = DatatypeFactory.newInstance();
      } catch (DatatypeConfigurationException e) {
        Logger.log(e, 5);
        return false;
      }
      XMLGregorianCalendar now = datatypeFactory.newXMLGregorianCalendar(gregorianCalendar);
      // The timestamp list always holds exactly one entry, whatever the sizes of path, name and
      // value.
      List<XMLGregorianCalendar> li = new ArrayList<XMLGregorianCalendar>();
      li.add(now);
      mCatalogService.setItemProperty(path, li, name, value, recursive, sessionID);
      return true;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Null wrappers become a null ACL and null options. Non-null wrappers must hold raw ACL and
   * UpdateCatalogItemACLParams objects, or the casts throw ClassCastException.
   */
  public void updateCatalogItemACL(List<String> paths, SawACL sawAcl, SawUpdateCatalogItemACLParams sawOptions, String sessionID) throws RemoteException {
    ACL acl = (sawAcl != null? (ACL)sawAcl.getRawObject() : null);
    UpdateCatalogItemACLParams options = (sawOptions != null ? (UpdateCatalogItemACLParams)sawOptions.getUpdateCatalogItemACLParams() : null);
    try {
      mCatalogService.updateCatalogItemACL(paths, acl, options, sessionID);
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }
}
