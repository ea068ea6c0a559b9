/*
 * Holds the shared state of a report definition: display properties with defaults, a configuration
 * snapshot, bursting definitions, named data sets and a per-locale translation cache. Templates,
 * parameters and data retrieval are left to subclasses. The event-trigger methods parse the XML
 * from getDataModelXmlDefinition afresh on every call. They list schedule triggers, pull bind
 * names out of a trigger's query, and run that query with typed binds to report whether it returns
 * a row. Translations come from the catalog service and are reused while the XLIFF creation date
 * stays the same.
 */
package oracle.xdo.servlet;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.enterpriseScheduler.bursting.JobUserCache;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.bind.DateFunction;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.datachunk.DataChunkDefinition;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.DESessionUtil;
import oracle.xdo.servlet.dataengine.DataSet;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.datamodel.ValidationServlet;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Subclasses supply parameter definitions, templates, output formats, data access and cache flags.
 * The concrete event-trigger members rely on getParameterDefinitions returning an array and on
 * getDataModelXmlDefinition returning the data model XML.
 */
public abstract class ReportContext
{
  /**
   * Keys into m_properties. The constructor gives most of them a string default, and callers read
   * values back as strings through getProperty.
   */
  public static final String PROP_ONLINE = "online";
  public static final String PROP_SHOWCONTROLS = "showControls";
  public static final String PROP_PARAMETERCOLUMNS = "parameterColumns";
  public static final String PROP_PARAMETERLOCATION = "parameterLocation";
  public static final String PROP_PARAMETERPROMPTLOCATION =
    "promptLocation";
  public static final String PROP_PARAMETERDISPLAYAPPLY = "displayApply";

  public static final String PROP_OPENLINKINNEWWINDOW =
    "openLinkInNewWindow";
  public static final String PROP_AUTORUN = "autoRun";
  public static final String PROP_DIAGNOSTICS = "diagnostics";
  //the output file should be cached in repository object
  public static final String PROP_CACHEDOCUMENT = "cacheDocument";
  //the output file should be routed to the reportlinks
  public static final String PROP_SHOWREPORTLINKS = "showReportLinks";
  // control if we use sync JDBC for default data source
  public static final String PROP_ASYNCHRONOUSRUN = "asynchronousRun";
  public static final String PROP_USEEXCELPROCESSOR = "useExcelProcessor";

  public static final String PROP_JOB_PRIORITY = "priority";
  public static final String PROP_DEDICATED = "dedicated";
  //expire hours for a cached report
  public static final String PROP_CACHEDURATION = "cacheDuration";
  public static final String PROP_CONTROLEDBYEXTAPP = "controledByExtApp";
  /* whether the checksum is needed for xdo parameter in URL */
  public static final String PROP_USEURLCHECKSUM = "useUrlChecksum";
  public static final String PROP_IGNOREDMVALIDATIONERROR = "ignoreDMValidationError";

  /**
   * Last modified timestamp of XDO config (*.dat)
   */
  protected long m_xdoConfigLastModifiedTime;

  /**
   * Last modified timestamp of xdo.
   */
  protected long m_reportLastModifiedTime;

  /**
   * XDO Configuration Properties (*.dat)
   */
  protected Properties m_xdoConfig;
  protected final Object m_xdoConfigLock = new Object();

  /**
   * data properties
   * shared by the different document type
   */
  protected String m_reportAbsPath;
  protected String m_reportName;
  protected String m_description;
  protected String m_reportType;

  protected String m_logo = "/xdo/images/oracle.gif";

  /**
   * Fallback column count, read by getNumOfColumns only when the parameterColumns property is
   * absent.
   */
  protected int m_numOfColumns = 2;

  /**
   * Display options.
   */
  protected ReportDisplayOptions m_displayOptions;

  /**
   * target used to open a report link
   */
  protected String m_target;
  protected String m_title = "Report";

  //report properties
  protected Properties m_properties = new Properties();

  //id for generating processor
  protected String m_reportDataSetId;
  /**
   * Built by setReportDataSetId from the trimmed data set id.
   */
  protected XDOProcessor m_processor;

  /**
   * Per-locale cache filled by getTranslation. Each entry keeps the XLIFF creation date it was
   * parsed from, so a changed file can be detected.
   */
  protected Hashtable<Locale, ReportTranslation> m_translations;

  /**
   * The report's default data source name
   */
  protected String m_defaultDataSourceName;

  /**
   * Bursting Definition parsed from xml string
   */
  protected BurstingDefinition m_burstingDefinition;

  /**
   * Every BurstingDefinition given to setBurstingDefinition, in the order added. The list is raw,
   * so entries are cast back on read.
   */
  protected ArrayList m_bursts = new ArrayList(5);

  /**
   * When set, getBurstingDefinition() looks a definition up by this name instead of returning the
   * last one added.
   */
  protected String m_activeBurstName;

  /**
   * path to the style template to use for getting subtemplates
   */
  private String m_styleTemplatePath;

  // use BIP style parameters
  protected boolean m_useBipParameters = true;
  // producer associated with the report
  protected String m_producerName ="";
  // ParameterVOName assigned in definition
  protected String m_parameterVOName ="";
  // Parameter TaskFlow
  protected String m_parameterTaskFlow ="";
  // CustomDataControl class name for parameter taskflow
  protected String m_customDataControl ="";
  // cachePerUser
  protected boolean m_cachePerUser = false;
  // cacheSmartRefresh
  protected boolean m_cacheSmartRefresh = false;
  // cacheUserRefresh
  protected boolean m_cacheUserRefresh = false;

