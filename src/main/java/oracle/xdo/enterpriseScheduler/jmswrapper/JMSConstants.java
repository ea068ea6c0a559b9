/*
 * Collects the property keys, default values, map and message keys, configuration element names
 * and code values used by the scheduler's messaging layer into one interface of constants, with no
 * methods or state of its own. Most settings come as a pair: a key constant naming a property,
 * such as BIP_BURST_JOB_QUEUE_NAME, and a DEFAULT_ constant holding its value, such as
 * "BIP.Burst.Job.Q". Other groups are keys for bursting, delivery and status maps, element names
 * under jmsConfig, and short codes such as the two-letter job status values. Every field is
 * implicitly public, static and final and is set from a literal, so each is a compile-time
 * constant that the Java compiler copies into the classes that read it; changing a value here
 * reaches those classes only after they are recompiled.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper;

/**
 * Any class that implements this interface can use the constants without qualifying them, and none
 * of them can be reassigned at run time.
 */
public interface JMSConstants
{
 // Notify: for some property, there are both SI level and Site level. 
 // For example: JOB_DIAG_RETENTION_PERIOD, SCHED_METADATA_RETENTION_PERIOD
    
    public static final int JMS_QUEUE = 1;
    /**
     * JMS_QUEUE and JMS_TOPIC are distinct int codes for the two destination kinds; a new kind
     * needs a value other than 1 and 2 to stay distinguishable.
     */
    public static final int JMS_TOPIC = 2;

    // SITE LEVEL PROPERTY: JMS configuration file name
    public static final String JMS_CLUSTER_CONFIG_FILE_NAME = "jms_cluster_config.properties";

    // site level property: Asynchronous job processor queue naming convention
    public static final String ENABLE_JMS = "Enable_JMS"; // true | false. SI level
    public static final String JOB_DIAG_RETENTION_PERIOD = "JOB_DIAG_RETENTION_PERIOD"; // SI level. Default:30 days Min: 1 Max:365
    public static final String JOB_DIAG_LAST_PURGE_DATE = "JOB_DIAG_LAST_PURGE_DATE"; // Auto: MM/dd/yyyy. SI level

    /**
     * Of the four provider values below, the three named providers each have a stored value plus a
     * _DISPLAY label, while JMS_PROVIDER_TYPE_NONE has no label.
     */
    public static final String JMS_PROVIDER_TYPE = "JMS_PROVIDER_TYPE"; // none | WebLogic | ActiveMQ | AQ
    public static final String JMS_PROVIDER_TYPE_NONE = "none";
    public static final String JMS_PROVIDER_TYPE_WEBLOGIC = "WebLogic";
    public static final String JMS_PROVIDER_TYPE_WEBLOGIC_DISPLAY = "WebLogic";
    public static final String JMS_PROVIDER_TYPE_AMQ = "ActiveMQ";
    public static final String JMS_PROVIDER_TYPE_AMQ_DISPLAY = "ActiveMQ";
    public static final String JMS_PROVIDER_TYPE_AQ = "AQ";
    /**
     * This is the only provider whose label differs from its stored value "AQ", so a saved setting
     * compared against the display text "Oracle AQ" would not match.
     */
    public static final String JMS_PROVIDER_TYPE_AQ_DISPLAY = "Oracle AQ";

    public static final String JMS_WEBLOGIC_VERSION = "JMS_WEBLOGIC_VERSION";
    public static final String JMS_WEBLOGIC_VERSION_10_3 = "10.3";

    public static final String JMS_WEBLOGIC_JNDI_FACTORY = "JMS_WEBLOGIC_JNDI_FACTORY";
    /**
     * Held as a class-name string, as JNDI expects for an initial context factory, so the class is
     * resolved only when a naming context is built from it and is not checked at compile time.
     */
    public static final String JMS_WEBLOGIC_JNDI_FACTORY_DEFAULT = "weblogic.jndi.WLInitialContextFactory";

    public static final String JMS_WEBLOGIC_JNDI_URL = "JMS_WEBLOGIC_JNDI_URL";

