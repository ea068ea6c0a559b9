/*
 * Checks report data size and free heap memory before a report is processed, and holds the server
 * runtime settings behind those checks, with one MemoryGuard per service instance key.
 * getMemoryGuard creates or returns the instance for the current key; loadConfig reads the server
 * properties, then loadProperties parses the "server."-prefixed values into the limit fields and
 * setDataModelProperties fills the data model property set. canProcess picks the online, offline
 * or bursting/CSV size limit and then runs the free-memory check, which may trigger garbage
 * collection and wait before it throws. The limit fields and dmProps are static, so all instances
 * share them, and the most recent load by any instance sets them for every key.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oracle.xdo.common.config.ConfigReader;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.memoryguard.XDOFreeMemoryLimitException;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.ui.admin.AdminException;

public class MemoryGuard
{
  /**
   * Time of the last System.gc() call made by runGC; shared by all instances so collections stay
   * rate-limited across the whole JVM.
   */
  private static long s_lastGCTime = 0;

  /**
   * Parsed limits filled by loadProperties. Sizes are in bytes and the *_MILLISECOND_* values are
   * in milliseconds; a size of zero or less turns off the check that uses it.
   */
  private static long ONLINE_REPORT_MAX_DATA_SIZE;
  private static long OFFLINE_REPORT_MAX_DATA_SIZE;
  private static long BURSTING_REPORT_MAX_DATA_SIZE;
  private static long FREE_MEMORY_THRESHOLD;
  private static long MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD;
  private static long MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION;
  private static long WAIT_MILLISECOND_FOR_FREE_MEMORY;
  private static int  ONLINE_REPORT_TIMEOUT;
  private static long MAX_WEBSERVICE_DATA_CHUNK_SIZE;
  private static long MAX_WEBSERVICE_DATA_SIZE;
  private static int NUMBER_OF_THREADS_PER_CPU;
  private static int MAX_ROWS_FOR_CSV_OUTPUT;
  /**
   * Fallback for MAX_DATA_SIZE_LIMIT, used only when xml_datasize_limit does not parse. Without
   * that fallback the "500MB" data model default applies.
   */
  private static final long DEFAULT_MAX_DATA_SIZE_LIMIT = 100 * 1024 * 1024; // 100MB
  /**
   * Upper bound for the online and offline limits. setDataModelProperties resets it from
   * xml_datasize_limit on every load.
   */
  private static long MAX_DATA_SIZE_LIMIT = DEFAULT_MAX_DATA_SIZE_LIMIT;

  /**
   * Initial values that loadProperties keeps when server.JDBC_CONN_TIMEOUT or
   * server.JDBC_CONN_READ_TIMEOUT is unset. Because the current value is passed as the default, an
   * earlier loaded value stays in place if the property is later removed.
   */
  private static long JDBC_CONN_TIMEOUT = 500000;
  private static long JDBC_CONN_READ_TIMEOUT = 500000;

  /**
   * Initial values. loadProperties overwrites both on every load, and when unset they become
   * "300MB" and false from onlinePropDefVals.
   */
  private static long DATA_CHUNK_SPLIT_SIZE = 300 * 1024 * 1024; // 300MB
  private static boolean ENABLE_DATA_CHUNKING = true;

  /**
   * Defaults for the memory guard settings, as strings in the same size or seconds format that
   * getLongValue and getLongMilSecValue parse. Lookups use the names without the "server." prefix.
   */
  private static final Properties onlinePropDefVals =  new Properties () {{
                               setProperty("ONLINE_REPORT_MAX_DATA_SIZE", "300MB");
                               setProperty("OFFLINE_REPORT_MAX_DATA_SIZE", "500MB");
                               setProperty("BURSTING_REPORT_MAX_DATA_SIZE", "500MB");
                               setProperty("FREE_MEMORY_THRESHOLD", "500MB");
                               setProperty("MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD", "50MB");
                               setProperty("MINIMUM_SECOND_RUN_GARBAGE_COLLECTION", "300");
                               setProperty("WAIT_SECOND_FOR_FREE_MEMORY", "30");
                               setProperty("ONLINE_REPORT_TIMEOUT", "535");
                               setProperty("MAX_WEBSERVICE_DATA_CHUNK_SIZE", "5MB");
                               setProperty("MAX_WEBSERVICE_DATA_SIZE", "10MB");
                               setProperty("NUMBER_OF_THREADS_PER_CPU", "5");
                               setProperty("MAX_ROWS_FOR_CSV_OUTPUT", "2000000");
                               setProperty("DATA_CHUNK_SPLIT_SIZE", "300MB");
                               setProperty("ENABLE_DATA_CHUNKING", "false");
                           } };
  /**
   * Data model runtime properties. setDataModelProperties rebuilds them on every load,
   * setDMProperty can add to them, and they are shared by every instance.
   */
  private static Properties dmProps = new Properties();
  /**
   * Default for each data model property, keyed by the data model name (the value side of
   * dmPropMap). setDataModelProperties uses an entry when the matching server property is blank.
   */
  private static final Properties dmPropDefVals = new Properties () {{
                            setProperty("xml_datasize_limit", "500MB");
                            setProperty("db_fetch_size", "20");
                            setProperty("db_fetch_size_auto", "true");
                            setProperty("enable_diagnostic", "false");
                            setProperty("scalable_mode", "on");
                            setProperty("sql_session_trace", "off");
                            setProperty("sample_xml_datasize_limit", "1MB");
                            setProperty("sql_query_timeout", "600");
                            setProperty("sql_pruning", "false");
                            setProperty("webservice_timeout", "1800");
                            setProperty("enforce_custom_report_sql_timeout", "true");
                            setProperty("max_online_sql_timeout_limit", "500");
                            setProperty("max_offline_sql_timeout_limit", "3600");
                            setProperty("validate_dbpkg_variables", "false");
			    setProperty("suppress_plsql_exception", "false");
			    setProperty("DATA_CACHE_CHUNK_SIZE", String.valueOf(5 * 1024 * 1024));
                            setProperty("ROWS_PER_DATA_BLOCK", String.valueOf(1000));
                            setProperty("allow_dml_operations", "false");
                            setProperty("process_offline_only", "false");
                            setProperty("ENABLE_HCM_PII_VPD", "false");
                            setProperty("validate_datamodel", "true");
                            setProperty("enable_dss", "true");
                            setProperty("generate_csv_output", "true");
                            setProperty("num_thread_for_query_execution", "5");
			    setProperty("num_binds_for_query_optimization", "100");
                            setProperty("xdo_kill_jdbc_session", "false");
                            setProperty("dm_online_process_timeout", "3600");
                            setProperty("dm_offline_process_timeout", "28800");
                            setProperty("enable_dm_process_timeout", "false");
                            setProperty("enable_xml_chunks", "false");
                            setProperty("xml_chunk_split_key", "");
                            setProperty("xml_chunk_recovery_key", "");
                            setProperty("xml_chunk_split_size", "300MB");
                            setProperty("enable_audit_events", "true");
                            setProperty("generate_sql_ids", "true");
                            setProperty("dv_dataset_rows_limit", "2000000");
                            setProperty("enable_optmzn_csv_processing", "false");
                            setProperty("enable_rdg_link", "false");
                        } };

  /**
   * Maps each server runtime property name, read as "server." plus the key, to the data model
   * property name written into dmProps.
   */
  private static final Hashtable<String,String> dmPropMap = new Hashtable<String,String> () {{
                            // key : runtime config property, value : dm runtime property
                            put("XML_DATA_SIZE_LIMIT", "xml_datasize_limit");
                            put("DB_FETCH_SIZE", "db_fetch_size");
                            put("DB_FETCH_SIZE_AUTO", "db_fetch_size_auto");
                            put("ENABLE_DATAMODEL_DIAGNOSTIC", "enable_diagnostic");
							put("DATAMODEL_SCALABLE_MODE", "scalable_mode");
                            put("ENABLE_SQL_SESSION_TRACE", "sql_session_trace");
                            put("MAX_SAMPLE_XML_DATA_SIZE_LIMIT", "sample_xml_datasize_limit");
                            put("SQL_QUERY_TIMEOUT", "sql_query_timeout");
                            put("ENABLE_SQL_PRUNING", "sql_pruning");
                            put("WEBSERVICE_TIMEOUT", "webservice_timeout");
                            put("ENFORCE_CUSTOM_REPORT_SQL_TIMEOUT", "enforce_custom_report_sql_timeout");
                            put("MAX_ONLINE_REPORT_SQL_TIMEOUT_LIMIT", "max_online_sql_timeout_limit");
                            put("MAX_OFFLINE_REPORT_SQL_TIMEOUT_LIMIT", "max_offline_sql_timeout_limit");
                            put("VALIDATE_DBPKG_VARIABLES", "validate_dbpkg_variables");
			    put("SUPPRESS_PLSQL_EXCEPTION", "suppress_plsql_exception");
			    put("DATA_CACHE_CHUNK_SIZE", "DATA_CACHE_CHUNK_SIZE");
                            put("ROWS_PER_DATA_BLOCK", "ROWS_PER_DATA_BLOCK");
                            put("ALLOW_DB_MODIFICATIONS", "allow_dml_operations");
                            put("PROCESS_OFFLINE_ONLY", "process_offline_only");
                            put("ENABLE_HCM_PII_VPD", "ENABLE_HCM_PII_VPD");
                            put("VALIDATE_DATAMODEL", "validate_datamodel");
                            put("ENABLE_DSS", "enable_dss");
                            put("DP_GENERATE_CSV_OUTPUT", "generate_csv_output");
                            put("NUM_THREADS_FOR_QRY_EXECUTION", "num_thread_for_query_execution");
                            put("NUM_BINDS_FOR_QRY_OPTIMIZATION", "num_binds_for_query_optimization");
                            put("XDO_KILL_JDBC_SESSION", "xdo_kill_jdbc_session");
                            put("DM_ONLINE_PROCESS_TIMEOUT", "dm_online_process_timeout");
                            put("DM_OFFLINE_PROCESS_TIMEOUT", "dm_offline_process_timeout");
			    put("ENABLE_DATAMODEL_PROCESS_TIMEOUT", "enable_dm_process_timeout");
                            put("ENABLE_XML_CHUNKS", "enable_xml_chunks");
                            put("XML_CHUNK_SPLIT_KEY", "xml_chunk_split_key");
                            put("XML_CHUNK_RECOVERY_KEY", "xml_chunk_recovery_key");
                            put("XML_CHUNK_SPLIT_SIZE", "xml_chunk_split_size");
                            put("ENABLE_DM_AUDIT_EVENTS", "enable_audit_events");
                            put("GENERATE_DM_SQL_IDS", "generate_sql_ids");
                            put("DV_DATASET_ROWS_LIMIT", "dv_dataset_rows_limit");
                            put("ENABLE_OPTIMZN_BY_CSV_PROCSSING", "enable_optmzn_csv_processing");
                            put("ENABLE_RDG_LINK", "enable_rdg_link");
                        } };
  /**
   * Prefix added to every name looked up in m_xdoConfig, so "FREE_MEMORY_THRESHOLD" is read as
   * "server.FREE_MEMORY_THRESHOLD".
   */
  private static final String RUNTIME_PROPERTY_SERVER_PREFIX = "server.";
  /**
   * Per-instance lock. getMemoryGuard holds it while an existing instance reloads its
   * configuration.
   */
  private Object s_lock = new Object();

  /**
   * In test mode with xdo.server.junit.mode.xdocfg set, configuration is read from that file path
   * instead of through XDOCfgHelper.
   */
  private static boolean s_junitMode = "true".equals(System.getProperty("xdo.server.junit.mode"));
  private static String s_junitModeXdoConfig = System.getProperty("xdo.server.junit.mode.xdocfg");
  /**
   * Minimum gap between checks of the configuration's modification time, compared in milliseconds
   * as 60 * 1000.
   */
  private static final int s_xdoConfigCheckIntervalSecs = 60; // re-check xdoconfig every 60 sec
  /**
   * Modification time recorded at the last load, the time of the last successful load, and the
   * properties read then.
   */
  private long m_xdoConfigLastModified = 0;
  private long m_xdoConfigLastRefreshed = 0;
  private Properties m_xdoConfig = null;

  // Per service instance (SIK) Memory Guard info
  private static Map<String, MemoryGuard> s_memGuardSIMap = new ConcurrentHashMap<String, MemoryGuard>();

  private MemoryGuard()
  {
  }

  /**
   * Removes only the entry for the current key, so the next getMemoryGuard call for that key
   * builds a new instance and reads the configuration again.
   */
  public static void clear()
  {
    s_memGuardSIMap.remove(GlobalContext.getServiceInstanceKey());
  }

  /**
   * Returns the guard for the current service instance key, creating and loading it on first use
   * and reloading it when isConfigModifiedRecently reports a change.
   */
  public static MemoryGuard getMemoryGuard()
  {
    MemoryGuard mgSIInfo = null;
    String siKey = GlobalContext.getServiceInstanceKey();
    mgSIInfo =s_memGuardSIMap.get(siKey);
    if (mgSIInfo == null)
    {
      // Checks again under the map lock so two threads that both missed on the first lookup build
      // and load only one instance.
      synchronized(s_memGuardSIMap)
      {
        mgSIInfo =s_memGuardSIMap.get(siKey);
        if (mgSIInfo == null)
        {
          mgSIInfo = new MemoryGuard();
          mgSIInfo.loadConfig();
          s_memGuardSIMap.put(siKey, mgSIInfo);
        }
      }
    }
    else if (mgSIInfo.isConfigModifiedRecently())
    {
      // The reload writes the shared static fields, so other threads can read them while the load
      // is in progress.
      synchronized(mgSIInfo.s_lock)
      {
        // Re-read configuration
        mgSIInfo.loadConfig();
      }
    }
    return mgSIInfo;
  }

  /**
   * Returns false within 60 seconds of the last successful load. After that it compares the
   * current modification time with the one recorded at the last load. m_xdoConfigLastRefreshed
   * moves only when loadConfig succeeds, so once the interval has passed, every call checks the
   * modification time again until a reload happens.
   */
  private boolean isConfigModifiedRecently()
  {
    if (System.currentTimeMillis() - m_xdoConfigLastRefreshed <= (s_xdoConfigCheckIntervalSecs*1000))
      return false;
    long lastModified = 0;
    if (s_junitMode && s_junitModeXdoConfig != null)
      lastModified = new File(s_junitModeXdoConfig).lastModified();
    else
      lastModified = XDOCfgHelper.getServerPropertiesLastModified();

    if (lastModified != m_xdoConfigLastModified)
    {
      return true;
    }
    return false;
  }

  /**
   * Reads the configuration and then re-derives every limit. When the read fails the exception is
   * logged, the earlier properties and timestamps stay, and loadProperties still runs against
   * them.
   */
  private void loadConfig()
  {
    if (s_junitMode && s_junitModeXdoConfig != null)
    {
      try
      {
        // The modification time is taken before the read, so a change made during the read leaves
        // a different time and triggers another reload on a later check.
        m_xdoConfigLastModified = new File(s_junitModeXdoConfig).lastModified();
        m_xdoConfig = ConfigReader.read(s_junitModeXdoConfig, Locale.getDefault().toString());
        m_xdoConfigLastRefreshed = System.currentTimeMillis();
      }
      catch (IOException e)
      {
        Logger.log(e, 4);
      }
    }
    else
    {
      try
      {
        m_xdoConfigLastModified = XDOCfgHelper.getServerPropertiesLastModified();
        m_xdoConfig = XDOCfgHelper.getServerProperties();
        m_xdoConfigLastRefreshed = System.currentTimeMillis();
      }
      catch (Exception e)
      {
        Logger.log(e, 4);
      }
    }

    loadProperties();
  }

  /**
   * Parses each limit from "server.<name>", falling back to onlinePropDefVals; an unparsable value
   * also falls back. The order matters: OFFLINE_REPORT_MAX_DATA_SIZE must be set before it is used
   * as the bursting default, and FREE_MEMORY_THRESHOLD before the derived under-threshold size.
   */
  private void loadProperties()
  {
    ONLINE_REPORT_MAX_DATA_SIZE = getLongValue(getProperty("ONLINE_REPORT_MAX_DATA_SIZE"), onlinePropDefVals.getProperty("ONLINE_REPORT_MAX_DATA_SIZE"));
    OFFLINE_REPORT_MAX_DATA_SIZE = getLongValue(getProperty("OFFLINE_REPORT_MAX_DATA_SIZE"), onlinePropDefVals.getProperty("OFFLINE_REPORT_MAX_DATA_SIZE"));
    FREE_MEMORY_THRESHOLD = getLongValue(getProperty("FREE_MEMORY_THRESHOLD"), onlinePropDefVals.getProperty("FREE_MEMORY_THRESHOLD"));
    ONLINE_REPORT_TIMEOUT = getIntValue(getProperty("ONLINE_REPORT_TIMEOUT"), onlinePropDefVals.getProperty("ONLINE_REPORT_TIMEOUT"));
    String wsDataChunk = getProperty("MAX_WEBSERVICE_DATA_CHUNK_SIZE");
    MAX_WEBSERVICE_DATA_CHUNK_SIZE = getLongValue(wsDataChunk, onlinePropDefVals.getProperty("MAX_WEBSERVICE_DATA_CHUNK_SIZE"));
    String wsDataLimit = getProperty("MAX_WEBSERVICE_DATA_SIZE");
    MAX_WEBSERVICE_DATA_SIZE = getLongValue(wsDataLimit, onlinePropDefVals.getProperty("MAX_WEBSERVICE_DATA_SIZE"));

    // Derives the under-threshold size as one tenth of the threshold, for example 500MB =
    // 524288000 gives 52428800 (50MB). With the threshold at zero or less it falls back to the
    // "50MB" default. An explicit server value set on the next line overrides either result.
    if (FREE_MEMORY_THRESHOLD > 0)
      MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD = FREE_MEMORY_THRESHOLD / 10;
    else
      MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD = getLongValue(onlinePropDefVals.getProperty("MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD"), -1);
    MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD = getLongValue(getProperty("MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD"), MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD);
    MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION = getLongMilSecValue(getProperty("MINIMUM_SECOND_RUN_GARBAGE_COLLECTION"), onlinePropDefVals.getProperty("MINIMUM_SECOND_RUN_GARBAGE_COLLECTION"));
    // minimum 2 minutes
    if (MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION < 120000L)
    {
      MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION = 120000L;
    }
    WAIT_MILLISECOND_FOR_FREE_MEMORY = getLongMilSecValue(getProperty("WAIT_SECOND_FOR_FREE_MEMORY"), onlinePropDefVals.getProperty("WAIT_SECOND_FOR_FREE_MEMORY"));

    NUMBER_OF_THREADS_PER_CPU = getIntValue(getProperty("NUMBER_OF_THREADS_PER_CPU"), onlinePropDefVals.getProperty("NUMBER_OF_THREADS_PER_CPU"));
    MAX_ROWS_FOR_CSV_OUTPUT = getIntValue(getProperty("MAX_ROWS_FOR_CSV_OUTPUT"), onlinePropDefVals.getProperty("MAX_ROWS_FOR_CSV_OUTPUT"));
    // When unset, the bursting limit equals the offline limit just parsed, not the "500MB" entry
    // in onlinePropDefVals.
    BURSTING_REPORT_MAX_DATA_SIZE = getLongValue(getProperty("BURSTING_REPORT_MAX_DATA_SIZE"), OFFLINE_REPORT_MAX_DATA_SIZE);
    JDBC_CONN_TIMEOUT = getLongValue(getProperty("JDBC_CONN_TIMEOUT"), JDBC_CONN_TIMEOUT);
    JDBC_CONN_READ_TIMEOUT = getLongValue(getProperty("JDBC_CONN_READ_TIMEOUT"), JDBC_CONN_READ_TIMEOUT);
    DATA_CHUNK_SPLIT_SIZE = getLongValue(getProperty("DATA_CHUNK_SPLIT_SIZE"), onlinePropDefVals.getProperty("DATA_CHUNK_SPLIT_SIZE"));
    String enableDataChunking = getRuntimeProperty("ENABLE_DATA_CHUNKING");
    // A blank or missing value uses the "false" default; any other value counts as true only if it
    // equals "true" ignoring case.
    ENABLE_DATA_CHUNKING = (enableDataChunking == null || enableDataChunking.trim().isEmpty())? Boolean.valueOf(onlinePropDefVals.getProperty("ENABLE_DATA_CHUNKING")) :  Boolean.valueOf(enableDataChunking);
    // Must run before printMemoryGuardProperties, which logs dmProps. It also sets
    // MAX_DATA_SIZE_LIMIT.
    setDataModelProperties();
    printMemoryGuardProperties();
  }

  public long getMaxDataSizeLimit()
  {
    return MAX_DATA_SIZE_LIMIT;
  }

  /**
   * Returns the smaller of the online limit and MAX_DATA_SIZE_LIMIT. With the defaults, 300MB and
   * 500MB give 300MB.
   */
  public long getMaxDataSizeForOnlineReport()
  {
    if (ONLINE_REPORT_MAX_DATA_SIZE > MAX_DATA_SIZE_LIMIT)
    {
      return MAX_DATA_SIZE_LIMIT;
    }
    return ONLINE_REPORT_MAX_DATA_SIZE;
  }

  /**
   * Returns the smaller of the offline limit and MAX_DATA_SIZE_LIMIT.
   */
  public long getMaxDataSizeForOfflineReport()
  {
    if (OFFLINE_REPORT_MAX_DATA_SIZE > MAX_DATA_SIZE_LIMIT)
    {
      return MAX_DATA_SIZE_LIMIT;
    }
    return OFFLINE_REPORT_MAX_DATA_SIZE;
  }

  public long getFreeMemoryThreshold()
  {
    return FREE_MEMORY_THRESHOLD;
  }

  public long getMaxDataSizeUnderFreeMemoryThreshold()
  {
    return MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD;
  }

  public long getMaxWebserviceDataSize()
  {
    return MAX_WEBSERVICE_DATA_SIZE;
  }

  public long getMaxWebserviceChunkSize()
  {
    return MAX_WEBSERVICE_DATA_CHUNK_SIZE;
  }


  public int getTimeoutForOnlineReport()
  {
    return ONLINE_REPORT_TIMEOUT;
  }

  public int getMaxRowsForCSVOutput()
  {
    return MAX_ROWS_FOR_CSV_OUTPUT;
  }

  /**
   * Returns the larger of the offline and bursting limits, so bursting is never capped below
   * offline. This value is not clamped by MAX_DATA_SIZE_LIMIT.
   */
  public long getMaxDataSizeForBurstingReport()
  {
    if (OFFLINE_REPORT_MAX_DATA_SIZE > BURSTING_REPORT_MAX_DATA_SIZE)
    {
      return OFFLINE_REPORT_MAX_DATA_SIZE;
    }
    return BURSTING_REPORT_MAX_DATA_SIZE;
  }

  /**
   * A size equal to the limit counts as over it.
   */
  public boolean isUnderMaxDataSizeLimit(long dataSize)
  {
    if (dataSize >= MAX_DATA_SIZE_LIMIT)
    {
      return false;
    }
    return true;
  }

  /**
   * A request whose PROCESSING_MODE attribute is anything other than "OFFLINE", including null, is
   * checked against the online limits.
   */
  public void canProcess(ReportRequest request, long dataSize) throws XDOMemoryGuardException
  {
    String processMode = (String) request.getAttribute("PROCESSING_MODE");
    if ("OFFLINE".equals(processMode))
    {
      if (isBurstingReportOrCSVOutputFormat(request))
        canProcessOfflineBurstingReportorCSVReport(dataSize);
      else
        canProcessOffline(dataSize);
    }
    else
      canProcessOnline(dataSize);
  }

  /**
   * Any one of is_bursting = "true", _xf = "csv" or USE_BURSTING_REPORT_MAX_DATA_SIZE = "true"
   * selects the bursting limit.
   */
  private static boolean isBurstingReportOrCSVOutputFormat(ReportRequest request)
  {
    return ("true".equals(request.getAttribute("is_bursting")) || ("csv".equals(request.getAttribute("_xf"))) || ("true".equals(request.getAttribute("USE_BURSTING_REPORT_MAX_DATA_SIZE"))));
  }

  public void canProcessOnline(long dataSize) throws XDOMemoryGuardException
  {
    // Uses the smaller of the online limit and MAX_DATA_SIZE_LIMIT. A result of zero or less skips
    // the size check, though the free-memory check still runs.
    long maxDataSizeLimit = (ONLINE_REPORT_MAX_DATA_SIZE < MAX_DATA_SIZE_LIMIT) ? ONLINE_REPORT_MAX_DATA_SIZE : MAX_DATA_SIZE_LIMIT;
    if ((maxDataSizeLimit > 0) && dataSize >= maxDataSizeLimit)
    {
      Logger.log("Data size " + dataSize + " exceeds limit " + maxDataSizeLimit, 5);
      throw new XDODataSizeLimitException(maxDataSizeLimit);
    }
    
    canProcessUnderFreeMemory(dataSize);
  }

  public void canProcessOffline(long dataSize) throws XDOMemoryGuardException
  {
    // Same rule as the online check, using the offline limit.
    long maxDataSizeLimit = (OFFLINE_REPORT_MAX_DATA_SIZE < MAX_DATA_SIZE_LIMIT) ? OFFLINE_REPORT_MAX_DATA_SIZE : MAX_DATA_SIZE_LIMIT;
    if ((maxDataSizeLimit > 0) && dataSize >= maxDataSizeLimit)
    {
      Logger.log("Data size " + dataSize + " exceeds limit " + maxDataSizeLimit, 5);
      throw new XDODataSizeLimitException(maxDataSizeLimit);
    }

    canProcessUnderFreeMemory(dataSize);
  }

  public void canProcessOfflineBurstingReportorCSVReport(long dataSize) throws XDOMemoryGuardException
  {
    // The bursting limit is not clamped by MAX_DATA_SIZE_LIMIT, so it can exceed the limit that
    // applies to plain offline requests.
    long maxDataSizeLimit = getMaxDataSizeForBurstingReport();
    if ((maxDataSizeLimit > 0) && dataSize >= maxDataSizeLimit)
    {
      Logger.log("Data size " + dataSize + " exceeds bursting report data size limit " + maxDataSizeLimit, 5);
      throw new XDODataSizeLimitException(maxDataSizeLimit);
    }

    canProcessUnderFreeMemory(dataSize);
  }

  /**
   * Rejects a request only when free heap is below the threshold and dataSize is above the
   * under-threshold size. Smaller requests pass even under memory pressure, and a threshold of
   * zero or less turns the check off.
   */
  public void canProcessUnderFreeMemory(long dataSize) throws XDOMemoryGuardException
  {
    // check free memory with threshold
    if (FREE_MEMORY_THRESHOLD > 0)
    {
      Runtime r = Runtime.getRuntime();
      long free = getFreeMemory();
      if (free < FREE_MEMORY_THRESHOLD)
      {
        if (dataSize > MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD)
        {
          // Waits in 5-second steps. With the 30-second default that gives 30000 / 5000 = 6
          // rounds; a wait under 5000 ms gives zero rounds, so the exception is thrown at once.
          long loops = WAIT_MILLISECOND_FOR_FREE_MEMORY / 5000;
          for (int i = 0; i < loops; i++)
          {
            // Free memory is checked again at the start of each round, so a request can be
            // accepted after a collection frees space.
            if (free >= FREE_MEMORY_THRESHOLD)
            {
              Logger.log("Request accepted with free memory (" + free + ")", 4);
              return;
            }

            // runGC may skip the collection if one ran recently, so a round may only sleep.
            runGC();
            try
            {
              Thread.sleep(5000);
            }
            catch (InterruptedException ie)
            {
            }
            free = getFreeMemory();
          }
          Logger.log("Data size (" + dataSize + ") exceeds the limit (" + MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD +
            ") under free memory(" + free + ")", 5);
          throw new XDOFreeMemoryLimitException(getMaxDataSizeUnderFreeMemoryThreshold(), getFreeMemoryThreshold(), dataSize);
        }
      }

    }
  }

  public Properties getDataModelProperties()
  {
    return dmProps;
  }

  /**
   * Logs the parsed limits, every data model property and the current JVM memory figures at log
   * level 3. loadProperties calls it after each load.
   */
  public void printMemoryGuardProperties()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("\n    === Memory Guard Propeties ===\n");
    buf.append("    ONLINE_REPORT_MAX_DATA_SIZE = " + ONLINE_REPORT_MAX_DATA_SIZE + "\n");
    buf.append("    OFFLINE_REPORT_MAX_DATA_SIZE = " + OFFLINE_REPORT_MAX_DATA_SIZE + "\n");
    buf.append("    BURSTING_REPORT_MAX_DATA_SIZE = " + BURSTING_REPORT_MAX_DATA_SIZE + "\n");
    buf.append("    FREE_MEMORY_THRESHOLD = " + FREE_MEMORY_THRESHOLD + "\n");
    buf.append("    MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD = " + MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD + "\n");
    buf.append("    MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION = " + MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION + "\n");
    buf.append("    WAIT_MILLISECOND_FOR_FREE_MEMORY = " + WAIT_MILLISECOND_FOR_FREE_MEMORY + "\n");
    buf.append("    ONLINE_REPORT_TIMEOUT = " + ONLINE_REPORT_TIMEOUT + "\n");
    buf.append("    NUMBER_OF_THREADS_PER_CPU = " + NUMBER_OF_THREADS_PER_CPU + "\n");
    buf.append("    MAX_ROWS_FOR_CSV_OUTPUT = " + MAX_ROWS_FOR_CSV_OUTPUT + "\n");
    buf.append("    DATA_CHUNK_SPLIT_SIZE = " + DATA_CHUNK_SPLIT_SIZE + "\n");
    buf.append("    ENABLE_DATA_CHUNKING = " + ENABLE_DATA_CHUNKING + "\n");


    buf.append("\n    === Data Model Properties ==\n");
    for (Enumeration<?> e = dmProps.propertyNames(); e.hasMoreElements();)
    {
      String name = (String)e.nextElement();
      buf.append("    " + name + " = " +dmProps.getProperty(name) + "\n");
    }

    Runtime r = Runtime.getRuntime();
    buf.append("\n    === Current JVM Memory Information ===\n");
    buf.append("    Current Total Used Memory = " + r.totalMemory() + "\n");
    buf.append("    Maximum Memory Size = " + r.maxMemory() + "\n");
    buf.append("    Current Free Memory Size = " + getFreeMemory() + "\n");

    Logger.log(buf.toString(), 3);
  }

  /**
   * Counts both unused space inside the current heap and heap not yet allocated. For example, max
   * 4GB, total 2GB and free 1GB give 3GB available.
   */
  private long getFreeMemory()
  {
    Runtime r = Runtime.getRuntime();
    return (r.maxMemory() - r.totalMemory() + r.freeMemory());
  }

  /**
   * Synchronized on the class so concurrent waiters share one timestamp. It calls System.gc() only
   * when more than MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION has passed since the last call.
   */
  private static synchronized void runGC()
  {
    long currTime = System.currentTimeMillis();
    if((currTime-s_lastGCTime) > MINIMUM_MILLISECOND_RUN_GARBAGE_COLLECTION)
    {
      if (Logger.isEnabled(4))
        Logger.log("Invoking System.gc() due to insufficient free memory.", 4);
      System.gc();
      s_lastGCTime = currTime;
    }
  }

  private String getProperty(String propName)
  {
    return m_xdoConfig.getProperty(RUNTIME_PROPERTY_SERVER_PREFIX + propName);
  }

  /**
   * Null, empty and whitespace-only strings all count as unset.
   */
  private boolean isSet(String s)
  {
    if (s != null && s.trim().length() > 0)
      return true;
    return false;
  }

  /**
   * For every dmPropMap entry it writes the configured value, or the data model default when the
   * value is blank, under the data model name.
   */
  private void setDataModelProperties()
  {
    Enumeration<String> keys = dmPropMap.keys();
    while (keys.hasMoreElements())
    {
      String key = keys.nextElement();
      String value = getProperty(key);
      if (isSet(value))
      {
          // These two keys are converted from booleans to on/off: exactly "true" becomes "on", and
          // any other non-blank value becomes "off".
          if ( key.equals("DATAMODEL_SCALABLE_MODE") || key.equals("ENABLE_SQL_SESSION_TRACE") )
	  {
	      if (value.equals("true"))
		  value="on";
	      else
		  value="off";
	  }
        dmProps.setProperty(dmPropMap.get(key), value);
      }
      else
      {
        dmProps.setProperty(dmPropMap.get(key), dmPropDefVals.getProperty(dmPropMap.get(key)));
      }
    }
    // server_temp_dir is written only when a temp directory is set. It is not in dmPropMap, so the
    // loop above never resets it.
    if ( isSet(TemporaryStorage.getTempDirectory()) )
	  {
		dmProps.setProperty("server_temp_dir", TemporaryStorage.getTempDirectory());
	  }

    //always set the ENABLE_HCM_PII_VPD property to false
    dmProps.setProperty("ENABLE_HCM_PII_VPD", "false");

    // Derived after the loop so it reflects the configured or default xml_datasize_limit, for
    // example "500MB" = 524288000.
    MAX_DATA_SIZE_LIMIT = getLongValue(dmProps.getProperty("xml_datasize_limit"), DEFAULT_MAX_DATA_SIZE_LIMIT);
  }

  /**
   * The default string is parsed first, with -1 if it is unset or not a number, and that result is
   * used when val is unset or unparsable.
   */
  private int getIntValue(String val, String defVal)
  {
    return getIntValue(val, getIntValue(defVal, -1));
  }

  private int getIntValue(String val, int defVal)
  {
    int intVal = defVal;
    if (!isSet(val))
    {
      return intVal;
    }
    try
    {
      intVal = Integer.parseInt(val.trim());
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
    }
    return intVal;
  }

  private long getLongValue(String val, String defVal)
  {
    return getLongValue(val, getLongValue(defVal, -1));
  }

  /**
   * Accepts a plain byte count or a number followed by KB, MB or GB in any letter case, using
   * powers of 1024. For example, "5mb" gives 5242880. A value that does not parse, such as
   * "1.5GB", is logged and defVal is returned.
   */
  private long getLongValue(String val, long defVal)
  {
    long lval = defVal;
    if (!isSet(val))
    {
      return lval;
    }
    try
    {
      if (val.toUpperCase().trim().endsWith("GB"))
      {
        lval = Long.parseLong(val.substring(0, val.toUpperCase().indexOf("GB")).trim()) * 1024L * 1024L * 1024L;
      }
      else if (val.toUpperCase().trim().endsWith("MB"))
      {
        lval = Long.parseLong(val.substring(0, val.toUpperCase().indexOf("MB")).trim()) * 1024L * 1024L;
      }
      else if (val.toUpperCase().trim().endsWith("KB"))
      {
        lval = Long.parseLong(val.substring(0, val.toUpperCase().indexOf("KB")).trim()) * 1024L;
      }
      else
      {
        lval = Long.parseLong(val.trim());
      }
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
    }
    return lval;
  }

  /**
   * Converts whole seconds to milliseconds, so "30" gives 30000. A missing or unparsable default
   * becomes 0.
   */
  private long getLongMilSecValue(String val, String defVal)
  {
    return getLongMilSecValue(val, getLongMilSecValue(defVal, 0));
  }

  private long getLongMilSecValue(String val, long defVal)
  {
    long lval = defVal;
    if (!isSet(val))
    {
      return lval;
    }
    try
    {
      lval = Integer.parseInt(val.trim()) * 1000;
      // Negative second counts are clamped to zero.
      if (lval < 0)
      {
        lval = 0;
      }
    }
    catch (NumberFormatException nfe)
    {
      Logger.log(nfe, 4);
    }
    return lval;
  }

  /**
   * Scales with the CPU count, for example 8 processors * 5 threads per CPU = 40.
   */
  public int getPoolSizeForOnlineReport()
  {
    return Runtime.getRuntime().availableProcessors() * NUMBER_OF_THREADS_PER_CPU;
  }

  /**
   * Writes to the shared dmProps. The next configuration reload resets mapped keys but leaves
   * other names in place.
   */
  public void setDMProperty(String name, String value)
  {
    dmProps.setProperty(name, value);
  }

  /**
   * Reads the live configuration at call time rather than a value cached at load.
   */
  public String getRuntimeProperty(String propName)
  {
    return m_xdoConfig.getProperty(RUNTIME_PROPERTY_SERVER_PREFIX + propName);
  }

  public long getJdbcConnTimeout()
  {
    return JDBC_CONN_TIMEOUT;
  }

  /**
   * An empty offline string uses the "500MB" default; an unparsable one falls back to the current
   * effective offline limit. An unparsable bursting value becomes -1 and always fails. For
   * example, "400MB" against "500MB" compares 419430400 < 524288000 and throws.
   */
  public void ValidateBurstingMaxDataSize(String offlineMaxDataSizeStr,String burstingMaxDataSizeStr) throws Exception
  {
    long offlineMaxDataSize;
    if (offlineMaxDataSizeStr != null && !offlineMaxDataSizeStr.isEmpty())
    {
      offlineMaxDataSize = getLongValue(offlineMaxDataSizeStr, getMemoryGuard().getMaxDataSizeForOfflineReport());
    }
    else
    {
      offlineMaxDataSize = getLongValue(onlinePropDefVals.getProperty("OFFLINE_REPORT_MAX_DATA_SIZE"), -1);
    }
    long burstingMaxDataSize = getLongValue(burstingMaxDataSizeStr, -1);
    if (burstingMaxDataSize < offlineMaxDataSize)
    {
      // Outside command-line mode it throws a localizable AdminException with both values; in
      // command-line mode it throws a plain XDOMemoryGuardException.
      if (! GlobalContext.isCommandLineMode())
        throw new AdminException("BURSTING_MAX_DATA_SIZE_VALIDATION_ERROR", "Value of maximum report data size for bursting reports {0} should be greater than or equal to maximum report data size for offline (scheduled) reports {1}", 0,
          new String[] {burstingMaxDataSizeStr, Long.toString(offlineMaxDataSize)});
      else
        throw new XDOMemoryGuardException("Value of maximum report data size for bursting reports " + burstingMaxDataSizeStr + " should be greater than or equal to " + "maximum report data size for offline (scheduled) reports " + offlineMaxDataSize);
    }
  }

  /**
   * Accepts sizes from 100MB through the "300MB" default, both ends included. An unparsable value
   * becomes -1 and is rejected.
   */
  public void validateDataChunkSplitSize(String chunkSizeStr) throws Exception
  {
    long maxChunkSize = getLongValue(onlinePropDefVals.getProperty("DATA_CHUNK_SPLIT_SIZE"), -1);
    long minChunkSize = getLongValue("100MB", -1);
    long chunkSize = getLongValue(chunkSizeStr, -1);
    if(chunkSize > maxChunkSize || chunkSize < minChunkSize)
    {
      throw new XDOMemoryGuardException("Value of data chunking split size should be in the range of 100MB to 300MB");
    }
  }

  public long getJdbcConnReadTimeout()
  {
    return JDBC_CONN_READ_TIMEOUT;
  }

  public long getDataChunkSplitSize()
  {
    return DATA_CHUNK_SPLIT_SIZE;
  }

  /**
   * Reads the live configuration on each call instead of the ENABLE_DATA_CHUNKING field, so a
   * change takes effect before the next reload.
   */
  public boolean isEnableDataChunking()
  {
    return (getRuntimeProperty("ENABLE_DATA_CHUNKING") != null && !getRuntimeProperty("ENABLE_DATA_CHUNKING").isEmpty()) ? Boolean.valueOf(getRuntimeProperty("ENABLE_DATA_CHUNKING")) : Boolean.valueOf(onlinePropDefVals.getProperty("ENABLE_DATA_CHUNKING"));
  }
}
