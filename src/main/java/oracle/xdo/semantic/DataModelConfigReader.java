/*
 * Parses data model configuration XML with a SAX handler that fills one DataModel as elements
 * stream in. A dataSet element supplies the name given to inline connections, each semantic
 * element adds a cube bound to a named connection from the caller's list or to one built from its
 * own attributes, and each parameter element adds a Parameter whose display settings come from a
 * nested control element. The handler tracks the open parameter so those nested elements update
 * it.
 */
package oracle.xdo.semantic;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class reads the data model configuration xml file and builds a data model
 * with its cubes and parameters from it.
 */
class DataModelConfigReader {
  
  private static final String ELEM_DATASET = "dataSet";
  private static final String ELEM_SEMANTIC = "semantic";
  private static final String ELEM_PARAMETERS = "parameters";
  private static final String ELEM_PARAMETER = "parameter";
  private static final String ELEM_INPUT = "input";
  private static final String ELEM_DATE = "date";
  private static final String ELEM_RADIOBUTTON = "radioButton";
  private static final String ELEM_CHECKBOX = "checkbox";  
  private static final String ELEM_SELECT = "select";  
  
  private static final String ATTR_DATA_SOURCE_REFERENCE = "dataSourceRef";
  private static final String ATTR_APPLICATION_NAME = "appName";
  private static final String ATTR_CUBE_NAME = "cubeName";
  
  private static final String ATTR_NAME = "name";
  private static final String ATTR_TYPE = "type";
  private static final String ATTR_TYPE_CUBE = "cube";
  private static final String ATTR_DEFAULT = "default";
  
  private static final String ATTR_DEFAULT_VALUE = "defaultValue";
  private static final String ATTR_DATA_TYPE = "dataType";
  private static final String ATTR_ROW_PLACEMENT = "rowPlacement";
  private static final String ATTR_LABEL = "label";
  private static final String ATTR_FORMAT = "format";
  private static final String ATTR_MULTIPLE = "multiple";
  private static final String ATTR_ALL = "all";
  private static final String ATTR_VALUE_SET = "valueSet";
  private static final String ATTR_ALL_VALUE = "allValue";
  
  private static final String ATTR_VISIBLE = "visible";
  private static final String ATTR_OPERATOR = "operator";
  private static final String ATTR_REFRESH_PARAMETERS = "refreshParameters";
  
  private static final String ATTR_CONNECTION_TYPE = "conType";
  private static final String ATTR_CONNECTION_STRING = "conString";
  private static final String ATTR_CONNECTION_USERNAME = "conUsername";
  private static final String ATTR_CONNECTION_PASSWORD = "conPassword";
  
  
  /**
   * Any exception from parsing or cube creation, including runtime ones such as an unknown enum
   * name, is wrapped with its cause in an IOException, giving callers one failure type.
   */
  static DataModel parse(InputStream in, List<Connection> conns) throws IOException {
    try {
      DataModelConfigReader p = new DataModelConfigReader();

      ConfigHandler handler = p.new ConfigHandler(conns);
      
      SAXParser parser = new SAXParser();
      parser.setContentHandler(handler);
      
      parser.parse(in);

      return handler.getDataModel();
    } catch (Exception e) {
      IOException ex = new IOException("Failed to load the config file.");
      ex.initCause(e);
      throw ex;
    }
  }

  private class ConfigHandler extends DefaultHandler {
    private List<Connection> mConnections;
    
    private DataModel mDataModel = new DataModel();
    /**
     * Set by a dataSet start tag and read only when a later semantic element builds an inline
     * connection, so the dataSet must open first or that connection's name is null.
     */
    private String mDataSetName;
    private String mDSRef;
    private String mAppName;
    private String mCubeName;
    private String mDefault;
    private String mConType;
    private String mConString;
    private String mConUsername ;
    private String mConPassword ;
    
    /**
     * Non-null only between a parameter's start and end tags; control elements outside that span
     * are ignored.
     */
    private Parameter mParam;
    
    ConfigHandler(List<Connection> conn) {
      mConnections = conn;
    }
    
    /**
     * Returns null when no connection has the name, which makes the Cube constructor throw and the
     * whole parse fail.
     */
    private Connection getConnection(String pName) {
      for (Connection c : mConnections) {
        if (c.getName().equals(pName)) return c;
      }
      return null;
    }
    
