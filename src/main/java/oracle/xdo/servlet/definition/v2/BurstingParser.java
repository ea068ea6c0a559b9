/*
 * Handles a bursting element and its children in a report definition. The bursting element itself
 * stays with this parser, which copies its active attribute, when present, into the report
 * context. Each burst child goes to a v11 BurstParser, and any other child element stops parsing
 * with a SAXException.
 */
package oracle.xdo.servlet.definition.v2;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.definition.v11.BurstParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BurstingParser extends ReportParser {

  public BurstingParser() {
  }

  public void characters (char[] ch, int start, int length, Report r) 
    throws SAXException {
  }

  public DefinitionParser startChild (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
    
    // Each burst element gets its own new BurstParser, so no state carries from one burst to the
    // next; only the local name is compared, so the namespace is not checked.
    if ("burst".equals(localName))
      return new BurstParser();
    else if ("bursting".equals(localName))
      return this;
    else {
      throw new SAXException("Unexpected element: " + uri + ":" + localName);
    }

  }

  public void startElement (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
    
    if ("bursting".equals(localName)) {
      String name = getAttrValue("active", attributes);
      if (name != null)
        r.getReportContext().setActiveBurstingName(name);
    }
  }


  public void endElement(String uri, String localName, String qName, Report r) 
    throws SAXException {
  }
}
