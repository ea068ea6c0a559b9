/*
 * Declares the interface through which clients drive the control service: creating, starting,
 * stopping, attaching, detaching, listing and querying data stores, plus version and usage calls.
 * Every operation uses document style with bare parameters, so the single request bean is the
 * whole SOAP body and the returned bean is the whole reply body. Create, attach and detach return
 * response classes with no fields, so their success shows only as the absence of a fault. Any
 * server fault surfaces as ControlFault_Exception, whose detail bean ControlFault has no fields,
 * leaving the exception message as its only content.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

/**
 * The service namespace here matches the one Control uses for its service and port QNames, while
 * every request and result element sits under the nested 1/0 namespace instead. All operations
 * share the same input and output action URIs, so only the element names tell requests apart,
 * while each fault action carries its own operation name. The usage operation breaks the bean
 * pattern, taking and returning a plain String element. The dataStoreStatus reply is the richest,
 * carrying both a DataStoreConfig and a DataStoreState as required elements.
 */
@WebService(name = "controlPort", targetNamespace = "http://www.endeca.com/endeca-server/control/1", wsdlLocation = "http://ws-host.example:8091/ws/control?WSDL")
@XmlSeeAlso({
  // Listing ObjectFactory makes JAXB load it together with this interface, so the classes it
  // references join the binding context used when proxies marshal requests and unmarshal replies.
  // Beans with list properties, such as ListDataStoresResponse and DataStoreConfig, create their
  // lists lazily in the getter, so callers get an empty list rather than null when a message has
  // no such elements.
  ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE, style = SOAPBinding.Style.DOCUMENT)
public interface ControlPort
{


  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.CreateDataStoreResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "createDataStoreResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/createDataStore/Fault/fault")
})
  public CreateDataStoreResponse createDataStore(@WebParam(name = "createDataStore", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") CreateDataStore parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.StartDataStoreResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "startDataStoreResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/startDataStore/Fault/fault")
})
  public StartDataStoreResponse startDataStore(@WebParam(name = "startDataStore", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") StartDataStore parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.StopDataStoreResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "stopDataStoreResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/stopDataStore/Fault/fault")
})
  public StopDataStoreResponse stopDataStore(@WebParam(name = "stopDataStore", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") StopDataStore parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.AttachDataStoreResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "attachDataStoreResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/attachDataStore/Fault/fault")
})
  public AttachDataStoreResponse attachDataStore(@WebParam(name = "attachDataStore", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") AttachDataStore parameters)
    throws ControlFault_Exception;

  /**
   *
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.DetachDataStoreResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "detachDataStoreResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/detachDataStore/Fault/fault")
})
  public DetachDataStoreResponse detachDataStore(@WebParam(name = "detachDataStore", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") DetachDataStore parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.ListDataStoresResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "listDataStoresResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/listDataStores/Fault/fault")
})
  public ListDataStoresResponse listDataStores(@WebParam(name = "listDataStores", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") ListDataStores parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.DataStoreStatusResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "dataStoreStatusResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/dataStoreStatus/Fault/fault")
})
  public DataStoreStatusResponse dataStoreStatus(@WebParam(name = "dataStoreStatus", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") DataStoreStatus parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns oracle.xdo.service.report.endeca.v1.control.VersionResponse
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "versionResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/version/Fault/fault")
})
  public VersionResponse version(@WebParam(name = "version", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") Version parameters)
    throws ControlFault_Exception;

  /**
   * 
   * @param parameters
   * @return
   *     returns java.lang.String
   * @throws ControlFault_Exception
   */
  @WebMethod
  @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
  @WebResult(name = "usageResponse", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters")
  @Action(input = "http://www.endeca.com/endeca-server/control/1/controlPort/request", output = "http://www.endeca.com/endeca-server/control/1/controlPort/response", fault =
  {
    @FaultAction(className = Exception.class,
    value = "http://www.endeca.com/endeca-server/control/1/controlPort/usage/Fault/fault")
})
  public String usage(@WebParam(name = "usage", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", partName = "parameters") String parameters)
    throws ControlFault_Exception;

}
