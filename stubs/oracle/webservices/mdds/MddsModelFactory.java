// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): reads a WSDL
// with wsdl4j into a Model of services, ports and operations, and the schema types of each
// operation's input message into Prototypes.
package oracle.webservices.mdds;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Part;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaReference;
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
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.webservices.ConnectionConfig;
import oracle.webservices.model.Message;
import oracle.webservices.model.Model;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.soap.SoapOperation;
import oracle.webservices.model.soap.SoapPort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MddsModelFactory {
  private static final String PREVENT_XXE = "oracle.j2ee.ws.mdds.preventXXE";
  private final Map<String, Boolean> m_options = new HashMap<String, Boolean>();

  public static MddsModelFactory newInstance() {
    return new MddsModelFactory();
  }

  /** With "oracle.j2ee.ws.mdds.preventXXE" set, a WSDL read by URL may carry no DTD. */
  public void setOption(String name, Boolean value) {
    m_options.put(name, value);
  }

  public Model createModelFromWSDL(String wsdlURL) throws MddsException, IOException, WSDLException {
    WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
    reader.setFeature("javax.wsdl.verbose", false);
    if (!Boolean.TRUE.equals(m_options.get(PREVENT_XXE)))
      return createModelFromWSDL(reader.readWSDL(wsdlURL), null);
    Document doc;
    try (InputStream in = new URL(wsdlURL).openStream()) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      doc = f.newDocumentBuilder().parse(in, wsdlURL);
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new MddsException(e);
    }
    return createModelFromWSDL(reader.readWSDL(wsdlURL, doc), null);
  }

  /** The definition is read already, so the connection settings have nothing left to fetch. */
  public Model createModelFromWSDL(Definition def, ConnectionConfig config) throws MddsException {
    Schemas schemas = new Schemas();
    schemas.collect(def, new HashSet<Object>());
    List<Service> services = new ArrayList<Service>();
    for (Object s : def.getAllServices().values()) {
      javax.wsdl.Service ws = (javax.wsdl.Service)s;
      List<Port> ports = new ArrayList<Port>();
      for (Object p : ws.getPorts().values())
        ports.add(port((javax.wsdl.Port)p, schemas, def.getTargetNamespace()));
      ports.sort(Comparator.comparing(Port::getName));
      services.add(new Service(ws.getQName(), ports.toArray(new Port[0])));
    }
    services.sort(Comparator.comparing(s -> s.getName().toString()));
    return new Model(services.toArray(new Service[0]));
  }

  private static Port port(javax.wsdl.Port wp, Schemas schemas, String tns) {
    String address = null, version = "1.1", style = "document";
    for (Object e : wp.getExtensibilityElements()) {
      if (e instanceof SOAPAddress) {
        address = ((SOAPAddress)e).getLocationURI();
      } else if (e instanceof SOAP12Address) {
        address = ((SOAP12Address)e).getLocationURI();
        version = "1.2";
      }
    }
    Binding b = wp.getBinding();
    List<Operation> ops = new ArrayList<Operation>();
    if (b != null) {
      for (Object e : b.getExtensibilityElements()) {
        String s = e instanceof SOAPBinding ? ((SOAPBinding)e).getStyle()
          : e instanceof SOAP12Binding ? ((SOAP12Binding)e).getStyle() : null;
        style = s != null ? s : style;
      }
      for (Object o : b.getBindingOperations())
        ops.add(operation((BindingOperation)o, schemas, style, version, tns));
    }
    return new Port(wp.getName(), b == null ? null : b.getQName(), ops.toArray(new Operation[0]),
                    address == null ? null : new SoapPort(address));
  }

  private static Operation operation(BindingOperation bop, Schemas schemas, String style,
                                     String version, String tns) {
    String action = null;
    boolean soap = false;
    for (Object e : bop.getExtensibilityElements()) {
      soap |= e instanceof SOAPOperation || e instanceof SOAP12Operation;
      if (e instanceof SOAPOperation) {
        action = ((SOAPOperation)e).getSoapActionURI();
        style = ((SOAPOperation)e).getStyle() != null ? ((SOAPOperation)e).getStyle() : style;
      } else if (e instanceof SOAP12Operation) {
        action = ((SOAP12Operation)e).getSoapActionURI();
        style = ((SOAP12Operation)e).getStyle() != null ? ((SOAP12Operation)e).getStyle() : style;
      }
    }
    MessagePrototype mp = null;
    javax.wsdl.Operation op = bop.getOperation();
    if (op != null && op.getInput() != null && op.getInput().getMessage() != null) {
      String bodyNs = tns;
      if (bop.getBindingInput() != null)
        for (Object e : bop.getBindingInput().getExtensibilityElements()) {
          String ns = e instanceof SOAPBody ? ((SOAPBody)e).getNamespaceURI()
            : e instanceof SOAP12Body ? ((SOAP12Body)e).getNamespaceURI() : null;
          bodyNs = ns != null ? ns : bodyNs;
        }
      boolean rpc = "rpc".equalsIgnoreCase(style);
      mp = new MessagePrototype(version, rpc ? new QName(bodyNs == null ? "" : bodyNs, bop.getName()) : null);
      List<?> parts = op.getInput().getMessage().getOrderedParts(null);
      for (Object o : parts) {
        Part p = (Part)o;
        QName el = p.getElementName();
        if (el != null) {
          Element decl = schemas.m_elements.get(el);
          mp.addPart(el.getLocalPart(), el.getNamespaceURI(),
                     decl == null ? new AnyPrototype() : schemas.element(decl), true,
                     decl != null && "true".equals(decl.getAttribute("nillable")));
        } else {
          mp.addPart(p.getName(), null, schemas.type(p.getTypeName()), true, false);
        }
      }
      mp.setDocLitWrapped(!rpc && parts.size() == 1 && ((Part)parts.get(0)).getElementName() != null &&
                          ((Part)parts.get(0)).getElementName().getLocalPart().equals(bop.getName()));
    }
    return new Operation(bop.getName(), new Message(mp),
                         soap ? new SoapOperation(action == null ? "" : action) : null);
  }

  /** The global declarations of all schemas of a WSDL and its imports, and the shapes built. */
  private static class Schemas {
    final Map<QName, Element> m_elements = new HashMap<QName, Element>();
    final Map<QName, Element> m_types = new HashMap<QName, Element>();
    final Map<QName, Element> m_groups = new HashMap<QName, Element>();
    final Map<Element, ComplexPrototype> m_built = new HashMap<Element, ComplexPrototype>();

    void collect(Definition def, Set<Object> seen) {
      if (def == null || !seen.add(def))
        return;
      if (def.getTypes() != null)
        for (Object e : def.getTypes().getExtensibilityElements())
          if (e instanceof Schema)
            add((Schema)e, seen);
      for (Object list : def.getImports().values())
        for (Object imp : (List<?>)list)
          collect(((Import)imp).getDefinition(), seen);
    }

    void add(Schema s, Set<Object> seen) {
      if (s == null || !seen.add(s))
        return;
      String tns = s.getElement().getAttribute("targetNamespace");
      for (Element c : children(s.getElement())) {
        QName name = new QName(tns, c.getAttribute("name"));
        switch (c.getLocalName()) {
          case "element": m_elements.put(name, c); break;
          case "complexType": case "simpleType": m_types.put(name, c); break;
          case "group": case "attributeGroup": m_groups.put(name, c); break;
        }
      }
      for (Object list : s.getImports().values())
        for (Object r : (List<?>)list)
          add(((SchemaReference)r).getReferencedSchema(), seen);
      for (Object r : s.getIncludes())
        add(((SchemaReference)r).getReferencedSchema(), seen);
    }

    Prototype type(QName t) {
      if (t == null || XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(t.getNamespaceURI()) &&
          t.getLocalPart().equals("anyType"))
        return new AnyPrototype();
      Element d = m_types.get(t);
      if (d == null)
        return new AtomicPrototype(t.getLocalPart());
      return d.getLocalName().equals("simpleType") ? new AtomicPrototype(simpleBase(d)) : complex(d);
    }

    Prototype element(Element el) {
      QName ref = qname(el, "ref");
      if (ref != null)
        return m_elements.containsKey(ref) ? element(m_elements.get(ref)) : new AnyPrototype();
      if (qname(el, "type") != null)
        return type(qname(el, "type"));
      Element ct = child(el, "complexType"), st = child(el, "simpleType");
      return ct != null ? complex(ct) : st != null ? new AtomicPrototype(simpleBase(st)) : new AnyPrototype();
    }

    ComplexPrototype complex(Element ct) {
      ComplexPrototype cp = m_built.get(ct);
      if (cp != null)
        return cp;
      String name = ct.getAttribute("name");
      cp = new ComplexPrototype(name.isEmpty() ? null : new QName(schemaOf(ct).getAttribute("targetNamespace"), name));
      m_built.put(ct, cp);
      if ("true".equals(ct.getAttribute("mixed")))
        cp.setTextContent();
      fill(cp, ct, false);
      return cp;
    }

    /** Adds the elements and attributes declared in c's children to cp. */
    void fill(ComplexPrototype cp, Element c, boolean optional) {
      for (Element k : children(c)) {
        switch (k.getLocalName()) {
          case "sequence": case "all":
            fill(cp, k, optional || "0".equals(k.getAttribute("minOccurs")));
            break;
          case "choice":
            fill(cp, k, true);
            break;
          case "group": case "attributeGroup":
            if (m_groups.containsKey(qname(k, "ref")))
              fill(cp, m_groups.get(qname(k, "ref")), optional);
            break;
          case "simpleContent":
            cp.setTextContent();
            // fall through
          case "complexContent":
            for (Element der : children(k)) {
              Element base = m_types.get(qname(der, "base"));
              if (der.getLocalName().equals("extension") && base != null && base.getLocalName().equals("complexType"))
                fill(cp, base, optional);
              fill(cp, der, optional);
            }
            break;
          case "attribute":
            QName ref = qname(k, "ref"), t = qname(k, "type");
            Element st = child(k, "simpleType");
            if (!"prohibited".equals(k.getAttribute("use")))
              cp.addAtt(ref != null ? ref.getLocalPart() : k.getAttribute("name"),
                        t != null ? type(t) : new AtomicPrototype(st != null ? simpleBase(st) : "string"),
                        "required".equals(k.getAttribute("use")));
            break;
          case "element":
            element(cp, k, optional);
            break;
        }
      }
    }

    void element(ComplexPrototype cp, Element k, boolean optional) {
      QName ref = qname(k, "ref");
      Element decl = ref != null ? m_elements.get(ref) : k;
      String max = k.getAttribute("maxOccurs");
      Prototype p = decl == null ? new AnyPrototype() : element(decl);
      if (max.equals("unbounded") || max.matches("\\d+") && Integer.parseInt(max) > 1)
        p = new ArrayPrototype(p);
      String ns = ref != null ? ref.getNamespaceURI() : qualified(k) ? schemaOf(k).getAttribute("targetNamespace") : null;
      cp.addPart(ref != null ? ref.getLocalPart() : k.getAttribute("name"), ns, p,
                 !optional && !"0".equals(k.getAttribute("minOccurs")),
                 decl != null && "true".equals(decl.getAttribute("nillable")));
    }

    /** The built-in type a simple type rests on; lists and unions read as strings. */
    String simpleBase(Element st) {
      Element r = child(st, "restriction");
      QName base = r == null ? null : qname(r, "base");
      if (base == null)
        return "string";
      Element d = m_types.get(base);
      return d != null && d != st && d.getLocalName().equals("simpleType") ? simpleBase(d) : base.getLocalPart();
    }

    static boolean qualified(Element el) {
      String form = el.getAttribute("form");
      return form.isEmpty() ? "qualified".equals(schemaOf(el).getAttribute("elementFormDefault"))
                            : form.equals("qualified");
    }

    static Element schemaOf(Element el) {
      Node n = el;
      while (n.getParentNode() instanceof Element && !"schema".equals(n.getLocalName()))
        n = n.getParentNode();
      return (Element)n;
    }

    static QName qname(Element el, String attr) {
      String v = el.getAttribute(attr);
      if (v.isEmpty())
        return null;
      int c = v.indexOf(':');
      String ns = el.lookupNamespaceURI(c < 0 ? null : v.substring(0, c));
      return new QName(ns == null ? "" : ns, v.substring(c + 1));
    }

    static Element child(Element el, String localName) {
      for (Element c : children(el))
        if (c.getLocalName().equals(localName))
          return c;
      return null;
    }

    static List<Element> children(Element el) {
      List<Element> list = new ArrayList<Element>();
      for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
        if (n instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI()))
          list.add((Element)n);
      return list;
    }
  }
}
