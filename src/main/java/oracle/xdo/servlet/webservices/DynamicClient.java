/*
 * Reads the WSDL once, then on each call picks a port and derives the SOAP version, style, action
 * and body namespace from its binding. It builds the request body as text from the message parts
 * and schema declarations, posts it with HttpURLConnection and parses the answer. invokeBody finds
 * the port and hands over to call, which builds the request with appendValue, findChildren and
 * escape and checks the answer for faults with readBody. invokeMethod then reduces the returned
 * Body with readResult. Values are consumed strictly by position across all parts, so params must
 * follow the WSDL's part and child order.
 */
package oracle.xdo.servlet.webservices;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaImport;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.wsdl.extensions.soap12.SOAP12Body;
import javax.wsdl.extensions.soap12.SOAP12Operation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Calls an operation of a SOAP web service described by a WSDL, with string values only (the web
 * service data source). The request is built from the WSDL: rpc style sends the values as the
 * input message's parts, document style as the children of the input element (read from the
 * WSDL's inline schema), in order.
 */
public class DynamicClient {
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
  private static final String SOAP11_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String SOAP12_ENV = "http://www.w3.org/2003/05/soap-envelope";

  /**
   * Parsed once in the constructor and only read afterwards: call uses its target namespace for
   * rpc bodies, and findChildren searches its types section.
   */
  private final Definition m_definition;

  public DynamicClient(String wsdlURL) throws Exception {
    WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
    // Turns off the reader's progress messages; readWSDL then loads and parses the document at the
    // URL, and any failure escapes from the constructor.
    reader.setFeature("javax.wsdl.verbose", false);
    m_definition = reader.readWSDL(wsdlURL);
  }

  /**
   * Calls operationName on the port named portName, or on the first SOAP port that has the
   * operation when portName is null. timeout is in milliseconds (null or 0: none). Returns the
   * result element's XML when it has child elements, else its text; null for an empty answer.
   * A SOAP fault is thrown as an Exception with the fault's text.
   */
  public Object invokeMethod(String operationName, String portName, String[] params, Integer timeout)
      throws Exception {
    return readResult(invokeBody(operationName, portName, params, timeout));
  }

  /** As invokeMethod, but returns the answer's whole SOAP Body element. */
  public Element invokeBody(String operationName, String portName, String[] params, Integer timeout)
      throws Exception {
    // Services and ports are walked in the order their maps give. The first port that passes the
    // name filter, has the operation and carries a SOAP address is used; any other port is skipped
    // silently.
    for (Object s : m_definition.getAllServices().values()) {
      for (Object p : ((Service) s).getPorts().values()) {
        Port port = (Port) p;
        if (portName != null && !portName.equals(port.getName()))
          continue;
        BindingOperation op = port.getBinding().getBindingOperation(operationName, null, null);
        String address = null;
        boolean soap12 = false;
        // The address listed last is used, and a SOAP 1.2 address switches the request to the SOAP
        // 1.2 envelope and headers.
        for (Object e : port.getExtensibilityElements()) {
          if (e instanceof SOAPAddress) address = ((SOAPAddress) e).getLocationURI();
          if (e instanceof SOAP12Address) { address = ((SOAP12Address) e).getLocationURI(); soap12 = true; }
        }
        if (op != null && address != null)
          return call(address, soap12, port.getBinding(), op, (params == null) ? new String[0] : params, timeout);
      }
    }
    // Reached when no port matches portName, none has the operation, or none carries a SOAP
    // address.
    throw new IllegalArgumentException("No SOAP port with operation " + operationName + " in the WSDL");
  }

