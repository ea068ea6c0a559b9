package oracle.xdo.dataengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPContextFactory;
import oracle.xdo.dataengine.datasource.plugin.sql.LOBWriter;
import oracle.xdo.dataengine.datasource.plugin.sql.PlsqlPkgVariable;
import oracle.xdo.dataengine.datasource.plugin.sql.StmtExecutor;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.queryoptimizer.PCLinkDetail;
import oracle.xdo.dataengine.queryoptimizer.QueryProcessor;
import oracle.xdo.dataengine.querypruner.SQLPruner;
import oracle.xdo.dataengine.rdg.RdgProcessor;
import oracle.xdo.dataengine.sql2csv.CsvProcessor;
import oracle.xdo.dataengine.xmlchunking.XmlSplitter;

import org.w3c.dom.Element;

/**
 * This object contains all information for current request.
 * It includes data source, query description, parameter list, lexical
 * variable list, connections objects, trigger elements such as function
 * and global elements and data attributes such as condition, filter,
 * calculation columns. It also contains data relationship elements.
 */
public class DataContext
{
  /* diagnostic class stores the DM diagnostic message */
  protected DMdiagnostic m_dmd = new DMdiagnostic();

  private List<DataSource> m_dataSources = new ArrayList<DataSource>();

  /* all data gorup objects */
  private List<DataGroup> m_groups = new ArrayList<DataGroup>();

  /* all summary calculations*/
  private List m_summaryColumns = new ArrayList();

  /* all group link information in the data model*/
  private List<QueryLink> m_links = new ArrayList<QueryLink>();

  /* all parameters defined in the data model*/
  private List m_parameters = new ArrayList();

  /* all lexicals defined in the data model*/
  private List m_lexicals = new ArrayList();

  /* all triggers defined in the data model*/
  private List m_triggersList = new ArrayList();

  /* all function related objects */
  private Map m_objects = new Hashtable();

  /* all internal objects */
  private Map m_attributes = new Hashtable();

  /* values for lexical in the data model */
  private Map m_lexVariables = new Hashtable();

  /* default package name*/
  private String m_defaultPackage = null;

  /* default datasource id*/
  private String m_defaultDataSourceRef = null;

  private String m_rootName; //Root Name

  /* internal datamodel related properties*/
  private DataModelProps m_dataModelProps = new DataModelProps();

  private Vector m_mergedDataSet = new Vector(5); //used in mergeDataSet, greater than 1 means needs mergeDataSet

  private int   m_targetType; //root type, XML/DBCOLUMN/DBXML

  private String m_structureTag; //top level structure tag-name

  /* object handles the formula processing */
  private FPContext mFPContext =
      FPContextFactory.createDefaultContext(null, null);

  /* connection list for each data source*/
  private Map<String, ConnectionContext> m_dsConnectionList =
      new HashMap<String, ConnectionContext>();

  /* contains value about filter (filterset)*/
  private boolean m_isFilterSet = false;

  /* contains value about break to group sub group:
   linking group value(one to many link)/root level or join relationship contentList break in writeBlob/writeClob*/
  private boolean m_isBreak = false;

  /* flag to indicate if any data set contains lob column*/
  protected boolean m_isLOBExists = false;

  /* flag to indicate if we can use vo direct stream to write XML*/
  protected boolean m_isVoDirectStream = false;

  /* total number of element in current data model*/
  protected int mTotalNumOfElements = 0;

  /* contains the DFF_DATA_SOURCE_PREFIX vs List<DataGroup>*/
  protected HashMap<String, List> m_dffDataSourceMap = new HashMap<String, List>();

  /* key   -> group name
    value -> DataGroup object */
  protected HashMap<String, DataGroup> m_groupsMap = new HashMap<String, DataGroup>();

  /* object handles the query pruning */
  protected SQLPruner mQueryPruner = new SQLPruner(this);

  /* key   -> data source name
    value -> List of data groups */
  protected HashMap<String, List<DataGroup>> m_dataSourceGroupsMap =
      new HashMap<String, List<DataGroup>>();

