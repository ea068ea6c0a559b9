package oracle.xdo.servlet.config;

import java.util.Stack;

import oracle.xdo.servlet.resources.DataSourceConfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DataConnHandler. Callback handler for SAX processing of data source
 * configuration, delegating to DataSourceHandler instances.
 */
public class DataConnHandler extends DefaultHandler
{

    private Stack m_handlerStack;
    private DataSourceHandler m_currentHandler;

    //------------------------------------------------------------------------------
    //                             Constructor
    //------------------------------------------------------------------------------
    public DataConnHandler(DataSourceConfig config)
    {
        m_handlerStack = new Stack();
        // The base handler shares the given config. It is pushed so that the outermost end tag
        // still pops a handler.
        m_currentHandler = new DataSourceHandler(config);
        m_handlerStack.push(m_currentHandler);
    }

    //------------------------------------------------------------------------------
    //                             Public Methods
    //------------------------------------------------------------------------------

    /**
     * Override parent's characters(). Delegate to current Handler
     *
     * @param chars
     * @param len
     * @param length
     * @throws SAXException
     */
    public void characters(char[] chars, int len, int length) throws SAXException
    {
        m_currentHandler.characters(chars, len, length);
    }

    /**
     * Override parent's startElement
     *
     * 1) call DataSourceHandler.startChild() to create startChildHandler
     * 2) store currentHandler in the stack
     * 3) assign currentHandler with startChildHandler
     * 4) called currentHandler.startElement
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param atts
     * @throws SAXException
     */
    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes atts) throws SAXException
    {
      DataSourceHandler startChildHandler;
      // The current handler picks the handler for the new element, which then receives its own
      // start tag.
      startChildHandler = m_currentHandler.startChild(namespaceURI, localName, qName, atts);
      // Pushed before replacement so that endElement restores this handler when the element
      // closes.
      m_handlerStack.push(m_currentHandler);
      m_currentHandler = startChildHandler;
      m_currentHandler.startElement(namespaceURI, localName, qName, atts);
    }

    /**
     * Override parent's endElement
     *
     * 1) called currentHandler.endElement
     * 2) restore previous handler
     * 3) call handler.endChild
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @throws SAXException
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
       m_currentHandler.endElement(namespaceURI, localName, qName);
       // The restored parent is told about the finished child through endChild, after the child's
       // endElement has run.
       m_currentHandler = (DataSourceHandler)m_handlerStack.pop();
       if (m_currentHandler != null)
       {
           m_currentHandler.endChild(namespaceURI, localName, qName);
       }
    }

}//class DataConnHandler
