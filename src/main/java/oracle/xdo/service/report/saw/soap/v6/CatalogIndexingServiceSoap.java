/*
 * Declares the SEI (service endpoint interface) for a catalog-indexing port: four read-only
 * operations that take a catalog path or list of paths, a resolveLinks flag and, last, a
 * sessionID. They return item metadata or catalog objects. Each operation uses the
 * document/literal wrapped style: JAX-WS packs the parameters into the named request wrapper bean
 * and unpacks the result from the response wrapper bean. The response wrapper names drop the
 * "ForIndexing" suffix, so each reply element differs from its request element, for example
 * getSubItemsForIndexing answered by getSubItemsResult. Each SOAPAction is "#" followed by the
 * operation name, and every parameter, result and wrapper element is qualified with the same
 * namespace as the interface.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The service class asks getPort for this interface under the QName "CatalogIndexingServiceSoap"
 * in this same namespace. If this name or namespace were changed alone, the proxy created by the
 * service class would no longer match the binding it requests, and the element names written on
 * the wire would change too.
 */
@WebService(name = "CatalogIndexingServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    // Puts ObjectFactory into the JAXB context built for this port. The context then also knows
    // the element declarations and types that the factory registers, not only the types reachable
    // from the method signatures and wrapper classes. Without it, those element declarations, such
    // as the ones behind JAXBElement fields, might not be known to the context.
    ObjectFactory.class
})
public interface CatalogIndexingServiceSoap {


    /**
     *
     * @param path
     * @param mask
     * @param resolveLinks
     * @param options
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v6.ItemInfo>
     */
    @WebMethod(action = "#getSubItemsForIndexing")
    @WebResult(name = "itemInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getSubItemsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubItemsForIndexing")
    @ResponseWrapper(localName = "getSubItemsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubItemsResult")
    public List<ItemInfo> getSubItemsForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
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
     *
     * @param paths
     * @param resolveLinks
     * @param errorMode
     * @param returnOptions
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v6.CatalogObject>
     */
    @WebMethod(action = "#readObjectsForIndexing")
    @WebResult(name = "catalogObject", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "readObjectsForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjectsForIndexing")
    @ResponseWrapper(localName = "readObjectsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjectsResult")
    public List<CatalogObject> readObjectsForIndexing(
        @WebParam(name = "paths", targetNamespace = "urn://oracle.bi.webservices/private/v6")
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
     *
     * @param path
     * @param resolveLinks
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.CatalogObject
     */
    @WebMethod(action = "#readObjectForIndexing")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "readObjectForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjectForIndexing")
    @ResponseWrapper(localName = "readObjectResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ReadObjectResult")
    public CatalogObject readObjectForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     *
     * @param path
     * @param resolveLinks
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ItemInfo
     */
    @WebMethod(action = "#getItemInfoForIndexing")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getItemInfoForIndexing", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetItemInfoForIndexing")
    @ResponseWrapper(localName = "getItemInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetItemInfoResult")
    public ItemInfo getItemInfoForIndexing(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String path,
        @WebParam(name = "resolveLinks", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean resolveLinks,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

}
