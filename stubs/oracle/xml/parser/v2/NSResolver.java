// Stand-in for the outside XML parser (oracle.xml.parser.v2): maps a namespace prefix to its URI.
package oracle.xml.parser.v2;

public interface NSResolver
{
  String resolveNamespacePrefix(String prefix);
}
