/*
 * Runs a data template against a data source and produces its XML, either as a string through
 * getValue or written to a caller's stream through getXML. Both paths pick the data source (the
 * explicit name, otherwise the context default, and possibly a dynamic source instead). They open
 * the main connection plus one for each data source the template names, fill the parameters from
 * the stored inputs or from ${name} placeholders, and screen each value against the SQL keywords
 * in s_tokens. They then run DataProcessor and release every connection in finally. getXML differs
 * only in logging and skipping a parameter that fails to resolve; the two bodies repeat the same
 * steps, so a change to one usually belongs in both.
 */
package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.v1.DataProcessor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.DynamicDataSource;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * Advanced Query definition class
 */
public class AdvancedQueryBoundValue11 implements ScalableBoundValue {
  
    /** Possible SQL Tokens used in the sql injection check 
    */
    private static final String[] s_tokens = { ";", "SELECT ", "DELETE ", 
                                                "INSERT ", "UPDATE ", "DROP ", 
                                                "EXECUTE ", "ALTER ",
                                                "UNION ", "AND ", "OR "};


    /**
     * Used only to name rows when the request asks for a row-tag change.
     */
    private String m_dataSetId;
    private String m_dataSourceName;
    private String m_dataTemplate;
    private String m_dataTemplateRefPath;
    private Hashtable m_inputs;
    private boolean m_cacheEnabled;
    private int m_timeout;

    public AdvancedQueryBoundValue11(String dataSetId) {
        m_dataSetId = dataSetId;
        m_inputs = new Hashtable(5);
    }

    public void setDataSourceName(String dataSourceName) {
        m_dataSourceName = dataSourceName;
    }

    public void setDataTemplate(String template) throws DataException {
        m_dataTemplate = template;
    }

    public void setDataTemplatePath(String path) {
    }

    public String getDataTemplate() {
        return m_dataTemplate;
    }

    public void setInput(String name, String value) {
        if (name != null && value != null) {
            InputEntry entry = new InputEntry();
            entry.name = name;
            entry.value = new StringBoundValue(value);
            m_inputs.put(name, entry);
        }
    }

