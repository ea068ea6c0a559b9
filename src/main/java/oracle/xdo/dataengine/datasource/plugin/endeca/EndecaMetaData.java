package oracle.xdo.dataengine.datasource.plugin.endeca;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Column metadata for an Endeca query result. Columns keep the order in which they were added, and
 * every index-based getter takes a 1-based column number.
 */
public class EndecaMetaData implements MetaData {
  protected List <EndecaColumn> m_dataColumns = null;
  /**
   * Shared by all instances. It holds "Envelope_preffix", "Results_preffix" and prefix-to-URI
   * entries written by getEndecaNameSpaceUris, and populateMetadata builds its XPath from these
   * entries.
   */
  private static Hashtable <String, String> m_endecaNs = new Hashtable<String, String>();
  protected String m_version = "v1";
  
  public EndecaMetaData() {
    m_dataColumns = new ArrayList<EndecaColumn>();
  }
  
  /**
   * Return an EndecaMetaData object built from an XML document.
   * 
   * @param xmlfile
   * @param ver
   * @return EndecaMetaData
   * @throws XDOException
   */
  public static EndecaMetaData getMetaDataFromXML(Object xmlfile, String ver )
  throws XDOException {
    EndecaMetaData smd = null;
    DOMParser parser = new DOMParser();
    // Keeps CDATA sections as their own nodes instead of merging them into surrounding text.
    parser.retainCDATASection(true);
    Object[] obj = null;
    
    // parse the input according to the kind of source prepared for it
    try {
        // obj[0] names the kind of source and obj[1] holds it: 1 is an InputSource, 2 an
        // InputStream, 3 a Reader.
        obj = ParserUtil.prepareInputSource(1, xmlfile);
        if ( ((Integer)obj[0]).intValue()  == 1 ) {
          parser.parse((InputSource)obj[1]);
        } else if ( ((Integer)obj[0]).intValue()  == 2 ) {
          parser.parse((InputStream)obj[1]);
        } else if ( ((Integer)obj[0]).intValue()  == 3 ) {
          parser.parse((Reader)obj[1]);
        }
        
        XMLDocument doc = parser.getDocument();
        // Must run before populateMetadata, because the column path is built from the prefixes
        // recorded here.
        getEndecaNameSpaceUris((XMLElement)doc.getDocumentElement());
        smd = populateMetadata(doc,ver);
        return smd;
    } catch (Exception e) {
        Logger.log("load Data Model error: "+e.getMessage(), 5);
        throw new XDOException(e);
    } finally {
      // Runs on success and on failure, so the prepared inputs are always closed.
      ParserUtil.closeInputs(obj);
    }
  }
  
  // public methods
  
  /**
   * Returns the number of columns for this metadata object.
   * 
   * @return int The number of columns.
   */
  public int getColumnCount() {
    return m_dataColumns.size();
  }
  
  /**
   * Returns the DataType for the specified column.
   * @param column int The index of the column to get the value.
   * @return int The data type constant.
   * @see DataMTypes
   */
  public int getColumnType(int column) {
    // Column numbers start at 1, so 0 or a number above getColumnCount() throws
    // IndexOutOfBoundsException.
    return m_dataColumns.get(column-1).getM_dataType();
  }
  
  /**
   * Returns the DataType for the specified column.
   * @param column The String name of the column to get the value.
   * @return int The data type constant, or Integer.MAX_VALUE if no column has that name.
   * @see DataMTypes
   */
  public int getColumnType(String column) {
   // Case-sensitive linear scan. With duplicate names the first column wins, and a null name never
   // matches.
   for(int i=0;i<m_dataColumns.size();i ++){
     if(m_dataColumns.get(i).getM_name().equals(column))
       return m_dataColumns.get(i).getM_dataType();
   }
   // Sentinel for an unknown name, not a DataMTypes constant.
   return Integer.MAX_VALUE;
  }
  
  /**
   * Returns the column name for the number index of the column
   * 
   * @param column int The index of the column to get the value, the first column is 1.
   * @return String The column name.
   */
  public String getColumnName(int column) {
    return m_dataColumns.get(column - 1).getM_name();
  }
    
    /**
    * Returns the column value for the column
    * 
    * @param column int The column number.
    * @return String The column value.
    */
  public String getColumnValue(int column) {
        return m_dataColumns.get(column - 1).getM_value();
    }
    
    /**
     * Returns the DE column name for the column index
     * @param column int The column number.
     * @return String The DE column name.
     */
    public String getDEColumnName(int column) {
        return m_dataColumns.get(column - 1).getM_deElementName();
    }
    
  /**
   * Returns the label for the column
   * 
   * @param column int The column number.
   * @return String The column label.
   */
  public String getLabel(int column) {
        return m_dataColumns.get(column - 1).getM_label();
    }
    
