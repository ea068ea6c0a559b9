/*
 * Declares the JAX-WS client view of the v7 session service. Each method is one SOAP operation:
 * JAX-WS packs its arguments into the request wrapper class named in @RequestWrapper and unpacks
 * its result from the @ResponseWrapper class. logon, logonex, impersonate and impersonateex hand
 * back a session ID, or an AuthResult holding one. Every other operation takes that ID back as its
 * sessionID argument, so one of those four must run first. The action value of each @WebMethod is
 * sent as the SOAPAction, and all elements share one target namespace.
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
 * Service endpoint interface of SAWSessionService, with the operations this code calls.
 */
@WebService(name = "SAWSessionServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({ObjectFactory.class})
public interface SAWSessionServiceSoap {
  // Returns the session ID as a bare string, read from the sessionID child of logonResult. name
  // and password go out, in that order, as children of the logon element.
  @WebMethod(action = "#logon")
  @WebResult(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "logon", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Logon")
  @ResponseWrapper(localName = "logonResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.LogonResult")
  public String logon(@WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v7") String name,
      @WebParam(name = "password", targetNamespace = "urn://oracle.bi.webservices/private/v7") String password);

  // Works like logon, but also sends a SAWSessionParameters element. It returns the whole
  // AuthResult instead of only the session ID, so callers read the ID from that object. The
  // @WebResult has no name, so the result element takes the JAX-WS default name, return.
  @WebMethod(action = "#logonex")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "logonex", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Logonex")
  @ResponseWrapper(localName = "logonexResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.LogonexResult")
  public AuthResult logonex(@WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v7") String name,
      @WebParam(name = "password", targetNamespace = "urn://oracle.bi.webservices/private/v7") String password,
      @WebParam(name = "sessionparams", targetNamespace = "urn://oracle.bi.webservices/private/v7") SAWSessionParameters sessionparams);

  // Has no @WebResult, so logoffResult carries no value and the method returns void. A failure can
  // surface only as the fault JAX-WS raises.
  @WebMethod(action = "#logoff")
  @RequestWrapper(localName = "logoff", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Logoff")
  @ResponseWrapper(localName = "logoffResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.LogoffResult")
  public void logoff(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Takes a list, so one call can send several session IDs. Each entry becomes its own sessionID
  // element, and an empty list sends none.
  @WebMethod(action = "#keepAlive")
  @RequestWrapper(localName = "keepAlive", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.KeepAlive")
  @ResponseWrapper(localName = "keepAliveResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.KeepAliveResult")
  public void keepAlive(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> sessionID);

  // Returns the single string held in getCurUserResult for the given session.
  @WebMethod(action = "#getCurUser")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getCurUser", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCurUser")
  @ResponseWrapper(localName = "getCurUserResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCurUserResult")
  public String getCurUser(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Returns user name, home directory and shared directories together in one SessionEnvironment.
  @WebMethod(action = "#getSessionEnvironment")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getSessionEnvironment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSessionEnvironment")
  @ResponseWrapper(localName = "getSessionEnvironmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSessionEnvironmentResult")
  public SessionEnvironment getSessionEnvironment(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Both names and the result are lists of repeated elements. In the request, the names elements
  // come first, matching the parameter order, and sessionID comes last.
  @WebMethod(action = "#getSessionVariables")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getSessionVariables", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSessionVariables")
  @ResponseWrapper(localName = "getSessionVariablesResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetSessionVariablesResult")
  public List<String> getSessionVariables(@WebParam(name = "names", targetNamespace = "urn://oracle.bi.webservices/private/v7") List<String> names,
      @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Takes only the session ID and returns one UserLists object.
  @WebMethod(action = "#getUserLists")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "getUserLists", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetUserLists")
  @ResponseWrapper(localName = "getUserListsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetUserListsResult")
  public UserLists getUserLists(@WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String sessionID);

  // Sends name, password and impersonateID, in that order. It returns a session ID from the
  // sessionID result element, in the same shape as logon.
  @WebMethod(action = "#impersonate")
  @WebResult(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "impersonate", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Impersonate")
  @ResponseWrapper(localName = "impersonateResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ImpersonateResult")
  public String impersonate(@WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v7") String name,
      @WebParam(name = "password", targetNamespace = "urn://oracle.bi.webservices/private/v7") String password,
      @WebParam(name = "impersonateID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String impersonateID);

  // Extends impersonate the way logonex extends logon: it adds SAWSessionParameters and returns
  // the full AuthResult.
  @WebMethod(action = "#impersonateex")
  @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
  @RequestWrapper(localName = "impersonateex", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.Impersonateex")
  @ResponseWrapper(localName = "impersonateexResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ImpersonateexResult")
  public AuthResult impersonateex(@WebParam(name = "name", targetNamespace = "urn://oracle.bi.webservices/private/v7") String name,
      @WebParam(name = "password", targetNamespace = "urn://oracle.bi.webservices/private/v7") String password,
      @WebParam(name = "impersonateID", targetNamespace = "urn://oracle.bi.webservices/private/v7") String impersonateID,
      @WebParam(name = "sessionparams", targetNamespace = "urn://oracle.bi.webservices/private/v7") SAWSessionParameters sessionparams);
}
