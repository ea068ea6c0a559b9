package oracle.xdo.servlet.security;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Adapts SAX callbacks to a chain of SecurityParser objects. A parser stack follows element
 * nesting: each start element lets the current parser pick the parser for the new element, and
 * each end element pops back to the previous one.
 */
public class SecurityRootHandler extends DefaultHandler {

    private Stack m_parserStack = new Stack();
    private SecurityParser m_currentParser = new SecurityParser();

    private SecurityContext m_context;

    public SecurityRootHandler(SecurityContext context) {
        // The root parser is pushed once here, so the pop for the outermost element still finds an
        // entry.
        m_parserStack.push(m_currentParser);
        m_context = context;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        m_currentParser.characters(ch, start, length, m_context);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The chosen parser then receives the opening element itself.
        SecurityParser nextParser = m_currentParser.startChild(uri, localName, qName, attributes, m_context);
        m_parserStack.push(m_currentParser);
        m_currentParser = nextParser;
        m_currentParser.startElement(uri, localName, qName, attributes, m_context);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        m_currentParser.endElement(uri, localName, qName, m_context);
        // Restores the parser that was current before the matching start element, then tells it
        // the child has ended.
        SecurityParser previousParser = (SecurityParser)m_parserStack.pop();
        m_currentParser = previousParser;
        if (m_currentParser != null) {
            m_currentParser.endChild(uri, localName, qName, m_context);
        }

    }

}
