/*
 * Represents one node in a tree of scheduler diagnosis results, pairing a fixed ID and display
 * name with a value, a severity code and a detail text. Checks build the tree with createChildItem
 * or addChildItem, set values and results on each node, and then call rippleResultOneLevel so that
 * a parent takes on its children's worst problem. Lookups by ID search the whole subtree depth
 * first, and getResultName turns a severity code into a label, localized when a request is given.
 */
package oracle.xdo.enterpriseScheduler.admin.diagnosis;

import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ui.NLSUtils;

/**
 * This class represents one item for Scheduler diagnosis results. Each
 * item has NAME, VALUE, ResultCode and ResultDetail. It can also have
 * child items under it.
 */
public class DiagnosisItem implements Serializable
{
  private static final long serialVersionUID = 8839883612772391112L;


  /**
   * The codes are ordered by severity: rippleResultOneLevel compares them numerically, so any
   * value above RESULT_PASS counts as a problem and a larger value always wins over a smaller one.
   * Changing these numbers changes which child result is promoted.
   */
  public static final int RESULT_INITIAL      = -2; // initialized/unknown
  public static final int RESULT_INFO         = -1; // Informative
  public static final int RESULT_PASS         = 0;
  public static final int RESULT_WARNING      = 1;
  public static final int RESULT_FAIL         = 2;
  public static final int RESULT_FAIL_STOP    = 3;
  
  public static final String NAME_VALUE_SAP   = ": ";
  public static final String VALUE_SAP        = ", ";
  public static final String VALUE_SAP2       = "; ";

  public static final String TRACE_DIAGNOSIS  = "[Scheduler Diagnosis]";
  /**
   * Both trace prefixes are built from TRACE_DIAGNOSIS, so every trace line carries the same tag.
   */
  public static final String TRACE_DIAGNOSING = TRACE_DIAGNOSIS + " diagnosing: ";
  public static final String TRACE_FINISH_DIAGNOSING = TRACE_DIAGNOSIS + " finished diagnosing: ";

  public static final String ID_DIAGNOSIS_PRIVILEDGE       = "Priviledge";
  public static final String NAME_DIAGNOSIS_PRIVILEDGE     = "Priviledge";
  public static final String ID_DIAGNOSIS_EXCEPTION        = "Exception";
  public static final String NAME_DIAGNOSIS_EXCEPTION      = "Exception";
  
  // "ID" uniquely identifies each diagnosis item, "Name" is the display name

  public static final String ID_ROOT                       = "Root";
  /**
   * The dotted IDs only read like paths; findItem compares whole strings with equals and never
   * splits them on the dots.
   */
  public static final String ID_JMS                        = "JMS";
  public static final String ID_JMS_CCFG                   = "JMS.CCFG";
  public static final String NAME_JMS_CCFG                 = "JMS Cluster Config";
  public static final String ID_JMS_RUNTIME                = "JMS.RT";
  public static final String Name_JMS_RUNTIME              = "JMS Runtime";
  public static final String ID_JMS_RUNTIME_CF             = "JMS.RT.CF";
  public static final String ID_JMS_RUNTIME_JobQueue       = "JMS.RT.JobQueue";
  public static final String ID_JMS_RUNTIME_ReportQueue    = "JMS.RT.ReportQueue";
  public static final String ID_JMS_RUNTIME_DeliveryQueue  = "JMS.RT.DeliveryQueue";
  public static final String ID_JMS_RUNTIME_SystemTopic    = "JMS.RT.SystemTopic";
  public static final String NAME_JMS_RUNTIME_Queue        = "Queue - ";
  public static final String NAME_JMS_RUNTIME_Topic        = "Topic - ";

  public static final String ID_CLUSTER                    = "Cluster";
  
