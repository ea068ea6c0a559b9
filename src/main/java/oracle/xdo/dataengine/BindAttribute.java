/*
 * Holds one bind parameter's name, position, type string, sources, current value, format and data
 * types as plain mutable fields. The instance methods only store and return these values. The
 * static toString turns a value into text and sends dates through Format.formatToCanonicalDate.
 */
package oracle.xdo.dataengine;

import java.util.Date;

import oracle.xdo.dataengine.util.schema.DataType;

// Wrapper Class for Binds

public class BindAttribute
{
    public static final String RCS_ID =
      "$Header";

    private String m_name;
    private String m_type;
    private Object m_valueSource;
    private Object m_source;
    /**
     * The index defaults to 0 and the data type to Integer.MAX_VALUE until they are set; the
     * source data type starts as DataType.String.
     */
    private int m_index = 0;
    private int m_dataType = Integer.MAX_VALUE;
    private Object m_value;
    private String m_dataFormat;
    private DataType m_sourceDataType = DataType.String;


    public BindAttribute()
    {
    }

    public BindAttribute(String name, int index, String type, Object source)
    {
       m_name = name;
       m_index = index;
       m_type = type;
       m_source = source;
    }

    public BindAttribute(String name, Object valueSource)
    {
        m_name = name;
        m_valueSource = valueSource;
    }

    /**
     * Accepts only a String, although the constructor and the getter treat the value source as any
     * Object.
     */
    public void setValueSource(String valueSource)
    {
        m_valueSource = valueSource;
    }

    /**
     * String.valueOf gives the text "null" when no value is set, unlike the static toString, which
     * returns null.
     */
    public String getValueAsString()
    {
        return String.valueOf(m_value);
    }

    public void setValue(Object value)
    {
        m_value = value;
    }
    
    public Object getValue()
    {
      return m_value;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public Object getValueSource()
    {
        return m_valueSource;
    }

    public int getIndex()
    {
        return m_index;
    }

    public void setIndex(int index)
    {
        m_index = index;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public void setDataType(int dataType)
    {
        m_dataType = dataType;
    }

    public String getDataFormat()
    {
        return m_dataFormat;
    }

    public void setDataFormat(String dataFormat)
    {
        m_dataFormat = dataFormat;
    }

    public Object getSource()
    {
        return m_source;
    }

    public void setSource(Object source)
    {
        m_source = source;
    }
    
    /**
     * Null stays null, java.util.Date values go through Format.formatToCanonicalDate, and anything
     * else uses String.valueOf.
     */
    public static String toString(Object value) 
    {
      String result = null;
      
      if (value == null)
      {
        return null;
      }
      else if (value instanceof Date)
      {
        result = Format.formatToCanonicalDate((Date)value);
      }
      else
      {
        result = String.valueOf(value);
      }
      return result;
    }

  public DataType getSourceDataType()
  {
    return m_sourceDataType;
  }

  /**
   * Parses the name with DataType.convertStringToDataType; the parameter shadows the field, so the
   * field is reached through this.
   */
  public void setSourceDataType(String m_sourceDataType)
  {
    this.m_sourceDataType = DataType.convertStringToDataType(m_sourceDataType);
  }

  public void setSourceDataType(DataType m_sourceDataType)
  {
    this.m_sourceDataType = m_sourceDataType;
  }
}
