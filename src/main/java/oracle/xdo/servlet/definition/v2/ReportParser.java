/*
 * Reads a version 2.0 report or data-definition XML document, as SAX events, into a Report's
 * context. For each element the state machine calls startChild to choose a handler: this parser
 * keeps report, dataDef, title, description, dataModel and properties for itself, and hands
 * parameters, templates, variables, value sets, bursting and data chunking to dedicated child
 * parsers. startElement copies root attributes, properties, the data model URL and parameter
 * layout into the report context, then pushes the element onto the name stacks. characters
 * collects title and description text from the top of the stack, and endElement pops the stacks
 * and, when the root closes, stores the trimmed text.
 */
package oracle.xdo.servlet.definition.v2;

import java.util.Stack;
import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.definition.v11.DataChunkParser;
import oracle.xdo.servlet.definition.v11.TemplateParser;
import oracle.xdo.servlet.definition.v11.ValueSetParser;
import oracle.xdo.servlet.definition.v11.VariableParser;
import oracle.xdo.servlet.resources.ResourceServlet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parse the definition, version 2.0
 * 
 */
public class ReportParser implements DefinitionParser
{

  /**
   * Root elements are recognised only when their namespace equals this value exactly; the same
   * element name in any other namespace is rejected by startChild.
   */
  public static final String NAMESPACE_URI =
    "http://xmlns.oracle.com/oxp/xmlp";
  public static final String NAMESPACE_XSD =
    "http://wwww.w3.org/2001/XMLSchema";

  /**
   * Element local names matched against SAX localName; most checks compare without regard to
   * prefix.
   */
  public static final String ELEM_DATADEF = "dataDef";
  public static final String ELEM_REPORT = "report";
  public static final String ELEM_TITLE = "title";
  public static final String ELEM_DESCRIPTION = "description";
  public static final String ELEM_PROPERTIES = "properties";
  public static final String ELEM_PROPERTY = "property";
  public static final String ELEM_DATACENTER = "dataCenter";
  public static final String ELEM_DATAMODEL = "dataModel";
  public static final String ELEM_DATASET = "dataSet";
  public static final String ELEM_VALUESETS = "valueSets";
  public static final String ELEM_VALUESET = "valueSet";
  public static final String ELEM_SQL = "sql";
  public static final String ELEM_FILE = "file";
  public static final String ELEM_EXCEL = "excel";
  public static final String ELEM_CSV = "csv";
  public static final String ELEM_HTTP = "http";
  public static final String ELEM_URL = "url";
  public static final String ELEM_WEBSERVICE = "webService";
  public static final String ELEM_WSDL = "wsdl";
  public static final String ELEM_CONCATENATE = "concatenate";
  public static final String ELEM_NODELIST = "nodeList";
  public static final String ELEM_INPUT = "input";
  public static final String ELEM_NVPAIRS = "nvPairs";
  public static final String ELEM_NVPAIR = "nvPair";
  public static final String ELEM_PARAMETERS = "parameters";
  public static final String ELEM_PARAMETER = "parameter";
  public static final String ELEM_REPORTPARAMETERS = "reportParameters";
  public static final String ELEM_REPORTPARAMETER = "reportParameter";
  public static final String ELEM_SELECT = "select";
  public static final String ELEM_RADIOBUTTON = "radioButton";
  public static final String ELEM_CHECKBOX = "checkbox";
  public static final String ELEM_DATE = "date";
  public static final String ELEM_TEMPLATE = "template";
  public static final String ELEM_TEMPLATES = "templates";
  public static final String ELEM_BURST= "burst";
  public static final String ELEM_BURSTING= "bursting";
  public static final String ELEM_DISPLAY = "display";