    public static final String JMS_WEBLOGIC_SECURITY_MODE = "JMS_WEBLOGIC_SECURITY_MODE";
    /**
     * OBI and WLUser each have a _DISPLAY label; JMS_WEBLOGIC_SECURITY_MODE_NONE holds the same
     * "none" text as JMS_PROVIDER_TYPE_NONE and has no label.
     */
    public static final String JMS_WEBLOGIC_SECURITY_MODE_OBI = "OBI";
    public static final String JMS_WEBLOGIC_SECURITY_MODE_OBI_DISPLAY = "Oracle BI";
    public static final String JMS_WEBLOGIC_SECURITY_MODE_WLUSER = "WLUser";
    public static final String JMS_WEBLOGIC_SECURITY_MODE_WLUSER_DISPLAY = "WebLogic User";
    public static final String JMS_WEBLOGIC_SECURITY_MODE_NONE = "none";
    /**
     * These two are property keys, not credential values: each holds its own key name as its
     * string.
     */
    public static final String JMS_WEBLOGIC_SECURITY_MODE_WLUSER_USERNAME = "JMS_WEBLOGIC_SECURITY_MODE_WLUSER_USERNAME";
    public static final String JMS_WEBLOGIC_SECURITY_MODE_WLUSER_PASSWORD = "JMS_WEBLOGIC_SECURITY_MODE_WLUSER_PASSWORD";

    public static final String JMS_AMQ_VERSION = "JMS_AMQ_VERSION";
    public static final String JMS_AMQ_VERSION_5_2_0 = "5.2.0";

    public static final String JMS_AMQ_EMBED =
        "JMS_AMQ_EMBED"; // true | false. If true, embedded AMQ, otherwise, external AMQ; SI level only

    // SITE LEVEL PROPERTY: If public then output will be visible in job request list on BIP page.  It's default to be public.
    public static final String PUBLIC_OUTPUT_OPTION = "PUBLIC_OUTPUT_OPTION"; // true | false
    /**
     * Broker URL key; like the two connection factory keys after it, it has no DEFAULT_ constant
     * in this interface.
     */
    public static final String JMS_AMQ_URL = "JMS_AMQ_URL";

    public static final String JMS_AMQ_CF_USERNAME = "JMS_AMQ_CF_USERNAME";
    public static final String JMS_AMQ_CF_PASSWORD = "JMS_AMQ_CF_PASSWORD";

    public static final String JMS_AQ_VERSION = "JMS_AQ_VERSION";
    public static final String JMS_AQ_JNDI_NAME = "JMS_AQ_JNDI_NAME";
    /**
     * JMS_AQ_DEFAULT_JNDI_NAME and DEFAULT_AQ_CONNECTION_FACTORY hold the same string "BIP_AQ_CF",
     * so changing only one of them would make the two disagree.
     */
    public static final String JMS_AQ_DEFAULT_JNDI_NAME = "BIP_AQ_CF";
    public static final String DEFAULT_AQ_CONNECTION_FACTORY = "BIP_AQ_CF";
    public static final String BIP_AQ_CONNECTION_FACTORY_NAME = "BIP_AQ_CONNECTION_FACTORY_NAME";

