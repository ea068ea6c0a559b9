package oracle.xdo.semantic;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;

/**
 * Holds the cubes and parameters of one model and turns layouts into queries against those cubes.
 */
public class DataModel {
  List<Cube> mCubes = new ArrayList<Cube>();
  List<Parameter> mParams = new ArrayList<Parameter>();
  private int mFetchSize = 0; // Zero suggests unspecified
  
  public static final String PROP_LAYOUT_TYPE = "layout-type";
  public static final String PROP_LAYOUT_TYPE_BIP = "bip";
  public static final String PROP_LAYOUT_TYPE_MOBILE = "mad";
  
  DataModel() {
    
  }
  
  public static DataModel createInstance() {
    return new DataModel();
  }
  
  /**
   * 
   * @param pConfigIs
   * @param pConnections
   * @return data model created based on the config file 
   */
  public static DataModel createInstance(InputStream pConfigIs, 
                                         List<Connection> pConnections) throws XDOException {
    // Every failure, including parse errors, reaches the caller as an XDOException.
    try {
      return DataModelConfigReader.parse(pConfigIs, pConnections);
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }
  
  /**
   * Generate metadata xml based on the given cubes so that the external
   * system can use it. Note: the internal metadata won't be changed.
   * @param pBusinessViewXml
   */
  public void renderBusinessViewXML(OutputStream pBusinessViewXml)
                                                          throws XDOException {
    DataAccessHelper.renderMetaDataXML(getCubes(), pBusinessViewXml);
  }
  
  /**
   * Generate metadata xml based on the given cubes so that the external
   * system can use it. Hierarchy dimensions will not be included.
   * Note: the internal metadata won't be changed.
   * @param pBusinessViewXml
   */
  public void renderBusinessViewXMLWithNoHierarchy(OutputStream pBusinessViewXml) 
                                                      throws XDOException {
    // Fields of type HIERARCHY are left out of the rendered metadata.
    QueryField.FieldType[] excludes = new QueryField.FieldType[]{QueryField.FieldType.HIERARCHY};
    DataAccessHelper.renderMetaDataXML(getCubes(), pBusinessViewXml, excludes);
  }
  
  /**
   * Construct a generic query object by parsing the layout xml. Note: it doesn't
   * actually contact the data source for meta data info; it relies on the meta data
   * info stored in the data mode or the data type info stored in a map. If a member
   * type field is not found from the meta data information, it is treated as a 
   * normal field.
   * @param pLayout
   * @param pDataTypeMap
   * @return the parsed query set
   */
  public QuerySet constructQuery(InputStream pLayout, 
                           Map<String, String> pDataTypeMap,
                           Map<String, String> pParsingProperties) throws XDOException {
    LayoutParserFactory.Type type = null;
    // A missing property map or missing layout-type key falls back to MAD. Any value other than
    // "mad", including unknown ones, selects BIP.
    if (pParsingProperties == null || pParsingProperties.get(PROP_LAYOUT_TYPE) == null) {
      Logger.log("No layout type info found. Treating it as a mobile layout.", 4);
      type = LayoutParserFactory.Type.MAD;
    } else {
      String ltype = pParsingProperties.get(PROP_LAYOUT_TYPE);
      if (PROP_LAYOUT_TYPE_MOBILE.equals(ltype)) {
        type = LayoutParserFactory.Type.MAD;
      } else {
        type = LayoutParserFactory.Type.BIP;
      }
    }
    
    ILayoutParser parser = LayoutParserFactory.createInstance(type, this, pDataTypeMap, pParsingProperties);
    QuerySet qset = parser.parse(pLayout);
    parser = null;
    return qset;
  }
  
  /**
   * Execute the actual query.
   * @param pQuery
   * @param pDataXml
   */
  public void executeQuery(QuerySet pQuery, OutputStream pDataXml) throws XDOException {
    // bind parameters first
    bindParameters(pQuery);
    // then throw the query to the data source
    DataAccessHelper.executeQuery(pQuery.getQueries().values(), this.getParameters(), 
                                  pDataXml, this.mFetchSize);
  }
  
  /**
   * Bind parameters with the query field. It add the same parameters to all 
   * related queries. Non-parameter related queries won't be affected. 
   * @param pQuery
   */
  private void bindParameters(QuerySet pQuery) {
    // Parameters whose name is not a valid field path, or whose value is null, are skipped. The
    // rest become one field each.
    QueryField f = null;
    for (Parameter p : this.getParameters()) {
      String name = p.getName();
      try {
        f = new QueryField(name);
      } catch (InvalidFieldPathException e) {
        Logger.log(e.getMessage(), 1);
        continue;
      }
      Object value = p.getValue();
      if (value == null) continue;
      f.setValue(p.getValue());
      // DATE maps to DATE and the four numeric types map to NUMBER. Every other type is bound as
      // TEXT.
      switch (p.getType()) {
        case DATE:
          f.setDataType(QueryField.FieldDataType.DATE);
          break;
        case INTEGER:
        case FLOAT:
        case DOUBLE:
        case LONG:
          f.setDataType(QueryField.FieldDataType.NUMBER);
          break;
        default:
          f.setDataType(QueryField.FieldDataType.TEXT);
      }
      switch (p.getOperator()) {
        case IN:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case NOT_IN:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case LIKE:
          f.setOperator(QueryField.OperatorType.LIKE);
          break;
        case NOT_LIKE:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case BEGINS_WITH:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case ENDS_WITH:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case GREATER:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case GREATER_OR_EQUAL:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case LESS:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case LESS_OR_EQUAL:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case BETWEEN:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case CONTAINS_ANY:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        case CONTAINS_ALL:
          f.setOperator(QueryField.OperatorType.IN);
          break;
        default:
      }
      // The same field instance is added to every query whose cube id matches the field's cube id.
      // A failure on one query is logged and the loop goes on.
      for (Query q : pQuery.getQueries().values()) {
        // if the cube id is found, add it to the query
        if (q.getCube().getId().equals(f.getCubeId())) {
          try {
            q.addParameter(f);
            // Records the parameter's original data type under its data path so later lookups by
            // path see it.
            pQuery.getDataTypeMap().put(f.getDataPath(), f.getOriginalDataType());
          } catch (XDOException e) {
            Logger.log(e.getMessage(), 1);
          }
        }
      }
    }
    
  }
  
  /**
   * 
   * @return default connection id - null if no default is set
   */
  public String getDefaultConnectionId() {
    return getDefaultCube() == null ? null : getDefaultCube().getConnection().getName();
  }
  
  /**
   * 
   * @return default application name - null if no default is set
   */
  public String getDefaultApplicationName() {
    return getDefaultCube() == null ? null : getDefaultCube().getApplicationName();
  }
  
  /**
   * 
   * @return default cube name - null if no default is set
   */
  public String getDefaultCubeName() {
    return getDefaultCube() == null ? null : getDefaultCube().getCubeName();
  }
  
  /**
    * Generate metadata xml based on the given cubes so that the external
    * system can use it. Note: the internal metadata won't be changed.
    * @param cubes
    * @param pBusinessViewXml
    */
   public static void renderBusinessViewXML(List<Cube> cubes, 
                                            OutputStream pBusinessViewXml) 
       throws XDOException {
     DataAccessHelper.renderMetaDataXML(cubes, pBusinessViewXml);
   }
 
   /**
    * Generate metadata xml based on the given cubes so that the external
    * system can use it. Hierarchy dimensions will not be included.
    * Note: the internal metadata won't be changed.
    * @param cubes
    * @param pBusinessViewXml
    */
   public static void renderBusinessViewXMLWithNoHierarchy(List<Cube> cubes, 
                                                           OutputStream pBusinessViewXml) 
       throws XDOException {
     QueryField.FieldType[] excludes = new QueryField.FieldType[]{QueryField.FieldType.HIERARCHY};
     DataAccessHelper.renderMetaDataXML(cubes, pBusinessViewXml, excludes);
   }
 
   /**
    * Use this method to trigger clean up process of metadata cache.  
    */
  public static void cleanupMetadataCache() {
    DataAccessHelper.cleanMetadataCache();
  }
  
  /**
   * @param pOriginalPaths - original server paths
   * @return hashmap of query path -> original server path
   */
  public static Map<String, String> getPathMap(Set<String> pOriginalPaths) {
    // Keys are the data paths parsed from each original path, and unparsable paths are dropped. If
    // two originals give the same data path, the one iterated last wins.
    Map<String, String> map = new HashMap<String, String>(pOriginalPaths.size());
    QueryField qf = null;
    for (String path : pOriginalPaths) {
      try {
        qf = new QueryField(path);
        map.put(qf.getDataPath(), path);
      } catch (InvalidFieldPathException e) {
        // do nothing and continue;
      }
    }
    return map;
  }
  /**
   * @param pOs
   * @throws XDOException
   */
  public void writeTo(OutputStream pOs) throws XDOException {
    DataModelConfigWriter.render(this, pOs);
  }
  
  
  /**
   * Fetch size used when executing the queries of this data model.
   * @return fetch size
   */
  public int getFetchSize() {
    return mFetchSize;
  }
  /**
   * Fetch size used when executing the queries of this data model.
   * @param pFetchSize
   */
  public void setFetchSize(int pFetchSize) {
    this.mFetchSize = pFetchSize;
  }
  
  /**
   * 
   * @param pTargetFieldPath the target field including cube id prefixed to it
   * @param pFilter
   * @return filtered member values for the target field
   * @throws XDOException
   */
  public List<String> executeMemberQuery(String pTargetFieldPath,
                                  Map<String, String[]> pFilter) throws XDOException {
    if (getCubes() == null) {
      throw new XDOException("Given cube list is null.");
    }
    // The path must start with a cube id. The first cube with that id answers, and no match
    // throws.
    QueryField f = new QueryField(pTargetFieldPath);
    for (Cube c : getCubes()) {
      if (f.getCubeId().equals(c.getId())) {
        return DataAccessHelper.executeMemberQuery(c, pTargetFieldPath, pFilter);
      }
    }
    throw new XDOException("Given cube list doesn't contain the target field: [" + pTargetFieldPath + "]");
  }
  
  /**
   * Add a cube to backing cube list
   * @param pCube
   */
  public void addCube(Cube pCube) {
    // contains uses Cube.equals, so a cube with an already present id is ignored even if its
    // default flag differs. The first one added stays.
    if (!mCubes.contains(pCube)) {
      mCubes.add(pCube);
    }
  }
  
  /**
   * 
   * @return Default cube if any of the cubes has the property default set;
   *         first element of the internal cube list if no cube has default property set
   *         null if no cube has been added to this data model yet.
   */
  public Cube getDefaultCube() {
    // The first cube flagged default wins. Without one, the first added cube is used, and an empty
    // list gives null.
    for (Cube c : mCubes) {
      if (c.isDefault()) {
        return c;
      }
    }
    return (mCubes.size() > 0) ? mCubes.get(0) : null;
  }
  
  /**
   * Returns the internal list itself, so callers' changes alter the model.
   */
  public List<Cube> getCubes() {
    return mCubes;
  }
  
  public Cube getCube(String pId) {
    for (Cube c : mCubes) {
      if (pId.equals(c.getId())) {
        return c;
      }
    }
    return null;
  }
  
  /**
   * remove a cube from internal cube list
   * @param pCube
   */
  public void removeCube(Cube pCube) {
    // Removes the first cube with the same id, not necessarily the same instance.
    mCubes.remove(pCube);
  }
  
  /**
   * Add a new parameter
   * @param pParam
   */
  public void addParameter(Parameter pParam) {
    mParams.add(pParam);
  }
  
  /**
   * 
   * @return internal list of parameters
   */
  public List<Parameter> getParameters() {
    return mParams;
  }
  
  /**
   * Remove a parameter from internal list
   * @param pParam
   */
  public void removeParameter(Parameter pParam) {
    mParams.remove(pParam);
  }
  
  /**
   * Update internal parameters with the given modified list. If an element is found
   * to be new (by name), then it's inserted into the end of the internal parameter list.
   * For existing parameters (by name) only the new value is taken over; other
   * new parameter properties won't be accepted.
   * @param pParams
   */
  public void setParameters(List<Parameter> pParams) {
    // The result holds exactly the given parameters, in the given order, matched by name with the
    // first match winning. Existing parameters not named in pParams are dropped. The model keeps
    // clones, not the given instances.
    List<Parameter> params = new ArrayList<Parameter>();
    for (Parameter pParam : pParams) {
      boolean added = false;
      for (Parameter mParam : mParams) {
        if (pParam.getName().equals(mParam.getName())) {
          Parameter p = mParam.clone();
          p.setValue(pParam.getValue());
          params.add(p);
          added = true;
          break;
        }
      }
      // if new, add it to the end;
      if (!added) {
        params.add(pParam.clone());
      }
    }

    // The list is replaced, not modified, so lists obtained earlier from getParameters keep their
    // old contents.
    mParams = params;
  }
}
