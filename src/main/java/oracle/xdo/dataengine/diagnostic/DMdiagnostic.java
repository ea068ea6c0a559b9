/*
 * Collects diagnostics for one data model run and turns them into a text report or into
 * comma-separated summaries. Callers first turn collection on with enableDiagnostic. They then
 * report events through the setters: data set registration, element and row counts, query times,
 * SQL session details, and memory and clock snapshots. Most per-data-set setters do nothing while
 * collection is off. Per-data-set figures live in DataSetDetails records held in a Hashtable keyed
 * by name, and a parallel list keeps the registration order that every report and summary walks.
 * Three reserved entries, report, Parameters and Triggers, are seeded at construction and left out
 * of the SQL-specific summaries.
 */
package oracle.xdo.dataengine.diagnostic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;

/**
 * This is a wrapper class which collects Datamodel processing details.
 * This class is responsible to collect all diagnostic details of 
 * Datamodel execution. It collects below details.
 * 
 *   * Data processor Id
 *   * Report absolute path
 *   * Datamodel name
 *   * User name
 *   * Processing mode
 *   * Calling module
 *   * Enable Audit Events
 *   * Enable SQLID generation
 *   * StringList
 *   * Cache SQL Rowset
 *   * Data Chunk Cache Size
 *   * Optimize LOB Readers
 *   * Allow DB Modifications
 *   * Is DM Customized
 *   * Output format
 *   * Auto db Fetchsize enabled
 *   * Default db Fetchsize
 *   * SQL Query Timeout
 *   * Olnine SQL Query Timeout
 *   * Offline SQL Query Timeout
 *   * XML data size limit
 *   * XML Sample data size limit
 *   * Processed with Scalable mode enabled
 *   * Track xml size enabled
 *   * SQL Session Trace enabled
 *   * SQL Query Pruning enabled
 *   * Is Layout Elements passed
 *   * Layout Elements size
 *   * Webservice timeout
 *   * Debug Mode
 *   * Estimate XML DataSize
 *   * Generate Output XML
 *   * Optimize By CSV Processing
 *   * Enable Link between RDG 
 *   * DataSet Name
 *   * DataSet Type
 *   * Number of elements
 *   * Total Query Execution time (ms)
 *   * Is DataSet Execution Skipped
 *   * DataSet DB fetch size
 *   * DataSet Query Timeout
 *   * Total Number Of Times Query Executed
 *   * Total Number Of Rows Processed (per data set)
 *   * Sql Action Id
 *   * Sql Session Details
 *   * Total Number of Datasets
 *   * Total Number of Elements
 *   * Total Parse Time (ms)
 *   * Total Used Memory at Start
 *   * Total Used Memory after Parsing
 *   * Total Used Memory after Processing
 *   * XML Data Size Generated
 *   * SQL Statements executed for each dataset
 */
public class DMdiagnostic {
    /**
     * Prefix and suffix that wrap a data processor id; printDMdiagnosticDetails writes the same
     * "Dp{" and "}" literals around the id.
     */
    public static final String S_DP_PREFIX = "Dp{";
    public static final String S_DP_SUFFIX = "}";
    /**
     * Gate for most per-data-set setters; while false, unseen data set names are never registered,
     * so their lookups return null.
     */
    protected boolean mEnableDiagnostic = false;
    protected List<DataSetDetails> m_dsDetails;
    protected long m_startParsingTime;
    protected long m_endParsingTime;
    protected long m_totalExecTime;
    /**
     * Lookup of per-data-set records by name; it has no order, so any output that must follow
     * registration order walks m_dsnamesInOrder instead.
     */
    protected  Hashtable<String,DataSetDetails>  m_dsDetailsHash = new Hashtable<String,DataSetDetails>();
    /**
     * Heap in use (total minus free) sampled by setParsingMemroy, not the difference from the
     * starting figure.
     */
    protected long  m_totalParseTimeMemory = 0;
    protected long m_usedMemroyForProcessing = 0;
    protected long m_processStartTime = 0;
    protected long m_processEndTime = 0;
    protected long m_initialMemory = 0;
    /**
     * Names in the order they were first registered, starting with the three reserved ones; every
     * summary iterates this list and looks each name up in m_dsDetailsHash.
     */
    protected List<String> m_dsnamesInOrder = new ArrayList<String>();
    /**
     * Unit labels indexed by power of 1024, so index 1 is KB and index 6 is EB; readableSize
     * relies on this order.
     */
    private static final String[] sizeInUnits = new String[] { "Bytes" , "KB", "MB", "GB", "TB", "PB", "EB"};
    protected String mSqlTraceFileName="";
    protected Exception mProcessingException = null;
    protected long m_totalDMValidationTime = 0;
    protected long m_totalXplanGenerationTime = 0;
    protected String mJdbcModuleName;
    protected String mJdbcActionName;

