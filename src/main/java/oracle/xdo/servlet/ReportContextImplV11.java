package oracle.xdo.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * ReportContext implementation for 11.x data source
 *
 **/
public class ReportContextImplV11 extends ReportContext
{
  /**
   * Keyed by name in insertion order. It always holds the same definitions as m_parametersInOrder.
   */
  protected Map<String, ParameterDefinition>  m_parameters;
  protected Vector<ParameterDefinition>       m_parametersInOrder;
  protected Hashtable<String, BoundValue>     m_data;
  protected Hashtable                         m_templates;
  /**
   * Records add order for visible templates and may name templates that are not currently in
   * m_templates.
   */
  protected ArrayList<String>                 m_templateNamesInOrder;
  protected Hashtable                         m_hiddenTemplates;
  protected LayoutTemplate                    m_defaultTemplate;
  protected String[][]                        m_outputFormats;
  protected Hashtable<String,BoundValue>      m_valueSets;
  /**
   * Caching is enabled until setCacheable(false) is called.
   */
  protected boolean                           m_cacheable = true;

  /**
   * Default constructor
   */
  public ReportContextImplV11()
  {
    m_data = new Hashtable<String, BoundValue>(10);
    m_parameters = new LinkedHashMap<String, ParameterDefinition>(5);
    m_parametersInOrder = new Vector<ParameterDefinition>();
    m_templates = new Hashtable(10);
    m_templateNamesInOrder = new ArrayList<String>(10);
    m_hiddenTemplates = new Hashtable(3);
    m_valueSets = new Hashtable<String,BoundValue>(5);
  }

  /**
   * Adds a parameter definition into ParameterDefinition object list
   *
   * @param p A parameter definition
   */
  public void addParameterDefinition(ParameterDefinition p)
  {
    // The first definition for a name wins, and later ones are ignored. The map and the ordered
    // vector are updated together so both hold the same definitions.
    if ((p != null) && (!m_parameters.containsKey(p.getName())))
    {
      m_parameters.put(p.getName(), p);
      m_parametersInOrder.addElement(p);
    }
  }

  /**
   * Set the report absolute path
   *
   * @param name Path of report
   */
  public void setReportAbsPath(String name)
  {
    super.setReportAbsPath(name);

    if (name != null)
    {
      int sourceType = -1;

      // The report extension gives source type 0 and the data model extension gives 1. Other paths
      // leave the definitions unchanged.
      if (name.endsWith(ResourceType.Report.getExtension()))
        sourceType = ParameterDefinition.SOURCETYPE_REPORT;
      else if (name.endsWith(ResourceType.DataModel.getExtension()))
        sourceType = ParameterDefinition.SOURCETYPE_DATAMODEL;

      // Propagate the source type to the parameter definitions
      if (sourceType > -1 && m_parameters != null && m_parameters.size() > 0)
      {
          // Only definitions added before this call receive the source type. Definitions added
          // later do not.
          for (ParameterDefinition paramDef : m_parameters.values())
            paramDef.setSourceType(sourceType);
      }
    }
  }

  /**
   * Gets all report parameter names
   *
   * @return Report parameter name list in an array
   */
  public String[] getParameterNames()
  {
    String[] names = new String[m_parametersInOrder.size()];

    for (int i = 0; i < names.length; i++)
      names[i] = m_parametersInOrder.get(i).getName();

    return names;
  }

  /**
   * Gets all report parameter definitions
   *
   * @return Report parameter definitions
   */
  public ParameterDefinition[] getParameterDefinitions()
  {
    return m_parametersInOrder.toArray(new ParameterDefinition[m_parametersInOrder.size()]);
  }

  /**
   * Gets a report parameter definition
   *
   * @param parameterName Parameter name
   *
   * @return a report parameter definition
   */
  public ParameterDefinition getParameterDefinition(String parameterName)
  {
    return  m_parameters.get(parameterName);
  }

