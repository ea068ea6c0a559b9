/*
 * Service endpoint interface for the catalog web service; the proxy returned by
 * WebCatalogService.getWebCatalogServiceSoap implements it and turns each call into a SOAP
 * request. Each method packs its arguments, in declared order, into the request wrapper class
 * named in its annotation and sends the action given in @WebMethod; the reply is unpacked from the
 * named response wrapper. Every operation takes a sessionID string as its last argument, so one
 * session value is passed through all calls. copyItem2 returns an archive as a DataHandler, the
 * type pasteItem2 accepts, and readObjects returns CatalogObject lists of the element type
 * writeObjects takes.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WebCatalogServiceSoap",
        targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({ObjectFactory.class})
public interface WebCatalogServiceSoap {

    /**
     * Delete specified item.
     */
    @WebMethod(action = "#deleteItem")
    @RequestWrapper(localName = "deleteItem", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DeleteItem")
    @ResponseWrapper(localName = "deleteItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DeleteItemResult")
    public void deleteItem(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Creates a new Catalog Folder at the specified path.
     */
    @WebMethod(action = "#createFolder")
    @RequestWrapper(localName = "createFolder", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CreateFolder")
    @ResponseWrapper(localName = "createFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CreateFolderResult")
    public void createFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                             @WebParam(name = "createIfNotExists", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean createIfNotExists,
                             @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean createIntermediateDirs,
                             @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Create a reference Link to the specified Catalog Item.
     */
    @WebMethod(action = "#createLink")
    @RequestWrapper(localName = "createLink", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CreateLink")
    @ResponseWrapper(localName = "createLinkResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CreateLinkResult")
    public void createLink(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                           @WebParam(name = "pathTarget", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String pathTarget,
                           @WebParam(name = "overwriteIfExists", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean overwriteIfExists,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Removes the specified Catalog Folder. If the "recursive" flag is set, will recursively delete the contents of the Folder.
     */
    @WebMethod(action = "#removeFolder")
    @RequestWrapper(localName = "removeFolder", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.RemoveFolder")
    @ResponseWrapper(localName = "removeFolderResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.RemoveFolderResult")
    public void removeFolder(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                             @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean recursive,
                             @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Moves specified item to the new path.
     */
    @WebMethod(action = "#moveItem")
    @RequestWrapper(localName = "moveItem", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.MoveItem")
    @ResponseWrapper(localName = "moveItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.MoveItemResult")
    public void moveItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String pathSrc,
                         @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String pathDest,
                         @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int flagACL,
                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Copy the Catalog Item specified in pathSrc argument to the location specified in pathDest.
     */
    @WebMethod(action = "#copyItem")
    @RequestWrapper(localName = "copyItem", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CopyItem")
    @ResponseWrapper(localName = "copyItemResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CopyItemResult")
    public void copyItem(@WebParam(name = "pathSrc", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String pathSrc,
                         @WebParam(name = "pathDest", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String pathDest,
                         @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int flagACL,
                         @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Exports the specified Catalog Item(s) into an archive.
     */
    @WebMethod(action = "#copyItem2")
    @WebResult(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "copyItem2", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CopyItem2")
    @ResponseWrapper(localName = "copyItem2Result", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CopyItem2Result")
    public DataHandler copyItem2(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> path,
                                 @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean recursive,
                                 @WebParam(name = "permissions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean permissions,
                                 @WebParam(name = "timestamps", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean timestamps,
                                 @WebParam(name = "useMtom", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean useMtom,
                                 @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Imports catalog item(s) from an archive.
     */
    @WebMethod(action = "#pasteItem2")
    @RequestWrapper(localName = "pasteItem2", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.PasteItem2")
    @ResponseWrapper(localName = "pasteItem2Result", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.PasteItem2Result")
    public void pasteItem2(@WebParam(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        DataHandler archive,
                           @WebParam(name = "replacePath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String replacePath,
                           @WebParam(name = "flagACL", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int flagACL,
                           @WebParam(name = "flagOverwrite", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int flagOverwrite,
                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Get information about sub-items at specified path.
     */
    @WebMethod(action = "#getSubItems")
    @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getSubItems", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubItems")
    @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubItemsResult")
    public List<ItemInfo> getSubItems(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                                      @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String mask,
                                      @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean resolveLinks,
                                      @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        GetSubItemsParams options,
                                      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Get information about the specified catalog item.
     */
    @WebMethod(action = "#getItemInfo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getItemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetItemInfo")
    @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetItemInfoResult")
    public ItemInfo getItemInfo(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
                                @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean resolveLinks,
                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Sets up the specified property for the specified catalog item(s).
     */
    @WebMethod(action = "#setItemProperty")
    @RequestWrapper(localName = "setItemProperty", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetItemProperty")
    @ResponseWrapper(localName = "setItemPropertyResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetItemPropertyResult")
    public void setItemProperty(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> path,
                                @WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> name,
                                @WebParam(name = "value", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> value,
                                @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean recursive,
                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Enable or disable System Maintenance Mode.
     */
    @WebMethod(action = "#maintenanceMode")
    @RequestWrapper(localName = "maintenanceMode", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.MaintenanceMode")
    @ResponseWrapper(localName = "maintenanceModeResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.MaintenanceModeResult")
    public void maintenanceMode(@WebParam(name = "flag", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean flag,
                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Reads multiple Catalog Objects.
     */
    @WebMethod(action = "#readObjects")
    @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "readObjects", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjects")
    @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjectsResult")
    public List<CatalogObject> readObjects(@WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> paths,
                                           @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean resolveLinks,
                                           @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ErrorDetailsLevel errorMode,
                                           @WebParam(name = "returnOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReadObjectsReturnOptions returnOptions,
                                           @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Writes multiple Catalog Objects.
     */
    @WebMethod(action = "#writeObjects")
    @WebResult(name = "errorInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "writeObjects", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.WriteObjects")
    @ResponseWrapper(localName = "writeObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.WriteObjectsResult")
    public List<ErrorInfo> writeObjects(@WebParam(name = "catalogObjects", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<CatalogObject> catalogObjects,
                                        @WebParam(name = "allowOverwrite", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean allowOverwrite,
                                        @WebParam(name = "createIntermediateDirs", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean createIntermediateDirs,
                                        @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ErrorDetailsLevel errorMode,
                                        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Updates ACL entries on items located on the specified paths.
     */
    @WebMethod(action = "#updateCatalogItemACL")
    @RequestWrapper(localName = "updateCatalogItemACL", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.UpdateCatalogItemACL")
    @ResponseWrapper(localName = "updateCatalogItemACLResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.UpdateCatalogItemACLResult")
    public void updateCatalogItemACL(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> path,
                                     @WebParam(name = "acl", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ACL acl,
                                     @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        UpdateCatalogItemACLParams options,
                                     @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Set the new owner of the items located on the specified paths.
     */
    @WebMethod(action = "#setOwnership")
    @RequestWrapper(localName = "setOwnership", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetOwnership")
    @ResponseWrapper(localName = "setOwnershipResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetOwnershipResult")
    public void setOwnership(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> path,
                             @WebParam(name = "owner", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        Account owner,
                             @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean recursive,
                             @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * Set specified attribute to the specified value.
     */
    @WebMethod(action = "#setItemAttributes")
    @RequestWrapper(localName = "setItemAttributes", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetItemAttributes")
    @ResponseWrapper(localName = "setItemAttributesResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetItemAttributesResult")
    public void setItemAttributes(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        List<String> path,
                                  @WebParam(name = "value", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int value,
                                  @WebParam(name = "valueOff", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        int valueOff,
                                  @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean recursive,
                                  @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

}
