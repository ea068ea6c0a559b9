/*
 * Runs a remote data model over REST and turns the reply into report data. execute posts a JSON
 * ReportRequest built from the bind values gathered by setParameter and the data source's order-by
 * columns. It polls the client until the reply has been written to a temp file. The first read of
 * that file decides whether the body is CSV or XML. CSV is parsed into a RowSet through
 * CSVDataSet, while XML, or CSV the report wants unchanged, is copied to m_outStream and execute
 * returns null. setDataSource, setConnection, setDataModelProps, setDataHandler and setM_outStream
 * must be called before execute, and close releases the file afterwards.
 */
package oracle.xdo.dataengine.orclapp;

import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MediaType;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVMetaData;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Runs an Oracle Application data model through the REST API. The response is
 * written to a temporary file and either converted from CSV into a RowSet or
 * copied as XML to the output stream.
 */
public class OrclAppDataSet {
    protected String name;
    protected String datasourceRef;
    protected String dmPath;
    protected List<String[]> inputs = new ArrayList<String[]>();
    protected List<ColumnMetadata> columns = new ArrayList<ColumnMetadata>();
    protected DataSource ds;
    protected OrclAppConnection conn;
    protected String query;
    /**
     * Set only by convertCsvToXml; stays null when the reply is streamed instead, and cancel
     * closes it when present.
     */
    protected RowSet rs = null;
    protected HTTPResponse response = null;
    /**
     * Temp file path for the reply body: written in execute, read by checkResponseOutputType,
     * copyToStream and convertCsvToXml, deleted by close.
     */
    protected String tmpFileName;
    /**
     * Stream over the temp file given to CSVDataSet; kept in a field so close can release it after
     * the rows have been used.
     */
    protected InputStream isr = null;
    /**
     * Checked only at the start of execute, which then returns null without sending anything.
     */
    protected boolean cancel = false;
    /**
     * Epoch milliseconds when the REST call began, used for the call-time log line.
     */
    protected long sqlExecStartTime = 0;
    protected DataModelProps props;
    /**
     * Parameter name to String[] values, sent one entry per name in execute; a null or empty value
     * is stored as null, and a repeated name replaces the earlier value.
     */
    private Map<String, Object> m_bindVariables =
        new HashMap<String, Object>();

    protected CSVDataSet mCSVDataSet;

    /**
     * Recomputed by getOutputFormatType during execute; the reply must match it or execute fails.
     */
    protected String outputFormatType = "csv";


    /**
     * Receives XML or unchanged CSV output, so it must be set before execute whenever the reply
     * may be streamed.
     */
    protected OutputStream m_outStream;

    protected String dataSetType = "complex";
    protected DataHandler dataHandler = null;
    /**
     * Set once CSV parsing succeeds; a later execute then returns the same rs without a new
     * request.
     */
    protected boolean executed = false;



    public OrclAppDataSet() {
        super();
    }


    public void setParameter(int parameterIndex, Object x) {
        // This version does not support bind parameters using integer index.
    }

    /**
     * Arrays become one String per element through String.valueOf; for example {1, 2} gives {"1",
     * "2"}. Any other non-null value becomes a one-element array.
     */
    public void setParameter(String name, Object x) {
        String[] mv = null;

        // instanceof is false for null, so a null x takes neither branch and the name is stored
        // with null.
        if ((x != null && x instanceof String[]) ||
            x instanceof Object[]) {
            // An empty array leaves mv null, so the name is stored with no values.
            if (((Object[])x).length > 0) {
                mv = new String[((Object[])x).length];
                for (int i = 0; i < ((Object[])x).length; i++) {
                    mv[i] = String.valueOf(((Object[])x)[i]);
                }
            }
        } else if (x != null) {
            mv = new String[1];
            mv[0] = String.valueOf(x);
            // The lookup uses the name in upper case, so p_date finds the attribute P_DATE; only
            // single values reach this date check, never arrays.
            if (dataHandler.getDataContext().getAttributes().containsKey(name.toUpperCase()) &&  dataHandler.getDataContext().getAttributes().get(name.toUpperCase()) instanceof Parameter) {
                Parameter p = (Parameter)dataHandler.getDataContext().getAttributes().get(name.toUpperCase());
                // A date parameter whose format already starts with yyyy-MM-dd keeps its value as
                // given; any other format is applied through Format.applyFormatMask.
                if(p.getParameterType().equals("date") && !p.getM_format().startsWith("yyyy-MM-dd")){
                    String dateStr = String.valueOf(x);
                    dateStr = oracle.xdo.dataengine.Format.applyFormatMask(p.getM_format(),dateStr);
                    mv[0] = dateStr;
                }
            }
        }

        m_bindVariables.put(name, mv);
    }


