/*
 * Declares the metadata operations of the private v6 SOAP endpoint as a JAX-WS service endpoint
 * interface. Its seven operations clear the query cache, list subject areas, and describe a
 * subject area, table, column, hierarchy or hierarchy level. Every operation takes the session ID
 * as its last declared parameter, and callers must follow that declared order even where the
 * Javadoc lists the parameters differently. The describe calls narrow from subject area to table
 * and then to column, hierarchy and level, each taking the names of its enclosing items. JAX-WS
 * wraps each call's arguments in the request wrapper class named on that method. It then takes the
 * result element named in WebResult out of the matching response wrapper.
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
 * The port type name and namespace set here must match the QName that MetadataService passes to
 * getPort, or the proxy cannot be created.
 */
@WebService(name = "MetadataServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    // XmlSeeAlso adds ObjectFactory to the JAXB context built for this interface, so the types it
    // registers can be bound even when no method signature names them.
    ObjectFactory.class
})
public interface MetadataServiceSoap {


    /**
     * 
     * @param sessionID
     * @return
     *     returns boolean
     */
    @WebMethod(action = "#clearQueryCache")
    @WebResult(name = "result", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "clearQueryCache", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ClearQueryCache")
    @ResponseWrapper(localName = "clearQueryCacheResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ClearQueryCacheResult")
    boolean clearQueryCache(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v6.SASubjectArea>
     */
    @WebMethod(action = "#getSubjectAreas")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getSubjectAreas", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubjectAreas")
    @ResponseWrapper(localName = "getSubjectAreasResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetSubjectAreasResult")
    List<SASubjectArea> getSubjectAreas(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param subjectAreaName
     * @param detailsLevel
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.SASubjectArea
     */
    @WebMethod(action = "#describeSubjectArea")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "describeSubjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeSubjectArea")
    @ResponseWrapper(localName = "describeSubjectAreaResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeSubjectAreaResult")
    SASubjectArea describeSubjectArea(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subjectAreaName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        SASubjectAreaDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param detailsLevel
     * @param tableName
     * @param subjectAreaName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.SATable
     */
    @WebMethod(action = "#describeTable")
    @WebResult(name = "table", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "describeTable", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeTable")
    @ResponseWrapper(localName = "describeTableResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeTableResult")
    SATable describeTable(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String tableName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        SATableDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param columnName
     * @param subjectAreaName
     * @param tableName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.SAColumn
     */
    @WebMethod(action = "#describeColumn")
    @WebResult(name = "column", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "describeColumn", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeColumn")
    @ResponseWrapper(localName = "describeColumnResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeColumnResult")
    SAColumn describeColumn(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String tableName,
        @WebParam(name = "columnName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String columnName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param subjectAreaName
     * @param tableName
     * @param hierarchyId
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.SAHierarchy
     */
    @WebMethod(action = "#describeHierarchy")
    @WebResult(name = "hierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "describeHierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeHierarchy")
    @ResponseWrapper(localName = "describeHierarchyResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeHierarchyResult")
    SAHierarchy describeHierarchy(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String hierarchyId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    /**
     * 
     * @param subjectAreaName
     * @param hierarchyId
     * @param tableName
     * @param levelId
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.SAHierarchyLevel
     */
    @WebMethod(action = "#describeLevel")
    @WebResult(name = "level", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "describeLevel", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeLevel")
    @ResponseWrapper(localName = "describeLevelResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.DescribeLevelResult")
    SAHierarchyLevel describeLevel(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String hierarchyId,
        @WebParam(name = "levelId", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String levelId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

}
