/*
 * create builds a Proxy whose handler is a new PortTypeStub. Every port type call lands in invoke,
 * which answers Object and Stub methods itself and forwards the rest to a CXF client that port()
 * makes lazily. The end point address lives only in m_properties, so setting it through the Stub
 * interface makes the next call build a new client. toServiceType converts the arguments,
 * toPortType the results and toPortTypeFault the exceptions, each driven by the declared types of
 * the two methods.
 */
package oracle.xdo.servlet.webservices;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.rpc.Stub;

import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

/**
 * Client stub behind the JAX-RPC style port types (ReportService_PortType, ...). It is a dynamic
 * proxy that is also a javax.xml.rpc.Stub, so the proxies can set the end point address as a stub
 * property. Each call goes to the operation of the same name of the JAX-WS service interface of
 * the service (document/literal, described by its annotations), sent with CXF. Arrays are turned
 * into the interface's List and ArrayOf.. types and back, and a service fault X_Exception is
 * thrown as the port type's own X.
 */
public class PortTypeStub implements InvocationHandler {
  private final Class<?> m_serviceInterface;
  private final Map<String, Object> m_properties = new HashMap<String, Object>();
  /**
   * The cached CXF client and the address it was made for; both are read and replaced only inside
   * the synchronized port().
   */
  private Object m_port = null;
  private String m_portAddress = null;

  private PortTypeStub(Class<?> serviceInterface) {
    m_serviceInterface = serviceInterface;
  }

  public static <T> T create(Class<T> portType, Class<?> serviceInterface, String address) {
    PortTypeStub stub = new PortTypeStub(serviceInterface);
    // The address is stored before the proxy exists, so a first call works without any
    // _setProperty.
    stub.m_properties.put(Stub.ENDPOINT_ADDRESS_PROPERTY, address);
    return portType.cast(Proxy.newProxyInstance(portType.getClassLoader(),
                                                new Class<?>[] { portType, Stub.class }, stub));
  }

  /**
   * A client of the JAX-WS service interface that sends to address, made by CXF from the
   * interface's annotations. The fault details (X of X_Exception.getFaultInfo()) are exceptions
   * too, which CXF leaves out of its JAXB context unless they are named as extra classes.
   */
  public static <T> T createPort(Class<T> serviceInterface, String address) throws RemoteException {
    if (address == null)
      throw new RemoteException("No end point address for " + serviceInterface.getSimpleName());
    // For example, a method throwing AccessDeniedException_Exception adds AccessDeniedException,
    // the return type of its getFaultInfo; exceptions without that method add nothing.
    Set<Class<?>> faults = new HashSet<Class<?>>();
    for (Method m : serviceInterface.getMethods()) {
      for (Class<?> e : m.getExceptionTypes()) {
        try {
          faults.add(e.getMethod("getFaultInfo").getReturnType());
        } catch (NoSuchMethodException ex) {
          // not a service fault
        }
      }
    }
    JAXBDataBinding binding = new JAXBDataBinding();
    binding.setExtraClass(faults.toArray(new Class<?>[faults.size()]));
    JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
    factory.setServiceClass(serviceInterface);
    factory.setAddress(address);
    factory.setDataBinding(binding);
    return serviceInterface.cast(factory.create());
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    if (method.getDeclaringClass() == Object.class) {
      // Proxies route only equals, hashCode and toString to this branch. Equality and hash are by
      // identity, and toString is the remaining case.
      if (name.equals("equals")) return proxy == args[0];
      if (name.equals("hashCode")) return System.identityHashCode(proxy);
      return "PortTypeStub for " + m_serviceInterface.getName();
    }
    // The Stub property methods are served from m_properties, so _setProperty on the end point
    // address redirects later calls.
    if (name.equals("_setProperty")) {
      m_properties.put((String) args[0], args[1]);
      return null;
    }
    if (name.equals("_getProperty")) return m_properties.get(args[0]);
    if (name.equals("_getPropertyNames")) return m_properties.keySet().iterator();

    int count = (args == null) ? 0 : args.length;
    Method target = null;
    // The service method is matched by name and argument count only; if several match, the last
    // one in getMethods order is used.
    for (Method m : m_serviceInterface.getMethods()) {
      if (m.getName().equals(name) && m.getParameterTypes().length == count)
        target = m;
    }
    if (target == null)
      throw new RemoteException("Operation " + name + " is not in " + m_serviceInterface.getName());
    Class<?>[] types = target.getParameterTypes();
    Object[] values = new Object[count];
    for (int i = 0; i < count; i++)
      values[i] = toServiceType(args[i], types[i]);
    try {
      // The result is converted to the port type method's return type, not to the service
      // method's.
      return toPortType(target.invoke(port(), values), method.getReturnType());
    } catch (InvocationTargetException e) {
      // The service's own exception arrives wrapped by reflection and is unwrapped before mapping.
      throw toPortTypeFault(e.getCause(), method);
    }
  }

