/*
 * Builds the dataset's column list by combining its type options XML with catalog calls made over
 * the DSS SQL connection. extractDatasetDefinition drives the flow: parseTypeOptionsXml fills the
 * dataset's table list and two alias and expression maps, extractTableNames lists the tables, and
 * extractLogicalQuery turns each table's column rows into DataColumn objects added to
 * getColumns(). The maps filled while parsing are read by getFolderDisplayName during column
 * extraction, so parsing has to come first. The connection must be set with setDSSConnection
 * before any extraction method runs.
 */
package oracle.xdo.dataengine.dss;

import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.plugin.sql.StmtExecutor;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexIDGenerator;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 *Class to extract the Dataframe definition used to getData from Business Model.
 *  Tables and columns of the dataset are listed through custom catalog calls on the
 *  DSS SQL connection; table aliases and column source expressions come from the
 *  dataset's type options xml.
 */
public class DatamodelMetadata extends DSSMetaData {
  /** Holder for the DSSConnection object used to reach DSS*/
  protected transient DSSConnection mDssConn = null;
  /** Holder for the Dataset metadata definition*/
  protected JsonElement mDfDefinition;

  /**
   * Maps a table alias back to its table name, the reverse of the dataset's own name-to-alias map;
   * filled by parseTypeOptionsXml and read by getFolderDisplayName.
   */
  protected HashMap<String, String>  tbleAlias = new HashMap<>();
  /**
   * Maps a column name to its source expression, such as "T1.AMOUNT", whose part before the first
   * dot is a table alias.
   */
  protected HashMap<String, String>  tbleSrcColms = new HashMap<>();
  /**
   * Counts how many times each cleaned column name has been seen; the shown code never clears it,
   * so counts carry over between tables and between calls.
   */
  protected HashMap<String, Integer>  colMap = new HashMap<>();
  
  /**
   * Constructor for the metadata object.
   */
  public DatamodelMetadata(DataSet ds) {
    // The dataset is stored in the superclass and read back through getMDataSet() and the mDataSet
    // field.
    super.setMDataSet(ds);
  }
  
  /**Set the DSSConnection object on the metadata Object.
   * @param dsconn 
   */
  public void setDSSConnection(DSSConnection dsconn) {
    // Extraction methods dereference mDssConn directly, so a missing connection surfaces as an
    // exception wrapped in XDOException.
    mDssConn = dsconn;
  }
  
  /**
   * Main method to populate definition of the dataset. 
   */
  public void extractDatasetDefinition() throws XDOException{
    Logger.log("DSSMetaData.populateDssDatamodelDefnMetadata.", 1);
    // Must run before column extraction, because getFolderDisplayName relies on the maps this call
    // fills.
    parseTypeOptionsXml();
    //Extract table names
    List<String[]> tbles  = extractTableNames();
    // extractTableNames either returns a list or throws, so an empty list simply means no column
    // query is issued.
    if (tbles != null){
      if (tbles.size()>=1){
        for(String[] names:tbles)
          //Extract query definition per table
          extractLogicalQuery(names);
      }
    }
    Logger.log("End of extractDefinition", 1);
  }
  
