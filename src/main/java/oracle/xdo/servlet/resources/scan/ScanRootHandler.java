/*
 * Adapts the SAX DefaultHandler callbacks to ScanHandler by keeping a current handler and a stack
 * of the handlers around it. Each start tag asks the current handler for a child handler, pushes
 * the current one and forwards the event to the child. Each end tag goes to the current handler,
 * then the previous handler is popped back into place and told that its child ended. After
 * parsing, getAllScanner and getDefaultScanner read the results from whichever handler is current.
 */
package oracle.xdo.servlet.resources.scan;

import java.util.List;
import java.util.Stack;

import oracle.xdo.service.client.scan.Scanner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ScanRootHandler
    extends DefaultHandler
{
    // The stack of handlers
    private Stack<ScanHandler> m_handlerStack = new Stack<ScanHandler>();

    // The current handler
    private ScanHandler m_currentHandler = null;

    public ScanRootHandler()
    {
        super();

        // The first handler is also pushed, so the stack holds one more entry than there are open
        // elements, and once the root element closes the current handler is still this
        // ScanHandler.
        m_currentHandler = new ScanHandler();
        m_handlerStack.push(m_currentHandler);
    }

    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        m_currentHandler.characters(ch, start, length);
    }

    public void startElement(final String uri,
                             final String localName,
                             final String qName,
                             final Attributes attributes)
                             throws SAXException
    {
        ScanHandler next =
            m_currentHandler.startChild(uri, localName, qName, attributes);
        m_handlerStack.push(m_currentHandler);
        m_currentHandler = next;
        m_currentHandler.startElement(uri, localName, qName, attributes);
    }

    public void endElement(final String uri,
                           final String localName,
                           final String qName)
                           throws SAXException
    {
        m_currentHandler.endElement(uri, localName, qName);
        ScanHandler prev = m_handlerStack.pop();
        m_currentHandler = prev;
        if (m_currentHandler != null) {
            // Lets the parent respond to a finished child; ScanHandler's endChild does nothing.
            m_currentHandler.endChild(uri, localName, qName);
        }
    }

    /**
     * Meaningful only after parsing ends, when the current handler is back to the first one.
     */
    public List<Scanner> getAllScanner() {
        return m_currentHandler.getAllScanners();
    }

    public Scanner getDefaultScanner() {
        return m_currentHandler.getDefaultScanner();
    }
} // END class ScanRootHandler
