/*
 * Reads a business-view XML stream with SAX into a map from slash-separated element path to
 * dataType attribute. The handler keeps a stack of the name attributes of open nodeList, node and
 * group elements, pushing on start and popping on end. Each element tag turns that stack plus its
 * own name into a key. parse builds a fresh handler for each call and wraps any failure in an
 * XDOException that carries the cause.
 */
package oracle.xdo.servlet.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessViewXMLParser {

  public BusinessViewXMLParser() {
  }

  /**
   * For example, a nodeList named A holding a group named G, which holds an element named X with
   * dataType t, gives the entry /A/G/X mapped to t. A repeated path keeps the last dataType seen.
   */
  public static Map<String,String> parse(InputStream in) throws XDOException {
    try {
      BusinessViewXMLParser p = new BusinessViewXMLParser();
      // The handler is an inner class, so it needs an enclosing instance to be created.
      BusinessViewHandler handler = p.new BusinessViewHandler();
      SAXParser parser = new SAXParser();
      parser.setContentHandler(handler);
      parser.parse(in);
      return handler.getDataTypeMap();
    } catch (Exception e) {
      XDOException ex = new XDOException("Failed to load the config file.");
      ex.initCause(e);
      throw ex;
    }
  }

  private class BusinessViewHandler extends DefaultHandler {

    private Map<String,String> map = new HashMap<String,String>();
    private Stack<String> paths = new Stack<String>();

    public void startElement(String uri, 
                             String localName, 
                             String qName, 
                             Attributes attributes) throws SAXException {
      if ("nodeList".equals(qName) || "node".equals(qName) || "group".equals(qName)) {
        paths.push(attributes.getValue("name"));
      } else if ("element".equals(qName)) {
        StringBuffer buf = new StringBuffer();
        buf.append('/');
        // Stack iterates from bottom to top, so the outermost ancestor comes first in the key.
        for (String p : paths) {
          buf.append(p).append('/');
        }
        buf.append(attributes.getValue("name"));
        map.put(buf.toString(), attributes.getValue("dataType"));
      } 
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      if ("nodeList".equals(qName) || "node".equals(qName) || "group".equals(qName)) {
        // Popping exactly the tags that were pushed keeps the stack equal to the chain of open
        // ancestors.
        paths.pop();
      } 
    }

    Map<String,String> getDataTypeMap() {
      return map;
    }

  }

}
