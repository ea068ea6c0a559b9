// Stand-in for the outside web-service metadata library (oracle.j2ee.ws.mdds): a value of any
// shape (xsd:anyType, or an element whose type is not declared).
package oracle.j2ee.ws.mdds;

import oracle.webservices.mdds.Prototype;

public class AnyPrototype extends Prototype {
}
