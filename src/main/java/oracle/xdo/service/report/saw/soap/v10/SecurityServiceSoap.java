/*
 * Declares the JAX-WS endpoint interface for the security operations, each of which takes a
 * session ID obtained from the session service. Each call is marshalled into the request wrapper
 * element named in its annotations and sent with its SOAP action. The return value is unmarshalled
 * from the named child of the response wrapper. The Account, ACL and result types are bound
 * through ObjectFactory, which XmlSeeAlso registers with the JAXB context.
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
 * Service endpoint interface of SecurityService, with the operations this code calls.
 */
@WebService(name = "SecurityServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({ObjectFactory.class})
public interface SecurityServiceSoap {
  // Each Account in the list is sent as a repeated account element. The reply's repeated
  // accountDetails elements are unmarshalled into the returned list, so this WebResult name must
  // match the element the server sends.
  @WebMethod(action = "#getAccounts")
  @WebResult(name = "accountDetails", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getAccounts", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAccounts")
  @ResponseWrapper(localName = "getAccountsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAccountsResult")
  public List<Account> getAccounts(@WebParam(name = "account", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<Account> account,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Sends the member accounts as repeated member elements, then expandGroups, then sessionID.
  // Because expandGroups is a boxed Boolean, the caller may pass null as well as true or false.
  @WebMethod(action = "#getGroups")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getGroups", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetGroups")
  @ResponseWrapper(localName = "getGroupsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetGroupsResult")
  public List<Account> getGroups(@WebParam(name = "member", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<Account> member,
      @WebParam(name = "expandGroups", targetNamespace = "urn://oracle.bi.webservices/private/v10") Boolean expandGroups,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Sends the ACL list as repeated acls elements and checks them against the single account. It
  // returns one Integer for each repeated result element in the reply.
  @WebMethod(action = "#getPermissions")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getPermissions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetPermissions")
  @ResponseWrapper(localName = "getPermissionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetPermissionsResult")
  public List<Integer> getPermissions(@WebParam(name = "acls", targetNamespace = "urn://oracle.bi.webservices/private/v10") List<ACL> acls,
      @WebParam(name = "account", targetNamespace = "urn://oracle.bi.webservices/private/v10") Account account,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // Takes one Account and returns the String read from the default return element of
  // getAccountTenantIDResult.
  @WebMethod(action = "#getAccountTenantID")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getAccountTenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAccountTenantID")
  @ResponseWrapper(localName = "getAccountTenantIDResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAccountTenantIDResult")
  public String getAccountTenantID(@WebParam(name = "account", targetNamespace = "urn://oracle.bi.webservices/private/v10") Account account,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);

  // The preferences come back as one String read from the userPrefsXml element, which the caller
  // must parse itself if it needs the XML structure.
  @WebMethod(action = "#getUserPreferences")
  @WebResult(name = "userPrefsXml", targetNamespace = "urn://oracle.bi.webservices/private/v10")
  @RequestWrapper(localName = "getUserPreferences", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetUserPreferences")
  @ResponseWrapper(localName = "getUserPreferencesResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetUserPreferencesResult")
  public String getUserPreferences(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10") String sessionID);
}
