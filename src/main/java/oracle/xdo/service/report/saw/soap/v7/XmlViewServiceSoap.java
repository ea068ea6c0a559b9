/*
 * JAX-WS service endpoint interface for three operations in one namespace: executeXMLQuery runs a
 * report query and returns QueryResults, fetchNext returns further QueryResults for a query ID,
 * and cancelQuery stops a query by ID. Each operation is document/literal wrapped: the parameters
 * become the children of the named request wrapper class, and the result is read from the response
 * wrapper class. @XmlSeeAlso on ObjectFactory puts every bound type of the package into the JAXB
 * context. fetchNext and cancelQuery take only a query ID and a session ID, so they depend on a
 * query started earlier.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Service endpoint interface of XmlViewService, with the operations this code calls.
 */
@WebService(name = "XmlViewServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({ObjectFactory.class})
public interface XmlViewServiceSoap {
  // The SOAPAction is #executeXMLQuery; the five parameters are marshalled into ExecuteXMLQuery in
  // the order listed, and the QueryResults are taken from ExecuteXMLQueryResult.
  @WebMethod(action = "#executeXMLQuery")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "executeXMLQuery", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteXMLQuery")
  @ResponseWrapper(localName = "executeXMLQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteXMLQueryResult")
  public QueryResults executeXMLQuery(@WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7") ReportRef report,
      @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v7") XMLQueryOutputFormat outputFormat,
      @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7") XMLQueryExecutionOptions executionOptions,
      @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v7") ReportParams reportParams,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Takes only the query ID and the session, and returns results in the same QueryResults shape as
  // executeXMLQuery.
  @WebMethod(action = "#fetchNext")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "fetchNext", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchNext")
  @ResponseWrapper(localName = "fetchNextResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchNextResult")
  public QueryResults fetchNext(@WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String queryID,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // There is no @WebResult and the return is void, so the cancelQueryResult wrapper brings nothing
  // back to the caller; a failure can only surface as an exception.
  @WebMethod(action = "#cancelQuery")
  @RequestWrapper(localName = "cancelQuery", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelQuery")
  @ResponseWrapper(localName = "cancelQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelQueryResult")
  public void cancelQuery(@WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String queryID,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);
}