  /* key   -> data source name
    value -> List of data groups whose condition is true */
  protected HashMap<String, List<DataGroup>> m_effDataSourceMap =
      new HashMap<String, List<DataGroup>>();

  /* Current logged on database user */
  protected User mSessionUser = new User(); //session information

  /* all user defined objects are stored here*/
  protected HashMap<String, Object> mContextObject =
      new HashMap<String, Object>();

  /* this object stores the list of package vs list of plsql packge variables*/
  protected PlsqlPkgVariable mPlsPkgVariables = new PlsqlPkgVariable();

  /* key   -> group name
   value -> DataGroup object */
  protected HashMap<String, DataGroup> m_groupsHash =
      new HashMap<String, DataGroup>();

  protected Element mDocumentRootElem = null;

  /**
   * data model version numer
   * default to 2.0
   */
  protected double mDMVersion = 2d;

  /**
   * data model validation status {"S"uccess, "W"arning, "E"rror, "N"ot-done}
   * default to "N"ot-done
   */
  protected char mDMValidationStatus = 'N';

  /**
   * can we generate CSV or not
   * default to false
   */
  protected boolean mCanGenerateCSV = false;

  /**
   * is any Plsql element exists in current DM
   */
  protected boolean mIsPlsqlElemExists = false;

  /**
   * is any Expr element exists in current DM
   */
  protected boolean mIsExprnElemExists = false;

  /**
   * is any Global element exists in current DM
   */
  protected boolean mIsGlbalElemExists = false;

  /* holds the csv data source processor reference*/
  protected CsvProcessor mCsvProcessor = null;

  /* flag which indicates whether to run query optimization or not*/
  protected boolean mCanRunQueryOptimization = false;

  /* flag which indicates whether to run multiple query in multi thread*/
  protected boolean mCanRunQueryMultiThreaded = false;

  /* stores the parent-child link details */
  protected HashMap<String, PCLinkDetail> mPCLinkObjects =
      new HashMap<String, PCLinkDetail>();

  /* holds the query processor reference*/
  protected QueryProcessor mQryProcessor = null;

  /**
   * flag which indicates that can we generate xml in chunks
   * default : false
   */
  protected boolean mCanSplitXml = false;

  /* object which split the output xml into multiple files/chunks*/
  protected XmlSplitter mXmlSplitter = null;

  /* holds the time zone*/
  protected TimeZone m_timeZone = null;

  /**
   * This flag is used to indicate whether the exception raised during xml
   * generation is recoverable or not.
   * If you want to continue the generation with the next row then set this
   * flag to true. If any generation exception arrise, in response to it the
   * generation will stop abruptly,
   * and raises the XDOException.
   */
  protected boolean mXDORecoverableException = false;

  /**
   * flag to indicate that dm has grouplink or not
   */
  protected boolean mHasGroupLink = false;

  /**
   * object holder to store the DM related properties
   *
   * Note: DMProps are not same as DataModelProps....
   * Because, DataModelProps properties are "defined programatically and un-known to the enduser"
   * DMProps are "as per DM defintions and defined by the enduser"
   */
  protected Properties mDmDefnProps = new Properties();

  /* ensures the statement executions happen in context*/
  protected StmtExecutor mStmtExecutor = new StmtExecutor();

  /* exclude the group tags when writing data as blob or clob
    default value is 'false'
  */
  protected boolean mExcludeTagForLOB = false;

  /* store the lob writer object here*/
  protected LOBWriter mLobWriter = null;

  /* object holds the rdg processor information */
  protected RdgProcessor rdgProcessor = null;

  /**
   * Returns the data sources of this context
   */
  public List<DataSource> getDataSources()
  {
    // Returns the live list, not a copy, so callers that add or remove sources change this
    // context.
    return m_dataSources;
  }

  public void setDataSources(List<DataSource> dataSources)
  {
    // Keeps the given list itself, so later changes made by the caller show through.
    m_dataSources = dataSources;
  }

