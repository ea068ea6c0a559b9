// Stand-in for the outside web-service metadata library (oracle.webservices.mdds.adt): the values
// of a message's parts, by part name.
package oracle.webservices.mdds.adt;

public class MessageNode extends ComplexNode {
}