  /**
   * To determine if the parameter has default defined in the source report/data model
   *
   * @param parameterName parameter name
   *
   * @return default value in xdo data definition
   */
  public String getParameterDefaultValueDefinedInXdo (String parameterName) throws DataException
  {
    BoundValue bv = m_data.get(parameterName);
    if (bv != null && bv instanceof ReportParameterBoundValue)
    {
      return ((ReportParameterBoundValue)bv).getDefaultValue();
    }
    return null;
  }

  /**
   * Adds a layout template definition into ReportContext
   *
   * @param t Layout template definition
   */
  public void addTemplate(LayoutTemplate t)
  {
    if (t != null)
    {
      // Hidden templates never become the default and never appear in getTemplateNames. A later
      // visible default template replaces an earlier one.
      if (t.isVisible())
      {
        // A name added again keeps its first place in the order.
        if (m_templates.put(t.getName(), t) == null)
          m_templateNamesInOrder.add(t.getName());
        m_defaultTemplate = (t.isDefault() ? t : m_defaultTemplate);
      }
      else
      {
        m_hiddenTemplates.put(t.getName(), t);
      }
    }
  }

  /**
   * Gets layout template definition
   *
   * @param name the name of template
   *
   * @return Layout template definition
   */
  public LayoutTemplate getTemplate(String name)
  {

    if (name != null)
    {
      // Visible templates are checked first, so a visible template wins over a hidden one with the
      // same name.
      if (m_templates.containsKey(name))
      {
        return (LayoutTemplate) m_templates.get(name);
      }
      else if (m_hiddenTemplates.containsKey(name))
      {
        return (LayoutTemplate) m_hiddenTemplates.get(name);
      }
      else
      {
        // On a miss, every visible layout name is logged to help trace the bad request.
        Set s = m_templates.keySet();
        for (Object n : s)
            Logger.log(this, "Requested layout "+name+" not found: "+  n, 5);
      }
    }

    return null;
  }

  /**
   * Gets the default layout template definition
   *
   * @return The layout definition
   */
  public LayoutTemplate getDefaultTemplate()
  {
    if (m_defaultTemplate != null)
      return m_defaultTemplate;
    else
    {
      String[] names = getTemplateNames();
      // With no template marked default, the first visible template in insertion order is used.
      if (names != null && names.length > 0) {
        return getTemplate(names[0]);
      }
    }

    return null;
  }

  /**
   * Gets a list of template names
   *
   * @return An array of template names (String[])
   */
  public String[] getTemplateNames()
  {
    String[] names = new String[m_templates.size()];
    int c=0;
    // Names are copied in insertion order, and only those still present in m_templates are kept.
    for (int i = 0; i < m_templateNamesInOrder.size(); i++)
    {
       String name = m_templateNamesInOrder.get(i);
       if ( m_templates.containsKey(name))
         names[c++] = name;
    }

    return names;
  }

  /**
   * Gets a list of hidden template names
   *
   * @return hidden template names
   */
  public String[] getHiddenTemplateNames()
  {
    String[] names = (String[]) m_hiddenTemplates.keySet().toArray(new String[m_hiddenTemplates.size()]);
    // Sorted because Hashtable key order is not defined.
    Arrays.sort(names);
    return names;
  }

  /**
   * Set output formats
   *
   * @param formats output formats
   */
  public void setOutputFormats(String[][] formats)
  {
    m_outputFormats = formats;
  }

