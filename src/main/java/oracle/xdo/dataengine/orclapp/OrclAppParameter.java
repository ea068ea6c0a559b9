/*
 * Plain holder for one data model parameter, filled through setters while parameters are collected
 * and then handed to the editor. Most fields can only be written here and have no getters. The
 * optional search settings live in a separate Search object that exists only after
 * createSearchParam.
 */
package oracle.xdo.dataengine.orclapp;

// A parameter of an Oracle application data model as sent to the data model editor (as JSON):
// its name, label, type, default, format, flags, the kind of control (input, select, date,
// search, ...), its value set and date bounds, and for a search control the search settings.
public class OrclAppParameter
{
  protected String name;
  protected String label;
  protected String dataType;
  protected String defaultValue;
  protected String format;
  protected boolean all;
  protected boolean allValue;
  protected boolean ignoreTimezone;
  protected boolean multiple;
  protected boolean refreshParameters;
  protected boolean mandatory;
  /**
   * Any string is accepted; nothing in this class ties it to the fields that are filled in.
   */
  protected String parameterType;
  protected String valueSetName;
  /**
   * Bounds are kept as strings exactly as set; nothing here parses or compares them.
   */
  protected String minValue;
  protected String maxValue;
  /**
   * Public and null until createSearchParam runs, so the Search setters can only be used after
   * that call.
   */
  public Search search;

  // The value set searched and the label and value columns ({name, value}) of a search control.
  public static class Search
  {
    protected String valueSet;
    protected String label;
    /**
     * Arrays in {name, value} order as given. The setters store the caller's array without copying
     * it.
     */
    protected String[] labelColumn;
    protected String[] valueColumn;

    public void setValueSet(String valueSet)
    {
      this.valueSet = valueSet;
    }

    public void setLabel(String label)
    {
      this.label = label;
    }

    public void setLabelColumn(String[] labelColumn)
    {
      this.labelColumn = labelColumn;
    }

    public void setValueColumn(String[] valueColumn)
    {
      this.valueColumn = valueColumn;
    }
  }

  /** Starts the search settings; a later call starts them again. */
  public void createSearchParam()
  {
    // Replaces any existing Search, so settings made before a second call are lost.
    search = new Search();
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setDataType(String dataType)
  {
    this.dataType = dataType;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public void setAll(boolean all)
  {
    this.all = all;
  }

  public void setAllValue(boolean allValue)
  {
    this.allValue = allValue;
  }

  public void setIgnoreTimezone(boolean ignoreTimezone)
  {
    this.ignoreTimezone = ignoreTimezone;
  }

  public void setMultiple(boolean multiple)
  {
    this.multiple = multiple;
  }

  public void setRefreshParameters(boolean refreshParameters)
  {
    this.refreshParameters = refreshParameters;
  }

  public void setMandatory(boolean mandatory)
  {
    this.mandatory = mandatory;
  }

  public String getParameterType()
  {
    return parameterType;
  }

  public void setParameterType(String parameterType)
  {
    this.parameterType = parameterType;
  }

  public String getValueSetName()
  {
    return valueSetName;
  }

  public void setValueSetName(String valueSetName)
  {
    this.valueSetName = valueSetName;
  }

  public void setMinValue(String minValue)
  {
    this.minValue = minValue;
  }

  public void setMaxValue(String maxValue)
  {
    this.maxValue = maxValue;
  }
}