  public List<DataGroup> getGroups()
  {
    // Live list. getRootGroup treats element 0 as the root, so insertion order matters.
    return m_groups;
  }

  /* Returns all summary calculation set in current data model*/
  public List getSummaryColumns()
  {
    return m_summaryColumns;
  }

  public List<QueryLink> getLinks()
  {
    return m_links;
  }

  public void setLinks(List<QueryLink> links)
  {
    m_links = links;
  }

  public List getParameters()
  {
    return m_parameters;
  }

  public void setParameters(List parameters)
  {
    this.m_parameters = parameters;
  }

  public List getLexicals()
  {
    return m_lexicals;
  }

  public List getTriggersList()
  {
    return m_triggersList;
  }

  public Map getObjects()
  {
    // Live maps shared with callers. Each single Hashtable operation is synchronized, but
    // check-then-act sequences are not.
    return m_objects;
  }

  public Map getAttributes()
  {
    return m_attributes;
  }

  public Map getLexVariables()
  {
    return m_lexVariables;
  }

  public String getDefaultPackage()
  {
    return m_defaultPackage;
  }

  public void setDefaultPackage(String defaultPackage)
  {
    m_defaultPackage = defaultPackage;
  }

  public String getDefaultDataSourceRef()
  {
    return m_defaultDataSourceRef;
  }

  public void setDefaultDataSourceRef(String defaultDataSourceRef)
  {
    m_defaultDataSourceRef = defaultDataSourceRef;
  }

  public String getRootName()
  {
    return m_rootName;
  }

  public void setRootName(String rootName)
  {
    this.m_rootName = rootName;
  }

  public DataModelProps getDataModelProps()
  {
    return m_dataModelProps;
  }

  public void setDataModelProps(DataModelProps props)
  {
      // Replacing the props also changes what getDefaultConnection returns, because that method
      // reads through this field.
      m_dataModelProps=props;
  }

  public Vector getMergedDataSet()
  {
    return m_mergedDataSet;
  }

  /**
   * Returns the root group (the first group), or null if there is none
   */
  public DataGroup getRootGroup()
  {
    if(getGroups().size()>0)
      return getGroups().get(0);
    else return null;
  }

  /**
   * Set the target output type : xml/dbcolumn/dbxml
   */
  protected void setTargetType(int type)
  {
    // Any int is stored; nothing here checks it against the known output kinds.
    m_targetType=type;
  }

  protected int getTargetType()
  {
    return m_targetType;
  }

  public String getStructureTag()
  {
    return m_structureTag;
  }

  public void setStructureTag(String tag)
  {
    m_structureTag=tag;
  }

  /**
   * Returns the default connection from the data model properties
   */
  protected Object getDefaultConnection()
  {
    // Read from the current DataModelProps on every call, not cached here.
    return m_dataModelProps.getDefaultConnection();
  }

  public FPContext getFPContext()
  {
     return mFPContext;
  }

  public Map<String, ConnectionContext> getConnectionList()
  {
    return m_dsConnectionList;
  }

  /** Marks the filter as set */
  protected void setFilter()
  {
    // One-way: nothing in this class resets the flag to false.
    m_isFilterSet = true;
  }

  /**check the filter is set */
  public boolean isFilterSet()
  {
    return m_isFilterSet;
  }

  /** Specifies that its need to break
  LK group value break or joinBlock nodeList is over*/
  protected void setBreak()
  {
    // Like setFilter, this only turns the flag on; nothing here turns it off.
    m_isBreak = true;
  }

  /**
   * check the break is set.
   * This is used in writeBlob/Clob functions to identify the group
   * node should be generate or not
   */
  protected boolean isBreakSet()
  {
    return m_isBreak;
  }

  /**
   * flag to indicate whether any data set contains lob column or not
   */
  public boolean isM_isLOBExists()
  {
    return m_isLOBExists;
  }

  /**
   * set the 'isLOBExists' flag with the given boolean value
   * @param m_isLOBExists lOB Exists flag
   */
  public void setM_isLOBExists(boolean m_isLOBExists)
  {
    this.m_isLOBExists = m_isLOBExists;
  }

