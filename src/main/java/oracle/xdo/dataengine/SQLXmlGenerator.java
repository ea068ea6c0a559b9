/*
 * Streams the rows of a SQL data source as XML, and can also describe its columns as a
 * data-structure document. writeSql2Xml prepares or reuses the data source's statement, binds
 * values from the DataHandler and runs the query. It then writes a rowset element with one element
 * per row, rendering each column by its mapped type and expanding cursor columns recursively
 * through writeNestedResultSet. Every write goes through writeToStream or writeToBufferedStream,
 * which add the byte count to a session size tracker and send the text either to a session
 * ObjectRW or to the writer from setOutput. cancel sets mIsCancelled and cancels the last prepared
 * statement; checkCancelled, run before each write and each row, turns that flag into an
 * XDOCancelException.
 */
package oracle.xdo.dataengine;

import java.io.BufferedWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

public class SQLXmlGenerator {
  private DataContext m_dataContext     = null;
  private DataHandler m_dataHandler      = null;
  private BufferedWriter m_bufferedWriter = null;
  /**
   * Row tag override from setRowTag; when it is null or empty, the data source name (or the cursor
   * column name for nested groups) is used instead.
   */
  private String         m_row            = null;
  /**
   * Rowset tag override; when it is null or empty, "LIST_" plus the data source or cursor column
   * name is used instead.
   */
  private String         m_rowSet         = null;
  /**
   * Replaced by the data source's driver type each time writeSql2Xml prepares a statement;
   * getColumnsDataTypes uses it to map JDBC types.
   */
  protected int mJdbcDriverType = ConnectionSettings.ORACLE_DRIVER;
  /**
   * Nothing in this class clears this flag, so once cancel runs, every later checkCancelled call
   * in this instance throws.
   */
  protected boolean mIsCancelled = false;
  /**
   * The statement most recently prepared by writeSql2Xml or getDefaultStructure, kept here so that
   * cancelStmt can reach a running query.
   */
  protected Statement m_statement = null;
  
