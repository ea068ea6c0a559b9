/*
 * Holds one report's definition in memory and answers data lookups against it. Parameter
 * definitions are kept both by name and in insertion order. Layout templates are indexed by name
 * and by file name. Named bound values in m_data supply the data. A plain name goes straight to
 * its bound value, while a dotted name goes through resolveObject, which fetches the first segment
 * via getDataSet and then descends through nested data sets. Top-level data sets are cached on the
 * ReportRequest, so repeated lookups within one request reuse them. Several methods (value sets,
 * LOVs, caching flags) return fixed empty or constant results.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ReportContextImpl extends ReportContext
{
  /**
   * Bound values keyed by name; storing a name again replaces the earlier value, and the duplicate
   * is only logged.
   */
  protected Hashtable m_data = new Hashtable();
  /**
   * Kept in step with m_parametersInOrder by addParameterDefinition: this map serves lookup by
   * name, and the vector preserves the order definitions were added.
   */
  protected Hashtable<String, ParameterDefinition> m_parameters = new Hashtable<String, ParameterDefinition>();
  protected Vector m_parametersInOrder = new Vector();
  /**
   * The same template object is stored under its name here and under its file name in
   * m_templates2, so getTemplate accepts either.
   */
  protected Hashtable m_templates = new Hashtable();
  protected Hashtable m_templates2 = new Hashtable();

  /**
   * The last added template whose isDefault is true; adding a non-default template leaves it
   * unchanged.
   */
  protected LayoutTemplate m_defaultTemplate;
  protected String m_applicationRootPath;
  /**
   * Rows of two entries each; getDefaultOutputFormat reads the second entry of the first row.
   */
  protected String[][]  m_outputFormats;

  public ReportContextImpl() { super();}

  public void addParameterDefinition(ParameterDefinition parameter)
  {
    // Null input is ignored, and the first definition for a name wins, so a duplicate never
    // reaches the vector and both collections stay consistent.
    if (parameter == null || m_parameters.containsKey(parameter.getName()) ) return;
    m_parameters.put(parameter.getName(), parameter);
    m_parametersInOrder.addElement(parameter);
  }

  public void setReportAbsPath(String p_absPath)
  {
    super.setReportAbsPath(p_absPath);
    if (p_absPath == null)
      return;
    // 0 = report, 1 = data model
    int sourceType = -1;
    // The source type comes from the path's extension; a path matching neither extension leaves
    // existing definitions untouched.
    if (p_absPath.endsWith(ResourceType.Report.getExtension())) {
      sourceType = ParameterDefinition.SOURCETYPE_REPORT;
    } else if (p_absPath.endsWith(ResourceType.DataModel.getExtension())) {
      sourceType = ParameterDefinition.SOURCETYPE_DATAMODEL;
    }
    if (sourceType <= -1)
      return;
    // Only definitions already added receive the type, so this should be called after the
    // parameters are registered.
    if (m_parameters != null && m_parameters.size() > 0) {
      for (Object o : m_parameters.values()) {
        ParameterDefinition paramDef = (ParameterDefinition)o;
        paramDef.setSourceType(sourceType);
      }
    }
  }

  public ParameterDefinition[] getParameterDefinitions()
  {
    return (ParameterDefinition[])m_parametersInOrder.toArray(new ParameterDefinition[0]);
  }

  public String[] getParameterNames()
  {
    String[] names = new String[m_parametersInOrder.size()];
    for (int i=0;i<names.length;++i) {
      names[i] = ((ParameterDefinition)m_parametersInOrder.get(i)).getName();
    }
    return names;
  }

  public ParameterDefinition getParameterDefinition(String parameterName)
  {
    return m_parameters.get(parameterName);
  }

  /**
   * Get the default value defined in the XDO
   */
  public String getParameterDefaultValueDefinedInXdo(String parameterName)
      throws DataException
    {
      // Only a ReportParameterBoundValue carries a default; an unknown name or any other bound
      // value type yields null.
      BoundValue bv = (BoundValue)m_data.get(parameterName);
      if (bv != null && (bv instanceof ReportParameterBoundValue)) {
        return ((ReportParameterBoundValue)bv).getDefaultValue();
      }
      return null;
    }

  public void addTemplate(LayoutTemplate template)
  {
    if ( template != null) {
      m_templates.put(template.getName(), template);
      m_templates2.put(template.getFileName(), template);
      m_defaultTemplate  = template.isDefault() ? template : m_defaultTemplate;
    }
  }

  public LayoutTemplate getTemplate(String name)
  {
    // Template names are checked before file names, so a string that is both resolves to the
    // template with that name.
    if ( name != null && m_templates.containsKey(name) )
      return (LayoutTemplate)m_templates.get(name);
    else if ( name != null && m_templates2.containsKey(name) ) {
      return (LayoutTemplate)m_templates2.get(name);
    } else
      return null;
  }

  public LayoutTemplate getDefaultTemplate()
  {
    if (m_defaultTemplate != null)
      return m_defaultTemplate;
      
    // Without a declared default, the first name in sorted order is used: templates "B" and "A"
    // give "A".
    String[] names = getTemplateNames();
    if (names != null && names.length > 0)
      return getTemplate(names[0]); // fall back to the first template by name
    else
      return null;
  }

  public String[] getTemplateNames()
  {
    // Sorted, so the result does not depend on the order in which templates were added.
    String[] names = (String[])m_templates.keySet().toArray(new String[0]);
    Arrays.sort(names);
    return names;
  }

  public String[] getHiddenTemplateNames()
  {
    return new String[0];
  }

  public void setOutputFormats(String[][] formats)
  {
    m_outputFormats = formats;
  }
  public String[][]getOutputFormats()
  {
    // Built lazily on first call and stored in the field, so later changes to the OUTPUT_FORMAT
    // property are not seen.
    if (m_outputFormats == null) {
      String formats = GlobalContext.getProperty("OUTPUT_FORMAT");
      if (formats != null && formats.trim().length() >= 1) {
        // Spaces, commas and semicolons all separate tokens: "pdf, html" yields
        // {{"pdf","pdf"},{"html","html"}}.
        StringTokenizer st = new StringTokenizer(formats, " ,;");
        // One row per token; a token matching none of the names below still takes a row, and both
        // of its entries stay null.
        m_outputFormats = new String[st.countTokens()][2];
        int i = 0;
        while (st.hasMoreTokens()) {
          String format = st.nextToken().trim();
          if ("pdf".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "pdf";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("html".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "html";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("rtf".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "rtf";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("excel".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "excel";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("ppt".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "ppt";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("xml".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "xml";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          } else if ("text".equalsIgnoreCase(format)) {
            m_outputFormats[i][0] = "text";
            m_outputFormats[i][1] = m_outputFormats[i][0];
          }
          i++;
        }
      } else {
        // An absent or blank property falls back to the shared s_fixedFormats.
        m_outputFormats = s_fixedFormats;
      }
    }
    return m_outputFormats;
  }

  public String getDefaultOutputFormat()
  {
    LayoutTemplate layout = getDefaultTemplate();
    // The default template's own formats take precedence over the context-wide list.
    String[][] formats = layout != null ? layout.getFormats() : null;
    if ( formats == null)
      formats = getOutputFormats();
    return formats[0][1];
  }

  public void setBoundValue(String name, BoundValue value)
  {
    // A null value neither stores nor removes anything, so any earlier value for the name is kept.
    if ( m_data.containsKey(name) )
    {
      Logger.log("Duplicate bind variable defined:"+name, 6);
    }

    if ( value != null)
    {
      m_data.put(name, value);
      Logger.log("Setting data definition:"+name+" type:"+value.getClass().getName(), 1);
    }
  }

  public Vector getBurstingNodeLOV() throws DataException
  {
    return new Vector(0);
  }

  public Vector getDeliveryKeyLOV() throws DataException
  {
    return new Vector(0);
  }

  public void setValueSet(String valueSetId, BoundValue bv)
  {
  }

  public String getString(String name, ReportRequest request)
        throws DataException
  {
    try {
      if (name != null)
      {
        name = name.trim();
        // The prefix is matched case-insensitively, and the rest is passed unchanged to the
        // current user's principal: "sysuser.NAME" reads property "NAME".
        if (name.toUpperCase().startsWith("SYSUSER.")) {
          XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
          return user.getProperty(name.substring("SYSUSER.".length()));
        }
        // For "A.B.C", resolveObject returns data set B inside A, and key "C" is then read from
        // it.
        if (name.indexOf('.') != -1)
        {
          DataSet map = resolveObject(name, request);
          String key = name.substring(name.lastIndexOf('.') + 1);
          return map.getString(key);
        } else if ( m_data.containsKey(name))
        {
          BoundValue bv = (BoundValue)m_data.get(name);
          return (String) bv.getValue( request, this, DataTypes.STRING);
        }
      }
      // Reached for a null name and for a plain name with no bound value.
      throw new DataException("Data not defined: " + name);

    } catch ( ClassCastException cce ) {
        throw new DataException("Requested data type does not match with existing data type: " + name);
    }
  }
  
  private DataSet getDataSet(String name, ReportRequest request) throws DataException
  {
    DataSet dataSet;
    try {
        // Dotted names are resolved fresh on each call; only the top-level set fetched inside
        // resolveObject is cached.
        if (name!=null && name.indexOf('.') != -1){
            dataSet = resolveObject(name, request);
            String key = name.substring(name.lastIndexOf('.') + 1);
            return dataSet.getDataSet(key);
        } else if ( m_data.containsKey(name)) {
            // data sets are cached on the request
            dataSet = request.getDataSet(name);
            // Only non-null results are cached, so a null result is recomputed on the next lookup.
            if ( dataSet != null ) return dataSet;
            BoundValue bv = (BoundValue)m_data.get(name);
            DataSet newDataSet = (DataSet) bv.getValue( request, this, DataTypes.MAP);
            if ( newDataSet != null) request.setDataSet(name, newDataSet);
            return newDataSet;
        } else {
            throw new DataException("Data not defined " + name);
        }
    } catch ( ClassCastException cce ) {
        Logger.log(cce, 4);
        throw new DataException("Requested data type does not match with existing data type");
    }        
  }


  public String [] getStringArray(String name, ReportRequest request)
        throws DataException
  {
    try {
      // Resolves names the same way getString does, but asks the bound value for STRINGARRAY.
      if (name != null && name.indexOf('.') != -1) {

        DataSet map = resolveObject(name, request);
        String key = name.substring(name.lastIndexOf('.') + 1);

        return map.getStringArray(key);
      } else if ( m_data.containsKey(name)) {
        BoundValue bv = (BoundValue)m_data.get(name);
        return (String []) bv.getValue( request, this, DataTypes.STRINGARRAY);
      } else {
        throw new DataException("Data not defined");
      }
    } catch ( ClassCastException cce ) {
      throw new DataException("Requested data type does not match" +
        " with existing data type: " + name);
    }
  }


  public String getXML(String name, ReportRequest request)
       throws DataException
  {
    try {
      // A dotted path reads the final key as a plain string, whereas a plain name asks its bound
      // value for the XML type.
      if (name != null && name.indexOf('.') != -1) {
        DataSet map = resolveObject(name, request);
        String key = name.substring(name.lastIndexOf('.') + 1);                
        return map.getString(key);
      }
      else if ( m_data.containsKey(name)) {
        BoundValue bv = (BoundValue)m_data.get(name);
        return (String) bv.getValue( request, this, DataTypes.XML);

      } else {
        throw new DataException("Data not defined");
      }
    } catch ( ClassCastException cce ) {
        throw new DataException("Requested data type does not match with existing data type");
    }
  }

  public ValueSet getValueSet(String valueSetId, ReportRequest request)
      throws DataException
  {
    return null;
  }

  public BoundValue getValueSetBoundValue(String valueSetId)
  {
    return null;
  }

  public void getReportXMLData(ReportRequest request, OutputStream out)
    throws DataException
  {
    String xmlFeed = "";
    // m_reportDataSetId must be set before this call. If it is neither dotted nor a defined name,
    // xmlFeed stays empty.
    if ( m_reportDataSetId.indexOf('.') != -1 )
    {
        DataSet map = resolveObject(m_reportDataSetId, request);
        String key = m_reportDataSetId.substring(m_reportDataSetId.lastIndexOf('.') + 1);
        xmlFeed = map.getString(key);
    } else if ( m_data.containsKey(m_reportDataSetId))
    {
        BoundValue bv = (BoundValue)m_data.get(m_reportDataSetId);
        xmlFeed = (String)bv.getValue( request, this, DataTypes.STRING);
    }

    // An empty or whitespace-only feed is replaced by a minimal document with an EMPTY root
    // element.
    if ( xmlFeed.trim().length() < 1) {
      xmlFeed = "<?xml version=\"1.0\"?><EMPTY></EMPTY>";
    }

    try {
      // Written as UTF-8 bytes; a write failure is rethrown wrapped in a DataException.
      out.write(xmlFeed.getBytes("UTF-8"));
    } catch ( IOException ioe) {
      throw new DataException( ioe );
    }
  }

  public void getDataSet(String dataSetId, ReportRequest request, OutputStream out)
    throws DataException
  {
    // This variant always throws.
    throw new DataException("Not supported in xdo format 1.0");
  }

  public boolean hasParent()
  {
    return false;
  }

  // Walks a dotted path down to the data set holding the last segment
  private DataSet resolveObject(String name, ReportRequest request)
    throws DataException
  {
    String key;
    // The name must contain a dot. For "A.B.C", the key is "A" and the rest is "B.C"; the loop
    // then descends into "B" and leaves "C" for the caller to read.
    int i = name.indexOf('.');
    key = name.substring(0, i);
    name = name.substring(i + 1);
    // The first segment goes through getDataSet, so it is served from the request cache when
    // present.
    DataSet dataSet = getDataSet( key, request);
    int j = -1;

    while ((j = name.indexOf('.')) != -1)
    {

      dataSet = dataSet.getDataSet( name.substring(0, j));
      name = name.substring(j + 1);
    }

    return dataSet;

  }

  public boolean isCacheable()
  {
    // Constant answers: the context always reports itself cacheable, never reports cached data,
    // and the matching setters do nothing.
    return true;
  }
  public void setCacheable(boolean cacheable)
  {
  }
  public boolean isDataCached()
  {
    return false;
  }
  public void setDataModelURL(String path, boolean modalCacheable)
  {
  }
  public boolean isXmlDefined()
  {
    // True once m_processor has been set.
    return m_processor != null;
  }
}
