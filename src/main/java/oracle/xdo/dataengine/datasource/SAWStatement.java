/*
 * Runs a data model data set against a SAW connection through a SawDataSet that is created on
 * first use. init opens the data set on the data source's connection and forwards the "answer"
 * parameter. It also registers an empty dashboard expression plus one bind parameter per report
 * parameter the data set reports. execute then pushes tag naming, bind variables, sample size,
 * sort order, bind parameter values and a computed query timeout before running the query, which
 * either returns a RowSet or streams XML to the output stream. init must come before
 * setBindParameters, because the bind parameters it reads include those init registers.
 */
package oracle.xdo.dataengine.datasource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.saw.SawConnection;
import oracle.xdo.dataengine.datasource.plugin.saw.SawDataSet;
import oracle.xdo.dataengine.datasource.plugin.saw.SawParameter;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;

public class SAWStatement extends DataSetStatement {
    /**
     * Created by initDataSetIfNecessary on the first init call and null until then, which is why
     * close checks for null.
     */
    private SawDataSet m_SAWDataSet;
    /**
     * Empty until init runs, then replaced by the data set's own parameter vector, which
     * getSAWParameters hands out.
     */
    private Vector m_parameters = new Vector();
    private String m_sawReportPath = null;

    public SAWStatement(DataSource ds) {
        super(ds);
    }

    /**
     * Runs init (a no-op after the first call), configures the data set, then executes. The result
     * is null when streaming to m_outputStream. Any failure is logged, recorded with
     * ExceptionHandler and rethrown as a DataAccessException.
     */
    public RowSet execute() throws DataAccessException {
        RowSet rs = null;
        try {
            init();
            m_SAWDataSet.setXMLTagCase(this.m_dataModelProps.mXMLTagCase);
            // With row tag change on, the row element is named after the data set, e.g. a data set
            // "sales" gives SALES_ROW before tag validation and case conversion; otherwise it is
            // ROW in the configured case.
            if (m_dataModelProps.mTagRowChange) {
                m_SAWDataSet.setRowTagName(DEUtil.getStringCase(DEUtil.getValidXmlTagName(
                        this.m_datasource.getName().toUpperCase() + "_ROW"), this.m_dataModelProps.mXMLTagCase));
            } else {
                m_SAWDataSet.setRowTagName(DEUtil.getStringCase("ROW", this.m_dataModelProps.mXMLTagCase));
            }
            m_SAWDataSet.setM_returnDataFormat("both");
            // Each bind variable is passed under its value source as the parameter name, with its
            // value as a string.
            Iterator bindVariableIter = m_datasource.getBindVariableList();
            while (bindVariableIter.hasNext()) {
                BindAttribute ba = (BindAttribute)bindVariableIter.next();
                m_SAWDataSet.setParameter((String)ba.getValueSource(),
                                          ba.getValueAsString());
            }
            m_SAWDataSet.setNumSampleDataRows(m_dataModelProps.
                                              getMSampleDataMaxRows());
            // Sort columns are handed to the data set in list order, so earlier OrderBy entries
            // are applied first.
            if (m_datasource.isOrderByFlag()) {
                for (int i = 0; i < m_datasource.getDsOrderBy().size(); i++) {
                    OrderBy col =
                            (OrderBy) m_datasource.getDsOrderBy().get(i);
                    m_SAWDataSet.setSortOrder(col.getColumnName(),
                                              col.getSortType());
                }
            }
            // Must follow init, which adds the dashboard expression and report parameters this
            // call reads back from the data source.
            setBindParameters();
            // Built only when level 1 logging is on; reading the session timeout casts the
            // connection to SawConnection.
            if (Logger.isEnabled(1)) {
                String dmPropInfo =
                    "SQL Query Timeout : " + m_dataModelProps.getSQLQueryTimeout() + ", Processing Mode : " +
                    m_dataModelProps.getMProcessing_mode() + ", Is Customized : " + m_dataModelProps.isCustomized() +
                    ", Enforce Online Timeout : " + m_dataModelProps.isEnforceOnlineTimeout() +
                    ", Online Timeout Limit : " + m_dataModelProps.getOnlineTimeoutLimit() +
                    ", Offline Timeout Limit : " + m_dataModelProps.getOfflineTimeoutLimit() +
                    ", Online Process Timeout : " + m_dataModelProps.getMOnlineProcessTimeout() +
                    ", Offline Process Timeout : " + m_dataModelProps.getMOfflineProcessTimeout() +
                    ", Saw Connection Timeout : " + ((SawConnection)m_datasource.getConnection()).getSessionTimeout();
                Logger.log(dmPropInfo, 1);
            }
            // The limit is derived from the configured SQL timeout together with processing mode,
            // customization and the online/offline limits, rather than taken directly from the SQL
            // timeout.
            int maxQueryTimeout = SQLUtil.calculateQueryTimeout(m_dataModelProps.getSQLQueryTimeout(), m_dataModelProps.getMProcessing_mode(),
                    m_dataModelProps.isCustomized(), m_dataModelProps.isEnforceOnlineTimeout(), m_dataModelProps.getOnlineTimeoutLimit(),
                    m_dataModelProps.getOfflineTimeoutLimit());
            // Set calculated query timeout
            m_SAWDataSet.setQueryTimeout(maxQueryTimeout);
            // Mode 1, or no output stream, returns rows to the caller; otherwise the data set
            // writes straight to the stream and rs stays null.
            if (m_outputStream == null || m_mode == 1) {
                rs = m_SAWDataSet.execute();
            } else {
                if (m_outputStream != null) {
                    m_SAWDataSet.execute(m_outputStream);
                }
            }

        } catch (Exception e) {
            Logger.log(e, 4);
            ExceptionHandler.setException(e);
            throw (DataAccessException)ExceptionHandler.createException(1,
                                                        e);
        }
        return rs;
    }