    // Change these to change how JMS config jndi values get displayed 
    public static final String BIP_CONNECTION_FACTORY_NAME = "BIP_CONNECTION_FACTORY_NAME";
    /**
     * Default JNDI-style dotted name for the key declared just above; each _NAME key from here to
     * the delivery queues has a DEFAULT_ partner like this one.
     */
    public static final String DEFAULT_BIP_CONNECTION_FACTORY = "BIP.JMS.CF"; // SI level
    public static final String BIP_BURST_JOB_QUEUE_NAME = "BIP_BURST_JOB_QUEUE_NAME";
    public static final String DEFAULT_BIP_BURST_JOB_QUEUE = "BIP.Burst.Job.Q"; // SI level
    public static final String BIP_BURST_REPORT_QUEUE_NAME = "BIP_BURST_REPORT_QUEUE_NAME";
    public static final String DEFAULT_BIP_BURST_REPORT_QUEUE = "BIP.Burst.Report.Q"; // SI level
    public static final String BIP_SCHEDULE_JOB_QUEUE_NAME = "BIP_SCHEDULE_JOB_QUEUE_NAME";
    public static final String DEFAULT_BIP_SCHEDULE_JOB_QUEUE = "BIP.Schedule.Job.Q";
    public static final String BIP_SYSTEM_TOPIC_NAME = "BIP_SYSTEM_TOPIC_NAME";
    /**
     * The system topic default ends in ".T", while every queue default in this interface ends in
     * ".Q".
     */
    public static final String DEFAULT_BIP_SYSTEM_TOPIC = "BIP.System.T";

    /**
     * Prefix and suffix frame a channel name into a delivery queue key: "BIP_DELIVERY_" +
     * CHANNEL_EMAIL ("EMAIL") + "_QUEUE_NAME" gives "BIP_DELIVERY_EMAIL_QUEUE_NAME", the same
     * string as the key below, and the same holds for FILE, FTP, PRINT, WEBDAV, FAX, WCC and ODCS.
     */
    public static final String BIP_DELIVERY_QUEUE_NAME_PREFIX = "BIP_DELIVERY_";
    public static final String BIP_DELIVERY_QUEUE_NAME_SUFFIX = "_QUEUE_NAME";
    public static final String BIP_DELIVERY_EMAIL_QUEUE_NAME = "BIP_DELIVERY_EMAIL_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_EMAIL_QUEUE = "BIP.Delivery.Email.Q"; // SI level
    public static final String BIP_DELIVERY_FILE_QUEUE_NAME = "BIP_DELIVERY_FILE_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_FILE_QUEUE = "BIP.Delivery.File.Q"; // SI level
    public static final String BIP_DELIVERY_FTP_QUEUE_NAME = "BIP_DELIVERY_FTP_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_FTP_QUEUE = "BIP.Delivery.FTP.Q"; // SI level
    public static final String BIP_DELIVERY_PRINT_QUEUE_NAME = "BIP_DELIVERY_PRINT_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_PRINT_QUEUE = "BIP.Delivery.Print.Q"; // SI level
    public static final String BIP_DELIVERY_WEBDAV_QUEUE_NAME = "BIP_DELIVERY_WEBDAV_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_WEBDAV_QUEUE = "BIP.Delivery.WebDAV.Q"; // SI level
    public static final String BIP_DELIVERY_FAX_QUEUE_NAME = "BIP_DELIVERY_FAX_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_FAX_QUEUE = "BIP.Delivery.Fax.Q"; // SI level
    public static final String BIP_DELIVERY_WCC_QUEUE_NAME = "BIP_DELIVERY_WCC_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_WCC_QUEUE = "BIP.Delivery.WCC.Q"; // SI level
    public static final String BIP_DELIVERY_ODCS_QUEUE_NAME = "BIP_DELIVERY_ODCS_QUEUE_NAME";
    public static final String DEFAULT_BIP_DELIVERY_ODCS_QUEUE = "BIP.Delivery.ODCS.Q"; // SI level

    public static final String NUMBER_THREADS_PER_PROCESSOR =
        "NUMBER_THREADS_PER_PROCESSOR"; // 1-5. This should not be exposed to end-users.  (for ea processor)
    /**
     * DEFAULT_THREADS_PER_LISTENER is 5, the top of the 1 to 5 range given on the key above.
     */
    public static final int DEFAULT_THREADS_PER_LISTENER = 5;

    public static final String PROCESSOR_DIAGNOSE_LEVEL = "PROCESSOR_DIAGNOSE_LEVEL";
    /**
     * The only diagnose level value declared in this interface.
     */
    public static final int PROCESSOR_DIAGNOSE_LEVEL_ON = 1;

