/*
 * Fetches rows and column metadata for a query from an Endeca service and exposes them as a RowSet
 * or as a raw stream. open() builds the service from the connection, or skips it for the
 * "xdm_unit_test" data store. getResultSet() checks that a service exists and delegates to
 * getXMLData(), which returns built-in sample strings when the query starts with "xdm_unit_test"
 * and otherwise writes service output to a temp file and returns its path. convertXmlToRowset()
 * and execute(OutputStream) consume that path or sample string, while populateMetaData() fills the
 * cached metadata lazily. close() releases the service and deletes every temp file recorded in
 * m_filenames.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.xml.XMLDataSource;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.service.report.endeca.EndecaDataSource;
import oracle.xdo.service.report.endeca.EndecaServiceImpl;

public class EndecaDataSet implements DataSet {
    /**
     * Cached column metadata; populateMetaData only builds it while null, and getXMLData fills it
     * from the service's returned properties after a data call.
     */
    protected EndecaMetaData m_reportMetaData;
    /**
     * Stays null until open() succeeds, and stays null for the "xdm_unit_test" data store; close()
     * resets it so open() can rebuild it.
     */
    protected EndecaDataSource m_eds = null;
    protected EndecaConnection m_connection;
    /**
     * A leading "xdm_unit_test" after trimming switches every read to sample data; execute and
     * getXMLData call trim() on it, so it must be set first.
     */
    protected String m_mdexQuery = null;
    protected Vector m_params = null;
    protected boolean m_iscalledFirstTime = false;
    /**
     * Report parameter values keyed by name, copied onto matching entries of m_params by
     * populateUserInputs.
     */
    protected Hashtable m_inputs = new Hashtable();
    protected String m_dataSourceType = "simple";
    protected String m_rowTagName = "ROW";
    /**
     * Metadata XML split out by the SAX parser; when present, populateMetaData skips the service
     * call.
     */
    protected String m_metadataStr = null;
    /**
     * getXMLData maps "metadata" to a schema call, "data" to a data call and anything else to
     * "both".
     */
    protected String m_returnDataFormat = "both";
    /**
     * -1 means unlimited; only values above zero cut the query, though the value is always sent as
     * "sampleRows".
     */
    protected int m_numSampleDataRows = -1;
    protected List<String> m_filenames = new ArrayList<String>();
    /**
     * Empty means the service URL uses the configured suffix alone; "xdm_unit_test" skips service
     * creation.
     */
    protected String m_dataStoreName = "";

    public EndecaDataSet() {}

    public void setDataStoreName(String name) {
        this.m_dataStoreName = name;
    }

    public void setDataSourceType(String type) {
        // Null or empty input keeps the default "simple".
        if (type != null && !type.equals(""))
            m_dataSourceType = type;
    }

    public void setMdexQuery(String query) {
        m_mdexQuery = query;
    }

    public void setNumSampleDataRows(int rows) {
        this.m_numSampleDataRows = rows;
    }

    public RowSet execute() throws DataAccessException {
        try {
            Logger.log("EndecaDataSet: execute.", 1);
            // Outside test mode this string is a temp file path, not XML; in test mode it is the
            // sample XML itself.
            String xmlRs = (String) getResultSet(m_returnDataFormat);
            return convertXmlToRowset(xmlRs);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * If metadata is already cached, populateMetaData leaves it untouched, so this returns the
     * earlier object even though m_metadataStr is replaced.
     */
    public EndecaMetaData convertXmlToMetaData(Object returnData) throws XDOException {
        EndecaDataSAXParser sds = new EndecaDataSAXParser();
        sds.setNumSampleDataRows(m_numSampleDataRows);
        sds.parseData(returnData);

        m_metadataStr = sds.getMetaData();
        populateMetaData();
        return m_reportMetaData;
    }

    public void setRowTagName(String name) {
        m_rowTagName = name;
    }

    /**
     * Failures are logged at level 4 and swallowed, so the caller may receive partial or no
     * output.
     */
    public void execute(OutputStream os) {
        Logger.log("Executing Answer result set for outputstream", 1);
        try {
            String xmlRs = (String) getResultSet(m_returnDataFormat);
            if (xmlRs != null) {
                // Test mode writes the sample XML as UTF-8 bytes; otherwise the temp file's
                // contents are copied.
                if (this.m_mdexQuery.trim().startsWith("xdm_unit_test"))
                    os.write(xmlRs.getBytes("UTF-8"));
                else
                    Files.copy(new File(xmlRs).toPath(), os);
            }
        } catch (Exception e) {
            Logger.log("Exception raised while returning rowset:" + e, 4);
        }
    }

    public void populateMetaData() throws XDOException {
        if (m_reportMetaData == null) {
            // Source order: a parsed m_metadataStr, else a List of String[] rows from a schema
            // call, else the raw result run through the SAX parser.
            if (m_metadataStr == null) {
                Object returnData = getResultSet("metadata");
                if (returnData instanceof List) {
                    m_reportMetaData = EndecaMetaData.getMetaData((List<String[]>) returnData);
                    return;
                }
                EndecaDataSAXParser sds = new EndecaDataSAXParser();
                sds.parseData(returnData);
                this.m_metadataStr = sds.getMetaData();
            }
            try {
                // Without a connection the metadata is read as version "v1".
                m_reportMetaData =
                        EndecaMetaData.getMetaDataFromXML(new ByteArrayInputStream(m_metadataStr.getBytes("UTF-8")),
                                                          m_connection == null ? "v1" : m_connection.getVersion());
            } catch (UnsupportedEncodingException e) {
                throw new XDOException(e);
            }
        }
    }

    /**
     * Does nothing until metadata is loaded; only the first column whose name (not label) matches
     * is renamed.
     */
    public void updateDEElementName(String endecaColumnName, String deElmName) {
        if (m_reportMetaData != null) {
            int count = m_reportMetaData.getColumnCount();

            for (int i = 0; i < count; ++i) {
                // Columns are indexed from 1, hence i + 1.
                EndecaColumn column = m_reportMetaData.getEndecaColumn(i + 1);
                String colName = column.getM_name();
                String colLabel = column.getM_label();

                if (colName.equals(endecaColumnName)) {
                    column.setM_deElementName(deElmName);
                    break;
                }
            }
        }
    }

    public Object getResultSet(String returnFormat) throws XDOException {
        Object returnData = null;
        Logger.log("User input values are: " + this.m_inputs, 1);

        // The data store name is checked here, while test data in getXMLData depends on the query
        // prefix, so open() must have run for any other store.
        if (m_eds == null && !m_dataStoreName.equals("xdm_unit_test")) {
            throw new XDOException("Unable to create Endeca session. please verify the server connection");
        }
        returnData = getXMLData(returnFormat);
        return returnData;
    }


    /**
     * If closing the service throws, m_eds keeps its value; temp file deletion still runs and
     * ignores its own failures.
     */
    public void close() {
        if (this.m_eds != null) {
            try {
                this.m_eds.close();
                m_eds = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < this.m_filenames.size(); i++) {
            String fileName = m_filenames.get(i);
            try {
                if (new File(fileName).exists())
                    new File(fileName).delete();
            } catch (Exception e) {
                //do nothing
            }
        }

    }

    /**
     * Opens at most once; a failing open() leaves the flag false so a later call retries.
     */
    protected boolean initDataSetIfNecessary() throws DataAccessException {
        if (!this.m_iscalledFirstTime) {
            open();
            this.m_iscalledFirstTime = true;
            return this.m_iscalledFirstTime;
        } else {
            return this.m_iscalledFirstTime;
        }
    }

    public void open() throws DataAccessException {
        if (this.m_eds == null) {
            if (m_dataStoreName != null && m_dataStoreName.equals("xdm_unit_test"))
                return;
            else {
                try {
                    String url =
                        m_connection.getEndecaProtocol() + "://" + m_connection.getEndecaServer() + ":" +
                        m_connection.getEndecaPort();
                    // With data store "sales" the endpoint becomes suffix +
                    // "/conversation/sales?WSDL".
                    if (m_dataStoreName != null && !m_dataStoreName.trim().equals(""))
                        this.m_eds =
                                EndecaServiceImpl.createService(this.m_connection.getVersion(), url,
                                                                m_connection.getEndecaURLSuffix() + "/conversation/" +
                                                                m_dataStoreName + "?WSDL",
                                                                this.m_connection.getXdousername());
                    else
                        this.m_eds =
                                EndecaServiceImpl.createService(this.m_connection.getVersion(), url,
                                                                m_connection.getEndecaURLSuffix(),
                                                                this.m_connection.getXdousername());

                } catch (XDOException e) {
                    throw new DataAccessException(e);
                }

            }
        }
    }

    public RowSet convertXmlToRowset(String xmlData) throws DataAccessException {
        RowSet rs = null;
        InputStream in = null;

        XMLDataSource xmlDataSource;

        try {
            EndecaRowSet srs = null;
            // In test mode the sample XML is split into metadata and row data; metadata goes
            // through populateMetaData and only the row data reaches XMLDataSource.
            if (this.m_mdexQuery.trim().startsWith("xdm_unit_test")) {
                // SAX parser to parse the data
                EndecaDataSAXParser sds = new EndecaDataSAXParser();
                sds.setNumSampleDataRows(m_numSampleDataRows);
                sds.parseData(xmlData);
                m_metadataStr = sds.getMetaData();
                populateMetaData();
                in = new ByteArrayInputStream(sds.getDataInfo().getBytes("UTF-8"));
            } else {
                in = new FileInputStream(xmlData);
            }
            xmlDataSource = new XMLDataSource();
            ArrayList bindVariables = new ArrayList();
            xmlDataSource.setXmlData(in);
            // set the filter
            xmlDataSource.setFilter(bindVariables);
            srs = new EndecaRowSet(xmlDataSource.execute());
            // Cached metadata wins; otherwise the parsed metadata string is turned into metadata
            // using the connection's version.
            if (m_reportMetaData != null) {
                srs.setMetaData(m_reportMetaData);
            } else if (m_reportMetaData == null && m_metadataStr != null) {
                m_reportMetaData =
                        EndecaMetaData.getMetaDataFromXML(new ByteArrayInputStream(m_metadataStr.getBytes("UTF-8")),
                                m_connection.getVersion());
                srs.setMetaData(m_reportMetaData);
            }
            rs = (RowSet) srs;
        } catch (Exception e) {
            throw new DataAccessException(e);
        }

        return rs;
    }

    public void setConnection(Object connection) {
        m_connection = (EndecaConnection) connection;
    }

    public String getMetaDataStr() {
        return this.m_metadataStr;
    }

    public void setParameter(String name, Object x) { }

    /**
     * The first call opens the service and yields an empty vector; later calls return the same
     * vector.
     */
    public Vector getParameters() throws DataAccessException {
        if (m_params == null) {
            open();
            m_params = new Vector();
        }
        return m_params;
    }

    public void setParameters(Vector params) {
        m_params = params;
    }

    /**
     * Entries with a null name or null value are not stored.
     */
    public void setReportParameterValue(String name, Object value) {
        if (name != null && value != null)
            m_inputs.put(name, value);
    }

    public Object getXMLData(String returnFormat) throws XDOException {

        if (this.m_mdexQuery.trim().startsWith("xdm_unit_test")) {
            // A test query with any other format falls through to the service path below.
            if (returnFormat.equals("metadata")) {
                return EndecaSampleData.s_metadata_output;
            } else if (returnFormat.equals("data") || returnFormat.equals("both")) {
                return EndecaSampleData.s_data_output;
            }
        }

        OutputStream outputStream = null;
        Object returnData = null;
        String format = null;

        if (returnFormat.equals("metadata")) {
            format = "schema";
        } else if (returnFormat.equals("data")) {
            format = "data";
        } else {
            format = "both";
        }
        try {
            Hashtable<String, Object> props = new Hashtable<String, Object>();
            props.put("returnFormat", format);
            props.put("sampleRows", String.valueOf(m_numSampleDataRows));
            Logger.log("EndecaDataSet: execute webservice call.", 1);
            try {
                Vector userInputedValues = populateUserInputs();
                // The schema branch returns a List straight from the service, while the data
                // branches return a temp file path.
                if (format.equals("schema")) {
                    returnData = this.m_eds.getMetaData(m_mdexQuery, userInputedValues, props);
                    Logger.log("Report data size: " + ((List) returnData).size(), 1);
                } else {
                    String queryStr = m_mdexQuery;
                    // With 10 sample rows the query goes through limitQueryToNumRecord(query, 0,
                    // 10) before the call.
                    if (m_numSampleDataRows > 0) {
                        queryStr = EndecaDEUtil.limitQueryToNumRecord(queryStr, 0, m_numSampleDataRows);
                    }
                    String tmpFileName = DEUtil.getXDOTempFile();
                    // The file is recorded before writing so close() removes it even if the
                    // service call fails.
                    m_filenames.add(tmpFileName);
                    outputStream = new FileOutputStream(tmpFileName);
                    this.m_eds.getResults(queryStr, userInputedValues, props, outputStream);
                    Logger.log("Report data size: " + new File(tmpFileName).length(), 1);
                    returnData = tmpFileName;
                    if (m_reportMetaData == null) {
                        // Reads the "metadata" entry from props after getResults, filling the
                        // cache only when no metadata exists yet.
                        m_reportMetaData = EndecaMetaData.getMetaData((List) props.get("metadata"));
                    }
                }
            } finally {
                // The stream is flushed and closed before the path is returned, so readers see the
                // complete file.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            }
            return returnData;
        } catch (FileNotFoundException e) {
            throw new XDOException(e);
        }
    }

    /**
     * This sort setter, the other one, setFetchSize and the index-based setParameter are empty, so
     * they have no effect.
     */
    public void setSortOrder(int colIdxs, int sortType) {
    }

    public void setSortOrder(String columnName, int sortType) {
    }

    public void setFetchSize(int rows) {
    }

    public void setParameter(int parameterIndex, Object x) {
    }

    /**
     * Every parameter in m_params is returned, in order; a value from m_inputs is written onto the
     * same parameter object, so it stays set on m_params after the call.
     */
    private Vector populateUserInputs() {
        Vector userInputs = new Vector();
        if (this.m_params != null && this.m_params.size() > 0) {
            Logger.log("VOWSDataSet: populateUserInputs.", 1);
            for (int i = 0; i < this.m_params.size(); i++) {
                EndecaParameter parameter = (EndecaParameter) this.m_params.get(i);

                userInputs.add(parameter);
                if (this.m_inputs.containsKey(parameter.getM_name())) {

                    Object value = this.m_inputs.get(parameter.getM_name());


                    parameter.setM_value(value);

                    Logger.log("Param: " + this.m_inputs.get(parameter.getM_name()) + " :value: " + value,
                               1);
                }
            }
        }
        return userInputs;
    }

    public String getM_returnDataFormat() {
        return m_returnDataFormat;
    }

    /**
     * Values are interpreted by getXMLData: "metadata", "data", or anything else as "both".
     */
    public void setM_returnDataFormat(String m_returnDataFormat) {
        this.m_returnDataFormat = m_returnDataFormat;
    }

}
