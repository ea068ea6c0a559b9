// Stand-in for the outside SOAP runtime (oracle.j2ee.ws.saaj.soap): makes SOAP messages, handed on
// to the SAAJ implementation on the class path; the SOAP version of a message read from a stream
// follows its Content-Type (text/xml 1.1, application/soap+xml 1.2).
package oracle.j2ee.ws.saaj.soap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class MessageFactoryImpl extends MessageFactory {
  public SOAPMessage createMessage() throws SOAPException {
    return MessageFactory.newInstance().createMessage();
  }

  public SOAPMessage createMessage(MimeHeaders headers, InputStream in) throws IOException, SOAPException {
    return MessageFactory.newInstance(SOAPConstants.DYNAMIC_SOAP_PROTOCOL).createMessage(headers, in);
  }
}