    // Cluster instance status settings (milliseconds)
    public static final String CLUSTER_INSTANCE_STATUS_INTERVAL_NAME = "CLUSTER_INSTANCE_STATUS_INTERVAL";
    /**
     * 15000 ms is 15 seconds.
     */
    public static final int DEFAULT_CLUSTER_INSTANCE_STATUS_INTERVAL = 15000;
    /**
     * 600000 ms is 10 minutes, forty times the default interval; unlike the interval, expire and
     * check settings, it has no _NAME key constant.
     */
    public static final int DEFAULT_CLUSTER_INSTANCE_STATUS_TIMETOLIVE = 600000;
    public static final String CLUSTER_INSTANCE_STATUS_EXPIRE_NAME = "CLUSTER_INSTANCE_STATUS_EXPIRE";
    /**
     * 30000 ms is 30 seconds, twice the 15-second default interval.
     */
    public static final int DEFAULT_CLUSTER_INSTANCE_STATUS_EXPIRE = 30000;
    public static final String CLUSTER_INSTANCE_STATUS_CHECK_NAME = "CLUSTER_INSTANCE_STATUS_CHECK";
    /**
     * 1000 ms is 1 second, the shortest of these default durations.
     */
    public static final int DEFAULT_CLUSTER_INSTANCE_STATUS_CHECK = 1000;

    // Schedule data chunk size in bytes
    public static final String SCHEDULE_DATA_CHUNK_BYTES_NAME = "SCHEDULE_DATA_CHUNK_BYTES";
    /**
     * 10485760 bytes is 10 × 1048576, i.e. 10 MiB, ten times the minimum below.
     */
    public static final int DEFAULT_SCHEDULE_DATA_CHUNK_BYTES = 10485760;
    /**
     * 1048576 is 1024 × 1024 bytes, i.e. 1 MiB; the default above stays at or above this floor.
     */
    public static final int MIN_SCHEDULE_DATA_CHUNK_BYTES = 1048576;

    /**
     * Only the key is declared; the 30-day default and 1 to 365 range in the trailing comment have
     * no constants here, and JOB_DIAG_RETENTION_PERIOD near the top is a separate key with the
     * same range.
     */
    public static final String SCHED_METDATA_RETENTION_PERIOD =
        "SCHED_METADATA_RETENTION_PERIOD"; // Default:30 days Min: 1 Max:365
    public static final String SCHED_METADATA_LAST_PURGE_DATE = "SCHED_METADATA_LAST_PURGE_DATE"; // MM/dd/yyyy
    public static final String BIP_JMS_SHARED_TEMP_DIRECTORY = "JMS_Shared_Temp_Directory";

    public static final String DEDICATED_JOB = "DEDICATED_JOB"; // true | false

    // Job priority.  Values of job priority.  Default to 'normal'
    public static final String JOB_PRIORITY = "priority";

    /**
     * The three values for the "priority" key, all lower-case words; no default priority constant
     * is declared.
     */
    public static final String JOB_PRIORITY_CRITICAL = "critical";
    public static final String JOB_PRIORITY_NORMAL = "normal";
    public static final String JOB_PRIORITY_LOW = "low";

    public static final String DATA_GROUPED_BY_SPLIT_KEY =
        "DATA_GROUPED_BY_SPLIT_KEY"; // Marks the data is groupd by split

    public static final String BIP_JOB_RECOVERY_ENABLED = "JOB_RECOVERY_ENABLED";
    // site level property: Should be less than minimum value of SCHED_METDATA_RETENTION_PERIOD, SCHED_METDATA_LAST_PURGE_DATE
    public static final String JOB_RECOVERY_LIMIT = "JOB_RECOVERY_LIMIT"; // 1 - 5. Default: 1
    /**
     * JOB_RECOVERY_LIMIT_DEFAULT and JOB_RECOVERY_LIMIT_MAX are the only bounds given as
     * constants; the lower bound of 1 appears only in the comment on the key.
     */
    public static final int JOB_RECOVERY_LIMIT_DEFAULT =
        1; // SI level
    public static final int JOB_RECOVERY_LIMIT_MAX = 5;
    public static final String BIP_CHECKPOINTING_ENABLED = "CHECKPOINTING_ENABLED"; // true | false. default:true

