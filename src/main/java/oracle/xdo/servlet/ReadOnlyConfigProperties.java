/*
 * Groups constant lists of configuration keys. It names the xdo.cfg keys whose saving is blocked,
 * the scheduler keys that are read-only, and the scheduler keys that a service instance keeps in
 * its own copy of its file.
 */
package oracle.xdo.servlet;

/**
 * Lists the read-only config properties, so that saving them can be blocked.
 */
public class ReadOnlyConfigProperties
{
  /**
   * The prefix carried by every entry of the xdo.cfg read-only list.
   */
  private final static String XDOCFG_PREFIX="server.";
  
  /**
   * Repository path of the configuration file that the xdo.cfg read-only list applies to.
   */
  public final static String XDOCFG_FILENAME="/Configuration/xdo.cfg";
  
  /**
   * Entries hold the full prefixed key, such as "server.SQL_QUERY_TIMEOUT", so a match needs the
   * prefixed name and not the bare one.
   */
  public static String[] XDOCFG_READONLY_PROPERTIES = new String[]{
                                                 "server.ONLINE_REPORT_MAX_DATA_SIZE",
                                                 "server.OFFLINE_REPORT_MAX_DATA_SIZE",
                                                 "server.BURSTING_REPORT_MAX_DATA_SIZE",
                                                 "server.NUMBER_OF_THREADS_PER_CPU",
                                                 "server.MAX_ROWS_FOR_CSV_OUTPUT",
                                                 "server.xpt-scalable-threshold",
                                                 "server.XML_DATA_SIZE_LIMIT",
                                                 "server.MAX_SAMPLE_XML_DATA_SIZE_LIMIT",
                                                 "server.MAX_SAMPLE_XML_DATA_SIZE_LIMIT",
                                                 "server.SQL_QUERY_TIMEOUT",
                                                 "server.DV_DATASET_ROWS_LIMIT",
                                                 "server.ENABLE_RDG_LINK",
                                                 "server.ENABLE_OPTIMZN_BY_CSV_PROCSSING",
                                                 "server.xpt-scalable-threshold"};
  
  /**
   * Scheduler keys carry no prefix; this single key also appears in the keep list.
   */
  public static String[] SCHEDULER_READONLY_PROPERTIES = new String[]{
                                       "NUMBER_THREADS_PER_PROCESSOR"};

  /**
   * Scheduler keys (jms_cluster_config.properties) that belong to the service instance and are
   * kept in its own copy of the file.
   */
  public static String[] SCHEDULER_SI_KEEP_PROPERTIES = new String[]{
                                       "NUMBER_THREADS_PER_PROCESSOR",
                                       "JOB_DIAG_RETENTION_PERIOD",
                                       "JOB_DIAG_LAST_PURGE_DATE",
                                       "SCHED_METADATA_RETENTION_PERIOD",
                                       "SCHED_METADATA_LAST_PURGE_DATE",
                                       "PUBLIC_OUTPUT_OPTION"};
  
}