  /**
   * Gets available output formats from either those already set or
   * those defined in the OUTPUT_FORMAT global property
   *
   * @return available output formats
   */
  public String[][] getOutputFormats()
  {
    if (m_outputFormats == null)
    {
      String formats = GlobalContext.getProperty("OUTPUT_FORMAT");
      if (formats == null || formats.trim().length() < 1)
        m_outputFormats = s_fixedFormats;
      else
      {
        StringTokenizer st = new StringTokenizer(formats, " ,;");
        // The result is computed on the first call and then cached in m_outputFormats. Tokens are
        // split on space, comma and semicolon. Each row is {display label, translator name}, so
        // "pdf,html" gives {{"PDF","pdf"},{"HTML","html"}}.
        m_outputFormats = new String[st.countTokens()][2];
        for (int i = 0; st.hasMoreTokens(); i++)
        {
          String format = st.nextToken().trim();
          if ("pdf".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "PDF";
            m_outputFormats[i][1] = "pdf";
          }
          else if ("html".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "HTML";
            m_outputFormats[i][1] = "html";
          }
          else if ("rtf".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "RTF";
            m_outputFormats[i][1] = "rtf";
          }
          else if ("excel".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "Excel";
            m_outputFormats[i][1] = "excel";
          }
          else if ("excel2000".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "Excel2000";
            m_outputFormats[i][1] = "excel2000";
          }
          else if ("ppt".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "PowerPoint";
            m_outputFormats[i][1] = "ppt";
          }
          else if ("xml".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "XML";
            m_outputFormats[i][1] = "xml";
          }
          else if ("text".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "Text";
            m_outputFormats[i][1] = "text";
          }
          else if ("Flash".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "Flash";
            m_outputFormats[i][1] = "Flash";
          }
          else if ("txml".equalsIgnoreCase(format))
          {
            // txml shares the "XML" label with xml but keeps its own translator name.
            m_outputFormats[i][0] = "XML";
            m_outputFormats[i][1] = "txml";
          }
          else if ("analyze".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "Interactive";
            m_outputFormats[i][1] = "analyze";
          }
          else if ("csv".equalsIgnoreCase(format))
          {
            m_outputFormats[i][0] = "CSV";
            m_outputFormats[i][1] = "csv";
          }
        }
      }
    }

    return m_outputFormats;
  }

  /**
   * Get default output format.
   *
   * The default format is taken from the default template; otherwise the
   * first of the template's or the available formats is used
   *
   * @return Default format translator name
   */
  public String getDefaultOutputFormat()
  {
    LayoutTemplate layout = getDefaultTemplate();
    String defaultFormat = layout == null ? null : layout.getDefaultFormat();

    // An empty default format is treated the same as none. The template's own formats are
    // preferred over the global list.
    if (defaultFormat == null || defaultFormat.equals(""))
    {
      String[][] formats = layout != null ? layout.getFormats() : null;
      if (formats == null)
        formats = getOutputFormats();

      // Column 1 holds the translator name, not the display label.
      defaultFormat = formats[0][1];
    }

    return defaultFormat;
  }

  /**
   * Get link open target of form viewer
   *
   * @return link open form viewer page
   */
  public String getLinkTarget()
  {
    // Only the exact string "true" opens links in a new window.
    return "true".equals(getProperty("openLinkInNewWindow")) ? "_blank" : "_top";
  }

  /**
   * Adds data into ReportContext
   *
   * @param name Bound value Id
   * @param v Bound value
   */
  public void setBoundValue(String name, BoundValue v)
  {
    // Null values are ignored, so passing null never removes an existing entry. A null name makes
    // Hashtable throw.
    if (v != null)
    {
      m_data.put(name, v);
    }
  }

  /**
   * Sets the value set data of a report
   *
   * @param valueSetId Value set id
   * @param bv Bound value result of a value set
   */
  public void setValueSet(String valueSetId, BoundValue bv)
  {
    // Both the id and the value must be non-null, or the call does nothing.
    if (valueSetId != null && bv != null)
    {
      m_valueSets.put(valueSetId, bv);
      Logger.log(this, "Setting value set "+valueSetId, 1);
    }
  }