  protected String m_dataModelXML;

  /**
   * Hashtable of stored value for delivery metadata parameters
   */
  protected Properties m_deliveryMetadata = new Properties();
  /**
   *  Flag to enable metadata, used
   */
  protected boolean m_metadataEnable = false;

  /**
   * Datastructure to support Multiple DataSources for DataModel Fusion report
   */
  protected int m_defaultDataSourceDriver = -1;
  /**
   * Keyed by DataSet.getMName(); addDataSet replaces any entry with the same name.
   */
  protected Hashtable<String, DataSet> m_datasets = new Hashtable<String, DataSet>();

  /**
   * Keeps DataChunk Definition Object
   */
  protected DataChunkDefinition m_dcd;

  /**
   * Each row pairs a display label with a format id, for example {"Excel", "excel"}.
   */
  protected static final String[][] s_fixedFormats =
    {{"HTML", "html"}, {"PDF", "pdf"}, {"RTF", "rtf"}, {"Excel", "excel"},
     {"PowerPoint", "ppt"}, {"XML", "xml"}, {"Flash", "Flash"},
     {"CSV", "csv"}};

  /**
   * Seeds the defaults as strings, so that getProperty returns values such as "true" or "2" before
   * any definition overrides them. The trailing setter calls leave Bip-style parameters on and the
   * producer, VO name, task flow and data control empty rather than null.
   */
  public ReportContext()
  {
    m_properties = new Properties();

    m_properties.setProperty(PROP_ONLINE, "true");
    m_properties.setProperty(PROP_PARAMETERCOLUMNS, "2");
    m_properties.setProperty(PROP_OPENLINKINNEWWINDOW, "true");
    m_properties.setProperty(PROP_SHOWCONTROLS, "true");
    m_properties.setProperty(PROP_AUTORUN, "true");
    m_properties.setProperty(PROP_DIAGNOSTICS, "false");
    m_properties.setProperty(PROP_CACHEDOCUMENT, "false");
    m_properties.setProperty(PROP_ASYNCHRONOUSRUN,"false");
    m_properties.setProperty(PROP_USEURLCHECKSUM,"false");
    m_properties.setProperty(PROP_JOB_PRIORITY, "normal");
    m_properties.setProperty(PROP_DEDICATED, "false");
    m_properties.setProperty(PROP_IGNOREDMVALIDATIONERROR, "false");

    m_translations = new Hashtable<Locale, ReportTranslation>(3);

    // enable useBipParameters default
    setUseBipParameters("true");
     // default producer is empty
    setProducerName("");
    // default VOName is empty
    setParameterVOName("");
    // default Parameter TaskFlow is empty
    setParameterTaskFlow("");
    // default CustomDataControl is empty
    setCustomDataControl("");
  }

  public void setReportAbsPath(String name)
  {
    this.m_reportAbsPath = name;
  }

  public String getReportAbsPath()
  {
    return this.m_reportAbsPath;
  }

  protected void setNumOfColumns(String numOfColumns)
  {
    // Integer.parseInt throws NumberFormatException for non-numeric text such as "two".
    m_numOfColumns = Integer.parseInt(numOfColumns);
  }

  public void setTitle(String title)
  {
    this.m_title = title;
  }

  protected void setLogo(String logo)
  {
    this.m_logo = logo;
  }

  protected void setLinkTarget(String target)
  {
    this.m_target = target;
  }

  public String getTitle()
  {
    return m_title;
  }

  public String getLinkTarget()
  {
    return this.m_target;
  }

  public String getLogo()
  {
    return m_logo;
  }

  public int getNumOfColumns()
  {
    // The property wins over the field: with parameterColumns set to "3", the result is 3 whatever
    // m_numOfColumns holds. Non-numeric text throws NumberFormatException.
    String cols = m_properties.getProperty("parameterColumns");
    if (cols == null)
      return m_numOfColumns;
    else
      return Integer.parseInt(cols);
  }

  public ReportDisplayOptions getDisplayOptions()
  {
    // Built once, on the first call, from the four display properties. Later setProperty calls on
    // those keys do not reach the cached options.
    if (m_displayOptions == null)
    {
      String cols = m_properties.getProperty("parameterColumns");

      String loc = m_properties.getProperty("parameterLocation");
      String promptLoc = m_properties.getProperty("promptLocation");
      String showApply = m_properties.getProperty("displayApply");

      m_displayOptions =
        new ReportDisplayOptions(loc, promptLoc, cols, showApply);
    } // if

    return m_displayOptions;
  } // getDisplayOptions()

  public String getDefaultDataSourceName()
  {
    return m_defaultDataSourceName;
  }

  /**
   * The parameter members are abstract. getEventTriggerparameters and executeEventTrigger both
   * iterate the array returned by getParameterDefinitions.
   */
  public abstract void addParameterDefinition(ParameterDefinition parameter);

  public abstract String[] getParameterNames();

  public abstract ParameterDefinition[] getParameterDefinitions();