  /**
   * Attribute names looked up through getAttrValue, which matches them by qualified name first and
   * then by local name.
   */
  public static final String ATTR_VERSION = "version";
  public static final String ATTR_DEFAULTDATASOURCEREF = "defaultDataSourceRef";
  public static final String ATTR_DATASOURCEREF = "dataSourceRef";
  public static final String ATTR_LOCALE = "locale";
  public static final String ATTR_DEFAULTDATASET = "defaultDataSet";
  public static final String ATTR_ID = "id";
  public static final String ATTR_NAME = "name";
  public static final String ATTR_LABEL = "label";
  public static final String ATTR_VALUE = "value";
  public static final String ATTR_CACHE = "cache";
  public static final String ATTR_DATATYPE = "dataType";
  public static final String ATTR_DATASET = "dataSet";
  public static final String ATTR_VALUESET = "valueSet";
  public static final String ATTR_SELECT = "select";
  public static final String ATTR_METHOD = "method";
  public static final String ATTR_REALM = "realm";
  public static final String ATTR_USERNAME = "username";
  public static final String ATTR_PASSWORD = "password";
  public static final String ATTR_OPERATION = "operation";
  public static final String ATTR_MULTIPLE = "multiple";
  public static final String ATTR_VISIBLE = "visible";
  public static final String ATTR_ALL = "all";
  public static final String ATTR_ALL_VALUE = "allValue";
  public static final String ATTR_REFRESHPARAMETERS = "refreshParameters";
  public static final String ATTR_DEFAULTVALUE = "defaultValue";
  public static final String ATTR_SIZE = "size";
  public static final String ATTR_TYPE = "type";
  public static final String ATTR_URL = "url";
  public static final String ATTR_OUTPUTFORMAT = "outputFormat";
  public static final String ATTR_DEFAULT = "default";
  public static final String ATTR_FORMAT = "format";  
  public static final String ATTR_MAXVALUE = "maxValue";
  public static final String ATTR_MINVALUE = "minValue";
  public static final String ATTR_PATH = "path";
  public static final String ATTR_ENABLED = "enabled";
  public static final String ATTR_UNIQUEROWNAME = "uniqueRowName";
  public static final String ATTR_ACTIVE = "active";
  
  public static final String ATTR_PARAM_PER_LINE = "paramPerLine";
  public static final String ATTR_STYLE = "style";
  public static final String ATTR_ROW_PLACEMENT = "rowPlacement";

  public static final String ELEM_VARIABLE = "variable";

  public static final String ELEM_CHOOSE = "choose";
  public static final String ELEM_WHEN = "when";
  public static final String ELEM_OTHERWISE = "otherwise";
  public static final String ELEM_FOREACH = "forEach";

  public static final String ELEM_ADVANCEDQUERY = "advancedQuery";
  public static final String ELEM_DATATEMPLATE = "dataTemplate";
  public static final String ELEM_DATATEMPLATE_REF = "dataTemplateRef";
  public static final String ELEM_PLSQL = "plsql";
  public static final String ATTR_TIMEOUT = "timeout";

  public static final String ELEM_REPORT_REFERENCE ="reportReference";
  
  public static final String ELEM_SAW = "saw";
  public static final String ATTR_SAW_SERVER_URL = "serverURL";
  public static final String ATTR_SAW_USERNAME = "username";
  public static final String ATTR_SAW_PASSWORD = "password";
  public static final String ATTR_SAW_REPORT_PATH = "reportPath";  
  public static final String ATTR_SAW_CACHE_LOV_DATA = "cacheLOVData";
  public static final String ELEM_ANSWER="answer";

  public static final String ELEM_DISCO = "disco";
                                          
  public static final String ELEM_REPORT_PATH = "reportPath";
  public static final String ATTR_CACHE_LOVS  = "cacheLovs";
  
  public static final String ELEM_VIEW_OBJECT = "viewObject";
  public static final String ATTR_PARAM_VO_NAME = "parameterVOName";
  public static final String ATTR_USE_BIP_PARAMETERS = "useBipParameters";
  
  public static final String ATTR_PRODUCER_NAME = "producerName";  
  public static final String ATTR_PVO_NAME = "parameterVOName";
  public static final String ATTR_PARAMETER_TASK_FLOW = "parameterTaskFlow";
  public static final String ATTR_CUSTOM_DATA_CONTROL = "customDataControl";
  public static final String ATTR_CACHE_PER_USER = "cachePerUser";
  public static final String ATTR_CACHE_SMART_REFRESH = "cacheSmartRefresh";
  public static final String ATTR_CACHE_USER_REFRESH = "cacheUserRefresh";
  
  public static final String ELEM_METADATA = "metadata";
  public static final String ELEM_MEDADATA_FIELD = "metadataField";
  public static final String ELEM_SERVER = "contentServer";
  public static final String ELEM_CONTENT_PROFILE = "contentProfile";
  public static final String ELEM_PRO_RULE = "profileRule";
  public static final String ELEM_REQUIRED = "required";
  
  //Data Chunking Feature
  public static final String ELEM_DATA_CHUNKING = "dataChunking";
  /**
   * Unlike the other attribute names this one uses underscores, so documents must spell it exactly
   * this way to match.
   */
  public static final String ATTR_ENABLE_DATA_CHUNKS = "enable_data_chunks";
  public static final String ATTR_DATA_CHUNK_SPLIT_BY_KEY = "splitByKey";
  public static final String ELEM_DISPLAY_NOTE = "note"; 
  
