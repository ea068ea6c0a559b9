/*
 * Turns each of the five security operations into one document/literal SOAP 1.1 request. Each
 * public method passes its input bean to invoke. invoke describes the operation from the bean
 * classes and gets a fresh Call from createCall, carrying the stub's cached settings and all ten
 * bean mappings. It then sends the bean and converts the reply to the output class. The static
 * typeDesc helper is also what every bean uses to build its own field mapping, so the element
 * names and the '>'-prefixed type names match between stub and beans. An endpoint must be present
 * before any call.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis stub of the security port: each operation sends its *_Input bean as the document/literal
 * body element of the same name and reads the *_Output bean from the reply.
 */
public class BIPSiebelSecurityWSPortStub extends Stub implements BIPSiebelSecurityWSPort {

  // Namespace of the body elements: the one the security code uses for this service's header.
  static final String NS = "http://garbeno.com/webservices";
  /**
   * This is the single XML type that typeDesc gives to every bean field.
   */
  private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
  /**
   * Each Call registers all of these. The input and output classes of any new operation must be
   * added here, or the Call has no bean mapping for them.
   */
  private static final Class<?>[] BEANS = {
    Authenticate_Input.class, Authenticate_Output.class, GetRoles_Input.class, GetRoles_Output.class,
    GetRoles2_Input.class, GetRoles2_Output.class, GetAllRoles_Input.class, GetAllRoles_Output.class,
    GetAllUsers_Input.class, GetAllUsers_Output.class
  };

  public BIPSiebelSecurityWSPortStub(URL endpointURL, javax.xml.rpc.Service service) {
    // A null service gets a new Axis Service, so the stub also works without the locator.
    super.service = service != null ? service : new org.apache.axis.client.Service();
    ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
    // The URL is stored for every later Call. A null one is accepted here, but it makes invoke
    // throw NoEndPointException.
    super.cachedEndpoint = endpointURL;
  }

  /** Builds the type description of a bean from pairs of field name and (unqualified) element name. */
  static TypeDesc typeDesc(Class<?> bean, String[] fieldsAndElements) {
    TypeDesc desc = new TypeDesc(bean, true);
    desc.setXmlType(typeName(bean));
    // The array is read in pairs, field name then element name, so it must have an even length. An
    // odd length throws ArrayIndexOutOfBoundsException at i + 1, and inside a bean's static
    // initializer that becomes an ExceptionInInitializerError. For example, {"userName",
    // "UserName"} yields one ElementDesc binding field userName to element UserName.
    for (int i = 0; i < fieldsAndElements.length; i += 2) {
      ElementDesc elem = new ElementDesc();
      elem.setFieldName(fieldsAndElements[i]);
      // The namespace is empty, so child elements are unqualified even though the body element
      // itself is in NS.
      elem.setXmlName(new QName("", fieldsAndElements[i + 1]));
      // Every field is described as xsd:string, so this helper fits only beans whose fields are
      // all String.
      elem.setXmlType(XSD_STRING);
      elem.setNillable(false);
      desc.addFieldDesc(elem);
    }
    return desc;
  }

  /**
   * The body element is named after the simple class name in NS, for example Authenticate_Input,
   * so renaming a bean class changes its element on the wire.
   */
  private static QName elementName(Class<?> bean) {
    return new QName(NS, bean.getSimpleName());
  }

  /**
   * The '>' prefix is Axis's way of naming the anonymous type of the element with that name, for
   * example >GetRoles_Output. Both typeDesc and createCall use it, so the registered mapping and
   * the bean's own description agree.
   */
  private static QName typeName(Class<?> bean) {
    return new QName(NS, ">" + bean.getSimpleName());
  }