  public boolean isM_isVoDirectStream()
  {
    return m_isVoDirectStream;
  }

  public void setM_isVoDirectStream(boolean m_isVoDirectStream)
  {
    this.m_isVoDirectStream = m_isVoDirectStream;
  }

  /**
   * returns the total number of elements
   */
  public int getMTotalNumOfElements()
  {
    return mTotalNumOfElements;
  }

  /**
   * set the number of elements in this data model with the given value
   * @param totalNumofElements number of elements in current data model
   */
  public void setMTotalNumOfElements(int totalNumofElements)
  {
    // Overwrites the running count that addToElementCount keeps.
    this.mTotalNumOfElements = totalNumofElements;
  }

  /**
   * increase the total number of elements by one
   */
  public void addToElementCount()
  {
    // Counts up from the value last given to setMTotalNumOfElements, or from 0.
    mTotalNumOfElements++;
  }

  /**
   * returns the DFFDataSourceMap
   */
  public HashMap<String, List> getM_dffDataSourceMap()
  {
    return m_dffDataSourceMap;
  }

  /**
   * set 'DFFDataSourceMap'
   * @param m_dffDataSourceMap DFFDataSourceMap
   */
  public void setM_dffDataSourceMap(HashMap<String, List> m_dffDataSourceMap)
  {
    this.m_dffDataSourceMap = m_dffDataSourceMap;
  }

  /**
   * returns the dff data sources names registered in this DM
   */
  public List<String> getDffsList()
  {
    // Builds a new list, so edits to it leave the map alone. Order follows the HashMap, not
    // registration order.
    List<String> aList = new ArrayList<String>();
    Iterator it = m_dffDataSourceMap.keySet().iterator();
    while (it.hasNext())
      aList.add((String)it.next());
    return aList;
  }

  /**
   * returns the groupsMap registered in this DM
   */
  public HashMap<String, DataGroup> getM_groupsMap()
  {
    return m_groupsMap;
  }

  /**
   * set the DataGroups with the given map object
   * @param m_groupsMap map of data groups
   */
  public void setM_groupsMap(HashMap<String, DataGroup> m_groupsMap)
  {
    // Replaces the map itself, so maps obtained earlier from the getter no longer see updates.
    this.m_groupsMap = m_groupsMap;
  }

  /**
   * returns the QueryPruner instance
   */
  public SQLPruner getMQueryPruner()
  {
    return mQueryPruner;
  }

  /**
   * set the QueryPruner with the given value
   * @param mQueryPruner SQLPruner
   */
  public void setMQueryPruner(SQLPruner mQueryPruner)
  {
    this.mQueryPruner = mQueryPruner;
  }

  /**
   * returns DataSourceGroupsMap
   */
  public HashMap<String, List<DataGroup>> getM_dataSourceGroupsMap()
  {
    return m_dataSourceGroupsMap;
  }

  /**
   * add the given DataGroup instance into the
   * Map of DataGrouos
   * @param dg DataGroup instance
   */
  public void addToDataSourceGroupsMap(DataGroup dg)
  {
    // found stays false while the list is empty, so the first group for a source is always added.
    boolean found = false;

    String name =
      (dg.getDataSource() == null) ? null : dg.getDataSource().getName();

    // Groups with no data source, or with a source that has no name, are not registered.
    if (name == null)
      return;

    // Cuts off a trailing ".${cur." part, so "EMP.${cur.ID}" is filed under "EMP". The > 0 test
    // leaves a name that starts with that text whole.
    if (name.indexOf(".${cur.") > 0)
      name = name.substring(0, name.indexOf(".${cur."));

    // Keys are upper-cased, so "emp" and "EMP" share one list.
    if (!m_dataSourceGroupsMap.containsKey(name.toUpperCase()))
      m_dataSourceGroupsMap.put(name.toUpperCase(), new ArrayList<DataGroup>());

    if (m_dataSourceGroupsMap.get(name.toUpperCase()).size() > 0)
    {
      for (DataGroup group : m_dataSourceGroupsMap.get(name.toUpperCase()))
      {
        // Group names are also compared without case. A second group with the same name is dropped
        // and the first one stays.
        if (group.getName().toUpperCase().equals(dg.getName().toUpperCase()))
        {
          found = true;
          break;
        }
      }
    }

    if (!found)
      m_dataSourceGroupsMap.get(name.toUpperCase()).add(dg);
  }

