/*
 * Declares the client-side contract for four catalog read operations exposed over SOAP. Each
 * method maps to one wrapped-document operation. The arguments are packed, in declared order, into
 * the request wrapper class that the method names. The result is unpacked from the response
 * wrapper's element named by @WebResult. Every method takes the session identifier as its last
 * argument and a primitive resolveLinks flag. Because that flag is primitive, it is always sent
 * and can never be absent. Calls are made on a JAX-WS proxy that implements this interface.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v10", name = "CatalogIndexingServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface CatalogIndexingServiceSoap {

    // The response wrapper's local name, getSubItemsResult, differs from the operation name, and
    // replies are matched on that element. Each repeated itemInfo element inside it becomes one
    // entry of the returned list, so a reply with no itemInfo elements yields an empty list. The
    // path, mask, resolveLinks, options and sessionID arguments are serialized into
    // GetSubItemsForIndexing in exactly this order.
    @WebMethod(operationName = "getSubItemsForIndexing", action = "#getSubItemsForIndexing")
    @RequestWrapper(localName = "getSubItemsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubItemsForIndexing")
    @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubItemsResult")
    public List<ItemInfo> getSubItemsForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String path,
        @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String mask,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean resolveLinks,
        @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        oracle.xdo.service.report.saw.soap.v10.GetSubItemsParams options,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );

    // This is the batch form of the single-object read below. The paths list is sent as repeated
    // elements, and each catalogObject element in the readObjectsResult wrapper becomes one list
    // entry. The errorMode and returnOptions objects are passed through unchanged inside the
    // ReadObjectsForIndexing wrapper.
    @WebMethod(operationName = "readObjectsForIndexing", action = "#readObjectsForIndexing")
    @RequestWrapper(localName = "readObjectsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjectsForIndexing")
    @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjectsResult")
    public List<CatalogObject> readObjectsForIndexing(
        @WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<java.lang.String> paths,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean resolveLinks,
        @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        oracle.xdo.service.report.saw.soap.v10.ErrorDetailsLevel errorMode,
        @WebParam(name = "returnOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        oracle.xdo.service.report.saw.soap.v10.ReadObjectsReturnOptions returnOptions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );

    // Reads one object by path. Its reply is a single element named return inside
    // readObjectResult, not a list, so the caller gets one CatalogObject. Changing the @WebResult
    // name would break unwrapping of that element.
    @WebMethod(operationName = "readObjectForIndexing", action = "#readObjectForIndexing")
    @RequestWrapper(localName = "readObjectForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjectForIndexing")
    @WebResult(name = "return", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @ResponseWrapper(localName = "readObjectResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReadObjectResult")
    public CatalogObject readObjectForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );

    // Like the single read above, this returns exactly one value: the ItemInfo carried in the
    // return element of the getItemInfoResult wrapper.
    @WebMethod(operationName = "getItemInfoForIndexing", action = "#getItemInfoForIndexing")
    @RequestWrapper(localName = "getItemInfoForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetItemInfoForIndexing")
    @WebResult(name = "return", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetItemInfoResult")
    public ItemInfo getItemInfoForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );
}