    public RowSet getResultSet() throws SQLException {
        return rs;
    }


    protected void setDataModelProps(DataModelProps prop) {
        this.props = prop;
    }


    /**
     * Closes the CSV stream and deletes the temp file, ignoring failures in both; with no file
     * name set, only the stream is handled.
     */
    protected void close() {
        if (isr != null) {
            try {
                isr.close();
            } catch (Exception e) {
                //Ignore any failure
            }
        }

        if (tmpFileName != null && !tmpFileName.isEmpty()) {
            try {
                File f = new File(tmpFileName);

                f.delete();
            } catch (Exception e) {
                //Ignore any failure
            }
        }
    }

    public DataSource getDataSource() {
        return ds;
    }

    /**
     * The data set name comes from here, and convertCsvToXml builds its row xpath from it, so this
     * must run before execute.
     */
    public void setDataSource(DataSource ds) {
        this.ds = ds;
        this.name = ds.getName();
    }

    public void setConnection(OrclAppConnection con) {
        this.conn = con;
    }

    private void setSessionException(Exception e) {
        /**
         * If the session has no exception stored yet, store the current
         * exception as the session exception
         */
        if (ds != null && ds.getDpSession() != null &&
            DpSession.getSessionValue(ds.getDpSession(),
                                      "DATAPROCESSOR_EXCEPTION") ==
            null) {
            DpSession.putSessionValue(ds.getDpSession(),
                                      "DATAPROCESSOR_EXCEPTION",
                                      e);
        }
    }

    private void setSqlExecutionTime(long t) {
        if (ds != null && ds.getDpSession() != null) {
            ds.incrementExecutions();
            if (DpSession.getSessionValue(ds.getDpSession(), "DM_DIAGNOSTICS") !=
                null) {
                ((DMdiagnostic)DpSession.getSessionValue(ds.getDpSession(),
                                                         "DM_DIAGNOSTICS")).setExecutionTime(ds.getName(),
                                                                                             t);
            }
        }
    }

    /**
     * The flag stops an execute that has not yet begun; a request already waiting in the polling
     * loop does not check it.
     */
    public void cancel() {
        cancel = true;
        if (rs != null) {
            try {
                rs.close();
            } catch (DataAccessException e) {
                // Ignore exception
            }

        }
    }

