// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): a complex type,
// with its child elements (parts) in schema order and its attributes.
package oracle.webservices.mdds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class ComplexPrototype extends Prototype {
  private static class Member {
    final String name;
    final String ns;
    final Prototype prototype;
    final boolean required;
    final boolean nillable;

    Member(String name, String ns, Prototype prototype, boolean required, boolean nillable) {
      this.name = name;
      this.ns = ns;
      this.prototype = prototype;
      this.required = required;
      this.nillable = nillable;
    }
  }

  private final QName m_qname;
  private final List<Member> m_parts = new ArrayList<Member>();
  private final List<Member> m_atts = new ArrayList<Member>();
  private boolean m_textContent;

  ComplexPrototype(QName qname) {
    m_qname = qname;
  }

  /** The type's name; null for an anonymous type. */
  public QName getQName() {
    return m_qname;
  }

  public int getNumParts() {
    return m_parts.size();
  }

  public String getPartName(int i) {
    return m_parts.get(i).name;
  }

  /** Namespace of the part's element; null when the element is unqualified. */
  public String getPartNamespace(int i) {
    return m_parts.get(i).ns;
  }

  public Prototype getPartPrototype(int i) {
    return m_parts.get(i).prototype;
  }

  public boolean isPartRequired(int i) {
    return m_parts.get(i).required;
  }

  public boolean isPartNillable(int i) {
    return m_parts.get(i).nillable;
  }

  public int getNumAtts() {
    return m_atts.size();
  }

  public String getAttName(int i) {
    return m_atts.get(i).name;
  }

  public Prototype getAttPrototype(int i) {
    return m_atts.get(i).prototype;
  }

  public boolean isAttRequired(int i) {
    return m_atts.get(i).required;
  }

  /** True when the type holds text of its own (simple or mixed content). */
  public boolean hasTextContent() {
    return m_textContent;
  }

  void addPart(String name, String ns, Prototype prototype, boolean required, boolean nillable) {
    m_parts.add(new Member(name, ns, prototype, required, nillable));
  }

  void addAtt(String name, Prototype prototype, boolean required) {
    m_atts.add(new Member(name, null, prototype, required, false));
  }

  void setTextContent() {
    m_textContent = true;
  }
}
