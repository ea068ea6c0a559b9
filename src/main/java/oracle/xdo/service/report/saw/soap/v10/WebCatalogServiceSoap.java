/*
 * Declares the catalog operations the client calls: copying, moving, creating and removing folders
 * and items, reading and writing catalog objects, and changing ACLs and item properties. Each
 * method is a wrapped document call. The runtime copies the arguments into the request class named
 * by RequestWrapper, sends it with the given action, and unwraps the response class, taking the
 * return value from the child element named in WebResult. Every operation ends with a sessionID
 * argument, and proxies come from WebCatalogService.getWebCatalogServiceSoap. ObjectFactory is
 * listed in XmlSeeAlso so that its element declarations join the JAXB context, which element
 * references such as StrategyNode's rely on.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Service endpoint interface of WebCatalogService, with the operations this code calls.
 */
@WebService(name = "WebCatalogServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({ObjectFactory.class})
public interface WebCatalogServiceSoap {
  // Sends pathSrc, pathDest, flagACL as a plain int, and the session ID, in that order. Nothing is
  // returned, so a failure shows up only as a SOAP fault thrown from the call.
  @WebMethod(action = "#copyItem")
  @RequestWrapper(localName = "copyItem", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CopyItem")
  @ResponseWrapper(localName = "copyItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CopyItemResult")
  public void copyItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v10") String pathSrc,
      @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v10") String pathDest,
      @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v10") int flagACL,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Both booleans are primitives, so they are always written. A false argument is sent as false,
  // and there is no way to leave either element out.
  @WebMethod(action = "#createFolder")
  @RequestWrapper(localName = "createFolder", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CreateFolder")
  @ResponseWrapper(localName = "createFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CreateFolderResult")
  public void createFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") String path,
      @WebParam(name = "createIfNotExists", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean createIfNotExists,
      @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean createIntermediateDirs,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Takes a single path plus the session ID. The empty deleteItemResult response maps to void.
  @WebMethod(action = "#deleteItem")
  @RequestWrapper(localName = "deleteItem", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DeleteItem")
  @ResponseWrapper(localName = "deleteItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DeleteItemResult")
  public void deleteItem(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") String path,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // WebResult gives no name, so the return value is read from the default child element named
  // return inside getItemInfoResult. resolveLinks is a primitive and is always sent.
  @WebMethod(action = "#getItemInfo")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getItemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetItemInfo")
  @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetItemInfoResult")
  public ItemInfo getItemInfo(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") String path,
      @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean resolveLinks,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Returns every itemInfo child of getSubItemsResult as a list, in document order. For example, a
  // reply with three itemInfo elements yields a three-entry list. mask and options are passed as
  // they stand, and a null options argument leaves that element out of the request.
  @WebMethod(action = "#getSubItems")
  @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getSubItems", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubItems")
  @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubItemsResult")
  public List<ItemInfo> getSubItems(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") String path,
      @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v10") String mask,
      @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean resolveLinks,
      @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v10") GetSubItemsParams options,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Has the same argument shape as copyItem (source path, destination path, int flagACL, session
  // ID), so switching a call between the two needs no other change to its arguments.
  @WebMethod(action = "#moveItem")
  @RequestWrapper(localName = "moveItem", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.MoveItem")
  @ResponseWrapper(localName = "moveItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.MoveItemResult")
  public void moveItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v10") String pathSrc,
      @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v10") String pathDest,
      @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v10") int flagACL,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Sends one paths element per list entry and returns one CatalogObject per catalogObject child
  // of the reply. errorMode is the ErrorDetailsLevel enum, written as its string value, and
  // returnOptions is passed as it stands.
  @WebMethod(action = "#readObjects")
  @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "readObjects", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjects")
  @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjectsResult")
  public List<CatalogObject> readObjects(@WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<String> paths,
      @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean resolveLinks,
      @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v10") ErrorDetailsLevel errorMode,
      @WebParam(name = "returnOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReadObjectsReturnOptions returnOptions,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // recursive is a primitive, so it is always sent, even when false.
  @WebMethod(action = "#removeFolder")
  @RequestWrapper(localName = "removeFolder", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RemoveFolder")
  @ResponseWrapper(localName = "removeFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RemoveFolderResult")
  public void removeFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") String path,
      @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean recursive,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // The arguments map by name onto UpdateCatalogItemACL's path, acl, options and sessionID fields,
  // in its propOrder. Because path is a list, one call can target several items with the same ACL
  // and options.
  @WebMethod(action = "#updateCatalogItemACL")
  @RequestWrapper(localName = "updateCatalogItemACL", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UpdateCatalogItemACL")
  @ResponseWrapper(localName = "updateCatalogItemACLResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UpdateCatalogItemACLResult")
  public void updateCatalogItemACL(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<String> path,
      @WebParam(name = "acl", targetNamespace = "urn://oracle.bi.webservices/private/v10") ACL acl,
      @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v10") UpdateCatalogItemACLParams options,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Mirrors WriteObjects field for field, with catalogObjects, allowOverwrite,
  // createIntermediateDirs, errorMode and sessionID in that order. The reply's errorInfo children
  // come back as a list with one entry per element, so an empty list means the reply had none.
  @WebMethod(action = "#writeObjects")
  @WebResult(name = "errorInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "writeObjects", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.WriteObjects")
  @ResponseWrapper(localName = "writeObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.WriteObjectsResult")
  public List<ErrorInfo> writeObjects(@WebParam(name = "catalogObjects", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<CatalogObject> catalogObjects,
      @WebParam(name = "allowOverwrite", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean allowOverwrite,
      @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean createIntermediateDirs,
      @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v10") ErrorDetailsLevel errorMode,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // path, timestamp, name and value each go out as their own run of repeated elements, in that
  // order, followed by recursive and the session ID. This code does not relate entries across the
  // four lists; it sends them as given.
  @WebMethod(action = "#setItemProperty")
  @RequestWrapper(localName = "setItemProperty", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.SetItemProperty")
  @ResponseWrapper(localName = "setItemPropertyResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.SetItemPropertyResult")
  public void setItemProperty(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<String> path,
      @WebParam(name = "timestamp", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<XMLGregorianCalendar> timestamp,
      @WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<String> name,
      @WebParam(name = "value", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<String> value,
      @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v10") boolean recursive,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
}
