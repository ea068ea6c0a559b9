package oracle.xdo.dataengine.util.migration;

import java.util.Stack;

import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *<p> 
 * Upgrades a String with old version of data-template xml to newer version.</p>
 *<p>
 * The class is not thread safe.</p> 
 */
public class DataTemplateSaxParser implements DefinitionParser {
    /**
     * Collects the rewritten template text that getTemplate returns.
     */
    protected NormalizedContenthandler m_handler;
    /**
     * Text is forwarded only after the first start element. The flag is cleared when dataTemplate
     * ends and set again by any later start.
     */
    protected boolean m_dataTemplateStart;
    protected java.util.Stack m_localNameStack = new Stack();
    protected java.util.Stack m_namespaceURIStack = new Stack();
    protected java.util.Stack m_qNameStack = new Stack();
    
    /**
     * Constructor for Datatemplate handlers.
     */
    public DataTemplateSaxParser() {
        super();
        m_handler = new NormalizedContenthandler();
    }
    
    /**
     * The collected text is returned trimmed.
     */
    public String getTemplate() {
        return m_handler.getContent();
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (m_dataTemplateStart) {
            //copy everything to handler.
            m_handler.characters(ch, start, length);   
        }
    }

    /**
     * The three stacks are pushed together here and popped together in endElement, so they always
     * have the same depth.
     */
    public void startElement(String uri, String localname, String qName, Attributes attributes) throws SAXException {
        m_dataTemplateStart = true;
        m_handler.startElement(uri, localname, qName, attributes);
        m_localNameStack.push(localname);
        m_namespaceURIStack.push(uri);
        m_qNameStack.push(qName);
    }


    public DefinitionParser startChild(String uri, String localname, String qName, Attributes attributes)
      throws org.xml.sax.SAXException {
        // Returns this, so nested elements come back to the same parser.
        return this;
    }

    public void endElement(String uri, String localName, String qName) throws  SAXException {
        // An end tag with no matching start makes Stack.pop throw EmptyStackException.
        m_localNameStack.pop();
        m_namespaceURIStack.pop();
        m_qNameStack.pop();
        if (m_dataTemplateStart) {
            m_handler.endElement(uri,localName,qName);
        }
        if ("dataTemplate".equals(localName)) {
            m_dataTemplateStart = false;    
        }
    }

    public void endChild(String uri, String localName, String qName) throws SAXException {
    }
    
    class NormalizedContenthandler {
    
        private StringBuffer out =new StringBuffer(4096);            
        private boolean isSqlStatement = false;

        /**
         * flavour of characters.
         * @param ch
         * @param start
         * @param length
         * @throws SAXException
         */
        public void characters(char[] ch, int start, int length) throws SAXException {
            String str = new String(ch, start, length);
            write(isSqlStatement ? str : XMLUtils.escapeXML(str));
        }
        
        
        /**
         * write the elemnts to the writer.
         * @param uri
         * @param localName
         * @param qName
         * @param attributes
         */
        public void startElement(String uri,String localName, String qName, Attributes attributes) {
            isSqlStatement = "sqlStatement".equals(localName);      
            // Only local names are written, so namespace prefixes are dropped. Attribute values
            // and text outside sqlStatement are written with XML markup characters escaped.
            write('<'+localName);
            //now print attributes 
            if (attributes != null) {
                for (int i=0,len=attributes.getLength(); i < len;i++) {       
                    write(" "+attributes.getLocalName(i)+"=\""+XMLUtils.escapeXML(attributes.getValue(i))+"\"");
                }
            }
            write(">");
            // sqlStatement content is wrapped as CDATA, e.g. <sqlStatement
            // name="Q1"><![CDATA[select ...]]></sqlStatement>.
            if (isSqlStatement) {
                write("<![CDATA[");                
            }
        }
 
        /**
         * end element.
         * @param uri
         * @param localName
         * @param qName
         */
        public void endElement(String uri, String localName, String qName) {                           
            // The closing CDATA marker goes before the end tag that follows a sqlStatement start.
            if (isSqlStatement) {
                write("]]>");
                isSqlStatement = false;
            }
            write("</"+localName);
            write(">");

        }
        
        private void write(String s) {
            out.append(s);
        }
        
    
        public String getContent(){
            return out.toString().trim();
        }
    }
   
}
