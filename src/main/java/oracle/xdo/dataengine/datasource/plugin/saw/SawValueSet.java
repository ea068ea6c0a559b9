/*
 * Supplies list-of-values data for the parameters of a report data source reached through a
 * SawConnection. getLovObjects turns each LOV-type parameter from a SawParameter into a cached
 * SawValueSet whose inputs carry subject area, column ID, escaped data column name and XDO
 * parameter name. getValues later reads the subjectArea and dataColumnName inputs back, registers
 * this object with a fresh SawLovDataHandler under its expression column name, and calls
 * getLovData. getLovData either parses preset text from m_ccData or runs the referenced report
 * through a SawDataSet and parses its output. When set, m_ccParam and m_ccData replace the
 * parameter lookup and the report run.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.InputObjectImpl;
import oracle.xdo.dataengine.ValueSetObjectImpl;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.definition.InputObject;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.definition.ValueSetObject;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.schema.DataType;

public class SawValueSet extends ValueSetObjectImpl{
  
  //
  // Real attributes derived from ValueSetObjectImpl, merely use another names here
  // for readability
  //
  protected String m_encodedXdoParamName;
  protected String m_sawDataColumnName;
  /**
   * Set by getValues from the inherited LOV source, which getLovObjects fills with the parameter's
   * SQL expression; it is also the key under which this object is registered with the handler.
   */
  protected String m_sawExprColunmName;
  protected String m_sawRowColumnName;  
  protected String m_paramType;
  protected String m_subjectArea;
  
  /**
   * getValues swaps this prefix for "saw.param.", so a LOV named "saw.valueset.Region" is renamed
   * "saw.param.Region".
   */
  protected static final String s_saw_valueset_prefix  = "saw.valueset.";


  //
  // Additional attributes for complex case
  //
  protected SawParameter m_ccParam = null;
  /**
   * When non-null, getLovData parses this text instead of running the report.
   */
  protected String       m_ccData  = null;
  
  /**
   * getLovData returns this table; no code in this class puts entries into it.
   */
  protected Hashtable m_lovData  = new Hashtable();
  public SawValueSet() {
    super();
  }
  
  /**
   * Reads the inherited LOV name; the m_encodedXdoParamName field is not touched by this getter or
   * the setter below.
   */
  public String getM_encodedXdoParamName() {
       //get LOVName instead
      return getLovName();
     }
 

  public void setM_encodedXdoParamName(String m_encodedXdoParamName) {
      //set LOVName instead
      super.setLovName(m_encodedXdoParamName);
  }
  public String getM_sawDataColumnName() {
     return m_sawDataColumnName;
  }

  public void setM_sawDataColumnName(String m_sawDataColumnName) {
    this.m_sawDataColumnName = m_sawDataColumnName;
  }

  public String getM_sawExprColunmName() {
     return m_sawExprColunmName;
  }

  public void setM_sawExprColunmName(String m_sawExprColunmName) {
    this.m_sawExprColunmName = m_sawExprColunmName;
  }
  public String getM_sawRowColumnName() {
     return m_sawRowColumnName;
  }

  public void setM_sawRowColumnName(String m_sawRowColumnName) {
    this.m_sawRowColumnName = m_sawRowColumnName;
  }

  public Hashtable getM_lovData() {
      return m_lovData;
    }
    
  public void setM_lovData(Hashtable m_lovData) {
    this.m_lovData = m_lovData;
  }
  
 
  public String getM_subjectArea() {
    return m_subjectArea;
  }

  public void setM_subjectArea(String m_subjectArea) {
    this.m_subjectArea = m_subjectArea;
  }

  public String getM_paramType() {
  return m_paramType;

     }
  public void setM_paramType(String m_paramType) {
  this.m_paramType = m_paramType;
  }

  /**
   * Expects m_inputs to be set, as getLovObjects does. A null or empty paramValues gives an empty
   * parameter Vector. The method renames the LOV and copies the LOV source and inputs into fields
   * of this object on every call. It then runs getLovData with the data source reference as the
   * report name.
   */
  public Hashtable<String, String> getValues(ConnectionContext conn, ParameterObject[] paramValues) throws XDOException{
    //validate the connection context type
    SawConnection sawConn = (SawConnection)(conn.getConnectionValue());
    
    Vector sawParams = new Vector();
    if(paramValues != null && paramValues.length > 0){
      for(ParameterObject p: paramValues){
        sawParams.add(p);    
      }
    }
    
    SawLovDataHandler sawLovDataHandler = new SawLovDataHandler(); 
    //copy the parameter data    
    if(getLovName().startsWith(s_saw_valueset_prefix)){
      setM_encodedXdoParamName("saw.param." 
                               + getLovName().substring(s_saw_valueset_prefix.length()));
    }
    setM_sawExprColunmName((String)super.getLovSource());
    
    // Input names match those built in getLovObjects; columnID and xdoParamName are ignored here,
    // and the dataColumnName value stays as DEUtil.escapeText left it.
    for(int i=0; i<m_inputs.length; i++){
      if(m_inputs[i].getName().equals("subjectArea")){
        setM_subjectArea((String)m_inputs[i].getValue());
      }else if (m_inputs[i].getName().equals("dataColumnName")){
        setM_sawDataColumnName((String)m_inputs[i].getValue());
      }
    }
    
    // Registers this object with the handler under its expression column name before any data is
    // parsed.
    sawLovDataHandler.getLovData().put(getM_sawExprColunmName(),this);
    
    return getLovData(getDataSourceRef(), sawLovDataHandler, sawConn, sawParams);
  }

  /**
   * Builds one SawValueSet for each parameter whose type string equals the LOV enum name; other
   * parameters are skipped, and no parameters gives an empty array. Any exception, including a
   * failed cast of a parameter to SawParameter, is rethrown wrapped in XDOException.
   */
  public ValueSetObject[] getLovObjects(String dataSourceName, ConnectionContext conn) throws XDOException{
    List<ValueSetObject> vsList = new ArrayList<ValueSetObject>();
    SawConnection sawConn = (SawConnection)(conn.getConnectionValue());
    try{
      //get the parameters
      ParameterObject[] params = null;
      SawParameter sawParam = null;
       // A preset m_ccParam is reused as the source of parameters; otherwise a new SawParameter is
       // asked.
       if(m_ccParam != null){
        sawParam = m_ccParam;
      }else{
        sawParam =  new SawParameter();
      }
      params = sawParam.getParameterObjects(dataSourceName, conn);
      
      for(ParameterObject sp: params){
        if(sp.getParameterType().equals(String.valueOf(ParameterObject.ParameterType.LOV))){
          ValueSetObject vs = new SawValueSet();
          vs.setCacheEnabled(true);
          vs.setLovName(sp.getLovName());
          vs.setDataSourceName(DataSourceObject.Type.answer);
          vs.setDataSourceRef(dataSourceName);
          vs.setLovSource(((SawParameter)sp).getM_sql_expr());
         
          //input
          List inputs = new ArrayList<InputObject>();
         
          InputObject subjectAreaInput = new InputObjectImpl();
          subjectAreaInput.setDataType(DataType.String);
          subjectAreaInput.setName("subjectArea");
          subjectAreaInput.setValue(((SawParameter)sp).getM_subjectArea());
          inputs.add(subjectAreaInput);
          
          InputObject columnIdInput = new InputObjectImpl();
          columnIdInput.setDataType(DataType.String);
          columnIdInput.setName("columnID");
          columnIdInput.setValue(((SawParameter)sp).getM_name());
          inputs.add(columnIdInput);
          
          InputObject dataColumnInput = new InputObjectImpl();
          dataColumnInput.setDataType(DataType.String);
          dataColumnInput.setName("dataColumnName");
          // The escaped text is stored here, and getValues reads it back unchanged.
          dataColumnInput.setValue(DEUtil.escapeText(((SawParameter)sp).getM_dataColummName()));
          inputs.add(dataColumnInput);

          InputObject xdoParamInput = new InputObjectImpl();
          xdoParamInput.setDataType(DataType.String);
          xdoParamInput.setName("xdoParamName");
          xdoParamInput.setValue(((SawParameter)sp).getM_xdoParamName());        
          inputs.add(xdoParamInput);                       
          
          vs.setInput((InputObject[])inputs.toArray(new InputObject[0]));
          vsList.add(vs);
        }
      }
    }catch(Exception e){
      throw new XDOException(e);
    }
    
    return vsList.toArray(new ValueSetObject[0]);
  }


  /**
   * Expects sawLovData to have this object registered, as getValues does. Parameters are handed to
   * the handler only when there is at least one. Failures in the report run or the parse come out
   * as XDOException, and the data set is closed in every case.
   */
  public Hashtable getLovData(String sawReportName, 
                              SawLovDataHandler sawLovData,
                              SawConnection sc,
                              Vector sawParams) throws XDOException {
    String data = null;
  
    SawDataSet sds = new SawDataSet(); 
    try{
      if(m_ccData != null){
        data = m_ccData;
      }else{
        sds.setDataSourceType("complex");
        sds.setReportName(sawReportName);
        sds.setConnection(sc);
        sds.open();
        sds.setSAWParameters(sawParams);
        if((sawParams != null) && (sawParams.size() > 0)){
          sawLovData.setParameters(sawParams);
        }
        // The result text is requested in "both" mode and later parsed whole from memory.
        data = sds.getResultSet("both");
        
      }
      
      // getBytes uses the platform default charset, so the handler receives bytes in that
      // encoding.
      sawLovData.parseData(new ByteArrayInputStream(data.getBytes()));
    }catch(Exception e){
      throw new XDOException(e);
    }finally{
      sds.close();
    }

    return m_lovData;
  }
  
  public SawParameter getM_ccParam() {
    return m_ccParam;
  }

  public void setM_ccParam(SawParameter m_ccParam) {
    this.m_ccParam = m_ccParam;
  }

  public String getM_ccData() {
    return m_ccData;
  }

  public void setM_ccData(String m_ccData) {
    this.m_ccData = m_ccData;
  }
}
