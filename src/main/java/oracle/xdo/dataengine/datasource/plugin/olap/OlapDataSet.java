/*
 * A base class for OLAP data sets that holds the application, database, query, bind and dimension
 * state that subclasses fill through setParameter and related calls. executeRowSet is the shared
 * output path. It turns a RowSet into XML with one ROWSET element, one ROW per row and one element
 * per column, named after the uppercased column name. Output goes to the session's ObjectRW in
 * run-time mode 1 and otherwise to a buffered writer around the caller's stream, so openStream
 * must come before any write.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.xdoaccess.OlapJdbcDimensionVariables;

public abstract class OlapDataSet {

  /**
   * dimension list
   */
  protected Map         mDimList = new HashMap();

  /**
   * Olap application.
   */
  protected String mApplication;
    
  /**
   * Olap database.
   */  
  protected String mDatabase;
  
  /**
   * Query to run.
   */
  protected String mQuery;
  
  /**
   * List of query variables
   */
  protected List mVariables;
  
  /**
   * Stream to write the XML to
   */
  protected BufferedWriter m_outStream;

  /**
   * sort data info
   */
  protected ArrayList<String[]> sortItems = new ArrayList();

  /**
   * Names of input bind datas used in query text. 
   * (ex. WHERE @EMPNO=: ${EMPNO}  => "EMPNO")
   */
  protected List          mBindParameters = new ArrayList();
  
  /**
   * Supplies the sample row limit that executeRowSet reads, so it must be set before that method
   * runs.
   */
  protected DataModelProps mDatamodelProps;

  public void setDataModelProps(DataModelProps dmProps)
  {
    mDatamodelProps = dmProps;
  }

  protected static String[] validateColumnsName(MetaData metaData){
    
    String[] columns = null;
    
    try{
      // Any failure, including a null metaData, is logged and leaves the array null or only partly
      // filled.
      columns = new String[metaData.getColumnCount()];
    
      
      for(int i=0; i<metaData.getColumnCount();i++){
        
        // Each column name becomes a valid XML tag name, and the same index later picks that
        // column's value.
        columns[i] = DEUtil.getValidXmlTagName(metaData.getColumnName(i));
        
      }
       
    }catch (Exception e) {
      Logger.log(e);
    }
    
    return columns;
  } 
  
  // Uppercase the xml tags
  protected static String[] toUpper(String[] tags){
        
        // Changes the array in place and returns the same array.
        for(int i=0; i<tags.length; i++)
            tags[i] = tags[i].toUpperCase();  
        
        return tags;
  }
    
  protected void writeToStream(String s) throws XDOException{
      // The run-time mode comes from the session's data model props, not from mDatamodelProps.
      if(((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1)
        ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(s);
      else
        IOUtil.writeToStream(s, m_outStream);    
  }

  protected void openStream(OutputStream os){
      // Must run before writeToStream in any mode other than 1, since that path writes to this
      // writer.
      m_outStream = IOUtil.getBufferedWriter(os);
  }
  
  public void setSortOrder(String colName, int sortOrder)
  {
    String[] str;
    str = new String[2];
    str[0] = colName;
    // 2 means descending; any other value gives ascending.
    if ( sortOrder == 2)
      str[1] ="DESC";
    else
      str[1] ="ASC";
    sortItems.add(str);
  }

  public void setSortOrder(int sortOrder, int sortType)
  {
    
  }

  public abstract RowSet execute() throws DataAccessException;
  public abstract void setParameter(int parameterIndex, Object x);
  public abstract void setParameter(String name, Object x);
  public abstract void setBindParameterValue(String name, String datatype , String dateFormat, Object x);
  public abstract void setMDXQuery();
  public abstract OlapJdbcDimensionVariables getQueryVariables() throws DataAccessException;
  public abstract void setConnection(Object connection);
  public abstract void execute(OutputStream os) throws DataAccessException;  
  public void open(){}
  public void setFetchSize(int fetchSize){}
  
  public List getBindParameters(){
    return mBindParameters;
  }

 protected void executeRowSet( RowSet result, OutputStream os ) throws DataAccessException
 {
     Logger.log("OlapDataSet:executeRowSet:Start..",1);
     try{
        openStream( os );
        // Metadata is read before the loop; for an EssRowSet this may read the first row ahead,
        // and next() then returns it, so no row is lost.
        MetaData metaData = result.getMetaData();
        String[] xmlTags = toUpper( validateColumnsName( metaData ) );
        writeToStream("<ROWSET>");
        int rwCnt = 0;
        while( result.next() ) {
            rwCnt++;
            writeToStream("<ROW>");
            // The column count comes from the metadata, so every row is written with the same
            // tags.
            int colCnt = metaData.getColumnCount();
            for( int i = 0; i < colCnt; i++ ){
                String colName = xmlTags[i];
               // Values are escaped for XML text, and column index i matches the tag built from
               // the metadata.
               writeToStream("<"+colName+">" + DEUtil.escapeText(result.getString( i ))+"</"+colName+">");
            }
            // The sample limit is checked after this closing tag; for example, with a limit of 3
            // the loop ends right after the third </ROW>, even if the row set holds more.
            writeToStream("</ROW>");
            // Stop once the sample row limit, if any, is reached
            if((mDatamodelProps.getMSampleDataMaxRows() > 0)
            		&& (rwCnt >= mDatamodelProps.getMSampleDataMaxRows()))
            	break;
        }
        writeToStream("</ROWSET>");
        // The writer is flushed but not closed, which leaves closing the underlying stream to the
        // caller.
        m_outStream.flush();
        Logger.log("OlapDataSet:executeRowSet:Number of rows written to outputStream:"+rwCnt,1);
        Logger.log("OlapDataSet:executeRowSet:End data written to outputStream..",1);
     }catch(XDOException xde){
            Logger.log(xde);
            // Write failures and I/O failures are both rethrown as DataAccessException.
            throw new DataAccessException(xde);
     }catch(IOException ioe){
            Logger.log(ioe);
            throw new DataAccessException(ioe);
     }   
  }
  
  public abstract void close();
}
