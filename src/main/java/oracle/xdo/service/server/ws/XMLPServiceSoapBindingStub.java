/*
 * Axis client stub for the XMLPService port. Each public method lists the XML types of its
 * arguments, boxes them into an Object array and passes them to invoke. invoke builds a new Call
 * per request, registers the bean and array mappings, names the parameters in0, in1 and so on by
 * position, sends the call with SOAP 1.1 encoding and converts the reply to the class the method
 * casts to. The only state is the endpoint and the service set in the constructor; no session is
 * held, so the caller passes the session string into every operation.
 */
package oracle.xdo.service.server.ws;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import oracle.xdo.service.report.ExtendedReportMetadata;
import oracle.xdo.service.report.ParamNameValue;
import oracle.xdo.service.server.XMLPResource;
import oracle.xdo.service.server.XMLPServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Client side of the XMLPService port (namespace urn:xmlpservice): each operation is one RPC
 * call with positional parameters in0, in1, ...; the beans travel with the bean serializers.
 */
public class XMLPServiceSoapBindingStub extends org.apache.axis.client.Stub
  implements XMLPService_PortType
{
  /**
   * These qualified names must match the type names the server uses, or the beans and arrays fail
   * to deserialize; every Call registers them again.
   */
  private static final String NS = "urn:xmlpservice";
  private static final QName RESOURCE = new QName(NS, "XMLPResource");
  private static final QName RESOURCES = new QName(NS, "ArrayOfXMLPResource");
  private static final QName METADATA = new QName(NS, "ExtendedReportMetadata");
  private static final QName PARAM = new QName(NS, "ParamNameValue");
  private static final QName PARAMS = new QName(NS, "ArrayOfParamNameValue");

  /**
   * A null service is replaced with a new Axis Service, and the endpoint is kept in the inherited
   * cachedEndpoint field.
   */
  public XMLPServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
    throws AxisFault
  {
    super.cachedEndpoint = endpointURL;
    super.service = (service == null) ? new org.apache.axis.client.Service() : service;
  }

  public String createSession(String userName, String password, String locale)
    throws RemoteException, XMLPServiceException
  {
    // Three xsd:string parameters go out as in0, in1 and in2, and the reply is read as an
    // xsd:string.
    return (String)invoke("createSession", Constants.XSD_STRING, String.class,
                          new QName[] { Constants.XSD_STRING, Constants.XSD_STRING, Constants.XSD_STRING },
                          new Object[] { userName, password, locale });
  }

  public void endSession(String sessionId) throws RemoteException
  {
    // With no return type, invoke sets xsd:anyType and returns the raw reply, which this method
    // drops.
    invoke("endSession", null, null, new QName[] { Constants.XSD_STRING }, new Object[] { sessionId });
  }

  public XMLPResource[] getFolderChildren(String sessionId, String folderPath, int folderType)
    throws RemoteException, XMLPServiceException
  {
    // folderType is boxed to an Integer because the call takes Objects; the reply is mapped as
    // ArrayOfXMLPResource and converted to XMLPResource[].
    return (XMLPResource[])invoke("getFolderChildren", RESOURCES, XMLPResource[].class,
                                  new QName[] { Constants.XSD_STRING, Constants.XSD_STRING, Constants.XSD_INT },
                                  new Object[] { sessionId, folderPath, Integer.valueOf(folderType) });
  }

  public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath)
    throws RemoteException, XMLPServiceException
  {
    return (ExtendedReportMetadata)invoke("getReportMetadata", METADATA, ExtendedReportMetadata.class,
                                          new QName[] { Constants.XSD_STRING, Constants.XSD_STRING },
                                          new Object[] { sessionId, reportPath });
  }

  /**
   * Uses the same operation name as the two-argument form, with the array added as in2 under
   * ArrayOfParamNameValue, so each element is written by the bean serializer.
   */
  public ExtendedReportMetadata getReportMetadata(String sessionId, String reportPath,
                                                  ParamNameValue[] parameterNameValues)
    throws RemoteException, XMLPServiceException
  {
    return (ExtendedReportMetadata)invoke("getReportMetadata", METADATA, ExtendedReportMetadata.class,
                                          new QName[] { Constants.XSD_STRING, Constants.XSD_STRING, PARAMS },
                                          new Object[] { sessionId, reportPath, parameterNameValues });
  }

  public String ssoCreateSession(String sessionId, String ssoToken)
    throws RemoteException, XMLPServiceException
  {
    return (String)invoke("ssoCreateSession", Constants.XSD_STRING, String.class,
                          new QName[] { Constants.XSD_STRING, Constants.XSD_STRING },
                          new Object[] { sessionId, ssoToken });
  }

  /** One RPC call; a null returnType means no result. Faults arrive as AxisFault. */
  private Object invoke(String operation, QName returnType, Class returnClass,
                        QName[] paramTypes, Object[] args) throws RemoteException
  {
    Call call;
    try
    {
      // A ServiceException from creating the call is rethrown as an AxisFault, which is a
      // RemoteException, so callers deal with one exception type.
      call = _createCall();
    }
    catch (javax.xml.rpc.ServiceException e)
    {
      throw new AxisFault("Failure trying to get the Call object", e);
    }
    // The mappings are registered on each new Call: beans are serialized property by property,
    // arrays element by element, and without these mappings the Call could not read or write those
    // types.
    call.registerTypeMapping(XMLPResource.class, RESOURCE, BeanSerializerFactory.class, BeanDeserializerFactory.class);
    call.registerTypeMapping(XMLPResource[].class, RESOURCES, ArraySerializerFactory.class, ArrayDeserializerFactory.class);
    call.registerTypeMapping(ExtendedReportMetadata.class, METADATA, BeanSerializerFactory.class, BeanDeserializerFactory.class);
    call.registerTypeMapping(ParamNameValue.class, PARAM, BeanSerializerFactory.class, BeanDeserializerFactory.class);
    call.registerTypeMapping(ParamNameValue[].class, PARAMS, ArraySerializerFactory.class, ArrayDeserializerFactory.class);
    // The operation element is qualified with urn:xmlpservice, and SOAP encoding makes every
    // argument carry its xsi:type.
    call.setOperationName(new QName(NS, operation));
    call.setEncodingStyle(Constants.URI_SOAP11_ENC);
    // Parameters are named by position, so paramTypes and args must match in length and order;
    // getFolderChildren, for example, sends in0 as sessionId, in1 as folderPath and in2 as
    // folderType.
    for (int i = 0; i < paramTypes.length; i++)
      call.addParameter("in" + i, paramTypes[i], ParameterMode.IN);
    // void operations still need a return type, and xsd:anyType accepts whatever the server
    // answers.
    if (returnType == null)
      call.setReturnType(Constants.XSD_ANYTYPE);
    else
      call.setReturnType(returnType, returnClass);

    Object resp = call.invoke(args);
    // A RemoteException that comes back as the reply is thrown, not returned, so no caller ever
    // casts it to a result.
    if (resp instanceof RemoteException)
      throw (RemoteException)resp;
    // Attachments of the response are taken into the stub before the result is converted.
    extractAttachments(call);
    // JavaUtils.convert adapts the deserialized value to returnClass, for example an array or
    // collection to XMLPResource[]; a null reply or a null class is returned unchanged.
    return (returnClass == null || resp == null) ? resp : JavaUtils.convert(resp, returnClass);
  }
}
