/*
 * Drives XML parsing of a report definition by keeping a stack of parsers. On each start tag the
 * current parser picks the parser for the child, which then handles that element until its end tag
 * restores the previous parser.
 */
package oracle.xdo.servlet.definition;

import java.util.Stack;

import oracle.xdo.servlet.Report;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This Handler handles the &lt;report&gt; elements. This is a
 * top level event handler which delegates event callbacks
 * to a chain of parsers.
 *
 */
public class ReportRootHandler extends DefaultHandler
{
  private Stack<DefinitionParser> m_parserStack;
  private DefinitionParser m_currentParser;
  private Report           m_report;
  
  public ReportRootHandler(Report report)
  {
    m_parserStack  = new Stack<DefinitionParser>();
    m_currentParser= new VersionDispatcher();
    // The dispatcher is both pushed and made current, so after the root element closes it is
    // popped back and the stack still holds one entry.
    m_parserStack.push (m_currentParser);
    m_report       = report;
  }

  @Override
  public void characters(char ch[], int start, int length)
  throws SAXException
  {
    m_currentParser.characters(ch, start, length, m_report);
  }

  @Override
  public void startElement(String uri, String localName, String qName,
                Attributes attributes)
  throws SAXException
  {
    // The child parser is requested before anything is pushed, so a SAXException from startChild
    // leaves the stack unchanged.
    DefinitionParser next = m_currentParser.startChild(uri, localName, qName, attributes, m_report);
    m_parserStack.push (m_currentParser);
    m_currentParser = next;
    m_currentParser.startElement(uri, localName, qName, attributes, m_report);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  throws SAXException
  {
    m_currentParser.endElement(uri, localName, qName, m_report);
    DefinitionParser  prev  = m_parserStack.pop();
    m_currentParser         = prev;
    if ( m_currentParser != null )
    {
      m_currentParser.endChild(uri, localName, qName, m_report);
    }
  }
}
