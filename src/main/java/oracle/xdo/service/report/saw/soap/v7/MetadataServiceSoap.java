/*
 * Declares the metadata SOAP operations that the proxy from
 * `MetadataService.getMetadataServiceSoap` implements. For each call, the arguments are packed
 * into the class named in `@RequestWrapper`, and the element named in `@WebResult` is read back
 * out of the class named in `@ResponseWrapper`. Each SOAP action is `#` followed by the method
 * name. Every operation takes `sessionID` as its last parameter, so a caller must already hold a
 * session. The describe operations drill down from subject area to table and then to column or
 * hierarchy and level, and each level repeats the names of the levels that enclose it.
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
 * Contains the metadata service operations.
 *           
 */

@WebService(name = "MetadataServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Listing the registry class here puts its types and any element declarations it carries into
    // the JAXB binding context for this interface. That context is how JAXBElement-typed
    // references, such as `MoveStrategyNode`'s optional `sessionID`, can be resolved.
    ObjectFactory.class
})
public interface MetadataServiceSoap {


    /**
     * Clears the cached queries.
     * 
     * @param sessionID
     * @return
     *     returns boolean
     */
    @WebMethod(action = "#clearQueryCache")
    @WebResult(name = "result", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "clearQueryCache", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ClearQueryCache")
    @ResponseWrapper(localName = "clearQueryCacheResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ClearQueryCacheResult")
    public boolean clearQueryCache(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Gets the list of SubjectAreas available
     * 
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v7.SASubjectArea>
     */
    @WebMethod(action = "#getSubjectAreas")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getSubjectAreas", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubjectAreas")
    @ResponseWrapper(localName = "getSubjectAreasResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSubjectAreasResult")
    public List<SASubjectArea> getSubjectAreas(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the detailed description of the subject area 
     * 
     * @param subjectAreaName
     * @param detailsLevel
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.SASubjectArea
     */
    @WebMethod(action = "#describeSubjectArea")
    @WebResult(name = "subjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "describeSubjectArea", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeSubjectArea")
    @ResponseWrapper(localName = "describeSubjectAreaResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeSubjectAreaResult")
    public SASubjectArea describeSubjectArea(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        SASubjectAreaDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the detailed description of a table/folder
     * 
     * @param subjectAreaName
     * @param tableName
     * @param detailsLevel
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.SATable
     */
    @WebMethod(action = "#describeTable")
    @WebResult(name = "table", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "describeTable", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeTable")
    @ResponseWrapper(localName = "describeTableResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeTableResult")
    public SATable describeTable(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String tableName,
        @WebParam(name = "detailsLevel", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        SATableDetails detailsLevel,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the detailed description of a column 
     * 
     * @param subjectAreaName
     * @param tableName
     * @param columnName
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.SAColumn
     */
    @WebMethod(action = "#describeColumn")
    @WebResult(name = "column", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "describeColumn", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeColumn")
    @ResponseWrapper(localName = "describeColumnResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeColumnResult")
    public SAColumn describeColumn(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String tableName,
        @WebParam(name = "columnName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String columnName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the detailed description of a hierarchy 
     * 
     * @param subjectAreaName
     * @param tableName
     * @param hierarchyId
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.SAHierarchy
     */
    @WebMethod(action = "#describeHierarchy")
    @WebResult(name = "hierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "describeHierarchy", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeHierarchy")
    @ResponseWrapper(localName = "describeHierarchyResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeHierarchyResult")
    public SAHierarchy describeHierarchy(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String hierarchyId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the detailed description of a level
     * 
     * @param subjectAreaName
     * @param tableName
     * @param hierarchyId
     * @param levelId
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.SAHierarchyLevel
     */
    @WebMethod(action = "#describeLevel")
    @WebResult(name = "level", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "describeLevel", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeLevel")
    @ResponseWrapper(localName = "describeLevelResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.DescribeLevelResult")
    public SAHierarchyLevel describeLevel(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "tableName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String tableName,
        @WebParam(name = "hierarchyId", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String hierarchyId,
        @WebParam(name = "levelId", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String levelId,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the timezone offsets as a list of strings.
     * 
     * @param reportRef
     * @param columnids
     * @param sessionID
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod(action = "#getTimezoneDataOffset")
    @WebResult(name = "offsets", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getTimezoneDataOffset", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetTimezoneDataOffset")
    @ResponseWrapper(localName = "getTimezoneDataOffsetResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetTimezoneDataOffsetResult")
    public List<String> getTimezoneDataOffset(
        @WebParam(name = "reportRef", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef reportRef,
        @WebParam(name = "columnids", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> columnids,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns CaptionType objects describing the specified list of caption ids
     * 
     * @param captionids
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v7.CaptionType>
     */
    @WebMethod(action = "#getCaptions")
    @WebResult(name = "captions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getCaptions", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCaptions")
    @ResponseWrapper(localName = "getCaptionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCaptionsResult")
    public List<CaptionType> getCaptions(
        @WebParam(name = "captionids", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> captionids,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Goes through the report XML File and sets views to default types as needed
     * 
     * @param report
     * @param resolveViews
     * @param viewIds
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ReportRef
     */
    @WebMethod(action = "#fillInDefaultFormats")
    @WebResult(name = "reportRef", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "fillInDefaultFormats", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FillInDefaultFormats")
    @ResponseWrapper(localName = "fillInDefaultFormatsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FillInDefaultFormatsResult")
    public ReportRef fillInDefaultFormats(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef report,
        @WebParam(name = "resolveViews", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean resolveViews,
        @WebParam(name = "viewIds", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> viewIds,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the display formats for a set of column expressions in a subject area
     * 
     * @param subjectAreaName
     * @param expressions
     * @param sessionID
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod(action = "#getColumnFormat")
    @WebResult(name = "displayFormats", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getColumnFormat", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetColumnFormat")
    @ResponseWrapper(localName = "getColumnFormatResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetColumnFormatResult")
    public List<String> getColumnFormat(
        @WebParam(name = "subjectAreaName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subjectAreaName,
        @WebParam(name = "expressions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> expressions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
