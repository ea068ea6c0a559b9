// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): base of the data
// shapes of message parts read from a WSDL's schemas: AtomicPrototype, ComplexPrototype (and
// MessagePrototype), ArrayPrototype, and oracle.j2ee.ws.mdds.AnyPrototype.
package oracle.webservices.mdds;

public abstract class Prototype {
}
