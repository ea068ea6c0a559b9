package oracle.xdo.dataengine;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.schema.DataSchema;

/**
 *  The DataProcessor is the primary interface for processing XML data
 *  processing requests.
 */
public class DataProcessor {

    /**
     * All processing is delegated to this object. The flags below record which inputs were set and
     * are checked by processData.
     */
    protected XMLPGEN          m_xmlpgen;
    protected boolean          m_templateFlag    = false;
    protected boolean          m_outputFlag      = false;
    protected boolean          m_connectionFlag  = false;
    protected OutputStream     m_outputStream    = null;
    protected int              m_TemplateType = 0;
    protected boolean          m_includeSchema=false;

   /**
    *  Constructor for the DataProcessor object
    */
    public DataProcessor() {
        m_xmlpgen = new XMLPGEN();

    }

   /**
    *  Use this method to set the Data Model from a file.
    *
    * @param  templateFile  Description of the template file, must be
    *                       non-empty
    */
    public void setDataModel (String templateFile) throws XDOException {
        FileInputStream fin = null;

        try {
            fin = new FileInputStream (templateFile);
            // The file stream is closed in finally as soon as this returns, so the model must be
            // fully read inside this call.
            setDataModel (fin);
        } catch (FileNotFoundException e) {
            // A missing file is wrapped in XDOException. Errors while closing are ignored.
            throw new XDOException (e);
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch(IOException e) {
                // ignore
            }
        }
    }


   /**
    *  Use this method to set the Data Model using an InputStream. 
    *
    * @param  inputStream  An InputStream that represents a Data Model, must be
    *                       non-empty
    */
    public void setDataModel (InputStream inputStream) throws
    XDOException {
        m_xmlpgen.setDataModel (inputStream);
        m_templateFlag = true;
        // This type value is later passed to DataSchema.init by writeXMLSchema.
        m_TemplateType = 1;
        Logger.log("Setting Data Model ...", 1);
    }

    public List getParameters () throws XDOException {
        if (m_templateFlag) {
            return m_xmlpgen.getParameters ();
        } else {
            Logger.log("Missing or invalid Data Model ...", 5);
            throw new XDOException ("Missing or invalid Data Model ...");
        }
    }

    public void setParameters (List parameters) throws XDOException {
        try {
            // A null or empty list is skipped and any earlier parameters stay set. Errors are
            // logged and thrown as XDOException.
            if(parameters!=null && !parameters.isEmpty()){
              m_xmlpgen.setParameters (parameters);
              Logger.log("Setting Parameters ...", 1);
            }else
              Logger.log("Parameters set as null ....!!!!", 1);
        } catch (Exception e) {
           Logger.log(e);
           throw new XDOException(e);
        }
    }

  /**
    *  Sets the JDBC connection used by the process.
    *  @param  connection  The database connection used by the process
    */
    public void setConnection (Connection connection) {
        m_xmlpgen.setConnection (connection);
        m_connectionFlag = true;
        Logger.log("Setting JDBC Connection ...", 1);
    }

    /**
     * To Set Connections to Reference Distributed Data Sets
     *
     * @param connections Array of Connections
     */
    public void setDistributedConnections(ConnectionContext[] connections) {
        try {
            m_xmlpgen.setConnectionsReference(connections);
            // Either this or setConnection satisfies the connection check in processData.
            m_connectionFlag = true;
            Logger.log("Setting Data sets Connections...", 1);
        } catch (DataAccessException e) {
            Logger.log("oracle.xdo.dataengine.DataProcessor::setDistributedConnections failure due to " + e, 5);
            // On failure the flag is cleared, so processData rejects the run even if setConnection
            // succeeded earlier.
            m_connectionFlag = false;
        }
    }


  /**
    *  Use this method to set an OutputStream destination for the generated
    *  XML data
    *
    * @param  outStream  OutputStream destination into which the XML will be
    *                    written, must be a valid OPEN OutputStream
    *
    */
    public void setOutput (OutputStream outStream) {
        m_outputStream = outStream;
        m_outputFlag = true;
    }

