/*
 * Writes the raw column values of a data model's first child group to an output stream, with no
 * element markup added. `init` picks up the generator, its properties, that group and a size
 * tracker from the session, and `setOutput` must supply the writer before `process` runs.
 * `process` parses, prepares and runs the group's query, then writes every row's columns in list
 * order through `writeToStream`. Cleanup closes the result set, flushes the writer, clears the
 * generator's LOB list and shuts down the statement executor. An XML declaration is written once
 * per run, before the first non-empty value, unless that value already contains "<?".
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

public class LOBWriter
{
  private DataModelProps mProps;
  protected XMLPGEN mXmlpgen;

  protected DataSource      mDs;
  /**
   * Set to true at the start of `process`, so it stays true even if the query then fails;
   * `setMProcessed` can reset it.
   */
  protected boolean         mProcessed = false;
  protected DataGroup       dg;
  protected XmlSizeTracker  m_xmlSizeTracker;
  protected BufferedWriter  m_bufferedWriter;
  /**
   * Becomes true once the first non-empty value of the current run reaches `writeToStream` with
   * output enabled; it limits the declaration to one per run.
   */
  protected boolean         mWriteXmlIns = false;
  /**
   * Created anew by each `execute` call, then shut down and cleared in the cleanup of `process`.
   */
  protected StmtExecutor    mStmtExecutor = null;

  public void init(XMLPGEN xmlp)
  {
    this.mXmlpgen = xmlp;
    this.mProps = this.mXmlpgen.getDataModelProps();
    // Only the first child group of the root is written, and other sibling groups are ignored;
    // `get(0)` throws if the root has no child groups.
    dg = this.mXmlpgen.getDataContext().getRootGroup().getChildGroups().get(0);
    // `writeToStream` calls this tracker for every non-null value, so it must be set in the
    // session under this exact key before rows are written.
    this.m_xmlSizeTracker = (XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER");
  }

  public void process() throws XDOException, SQLException
  {
    ResultSet rs = null;
    try
    {
      this.mProcessed = true;
      DiagnosticMessage.insertMessage("Start process data set:");

      writeLog("Dumping LOB Output from data engine.", 3);
      mDs = dg.getDataSource();
      parseQuery();
      prepareQuery();
      rs = execute();
      processResults(dg, rs);
      DiagnosticMessage.insertMessage("End process data set:");
    }
    finally
    {
      try
      {
        // All cleanup steps share one `try`, so an exception from `rs.close` skips the flush, the
        // LOB clearing and the executor shutdown, and any exception here is discarded.
        if (rs != null)
        {
          rs.close();
        }
        // flush out rest of the contents from the buffered writer
        IOUtil.flushStream(m_bufferedWriter);
        this.mXmlpgen.getLobList().clearLOB();
        
        if (mStmtExecutor != null)
        {
          mStmtExecutor.shutdown();
          mStmtExecutor = null;
        }
      }
      catch (Exception e) {}
    }
  }

  public ResultSet execute() throws SQLException, XDOException
  {
    ResultSet rs = null;
    writeLog("Execute Query " + mDs.getName(), 1);
    // Bind values are applied before the session action is recorded and before the executor runs
    // the statement.
    mXmlpgen.bindAllVariables(mDs, 0);
    long start = System.currentTimeMillis();

    // The session action is recorded once per data source; setting the executed flag keeps later
    // calls from recording it again.
    if(mXmlpgen.getJDBCSession() != null && mDs.isMSqlSesnExecuted() == false)
    {
       String action = mXmlpgen.getJDBCSession().updateSQLAction(mDs.getConnection(), mDs.getName(), mXmlpgen.getDataModelProps().getDatamodelPath());
       mDs.setMSqlSesnAction(action);
       mDs.setMSqlSesnExecuted(true);
      
       mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);   
    }
    mStmtExecutor = new StmtExecutor();
    mStmtExecutor.init(mDs);
    rs = mStmtExecutor.executeQuery(false);

    Logger.log("Time to get ResultSet:" + (System.currentTimeMillis() - start) + "ms", 3);
    
    // The SQL id is fetched at most once, only when id generation is on, a session exists, a
    // non-empty action was recorded and no details are stored yet.
    if ( mXmlpgen.getDataModelProps().isMGenerateSqlIds()  && mXmlpgen.getJDBCSession() != null &&  mDs.isMSqlSesnExecuted() && mDs.getMSqlSesnDetails() == null &&  mDs.getMSqlSesnAction().isEmpty() == false)
    {
        // The data source's own reference is used when it is non-empty; otherwise the context's
        // default reference is used.
        mDs.setMSqlSesnDetails(mXmlpgen.getJDBCSession().getSqlId(mDs.getName(),
                                                                  (mDs.getDataSourceRef() != null && mDs.getDataSourceRef().isEmpty() == false) ? mDs.getDataSourceRef() : mXmlpgen.getDataContext().getDefaultDataSourceRef(),
                                                                  mDs.getMSqlSesnAction()));
        mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);                               
    }                                                                                                                                                              
                                            
    writeLog("Time to execute Query:" + mDs.getName() + ":" + DEUtil.getFormattedTime(start, System.currentTimeMillis()), 1);
    // Reached only when the query ran without throwing, so failed runs are not counted.
    mDs.incrementExecutions();
    if (mXmlpgen.isDiagnosticEnabled())
      mXmlpgen.getDataContext().getDMdiagnostic().setExecutionTime(mDs.getName(), (System.currentTimeMillis() - start)); 

    return rs;
  }
  
  protected void parseQuery() throws SQLException, XDOException {
 
    DiagnosticMessage.insertMessage("Parse Query");

    // Only multi-parse data sources get their substitutions, query text and bind variables
    // rebuilt. The parsed flag is then cleared, so `prepareQuery` reuses any existing statement.
    if (mDs.isMultiParse())
    {
      this.mXmlpgen.getDataHandler().replaceSubstituteVariables(mDs, 2);
      this.mXmlpgen.updateDataSourceQuery(mDs, (this.mXmlpgen.getDataModelProps().getGenerateSQLMonitorReport().equals("on")));
    
      this.mXmlpgen.getDataHandler().extractSQLBindVariables(mDs);
      mDs.setM_parsed(false);
    }
    
  }
  
  protected void prepareQuery() throws SQLException
  {
    String sqlQuery;
    sqlQuery = mDs.getSubsSQLQuery();

    // A new statement is prepared when none exists or the data source is marked parsed; any
    // previous statement is closed first.
    if ((mDs.getStatement() == null) || mDs.isM_parsed())
    {

      if (mDs.getStatement() !=null)
      {
          mDs.getStatement().close();
      }
      mDs.setStatement(((Connection) mDs.getConnection()).prepareStatement(sqlQuery));
      
      // With automatic fetch sizing the data source's size is used; otherwise the model-wide size
      // from the properties applies.
      if (mXmlpgen.getDataModelProps().isDBFetchAuto())
        mDs.getStatement().setFetchSize(mDs.getMDBFetchSize());
      else
         mDs.getStatement().setFetchSize(mXmlpgen.getDataModelProps().getMDbFetchSize());
      
      // A row cap is set only for a positive sample limit; zero or a negative value leaves the
      // driver's default.
      if (mXmlpgen.getDataModelProps().getMSampleDataMaxRows() > 0)
      {
         mDs.getStatement().setMaxRows(mXmlpgen.getDataModelProps().getMSampleDataMaxRows());
      }

      // A positive timeout on the data source wins. For example, 0 there and 300 in the properties
      // gives 300. For driver type -9 the value is only logged and never applied; otherwise the
      // value returned by `SQLUtil` is what gets logged.
      int timeout =  mDs.getSQLQueryTimeout() > 0 ? mDs.getSQLQueryTimeout() :  mXmlpgen.getDataModelProps().getSQLQueryTimeout();

      if (ConnectionSettings.getDriverType(mDs.getConnection()) != -9)
      {
          timeout = SQLUtil.setQueryTimeout(mDs.getStatement(), timeout, mXmlpgen.getDataContext().getDataModelProps());
      }                                                                                          

     
      mXmlpgen.getDataContext().getDMdiagnostic().setDSsessionDetails(mDs);   
      mXmlpgen.getDataContext().getDMdiagnostic().setDataSourceRefName(mDs.getName(), mXmlpgen.getDataContext().getDataSourceRefName(mDs));
      
      writeLog("DataSet Name:" + mDs.getName() + ": Type:" + mDs.getDataSourceType() + ": Data Source:" + mXmlpgen.getDataContext().getDataSourceRefName(mDs), 3);
      writeLog("DataSet Name:" + mDs.getName() + ": Driver Type:" + mDs.getJdbcDriverType(), 3);
      writeLog("DataSet Name:" + mDs.getName() + ": DB Fetch Size:" + mDs.getStatement().getFetchSize(), 3);
      writeLog("DataSet Name:" + mDs.getName() + ": SQL Query Timeout:" + timeout, 3);
      writeLog("DataSet Name:" + mDs.getName() + ": SQL Query:" + mDs.getName()+ ": "+  sqlQuery, 1);
    }
  }
  
  private void processResults(DataGroup dg, ResultSet rs) throws SQLException, XDOException
  {
    long start = System.currentTimeMillis();

    // read metadata if it is not already set
    if (rs != null && dg.getDataSource().getMetaDataFlag() == true)
    {
      ResultSetMetaData metaData = rs.getMetaData();
      this.mXmlpgen.updateMetaData(dg.getDataSource(), metaData);
      dg.getDataSource().setMetaDataFlag();
    }

    writeLog("Write lob data from result set.", 1);

    // Reset here so each run can write its own declaration before its first value.
    mWriteXmlIns = false;
    while (rs != null && rs.next())
    {

      mXmlpgen.getDataContext().getDMdiagnostic().setRowIncrement(dg.getDataSource().getName());
      // Cancellation is checked before and after every row, so a cancel request stops the loop
      // between rows. The row count grows only after a row is fully written.
      mXmlpgen.checkCancelled();
      processRow(dg.getDataSource(), rs); // Process row
      dg.getDataSource().setRowCount(dg.getDataSource().getRowCount() + 1);
      mXmlpgen.checkCancelled();

    }

    writeLog("End of dump lob data.", 1);
    writeLog("Time to dump lob data:" + DEUtil.getFormattedTime(start, System.currentTimeMillis()), 1);
  }
  
  public void processRow(DataSource ds, ResultSet rset) throws SQLException, XDOException
  {
   
    
    try {
    Iterator<DataElement> it = ds.getColumnElementList();
    DataElement de;

    // Values are written back to back with no separators, in the order of the column element list.
    while (it.hasNext())
    {
        de = it.next();
        if (de.getDataType() == DataMTypes.DATATYPE_DATETIME)
        {
            // Datetime columns are written in the canonical timestamp form, not the driver's
            // string form.
            writeToStream(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
        }
        else if (de.getDataType() == DataMTypes.DATATYPE_UNKNOWN) // bv nodes
        {
          // Elements of unknown type take their value from the bind variable named by the column
          // source; a null value writes nothing.
          writeToStream((String)mXmlpgen.getDataHandler().getBindValue(de.getColumnSource()));
        }
        else
        {
          if (de.getDataType() == DataMTypes.DATATYPE_CLOB || de.getDataType() == DataMTypes.DATATYPE_XML )
          { 
          
              // CLOB and XML columns are escaped for LOB type 1 and written raw for type 3; any
              // other LOB type writes nothing for the column.
              if (de.getM_lobType() == 1)
              {  
                  writeLob(LOBHandler.getCharacterStream(rset, de.getColumnIndex()), true);
              }
              else if (de.getM_lobType() == 3)
              {
                  writeLob(LOBHandler.getCharacterStream(rset, de.getColumnIndex()), false);
              }
              
              
          }
          else if (de.getDataType() == DataMTypes.DATATYPE_BLOB)
          {
              // BLOB columns are written as the string `getBlobAsImage` returns; a null result is
              // skipped by `writeToStream`.
              writeToStream(LOBHandler.getBlobAsImage(rset.getObject(de.getColumnIndex())));

          }
          else
          {
              writeToStream(rset.getString(de.getColumnIndex()));
          }
        }
    }
    }
    catch (Exception e)
    {
      // Every failure, including an `XDOException` from writing, is wrapped in a new
      // `XDOException`, so callers see one wrapping layer.
      throw new XDOException(e);
    }
  }
  protected void writeLog(String s, int level)
  {
    Logger.log("[Current ThredId:" + Thread.currentThread().getId() + "]" + s, level);
  }

  public boolean isMProcessed()
  {
    return mProcessed;
  }
  public void setMProcessed(boolean mProcessed)
  {
    this.mProcessed = mProcessed;
  }

  private void writeToStream(String xmlString) throws XDODataSizeLimitException, XDOException
  {
    
    if (xmlString == null)
        return;
    
    // The size is recorded before output generation is checked, so values count toward the tracker
    // even when nothing is written. The count uses the byte length in the platform's default
    // charset.
    m_xmlSizeTracker.setM_xmlStrSize(xmlString.getBytes().length);

    // With output generation off, neither the value nor the declaration is written, and the
    // declaration flag stays false.
    if (mProps.isMGenerateOutput())
    {
      try
      {

            // The XML declaration is written at most once per run, because processResults resets
            // the flag. It goes before the first non-empty value unless that value already
            // contains "<?" after trimming. The first non-empty value sets the flag either way, so
            // no later value triggers the declaration.
            if (!mWriteXmlIns && xmlString != null && !xmlString.isEmpty())
            {
                 
                  mWriteXmlIns = true;
                  if (!xmlString.trim().contains("<?"))
                      m_bufferedWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+'\n');
                     
            }

         m_bufferedWriter.write(xmlString);
        

      }
      catch (IOException ioe)
      {
        // Write failures are logged and raised, so row processing stops.
        Logger.log(ioe, 4);
        throw new XDOException(ioe);
      }
    }
  }

  private void writeLob(Reader data, boolean escape) throws XDOException{
    // The reader is consumed in chunks of 32768 characters. Each chunk is escaped and size-tracked
    // as a separate `writeToStream` call, so a long CLOB never has to be held whole.
    char[] buff = new char[32768];
    int count = 0;

    try
    {

      if (data != null)
      {          

          while ((count = data.read(buff, 0, buff.length)) != -1)
          {
              if (!escape)
                writeToStream(new String(buff, 0, count));
              else
                writeToStream(DEUtil.escapeText(new String(buff, 0, count)));
          }

      }

    }
    catch (IOException e)
    {
      // A read failure is printed and raised. Chunks already written stay in the output, and the reader
      // is still closed.
      e.printStackTrace();
      throw new XDOException(e);
    }
    finally
    {
      try
      {
          if (data != null)
              data.close();
       
      }
      catch (IOException e)
      {        
        e.printStackTrace();
      }
    }
  }
  
  public void setOutput(OutputStream out)
  {
      // Replaces the writer used by `writeToStream` and the final flush; it must be called before
      // `process`.
      m_bufferedWriter = IOUtil.getBufferedWriter(out);
  }
}
