/*
 * Builds an XML Schema document that describes a report's data model. The document has an
 * xsd:schema root carrying the xsd and sql namespaces and one named complex type for the report.
 * That type's sequence holds the report parameters first, then one entry per merged data set item.
 * A data-structure item expands recursively through the data context's group tree: each group
 * becomes a row element, optionally wrapped in a rowset element, and each data element becomes a
 * typed leaf with its column source, label and any aggregate function. Every write method first
 * runs createXMLASchema and then prints the inherited schema document to a writer, stream or file.
 * State is shared through inherited fields: the schema document that every element is created
 * from, the root element, the process flag that can end a build early, and the generator whose
 * data context and model properties supply parameters, groups and tag case.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLASchema extends DataSchema 
{
  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/util/schema/XMLASchema.java /main/17 2015/10/09 16:34:07 devuser Exp $";

  // should the parameter default values be written as element content
  private boolean attrbFlag = false;

  public XMLASchema() {
    super( 2 );
  }


  /**
   * create root element
   */
  private Element createRootElement()
  throws IOException, XDOException, XSLException {

    // The first attempt uses whatever template document is set. If processing is on but no schema
    // document results, a default structure template from SQLTemplate is installed and the
    // document is created again.
    createSchemaDocument();

    // Returning null here also stops createXMLASchema, which checks the same flag right after
    // storing the result as m_rootElement.
    if(!m_processFlag) return null;

    if(m_processFlag && m_schemaDocument == null) {
      SQLTemplate sqlTemplate = new SQLTemplate(mTemplateType, m_xmlpgen);
      try{
        setM_templateDocument(sqlTemplate.getDefaultStructureTemplate());
        createSchemaDocument();
      } catch (Exception e) {
        // Any failure in the fallback is rethrown as an XDOException carrying only the string form
        // of the caught exception.
        throw new XDOException(e+"");
      }
    }

    // The sql prefix declared here is what the sql:field attribute on each leaf element relies on.
    // The root is appended directly to the document, so it becomes the document element.
    Element root = m_schemaDocument.createElement("xsd:schema");
    root.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
    root.setAttribute("xmlns:sql","urn:schemas-microsoft-com:xml-sql");

    m_schemaDocument.appendChild(root);
    
    return root;
  }

  /**
   * Adds one xsd:element per data context parameter straight into the given element, in iterator
   * order. Nothing is added when there are no parameters or when the data model properties exclude
   * them.
   */
  private void addParameters(Element root) {
      
      if(m_xmlpgen.getDataContext().getParameters().size()==0) return;

      if(!m_xmlpgen.getDataModelProps().isMIncludeParameters()) return;
      

      Element param = m_schemaDocument.createElement("xsd:element");
      param.setAttribute("name","PARAMETER");
      Element seq = createSeqElement();
      seq.setAttribute("minOccurs", "0");
      seq.setAttribute("maxOccurs","1");
      Element choice = createChoiceElement();
      choice.appendChild(seq);
      param.appendChild(createComplexElement().appendChild(choice));

      Iterator it = m_xmlpgen.getDataContext().getParameters().iterator();
      while(it.hasNext()) {
          oracle.xdo.dataengine.Parameter p = (oracle.xdo.dataengine.Parameter)it.next();
          Element el = m_schemaDocument.createElement("xsd:element");
          // Parameter tag names follow the data model's tag case setting, the same conversion
          // applied to group and column names.
          String elName = DEUtil.getStringCase(p.getName(), m_xmlpgen.getDataModelProps().mXMLTagCase);
          el.setAttribute("name",elName );

          String dataType = p.getDataType();
          // A parameter whose data type is null or empty is declared as xsd:string.
          if(dataType == null || dataType .equals(""))
              dataType = "xsd:string";

          el.setAttribute("type", dataType);
          // With attrbFlag true, the default value becomes the element's text, and String.valueOf
          // turns a null default into the text "null".
          if(attrbFlag) {
              String attrValue = String.valueOf(p.getDefaultValue());
              Node textValue = m_schemaDocument.createTextNode(attrValue );
              el.setNodeValue(attrValue);
              el.appendChild(textValue);
          }          
          root.appendChild(el );
      }
  }

  public void init(int templateType) {
    super.init(templateType);
  }

  /**
   *  create a sequence element
   */
  protected Element createSeqElement() {
    // Each sequence allows zero to unbounded occurrences. Callers needing other bounds, such as
    // addParameters, overwrite these attributes afterwards.
    Element seq = m_schemaDocument.createElement("xsd:sequence");
    seq.setAttribute("maxOccurs","unbounded");
    seq.setAttribute("minOccurs","0");
    return seq;
  }

  /**
   * Build the XMLA schema document.
   */
  public void createXMLASchema()
  throws IOException, XDOException, XSLException {


    // This must run first, because it creates the schema document every element below is made
    // from, and it can turn processing off.
    m_rootElement = createRootElement();
 
    if(!m_processFlag) return;

    Element complexType = createComplexElement();
    // The report's complex type is named after m_reportName and holds a choice wrapping one
    // sequence, which collects all content.
    complexType.setAttribute("name",m_reportName);
    Element choice = createChoiceElement();
    Element sequence = createSeqElement();
    choice.appendChild(sequence);
    complexType.appendChild(choice);
    m_rootElement.appendChild(complexType);

    // Parameters are added before the data set nodes, so they come first in the report sequence.
    addParameters(sequence);
    
    processNodes(sequence,true);

  }

    /**
     * Rebuilds the schema on every call and returns the root element, which is null when
     * processing is switched off.
     */
    public Element getXMLASchema() throws IOException, XDOException, XSLException {
        createXMLASchema();
        return m_rootElement;
    }
    
    /**
     * print to file.
     * @param fileName Name of the file.
     * @exception IOException
     * @exception XDOException
     */
    public void writeSchema(String fileName) throws IOException, XDOException, XSLException {
       writeXMLASchema(fileName);

    }

    /**
     * print to a Writer.
     * @param outstream The writer object;
     * @exception IOException, XDOException
     */
    public void writeSchema(BufferedWriter outstream) throws IOException, XDOException, XSLException {
        // The writer goes into the inherited m_writer before writing, so no stream is opened on
        // this path.
        m_writer = outstream;
        writeXMLASchema();
    }

    /**
     * print to a outputStream.
     * @param outstream The outputStream to write to.
     * @exception IOException, XDOException
     */
    public void writeSchema(OutputStream outstream) throws IOException, XDOException, XSLException {
        writeXMLASchema(outstream);
    }
    
  /**
   * print to file.
   * @param fileName Name of the file.
   * @exception IOException
   * @exception XDOException
   */
  public void writeXMLASchema(String fileName)
    throws IOException, XDOException, XSLException {
           
    OutputStream outstream = null;
    try{
        // FileOutputStream creates or truncates the file. The finally block closes it even if
        // building or printing fails.
        outstream = new FileOutputStream(fileName);
        writeXMLASchema(outstream);
    }
    finally {
      if(outstream != null)
        outstream.close();
    }
  }
  
  
    /**
     * Write the schema document to the specified stream.
     * @param outstream OutputStream to which the data is to be written
     */
  public void writeXMLASchema(OutputStream outstream)
    throws IOException, XDOException, XSLException  {
    // openStream has to come before writeXMLASchema(), which builds the schema and sends the
    // printed text through the inherited stream state.
    openStream(outstream);
    writeXMLASchema();
    closeStream();
    
  }

  /**
   * print the schema to stream.
   */
  public void writeXMLASchema() throws IOException, XDOException, XSLException  {
      StringWriter sw = null;
      try {
          // The whole document is printed into memory and handed to writeToStream as one string.
          // closeStream runs in finally, so the target is closed after every write, even when
          // building throws.
          createXMLASchema();
          sw = new StringWriter();
          m_schemaDocument.print(sw);
          writeToStream(sw.getBuffer().toString());
      }finally {
          closeStream();
          if(sw != null) {
              sw.close();
          }
      }
  }

  /**
   * Set the template document
   */
  public void setM_templateDocument(XMLDocument m_templateDocument2) {
    // createRootElement uses this to install the default structure template before creating the
    // schema document again.
    m_templateDocument = m_templateDocument2;
  }

    /**
     * Returns the inherited schema document as it stands, without building. Run createXMLASchema
     * or a write method first to get current content.
     */
    public XMLDocument getXMLSchema() {
        return m_schemaDocument;

    }

    /**
     * Walks the merged data set, whose entries are string arrays of key and XPath, and appends
     * nodes to pElement in enumeration order. Only the key is read.
     */
    private void processNodes(Element pElement, boolean rootNode)
    throws XDOException {

        Enumeration e = m_xmlpgen.getDataContext().getMergedDataSet().elements();
        while (e.hasMoreElements() ) {
          String[] data = (String[])e.nextElement();
          String key = data[0];
          String xpath = data[1];

          // The key data-structure, matched ignoring case, selects the data model's group tree.
          // Any other key is looked up as a data source name.
          if("data-structure".equalsIgnoreCase( key ) ){
            Element el = m_schemaDocument.createElement("xsd:element");
            el.setAttribute("name",m_dataStructureTagName);
            el.setAttribute("label",m_dataStructureTagName);
            el.setAttribute("type","xdo:dataStructure");

            Element listComplexType = createComplexElement();
            Element listChoice = createChoiceElement();
            Element listSequence = createSeqElement();
            listChoice.appendChild(listSequence);
            listComplexType.appendChild(listChoice);
            
            // With more than one merged entry, the complex type is wrapped in a named
            // xdo:dataStructure element so it sits beside the data source elements. With a single
            // entry, only the complex type is appended. For example, one data-structure entry plus
            // one data source gives size 2, so both become named elements.
            if(m_xmlpgen.getDataContext().getMergedDataSet().size()>1) {
            	el.appendChild(listComplexType);
            	pElement.appendChild(el);
            } else {
            	pElement.appendChild(listComplexType);
            }
            
            // In either case, groups and columns go into the inner sequence.
            writeGroupStructure(  listSequence  );
          }
          else{
            Iterator it = m_xmlpgen.getDataContext().getDataSources().iterator();
            while (it.hasNext()) {
              DataSource ds = (DataSource)it.next();
              // Names match ignoring case, and every matching data source adds its own element, so
              // duplicate names produce repeated elements.
              if(!ds.getName().equalsIgnoreCase(key) )
                continue;

              // The element name is turned into a valid XML tag, while the label keeps the raw
              // data source name.
              String dsHeader = DEUtil.getValidXmlTagName(ds.getName());
              String name = dsHeader;
              String label = ds.getName();

              Element el = m_schemaDocument.createElement("xsd:element");
              el.setAttribute("name",name);
              el.setAttribute("label",label);
              el.setAttribute("type","xdo:xml");
              pElement.appendChild(el);

            }
          }

        }
  }

    /**
     * Writes the top level of the group tree. Only child groups whose parent is named report,
     * ignoring case, are written here, and writeData handles deeper levels. Data elements among
     * the root group's children become leaves directly under pElement.
     */
    private void writeGroupStructure(Element pElement)
        throws XDOException {
    DataGroup rootGroup = m_xmlpgen.getDataContext().getRootGroup();

    Iterator it = rootGroup.getChildComponent();
      while (it.hasNext()) {
        Object comp = it.next();
  
        if(comp instanceof DataGroup) {
            DataGroup dg = (DataGroup)comp;
          
        // if parent is null => this is the root group.
        if(dg.getParent() != null ){
          DataGroup parent = dg.getParent();
          if(parent.getName().equalsIgnoreCase(
            "report" ) ) {

              // With rowsets included, a group with rowset tag R and row tag G yields R,
              // complexType, choice, sequence, G, complexType, choice, sequence, and the group's
              // own children fill that last sequence. Without rowsets, G goes straight into
              // pElement.
              if(m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                  Element el = m_schemaDocument.createElement("xsd:element");
                  // Tags pass through escapeTags before the tag case is applied, while the label
                  // keeps the group name unchanged.
                  el.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartRowSetTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  el.setAttribute("label",dg.getName());
                  el.setAttribute("type","xsd:string");

                  Element listComplexType = createComplexElement();
                  Element listChoice = createChoiceElement();
                  Element listSequence = createSeqElement();
                  listChoice.appendChild(listSequence);
                  listComplexType.appendChild(listChoice);
                  el.appendChild(listComplexType);

                  Element rowel = m_schemaDocument.createElement("xsd:element");
                  rowel.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  rowel.setAttribute("label",dg.getName());
                  rowel.setAttribute("type","xsd:string");
                  
                  Element rowlistComplexType = createComplexElement();
                  Element rowlistChoice = createChoiceElement();
                  Element rowlistSequence = createSeqElement();
                  rowlistChoice.appendChild(rowlistSequence);
                  rowlistComplexType.appendChild(rowlistChoice);
                  rowel.appendChild(rowlistComplexType );
                  listSequence.appendChild(rowel);
                  
                  pElement.appendChild(el);
                  // Recursion fills the row sequence only after the rowset element has been
                  // attached, so the output nesting mirrors the group tree.
                  writeData(dg,rowlistSequence);
              } else {
                  Element rowel = m_schemaDocument.createElement("xsd:element");
                  rowel.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  rowel.setAttribute("label",dg.getName());
                  rowel.setAttribute("type","xsd:string");
                  
                  Element rowlistComplexType = createComplexElement();
                  Element rowlistChoice = createChoiceElement();
                  Element rowlistSequence = createSeqElement();
                  rowlistChoice.appendChild(rowlistSequence);
                  rowlistComplexType.appendChild(rowlistChoice);
                  rowel.appendChild(rowlistComplexType );
                  
                  pElement.appendChild(rowel);
                  writeData(dg,rowlistSequence);
              }
          } 
        }
        }
        else  if(comp instanceof oracle.xdo.dataengine.DataElement) {
          oracle.xdo.dataengine.DataElement e = (oracle.xdo.dataengine.DataElement)comp;
          
          // The source data type takes priority. Only when it is null or empty is the engine type
          // mapped to an XSD type through DataMTypes.
          String dataType = e.getSrcDataType();
          DataElementObject.AggrType aggFuncType = e.getAggrSubType();
          
          if(dataType == null || dataType.equals(""))
            dataType = DataMTypes.getXSDType(e.getDataType());
            
          Element el = m_schemaDocument.createElement("xsd:element");
          el.setAttribute("name",DEUtil.getStringCase(e.getName(), m_xmlpgen.getDataModelProps().mXMLTagCase));
          el.setAttribute("type",dataType);
          // sql:field carries the column source under the sql prefix declared on the root.
          el.setAttribute("sql:field",e.getColumnSource());
          el.setAttribute("label",e.getLabel());
          // The function attribute is added only when the aggregation type is not None. Here the
          // enum name gets the tag case conversion alone.
          if(aggFuncType != DataElementObject.AggrType.None)
              el.setAttribute("function",DEUtil.getStringCase(e.getAggrSubType().toString(), m_xmlpgen.getDataModelProps().mXMLTagCase));
            
            pElement.appendChild(el);
        }
      }
    }

    /**
     * Recursive step for nested groups: writes the children of rootGroup into pElement and
     * descends into each child group whose parent's name equals rootGroup's name, ignoring case.
     * Matching is by name, not identity, and recursion depth follows the nesting of the group
     * tree.
     */
    private void writeData(DataGroup rootGroup,Element pElement) {
        Iterator it = rootGroup.getChildComponent();
    while (it.hasNext()) {
      Object comp = it.next();

      if(comp instanceof DataGroup) {
        DataGroup dg = (DataGroup)comp;

        // if parent is null => this is the root group.
        if(dg.getParent() != null ){
          DataGroup parent = dg.getParent();
          if(parent.getName().equalsIgnoreCase(
            rootGroup.getName() ) ) {
              // Uses the same rowset and row layout as writeGroupStructure, and the recursive call
              // fills the new row sequence.
              if(m_xmlpgen.getDataModelProps().isMIncludeRowset()) {
                  Element el = m_schemaDocument.createElement("xsd:element");
                  el.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartRowSetTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  el.setAttribute("label",dg.getName());
                  el.setAttribute("type","xsd:string");

                  Element listComplexType = createComplexElement();
                  Element listChoice = createChoiceElement();
                  Element listSequence = createSeqElement();
                  listChoice.appendChild(listSequence);
                  listComplexType.appendChild(listChoice);
                  el.appendChild(listComplexType);

                  Element rowel = m_schemaDocument.createElement("xsd:element");
                  rowel.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  rowel.setAttribute("label",dg.getName());
                  rowel.setAttribute("type","xsd:string");
                  
                  Element rowlistComplexType = createComplexElement();
                  Element rowlistChoice = createChoiceElement();
                  Element rowlistSequence = createSeqElement();
                  rowlistChoice.appendChild(rowlistSequence);
                  rowlistComplexType.appendChild(rowlistChoice);
                  rowel.appendChild(rowlistComplexType );
                  listSequence.appendChild(rowel);
                  
                  pElement.appendChild(el);
                  writeData(dg,rowlistSequence);
              } else {
                  Element rowel = m_schemaDocument.createElement("xsd:element");
                  rowel.setAttribute("name",DEUtil.getStringCase(escapeTags(dg.getStartTag()), m_xmlpgen.getDataModelProps().mXMLTagCase));
                  rowel.setAttribute("label",dg.getName());
                  rowel.setAttribute("type","xsd:string");
                  
                  Element rowlistComplexType = createComplexElement();
                  Element rowlistChoice = createChoiceElement();
                  Element rowlistSequence = createSeqElement();
                  rowlistChoice.appendChild(rowlistSequence);
                  rowlistComplexType.appendChild(rowlistChoice);
                  rowel.appendChild(rowlistComplexType );
                  
                  pElement.appendChild(rowel);
                  writeData(dg,rowlistSequence);
              }
          }
        }
      }
      else  if(comp instanceof oracle.xdo.dataengine.DataElement) {
        oracle.xdo.dataengine.DataElement e = (oracle.xdo.dataengine.DataElement)comp;

        String dataType = e.getSrcDataType();
        DataElementObject.AggrType aggFuncType = e.getAggrSubType();

        // Falls back from an empty or null source type to the XSD mapping of the engine data type.
        if(dataType == null || dataType.equals(""))
          dataType = DataMTypes.getXSDType(e.getDataType());

        Element el = m_schemaDocument.createElement("xsd:element");
        el.setAttribute("name",DEUtil.getStringCase(e.getName(), m_xmlpgen.getDataModelProps().mXMLTagCase));
        el.setAttribute("type",dataType);
        el.setAttribute("sql:field",e.getColumnSource());
        el.setAttribute("label",e.getLabel());
        // The aggregation name is lower-cased before the tag case setting is applied, unlike the
        // top level written by writeGroupStructure.
        if(aggFuncType != DataElementObject.AggrType.None)
          el.setAttribute("function", DEUtil.getStringCase(
                  e.getAggrSubType().toString().toLowerCase(),
                  m_xmlpgen.getDataModelProps().mXMLTagCase));

        pElement.appendChild(el);
      }
    }
  }
}
