/*
 * Converts a parsed data template into a report definition and writes it out as UTF-8 text. A
 * constructor parses or accepts the template, and the setters record the data source reference,
 * description, title, layout name and data set type. writeXDOReport then builds a fresh report
 * skeleton with createRootElement. getXDOFile prints both documents to strings and splices the
 * template's data definition, plus one input line per parameter, into the skeleton where the
 * placeholder element sits. The setters must run before writeXDOReport, since their fields are
 * read only at that point.
 */
package oracle.xdo.dataengine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XDOReport
  {
  /**
   * The parsed data template; its printed text supplies the data definition that is spliced into
   * the report.
   */
  private XMLDocument templateDocument;
  /**
   * Report skeleton, rebuilt by createRootElement on each write.
   */
  private XMLDocument xdoDocument;
  private static final String xsdns = "http://www.w3.org/2001/XMLSchema"; 
  /**
   * Both are located by XPath in createRootElement; parameterNode stays null when the template has
   * no parameters element, and the parameter steps then add nothing.
   */
  private Element templateRootNode = null;  
  private Element parameterNode = null;  
  /**
   * Written both on the report root as defaultDataSourceRef and on the spliced data definition as
   * dataSourceRef.
   */
  private String dsRef = "**";
  private String rtfTemplate = "Default";
  private String desc = "" ;
  private String title = "" ;  
  private static final String DATA_SET_SQL = "SQL" ;
  private static final String DATA_SET_DATA_TEMPLATE = "DATA_TEMPLATE" ;
    /**
     * Only a case-insensitive match with "SQL" selects the SQL branch in getXDOFile; any other
     * value uses the data-template branch.
     */
    private String dataSourceType = DATA_SET_DATA_TEMPLATE;
  
  public XDOReport(InputStream inStream) throws XDOException
    {
    try
      {
      DOMParser parser = new DOMParser();
      parser.retainCDATASection(true);
      parser.parse(inStream);
      templateDocument = parser.getDocument();
      }
    catch(Exception e)
      {
      // A template that cannot be parsed is refused here, not left null for the later calls.
      throw new XDOException(e);
      }
    }

  /**
   * The document is stored as given and is not read until a write, so a null is only noticed then.
   */
  public XDOReport(XMLDocument document)
    {
    try
      {
      templateDocument = document;
      }
    catch(Exception e)
      {
      Logger.log(e);
      }
    }
    
   public XDOReport(String fileName) throws XDOException
    {
    InputStream inStream = null;
    try
    {
    inStream = new FileInputStream(fileName);
    DOMParser parser = new DOMParser();
    parser.retainCDATASection(true);
    parser.parse(inStream);
    templateDocument = parser.getDocument();
    }
    catch(Exception e)
      {
      throw new XDOException(e);
      }
      finally{
          // Close failures are ignored, so an exception thrown from the try block is the one that
          // reaches the caller.
          try{
          if ( inStream != null )
              inStream.close() ;
          }
          catch(IOException ie){
          }    
          }
    
    }
    
  public void setDataSourceRef(String dataSourceRef)
    {
    this.dsRef = dataSourceRef;
    }

  public void setDescription(String description)
    {
    this.desc = description;
    }

  /**
   * Cuts the name at its first dot, so "Invoice.rtf" becomes "Invoice"; a name with no dot, or
   * with its first dot at index 0, is kept whole. The stored name later serves as the label, the
   * default and, with ".rtf" appended, the url of the single template entry.
   */
  public void setLayoytTemplate(String layoutTemplate)
  {
    int index = layoutTemplate.indexOf(".");
    if(index > 0)
        this.rtfTemplate = layoutTemplate.substring(0, index);
    else
        this.rtfTemplate = layoutTemplate;
  }

  /**
   * Builds report > title, description, properties, dataModel (one dataSet holding a placeHolder),
   * parameters and templates, in that order. Exceptions are logged, not thrown, so a failure stops
   * before the root is attached and shows up later as a failed write.
   */
  private void createRootElement()
    {
    try
      {
      Logger.log("XDK : "+ DOMParser.getReleaseVersion(), 1);
      templateRootNode = (Element)templateDocument.selectSingleNode("/dataTemplate");
      parameterNode = (Element)templateDocument.selectSingleNode("/dataTemplate/parameters");
      xdoDocument = new XMLDocument();
      Element root = xdoDocument.createElement("report");
      root.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
      root.setAttribute("defaultDataSourceRef", dsRef);
      root.setAttribute("version", "1.1");

      xdoDocument.setEncoding("UTF-8");
      xdoDocument.setVersion("1.0");

      Element reportTitle = xdoDocument.createElement("title");
      // The text node is created empty and filled with setData, so the title is stored as text and
      // any markup characters in it are escaped on print rather than parsed.
      Text titleNode = xdoDocument.createTextNode("");
      titleNode.setData(title);
      reportTitle.appendChild(titleNode);
      root.appendChild(reportTitle);


      Element description = xdoDocument.createElement("description");
      Text textNode = xdoDocument.createTextNode("");
      textNode.setData(desc);
      description.appendChild(textNode);
      root.appendChild(description);



      Element properties = xdoDocument.createElement("properties");
      root.appendChild(properties);

      Element dataModel = xdoDocument.createElement("dataModel");
      dataModel.removeAttribute("xmlns");
      // This value and the dataSet id below must match, since defaultDataSet names that data set.
      dataModel.setAttribute("defaultDataSet","main-query");

      Element dataSet = xdoDocument.createElement("dataSet");
      dataSet.setAttribute("id","main-query");

      // Marks where getXDOFile inserts the data definition; it is found by its printed form
      // "<placeHolder/>".
      Element placeHolder = xdoDocument.createElement("placeHolder");
      dataSet.appendChild(placeHolder);
      dataModel.appendChild(dataSet);
      root.appendChild(dataModel);

      templateRootNode.getAttribute("name");

      Element templates = xdoDocument.createElement("templates");

      Element template = xdoDocument.createElement("template");
      template.setAttribute("label",rtfTemplate);
      template.setAttribute("type","rtf");
      template.setAttribute("url",rtfTemplate+".rtf");

      templates.appendChild(template);

      templates.setAttribute("default",rtfTemplate);
      // Parameters are appended before templates, so they precede templates in the printed report.
      addParameters(root);
      root.appendChild(templates);
      xdoDocument.appendChild(root);
      }
    catch(Exception e)
      {
      Logger.log(e);
      }


    }

  public void writeXDOReport(String fileName)throws IOException, XDOException, XSLException
    {

    File file = new File(fileName);
    OutputStream outStream = null;
    try{
       outStream= new FileOutputStream(file);
       writeXDOReport(outStream);
       }
    finally{
        if(outStream != null){
            outStream.close();
            }
    }
    }

      public void writeXDOReport(OutputStream outStream)throws IOException, XDOException,
                                                           XSLException
            {
            
            BufferedWriter _outStream = null;
            OutputStreamWriter oswriter = null;
            // Each write rebuilds the skeleton, so setter changes made between writes take effect.
            createRootElement();
            try{
                oswriter =  new OutputStreamWriter(outStream,"UTF-8");
                _outStream = new BufferedWriter(oswriter,1024000);
            	// A null from getXDOFile makes write throw, which is rethrown below as an
            	// IOException.
            	_outStream.write(getXDOFile());
                }
                    catch(Exception e)
                {
                    Logger.log(e);
                    throw new IOException("Report could not be written", e);
                }
                finally{
                // Closing the writers also closes the caller's stream, so it cannot be written to
                // after this call.
                _outStream.close();
                oswriter.close();
               }

            }


  /**
   * Works on printed text rather than on DOM nodes; returns the finished report string, or null
   * after logging any exception.
   */
  private String getXDOFile()
      {
      try
      {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      templateDocument.print(pw);
      pw.close();
      pw.flush();

      StringWriter sw1 = new StringWriter();
      PrintWriter pw1 = new PrintWriter(sw1);
      xdoDocument.print(pw1);
      pw1.close();
      pw1.flush();

      String dtString = sw.toString() ;

      if ( dataSourceType.equalsIgnoreCase(DATA_SET_SQL)    )
        {
        // The SQL branch keeps only the first CDATA section, from "<![CDATA[" through its closing
        // "]]>", wrapped in sql tags.
        dtString = "<sql>"+ dtString.substring(dtString.indexOf("<![CDATA["),dtString.indexOf("]]>")+3) + "</sql>";
        // Inserts the attribute after the four characters "<sql", so with dsRef "demo" the result
        // starts <sql dataSourceRef="demo" ><![CDATA[.
        dtString = dtString.substring(0,4) + " dataSourceRef="+ "\"" + this.dsRef +"\" " + dtString.substring(4)   ;
        }
       else
        {
        // Keeps the text from the opening "<dataTemplate" through the closing tag; the +1 past
        // "</dataTemplate" takes in its ">".
        dtString = dtString.substring(dtString.indexOf("<dataTemplate"),dtString.indexOf("</dataTemplate")+"</dataTemplate".length() +1);
        // "<dataTemplate" is 13 characters and substring(14) drops the character after it,
        // normally the space before the first attribute, so <dataTemplate name="x" becomes
        // <dataTemplate dataSourceRef="demo" name="x".
        dtString = dtString.substring(0,13) + " dataSourceRef="+ "\"" + this.dsRef +"\" " + dtString.substring(14)   ;
        }

      // splice the data definition and the input elements in place of the placeholder
      String xdoTempReport = sw1.toString();
      int startIndex = xdoTempReport.indexOf("<placeHolder/>");
      int endIndex = xdoTempReport.indexOf("</dataSet");
      // Everything from the placeholder up to "</dataSet" is replaced; only the tail after the
      // splice is trimmed.
      String xdoFile = xdoTempReport.substring(0,startIndex) + dtString + addInputElement() + xdoTempReport.substring(endIndex).trim() ;
      // Removes every empty xmlns="" declaration from the printed text.
      xdoFile = DEUtil.replace(xdoFile,"xmlns=\"\"","") ;
      return xdoFile;
      }
      catch(Exception e)
      {
      Logger.log(e);
      return null;
      }
      }

  /**
   * Adds a parameters element to root. For each child of the template's parameters element named
   * "parameter", it adds a parameter with id, defaultValue and dataType copied over, plus an input
   * labelled with the parameter name.
   */
  private void addParameters(Element root)
    {
    Element parameters = xdoDocument.createElement("parameters");
    parameters.removeAttribute("xmlns");;
    root.appendChild(parameters);

    if ( parameterNode == null )  return ;


    XMLNode n = (XMLNode) parameterNode;
    // The count covers every child node, including whitespace text, which GetNodeText names by its
    // content and so does not match "parameter".
    int numchd = GetNodeNumChildren(n);
    if ( numchd == 0 ) return ;

    NodeList children = parameterNode.getChildNodes();

    for ( int i = 0 ; i < numchd; i++ )
      {
      XMLNode child = (XMLNode) children.item(i);
      String tag = GetNodeText(child);
      if (tag.equalsIgnoreCase("parameter"))
        {
        Element para = xdoDocument.createElement("parameter");
        String name = ((Element)child).getAttribute("name");
        para.setAttribute("id",name);
        para.setAttribute("defaultValue",((Element)child).getAttribute("defaultValue")) ;

        String dataType = ((Element)child).getAttribute("dataType");

		// Maps character, number and date (any case) to xsd:string, xsd:integer and xsd:date;
		// other values, including the empty string DOM returns for an absent attribute, pass
		// through unchanged.
		if ( "character".equalsIgnoreCase(dataType) )
			dataType = "xsd:string";
		else if ( "number".equalsIgnoreCase( dataType ) )
			dataType = "xsd:integer";
        else if ( "date".equalsIgnoreCase(dataType))
            dataType = "xsd:date";

        para.setAttribute("dataType",dataType);
        Element select = xdoDocument.createElement("input");
        String desc = ((Element)child).getAttribute("description");
        desc = (desc == null || desc.length() ==0) ? name : desc;
        select.setAttribute("label",name);
        para.appendChild(select);
        parameters.appendChild(para);
        }


      }

    }

  /**
   * Builds one line per parameter after a leading newline, so a parameter named "P_ORG" gives
   * <input id="P_ORG" value="${P_ORG}"/>. It returns an empty string when there is no parameters
   * element or it has no children.
   */
  private String addInputElement()
    {
    StringBuffer input = new StringBuffer();
    input.append("\n");


    if ( parameterNode == null )  return "";


    XMLNode n = (XMLNode) parameterNode;
    int numchd = GetNodeNumChildren(n);
    if ( numchd == 0 ) return "";

    NodeList children = parameterNode.getChildNodes();

    for ( int i = 0 ; i < numchd; i++ )
      {
      XMLNode child = (XMLNode) children.item(i);
      String tag = GetNodeText(child);
      if (tag.equalsIgnoreCase("parameter"))
        {
        String name = ((Element)child).getAttribute("name");
        input.append("<input id=\"" + name +"\" value=\"${" + name +"}\"/>\n") ;
        }

      }
      return input.toString();
    }

  /**
   * Returns the count of all child nodes of an element, and 0 for any other node type.
   */
  private static  int GetNodeNumChildren(XMLNode n)
  {

    int num = 0;

    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) n;
      if( n.hasChildNodes() )
      {
        NodeList nl = e.getChildNodes();
        num = nl.getLength();
      }
    }

    return num;
  }


  /**
   * Returns the tag name of an element or the value of a text or CDATA node, and an empty string
   * for null or any other node type.
   */
  private static String GetNodeText(XMLNode n)
  {
    String strRet = "";

    if (n != null)
    {
      switch (n.getNodeType())
      {
        case Node.ELEMENT_NODE:
          Element e = (Element) n;
          strRet = e.getTagName();
          break;

        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
          strRet = n.getNodeValue();
          break;
      }
    }

    return strRet;
  }
  
  /**
  * Copies a node and its subtree under the destination element.
  * @param dest  Destination element
  * @param src   Source node
  * @exception NullPointerException
  *        if <code>dest</code> is <code>null</code>.
  */
  public static final void adoptElement(Element dest, Node src)
  {
    // Copies are created by the destination's document, so the source may belong to another one.
    // Node types other than the five handled are skipped. The CDATA check must come before Text
    // because CDATASection extends Text.
    Document doc = dest.getOwnerDocument();
    if(src instanceof Element)
    {
      Element e=doc.createElement(((Element)src).getTagName());
      dest.appendChild(e);

      NamedNodeMap nnm = ((Element) src).getAttributes();
      for (int i = 0; i < nnm.getLength(); i++) 
      {
        Attr attr = (Attr) nnm.item(i);
        e.setAttribute(attr.getName(), attr.getValue());
      }

      NodeList nl = src.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++)
      {
        adoptElement(e, nl.item(i));
      }
    }
    else if(src instanceof CDATASection)
    {
      dest.appendChild(doc.createCDATASection(src.getNodeValue()));
    }
    else if(src instanceof Text)
    {
      dest.appendChild(doc.createTextNode(src.getNodeValue()));
    }
    else if(src instanceof Comment)
    {
      dest.appendChild(doc.createComment(src.getNodeValue()));
    }
    else if(src instanceof ProcessingInstruction)
    {
      dest.appendChild(doc.createProcessingInstruction(
        src.getNodeName(), src.getNodeValue()));
    }
  }
  
  /**
   * Any value other than "SQL", ignoring case, selects the data-template branch on the next write.
   */
  public void setDataSetType(String dataSetType){ 
	     this.dataSourceType = dataSetType;
	    }
  
   /**
    * Stored for the next write, where it becomes the text of the report's title element.
    */
   public void setReportTitlee(String reportTitle){ 
     this.title = reportTitle;
    }
        

   public final static String RCS_ID =
    "$Header: xdo/src/oracle/xdo/dataengine/XDOReport.java /main/10 2015/10/09 16:34:07 devuser Exp $";


}
