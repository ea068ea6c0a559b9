/*
 * Invokes one WSDL operation through a new DynamicClient on every call and flattens the reply into
 * a HashMap. The whole SOAP body is stored as XML text under _SOAP_BODY_, and each child element
 * of the first element in the body adds an entry keyed by its local name, with its text content as
 * the value. The WSDL URL is the only state kept between calls.
 */
package oracle.xdo.service.util;

import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.servlet.webservices.DynamicClient;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Calls one operation of a SOAP web service described by a WSDL, with string arguments, through
 * DynamicClient. The result maps each child of the response element to its text;
 * "_SOAP_BODY_" holds the whole response body as XML.
 */
public class DynamicInvoker
{
  public static final String SOAP_BODY_KEY = "_SOAP_BODY_";

  private final String m_wsdlURL;

  public DynamicInvoker(String wsdlURL)
  {
    m_wsdlURL = wsdlURL;
  }

  public HashMap invokeMethod(String operationName, String portName, String[] args) throws Exception
  {
    Element replyBody = new DynamicClient(m_wsdlURL).invokeBody(operationName, portName, args, null);
    HashMap result = new HashMap();
    // With no reply body the map is empty, and even the body key is missing.
    if (replyBody == null)
      return result;
    StringWriter sw = new StringWriter();
    // The default transformer copies the body element unchanged and writes it as text, with an XML
    // declaration.
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(replyBody), new StreamResult(sw));
    result.put(SOAP_BODY_KEY, sw.toString());
    // Skips whitespace and other non-element nodes to reach the first element of the body.
    Element response = nextElement(replyBody.getFirstChild());
    if (response != null)
    {
      Element child = nextElement(response.getFirstChild());
      // A response with no element children stores its own text under its own name; for example,
      // <r>ok</r> gives r=ok, while <r><a>1</a><b>2</b></r> gives a=1 and b=2, and a repeated
      // child name keeps only the last text.
      if (child == null)
        result.put(response.getLocalName(), response.getTextContent());
      for (; child != null; child = nextElement(child.getNextSibling()))
        result.put(child.getLocalName(), child.getTextContent());
    }
    return result;
  }

  /** The first element from n on (n itself included), or null. */
  private static Element nextElement(Node n)
  {
    while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
      n = n.getNextSibling();
    return (Element)n;
  }
}