  /**
   * Because matching is by the exact string, an item whose ID is this value with its trailing dot
   * is found only by this exact value, not by a longer ID that starts with it.
   */
  public static final String ID_CLUSTER_INSTANCE           = "Cluster.Inst.";
  public static final String Name_CLUSTER_INSTANCE         = "Instance - ";
  public static final String ID_CINST_JMSCFG               = "Cluster.Inst.JMSCFG";
  public static final String NAME_CINST_JMSCFG             = "JMS Instance Config";
  public static final String ID_CINST_JMSCFG_WLSJNDIURL    = "Cluster.Inst.JMSCFG.WLSJNDIURL";
  public static final String NAME_CINST_JMSCFG_WLSJNDIURL  = "WebLogic Cluster JNDI URL";
  public static final String ID_CINST_JMSCFG_InstName      = "Cluster.Inst.JMSCFG.InstName";
  public static final String NAME_CINST_JMSCFG_InstName    = "Instance Name";

  public static final String ID_CINST_DEDICATED_JOB        = "Cluster.Inst.DedicatedJob";
  public static final String NAME_CINST_DEDICATED_JOB      = "Dedicated Job";

  public static final String ID_CINST_JMSINIT              = "Cluster.Inst.JMSINIT";
  public static final String NAME_CINST_JMSINIT            = "JMS Initialization";
  
  public static final String ID_JMS_WRAPPER                   = "Cluster.Inst.JMSWRAP";
  public static final String Name_JMS_WRAPPER                 = "JMSWrapper";
  public static final String ID_JMS_WRAPPER_JMSClient         = "Cluster.Inst.JMSWRAP.Client";
  public static final String Name_JMS_WRAPPER_JMSClient       = "JMSClient - ";
  public static final String ID_JMS_WRAPPER_JMSService        = "Cluster.Inst.JMSWRAP.Service";
  public static final String Name_JMS_WRAPPER_JMSService      = "JMSService";
  public static final String ID_JMS_WRAPPER_JMSMessageConsumer = "Cluster.Inst.JMSWRAP.Consumer";
  public static final String Name_JMS_WRAPPER_JMSMessageConsumer = "JMSProcessor - ";

  public static final String ID_DB                         = "DB";
  public static final String ID_DB_DBCFG                   = "DB.DBCFG";
  public static final String Name_DB_DBCFG                 = "Database Config";
  public static final String ID_DB_DBCFG_ConnType          = "DB.DBCFG.ConnType";
  public static final String NAME_DB_DBCFG_ConnType        = "Connection Type";
  public static final String ID_DB_DBCFG_DBType            = "DB.DBCFG.DBType";
  public static final String NAME_DB_DBCFG_DBType          = "Database Type";
  public static final String ID_DB_DBCFG_ConnString        = "DB.DBCFG.ConnString";
  public static final String NAME_DB_DBCFG_ConnString      = "Connection String";
  public static final String ID_DB_DBCFG_UserName          = "DB.DBCFG.UserName";
  public static final String NAME_DB_DBCFG_UserName        = "User Name";
  public static final String ID_DB_DBCFG_DBDriver          = "DB.DBCFG.DBDriver";
  public static final String NAME_DB_DBCFG_DBDriver        = "Database Driver";
  public static final String ID_DB_DBCFG_JNDIName          = "DB.DBCFG.JNDIName";
  public static final String NAME_DB_DBCFG_JNDIName        = "JNDI Name";
  public static final String ID_DB_DBConn                  = "DB.DBConn";
  public static final String NAME_DB_DBConn                = "Database Connection";

  public static final String ID_DB_TOPLCFG                 = "DB.TOPLCFG";
  public static final String NAME_DB_TOPLCFG               = "Toplink Config";
  public static final String ID_DB_TOPLCFG_MAPPING         = "DB.TOPLCFG.MappingFile";
  public static final String NAME_DB_TOPLCFG_MAPPING       = "Toplink Mapping File";
  public static final String ID_DB_TOPLCFG_ReadConnPool    = "DB.TOPLCFG.ReadConnPool";
  public static final String NAME_DB_TOPLCFG_ReadConnPool  = "Toplink Read Connection Pool";
  public static final String ID_DB_TOPLCFG_WriteConnPool   = "DB.TOPLCFG.WriteConnPool";
  public static final String NAME_DB_TOPLCFG_WriteConnPool = "Toplink Write Connection Pool";
  public static final String ID_DB_TOPLCFG_Logging = "DB.TOPLCFG.Logging";
  public static final String NAME_DB_TOPLCFG_Logging = "Toplink Logging";  
  public static final String ID_DB_TOPLCFG_ExternalConnectionPool = "DB.TOPLCFG.ExternalConnPool";
  public static final String NAME_DB_TOPLCFG_ExternalConnectionPool = "Toplink External Connection Pool";  
  public static final String ID_DB_TOPLCFG_ConnPolicyLazy = "DB.TOPLCFG.ConnPolicyLazy";
  public static final String NAME_DB_TOPLCFG_ConnPolicyLazy = "Toplink Connection Policy Lazy";  