  public SQLXmlGenerator(DataContext dataContext,DataHandler dataHandler){
       m_dataContext = dataContext;
       m_dataHandler = dataHandler;
  }
  /**
   * Sets the BufferedWriter instance
   * @param bufferedWriter The BufferedWriter
   */
  public synchronized void setOutput(BufferedWriter bufferedWriter) {
    m_bufferedWriter = bufferedWriter;
  }
  /**
   * Either argument may be null or empty to keep the default tag for that level; nested cursor
   * groups also read these values to choose their own tag pattern.
   */
  public void setRowTag(String rowTag,String rowSetTag){
      m_row = rowTag;
      m_rowSet = rowSetTag;
  }
  /**
   * This method generate the XML output for the given query
   * of the datasource.
   * @param ds datasources.
   */
  protected void writeSql2Xml(DataSource ds)throws SQLException,XDOException {
      String sqlQuery = ds.getSubsSQLQuery();
      try {
          // A new statement is prepared only when none exists or the data source was re-parsed;
          // otherwise the earlier statement is reused and only rebound. Clearing m_parsed makes
          // the next call reuse this one.
          if (ds.m_statement == null || ds.m_parsed) {
              if (ds.m_statement != null) {
                  ds.m_statement.close();
              }
              
               
              // The driver type is recorded before any column types are mapped, because
              // getColumnsDataTypes reads it.
              mJdbcDriverType = ds.getJdbcDriverType();
              ds.m_parsed = false;
              checkCancelled();
                ds.m_statement = ((Connection)ds.getConnection()).prepareStatement(sqlQuery);
                m_statement = ds.m_statement;
              ds.m_statement.setFetchSize(m_dataContext.getDataModelProps().mDbFetchSize);
              // A positive sample-row limit caps the rows the statement returns; zero or less sets
              // no limit here.
              if (m_dataContext.getDataModelProps().mSampleDataMaxRows >
                 0) {
                ds.m_statement.setMaxRows(m_dataContext.getDataModelProps().mSampleDataMaxRows);
              }
          }
          Iterator it = ds.getBindVariableList();
          while (it.hasNext()) {
              BindAttribute attr = (BindAttribute)it.next();
              Object value = m_dataHandler.getBindValue(attr);
              // An empty string is bound as SQL NULL through setString(index, null), the same as a
              // missing value; all other values go through setObject and the driver's type
              // mapping.
              if (value != null && value instanceof String && ((String)value).length() == 0){
                  value = null;
              }
              if (value == null) {
                ds.m_statement.setString(attr.getIndex(), null);
              } else {
                ds.m_statement.setObject(attr.getIndex(), value);
              }
            Logger.log(attr.getIndex() + ":" + value, 1);
          }
          checkCancelled();
          // The data source's own timeout wins when it is positive; for example, 0 on the data
          // source and 600 in the data model props gives 600.
          int timeout =
            ds.getSQLQueryTimeout() > 0 ? ds.getSQLQueryTimeout() :
                     m_dataContext.getDataModelProps().mSQLQueryTimeout;
             // For every driver type other than -9, SQLUtil applies the timeout, and its return
             // value replaces the value logged below.
             if((ConnectionSettings.getDriverType(ds.getConnection()) !=
                    -9) ) {
          timeout = SQLUtil.setQueryTimeout(ds.m_statement, timeout,m_dataContext.getDataModelProps());
                }
          Logger.log("Sql Query :  " + ds.getSubsSQLQuery(), 1);
          Logger.log("SQL Query Timeout: " + timeout, 1);
          long timeIn = System.currentTimeMillis();
          ResultSet rs = ds.m_statement.executeQuery();
          Logger.log("Time to execute Query:" +
                     (System.currentTimeMillis() - timeIn), 3);
          checkCancelled();
          ResultSetMetaData metaData = rs.getMetaData();
          // Tag names and type codes are arrays indexed from 1, like JDBC columns, and are
          // computed once for the whole result set.
          String[] xmlTags = validateColumnsName(metaData);
          int[] columnTypes = getColumnsDataTypes(metaData);
          // With no tags configured and a data source named EMP, the output is <LIST_EMP> wrapping
          // rows tagged <EMP>; configured tags replace both names.
          String rowSetTagName =  isRowSetNull() ? "LIST_" + ds.getName() : getRowSetTag();
          writeToStream("<" + rowSetTagName + ">");
          String rowTagName = isRowNull() ? ds.getName() : getRowTag();
          while (rs.next()) {
              checkCancelled();
            writeDefaultRow(rowTagName, rs, columnTypes, xmlTags);
          }
          writeToStream("</" + rowSetTagName + ">");
          rs.close();
      } catch (Exception e) {
          // Every exception in the try, including a cancel raised by checkCancelled, ends up here.
          // It becomes XDOCancelException only when the data source reports a cancel; otherwise it
          // is wrapped in XDOException.
          if(ds.isMCancel()) {
              throw new XDOCancelException();
          }
          throw new XDOException(e);
      }
  }
/**
 * Gets the XML Data for the Generated Query
 * <P>
 * @param dsname  Datasource name
 * @param rset  JDBC result set
 * @param columnTypes
 * @param xmlTags  tags
 * @throws XDOException
 * @throws XDODataSizeLimitException
 * <P>
 */
  private void writeDefaultRow(String dsname, ResultSet rset,
                               int[] columnTypes, String[] xmlTags) throws XDODataSizeLimitException, XDOException {
    // Writes one row element named dsname with one child per column, choosing the rendering from
    // the type code in columnTypes. Index 0 of both arrays is unused, so for a 3-column result the
    // arrays have length 4 and columns 1 to 3 are written.
    String colName = null;
    int colType = 0;
    writeToStream("<" + dsname + ">");
    try {
          checkCancelled();
        for (int i = 1; i < columnTypes.length; i++) {
          colName = xmlTags[i];
          colType = columnTypes[i];
          // Code 3 goes out as a canonical timestamp from getTimestamp, codes 6 and 8 through the
          // LOBHandler image helpers, and code 5 through writeLobStream's chunked reads. Any other
          // code goes out as escaped getString text.
          if (colType == 3) {
            writeToStream("<" + colName + ">" +
                                  Format.formatToCanonicalTimestamp(rset.getTimestamp(i))
                                  + "</" + colName + ">");
          } else if (colType == 10) {
                // Code 10 marks a cursor column: its value is read as a ResultSet and written as a
                // nested group under the column's tag name.
                ResultSet nestedRSet = (ResultSet)rset.getObject(i);
                String[] nestedTags = validateColumnsName(nestedRSet.getMetaData());
                writeNestedResultSet(nestedRSet,colName,nestedTags);
          } else if (colType == 6) {
            writeToStream("<" + colName + ">" +
                                  LOBHandler.getBlobAsImage(rset.getObject(i)) +
                                  "</" + colName + ">");
          } else if (colType == 5) {
            writeLobStream(LOBHandler.getCharacterStream(rset, i),colName);
          } else if (colType == 8) {
            writeToStream("<" + colName + ">" +
                                  LOBHandler.getBfileAsImage(rset.getObject(i)) +
                                  "</" + colName + ">");
          } else {
            writeToStream("<" + colName + ">" +
                                  DEUtil.escapeText(rset.getString(i)) + "</" +
                                  colName + ">");
          }
        }
      } catch (SQLException e) {
        Logger.log(e);
      } catch (Exception e) {
        Logger.log(e);
      }
      writeToStream("</" + dsname + ">");
        }
/**
 * Wraps the nested rows in tags built from the column name. For a column DEPTS with tags
 * configured this gives <DEPTS> and <DEPTS_ROW>; without configured tags it gives <LIST_DEPTS> and
 * <DEPTS>.
 */
private void writeNestedResultSet(ResultSet rset,String rname,String[] xmlTags) throws XDOException {
     checkCancelled();
     try{
       String rowSetTagName = isRowSetNull() ? "LIST_" + rname : rname;
       writeToStream("<" + rowSetTagName + ">");
       String rowTagName = isRowNull() ? rname : rname + "_ROW";
       while(rset.next()) {
              checkCancelled();
            // Column types are re-read from the nested metadata for every row, while tag names
            // come from the caller; a further cursor column at this level recurses back through
            // writeDefaultRow into this method.
            writeDefaultRow(rowTagName,rset,getColumnsDataTypes(rset.getMetaData()),xmlTags);
      }
      writeToStream("</" + rowSetTagName + ">");
      rset.close();
     }catch(Exception e) {
         Logger.log(e);
         throw new XDOException(e);
     }
}