    /**
     * Records heap in use at creation as the baseline for the report. It then seeds the three
     * reserved entries into both the map and the order list, whether or not diagnostics are
     * enabled, so setTriggerCount and the reserved lookups always find them.
     */
    public DMdiagnostic() {
        this.m_initialMemory = getAvaiableMemory();
        this.m_dsDetailsHash.put("report", new DataSetDetails("report"));
        this.m_dsDetailsHash.put("Parameters", new DataSetDetails("Parameters"));
        this.m_dsDetailsHash.put("Triggers", new DataSetDetails("Triggers"));
        this.m_dsnamesInOrder.add("report");
        this.m_dsnamesInOrder.add("Parameters");
        this.m_dsnamesInOrder.add("Triggers");
    }

    public void enableDiagnostic() {
        this.mEnableDiagnostic = true;
    }

    /**
     * Registers a new data set only when collection is on and the name is unseen, so repeat calls
     * keep the first record and its position in the order list. The reserved names are already
     * present, so in practice the type is stored for every name this adds.
     */
    public void addDataSet(String ds, String type) {
        if (this.mEnableDiagnostic && !this.m_dsDetailsHash.containsKey(ds)) {
            DataSetDetails dsd = this.new DataSetDetails();
            dsd.name = ds;
            this.m_dsDetailsHash.put(ds, dsd);
            this.m_dsnamesInOrder.add(dsd.name);

            if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                dsd.type = type;
            }

        }
    }

    /**
     * Ensures the entry exists by registering it with type "SQL", then returns it. The result is
     * null when collection is off and the name was never registered.
     */
    public DataSetDetails getDataSetDetails(String name, String type) {
        this.addDataSet(name, "SQL");
        return this.m_dsDetailsHash.get(name);
    }

    /**
     * Same lookup, registering an unseen name with an empty type; it also returns null for an
     * unknown name while collection is off.
     */
    public DataSetDetails getDataSetDetails(String name) {
        this.addDataSet(name, "");
        return this.m_dsDetailsHash.get(name);
    }

    public void setStartParsingTime() {
        this.m_startParsingTime = System.currentTimeMillis();
    }

    public void setEndParsingTime() {
        this.m_endParsingTime = System.currentTimeMillis();
    }

    public void setStartTime() {
        this.m_processStartTime = System.currentTimeMillis();
    }

    public void setStopTime() {
        this.m_processEndTime = System.currentTimeMillis();
    }

    /**
     * Accumulates execution time and counts one execution per call. Example: calls with 120 ms and
     * 80 ms leave totalExecTime 200 and numOfExecutions 2, which getPerQueryExecutionTime turns
     * into an average of 100.
     */
    public void setExecutionTime(String ds, long time) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds, "SQL");
            dsd.totalExecTime += time;
            ++dsd.numOfExecutions;
        }

    }

    /**
     * Copies the data source's SQL session data into its record, creating the record if needed.
     */
    public void setDSsessionDetails(DataSource ds) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds.getName(), "SQL");
            if (dsd == null) {
                return;
            }

            String[] dtls = ds.getMSqlSesnDetails();
            // Session fields are copied only when the first entry, the SQL id, is non-empty.
            // Indexes 1 and 2 are read as the hash and execution id, so the array is expected to
            // hold at least three entries.
            if (dtls != null && dtls.length > 0 && dtls[0] != null && !dtls[0].isEmpty()) {
                dsd.sqlSessnDetails = dtls;
                dsd.sqlSessionSqlId = dtls[0];
                dsd.sqlSessionHash = dtls[1];
                dsd.sqlSessionExecId = dtls[2];
                // Example: id "a1", hash "7" and exec id "3" give
                // "SQLID:{a1}SQL_HASH:{7}SQL_EXEC_ID:{3}", the text shown under Sql Session
                // Details.
                dsd.sqlSession = "SQLID:{" + dtls[0] + "}" + "SQL_HASH:{" + dtls[1] + "}" + "SQL_EXEC_ID:{" + dtls[2] + "}";
            }

            dsd.sessionName = ds.getName();
            // SQL query sources get the driver appended to the type, for example
            // "sqlQuery-oracle", "sqlQuery-bijdbc" or "sqlQuery-other"; any other source type is
            // stored as its plain string form.
            if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery) {
                dsd.sessionType = DataSourceObject.Type.sqlQuery + "-" + (ds.getJdbcDriverType() == ConnectionSettings.ORACLE_DRIVER ? "oracle" : (ds.getJdbcDriverType() == ConnectionSettings.BI_DRIVER ? "bijdbc" : "other"));
            } else {
                dsd.sessionType = ds.getDataSourceType() + "";
            }

            dsd.sqlActionId = ds.getMSqlSesnAction();
        }

    }

    /**
     * Counts one element for the data set. totalMemory is overwritten with the heap in use at this
     * moment, so it holds the latest snapshot rather than a sum.
     */
    public void addElement(String ds, String datatype) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds);
            ++dsd.numOfElements;
            dsd.totalMemory = getAvaiableMemory();
        }

    }

    /**
     * Not gated by mEnableDiagnostic; it relies on the Triggers entry the constructor always
     * seeds.
     */
    public void setTriggerCount(int num) {
        this.m_dsDetailsHash.get("Triggers").numOfElements = num;
    }

    public void setParsingMemroy() {
        this.m_totalParseTimeMemory = getAvaiableMemory();
    }

    public void setProcessingMemroy() {
        this.m_usedMemroyForProcessing = getAvaiableMemory();
    }

    /**
     * Only constructs an instance; it produces no output.
     */
    public static void main(String[] args) {
        new DMdiagnostic();
    }

    /**
     * Returns heap currently in use (allocated minus free), not free memory; every memory figure
     * in the report comes from here.
     */
    public static long getAvaiableMemory() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /**
     * Picks the largest unit whose 1024 power the value strictly exceeds, scanning from EB down to
     * KB. Example: 1536 fails every step down to 1024 and gives "1.50 KB". A value of 1024 or
     * less, including -1, comes back as the bare number with no unit.
     */
    private static String readableSize(long bytes) {
        for (int i = 6; i > 0; --i) {
            double step = Math.pow(1024.0D, i);
            if (bytes > step) {
                return String.format("%3.2f %s", new Object[] { Double.valueOf(bytes / step), sizeInUnits[i] });
            }
        }

        return Long.toString(bytes);
    }

    /**
     * Formats a duration in the largest fitting unit with three fixed decimals. Because the
     * division is on a long, whole seconds and minutes are truncated. Example: 125000 ms becomes
     * 125 s, which exceeds 60 and gives "2.000 minutes"; 60000 ms stays at "60.000 seconds", since
     * the test is strictly greater than 60.
     */
    private static String getFormattedTime(long timeInMs) {
        DecimalFormat f = new DecimalFormat("#########.000");
        if (timeInMs < 1000L) {
            return f.format(timeInMs) + " mseconds";
        } else {
            timeInMs /= 1000L;
            String timeStr = "";
            if (timeInMs > 60L) {
                timeInMs /= 60L;
                timeStr = f.format(timeInMs) + " minutes";
            } else {
                timeStr = f.format(timeInMs) + " seconds";
            }

            return timeStr;
        }
    }

    /**
     * Measures an object as the length of its Java serialization, stream header included; a
     * non-serializable object raises NotSerializableException, an IOException.
     */
    public static long getObjectSize(Object o) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
        oos.close();
        return baos.size();
    }

    /**
     * Stores only positive sizes and only for entries already registered; it never creates one. A
     * record left at 0 makes the report show the model's default fetch size.
     */
    public void setDBFetchSize(String dsname, int size) {
        if (size > 0) {
            if (this.m_dsDetailsHash.containsKey(dsname)) {
                this.m_dsDetailsHash.get(dsname).dbFetchSize = size;
            }
        }

    }

    /**
     * Same rule as setDBFetchSize: only positive timeouts on existing entries, and a record left
     * at 0 falls back to the model-wide timeout in the report.
     */
    public void setQueryTimeout(String dsname, int timeout) {
        if (timeout > 0) {
            if (this.m_dsDetailsHash.containsKey(dsname)) {
                this.m_dsDetailsHash.get(dsname).queryTimeout = timeout;
            }
        }

    }

    public String getMSqlTraceFileName() {
        return this.mSqlTraceFileName;
    }

    public void setMSqlTraceFileName(String mSqlTraceFileName) {
        this.mSqlTraceFileName = mSqlTraceFileName;
    }

    /**
     * Adds one processed row; the overload below adds a batch count to the same total.
     */
    public void setRowIncrement(String ds) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds);
            ++dsd.totalNumOfRows;
        }

    }

    public void setRowIncrement(String ds, int numrows) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds);
            dsd.totalNumOfRows += numrows;
        }

    }

    /**
     * Marks whether the data set's execution was skipped; only non-reserved entries print this
     * flag.
     */
    public void setSkippedFlag(String ds, boolean flag) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds);
            dsd.skipped = flag;
        }

    }

    /**
     * Name of the data source the data set refers to, printed as Data Source Name.
     */
    public void setDataSourceRefName(String ds, String name) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds);
            dsd.datasourceRefName = name;
        }

    }

    public Exception getMProcessingException() {
        return this.mProcessingException;
    }

    public void setMProcessingException(Exception mProcessingException) {
        this.mProcessingException = mProcessingException;
    }

    /**
     * Renders the stored exception through Logger, or an empty string when none was set.
     */
    private String getExceptionString() {
        return this.getMProcessingException() != null ? Logger.getExceptionString(this.getMProcessingException()) : "";
    }

    public String getMJdbcModuleName() {
        return this.mJdbcModuleName;
    }

    public void setMJdbcModuleName(String mModuleName) {
        this.mJdbcModuleName = mModuleName;
    }

    public String getMJdbcActionName() {
        return this.mJdbcActionName;
    }

    public void setMJdbcActionName(String mActionName) {
        this.mJdbcActionName = mActionName;
    }

    /**
     * Mutable per-data-set counters; fields are package-visible and updated directly by the outer
     * class, and the report reads them as they stand.
     */
    private class DataSetDetails {
        String name;
        /**
         * Stays empty for the reserved entries; addDataSet sets it only for other names.
         */
        String type = "";
        /**
         * Overwritten by addElement with a heap snapshot, while addMemory adds fixed per-type
         * estimates to it; the report sums it across entries.
         */
        long totalMemory = 0L;
        int numOfElements = 0;
        long totalExecTime = 0L;
        long totalDsMemory = 0L;
        int dbFetchSize = 0;
        int queryTimeout = 0;
        int numOfExecutions = 0;
        int totalNumOfRows = 0;
        boolean skipped = false;
        /**
         * Non-null only after setDSsessionDetails found a usable SQL id; getSQLIDs and getSQLText
         * test this to decide whether a data set has SQL data.
         */
        String[] sqlSessnDetails = null;
        String sqlActionId = "";
        String sqlSessionSqlId = "";
        String sqlSessionHash = "";
        String sqlSessionExecId = "";
        /**
         * Null until setDSsessionDetails runs; getDataSetNames skips entries still null.
         */
        String sessionName = null;
        /**
         * Null until a session or type setter runs; getDataSetTypes skips entries still null.
         */
        String sessionType = null;
        String sqlSession = "";
        String datasourceRefName = "";

        public DataSetDetails() {
        }

        public DataSetDetails(String s) {
            this.name = s;
        }

        /**
         * Adds a fixed byte estimate by XML Schema type: 8 for integer, float, long and double, 40
         * for string, 32 for date and 1 for boolean. Any other type adds nothing.
         */
        public void addMemory(String datatype) {
            if (!datatype.equals("xsd:integer") && !datatype.equals("xsd:float") && !datatype.equals("xsd:long") && !datatype.equals("xsd:double")) {
                if (datatype.equals("xsd:string")) {
                    this.totalMemory += 40L;
                } else if (datatype.equals("xsd:date")) {
                    this.totalMemory += 32L;
                } else if (datatype.equals("xsd:boolean")) {
                    this.totalMemory += 1L;
                }
            } else {
                this.totalMemory += 8L;
            }

        }
    }

    /**
     * Reports the larger of the tracker's estimated size and the size of its output stream, in
     * readable units. With no stream the file size stays -1, so the estimate wins. Any failure
     * prints the stack trace and yields an empty string.
     */
    protected static String getXMLSizeGenerated(XmlSizeTracker m_xmlSizeTracker) {
        try {
            long fileSize = -1L;
            if (m_xmlSizeTracker.getM_outStream() != null) {
                fileSize = IOUtil.getFileSize(m_xmlSizeTracker.getM_outStream());
            }

            return readableSize(m_xmlSizeTracker.getEstimatedDataSize() > fileSize ? m_xmlSizeTracker.getEstimatedDataSize() : fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setDMValidationTime(long time) {
        this.m_totalDMValidationTime = time;
    }

    public void setXplanGenTime(long time) {
        this.m_totalXplanGenerationTime = time;
    }

    /**
     * Builds the multi-line report for a context, or an empty string when the context is null, has
     * no diagnostic object, or collection was never enabled. The model-wide settings come first,
     * then one block per data set in registration order, then the totals.
     */
    public static String printDMdiagnosticDetails(DataContext dc, XmlSizeTracker m_xmlSizeTracker) {
        if (dc == null) {
            return "";
        } else {
            DMdiagnostic dmd = dc.getDMdiagnostic();
            DataModelProps props = dc.getDataModelProps();
            if (dmd != null && dmd.mEnableDiagnostic) {
                long totalMemory = 0L;
                long totalElements = 0L;
                long totalQryExecTime = 0L;
                StringBuffer sb = new StringBuffer();
                sb.append("\n");
                sb.append("    Start Datamodel diagnostic details..\n");
                sb.append("    ======================================================================\n");
                sb.append("    Data processor Id: Dp{" + props.getDataProcessorId() + "}" + "\n");
                sb.append("    Report absolute path: " + props.getMJdbcModuleName() + "\n");
                sb.append("    Datamodel name: " + props.getDatamodelPath() + "\n");
                sb.append("    User name: " + dc.getMSessionUser().getMUserName() + "\n");
                sb.append("    JDBC Session Module: " + dmd.mJdbcModuleName + "\n");
                sb.append("    JDBC Session Action: " + dmd.mJdbcActionName + "\n");
                sb.append("    Processing mode: " + props.getMProcessing_mode() + "\n");
                sb.append("    Calling module: " + props.getMCallingModuleName() + "\n");
                sb.append("    Enable Audit Events: " + props.isMEnableAuditEvents() + "\n");
                sb.append("    Enable SQLID generation: " + props.isMGenerateSqlIds() + "\n");
                sb.append("    StringList: " + props.getStringList() + "\n");
                sb.append("    Cache SQL Rowset: " + props.isMCacheSqlRowset() + "\n");
                sb.append("    Data Chunk Cache Size: " + props.getMDataCacheChunkSize() + "\n");
                sb.append("    Optimize LOB Readers: " + props.isMOptimizeLobReader() + "\n");
                sb.append("    Allow DB Modifications: " + props.isMAllowDMLOperations() + "\n");
                sb.append("    Is DM Customized: " + props.isCustomized() + "\n");
                sb.append("    Output format: " + props.getMOutputFormat() + "\n");
                sb.append("    Auto db Fetchsize enabled: " + props.isDBFetchAuto() + "\n");
                sb.append("    Default db Fetchsize : " + props.getMDbFetchSize() + "\n");
                sb.append("    SQL Query Timeout : " + props.getSQLQueryTimeout() + "\n");
                sb.append("    Olnine SQL Query Timeout : " + props.getOnlineTimeoutLimit() + "\n");
                sb.append("    Offline SQL Query Timeout : " + props.getOfflineTimeoutLimit() + "\n");
                sb.append("    XML data size limit: " + props.getXmlDataSizeLimit() + "\n");
                sb.append("    XML Sample data size limit: " + props.getSampleXmlDataSizeLimit() + "\n");
                sb.append("    Processed with Scalable mode enabled: " + props.isMScalableMode() + "\n");
                sb.append("    Track xml size enabled: " + m_xmlSizeTracker.isTrackDataSize() + "\n");
                sb.append("    SQL Session Trace enabled: " + props.isMSqlSessionTrace() + "\n");
                sb.append("    SQL Session Trace File: " + dmd.mSqlTraceFileName + "\n");
                sb.append("    SQL Query Pruning enabled: " + props.isMSQLPruning() + "\n");
                sb.append("    Is Layout Elements passed: " + props.isMHasTemplateElements() + "\n");
                sb.append("    Layout Elements size: " + props.getMTemplateElements().size() + "\n");
                sb.append("    Webservice timeout: " + props.getMWebserviceTimeout() + "\n");
                sb.append("    Debug Mode: " + props.isMDebugFlag() + "\n");
                sb.append("    Estimate XML DataSize: " + props.isEstimateXmlDataSize() + "\n");
                sb.append("    Generate Output XML: " + props.isMGenerateOutput() + "\n");
                sb.append("    Optimize By CSV Processing: " + props.getMCSVProcessing() + "\n");
                sb.append("    Enable Link between RDG: " + props.isMEnableRdgLink() + "\n");
                // Per-data-set blocks follow registration order, so the three reserved entries
                // print first.
                Iterator<String> it = dmd.m_dsnamesInOrder.iterator();

                while(it.hasNext()) {
                    String key = it.next();
                    DataSetDetails dsd = dmd.m_dsDetailsHash.get(key);
                    sb.append("    DataSet Name:" + dsd.name + "\n");
                    // Reserved entries print only their element count and execution time; the
                    // SQL-specific lines appear just for real data sets.
                    if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                        sb.append("        DataSet Type:" + dsd.sessionType + "\n");
                        sb.append("        Data Source Name:" + dsd.datasourceRefName + "\n");
                        sb.append("        Is DataSet Execution Skipped:" + dsd.skipped + "\n");
                        // Zero means no per-data-set value was recorded, so the model default is
                        // shown. Example: dbFetchSize 0 with a default of 300 prints 300.
                        sb.append("        DataSet DB fetch size:" + (dsd.dbFetchSize == 0 ? props.getMDbFetchSize() : dsd.dbFetchSize) + "\n");
                        sb.append("        DataSet Query Timeout:" + (dsd.queryTimeout == 0 ? props.getSQLQueryTimeout() : dsd.queryTimeout) + "\n");
                        sb.append("        Total Number Of Times Query Executed:" + dsd.numOfExecutions + "\n");
                        sb.append("        Total Number Of Rows Processed:" + dsd.totalNumOfRows + "\n");
                        sb.append("        Sql Action Id:" + dsd.sqlActionId + "\n");
                        sb.append("        Sql Session Details:" + dsd.sqlSession + "\n");
                    }

                    sb.append("        Number of elements:" + dsd.numOfElements + "\n");
                    sb.append("        Total Query Execution time (ms):" + dsd.totalExecTime + "\n");
                    totalMemory += dsd.totalMemory;
                    totalElements += (long)dsd.numOfElements;
                    totalQryExecTime += dsd.totalExecTime;
                }

                sb.append("    ------------------------------------------------------------------------\n");
                // Counts every map entry, including the three reserved ones, so a model with two
                // data sets reports 5.
                sb.append("    Total Number of Datasets: " + dmd.m_dsDetailsHash.size() + "\n");
                sb.append("    Total Number of Elements: " + totalElements + "\n");
                // Difference of the two parse stamps; it is only meaningful after both
                // setStartParsingTime and setEndParsingTime were called.
                sb.append("    Total Parse Time (ms): " + (dmd.m_endParsingTime - dmd.m_startParsingTime) + "\n");
                sb.append("    Total Used Memory at Start: " + readableSize(dmd.m_initialMemory) + "\n");
                sb.append("    Total Used Memory after Parsing: " + readableSize(dmd.m_totalParseTimeMemory) + "\n");
                sb.append("    Total Used Memory after Processing: " + readableSize(dmd.m_usedMemroyForProcessing) + "\n");
                sb.append("    Total Datamodel Validation Time: " + getFormattedTime(dmd.m_totalDMValidationTime) + "\n");
                sb.append("    Total Xplan Generation Time: " + getFormattedTime(dmd.m_totalXplanGenerationTime) + "\n");
                // Measured up to the time of printing, not up to setStopTime, so it grows the
                // later the report is built.
                sb.append("    Total Data Generation Time: " + getFormattedTime(System.currentTimeMillis() - dmd.m_processStartTime) + "\n");
                if (m_xmlSizeTracker.isTrackDataSize()) {
                    // When getStringList returns 6, the size is not computed and the fixed note is
                    // printed instead.
                    if (props.getStringList() == 6) {
                        sb.append("    Total XML Data Size Generated: Data processor cannot calculate datasize for Interactive / XPT templates.\n");
                        sb.append("                                   Check Interactive engine logs.\n");
                    } else {
                        sb.append("    Total XML Data Size Generated: " + getXMLSizeGenerated(m_xmlSizeTracker) + "\n");
                    }
                }

                sb.append("    Processing Exceptions: " + dmd.getExceptionString() + "\n");
                sb.append("    ======================================================================\n");
                sb.append("    End Datamodel diagnostic details..\n");
                return sb.toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Returns a negative value if the end stamp was never set, since it is still 0 while the start
     * stamp is a current time.
     */
    public long getDataModelParsingTime() {
        return this.m_endParsingTime - this.m_startParsingTime;
    }

    /**
     * Elapsed time from setStartTime to the moment of the call.
     */
    public long getDataGenerationTime() {
        return System.currentTimeMillis() - this.m_processStartTime;
    }

    /**
     * Sums execution time over all entries, reserved ones included. Any exception is swallowed and
     * the partial sum so far is returned.
     */
    public long getTotalQueryExecutionTime() {
        long totalQryExecTime = 0L;

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                totalQryExecTime += dsd.totalExecTime;
            }
        } catch (Exception e) {
        }

        return totalQryExecTime;
    }

    /**
     * Gives one average per non-reserved data set in registration order, as total time divided by
     * executions using integer division. A data set never executed leaves an empty slot so
     * positions stay aligned. Example: averages 83 and 12 with an unexecuted one between them give
     * "83,,12" once the trailing comma is removed.
     */
    public String getPerQueryExecutionTime() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                    if (dsd.numOfExecutions > 0) {
                        sb.append(dsd.totalExecTime / dsd.numOfExecutions + ",");
                    } else {
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
        }

        // Drops the trailing comma left by the loop; when nothing was appended the result is
        // empty.
        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    public long getTotalNumberOfElements() {
        long totalElements = 0L;

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                totalElements += (long)dsd.numOfElements;
            }
        } catch (Exception e) {
        }

        return totalElements;
    }

    /**
     * Row counts per non-reserved data set in registration order, one slot each, joined by commas.
     */
    public String getPerDataSetRowsProcessed() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                    sb.append(dsd.totalNumOfRows + ",");
                }
            }
        } catch (Exception e) {
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * SQL ids per non-reserved data set, with an empty slot where no session details were
     * captured, so the positions match getNumTimesDataSetExecuted and getPerDataSetRowsProcessed.
     */
    public String getSQLIDs() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                    if (dsd.sqlSessnDetails != null) {
                        sb.append(dsd.sqlSessionSqlId + ",");
                    } else {
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Unlike the positional summaries, entries without a session name are skipped entirely, so
     * this list can be shorter than the others.
     */
    public String getDataSetNames() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters") && dsd.sessionName != null) {
                    sb.append(dsd.sessionName + ",");
                }
            }
        } catch (Exception e) {
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Entries with no session type are skipped, so positions need not line up with the positional
     * summaries.
     */
    public String getDataSetTypes() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters") && dsd.sessionType != null) {
                    sb.append(dsd.sessionType + ",");
                }
            }
        } catch (Exception e) {
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    public long getDMValidationTime() {
        return this.m_totalDMValidationTime;
    }

    public long getXplanTime() {
        return this.m_totalXplanGenerationTime;
    }

    /**
     * For each non-reserved data set that has session details, writes its name, "${", the SQL text
     * and "},\n"; others contribute a lone comma. No trailing separator is trimmed. Any exception
     * discards the partial text and returns an empty string.
     */
    public String getSQLText(DataContext dc) {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                    if (dsd.sqlSessnDetails != null) {
                        sb.append(dsd.name + "${");
                        sb.append(this.getSqlQuery(dc, dsd.name));
                        sb.append("},\n");
                    } else {
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return sb.toString();
    }

    /**
     * Linear search of the context's data sources for the first non-null one whose name matches.
     * It returns its SQL, or an empty string when the name is empty, the context has no sources,
     * or nothing matches.
     */
    private String getSqlQuery(DataContext dc, String name) {
        if (name != null && !name.equals("")) {
            if (dc != null && dc.getDataSources().size() > 0) {
                Iterator<DataSource> it = dc.getDataSources().iterator();

                DataSource ds;
                do {
                    if (!it.hasNext()) {
                        return "";
                    }

                    ds = it.next();
                } while(ds == null || !ds.getName().equals(name));

                return ds.getSQLQuery();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Execution counts per non-reserved data set in registration order, joined by commas.
     */
    public String getNumTimesDataSetExecuted() {
        StringBuffer sb = new StringBuffer();

        try {
            Iterator<String> it = this.m_dsnamesInOrder.iterator();

            while(it.hasNext()) {
                String key = it.next();
                DataSetDetails dsd = this.m_dsDetailsHash.get(key);
                if (!dsd.name.equals("Triggers") && !dsd.name.equals("report") && !dsd.name.equals("Parameters")) {
                    sb.append(dsd.numOfExecutions + ",");
                }
            }
        } catch (Exception e) {
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Sets only the session type, using the same driver suffix rule as setDSsessionDetails. It
     * returns quietly when collection is off or the record cannot be found.
     */
    public void setDataSetType(DataSource ds) {
        if (this.mEnableDiagnostic) {
            DataSetDetails dsd = this.getDataSetDetails(ds.getName());
            if (dsd == null) {
                return;
            }

            if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery) {
                dsd.sessionType = DataSourceObject.Type.sqlQuery + "-" + (ds.getJdbcDriverType() == ConnectionSettings.ORACLE_DRIVER ? "oracle" : (ds.getJdbcDriverType() == ConnectionSettings.BI_DRIVER ? "bijdbc" : "other"));
            } else {
                dsd.sessionType = ds.getDataSourceType() + "";
            }
        }

    }
}
