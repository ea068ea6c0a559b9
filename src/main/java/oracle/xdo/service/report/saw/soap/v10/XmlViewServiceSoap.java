/*
 * Declares, through JAX-WS annotations, the SOAP contract for nine remote operations: running
 * report and SQL queries, fetching more results for a query or cancelling it, upgrading XML,
 * listing prompted filters, running writeback, building list-of-values SQL and reading contextual
 * column info. Each method is bound to a SOAP action made from a hash sign plus its own name, and
 * to request and response wrapper classes in this package. Every element is in the private v10
 * namespace. Every operation takes a sessionID as its last parameter, so each call carries the
 * session it runs in. The fetchNext and cancelQuery operations name their target only by a queryID
 * string, not by a report or SQL.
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

/**
 * Listing ObjectFactory in XmlSeeAlso makes JAXB load the factory, and the classes it refers to,
 * when it builds the binding context for this interface. Types that are not named in the method
 * signatures can then still be marshalled.
 */
@WebService(name = "XmlViewServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({ ObjectFactory.class })
public abstract interface XmlViewServiceSoap
{
  // The default WebResult name is used, so the QueryResults comes back as a return element inside
  // the executeXMLQueryResult wrapper. The report, outputFormat, executionOptions and reportParams
  // travel as separate wrapper children in the order declared here.
  @WebMethod(action = "#executeXMLQuery")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "executeXMLQuery", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteXMLQuery")
  @ResponseWrapper(localName = "executeXMLQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteXMLQueryResult")
  public abstract QueryResults executeXMLQuery(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportRef report, @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v10") XMLQueryOutputFormat outputFormat, @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10") XMLQueryExecutionOptions executionOptions, @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportParams reportParams, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Takes and returns XML as plain strings, so JAXB maps only the two string parameters and the
  // string result, never the structure of the XML they hold.
  @WebMethod(action = "#upgradeXML")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "upgradeXML", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UpgradeXML")
  @ResponseWrapper(localName = "upgradeXMLResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UpgradeXMLResult")
  public abstract String upgradeXML(@WebParam(name = "xml", targetNamespace = "urn://oracle.bi.webservices/private/v10") String xml, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // Has the same result type and options as executeXMLQuery, but the query is given as a SQL
  // string and there is no reportParams parameter.
  @WebMethod(action = "#executeSQLQuery")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "executeSQLQuery", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteSQLQuery")
  @ResponseWrapper(localName = "executeSQLQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteSQLQueryResult")
  public abstract QueryResults executeSQLQuery(@WebParam(name = "sql", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sql, @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v10") XMLQueryOutputFormat outputFormat, @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10") XMLQueryExecutionOptions executionOptions, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // Carries no query text, output format or options. The queryID string is the only thing naming
  // what to fetch, and the result is a QueryResults, as for the execute operations.
  @WebMethod(action = "#fetchNext")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "fetchNext", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchNext")
  @ResponseWrapper(localName = "fetchNextResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchNextResult")
  public abstract QueryResults fetchNext(@WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String queryID, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // Has no WebResult and returns void, so the cancelQueryResult wrapper carries no value. Success
  // shows only in the call returning normally.
  @WebMethod(action = "#cancelQuery")
  @RequestWrapper(localName = "cancelQuery", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelQuery")
  @ResponseWrapper(localName = "cancelQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelQueryResult")
  public abstract void cancelQuery(@WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String queryID, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // The result is named promptedFilter, so the list is marshalled as one repeated promptedFilter
  // element per string inside the response wrapper. An empty list produces no such elements.
  @WebMethod(action = "#getPromptedFilters")
  @WebResult(name = "promptedFilter", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getPromptedFilters", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetPromptedFilters")
  @ResponseWrapper(localName = "getPromptedFiltersResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetPromptedFiltersResult")
  public abstract List<String> getPromptedFilters(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportRef report, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // Sends the writeback content as a raw XML string together with the target report. The reply is
  // a list of ErrorInfo objects, one per repeated errorInfo element.
  @WebMethod(action = "#executeWriteback")
  @WebResult(name = "errorInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "executeWriteback", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteWriteback")
  @ResponseWrapper(localName = "executeWritebackResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteWritebackResult")
  public abstract List<ErrorInfo> executeWriteback(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportRef report, @WebParam(name = "writebackXml", targetNamespace = "urn://oracle.bi.webservices/private/v10") String writebackXml, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // Combines a report and a LovDef and returns a single string under the default result name.
  @WebMethod(action = "#getColumnLOVSql")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getColumnLOVSql", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetColumnLOVSql")
  @ResponseWrapper(localName = "getColumnLOVSqlResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetColumnLOVSqlResult")
  public abstract String getColumnLOVSql(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportRef report, @WebParam(name = "lovDef", targetNamespace = "urn://oracle.bi.webservices/private/v10") LovDef lovDef, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
  
  // The return type is the nested Return class of the response wrapper rather than a top-level
  // type, so its shape is fixed by GetContextualQueryColumnInfoResult.
  @WebMethod(action = "#getContextualQueryColumnInfo")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getContextualQueryColumnInfo", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetContextualQueryColumnInfo")
  @ResponseWrapper(localName = "getContextualQueryColumnInfoResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetContextualQueryColumnInfoResult")
  public abstract GetContextualQueryColumnInfoResult.Return getContextualQueryColumnInfo(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10") ReportRef report, @WebParam(name = "viewName", targetNamespace = "urn://oracle.bi.webservices/private/v10") String viewName, @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

}