  public abstract ParameterDefinition getParameterDefinition(String name);

  /**
   * Get the default value for Bound Parameter which is defined in xdo.
   * @param name
   * @return
   */
  public abstract String getParameterDefaultValueDefinedInXdo(String name)
    throws DataException;

  /**
   * additional rendering templates
   */
  public abstract void addTemplate(LayoutTemplate template);

  public abstract LayoutTemplate getTemplate(String name);

  /**
   * default rendering template
   */
  public abstract LayoutTemplate getDefaultTemplate();

  public abstract String[] getTemplateNames();

  public abstract String[] getHiddenTemplateNames();

  /**
   * additional output formats
   */
  public abstract void setOutputFormats(String[][] formats);

  public void setDescription(String desc)
  {
    this.m_description = desc;
  }

  public void setType(String type)
  {
    this.m_reportType = type;
  }

  public String getDescription()
  {
    return m_description;
  }


  public String getType()
  {
    return m_reportType;
  }

  public void setProperty(String name, String value)
  {
    // Properties is a Hashtable and rejects null keys and values, so a call with either one null
    // is dropped without error.
    if (name != null && value != null)
      m_properties.setProperty(name, value);
  }

  public String getProperty(String name)
  {
    return m_properties.getProperty(name);
  }

  /**
   * Get the xdoConfig LastModified time.
   * @return
   */
  public long getConfigLastModified()
  {
    return m_xdoConfigLastModifiedTime;
  }

  public Properties getXDOConfig()
  {
    // Hands out a new Properties on each call, so callers can change it without touching the
    // stored config. Keys and values are shared with the stored set. With no config stored, an
    // empty set comes back.
    if (m_xdoConfig == null)
      return new Properties();
    Properties p = new Properties();
    p.putAll(m_xdoConfig);
    return p;
  }

  public void setXDOConfig(Properties p, long lastModified)
  {
    // Keeps the caller's object itself, so later edits to it show up in future getXDOConfig
    // copies.
    m_xdoConfig = p;
    m_xdoConfigLastModifiedTime = lastModified;
  }

  public abstract String[][] getOutputFormats();

  public abstract String getDefaultOutputFormat();

  public abstract void setBoundValue(String name, BoundValue value);

  /**
   * Processor for report generation.
   * Report may have sub-report embedded.
   * @param dataSetId
   */
  public void setReportDataSetId(String dataSetId)
  {
    m_reportDataSetId = dataSetId;
    // Wraps the trimmed id as a placeholder: " main " gives "${main}". A null id leaves any
    // earlier processor in place.
    if (m_reportDataSetId != null)
      m_processor = new XDOProcessor("${" + m_reportDataSetId.trim() + "}");
  }

  public void setBurstingDefinition(BurstingDefinition definition)
  {
    // Null is ignored. Each definition is appended and also becomes the fallback default, so the
    // last one added wins while no active name is set. Definitions with duplicate names are all
    // kept.
    if (definition != null)
    {
      m_bursts.add(definition);
      m_burstingDefinition = definition;
    }
  }

  public void setActiveBurstingName(String name)
  {
    // A name that matches no definition makes getBurstingDefinition() return null, not the
    // fallback.
    m_activeBurstName= name;
  }

  public String getActiveBurstingName()
  {
    return m_activeBurstName;
  }

  public String[] getBurstingNames()
  {
    // Names come in the order the definitions were added. The result is an empty array, not null,
    // when there are none.
    if( m_bursts.size()>0 )
    {
      String[] bNames = new String[m_bursts.size()];
    for(int i=0; i< m_bursts.size();i++)
    {
      BurstingDefinition def = (BurstingDefinition)m_bursts.get(i);
      bNames[i] = def.getName();
    }

     return bNames;
    }
   return new String[0];
  }

   /**
    * Parses the XML string fresh on every call, with no caching. A parse failure is only printed,
    * and the parser's document is returned regardless. A null definition string also fails here,
    * because getBytes is called on it inside the try.
    */
   private XMLDocument getDataModelDoc()
   {
     String dataModelXML = this.getDataModelXmlDefinition();

    InputStream is = null;

    DOMParser parser = new DOMParser();
    try
    {
      is = new ByteArrayInputStream(dataModelXML.getBytes("UTF-8"));
      parser.parse(is);
    }
    catch(Exception e)
    {
          e.printStackTrace();

    }

    XMLDocument doc = parser.getDocument();
    return doc;
   }

   /**
    * Picks how to get a connection. Type "jdbc" goes through DEConnection with dgMode. Names
    * recognised as fusion go through the FusionDataSource singleton, by name. Any other source
    * opens its own connection. A null source gives a null connection, and the caller must release
    * the connection through the same source.
    */
   private java.sql.Connection getConnection(DataSource ds, int dgMode)
     throws DataException
   {
       Connection conn = null;
       if (ds != null)
       {
           if ("jdbc".equals(ds.getType()))
           {
               conn = DEConnection.getJDBCConnection(dgMode,
                                                     (JDBCDataSource)ds);
           }
           else if(FusionDataSource.isFusionConnection(ds.getName())){
               // fusion connections are obtained through FusionDataSource
               conn = FusionDataSource.getInstance().getConnection(ds.getName());
           }
           else
           {
               conn = ds.getConnection();
           }
       }
       return conn;
   }

