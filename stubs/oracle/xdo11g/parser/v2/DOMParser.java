// Stand-in for the outside XML parser (oracle.xdo11g.parser.v2): the DOM parser of the second copy
// of the parser API; it builds oracle.xdo11g.parser.v2.XMLDocument. Documents are kept in memory
// whole: the PartialDOM and PageManager attributes are accepted and not used.
package oracle.xdo11g.parser.v2;

public class DOMParser extends oracle.xml.parser.v2.DOMParser
{
  protected String documentClassName()
  {
    return XMLDocument.Impl.class.getName();
  }

  public XMLDocument getDocument()
  {
    return (XMLDocument)super.getDocument();
  }
}