    public void startElement(String uri, String localName, String qName, 
                             Attributes attributes) throws SAXException {
      // Every semantic attribute is reread and getValue returns null when one is absent, so no
      // value carries over from an earlier semantic element.
      if (ELEM_SEMANTIC.equals(qName)) {
        mDSRef = attributes.getValue(ATTR_DATA_SOURCE_REFERENCE);
        mAppName = attributes.getValue(ATTR_APPLICATION_NAME);
        mCubeName = attributes.getValue(ATTR_CUBE_NAME);
        mDefault = attributes.getValue(ATTR_DEFAULT);
        mConType = attributes.getValue(ATTR_CONNECTION_TYPE);
        mConString = attributes.getValue(ATTR_CONNECTION_STRING);
        mConUsername = attributes.getValue(ATTR_CONNECTION_USERNAME);
        mConPassword = attributes.getValue(ATTR_CONNECTION_PASSWORD);
        
        Cube cube = null;
        try {
          // A dataSourceRef wins over inline attributes; the inline branch needs all four
          // connection attributes, and with neither no cube is added.
          if (mDSRef != null) {
            cube = new Cube(getConnection(mDSRef), 
                            mAppName, 
                            mCubeName,
                            mDefault == null ? false : (mDefault.equals("true") ? 
                                                        true : false));
          } else if (mConType != null && 
                     mConString != null &&
                     mConUsername != null &&
                     mConPassword != null) {
            // The type text must match a ConnectionType constant exactly, e.g. ESSBASE; anything
            // else makes valueOf throw, which parse reports as an IOException.
            cube = new Cube(new Connection(mDataSetName, Connection.ConnectionType.valueOf(mConType),
                                           mConString, mConUsername, mConPassword), 
                           mAppName, 
                           mCubeName,
                           mDefault == null ? false : (mDefault.equals("true") ? 
                                                       true : false));
          }
          // defensively check for null values
          if (cube != null) mDataModel.addCube(cube);
        } catch (XDOException e) {
          // Wrapped so the failure can leave this callback, which may only throw SAXException.
          throw new SAXException(e);
        }
      // data set
      } else if (ELEM_DATASET.equals(qName)) {
        mDataSetName = attributes.getValue("name");
      } else if (ELEM_PARAMETER.equals(qName)) {
        mParam = new Parameter();
        mParam.setName(attributes.getValue(ATTR_NAME));
        
        String value = attributes.getValue(ATTR_DEFAULT_VALUE);
        String[] values = null;
        // A default containing a comma becomes an array: a,b gives two values, a, gives one
        // element because split drops the trailing empty string, and a value without commas stays
        // a plain string.
        if (value != null && value.indexOf(',') != -1) {
          values = value.split(",");
        }
        mParam.setDefaultValue(values == null ? value : values);
        mParam.setType(Parameter.getDataType(attributes.getValue(ATTR_DATA_TYPE)));
        mParam.setRowPlacement(attributes.getValue(ATTR_ROW_PLACEMENT));
        // Visibility and operator are set only when present, otherwise Parameter's own defaults
        // stay; the operator must be an exact OperatorType constant name.
        if (attributes.getValue(ATTR_VISIBLE) != null) {
          mParam.setVisible(Boolean.parseBoolean(attributes.getValue(ATTR_VISIBLE)));
        }
        if (attributes.getValue(ATTR_OPERATOR) != null) {
          mParam.setOperator(Parameter.OperatorType.valueOf(attributes.getValue(ATTR_OPERATOR)));
        }
        // Stored before its child elements are read; they change this same object, so their
        // settings still reach the data model.
        mDataModel.addParameter(mParam);
        
      } else if ((ELEM_INPUT.equals(qName) || ELEM_RADIOBUTTON.equals(qName) || 
                  ELEM_CHECKBOX.equals(qName) || ELEM_DATE.equals(qName) || 
                  ELEM_SELECT.equals(qName))  && mParam != null) {
        mParam.setLabel(attributes.getValue(ATTR_LABEL));
        mParam.setDateFormat(attributes.getValue(ATTR_FORMAT));
        // Each flag is true only for the exact lowercase text true; any other or missing value
        // gives false.
        String s = attributes.getValue(ATTR_MULTIPLE);
        mParam.setIsMultipleSelectionAllowed(s != null && s.equals("true"));
        s = attributes.getValue(ATTR_ALL);
        mParam.setIsSelectAllAllowed(s != null && s.equals("true"));
        mParam.setValueForSelectAll(attributes.getValue(ATTR_ALL_VALUE));
        s = attributes.getValue(ATTR_REFRESH_PARAMETERS);
        mParam.setAutoRefreshEnabled(s != null && s.equals("true"));
        // Element name picks the display type: input TEXT, date DATE, select MENU, checkbox
        // CHECKBOX, radioButton RADIOBUTTON.
        if (ELEM_INPUT.equals(qName)) {
          mParam.setDisplayType(Parameter.DisplayType.TEXT);
        } else if (ELEM_DATE.equals(qName)) {
          mParam.setDisplayType(Parameter.DisplayType.DATE);
        } else if (ELEM_SELECT.equals(qName)) {
          mParam.setDisplayType(Parameter.DisplayType.MENU);
        } else if (ELEM_CHECKBOX.equals(qName)) {
          mParam.setDisplayType(Parameter.DisplayType.CHECKBOX);
        } else if (ELEM_RADIOBUTTON.equals(qName)) {
          mParam.setDisplayType(Parameter.DisplayType.RADIOBUTTON);
        }
      } 
    }
    
    public void endElement(String uri, String localName, String qName) 
                                                      throws SAXException {
      if (ELEM_PARAMETER.equals(qName)) {
        // Clearing it keeps later control elements from changing this parameter.
        mParam = null;
      }
    }
    
    DataModel getDataModel() {
      return mDataModel;
    }
  }
}