    public RowSet execute() throws XDOException {
        // A cancelled data set sends no request and yields no rows.
        if (cancel)
            return null;
        StringBuffer sb = new StringBuffer();
        RestClient client = null;
        FileOutputStream out = null;

        try {

            // A data set already parsed returns the same rs, so the statement can call execute
            // again without a second request.
            if (executed) {
                return rs;
            }
            // Check the security privilege of the connection
            OrclAppUtil.checkSecurityPrivilege(conn);

            // The path comes from the data source parameter named oracleApplication and is sent as
            // dataModelPath.
            dmPath = (String)ds.getParameter("oracleApplication");

            sqlExecStartTime = System.currentTimeMillis();
            // A fresh temp file per run; out is closed in the finally block before anything reads
            // the file.
            tmpFileName = DEUtil.getXDOTempFile("xdm-oapp-");
            out = new FileOutputStream(tmpFileName);

            URL url = new URL(conn.getUrl());
            Properties restProps = new Properties();
            restProps.setProperty("username", conn.getUsername());
            restProps.setProperty("password", conn.getPassword());
            restProps.setProperty("processing_mode", props.getMProcessing_mode());
            // The client is given out, and the file is read only after isFinished turns true and
            // out has been closed.
            client = RestAsynchClient.createRestClient(url, restProps);
            ((RestAsynchClient)client).setOutputStream(out);

            // Set Timeout
            client.setTimeout(conn.getTimeout());


            // Pass the BI user and the service instance as headers
            ((RestAsynchClient)client).addHeader(new NVPair("X-BI-REMOTE-USER",
                                                      conn.getXdoUsername()));
            ((RestAsynchClient)client).addHeader(new NVPair("X-BI-SERVICE-INSTANCE-KEY",
                                                      conn.getServiceInstance()));
            // qp holds the query parameters actually sent, while sb mirrors some of them only for
            // the log line; the debug flags go into qp alone.
            List<String[]> qp = new ArrayList<String[]>();
            qp.add(new String[] { "dataModelPath", dmPath });
            sb.append("?dataModelPath=").append(dmPath);

            // Limit the number of rows when sample data rows are requested
            if (props.getMSampleDataMaxRows() > 0) {
                // Sample runs limit rows on the server; convertCsvToXml then parses at most
                // maxRows + 1 lines.
                qp.add(new String[] { "maxRows", String.valueOf(props.getMSampleDataMaxRows())});
                sb.append("&maxRows=").append(String.valueOf(props.getMSampleDataMaxRows()));
            }

            // Enable XDO Debug flag
            if (props.isMDebugFlag()) {
                qp.add(new String[] { "XDO_PARAM_DEBUG_FLAG", "on" });
                qp.add(new String[] { "_getlog", "1" });
            }

            // Any processing mode other than exactly online is sent as OFFLINE.
            if (props.getMProcessing_mode().equals("online")) {
                qp.add(new String[] { "mode", "ONLINE" });
                sb.append("&mode=").append("ONLINE");
            } else {
                qp.add(new String[] { "mode", "OFFLINE" });
                sb.append("&mode=").append("OFFLINE");
            }

            ReportRequest rr = new ReportRequest();
            // Besides choosing the request format, this fixes outputFormatType, which the reply
            // check after the call compares against.
            rr.setAttributeFormat(getOutputFormatType());
            rr.setByPassCache(true);
            rr.setSizeOfDataChunkDownload(-1); // no data chunk download
            rr.setFlattenXML(false);
            setOrderByColumns(rr);


            // Every bind variable is added under its own name with its String[] values, null
            // values included.
            for (Iterator it =
                     (Iterator)m_bindVariables.keySet().iterator();
                 it.hasNext(); ) {

                String key = (String)it.next();
                rr.addParamNameValue(key,
                                     ((String[])m_bindVariables.get(key)));


            }

            Gson gson = new Gson();
            // Gson serialises the request's fields, so their names become the keys of the JSON
            // body.
            String jsonString = gson.toJson(rr);

            String formFieldType = "application/json";
            Logger.log(DSSUtil.getBase64AppUserForLog("-i -X POST -H  \"Authorization: Basic \" -H  \"Content-Type: application/json\" -d " +
                    jsonString + " " + sb.toString()), 3);
            // Construct form data
            List<Object[]> formData = new ArrayList<Object[]>();
            if (formFieldType.equals("multipart/form-data")) {
                String formField = "ReportRequest";
                formData.add(new Object[] { formField, jsonString,
                                            MediaType.APPLICATION_JSON_TYPE });
                ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_OCTET_STREAM_TYPE,"/services/private/rest/v1/datamodel/run",qp,"POST",formData,"multipart/form-data");
            } else if (formFieldType.equals("application/json")) {
                // The JSON text is sent as the body with type application/json, and the reply is
                // requested as an octet stream.
                formData.add(new Object[] { jsonString, "application/json" });
                ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_OCTET_STREAM_TYPE,"/services/private/rest/v1/datamodel/run",qp,"POST",formData,"application/json");
            } else{
                throw new XDOException("Invalid form data type");
            }

