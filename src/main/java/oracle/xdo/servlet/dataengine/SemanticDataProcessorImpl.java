/*
 * Adapts the semantic DataModel to the DataProcessor contract used by the servlet data engine. A
 * caller loads the model with setDataModel first, then constructQuery turns a layout stream into a
 * QuerySet kept in mQuery, from which the converted layout, data type map and signature are read.
 * render writes either query results or the business view XML, depending on the output type set
 * beforehand. Parameters cross between the data engine's and the semantic model's Parameter
 * classes through paired convert methods. Many of the remaining interface methods do nothing or
 * return fixed values.
 */
package oracle.xdo.servlet.dataengine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.dataengine.User;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.semantic.Parameter;
import oracle.xdo.semantic.QuerySet;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.DataSourceConfig;

/** DataProcessor implementation backed by the semantic data model.
 *
 */

public class SemanticDataProcessorImpl implements DataProcessor {
  /**
   * Null until setDataModel runs; constructQuery, getParameters, setMaxRows, setParameters and
   * render all dereference it, so setDataModel must be called before any of them.
   */
  private DataModel mDataModel = null;
  /**
   * Result of the most recent constructQuery; null until then, which makes the layout and type map
   * getters throw and the signature empty.
   */
  QuerySet mQuery = null;
  /**
   * Chosen by setOutputType; render switches on it, so leaving it null makes render throw a
   * NullPointerException.
   */
  private OutputType mType = null;

  /**
   Indicates whether this data processor requires a query construction stage.
   */
  @Override
  public boolean needQueryConstruction()
  {
    // Always true, so callers run constructQuery before rendering.
    return true;
  }

  /**
   Constructs the query from InputStream based on the data model set
   */
  @Override
  public void constructQuery(InputStream pXptIs, Map<String, String> pDataTypeMap) throws XDOException{
    constructQuery(pXptIs, pDataTypeMap, null);
  }

  @Override
  public void constructQuery(InputStream pXptIs, Map<String, String> pDataTypeMap, Map<String, String> pParsingProperties) throws XDOException{
    // A null map is replaced so the layout-type entry can always be added; a caller-supplied map
    // is changed in place and keeps the added key afterwards.
    if ( pParsingProperties == null ) {
      pParsingProperties = new HashMap<String, String>();
    }
    String mode = SystemProperties.getProperty("MOBILE_MODE");
    // Only the exact string "true" selects "mad"; an absent property, "TRUE" or any other value
    // yields "bip".
    String value = ( mode != null && mode.equals("true")) ? "mad" : "bip";
    pParsingProperties.put("layout-type", value);
    mQuery = mDataModel.constructQuery(pXptIs, pDataTypeMap, pParsingProperties);
  }

  /**
   Gets the converted layout.
   */
  @Override
  public InputStream getConvertedLayout() throws XDOException
  {
    if (mQuery == null)
      throw new XDOException("Query not constructed.");
    return mQuery.getLayout();
  }

  @Override
  public Map<String, String> getConvertedDataTypeMap() throws XDOException
  {
    if (mQuery == null)
      throw new XDOException("Query not constructed.");
    return mQuery.getDataTypeMap();
  }

  @Override
  public java.util.List getParameters() throws XDOException{
    // Each semantic parameter is converted in turn, keeping the model's order.
    List<Parameter> ps = mDataModel.getParameters();
    List<oracle.xdo.dataengine.Parameter> params = new ArrayList<oracle.xdo.dataengine.Parameter>();
    for (Parameter p : ps) {
      params.add(convert(p));
    }
    return params;
  }

  /**
   Sets DataProcessor configuration properties
   @param pProps  Configuration properties
   */
  @Override
  public void setConfig(Properties pProps)
  {
  }

  /**
   Sets DataModel stream to be used in this data processing
   */
  @Override
  public void setDataModel(InputStream pIs) throws XDOException
  {
    // Builds the model against the connections the catalog reports at this moment; calling again
    // replaces the model but leaves any earlier mQuery in place.
    mDataModel = DataModel.createInstance(pIs, SemanticCatalogUtil.getAvailableConnections());
  }

  /**
   Sets the data source configuration to be used. Not used by this implementation.
   */
  @Override
  public void setDataSourceConfig(DataSourceConfig pDataSourceConfig)
  {
  }

  @Override
  public void setDynamicDataSource(String datasourcename, int type, String pDriver, String pUrl, String pUsername, String pPassword, String preproc, String postproc, String useproxy)
  {
    // Currently not support dynamic data source
  }

  @Override
  public void setMaxRows(int pMaxRows) throws XDOException
  {
    // Set data model max rows:
    mDataModel.setFetchSize(pMaxRows);
  }

  @Override
  public void setParameters(java.util.List pParameters)
  {
    List<Parameter> params = new ArrayList<Parameter>();
    // Unchecked cast: an element of another class throws ClassCastException inside the loop,
    // before the model's parameters are replaced.
    for (oracle.xdo.dataengine.Parameter p : (List<oracle.xdo.dataengine.Parameter>)pParameters) {
      params.add(convert(p));
    }
    mDataModel.setParameters(params);
  }

