/*
 * Describes one report parameter: its name, chosen values, list-of-values labels, data and UI
 * types, default, label, field size, date settings and several boolean flags. Most setters store
 * the argument as given. setValues and setLovLabels instead build a new array of copied elements
 * and ignore null or empty input. Getters return the held reference, arrays included, so callers
 * can alter the stored arrays. No field is validated or derived from another.
 */
package oracle.xdo.webservice;

/**
 * Class ParamNameValue is plain Java object containing
 * information about a particular parameter.
 */
public class ParamNameValue
{

    public ParamNameValue()
    {
    }

    /**
     * Stores the given values array itself, unlike setValues, so caller and object share it. A
     * null or empty array is kept as is here.
     */
    public ParamNameValue(String name, String[] values)
    {
        this.name = name;
        this.values = values;
    }

    private String name = null;

    /**
     * Set either by reference through the constructor or as a copy through setValues; getValues
     * returns whichever array is currently held.
     */
    private String[] values = null;

    /**
     * Stays null until setLovLabels is given a non-empty array; the field has no other writer.
     */
    private String[] m_lovLabels = null;

    private boolean m_MultiValuesAllowed = false;

    private String dataType = null;

    private String uIType = null;

    /**
     * Has no explicit initializer, but as an object field it still starts null, like the fields
     * around it.
     */
    private String defaultValue;

    private String label = null;

    private String fieldSize = null;

    private String dateFormatString = null;

    private String dateFrom = null;

    private String dateTo = null;

    private boolean m_SelectAll = false;

    private boolean m_useNullForAll = false;

    private boolean m_refreshParamOnChange = false;
    
    private boolean m_templateParam = false;

    public void setName(String aName)
    {
        name = aName;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Any string is accepted, and nothing in this class checks it against a set of known types;
     * the same holds for setUIType.
     */
    public void setDataType(String type)
    {
        dataType = type;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setUIType(String type)
    {
        uIType = type;
    }

    public String getUIType()
    {
        return uIType;
    }

    public void setDefaultValue(String val)
    {
        defaultValue = val;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public String[] getValues()
    {
        return values;
    }

    /**
     * A null or zero-length argument leaves the current values untouched, so this setter cannot
     * reset them. For example, after setValues({"a"}), a call to setValues(new String[0]) still
     * leaves {"a"}.
     */
    public void setValues(String[] values)
    {
        if (values != null && values.length > 0)
        {
            // Allocates a fresh array of the same length so later writes to the caller's array do
            // not reach this object. For example, {"US", null} becomes a new two-slot array
            // holding a copy of "US" and a null.
            this.values = new String[values.length];
            for (int i = 0; i < values.length; i++)
            {
                if (values[i] != null)
                {
                    // new String yields a distinct String with the same characters. Null slots
                    // take the else branch instead, because passing null to the String constructor
                    // would throw NullPointerException.
                    this.values[i] = new String(values[i]);
                }
                else
                {
                    this.values[i] = null;
                }
            }
        }
    }

    public String[] getLovLabels()
    {
        return m_lovLabels;
    }

    /**
     * Follows the same rules as setValues: null or empty input keeps the current labels, otherwise
     * each element is copied and null entries stay null.
     */
    public void setLovLabels(String[] labels)
    {
        if (labels != null && labels.length > 0)
        {
            m_lovLabels = new String[labels.length];
            for (int i = 0; i < labels.length; i++)
            {
                if (labels[i] != null)
                {  
                    m_lovLabels[i] = new String(labels[i]);
                }
                else
                {
                    m_lovLabels[i] = null;
                }
            }
        }
    }

    public boolean isMultiValuesAllowed()
    {
        return m_MultiValuesAllowed;
    }

    public void setMultiValuesAllowed(boolean isMultiValued)
    {
        m_MultiValuesAllowed = isMultiValued;
    }

    /**
     * getter for the parameter Label
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * setter for the parameter label
     *
     * @param l new parameter label
     */
    public void setLabel(String l)
    {
        label = l;
    }

    /**
     * setter for the FieldSize
     *
     * @param s the new FieldSize
     */
    public void setFieldSize(String s)
    {
        fieldSize = s;
    }

    /**
     * getter for the FieldSize
     *
     * @return the FieldSize
     */
    public String getFieldSize()
    {
        return fieldSize;
    }

    /**
     * setter for the DateFormatString
     *
     * @param fs the new DateFormatString
     */
    public void setDateFormatString(String fs)
    {
        // The format and the dateFrom and dateTo bounds are plain strings here. This class never
        // parses or compares them, so a start after the end is stored unchanged.
        dateFormatString = fs;
    }

    /**
     * getter for the DateFormatString
     *
     * @return the date format string
     */
    public String getDateFormatString()
    {
        return dateFormatString;
    }

    public void setDateFrom(String from)
    {
        dateFrom = from;
    }

    public String getDateFrom()
    {
        return dateFrom;
    }

    public void setDateTo(String to)
    {
        dateTo = to;
    }

    public String getDateTo()
    {
        return dateTo;
    }

    public boolean isSelectAll()
    {
        return m_SelectAll;
    }

    public void setSelectAll(boolean select)
    {
        m_SelectAll = select;
    }

    public boolean isUseNullForAll()
    {
        return m_useNullForAll;
    }

    public void setUseNullForAll(boolean nullForAll)
    {
        m_useNullForAll = nullForAll;
    }

    public boolean isRefreshParamOnChange()
    {
        return m_refreshParamOnChange;
    }

    public void setRefreshParamOnChange(boolean refresh)
    {
        m_refreshParamOnChange = refresh;
    }
    
    public boolean isTemplateParam()
    {
      return m_templateParam;
    }
    
    public void setTemplateParam(boolean tempParam)
    {
      m_templateParam = tempParam;
    }
}
