// Stand-in for the outside web-service metadata library (oracle.webservices.mdds.adt): makes the
// nodes that hold a message's values.
package oracle.webservices.mdds.adt;

public class DataTreeFactory {
  public static DataTreeFactory newInstance() {
    return new DataTreeFactory();
  }

  public ComplexNode createComplexNode() {
    return new ComplexNode();
  }

  public ArrayNode createArrayNode(int size) {
    return new ArrayNode(size);
  }

  public MessageNode createMessageNode() {
    return new MessageNode();
  }
}