  /**
   * Builds a new Call for each invocation from the settings cached on the Stub: session,
   * credentials, endpoint, timeout, port name and properties. Changes made through the Stub API
   * therefore apply from the next call on.
   */
  private Call createCall() throws RemoteException {
    try {
      Call call = super._createCall();
      if (super.maintainSessionSet)
        call.setMaintainSession(super.maintainSession);
      if (super.cachedUsername != null)
        call.setUsername(super.cachedUsername);
      if (super.cachedPassword != null)
        call.setPassword(super.cachedPassword);
      call.setTargetEndpointAddress(super.cachedEndpoint);
      if (super.cachedTimeout != null)
        call.setTimeout(super.cachedTimeout);
      if (super.cachedPortName != null)
        call.setPortName(super.cachedPortName);
      // Every cached property is copied unchanged. Keys are cast to String, so a key of any other
      // type fails here and is wrapped below.
      Enumeration<Object> keys = super.cachedProperties.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        call.setProperty(key, super.cachedProperties.get(key));
      }
      // Literal use: the mappings go into the type mapping of the null encoding style.
      call.setEncodingStyle(null);
      // Registration happens after the encoding style is cleared, so the mappings go where literal
      // use looks them up.
      for (Class<?> bean : BEANS)
        call.registerTypeMapping(bean, typeName(bean), BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
      return call;
    } catch (Throwable t) {
      // Any failure while building the Call, checked or unchecked, reaches the caller as an
      // AxisFault, which is a RemoteException.
      throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
    }
  }

  /**
   * The operation is described from the runtime class of input, so input must be non-null (null
   * throws NullPointerException) and should be one of the registered beans. outputType sets both
   * the expected reply element and the class the result is converted to.
   */
  private Object invoke(String operation, Object input, Class<?> outputType) throws RemoteException {
    // This check runs before any Call is built, so a missing endpoint fails before anything is
    // sent.
    if (super.cachedEndpoint == null)
      throw new NoEndPointException();
    OperationDesc oper = new OperationDesc();
    oper.setName(operation);
    // The single parameter is the whole input bean, written as the body element of the same name.
    // The two false flags mean it travels in neither the request header nor the response header.
    oper.addParameter(new ParameterDesc(elementName(input.getClass()), ParameterDesc.IN,
        typeName(input.getClass()), input.getClass(), false, false));
    oper.setReturnType(typeName(outputType));
    oper.setReturnClass(outputType);
    // The reply element is expected to carry the output class's simple name, for example
    // Authenticate_Output for authenticate.
    oper.setReturnQName(elementName(outputType));
    oper.setStyle(Style.DOCUMENT);
    oper.setUse(Use.LITERAL);

    Call call = createCall();
    call.setOperation(oper);
    call.setUseSOAPAction(true);
    // SOAPAction use is switched on, so an empty SOAPAction value is still sent.
    call.setSOAPActionURI("");
    // Turning off xsi:type attributes and multi-ref encoding keeps the body as plain literal
    // elements.
    call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
    call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
    // The operation name matches the input's body element, as document style expects.
    call.setOperationName(elementName(input.getClass()));
    setRequestHeaders(call);
    setAttachments(call);
    Object resp = call.invoke(new Object[] {input});
    // A RemoteException returned as the result rather than thrown is rethrown here, before
    // attachments are read.
    if (resp instanceof RemoteException)
      throw (RemoteException) resp;
    extractAttachments(call);
    // A reply that already has the output class is returned as it is; otherwise JavaUtils.convert
    // attempts to coerce it. If that does not yield the class, the cast in the calling method
    // throws ClassCastException.
    return outputType.isInstance(resp) ? resp : JavaUtils.convert(resp, outputType);
  }

  public GetRoles2_Output getRoles2(GetRoles2_Input part1) throws RemoteException {
    return (GetRoles2_Output) invoke("GetRoles2", part1, GetRoles2_Output.class);
  }

  public Authenticate_Output authenticate(Authenticate_Input part1) throws RemoteException {
    return (Authenticate_Output) invoke("Authenticate", part1, Authenticate_Output.class);
  }

  public GetAllUsers_Output getAllUsers(GetAllUsers_Input part1) throws RemoteException {
    return (GetAllUsers_Output) invoke("GetAllUsers", part1, GetAllUsers_Output.class);
  }

  public GetRoles_Output getRoles(GetRoles_Input part1) throws RemoteException {
    return (GetRoles_Output) invoke("GetRoles", part1, GetRoles_Output.class);
  }

  public GetAllRoles_Output getAllRoles(GetAllRoles_Input part1) throws RemoteException {
    return (GetAllRoles_Output) invoke("GetAllRoles", part1, GetAllRoles_Output.class);
  }

}
