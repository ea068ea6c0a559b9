/*
 * Declares SAX-style callbacks for parsing definition XML, plus startChild, which returns a
 * DefinitionParser for a child element, and endChild, which pairs with it.
 */
package oracle.xdo.servlet.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface DefinitionParser {
    public void characters (char[] ch, int start, int length) throws SAXException;
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException;
    public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes) throws SAXException;
    public void endElement(String uri, String localName, String qName) throws SAXException;
    public void endChild(String uri, String localName, String qName) throws SAXException;
}