  /**
   * Gets string data
   *
   * @param id Bound value id
   * @param request Report request
   *
   * @throws DataException when error occurs
   *
   * @return Bound value of String type
   */
  public String getString(String id, ReportRequest request)
    throws DataException
  {
    try
    {
      if (id != null)
      {
        id = id.trim();
        String idInUpperCase = id.toUpperCase();
        // The prefix checks run before the m_data lookup, so a bound value whose id starts with
        // SYSUSER. or XDO_ can only be reached through these branches.
        if (idInUpperCase.startsWith("SYSUSER."))
        {
          XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
          // The prefix is matched case-insensitively, but the property name keeps the caller's
          // original case.
          return user.getProperty(id.substring("SYSUSER.".length()));
        }
        else if (idInUpperCase.startsWith("XDO_"))
        {
          // Only the ids listed in isDataProcessorInternalParam are resolved from m_data. Any
          // other XDO_ id is read from the current user's properties with the prefix removed and
          // the rest upper-cased, so "xdo_abc" reads property "ABC".
          String dep[] = isDataProcessorInternalParam(id, request);

          if (dep[0].equals("true"))
            return dep[1];
          else
          {
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            return user.getProperty(idInUpperCase.substring("XDO_".length()));
          }
        }
        else if (m_data.containsKey(id))
        {
          BoundValue bv = m_data.get(id);
          return (String) bv.getValue(request, this, DataTypes.STRING);
        }
      }
      // This is reached for a null id and for any id not bound in m_data. Unlike getStringArray,
      // there is no case-insensitive fallback here.
      throw new DataException("Data not defined: " + id);
    }
    catch (ClassCastException cce)
    {
      throw new DataException(
        "Requested data type does not match with existing data type: " + id);
    }
  }

  public SQLBoundValue11 getSQLBoundValue11
  (
   String valueSetId,
   ReportRequest request
   )
    throws DataException
  {
    // Callers must only ask for ids registered with an SQLBoundValue11, because the cast below is
    // not wrapped.
    if (m_valueSets.containsKey(valueSetId))
    {
      return (SQLBoundValue11) m_valueSets.get(valueSetId);
    }
    throw new DataException("Data not defined");
  }

  /**
   * Gets an array of string data
   *
   * @param id Bound value id
   * @param request Report request
   *
   * @throws DataException when error occurs
   *
   * @return Array of string data (String[])
   */
  public String[] getStringArray(String id, ReportRequest request)
    throws DataException
  {
    try
    {
      if (id == null)
        throw new DataException("Data not defined: " + id);

      id = id.trim();
      String idInUpperCase = id.toUpperCase();
      if (idInUpperCase.startsWith("SYSUSER."))
      {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        return new String[]{user.getProperty(id.substring("SYSUSER.".length()))};
      }
      else if (idInUpperCase.startsWith("XDO_"))
      {
        String dep[] = isDataProcessorInternalParam(id, request);

        if (dep[0].equals("true"))
          return new String[]{dep[1]};
        else
        {
          XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
          return new String[]{user.getProperty(idInUpperCase.substring("XDO_".length()))};
        }
      }
      else if (m_data.containsKey(id))
      {
        BoundValue bv = m_data.get(id);
        return (String[]) bv.getValue(request, this, DataTypes.STRINGARRAY);
      }
      else
      {
        // Fall back to a case-insensitive lookup of the id
        Enumeration<String> enu = m_data.keys();
        String key;
        while (enu.hasMoreElements())
        {
          key = enu.nextElement();
          if (key.equalsIgnoreCase(id))
          {
            BoundValue bv = m_data.get(key);
            return (String[]) bv.getValue(request, this, DataTypes.STRINGARRAY);
          }
        }
      }

      throw new DataException("Data not defined: " + id);
    }
    catch (ClassCastException cce)
    {
      throw new DataException(
        "Requested data type does not match with existing data type: " + id);
    }
  }

  /**
   * Gets xml document
   *
   * @param id Bound value id
   * @param request Report request
   *
   * @throws DataException when error occurs
   *
   * @return xml document in a string
   */
  public String getXML(String id, ReportRequest request)
    throws DataException
  {
    try
    {
      if (!m_data.containsKey(id))
        throw new DataException("Data not defined");

      BoundValue bv = m_data.get(id);
      return (String) bv.getValue(request, this, DataTypes.XML);
    }
    catch (ClassCastException cce)
    {
      throw new DataException(
        "Requested data type does not match with existing data type");
    }
  }