    public static final String TEST_JOB_RECOVERY_XML_FILE =
        "TEST_JOB_RECOVERY_XML_FILE"; // used in QA test.  Format [shared directory name]:[shared sub directory name]:[File Name], e.g., QA_TEST:job_recovery_checkpoint_list:QA_TEST.xml
    public static final String SHARED_DIR_TEST_JOB_RECOVERY_XML_FILE =
        "QA_TEST:job_recovery_checkpoint_list:QA_TEST.xml";

    // Used in LCM to identify if it is in LCM Cloud Migration Project of Maintaince
    public static final String LCM_MAINTENANCE_PROPERTY = "LCM_MAINTENANCE";
    /**
     * Client identifiers; JMSCLIENT_SYSTEM is the only one without the "jmsclient_" prefix.
     */
    public static final String JMSCLIENT_SYSTEM = "system";
    public static final String JMSCLIENT_PRODUCER = "jmsclient_producer";
    public static final String JMSCLIENT_SCHEDULE = "jmsclient_schedule";
    public static final String JMSCLIENT_DELIVERY = "jmsclient_delivery";
    public static final String JMSCLIENT_TESTER = "jmsclient_tester";

    // System Properties
    public static final String ENABLE_REPORT_PROCESSOR = "enable_report_processor";
    /**
     * These processor switches are lower-case names, unlike the upper-case site keys earlier in
     * the interface.
     */
    public static final String ENABLE_DELIVERY_PROCESSOR = "enable_delivery_processor";
    public static final String ENABLE_BURST_JOB_PROCESSOR = "enable_burst_job_processor";
    public static final String ENABLE_BURST_DATA_PROCESSOR = "enable_burst_data_processor";
    public static final String ENABLE_BURST_REPORT_PROCESSOR =
        "enable_burst_report_processor";

    /**
     * An XML file name, separate from the properties file named by JMS_CLUSTER_CONFIG_FILE_NAME.
     */
    public static final String JMS_CONFIG_FILE_NAME = "jms_config.xml";

    // Intermediary file name
    public static final String USE_ATTACHMENT =
        "use_attachment"; // Whether use attachment. "true" | "false". Ignore case.
    public static final String ROWSET = "ROWSET";
    public static final String ROW = "ROW";
    public static final String KEY = "KEY";
    public static final String TEMPLATE = "TEMPLATE";
    public static final String TEMPLATE_FORMAT = "TEMPLATE_FORMAT";
    //format properties
    public static final String LOCALE = "LOCALE";
    public static final String TIMEZONE = "TIMEZONE";
    public static final String DATE = "DATE";
    public static final String TIME = "TIME";
    public static final String NUMBER = "NUMBER"; // obsolete
    public static final String CURRENCY = "CURRENCY"; // obsolete
    /**
     * The stored key is the short form "NFSEPERATORS", not the constant's name, so data written
     * under this key carries that short form.
     */
    public static final String NUMBER_FORMAT_SEPERATORS = "NFSEPERATORS";
    public static final String CALENDAR = "CALENDAR";

    // Output properties
    public static final String OUTPUT_FORMAT = "OUTPUT_FORMAT";
    public static final String OUTPUT_NAME = "OUTPUT_NAME";
    public static final String SAVE_OUTPUT = "SAVE_OUTPUT";

    // Delivery map properties
    public static final String DELIVERY_CHANNEL = "DEL_CHANNEL";
    public static final String DELIVERY_CHANNEL_PREFIX = "d_";
    public static final String CHANNEL = "CHANNEL";
    /**
     * del_channels, del_size and processed are lower case while DEL_CHANNEL and CHANNEL are upper
     * case; String keys match case-sensitively, so the exact text must be used.
     */
    public static final String DELIVERY_CHANNEL_LIST = "del_channels";
    public static final String DELIVERY_CHANNEL_LIST_SIZE = "del_size";
    public static final String DEL_CHANNEL_PROCESSED_COUNT = "processed";

