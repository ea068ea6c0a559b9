package oracle.xdo.mobile.online.dataquery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;

/**
 * DataQueryRequestImpl implements a DataQueryRequest interface.
 */
public class DataQueryRequestImpl
 implements DataQueryRequest
{

  /**
   * Backed by a HashMap, so property names come back in no fixed order, and a null name or value
   * is accepted.
   */
  private Map<String, Object> properties = new HashMap<String, Object>();
  private Locale locale = null;
  private TimeZone timeZone = null;
  private String reportPath = null;
  /**
   * Each name maps to the list exactly as the caller passed it, so later changes to that list show
   * up in this request.
   */
  private Map<String, List<String>> reportParameters = new HashMap<String, List<String>>();
  private Map<String, Object> bindings = new HashMap<String, Object>();
  /**
   * This is created once per request. getSelector always returns this same instance, so edits made
   * through it change this request.
   */
  private Selector selector = new SelectorImpl();
  

  /**
   * Gets an array of names of properties defined in this data request.
   * @return an array of names of properties or an empty array
   *         when no properties are defined.
   */
   public String[] getPropertyNames()
   {
      // The array is a fresh copy, so changing it does not touch the properties. Its order is
      // unspecified.
      return(this.properties.keySet().toArray(new String[0]));
   }
      
  /**
   * Returns <code>true</code> if the specified 
   * property is defined in this data request.
   *
   * @param name the property name.
   * @return <code>true</code> if the specified 
   * property is defined in this data request.
   */
  public boolean containsProperty(String name)
  {
    // This is also true for a property explicitly set to null, which getProperty alone cannot tell
    // apart from an absent one.
    return(this.properties.containsKey(name));
  }
   
  /**
   * Gets the value of the specified property.
   * @param name the property name
   * @return the property value
   */
  public Object getProperty(String name)
  {
    return(this.properties.get(name));
  }
   
  /**
   * Sets the value of the specified property.
   *
   * @param name the property name
   * @param value the property value
   */
   public void setProperty(String name, Object value)
   {
     // An existing name has its value replaced. A null value is stored as a value and does not
     // remove the property.
     this.properties.put(name, value);
   }
   
  /**
   * Removes the specified property from the data request.
   */
  public void removeProperty(String name)
  {
    this.properties.remove(name);
  }

  /**
   * Gets the configured locale.
   * @return the locale or <code>null</code> if none is specified
   *         in this data request.
   */
  public Locale getLocale()
  {
    return(this.locale);
  }
  
  /**
   * Sets the locale.
   * @param locale the locale
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
  
  /**
   * Gets the time zone.
   * @return the time zone or <code>null</code> if none is 
   *         specified in this data request.
   */
  public TimeZone getTimeZone()
  {
    return(this.timeZone);
  }
  
  /**
   * Sets the time zone.
   * @param timeZone the time zone
   */
  public void setTimeZone(TimeZone timeZone)
  {
    this.timeZone = timeZone;
    
  }
    
  /**
   * Gets the path of the report in the repository. 
   * @return the path of the report in the repository
   *         or <code>null</code> when no report is 
   *         defined in this data request.
   */
  public String getReportPath()
  {
    return(this.reportPath);
  }

  /**
   * Gets the names of the report parameters. 
   * @return the names of the report parameters or 
   *         an empty set if no report parameters
   *         are defined.
   */
   public Set<String> getReportParameterNames()
   {
     // This is the map's live key view and is never null. Removing a name from it removes that
     // parameter.
     return(this.reportParameters.keySet());
   }
  
  /**
   * Gets the String values of the specified report 
   * parameters. 
   * @param name the name of the report parameter.
   * @return the String values of the specified report 
   *         parameter. 
   */
   public List<String> getReportParameterValues(String name)
   {
     // Unlike the other lookups, this one rejects a null name. An unknown name returns null.
     if (name == null)
     {
       throw new NullPointerException("Name cannot be null.");
     }
     
     return(this.reportParameters.get(name));
   }
   
  /**
   * Sets the path of the report in the repository and its parameters.
   * @param reportPath the path of the report in the repository
   * @param reportParameters the report parameters
   */
   public void setReport(String reportPath,
                         Map<String, List<String>> reportParameters)
   {
     // Earlier parameters are not cleared: names already present are replaced and the rest are
     // kept. For example, with {A:[1]} already set, setReport(p, {B:[2]}) leaves both A and B. A
     // null map changes only the path.
     setReportPath(reportPath);
     if (reportParameters != null)
     {
       for (String name: reportParameters.keySet())
       {
         List<String> values = reportParameters.get(name);
         // A null list is stored as is, and toString then prints the name with no values.
         addReportParameter(name, values);
       }
     }
   }
   
   
   void setReportPath(String reportPath)
   {
     this.reportPath = reportPath;
   }
   
   void addReportParameter(String name, List<String> values)
   {
     this.reportParameters.put(name, values);
   }
   
  /**
   * Gets the names of the bindings that have been added.
   * @return the names of the bindings that have been 
   *         added. When no bindings are added, an empty
   *         set is returned.
   */
   public Set<String> getBindingNames()
   {
     // This is the live key view of the bindings and is never null.
     return(this.bindings.keySet());
   }
  
  /**
   * Gets the value of the binding.
   * @param name the binding name
   * @return the value of the binding. 
   *         Note: This may return <code>null</code> if a 
   *         binding with the name is not found OR if a 
   *         binding with the name is found but the value 
   *         is not specified. To determine if a binding
   *         exists use the getBindingNames method 
   *         to get a list of names for which bindings
   *         have been added. 
   */
   public Object getBinding(String name)
   {
     return(this.bindings.get(name));
   }
  
  /**
   * Adds a binding.
   * @param name the binding name
   * @param value the binding value
   */
   public void addBinding(String name, Object value)
   {
     // A null name is refused here even though the map would accept it. Null values are allowed.
     if (name == null)
     {
       throw new NullPointerException("Name cannot be null.");
     }
     this.bindings.put(name, value);
   }
  
  /**
   * Gets the selector for this data request. A selector
   * is used to control what data is requested (rows and
   * columns to select, filter criteria, sort by etc.)
   *
   * @return a Selector object for this data request.
   */
   public Selector getSelector()
   {
     return(this.selector);
   }

  /**
   * Executes the data query. Not implemented; always fails.
   *
   * @return the data response
   * @throws DataQueryException always.
   */
   public DataQueryResponse execute()
     throws DataQueryException
   {
     // This throws whatever the request holds.
     throw new DataQueryException("Not implemented yet.");
   }  
  
   /**
    * Each section heading always appears, because the key sets and selector lists are never null.
    * For example, locale en_US and parameter Year=[A, B] produce "  Locale: en_US" and, under "
    * Report Parameters:", the line "      Year: A, B".
    */
   public String toString()
   {
     StringBuffer buffer = new StringBuffer();
     String indent = "  ";
    
     // Locale
     buffer.append(indent+"Locale: "+getLocale()+"\n");
    
     // TimeZone
     buffer.append(indent+"Time Zone: "+(getTimeZone() != null ? getTimeZone().getID() : null)+"\n");
    
     // Report Path
     buffer.append(indent+"Report Path: "+getReportPath()+"\n");
    
     // Report Parameters
     Set<String> reportParamNames = getReportParameterNames();
     // The key set is never null, so the heading prints even with no parameters. It is indented
     // four spaces while its sibling headings use two.
     if (reportParamNames != null)
     {
       indent = "    ";
       buffer.append(indent+"Report Parameters:\n");
       indent = "      ";
       for (String name: reportParamNames)
       {
         buffer.append(indent+name+": ");
         List<String> values = getReportParameterValues(name);
         if (values != null)
         {
           String separator = "";
           for (String value: values)
           {
             buffer.append(separator+value);
             separator = ", ";
           }
         }
         buffer.append("\n");
       }
       // This resets the indent so the next heading lines up at two spaces.
       indent = "  ";
     }
    
     // Bindings
     Set<String> bindingNames = getBindingNames();
     if (bindingNames != null)
     {
       indent = "  ";
       buffer.append(indent+"Bindings:\n");
       indent = "    ";
       for (String name: bindingNames)
       {
         buffer.append(indent+name+": ");
         Object value = getBinding(name);
         // StringBuffer.append(Object) prints a null binding value as "null".
         buffer.append(value);
         buffer.append("\n");
       }
       indent = "  ";
     }

     // Selector
     buffer.append(indent+"Selector:"+"\n");
     DataQueryRequest.Selector selector = getSelector();
     indent = "    ";
     // Sample size
     buffer.append(indent+"Sample Size: "+selector.getSampleSize()+"\n");
     // Data Limit
     buffer.append(indent+"Data Limit: "+selector.getDataLimit()+"\n");
     // Filter
     buffer.append(indent+"Filter: "+selector.getFilter()+"\n");
     // Rows
     List<DataQueryRequest.Selector.GroupSelect> rows = selector.getRows();
     // getRows, getColumns and getData never return null, so these checks always pass. An empty
     // list prints no lines.
     if (rows != null)
     {
       for (int i=0; i<rows.size(); i++)
       {
         DataQueryRequest.Selector.GroupSelect row = rows.get(i);
         buffer.append(indent+"Row["+i+"]: "+row.toString()+"\n");
       }
     }
     // Columns
     List<DataQueryRequest.Selector.GroupSelect> columns = selector.getColumns();
     if (columns != null)
     {
       for (int i=0; i<columns.size(); i++)
       {
         DataQueryRequest.Selector.GroupSelect column = columns.get(i);
         buffer.append(indent+"Column["+i+"]: "+column.toString()+"\n");
       }
     }
     // Data
     List<DataQueryRequest.Selector.FieldSelect> data = selector.getData();
     if (data != null)
     {
       for (int i=0; i<data.size(); i++)
       {
         DataQueryRequest.Selector.FieldSelect datum = data.get(i);
         buffer.append(indent+"Datum["+i+"]: "+datum.toString()+"\n");
       }
     }
     
     // Properties
     indent = "  ";
     buffer.append(indent+"Properties:"+"\n");
     indent = "    ";
     // Properties print in HashMap order, which is unspecified.
     for (String name: getPropertyNames())
     {
       Object value = getProperty(name);
       buffer.append(indent+name+": "+value+"\n");
     }
    
        
     return(buffer.toString());
   }


  /**
   * As a non-static inner class, each instance belongs to its enclosing request. The constructor
   * is package-private, so code outside this package gets one only through getSelector.
   */
  public class SelectorImpl
   implements Selector 
  {
    /**
     * A null sampleSize, dataLimit or filter means that value is not defined for this query.
     */
    private Long sampleSize = null;
    private Long dataLimit = null;
    private String filter = null; 
    private List<GroupSelect> rows = new ArrayList<GroupSelect>();
    private List<GroupSelect> columns = new ArrayList<GroupSelect>();
    private List<FieldSelect> data = new ArrayList<FieldSelect>();

  
    SelectorImpl()
    {
    }
  
    /**
     * Gets the <i>sample size</i> value of the data set
     * selected by the query.
     * @return the <i>sample size</i> of the data set. If no
     * sample size is defined, <code>null</code> is returned.
     */
    public Long getSampleSize()
    {
      return(this.sampleSize);
    }
  
    /**
     * Sets the <i>sample size</i> value for the data set. 
     * @param sampleSize the sample size of the data set
     *                   or <code>null</code>.
     */
    public void setSampleSize(Long sampleSize)
    {
      this.sampleSize = sampleSize;
    }
  
    /**
     * Gets the data limit of the data set selected 
     * by the query.
     * @return the <i>data limit</i> of the data set. If no
     * data limit is defined, <code>null</code> is returned.
     */
    public Long getDataLimit()
    {
      return(this.dataLimit);
    }
  
    /**
     * Sets the data limit of the data set selected 
     * by the query. 
     * @param dataLimit the data limit for the data set
     *                   or <code>null</code>.
     */
    public void setDataLimit(Long dataLimit)
    {
      this.dataLimit = dataLimit;
    }
  
 
    /**
     * Gets the filter for the data set selected by the query. 
     * @return the filter for this data set. If no
     * filter is defined, <code>null</code> is returned.
     */
    public String getFilter()
    {
      return(this.filter);
    }
  
    /**
     * Sets the filter of the data set  
     * by the query. 
     * @param filter the filter for the data set
     *               or <code>null</code>.
     */
    public void setFilter(String filter)
    {
      this.filter = filter;
    }
    
   /**
    * Gets the list of rows specified for this query.
    * 
    * @return the rows. If no rows are specified, an empty list
    *         is returned.
    */
    public List<GroupSelect> getRows()
     {
       // This is a read-only view of the live list: callers see later additions but can add rows
       // only through addRow.
       return(Collections.unmodifiableList(this.rows));
     }

   /**
    * Adds a row to the list of rows. 
    * 
    * @return the GroupSelect object created from the specified parameters.
    * @param select Specifies a field to be selected. 
    * @param filter Specifies Filter expression to be applied 
    *               on the results before they are returned. 
    * @param sortOrder Specifies sort order for the selected fields.
    */
   public GroupSelect addRow(String select, 
                                  String filter,
                                  SortOrder sortOrder) 
   {
     // A null select throws from the constructor before anything is added, so the list is
     // unchanged. A null filter or sort order is simply left unset.
     GroupSelectImpl row = new GroupSelectImpl(select);
     if (filter != null)
     {
       row.setFilter(filter);
     }
     if (sortOrder != null)
     {
       row.setSortOrder(sortOrder);
     }
     // Rows keep insertion order, and toString numbers them from Row[0].
     this.rows.add(row);
     return(row);
   }

   /**
    * Gets the list of columns specified for this query.
    * 
    * @return the columns. If no columns are specified, an empty list
    *         is returned.
    */
   public List<GroupSelect> getColumns()
     {
       return(Collections.unmodifiableList(this.columns));
     }

   /**
    * Adds a column to the list of columns. 
    * 
    * @return the GroupSelect object created from the specified parameters.
    * @param select Specifies a field to be selected. 
    * @param filter Specifies Filter expression to be applied 
    *               on the results before they are returned. 
    * @param sortOrder Specifies sort order for the selected fields.
    */
   public GroupSelect addColumn(String select, 
                                     String filter,
                                     SortOrder sortOrder) 
   {
     // This follows the same rules as addRow: a null select throws before anything is added.
     GroupSelectImpl column = new GroupSelectImpl(select);
     if (filter != null)
     {
       column.setFilter(filter);
     }
     if (sortOrder != null)
     {
       column.setSortOrder(sortOrder);
     }
     this.columns.add(column);
     return(column);
   }
   
   /**
    * Gets the list of data points selected for this query.
    * 
    * @return the data points. If no data points are specified, 
    *         an empty list is returned.
    */
    public List<FieldSelect> getData()
    {
      // This is a read-only view that reflects later addDatum calls.
      return(Collections.unmodifiableList(this.data));
    }

   /**
    * Adds a data item to the list of data objects.
    * @param select Specifies a field to be selected. 
    * @param sortOrder Specifies sort order for the selected fields.
    * @param sortPriority Specifies priority for the selected fields. 
    *                     This is used when multiple data fields 
    *                     are sorted.
    */
   public FieldSelect addDatum(String select, 
                                    SortOrder sortOrder,
                                    Integer sortPriority) 
   {
     // A null select throws before anything is added. A null sortPriority leaves the priority
     // undefined.
     FieldSelectImpl datum = new FieldSelectImpl(select);
     if (sortOrder != null)
     {
       datum.setSortOrder(sortOrder);
     }
     if (sortPriority != null)
     {
       datum.setSortPriority(sortPriority);
     }
     this.data.add(datum);
     return(datum);
   }

  
   /**
    * The setters are package-private, so objects returned by addRow and addColumn are read-only
    * outside this package.
    */
   public class GroupSelectImpl
    implements GroupSelect
   {

     private String select = null;
     private String filter = null;
     private SortOrder sortOrder = null;

    
    /**
     * Creates a new GroupSelect object.
     *
     * @param select Specifies a field to be selected. 
     */
     GroupSelectImpl(String select)
     {
       setSelect(select);
     }
    
    /**
     * Gets the select string for the field
     * @return the field select string
     */
    public String getSelect()
    {
      return(this.select);
    }

    /**
     * Sets the select string for the field
     * @param select Specifies a field to be selected. 
    */
    void setSelect(String select)
    {
      // This check ensures getSelect never returns null for any GroupSelectImpl.
      if (select == null)
      {
        throw new NullPointerException("'select' cannot be null.");
      }
      this.select = select;
    }
  
   /**
    * Gets the filter expression for the field.
    * @return the filter expression for the field.
   */
    public String getFilter()
    {
      return(this.filter);
    }

    /**
     * Sets the filter string for the field
     * @param filter Specifies Filter expression to be applied 
     *               on the results before they are returned. 
    */
    void setFilter(String filter)
    {
      this.filter = filter;
    }
  
    /**
     * Gets the SortOrder for the field.
     * @return the SortOrder for the field
     */
     public SortOrder getSortOrder() 
     {
       return(this.sortOrder);
     }
    
    /**
     * Sets the SortOrder for the field.
     * @param sortOrder the SortOrder for the field
     */
     void setSortOrder(SortOrder sortOrder)
     {
       this.sortOrder = sortOrder;
     }


    /**
     * Example: select "Region" with filter "Sales>100" and no sort order prints "Region filter:
     * Sales>100".
     */
    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.select);
      if (this.filter != null)
      {
        buffer.append(" filter: "+filter.toString());
      }
      if (this.sortOrder != null)
      {
        buffer.append(" sortOrder: "+sortOrder.toString());
      }
      return(buffer.toString());
    }

   }
 
   /**
    * This carries a sort priority instead of a filter. As in GroupSelectImpl, the setters are
    * package-private.
    */
   public class FieldSelectImpl
    implements FieldSelect
   {
     private String select;
     private SortOrder sortOrder;
     private Integer sortPriority;

    
    /**
     * Creates a new FieldSelect object.
     *
     * @param select Specifies a field to be selected. 
     */
     FieldSelectImpl(String select)
     {
       setSelect(select);
     }
    
    /**
     * Gets the select string for the field
     * @return the field select string
     */
    public String getSelect()
    {
      return(this.select);
    }

    /**
     * Sets the select string for the field
     * @param select Specifies a field to be selected. 
    */
    void setSelect(String select)
    {
      // This check ensures getSelect never returns null.
      if (select == null)
      {
        throw new NullPointerException("'select' cannot be null.");
      }
      this.select = select;
    }
  
    /**
     * Gets the SortOrder for the field.
     * @return the SortOrder for the field
     */
     public SortOrder getSortOrder() 
     {
       return(this.sortOrder);
     }
    
    /**
     * Sets the SortOrder for the field.
     * @param sortOrder the SortOrder for the field
     */
     void setSortOrder(SortOrder sortOrder)
     {
       this.sortOrder = sortOrder;
     }
  
    /**
     * Gets the SortPriority for the field.
     * @return the SortPriority for the field
     */
     public Integer getSortPriority() 
     {
       return(this.sortPriority);
     }
    
    /**
     * Sets the SortPriority for the field.
     * @param sortPriority the SortPriority for the field
     */
     void setSortPriority(Integer sortPriority)
     {
       this.sortPriority = sortPriority;
     }

    /**
     * Example: select "Amount" with sort priority 2 and no sort order prints "Amount sortPriority:
     * 2".
     */
    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.select);
      if (this.sortOrder != null)
      {
        buffer.append(" sortOrder: "+sortOrder.toString());
      }
      if (this.sortPriority != null)
      {
        buffer.append(" sortPriority: "+sortPriority.toString());
      }
      return(buffer.toString());
    }

   }
   
  }

  
}