  // Attribute of dataChunking : split size
  public static final String ATTR_DATA_CHUNK_SPLIT_SIZE = "splitSize";
  
  /**
   * Element context stacks: startElement pushes and endElement pops, so an imbalance between the
   * two makes later peeks in characters read the wrong element or throw on an empty stack.
   */
  protected Stack<String> m_localNameStack;
  protected Stack<String> m_namespaceURIStack;
  protected Stack<String> m_qNameStack;
  /**
   * Accumulate character data across every characters call, and across repeated description or
   * title elements, until the root element ends.
   */
  private StringBuffer m_desc = new StringBuffer(300);
  private StringBuffer m_title = new StringBuffer(100);
  /**
   * Captured once in the constructor from ResourceServlet, so a parser instance keeps the save
   * state that held when it was created.
   */
  protected boolean isDatamodelSave = false;
  
  /**
   * The constructor.
   */
  public ReportParser()
  {
    m_localNameStack = new Stack<String>();
    m_namespaceURIStack = new Stack<String>();
    m_qNameStack = new Stack<String>();
    // checkDMLInSQL only runs its keyword check when this is true.
    isDatamodelSave = ResourceServlet.isSaveOperation();
  }
    
  // Collect the text of the description and title elements
  public void characters(char[] ch, int start, int length, Report r)
    throws SAXException
  {
    // On an empty stack localName is null, and the equals checks below then match nothing, so
    // stray text is ignored.
    String localName = m_localNameStack.isEmpty() ? null :
      m_localNameStack.peek();
    
    if (ELEM_DESCRIPTION.equals(localName)) {
      // SAX may split one text node into several calls, hence appending rather than replacing;
      // whitespace is trimmed only at the end of the root.
      m_desc.append(new String(ch, start, length));      
    } else if (ELEM_TITLE.equals(localName)) {
      m_title.append(new String(ch, start, length));      
    }
  }