    public void setOutput(String name) {
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        m_cacheEnabled = cacheEnabled;
    }

    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }

    @Override
    public Object getValue(ReportRequest request, ReportContext ctx, int type) 
                                                    throws DataException 
    {
        return callDataProcessor(request, ctx, m_dataSourceName);
    }

    /**
     * makes a call to DE to process data
     *
     */
    private String callDataProcessor(ReportRequest request, 
                                   ReportContext ctx, 
                                   String dataSourceRef
                                   ) throws DataException {
        Connection conn = null;
        DataSource ds = null;
        DataProcessor dp = new DataProcessor();
        DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
        Hashtable conns = null;
        InputStream dataTemplateInputStream = null;
        try {
            if (m_dataTemplate != null) {
                dp.setDataTemplate(new ByteArrayInputStream(m_dataTemplate.getBytes("UTF-8")));
            }

            // An explicit data source name wins; otherwise the context's default name is used. If
            // both are null, ds stays null and the connection check below fails.
            if (dataSourceRef != null) {
                ds = config.getDataSource(dataSourceRef);
            } else if (ctx.getDefaultDataSourceName() != null) {
                ds = config.getDataSource(ctx.getDefaultDataSourceName());
            }

            // Any non-null dyn_type request attribute hands the choice to DynamicDataSource, which
            // receives the configured source.
            String dynType = (String)request.getAttribute("dyn_type");
            if (dynType != null) {
                ds = DynamicDataSource.getDynamicDataSource(request, ds);
            }

            if (ds != null) {
                conn = ds.getConnection();
            }

            // The message shows dataSourceRef even when the default name was used, so it can read
            // "null".
            if (conn == null)
                throw new DataException("Can not establish database connection("
                    + dataSourceRef + ")");
            
            // Each data source named inside the template gets its own connection, keyed by name. A
            // name that is unknown or yields no connection is left out of the map rather than
            // causing a failure.
            Vector connections = dp.getDataSourceRefs();
            if (connections != null && connections.size() > 0) {
                conns = new Hashtable(connections.size());
                Connection c = null;
                for (int i = 0; i < connections.size(); i++) {
                    String dsName = (String)connections.get(i);
                    DataSource dataSource = config.getDataSource(dsName);
                    if (dataSource != null && (c = dataSource.getConnection()) != null) {
                        conns.put(dsName, c);
                    }
                }
                dp.setDistributedConnections(conns);
            }


            ArrayList paras = (ArrayList) dp.getParameters();
            Iterator it = paras.iterator();
            while (it.hasNext()) {
                Parameter p = (Parameter) it.next();
                InputEntry entry = (InputEntry)m_inputs.get(p.getName());

                // A parameter without a stored input falls back to a ${name} placeholder, which
                // StringBoundValue resolves with the request and context.
                StringBoundValue bv = (entry == null)
                                          ? new StringBoundValue("${"+p.getName()+"}")
                                              : entry.value;

                // Values are requested as an array, so a parameter with several values arrives
                // intact; a null result leaves the parameter untouched.
                String values[] = (String[])bv.getValue(request, ctx, DataTypes.STRINGARRAY);
                if (values != null) {
                    if (values.length == 1) {
                        // A single "*" is treated as no value and leaves the template's own value
                        // in place.
                        if (!"*".equals(values[0])) {
                            // A value that matches a keyword is logged and the whole parameter is
                            // skipped, so it keeps its template value.
                            if (this.isSQLInjection(values[0])) {
                                Logger.log("Invalid parameter value: "+values[0], 5);
                                continue;
                            }
                            p.setValue(values[0]);
                        }
                    } else if (values.length > 1) {
                        // Several values are joined into one quoted, comma-separated list, and
                        // matching values are left out. For example, it's and ok become
                        // 'it''s','ok'.
                        String x = "";
                        for (int k = 0; k < values.length; k++) {
                            if (this.isSQLInjection(values[k])) {
                                Logger.log("Invalid parameter value: "+values[k], 5);
                                continue;
                            }
                            // quoted list; embedded quotes are doubled
                            x += ("'"+values[k].replace("'", "''")+"',");
                        }
                        // The substring drops the trailing comma from the joined list.
                        p.setValue(x.substring(0, x.length()-1));
                    }
                }
            }
            dp.setParameters(paras);
            // When the _xrowtagchange attribute is "true", rows are tagged with the upper-cased,
            // escaped data set id plus _ROW; for example, id sales gives SALES_ROW.
            if ("true".equals(request.getAttribute("_xrowtagchange")) && m_dataSetId != null) {
                dp.setRowTag(XMLUtils.escapeElementName(m_dataSetId.toUpperCase())+"_ROW");
            }
            dp.setConnection(conn);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            dp.setOutput(out);
            dp.processData();
            // The output is collected in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new DataException(e);
        } finally {
            IOUtil.closeInputStream(dataTemplateInputStream);
            if (conn != null) {
                ds.releaseConnection(conn);
            }
            if (conns != null) {
                // Each connection from the template's data sources goes back to the data source it
                // came from, found again by name in the config.
                Enumeration e = conns.keys();
                while (e.hasMoreElements()) {
                    String dsName = (String)e.nextElement();
                    DataSource dataSource = config.getDataSource(dsName);
                    if (dataSource != null) {
                        dataSource.releaseConnection((Connection)conns.get(dsName));
                    }
                }
            }
        }
    }
    
    
    /**
     * Checks if the parameter str contains an SQL query string or fragment
     * This is based on a simple string check and will fail if complex queries are
     * included in the parameter.
     * 
     */
    private boolean isSQLInjection(String str) {
        // Null or empty values always pass.
        if (str == null || str.length() == 0) {
            return false;
        }
        
        // The match is a substring test on the upper-cased text. A semicolon anywhere is rejected,
        // and most keywords need a trailing space: "select *" matches "SELECT ", "selected"
        // matches nothing, and "Floor 2" matches "OR ".
        String capsStr = str.toUpperCase();
        for (int count = 0; count < s_tokens.length; count++) {
            if (capsStr.indexOf(s_tokens[count]) >= 0) {
                return true;
            }
        }
        return false;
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

    /**
     * Same steps as callDataProcessor, but it uses m_dataSourceName and writes the output straight
     * to out instead of buffering it.
     */
    @Override
    public void getXML(ReportRequest request, 
                       ReportContext ctx, 
                       OutputStream out
                       ) throws DataException {
        Connection conn = null;
        DataSource ds = null;
        DataProcessor dp = new DataProcessor();
        DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
        Hashtable conns = null;
        InputStream dataTemplateInputStream = null;
        try {
            if (m_dataTemplate != null) {
                dp.setDataTemplate(new ByteArrayInputStream(m_dataTemplate.getBytes("UTF-8")));
            }

            if (m_dataSourceName != null) {
                ds = config.getDataSource(m_dataSourceName);
            } else if (ctx.getDefaultDataSourceName() != null) {
                ds = config.getDataSource(ctx.getDefaultDataSourceName());
            }

            String dynType = (String)request.getAttribute("dyn_type");
            if (dynType != null) {
                ds = DynamicDataSource.getDynamicDataSource(request, ds);
            }

            if (ds != null) {
                conn = ds.getConnection();
            }

            // Here the message shows m_dataSourceName, which is null when the context default was
            // used.
            if (conn == null)
                throw new DataException("Can not establish database connection("
                    + m_dataSourceName + ")");
            
            Vector connections = dp.getDataSourceRefs();
            if (connections != null && connections.size() > 0) {
                conns = new Hashtable(connections.size());
                Connection c = null;
                for (int i = 0; i < connections.size(); i++) {
                    String dsName = (String)connections.get(i);
                    DataSource dataSource = config.getDataSource(dsName);
                    if (dataSource != null && (c = dataSource.getConnection()) != null) {
                        conns.put(dsName, c);
                    }
                }
                dp.setDistributedConnections(conns);
            }


            ArrayList paras = (ArrayList) dp.getParameters();
            Iterator it = paras.iterator();
            while (it.hasNext()) {
                Parameter p = (Parameter) it.next();
                InputEntry entry = (InputEntry)m_inputs.get(p.getName());

                StringBoundValue bv = (entry == null)
                                          ? new StringBoundValue("${"+p.getName()+"}")
                                              : entry.value;

                String values[] = null;
                // Unlike callDataProcessor, a DataException raised while resolving one parameter
                // is logged. That parameter keeps its template value, and the run goes on.
                try {
                    values = (String[])bv.getValue(request, ctx, DataTypes.STRINGARRAY);
                } catch (DataException de) {
                    Logger.log(de, 4);
                }
                if (values != null) {
                    if (values.length == 1) {
                        if (!"*".equals(values[0])) {
                            if (this.isSQLInjection(values[0])) {
                                Logger.log("Invalid parameter value: "+values[0], 5);
                                continue;
                            }
                            p.setValue(values[0]);
                        }
                    } else if (values.length > 1) {
                        String x = "";
                        for (int k = 0; k < values.length; k++) {
                            if (this.isSQLInjection(values[k])) {
                                Logger.log("Invalid parameter value: "+values[k], 5);
                                continue;
                            }
                            // quoted list; embedded quotes are doubled
                            x += ("'"+values[k].replace("'", "''")+"',");
                        }
                        p.setValue(x.substring(0, x.length()-1));
                    }
                }
            }
            dp.setParameters(paras);
            if ("true".equals(request.getAttribute("_xrowtagchange")) && m_dataSetId != null) {
                dp.setRowTag(XMLUtils.escapeElementName(m_dataSetId.toUpperCase())+"_ROW");
            }
            dp.setConnection(conn);
            dp.setOutput(out);
            dp.processData();
        } catch (Exception e) {
            throw new DataException(e);
        } finally {
            IOUtil.closeInputStream(dataTemplateInputStream);
            if (conn != null) {
                ds.releaseConnection(conn);
            }
            if (conns != null) {
                Enumeration e = conns.keys();
                while (e.hasMoreElements()) {
                    String dsName = (String)e.nextElement();
                    DataSource dataSource = config.getDataSource(dsName);
                    if (dataSource != null) {
                        dataSource.releaseConnection((Connection)conns.get(dsName));
                    }
                }
            }
        }
        
    }
}