  @Override
  public String getQuerySignature()
  {
    // Returns an empty string rather than null when no query has been constructed.
    return mQuery == null ? "" : mQuery.getSignature();
  }

  /**
   Cancels a process
   */
  @Override
  public void cancelProcess()
  {
    // Always throws, so callers cannot stop a running semantic query through this processor.
    throw new XDORuntimeException("Process cancellation currently not supported in the semantic data processing.");
  }

  @Override
  public OutputType getOutputType()
  {
    return mType;
  }

  @Override
  public void setOutputType(OutputType pType)
  {
    mType = pType;
  }

  /**
   Renders data based on the query or datamodel settings. Data is generated to the output stream.
   **/
  @Override
  public void render(OutputStream pOs) throws XDOException
  {
    // Only DATA_XML and DESCRIPTIVE_XML_SCHEMA write anything; any other type leaves pOs
    // untouched.
    switch (mType) {
    case DATA_XML:
      // Delegate query execution to data model:
      mDataModel.executeQuery(mQuery, pOs);
      break;
    case DESCRIPTIVE_XML_SCHEMA:
      mDataModel.renderBusinessViewXML(pOs);
      break;
    default:
      // nothing to do
    }
  }

  private static Parameter convert(oracle.xdo.dataengine.Parameter param)
  {
    Parameter p = new Parameter();
    p.setName(param.getName());
    p.setDefaultValue(param.getDefaultValue());
    // Data engine NUMBER always becomes INTEGER, so a FLOAT parameter that goes out through
    // getParameters and back through setParameters returns as INTEGER.
    p.setType(getDataType(param.getParameterDataType()));
    p.setLabel(param.getLabel());
    p.setValue(param.getValue());
    return p;
  }

  private static oracle.xdo.dataengine.Parameter convert(Parameter param)
  {
    oracle.xdo.dataengine.Parameter p = new oracle.xdo.dataengine.Parameter();
    p.setName(param.getName());
    p.setDefaultValue(param.getDefaultValue());
    p.setDataType(getDataTypeInt(param.getType()));
    p.setLabel(param.getLabel());
    p.setValue(param.getValue());
    return p;
  }


  // Maps the semantic data type to the data engine's numeric type code.
  private static int getDataTypeInt(Parameter.DataType pDataType)
  {
      switch (pDataType)
      {
      case INTEGER:
          // INTEGER and FLOAT both collapse to the single data engine NUMBER code.
          return oracle.xdo.dataengine.Parameter.NUMBER;
      case FLOAT:
         return oracle.xdo.dataengine.Parameter.NUMBER;
      case STRING:
          return oracle.xdo.dataengine.Parameter.STRING;
      case DATE:
          return oracle.xdo.dataengine.Parameter.DATE;
      case BOOLEAN:
          return oracle.xdo.dataengine.Parameter.BOOLEAN;
      }
      // Reached for any type without a case above; the caller stores -1 as the data type.
      return -1;
  }

  private static Parameter.DataType getDataType(int pDataEngineDataType)
  {
      switch (pDataEngineDataType)
      {
                case oracle.xdo.dataengine.Parameter.NUMBER:
                  return  Parameter.DataType.INTEGER;
                case oracle.xdo.dataengine.Parameter.STRING:
                  return Parameter.DataType.STRING;
                case oracle.xdo.dataengine.Parameter.DATE:
                  return Parameter.DataType.DATE;
                case oracle.xdo.dataengine.Parameter.BOOLEAN:
                  return Parameter.DataType.BOOLEAN;
              }
      // Any code other than the four listed constants yields a null semantic type.
      return null;
  }

  // =====================================================================================================================
  // below methods are not supported here
  @Override
  public boolean isSqlPruningEnabled(){
      return false;
  }
  @Override
  public void setSessionUser(User user){

  }
  @Override
  public void setDiagnosticutputStream(OutputStream xplanout){
  }
  @Override
  public void setTimeZone(TimeZone timezone){
  }
  @Override
  public  void enableDebug(){
  }

  @Override
  public void setServerTmpDir(String canonicalPath){}

  @Override
  public void close(){
  }

  @Override
  public InputStream getBusinessView() throws XDOException{
    return null;
  }

  @Override
  public HashMap<String, Object> getContextObject(){
    // A fresh empty map on every call, so entries a caller adds are not kept.
    return new HashMap<String, Object>();
  }

  @Override
  public void setProcessRequestor(String req){
  }

  @Override
  public boolean canGenerateCSV()
  {
    return false;
  }

  public boolean isInvalidDM(){
    return false;
  }

  @Override
  public boolean canExecuteQueryInMultiThread() {
	return false;
  }

  @Override
  public void createMTConnections() throws XDOException {
  }
}
