/*
 * Declares the SOAP operations of a catalog web service in document/literal wrapped style, for
 * JAX-WS to turn into a client proxy or bind to an endpoint. For each call, the method's arguments
 * are packed into the JAXB class named by its @RequestWrapper and sent with the SOAP action from
 * @WebMethod. The reply is unpacked from the @ResponseWrapper class, read from the @WebResult
 * element when there is a return value. Every operation takes a sessionID string as its last
 * argument, so a caller must already hold a session before any call. The interface keeps no state;
 * data moves between operations only through return values, such as the archive from copyItem2
 * that pasteItem2 accepts.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WebCatalogServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({ ObjectFactory.class })
public interface WebCatalogServiceSoap {
  // Sends path and sessionID inside a deleteItem element and expects an empty deleteItemResult.
  // The void return means success is known only because no exception is thrown.
  @WebMethod(action = "#deleteItem")
  @RequestWrapper(localName = "deleteItem", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DeleteItem")
  @ResponseWrapper(localName = "deleteItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DeleteItemResult")
  public void deleteItem(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Both booleans travel as plain elements in the createFolder wrapper. Because they are
  // primitives they are always sent, so false is an explicit value rather than an omitted one; the
  // outcome when the folder or its parents already exist is left to the service.
  @WebMethod(action = "#createFolder")
  @RequestWrapper(localName = "createFolder", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CreateFolder")
  @ResponseWrapper(localName = "createFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CreateFolderResult")
  public void createFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                           @WebParam(name = "createIfNotExists", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean createIfNotExists,
                           @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean createIntermediateDirs,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Takes two catalog paths, path and pathTarget, in that order. Swapping them still compiles
  // because both are strings, so callers must keep the order that matches the element names;
  // overwriteIfExists is sent on every call.
  @WebMethod(action = "#createLink")
  @RequestWrapper(localName = "createLink", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CreateLink")
  @ResponseWrapper(localName = "createLinkResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CreateLinkResult")
  public void createLink(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                         @WebParam(name = "pathTarget", targetNamespace = "urn://oracle.bi.webservices/private/v7") String pathTarget,
                         @WebParam(name = "overwriteIfExists", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean overwriteIfExists,
                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // recursive is a primitive boolean, so every call states it explicitly on the wire; nothing is
  // returned, so a refused removal shows only as an exception.
  @WebMethod(action = "#removeFolder")
  @RequestWrapper(localName = "removeFolder", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.RemoveFolder")
  @ResponseWrapper(localName = "removeFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.RemoveFolderResult")
  public void removeFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                           @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean recursive,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Has the same parameter list as copyItem, and only the SOAP action and wrapper classes differ,
  // so calling the wrong one still compiles. flagACL is an int passed through unchanged, and its
  // meaning is set by the service, not here.
  @WebMethod(action = "#moveItem")
  @RequestWrapper(localName = "moveItem", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.MoveItem")
  @ResponseWrapper(localName = "moveItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.MoveItemResult")
  public void moveItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v7") String pathSrc,
                       @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v7") String pathDest,
                       @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v7") int flagACL,
                       @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Sends pathSrc, pathDest and the int flagACL as they are. Unlike copyItem2, it returns nothing,
  // so the copy stays with the service instead of coming back as an archive.
  @WebMethod(action = "#copyItem")
  @RequestWrapper(localName = "copyItem", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CopyItem")
  @ResponseWrapper(localName = "copyItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CopyItemResult")
  public void copyItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v7") String pathSrc,
                       @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v7") String pathDest,
                       @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v7") int flagACL,
                       @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Each string in the path list is sent as a repeated path element. The result comes back as a
  // DataHandler under the archive element, the same type and element name that pasteItem2 takes.
  // The four booleans are primitives and are always sent; the returned content is read through the
  // DataHandler's stream.
  @WebMethod(action = "#copyItem2")
  @WebResult(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "copyItem2", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CopyItem2")
  @ResponseWrapper(localName = "copyItem2Result", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CopyItem2Result")
  public DataHandler copyItem2(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> path,
                               @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean recursive,
                               @WebParam(name = "permissions", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean permissions,
                               @WebParam(name = "timestamps", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean timestamps,
                               @WebParam(name = "useMtom", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean useMtom,
                               @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Sends an archive DataHandler, such as one returned by copyItem2, together with replacePath and
  // two int flags passed through unchanged. The DataHandler's content is read while the request is
  // marshalled, so its source must stay readable until the call returns. Nothing is returned, so a
  // failed paste shows only as an exception.
  @WebMethod(action = "#pasteItem2")
  @RequestWrapper(localName = "pasteItem2", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.PasteItem2")
  @ResponseWrapper(localName = "pasteItem2Result", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.PasteItem2Result")
  public void pasteItem2(@WebParam(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v7") DataHandler archive,
                         @WebParam(name = "replacePath", targetNamespace = "urn://oracle.bi.webservices/private/v7") String replacePath,
                         @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v7") int flagACL,
                         @WebParam(name = "flagOverwrite", targetNamespace = "urn://oracle.bi.webservices/private/v7") int flagOverwrite,
                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Each itemInfo element in the getSubItemsResult wrapper becomes one entry of the returned
  // List<ItemInfo>. mask is sent as a raw string, and options is a GetSubItemsParams marshalled by
  // JAXB as a nested element.
  @WebMethod(action = "#getSubItems")
  @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getSubItems", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubItems")
  @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubItemsResult")
  public List<ItemInfo> getSubItems(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                                    @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v7") String mask,
                                    @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean resolveLinks,
                                    @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7") GetSubItemsParams options,
                                    @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // @WebResult gives no name, so JAX-WS uses the default element name return. The
  // getItemInfoResult wrapper class must expose a matching property, or the ItemInfo will not be
  // unwrapped.
  @WebMethod(action = "#getItemInfo")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getItemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetItemInfo")
  @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetItemInfoResult")
  public ItemInfo getItemInfo(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                              @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean resolveLinks,
                              @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // path, name and value are three separate lists, each sent as its own run of repeated elements
  // in the wrapper. Nothing here checks that their sizes agree, and any pairing between them is
  // left to the service.
  @WebMethod(action = "#setItemProperty")
  @RequestWrapper(localName = "setItemProperty", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetItemProperty")
  @ResponseWrapper(localName = "setItemPropertyResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetItemPropertyResult")
  public void setItemProperty(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> path,
                              @WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> name,
                              @WebParam(name = "value", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> value,
                              @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean recursive,
                              @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Sends only a boolean flag and the session ID. The empty maintenanceModeResult gives no
  // confirmation, so success is known only because no exception is thrown.
  @WebMethod(action = "#maintenanceMode")
  @RequestWrapper(localName = "maintenanceMode", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.MaintenanceMode")
  @ResponseWrapper(localName = "maintenanceModeResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.MaintenanceModeResult")
  public void maintenanceMode(@WebParam(name = "flag", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean flag,
                              @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // The paths list is sent as repeated paths elements, and each catalogObject element of the reply
  // becomes one list entry. errorMode (an ErrorDetailsLevel) and returnOptions (a
  // ReadObjectsReturnOptions) are marshalled by JAXB as nested elements.
  @WebMethod(action = "#readObjects")
  @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "readObjects", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjects")
  @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjectsResult")
  public List<CatalogObject> readObjects(@WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> paths,
                                         @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean resolveLinks,
                                         @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v7") ErrorDetailsLevel errorMode,
                                         @WebParam(name = "returnOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7") ReadObjectsReturnOptions returnOptions,
                                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // The reply's errorInfo elements are unwrapped from WriteObjectsResult, whose errorInfo field
  // matches this @WebResult name, so renaming either side breaks the link. Each CatalogObject in
  // catalogObjects is sent as one repeated element, and both booleans are always sent.
  @WebMethod(action = "#writeObjects")
  @WebResult(name = "errorInfo", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "writeObjects", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.WriteObjects")
  @ResponseWrapper(localName = "writeObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.WriteObjectsResult")
  public List<ErrorInfo> writeObjects(@WebParam(name = "catalogObjects", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<CatalogObject> catalogObjects,
                                      @WebParam(name = "allowOverwrite", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean allowOverwrite,
                                      @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean createIntermediateDirs,
                                      @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v7") ErrorDetailsLevel errorMode,
                                      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Sends a single ACL and a single UpdateCatalogItemACLParams together with the whole list of
  // paths in one request, each path as a repeated element.
  @WebMethod(action = "#updateCatalogItemACL")
  @RequestWrapper(localName = "updateCatalogItemACL", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.UpdateCatalogItemACL")
  @ResponseWrapper(localName = "updateCatalogItemACLResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.UpdateCatalogItemACLResult")
  public void updateCatalogItemACL(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> path,
                                   @WebParam(name = "acl", targetNamespace = "urn://oracle.bi.webservices/private/v7") ACL acl,
                                   @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7") UpdateCatalogItemACLParams options,
                                   @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // One Account owner element and the recursive flag go with the whole path list in a single
  // request, so setting different owners for different paths takes separate calls.
  @WebMethod(action = "#setOwnership")
  @RequestWrapper(localName = "setOwnership", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetOwnership")
  @ResponseWrapper(localName = "setOwnershipResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetOwnershipResult")
  public void setOwnership(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> path,
                           @WebParam(name = "owner", targetNamespace = "urn://oracle.bi.webservices/private/v7") Account owner,
                           @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean recursive,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // value and valueOff are two ints passed through unchanged alongside the path list. The
  // interface gives them no meaning; what they do is set by the service.
  @WebMethod(action = "#setItemAttributes")
  @RequestWrapper(localName = "setItemAttributes", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetItemAttributes")
  @ResponseWrapper(localName = "setItemAttributesResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetItemAttributesResult")
  public void setItemAttributes(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> path,
                                @WebParam(name = "value", targetNamespace = "urn://oracle.bi.webservices/private/v7") int value,
                                @WebParam(name = "valueOff", targetNamespace = "urn://oracle.bi.webservices/private/v7") int valueOff,
                                @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean recursive,
                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Returns a bare int under the default return element, since @WebResult sets no name. operation
  // and the result are plain ints whose encoding is set by the service.
  @WebMethod(action = "#checkOperationPermissions")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "checkOperationPermissions", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CheckOperationPermissions")
  @ResponseWrapper(localName = "checkOperationPermissionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CheckOperationPermissionsResult")
  public int checkOperationPermissions(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                                       @WebParam(name = "operation", targetNamespace = "urn://oracle.bi.webservices/private/v7") int operation,
                                       @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Returns one SearchResults object under the results element, where getSubItems returns a list.
  // path, mask and resolveLinks match getSubItems, but options here is a SearchParams rather than
  // a GetSubItemsParams.
  @WebMethod(action = "#search")
  @WebResult(name = "results", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "search", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Search")
  @ResponseWrapper(localName = "searchResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SearchResult")
  public SearchResults search(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7") String path,
                              @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v7") String mask,
                              @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7") boolean resolveLinks,
                              @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7") SearchParams options,
                              @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);
}
