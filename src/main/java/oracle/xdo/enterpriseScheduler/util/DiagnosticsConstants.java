/*
 * Holds string constants shared across the scheduler: a delimiter and bracketed ID prefixes for
 * building diagnostic text, plus status keys grouped by processing area. Because this is an
 * interface, every field is implicitly public static final, and classes can use the constants
 * through the interface name or by implementing it. Most values equal their own field names, but
 * several do not, so any code that compares stored or logged strings must match the values, not
 * the names.
 */
package oracle.xdo.enterpriseScheduler.util;

/**
 * Diagnostics Constants
 */
public interface DiagnosticsConstants {
    /**
     * Declared final without static, these fields are still static, as interface fields always
     * are; DeliveryMetadataUtil puts this delimiter between an exception message and its stack
     * trace before logging.
     */
    public final String MESSAGE_DELIMITER = "::";
    /**
     * Combined with ID_POSTFIX, "[SUBJOB_ID=" plus 42 plus "]" gives "[SUBJOB_ID=42]";
     * ID_POSTFIX_SPACE adds a trailing space, giving "[SUBJOB_ID=42] " so following text stays
     * separated.
     */
    public final String SUBJOB_ID_PREFIX = "[SUBJOB_ID=";
    public final String OUTPUT_ID_PREFIX = "[OUTPUT_ID=";
    public final String DELIVERY_ID_PREFIX = "[DELIVERY_ID=";
    public final String ID_POSTFIX = "]";
    public final String ID_POSTFIX_SPACE = "] ";    

    /**
     * IN_JOB_PROCESSOR_RECOVERY holds "IN_JOB_PROCESSOR_DURING_RECOVERY", not its field name; the
     * other job-level keys here match their names.
     */
    public static final String SENDING_TO_JOB_QUEUE = "SENDING_TO_JOB_QUEUE";
    public static final String IN_JOB_QUEUE = "IN_JOB_QUEUE";
    public static final String FAILED_TO_SEND_TO_JOB_QUEUE = "FAILED_TO_SEND_TO_JOB_QUEUE";
    public static final String IN_JOB_PROCESSOR = "IN_JOB_PROCESSOR";
    public static final String IN_JOB_PROCESSOR_RECOVERY = "IN_JOB_PROCESSOR_DURING_RECOVERY";
    public static final String JOB_PROCESSOR_COMPLETED = "JOB_PROCESSOR_COMPLETED";
    public static final String JOB_PROCESSOR_EXCEPTION = "JOB_PROCESSOR_EXCEPTION";
    
    /**
     * The data-fetch keys pair a start and a success value with two error values; each value
     * equals its field name.
     */
    public static final String FETCHING_DATA = "FETCHING_DATA";
    public static final String DATA_FETCHED = "DATA_FETCHED";
    public static final String ERROR_GETTING_REPORT_DATA = "ERROR_GETTING_REPORT_DATA";
    public static final String INVALID_REPORT_DEFINITION = "INVALID_REPORT_DEFINITION";
    
    /**
     * These keys differ from their field names: PRE becomes BEFORE_DATA and POST becomes
     * AFTER_DATA, and the AFTER_ keys add _LOGIC_COMPLETED, so AFTER_PRE_TRIGGER holds
     * "DATA_MODEL_BEFORE_DATA_LOGIC_COMPLETED".
     */
    public static final String IN_DATA_MODEL_PRE_TRIGGER = "DATA_MODEL_BEFORE_DATA";
    public static final String AFTER_PRE_TRIGGER = "DATA_MODEL_BEFORE_DATA_LOGIC_COMPLETED";
    public static final String IN_DATA_MODEL_POST_TRIGGER = "DATA_MODEL_AFTER_DATA";
    public static final String AFTER_POST_TRIGGER = "DATA_MODEL_AFTER_DATA_LOGIC_COMPLETED";
    
    /**
     * ERROR_FETCHING_METADATA sits with the bursting keys but shares no prefix with them; all four
     * values equal their names.
     */
    public static final String FETCHING_BURSTING_CONTROL_XML = "FETCHING_BURSTING_CONTROL_XML";
    public static final String BURSTING_CONTROL_XML_FETCHED = "BURSTING_CONTROL_XML_FETCHED";
    public static final String ERROR_GETTING_BURSTING_CONTROL_XML = "ERROR_GETTING_BURSTING_CONTROL_XML";
    public static final String ERROR_FETCHING_METADATA = "ERROR_FETCHING_METADATA";
    
