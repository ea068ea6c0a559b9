/*
 * Collects the distinct absolute element paths of an XML input through SAX1 DocumentHandler
 * callbacks. getElementList creates a SAXParser, registers this object, chooses the parse call by
 * the input's runtime type and returns the list. During the parse, startElement appends the
 * element name to a running path and records new paths, while endElement trims the last segment.
 * Errors and fatal errors are rethrown, which stops the parse and reaches the caller as
 * XDOException; warnings and text are ignored.
 */
package oracle.xdo.servlet.util;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.template.pdf.util.FPUtil;
import oracle.xdo.template.pdf.util.FormUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is to generate a list of XPath elements for a given XML Data input.
 *
 */
public class ElementParser extends HandlerBase {

  private int level = 0;
  Locator locator;
  private Object mXMLInput;
  private SAXParser mSAXParser=null;
  private Vector elementList = new Vector();
  /**
   * Path of the first element opened, that is, /root.
   */
  private String rootElement = null;
  private String xPath = "";
  
  
  
  public ElementParser(Object xmlSource){
    mXMLInput = xmlSource;
  }
  
  public void setDocumentLocator(Locator locator) {
    this.locator = locator;
  }

  /*===================================================================*/
  /* Consumer methods                                                  */
  /*===================================================================*/
  public void startDocument() {
  }

  public void endDocument() throws SAXException {
  }


  public void startElement(String name, AttributeList atts)
    throws SAXException {
    // Each path is recorded once, in first-seen order: a root a with two b children gives /a and
    // /a/b.
    xPath = xPath + "/" + name;
    
    if(rootElement == null){
      rootElement = xPath;
    }
    if(!elementList.contains(xPath))
    {
      elementList.addElement(xPath);
    }
  }


  public void endElement(String name)
    throws SAXException {
    removeEndPath(name);
  }
  
  public void characters(char[] cbuf, int start, int len){
  }

  public void ignorableWhitespace(char[] cbuf, int start,
                                  int len) {
  }

  
  public void processingInstruction(String target, String data)
    throws SAXException {
  }

  
  public InputSource resolveEntity(String publicId, String systemId) throws  SAXException {
    return null;
  }

  public void notationDecl(String name, String publicId, String systemId) {
  }

  public void unparsedEntityDecl(String name, String publicId,
                                 String systemId, String notationName) {
  }

 
  public void warning(SAXParseException e) throws SAXException {
  }

  /**
   * Throwing stops the parse, and getElementList wraps the result in XDOException.
   */
  public void error(SAXParseException e) throws SAXException {
    throw new SAXException(e.getMessage());
  }
  
  public void fatalError(SAXParseException e) throws SAXException {
    throw new SAXException(e.getMessage());
  }

    private 
    void addAttribute(AttributeList atts) {
    }
    
    private
    void addEndOfElement(String name){
          
    }
    
    private
    void addCharacter(String text){
        
    }


    private 
    void characterDeliveryInfoElement(char[] str, int start, int end){
    }


   
  public Vector getElementList() throws XDOException
  {

    try
    {
      mSAXParser = new SAXParser();
      mSAXParser.setDoctype(FPUtil.getDummyDTD());
      SAXParser p= mSAXParser;
      p.setDocumentHandler((org.xml.sax.DocumentHandler)this);

      // Input of any other type is not parsed, and the list is returned as it stands.
      if (mXMLInput instanceof InputStream)
      {
        p.parse(( InputStream) mXMLInput);
      }
      else if (mXMLInput instanceof Reader)
      {
        p.parse((Reader) mXMLInput);
      }
      else if (mXMLInput instanceof String)
      {
       
        // A string is turned into a URL by FormUtil and parsed from that location.
        URL xmlURL = FormUtil.createURL((String) mXMLInput);
        p.parse(xmlURL);
      }
      else if (mXMLInput instanceof URL)
      {
       
        p.parse((URL) mXMLInput);
      }
    }
    catch (Exception ioe)
    {
      throw new XDOException(ioe);
    }

    return elementList;
  }
    /**
     * Cuts the path at the last /name, so ending c in /a/b/c leaves /a/b. Index 0 means the root
     * itself is closing, and the path stays as /root.
     */
    private void removeEndPath(String elementName){
        int index = xPath.lastIndexOf("/" + elementName );
        if(index > 0){
            xPath = xPath.substring(0,index);
        }
        if(xPath.equals(rootElement)){
            level++;
        }
        
    }

}