   public String[] getScheduleEventTriggerNames()
   {
       XMLDocument doc = this.getDataModelDoc();

       // A null document gives null rather than an empty array.
       if (doc == null) return null;

       NodeList triggersList = doc.getElementsByTagName("eventTrigger");

       ArrayList<String> triggers = new ArrayList<String>();

       int numTriggers = 0;

       for(int i = 0 ; i < triggersList.getLength() ; i++)
       {
        XMLElement trigger = (XMLElement)triggersList.item(i);
        // Only triggers whose type attribute is exactly "schedule-evt" (case-sensitive) are
        // listed, in document order.
        if ( trigger.getAttribute("type").equals("schedule-evt"))
        {
            triggers.add(trigger.getAttribute("name"));
            numTriggers++;
        }
       }

       String[] retVal = new String[numTriggers];
       return triggers.toArray(retVal);
   }

   /**
    * Collects the bind variables of one trigger's query, in first-occurrence order, and maps each
    * one to this report's parameter definition of the same name.
    */
   public ParameterDefinition[] getEventTriggerparameters(String triggerName)
   {
       XMLDocument doc = this.getDataModelDoc();

       NodeList triggersList = doc.getElementsByTagName("eventTrigger");

       String query = "";

       for(int i = 0 ; i < triggersList.getLength() ; i++)
       {
        XMLElement trigger = (XMLElement)triggersList.item(i);
        // Trigger names are compared ignoring case and the first match wins. With no match the
        // query stays empty and the result is an empty array.
        if ( trigger.getAttribute("name").equalsIgnoreCase(triggerName))
        {
                query = trigger.getElementsByTagName("query").item(0).getTextContent();
                break;
        }
       }

       ArrayList<String> paramNames = new ArrayList<String> ();

       // The delimiters split on whitespace and SQL operator characters, so in "dept=:P_DEPT)" the
       // bind ":P_DEPT" becomes its own token.
       StringTokenizer st = new StringTokenizer(query, " \t\n\r=(),!|%+-<>");

        String currToken;
        while(st.hasMoreTokens())
        {
            currToken = st.nextToken();
            if (currToken.startsWith(":"))
            {
                boolean found = false;
                int j = 0;
                // Drops the leading colon. Names are compared ignoring case, so ":p_a" after
                // ":P_A" is not added a second time.
                String tokenName = currToken.substring(1,currToken.length());

                while(j < paramNames.size())
                {
                    if(paramNames.get(j++).equalsIgnoreCase(tokenName))
                    {
                        found = true;
                        break;
                    }
                }

                if(!found)
                    paramNames.add(tokenName);
            }
            else if(currToken.startsWith("'") || currToken.startsWith("\"")){
                // A token that starts with a quote opens a literal, and the loop then consumes
                // tokens until one ends with the same quote, so binds inside the literal are
                // ignored. Example: "'a :B c'" splits into "'a", ":B" and "c'"; ":B" is swallowed.
                // A literal without delimiters, such as "':X'", ends in its own token, and nothing
                // more is skipped.
                String quoteChar = currToken.substring(0, 1);

                // skip the tokens of a quoted literal
                String literalStr = currToken.substring(1);
                while(!literalStr.endsWith(quoteChar) && st.hasMoreTokens()){
                    literalStr = st.nextToken();
                }
            }
        }

        // This array runs parallel to paramNames. Definitions are matched by exact, case-sensitive
        // name, and a bind with no matching definition leaves a null slot.
        ParameterDefinition [] triggerParams = new ParameterDefinition[paramNames.size()];

        ParameterDefinition [] allParams = this.getParameterDefinitions();

        for(int i=0 ; i < paramNames.size() ; i++)
        {
            String currParam = paramNames.get(i);
            for(int j=0; j < allParams.length ; j++)
            {
                if(allParams[j].getName().equals(currParam))
                {
                    triggerParams[i]=allParams[j];
                    break;
                }
            }
        }
        return triggerParams;
   }