    /**
    * Returns the column description for the given column
    * 
    * @param column int The column number.
    * @return the description 
    */
  public String getDescription(int column) {
        return m_dataColumns.get(column - 1).getM_description();
    }
    
    /**
     * Returns the column for the given column number
     *
     * @param column
     * @return the Endeca column
     */
    public EndecaColumn getEndecaColumn(int column) {
       return m_dataColumns.get(column - 1);
    }
  
  // private methods

    
    private static EndecaMetaData populateMetadata(XMLDocument doc, String version)
    throws XDOException {
        boolean metadataFlag = false;
        String errormsg = "";
        EndecaMetaData smd = new EndecaMetaData();
        smd.m_version = version;
        NSResolver nsResolver = EndecaDEUtil.getNSResolver();
        // With s_metadata_output ("soap" envelope prefix, "ns3" results prefix) this gives
        // "/soap:Envelope/soap:Body/ns3:Results/ns3:ContentElement/ns3:ResultRecords".
        String reportColumns = "/" + m_endecaNs.get("Envelope_preffix") + ":Envelope"+"/"+
        m_endecaNs.get("Envelope_preffix") + ":"+"Body" +"/"+ m_endecaNs.get("Results_preffix")+":"+ "Results"+"/"+m_endecaNs.get("Results_preffix") +":"+ "ContentElement" +
                "/"+m_endecaNs.get("Results_preffix") +":"+"ResultRecords";
        NodeList columnNodes = null;
        try{
        columnNodes = doc.selectNodes(reportColumns, nsResolver);
    
        for(int i=0;i<columnNodes.getLength();i++){
            XMLElement columns = (XMLElement)columnNodes.item(i);
            // The prefixed tag is compared ignoring case.
            if(columns.getTagName().equalsIgnoreCase(m_endecaNs.get("Results_preffix")+":"+"ResultRecords")){
        int childs = ParserUtil.getNodeNumChildren(columns);
        if(childs>0){
            NodeList children = columns.getChildNodes();
            // Only children matching "<prefix>:AttributeMetadata" become columns.
            // DimensionHierarchy and Record children are passed over.
            for (int j = 0; j < children.getLength(); ++j)  {
                // each AttributeMetadata child describes one column
                if(ParserUtil.getNodeText( (XMLNode)children.item(j) ).equalsIgnoreCase(m_endecaNs.get("Results_preffix")+ ":"+"AttributeMetadata")){
    
                    smd.parseColumn((XMLNode)children.item(j));
                    metadataFlag = true;
                }
            }
        }
        // Logged once per matching ResultRecords. Columns from every match go into the same list.
        Logger.log("Number of colums:" + smd.m_dataColumns.size(), 1);
            }
        }
        return smd;
        }catch (Exception e) {
            // The hint is added only when no column was parsed before the failure. Otherwise the
            // message is just the exception.
            if (!metadataFlag) {
                errormsg = "Unable retrieve metadata for mdex query. Please validate your mdex query.\n";
            }

            throw new XDOException(errormsg + e);
        }
    }
    
    
    /**
     * The one "name" attribute becomes the name, label, description, value and id. The "type"
     * attribute must be at least five characters, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void parseColumn(XMLNode node)
    throws XDOException {
      XMLElement el = null;
      el = (XMLElement)node;
      EndecaColumn col = new EndecaColumn();
      String name = el.getAttribute("name");
      String dType = el.getAttribute("type");     
      col.setM_name(name);
      col.setM_label(name);
      col.setM_description(name);
      col.setM_value(name);
      col.setM_id(name);
      // Strips the first five characters without checking what they are, e.g. "mdex:double"
      // becomes "double".
      col.setM_dataType(EndecaDEUtil.getDataType(dType.substring("mdex:".length())));
      m_dataColumns.add(col);
    }
    
    /**
     * Each entry is {name, type}, with the type carrying the same five-character "mdex:" prefix as
     * in parseColumn. Unlike parseColumn, no id is set. An empty list gives zero columns.
     */
    public static EndecaMetaData getMetaData(List<String[]> columnNodes)
    throws XDOException{
        EndecaMetaData smd = new EndecaMetaData();
        int columnCount = columnNodes.size();
        for(int i=0;i<columnCount;i++){
          EndecaColumn col = new EndecaColumn();
          col.setM_name(columnNodes.get(i)[0]);
          String dType = columnNodes.get(i)[1];   
          col.setM_label(columnNodes.get(i)[0]);
          col.setM_description(columnNodes.get(i)[0]);
          col.setM_value(columnNodes.get(i)[0]);  
          col.setM_dataType(EndecaDEUtil.getDataType(dType.substring("mdex:".length())));
          smd.m_dataColumns.add(col);
       }
      Logger.log("Number of colums:" + smd.m_dataColumns.size(), 1);
      return smd;
    }
    
    
    /**
     * Logs every column at level 1. Any exception is printed and not propagated.
     */
    public void printColumns() throws XDOException {
      try {
        int count = getColumnCount();
        for(int i=0; i<count; i++) {
          String colName = getColumnName(i+1);
          String label = getLabel(i+1);
          int dataType = getColumnType(i+1);
          String xsdType = DataMTypes.getXSDType(dataType);
          String escapedLabel = DEUtil.escapeText(label);
          String description = getDescription(i+1);
          Logger.log("ColName:"+colName+":label:"+label+":escapedLabel:"+escapedLabel+":dataType:"+xsdType +":" +description, 1);
        } 
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    public static EndecaMetaData getMetaData(EndecaConnection sc, String query, String schema) throws XDOException {
        EndecaDataSet sds = null;
        EndecaMetaData md = null;
        try {
          sds = new EndecaDataSet();
          // The query is passed through limitQueryToNumRecord with 0 and 1 before it runs. Only
          // the "metadata" result is read afterwards.
          query = EndecaDEUtil.limitQueryToNumRecord(query, 0, 1);
            sds.setDataSourceType("complex");
            sds.setMdexQuery(query);
            sds.setConnection(sc);
            sds.setDataStoreName(schema);
            sds.open();
            Object obj = sds.getResultSet("metadata");
            Logger.log("MetaData (XML) Returned from webservice call:"+schema, 3);
            
            // The metadata result is either XML text or a list of {name, type} arrays.
            if(obj instanceof String)
              md = sds.convertXmlToMetaData(obj);
            else
              md = getMetaData((List<String[]>)obj);
        } catch (DataAccessException e) {
            throw new XDOException(e);
        } finally {
          // Also runs when open() fails. Only DataAccessException is wrapped in XDOException;
          // other exceptions pass through unchanged.
          sds.close();
        }
        return md;
    }
    
    /**
     * Records the root element's prefix as "Envelope_preffix" and the prefix of the first suitable
     * Body child as "Results_preffix". Each prefix and its URI are stored in m_endecaNs and in
     * EndecaDEUtil.addNs.
     */
    private static Hashtable getEndecaNameSpaceUris(XMLElement doc ) {
        Hashtable ns = new Hashtable();
      
        Node n1 = null;
        Hashtable ht = doc.getAllNamespaceAttrs(); 
        m_endecaNs.put( "Envelope_preffix",doc.getQName().getPrefix());
        m_endecaNs.put( doc.getQName().getPrefix(),(String)ht.get(doc.getQName().getPrefix()));
        EndecaDEUtil.addNs(doc.getQName().getPrefix(),(String)ht.get(doc.getQName().getPrefix()));
        try {
            // Takes the first Body element directly under the root.
            n1 = doc.selectNodes("/" + doc.getQName().getQName()+"/"+ doc.getQName().getPrefix()+":Body",EndecaDEUtil.getNSResolver()).item(0);
            NodeList l = n1.getChildNodes();
            for(int i=0;i<l.getLength();i++)
            { 
              // Skips non-element nodes, such as whitespace text, and elements whose getNodeText
              // value is empty.
              if(l.item(i).getNodeType() == Node.ELEMENT_NODE && !ParserUtil.getNodeText((XMLNode)l.item(i)).equals("") ){
                n1 = l.item(i);
                ht = ((XMLElement)n1).getAllNamespaceAttrs(); 
                m_endecaNs.put( ((XMLElement)n1).getQName().getPrefix(),(String)ht.get(((XMLElement)n1).getQName().getPrefix()));
                EndecaDEUtil.addNs(((XMLElement)n1).getQName().getPrefix(),(String)ht.get(((XMLElement)n1).getQName().getPrefix()));
                m_endecaNs.put("Results_preffix",((XMLElement)n1).getQName().getPrefix());
                  // Only the first qualifying child sets the results prefix.
                  return ns;
              }
            }
        } catch (XSLException e) {
            // Printed and not rethrown, so the entries written before this point stay in
            // m_endecaNs.
            e.printStackTrace();
        }
        return ns;
    }

    /**
     * Serialises the element into the log at level 1.
     */
    public static void printElementDetails(XMLElement elm) {

        StringWriter sw = null;
        try {
            sw = new StringWriter();
            elm.print(sw);
            sw.flush();
            sw.close();
            Logger.log(sw.getBuffer().toString(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a StringWriter has no effect, so this second close is harmless.
                sw.close();
            } catch (Exception ex) {
            }
        }
    }
}
