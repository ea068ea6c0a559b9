package oracle.xdo.dataengine.v1;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.XDOReport;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.layout.DefaultLayout;
import oracle.xdo.dataengine.util.schema.SQLTemplate;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Runs either a loaded data template or a single query given to setSql, and writes the generated
 * XML to the output stream.
 */
public class DataProcessor extends oracle.xdo.dataengine.DataProcessor {

    public static final String RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/v1/DataProcessor.java /main/14 2015/03/12 13:11:04 jdoe Exp $";

    private Connection         m_conn;

    private boolean            m_traceFlag          = false;

    protected String           m_query              = null;

    private static final String ROW_TAG              = "ROW";

    private static final String ROWSET_TAG           = "ROWSET";

    protected final int         PROCESS_DATA_CALL    = 1;

    protected final int         OTHER_CALL           = 3;

    /**
     * Records the entry point that ran last: PROCESS_DATA_CALL from processData, OTHER_CALL from
     * writeXDOReport, 0 before either.
     */
    protected int               LAST_CALL            = 0;

    protected boolean           m_defaultStructureFlag = false;

    protected boolean           m_sqlFlag            = false;

    protected SQLTemplate      m_sqlTemplate;

    protected XMLDocument      m_document           = null;

    /**
     * This method sets the data template.
     * 
     * @param inputStream Input stream pointing to the data template
     */
    public void setDataTemplate(InputStream inputStream) throws XDOException {
        m_document = m_xmlpgen.setDataTemplate(inputStream).getDocument();

        m_templateFlag = true;
        // setSql later passes this template type to SQLTemplate.
        m_TemplateType = 0;
        Logger.log("Setting Data Template", 1);
    }

    /**
     * This method returns data template
     * 
     * @return XMLDocument The document data template
     */
    protected XMLDocument getDataTemplate(boolean appendStructure)
        throws Exception, XDOException {

        // SQL mode takes precedence over a loaded template; each call regenerates the document and
        // caches it in m_document.
        if (m_sqlFlag) {
            m_document = m_sqlTemplate.getDataTemplate(appendStructure);
            return m_document;
        } else {
            if (m_templateFlag)
                return m_document;
            else
                throw new XDOException(
                    "There is no template definition found !!");
        }
    }