    // EBS Intermediary file properties
    public static final String DATA_COUNTER_FILE = "data_counter_file";
    /**
     * Each num_of_ key has a processed_ partner for the same item: data files, docs and
     * deliveries.
     */
    public static final String DOC_COUNTER_FILE = "doc_counter_file";
    public static final String DEL_COUNTER_FILE = "del_counter_file";
    public static final String NUM_OF_DATAFILES = "num_of_data_files";
    public static final String PROCESSED_DATAFILES = "processed_data_files";
    public static final String NUM_OF_DOCS = "num_of_docs";
    public static final String PROCESSED_DOCS = "processed_docs";
    /**
     * Failed, cancelled and failure-message keys exist for both documents ("doc_") and deliveries
     * ("del_").
     */
    public static final String DOC_FAILED = "doc_failed";
    public static final String DOC_CANCELLED = "doc_cancelled";
    public static final String DELIVERY_FAILED = "del_failed";
    public static final String DOC_FAILURE_MESSAGE = "doc_fail_msg";
    public static final String DELIVERY_FAILURE_MESSAGE = "del_fail_msg";
    public static final String NUM_OF_DELIVERIES = "num_of_dels";
    public static final String PROCESSED_DELIVERIES = "processed_dels";
    public static final String DELIVERY_CANCELLED = "del_cancelled";

    public static final String DATA_FILE = "DATA_FILE";
    public static final String BURSTING_DATA_FILE = "BURSTING_DATA_FILE";
    public static final String DIAGNOSTIC_FILE = "DIAGNOSTIC_FILE";
    /**
     * STATUS is the lower-case "status", unlike the upper-case file keys beside it.
     */
    public static final String STATUS = "status";

    public static final String PARAMETER = "PARAMETER";
    /**
     * PARAMETER1 to PARAMETER10 are PARAMETER followed by 1 through 10; there is no PARAMETER0 or
     * PARAMETER11.
     */
    public static final String PARAMETER1 = "PARAMETER1";
    public static final String PARAMETER2 = "PARAMETER2";
    public static final String PARAMETER3 = "PARAMETER3";
    public static final String PARAMETER4 = "PARAMETER4";
    public static final String PARAMETER5 = "PARAMETER5";
    public static final String PARAMETER6 = "PARAMETER6";
    public static final String PARAMETER7 = "PARAMETER7";
    public static final String PARAMETER8 = "PARAMETER8";
    public static final String PARAMETER9 = "PARAMETER9";
    public static final String PARAMETER10 = "PARAMETER10";

    // Delivery channels names
    public static final String CHANNEL_EMAIL = "EMAIL";
    /**
     * Channel names are upper case; eight of them (EMAIL, PRINT, FAX, FTP, FILE, WEBDAV, WCC,
     * ODCS) have a delivery queue key and default above, while DOR, CUSTOM and DB have none.
     */
    public static final String CHANNEL_PRINT = "PRINT";
    public static final String CHANNEL_FAX = "FAX";
    public static final String CHANNEL_FTP = "FTP";
    public static final String CHANNEL_FILE = "FILE";
    public static final String CHANNEL_WEBDAV = "WEBDAV";
    public static final String CHANNEL_DOR = "DOR";
    public static final String CHANNEL_CUSTOM = "CUSTOM";
    public static final String CHANNEL_DB = "DB";
    public static final String CHANNEL_WCC =
        "WCC"; // need this to check if WCC in map
    public static final String CHANNEL_ODCS = "ODCS";


    // File delivery property
    public static final String DIRECTORY = "directory";
    public static final String FILE_NAME = "file_name";
    public static final String DOC_CONTENT_TYPE = "doc_content_type";
    public static final String DOCUMENT_NAME = "document_name";
    public static final String OUTPUT_ID = "output_id";
    public static final String DELIVERY_ID = "delivery_id";