   /**
    *  Use this method to set a filename destination for the generated
    *  XML data
    *
    * @param  outFile  Description of the Parameter
    */
    public void setOutput (String outFile)  {
        try {
            // If the file cannot be opened the error is only logged. The output flag then stays as
            // it was, so processData may fail its output check.
            setOutput (new FileOutputStream (outFile));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

   /**
    *  This is the starting point for the data engine, and will process the data model+
    *  connection and a stream to write the XML data
    */
    public void processData() throws XDOException, SQLException {


        // Checks run in order: data model, connection, output. The first missing one raises.
        try {
            if (!m_templateFlag) {
                Logger.log("Missing or invalid DataModel ...", 5);
                throw ExceptionHandler.createException(
                  2, "XDO_INVALID_DATAMODEL_EXCEPTION");
            }
            if (!m_connectionFlag) {
                Logger.log("There is no connection set...", 5);
                throw ExceptionHandler.createException(
                  2, "XDO_INVALID_CONNECTION_EXCEPTION");
            }
            if (!m_outputFlag) {
                Logger.log("Please set the output destination...", 5);
                throw ExceptionHandler.createException(
                  2, "XDO_INVALID_OUTPUT_EXCEPTION");
            }
            m_xmlpgen.initProperties();
            m_xmlpgen.setOutputStream (m_outputStream);
            m_xmlpgen.processMergedDataSet();
        } finally {       
            // Runs even when a check fails, so the stream given to setOutput is consumed by one
            // processData call. Another run needs a new setOutput.
            IOUtil.closeOutputStream(m_outputStream);
        }
    }

  /**
    * Process the data and optionally include the XML schema.
    *   
    * @param schema 
    *               XML Schema option (1, 2 or 3 include the schema)
    */
    public void processData(int schema) throws XDOException, SQLException {
      // A schema type other than 1, 2 or 3 is ignored and data is processed without the schema
      // property.
      includeSchema(schema);
      processData();
    }
                        
    /**
     *  Enables debug mode.
     * use {@link DataProcessor#enableDebug} instead.
     */
    public void setDebugLogOn() {
        enableDebug();
    }

    /**
     * Set the max number of rows for any particular dataset.
     *
     * @param maxRows Max rows threhold for each dataset
     */
    public void setMaxRows(int maxRows) {
        m_xmlpgen.setMaxRows(maxRows);
    }

    public void cancelProcess (){
        m_xmlpgen.cancel();
    }

    public ConnectionContext[] getDataSourceConnections() throws
    XDOException {
        if (m_templateFlag) {
            return   m_xmlpgen.getDMConnectionReference ();
        } else {
            Logger.log("Missing or invalid Data Model ...", 5);
            throw ExceptionHandler.createException(
                                      2, "XDO_INVALID_DATAMODEL_EXCEPTION");
        }
    }

    public void setConfig(Properties props){
      m_xmlpgen.setProperties(props);
    }

  
    private void includeSchema(int schemaType){
      if (schemaType == 2 || schemaType == 1 || schemaType == 3){
      // The type is stored as a string property, e.g. 2 becomes "2".
      m_xmlpgen.setProperty("include_schema", schemaType +"");
      m_includeSchema=true;
    }
    }

  /**
    * Generates the XML Schema 
    * @param schemaType 
    *               XML Schema option (1, 2 or 3 write a schema)
    */
    public void writeXMLSchema(int schemaType) throws XDOException{
      if (schemaType == 2 || schemaType == 1 || schemaType == 3){
      // Any other type writes nothing and raises no error.
      DataSchema ds = DataSchema.createSchema(schemaType);       
      ds.init(m_TemplateType);
      ds.setXMLPGEN(m_xmlpgen);
      try{
        BufferedWriter bufferedStream=IOUtil.getBufferedWriter(m_outputStream);
        ds.writeSchema(bufferedStream);
        // Flushed but not closed, so the same output stream can still be used afterwards.
        bufferedStream.flush();
      }
      catch(Exception e){
        // Any failure while writing the schema is wrapped in XDOException.
        throw new XDOException(e);
      }
    }
    }


    public boolean isSqlPruningEnabled() {
      return m_xmlpgen.canPruneQueries();
    }

    public void setSessionUser(User user) {
        m_xmlpgen.getDataContext().setMSessionUser(user);
    }

    public void setDiagnosticOutputStream(OutputStream xplanout) {
        m_xmlpgen.setDiagnosticOutputStream(xplanout);
    }   
        
    public void enableDebug() {
        m_xmlpgen.setM_debugEnabled(true);
    }

    public void close() {
        m_xmlpgen.close();
    }

    public void setServerTmpDir(String s){
      m_xmlpgen.setServerTmpDir(s);
    }

    public InputStream getBusinessView() throws XDOException{
      return m_xmlpgen.getBusinessView();
    }

    public HashMap<String, Object> getContextObject() {
      return m_xmlpgen.m_dh.m_dc.getContextObject();
    }

    public boolean isConnReqdForBV(){
     // A connection is needed when either the DFF list or the effective data source map is
     // non-empty.
     if( m_xmlpgen.m_dh.m_dc.getDffsList().size()>0 ||
          m_xmlpgen.m_dh.m_dc.getM_effDataSourceMap().size()>0)
         return true;
      else
          return false;
    }

    public String getDpSessionId() {
        return m_xmlpgen.getDpSession();
    }

    public boolean canGenerateCSV(){
     return m_xmlpgen.canGenerateCSV();
    }
    public boolean isInvalidDM(){
      return m_xmlpgen.isInValidDM();
    }

    public boolean canExecuteQueryInMultiThread() {
      return m_xmlpgen.getDataHandler().canExecuteQueryInMultiThread();
    }

    public void createMTConnections() throws XDOException {
      m_xmlpgen.createMTConnections();
    }

}