  /**
   * returns EffectiveDataSourceMap
   */
  public HashMap<String, List<DataGroup>> getM_effDataSourceMap()
  {
    return m_effDataSourceMap;
  }

  /**
   * set the DataSourceMap with the given HashMap instance
   * @param m_effDataSourceMap HashMap instance
   */
  public void setM_effDataSourceMap(HashMap<String, List<DataGroup>> m_effDataSourceMap)
  {
    this.m_effDataSourceMap = m_effDataSourceMap;
  }

  /**
   * Unlike addToDataSourceGroupsMap, the name is used exactly as given and duplicates are kept, so
   * lookups must use the same case the caller passed here.
   */
  public void addEffGroup(String dsname, DataGroup dg)
  {
    if (!m_effDataSourceMap.containsKey(dsname))
      m_effDataSourceMap.put(dsname, new ArrayList<DataGroup>());
    m_effDataSourceMap.get(dsname).add(dg);
  }

  /**
   * returns the DMdiagnostic instance
   */
  public DMdiagnostic getDMdiagnostic()
  {
    return m_dmd;
  }

  /**
   * returns current logged on user object
   */
  public User getMSessionUser()
  {
    return mSessionUser;
  }

  /**
   * set the mSessionUser with the given User instance
   * @param mSessionUser User instance
   */
  public void setMSessionUser(User mSessionUser)
  {
    this.mSessionUser = mSessionUser;
  }

  /**
   * returns the mContextObject holding all user defined objects
   */
  public HashMap<String, Object> getContextObject()
  {
    return mContextObject;
  }

  /**
   * returns the DataGroup object represents the data group with given name
   * @param name data group name, which needs to be obtained
   */
  public DataGroup getDataGroup(String name)
  {
    // The name must not be null. Hits are cached under the upper-cased name. A miss is not cached,
    // so each lookup of an unknown name rescans all groups and returns null.
    if (!m_groupsHash.containsKey(name.toUpperCase())) // avoid multiple lookup
    {
      Iterator it = getGroups().iterator();
      DataGroup dg;
      while (it.hasNext())
      {
        dg = (DataGroup)it.next();
        if (name.equalsIgnoreCase(dg.getName()))
        {
          // The first group whose name matches without case wins. Nothing in this class clears the
          // cache, so later changes to the group list do not replace an entry.
          m_groupsHash.put(name.toUpperCase(), dg);
          break;
        }
      }
    }
    return m_groupsHash.get(name.toUpperCase());
  }

  /**
   * returns the document root element
   * Note: DM is internally represented as DocumentElement
   *
   * @return Element DOM Element representation for the given DM
   */
  public Element getMDocumentRootElem()
  {
    return mDocumentRootElem;
  }

  /**
   * set the DOM element which is the root of this DM
   * Note: Not all DataModel are internally represented as DOM Element
   *
   * @param mDocumentRootElem DOM element
   */
  public void setMDocumentRootElem(Element mDocumentRootElem)
  {
    this.mDocumentRootElem = mDocumentRootElem;
  }

  /**
   * get the data model version
   */
  public double getMDMVersion()
  {
    return mDMVersion;
  }

  /**
   * set the data model version number with given value
   * @param s Data Model Version number
   */
  public void setMDMVersion(String s)
  {
    // Null, blank or unparsable input gives 2.0. For example, "1.5" sets 1.5, while null or "abc"
    // sets 2.0.
    double ver = 2d; //initialize the version first
    try
    {
      if (s != null && s.trim().length() > 0)
        ver = Double.parseDouble(s);
    }
    catch (Exception e)
    { //ignore the exception and set with the default value
      // A bad string also overwrites an earlier version: after "3.0", an input of "abc" brings the
      // version back to 2.0.
      ver = 2d;
    }

    this.mDMVersion = ver; //set the version
  }

