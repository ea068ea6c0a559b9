// Stand-in for the outside XML parser (oracle.xml.parser.v2): the live list getElementsByTagName
// returns, xerces' own deep node list.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DeepNodeListImpl;
import org.apache.xerces.dom.NodeImpl;

public class XMLNodeList extends DeepNodeListImpl
{
  XMLNodeList(NodeImpl root, String tagName)
  {
    super(root, tagName);
  }

  XMLNodeList(NodeImpl root, String namespaceURI, String localName)
  {
    super(root, namespaceURI, localName);
  }
}