  public static final String ID_DB_TOPLMAP                 = "DB.TOPLMAP";
  public static final String NAME_DB_TOPLMAP               = "Toplink Mapping File";
  public static final String ID_DB_SCHEMA                  = "DB.SCHEMA";
  public static final String NAME_DB_SCHEMA                = "Database Schema";
  
  public static final String ID_DB_RUNTIME                 = "DB.RT";
  public static final String ID_DB_RUNTIME_Schema          = "DB.RT.Schema";
  public static final String ID_DB_RUNTIME_SchemaVersion   = "DB.RT.SchemaVersion";

  public static final String ID_SCHEDULER                  = "Scheduler";
  public static final String ID_QRTZ                       = "QRTZ";
  public static final String ID_QRTZ_QRTZCFG               = "QRTZ.QRTZCFG";
  public static final String Name_QRTZ_QRTZCFG             = "Quartz Config";
  public static final String ID_QRTZ_QRTZCFG_Property      = "QRTZ.QRTZCFG.Property";
  public static final String ID_QRTZ_INIT                  = "QRTZ.INIT";
  public static final String Name_QRTZ_INIT                = "Quartz Initilization";

  public static final String ID_ESS                        = "ESS";

  /**
   * Set only by the constructor and compared with equals in findItem; it is not checked for null.
   */
  private String  mID;
  private String  mName;
  /**
   * Stays null until setValue is called.
   */
  private String  mValue;
  /**
   * Starts at RESULT_INITIAL through init and is never range checked.
   */
  private int     mResult;
  private String  mResultDetail;
  /**
   * Null until the first child is added; every reader treats null as having no children.
   */
  private Vector<DiagnosisItem> mChildItems;

  public DiagnosisItem(String ID, String name)
  {
    mID = ID;
    mName = name;

    init();
  }

  private void init()
  {
    // Every new item starts as unknown, so rippleResultOneLevel later turns an item that no check
    // touched into PASS.
    setResult(RESULT_INITIAL);
    setResultDetail("");
    mChildItems = null;
  }

  /***************************************************************************
   * Public functions
   ***************************************************************************/

  public static String getResultName(HttpServletRequest req, int result)
  {
    // When a request is given, each label is looked up through NLSUtils with the English word
    // passed as both the key and the fallback; without a request the English word is returned
    // directly. For example, code 1 yields "Warning".
    switch (result)
    {
    case RESULT_INITIAL:
      return (req != null) ? NLSUtils.getString(req, "Unknown", "Unknown") : "Unknown";
    case RESULT_INFO:
      return (req != null) ? NLSUtils.getString(req, "Info", "Info") : "Info";
    case RESULT_PASS:
      return (req != null) ? NLSUtils.getString(req, "Passed", "Passed") : "Passed";
    case RESULT_WARNING:
      return (req != null) ? NLSUtils.getString(req, "Warning", "Warning") : "Warning";
    case RESULT_FAIL:
      return (req != null) ? NLSUtils.getString(req, "Failed", "Failed") : "Failed";
    case RESULT_FAIL_STOP:
      return (req != null) ? NLSUtils.getString(req, "Critical", "Critical") : "Critical";
    }

    // Any code outside -2 to 3, such as 7, gets the same "Unknown" label as RESULT_INITIAL.
    return (req != null) ? NLSUtils.getString(req, "Unknown", "Unknown") : "Unknown";
  }

