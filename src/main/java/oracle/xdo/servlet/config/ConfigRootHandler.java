package oracle.xdo.servlet.config;

import java.util.Stack;

import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Callback handler for SAX processing
 */
public class ConfigRootHandler extends DefaultHandler
{

    /**
     * Holds the parent handler for each open element, plus one base entry pushed in the
     * constructor.
     */
    private Stack m_handlerStack;
    private ConfigHandler m_currentHandler;
    private ServerConfig m_servleContext;

    //------------------------------------------------------------------------------
    //                             Constructor
    //------------------------------------------------------------------------------
    public ConfigRootHandler(ServerConfig servletContext)
    {
        m_handlerStack = new Stack();
        // The base entry means the pop for the outermost end tag still has a handler to return.
        m_currentHandler = new ConfigHandler();
        m_handlerStack.push(m_currentHandler);
        m_servleContext = servletContext;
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
        m_currentHandler.characters(chars, len, length, m_servleContext);
    }

    /**
     * Override parent's startElement
     *
     * 1) call ConfigHandler.startChild() to create startChildHandler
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
      ConfigHandler startChildHandler;
      // The parent chooses the handler, so a child handler also receives its own start tag.
      startChildHandler = m_currentHandler.startChild(namespaceURI, localName, qName, atts, m_servleContext);
      // The current handler is pushed before it is replaced, so endElement can restore it.
      m_handlerStack.push(m_currentHandler);
      m_currentHandler = startChildHandler;
      m_currentHandler.startElement(namespaceURI, localName, qName, atts, m_servleContext);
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
       m_currentHandler.endElement(namespaceURI, localName, qName, m_servleContext);
       // endChild runs on the restored parent after the child has finished, so the parent sees the
       // child's final state.
       m_currentHandler = (ConfigHandler)m_handlerStack.pop();
       if (m_currentHandler != null)
       {
           m_currentHandler.endChild(namespaceURI, localName, qName, m_servleContext);
       }
    }
    
    @Override
    public void endDocument() 
    {
      // in the cloud, audit and monitoring default to enabled unless configured
      if ("true".equals(m_servleContext.getProperty("CLOUD_ENABLED")) || AdminUtils.isAnalyticsCloud()) 
      {
          String[] properties = {
                  "AUDIT_ENABLED",
                  "MONITORING_ENABLED",
                  "AUDIT_JPS_INTEGRATION"};
          for (String property : properties) {
             if (m_servleContext.getProperty(property) == null)
             {
                 m_servleContext.setProperty(property, "true"); 
             }
          }
      }
    }
}//class ConfigRootHandler