  /**
   * Gets the JDBC Datatype for the given columns.
   * <p>
   * @param md Resultsetmetadata
   * @return integer array
   */
  private int[] getColumnsDataTypes(ResultSetMetaData md) {
    // The array starts with one element, so a metadata failure before the real allocation leaves
    // writeDefaultRow's column loop with nothing to write.
    int[] columntype = new int[1];
    try {
      columntype = new int[md.getColumnCount() + 1];
      int colCnt = md.getColumnCount();
      // A single cursor column gets code 10 directly instead of going through type conversion,
      // matching the layout that validateColumnsName builds.
      if (colCnt == 1 && md.getColumnType(1) == -10) { //ORACLE CURSOR TYPE TYPE
        //Nested Result Set ( Oracle Cursor )
        columntype[1] = 10;
        return columntype;
      } else {
        for (int i = 0; i < colCnt; i++) {
          columntype[i + 1] =
              DataMTypes.convertJDBCType2DE(md.getColumnType(i + 1),mJdbcDriverType);
        }
      }
    } catch (Exception e) {
      Logger.log(e);
    }
    return columntype;
  }
  /**
   * This method validates the column name of a result set.
   * @param metaData Resultsetmetadata
   * @return String array
   */
  private String[] validateColumnsName(ResultSetMetaData metaData) {
      // Builds column tag names indexed from 1, in step with getColumnsDataTypes, passing each
      // JDBC column name through DEUtil.getValidXmlTagName. On failure the exception is logged and
      // the partly filled array is returned, with unfilled entries left null.
      String[] table = new String[1];
      try{
          checkCancelled();
      table = new String[metaData.getColumnCount() + 1];
      int colCnt = metaData.getColumnCount();
      if (colCnt == 1 && metaData.getColumnType(1) == -10) { //ORACLE CURSOR TYPE TYPE
          //Nested Result Set ( Oracle Cursor )
          table[1] = DEUtil.getValidXmlTagName(metaData.getColumnName(1));
          return table;
      }
      for (int i = 0; i < colCnt; i++) {
          table[i + 1] = DEUtil.getValidXmlTagName(metaData.getColumnName(i + 1));
      }
      }catch(Exception e){
        Logger.log(e);
      }
      return table;
    }
    /**
     * This method is used to write the DataStructure for SQL Based Query
     * @param conn jdbc connection
     * @return String - datastructure XML
     * @throws XDOException
     */
    public String getDefaultStructure(Connection conn) throws XDOException {
          // Only the first data source in the data context is described. No row data is written,
          // except that a row is fetched for each cursor column so the nested result set's
          // metadata can be read.
          StringBuffer    structure = new StringBuffer(50);
           String  colName = null,colDataType = null;
          structure.append("<dataStructure>\n");
          DataSource ds =  m_dataContext.getDataSources().get(0);
          structure.append("<group name=\"" + ds.getName() +
                                 "\" source=\"" + ds.getName() + "\"> \n");
          // For a data source marked m_multiParse, substitution variables and bind variables are
          // refreshed first, so the query text read below is current.
          if(ds.m_multiParse){
              m_dataHandler.replaceSubstituteVariables(ds, 1);
              m_dataHandler.extractSQLBindVariables(ds);
          }
        String sqlQuery = ds.getSubsSQLQuery();
          try {
                checkCancelled();
            // Reuses the data source's prepared statement unless none exists or it was re-parsed,
            // in the same way as writeSql2Xml.
            if (ds.m_statement == null || ds.m_parsed) {
                    ds.m_parsed = false;
                  ds.m_statement = conn.prepareStatement(sqlQuery);
                  m_statement = ds.m_statement;
                }
                Iterator it = ds.getBindVariableList();
                while (it.hasNext()) {
                    BindAttribute attr = (BindAttribute)it.next();
                    Object value = m_dataHandler.getBindValue(attr);
                    if(value instanceof String && (((String)value).length() == 0)){
                        value = null;
                    }
                    if (value == null) {
                      ds.m_statement.setString(attr.getIndex(), null);
                    } else {
                      ds.m_statement.setObject(attr.getIndex(), value);                      
                    }
                  Logger.log(attr.getIndex() + ":" + attr.getName() + ":" +
                             value, 1);
                }
                checkCancelled();
                ResultSet rs = ds.m_statement.executeQuery();
                ResultSetMetaData metaData = rs.getMetaData();
                int colCnt = metaData.getColumnCount();
        for (int i = 1; i <= colCnt; i++) {
                    colName = DEUtil.getValidXmlTagName(metaData.getColumnName(i));
                    colDataType = metaData.getColumnTypeName(i);
                    // A cursor column becomes a group named after the column. If no row can be
                    // fetched, there is no nested result set to read, and the column is left out
                    // of the structure.
                    if (metaData.getColumnType(i) == -10) { //ORACLE CURSOR TYPE TYPE
                      if (rs.next()) {
                        ResultSet nestedRSet =
                          (ResultSet)rs.getObject(i);
                        structure.append("<group name=\"" + colName +
                                         "\" source=\"" + colName + "\"> \n");
                        addChildGroupStructure(nestedRSet, structure);
                        structure.append("</group> \n");
                      }
                    } else {
                      // Other columns become self-closing elements with the driver-reported type
                      // name; for example, a column ENAME of type VARCHAR gives <element
                      // name="ENAME" dataType="VARCHAR" value="ENAME"/>.
                      structure.append("<element name=\"" + colName +
                                       "\" dataType=\"" + colDataType +
                                       "\" value=\"" + colName + "\"/>");
            }
                }
                rs.close();
                // The statement is closed and cleared, so the next writeSql2Xml or
                // getDefaultStructure call prepares a fresh one.
                ds.m_statement.close();
                ds.m_statement = null;
                structure.append("</group> \n");
      } catch (SQLException e) {   
        Logger.log(e);
        throw new XDOException(e);
            }
      structure.append("</dataStructure>\n");
          return structure.toString();
    }
      /**
       * Appends the nested result set's columns in the same form as getDefaultStructure, except
       * that a cursor column at this depth becomes a group named "G_" plus the column name.
       * Failures are logged, not rethrown, and whatever was already appended stays in the buffer.
       */
      private void addChildGroupStructure(ResultSet rs,StringBuffer structure) {
          String  colName = null,colDataType = null;
          try{
              checkCancelled();
          ResultSetMetaData metaData = rs.getMetaData();
          int colCnt = metaData.getColumnCount();
          for (int i = 1; i <= colCnt; i++) {
              colName = DEUtil.getValidXmlTagName(metaData.getColumnName(i));
              colDataType = metaData.getColumnTypeName(i);
              if(metaData.getColumnType(i) == -10){ //ORACLE CURSOR TYPE TYPE
                  if(rs.next()) {
                      ResultSet nestedRSet = (ResultSet)rs.getObject(i);
                      structure.append("<group name=\"G_" + colName + "\" source=\"" + colName + "\"> \n") ;
                      addChildGroupStructure(nestedRSet,structure);
                      structure.append("</group> \n");
                  }
              }else {
                  structure.append("<element name=\"" + colName + "\" dataType=\"" + colDataType + "\" value=\"" + colName + "\"/>");
              }
          }
          rs.close();
        } catch (Exception e) {   
          Logger.log(e);
        }
      }
/**
 * This method is used to Write Character Stream into XML
 * <P>
 * @param data  Reader instance of LOB data.
 * @param colName  Name of the BLOB column
 * <P>  
 */
    private void writeLobStream(Reader data, String colName) {
        // Reads the character data in 32768-character chunks and writes each chunk as it arrives,
        // escaping it only when mEscapeLOBData is set; a null reader still produces an empty
        // element.
        char buff[] = new char[32768];
        int count = 0;
        try{
            writeToBufferedStream("<" + colName + ">");
          if (data != null) {
              while( (count = data.read(buff, 0, buff.length)) != -1) {
                  checkCancelled();
                  if(!m_dataContext.getDataModelProps().mEscapeLOBData){
                    writeToBufferedStream(new String(buff, 0, count));
                  } else {
                    writeToBufferedStream(DEUtil.escapeText(new String(buff, 0, count)));
                  }
              }
            data.close();
          }
            writeToBufferedStream("</" + colName + ">");
      } catch (Exception ignored) {
            Logger.log(ignored);
            try {
                writeToBufferedStream("</" + colName + ">");
            } catch (Exception e) {
                Logger.log(e);
            }
      }
    }
  /**
   * A null or empty tag counts as unset, which makes callers fall back to tags derived from names.
   */
  private boolean isRowSetNull(){
      return getRowSetTag() == null || getRowSetTag().length() == 0;
  }
  private boolean isRowNull(){
      return getRowTag() == null || getRowTag().length() == 0;
  }
  private String getRowSetTag(){
      return m_rowSet;
  }
  private String getRowTag(){
      return m_row;
  }
/**
 * It prints out the Xml String to the ObjectWriter(for Diagnostic mode) or
 * BufferedWriter (for runtime mode).
 * 
 * @param xmlString contains String to be written to the stream.
 * @throws XDODataSizeLimitException
 * @throws XDOException
 */
  private void writeToStream(String xmlString)throws XDODataSizeLimitException,XDOException {      
      // Checks for cancel, then records the string's byte length (measured with getBytes in the
      // platform default charset) under the session size-tracker key. The text goes to the session
      // ObjectRW when the run-time mode is 1, otherwise through IOUtil to the writer from
      // setOutput.
      checkCancelled();

      // When using a memory guard  
      ((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER")).setM_xmlStrSize( xmlString.getBytes().length );
      
       if( ((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1 ) {
         ( (ObjectRW)DpSession.getSessionValue("OBJECT_RW") ).write(xmlString); 
       }
       else{
         IOUtil.writeToStream(xmlString, m_bufferedWriter);      
       }
  }
  
/**
 * It prints out the Xml String to the ObjectWriter(for Diagnostic mode) or
 * directly to the BufferedWriter (for runtime mode).
 * 
 * @param xmlString contains String to be written to the stream.
 * @throws XDODataSizeLimitException
 * @throws XDOException
 */
  private void writeToBufferedStream(String xmlString)throws XDODataSizeLimitException,XDOException {      
      // Tracks and routes text the same way as writeToStream, but in the writer branch the text
      // goes straight to m_bufferedWriter and write errors are only logged.
      checkCancelled();
      // When using a memory guard  
      ((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER")).setM_xmlStrSize( xmlString.getBytes().length );
      
       if( ((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1 ) {
         ( (ObjectRW)DpSession.getSessionValue("OBJECT_RW") ).write(xmlString); 
       }
       else{
           try{
       m_bufferedWriter.write(xmlString);
           }catch(Exception e){
               Logger.log(e);
           }
       }
  }
	/**
	 * Sets the flag first, so any later checkCancelled call stops processing, then cancels the
	 * statement that may be running now.
	 */
	public void cancel() throws XDOException {
		mIsCancelled = true;
        cancelStmt();
	}
	/**
	 * Acts only on the most recently prepared statement and does nothing when none has been
	 * prepared; an SQLException from cancel is printed, not rethrown.
	 */
	public void cancelStmt() throws XDOException {
		try {
			if(m_statement !=null){
				m_statement.cancel();				
            Logger.log("XMLPGEN-03111: User requested cancel operation...", 3);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs before query execution, each row and each write; after cancel(), every call cancels the
	 * statement again and throws XDOCancelException.
	 */
	protected void checkCancelled() throws XDOException {
		if(mIsCancelled) {
			cancelStmt();
            Logger.log("NSQuery Cancel invoked.. Process stopped.", 3);
			throw new XDOCancelException();
		}
	}
 
}
