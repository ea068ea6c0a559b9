/*
 * Holds one user-defined data template parameter: its name, value, default value, label and
 * display settings. The data type is an int code in m_dataType, with Integer.MAX_VALUE meaning
 * "not yet set". While it is unset, setValue and setDefaultValue infer the code from the Java
 * class of the value they receive, so a setDataType call has to come first if it should decide the
 * type. getDataType turns the code into a type name and getParameterDataType turns it into a code,
 * with "CHARACTER" and STRING as their fallbacks.
 */
package oracle.xdo.dataengine;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.schema.DataType;

/**
 * Parameter - user defined parameter associated with a given data template
 */


public class Parameter implements Serializable
{
    public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/Parameter.java /st_bipublisher_dv5/1 2019/06/14 16:06:53 jdoe Exp $";
 
    private String  m_name;
    /**
     * Integer.MAX_VALUE is the "unset" marker checked by getParameterDataType, setValue and
     * setDefaultValue.
     */
    protected int    m_dataType = Integer.MAX_VALUE;
    private Object  m_value;
    private Object  m_defaultValue;
    protected String  m_include_in_output = "true";
    private String  m_label;
    
    /**
     * These codes are the values m_dataType can hold once it is set; getDataType reports STRING as
     * "CHARACTER".
     */
    public static final int   NUMBER    = 1;
    public static final int   STRING    = 2;
    public static final int   DATE      = 3;
    public static final int BOOLEAN     = 4;
    
    protected String m_format = null;
    protected boolean m_multiple = false;
    protected boolean m_all = false;
    protected boolean m_allValue = false;
    protected boolean m_refreshParameters = false;
    
    protected boolean m_ignoreTimezone = false;
    
    protected DataType m_sourceDataType = DataType.String;
    protected boolean m_mandatory = false;
    // The control the data model gives the parameter (input, select, date, pov or search;
    // "hidden" when it has none), its list of values, date bounds and search columns {name, value}.
    protected String m_parameterType = "hidden";
    protected String m_valueSetName;
    protected String m_minValue;
    protected String m_maxValue;
    protected String[] m_labelColumn = new String[2];
    protected String[] m_valueColumn = new String[2];

    public String getName() {
        return m_name;
    }

    public void setName( String name ) {
        m_name = name;
    }

    public String getDataType() {
        // Any code outside 1 to 4, including the unset marker, falls to the default branch; for
        // example a code of 7 yields "CHARACTER".
        switch(m_dataType){
            case NUMBER:
                return "NUMBER";
            case STRING   :
                return "CHARACTER";
            case DATE     :
                return "DATE";
            case BOOLEAN     :
                return "BOOLEAN";
            default :
                return "CHARACTER";
        }
    }
    
    public int getParameterDataType()
    {
        // Before any type is set or inferred, callers get STRING rather than the marker value.
        if(m_dataType != Integer.MAX_VALUE) {
            return m_dataType;
        } else {
            return STRING;
        }
    }
    
    public Object getValue() {
        return m_value;
    }
    
     public Object getDefaultValue()
     {
        return m_defaultValue;
     }
    
    public void setDataType( int dataType ) {
        m_dataType = dataType;
    }
    
    public void setValue( Object value ) {
        // A null value is stored as is and leaves the data type unchanged.
        if(value == null) {
            m_value = value;
            return;
        }
               
        try {
            // java.sql.Date and java.sql.Timestamp are also java.util.Date subclasses, so every
            // date value is stored as a new Timestamp with the same millisecond time.
            if(value instanceof java.util.Date) {
                value = new java.sql.Timestamp(((java.util.Date)value).getTime());
            }
            // The type is inferred only once; setValue(5) followed by setValue("a") leaves the
            // code at NUMBER.
            if(m_dataType == Integer.MAX_VALUE) {
                getTypeFromValue(value);
            }
            m_value = value; 
        } catch( Exception e ) {
            // If conversion or inference throws, the exception is only logged and the earlier
            // value is kept.
            Logger.log( e );
        }
    }
    
