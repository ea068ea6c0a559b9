/*
 * Turns an AcroForm PDF into an interactive mapping form and reads mappings back out. enableMap
 * assembles one document-level script from the template set by setJS, a JavaScript object literal
 * of the sample XML's element tree, an initMap body that reselects saved pairs and an
 * initSampleData body of sample values. It then adds a hidden mapping field plus preview and
 * submit buttons and writes the PDF. buildSampleXML and buildSampleXMLIter share the _sampleXML
 * table, cleared on each call, so one instance should not build samples on two threads at once.
 * extractMap and removeMap work apart from that state.
 */
package oracle.xdo.servlet.util.pdfmapping;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.template.FormProcessor;
import oracle.xdo.template.pdf.FieldEditor;
import oracle.xdo.template.pdf.PDFParser;
import oracle.xdo.template.pdf.exception.FatalException;
import oracle.xdo.template.pdf.js.JavascriptEditor;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PDFMapTool is a java class which has two purposes.
 * <ol start="1">
 * <li>Generate a customized PDF template, so a new field
 * is added to persistant the field name and data tag name mappings.
 * <li>Extract the mapping from the PDF template and output as a Properties
 * object.
 * </ol>
 */
public class PDFMapTool
{
  /**
   * Also the field name PDFMapSubmitServlet searches the posted XFDF for, and the only field the
   * submit button sends.
   */
  final static String MAPPING_FIELD_NAME = "XDO_PDF_MAPPING_FIELD";

  /**
   * Must appear in the script given to setJS; enableMap splices the field list in at its first
   * occurrence.
   */
  private static final String FIELD_LIST_PLACE_HOLDER = "<<<XDO_PDF_FIELD_LIST>>>";

  // local variables
  protected String _inTemplate = "";
  protected String _inData = "";
  protected String _inLocale = "";
  protected String _inMap = "";
  protected String _inSchema = "";
  protected String _inSampleData = "";
  protected String _outPdf = "";
  protected String _outMap = "";
  
  /**
   * Stays empty until setJS is called; enableMap needs it set first, since indexOf returns -1 for
   * a missing placeholder and substring(0, -1) then throws.
   */
  private String _js = "";

  protected static final int NODETYPE_COMPLEX = 1;
  protected static final int NODETYPE_SIMPLE = 2;
  /**
   * Element name to trimmed text, rebuilt by each buildSampleXML call.
   */
  protected Hashtable _sampleXML = null;

  /**
   * set input template name for PDFMapTool to generate mapping XML definition
   * for acrobat form template file.
   */
  public void setTemplate(String inTemplate)
  {
    _inTemplate = inTemplate;
  }

  /**
   * Set input data file for PDFMapTool
   */
  public void setData(String inData)
  {
    _inData = inData;
  }

  /**
   * Set locale of PDF template for PDFMapTool
   */
  public void setLocale(String inLocale)
  {
    _inLocale = inLocale;
  }

  /**
   * Set input map file for PDFMapTool
   */
  public void setMap(String inMap)
  {
    _inMap = inMap;
  }

  /**
   * Set schema for PDFMapTool
   */
  public void setSchema(String inSchema)
  {
    _inSchema = inSchema;
  }

  /**
   * Set sample XML name for PDFMapTool
   */
  public void setSampleData(String inSampleData)
  {
    _inSampleData = inSampleData;
  }

  /**
   * set the PDF output file name of PDFMapTool
   */
  public void setOutputPdf(String outPdf)
  {
    _outPdf = outPdf;
  }

  /**
   * set the MAP output file name of PDFMapTool
   */
  public void setOutputMap(String outMap)
  {
    _outMap = outMap;
  }
  
  public void setJS(String js)
  {
    _js = js;
  }