  /**
   * get the current data model validation status
   */
  public char getMDMValidationStatus()
  {
    return mDMValidationStatus;
  }

  /**
   * set the DM validation status with given value
   * @param status dm validation status
   */
  public void setMDMValidationStatus(char status)
  {
    // Any other character is ignored, and the previous status stays.
    if (status == 'S' || status == 'W' || status == 'E' || status == 'N')
      mDMValidationStatus = status;
  }

  /**
   * can we generate csv
   */
  public boolean isMCanGenerateCSV()
  {
    return mCanGenerateCSV;
  }

  /**
   * set the "canGenerateCSV" flag with the given value
   * @param canGenerateCSV can generate CSV flag
   */
  public void setMCanGenerateCSV(boolean canGenerateCSV)
  {
    this.mCanGenerateCSV = canGenerateCSV;
  }

  /**
   * is any  plsql element exists
   */
  public boolean isMIsPlsqlElemExists()
  {
    return mIsPlsqlElemExists;
  }

  /**
   * set 'IsPlsqlElemExists' flag with the given value
   * @param isPlsqlElemExists is any plsql element exists within the data model
   */
  public void setMIsPlsqlElemExists(boolean isPlsqlElemExists)
  {
    this.mIsPlsqlElemExists = isPlsqlElemExists;
  }

  /**
   * is any expression element exists
   */
  public boolean isMIsExprnElemExists()
  {
    return mIsExprnElemExists;
  }

  /**
   * set the  'IsExprnElemExists' flag with the given value
   * @param isExprnElemExists is any expression exists within the Data Model
   */
  public void setMIsExprnElemExists(boolean isExprnElemExists)
  {
    this.mIsExprnElemExists = isExprnElemExists;
  }

  /**
   * is any global element exists
   */
  public boolean isMIsGlbalElemExists()
  {
    return mIsGlbalElemExists;
  }

  /**
   * set the 'IsGlbalElemExists' flag with the given value
   * @param isGlbalElemExists is any global element exists within the DataModel
   */
  public void setMIsGlbalElemExists(boolean isGlbalElemExists)
  {
    this.mIsGlbalElemExists = isGlbalElemExists;
  }

  /**
   * returns the parent-child link details registered in this DM
   */
  public HashMap<String, PCLinkDetail> getMPCLinkObjects()
  {
    return mPCLinkObjects;
  }

  /**
   * set the parent-child link details with the HashMap
   * @param mPCLinkObjects parent-child link details holder
   */
  public void setMPCLinkObjects(HashMap<String, PCLinkDetail> mPCLinkObjects)
  {
    this.mPCLinkObjects = mPCLinkObjects;
  }

  /**
   * can we run run query optimization
   */
  public boolean isMCanRunQueryOptimization()
  {
    return mCanRunQueryOptimization;
  }

  /**
   * set the 'canRunQueryOptimization'
   * @param canRunQueryOptimization can run query optimization
   */
  public void setMCanRunQueryOptimization(boolean canRunQueryOptimization)
  {
    this.mCanRunQueryOptimization = canRunQueryOptimization;
  }

  /**
   * can we run run query optimization multi threaded
   */
  public boolean isMCanRunQueryMultiThreaded()
  {
    return mCanRunQueryMultiThreaded;
  }

  /**
   * set the run query multi threaded
   * @param canRunQueryMultiThreaded can run query multi threaded
   */
  public void setMCanRunQueryMultiThreaded(boolean canRunQueryMultiThreaded)
  {
    this.mCanRunQueryMultiThreaded = canRunQueryMultiThreaded;
  }

  /**
   * returns the QueryProcessor instance
   */
  public QueryProcessor getMQryProcessor()
  {
    return mQryProcessor;
  }