  /**
   * Get ValueSet data
   *
   * @param valueSetId value set id
   * @param request Report request
   *
   * @return Value set object
   */
  public ValueSet getValueSet(String valueSetId, ReportRequest request)
    throws DataException
  {
    if (valueSetId != null)
    {
      // A value set already resolved for this request is reused. Otherwise it is evaluated and
      // stored on the request, so later calls in the same request skip the evaluation. With a null
      // request, it is evaluated on every call.
      ValueSet vs = request == null ? null : request.getValueSet(valueSetId);
      if (vs != null)
        return vs;

      BoundValue bv = m_valueSets.get(valueSetId);

      if (bv != null)
      {
        ValueSet set = (ValueSet) bv.getValue(request, this, DataTypes.VALUESET);
        if (request != null)
          request.setValueSet(valueSetId, set);
        return set;
      }
    }

    return null;
  }

  /**
   * Gets bound value of a value set
   *
   * @param valueSetId Value set id
   *
   * @throws DataException when error occurs
   *
   * @return Bound value of a value set
   */
  public BoundValue getValueSetBoundValue(String valueSetId)
    throws DataException
  {
    // A null id throws, while an unknown id returns null.
    if (valueSetId != null)
      return m_valueSets.get(valueSetId);

    throw new DataException("Data not defined");
  }

  /**
   * Writes the xml data of the report data set to the given stream
   *
   * @param request Report request
   * @param out stream the xml data is written to
   */
  public void getReportXMLData(ReportRequest request, OutputStream out)
    throws DataException, XDOMemoryGuardException
  {
    long startTime = System.currentTimeMillis();

    // If no report data set is bound, nothing is written and no error is raised; only the timing
    // is logged.
    if (m_data.containsKey(m_reportDataSetId))
    {
      BoundValue bv = m_data.get(m_reportDataSetId);

      // Scalable values stream straight to the output. Any other value is fully built as a String
      // first.
      if (bv instanceof ScalableBoundValue)
      {
        ScalableBoundValue sbv = (ScalableBoundValue) bv;
        sbv.getXML(request, this, out);
      }
      else
      {
        String xmlFeed = (String) bv.getValue(request, this, DataTypes.STRING);

        // Empty or blank data is replaced by a minimal document, so the consumer always receives
        // well-formed XML.
        if (xmlFeed.trim().length() < 1)
          xmlFeed = "<?xml version=\"1.0\"?><EMPTY></EMPTY>";

        try
        {
          out.write(xmlFeed.getBytes("UTF-8"));
          out.flush();
        }
        catch (IOException ioe)
        {
          throw new DataException(ioe);
        }
      }
    }

    long endTime = System.currentTimeMillis();
    Logger.log("Data processing time: " + (endTime-startTime), 1);
  }

  /**
   * Writes the data of a specified data set to the given stream
   *
   * @param dataSetId data set id
   * @param request Report request
   * @param out stream the data is written to
   */
  public void getDataSet(String dataSetId, ReportRequest request, OutputStream out)
    throws DataException
  {
    // A null or unknown data set id writes nothing and raises no error.
    if (dataSetId != null && m_data.containsKey(dataSetId))
    {
      BoundValue bv = m_data.get(dataSetId);

      if (bv instanceof ScalableBoundValue)
      {
          ScalableBoundValue sbv = (ScalableBoundValue) bv;
          sbv.getXML(request, this, out);
      }
      else
      {
          String xmlFeed = (String) bv.getValue(request, this, DataTypes.STRING);

          if (xmlFeed.trim().length() < 1)
            xmlFeed = "<?xml version=\"1.0\"?><EMPTY></EMPTY>";

          try
          {
             out.write(xmlFeed.getBytes("UTF-8"));
             out.flush();
          }
          catch (IOException ioe)
          {
             throw new DataException(ioe);
          }
       }
    }
  }

  public boolean hasParent()
  {
    // This context never has a parent.
    return false;
  }

  public void setDataModelURL(String url, boolean enableCache)
  {
    // Intentionally does nothing here. The URL and the cache flag are ignored.
    return;
  }

  /**
   * Get caching flag
   *
   * @return caching flag
   */
  public boolean isCacheable()
  {
    return m_cacheable;
  }

  /**
   * Set caching flag
   *
   * @param cacheable caching flag
   */
  public void setCacheable(boolean cacheable)
  {
    m_cacheable = cacheable;
  }