   /**
    * Runs a trigger's query with binds typed by the report's parameter definitions and valued from
    * a JSON object. It returns true when the query yields at least one row. The steps run in this
    * order: restore the job user, find the trigger, connect, bind, set the timeout, execute, and
    * release resources in the finally block.
    */
   public boolean executeEventTrigger(Properties jobProperties, String triggerName, String params)
                                                throws Exception
   {
     Connection conn = null;
     ResultSet rs = null;
     PreparedStatement ps = null;
     DataSourceConfig dsConfig = GlobalContext.getConfigProvider().getDataSourceConfig();
     Object user = null;
     try
     {
       // The job user must be recoverable from the job properties before any query work. A null
       // user or any lookup failure becomes a ProcessingException carrying "Error reestablishing
       // global user" and the stack trace.
       user = JobUserCache.get().getUser(jobProperties);
       if (user == null)
       {
         ProcessorUtil.logException(
           "ReportContext.executeEventTrigger",
           "Error getting user from JobUserCache");
         throw new ProcessingException(
           "JobUserCache.get().getUser() returns null value");
       }
     }
     catch (Exception e)
     {
       String err = "Error reestablishing global user:: " + e.getMessage() + "::" +
                           ProcessorUtil.getStackTrace(e);
       throw new ProcessingException(err);
     }

       XMLDocument doc = this.getDataModelDoc();

       NodeList triggersList = doc.getElementsByTagName("eventTrigger");

       String query = "";
       String dsName = "";
       String rawSql = "";
       String binds = "";
       DataSource ds = null;

       for(int i = 0 ; i < triggersList.getLength() ; i++)
       {
        XMLElement trigger = (XMLElement)triggersList.item(i);
        // Uses the same first-match, case-insensitive lookup as getEventTriggerparameters. The
        // queryds attribute names the data source to query.
        if ( trigger.getAttribute("name").equalsIgnoreCase(triggerName))
        {
                query = trigger.getElementsByTagName("query").item(0).getTextContent();
                dsName = trigger.getAttribute("queryds");
                break;
        }
       }

       try
       {
         // Fusion names bypass DataSourceConfig. ds then holds the singleton, so the finally block
         // can release the connection by name.
         if(FusionDataSource.isFusionConnection(dsName)){
           ds = FusionDataSource.getInstance();
           conn = ((FusionDataSource)ds).getConnection(dsName);
         } else {
           ds = dsConfig.getDataSource(dsName);
           conn = this.getConnection(ds, 0);
         }

         // The second element of the handleBindVariable result is a comma-separated list of bind
         // names in query order. rawSql from SQLUtil.getJavaBinding is the statement actually
         // prepared.
         String[] exeQuery = ValidationServlet.handleBindVariable(query, Locale.getDefault());
         rawSql = SQLUtil.getJavaBinding(query);

         binds = exeQuery[1];
         String[] bindVars = binds.split(",");
         ps = conn.prepareStatement(rawSql,
                              ResultSet.TYPE_FORWARD_ONLY,
                              ResultSet.CONCUR_READ_ONLY);

         HashMap<String, String> parameters = null;
         // params is a JSON object of string values, for example {"P_A":"10"}. Null or empty
         // params leave parameters null, so every bind gets SQL NULL. Malformed JSON raises a
         // ProcessingException.
         if(params != null && params.length() > 0)
         {
           try
           {
             Gson gson = new Gson();
             Type collectionType = new TypeToken<HashMap<String, String>>(){}.getType();
             parameters = gson.fromJson(params, collectionType);
           }
           catch(JsonParseException e)
           {
             String err = "Error parsing report parameters " + e.getMessage() +
             ProcessorUtil.getStackTrace(e);
             throw new ProcessingException(err);
           }
         }

         ParameterDefinition[] pd = this.getParameterDefinitions();
         int pdl = pd.length;

         for(int i=0 ; i < bindVars.length ; i++)
         {
           // These defaults apply when a bind matches no definition: type string and empty name.
           // Looking up "" normally misses, so NULL is bound.
           String currType = "xsd:string";
           String currParam = "";

           // The JDBC index is i+1, the entry's position in the split list. Empty entries are
           // skipped but still count: splitting "" gives one empty entry and no bind.
           if("".equals(bindVars[i])) continue;

           // Strips the first character of the entry, so ":P_A" is matched as "P_A".
           String currVar = bindVars[i].substring(1);

           for(int j = 0 ; j < pdl ; j++)
           {
              // Names are compared ignoring case here, unlike getEventTriggerparameters. The
              // definition's own spelling then becomes the key into the JSON map, so JSON keys
              // must match that spelling exactly.
              if(pd[j].m_name.equalsIgnoreCase(currVar))
              {
                  currType = pd[j].m_dataType;
                  currParam = pd[j].m_name;
                  break;
              }
           }

           if(parameters != null && parameters.containsKey(currParam))
           {
               // The declared xsd type picks the JDBC setter, and unknown types are bound as
               // strings. Numbers are parsed with the Java parsers, so "10.5" for xsd:integer
               // throws NumberFormatException and the run fails.
               if(currType.equalsIgnoreCase("xsd:string"))
               {
                   ps.setString(i+1, parameters.get(currParam));
               }
               else if(currType.equalsIgnoreCase("xsd:integer"))
               {
                   ps.setInt(i+1, Integer.parseInt(parameters.get(currParam)));
               }
               else if(currType.equalsIgnoreCase("xsd:float"))
               {
                   ps.setFloat(i+1, Float.parseFloat(parameters.get(currParam)));
               }
               else if(currType.equalsIgnoreCase("xsd:date"))
               {
                   String dateFormat = "MM-dd-yyyy";

                   NodeList paramList = doc.getElementsByTagName("parameter");
                   for(int p =0 ; p < paramList.getLength() ; p++)
                   {
                        XMLElement paramNode = (XMLElement)paramList.item(p);
                        if(paramNode.getAttribute("name").equalsIgnoreCase(currParam))
                        {
                            XMLElement dateNode = (XMLElement)paramNode.getElementsByTagName("date").item(0);
                            String format = dateNode.getAttribute("format");
                            if(format != null && format.length() > 0)
                            {
                                dateFormat = format;
                            }
                            break;
                        }
                    }

                   SimpleDateFormat ts = new SimpleDateFormat(dateFormat);

                   String dateParam = parameters.get(currParam);
                   Date pDate = null;
                   // A value starting with "{$" is a date function: "{$expr$}" becomes "expr",
                   // which is evaluated by DateFunction with the pattern. The result is then
                   // parsed with the same pattern. Any other value must match the pattern
                   // directly.
                   if(dateParam.startsWith("{$"))
                   {
                     DateFunction df = new DateFunction(
                                                     dateParam.replace("{$", "").replace("$}", ""),
                                                     ts.toPattern()
                                                     );
                     String parsedValue = df.getValue();
                     pDate = new Date(ts.parse(parsedValue).getTime());
                   }
                   else
                   {
                     pDate = new Date(ts.parse(parameters.get(currParam)).getTime());
                   }
                   ps.setDate(i+1,pDate);
               }
               else if(currType.equalsIgnoreCase("xsd:boolean"))
               {
                   ps.setBoolean(i+1, Boolean.parseBoolean(parameters.get(currParam)));
               }
               else if(currType.equalsIgnoreCase("xsd:double"))
               {
                   ps.setDouble(i+1, Double.parseDouble(parameters.get(currParam)));
               }
               else if(currType.equalsIgnoreCase("xsd:long"))
               {
                   ps.setLong(i+1, Long.parseLong(parameters.get(currParam)));
               }
               else
               {
                   ps.setString(i+1, parameters.get(currParam));
               }
           }
           else
           {
                // A missing value is bound as a null string, giving SQL NULL whatever the declared
                // type.
                ps.setString(i+1, null);
           }
         }

         // Only whether a row exists matters, so at most one row is fetched.
         ps.setFetchSize(1);
         ps.setMaxRows(1);
         try
         {
           int timeout = 0;
           // Reads sql_query_timeout from the data model properties. A missing or non-numeric
           // value leaves 0, since Integer.parseInt(null) also throws NumberFormatException.
           Properties dmProps =
                 MemoryGuard.getMemoryGuard().getDataModelProperties();
           if (dmProps != null)
           {
             try
             {
               timeout =
                   Integer.parseInt(dmProps.getProperty("sql_query_timeout"));
             }
             catch (NumberFormatException ne)
             {
               timeout = 0;
             }
           }

           // Only recognised driver types get a timeout. DESessionUtil returns the effective
           // value, which is logged. An SQLException here is only logged, and any other exception
           // becomes a ProcessingException.
           if (ConnectionSettings.getDriverType(conn) != ConnectionSettings.OTHER_DRIVER)
           {
             try
             {
               timeout =
                   DESessionUtil.setQueryTimeout(ps, timeout, "offline",
                                                 DESessionUtil.isCustomized(this.
                 getReportAbsPath()));
               Logger.log("SQL Query timeout:" + timeout, 1);
             }
             catch (SQLException se)
             {
               Logger.log(se, 4);
             }
           }
         }
         catch (Exception e)
         {
           ProcessorUtil.logException(
             "ReportContext.executeEventTrigger",
             "Error setting timeout for trigger SQL.");
           throw new ProcessingException(
             "Failed to set timeout for trigger SQL.");
         }

         rs = ps.executeQuery();

         // True exactly when the query produced at least one row.
         boolean value = rs.next();

         return value;
       }
       catch(Exception e)
       {
         // Every failure in this block, including the ProcessingExceptions thrown above, is logged
         // and rethrown as the same generic ProcessingException, so the earlier message is not
         // passed on.
         ProcessorUtil.logException(
           "ReportContext.executeEventTrigger",
           "Error executing event trigger");
         throw new ProcessingException(
           "Failed to execute event trigger");
       }
       finally
       {
         // Closes the result set, then the statement, then the connection, each in its own try, so
         // one failure does not stop the rest.
         if (rs != null)
         {
             try
             {
                 rs.close();
             }
             catch(Exception ex)
             {
                 ProcessorUtil.logException(
                   "ReportContext.executeEventTrigger",
                   "Error closing event trigger result set.");
             }
         }
         if (ps != null)
         {
             try
             {
                 ps.close();
             }
             catch(Exception ex)
             {
                 ProcessorUtil.logException(
                   "ReportContext.executeEventTrigger",
                   "Error closing event trigger prepared statment.");
             }
         }
         if (conn != null)
         {
             try
             {
                 // Fusion connections go back by name; others go back through the DataSource that
                 // opened them.
                 if(ds instanceof FusionDataSource){
                   ((FusionDataSource)ds).releaseConnection(conn, dsName);
                 } else {
                   ds.releaseConnection(conn);
                 }
             }
             catch(Exception ex)
             {
                 ProcessorUtil.logException(
                   "ReportContext.executeEventTrigger",
                   "Error closing event trigger connection.");
             }
         }
       }
   }

