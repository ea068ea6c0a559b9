/*
 * Wraps a version-specific web catalog SOAP port behind the generic catalog-service interface, so
 * callers see wrapper types and RemoteException instead of the generated SOAP classes and
 * SOAPFaultException. A subclass or same-package code must inject the port through the
 * package-private setter before any other call, since every method dereferences it. Inputs are
 * unwrapped to their raw SOAP objects, passed to one or more port calls, and the replies are
 * wrapped again in the v7 wrapper implementations. Single-item reads, moves and copies are built
 * on the same port calls used by the bulk operations, and copies into custom folders also call the
 * security service to extend the copied item's ACL.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v7.ACL;
import oracle.xdo.service.report.saw.soap.v7.AccessControlToken;
import oracle.xdo.service.report.saw.soap.v7.Account;
import oracle.xdo.service.report.saw.soap.v7.CatalogObject;
import oracle.xdo.service.report.saw.soap.v7.ErrorDetailsLevel;
import oracle.xdo.service.report.saw.soap.v7.ErrorInfo;
import oracle.xdo.service.report.saw.soap.v7.GetSubItemsFilter;
import oracle.xdo.service.report.saw.soap.v7.GetSubItemsParams;
import oracle.xdo.service.report.saw.soap.v7.ItemInfo;
import oracle.xdo.service.report.saw.soap.v7.ReadObjectsReturnOptions;
import oracle.xdo.service.report.saw.soap.v7.SecurityServiceSoap;
import oracle.xdo.service.report.saw.soap.v7.UpdateACLMode;
import oracle.xdo.service.report.saw.soap.v7.UpdateCatalogItemACLParams;
import oracle.xdo.service.report.saw.soap.v7.WebCatalogServiceSoap;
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

public abstract class AbstractSawCatalogServiceImpl implements SawCatalogService {
    /**
     * Catalog SOAP port shared by all methods; it stays null until setWebCatalogServiceSoap runs,
     * so calls made earlier fail with a NullPointerException.
     */
    private WebCatalogServiceSoap mCatalogService;
    
    void setWebCatalogServiceSoap(WebCatalogServiceSoap catalogService) {
        mCatalogService = catalogService;
    }
    
    @Override
    public SawItemInfo getItemInfo(String reportPath, boolean resolveLinks,
                                   String sessionID) throws RemoteException {
        try {
            ItemInfo info = mCatalogService.getItemInfo(reportPath, resolveLinks, sessionID);
            // A missing item yields null rather than an exception, which moveItem relies on when
            // it probes for the destination folder.
            return info != null ? new SawItemInfoImpl(info) : null;
        } catch (SOAPFaultException e) {
            // Each SOAPFaultException from the port is rethrown as RemoteException with the same
            // message and the fault as cause, the pattern used throughout this class.
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    @Override
    public SawGetSubItemsParams createSubItemsParams(int attributes,
                                                      int attributesMask,
                                                      int permissions,
                                                      int permissionsMask) {
        // The filter object is attached empty; only the four attribute and permission values and
        // masks narrow the result.
        GetSubItemsParams subItemsParams = new GetSubItemsParams();
        GetSubItemsFilter filter = new GetSubItemsFilter();
        subItemsParams.setFilter(filter);
        subItemsParams.setWithAttributes(attributes);
        subItemsParams.setWithAttributesMask(attributesMask);
        subItemsParams.setWithPermission(permissions);
        subItemsParams.setWithPermissionMask(permissionsMask);
        return new SawGetSubItemsParamsImpl(subItemsParams);
    }
    
    public SawItemInfo[] getSubItems(String path, String mask, boolean resolveLinks,
                                     Object options,
                                     String sessionID) throws RemoteException {
        try {
            // The untyped options are cast straight to the generated params type, so callers must
            // pass the raw GetSubItemsParams and not its wrapper.
            List<ItemInfo> itemInfos = mCatalogService.getSubItems(path, mask, resolveLinks, (GetSubItemsParams)options, sessionID);
            // A null or empty reply gives a zero-length array, so callers can iterate without a
            // null check.
            if (itemInfos != null && itemInfos.size() > 0) {
                SawItemInfo[] newItemInfos = new SawItemInfo[itemInfos.size()];
                int i = 0;
                for (Iterator<ItemInfo> iter = itemInfos.iterator(); iter.hasNext(); i++) {
                    newItemInfos[i] = new SawItemInfoImpl(iter.next());
                }    
                return newItemInfos;
            }else{
                return new SawItemInfo[0];    
            }             
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String readObject(String path, boolean returnXmlString, String sessionID)
        throws RemoteException {
        try {
            // Fetches the single object with full error details and binary MTOM return, and yields
            // null when the service returns no objects.
            CatalogObject catalogObject = _readObject(path, returnXmlString, sessionID);
            if(catalogObject == null)
                return null;
            
            ErrorInfo errorInfo = catalogObject.getErrorInfo();
            // An error attached to the object is logged at level 4 with its context, code, message
            // and details, then thrown as "code: message".
            if (errorInfo != null) {
                Logger.log(this, 
                           "Context: " + errorInfo.getContext() +
                           ", code: " + errorInfo.getCode() +
                           ", message: " + errorInfo.getMessage() +
                           ", detail: " + errorInfo.getDetails(), 4);
                throw new RemoteException(errorInfo.getCode() + ": " + errorInfo.getMessage());
            }
            // The text form is preferred; the binary attachment is read only when no string was
            // returned.
            String result = catalogObject.getCatalogObject();
            if (result == null) {
                DataHandler handler = catalogObject.getCatalogObjectBytes();
                if (handler != null) {
                    InputStream inStream = null;
                    try {
                        inStream = handler.getInputStream();
                        if (inStream != null) {
                            byte[] buffer = new byte[8192];
                            ByteArrayOutputStream outStream = new ByteArrayOutputStream(8192);

                            int bytesRead = 0;
                            // Copies the stream in 8192-byte chunks until read returns -1; for
                            // example a 20000-byte payload arrives as 8192, 8192 and 3616 bytes
                            // before being decoded as UTF-8.
                            while ((bytesRead = inStream.read(buffer)) != -1) {
                                outStream.write(buffer, 0, bytesRead);
                            }
                            result = outStream.toString("UTF-8");
                        }
                    } catch (IOException e) {
                        throw new RemoteException(e.getMessage(), e);
                    } finally {
                        // The stream is closed in the finally block whether the copy succeeds or
                        // throws, and an IOException becomes a RemoteException.
                        IOUtil.closeInputStream(inStream);
                    }
                }
            }
             
            return result;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    @Override
    public SawCatalogObject[] readCatalogObjects(List<String> paths, boolean resolveLinks, SawErrorDetailsLevel errorMode, SawReadObjetsReturnOptions options, String sessionID) throws RemoteException {
        // A null or empty path list or session id returns an empty array without contacting the
        // service.
        if(paths == null || paths.size() == 0 || sessionID == null || sessionID.length() == 0)
            return new SawCatalogObject[0];
            
        // The wrapper error level and return options are converted to their SOAP enums by Utils
        // before the call.
        ErrorDetailsLevel errorDetailLevel = Utils.synchErrorDetailLevel(errorMode);
        ReadObjectsReturnOptions returnOptions = Utils.synchReadObjectReturnOptions(options);
            
        try {
            List<CatalogObject> list = mCatalogService.readObjects(paths, resolveLinks, errorDetailLevel, returnOptions, sessionID);
            if(list != null)
            {
                SawCatalogObject[] objects = new SawCatalogObject[list.size()];
                int i = 0;
                for(Iterator<CatalogObject> iter = list.iterator(); iter.hasNext(); i++)
                {
                    // Wrapped objects keep the reply's order, so objects[i] matches the i-th
                    // object in the service reply.
                    objects[i] = new SawCatalogObjectImpl(iter.next());
                    
                    DataHandler dh = null;
                    try {
                        // Any binary payload's stream is opened and closed immediately; an
                        // IOException here is only logged at level 4, and the object is still
                        // returned.
                        dh = objects[i].getCatalogObjectBytes();
                        if(dh != null)
                            IOUtil.closeInputStream(dh.getInputStream());
                    } catch (IOException e) {
                        Logger.log(this, e, 4);
                    }
                }
                return objects;
            }
            return new SawCatalogObject[0];
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public SawCatalogObject readCatalogObject(String path, boolean resolveLinks, String sessionID)
        throws RemoteException {
        // Delegates with bNeedBytes false, so the returned object's byte stream has already been
        // opened and closed.
        return readCatalogObject(path, resolveLinks, sessionID, false);
    }

    @Override
    public SawCatalogObject readCatalogObject(String path, boolean resolveLinks,
                                              String sessionID, boolean bNeedBytes)
        throws RemoteException {
        List<String> paths = new ArrayList<String>(1);
        paths.add(path);
        
        try {
            // Issues a one-path bulk read with full error details and binary MTOM return, then
            // uses only the first object of the reply.
            List<CatalogObject> list = mCatalogService.readObjects(paths, resolveLinks, ErrorDetailsLevel.FULL_DETAILS, ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM,
                    sessionID);
            if (list != null && list.size() > 0) {
                SawCatalogObject sco = new SawCatalogObjectImpl(list.get(0));
                // When the caller does not need the bytes, the payload stream is opened and closed
                // right away; with bNeedBytes true it is left untouched for the caller.
                if (!bNeedBytes) {
                    DataHandler dh = null;
                    try {
                        dh = sco.getCatalogObjectBytes();
                        if (dh != null)
                            IOUtil.closeInputStream(dh.getInputStream());
                    } catch (IOException e) {
                        Logger.log(this, e, 4);
                    }
                }
                return sco;
            }
            // An empty or null reply gives null, not an exception.
            return null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private CatalogObject _readObject(String path, boolean resolveLinks, String sessionID)
        throws RemoteException {
        try {
            List<String> list = new ArrayList<String>(1);
            list.add(path);
            List<CatalogObject> catalogObjects = mCatalogService.readObjects(list, resolveLinks, ErrorDetailsLevel.FULL_DETAILS, ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM,sessionID);
            // Returns the first object of the one-path read, or null when the reply is null or
            // empty.
            return (catalogObjects != null && catalogObjects.size() > 0) ? catalogObjects.get(0) : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public boolean createFolder(String path, String sessionId) throws RemoteException {
        try {
            // Always asks the service to create missing intermediate folders and to accept a
            // folder that already exists.
            return createFolder(path, true, true, sessionId);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public boolean removeFolder(String path, boolean recursive, String sessionId) throws RemoteException {
        try {
            // The method returns true whenever the port call completes; failure surfaces as
            // RemoteException, never as false.
            mCatalogService.removeFolder(path, recursive, sessionId);
            return true;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public boolean deleteItem(String path, String sessionId) throws RemoteException {
        try {
            mCatalogService.deleteItem(path, sessionId);
            return true;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }

    }

    @Override
    public boolean moveItem(String pathSrc, String pathDest, String sessionId) throws RemoteException {

        // we need to create the destination directory if not exist
        String destParent = ResourceServiceUtil.getParentPath(pathDest);
        // The parent of the destination is created first when it cannot be found; a
        // RemoteException from the lookup is only logged and treated as a missing folder.
        if (destParent != null && !"".equals(destParent)) {
            boolean exist = false;
            try {
                exist = (getItemInfo(destParent, false, sessionId) != null);
            } catch (RemoteException e) {
                Logger.log(this, "moveItem: " + e.getMessage(), 4);
            }
            if (!exist) {
                createFolder(destParent, sessionId);
            }
        }

        try {
            // The moved item takes its permissions from the destination according to the
            // inheritFromTarget ACL option.
            mCatalogService.moveItem(pathSrc, pathDest, Acl.inheritFromTarget.getValue(), sessionId);
            return true;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }

    }

    public void writeObject(SawCatalogObject obj, String path, boolean resolveLinks, boolean allowOverwrite, String sessionID) throws RemoteException {
        // Argument checks run in order (object, path, session id), each throwing
        // NullPointerException with its own message before any service call.
        if (obj == null || obj.getRawCatalogObject() == null)
            throw new NullPointerException("SawCatalogObject is null");
        if (path == null)
            throw new NullPointerException("path is null");
        if (sessionID == null)
            throw new NullPointerException("Session id is null");

        CatalogObject catalogObject = (CatalogObject) obj.getRawCatalogObject();
        try {
            List<CatalogObject> catalogObjects = new ArrayList<CatalogObject>(1);
            catalogObjects.add(catalogObject);
            // The raw object is written as a one-element list with intermediate folders created
            // and full error details requested.
            mCatalogService.writeObjects(catalogObjects, allowOverwrite, true,
                                         ErrorDetailsLevel.FULL_DETAILS, sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public SawErrorInfo[] writeObjects(SawCatalogObject[] sawCatalogObjects, boolean allowOverwrite, boolean createIntermediateDirs, SawErrorDetailsLevel sawErrorMode, String sessionID) throws RemoteException {
        // An empty or null array is rejected with IllegalArgumentException, while a null session
        // id gives NullPointerException.
        if(sawCatalogObjects == null || sawCatalogObjects.length == 0)
            throw new IllegalArgumentException("Saw catalog object is empty.");
        if(sessionID == null)
            throw new NullPointerException("Session id is null");
            
        List<CatalogObject> objects = new ArrayList<CatalogObject>(sawCatalogObjects.length);
        int len = sawCatalogObjects.length;
        for(int i = 0; i < len; i++) {
            objects.add( (CatalogObject)sawCatalogObjects[i].getRawCatalogObject());
        }
        
        try {
            // Returned error entries are wrapped in reply order; a null or empty reply gives a
            // zero-length array.
            List<ErrorInfo> errorInfos = mCatalogService.writeObjects(objects, allowOverwrite, createIntermediateDirs, Utils.synchErrorDetailLevel(sawErrorMode), sessionID);
            if(errorInfos != null && errorInfos.size() > 0) {
                SawErrorInfo[] sawErrorInfos = new SawErrorInfo[errorInfos.size()];
                int i = 0;
                for(Iterator<ErrorInfo> iter = errorInfos.iterator(); iter.hasNext(); i++) {
                    sawErrorInfos[i] = new SawErrorInfoImpl(iter.next());
                }
                
                return sawErrorInfos;
            }
            return new SawErrorInfo[0];
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public void copyItem(String pathSrc, String pathDest, String sessionID) throws RemoteException {
        try {
            // We need to copy customized reportfolder with security
            if (pathDest.startsWith("/Custom") || pathDest.startsWith("/shared/Custom")) {
                Logger.log(this, "copyItem with security: " + pathDest, 1);
                // Copies with the source's ACL, skipped when it does not exist, then adds an ACL
                // entry on the copy.
                mCatalogService.copyItem(pathSrc, pathDest, Acl.fromSourceSkipIfNotExists.getValue(), sessionID);
                List<String> customizedReportPath = new ArrayList<String>();
                customizedReportPath.add(pathDest);

                // A security SOAP client is built from the factory for the package of the
                // generated security interface.
                BieeSoapFactory factory = BieeSoapFactory.getInstance(SecurityServiceSoap.class.getPackage());
                SecurityServiceSoap soap = factory.createService(SecurityServiceSoap.class);

                Account searchAcc = new Account();
                // The lookup asks for the account named BIAuthor with account type 6, and only the
                // first match is used.
                searchAcc.setName("BIAuthor");
                searchAcc.setAccountType(6);

                List<Account> searchList = new ArrayList<Account>();
                searchList.add(searchAcc);

                List<Account> accList = soap.getAccounts(searchList, sessionID);
                if (accList != null && accList.size() > 0) {
                    Account biauthorAcc = accList.get(0);

                    AccessControlToken act = new AccessControlToken();
                    act.setAccount(biauthorAcc);
                    // The new token grants the fixed permission mask 65535 to the found account.
                    act.setPermissionMask(65535);

                    ItemInfo report = mCatalogService.getItemInfo(pathDest, false, sessionID);
                    ACL acl = report.getAcl();

                    List<AccessControlToken> actList = acl.getAccessControlTokens();                
                    // The token is appended to the ACL fetched from the copied item, so the
                    // existing entries stay in the list sent back.
                    actList.add(act);

                    UpdateCatalogItemACLParams params = new UpdateCatalogItemACLParams();
                    params.setUpdateFlag(UpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS);
                    params.setRecursive(true);
                    // The updated ACL is applied recursively to the destination path, replacing
                    // entries only for the accounts named in the ACL; if no account was found the
                    // copy keeps the ACL it was copied with.
                    mCatalogService.updateCatalogItemACL(customizedReportPath, acl, params, sessionID);
                }
            } else {
                Logger.log(this, "copyItem: " + pathDest, 1);
                mCatalogService.copyItem(pathSrc, pathDest, Acl.inheritFromTarget.getValue(), sessionID);
            }
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }
                                        
    @Override
    public SawItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, 
                                     SawGetSubItemsParams options, 
                                     String sessionID) throws RemoteException {
        GetSubItemsParams params = null;
        // Null options pass a null params object to the service instead of a default filter.
        if (options != null)             
            params = (GetSubItemsParams)options.getGetSubItemsParams(); 
            
        try {
            List<ItemInfo> infos = mCatalogService.getSubItems(path, mask, resolveLinks, params, sessionID);
            if (infos != null && infos.size() > 0) {
                SawItemInfo[] sawItemInfos = new SawItemInfo[infos.size()];
                int i = 0;
                for (Iterator<ItemInfo> iter = infos.iterator(); iter.hasNext(); i++) {
                    sawItemInfos[i] = new SawItemInfoImpl(iter.next());   
                }
                return sawItemInfos;
            }else{
                return new SawItemInfo[0];    
            }
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    @Override
    public boolean createFolder(String path, boolean createIfNotExists, boolean createIntermediateDirs, String sessionID) throws RemoteException {
        try {
            // Returns true whenever the port call completes; a fault surfaces as RemoteException.
            mCatalogService.createFolder(path, createIfNotExists, createIntermediateDirs, sessionID);
            return true;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);            
        }
    }

    @Override
    public boolean setItemProperty(List<String> path, List<String> name, List<String> value, boolean recursive, String sessionID) throws RemoteException {
        try {
            // The path, name and value lists go through unchanged, so pairing them by index is
            // left to the service.
            mCatalogService.setItemProperty(path, name, value, recursive, sessionID);
            return true;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);            
        }
    }

    @Override
    public void updateCatalogItemACL(List<String> paths, SawACL sawAcl, SawUpdateCatalogItemACLParams sawOptions, String sessionID) throws RemoteException {
        // A null wrapper for the ACL or the options is passed on as null rather than being
        // replaced with a default.
        ACL acl = sawAcl != null ? (ACL)sawAcl.getRawObject() : null;
        UpdateCatalogItemACLParams options = sawOptions != null ? (UpdateCatalogItemACLParams)sawOptions.getUpdateCatalogItemACLParams() : null;
        
        try {
            mCatalogService.updateCatalogItemACL(paths, acl, options, sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);                        
        }
    }
}
