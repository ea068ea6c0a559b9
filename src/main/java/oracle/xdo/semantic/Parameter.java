/*
 * Holds one report parameter: its name, current and default value, data type, label, date format,
 * list name and display settings. A new instance starts with TEXT display, the IN operator,
 * visible, single selection, row placement "1" and select-all value "none". Static helpers turn
 * data types, display types and operators into their string forms and back. Two further helpers
 * flatten a value, either a String or a String[], into one string joined by VALUE_DELIMITER, and
 * split it again. clone builds a new instance through the setters.
 */
package oracle.xdo.semantic;

import oracle.xdo.XDORuntimeException;

public class Parameter {
    /**
     * DataModelConfigWriter writes BOOLEAN with a string schema type, the same as STRING.
     */
    public enum DataType {
        INTEGER, STRING, DATE, BOOLEAN, FLOAT, DOUBLE, LONG
    }

    /**
     * In the written data model, only MENU, RADIOBUTTON and CHECKBOX parameters get a list of
     * values.
     */
    public enum DisplayType {
        TEXT, DATE, MENU, RADIOBUTTON, CHECKBOX
    }

    /**
     * Constant names must match those of the schema parameter's operator enum, because
     * DataModelConfigWriter maps between them with valueOf on the name.
     */
    public enum OperatorType {
        IN, NOT_IN, LESS, GREATER, LESS_OR_EQUAL, GREATER_OR_EQUAL, BETWEEN, CONTAINS_ANY, CONTAINS_ALL, BEGINS_WITH, ENDS_WITH, LIKE, NOT_LIKE
    }

    /**
     * Parameter name.
     */
    private String mName;

    /**
     * Value of the parameter
     */
    private Object mValue;

    /**
     * Passed to the schema parameter's default values by DataModelConfigWriter.
     */
    private Object mDefaultValue;

    private String mLabel;

    /**
     * Null until set; getDataTypeString then falls back to xsd:string.
     */
    private DataType mType;


    private String mDateFormat;

    private String mLovName;

    /**
     * These settings pass unchanged to the schema parameter in
     * DataModelConfigWriter.convertParameter.
     */
    private boolean mIsMultipleSelectionAllowed = false;
    private boolean mIsSelectAllAllowed = false;
    private String mValueForSelectAll = "none";
    private String mRowPlacement = "1";
    private DisplayType mDisplayType = DisplayType.TEXT;
    private boolean mIsVisible = true;
    private OperatorType mOperator = OperatorType.IN;
    private boolean mAutoRefreshEnabled = false;