  public BurstingDefinition getBurstingDefinition()
  {
    // With no active name set, this returns the last definition passed to setBurstingDefinition,
    // or null if none was.
    if( m_activeBurstName ==null )
      return m_burstingDefinition;
   return getBurstingDefinition( m_activeBurstName );
  }

  public BurstingDefinition getBurstingDefinition(String name)
  {
    // Linear search that returns the first definition with an equal (case-sensitive) name. A null
    // name or an empty list gives null.
    if( m_bursts.size()>0 &&
        name!=null )
    {
      for(int i=0; i< m_bursts.size(); i++)
      {
        BurstingDefinition def = (BurstingDefinition)m_bursts.get(i);
        if( name.equals( def.getName() ))
        return def;
      }

    }
    return null;
  }


  public void setDefaultDataSourceName(String defaultDSName)
  {
    m_defaultDataSourceName = defaultDSName;
  }

  public abstract void setValueSet(String name, BoundValue value);

  public abstract String getString(String name, ReportRequest request)
    throws DataException;

  /**
   * Returns a string array for a given data set.
   * This is for List Of Value.
   * @param name
   * @param request
   * @return
   * @throws DataException
   */
  public abstract String[] getStringArray(String name, ReportRequest request)
    throws DataException;


  public abstract String getXML(String name, ReportRequest request)
    throws DataException;

