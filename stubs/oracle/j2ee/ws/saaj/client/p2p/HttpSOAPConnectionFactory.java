// Stand-in for the outside SOAP runtime (oracle.j2ee.ws.saaj.client.p2p): makes SOAP connections,
// handed on to the SAAJ implementation on the class path.
package oracle.j2ee.ws.saaj.client.p2p;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

public class HttpSOAPConnectionFactory extends SOAPConnectionFactory {
  public SOAPConnection createConnection() throws SOAPException {
    return SOAPConnectionFactory.newInstance().createConnection();
  }
}
