/*
 * Base for the schema writers: createSchema picks a subclass by a numeric code, and
 * writeSchema(int, InputStream, OutputStream) sets template or data model mode, loads the input
 * into a new XMLPGEN and passes on to writeSchema(OutputStream), which is empty in this class.
 * createSchemaDocument then reads tag names, the rowset choice and the merged data set from that
 * XMLPGEN, so setXMLPGEN must come first, and it decides whether a schema document is built at
 * all. The element helpers need m_schemaDocument to exist already, and writeToStream needs
 * openStream to have set m_writer. The static isNonStructureExists parses a data model on its own
 * and uses no instance state.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataSchema implements Schema {
  /**
   * Set by the constructor; the value 3 makes writeSchema(int, InputStream, OutputStream) load its
   * input with setDataModel even in template mode.
   */
  protected int m_schema_Type = 2;
  protected XMLDocument m_schemaDocument;
  protected XMLDocument m_templateDocument;
  protected final static String XSDNS = "http://www.w3.org/2001/XMLSchema";
  protected final static String SQLNS ="urn:schemas-microsoft-com:xml-sql";

  protected final static String REPORTDATA = "REPORT_DATA";
  /**
   * Both name defaults are replaced by createSchemaDocument, which reads them from the XMLPGEN and
   * then applies the configured tag case.
   */
  protected String m_dataStructureTagName = "";
  protected String m_reportName = "DEFAULT";
  protected Element m_rootElement;
  protected boolean m_includeRowsetTag = true;
  /**
   * True after init(0) and false after any other init value; it picks which emptiness check
   * createSchemaDocument applies.
   */
  protected boolean m_templateFlag = true;
  
  protected XMLPGEN m_xmlpgen;
  protected DataModelProps mDataModelProps;

  /**
   * 0 in template mode and 1 in data model mode, kept in step with m_templateFlag by init.
   */
  protected int mTemplateType = 0;

  /**
   * Null until openStream runs; writeToStream called earlier fails with a NullPointerException.
   */
  protected BufferedWriter m_writer = null;

  //allows arbitrary attributes to root data-structure tag
  protected Map<String,String> m_rootAttributes = new HashMap<String,String>(3);
  
  /**
   * Cleared only when createSchemaDocument finds no merged data outside template mode; nothing in
   * this class sets it back to true.
   */
  protected boolean m_processFlag = true;
  
  public DataSchema(int schemaType) {
    m_schema_Type = schemaType;
  }

  /**
   * Returns null without building a document in two cases: data model mode with an empty merged
   * data set (which also clears m_processFlag), and template mode with no data-structure entry.
   * The names and rowset flag are read before these checks, so they are updated even when null
   * comes back; the tag case is applied only when a document is made.
   */
  protected XMLDocument createSchemaDocument() throws IOException, XDOException, XSLException  {
    m_dataStructureTagName  =  m_xmlpgen.getStructureTagName();
    m_reportName  = m_xmlpgen.getRootTagName();
    m_includeRowsetTag = m_xmlpgen.getDataModelProps().isMIncludeRowset();

    if ((!m_templateFlag) && (m_xmlpgen.getDataContext()).getMergedDataSet().size() < 1) {
      m_processFlag = false;
      return null;
    }
    if (m_templateFlag) {
      if(!structureExists())
      return null;
    }
    m_schemaDocument = new XMLDocument();
    m_reportName = DEUtil.getStringCase(m_reportName,
                                        m_xmlpgen.getDataModelProps().mXMLTagCase);
    m_dataStructureTagName = DEUtil.getStringCase(m_dataStructureTagName,m_xmlpgen.getDataModelProps().mXMLTagCase);
    return m_schemaDocument;
  }

  protected Element createComplexElement() {
    return m_schemaDocument.createElement("xsd:complexType");
  }

  /**
   * Allows zero or more of its child alternatives, in any order.
   */
  protected Element createChoiceElement() {
    Element choice= m_schemaDocument.createElement("xsd:choice");
    choice.setAttribute("maxOccurs", "unbounded");
    choice.setAttribute("minOccurs", "0");
    return choice;
  }

  protected Element createSeqElement() {
    Element seq =  m_schemaDocument.createElement("xsd:sequence");
    return seq;
  }

  /**
   * Zero selects template mode; any other value, such as 1 or -1, selects data model mode.
   */
  public void init(int value) {
    if (value == 0) {
      m_templateFlag = true;
      mTemplateType=0;
    } else {
      m_templateFlag = false;
      mTemplateType=1;
    }
  }
  
  public void setXMLPGEN(XMLPGEN xmlpgen){
    m_xmlpgen = xmlpgen;
  }

  /**
   * Print failures are logged and close failures ignored, so nothing reaches the caller.
   */
  protected void printSchema(Element e) {
    StringWriter sw = null;
    try {
      sw = new StringWriter();
      if ( e != null) {
        XMLNode n = (XMLNode)e;
        n.print(sw);
        sw.flush();
      }
    } catch (Exception ex) {
      Logger.log(ex, 4);
    } finally {
      try {
        if (sw != null)
          sw.close();
      } catch (Exception ex) {
      }
    }
  }

  public void setM_templateDocument(XMLDocument doc) {
    m_templateDocument = doc;
  }

  /**
   * Maps the codes 2, 1, 3 and 4 to four subclasses; any other code, such as 0, throws
   * XDOException.
   */
  public static DataSchema createSchema(int schemaType) throws XDOException {
    if (schemaType == 2) {
      return new XMLASchema();
    } else if (schemaType == 1) {
      return new XSDSchema();
    } else if (schemaType == 3) {
      return new DescriptiveXML();
    } else if (schemaType == 4) {
      return new XDMSchema();
    } else
      throw new XDOException("Invalid Schema Type");
  }
  
  /********************* interface methods ****************************/
  /**
   * Sets the report name.
   * @param name
   */
  public void setName(String name) {
  }
  
  /**
   * Sets the description.
   * @param description
   */
  public void setDescription(String description) {
  }

  /**
   * Sets the default data source name.
   * @param dsRef data source name.
   */
  public void setDefaultDataSource(String dsRef) {
  }
  
  /**
   * set the default package.
   * @param pagckage package name.
   */
  public void setDefaultPackage(String pagckage) {
  }
  
  /**
   * Set the report properties.
   * @param props
   */
  public void setProperties(List<Property> props) {
  }
  
  /**
   * Set the parameters.
   * @param parameters
   */
  public void setParameters(List<Parameter> parameters) {   
  }
  /**
   * Set the Event Triggers.
   * @param triggers
   */
  public void setEventTriggers(List<Trigger> triggers) {   
  }
  
  /**
   * set the parent-child relationships.
   * @param datalink
   */
  public void setDataLinks(List<DataLink> datalink) {    
  }

  /**
   * set the data sets.
   * @param dataset
   */
  public void setDataSets(List<DataSet> dataset) {    
  }
  
  /**
   * set the data structure.
   * @param metadata
   */
  public void createStructure(String tagName, List<MetaData> metadata) {    
  }

  public void setLOVs(List<ValueSet> valueSet) {    
  }
  
  /**
   * Names are HashMap keys, so adding the same name again replaces the earlier value.
   */
  public void addRootAttribute(String name, String value) {
    m_rootAttributes.put(name, value);
  }

 
  public void writeSchema(BufferedWriter outstream) throws java.io.IOException, XDOException, XSLException {
  }

  public void writeSchema(OutputStream outstream) throws java.io.IOException, XDOException, XSLException {
  }

  /**
   * FileOutputStream creates or truncates the file; the writing itself is done by whichever
   * writeSchema(OutputStream) the object has, any failure comes back wrapped in XDOException, and
   * the stream is closed either way.
   */
  public void writeSchema(String fileName) throws IOException, XDOException, XSLException {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(fileName);
      writeSchema(out);
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      try { if(out != null) out.close(); } catch(IOException e) {}
    }    
  }

  /**
   * init must run first because mTemplateType decides how the input is loaded: schema type 3 or a
   * nonzero template value uses setDataModel, otherwise setDataTemplate. For example template 0
   * with m_schema_Type 1 loads a data template, while template 1 loads a data model. The new
   * XMLPGEN is installed before writing because createSchemaDocument reads from it.
   */
  public void writeSchema(int template, InputStream in, OutputStream out) throws XDOException {
    try {
      init(template);
      XMLPGEN xmlpgen = new XMLPGEN();    
      if((m_schema_Type == 3)||
         (this.mTemplateType ==1))
          xmlpgen.setDataModel(in);
      else
          xmlpgen.setDataTemplate(in);
      setXMLPGEN(xmlpgen);    
      writeSchema(out);
    } catch (Exception e) {
      throw new XDOException(e);
    }    
  }

  /**
   * Both files are opened before any work; the output is closed before the input, and close errors
   * are ignored so they cannot replace the wrapped exception.
   */
  public void writeSchema(int template, String inFile, String outFile) throws XDOException {
    FileInputStream input = null;
    FileOutputStream out = null;

    try {
      input = new FileInputStream(inFile);
      out = new FileOutputStream(outFile);
      writeSchema(template, input, out);
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      try { if(out != null) out.close(); } catch(IOException e) {}
      try { if(input != null) input.close(); } catch(IOException e) {}
    }
  }

  /**
   * Parses the XML document in InputStream and returns a XMLDocument object.
   * @param is input stream to parse.
   * @return a XMLDocument of the input stream.
   * @throws XDOException
   */
  private static XMLDocument parse(InputStream is) throws XDOException {
    try {
      XMLDocument doc = null;
      try {
        DOMParser parser = new DOMParser();
        // Keeps CDATA sections as their own nodes rather than merging them into text.
        parser.retainCDATASection(true) ;
        parser.parse(is);
        doc = parser.getDocument();
        parser.reset();
      } finally {
        // Closes the caller's stream whether or not parsing succeeded, so it cannot be read again
        // afterwards.
        if(is != null)
          is.close();
      }
      return doc;
    } catch(Exception e) {
      throw new XDOException(e);
    }
  }

  /****************utility methods to parse templates ***********************/

  protected void parse(String templateFile) throws XDOException {
    FileInputStream input = null;
    try {
      input = new FileInputStream(templateFile);
      // Assigned only when parsing succeeds, so a failure leaves the earlier template document in
      // place.
      m_templateDocument = parse(input);
    } catch (Exception e) {
      throw new XDOException(e);
    }finally {
      try { if(input != null) input.close(); } catch(IOException e) {}
    }
  }

  /************************ output methods *******************************/
  protected void openStream(OutputStream out) throws XDOException {
    m_writer = IOUtil.getBufferedWriter(out);
  }
  protected void closeStream() {
    IOUtil.flushStream(m_writer);
  }

  /**
   * Flushes after each write so text reaches the output at once; openStream must have set m_writer
   * first.
   */
  protected void writeToStream(String s) throws XDOException {
    try{
      m_writer.write(s);
      m_writer.flush();
    } catch(java.io.IOException e) { throw new XDOException(e); }
  }

  /**
   * Escape angle-brackets from tag name.
   */
  protected String escapeTags(String s) {
    // Drops the first character when a '<' occurs anywhere and the last when a '>' occurs
    // anywhere, e.g. "<ROW>" becomes "ROW" while "ROW" comes back unchanged.
    String t = s;

    if(t.indexOf('<') >= 0) {
      t = t.substring(1, t.length());
    }
    if(t.indexOf('>') >= 0) {
      t = t.substring(0, t.length() - 1);
    }
    
    return t;
  }
  
  /**
   * Checks if we need to create a structure for non structure data.
   * @return true, if we already have a data-structure tag. false otherwise.
   */
  private boolean structureExists() {
      boolean flag = false;
      String key;
      String[] data;
      // Each merged data set entry is a String array whose first item is the key; the match
      // ignores case, so DATA-STRUCTURE also counts, and an empty set gives false.
      for (Enumeration e = (m_xmlpgen.getDataContext()).getMergedDataSet().elements() ; e.hasMoreElements() ;) {
        data = (String[])e.nextElement();
        key = data[0];
        if ("data-structure".equalsIgnoreCase(key)) {
          flag = true;
          break;
        }
      }
      return flag;
  }
  
  /**
   * Checks if there are XMLType or LOB data sets in the data model.
   * @param is data model input stream.
   * @return true if there are non-structure data such as XMLType or LOB datasets.
   * @throws XDOException
   */
  public static boolean isNonStructureExists(InputStream is) throws XDOException{
      // The stream is closed by parse, and the answer comes from two passes over the parsed data
      // model.
      try{
          boolean hasXmlData= false;
          XMLDocument doc = DataSchema.parse(is);

          NodeList elems = doc.getElementsByTagName("nodeList");
          Element elem;
          String name;
          int i = 0;
          // Any nodeList whose name is not exactly data-structure, with case significant here,
          // marks non-structure data.
          for(i = 0; i < elems.getLength(); i++) {
            elem = (Element)elems.item(i);
            name = elem.getAttribute("name");
            if(!"data-structure".equals(name)) {
                hasXmlData = true;
                break;
            }
          }
          if(!hasXmlData) {
            // Only reached when every nodeList is named data-structure or there are none; the
            // first element with one of the listed data types ends the search.
            NodeList nl = doc.getElementsByTagName("element");
              for (int j = 0; j < nl.getLength(); j++) {
                  
                Element e = (Element)nl.item(j);
                String dataType = e.getAttribute("dataType");
                // return true if there are xml, clob, or blob data in the data model
                if("xdo:xml".equals(dataType) ||
                   "xsd:clob".equals(dataType)||
                   "xsd:blob".equals(dataType)||
                   "xsd:base64Binary".equals(dataType)
                  ) {
                    hasXmlData = true;
                    break;
                }
              }
          }
          return hasXmlData;
      } catch (Exception e) {
        throw new XDOException(e);
      }
  }

}
