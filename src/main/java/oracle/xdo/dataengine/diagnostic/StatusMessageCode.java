/*
 * Holds the fixed status texts for stages of data processing. Most come in start and end pairs:
 * pre-triggers, post-triggers, data sets, queries and non-standard queries. The rest mark merged
 * data sets, output node counts, completion, cancellation, result set processing and query
 * parsing.
 */
package oracle.xdo.dataengine.diagnostic;

/**
 * Final and holds only constants, so it is used only through its static fields.
 */
public final class StatusMessageCode 
{
    public static final String PROCESS_MERGED_DATASET ="Entered Process Merged Dataset";
    public static final String BEFORE_DATA_MODEL_PRE_TRIGGER ="Before Pre-Trigger processing..";
    public static final String AFTER_DATA_MODEL_PRE_TRIGGER ="After Pre-Trigger processing..";

    public static final String NUMBER_OF_OUTPUT_NODES ="Number of output nodes..";
    public static final String START_PROCESS_DATA_SET ="Start process data set:";
    public static final String END_PROCESS_DATA_SET ="End process data set:"; 

    public static final String BEFORE_DATA_MODEL_POST_TRIGGER ="Before Post-Trigger processing..";
    public static final String AFTER_DATA_MODEL_POST_TRIGGER ="After Post-Trigger processing..";

    public static final String DATA_MODEL_PROCESSING_COMPLETED ="Dataprocessor completed..";
    public static final String CANCEL_DATA_PROCESSOR ="Dataprocessor cancelled..";

    /**
     * Start and end markers for non-standard query processing, kept separate from the data set
     * query pair below.
     */
    public static final String PROCESS_NS_QUERY_START = "Start Process Non-Standard Query";
    public static final String PROCESS_NS_QUERY_END = "End Process Non-Standard Query";
    public static final String START_EXECUTE_QUERY ="Start execute data set query:";
    public static final String END_EXECUTE_QUERY ="End execute data set query:" ;
    public static final String START_PROCESS_NON_SQL_DATA_SET = "Start process non-sql data set:";
    public static final String END_PROCESS_NON_SQL_DATA_SET = "End process non-sql data set:";
    public static final String PROCESSING_RESULT_SET = "Processing result set";
    public static final String PARSE_QUERY = "Parse Query";
}