  private Element call(String address, boolean soap12, Binding binding, BindingOperation op,
                      String[] params, Integer timeout) throws Exception {
    // Style starts from the binding and is overridden by the operation's own style when it
    // declares one; with no style anywhere, the document branch below is taken. The SOAP action
    // defaults to empty.
    String action = "";
    String style = null;
    String bodyNs = null;
    for (Object e : binding.getExtensibilityElements()) {
      if (e instanceof SOAPBinding) style = ((SOAPBinding) e).getStyle();
      if (e instanceof SOAP12Binding) style = ((SOAP12Binding) e).getStyle();
    }
    for (Object e : op.getExtensibilityElements()) {
      if (e instanceof SOAPOperation) {
        SOAPOperation so = (SOAPOperation) e;
        action = (so.getSoapActionURI() == null) ? "" : so.getSoapActionURI();
        style = (so.getStyle() == null) ? style : so.getStyle();
      }
      if (e instanceof SOAP12Operation) {
        SOAP12Operation so = (SOAP12Operation) e;
        action = (so.getSoapActionURI() == null) ? "" : so.getSoapActionURI();
        style = (so.getStyle() == null) ? style : so.getStyle();
      }
    }
    // bodyNs is the namespace attribute of the input's SOAP body, which rpc style uses for its
    // wrapper element.
    if (op.getBindingInput() != null) {
      for (Object e : op.getBindingInput().getExtensibilityElements()) {
        if (e instanceof SOAPBody) bodyNs = ((SOAPBody) e).getNamespaceURI();
        if (e instanceof SOAP12Body) bodyNs = ((SOAP12Body) e).getNamespaceURI();
      }
    }
    // All input message parts, in the order the message declares them; this order decides which
    // param each part receives.
    List<?> parts = op.getOperation().getInput().getMessage().getOrderedParts(null);

    StringBuilder body = new StringBuilder();
    int next = 0;
    // rpc style wraps the parts in an element named after the operation, in bodyNs or else the
    // WSDL target namespace, with each part as an unqualified child. For example, parts a and b
    // with params {"1","2"} give <m:op xmlns:m="ns"><a>1</a><b>2</b></m:op>.
    if ("rpc".equals(style)) {
      String ns = (bodyNs == null) ? m_definition.getTargetNamespace() : bodyNs;
      body.append("<m:").append(op.getName()).append(" xmlns:m=\"").append(escape(ns)).append("\">");
      for (Object p : parts)
        next = appendValue(body, ((Part) p).getName(), null, params, next);
      body.append("</m:").append(op.getName()).append(">");
    } else {
      // In document style, a type part is sent as an unqualified element named after the part. An
      // element part whose declaration has child elements becomes a wrapper with one child per
      // declared child, and an element part with no children found gets a single value.
      for (Object p : parts) {
        QName element = ((Part) p).getElementName();
        if (element == null) {
          next = appendValue(body, ((Part) p).getName(), null, params, next);
          continue;
        }
        List<String> children = new ArrayList<String>();
        findChildren(element, children);
        if (children.isEmpty()) {
          next = appendValue(body, "m:" + element.getLocalPart(), element.getNamespaceURI(), params, next);
        } else {
          // For example, element getReport with children m:reportPath and userID and params
          // {"p","u"} gives <m:getReport
          // xmlns:m="ns"><m:reportPath>p</m:reportPath><userID>u</userID></m:getReport>. The
          // wrapper's xmlns:m declaration is what binds the m: prefix of qualified children.
          body.append("<m:").append(element.getLocalPart()).append(" xmlns:m=\"")
              .append(escape(element.getNamespaceURI())).append("\">");
          for (String child : children)
            next = appendValue(body, child, null, params, next);
          body.append("</m:").append(element.getLocalPart()).append(">");
        }
      }
    }

    String envNs = soap12 ? SOAP12_ENV : SOAP11_ENV;
    // The body goes in as raw text; it stays well formed because every value and namespace went
    // through escape when appended.
    String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + envNs +
                     "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    // At level 1 the whole request, including all parameter values, goes to the log.
    if (Logger.isEnabled(1))
      Logger.log(this, "DynamicClient request to " + address + ": " + request, 1);

    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
    // A null, zero or negative timeout leaves the connection's default timeouts; a positive one
    // bounds both connecting and each read, in milliseconds.
    if (timeout != null && timeout.intValue() > 0) {
      conn.setConnectTimeout(timeout.intValue());
      conn.setReadTimeout(timeout.intValue());
    }
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    // SOAP 1.2 carries the action as a parameter of the application/soap+xml content type. SOAP
    // 1.1 uses text/xml with a separate quoted SOAPAction header, where an empty action gives "".
    if (soap12) {
      conn.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8; action=\"" + action + "\"");
    } else {
      conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
      conn.setRequestProperty("SOAPAction", "\"" + action + "\"");
    }
    // try-with-resources closes the request stream, which completes the request before the
    // response code is read.
    try (OutputStream out = conn.getOutputStream()) {
      out.write(request.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // Servers send SOAP faults with an error status such as 500, for which getInputStream throws.
    // The error stream is read instead so that readBody can report the fault text.
    InputStream in = (status >= 400) ? conn.getErrorStream() : conn.getInputStream();
    if (in == null)
      throw new Exception("HTTP " + status + " from " + address);
    byte[] response;
    try {
      response = in.readAllBytes();
    } finally {
      // Closing and disconnecting run even when reading fails, so the connection is released on
      // every path.
      in.close();
      conn.disconnect();
    }
    return readBody(response, envNs, status, address);
  }

  private static int appendValue(StringBuilder body, String name, String ns, String[] params, int next) {
    // A missing or null parameter becomes an empty element rather than an error. The index
    // advances either way, so later parts keep their positions.
    String value = (next < params.length && params[next] != null) ? params[next] : "";
    body.append("<").append(name);
    // Used for a childless element part, whose element must declare its own namespace because no
    // wrapper declares m.
    if (ns != null)
      body.append(" xmlns:m=\"").append(escape(ns)).append("\"");
    body.append(">").append(escape(value)).append("</").append(name).append(">");
    return next + 1;
  }

  /**
   * Collects the names of the child elements of the global element declaration in the WSDL's
   * schemas (inline complex type or named type), with the prefix m: where they are qualified.
   */
  private void findChildren(QName element, List<String> children) {
    List<Schema> schemas = new ArrayList<Schema>();
    // Collects every inline schema of the types section and, through addSchema, all the schemas
    // they import, so a declaration kept in an imported schema is still found.
    if (m_definition.getTypes() != null) {
      for (Object e : m_definition.getTypes().getExtensibilityElements()) {
        if (e instanceof Schema)
          addSchema((Schema) e, schemas);
      }
    }
    // A schema without targetNamespace reads the attribute as "", which matches an element in no
    // namespace.
    String ns = (element.getNamespaceURI() == null) ? "" : element.getNamespaceURI();
    for (Schema s : schemas) {
      Element schema = s.getElement();
      if (!ns.equals(schema.getAttribute("targetNamespace")))
        continue;
      Element decl = findGlobal(schema, "element", element.getLocalPart());
      if (decl == null)
        continue;
      // An inline complexType is preferred. Otherwise the type attribute names a global
      // complexType, looked up by the local part after the prefix in the same schema only; for
      // example, tns:ReportRequest finds complexType ReportRequest.
      Element type = firstChild(decl, "complexType");
      if (type == null && decl.getAttribute("type").length() > 0) {
        String typeName = decl.getAttribute("type");
        type = findGlobal(schema, "complexType", typeName.substring(typeName.indexOf(':') + 1));
      }
      if (type != null)
        collectElements(type, "qualified".equals(schema.getAttribute("elementFormDefault")), children);
      // The search ends at the first schema that declares the element, even when no complex type
      // was found there, so children may stay empty.
      return;
    }
  }

  /**
   * The schema and the schemas it imports (a WSDL often keeps its types in an imported .xsd).
   */
  private static void addSchema(Schema schema, List<Schema> schemas) {
    // The contains check stops the recursion when schemas import each other and keeps each schema
    // only once.
    if (schema == null || schemas.contains(schema))
      return;
    schemas.add(schema);
    for (Object list : schema.getImports().values()) {
      for (Object i : (List<?>) list)
        addSchema(((SchemaImport) i).getReferencedSchema(), schemas);
    }
  }

  /**
   * Looks only at the top-level children of schema, that is, the global declarations, and matches
   * the name attribute without comparing prefixes.
   */
  private static Element findGlobal(Element schema, String kind, String name) {
    for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && XSD_NS.equals(n.getNamespaceURI()) && kind.equals(n.getLocalName()) &&
          name.equals(((Element) n).getAttribute("name")))
        return (Element) n;
    }
    return null;
  }

  private static Element firstChild(Element parent, String kind) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && XSD_NS.equals(n.getNamespaceURI()) && kind.equals(n.getLocalName()))
        return (Element) n;
    }
    return null;
  }

  /**
   * Walks a complex type's content model depth first in document order, so names come out in the
   * order values must be supplied. XSD children other than element and the listed groups, such as
   * attribute, add nothing.
   */
  private static void collectElements(Element parent, boolean qualified, List<String> names) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element) || !XSD_NS.equals(n.getNamespaceURI()))
        continue;
      Element e = (Element) n;
      String kind = e.getLocalName();
      if ("element".equals(kind)) {
        String name = e.getAttribute("name");
        if (name.length() == 0) {
          // A ref names a global element, which lives in the schema's target namespace, so it is
          // always prefixed with m:.
          names.add("m:" + e.getAttribute("ref").substring(e.getAttribute("ref").indexOf(':') + 1));
          continue;
        }
        String form = e.getAttribute("form");
        // A form attribute on the element overrides the schema's elementFormDefault for that
        // element.
        names.add((form.length() > 0 ? "qualified".equals(form) : qualified) ? "m:" + name : name);
      } else if ("sequence".equals(kind) || "all".equals(kind) || "choice".equals(kind) ||
                 "complexContent".equals(kind) || "extension".equals(kind)) {
        // For an extension, the base type's elements come first, found by climbing to the
        // enclosing schema element and looking up the base's local name there; the extension's own
        // elements follow, as XSD orders derived content.
        if ("extension".equals(kind)) {
          Node schema = e.getParentNode();
          while (schema != null && !(XSD_NS.equals(schema.getNamespaceURI()) && "schema".equals(schema.getLocalName())))
            schema = schema.getParentNode();
          String base = e.getAttribute("base");
          Element baseType = (schema instanceof Element)
              ? findGlobal((Element) schema, "complexType", base.substring(base.indexOf(':') + 1)) : null;
          if (baseType != null)
            collectElements(baseType, qualified, names);
        }
        collectElements(e, qualified, names);
      }
    }
  }

  private static Element readBody(byte[] response, String envNs, int status, String address) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    Document doc;
    // A response that is not XML, such as an HTML error page, is reported with the HTTP status and
    // address.
    try {
      doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(response));
    } catch (Exception e) {
      throw new Exception("HTTP " + status + " from " + address + ": not a SOAP answer", e);
    }
    // The Body is looked up in the namespace of the envelope that was sent. An answer in the other
    // SOAP version finds no Body, so null is returned and readResult turns it into a null result.
    Element body = firstElement(doc.getDocumentElement(), envNs, "Body");
    Element answer = (body == null) ? null : firstElement(body, null, null);
    // Only a Fault that is the Body's first element child and in the envelope's namespace counts.
    // Its reason comes from faultstring for SOAP 1.1 or the first Text for SOAP 1.2, matched in
    // any namespace, and otherwise from the whole fault's text.
    if (answer != null && "Fault".equals(answer.getLocalName()) && envNs.equals(answer.getNamespaceURI())) {
      NodeList text = answer.getElementsByTagNameNS("*", SOAP12_ENV.equals(envNs) ? "Text" : "faultstring");
      Node reason = (text.getLength() > 0) ? text.item(0) : answer;
      throw new Exception("SOAP fault from " + address + ": " + reason.getTextContent().trim());
    }
    return body;
  }

  private static Object readResult(Element body) throws Exception {
    // answer is the response wrapper, such as getReportResponse, and result is its first child
    // element; any further child elements are ignored. A childless wrapper yields its own text, a
    // result without element children yields its text, and a structured result yields its
    // serialized XML.
    Element answer = (body == null) ? null : firstElement(body, null, null);
    if (answer == null)
      return null;
    Element result = firstElement(answer, null, null);
    if (result == null)
      return answer.getTextContent();
    if (firstElement(result, null, null) == null)
      return result.getTextContent();
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(result), new StreamResult(w));
    return w.toString();
  }

  private static Element firstElement(Element parent, String ns, String localName) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      // A null localName accepts any element child. With a localName, ns must be non-null, and
      // every caller passes the two together.
      if (n instanceof Element && (localName == null ||
                                   (localName.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI()))))
        return (Element) n;
    }
    return null;
  }

  private static String escape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    // The apostrophe is left as is because every attribute is written in double quotes; s must not
    // be null.
    for (char c : s.toCharArray()) {
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
