package oracle.xdo.service.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.schema.Schema;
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
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Calls one operation of a SOAP web service described by a WSDL, with string arguments: the
 * arguments fill the input message parts (rpc style) or the children of the input element
 * (document style) in order. The result maps each child of the response element to its text;
 * "_SOAP_BODY_" holds the whole response body as XML.
 */
public class DynamicInvoker
{
  public static final String SOAP_BODY_KEY = "_SOAP_BODY_";

  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private final String m_wsdlURL;

  public DynamicInvoker(String wsdlURL)
  {
    m_wsdlURL = wsdlURL;
  }

  public HashMap invokeMethod(String operationName, String portName, String[] args) throws Exception
  {
    WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
    reader.setFeature("javax.wsdl.verbose", false);
    Definition def = reader.readWSDL(m_wsdlURL);

    Port port = findPort(def, portName);
    Binding binding = port.getBinding();
    BindingOperation bop = binding.getBindingOperation(operationName, null, null);
    if (bop == null)
      throw new Exception("Operation " + operationName + " not found in port " + portName + " of " + m_wsdlURL);

    String endpoint = null;
    for (Object o : port.getExtensibilityElements())
      if (o instanceof SOAPAddress)
        endpoint = ((SOAPAddress)o).getLocationURI();
    if (endpoint == null)
      throw new Exception("Port " + portName + " has no SOAP address.");
    String style = "document";
    String soapAction = null;
    String rpcNamespace = def.getTargetNamespace();
    for (Object o : binding.getExtensibilityElements())
      if (o instanceof SOAPBinding && ((SOAPBinding)o).getStyle() != null)
        style = ((SOAPBinding)o).getStyle();
    for (Object o : bop.getExtensibilityElements())
      if (o instanceof SOAPOperation)
      {
        soapAction = ((SOAPOperation)o).getSoapActionURI();
        if (((SOAPOperation)o).getStyle() != null)
          style = ((SOAPOperation)o).getStyle();
      }
    if (bop.getBindingInput() != null)
      for (Object o : bop.getBindingInput().getExtensibilityElements())
        if (o instanceof SOAPBody && ((SOAPBody)o).getNamespaceURI() != null)
          rpcNamespace = ((SOAPBody)o).getNamespaceURI();

    SOAPMessage request = MessageFactory.newInstance().createMessage();
    javax.xml.soap.SOAPBody body = request.getSOAPBody();
    List parts = bop.getOperation().getInput().getMessage().getOrderedParts(null);
    int argIdx = 0;
    if ("rpc".equals(style))
    {
      SOAPElement op = body.addChildElement(new QName(rpcNamespace, operationName, "ns1"));
      for (Object o : parts)
        op.addChildElement(((Part)o).getName()).addTextNode(arg(args, argIdx++));
    }
    else
    {
      for (Object o : parts)
      {
        Part part = (Part)o;
        QName elementName = part.getElementName() != null ? part.getElementName() : new QName(part.getName());
        SOAPElement e = body.addChildElement(new QName(elementName.getNamespaceURI(), elementName.getLocalPart(), "ns1"));
        List<QName> children = childElements(def, elementName);
        if (children.isEmpty())
          e.addTextNode(arg(args, argIdx++));
        for (QName child : children)
          e.addChildElement(child.getNamespaceURI().length() == 0 ? new QName(child.getLocalPart()) :
                            new QName(child.getNamespaceURI(), child.getLocalPart(), "ns1")).addTextNode(arg(args, argIdx++));
      }
    }
    if (soapAction != null)
      request.getMimeHeaders().addHeader("SOAPAction", "\"" + soapAction + "\"");
    request.saveChanges();

    Logger.log("DynamicInvoker: calling " + operationName + " at " + endpoint, 1);
    SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();
    SOAPMessage reply;
    try
    {
      reply = conn.call(request, endpoint);
    }
    finally
    {
      conn.close();
    }
    javax.xml.soap.SOAPBody replyBody = reply.getSOAPBody();
    if (replyBody.hasFault())
      throw new Exception(replyBody.getFault().getFaultString());

    HashMap result = new HashMap();
    StringWriter sw = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(replyBody), new StreamResult(sw));
    result.put(SOAP_BODY_KEY, sw.toString());
    Element response = firstElement(replyBody);
    if (response != null)
    {
      Element child = firstElement(response);
      if (child == null)
        result.put(response.getLocalName(), response.getTextContent());
      for (; child != null; child = nextElement(child))
        result.put(child.getLocalName(), child.getTextContent());
    }
    return result;
  }

  private static String arg(String[] args, int i)
  {
    return (args != null && i < args.length && args[i] != null) ? args[i] : "";
  }

  private Port findPort(Definition def, String portName) throws Exception
  {
    for (Object s : def.getAllServices().values())
    {
      Map ports = ((Service)s).getPorts();
      if (portName == null && !ports.isEmpty())
        return (Port)ports.values().iterator().next();
      if (ports.containsKey(portName))
        return (Port)ports.get(portName);
    }
    throw new Exception("Port " + portName + " not found in " + m_wsdlURL);
  }

  /** Names of the sequence children of a schema element (inline or named complex type). */
  private static List<QName> childElements(Definition def, QName elementName)
  {
    List<QName> names = new ArrayList<QName>();
    if (def.getTypes() == null)
      return names;
    for (Iterator it = def.getTypes().getExtensibilityElements().iterator(); it.hasNext(); )
    {
      Object o = it.next();
      if (!(o instanceof Schema))
        continue;
      Element schema = ((Schema)o).getElement();
      if (!elementName.getNamespaceURI().equals(schema.getAttribute("targetNamespace")))
        continue;
      Element decl = schemaChild(schema, "element", elementName.getLocalPart());
      if (decl == null)
        continue;
      Element type = schemaChild(decl, "complexType", null);
      if (type == null && decl.getAttribute("type").length() > 0)
      {
        String typeName = decl.getAttribute("type");
        type = schemaChild(schema, "complexType", typeName.substring(typeName.indexOf(':') + 1));
      }
      Element seq = type == null ? null : schemaChild(type, "sequence", null);
      String childNs = "qualified".equals(schema.getAttribute("elementFormDefault")) ? elementName.getNamespaceURI() : "";
      for (Element e = seq == null ? null : firstElement(seq); e != null; e = nextElement(e))
        if ("element".equals(e.getLocalName()))
          names.add(new QName(childNs, e.getAttribute("name")));
      return names;
    }
    return names;
  }

  private static Element schemaChild(Element parent, String kind, String name)
  {
    for (Element e = firstElement(parent); e != null; e = nextElement(e))
      if (XSD_NS.equals(e.getNamespaceURI()) && kind.equals(e.getLocalName()) &&
          (name == null || name.equals(e.getAttribute("name"))))
        return e;
    return null;
  }

  private static Element firstElement(Node parent)
  {
    Node n = parent.getFirstChild();
    while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
      n = n.getNextSibling();
    return (Element)n;
  }

  private static Element nextElement(Node node)
  {
    Node n = node.getNextSibling();
    while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
      n = n.getNextSibling();
    return (Element)n;
  }
}
