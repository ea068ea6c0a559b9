package oracle.xdo.dataengine.perf;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.common.Session;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.InteractivePoolList;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;

/**
 * Base class for temp memory substitutes.
 *
 * The overall design idea is to store a collection of strings. Operations can
 * be add(), addAll() and remove() for a particular index and get().
 *
 * State shared by the lists is kept per data engine session.
 **/

public abstract class StringList {

  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/perf/StringList.java /main/28 2016/09/02 10:38:02 jdoe Exp $";

  // --- SESSION TABLE
  private static Hashtable sSessionState; // Key is SessionID, Value is sub-Hashtable


  // --- FACTORY -----------------------------------------------------------------
  public static StringList createStringList(int strListType)
  {
    // ADVANCED_SCALABLE_STRING_LIST, EXTERNAL_POOL_LIST and any unknown code return null.
    switch (strListType)
    {
    case ARRAY_STRING_LIST      : return new ArrayStringList();
    case STRING_POOL_LIST       : return new StringPoolList();
    case SCALABLE_STRING_LIST   : return new ScalableStringList();
    case STREAM_STRING_LIST     : return new StreamStringList();
    case XTTABLE_STRING_LIST    : return new XTTableStringList();
    case INTERACTIVE_POOL_LIST  : return new InteractivePoolList();
    case INTERNAL_POOL_LIST     : return new InternalPoolList();
    }
    return null;
  }

  // --- CONSTANTS ---------------------------------------------------------------
  public static final String NULL_ELEMENT_VALUE = "$null";

  // Constants
  public static final int ARRAY_STRING_LIST = 0;
  public static final int STRING_POOL_LIST = 1;
  public static final int SCALABLE_STRING_LIST = 2;
  public static final int ADVANCED_SCALABLE_STRING_LIST = 3;
  public static final int STREAM_STRING_LIST = 4;
  public static final int XTTABLE_STRING_LIST = 5;
  public static final int INTERACTIVE_POOL_LIST = 6;
  public static final int INTERNAL_POOL_LIST = 7;
  public static final int EXTERNAL_POOL_LIST = 8;

  // Keys within a Session Hashtable
  protected final static String XML_WRITE_COUNTER="XML_WRITE_COUNTER";
  protected final static String XML_STRING_SIZE="XML_STRING_SIZE";
  protected final static String XML_DATA_SIZE_TACKER = "XML_DATA_SIZE_TACKER"; 
  
  protected XmlSizeTracker m_xmlSizeTracker;

  private static Object s_lock=new Object();

  /**
   * All sub-classes must call this to init session if necessary
   *
   **/
  public StringList()
  {
    // This runs before subclass field initializers and constructor bodies. Overrides must
    // therefore use session values only, which the subclass constructors then read.
    initSessionIfNecessary();
  }

  /**
   * Subclasses MUST override. They MUST call this after freeing up all
   * resources.
   */
  public void cleanup()
  {
    removeSession();
  }

  protected boolean initSessionIfNecessary()
  {
    // Create the object globals necessary for this string list
    // for this current session if it was not already created.
    String sessionID = getSessionID();
    // Returns true only for the first list created under a session ID. Subclasses use this to
    // create their shared resources once.
    if(!sSessionState.containsKey(sessionID))
    {
      synchronized(s_lock) {
        createSessionState(sessionID);
        // Initialize Tracker for saving xml string size while parsing.
        if (DpSession.getSessionValue(StringList.XML_DATA_SIZE_TACKER)!= null)
          putSessionValue(StringList.XML_DATA_SIZE_TACKER,DpSession.getSessionValue(StringList.XML_DATA_SIZE_TACKER));
      }  
      return true; // new session created
    }
    else
      return false; // session already existed
  }

  /**
   * Lists that see the same Session ID share one state table.
   */
  protected String getSessionID()
  {
    return Session.getSessionID();
  }

  protected Hashtable createSessionState(String sessionID)
  {
    Hashtable htSessionState;
    synchronized(s_lock) {
      // Replaces any state already stored under this ID.
      htSessionState = new Hashtable(2);
     
      sSessionState.put(sessionID, htSessionState);
      
    }
    return htSessionState;
  }

  protected Hashtable getSessionState()
  {
    String sessionID = getSessionID();
    synchronized(s_lock) {
    Hashtable htSessionState = (Hashtable)sSessionState.get(sessionID);
    return htSessionState;
    }
    

  }

  protected Object getSessionValue(String key)
  {
    // Requires state for the current session. After removeSession, getSessionState returns null
    // and this call throws NullPointerException.
    Object value = getSessionState().get(key);
    return value;
  }

  public void putSessionValue(String key, Object value)
  {
    getSessionState().put(key, value);
  }

  protected Object removeSessionValue(String key)
  {
    Object value = getSessionState().remove(key);
    return value;
  }

  /**
   * Removes the whole state for this session, shared by every list in it, not just this list's
   * values.
   */
  public void removeSession()
  {
    String sessionID = getSessionID();
    removeSession(sessionID);
  }

  public static void removeSession(String sessionID)
  {
      if (Logger.isEnabled(1)) {
          oracle.xdo.common.log.Logger.log("Removing StringList sessionId:"+sessionID,1);
      }
      synchronized(s_lock) {
          sSessionState.remove(sessionID);
      }    
  }

  public abstract void add(String str)  throws XDOException;

  public abstract void add(String str, String str2, String str3) throws XDOException;

  public abstract void addAll(StringList anotherList) throws XDOException;

  public abstract void remove(int indexToRemove)  throws XDOException;

  public abstract int size()  throws XDOException;

  public abstract String get(int i)  throws XDOException;

  public abstract void removeAllElements() throws XDOException;
  
  static {
      // One table for all sessions, created once when the class loads.
      sSessionState = new Hashtable(1);
  }

  public static void printSessionContents() {
      
      if (Logger.isEnabled(1)) {
          oracle.xdo.common.log.Logger.log("Printing Session Details....",1);
      }
      
      // Output looks like "Session Details:1:[id:{TMP_FILE,TMP_FILE_NAME}]".
      StringBuffer sb = new StringBuffer();
      Enumeration keys = sSessionState.keys();
      while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          sb.append("["+key+":{");
          Hashtable detail = (Hashtable)sSessionState.get(key);
          if (detail != null) {
              Enumeration dkeys = detail.keys();
              while(dkeys.hasMoreElements()) {
                  String dkey = (String) dkeys.nextElement();
                  sb.append(dkey+",");
              }
              if (sb.lastIndexOf(",") > 0) {
                  sb.deleteCharAt(sb.length()-1);
              }
          }
          sb.append("}]");
      }
      
      if (Logger.isEnabled(1)) {
          oracle.xdo.common.log.Logger.log("Session Details:"+sSessionState.size()+":"+sb.toString(),1);
      }
  }
    
  // Passes the size of an xml string to the tracker when size tracking is on
  public void trackXmlSize(long xmlsize)throws XDOException
  {
    // Requires a tracker. The size is recorded only while tracking is on.
    if(m_xmlSizeTracker.isTrackDataSize())
    {
      m_xmlSizeTracker.setM_xmlStrSize(xmlsize);  
    }
  }

  public boolean isEstimateXmlDataSize()
  {
      return m_xmlSizeTracker.isMEstimateXmlDataSize();
  }
}
