/*
 * Runs a data template against a named data source and returns the XML it produces as a one-row
 * data set. Callers set it up through the setters. getValue then looks up the data source, opens a
 * JDBC connection, fills the template's parameters from the stored inputs, runs DataProcessor into
 * memory and stores the text under the output key. The connection is released in finally, whether
 * or not processing succeeds.
 */
package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.v1.DataProcessor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.DefaultDataSet;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

public class AdvancedQueryBoundValue implements BoundValue {
    private String m_dataSourceName;
    private String m_dataTemplate;
    private String m_outputKey;
    /**
     * Maps each parameter name to its InputEntry; calling setInput again with the same name
     * replaces the earlier entry.
     */
    private Hashtable m_inputs = new Hashtable(5);
    private boolean m_cacheEnabled;
    private int m_timeout;

    public AdvancedQueryBoundValue() {
    }

    public void setDataSourceName(String dataSourceName) {
        m_dataSourceName = dataSourceName;
    }

    public void setDataTemplate(String template) throws DataException {
        m_dataTemplate = template;
    }

    public void setInput(String name, String value) {
        // Null names or values are dropped here, since a Hashtable rejects null keys and null
        // values.
        if (name != null && value != null) {
            InputEntry entry = new InputEntry();
            entry.name = name;
            entry.value = new StringBoundValue(value);
            m_inputs.put(name, entry);
        }
    }

    public void setOutput(String name) {
        m_outputKey = name;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        m_cacheEnabled = cacheEnabled;
    }

    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }

    @Override
    public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
        // The type argument is ignored; the result is always a DataSet.
        return callDataProcessor(request, ctx, m_dataSourceName);
    }

    private DataSet callDataProcessor(ReportRequest request, ReportContext ctx, String dataSourceRef) throws DataException {
        Connection conn = null;
        DataSource ds = null;
        DataProcessor dp = new DataProcessor();

        try {
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
            ds = config.getDataSource(dataSourceRef);
            if (ds != null) {
                conn = ds.getConnection();
            }
            // An unknown data source name and a null connection end in the same DataException,
            // which names the reference.
            if (conn == null)
                throw new DataException("Can not establish database connection("+ dataSourceRef + ")");

            // The template is set, encoded as UTF-8, before getParameters is called, so that the
            // parameters it declares are available.
            dp.setDataTemplate(new ByteArrayInputStream(m_dataTemplate.getBytes("UTF-8")));
            ArrayList paras = (ArrayList) dp.getParameters();
            Iterator it = paras.iterator();
            while (it.hasNext()) {
                Parameter p = (Parameter) it.next();
                InputEntry entry = (InputEntry)m_inputs.get(p.getName());
                // A template parameter with no matching input keeps the template's own value; an
                // input whose name matches no parameter is ignored.
                if (entry != null) {
                    String value = (String) entry.value.getValue(request, ctx, DataTypes.STRING);
                    p.setValue(value);
                }
            }
            dp.setParameters(paras);
            dp.setConnection(conn);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            dp.setOutput(out);
            dp.processData();
            DefaultDataSet dataSet = new DefaultDataSet(1);
            // The whole XML output is stored as one string in row 0, under m_outputKey.
            dataSet.set(0, m_outputKey, out.toString("UTF-8"));
            return dataSet;
        } catch (Exception e) {
            throw new DataException(e);
        } finally {
            if (conn != null) {
                // ds is never null here, because conn can only have been assigned from
                // ds.getConnection().
                ds.releaseConnection(conn);
            }
        }
    }

    private XMLDocument parse(String xml) throws SAXException, IOException {
        DOMParser parser = new DOMParser();
        if (xml != null) {
            parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            return parser.getDocument();
        }
        return null;
    }

    private class InputEntry {
        public String name;
        public StringBoundValue value;
    }
}
