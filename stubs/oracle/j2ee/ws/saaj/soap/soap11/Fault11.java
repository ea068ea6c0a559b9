// Stand-in for the outside SOAP runtime (oracle.j2ee.ws.saaj.soap.soap11): its SOAP 1.1 fault
// element. Messages come from the SAAJ implementation on the class path, whose faults are
// javax.xml.soap.SOAPFault elements of its own classes, never this type.
package oracle.j2ee.ws.saaj.soap.soap11;

import javax.xml.soap.SOAPFault;

public interface Fault11 extends SOAPFault {
}
