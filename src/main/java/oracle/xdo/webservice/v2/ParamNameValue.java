/*
 * A mutable holder for one named parameter. It stores the parameter's chosen values, an optional
 * array of labels, descriptive strings and boolean flags, and each has its own getter and setter.
 * No method checks one field against another, so keeping them consistent is up to callers. The two
 * array setters copy their input element by element and ignore null or empty arrays. The
 * two-argument constructor and both array getters share the array reference as given.
 */
package oracle.xdo.webservice.v2;

public class ParamNameValue
{
    public ParamNameValue()
    {
    }

    /**
     * The values array is kept by reference here, unlike setValues, so later writes into the
     * caller's array show through getValues.
     */
    public ParamNameValue(String name, String[] values)
    {
        this.name=name;
        this.values=values;
    }

    private String name = null;

    private String[] values = null;

    /**
     * Set only through setLovLabels, and nothing ties its length or order to values, so callers
     * must keep the two aligned themselves.
     */
    private String[] m_lovLabels=null;

    private boolean m_MultiValuesAllowed = false;

    private String dataType = null;

    private String uIType = null;

    private String defaultValue;

    private java.lang.String label = null;

    private String fieldSize = null;

    private String dateFormatString = null;

    private String dateFrom = null;

    private String dateTo = null;

    private boolean m_SelectAll=false;

    private boolean m_useNullForAll=false;

    private boolean m_refreshParamOnChange=false;

    private boolean m_templateParam=false;

    public void setName(String aName)
    {
        name= aName;
    }

    public String getName()
    {
        return name;
    }

    public void setDataType(String type)
    {
        dataType=type;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setUIType(String type)
    {
        uIType=type;
    }

    public String getUIType()
    {
        return uIType;
    }

    public void setDefaultValue(String val)
    {
        defaultValue=val;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that writes into it changes
     * this object's values.
     */
    public String[] getValues()
    {
          return values;
    }

    public void setValues(String[] values)
    {
        // A null or zero-length argument skips the whole block, so earlier values stay in place
        // rather than being cleared; for example, setValues(new String[0]) after setValues({"A"})
        // still leaves {"A"}.
        if(values!=null && values.length>0)
        {
            this.values=new String[values.length];
            for(int i=0;i<values.length;i++)
            {
                // Every element must be non-null, since new String on a null element throws
                // NullPointerException; by then this.values already points at the new array, so
                // slots from the failing index onward remain null.
                this.values[i]=new String(values[i]);
            }
        }
    }

    public String[] getLovLabels()
    {
          return m_lovLabels;
    }

    public void setLovLabels(String[] labels)
    {
        // Same rule as setValues: null or empty input leaves any earlier labels untouched instead
        // of clearing them.
        if(labels!=null && labels.length>0)
        {
            m_lovLabels=new String[labels.length];
            for(int i=0;i<labels.length;i++)
            {
                // Unlike setValues, null entries are carried over as null instead of failing, so
                // {"a", null} yields a fresh two-element array {"a", null}.
                if(labels[i]!=null)
                {
                    m_lovLabels[i]=new  String(labels[i]);
                }else
                {
                    m_lovLabels[i]=null;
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

    public java.lang.String getLabel()
    {
        return label;
    }

    public void setLabel(java.lang.String l)
    {
        label = l;
    }

    public void setFieldSize(String s)
    {
        fieldSize=s;
    }

    public String getFieldSize()
    {
        return fieldSize;
    }

    public void setDateFormatString(String fs)
    {
        dateFormatString =fs;
    }

    public String getDateFormatString()
    {
        return dateFormatString;
    }

    public void setDateFrom(String from)
    {
        dateFrom=from;
    }

    public String getDateFrom()
    {
        return dateFrom;
    }

    public void setDateTo(String to)
    {
        dateTo=to;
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