    public static final String IN_DATA_PROCESSOR = "IN_DATA_PROCESSOR";
    public static final String PARSING_CONTROL_FILE = "PARSING_CONTROL_FILE";
    public static final String CONTROL_FILE_PARSED = "CONTROL_FILE_PARSED";
    public static final String CUTTING_DATA_BASED_ON_SPLIT_KEY = "CUTTING_DATA_BASED_ON_SPLIT_KEY";
    public static final String DATA_CUTTING_COMPLETED = "DATA_CUTTING_COMPLETED";
    /**
     * TOTAL_SUB_JOBS and TOTAL_AND_PROCESSED_SUB_JOBS use hyphens in their values, as in
     * "TOTAL_SUB-JOBS", where the field names use underscores.
     */
    public static final String TOTAL_SUB_JOBS = "TOTAL_SUB-JOBS";
    public static final String DATA_FILE_GENERATED = "DATA_FILE_GENERATED";
    public static final String TOTAL_AND_PROCESSED_SUB_JOBS = "TOTAL_SUB-JOBS_AND_PROCESSED_SUB-JOBS";
    public static final String DATA_PROCESSOR_COMPLETED = "DATA_PROCESSOR_COMPLETED";
    public static final String DATA_PROCESSING_FAILED = "DATA_PROCESSING_FAILED";
    public static final String NO_DATA_TO_PROCESS = "NO_DATA_TO_PROCESS";
    
    public static final String IN_REPORT_PROCESSOR = "IN_REPORT_PROCESSOR";
    /**
     * Holds "IN_REPORT_PROCESSOR_DURING_RECOVERY", following the same renaming as the job-level
     * recovery key.
     */
    public static final String IN_REPORT_PROCESSOR_RECOVERY = "IN_REPORT_PROCESSOR_DURING_RECOVERY";
    public static final String RENDERING_REPORT_DOCUMENT = "RENDERING_REPORT_DOCUMENT";
    public static final String REPORT_DOCUMENT_RENDERING_COMPLETED = "REPORT_DOCUMENT_RENDERING_COMPLETED";
    public static final String REPORT_PROCESSOR_COMPLETED = "REPORT_PROCESSOR_COMPLETED";
    public static final String ERROR_RENDERING_REPORT_DOCUMENT = "ERROR_RENDERING_REPORT_DOCUMENT";
    /**
     * The DOCUMENT_ keys cover cancelled, generation-failed, delivery-failed and successful
     * outcomes; values equal names.
     */
    public static final String DOCUMENT_PROCESSING_CANCELLED = "DOCUMENT_PROCESSING_CANCELLED";
    public static final String DOCUMENT_GENERATION_FAILED = "DOCUMENT_GENERATION_FAILED";
    public static final String DOCUMENT_DELIVERY_FAILED = "DOCUMENT_DELIVERY_FAILED";
    public static final String DOCUMENT_PROCESSING_SUCCESSFUL = "DOCUMENT_PROCESSING_SUCCESSFUL";
     
    public static final String DELIVERY_COMPLETED = "DELIVERY_COMPLETED";    
    public static final String UNSUPPORTED_DELIVERY_CHANNEL = "UNSUPPORTED_DELIVERY_CHANNEL";
    /**
     * Holds "IN_DELIVERY_PROCESSOR_DURING_RECOVERY"; this interface has no plain
     * IN_DELIVERY_PROCESSOR key to pair it with.
     */
    public static final String IN_DELIVERY_PROCESSOR_RECOVERY = "IN_DELIVERY_PROCESSOR_DURING_RECOVERY";


    /**
     * Email, fax, print, FTP, file and WebDAV each get the same four keys, IN_ and DELIVERING_TO_
     * and DOCUMENT_DELIVERED_TO_ and _PROCESSOR_COMPLETED, with values equal to names.
     */
    public static final String IN_EMAIL_PROCESSOR = "IN_EMAIL_PROCESSOR";
    public static final String DELIVERING_TO_EMAIL_SERVER = "DELIVERING_TO_EMAIL_SERVER";
    public static final String DOCUMENT_DELIVERED_TO_EMAIL_SERVER = "DOCUMENT_DELIVERED_TO_EMAIL_SERVER";
    public static final String EMAIL_PROCESSOR_COMPLETED = "EMAIL_PROCESSOR_COMPLETED";

    public static final String IN_FAX_PROCESSOR = "IN_FAX_PROCESSOR";
    public static final String DELIVERING_TO_FAX_SERVER = "DELIVERING_TO_FAX_SERVER";
    public static final String DOCUMENT_DELIVERED_TO_FAX_SERVER = "DOCUMENT_DELIVERED_TO_FAX_SERVER";
    public static final String FAX_PROCESSOR_COMPLETED = "FAX_PROCESSOR_COMPLETED";
    
    public static final String IN_PRINT_PROCESSOR = "IN_PRINT_PROCESSOR";
    public static final String DELIVERING_TO_PRINT_SERVER = "DELIVERING_TO_PRINT_SERVER";
    public static final String DOCUMENT_DELIVERED_TO_PRINT_SERVER = "DOCUMENT_DELIVERED_TO_PRINT_SERVER";
    public static final String PRINT_PROCESSOR_COMPLETED = "PRINT_PROCESSOR_COMPLETED";
 