    //keys to map bursting and delivery groups in the JMS report map
    public static final String BURSTING_KEY = "BURSTING_KEY";
    /**
     * Bursting and delivery each have a key constant plus a _VALUE partner.
     */
    public static final String BURSTING_KEY_VALUE = "BURSTING_KEY_VALUE";
    public static final String DELIVERY_KEY = "DELIVERY_KEY";
    public static final String DELIVERY_KEY_VALUE = "DELIVERY_KEY_VALUE";

    // Control file properties
    public static final String CONTROL_FILE = "CONTROL_FILE";
    public static final String CONTROL_XML = "CONTROL_XML";
    public static final String OUTPUTS = "OUTPUTS"; // may have several
    public static final String DESTINATIONS = "DESTINATIONS";
    public static final String SCHEDULES = "SCHEDULES";
    public static final String NOTIFICATIONS = "NOTIFICATIONS";
    public static final String JOB_PARAMS = "JOB_PARAMS";

    // prop and argument in cmd line
    public static final String RUN_AS_BURSTING =
        "run_as_bursing"; // prop for running as bursing process in agent. "true" | "false"
    public static final String RAW_DATA_FILE = "RAW_DATA_FILE";

    // bursting 
    public static final String ATTACHMENT_UCM_SERVER = "ATTACHMENT_UCM_SERVER";
    public static final String ATTACHMENT_DOC_ID = "ATTACHMENT_DOC_ID";


    // used for xml report data, for compatibility with the current implementation.
    public static final String INTERNAL_DELIVERY_KEY = "_$$default_deliver_key$$_";
    /**
     * INTERNAL_DELIVERY_KEY, INTERNAL_SPLIT_KEY and EMPTY_DELIVERY_KEY share the "_$$...$$_" form;
     * a real key equal to one of these strings could not be told apart from the marker.
     */
    public static final String INTERNAL_SPLIT_KEY = "_$$default_split_key$$_";


    // Precondition: The key is a string and different from null and any of its raw values in valid XML data
    public static final String EMPTY_DELIVERY_KEY = "_$$empty_delivery_key$$_";


    // Schedule Configuration Elements, Attributes, Properties 
    public static final String JMSCFG_ELEM_jmsConfig = "jmsConfig";
    /**
     * XML element names are case-sensitive, so these mixed-case names must match the configuration
     * text exactly.
     */
    public static final String JMSCFG_ELEM_InstanceID = "InstanceID";
    public static final String JMSCFG_ELEM_InstanceName = "InstanceName";

    // environment property 'JMS_WEBLOGIC_JNDI_URL'
    public static final String JMSCFG_ELEM_WLSJNDIURL = "JMS_WEBLOGIC_JNDI_URL";

    public static final String JMSCFG_ELEM_ReportProcessorModules = "ReportProcessorModules";
    /**
     * These element names differ from the constant names: JMSCFG_BurstJobProcessor is
     * "JobProcessor" and JMSCFG_BurstReportProcessor is "ReportProcessor".
     */
    public static final String JMSCFG_BurstJobProcessor = "JobProcessor";
    public static final String JMSCFG_BurstReportProcessor = "ReportProcessor";
    public static final String JMSCFG_ELEM_DeliveryProcessors = "DeliveryProcessors";
    /**
     * Eight delivery processor names are declared, including DORProcessor, although DOR has no
     * delivery queue key above.
     */
    public static final String JMSCFG_EmailProcessor = "EmailProcessor";
    public static final String JMSCFG_FileProcessor = "FileProcessor";
    public static final String JMSCFG_FTPProcessor = "FTPProcessor";
    public static final String JMSCFG_PrintProcessor = "PrintProcessor";
    public static final String JMSCFG_WebDavProcessor = "WebDavProcessor";
    public static final String JMSCFG_FaxProcessor = "FaxProcessor";
    public static final String JMSCFG_DORProcessor = "DORProcessor";
    public static final String JMSCFG_ODCSProcessor = "ODCSProcessor";

