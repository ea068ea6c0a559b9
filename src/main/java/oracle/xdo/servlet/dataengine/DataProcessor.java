package oracle.xdo.servlet.dataengine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.User;
import oracle.xdo.servlet.resources.DataSourceConfig;

/**
 * Render writes the result to the stream passed in, and the setters supply its inputs.
 */
public interface DataProcessor
{
  /**
   * The output types enumeration.
   */
  enum OutputType
  {
    /**
     * XML data output.
     */
    DATA_XML,
    /**
     * Data model schema output.
     */
    DATA_MODEL_SCHEMA,
    /**
     * Data template schema output.
     */
    DATA_TEMPLATE_SCHEMA,
    /**
     * Descriptive XML schema output.
     */
    DESCRIPTIVE_XML_SCHEMA,
    /**
     * XMLA schema output.
     */
    XMLA_SCHEMA,
    /**
     * XSD schema output.
     */
    XSD_SCHEMA
  }

  boolean needQueryConstruction();
  
  void constructQuery(final InputStream eText, final Map<String, String> dataTypeMap)
    throws XDOException;
  
  /**
   * This does the same as the two-argument form, with an extra map of customizations.
   */
  void constructQuery(final InputStream eText, final Map<String, String> dataTypeMap
                     , final Map<String, String> customizationMap)
    throws XDOException;

  InputStream getConvertedLayout()
    throws XDOException;
  
  Map<String, String> getConvertedDataTypeMap()
    throws XDOException;
  
  List getParameters()
    throws XDOException;
  
  OutputType getOutputType();
  
  void setOutputType(final OutputType type);
  
  void setConfig(Properties config);
  
  void setDataModel(final InputStream eText)
    throws XDOException;
  
  void setDataSourceConfig(DataSourceConfig dataSourceConfig);

  /**
   * Sets a dynamic data source to use for query.
   * @param type DataSource type
   * @param portId - DataSource port Id
   * @param host - DataSource Host
   * @param dbServiceId - DataSource Database service id
   * @param Username - DataSource Username
   * @param Password - DataSource Password
   * @param jndiRef - DataSource JNDI URL
   * @param schemaName - DataSource schema name
   * @param tnsAlias - DataSource TNS alias
   */
  void setDynamicDataSource(String type, int portId, String host
                   , String dbServiceId, String Username, String Password, String jndiRef
                   , String schemaName, String tnsAlias);
  
  void setMaxRows(int maxRows)
    throws XDOException;
  
  void setParameters(List parameters);
  
  void render(OutputStream dataStream)
    throws XDOException;
  
  void setTimeZone(TimeZone timeZone);
  
  String getQuerySignature();
  
  void cancelProcess();
  
  boolean isSqlPruningEnabled();
  
  /**
   * Set session user.
   * 
   * @param user the user
   */
  void setSessionUser(User user);
  
  /**
   * Set diagnostic output stream.
   * @param stream the stream
   */
  void setDiagnosticutputStream(OutputStream stream);
  
  void enableDebug();

  void close();

  void setServerTmpDir(String tmpDir);

  InputStream getBusinessView()
    throws XDOException;

  HashMap<String, Object> getContextObject();

  void setProcessRequestor(String source);
  
  boolean canGenerateCSV();

  boolean isInvalidDM();

  /**
   * This reports whether the query may run on several threads.
   */
  boolean canExecuteQueryInMultiThread();
  
  void createMTConnections() 
  throws XDOException;

}