  public abstract ValueSet getValueSet(String name, ReportRequest request)
    throws DataException;

  public abstract BoundValue getValueSetBoundValue(String name)
    throws DataException;

  public abstract void getReportXMLData(ReportRequest request,
                                        OutputStream out) throws
    DataException, XDOMemoryGuardException;


  public abstract void getDataSet(String name, ReportRequest request,
                                  OutputStream out) throws
    DataException, XDOMemoryGuardException;

  public abstract boolean hasParent();

  public abstract boolean isCacheable();

  public abstract void setCacheable(boolean cacheable);

  public abstract boolean isDataCached();

  public ReportContext getParentContext()
  {
    // The base context has no parent, and setParentContext below ignores its argument.
    return null;
  }

  public void setParentContext(ReportContext ctx)
  {
  }


  @SuppressWarnings("javadoc")
  public String getDataModelURL()
  {
    // The base class returns no data model URL.
    return null;
  }

  @SuppressWarnings("javadoc")
  public abstract void setDataModelURL(String url, boolean resolvedPath);

  /**
   * @return true if this template has inline definitions
   */
  public abstract boolean isXmlDefined();

  protected void setLastModified(long time)
  {
    m_reportLastModifiedTime = time;
  }

  public long lastModified()
  {
    return (m_reportLastModifiedTime);
  }

  public String getStyleTemplatePath()
  {
    return m_styleTemplatePath;
  }

  public void setStyleTemplatePath(String path)
  {
    m_styleTemplatePath = path;
  }

    /**
     * Get Translation from ReportTranslation object. The XLIFF content is cached
     * back. If XLIFF creation date was updated, reloading is necessary. m_translations is a
     * hashtable which contains all locales of installed languages.
     * @param locale
     * @return
     */
    public ReportTranslation getTranslation(Locale locale, String absPath)
    {
        // A null locale returns null before the catalog is touched.
        if (locale == null)
            return null;

        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject o = null;
        try
        {
            // An IOException from the catalog is only logged. o stays null, which is handled as no
            // translation.
            o = service.get(absPath, Load.Translation);
        }
        catch (IOException e)
        {
            Logger.log(e, 4);
        }

        Xliff xliff = null;
        if (o != null)
            xliff = o.getTranslation(locale);
        // remove the translation if no xliff file found
        if (xliff == null)
        {
            // Dropping the cached entry keeps a translation whose file has gone from being served
            // out of the cache.
            m_translations.remove(locale);
            return null;
        }

        long creationDate = xliff.getCreationDate();
        // if has translation, check for creationDate
        if (m_translations.containsKey(locale))
        {
            ReportTranslation translation = m_translations.get(locale);
            // The cached entry is reused only when the creation dates are equal. Any other date,
            // newer or older, triggers a reload.
            if (creationDate == translation.getCreationDate())
            {
                return m_translations.get(locale);
            }
        }

        // Load the content in the cached translation
        InputStream xliffStream = xliff.getInputStream();
        // A null stream returns null and leaves any earlier cache entry in place.
        if (xliffStream == null)
            return null;
        try
        {
            DOMParser parser = new DOMParser();
            parser.parse(xliffStream);
            // Turns the XLIFF trans-units into a table. The new ReportTranslation, stamped with
            // the creation date, replaces the locale's cache entry.
            Hashtable table = XLIFFUtil.XLIFF2TransUnits(parser.getDocument());
            ReportTranslation translation =
                new ReportTranslation(table, creationDate);
            m_translations.put(locale, translation);
            return translation;
        }
        catch (IOException e)
        {
            // Parse and I/O errors are logged and return null, leaving the previous cache entry
            // untouched.
            Logger.log(e, 4);
            return null;
        }
        catch (XMLParseException e)
        {
            Logger.log(e, 4);
            return null;
        }
        catch (SAXException e)
        {
            Logger.log(e, 4);
            return null;
        }
        finally
        {
            // The stream is closed on every path once it has been obtained.
            IOUtil.closeInputStream(xliffStream);
        }
    }

  /**
   * Get Translation from ReportTranslation object.
   * @param locale
   * @return
   */
  public ReportTranslation getTranslation(Locale locale)
  {
    if (locale == null)
      return null;

    // Looks up translations under this report's own catalog path.
    return getTranslation(locale, m_reportAbsPath);
  }

  /**
   * get boundValue in subreportContext
   * this function is for SubReport case
   * @param id
   * @return
   */
  public BoundValue getBoundValue(String id)
  {
    // The base context has no sub-report bound values.
    return null;
  }

  /**
   *
   * @param p
   */
  public void resetParametersOrder(ParameterDefinition p)
  {
  }