  /**
   * tbles is one {qualifier, name} pair from extractTableNames; only the name at index 1 is used.
   */
  public void extractLogicalQuery(String[] tbles)throws XDOException{
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
          conn = mDssConn.getSQLConnection();
          StringBuffer qrycall = new StringBuffer();

          // The data model path is quoted once so that any single quote in it stays inside the
          // quoted variable value.
          qrycall.append("SET VARIABLE QUERY_SRC_CD='{").append(quoteLiteral(getMDataSet().getMDmPath())).append("}',OBIS_IS_DATAFLOW_QUERY=1, DISABLE_PLAN_CACHE_HIT=1:");
          qrycall.append("{ call NQSGetSQLCustomColumns(\n");
          // Namespace and name are quoted twice because they sit inside a quoted XSA name that is
          // itself inside a quoted literal: O'Brien becomes O''''Brien, which the outer literal
          // reads back as O''Brien within the XSA string.
          qrycall.append("'XSA(''" + quoteLiteral(quoteLiteral(mDataSet.getMNamespace())) + "''.''" + quoteLiteral(quoteLiteral(mDataSet.getMName())) +"'')'");
          // Wildcards fill the other pattern positions; the table name in the third position
          // limits the rows to this one table.
          qrycall.append(",'%','"+quoteLiteral(tbles[1])+"','%')}");
          Logger.log(
                  "Query string to extract column names for table:" + qrycall.toString(),
                  3);
          ps = conn.prepareStatement(qrycall.toString());
          // The dataset's timeout is handed to StmtExecutor through execute.
          rs = this.execute(ps, getMDataSet().getMTimeout());
          if (rs != null) {

            while (rs.next()) {
              DataColumn col = new DataColumn();
              col.setFolderName(rs.getString("TABLE_NAME"));
              String columnName  = DEUtil.getValidXMLColumnName(rs.getString("COLUMN_NAME"));
              col.setSourceColumnName(columnName);
              rs.getString("CUSTOMIZED_COLUMN_NAME");
              
              //Get the data type
              int datatype = rs.getInt("DATA_TYPE");
              // The first occurrence of a name is stored as 0 and each repeat adds one, so three
              // columns named COL become COL, COL1 and COL2, including repeats that come from
              // different tables.
              if (!colMap.containsKey(columnName))
                colMap.put(columnName, 0);
              else
                colMap.put(columnName, colMap.get(columnName)+1);
              
              
              // A suffix is appended only for a nonzero count, which keeps the first occurrence
              // unchanged.
              columnName = columnName+ (colMap.get(columnName)==0?"":colMap.get(columnName));
              col.setM_name(columnName);

              col.setM_label(columnName);
              
              // The ID is derived from the dataset name plus the deduplicated column name, so two
              // columns with the same source name still get different inputs.
              col.setM_id(FlexIDGenerator.eightDigitCode(FlexIDGenerator.toHexString(getMDataSet().getMName()+"_"+col.getM_name())));
              
              // The tag name is rebuilt from the suffixed name rather than reused from the source
              // column name.
              col.setM_xmlTagName(DEUtil.getValidXMLColumnName(col.getM_name()));
              
              // The XSD type set a few lines below is derived from this converted type, so this
              // step must come first.
              col.setM_dataType(DataMTypes.convertJDBCType2DE(datatype, ConnectionSettings.BI_DRIVER));
              
              col.setM_srcDSSDataType(rs.getString("TYPE_NAME"));
              
              col.setM_srcDataType(DataMTypes.getXSDType(col.getM_dataType()));

              // The value uses the unsuffixed source column name, so it refers to the real column
              // even when the display name carries a suffix.
              col.setM_value (col.getFolderName() +
                   "." + col.getSourceColumnName());
              
              //Columns in the generic "Columns" folder take the table name resolved from the join aliases
                col.setFolderDisplayName(col.getFolderName());
                // Only columns in the generic "Columns" folder are looked up; an empty result
                // leaves the folder name as the display name.
                if (col.getFolderName().equals( "Columns")){
                  String folderDispName =  getFolderDisplayName(col.getSourceColumnName());
                  if (!folderDispName.isEmpty())
                    col.setFolderDisplayName(folderDispName);
                }
              getColumns().add(col);
              
            }
            rs.close();
            ps.close();
            Logger.log("Dss Datamodel definition query:"+getMDataSet().getMDfQuery(),
                           1);
          }
        } catch (Exception e) {
      // Any failure, SQL or otherwise, leaves this method as an XDOException.
      throw new XDOException(e);
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Runs the statement through StmtExecutor with the given timeout and logs the elapsed
   * milliseconds at level 3; any failure is wrapped in XDOException.
   */
  protected ResultSet execute(Statement ps, int timeout) throws XDOException {

    try {
      StmtExecutor stmtExecutor = new StmtExecutor();
      stmtExecutor.init(ps, timeout);
      long s1 = System.currentTimeMillis();
      ResultSet rsr = stmtExecutor.executeQuery(false);
      Logger.log("Time to get ResultSet:" + (System.currentTimeMillis() -(s1)) +
                     "ms", 3);
      
      return rsr;
    } catch (Exception e) {
      Logger.log("Exception while statement execution: SQL Query :",
                     3);
      throw new XDOException(e);
    }
  }
  
  /**Parses the typeoptions xml content to extract table names, table aliases and column source expressions.
   */
  protected void parseTypeOptionsXml()throws XDOException{
    Logger.log("DSSMetaData.populateMetadata.", 1);
    // The resolver maps the prefix v1 to the namespaces held in dssNs.
    NSResolver nsResolver = new NameSpaceResolver("v1", dssNs);
    DOMParser parser = XMLUtil.getDOMParser();
    try {
      parser.retainCDATASection(true);
      // The XML string is encoded as UTF-8 bytes before parsing; CDATA sections are kept in the
      // parsed tree.
      parser.parse(new ByteArrayInputStream(mDataSet.getMType_options_xml().getBytes("UTF-8")));
      XMLDocument doc = parser.getDocument();
      // Fetching the root node of the document
      XMLElement root = (XMLElement) doc.getDocumentElement();
      // Fetching all the namespaces used in the type options xml and storing
      // it in dssNs
      getDvNameSpaceUris(root);

      //table_name,alias
      //the node should be sourcetable to extract the name and the alias.
      String tableXpath = "/" + dssNs.get("datasetImportOptions") + ":" +
                    "datasetImportOptions" + "/" +
                    dssNs.get("datasetImportOptions") + ":tables/" +
                    dssNs.get("datasetImportOptions") + ":table";
      // Every path uses the prefix stored in dssNs under "datasetImportOptions", so the paths can
      // be built only after the namespaces have been read from the root element.
      String tableAliasXpath =
        "/" + dssNs.get("datasetImportOptions") + ":" + "datasetImportOptions" +
        "/" + dssNs.get("datasetImportOptions") + ":join/" +
        dssNs.get("datasetImportOptions") + ":tables/" +
        dssNs.get("datasetImportOptions") + ":table/" +
        dssNs.get("datasetImportOptions") + ":sourcetables/" +
        dssNs.get("datasetImportOptions") + ":sourcetable";      
      String tableColumnsXpath =
        "/" + dssNs.get("datasetImportOptions") + ":" + "datasetImportOptions" +
        "/" + dssNs.get("datasetImportOptions") + ":join/" +
        dssNs.get("datasetImportOptions") + ":tables/" +
        dssNs.get("datasetImportOptions") + ":table/" +
        dssNs.get("datasetImportOptions") + ":columns/" +
        dssNs.get("datasetImportOptions") + ":column";
      
      NodeList tableNodes = doc.selectNodes(tableXpath, nsResolver);
      for(int i=0;i<tableNodes.getLength();i++){
        XMLElement table = (XMLElement) tableNodes.item(i);
        // The tag is compared with its prefix and ignoring case.
        if (table.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "table")){
          // Names are appended to the dataset's list without clearing it or checking for
          // duplicates.
          mDataSet.getTables().add(table.getAttribute("name"));
        }
      }//For table names
      
      NodeList tableAlaisNodes = doc.selectNodes(tableAliasXpath, nsResolver);
      for (int i=0; i < tableAlaisNodes.getLength();i++){
        XMLElement table = (XMLElement) tableAlaisNodes.item(i);
        if (table.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "sourcetable")){
          NodeList c = table.getChildNodes();
          if (c!=null && c.getLength()>0){
            String tname=null;String talias=null;
            for (int j=0;j<c.getLength();j++){
              // Children named name and alias are picked out; any other child is ignored.
              XMLElement e= (XMLElement)c.item(j);
              if (e.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "name")){
                tname = e.getText();
                }else if (e.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "alias"))
                talias = e.getText();
              
            }
            // A pair is recorded only when both name and alias were found; a later sourcetable
            // with the same alias replaces the earlier entry in tbleAlias.
            if (tname!=null && talias!=null){
              mDataSet.getTableAlias().put(tname,talias);
              // The reversed entry lets getFolderDisplayName go from an alias found in an
              // expression to the table name.
              tbleAlias.put(talias, tname);
            }
              
          }
          
          }
      }
      //Table columns mapping
      
      NodeList tableColumnNodes = doc.selectNodes(tableColumnsXpath, nsResolver);
      for (int i=0; i < tableColumnNodes.getLength();i++){
        XMLElement tableColumn = (XMLElement) tableColumnNodes.item(i);
        if (tableColumn.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "column")){
          NodeList c = tableColumn.getChildNodes();
          if (c!=null && c.getLength()>0){
            String cname=null;String cexpr=null;
            for (int j=0;j<c.getLength();j++){
              XMLElement e= (XMLElement)c.item(j);
              // Children named name and sourceexpr are picked out; any other child is ignored.
              if (e.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "name")){
                cname = e.getText();
                }else if (e.getTagName().equalsIgnoreCase(dssNs.get("datasetImportOptions") + ":" +
                                                                   "sourceexpr"))
                cexpr = e.getText();
              
            }
            // Only complete name and expression pairs are kept; a later column with the same name
            // replaces the earlier expression.
            if (cname!=null && cexpr!=null)
              tbleSrcColms.put(cname,cexpr);               
          }
          
          }
      }
    } catch (Exception e) {
      throw new XDOException(e);
    }
      return;    
  }
  
  
  /**
   * Returns one {qualifier, name} pair for each row whose TABLE_TYPE equals TABLE, ignoring case;
   * other table types are skipped.
   */
  public List<String[]> extractTableNames() throws XDOException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
    List<String[]> tables = new ArrayList<String[]>();
        try {
          conn = mDssConn.getSQLConnection();
          StringBuffer qrycall = new StringBuffer();

          qrycall.append("SET VARIABLE QUERY_SRC_CD='{").append(quoteLiteral(getMDataSet().getMDmPath())).append("}',OBIS_IS_DATAFLOW_QUERY=1, DISABLE_PLAN_CACHE_HIT=1:");
          qrycall.append("{ call NQSGetSQLCustomTables(\n");
          qrycall.append("'XSA(''" + quoteLiteral(quoteLiteral(mDataSet.getMNamespace())) + "''.''" + quoteLiteral(quoteLiteral(mDataSet.getMName())) + "'')'");
          // All three patterns are wildcards, so every table of the dataset is listed.
          qrycall.append(",'%','%','%')}");
          Logger.log(
                  "Query string to extract list of tables:" + qrycall.toString(),
                  3);
          ps = conn.prepareStatement(qrycall.toString());
          rs = this.execute(ps, getMDataSet().getMTimeout());
          if (rs != null) {

            while (rs.next()) {
              String tbleQualifier = rs.getString("TABLE_QUALIFIER");
              String tbleName = rs.getString("TABLE_NAME");
              String tbleType = rs.getString("TABLE_TYPE");
              
              if("TABLE".equalsIgnoreCase(tbleType))
              tables.add(new String[]{tbleQualifier,tbleName});
            }
            
                rs.close();
                ps.close();
                Logger.log("Dss Datamodel definition query:"+getMDataSet().getMDfQuery(),
                           1);
          }
          // An empty list is returned when no rows match or when no result set comes back.
          return tables;
        } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  
  /**
   * Doubles single quotes so the value can be placed inside a quoted SQL literal.
   */
  private static String quoteLiteral(String value) {
    // For example, O'Brien becomes O''Brien; null is returned unchanged.
    return value == null ? null : value.replace("'", "''");
  }

  /**
 * Finds the table alias used in the column's source expression and returns the
 * table name behind it, or an empty string when none is found.
 */
protected String getFolderDisplayName(String name){
        // Returns an empty string for a null or empty name, a name with no recorded expression, or
        // an expression without a dot.
        if ((name!=null) && (!name.isEmpty())){
            if (tbleSrcColms.containsKey(name)){
              String colExpr = tbleSrcColms.get(name);
              // Only the text before the first dot counts as the alias: for "T1.AMOUNT" the alias
              // is T1, and an entry mapping T1 to SALES yields SALES.
              int dotIndex = colExpr.indexOf(".");
              if (dotIndex < 0)
                  return "";
              String alias = colExpr.substring(0,dotIndex);
              // The scan compares each alias key with the one found and returns the table name of
              // the first match, the same result as a direct lookup.
              for (String tname:tbleAlias.keySet().toArray(new String[0])){
                  if (tname.equals(alias)){
                      return tbleAlias.get(tname);
                      }
              }
            }
        }        
    return "";
}
}
