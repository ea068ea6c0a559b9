/*
 * Routes catalog operations to one underlying SawCatalogService, chosen when the service is
 * created, and logs failures around the calls. createService picks a SOAP-factory implementation
 * when the Soap.Mode property is "tcp" and an MTOM implementation otherwise, then hands it the
 * endpoint. setService instead installs a service that is already built. One of the two must run
 * before any other method, because every other method calls through the catalogService field. Most
 * operations catch a RuntimeException, log the call's identifying arguments with its message at
 * level 4 and rethrow the same exception, so callers still see the original failure.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;

public class SawCatalogServiceImpl implements SawCatalogService {

  /**
   * The delegate that every operation forwards to; it stays null until createService or setService
   * runs, so an earlier call fails with a NullPointerException.
   */
  private SawCatalogService catalogService = null;

  public SawCatalogServiceImpl() {
    super();
  }

  /**
   * Defaults to MTOM by putting Mode=mtom into a fresh EnumMap; any mode other than "tcp" would
   * take the same branch.
   */
  public void createService(String soapEndpoint) throws ServiceException {
    Map<Constants.Soap, String> map =
      new EnumMap<Constants.Soap, String>(Constants.Soap.class);
    map.put(Constants.Soap.Mode, "mtom");
    createService(soapEndpoint, map);
  }

  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {

    // properties must not be null, since get is called on it directly. Only the exact string "tcp"
    // selects the SOAP-factory path; a missing mode, "mtom" or any other value falls through to
    // MTOM.
    String mode = properties.get(Constants.Soap.Mode);
    if (mode != null && "tcp".equals(mode)) {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with TCP", 1);
      // Each branch replaces any delegate created earlier, and it logs at level 1 only when that
      // level is enabled.
      catalogService = new SawSoapFactoryCatalogServiceImpl();
    } else {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with MTOM", 1);
      catalogService = new SawMtomCatalogServiceImpl();
    }
    // Only the endpoint is passed on; the other entries in properties do not reach the chosen
    // implementation.
    catalogService.createService(soapEndpoint);
  }

  /**
   * Replaces the delegate without a type check; an object that does not implement
   * SawCatalogService fails here with a ClassCastException.
   */
  public void setService(Object service) {
    catalogService = (SawCatalogService)service;
  }

  public void copyItem(String pathSrc, String pathDest,
                       String sessionID) throws RemoteException {
    // Pattern shared by the methods below: only RuntimeException is caught, logged with the
    // arguments that identify the item, and rethrown unchanged. A RemoteException from the
    // delegate bypasses the log, and the session ID is left out of every message.
    try {
      catalogService.copyItem(pathSrc, pathDest, sessionID);
    }catch(RuntimeException e){
      Logger.log(this, "copyItem [src path: " + pathSrc + ", dest path: "
                       + pathDest + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public boolean createFolder(String path,
                              String sessionId) throws RemoteException {
    try {
      return catalogService.createFolder(path, sessionId);
    }catch(RuntimeException e){
      Logger.log(this, "createFolder [path: " + path + "]; message: "
                       + e.getMessage(), 4);
      throw e;
    }
  }
    
  /**
   * Both flags are forwarded unchanged and logged, so a failure can be matched to the
   * folder-creation options that were used.
   */
  public boolean createFolder(String path, boolean createIfNotExists,
                              boolean createIntermediateDirs,
                              String sessionID) throws RemoteException {
    try {
      return catalogService.createFolder(path, createIfNotExists, createIntermediateDirs,sessionID);
    }catch(RuntimeException e){
      Logger.log(this, "createFolder [path: " + path + ", create if not exists: " + createIfNotExists
                     +  ", create Intermediate Dirs: " + createIntermediateDirs + "]; message: "
                       + e.getMessage(), 4);
      throw e;
    }
  }

  /**
   * No try block here, so a failure from the delegate propagates with no log entry; the four bit
   * values are passed through as given.
   */
  public SawGetSubItemsParams createSubItemsParams(int attributes, int attributesMask,
                                  int permissions, int permissionsMask) {
      return catalogService.createSubItemsParams(attributes,attributesMask,permissions,permissionsMask);
  }
    
  public boolean deleteItem(String path, String sessionId) throws RemoteException {
    try {
      return catalogService.deleteItem(path, sessionId);
    }catch(RuntimeException e){
      Logger.log(this, "deleteItem: [path: " + path + "]; message: "
      + e.getMessage(), 4);
      throw e;
    }
  }

  public SawItemInfo getItemInfo(String reportPath, boolean resolveLinks,
                                 String sessionID) throws RemoteException {
    try{
      return catalogService.getItemInfo(reportPath, resolveLinks, sessionID);
    }catch(RuntimeException e){
      Logger.log(this, "getItemInfo: [path: " + reportPath + ", resolve links: "
                       + resolveLinks + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public SawItemInfo []getSubItems(String path, String mask, boolean resolveLinks,
                               SawGetSubItemsParams options, String sessionID) throws RemoteException {
    try {
      return catalogService.getSubItems(path, mask, resolveLinks, options, sessionID);
    }catch(RuntimeException e){
      Logger.log(this, "getSubItems: [path: " + path + ", mask: " + mask
                       + ", resolve links: " + resolveLinks
                       + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public boolean moveItem(String pathSrc, String pathDest,
                          String sessionId) throws RemoteException {
    try {
      return catalogService.moveItem(pathSrc, pathDest, sessionId);
    } catch (RuntimeException e) {
      Logger.log(this, "moveItem: [src path: " + pathSrc
                 + ", dest path: " + pathDest + "]; message: " + e.getMessage(),
                 4);
      throw e;
    }
  }

  public SawCatalogObject readCatalogObject(String path, boolean returnXmlString,
                                 String sessionID) throws RemoteException {
    try {
      return catalogService.readCatalogObject(path, returnXmlString, sessionID);
    } catch (RuntimeException e) {
      Logger.log(this, "readCatalogObject: [src path: " + path + ", return Xml String: "
                 + returnXmlString + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }
    
  public SawCatalogObject readCatalogObject(String path, boolean returnXmlString,
                                 String sessionID, boolean bNeedBytes) throws RemoteException {
    try {
      // bNeedBytes goes to the delegate unchanged and is added to the log message next to the
      // other flag.
      return catalogService.readCatalogObject(path, returnXmlString, sessionID,bNeedBytes);
    } catch (RuntimeException e) {
      Logger.log(this, "readCatalogObject: [src path: " + path + ", return Xml String: "
                 + returnXmlString + ", need bytes: " + bNeedBytes +
                 "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public SawCatalogObject[] readCatalogObjects(List<String> paths, boolean resolveLinks,
                                               SawErrorDetailsLevel errorMode,
                                               SawReadObjetsReturnOptions options,
                                               String sessionID) throws RemoteException {
    try {
      return catalogService.readCatalogObjects(paths, resolveLinks, errorMode, options, sessionID);
    } catch (RuntimeException e) {
      // The path list is built only after a failure; for example, paths ["/a", "/b"] give "(/a,
      // /b, )", and a null or empty list gives "()". The options argument is not logged.
      StringBuilder builder = new StringBuilder("(");
      if (paths != null && paths.size() > 0) {
        for (String path: paths) {
          builder.append(path).append(", ");
        }
      }
      builder.append(')');
      Logger.log(this, "readCatalogObjects: [paths: "
                       + builder.toString() + ", resolve links: "
                       + resolveLinks + ", error mode: " + errorMode + "]; message: "
                       + e.getMessage(), 4);
      throw e;
    }
  }

  public String readObject(String path,
                           boolean returnXmlString,
                           String sessionID) throws RemoteException {
    try {
      return catalogService.readObject(path, returnXmlString, sessionID);
    } catch (RuntimeException e){
      Logger.log(this, "readObject: [path: " + path + ", return Xml String: "
                 + returnXmlString + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public boolean removeFolder(String path, boolean recursive, String sessionId) throws RemoteException {
    try {
      return catalogService.removeFolder(path, recursive, sessionId);
    } catch (RuntimeException e){
      Logger.log(this, "removeFolder: [path: " + path + ", recursive: "
                       + recursive + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public boolean setItemProperty(List<String> paths, List<String> names, List<String> values,
                                 boolean recursive, String sessionID) throws RemoteException {
    try {
      return catalogService.setItemProperty(paths, names, values, recursive, sessionID);
    } catch (RuntimeException e) {
      // Same path formatting as in readCatalogObjects; names and values are not logged, only the
      // paths and the recursive flag.
      StringBuilder builder = new StringBuilder("(");
      if (paths != null && paths.size() > 0) {
        for (String path: paths) {
          builder.append(path).append(", ");
        }
      }
      builder.append(')');
      Logger.log(this, "setItemProperty: [paths: " + builder.toString() + ", recursive: " + recursive
                       + "]; message: " + e.getMessage(), 4);
      throw e;
    }
  }

  public SawErrorInfo [] writeObjects(SawCatalogObject [] catalogObjects,
                                      boolean allowOverwrite, boolean createIntermediateDirs,
                                      SawErrorDetailsLevel errorMode,
                                      String sessionID) throws RemoteException {
    try {
      return catalogService.writeObjects(catalogObjects, allowOverwrite, createIntermediateDirs,
                                         errorMode, sessionID);
    } catch (RuntimeException e){
      // Unlike the other methods, this one writes no log: it wraps the RuntimeException in a
      // checked RemoteException whose message appends each object's path, e.g. "boom;
      // CatalogObjects: [path: /a, missing saw item info, ]".
      StringBuilder builder = new StringBuilder("CatalogObjects: [");
      if (catalogObjects != null && catalogObjects.length > 0) {
        for (SawCatalogObject catalogObject: catalogObjects) {
          SawItemInfo info = catalogObject.getItemInfo();
          if (info != null) {
            builder.append("path: ").append(info.getPath()).append(", ");            
          } else {
            builder.append("missing saw item info, ");
          }
        }
      }
      builder.append("]");
        throw new RemoteException(e.getMessage() + "; " + builder.toString(), e);
    }
  }

  public void updateCatalogItemACL(List<String> paths, SawACL sawAcl,
                                   SawUpdateCatalogItemACLParams sawOptions, String sessionID) throws RemoteException {
    // Called without a try block, so failures reach the caller unlogged.
    catalogService.updateCatalogItemACL(paths, sawAcl, sawOptions, sessionID);
  }
}
