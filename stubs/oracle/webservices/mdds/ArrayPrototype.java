// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): an element that
// may repeat (maxOccurs above 1); getPrototype is the shape of one entry.
package oracle.webservices.mdds;

public class ArrayPrototype extends Prototype {
  private final Prototype m_item;

  ArrayPrototype(Prototype item) {
    m_item = item;
  }

  public Prototype getPrototype() {
    return m_item;
  }
}