  /**
   * Map a AcroFrom template file with an input xml data file. The mapping
   * javascript is added to the document, together with a new field
   * XDO_PDF_MAPPING_FIELD which holds the mapping information, and buttons
   * to show a preview and to submit the mapping.
   *
   * @param inPdf inputstream of the acrobat form
   * @param inXml inputstream of the sample XML data.
   * @param inMap the map between acrobat form field to xml data element
   * @param submitURL the url that acrobat should submit mapping to
   * @param out store the output of modified acrobat form
   */
  public void enableMap(InputStream inPdf, InputStream inXml, Properties inMap,
                        String submitURL, OutputStream out) throws Exception
  {
    PDFParser pdfParser = new PDFParser(inPdf);    
    JavascriptEditor jsEditor = new JavascriptEditor(pdfParser);
    
    StringBuffer strBuffer = new StringBuffer();
    
    // Declared ahead of the template script; true exactly when a saved mapping was passed in.
    if (inMap != null)
      strBuffer.append("var g_bInitMap = true;\n");
    else
      strBuffer.append("var g_bInitMap = false;\n");
    
    DOMParser parser = new DOMParser();
    if (inXml != null)
      parser.parse(inXml);

    Document inXmlDoc = parser.getDocument();
    
    // built xml document into fieldlist object string, an empty list without sample data
    String fieldList = inXml != null ? buildFieldListFromXML(inXmlDoc) : "";
    
    // The script becomes the g_bInitMap line, the template text before the placeholder, the field
    // list, then the template text after the placeholder.
    int fieldIndex = _js.indexOf(FIELD_LIST_PLACE_HOLDER);
    strBuffer.append(_js.substring(0, fieldIndex));
    strBuffer.append(fieldList);
    strBuffer.append(_js.substring(fieldIndex
        + FIELD_LIST_PLACE_HOLDER.length()));

    strBuffer.append("\nfunction initMap()\n{\n");
    
    if (inMap != null)
    {
      Enumeration fieldNames = inMap.keys();
      
      while (fieldNames.hasMoreElements())
      {
        String fieldName = (String)fieldNames.nextElement();
        
        if (fieldName != null)
        {
          // Each saved pair becomes a call such as selectField("Name","/ROOT/NAME"); both strings
          // go through encodeForJS, so names outside Latin-1 arrive as escaped code units.
          strBuffer.append("    selectField(\"" + PDFMapUtils.encodeForJS(fieldName) + "\",\"" +
            PDFMapUtils.encodeForJS((String)inMap.get(fieldName)) + "\");\n");
        }
      }
    }
    
    strBuffer.append("}\n");
    
    strBuffer.append("\nfunction initSampleData()\n{\n");
    
    if (inXml != null)
    {
      // Sample values become g_sampleData assignments inside initSampleData; without sample XML
      // only the false flag is emitted.
      String sample = buildSampleXML(inXmlDoc);
      strBuffer.append(sample);
      strBuffer.append("g_bSampleDataExist = true;\n");
    }
    else
      strBuffer.append("g_bSampleDataExist = false;\n");
    
    strBuffer.append("}\n");

    // modify document javascript function "showDataFields" which contains the
    // JS code that is responsible for displaying the popup menu.
    jsEditor.putDocumentJavascript("showDataFields", strBuffer.toString());
    
    StringBuffer submitJS = new StringBuffer("writeMappingField();");
    submitJS.append("submitForm({");
    // The submit action first runs writeMappingField, then posts only XDO_PDF_MAPPING_FIELD as
    // XFDF to submitURL, which is inserted as given between single quotes.
    submitJS.append("cURL: '" + submitURL + "',");
    submitJS.append("cSubmitAs: 'XFDF',");
    submitJS.append("aFields: '" + MAPPING_FIELD_NAME + "' });");
    
    FieldEditor fieldEditor = new FieldEditor(pdfParser);

    // create and add a new field which will hold the mapping information
    fieldEditor.addTextField(MAPPING_FIELD_NAME, 0, new float[]
                             {0, 0, 0, 0});
    
    fieldEditor.addButton("xpPreview_button", "", 10, "showPreview();",
        new float[] {0, 0, 0, 0}, 0, FieldEditor.BUTTON_ACTIONTYPE_RUN_JAVASCRIPT);
    
    fieldEditor.addButton("xpSubmit_button", "", 10, submitJS.toString(),
        new float[] {0, 0, 0, 0}, 0, FieldEditor.BUTTON_ACTIONTYPE_RUN_JAVASCRIPT);

    // The stream is flushed and closed here, so callers must not write to it afterwards.
    jsEditor.generatePDF(out);
    out.flush();
    out.close();
  }

