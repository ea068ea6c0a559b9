/*
 * Runs Endeca queries. openConnection creates and configures the EndecaDataSet once, copies the
 * data source parameters into it, registers the data set's own parameters back on the data source
 * as bind parameters, and opens it. execute then sets the MDEX query, row tag, return format, bind
 * variables, sample limit and sort order, and converts endeca.param bind values to arrays. Finally
 * it either streams to the output stream or returns a RowSet.
 */
package oracle.xdo.dataengine.datasource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaDataSet;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaParameter;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Data set statement for Endeca data sources.
 *
 * @see oracle.xdo.dataengine.datasource.DataSetStatement
 */
public class EndecaStatement extends DataSetStatement {


    private EndecaDataSet m_EndecaDataSet;
    /**
     * Replaced by the data set's parameter vector during the first openConnection.
     */
    private Vector m_parameters = new Vector();

    public EndecaStatement(DataSource ds) {
        super(ds);

    }

    public RowSet execute() throws DataAccessException {
        RowSet rs = null;
        try {
            // If setDataSetProperties already ran openConnection, this call returns false. If this
            // is the first caller, it only creates the data set, and openConnection below then
            // skips its setup; so setDataSetProperties needs to run before execute.
            initDataSetIfNecessary();
            m_EndecaDataSet.setMdexQuery(m_datasource.getSQLQuery());
            openConnection();
            // With mTagRowChange set, the row tag derives from the data source name, for example
            // orders gives ORDERS_ROW; otherwise every row is ROW.
            if(m_dataModelProps.mTagRowChange) {
                    m_EndecaDataSet.setRowTagName(DEUtil.getValidXmlTagName(m_datasource.getName()).toUpperCase() + "_ROW");
            }
            else {
                    m_EndecaDataSet.setRowTagName("ROW");
            }
            
            // A simple data source asks for data only; every other type asks for both.
            if (m_datasource.getType().equals("simple"))
                m_EndecaDataSet.setM_returnDataFormat("data");
            else
                m_EndecaDataSet.setM_returnDataFormat("both");
            Iterator varIter = m_datasource.getBindVariableList();
            while (varIter.hasNext()) {
                BindAttribute ba = (BindAttribute)varIter.next();
                m_EndecaDataSet.setParameter((String)ba.getValueSource(),
                                             ba.getValueAsString());
            }
            // Set the number of Samples
            m_EndecaDataSet.setNumSampleDataRows(m_dataModelProps.getMSampleDataMaxRows());
            //add orderBy sort order info to the dataset
            if (m_datasource.isOrderByFlag()) {
                // Sort columns are added in the data source's order-by sequence.
                for (int i = 0; i < m_datasource.getDsOrderBy().size(); i++) {
                    OrderBy col = (OrderBy)m_datasource.getDsOrderBy().get(i);
                    m_EndecaDataSet.setSortOrder(col.getColumnName(),
                                                 col.getSortType());
                }
            }
            // Report parameter values are applied last, from the bind parameters, which include
            // those registered in openConnection.
            setBindParameters();
            // Streams only when an output stream is set and the mode is not 1. Any other
            // combination, including mode 0 with no stream, returns a RowSet.
            if (m_outputStream != null &&
                m_mode !=  1) {
                if (m_outputStream != null)
                    m_EndecaDataSet.execute(m_outputStream);
            } else {
                rs = m_EndecaDataSet.execute();
            }
        } catch (XDOException e) {
            Logger.log(e, 4);
            throw new DataAccessException(e);
        }
        return rs;
    }

    public void close() {
        Logger.log("closing Endeca session....",1);
        // Does nothing when no data set has been created.
        if (m_EndecaDataSet != null)
            m_EndecaDataSet.close();
    }


    private void openConnection() throws DataAccessException, XDOException {
        if (initDataSetIfNecessary()) {
            Logger.log("EndecaStatement: Initialize dataset", 1);
            m_EndecaDataSet.setConnection(m_datasource.getConnection());
            m_EndecaDataSet.setDataSourceType(m_datasource.getType());
            // dataStoreName is set on its own here and is also copied again with the other
            // parameters below.
            m_EndecaDataSet.setDataStoreName((String)m_datasource.getParameter("dataStoreName"));
            Iterator paramIter = m_datasource.getParameterNames();
            while (paramIter.hasNext()) {
                Object o = paramIter.next();
                String key = (String)o;
                m_EndecaDataSet.setParameter(key,
                                             (String)m_datasource.getParameter(key));
            }

            // Read back only after the data source parameters have been copied into the data set.
            Vector params = m_EndecaDataSet.getParameters();
            m_parameters = params;

            // Register the data set parameters as bind parameters
            for (int i = 0; i < params.size(); i++) {

                InParam xmlParam = new InParam();
                xmlParam.setName(((EndecaParameter)params.get(i)).getM_xdoParamName());
                xmlParam.setSource(((EndecaParameter)params.get(i)).getM_xdoParamName());
                // Each value starts as the EndecaParameter object itself, which setBindParameters
                // skips because it handles only String and String[] values.
                xmlParam.setValue(((EndecaParameter)params.get(i)));
                m_datasource.setBindParameter(xmlParam);

            }
            // The data set is opened only after its parameters are registered.
            m_EndecaDataSet.open();

        }
    }
    
    public void updateMetaData(DataSource ds, MetaData metaData) {
        
    }

    public void getDSFilterCondition(DataSource ds) {
        try {
            // Ensures the data set is configured and open; failures are printed, not rethrown.
            openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector linkparams = new Vector();
        if (m_datasource.getMetaDataFlag()) {
            for (int i = 0; i < linkparams.size(); i++) {
            }
        }
    }

    protected boolean initDataSetIfNecessary() {
        if (m_iscalledFirstTime == false) {
            m_EndecaDataSet = new EndecaDataSet();
            m_iscalledFirstTime = true;
            return m_iscalledFirstTime;
        } else
            return !m_iscalledFirstTime;
    }

    /**
     * Only parameters whose names start with endeca.param are passed. A String value of * or an
     * empty string clears the parameter with a null array, any other String is wrapped in a
     * one-element array, a String[] is passed through as is, and other value types are skipped.
     */
    public void setBindParameters() throws XDOException {
        List vp = m_datasource.getBindParameters();
        Iterator it = vp.iterator();
        while (it.hasNext()) {
            String pName;
            String pValue;
            String[] pValueArry =
                new String[1];
            InParam p = (InParam)it.next();
            if (p.getName().startsWith("endeca.param")) {
                pName = p.getName();
                if ((p.getValue() instanceof String)) {
                    pValue = (String)p.getValue();
                    if (pValue == null ||
                        pValue.equals("*") ||
                        pValue.equals("")) {
                        m_EndecaDataSet.setReportParameterValue(pName,
                                                                (String[])null);
                    } else {
                        pValueArry[0] = pValue;
                        m_EndecaDataSet.setReportParameterValue(pName,
                                                                pValueArry);
                    }
                } else {
                    if ((p.getValue() instanceof String[])) {
                        m_EndecaDataSet.setReportParameterValue(pName,
                                                                (String[])p.getValue());
                    }
                }
            }
        }
    }

    public void setDataSetProperties(DataModelProps props) throws
        DataAccessException {
        try {
            // Storing the properties also triggers the one-time openConnection setup. Any failure
            // from either step is logged and wrapped.
            super.setDataSetProperties(props);
            openConnection();
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new DataAccessException(e);
        }
    }

    public void setParameters(ArrayList params) {

    }


}