  /**
   * set the QueryProcessor instance
   * @param mQryProcessor query processor instance
   */
  public void setMQryProcessor(QueryProcessor mQryProcessor)
  {
    this.mQryProcessor = mQryProcessor;
  }

  /**
   * return the split xml flag
   */
  public boolean isMCanSplitXml()
  {
    return mCanSplitXml;
  }

  /**
   * set the "can we split xml" with the given value
   * @param canSplitXml can we split xml
   */
  public void setMCanSplitXml(boolean canSplitXml)
  {
    this.mCanSplitXml = canSplitXml;
  }

  /**
   * returns the XMlSplitter instance
   */
  public XmlSplitter getMXmlSplitter()
  {
    return mXmlSplitter;
  }

  /**
   * set XMlSplitter instance
   * @param xmlSplitter XMLSplitter instance
   */
  public void setMXmlSplitter(XmlSplitter xmlSplitter)
  {
    // Only the first splitter is kept; once one is set, later calls change nothing.
    if (this.mXmlSplitter == null)
      this.mXmlSplitter = xmlSplitter;
  }

  /**
   * returns the data source reference name for the given DataSource instance
   * @param ds DataSource instance
   */
  public String getDataSourceRefName(DataSource ds)
  {
    //if the data source has datasource-ref use it
    if (ds.getDataSourceRef() != null &&
        !ds.getDataSourceRef().isEmpty() &&
        !ds.getDataSourceRef().equals("null"))
      return ds.getDataSourceRef();
    //else return default data source reference name
    return (m_defaultDataSourceRef == null) ? "" : m_defaultDataSourceRef;
  }

  /**
   * set the time zone object
   * @param timeZone TimeZone Instsance
   */
  public void setTimeZone(TimeZone timeZone)
  {
    this.m_timeZone = timeZone;
  }

  /**
   * return the time zone object
   */
  public TimeZone getTimeZone()
  {
    return m_timeZone;
  }

  /**
   * returns true if XML generation exception is recoverable else false.
   *
   * @return boolean true for recoverable else false
   */
  public boolean isMXDORecoverableException()
  {
    return mXDORecoverableException;
  }

  /**
   * set the xdo recoverable exception flag with the given value
   * @param xdoRecoverableException xdo recoverable flag
   */
  public void setMXDORecoverableException(boolean xdoRecoverableException)
  {
    this.mXDORecoverableException = xdoRecoverableException;
  }

  /**
   * returns the statement executor instance
   */
  public StmtExecutor getStmtExecutor()
  {
    // Recreated on demand, so this never returns null, even after the field has been cleared.
    if (mStmtExecutor == null)
      mStmtExecutor =
          new StmtExecutor(); //initialize the executor context if missing

    return mStmtExecutor;
  }

  /**
   * Check if the data model has grouplink or not
   * @return boolean true if the data model has grouplink else false
   */
  public boolean hasGroupLink()
  {
    return mHasGroupLink;
  }

  /**
   * sets the grouplink flag to the default based on
   * the grouplink is found or not in the datamodel.
   * @param hasGroupLink boolean true if the data model has grouplink
   */
  public void setMHasGroupLink(boolean hasGroupLink)
  {
    this.mHasGroupLink = hasGroupLink;
  }

  /**
   * returns the properties related to this datamodel as per
   * define identifier
   */
  public Properties getMDmDefnProps()
  {
    return mDmDefnProps;
  }

  /**
   * set the DM definition properties with the
   * given Properties object
   * @param props DataModel definition properties
   */
  public void setMDmDefnProps(Properties props)
  {
    // Stored as given; passing null makes getMDmDefnProps return null.
    this.mDmDefnProps = props;
  }
  /**
   * is exclude tag for LOBs enabled ?
   */
  public boolean isMExcludeTagForLOB()
  {
    return mExcludeTagForLOB;
  }

  /**
   * set the exclude tags flag for LOB writers
   * @param excludeTagForLOB exclude tags
   */
  public void setMExcludeTagForLOB(boolean excludeTagForLOB)
  {
    this.mExcludeTagForLOB = excludeTagForLOB;
  }

}