  /**
   * Extract the mapping of acrobat form to xml elements from the given pdf
   * template. It reads the field name and user name for each field.
   * The field name is the actual acrobat form field name.
   * The user name is the data path to XML document element.
   * 
   * @param inPdf the PDF form containing mapping
   * @return the mapping between acrobat form field name and data tag name
   */
  public Properties extractMap(InputStream inPdf) throws Exception
  {
    Properties results = new Properties();

    FormProcessor fProcessor = new FormProcessor();

    fProcessor.setTemplate(inPdf);

    // getFieldInfo maps each field name to its own Hashtable of attributes; the FieldUserName
    // entry is taken as the data path, and fields lacking it are left out of the result.
    Hashtable allFieldInfo = fProcessor.getFieldInfo();
    Enumeration fieldNames = allFieldInfo.keys();

    while (fieldNames.hasMoreElements())
    {
      String fieldName = (String) fieldNames.nextElement();
      Hashtable fieldInfo = (Hashtable) allFieldInfo.get(fieldName);

      String userName = (String) fieldInfo.get("FieldUserName");

      if (userName != null)
      {
        results.setProperty(fieldName, userName);
      }
    }

    return results;
  }
  
  /**
   * Any exception while opening or checking the file, FatalException included, yields false
   * instead of propagating.
   */
  public boolean isSupported(String filename)
  {
    boolean isTemplateSupported = true;

    try
    {
      PDFParser pdfParser = new PDFParser(filename);

      isTemplateSupported = pdfParser.isSupported(); 
    }
    catch (FatalException fe)
    {
      isTemplateSupported = false;
    }
    catch (Exception e)
    {
      isTemplateSupported = false;
    }
  
    return isTemplateSupported;
  }

  /**
   * Build the javascript field list string which represents the element
   * tree of the xml document
   * 
   * @param doc xml document object
   */
  private String buildFieldListFromXML(Document doc) throws Exception
  {
    // The root's children are collected into a name tree first, then the root is wrapped as the
    // single top key so the literal starts at the root element.
    Element docElement = doc.getDocumentElement();
    Hashtable elementTree = new Hashtable();

    buildFieldListFromXMLIter(docElement, elementTree);

    Hashtable docTree = new Hashtable();
    docTree.put(docElement.getNodeName(), elementTree);

    String result = buildFieldListFromTreeIter(docTree);

    return result;
  }

  private String buildFieldListFromTreeIter(Hashtable table)
  {
    StringBuffer result = new StringBuffer();
    Enumeration e = table.keys();

    while (e.hasMoreElements())
    {
      String elementName = (String) e.nextElement();
      Hashtable childMap = (Hashtable) table.get(elementName);
      String escapedElementName = PDFMapUtils.encodeForJS(elementName); 

      // A name with children opens a nested object; a leaf becomes an entry whose value is 1 when
      // the script variable sel equals that name and -1 otherwise. For
      // <ROOT><A><B/></A><C/></ROOT> the output is ROOT holding A holding B, plus C, every entry
      // followed by a comma, with sibling order following Hashtable enumeration rather than
      // document order.
      if (childMap.size() > 0)
      {
        result.append("\"" + escapedElementName + "\":\n");
        result.append("{\n");
        result.append(buildFieldListFromTreeIter(childMap));
        result.append("},\n");
      }
      else
      {
        result.append("\"" + escapedElementName + "\": (\"" + escapedElementName
            + "\"==sel)?1:-1,\n");
      }
    }

    return result.toString();
  }