            // The loop has no limit of its own; it ends when isFinished returns true, or when an
            // interrupt makes sleep throw and the run fails.
            while (!((RestAsynchClient)client).isFinished()) {
                Thread.sleep(100);
            }
            long endTime = System.currentTimeMillis();
            Logger.log("Time for Rest API call " + (endTime - sqlExecStartTime) +
                       "ms",
                       3);

        } catch (Exception e) {
            // A read timeout becomes the time-limit message only when a session exists; any other
            // failure is wrapped as it is. In both cases the exception is stored in the session
            // when there is one and none is stored yet.
            String msg = e.getMessage();
            if (ds != null && ds.getDpSession() != null && msg != null &&
                msg.lastIndexOf("Read timed out") > -1) {
                msg = "XMLPGEN-01013: SQL query execution time exceeds the limit";
                XDOException ex = new XDOException(msg);
                setSessionException(ex);
                throw ex;
            } else {
                setSessionException(e);
                throw new XDOException(e);
            }
        } finally {
            // Closing out here, even after a failure, makes sure later readers see the whole file.
            if (out != null) {
                IOUtil.closeOutputStream(out);
            }
        }

        // Check the actual response type, add a check in case.
        String responseOutType = checkResponseOutputType();
        if (!responseOutType.equals(outputFormatType)) {
            throw new XDOException("Invalid response type. Expected output format " +  outputFormatType +
                                   " but response type returned " + responseOutType);
        }

        // CSV to XML conversion.
        if (outputFormatType.equals("csv") ) {

            // When the report is viewed and generated as CSV and the data context allows CSV, the
            // body is streamed unchanged and no RowSet is built.
            if(props.getMReportViewFormat().equals("csv") && props.getMGenerateOutputFormat().equals("csv") && dataHandler.getDataContext().isMCanGenerateCSV()){
                copyToStream(true);
                return null;
            }
            // Otherwise the CSV body is parsed into rows and returned.
            return convertCsvToXml();
        } else {
            // xml format
            copyToStream(retainXmlInstructions());

            // XML results go straight to m_outStream, so the caller gets null instead of rows.
            return null;
        }
    }


    /**
     * Copies the temporary response file to the output stream, removing the
     * XML instruction from the first chunk unless it is to be retained.
     */
    private void copyToStream(boolean retainXmlIns) throws XDOException {

        // The first 10240-byte chunk is decoded as UTF-8 up to its last whole character, stripped of
        // its instruction and written back as UTF-8. Later chunks are copied raw, so an instruction is
        // only removed if it lies within that first chunk.
        long datasize = 0;

        InputStream in = null;
        // Turns true after the first chunk is handled, after which every chunk is copied byte for
        // byte.
        boolean hasxmlinstr = false;

        try {
            byte[] buf = new byte[10240];
            int len = -1;
            in = new FileInputStream(tmpFileName);
            String sb = null;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                if(retainXmlIns || hasxmlinstr)
                {
                    m_outStream.write(buf, 0, len);
                    m_outStream.flush();
                }else{
                    int end = DEUtil.utf8Boundary(buf, len);
                    sb = DEUtil.removeInstruction(new String(buf,0,end,"UTF-8"));
                    hasxmlinstr = true;
                    m_outStream.write(sb.getBytes("UTF-8"));
                    // Bytes past end are the start of a character cut by the chunk edge; writing
                    // them raw right after the text lets the next chunk complete it.
                    m_outStream.write(buf, end, len - end);

                }
                if (len > 0) {
                    // The size tracker is looked up in the session for each chunk, so ds, its
                    // session and the tracker must exist here.
                    XmlSizeTracker xmlSizeTracker = (XmlSizeTracker)DpSession.getSessionValue(ds.getDpSession(),
                                                                                              "XML_DATA_SIZE_TACKER");
                    // Set xml string size here.
                    xmlSizeTracker.setM_xmlStrSize(len);
                    // Counts bytes read from the file, so a stripped declaration is still included
                    // in the logged size.
                    datasize += len;
                }
            }
            m_outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            setSessionException(e);
            throw new XDOException(e);
        } finally {

            // The byte count is logged even when copying fails.
            Logger.log("InputStream data size:" + datasize,
                       1);

            IOUtil.closeInputStream(in);
        }
    }

    /**
     * Parses the temp file as comma-delimited CSV with a header row into rs, with rows under an
     * element named from the data set name in upper case, made a valid tag by DEUtil.
     */
    protected RowSet convertCsvToXml() throws XDOException {
        try {
            isr = new FileInputStream(tmpFileName);

            mCSVDataSet = new CSVDataSet();

            mCSVDataSet.setConnection(isr);
            mCSVDataSet.open();

            mCSVDataSet.setCSVDelimiter("COMMA");
            mCSVDataSet.setColumnHeader("true");
            //Setting mXpath to retrieve only rows...
            mCSVDataSet.setM_xpath("/"+DEUtil.getValidXmlTagName(name.toUpperCase()));

            if (props.getMSampleDataMaxRows() > 0) {
                // For maxRows 10 the parser is told 11.
                mCSVDataSet.setNumSampleDataRows(props.getMSampleDataMaxRows() +
                                                 1);
            }
            rs = mCSVDataSet.execute();
            CSVMetaData csvmd = (CSVMetaData)rs.getMetaData();

            // Links the CSV header names to the data source's column elements before the rows are
            // used.
            updateMetaData(ds, csvmd);
            executed = true;
            return rs;
        } catch (Exception ex) {
            setSessionException(ex);
            throw new XDOException(ex);
        }
    }

    /**
     * For each CSV column i, counted from 1, the first column element whose source name matches
     * ignoring case gets index i and a data type from its source type, and dtypes[i-1] takes that
     * type. For example a header Id matched to source ID gets index 1. A column with no match
     * keeps type 0, and any failure, such as metadata that is not CSVMetaData, is only logged.
     */
    public void updateMetaData(DataSource ds, MetaData metaData) {
        try {
            int dtypes[]= new int[metaData.getColumnCount()];
            // update column index
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String colName = metaData.getColumnName(i);
                for (Iterator it = ds.getColumnElementList(); it.hasNext(); ) {
                    DataElement de = (DataElement)it.next();
                    if (de.getColumnSource().equalsIgnoreCase(colName)) {
                        de.setColumnIndex(i);
                        de.setDataType(DataMTypes.getDataType(de.getSrcDataType()));
                        dtypes[i-1] = DataMTypes.getDataType(de.getSrcDataType());
                        break;
                    }
                }
            }
            ((CSVMetaData)metaData).setDataTypes(dtypes);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    // Setter & Getter

    public String getDmPath() {
        return dmPath;
    }

    public void setDmPath(String dmPath) {
        this.dmPath = dmPath;
    }

    /**
     * Resets to csv on every call and switches to xml only when some column has a LOB or XML
     * source type; for example one xsd:clob column makes the request xml.
     */
    protected String getOutputFormatType() {
        outputFormatType = "csv";
        if (ds.getColumnElements().size() > 0) {
            if (isLobColumns()) {
                outputFormatType = "xml";
            }
        }
        return outputFormatType;
    }

    /**
     * An empty file counts as CSV; otherwise the first read, up to 4096 bytes, must contain the
     * exact UTF-8 declaration with double quotes followed by a newline for the body to count as
     * XML.
     */
    protected String checkResponseOutputType() throws XDOException {
        InputStream in = null;
        byte[] buffer = new byte[4096];

        try {
            in = new FileInputStream(tmpFileName);

            int len = in.read(buffer, 0, buffer.length);
            if (len<=0) {
                return "csv";
            }

            String out = new String(buffer, 0, buffer.length);
            if (out.indexOf("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n") <= -1){
                return "csv";
            } else {
                return "xml";
            }
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            if (in != null) {
                IOUtil.closeInputStream(in);
            }
        }

    }

    /**
     * Source types are compared ignoring case, so XSD:CLOB also matches.
     */
    private boolean isLobColumns(){
        for(DataElement de :ds.getColumnElements()){
            if(de.getSrcDataType().equalsIgnoreCase("xdo:xml") || de.getSrcDataType().equalsIgnoreCase("xsd:clob")||
                    de.getSrcDataType().equalsIgnoreCase("xsd:blob") || de.getSrcDataType().equalsIgnoreCase("xsd:base64Binary")  ||
                    de.getSrcDataType().equalsIgnoreCase("xdo:clob") || de.getSrcDataType().equalsIgnoreCase("xml") ){
                return true;
            }
        }
        return false;
    }

    public OutputStream getM_outStream() {
        return m_outStream;
    }

    public void setM_outStream(OutputStream m_outStream) {
        this.m_outStream = m_outStream;
    }

    public String getDataSetType() {
        return dataSetType;
    }

    public void setDataSetType(String dataSetType) {
        this.dataSetType = dataSetType;
    }

    public DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setDataHandler(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    // If the DM has one ds, this ds is oapp ds, there are two groups, the first
    // element of the second group is xsd:clob or xdo:xml, and the ds has only one
    // column or the report view format is csv, then we should keep xml instruction.
    protected boolean retainXmlInstructions() {
        // The group count is tested before group 1's first element is read, and && stops
        // evaluation early, so get(1) never runs with fewer than two groups.
        if(dataHandler.getDataContext().getDataSources().size() == 1 && dataHandler.getDataContext().getDataSources().get(0).getDataSourceType() == DataSourceObject.Type.oapp &&
           dataHandler.getDataContext().getGroups().size() == 2 &&
           (((DataElement)dataHandler.getDataContext().getGroups().get(1).getDataElementsList().get(0)).getSrcDataType().equals("xsd:clob") ||
            ((DataElement)dataHandler.getDataContext().getGroups().get(1).getDataElementsList().get(0)).getSrcDataType().equals("xdo:xml")) &&
          (dataHandler.getDataContext().getDataSources().get(0).getColumnElements().size() == 1 || dataHandler.getDataContext().getDataModelProps().getMReportViewFormat().equals("csv"))
          )
        {
            return true;
        }

        return false;
    }

    // Adds each order-by column name and its sort type to the request.
    protected void setOrderByColumns(ReportRequest rr){
        // The cast assumes getDsOrderBy holds only OrderBy items; the sort type is sent in its
        // string form.
        for(OrderBy order:(List<OrderBy>)ds.getDsOrderBy()){
            rr.addOrderByColumns(new String[]{order.getColumnName(),String.valueOf(order.getSortType())});
        }
    }
}