    /**
     * This method sets the data template
     * 
     * @param templateFile Name of the Data Template (File name with
     *            complete path)
     */
    public void setDataTemplate(String templateFile) throws XDOException {
        FileInputStream input = null;
        try {
            input = new FileInputStream(templateFile);
            // The stream is closed in finally even when parsing fails. Only FileNotFoundException
            // is wrapped, and close errors are ignored.
            setDataTemplate(input);
        } catch (FileNotFoundException e) {
            throw new XDOException(e);
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                    // nothing to do
                }
        }
    }

    /**
     * This method sets the parameters for data processor
     * 
     * @param parameters parameters for data processor
     */
    public void setParameters(Hashtable parameters) {
        try {
            // In SQL mode the template is generated before the parameters are applied. Any
            // failure, including a missing template, is only logged and never reaches the caller.
            initTemplate(false);
            if (m_templateFlag) {
                m_xmlpgen.setParameters(parameters);
                Logger.log("Setting Parameters ...", 1);
            } else {
                Logger.log("Missing or invalid DataTemplate ...", 5);
                throw new XDOException(
                    "Missing or invalid DataTemplate ...");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * This method suppresses the parameters in the generated data when
     * inParam is false.
     * 
     * @param inParam whether to include parameter values
     */
    public void includeParameters(boolean inParam) {
        // Only false has an effect; true leaves the current include_parameters setting unchanged.
        if (false == inParam)
            m_xmlpgen.setProperty("include_parameters", "false");

    }

    /**
     * Sets the JDBC connection, also used by the trace and by setSql.
     */
    @Override
    public void setConnection(Connection connection) {
        super.setConnection(connection);
        m_conn = connection;
    }

    /**
     * This method sets the Connections list.
     * 
     * @param connections jdbc group connections.
     */
    public void setDistributedConnections(Hashtable connections) {
        m_xmlpgen.setConnections(connections);
        // Both processData and setSql require this flag.
        m_connectionFlag = true;
        Logger.log("Setting JDBC Connections..", 1);
    }

    /**
     * This method checks for valid template
     */
    public Vector getDataSourceRefs() throws XDOException {

        if (m_templateFlag)
            return null;
        else {
            Logger.log("Missing or invalid DataTemplate ...", 5);
            throw new XDOException(
                "Missing or invalid DataTemplate ...");
        }
    }

    /**
     * This method processes the data and writes it to the output stream.
     */
    @Override
    public void processData() throws XDOException, SQLException {
        LAST_CALL = PROCESS_DATA_CALL;
        if (m_includeSchema)
            initTemplate(true);
        else
            initTemplate(false);

        // Whether the schema is included decides if the generated SQL template has its structure
        // appended.
        processDataStructre();
    }

    /**
     * This method checks the settings and writes the data to the output
     * stream.
     */
    private void processDataStructre() throws XDOException, SQLException {

        // The checks run in order: template, connection, output. Each one logs at level 5 and
        // throws.
        if (!m_templateFlag) {
            Logger.log("Missing or invalid DataTemplate ...", 5);
            throw new XDOException(
                "Missing or invalid DataTemplate ...");
        }

        if (!m_connectionFlag) {
            Logger.log("There is no Database connection...", 5);
            throw new XDOException("There is no Database connection...");
        }

        if (!m_outputFlag) {
            Logger.log("Please set the output destination...", 5);
            throw new XDOException("Please set the output destination...");
        }

        if (m_traceFlag)
            traceOn();
        // If the output flag is set but the stream is null, nothing is written and no error is
        // raised.
        if (m_outputStream != null) {
            m_xmlpgen.initProperties();
            m_xmlpgen.writeXML(m_outputStream);
        }
        if (m_traceFlag)
            traceOff();
    }

    /**
     * Enables SQL trace while the data is processed.
     */
    public void setTraceOn() {
        m_traceFlag = true;
    }

    /**
     * Turn on 10046 trace
     */
    private void traceOn() {
        try {
            Statement SQLStatement = m_conn.createStatement();

            // A failure is logged and processing continues without trace.
            SQLStatement.execute("alter session set events '10046 trace "
                + "name context forever, level 12'");
            SQLStatement.close();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Turn off 10046 trace
     */
    private void traceOff() {
        try {
            Statement SQLStatement = m_conn.createStatement();
            SQLStatement
                .execute("alter session set events '10046 trace name context off'");
            SQLStatement.close();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * This method will set scalable mode to true.
     */
    public void setScalableModeOn() {
        m_xmlpgen.setProperty("scalable_mode", "on");
    }

    /**
     * This method will set row tag
     */
    public void setRowTag(String rowTag) {
        m_xmlpgen.setRowTag(rowTag);
    }

    /**
     * This method will set row set tag
     */
    public void setRowsetTag(String rowSetTag) {
        m_xmlpgen.setRowsetTag(rowSetTag);
    }

    public void setSql(String sqlQuery) throws XDOException {

        if (!m_connectionFlag)
            throw new XDOException("Please set the connection " +
                "before calling setSQL method");
        // A connection must be set first. The tags are forced to ROWSET and ROW, which overrides
        // earlier setRowTag or setRowsetTag calls.
        m_query = sqlQuery;
        m_sqlFlag = true;
        setRowsetTag(ROWSET_TAG);
        setRowTag(ROW_TAG);
        m_sqlTemplate = new SQLTemplate(m_TemplateType, m_xmlpgen);
        m_sqlTemplate.setQuery(m_query);
        m_sqlTemplate.setConnection(m_conn);
        m_sqlTemplate.setRowTags(ROWSET_TAG, ROW_TAG);
        // Marks a template as present, so the template checks pass without setDataTemplate.
        m_templateFlag = true;
    }

    /**
     * This method get sql generated Template
     */
    private void initTemplate(boolean appendStructure) throws XDOException {
        if (m_sqlFlag) {
            // The flag is never cleared in this class. Only the first call generates the template,
            // so an earlier getParameters or setParameters fixes appendStructure to false.
            if (!m_defaultStructureFlag) {
                try {
                    getDataTemplate(appendStructure);
                    m_defaultStructureFlag = true;
                } catch (Exception e) {
                    // Only the string form of the cause is kept.
                    throw new XDOException(e + "");
                }
            }
        }
    }

    /**
     * This method is used for writing XDO reports.
     * 
     * @param dataSorceRef Data source reference
     * @param layoutTemplate layout template
     * @param outStream Output stream used for data processing
     */
    public void writeXDOReport(String dataSorceRef, String layoutTemplate,
        OutputStream outStream, String description, String reportTitle)
        throws Exception, XDOException {

        LAST_CALL = OTHER_CALL;
        // Always uses the template with its structure appended.
        XDOReport report = new XDOReport(getDataTemplate(true));
        report.setDataSourceRef(dataSorceRef);
        report.setLayoytTemplate(layoutTemplate);
        report.setDescription(description);
        report.setReportTitlee(reportTitle);
        // The data set type is set only in SQL mode.
        if (m_sqlFlag)
            report.setDataSetType("SQL");

        report.writeXDOReport(outStream);
    }

    /**
     * This method writes the XDO report to the given file.
     */
    public void writeXDOReport(String dataSorceRef, String layoutTemplate,
        String fileName, String description, String reportTitle)
        throws Exception, XDOException {
        OutputStream outStream = null;
        try {
            // Creates or truncates the file, which is closed in finally; close errors are ignored.
            outStream = new FileOutputStream(fileName);
            writeXDOReport(dataSorceRef, layoutTemplate, outStream,
                description, reportTitle);
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
            } catch (IOException ioe) {
                // nothing to do
            }
        }
    }

    /**
     * This method is used for writing Default XSLT layout file
     * 
     * @param outStream Output stream used for data processing
     */
    public void writeDefaultLayout(OutputStream outStream) throws Exception,
        XDOException {
        DefaultLayout ly = DefaultLayout
            .createDefaultLayout(1, 0);
        ly.setXMLPGEN(m_xmlpgen);
        ly.setMTemplateDocument(getDataTemplate(true));
        ly.writeLayout(outStream);
    }

    /**
     * This method is used to get parameters.
     * 
     * @return list of parameters
     */
    @Override
    public List getParameters() throws XDOException {

        initTemplate(false);
        if (m_templateFlag) {
            // The cast fails with ClassCastException if m_xmlpgen returns any List other than an
            // ArrayList.
            return (ArrayList)m_xmlpgen.getParameters();
        } else {
            Logger.log("Missing or invalid DataTemplate ...", 5);
            throw new XDOException(
                "Missing or invalid DataTemplate ...");
        }
    }

}
