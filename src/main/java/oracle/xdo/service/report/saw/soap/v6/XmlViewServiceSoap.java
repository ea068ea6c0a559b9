/*
 * JAX-WS endpoint interface for the private XML view web service, in document/literal wrapped
 * style. For each method, the request wrapper class packs the parameters into one element, and the
 * response wrapper class unpacks the return value. Every operation takes a session identifier as
 * its last argument, so callers must already hold a session. Two query methods start queries and
 * return QueryResults. fetchNext and cancelQuery then work on a query by its identifier, while the
 * rest run report-level lookups, upgrades and writeback.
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

@WebService(name = "XmlViewServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    // Registers the package's object factory with the JAXB context, so every generated type in the
    // package is known when messages are marshalled.
    ObjectFactory.class
})
public interface XmlViewServiceSoap {

    // Runs a saved report reference as a query, shaped by the output format, the execution options
    // and the report parameters. The results come back as a QueryResults element, which is the
    // same type fetchNext returns.
    @WebMethod(action = "#executeXMLQuery")
    @RequestWrapper(localName = "executeXMLQuery", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteXMLQuery")
    @ResponseWrapper(localName = "executeXMLQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteXMLQueryResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public QueryResults executeXMLQuery(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        XMLQueryOutputFormat outputFormat,
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        XMLQueryExecutionOptions executionOptions,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportParams reportParams,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Sends report XML as a plain string and receives the upgraded XML as a string. Both travel as
    // text content, so markup inside them is escaped rather than embedded as elements.
    @WebMethod(action = "#upgradeXML")
    @RequestWrapper(localName = "upgradeXML", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.UpgradeXML")
    @ResponseWrapper(localName = "upgradeXMLResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.UpgradeXMLResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public String upgradeXML(
        @WebParam(name = "xml", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String xml,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Like executeXMLQuery, but the query is given as an SQL string instead of a report reference,
    // and no report parameters are sent.
    @WebMethod(action = "#executeSQLQuery")
    @RequestWrapper(localName = "executeSQLQuery", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteSQLQuery")
    @ResponseWrapper(localName = "executeSQLQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteSQLQueryResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public QueryResults executeSQLQuery(
        @WebParam(name = "sql", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sql,
        @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        XMLQueryOutputFormat outputFormat,
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        XMLQueryExecutionOptions executionOptions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Takes only a query identifier and a session, and returns another QueryResults for that
    // query, so callers can read results in several round trips.
    @WebMethod(action = "#fetchNext")
    @RequestWrapper(localName = "fetchNext", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchNext")
    @ResponseWrapper(localName = "fetchNextResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchNextResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public QueryResults fetchNext(
        @WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String queryID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Has no result element, so the response wrapper carries nothing back and the method returns
    // void. Success shows only as the absence of a fault.
    @WebMethod(action = "#cancelQuery")
    @RequestWrapper(localName = "cancelQuery", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelQuery")
    @ResponseWrapper(localName = "cancelQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelQueryResult")
    public void cancelQuery(
        @WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String queryID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // The response holds repeated promptedFilter elements, each mapped to one string. When none
    // are present, the list is empty.
    @WebMethod(action = "#getPromptedFilters")
    @RequestWrapper(localName = "getPromptedFilters", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetPromptedFilters")
    @ResponseWrapper(localName = "getPromptedFiltersResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetPromptedFiltersResult")
    @WebResult(name = "promptedFilter", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public List<String> getPromptedFilters(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Sends writeback instructions as an XML string against a report and gets back zero or more
    // errorInfo elements, one list entry per element.
    @WebMethod(action = "#executeWriteback")
    @RequestWrapper(localName = "executeWriteback", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteWriteback")
    @ResponseWrapper(localName = "executeWritebackResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteWritebackResult")
    @WebResult(name = "errorInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public List<ErrorInfo> executeWriteback(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "writebackXml", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String writebackXml,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // Combines a report reference with a list-of-values definition and returns the resulting SQL
    // text as a single string.
    @WebMethod(action = "#getColumnLOVSql")
    @RequestWrapper(localName = "getColumnLOVSql", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetColumnLOVSql")
    @ResponseWrapper(localName = "getColumnLOVSqlResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetColumnLOVSqlResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public String getColumnLOVSql(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "lovDef", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        LovDef lovDef,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // The result type is a nested class of the response wrapper, because the return element has
    // its own inline structure in the schema rather than a named type.
    @WebMethod(action = "#getContextualQueryColumnInfo")
    @RequestWrapper(localName = "getContextualQueryColumnInfo", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetContextualQueryColumnInfo")
    @ResponseWrapper(localName = "getContextualQueryColumnInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetContextualQueryColumnInfoResult")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    public GetContextualQueryColumnInfoResult.Return getContextualQueryColumnInfo(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "viewName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String viewName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

}
