// Stand-in for the outside XML parser (oracle.xml.parser.v2): a document type. One read by
// DOMParser.parseDTD keeps its text, so a parser given it with setDoctype applies it to documents
// that declare none.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DTD extends DocumentTypeImpl implements XMLNode
{
  String m_text;

  DTD(CoreDocumentImpl doc, String qualifiedName, String publicID, String systemID)
  {
    super(doc, qualifiedName, publicID, systemID);
  }

  public Document getOwnerDocument()
  {
    return XMLDocumentImpl.outer(super.getOwnerDocument());
  }

  public Node getParentNode()
  {
    return XMLDocumentImpl.outer(super.getParentNode());
  }
}