  /**
   * Raises this item's result to the worst warning or failure found among
   * its direct children, taking over that child's result detail. If the
   * result is still unknown or informative afterwards, it is set to
   * RESULT_PASS.
   */
  public void rippleResultOneLevel()
  {
    // Only direct children are read. A problem on a grandchild reaches this item only if that
    // child was rippled first, so a tree has to be rippled from the bottom up.
    if (mChildItems != null)
    {
      for (int index = 0; index < mChildItems.size(); index++)
      {
        DiagnosisItem child = mChildItems.get(index);
        // Children at PASS, INFO or INITIAL are ignored. Because the comparison below is strict,
        // on a tie the first child in insertion order keeps its detail. Example: children WARNING
        // "a", FAIL "b", FAIL "c" leave this item at FAIL (2) with detail "b".
        if (child != null && child.getResult() > RESULT_PASS)
        {
          // If this item already holds a result as bad as or worse than the child's, it keeps its
          // own result and detail.
          if (child.getResult() > getResult())
          {
            setResult(child.getResult());
            setResultDetail(child.getResultDetail());
          }
        }
      }
    }

    // An item that its own check had already set to WARNING or worse keeps that result even when
    // all of its children pass.
    if (getResult() < RESULT_PASS)
    {
      setResult(RESULT_PASS);
    }
  }

  /***************************************************************************
   * Get/Set Functions
   ***************************************************************************/

  public String getID()
  {
    return mID;
  }

  public String getName()
  {
    return mName;
  }

  public void setValue(String value)
  {
    mValue = value;
  }

  public String getValue()
  {
    return mValue;
  }

  /**
   * Any int is accepted; values outside the constants are kept and are shown as "Unknown" by
   * getResultName.
   */
  public void setResult(int result)
  {
    mResult = result;
  }

  public int getResult()
  {
    return mResult;
  }

  public void setResultDetail(String resultDetail)
  {
    mResultDetail = resultDetail;
  }

  public String getResultDetail()
  {
    return mResultDetail;
  }

  public DiagnosisItem[] getChildItems()
  {
    // Vector.toArray fills a new array on each call, so callers can't add or remove children
    // through it. The items in the array are the same objects, though, and changes made to them
    // are seen by this item.
    return (mChildItems != null) ? mChildItems
      .toArray(new DiagnosisItem[mChildItems.size()]) : new DiagnosisItem[0];
  }

  /***************************************************************************
   * Child Item Functions
   ***************************************************************************/

  public void addChildItem(DiagnosisItem child)
  {
    // A null child is dropped without error, which is what lets findItem call into children
    // without a null check.
    if (child == null)
    {
      return;
    }

    // The Vector is created lazily here, so an item with no children holds no list at all.
    if (mChildItems == null)
    {
      mChildItems = new Vector<DiagnosisItem>();
    }

    mChildItems.add(child);
  }

  /**
   * Returns the new child so the caller can fill in its value and result. No check is made for an
   * existing child with the same ID; duplicates are added and findItem returns only the first one.
   */
  public DiagnosisItem createChildItem(String ID, String name)
  {
    DiagnosisItem child = new DiagnosisItem(ID, name);
    addChildItem(child);

    return child;
  }

  /**
   * Searches depth first in pre-order: this item is checked before its children, and children are
   * tried in insertion order, so the first match found wins. The recursion goes as deep as the
   * tree. A null ID always gives null.
   */
  public DiagnosisItem findItem(String ID)
  {
    if (ID == null)
    {
      return null;
    }

    if (ID.equals(mID))
    {
      return this;
    }

    if (mChildItems != null)
    {
      for (int index = 0; index < mChildItems.size(); index++)
      {
        // No null check is needed here, since addChildItem never stores a null child.
        DiagnosisItem find = mChildItems.get(index).findItem(ID);

        if (find != null)
        {
          return find;
        }
      }
    }
    
    return null;
  }

  /**
   * Null is returned both when no item has this ID and when the item exists but has no value, so
   * callers can't tell these two cases apart.
   */
  public String findItemValue(String ID)
  {
    DiagnosisItem item = findItem(ID);
    return (item == null) ? null : item.getValue();
  }

  /**
   * The default is used only when the item is missing. A found item with a null value still
   * returns null; for example, an item created but never given a value returns null, not
   * defaultValue.
   */
  public String findItemValue(String ID, String defaultValue)
  {
    DiagnosisItem item = findItem(ID);
    return (item == null) ? defaultValue : item.getValue();
  }
}