    public static final String IN_FTP_PROCESSOR = "IN_FTP_PROCESSOR";
    public static final String DELIVERING_TO_FTP_SERVER = "DELIVERING_TO_FTP_SERVER";
    public static final String DOCUMENT_DELIVERED_TO_FTP_SERVER = "DOCUMENT_DELIVERED_TO_FTP_SERVER";
    public static final String FTP_PROCESSOR_COMPLETED = "FTP_PROCESSOR_COMPLETED";

    public static final String IN_FILE_PROCESSOR = "IN_FILE_PROCESSOR";
    public static final String DELIVERING_TO_FILE_SYSTEM = "DELIVERING_TO_FILE_SYSTEM";
    public static final String DOCUMENT_DELIVERED_TO_FILE_SYSTEM = "DOCUMENT_DELIVERED_TO_FILE_SYSTEM";
    public static final String FILE_PROCESSOR_COMPLETED = "FILE_PROCESSOR_COMPLETED";

    public static final String IN_WEBDAV_PROCESSOR = "IN_WEBDAV_PROCESSOR";
    public static final String DELIVERING_TO_WEBDAV_SERVER = "DELIVERING_TO_WEBDAV_SERVER";
    public static final String DOCUMENT_DELIVERED_TO_WEBDAV_SERVER = "DOCUMENT_DELIVERED_TO_WEBDAV_SERVER";
    public static final String WEBDAV_PROCESSOR_COMPLETED = "WEBDAV_PROCESSOR_COMPLETED";

    /**
     * WCC and ODCS have only the IN_ and DELIVERING_TO_ keys here, with no delivered or completed
     * counterparts.
     */
    public static final String IN_WCC_PROCESSOR = "IN_WCC_PROCESSOR";
    public static final String DELIVERING_TO_WCC_SERVER = "DELIVERING_TO_WCC_SERVER";

    public static final String IN_ODCS_PROCESSOR = "IN_ODCS_PROCESSOR";
    public static final String DELIVERING_TO_ODCS_SERVER = "DELIVERING_TO_ODCS_SERVER";

    /**
     * The RIPPLE_ keys join two of JOB, SJOB, OUT and DEL, then add one FAILED key each for
     * sub-job, output and delivery; values equal names.
     */
    public static final String RIPPLE_JOBSTATUS_SJOB = "RIPPLE_JOBSTATUS_SJOB";
    public static final String RIPPLE_JOBSTATUS_OUT = "RIPPLE_JOBSTATUS_OUT";
    public static final String RIPPLE_JOBSTATUS_DEL = "RIPPLE_JOBSTATUS_DEL";
    public static final String RIPPLE_SJOBSTATUS_OUT = "RIPPLE_SJOBSTATUS_OUT";
    public static final String RIPPLE_SJOBSTATUS_DEL = "RIPPLE_SJOBSTATUS_DEL";
    public static final String RIPPLE_OUTSTATUS_DEL = "RIPPLE_OUTSTATUS_DEL";
    public static final String RIPPLE_SUBJOB_FAILED = "RIPPLE_SUBJOB_FAILED";
    public static final String RIPPLE_OUTPUT_FAILED = "RIPPLE_OUTPUT_FAILED";
    public static final String RIPPLE_DELIVERY_FAILED = "RIPPLE_DELIVERY_FAILED";
    
    /**
     * SCHD_ and non-SCHD cancellation keys share this group, including the timeout variant; values
     * equal names.
     */
    public static final String SCHD_CANCELLING_JOB = "SCHD_CANCELLING_JOB";
    public static final String SCHD_JOB_CANCELLED = "SCHD_JOB_CANCELLED";
    public static final String SCHD_ABNORMAL_TERMINATION = "SCHD_ABNORMAL_TERMINATION";
    public static final String SCHD_MAINTENANCE_TERMINATION = "SCHD_MAINTENANCE_TERMINATION";
    public static final String DELIVERY_CANCELLED = "DELIVERY_CANCELLED";
    public static final String DOCUMENT_GENERATION_CANCELLED = "DOCUMENT_GENERATION_CANCELLED";
    public static final String SCHD_JOB_CANCELLED_TIMEOUT = "SCHD_JOB_CANCELLED_TIMEOUT";

    public static final String SCHD_HISTORY_DATA_NOT_EXIST = "SCHD_HISTORY_DATA_NOT_EXIST";
    public static final String SCHD_CAN_NOT_PURGE_RUNNING_JOB = "SCHD_CAN_NOT_PURGE_RUNNING_JOB";
    
    /**
     * ESS is used as it stands; from here to the end every value equals its field name.
     */
    public static final String FAILED_TO_CALLBACK_ESS = "FAILED_TO_CALLBACK_ESS";
    public static final String JOB_HAS_BEEN_RECOVERED = "JOB_HAS_BEEN_RECOVERED";
    public static final String JOB_CANNOT_BE_RECOVERED = "JOB_CANNOT_BE_RECOVERED";

}