    /**
     * Separator in the flattened form of a multi-value parameter: {"A","B"} flattens to "A;;;B".
     */
    public static final String VALUE_DELIMITER = ";;;"; 

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object pValue) {
        mValue = pValue;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(Object pDefaultValue) {
        mDefaultValue = pDefaultValue;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        mLabel = pLabel;
    }

    public DataType getType() {
        return mType;
    }

    public void setType(DataType pType) {
        mType = pType;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public void setDateFormat(String pDateFormat) {
        mDateFormat = pDateFormat;
    }

    public String getLovName() {
        return mLovName;
    }

    public void setLovName(String pLovName) {
        mLovName = pLovName;
    }
    
    

    public boolean isIsMultipleSelectionAllowed() {
        return mIsMultipleSelectionAllowed;
    }

    public void setIsMultipleSelectionAllowed(boolean pIsMultipleSelectionAllowed) {
        this.mIsMultipleSelectionAllowed = pIsMultipleSelectionAllowed;
    }

    public boolean isIsSelectAllAllowed() {
        return mIsSelectAllAllowed;
    }

    public void setIsSelectAllAllowed(boolean pIsSelectAllAllowed) {
        this.mIsSelectAllAllowed = pIsSelectAllAllowed;
    }

    public String getValueForSelectAll() {
        return mValueForSelectAll;
    }

    public void setValueForSelectAll(String pValueForSelectAll) {
        this.mValueForSelectAll = pValueForSelectAll;
    }

    public String getRowPlacement() {
        return mRowPlacement;
    }

    public void setRowPlacement(String pRowPlacement) {
        this.mRowPlacement = pRowPlacement;
    }   
    
    /**
     * Accepts an enum name in any letter case or, for every type but LONG, the exact lowercase
     * xsd: name. For example, "integer", "INTEGER" and "xsd:integer" all give INTEGER, while
     * "XSD:integer" and "xsd:long" throw XDORuntimeException. A null name throws
     * NullPointerException.
     */
    public static DataType getDataType(String pType) { 
        if (pType.equalsIgnoreCase(DataType.STRING.toString()) || "xsd:string".equals(pType)) {
            return DataType.STRING;
        } else if (pType.equalsIgnoreCase(DataType.DATE.toString()) || "xsd:date".equals(pType)) {
            return DataType.DATE;
        } else if (pType.equalsIgnoreCase(DataType.INTEGER.toString()) || "xsd:integer".equals(pType)) {
            return DataType.INTEGER;
        } else if (pType.equalsIgnoreCase(DataType.BOOLEAN.toString()) || "xsd:boolean".equals(pType)) {
            return DataType.BOOLEAN;
        } else if (pType.equalsIgnoreCase(DataType.FLOAT.toString()) || "xsd:float".equals(pType)) {
            return DataType.FLOAT;
        } else if (pType.equalsIgnoreCase(DataType.DOUBLE.toString()) || "xsd:double".equals(pType)) {
            return DataType.DOUBLE;
        }        
        else if (pType.equalsIgnoreCase(DataType.LONG.toString())) {
            return DataType.LONG;
        } else {
            throw new XDORuntimeException("No such data type found: " + pType);
        }
    }

    /**
     * FLOAT and DOUBLE both give xsd:float, so DOUBLE passed through
     * getDataType(getDataTypeString(...)) comes back as FLOAT. LONG and null keep the xsd:string
     * starting value.
     */
    public static String getDataTypeString(DataType dataType) {
        String result = "xsd:string";
        if (dataType == DataType.STRING) {
            result = "xsd:string";
        } else if (dataType == DataType.INTEGER) {
            result = "xsd:integer";
        } else if (dataType == DataType.BOOLEAN) {
            result = "xsd:boolean";
        } else if (dataType == DataType.DATE) {
            result = "xsd:date";
        } else if (dataType == DataType.FLOAT || dataType == DataType.DOUBLE) {
            result = "xsd:float";
        }
        return result;
    }
    
    public void setDisplayType(DisplayType pDisplayType) {
        this.mDisplayType = pDisplayType;
    }
    
    public DisplayType getDisplayType() {
        return mDisplayType;
    }
    
    /**
     * "text", "menu" and "date" match in any letter case, but "radioButton" and "checkbox" must
     * match exactly. Anything else, null included, gives TEXT, so "RADIOBUTTON" becomes TEXT.
     */
    @Deprecated
    public static DisplayType getDisplayType(String pType) {
        if ("text".equalsIgnoreCase(pType)) {
            return DisplayType.TEXT;
        } else if ("menu".equalsIgnoreCase(pType)) {
            return DisplayType.MENU;
        } else if ("date".equalsIgnoreCase(pType)) {
            return DisplayType.DATE;
        } else if ("radioButton".equals(pType)) {
            return DisplayType.RADIOBUTTON;
        } else if ("checkbox".equals(pType)) {
            return DisplayType.CHECKBOX;
        }
        return DisplayType.TEXT;
    }
    
    /**
     * Inverse of getDisplayType(String); null gives "text".
     */
    @Deprecated
    public static String getDisplayTypeString(DisplayType pType) {
        if (DisplayType.TEXT == pType) {
            return "text";
        } else if (DisplayType.MENU == pType) {
            return "menu";
        } else if (DisplayType.DATE == pType) {
            return "date";
        } else if (DisplayType.RADIOBUTTON == pType) {
            return "radioButton";
        } else if (DisplayType.CHECKBOX == pType) {
            return "checkbox";
        }
        return "text";
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean pIsVisible) {
        this.mIsVisible = pIsVisible;
    }
    
    /**
     * Names match case-sensitively in camelCase form; unknown or null input gives IN, so "NotIn"
     * becomes IN rather than NOT_IN.
     */
    @Deprecated
    public static OperatorType getOpType(String op) {
        if ("in".equals(op)) {
            return OperatorType.IN;
        } else if ("notIn".equals(op)) {
            return OperatorType.NOT_IN;
        } else if ("less".equals(op)) {
            return OperatorType.LESS;
        } else if ("greater".equals(op)) {
            return OperatorType.GREATER;
        } else if ("lessOrEqual".equals(op)) {
            return OperatorType.LESS_OR_EQUAL;
        } else if ("greaterOrEqual".equals(op)) {
            return OperatorType.GREATER_OR_EQUAL;
        } else if ("between".equals(op)) {
            return OperatorType.BETWEEN;
        } else if ("containsAny".equals(op)) {
            return OperatorType.CONTAINS_ANY;
        } else if ("containsAll".equals(op)) {
            return OperatorType.CONTAINS_ALL;
        } else if ("beginsWith".equals(op)) {
            return OperatorType.BEGINS_WITH;
        } else if ("endsWith".equals(op)) {
            return OperatorType.ENDS_WITH;
        } else if ("like".equals(op)) {
            return OperatorType.LIKE;
        } else if ("notLike".equals(op)) {
            return OperatorType.NOT_LIKE;
        }
        return OperatorType.IN;
    }
    
    /**
     * Inverse of getOpType; null gives "in".
     */
    @Deprecated
    public static String getOpString(OperatorType opType) {
        if (opType == OperatorType.IN) {
            return "in";
        } else if (opType == OperatorType.NOT_IN) {
            return "notIn";
        } else if (opType == OperatorType.LESS) {
            return "less";
        } else if (opType == OperatorType.GREATER) {
            return "greater";
        } else if (opType == OperatorType.LESS_OR_EQUAL) {
            return "lessOrEqual";
        } else if (opType == OperatorType.GREATER_OR_EQUAL) {
            return "greaterOrEqual";
        } else if (opType == OperatorType.BETWEEN) {
            return "between";
        } else if (opType == OperatorType.CONTAINS_ANY) {
            return "containsAny";
        } else if (opType == OperatorType.CONTAINS_ALL) {
            return "containsAll";
        } else if (opType == OperatorType.BEGINS_WITH) {
            return "beginsWith";
        } else if (opType == OperatorType.ENDS_WITH) {
            return "endsWith";
        } else if (opType == OperatorType.LIKE) {
            return "like";
        } else if (opType == OperatorType.NOT_LIKE) {
            return "notLike";
        } 
        
        return "in";
    }

    public OperatorType getOperator() {
        return mOperator;
    }

    public void setOperator(OperatorType pOperator) {
        this.mOperator = pOperator;
    }

    public boolean isAutoRefreshEnabled() {
        return mAutoRefreshEnabled;
    }

    public void setAutoRefreshEnabled(boolean pAutoRefreshEnabled) {
        this.mAutoRefreshEnabled = pAutoRefreshEnabled;
    }
    
    /**
     * The value and default are copied as references, so a String[] value is the same array in
     * both instances.
     */
    @Override
    public Parameter clone() {
        Parameter p = new Parameter();
        
        p.setDateFormat(mDateFormat);
        p.setDefaultValue(mDefaultValue);
        p.setDisplayType(mDisplayType);
        p.setIsMultipleSelectionAllowed(mIsMultipleSelectionAllowed);
        p.setIsSelectAllAllowed(mIsSelectAllAllowed);
        p.setLabel(mLabel);
        p.setName(mName);
        p.setOperator(mOperator);
        p.setRowPlacement(mRowPlacement);
        p.setType(mType);
        p.setValue(mValue);
        p.setValueForSelectAll(mValueForSelectAll);
        p.setVisible(mIsVisible);
        p.setAutoRefreshEnabled(mAutoRefreshEnabled);
        
        return p;
    }
    
    /**
     * Strips "\n" (not "\r"), then splits only if the delimiter occurs: "A;;;\nB" gives {"A","B"},
     * while "A" stays a String. split reads the delimiter as a regular expression; ';' is not
     * special there, so it matches literally. Trailing empty pieces are dropped, so "A;;;" gives
     * {"A"}.
     */
    public static Object constructParameterValueObject(String flattenedValue) {
        if (flattenedValue == null) return null;

        flattenedValue = flattenedValue.replaceAll("\n", "");

        if (flattenedValue.indexOf(VALUE_DELIMITER) == -1) {
            return flattenedValue;
        } else {
            return flattenedValue.split(VALUE_DELIMITER);
        }
    }

    /**
     * Inverse of constructParameterValueObject for String and String[]; null gives null and any
     * other type throws XDORuntimeException.
     */
    public static String flattenParameterValueObject(Object value) {
        if (value != null) {
            if (value instanceof String) {
                return (String)value;
            } else if (value instanceof String[]) {
                String[] v = (String[])value;
                StringBuilder sb = new StringBuilder();
                // An empty array gives "", and a null element throws NullPointerException at the
                // contains check.
                int l = v.length;
                for(int i =0; i<l; i++){
                    if (v[i].contains("\"")) {
                        // Quotes are removed in place, so the caller's array also loses them:
                        // {"\"A\"","B"} becomes {"A","B"} and flattens to "A;;;B".
                        v[i] = v[i].replaceAll("\"", ""); 
                    }
                    sb.append(v[i]);
                    // Adds the delimiter only between elements, never after the last one.
                    if(i != l-1) {
                        sb.append(VALUE_DELIMITER);
                    }
                }

                return sb.toString();
            } else {
                throw new XDORuntimeException("Unexpected data type:" + value.getClass().toString());
            }
        } else {
            return null;
        }
    }
}
