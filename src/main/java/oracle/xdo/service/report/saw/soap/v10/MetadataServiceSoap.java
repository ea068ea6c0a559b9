/*
 * Declares the metadata endpoint's SOAP operations as a JAX-WS service interface, which the proxy
 * from MetadataService implements. Each method is one wrapped operation. Its parameters are
 * packed, in the order written, into the request class named by @RequestWrapper. Its return value
 * is read from the response class named by @ResponseWrapper. Every operation takes sessionID as
 * its last parameter, so the caller must already hold a session ID. The describe calls narrow step
 * by step from subject area to table, then to column or hierarchy, then to level, each repeating
 * the names of the enclosing items.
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

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v10", name = "MetadataServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface MetadataServiceSoap {

    /**
     * 
     * @param sessionID
     * @return
     *     returns java.lang.Boolean
     */
    @WebMethod(action = "#clearQueryCache")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "clearQueryCache", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ClearQueryCache")
    @ResponseWrapper(localName = "clearQueryCacheResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ClearQueryCacheResult")
    public Boolean clearQueryCache(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v10.SASubjectArea>
     */
    @WebMethod(action = "#getSubjectAreas")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getSubjectAreas", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubjectAreas")
    @ResponseWrapper(localName = "getSubjectAreasResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetSubjectAreasResult")
    public List<SASubjectArea> getSubjectAreas(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param detailsLevel
     * @param sessionID
     * @param subjectAreaName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.SASubjectArea
     */
    @WebMethod(action = "#describeSubjectArea")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "describeSubjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeSubjectArea")
    @ResponseWrapper(localName = "describeSubjectAreaResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeSubjectAreaResult")
    public SASubjectArea describeSubjectArea(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        SASubjectAreaDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param detailsLevel
     * @param sessionID
     * @param subjectAreaName
     * @param tableName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.SATable
     */
    @WebMethod(action = "#describeTable")
    @WebResult(name = "table", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "describeTable", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeTable")
    @ResponseWrapper(localName = "describeTableResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeTableResult")
    public SATable describeTable(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String tableName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        SATableDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @param subjectAreaName
     * @param columnName
     * @param tableName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.SAColumn
     */
    @WebMethod(action = "#describeColumn")
    @WebResult(name = "column", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "describeColumn", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeColumn")
    @ResponseWrapper(localName = "describeColumnResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeColumnResult")
    public SAColumn describeColumn(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String tableName,
        @WebParam(name = "columnName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String columnName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @return
     *     returns java.lang.Boolean
     */
    @WebMethod(action = "#reloadLogConfiguration")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "reloadLogConfiguration", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReloadLogConfiguration")
    @ResponseWrapper(localName = "reloadLogConfigurationResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ReloadLogConfigurationResult")
    public Boolean reloadLogConfiguration(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @param subjectAreaName
     * @param hierarchyId
     * @param tableName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.SAHierarchy
     */
    @WebMethod(action = "#describeHierarchy")
    @WebResult(name = "hierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "describeHierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeHierarchy")
    @ResponseWrapper(localName = "describeHierarchyResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeHierarchyResult")
    public SAHierarchy describeHierarchy(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String hierarchyId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @param levelId
     * @param hierarchyId
     * @param subjectAreaName
     * @param tableName
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.SAHierarchyLevel
     */
    @WebMethod(action = "#describeLevel")
    @WebResult(name = "level", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "describeLevel", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeLevel")
    @ResponseWrapper(localName = "describeLevelResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.DescribeLevelResult")
    public SAHierarchyLevel describeLevel(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String hierarchyId,
        @WebParam(name = "levelId", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String levelId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param columnids
     * @param sessionID
     * @param reportRef
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod(action = "#getTimezoneDataOffset")
    @WebResult(name = "offsets", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getTimezoneDataOffset", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetTimezoneDataOffset")
    @ResponseWrapper(localName = "getTimezoneDataOffsetResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetTimezoneDataOffsetResult")
    public List<String> getTimezoneDataOffset(
        @WebParam(name = "reportRef", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ReportRef reportRef,
        @WebParam(name = "columnids", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        List<String> columnids,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param sessionID
     * @param captionids
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v10.CaptionType>
     */
    @WebMethod(action = "#getCaptions")
    @WebResult(name = "captions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getCaptions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetCaptions")
    @ResponseWrapper(localName = "getCaptionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetCaptionsResult")
    public List<CaptionType> getCaptions(
        @WebParam(name = "captionids", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        List<String> captionids,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param report
     * @param sessionID
     * @param viewIds
     * @param resolveViews
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ReportRef
     */
    @WebMethod(action = "#fillInDefaultFormats")
    @WebResult(name = "reportRef", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "fillInDefaultFormats", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FillInDefaultFormats")
    @ResponseWrapper(localName = "fillInDefaultFormatsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FillInDefaultFormatsResult")
    public ReportRef fillInDefaultFormats(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ReportRef report,
        @WebParam(name = "resolveViews", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean resolveViews,
        @WebParam(name = "viewIds", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        List<String> viewIds,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    /**
     * 
     * @param subjectAreaName
     * @param sessionID
     * @param expressions
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod(action = "#getColumnFormat")
    @WebResult(name = "displayFormats", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getColumnFormat", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetColumnFormat")
    @ResponseWrapper(localName = "getColumnFormatResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetColumnFormatResult")
    public List<String> getColumnFormat(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subjectAreaName,
        @WebParam(name = "expressions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        List<String> expressions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );
}