  // use BIP style parameters
  public boolean getUseBipParameters()
  {
    // Stays true unless setUseBipParameters received exactly "false". Null, "FALSE" or any other
    // text keep it true.
    return m_useBipParameters;
  }

  /**
   * Set if using Bip style parameters
   * @param useBipParameters
   */
  public void setUseBipParameters ( String useBipParameters ) {
      // default useBipParamters is true
      m_useBipParameters = useBipParameters == null? true :  
                                !"false".equals(useBipParameters);
  }

  //Return producer name associated with report
  public String getProducerName()
  {
    return m_producerName;
  }

  /**
   * Set the producer associated with report
   * @param producerName
   */
  public void setProducerName ( String producerName )
  {
    // There is no null check; the constructor sets "" so the value starts non-null.
    m_producerName = producerName;
  }

  //Return parameter VO name associated with report
  public String getParameterVOName()
  {
    return m_parameterVOName;
  }

  /**
   * Set the Parameter VO name
   * @param parameterVOName
   */
  public void setParameterVOName(String parameterVOName)
  {
    m_parameterVOName = parameterVOName;
  }

  //Return parameter TaskFlow name associated with report
  public String getParameterTaskFlow()
  {
    return m_parameterTaskFlow;
  }

  /**
   * Set the Parameter TaskFlow name
   * @param parameterTaskFlow
   */
  public void setParameterTaskFlow(String parameterTaskFlow)
  {
    m_parameterTaskFlow = parameterTaskFlow;
  }

  //Return TaskFlowCustomDataControl name associated with report
  public String getCustomDataControl()
  {
    return m_customDataControl;
  }

  /**
   * Set the CustomDataControl name
   * @param customDataControl
   */
  public void setCustomDataControl(String customDataControl)
  {
    m_customDataControl = customDataControl;
  }
  
  public boolean isCachePerUser()
  {
    return m_cachePerUser;
  }
  
  public void setCachePerUser( boolean perUser )
  {
    m_cachePerUser = perUser;
  }
  public boolean isCacheSmartRefresh()
  {
    return m_cacheSmartRefresh;
  }
  
  public void setCacheSmartRefresh( boolean smartRefresh )
  {
    m_cacheSmartRefresh = smartRefresh;
  }
  
  public boolean isCacheUserRefresh()
  {
    return m_cacheUserRefresh;
  }
  
  public void setCacheUserRefresh( boolean userRefresh )
  {
    m_cacheUserRefresh = userRefresh;
  }
  /**
   * the internal datamodel xml definition, especially useful
   * for multi ds template datamodel
   * @return
   */
  public String getDataModelXmlDefinition()
  {
    // This is the XML that getDataModelDoc parses for the event-trigger methods. If it is null,
    // that parse fails.
    return m_dataModelXML;
  }
  /**
   * Get the delivery metadata hashtable
   * @return global properties for this round of delivery metadata parameters
   */
  public Properties getDeliveryMetadata()
  {
      // Returns the live object, so changes by callers alter this context's metadata.
      return m_deliveryMetadata;
  }

  /**
   * Set a delivery metadata parameter in the hashtable
   * @param name
   * @param value
   */
  public void setDeliveryMetadata(String name, String value)
  {
      // Properties rejects null names or values with a NullPointerException, and in that case the
      // flag below stays unchanged.
      m_deliveryMetadata.put(name,value);
      // Set on the first entry and never cleared by this class, so isDeliveryMetadataEnable
      // reports whether any entry was ever added.
      m_metadataEnable = true;
  }

  /**
   * Check whether the metadata has at least a parameter
   * @return
   */
  public boolean isDeliveryMetadataEnable(){
      return m_metadataEnable;
  }

    public int getDefaultDataSourceDriver()
    {
        // Stays -1 until setDefaultDataSourceDriver is called.
        return m_defaultDataSourceDriver;
    } // getDefaultDataSourceDriver()

    public void setDefaultDataSourceDriver(int m_defaultDataSourceDriver)
    {
        this.m_defaultDataSourceDriver = m_defaultDataSourceDriver;
    }

    public void addDataSet(DataSet ds)
    {
        // Data sets without a name are dropped, and one with an existing name replaces the old
        // entry.
        if (ds != null && ds.getMName() != null)
            this.m_datasets.put(ds.getMName(), ds);
    }

    public DataSet getDataSet(String name)
    {
        if (name == null || "".equals(name))
            return null;

        // Unknown names give null. Null and "" are rejected first, since Hashtable throws on a
        // null key.
        return m_datasets.containsKey(name) ? m_datasets.get(name) : null;
    }

    public Hashtable<String, DataSet> getDataSets()
    {
        // Returns the live table, so additions or removals by callers change this context's data
        // sets.
        return this.m_datasets;
    }

    /**
     * @return the dcd
     */
    public DataChunkDefinition getDataChunkDefinition()
    {
        // Created lazily so callers never get null. After setDataChunkDefinition(null), the next
        // call creates a new, empty definition.
        if (this.m_dcd == null)
        {
            this.m_dcd = new DataChunkDefinition();
        }
        return m_dcd;
    }

    /**
     * @param dcd the dcd to set
     */
    public void setDataChunkDefinition(DataChunkDefinition dcd)
    {
        this.m_dcd = dcd;
    }

}