  private synchronized Object port() throws RemoteException {
    String address = (String) m_properties.get(Stub.ENDPOINT_ADDRESS_PROPERTY);
    // A new client is made when none exists or the address differs from the one it was made for. A
    // null address makes createPort throw, so calls fail until an address is set.
    if (m_port == null || address == null || !address.equals(m_portAddress)) {
      m_port = createPort(m_serviceInterface, address);
      m_portAddress = address;
    }
    return m_port;
  }

  /**
   * An array goes over as a List, or as an ArrayOf.. bean whose getItem() list holds the values.
   */
  @SuppressWarnings("unchecked")
  private static Object toServiceType(Object value, Class<?> type) throws Exception {
    // Non-array values, and values the parameter type already accepts, pass unchanged.
    if (value == null || type.isInstance(value) || !value.getClass().isArray())
      return value;
    List<Object> items = new ArrayList<Object>();
    for (int i = 0; i < Array.getLength(value); i++)
      items.add(Array.get(value, i));
    // A List or Collection parameter takes the list directly. Otherwise the parameter is a bean
    // made with its public no-argument constructor, whose live getItem() list is filled; for
    // example, {"a","b"} becomes a bean with items [a, b].
    if (type.isAssignableFrom(List.class))
      return items;
    Object bean = type.getConstructor().newInstance();
    ((List<Object>) type.getMethod("getItem").invoke(bean)).addAll(items);
    return bean;
  }

  private static Object toPortType(Object value, Class<?> type) throws Exception {
    // Only a declared array return type converts: a List or getItem() result is copied element by
    // element into a new array of the component type.
    if (value == null || !type.isArray() || type.isInstance(value))
      return value;
    List<?> items = (value instanceof List) ? (List<?>) value
                                            : (List<?>) value.getClass().getMethod("getItem").invoke(value);
    Object array = Array.newInstance(type.getComponentType(), items.size());
    for (int i = 0; i < items.size(); i++)
      Array.set(array, i, items.get(i));
    return array;
  }

  /**
   * A fault detail X that CXF hands on as the cause (X is an exception itself) is thrown as it is,
   * and a fault X_Exception becomes the port type's X with the fault's message, when the port type
   * method declares X; anything else becomes a RemoteException.
   */
  private static Throwable toPortTypeFault(Throwable t, Method method) {
    for (Class<?> declared : method.getExceptionTypes()) {
      // First case: the cause is already one of the declared exceptions; a null cause matches
      // none.
      if (declared.isInstance(t.getCause()))
        return t.getCause();
    }
    try {
      // Second case: for X_Exception, the return type of getFaultInfo gives X, which is built
      // through its String constructor with the fault's message. For example,
      // AccessDeniedException_Exception("denied") becomes new AccessDeniedException("denied"); any
      // reflective failure falls through.
      Class<?> fault = t.getClass().getMethod("getFaultInfo").getReturnType();
      for (Class<?> declared : method.getExceptionTypes()) {
        if (declared.isAssignableFrom(fault) && Exception.class.isAssignableFrom(fault))
          return (Throwable) fault.getConstructor(String.class).newInstance(t.getMessage());
      }
    } catch (Exception e) {
      // not a service fault
    }
    // A RemoteException is rethrown unchanged; anything else is wrapped, keeping its message and
    // cause.
    return (t instanceof RemoteException) ? t : new RemoteException(t.getMessage(), t);
  }
}