    public void setDefaultValue( Object value )
    {
        // Unlike setValue, a null default is ignored and any previous default stays in place.
        if(value == null) {
            return;
        }
        try {
            if(m_dataType == Integer.MAX_VALUE) {
                getTypeFromValue(value);
            }
        } catch( Exception e ) {
            Logger.log( e );
        }
        // The default is stored even when type inference threw.
        m_defaultValue = value;
    }
    
    /**
     * The date classes are tested before Number, String and Boolean. Any other class is logged at
     * level 4 and leaves m_dataType as it was, so the parameter can stay unset.
     */
    private void getTypeFromValue(Object value)
    {
        if(value instanceof java.sql.Date || value instanceof java.sql.Timestamp
           || value instanceof java.util.Date) {
            m_dataType = DATE;
        } else if(value instanceof Number) {
            m_dataType = NUMBER;
        } else if(value instanceof String) {
            m_dataType = STRING;
        } else if(value instanceof Boolean) {
            m_dataType = BOOLEAN;
        } else if(value instanceof Object[]) {
            // arrays keep the current data type
        } else {
            Logger.log(value.getClass().toString(),4);
            Logger.log( "Invalid Object Type assignment.. The Only supported Objects are : Number, Date, String."  ,4);                
        }
    }
    
    public String getLabel() {
        // A null or empty label falls back to the parameter name, which may itself be null.
        if(m_label == null || m_label.equals("")) {
            return m_name;
        } else {
            return m_label;
        }
    }
    
    public void setLabel( String label ) {
        m_label = label;
    }
    public String getM_include_in_output() {
        return m_include_in_output;
    }

    public String getM_format() {
        return m_format;
    }

    public void setM_format(String m_format) {
        this.m_format = m_format;
    }

    public boolean isM_multiple() {
        return m_multiple;
    }

    public void setM_multiple(boolean m_multiple) {
        this.m_multiple = m_multiple;
    }

    public boolean isM_all() {
        return m_all;
    }

    public void setM_all(boolean m_all) {
        this.m_all = m_all;
    }

    public boolean isM_allValue() {
        return m_allValue;
    }

    public void setM_allValue(boolean m_allValue) {
        this.m_allValue = m_allValue;
    }

    public boolean isM_refreshParameters() {
        return m_refreshParameters;
    }

    public void setM_refreshParameters(boolean m_refreshParameters) {
        this.m_refreshParameters = m_refreshParameters;
    }
    
    /**
     * Whether or not to ignore timezone while sending date/timestamp values.
     * Default is false.
     * @return
     */
    public boolean isM_ignoreTimezone() {
        return m_ignoreTimezone;
    }

    /**
     * Sets whether or not to ignore timezone while sending date/timestamp values.
     * Default is false.
     * @param m_ignoreTimezone
     */
    public void setM_ignoreTimezone(boolean m_ignoreTimezone) {
        this.m_ignoreTimezone = m_ignoreTimezone;
    }
    
    /**
     * source data type
     * @return
     */
    public DataType getSourceDataType() {
        return m_sourceDataType;
    }

    public void setSourceDataType(String m_sourceDataType) {
        // The string is converted to a DataType here, so getSourceDataType returns the converted
        // DataType rather than the given string.
        this.m_sourceDataType = DataType.convertStringToDataType(m_sourceDataType);
    }
    
    public boolean isM_mandatory() {
        return m_mandatory;
    }
 
    public void setM_mandatory(boolean mandatory) {
        this.m_mandatory = mandatory;
    }
    
    public String getParameterType() { return m_parameterType; }
    public String getValueSetName() { return m_valueSetName; }
    public String getMinValue() { return m_minValue; }
    public String getMaxValue() { return m_maxValue; }
    /**
     * These getters return the two-element arrays held by the parameter, so writing into them
     * changes the parameter itself.
     */
    public String[] getLabelColumn() { return m_labelColumn; }
    public String[] getValueColumn() { return m_valueColumn; }
}
