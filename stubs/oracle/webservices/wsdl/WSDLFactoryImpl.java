// Stand-in for the outside web-service runtime (oracle.webservices.wsdl): the WSDL factory the
// callers ask javax.wsdl.factory.WSDLFactory for by class name; it is wsdl4j's.
package oracle.webservices.wsdl;

public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl {
}
