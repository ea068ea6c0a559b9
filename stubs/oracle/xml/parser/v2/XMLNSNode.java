// Stand-in for the outside XML parser (oracle.xml.parser.v2): the nodes that carry a namespace
// (elements and attributes).
package oracle.xml.parser.v2;

public interface XMLNSNode extends XMLNode
{
}
