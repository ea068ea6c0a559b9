/*
 * Dispatches SAX events to a stack of PrincipalParser objects that share one SecurityContext. An
 * opening element asks the current parser for a child parser and makes it current; a closing
 * element lets the current parser finish, pops back, and tells the restored parser that its child
 * ended.
 */
package oracle.xdo.servlet.security;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrincipalRootHandler extends DefaultHandler
{
  private Stack m_parserStack = new Stack();
  private PrincipalParser m_currentParser = new PrincipalParser();
  private SecurityContext m_context;


  public PrincipalRootHandler(SecurityContext ctx)
  {
    m_parserStack.push(m_currentParser);
    m_context = ctx;
  }


  /**
   * Handle character text.
   * Calls the current parser's characters() method.
   */
  public void characters(char[] ch, int start, int length)
    throws SAXException 
  {
    m_currentParser.characters(ch, start, length, m_context);
  }


  public void startElement(String uri, String localName, 
                           String qName, Attributes attributes)
    throws SAXException 
  {
    PrincipalParser next = m_currentParser.startChild(uri, localName, qName, 
                                                      attributes, m_context); 
    // The push must come before the switch so endElement can restore this parser; each push pairs
    // with one pop in endElement.
    m_parserStack.push(m_currentParser);
    m_currentParser = next;
    m_currentParser.startElement(uri, localName, qName, attributes, m_context); 
  }



  public void endElement(String uri, String localName, String qName) 
    throws SAXException
  {
    m_currentParser.endElement(uri, localName, qName, m_context); 
    PrincipalParser prev = (PrincipalParser)m_parserStack.pop();
    m_currentParser = prev;
    if (m_currentParser != null) 
      m_currentParser.endChild(uri, localName, qName, m_context); 
  }
}