    public void close() {
        Logger.log("closing saw session....", 1);
        if (m_SAWDataSet != null)
            m_SAWDataSet.close();
    }

    /**
     * Does its work only on the first call, because initDataSetIfNecessary returns true once. The
     * connection is set before open so the data set opens against it.
     */
    private void init() throws XDOException {
        if (initDataSetIfNecessary()) {
            Logger.log("SAWStatement: Initialize dataset", 1);
            m_SAWDataSet.setConnection(m_datasource.getConnection());
            m_SAWDataSet.open();
            m_SAWDataSet.setDataSourceType(m_datasource.getType());
            Iterator paramIter = m_datasource.getParameterNames();
            // Only the first parameter named "answer" is copied; the loop stops there.
            while (paramIter.hasNext()) {
                Object o = paramIter.next();
                if (o instanceof String) {
                    if (o.equals("answer")) {
                        String key = (String)o;
                        m_SAWDataSet.setParameter(key,
                                                  (String)m_datasource.getParameter(key));
                        break;
                    }
                }
            }
                // Registers the dashboard expression with an empty value; setBindParameters later
                // routes it to setDashboardPrompt.
                InParam exprParam = new InParam();
                exprParam.setName("XDO_DASHBOARD_EXPR");
                exprParam.setSource(":PARAM.XDO_DASHBOARD_EXPR");
                exprParam.setValue("");
                m_datasource.setBindParameter(exprParam);
            Vector params = m_SAWDataSet.getSAWParameters();
            m_parameters = params;
            // Each report parameter becomes a bind parameter whose name and source are its XDO
            // parameter name, and whose value is the SawParameter object itself.
            for (int i = 0; i < params.size(); i++) {
                InParam xmlParam = new InParam();
                xmlParam.setName(((SawParameter)params.get(i)).getM_xdoParamName());
                xmlParam.setSource(((SawParameter)params.get(i)).getM_xdoParamName());
                xmlParam.setValue((SawParameter)params.get(i));
                m_datasource.setBindParameter(xmlParam);
            }
        }
    }

    /**
     * Initialisation errors are only printed here, so the link lookup still runs even if init
     * failed.
     */
    public void getDSFilterCondition(DataSource ds) {
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector linkparams = (Vector)LinkUtil.getSawFilteredLink(this.m_datasource);
        if (m_datasource.getMetaDataFlag()) {
            for (int i = 0; i < linkparams.size(); i++) {
            }
        }

    }

    /**
     * Returns true on the first call only, after creating the data set and setting the inherited
     * flag; every later call returns false.
     */
    protected boolean initDataSetIfNecessary() {
        if (!m_iscalledFirstTime) {
            m_SAWDataSet = new SawDataSet();
            m_iscalledFirstTime = true;
            return m_iscalledFirstTime;
        }
        return !m_iscalledFirstTime;
    }

    public Vector getSAWParameters() {
            return m_parameters;
        }


     public String getSAWReportPath() {
            return m_sawReportPath;
        }

    public void setParameters(ArrayList params) {

    }


    public void updateMetaData(DataSource ds, MetaData md) {
    }

    /**
     * Only two kinds of bind parameter are handled: the dashboard expression and names starting
     * with "saw.param"; all others are skipped.
     */
    public void setBindParameters() throws Exception {
        try {
            List bindParameters = m_datasource.getBindParameters();
            Iterator it = bindParameters.iterator();
            while (it.hasNext()) {
                InParam p = null;
                String pValue = null;
                String[] pValueArry = new String[1];
                p = (InParam)it.next();
                if (p.getName().equals("XDO_DASHBOARD_EXPR")) {
                    m_SAWDataSet.setDashboardPrompt(p.getValue());
                } else if (p.getName().startsWith("saw.param")) {
                String pName = p.getName();
                // A value that is not a String, String[] or Object[], including null, matches no
                // branch and leaves the report parameter unset.
                if (p.getValue() instanceof String) {
                    pValue = (String)p.getValue();
                    // An empty string or "*" clears the report parameter by passing null; e.g. "*"
                    // sends null, while "East" sends the one-element array {"East"}.
                    if (pValue == null || pValue.equals("*") ||
                        pValue.equals("")) {
                        m_SAWDataSet.setReportParameterValue(pName,
                                                             null);
                    } else {
                        pValueArry[0] = pValue;
                        m_SAWDataSet.setReportParameterValue(pName,
                                                             pValueArry);
                    }
                } else if (p.getValue() instanceof String[]) {
                    m_SAWDataSet.setReportParameterValue(pName,
                                                         (String[])p.getValue());
                } else if (p.getValue() instanceof Object[]) {
                    // Copies the elements into a String[]; an element that is not a String makes
                    // Arrays.copyOf throw ArrayStoreException.
                    String[] stringArray =
                        Arrays.copyOf((Object[])p.getValue(),
                                                ((Object[])p.getValue()).length,
                                                String[].class);
                    m_SAWDataSet.setReportParameterValue(pName,
                                                         stringArray);
                }
               }
            }
        } catch (Exception e) {
            // Only the exception's string form is carried into the new Exception.
            throw new Exception(e + "");
        }
    }

    /**
     * Applies the properties through the superclass first, then initialises so the data set exists
     * once properties are set; failures are logged and become DataAccessException.
     */
    public void setDataSetProperties(DataModelProps props) throws DataAccessException {
        try {
            super.setDataSetProperties(props);
            init();
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new DataAccessException(e);
        }
    }

}