  /**
   * Determine whether the data is cached
   *
   * @return the flag telling whether the data is cached
   */
  public boolean isDataCached()
  {
    // Data is never reported as cached, whatever m_cacheable holds.
    return false;
  }

  /**
   * Determines whether xml data is defined or not
   *
   * @return xml data is defined or not
   */
  public boolean isXmlDefined()
  {
    // Requires both a data set id and a bound value under that id.
    return m_reportDataSetId != null && m_data.containsKey(m_reportDataSetId);
  }

  /**
   * Gets a data object
   *
   * @param id data object id
   *
   * @return bound value
   */
  public BoundValue getBoundValue(String id)
  {
    if (id != null && m_data.containsKey(id))
      return m_data.get(id);

    return null;
  }

  /**
   * Reset the order of parameters when parameter definitions are refreshed
   *
   * @param p parameter definition
   */
  public void resetParametersOrder(ParameterDefinition p)
  {
    if (p != null)
    {
      // The definition replaces the mapped entry and keeps its existing position in the ordered
      // list. A name not already listed is added to the map but not to the list, so
      // getParameterNames will not return it.
      m_parameters.put(p.getName(), p);
      for (int i = 0; i < m_parametersInOrder.size(); i++)
      {
        if (m_parametersInOrder.get(i).getName().equals(p.getName()))
        {
          m_parametersInOrder.setElementAt(p, i);
          return;
        }
      }
    }
  }

  /**
   * Set maximum sample data size
   */
 protected void setMaxSampleDataSize(DataProcessor dp, ReportRequest request)
 {
  // The limit is applied only when the request carries a non-empty _xnum and the global limit is
  // set. The _xnum value itself is not used here.
  String numOfRecords = request.getParameter("_xnum");

  if (numOfRecords != null && !numOfRecords.equals(""))
  {
    Properties props = new Properties();

    if(GlobalContext.getProperty("MAX_SAMPLE_XML_DATA_SIZE_LIMIT") != null && !GlobalContext.getProperty("MAX_SAMPLE_XML_DATA_SIZE_LIMIT").equals("") )
    {
      props.setProperty("sample_xml_datasize_limit", GlobalContext.getProperty("MAX_SAMPLE_XML_DATA_SIZE_LIMIT"));
      dp.setConfig(props);
    }
  }
 }

  /**
   *  Determine if the bind parameter is data processor implementation parameter.
   */
  protected String[] isDataProcessorInternalParam(String id, ReportRequest request)
    throws DataException
  {
    String retVal[] = new String[2];
    retVal[0] = "false";
    retVal[1] = "";

    // Matching is case-insensitive, but the m_data lookup below uses the id exactly as given. The
    // result is a pair: [0] is "true" or "false", and [1] is the bound value or "" when the name
    // is internal but not bound.
    if (id.toUpperCase().equals("XDO_ESTIMATE_XML_DATA_SIZE")
        || id.toUpperCase().equals("XDO_GEN_SQL_EXPLAIN_PLAN")
        || id.toUpperCase().equals("XDO_DM_DEBUG_FLAG")
        || id.toUpperCase().equals("XDO_NLS_NUMERIC_CHAR")
        || id.toUpperCase().equals("XDO_CACHE_SQLROWSET")
        || id.toUpperCase().equals("XDO_OPTIMIZE_IO")
        || id.toUpperCase().equals("XDO_DM_OUTPUT_FORMAT")
        || id.toUpperCase().equals("XDO_SAVE_XPLAN")
        || id.toUpperCase().equals("XDO_DM_DATA_CACHE_CHUNK_SIZE")
        || id.toUpperCase().equals("XDO_DM_OPTIMIZE_LOB_READERS")
        || id.toUpperCase().equals("XDO_DM_VALIDATE")
        )
    {
      retVal[0] = "true";
      if (m_data.containsKey(id))
      {
        BoundValue bv = m_data.get(id);
        retVal[1] = (String) bv.getValue(request, this, DataTypes.STRING);
      }
    }

    return retVal;
  }

}