  public void startElement(final String uri, final String localName,
                           final String qName, final Attributes attributes,
                           final Report r)
    throws SAXException
  {
    // Both report and dataDef roots share the same attribute handling; the namespace must match
    // here as well as in startChild.
    if ((ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri)) ||
        (ELEM_DATADEF.equals(localName) && NAMESPACE_URI.equals(uri))) {
        String version = getAttrValue(ATTR_VERSION, attributes);

        // After trimming, the version must be exactly "2.0": "2" or "2.00" is rejected, and a
        // missing attribute gives null and the message ends in "null".
        if (!"2.0".equals(version)) {
          throw new SAXException("Report definition has a version not supported: " +
            version);
        }
        
        String useBipParameters = getAttrValue(ATTR_USE_BIP_PARAMETERS, attributes);
        String producerName = getAttrValue(ATTR_PRODUCER_NAME, attributes);
        String parameterVOName = getAttrValue(ATTR_PVO_NAME, attributes);
        
        String parameterTaskFlow = getAttrValue(ATTR_PARAMETER_TASK_FLOW, attributes);
        String customDataControl = getAttrValue(ATTR_CUSTOM_DATA_CONTROL, attributes);
        String cachePerUser = getAttrValue(ATTR_CACHE_PER_USER, attributes);
        String cacheSmartRefresh = getAttrValue(ATTR_CACHE_SMART_REFRESH, attributes);
        String cacheUserRefresh = getAttrValue(ATTR_CACHE_USER_REFRESH, attributes); 
        
        // Each optional attribute is applied only when present, so an absent attribute leaves
        // whatever the report context already held.
        if( useBipParameters != null )
        {
          r.getReportContext().setUseBipParameters(useBipParameters);
        }
        
        if(producerName != null)
        {
          r.getReportContext().setProducerName(producerName);
        }
        
        if(parameterVOName!=null)
        {
          r.getReportContext().setParameterVOName(parameterVOName);
        }
        
        if(parameterTaskFlow!=null)
        {
          r.getReportContext().setParameterTaskFlow(parameterTaskFlow);
        }
        
        if(customDataControl!=null)
        {
          r.getReportContext().setCustomDataControl(customDataControl);
        }
        
        //cache per user
        if(cachePerUser!=null)
        {
          // Case-sensitive: "true" enables the flag, while "TRUE" or "yes" set it to false. This
          // differs from the cache option on dataModel, which ignores case.
          r.getReportContext().setCachePerUser("true".equals(cachePerUser));
        }
        
        if(cacheSmartRefresh!=null)
        {
          r.getReportContext().setCacheSmartRefresh("true".equals(cacheSmartRefresh));
        }
        
        if(cacheUserRefresh!=null)
        {
          r.getReportContext().setCacheUserRefresh("true".equals(cacheUserRefresh));
        }
        
    } else if (ELEM_PROPERTY.equals(localName)) {
      String name = getAttrValue(ATTR_NAME, attributes);
      // The name must be non-empty after trimming; the value only needs to be present, so value=""
      // or value="  " stores an empty string.
      if ((name == null) || (name.length() < 1)) {
        throw new SAXException("Attribute \"" + ATTR_NAME + "\" expected");
      }
      String value = getAttrValue(ATTR_VALUE, attributes);
      if (value == null) 
        throw new SAXException("Attribute \"" + ATTR_VALUE + "\" expected");
      r.getReportContext().setProperty(name, value);      
    }
    else if (ELEM_DATAMODEL.equals(localName)) {
        String url = getAttrValue(ATTR_URL, attributes);
        String cacheOption = getAttrValue(ATTR_CACHE, attributes);
        // A URL made only of blanks trims to length 0 and is rejected; otherwise the trimmed URL
        // is stored, and cache is true for any casing of "true".
        if ((url == null) || (url.trim().length() < 1)) {
          throw new SAXException("Attribute \"" + ATTR_URL + "\" expected");
        }
        r.getReportContext().setDataModelURL(url.trim(), "true".equalsIgnoreCase(cacheOption));
    }
    else if (ELEM_PARAMETERS.equals(localName)) {
        String url = getAttrValue(ATTR_URL, attributes);
        String cacheOption = getAttrValue(ATTR_CACHE, attributes);
        // The assignment inside the condition trims url in place, so the stored URL is already
        // trimmed; a missing cache attribute means no caching.
        if ((url == null) || ((url = url.trim()).length() < 1)) {
          throw new SAXException("Attribute \"" + ATTR_URL + "\" expected");
        }
        
        r.getReportContext().setDataModelURL(url, "true".equalsIgnoreCase(cacheOption));
        
        /*
        Parameter Column style.
         */
        String paramPerLine = getAttrValue(ATTR_PARAM_PER_LINE, attributes);
        String style = getAttrValue(ATTR_STYLE, attributes);
        
        /*
        param per line.
         */
        if (paramPerLine != null && (paramPerLine = paramPerLine.trim()).length() > 0) {
            try {
                r.getReportContext().setProperty("parameterColumns", Integer.parseInt(paramPerLine) + "");
            }
            catch (NumberFormatException e) {
                Logger.log(this, "Invalid Param per line: " + paramPerLine + ". Defaulting to " + 2, 4);
                Logger.log(this, e, 4);
                r.getReportContext().setProperty("parameterColumns", Integer.toString(2));
            }
        }
        
        if (style != null) {
            
            // Style is a list of "key:value" pairs separated by semicolons, each stored as a
            // property. For "a:1; b : 2;c;:x" the stored pairs are a=1 and b=2; "c" has no colon
            // and ":x" has an empty key (index 0), so both are skipped.
            StringTokenizer tokenizer = new StringTokenizer(style, ";");

            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                token = token.trim();
                int index = token.indexOf(":");

                if (index > 0) {
                    String key = token.substring(0, index).trim();
                    String value = token.substring(index + 1).trim();

                    r.getReportContext().setProperty(key, value);


                }
            }

        }
    }
    
    // Push element
    m_localNameStack.push(localName);
    // The namespace stack receives two entries for each element, which is why endElement pops it
    // twice; any change here must keep both counts equal.
    m_namespaceURIStack.push(uri);
    m_namespaceURIStack.push(qName);              
  }

  // If current startElement is to be processed by the reading code
  // then do not return a new one because the statemachine
  // will make it a child.
  public DefinitionParser startChild(final String uri,
                                     final String localName,
                                     final String qName,
                                     final Attributes attributes,
                                     final Report rb)
    throws SAXException
  {

    // Elements this parser handles itself return this, so their startElement, characters and
    // endElement events come back here.
    if ((ELEM_REPORT.equals(localName) && NAMESPACE_URI.equals(uri)) ||
        (ELEM_DATADEF.equals(localName) && NAMESPACE_URI.equals(uri))) {
      return this;      
    }
    else if (ELEM_TITLE.equals(localName) && NAMESPACE_URI.equals(uri)) {
      return this;
    }
    else if (ELEM_DESCRIPTION.equals(localName) && NAMESPACE_URI.equals(uri)) {
      return this;
    }
    else if (ELEM_DATAMODEL.equals(localName) && NAMESPACE_URI.equals(uri)) {
      return this;
    }
    else  if ((ELEM_PROPERTIES.equals(localName) && NAMESPACE_URI.equals(uri))
      || (ELEM_PROPERTY.equals(localName) && NAMESPACE_URI.equals(uri))) {
      return this;
    }
    else if ((ELEM_PARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri)) || 
            (ELEM_REPORTPARAMETERS.equals(localName) && NAMESPACE_URI.equals(uri)) ){
      // Parameters and reportParameters share one child parser; each call creates a fresh
      // instance, so state is not carried between sections.
      ParameterParser params = new ParameterParser();
      return params;
    }
    else if ((ELEM_TEMPLATES.equals(localName) && NAMESPACE_URI.equals(uri))) {
      TemplateParser templates = new TemplateParser();
      return templates;
    }
    else if ((ELEM_VARIABLE.equals(localName) && NAMESPACE_URI.equals(uri))) {
      VariableParser var = new VariableParser();
      return var;
    }
    else if ((ELEM_VALUESETS.equals(localName) && NAMESPACE_URI.equals(uri))) {
      ValueSetParser var = new ValueSetParser();
      return var;
    }
    else if (ELEM_BURSTING.equals(localName) && NAMESPACE_URI.equals(uri))
    {
       BurstingParser var = new BurstingParser();
       return var;
      
    }
    else if (ELEM_DATA_CHUNKING.equals(localName) && NAMESPACE_URI.equals(uri))
    {
      // The false argument is passed straight to the data chunk parser's constructor; its meaning
      // lives in that class.
      DataChunkParser var = new DataChunkParser(false);
      return var;
      
    } 
    else {
      // Any element not listed above, including a known name in another namespace, stops parsing
      // of the whole definition.
      throw new SAXException ("Unexpected element: " + uri + ":" + localName);      
    }
  
}


  /**
   * Nothing to merge when a child parser finishes; this parser's own state is held only in its
   * stacks and text buffers.
   */
  public void endChild(final String uri,
                       final String localName,
                       final String qName,
                       final Report r)
    throws SAXException
  {
  }


  // If this is the end of me, then take responsibility
  // The base class must call us (stateMachine)
  // so that we can remove ourselves (because end is
  // always after endChild).
  public void endElement(String uri, String localName,
                         String qName, Report r)
    throws SAXException
  {
    // Must mirror the pushes in startElement exactly: one pop of the local-name stack and two of
    // the namespace stack.
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_namespaceURIStack.pop();

    // Compares local name only, unlike the namespace-checked root test in startElement; at this
    // point every description and title chunk has been collected.
    if (ELEM_REPORT.equals(localName) || ELEM_DATADEF.equals(localName)) {
      r.getReportContext().setDescription(m_desc.toString().trim());
      r.getReportContext().setTitle(m_title.toString().trim());
    }     
  }

  /**
   * Get the value of the attribute.
   * Try without namespace first, then with. If checking the attribute value
   * seems to fail then try to list all the attributes.
   * 
   * @param attrName
   * @param attributes
   * @return the attribute value or null
   */
  protected String getAttrValue(final String attrName,
                                final Attributes attributes)
  {
    // The first lookup uses the qualified name, so a prefixed attribute such as "p:version" is
    // missed there and found by the local-name loop. The first match in document order wins.
    String value = attributes.getValue(attrName);
    
    if (value == null) {
      int len = attributes.getLength();
      for (int i = 0; i < len; i++) {
        if (attributes.getLocalName(i).equals(attrName)) {
          value = attributes.getValue(i);
          break;          
        }
      }
    }
    
    // Trimming here means every caller receives trimmed values, and a blank attribute comes back
    // as an empty string rather than null.
    return (value == null) ? value : value.trim();      
  }
  

  /**
   * This method checks whether the sql has DML operations.
   * @param sql
   * @exception SAXException DML is found
   */
  protected void checkDMLInSQL(final String sql) throws SAXException {
    try {
      // The check runs only during a data model save, and only when the allow_dml_operations
      // property is not "true" in any casing; in every other case the SQL passes without
      // inspection.
      if (isDatamodelSave) {
        if (!"true".equalsIgnoreCase(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("allow_dml_operations"))) {  
          SQLUtil.checkForDMLKeyWordsInUIFlow(sql);  
        }
      }
    }
    catch (DataAccessException e) {
      // The DataAccessException's own details are not carried into the SAXException, which always
      // carries this fixed message.
      throw new SAXException("DML keyword found in SQL");  
    }
  }
}

// eof
