/*
 * Wraps the Oracle v2 DOM parser to load report XML from a file path or a byte buffer, and adds
 * small helpers for walking the resulting nodes. The overloads that take a dtd argument load a DTD
 * once, on their first call. The result is cached in parsedDTD and installed as the parser's
 * doctype, so the root name from setRootElement and later dtd arguments matter only before that
 * first load. Each parse resets the error strings, and failures never propagate: they are written
 * into errMessages, firstErrMessage and firstErrLineNo, and the method returns null instead. The
 * last parsed document is kept in doc, which saveXML prints out.
 */
package oracle.xdo.rdfparser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParser extends DOMParser
{
  /**
   * Accumulates one line per reported parse message, at most three per exception; it is reset to
   * empty at the start of each ParseXML call, while non-parse failures overwrite it with a fixed
   * code.
   */
  public String errMessages      = "";
  /**
   * Holds the first parser message prefixed with a newline, or a fixed code such as FILE_NOT_FOUND
   * or INTERNAL_ERROR when a non-parse exception occurs.
   */
  public String firstErrMessage  = "";
  /**
   * Set only by GetParseException and not reset by ParseXML, so after a clean parse it still
   * carries the line of an earlier error; -1 means none has been recorded yet.
   */
  public int    firstErrLineNo   = -1;
  //debug XML string
  private static final boolean debug = true; 
    /**
     * Sample report with a select data source, a plugin whose body is a CDATA section and a
     * tabular layout; main parses it when started without arguments.
     */
    private static final String debug_xml = 
    "<report DTDVersion=\"1.0\"> \n"+ 
    " <data> \n"+ 
    "  <dataSource> \n"+ 
    "   <select> \n"+ 
    "    select * from emp \n"+ 
    "   </select> \n"+ 
    "  </dataSource> \n"+ 
    "  <dataSource> \n"+ 
    "   <plugin type=\"foo\" factoryClass=\"bar\"><![CDATA[<abc>foo</abc>]]></plugin> \n"+ 
    "  </dataSource> \n"+ 
    " </data> \n"+ 
    " <layout> \n"+ 
    "  <section name=\"main\"> \n"+ 
    "   <tabular template=\"corp1.tdf\"> \n"+ 
    "    <field name=\"f_deptno\" source=\"deptno\"/> \n"+ 
    "    <field name=\"f_ename\" source=\"ename\"/> \n"+ 
    "    <field name=\"f_sal\" source=\"sal\"/> \n"+ 
    "   </tabular> \n"+ 
    "  </section> \n"+ 
    " </layout> \n"+ 
    "</report>";
  private static final String TESTPARSER_DTD_FILE = "reports.dtd";
  /**
   * Used by SetDTD when no dtd argument is given, and always parsed with report as the root
   * element name.
   */
  private static final String builtinDTD = "D:\\ReportProtoDev\\reports.dtd";
  /**
   * While this is null, every DTD-aware ParseXML call retries SetDTD; once set, the dtd argument
   * of later calls is ignored.
   */
  private DTD   parsedDTD = null;
  private XMLDocument doc = null;
  /**
   * Root element name passed to parseDTD for a caller-supplied DTD; null falls back to report.
   */
  private String m_docroot = null;

  public static void main(String[] args)
  {
    XMLParser parser = new XMLParser();
    Element elem;
    // With arguments, args[0] is taken as an XML file path and no DTD is named, so the built-in
    // one is loaded.
    if (debug && args.length == 0)
    {
      byte[] ba_xml = debug_xml.getBytes();
      elem = parser.ParseXML(ba_xml, (String)null, ba_xml.length);
    } else {
      XMLDocument xdoc = parser.ParseXML(args[0], (String)null);
    }
  }

  // parse the given DTD, or the built-in one, and make it the parser's doctype
  private void SetDTD(String dtd)
  {
    try{

      // With validation off, documents are not rejected for failing to match the DTD; it is only
      // attached as the doctype.
      this.setValidationMode(false);

      if (dtd != null)
      {
        // createURL accepts either a URL string or a plain file path.
        URL dtd_url = createURL(dtd);
        if (m_docroot == null)
          this.parseDTD(dtd_url, "report");
        else
          this.parseDTD(dtd_url,m_docroot);
      } else {

        FileInputStream fis = null;
        try{
          fis = new FileInputStream(builtinDTD);
          this.parseDTD(fis, "report");

        } finally {
          if (fis!=null)
            fis.close();
        }
      }
      // Reading the doctype back and setting it keeps the parsed DTD on this parser for all later
      // parse calls, since SetDTD runs only while parsedDTD is null.
      parsedDTD = this.getDoctype();
      this.setDoctype(this.parsedDTD);
    }
    catch (XMLParseException e)
    {
      // The failure is recorded in the message fields rather than thrown, and parsedDTD stays
      // null, so the next DTD-aware ParseXML call tries again.
      GetParseException(e);
    }
    catch (SAXException e)
    {
      firstErrMessage = "SAXException";
      errMessages = "SAXException";
    }
    catch (IOException e)
    {
      firstErrMessage = "IOException";
      errMessages = "IOException";
    }
  }

  /**
   * Copies messages from a parse exception into the error fields.
   */
  private void GetParseException(XMLParseException e)
  {
    // Only the first three messages are reported; for example, an exception carrying five messages
    // adds three lines to errMessages.
    int numerr = e.getNumMessages();
    if (numerr>3)
      numerr=3;
    firstErrMessage = "\n"+e.getMessage(0);
    firstErrLineNo = e.getLineNumber();
    for (int i=0;i<numerr;i++)
    {
      String msg = "";
      msg = e.getMessage(i);
      int type = e.getMessageType(i);
      // getLineNumber takes no index, so every appended line shows the same line number, that of
      // the exception itself.
      int line = e.getLineNumber();
      String typestr = "";
      // message types 1 and 0 are errors, 2 is a warning
      if (type == 1 ||
          type == 0)
        typestr += "Word Error";
      else if (type == 2)
        typestr += "Word Warning";
          // This appends rather than assigns, so messages from a failed DTD load in the same call
          // stay in front of these; a type other than 0, 1 or 2 gets no prefix.
          errMessages += typestr+msg+", "+"Word Line"+" "+line+"\n";
    }
  }

  /**
   * Parses the XML file at path xml and returns its document, or null when the file is missing or
   * cannot be parsed, leaving the reason in the message fields.
   */
  public XMLDocument ParseXML(String xml, String dtd)
  {
    Element retElem = null;
    FileInputStream fis = null; 
    try {
      errMessages = "";
      firstErrMessage = "";
      if (parsedDTD == null)
        SetDTD(dtd);
      // Cleared first so that a failed parse returns null instead of the previous document.
      doc = null;
      // Keeps CDATA sections as their own nodes, so content such as the sample plugin body stays a
      // CDATA node that GetNodeText can read.
      retainCDATASection(true);
      fis = new FileInputStream(xml);
      this.parse(fis);  
      doc = this.getDocument();
      retElem = doc.getDocumentElement();
      retElem = (Element)doc.selectSingleNode("/report");
    }
    catch (FileNotFoundException e)
    {
      firstErrMessage = "FILE_NOT_FOUND";
      errMessages = "FILE_NOT_FOUND";
    }
    catch (XMLParseException e)
    {
      GetParseException(e);
    }
    catch (Exception e)
    {
      // Any other failure, including an I/O error while reading, is reported only as
      // FILE_OPEN_ERROR.
      firstErrMessage = "FILE_OPEN_ERROR";
      errMessages = "FILE_OPEN_ERROR";
    }
    finally {
      try{
          if (fis != null)
            fis.close();
        } catch(IOException e){}
      // Returning inside finally means doc is returned on every path and no exception leaves this
      // method; the stream is closed just before.
      return doc;
    }
  }

  /**
   * Parses the first len bytes of xml and returns the document's root element, or null if parsing
   * fails.
   */
  public Element ParseXML(byte[] xml, String dtd, int len)
  {
    Element retElem = null;
    try {
      errMessages = "";
      firstErrMessage = "";
      if (parsedDTD == null)
        SetDTD(dtd);

      ByteArrayInputStream bs = new ByteArrayInputStream(xml, 0, len);
      this.parse(bs);
      bs.close();
      doc = this.getDocument();
      retElem = doc.getDocumentElement();
    }
    catch (XMLParseException e)
    {
      GetParseException(e);
    }
    catch (Exception e)
    {
      // Any exception other than a parse error is reported only as INTERNAL_ERROR.
      firstErrMessage = "INTERNAL_ERROR";    
      errMessages = "INTERNAL_ERROR";
    }
    finally {
      // Returning from finally makes the method always return the root element or null, with no
      // exception escaping.
      return retElem;
    }
  }

  /**
   * Parses the first len bytes like the overload above, but never calls SetDTD, so it loads no DTD
   * itself; it returns the whole document, or null on failure.
   */
  public XMLDocument ParseXML(byte[] xml, int len)
  {
    Element retElem = null;
    try {
      errMessages = "";
      firstErrMessage = "";
      // Cleared so that a failure returns null rather than an older document.
      doc = null;
      ByteArrayInputStream bs = new ByteArrayInputStream(xml, 0, len);
      this.parse(bs);
      bs.close();
      doc = this.getDocument();
      retElem = doc.getDocumentElement();
    }
    catch (XMLParseException e)
    {
      GetParseException(e);
    }
    catch (Exception e)
    {
      firstErrMessage = "INTERNAL_ERROR";    
      errMessages = "INTERNAL_ERROR";
    }
    finally {
      return doc;
    }
  }

  
  /**
   * Prints the document held in doc to a fixed output file; if doc is null, the resulting
   * exception is only printed.
   */
  public void saveXML() 
  {
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream("C:/temp/Reportout1.xml");
      doc.print(fos);
      fos.close();
    } catch(Exception e)
    {
      e.printStackTrace();
    }finally {
      try{
          if (fos != null)
            fos.close();
        } catch(IOException e){}
    }
  }

  // report node type codes coincide with the DOM node type values
  public static short GetType(XMLNode node)
  {
    // Stays 0 for a null node, so callers get 0 rather than an exception.
    int rwType = 0;
    if (null != node)
    {
      short type = node.getNodeType();
      switch (type)
      {
        case oracle.xml.parser.v2.XMLNode.ATTRIBUTE_NODE:
          rwType = 2;
        break;
        case oracle.xml.parser.v2.XMLNode.CDATA_SECTION_NODE:
          rwType = 4;
        break;
        case oracle.xml.parser.v2.XMLNode.COMMENT_NODE:
          rwType = 8;
        break;
        case oracle.xml.parser.v2.XMLNode.DOCUMENT_FRAGMENT_NODE:
          rwType = 11;
        break;
        case oracle.xml.parser.v2.XMLNode.DOCUMENT_NODE:
          rwType = 9;
        break;
        case oracle.xml.parser.v2.XMLNode.DOCUMENT_TYPE_NODE:
          rwType = 10;
        break;
        case oracle.xml.parser.v2.XMLNode.ELEMENT_NODE:
          rwType = 1;
        break;
        case oracle.xml.parser.v2.XMLNode.ENTITY_NODE:
          rwType = 6;
        break;
        case oracle.xml.parser.v2.XMLNode.ENTITY_REFERENCE_NODE:
          rwType = 5;
        break;
        case oracle.xml.parser.v2.XMLNode.NOTATION_NODE:
          rwType = 12;
        break;
        case oracle.xml.parser.v2.XMLNode.PROCESSING_INSTRUCTION_NODE:
          rwType = 7;
        break;
        case oracle.xml.parser.v2.XMLNode.TEXT_NODE:
          rwType = 3;
        break;
        // Unlisted type codes are passed through unchanged.
        default:
          rwType = type;
      }
    }
    return (short)rwType;
  }

  /**
   * Returns the tag name for an element, the character data for text and CDATA nodes, and an empty
   * string for null or any other node type.
   */
  public String GetNodeText(XMLNode n)
  {
    String strRet = "";
    if (n != null)
    {
      switch (n.getNodeType())
      {
        case XMLNode.ELEMENT_NODE:
        {
          Element e = (Element)n;
          strRet = e.getTagName();
        }
        break;
        case XMLNode.TEXT_NODE:
        {
          strRet = n.getNodeValue();
        }
        break;
        case XMLNode.CDATA_SECTION_NODE:
        {
          strRet = n.getNodeValue();
        }
        break;
      }

      
      
    }
    return strRet;
  }
  
  /**
   * Counts child nodes of every type, not just child elements; non-elements give 0, and n must not
   * be null.
   */
  public int GetNodeNumChildren(XMLNode n)
  {
    int num = 0;
    if (n.getNodeType() == XMLNode.ELEMENT_NODE)
    {
      Element e = (Element)n;
      if (n.hasChildNodes())
      {
        NodeList nl = e.getChildNodes();
        num = nl.getLength();
      }
    }
    return num;
  }  
  
  /**
   * Returns an element's attribute count and 0 for other node types; n must not be null.
   */
  public int GetNodeNumAttrs(XMLNode n)
  {
    int num = 0;
    if (n.getNodeType() == XMLNode.ELEMENT_NODE)
    {
      Element e = (Element)n;
      NamedNodeMap nm = e.getAttributes();
      if (nm != null)
      {
        num = nm.getLength();
      }
    }
    return num;    
  }
  
  /**
   * Returns null rather than an empty list when n is not an element or has no children, so callers
   * must check for null before iterating.
   */
  public static NodeList GetNodeChildren(XMLNode n)
  {
    if (n.getNodeType() == XMLNode.ELEMENT_NODE)
    {
      Element e = (Element)n;
      if (n.hasChildNodes())
      {
        return e.getChildNodes();
      }
    }
    return null;
  }
  
  /**
   * Returns the element's attribute map, or null for a non-element node.
   */
  public NamedNodeMap GetNodeAttrs(XMLNode n)
  {
    if (n.getNodeType() == XMLNode.ELEMENT_NODE)
    {
      Element e = (Element)n;
      
      return e.getAttributes();
    }
    return null;
  }

  /**
   * Tries the string as a URL first and otherwise treats it as a local file path; returns null if
   * neither form yields a valid URL.
   */
  static URL createURL(String fileName) {
        URL url = null;
        try {
            url = new URL(fileName);
        } catch (MalformedURLException ex) {
            File f = new File(fileName);
            try {
                String path = f.getAbsolutePath();
                // Not a URL: turn the absolute file path into a file URL
                // with forward slashes and a leading slash.
                String fs = System.getProperty("file.separator");
                if (fs.length() == 1) {
                    char sep = fs.charAt(0);
                    if (sep != '/')
                        path = path.replace(sep, '/');
                    if (path.charAt(0) != '/')
                        path = '/' + path;
                }
                path = "file://" + path;
                url = new URL(path);
            } catch (MalformedURLException e) {
            }
        }
        return url;
    }

  /**
   * Takes effect only for a caller-supplied DTD and only if called before the first DTD-aware
   * ParseXML call, since the DTD is loaded once and the built-in one always uses report.
   */
  public void setRootElement(String rootElem)
  {
    m_docroot = rootElem;
  }
  
}
