/*
 * Models one report parameter for a schema document: name, label, data type, defaults, value-list
 * name, date format and layout options such as display type, visibility, row placement and
 * operator. Static factories prepare text, date, menu and generic parameters.
 * createParameterElement turns an instance into a "parameter" element whose single child depends
 * on the display type. The display type defaults to TEXT, so instances from the constructor or
 * either createParameter overload render as text inputs unless setDisplayType is called.
 */
package oracle.xdo.dataengine.util.schema;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Parameter {
    protected String m_name;
    protected String m_default;
    /**
     * Holds either one String or a String array; getDefaultValuesInString handles both shapes.
     */
    protected Object m_defaults;
    protected String m_dateformat;
    protected String m_lovName;
    protected DataType m_dataType;
    protected String m_label;
    
    /**
     * The bounds are written only for DATE parameters and only when non-null.
     */
    public String getM_minValue() {
        return m_minValue;
    }

    public void setM_minValue(String m_minValue) {
        this.m_minValue = m_minValue;
    }

    public String getM_maxValue() {
        return m_maxValue;
    }

    public void setM_maxValue(String m_maxValue) {
        this.m_maxValue = m_maxValue;
    }
    
    /**
     * Chooses the child element createParameterElement emits: input, date, select, radioButton or
     * checkbox respectively.
     */
    public static enum DisplayType{
        TEXT,
        DATE,
        MENU,
        RADIOBUTTON,
        CHECKBOX
    }
    
    /**
     * When set, written as the operator attribute using the constant name, for example NOT_IN.
     */
    public static enum OperatorType{
        IN,
        NOT_IN,
        LESS,
        GREATER,
        LESS_OR_EQUAL,
        GREATER_OR_EQUAL,
        BETWEEN,
        CONTAINS_ANY,
        CONTAINS_ALL,
        BEGINS_WITH,
        ENDS_WITH,
        LIKE,
        NOT_LIKE
    }
    
    //Additional parameters for Advanced UI layout
    protected boolean m_multiple = false;
    protected boolean m_all = false;
    /**
     * Empty by default; the menu factory and the second createParameter overload copy the default
     * value into it.
     */
    protected String m_allValue = "";
    protected DisplayType m_displayType = DisplayType.TEXT;
    protected String m_rowPlacement = null;
    protected boolean m_visible = true;
    protected OperatorType m_operator = null;
    protected boolean m_refreshParameters = false;
    /**
     * Separator placed between quoted values in getDefaultValuesInString.
     */
    public static final char VALUE_DELIMITER = ',';
    protected String m_minValue = null;
    protected String m_maxValue = null;
    
    public Parameter() {
    }
    
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getDefaultValue() {
        return m_default;
    }

    public void setDefaultValue(String defaultValue) {
        this.m_default = defaultValue;
    }
    
    public Object getDefaultValues() {
        return m_defaults;
    }
    
    /**
     * An array {"A","B"} becomes "A","B" with quotes kept, and an empty array gives an empty
     * string. A single String is returned as is, unquoted. Anything else, null included, gives
     * null.
     */
    public String getDefaultValuesInString() {
        if (m_defaults instanceof String[]) {
            String[] vals = (String[])m_defaults;
            StringBuilder sb = new StringBuilder();
            int len = vals.length;
            for (int i=0; i<len; i++) {
                sb.append("\"");
                sb.append(vals[i]);
                sb.append("\"");
                if (i != len -1 ) {
                    sb.append(VALUE_DELIMITER);
                }
            }
            return sb.toString();
          
        } else if (m_defaults instanceof String) {
            return (String)m_defaults;
          
        } else {
            return null;
        }
    }

    public void setDefaultValues(Object defaultValues) {
        this.m_defaults = defaultValues;
    }
    
    public String getDateformat() {
        return m_dateformat;
    }

    public void setDateformat(String dateformat) {
        this.m_dateformat = dateformat;
    }

    public String getLovName() {
        return m_lovName;
    }

    public void setLovName(String lovname) {
        this.m_lovName = lovname;
    }

    public DataType getDataType() {
        return m_dataType;
    }

    public void setDataType(DataType datatype) {
        this.m_dataType = datatype;
    }

    public String getLabel() {
        // Falls back to the name when no label was set.
        return m_label == null ? m_name : m_label;
    }

    public void setLabel(String label) {
        this.m_label = label;
    }
    
    public boolean isMultiple() {
        return m_multiple;
    }

    public void setM_multiple(boolean m_multiple) {
        this.m_multiple = m_multiple;
    }

    public boolean isAll() {
        return m_all;
    }

    public void setM_all(boolean m_all) {
        this.m_all = m_all;
    }

    public String getAllValue() {
        return m_allValue;
    }

    public void setM_allValue(String m_allValue) {
        this.m_allValue = m_allValue;
    }
    
    public void setM_refreshParameters(boolean p_isEnabled) {
        this.m_refreshParameters = p_isEnabled;
    }

    public boolean isRefreshParameters() {
        return m_refreshParameters;
    }
    
    /**
     * A Date data type is stored as String, so a text parameter never reports Date.
     * allowCommaSeperated becomes the multiple flag.
     */
    public static Parameter createTextParameter(String name, String label, DataType dataType, String defaultValue, boolean allowCommaSeperated, boolean refreshParams) {
        Parameter p = new Parameter();
        p.m_displayType = DisplayType.TEXT;
        p.setName(name);
        p.setLabel(label);
        p.setDefaultValue(defaultValue);
        if(dataType == DataType.Date){
           p.setDataType(DataType.String);
        }else{
           p.setDataType(dataType);
        }
        p.setM_refreshParameters(refreshParams);
        p.setM_multiple(allowCommaSeperated);
        return p;
    }
    
    /**
     * Stores the format mask and bounds as given; multiple, all and refresh stay at their
     * defaults.
     */
    public static Parameter createDateParameter(String name, String label, DataType dataType, String defaultValue, String formatMask, String minValue, String maxValue) {
        Parameter p = new Parameter();
        p.m_displayType = DisplayType.DATE;
        p.setName(name);
        p.setLabel(label);
        p.setDefaultValue(defaultValue);
        p.setDateformat(formatMask);
        p.setDataType(dataType);
        p.setM_minValue(minValue);
        p.setM_maxValue(maxValue);
        return p;
    }
    
    /**
     * The all value is set to the default value, so allValue repeats defaultValue in the output.
     */
    public static Parameter createMenuParameter(String name, String label, DataType dataType, String defaultValue, String lovName, boolean all, boolean multiple, boolean autoRefresh) {
        Parameter p = new Parameter();
        p.m_displayType = DisplayType.MENU;
        p.setName(name);
        p.setLabel(label);
        p.setDefaultValue(defaultValue);
        p.setLovName(lovName);
        p.setDataType(dataType);
        p.setM_all(all);
        p.setM_multiple(multiple);
        p.setM_allValue(defaultValue);
        p.setM_refreshParameters(autoRefresh);
        return p;
    }
      
    /**
     * Display type stays TEXT, so the element is an input and the stored format mask is not
     * written out.
     */
    public static Parameter createParameter(String name, String label, DataType dataType,
                                            String defaultValue, String formatMask) {        
        Parameter p =
            new Parameter();
        p.setName(name);
        p.setLabel(label);
        p.setDefaultValue(defaultValue);
        p.setDateformat(formatMask);
        p.setDataType(dataType);
        return p;
    }
    
    /**
     * Same fields as createMenuParameter, but without a display type. It renders as a TEXT input,
     * so its value-list name, all and allValue settings do not appear in the element.
     */
    public static Parameter createParameter(String name, String label, DataType dataType,
                                            String defaultValue, String lovName, boolean all, boolean multiple, boolean autoRefresh) {        
        Parameter p =
            new Parameter();
        p.setName(name);
        p.setLabel(label);
        p.setDefaultValue(defaultValue);
        p.setLovName(lovName);
        p.setDataType(dataType);
        p.setM_all(all);
        p.setM_multiple(multiple);
        p.setM_allValue(defaultValue);
        p.setM_refreshParameters(autoRefresh);
        return p;
    }
    
    /**
     * Always sets name, data type string, defaultValue and rowPlacement. defaultValue is the
     * single default when set, otherwise the joined multi-value string. visible is written only
     * when false and operator only when set. The child element then carries the label plus
     * attributes specific to its display type.
     */
    public Element createParameterElement(XMLDocument schemaDocument) {
        Element child = XDMSchema.createElement(schemaDocument, "parameter");

        //advanced parameters
        child.setAttribute("name", getName());
        child.setAttribute("dataType", DataType.getDataTypeToString(
            getDataType()));
        child.setAttribute("defaultValue",
                           getDefaultValue() != null ? getDefaultValue() :
                           getDefaultValuesInString());
        child.setAttribute("rowPlacement", getRowPlacement());
        if (!isVisible()) {
            child.setAttribute("visible", "false");
        }
        if(getOperator() != null){
            child.setAttribute("operator", getOperator().toString());
        }
        //end

        switch (m_displayType) {
          case TEXT: {
              Element inputElm = XDMSchema.createElement(schemaDocument, "input");
              inputElm.setAttribute("label", getLabel());
              //advanced parameters
                inputElm.setAttribute("multiple", String.valueOf(isMultiple()));
                inputElm.setAttribute("refreshParameters",
                                      String.valueOf(isRefreshParameters()));
              //end
              child.appendChild(inputElm);
              break;
          } 
          // format is always written; min and max only when present.
          case DATE: {
              Element dateElm = XDMSchema.createElement(schemaDocument, "date");
              dateElm.setAttribute("label", getLabel());
              dateElm.setAttribute("format", getDateformat());
              //advanced parameters
              if(getM_minValue() != null){
                  dateElm.setAttribute("minValue", getM_minValue());
              }
              if(getM_maxValue() != null){
                  dateElm.setAttribute("maxValue", getM_maxValue());
              }
              //end
              child.appendChild(dateElm);
              break;
          }
          // The three list-based types differ only in element name; each writes valueSet,
          // multiple, all, allValue and refreshParameters.
          case MENU: {
              Element selElm = XDMSchema.createElement(schemaDocument, "select");
              selElm.setAttribute("label", getLabel());
              selElm.setAttribute("valueSet", getLovName());
              //advanced parameters
              selElm.setAttribute("multiple", String.valueOf(isMultiple()));
              selElm.setAttribute("all", String.valueOf(isAll()));
              selElm.setAttribute("allValue", getAllValue());
              selElm.setAttribute("refreshParameters",String.valueOf(isRefreshParameters()));
              //end
              child.appendChild(selElm);
              break;
          }
          case RADIOBUTTON: {
              Element radioElm = XDMSchema.createElement(schemaDocument, "radioButton");
              radioElm.setAttribute("label", getLabel());
              radioElm.setAttribute("valueSet", getLovName());
              //advanced parameters
              radioElm.setAttribute("multiple", String.valueOf(isMultiple()));
              radioElm.setAttribute("all", String.valueOf(isAll()));
              radioElm.setAttribute("allValue", getAllValue());
              radioElm.setAttribute("refreshParameters",String.valueOf(isRefreshParameters()));
              //end
              child.appendChild(radioElm);
              break;
          }
          case CHECKBOX: {
              Element chbElm = XDMSchema.createElement(schemaDocument, "checkbox");
              chbElm.setAttribute("label", getLabel());
              chbElm.setAttribute("valueSet", getLovName());
              //advanced parameters
              chbElm.setAttribute("multiple", String.valueOf(isMultiple()));
              chbElm.setAttribute("all", String.valueOf(isAll()));
              chbElm.setAttribute("allValue", getAllValue());
              chbElm.setAttribute("refreshParameters",String.valueOf(isRefreshParameters()));
              //end
              child.appendChild(chbElm);
              break;
          }
        default:; //do nothing
        }

        return child;
    }
    
    //Setter Getter for advanced Parameters
    public void setDisplayType(DisplayType pDisplayType) {
      this.m_displayType = pDisplayType;
    }

    public DisplayType getDisplayType() {
      return m_displayType;
    }

    public void setRowPlacement(String pRowPlacement) {
      this.m_rowPlacement = pRowPlacement;
    }

    public String getRowPlacement() {
      return m_rowPlacement;
    }

    public boolean isVisible() {
      return m_visible;
    }

    public void setVisible(boolean pIsVisible) {
      this.m_visible = pIsVisible;
    }

    public OperatorType getOperator() {
      return m_operator;
    }

    public void setOperator(OperatorType pOperator) {
      this.m_operator = pOperator;
    }
}
