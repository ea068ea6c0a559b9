/*
 * Builds an XML Schema document describing a report's data and writes it out. createXSDSchema gets
 * an xsd:schema root from createRootElement and adds a complexType named after the report, whose
 * sequence gets the parameter elements first and then one element for each merged data set entry.
 * A "data-structure" entry is expanded by writeGroupStructure, which hands each top-level group to
 * writeData; writeData recurses through the DataGroup tree and nests one sequence per group. Every
 * write method rebuilds the schema before printing m_schemaDocument, so output always reflects the
 * current data context. addGroup turns a tree of group and element nodes into nested schema
 * elements in the same way.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generates XML Schema using the data model and the template returned by the
 * corresponding data source.
 **/
public class XSDSchema extends DataSchema
{
  public static final String RCS_ID =
    "$Header: xdo/src/oracle/xdo/dataengine/util/schema/XSDSchema.java /main/18 2015/10/09 16:34:07 devuser Exp $";

  /**
   * When true, extra attributes such as default, source, label and breakOrder are copied into the
   * generated elements; when false only names, types and occurrence bounds are written.
   */
  private boolean attrbFlag = false;

  /**
   * Constructor
   **/
  public XSDSchema()
  {
    super(1);
  }  

  /**
   * Returns null without building anything once createSchemaDocument clears m_processFlag. If
   * processing is on but no schema document exists yet, a default structure template from
   * SQLTemplate is installed and the document is created a second time before the root is added.
   */
  private Element createRootElement()
    throws IOException, XDOException, XSLException
  {
    createSchemaDocument();    
    if (!m_processFlag) return null;
    if (m_processFlag && m_schemaDocument == null) {
      SQLTemplate sqlTemplate = 
        new SQLTemplate(mTemplateType, m_xmlpgen);
      // Any failure while building the default template is rethrown as an XDOException that
      // carries only the original exception's text.
      try {
        setM_templateDocument(sqlTemplate.getDefaultStructureTemplate());
        createSchemaDocument();    
      } catch (Exception e) {
        throw new XDOException(e + "");
      }
    }

    // The xsd prefix is bound on the root, so every xsd:element, xsd:complexType and xsd:sequence
    // created later resolves against the W3C schema namespace.
    Element root = m_schemaDocument.createElement("xsd:schema");
    root.setAttribute ("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    m_schemaDocument.appendChild(root);
    return root;
  }
  
  /**
   * Adds nothing when the data context has no parameters or the data model turns off parameter
   * output.
   */
  private void addParameters(Element root) {     
    // check whether we need to skip parameters 
    if (m_xmlpgen.getDataContext().getParameters().size() < 1) return;            
    if (!m_xmlpgen.getDataModelProps().isMIncludeParameters())  return;

    Element param = m_schemaDocument.createElement("xsd:element");
    param.setAttribute("name", "PARAMETER");        
    Element seq = createSeqElement();
    Element choice = createChoiceElement();
    choice.appendChild(seq);
    param.appendChild(createComplexElement().appendChild(choice));
    
    Iterator it = m_xmlpgen.getDataContext().getParameters().iterator();
    while (it.hasNext()) {
      oracle.xdo.dataengine.Parameter p = (oracle.xdo.dataengine.Parameter) it.next();
      Element el = m_schemaDocument.createElement("xsd:element");
      // Each parameter name is converted to the data model's tag case so it matches the tag
      // written in the data output.
      String elName = DEUtil.getStringCase(p.getName(), 
                                 m_xmlpgen.getDataModelProps().mXMLTagCase);
      el.setAttribute("name", elName);         
      String dataType = p.getDataType();
      // A missing or empty parameter type falls back to xsd:string so that every parameter element
      // has a type.
      if (dataType == null || dataType.equals("")) dataType = "xsd:string";
      el.setAttribute("type", dataType);
    
      if (attrbFlag) {      
        // String.valueOf turns a null default into the text "null" instead of throwing.
        String defValue = String.valueOf(p.getDefaultValue());
        el.setAttribute("default", defValue);        
      }
      // Each parameter may appear at most once and may be absent.
      el.setAttribute("minOccurs", "0");
      el.setAttribute("maxOccurs", "1");
      
      root.appendChild(el);
    }
  }
  
  /**
   * Initialize this class with the given template type
   * @param value the template type
   **/
  @Override
  public void init(int value)
  {
    super.init(value);
  }  
  
  /** 
   * Constructs the XMLDocument for the schema
   **/
  public void createXSDSchema()
    throws IOException, XDOException, XSLException
  {
    // createRootElement returns null when processing is off, so the m_processFlag check must come
    // before m_rootElement is used.
    m_rootElement = createRootElement();
    if (!m_processFlag) return;
    Element complexType = createComplexElement();
    complexType.setAttribute("name", m_reportName);
    Element sequence = createSeqElement();
    complexType.appendChild(sequence);
    m_rootElement.appendChild(complexType);
    
    // Parameters are added before the data nodes, so they come first in the report's sequence.
    addParameters(sequence);
    processNodes(sequence, true);
  }

  /** 
   * Constructs the XMLDocument for the schema and returns the result
   */
  public Element getXSDSchema() 
  throws IOException, XDOException, XSLException
  {
    // A new schema is built on every call; the returned root belongs to m_schemaDocument as it
    // stands after that build.
    createXSDSchema();
    return m_rootElement;
  }  
 
   /**
    *  @param fileName
    * Writes the XMLDocument xml Schema to the specified file fileName.
    **/
  @Override
  public void writeSchema(String fileName)
    throws IOException, XDOException, XSLException
  {
    writeXSDSchema(fileName);
  }
 
   /**
    *  @param outstream
    *  Writes the XMLDocument xml Schema to the specified outstream.
    * Writes the schema off a character stream.
    **/
  @Override
  public void writeSchema(BufferedWriter outstream)
    throws IOException, XDOException, XSLException
  {
    // The writer is stored before writeXSDSchema, which writes to the current writer and closes
    // the stream when it finishes.
    m_writer = outstream;
    writeXSDSchema();
  } 
 
   /**
   *  @param fileName 
   * Writes the xsd schema to the specified fileName.
   **/
  public void writeXSDSchema(String fileName)
    throws IOException, XDOException, XSLException
  {
    // The file stream is closed in the finally block even when building or writing the schema
    // fails.
    OutputStream outstream = null;
    try
    {
      outstream = new FileOutputStream(fileName);
      writeXSDSchema(outstream);
    }    
    finally
    {
      if (outstream != null) outstream.close();
    }    
  } 
  
   /**
    *  @param outstream The output stream
    **/
  public void writeXSDSchema(OutputStream outstream)
    throws IOException, XDOException, XSLException
  {
    // openStream prepares the stream that writeXSDSchema writes to.
    openStream(outstream);
    writeXSDSchema();
    closeStream();
  } 
  
   /**
    * Writes the xsd Schema to the current writer
    * @throws IOException
    **/
  public void writeXSDSchema()
    throws IOException, XDOException, XSLException
  {
    StringWriter sw=null;    
    try
    {
      // The whole document is built and printed into memory first, so a failure while building
      // leaves nothing half written.
      createXSDSchema();
      sw = new StringWriter();
      m_schemaDocument.print(sw);    
      writeToStream(sw.getBuffer().toString());
    }    
    finally
    {
      // closeStream runs even when schema creation throws.
      closeStream();
      if (sw != null) sw.close();       
    }
  }

    /**
    *  @param outstream The output stream
    **/
  @Override
  public void writeSchema(OutputStream outstream)
    throws IOException, XDOException, XSLException
  {
    writeXSDSchema(outstream);
  }
   
  /**
   * @param doc
   * Sets the template document to doc
   */  
  @Override
  public void setM_templateDocument( XMLDocument doc)
  {
    // createRootElement uses this to install the default structure template before it retries
    // document creation.
    m_templateDocument = doc;
  }  
  
  /**
   * When rootNode is false, the group node gets its own xsd:element with a complexType and
   * sequence, and its children go into that sequence; when true, they are added straight to
   * pElement.
   */
  private void addGroup(Element node, Element pElement, 
                        boolean rootNode)  {
    int i, numchd; 
    XMLNode child; 
    int j; 
    Element el, elementType, complexType, sequence;

    // Elements that carry a function attribute are held back here and appended only after all
    // other children have been handled.
    ArrayList summColumns = new ArrayList();

    numchd = ParserUtil.getNodeNumChildren((XMLNode)node);
    NodeList children = node.getChildNodes();
    Element parent = pElement;    

    if (!rootNode) {       
      Element listElement = m_schemaDocument.createElement("xsd:element");
      Element listComplexType = createComplexElement();
      Element listSequence = createSeqElement();

      // With rowset tags on, the group element is wrapped in a LIST_ element; for a group named
      // Emp that gives LIST_Emp containing Emp, with case following mXMLTagCase.
      if ( m_includeRowsetTag) {
        listElement.setAttribute("name", "LIST_" + DEUtil.getStringCase(node.getAttribute("name"), 
                                   m_xmlpgen.getDataModelProps().mXMLTagCase));
 
        listComplexType.appendChild(listSequence);
        listElement.appendChild(listComplexType);
        pElement.appendChild(listElement);
      } 
      elementType = m_schemaDocument.createElement("xsd:element");
      elementType.setAttribute("name", DEUtil.getStringCase(node.getAttribute("name"), 
                                     m_xmlpgen.getDataModelProps().mXMLTagCase));
      if (attrbFlag)      
      {
        elementType.setAttribute("source", node.getAttribute("source"));
        elementType.setAttribute("label", node.getAttribute("label"));      
      } 
    
      complexType = createComplexElement();
      sequence = createSeqElement();
      complexType.appendChild(sequence);
      elementType.appendChild(complexType);
   
      if ( m_includeRowsetTag) {
        listSequence.appendChild(elementType);
      } 
      else {
        pElement.appendChild(elementType);
      }
      // Later children belong inside the group's own sequence and not in the caller's.
      parent = sequence;
    }
    
    for (i = 0; i < numchd; i++) {
      child = (XMLNode)children.item(i);
      String tag = ParserUtil.getNodeText(child);
      // Child kinds are matched ignoring case, so "Group" and "GROUP" are handled the same; nodes
      // that are neither group nor element are skipped.
      if (tag.equalsIgnoreCase("group")) {
        // Nested groups are appended as soon as they are met, before any held-back summary columns
        // of this group.
        addGroup((Element)child, parent, false);        
      }      
      else if (tag.equalsIgnoreCase("element")) {          
        el = m_schemaDocument.createElement("xsd:element");                
        NamedNodeMap attrb = ((XMLElement)child).getAttributes();
        // name and dataType are mapped on every pass; the other attributes are copied only when
        // attrbFlag is set.
        for(j=0; j < attrb.getLength(); j++) {
          Node xmt = attrb.item(j);
          if ( xmt.getNodeName().equals("name") ) {
            el.setAttribute("name", DEUtil.getStringCase(xmt.getNodeValue(), 
                                 m_xmlpgen.getDataModelProps().mXMLTagCase));            
          } else if ( xmt.getNodeName().equals("dataType") ) {
            String dt = xmt.getNodeValue();
            if (dt == null || dt.equals("")) dt = "xsd:string";
            el.setAttribute("type", dt);
          }
          
          if (attrbFlag) {
            if ( xmt.getNodeName().equals("value") ) {
              String sf=xmt.getNodeValue();
              el.setAttribute("source", sf);
            } else if ( xmt.getNodeName().equals("label") ) {
              String label=xmt.getNodeValue();
              el.setAttribute("label", label);
            } else if ( xmt.getNodeName().equals("breakOrder") ) {
              String breakOrder=xmt.getNodeValue();
              el.setAttribute("breakOrder", breakOrder);
            } else if ( xmt.getNodeName().equals("fieldOrder") ) {
              String fieldOrder=xmt.getNodeValue();
              el.setAttribute("fieldOrder", fieldOrder);
            } else if ( xmt.getNodeName().equals("ifNull") ) {
              String valueifNull=xmt.getNodeValue();
              // A null, blank or &nbsp; ifNull value is dropped, so no empty default reaches the
              // schema.
              if (valueifNull != null &&
                  !valueifNull.equals("&nbsp;") && !valueifNull.trim().equals(""))
              el.setAttribute("ifNull", valueifNull);
            } else if ( !xmt.getNodeName().equals("function") ) {
            // Any other attribute except 'function' is copied as is.
              el.setAttribute(xmt.getNodeName(), xmt.getNodeValue());
            }
          }            
        }
        
        // Data elements may repeat any number of times or be absent.
        el.setAttribute("minOccurs", "0");
        el.setAttribute("maxOccurs", "unbounded");
        
        // getAttribute gives an empty string when the attribute is missing, so only a non-empty
        // function marks a summary column.
        String type = ((Element)child).getAttribute("function");
        if (type != null && type.length() > 0) {
          summColumns.add(el);
        } else {
          parent.appendChild(el);
        }
      }      
    }
    // Summary columns are appended here, so children A, S (with function) and C come out as A, C,
    // S.
    Iterator it = summColumns.iterator();
    while (it.hasNext()) {
      Element sumEl = (Element) it.next();
      parent.appendChild(sumEl);
    }
  }
  
  /** 
   * Returns the xml Schema
   */  
  public XMLDocument getXMLSchema()
  {
    // Returns whatever document the last build left; it does not build one itself.
    return m_schemaDocument;
  }    
  
  private void processNodes(Element pElement, boolean isField)
    throws XDOException
  {
    Element el;
    
    String key, xpath;
    String[] data;
    Enumeration e;
    
    String dsHeader=null;
   
    // Each merged data set entry is a String array whose first item is the key used to choose what
    // is written.
    e = m_xmlpgen.getDataContext().getMergedDataSet().elements();
    while (e.hasMoreElements()) {
      data = (String[]) e.nextElement();
      key=data[0]; xpath=data[1];
      
      el = null;
      if( "data-structure".equalsIgnoreCase(key))
      {
        // The data structure element is named after m_dataStructureTagName and typed
        // xdo:dataStructure.
        el = m_schemaDocument.createElement("xsd:element");
        el.setAttribute("name", m_dataStructureTagName);
        el.setAttribute("label", m_dataStructureTagName);      
        el.setAttribute("type", "xdo:dataStructure");        
        Element listComplexType = createComplexElement();
        Element listSequence = createSeqElement();
        listComplexType.appendChild(listSequence);
        
        // With more than one merged entry, the structure is wrapped in its own named element; with
        // a single entry only the complexType is added to pElement and el is dropped.
        if (m_xmlpgen.getDataContext().getMergedDataSet().size()>1)
        {
          el.appendChild(listComplexType);
          pElement.appendChild(el);
        } else {
          pElement.appendChild(listComplexType);
        }
        
        // The group tree is written into listSequence in both cases.
        writeGroupStructure(listSequence);
      } 
      else
      {
        // The key is compared with every data source name ignoring case, and each match adds an
        // element of type xdo:xml named with a valid XML tag form of that name.
        Iterator it = m_xmlpgen.getDataContext().getDataSources().iterator();
        while (it.hasNext())
        {
          DataSource ds = (DataSource) it.next();          
          if (ds.getName().equalsIgnoreCase(key))
          {
            dsHeader = DEUtil.getValidXmlTagName(ds.getName());
            el = m_schemaDocument.createElement("xsd:element");
            el.setAttribute("name", dsHeader);
            el.setAttribute("label", ds.getName());
            el.setAttribute("type", "xdo:xml");
            pElement.appendChild(el);
          }
        }        
      }
    } // end of while
  }

  /**
   * Walks only the direct children of the root group: data groups become nested row elements and
   * data elements become leaf elements in pElement.
   */
  private void writeGroupStructure(Element pElement) throws XDOException
  {
    DataGroup rootGroup = m_xmlpgen.getDataContext().getRootGroup();
    
    for (Iterator it = rootGroup.getChildComponent(); it.hasNext(); )
    {
    Object comp = it.next();      
    if (comp instanceof DataGroup)
    {
      Element el;
      DataGroup dg = (DataGroup)comp;
      // The unnamed root group has no parent and is skipped.
      if (dg.getParent() != null)  // ignore RootGroup (unnamed)
      {        
        DataGroup parent = dg.getParent();
        // Only groups whose parent is named "report", ignoring case, are written at this level.
        if (parent.getName().equalsIgnoreCase("report"))
        {
          // With rowsets on, the output has two levels: a rowset element whose sequence holds the
          // row element, and the group's children go into the row's sequence.
          if (m_xmlpgen.getDataModelProps().isMIncludeRowset())
          {          
            el = m_schemaDocument.createElement("xsd:element");
            el.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartRowSetTag()), 
                                           m_xmlpgen.getDataModelProps().mXMLTagCase));
            el.setAttribute("label", dg.getName());            
            el.setAttribute("type", "xsd:string");
            Element listComplexType = createComplexElement();
            Element listSequence = createSeqElement();
            listComplexType.appendChild(listSequence);
            el.appendChild(listComplexType);
            
            Element rowel = m_schemaDocument.createElement("xsd:element");
            rowel.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartTag()), 
                                            m_xmlpgen.getDataModelProps().mXMLTagCase));
            rowel.setAttribute("label", dg.getName());
            rowel.setAttribute("type", "xsd:string");          
            Element rowlistComplexType = createComplexElement();
            Element rowlistSequence = createSeqElement();
            rowlistComplexType.appendChild(rowlistSequence);
            rowel.appendChild(rowlistComplexType);
            listSequence.appendChild(rowel);
            
            pElement.appendChild(el);            
            // Recursion continues inside the row element's sequence, so nested groups end up
            // inside their parent's row.
            writeData(dg, rowlistSequence);
          }
          else
          {
            // Without rowsets, only the row element is written and the group's children go
            // straight into its sequence.
            Element rowel = m_schemaDocument.createElement("xsd:element");
            rowel.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartTag()), 
                                            m_xmlpgen.getDataModelProps().mXMLTagCase));
            rowel.setAttribute("label", dg.getName());
            rowel.setAttribute("type", "xsd:string");          
            Element rowlistComplexType = createComplexElement();
            Element rowlistSequence = createSeqElement();
            rowlistComplexType.appendChild(rowlistSequence);
            rowel.appendChild(rowlistComplexType);
            pElement.appendChild(rowel);
            writeData(dg, rowlistSequence);
          }
        }
      }
    }
    else if (comp instanceof oracle.xdo.dataengine.DataElement)
    {
      oracle.xdo.dataengine.DataElement e = (oracle.xdo.dataengine.DataElement)comp;
      // The source data type is preferred; when it is empty, the internal type is mapped to an XSD
      // type through DataMTypes.
      String dataType = e.getSrcDataType();      
      DataElementObject.AggrType aggFuncType = e.getAggrSubType();

      if (dataType == null || dataType.equals("")) {
        dataType = DataMTypes.getXSDType(e.getDataType());
      }
             
      Element el = m_schemaDocument.createElement("xsd:element");
      // Unlike writeData, the element name here is written as returned, without converting its
      // case.
      el.setAttribute("name", e.getName());
      el.setAttribute("type", dataType);
      el.setAttribute("label", e.getLabel());
      // The function attribute is written only for aggregated elements, with the aggregation kind
      // in the data model's tag case.
      if (aggFuncType != DataElementObject.AggrType.None) {
        el.setAttribute("function", 
            DEUtil.getStringCase(e.getAggrSubType().toString(), 
                                   m_xmlpgen.getDataModelProps().mXMLTagCase));
      }
      pElement.appendChild(el);
      
    }
    }
  }

  /**
   * Recursive form of writeGroupStructure for a group below the top level: each child group
   * becomes a row element, with an optional rowset wrapper, that holds its own children, and each
   * data element becomes a leaf in pElement.
   */
  private void writeData(DataGroup rootGroup, Element pElement) 
  {
    for (Iterator it = rootGroup.getChildComponent(); it.hasNext(); )
    {
    Object comp = it.next();      
    if (comp instanceof DataGroup)
    {
      Element el;
      DataGroup dg = (DataGroup)comp;
      if (dg.getParent() != null)  // ignore RootGroup (unnamed)
      {        
        DataGroup parent = dg.getParent();
        // Only groups whose parent has the same name as rootGroup, ignoring case, are expanded, so
        // each group is written under the group currently being walked.
        if (parent.getName().equalsIgnoreCase(rootGroup.getName()))
        {
          if (m_xmlpgen.getDataModelProps().isMIncludeRowset())
          {          
            el = m_schemaDocument.createElement("xsd:element");
            el.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartRowSetTag()), 
                                           m_xmlpgen.getDataModelProps().mXMLTagCase));
            el.setAttribute("label", dg.getName());
            el.setAttribute("type", "xsd:string");
            Element listComplexType = createComplexElement();
            Element listSequence = createSeqElement();
            listComplexType.appendChild(listSequence);
            el.appendChild(listComplexType);
            
            Element rowel = m_schemaDocument.createElement("xsd:element");
            rowel.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartTag()), 
                                            m_xmlpgen.getDataModelProps().mXMLTagCase));
            rowel.setAttribute("label", dg.getName());
            rowel.setAttribute("type", "xsd:string");          
            Element rowlistComplexType = createComplexElement();
            Element rowlistSequence = createSeqElement();
            rowlistComplexType.appendChild(rowlistSequence);
            rowel.appendChild(rowlistComplexType);
            listSequence.appendChild(rowel);
            
            pElement.appendChild(el);            
            // For a department group holding a number element and an employee group, this call
            // fills the employee row's sequence one level below the department row.
            writeData(dg, rowlistSequence);
          }
          else
          {
            Element rowel = m_schemaDocument.createElement("xsd:element");
            rowel.setAttribute("name", DEUtil.getStringCase(escapeTags(dg.getStartTag()), 
                                            m_xmlpgen.getDataModelProps().mXMLTagCase));
            rowel.setAttribute("label", dg.getName());
            rowel.setAttribute("type", "xsd:string");          
            Element rowlistComplexType = createComplexElement();
            Element rowlistSequence = createSeqElement();
            rowlistComplexType.appendChild(rowlistSequence);
            rowel.appendChild(rowlistComplexType);
            pElement.appendChild(rowel);
            writeData(dg, rowlistSequence);
          }
        }
      }
    }
    else if (comp instanceof oracle.xdo.dataengine.DataElement)
    {
      oracle.xdo.dataengine.DataElement e = (oracle.xdo.dataengine.DataElement)comp;
      String dataType = e.getSrcDataType();      
      DataElementObject.AggrType aggFuncType = e.getAggrSubType();

      // An empty or missing source type falls back to the XSD type mapped from the internal data
      // type.
      if (dataType == null || dataType.equals("")) {
        dataType = DataMTypes.getXSDType(e.getDataType());
      }
             
      Element el = m_schemaDocument.createElement("xsd:element");
      // Element names are converted to the data model's tag case so they match the generated XML
      // tags.
      el.setAttribute("name", DEUtil.getStringCase(e.getName(), 
                                 m_xmlpgen.getDataModelProps().mXMLTagCase));
      el.setAttribute("type", dataType);
      el.setAttribute("label", e.getLabel());
      // Only aggregated elements get a function attribute; None leaves it off.
      if (aggFuncType != DataElementObject.AggrType.None) {
        el.setAttribute("function", 
        DEUtil.getStringCase(e.getAggrSubType().toString(),
                                   m_xmlpgen.getDataModelProps().mXMLTagCase));
      }
      pElement.appendChild(el);
      
    }
    }
  }
}
