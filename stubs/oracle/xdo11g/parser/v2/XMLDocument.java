// Stand-in for the outside XML parser (oracle.xdo11g.parser.v2): the document of the second copy
// of the parser API, the same as oracle.xml.parser.v2.XMLDocument.
package oracle.xdo11g.parser.v2;

import oracle.xml.parser.v2.XMLDocumentImpl;

public class XMLDocument extends oracle.xml.parser.v2.XMLDocument
{
  public XMLDocument()
  {
    this(new Impl());
  }

  protected XMLDocument(XMLDocumentImpl doc)
  {
    super(doc);
  }

  /** The xerces document behind one of these. */
  public static class Impl extends XMLDocumentImpl
  {
    protected oracle.xml.parser.v2.XMLDocument newXMLDocument()
    {
      return new XMLDocument(this);
    }
  }
}