  protected void buildFieldListFromXMLIter(Element element, Hashtable childMap)
      throws Exception
  {
    NodeList nl = element.getChildNodes();

    for (int i = 0; i < nl.getLength(); i++)
    {
      Node child = nl.item(i);

      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        String childName = child.getNodeName();

        // Siblings with the same name share one child table, so the tree is the union of their
        // children: two ITEM elements holding A and B respectively give one ITEM with both A and
        // B.
        Hashtable gchilds = (Hashtable) childMap.get(childName);

        if (gchilds == null)
        {
          gchilds = new Hashtable();
          childMap.put(childName, gchilds);
        }

        buildFieldListFromXMLIter((Element) child, gchilds);
      }
    }
  }

  protected void removeMap(String inPdf, String outPdf) throws Exception
  {
    // Reverses the scripting: blanks the showDataFields document script, empties each field's /D
    // script, and writes the result to the outPdf file path; the hidden field and buttons are not
    // removed here.
    PDFParser pdfParser = new PDFParser(inPdf);    
    JavascriptEditor jsEditor = new JavascriptEditor(pdfParser);
    
    // set showDataFields to an empty string
    jsEditor.putDocumentJavascript("showDataFields", "");

    // FormProcessor reopens the same file by name to list its fields, separately from the
    // PDFParser above.
    FormProcessor fProcessor = new FormProcessor();

    fProcessor.setTemplate(inPdf);

    Enumeration e = fProcessor.getFieldNames();

    while (e.hasMoreElements())
    {
      jsEditor.putJavascript((String) e.nextElement(), "/D", "");
    }

    File outputFile = new File(outPdf);
    FileOutputStream out = new FileOutputStream(outputFile);
    jsEditor.generatePDF(out);
    out.close();
  }

  private String buildSampleXML(Document doc) throws Exception
  {
    StringBuffer result = new StringBuffer();

    if (_sampleXML == null)
    {
      _sampleXML = new Hashtable();
    }
    else
    {
      _sampleXML.clear();
    }

    buildSampleXMLIter(doc);

    Enumeration sampleList = _sampleXML.keys();

    while (sampleList.hasMoreElements())
    {
      String key = (String) sampleList.nextElement();

      // Each entry becomes g_sampleData["NAME"] = "value"; with the value passed through
      // escapeString and the key written as is. Elements sharing a name keep only the value
      // recorded last in document order.
      result.append("g_sampleData[\"" + key + "\"] = \""
          + escapeString((String) _sampleXML.get(key)) + "\";\n");
    }

    return result.toString();
  }

  private void buildSampleXMLIter(Node node)
  {
    switch (node.getNodeType())
    {
      case Node.DOCUMENT_NODE:
        NodeList nodes = ((Document) node).getChildNodes();
        if (nodes != null)
        {
          for (int i = 0; i < nodes.getLength(); i++)
          {
            buildSampleXMLIter(nodes.item(i));
          }
        }
        break;
      case Node.ELEMENT_NODE:
        String name = node.getNodeName();
        NodeList children = node.getChildNodes();
        if (children != null)
        {
          // An element with several child nodes, which includes any element with whitespace
          // between its children, is walked further. One with a single text child records its
          // trimmed text under its name, and an empty element records nothing. Other node types
          // reach no case and are ignored.
          int count = children.getLength();
          if (count > 1)
          {
            for (int i = 0; i < count; i++)
            {
              buildSampleXMLIter(children.item(i));
            }
          }
          else
          {
            Node child = children.item(0);
            if (child != null && child.getNodeType() == Node.TEXT_NODE)
            {
              _sampleXML.put(name, child.getNodeValue().trim());
            }
          }
        }
        break;
    }
  }

  protected String escapeString(String src)
  {
    String result = "";
    // The escapes are doubled, matching encodeForJS: a backslash becomes four backslashes and a
    // double quote becomes two backslashes plus the quote, so a\b"c turns into a\\\\b\\"c.
    // CASE_INSENSITIVE has no effect on these patterns.
    String find = "\\\\";
    Pattern pattern = Pattern.compile(find, Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(src);
    result = matcher.replaceAll("\\\\\\\\\\\\\\\\");
    find = "\"";
    pattern = Pattern.compile(find, Pattern.CASE_INSENSITIVE);
    matcher = pattern.matcher(result);
    result = matcher.replaceAll("\\\\\\\\\"");

    // Line breaks and tabs become spaces so the value stays on one line of the generated
    // g_sampleData assignment.
    result = result.replace('\n', ' ');
    result = result.replace('\r', ' ');
    result = result.replace('\t', ' ');

    return result;
  }
}
