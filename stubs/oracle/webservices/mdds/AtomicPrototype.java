// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): a simple value;
// its type is the local name of the built-in schema type it rests on ("string", "int", ...).
package oracle.webservices.mdds;

public class AtomicPrototype extends Prototype {
  private final String m_type;

  AtomicPrototype(String type) {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }
}
