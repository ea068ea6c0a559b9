// Stand-in for the outside web-service metadata library (oracle.j2ee.ws.mdds.adt): writes a SOAP
// envelope whose body holds a message's values, laid out by its MessagePrototype: elements in
// schema order and namespace, repeated entries of arrays, attributes, and text content where the
// type has text. Parts without a value are left out; dates are written as xsd:dateTime.
package oracle.j2ee.ws.mdds.adt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import oracle.j2ee.ws.mdds.WriterEnvelopeBuilder;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MessagePrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.MessageNode;

public class ADTEnvelopeSerializer {
  private final Map<String, String> m_prefixes = new HashMap<String, String>();

  public void serialize(MessagePrototype mp, MessageNode node, WriterEnvelopeBuilder builder)
    throws MddsException {
    try {
      XMLOutputFactory f = XMLOutputFactory.newInstance();
      f.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
      XMLStreamWriter w = f.createXMLStreamWriter(builder.getWriter());
      String env = "1.2".equals(mp.getSoapVersion()) ? SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE
                                                     : SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE;
      w.writeStartElement("soapenv", "Envelope", env);
      w.writeStartElement("soapenv", "Body", env);
      QName rpc = mp.getRpcWrapper();
      if (rpc != null)
        start(w, rpc.getLocalPart(), rpc.getNamespaceURI());
      children(w, mp, node);
      if (rpc != null)
        w.writeEndElement();
      w.writeEndElement();
      w.writeEndElement();
      w.flush();
    } catch (XMLStreamException e) {
      throw new MddsException(e);
    }
  }

  private void children(XMLStreamWriter w, ComplexPrototype cp, ComplexNode node) throws XMLStreamException {
    if (cp == null) {
      for (Map.Entry<String, Object> e : node.getParts().entrySet())
        element(w, e.getKey(), null, null, e.getValue());
      return;
    }
    for (int i = 0; i < cp.getNumParts(); i++)
      if (node.getParts().containsKey(cp.getPartName(i)))
        element(w, cp.getPartName(i), cp.getPartNamespace(i), cp.getPartPrototype(i),
                node.getParts().get(cp.getPartName(i)));
  }

  private void element(XMLStreamWriter w, String name, String ns, Prototype p, Object value)
    throws XMLStreamException {
    if (value instanceof ArrayNode) {
      Prototype item = p instanceof ArrayPrototype ? ((ArrayPrototype)p).getPrototype() : p;
      for (Object v : ((ArrayNode)value).getValues())
        element(w, name, ns, item, v);
      return;
    }
    start(w, name, ns);
    if (value instanceof ComplexNode) {
      ComplexNode cn = (ComplexNode)value;
      ComplexPrototype cp = p instanceof ComplexPrototype ? (ComplexPrototype)p : null;
      for (Map.Entry<String, Object> a : cn.getAtts().entrySet())
        if (a.getValue() != null)
          w.writeAttribute(a.getKey(), text(a.getValue()));
      if (cn.getContent() != null && (cp == null || cp.hasTextContent()))
        w.writeCharacters(cn.getContent());
      children(w, cp, cn);
    } else if (value != null) {
      w.writeCharacters(text(value));
    }
    w.writeEndElement();
  }

  private void start(XMLStreamWriter w, String name, String ns) throws XMLStreamException {
    if (ns == null || ns.isEmpty()) {
      w.writeStartElement(name);
      return;
    }
    String prefix = m_prefixes.get(ns);
    if (prefix == null)
      m_prefixes.put(ns, prefix = "ns" + m_prefixes.size());
    w.writeStartElement(prefix, name, ns);
  }

  private static String text(Object v) {
    return v instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format((Date)v)
                             : String.valueOf(v);
  }
}
