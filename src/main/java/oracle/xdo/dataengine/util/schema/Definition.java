/*
 * String constants naming the namespaces, elements and attributes of the data model XML, so code
 * that reads or builds that markup can share one spelling.
 */
package oracle.xdo.dataengine.util.schema;

public class Definition {
  /**
   * Namespace URIs; XMLNS and XDMNS hold the same string.
   */
  public static final String XMLNS = "http://xmlns.oracle.com/oxp/xmlp";
  public static final String XSDNS = "http://wwww.w3.org/2001/XMLSchema";
  public static final String XDMNS = "http://xmlns.oracle.com/oxp/xmlp";
  /**
   * Root element name and attribute names used at the data model level.
   */
  public static final String DATAMODEL = "dataModel";
  public static final String VERSION = "version";
  public static final String DEFAULT_DATASOURCE_REF = "defaultDataSourceRef";
  public static final String DESCRIPTION = "description";
  
  /**
   * Container element for data properties and the name of its child entries.
   */
  public static final String DATA_PROPERTIES = "dataProperties";
  public static final String PROPERTY = "property";

  public static final String VALUESETS = "valueSets";
  
  /**
   * Attribute names given as plain strings; ATTR_DATATYPE matches the dataType attribute that
   * DataSchema.isNonStructureExists reads from element nodes.
   */
  public static final String ATTR_NAME = "name";
  public static final String ATTR_ID = "id";
  public static final String ATTR_TYPE = "type";
  public static final String ATTR_VALUE = "value";
  public static final String ATTR_DEFAULT_VALUE = "defaultValue";
  public static final String ATTR_VALUESET = "valueSet";
  public static final String ATTR_LABEL = "label";
  public static final String ATTR_DATATYPE = "dataType";

  /**
   * Element names for the parameter section and its output.
   */
  public static final String PARAMETERS = "parameters";
  public static final String PARAMETER = "parameter";
  public static final String OUTPUT = "output";
  
  /**
   * NODELIST matches the nodeList elements that DataSchema.isNonStructureExists scans for names
   * other than data-structure.
   */
  public static final String NODELIST = "nodeList";
  public static final String DATASTRUCTURE = "dataStructure";

  public static final String SELECT = "select";
  public static final String GROUP = "group";

  public static final String DATE = "date";
  public static final String INPUT = "input";
  public static final String RADIO_BUTTON = "radioButton";
  public static final String CHECKBOX = "checkbox";

  /**
   * Matches the element tag scanned for xml, clob and blob data types in DataSchema.
   */
  public static final String ELEMENT = "element";

  /**
   * Element names for single event triggers and their container.
   */
  public static final String EVENTTRIGGER = "eventTrigger";
  public static final String EVENTTRIGGERS = "eventTriggers";

  public static final String ATTR_MULTIPLE = "multiple";
  public static final String ATTR_ALL = "all";
  public static final String ATTR_TAG_NAME = "tagName";
  public static final String ATTR_UNIQUE_ROW_NAME = "uniqueRowName";
  public static final String ATTR_ALL_VALUE = "allValue";
  public static final String ATTR_FORMAT = "format";
 
  /**
   * Data set section names together with the attributes that carry a data set's source reference
   * and query text.
   */
  public static final String DATASETS = "dataSets";
  public static final String DATASET = "dataSet";
  public static final String ATTR_DATASOURCEREF = "dataSourceRef";
  public static final String ATTR_COMPLEX = "complex";
  public static final String ATTR_SQL = "sql";
  public static final String ATTR_SEMANTIC = "semantic";
  public static final String ATTR_PATH = "path";

  
  public static final String ATTR_ROW_PLACEMENT = "rowPlacement";
  public static final String ATTR_VISIBLE = "visible";
  
  public static final String ATTR_OPERATOR = "operator";
  public static final String ATTR_REFRESH_PARAMETERS = "refreshParameters";
  public static final String ATTR_MIN_VALUE = "minValue";
  public static final String ATTR_MAX_VALUE = "maxValue";


}
