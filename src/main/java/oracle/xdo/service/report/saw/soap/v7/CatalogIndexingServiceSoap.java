/*
 * Declares the four SOAP operations of the catalog indexing port as a JAX-WS endpoint interface,
 * and the proxy handed out by CatalogIndexingService implements it. For each operation JAX-WS
 * packs the arguments into the named request wrapper class, sends it with a SOAP action of the
 * form "#operationName", and unpacks the named response wrapper. Callers therefore pass plain
 * values and get back an ItemInfo, a CatalogObject or a list of either. Every operation takes
 * sessionID as its last argument.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and target namespace must match the port type in the WSDL. Every WebParam, WebResult
 * and wrapper in this interface repeats the same namespace, so changing it here means changing it
 * in all of them. Response wrapper local names drop the ForIndexing suffix, for example
 * getSubItemsResult for getSubItemsForIndexing, so they must be kept as the WSDL spells them, not
 * derived from the method names.
 */
@WebService(name = "CatalogIndexingServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Pulls ObjectFactory, and the classes it refers to, into the JAXB context used to marshal
    // this interface's messages. This lets types that appear in no method signature, such as the
    // wrapper classes named only as strings in the annotations, be bound when requests are written
    // and responses are read.
    oracle.xdo.service.report.saw.soap.v7.ObjectFactory.class
})
public interface CatalogIndexingServiceSoap {


    /**
     * 
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v7.ItemInfo>
     */
    @WebMethod(action = "#getSubItemsForIndexing")
    @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getSubItemsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubItemsForIndexing")
    @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubItemsResult")
    public List<ItemInfo> getSubItemsForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "mask", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String mask,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean resolveLinks,
        @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        GetSubItemsParams options,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param resolveLinks
     * @param errorMode
     * @param paths
     * @param returnOptions
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v7.CatalogObject>
     */
    @WebMethod(action = "#readObjectsForIndexing")
    @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "readObjectsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjectsForIndexing")
    @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjectsResult")
    public List<CatalogObject> readObjectsForIndexing(
        @WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> paths,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean resolveLinks,
        @WebParam(name = "errorMode", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ErrorDetailsLevel errorMode,
        @WebParam(name = "returnOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReadObjectsReturnOptions returnOptions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param resolveLinks
     * @param path
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.CatalogObject
     */
    @WebMethod(action = "#readObjectForIndexing")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "readObjectForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjectForIndexing")
    @ResponseWrapper(localName = "readObjectResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ReadObjectResult")
    public CatalogObject readObjectForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param resolveLinks
     * @param path
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ItemInfo
     */
    @WebMethod(action = "#getItemInfoForIndexing")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getItemInfoForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetItemInfoForIndexing")
    @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetItemInfoResult")
    public ItemInfo getItemInfoForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