    /**
     * Lower-case element names, except messageSelectorExpression, the one camel-case value.
     */
    public static final String JMSCFG_ELEM_enable = "enable";
    public static final String JMSCFG_ELEM_threads = "threads";
    public static final String JMSCFG_ELEM_class = "class";
    public static final String JMSCFG_ELEM_messageSelectorExpression = "messageSelectorExpression";
    public static final String JMSCFG_ELEM_queue = "queue";

    /**
     * Fully qualified class names held as strings, so renaming or moving those classes leaves
     * these values unchanged and the compiler will not report the mismatch.
     */
    public static final String SCHEDULE_JOB_PROCESSOR_CLASS =
        "oracle.xdo.enterpriseScheduler.scheduler.ScheduleJobProcessor";
    public static final String BURSTING_JOB_PROCESSOR_CLASS =
        "oracle.xdo.enterpriseScheduler.bursting.BurstingJobProcessor";
    public static final String BURSTING_REPORT_PROCESSOR_CLASS =
        "oracle.xdo.enterpriseScheduler.bursting.BurstingReportProcessor";

    // cache key for JMS processor type
    public static final String PROCESSOR_TYPE_SCHEDULE_JOB = "schedule_job_type";
    /**
     * Three job processor types plus one delivery type, each lower case with a "_type" suffix.
     */
    public static final String PROCESSOR_TYPE_BURSTING_JOB = "bursting_job_type";
    public static final String PROCESSOR_TYPE_BURSTING_REPORT = "bursting_report_type";
    public static final String PROCESSOR_TYPE_DELIVERY = "delivery_type";

    // Job status
    public static final String JOB_STATUS = "job_status"; // JS | JF | RS | RF
    /**
     * Status and detail keys come as a pair for the job and another pair for delivery.
     */
    public static final String STATUS_DETAIL = "status_detail";
    public static final String DELIVERY_STATUS = "delivery_status"; // DS | DF
    public static final String DELIVERY_STATUS_DETAIL = "delivery_status_detail";

    /**
     * Each code is two letters: first J, R or D for job, report generation or delivery, then S or
     * F for success or failure; RF, for example, is a failed report generation.
     */
    public static final String JOB_SUCCESS = "JS";
    public static final String JOB_FAIL = "JF";
    public static final String REPORT_GENERATION_SUCCESS = "RS";
    public static final String REPORT_GENERATION_FAIL = "RF";
    public static final String DELIVERY_SUCCESS = "DS";
    public static final String DELIVERY_FAIL = "DF";

    // Scope options and operations
    public static final String SCOPE = "scope";
    /**
     * Operation values are readable phrases with spaces and mixed case, such as "Equals Or Later
     * Than", so only the exact text matches them.
     */
    public static final String OP_CONTAINS = "Contains";
    public static final String OP_EQUALS = "Equals";
    public static final String OP_EQUALS_OR_LATER = "Equals Or Later Than";
    public static final String OP_LATER = "Later Than";
    public static final String OP_EARLIER = "Earlier Than";
    public static final String OP_EQUALS_OR_EARLIER = "Equals Or Earlier Than";

    // BIP configuration
    public static final String BIP_FORMAT_LANGUAGE = "FormatLanguage";
    /**
     * Format keys use mixed case without underscores, unlike the upper-case format properties such
     * as LOCALE and TIMEZONE above.
     */
    public static final String BIP_FORMAT_TERRITORY = "FormatTerritory";
    public static final String BIP_FORMAT_TIMEZONE = "FormatTimeZone";
    public static final String BIP_FORMAT_NUMBERFORMAT = "FormatNumberFormat";
    public static final String BIP_FORMAT_TIMEFORMAT = "FormatTimeFormat";
    public static final String BIP_FORMAT_DATEFORMAT = "FormatDateFormat";
    public static final String BIP_FORMAT_CURRENCY = "FormatCurrency";

    // BIP data 
    public static final String DATA_XML = "DATA_XML";

    // external id
    public static final String FUSIONAPPS_REQUEST_ID = "fusionapps_request_id";
}
