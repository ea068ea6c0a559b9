/*
 * The constructor parses the WSDL once and keeps its Definition; invokeMethod searches its
 * services and ports for a SOAP port offering the operation, and call builds the request from the
 * binding's style and namespace, sends it over a new SOAPConnection, and serializes the response
 * body. Every failure, from parsing, lookup, transport or a fault, reaches the caller as an
 * exception.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.dataengine.diagnostic.log.Logger;

import org.w3c.dom.Node;

/**
 * Calls an operation of a SOAP 1.1 web service described by a WSDL: the input values become the
 * parts of the operation's input message, in order (inside an element named after the operation
 * for rpc style, as the part elements themselves for document style); the content of the
 * response body comes back as XML text. A fault is thrown as an exception.
 */
public class DynamicClient
{
  private final Definition m_definition;

  public DynamicClient(String wsdlURL) throws Exception
  {
    WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
    // Turning verbose off keeps the WSDL reader from printing its progress to standard output.
    reader.setFeature("javax.wsdl.verbose", false);
    m_definition = reader.readWSDL(wsdlURL);
  }

  /** portName chooses the port; with null the first SOAP port that offers the operation is used. */
  public Object invokeMethod(String operation, String portName, String[] inputs) throws Exception
  {
    // Which port counts as first follows the iteration order of these maps.
    for (Object s : m_definition.getAllServices().values())
    {
      for (Object p : ((Service)s).getPorts().values())
      {
        Port port = (Port)p;
        SOAPAddress soapAddress = extension(port.getExtensibilityElements(), SOAPAddress.class);
        // A port with another address extension, such as a SOAP 1.2 or HTTP binding, has no
        // SOAPAddress and is skipped.
        String address = soapAddress == null ? null : soapAddress.getLocationURI();
        Binding binding = port.getBinding();
        BindingOperation op = binding == null ? null : binding.getBindingOperation(operation, null, null);
        if (address == null || op == null || (portName != null && !portName.equals(port.getName())))
          continue;
        // The result is always the String from call, though the declared type is Object.
        return call(address, binding, op, inputs);
      }
    }
    // Also thrown when portName names no port that offers the operation.
    throw new Exception("Operation " + operation + " not found in the WSDL");
  }

  private String call(String address, Binding binding, BindingOperation op, String[] inputs) throws Exception
  {
    SOAPOperation soapOp = extension(op.getExtensibilityElements(), SOAPOperation.class);
    SOAPBinding soapBinding = extension(binding.getExtensibilityElements(), SOAPBinding.class);
    // The operation's style wins over the binding's; with neither, document style is used.
    String style = soapOp != null && soapOp.getStyle() != null ? soapOp.getStyle() :
      soapBinding != null && soapBinding.getStyle() != null ? soapBinding.getStyle() : "document";
    SOAPBody bodyDef = op.getBindingInput() == null ? null :
      extension(op.getBindingInput().getExtensibilityElements(), SOAPBody.class);
    // The soap:body namespace qualifies the rpc wrapper; without it the WSDL's target namespace is
    // used.
    String ns = bodyDef != null && bodyDef.getNamespaceURI() != null ? bodyDef.getNamespaceURI() :
      m_definition.getTargetNamespace();

    SOAPMessage request = MessageFactory.newInstance().createMessage();
    if (soapOp != null && soapOp.getSoapActionURI() != null)
      request.getMimeHeaders().setHeader("SOAPAction", "\"" + soapOp.getSoapActionURI() + "\"");
    SOAPElement parent = request.getSOAPBody();
    if ("rpc".equals(style))
      parent = parent.addChildElement(new QName(ns, op.getName(), "ns1"));
    // Parts come in message order, and inputs are matched to them by position.
    List parts = op.getOperation().getInput().getMessage().getOrderedParts(null);
    int i = 0;
    for (Iterator it = parts.iterator(); it.hasNext(); i++)
    {
      Part part = (Part)it.next();
      // Document-style element parts take the element's qualified name with prefixes ns2, ns3 and
      // so on, never clashing with ns1; for the third part (i = 2) that is ns4. Rpc style and type
      // parts use the plain part name.
      SOAPElement e = part.getElementName() != null && !"rpc".equals(style) ?
        parent.addChildElement(new QName(part.getElementName().getNamespaceURI(), part.getElementName().getLocalPart(), "ns" + (i + 2))) :
        parent.addChildElement(part.getName());
      // A missing or null input leaves its element empty; inputs beyond the parts are ignored.
      if (inputs != null && i < inputs.length && inputs[i] != null)
        e.addTextNode(inputs[i]);
    }
    // Commits the header and body changes before the message is sent.
    request.saveChanges();

    Logger.log("DynamicClient: calling " + op.getName() + " at " + address, 3);
    SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();
    try
    {
      SOAPMessage response = conn.call(request, address);
      javax.xml.soap.SOAPBody body = response.getSOAPBody();
      if (body.hasFault())
        throw new Exception(body.getFault().getFaultString());
      StringWriter out = new StringWriter();
      Transformer t = TransformerFactory.newInstance().newTransformer();
      // With no declarations, several body elements join into one string, though it is then not a
      // single-rooted document; text nodes such as whitespace are skipped.
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
        if (n.getNodeType() == Node.ELEMENT_NODE)
          t.transform(new DOMSource(n), new StreamResult(out));
      return out.toString();
    }
    finally
    {
      conn.close();
    }
  }

  private static <T> T extension(List elements, Class<T> type)
  {
    // Returns the first element of the requested type, or null when there is none.
    for (Object o : elements)
      if (type.isInstance(o))
        return type.cast(o);
    return null;
  }
}
