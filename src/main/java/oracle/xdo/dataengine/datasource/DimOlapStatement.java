/*
 * Runs OLAP queries whose behaviour depends on the connection class. The constructor immediately
 * builds an OlapDataSet for the connection type, opens it, copies the data source parameters, sets
 * the MDX query and, for Essbase, registers the query's MDX parameters back on the data source as
 * bind parameters. execute later pushes bind parameter values and, for non-Essbase connections,
 * adds member filters from the bind variables. It then returns a RowSet in mode 1 or streams to
 * the output stream.
 */
package oracle.xdo.dataengine.datasource;

import com.sqribe.bwacc.BWConnection;
import com.sqribe.msmdacc.MsmdConnection;

import java.util.Iterator;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.olap.MdxParameter;
import oracle.xdo.dataengine.datasource.plugin.olap.OlapDataSet;
import oracle.xdo.dataengine.datasource.plugin.olap.OlapExecutor;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.essbase.EssbaseConnection;
import oracle.xdo.essjdbcacc.EssJdbcConnection;

/**
 * Data set statement for OLAP data sources.
 *
 * @see oracle.xdo.dataengine.datasource.DataSetStatement
 */
public class DimOlapStatement extends DataSetStatement {

    /**
     * Created once, during construction, by OlapExecutor for the current connection type.
     */
    private OlapDataSet mOlapDataSet;

    public DimOlapStatement(DataSource ds) {
        super(ds);
        Logger.log("DimOlapStatement:datasource Name:" + ds.getName() + ":type:" +
                   ds.getType(), 3);
        // Initialization runs inside the constructor, so the data source's connection must already
        // be set.
        initDataSet();

    }

    public RowSet execute() throws DataAccessException {
        RowSet rs = null;
        try {
            mOlapDataSet.setDataModelProps(m_dataModelProps);
            // Bind parameters, including those registered from MDX parameters during
            // initialization, are pushed on every execute.
            for (int i = 0; i < m_datasource.getBindParameters().size(); i++) {
                InParam p = (InParam)m_datasource.getBindParameters().get(i);
                 mOlapDataSet.setBindParameterValue(p.getName(), p.getDatatype(),p.getDateFormat(),
                                                   p.getValue());
            }
            Iterator varIter = m_datasource.getBindVariableList();
            while (varIter.hasNext()) {
                BindAttribute ba = (BindAttribute)varIter.next();
                // Essbase connections (type 0) get no member filter
                if (getOlapConnectionType() == 0) {
                                    continue;
                }
                // The filter text uses the variable's value source both as the parameter name and
                // twice inside the member reference, around the escaped value. The constants
                // supply the surrounding MDX text.
                mOlapDataSet.setParameter((String)ba.getValueSource(),
                                          Constants.FILTER_SUFFIX +
                                          (String)ba.getValueSource() +
                                          Constants.MEMBER_SUFFIX +
                                          (String)ba.getValueSource() +
                                          Constants.CURRMEMBER_SUFFIX +
                                          escapeMdxStringLiteral(ba.getValueAsString()) +
                                          Constants.END_TAG);
            }
            if (m_mode ==  1) {
                Logger.log("DimOlapStatement:Structure Mode execution()..", 1); 
                rs = mOlapDataSet.execute();

                // For Essbase, metadata is requested from the row set whenever the data source's
                // metadata flag is false.
                if (getOlapConnectionType() == 0) {
                    if (!m_datasource.getMetaDataFlag())
                        rs.getMetaData();
                }
            } else {
                Logger.log("DimOlapStatement:Simple Mode execution()...", 1);
                mOlapDataSet.execute(m_outputStream);
            }

        } catch (Exception e) {
            Logger.log(e);
            // All failures are wrapped in a DataAccessException.
            throw new DataAccessException(e);
        }
        return rs;
    }

    public void getDSFilterCondition(DataSource ds) {
        LinkUtil.getOlapFilterCondition(ds);
    }

    // Doubles embedded quotes so the value stays inside an MDX string literal
    private static String escapeMdxStringLiteral(String value) {
        // For example, a"b becomes a""b; null is returned unchanged.
        if (value == null) {
            return value;
        }
        return value.replace("\"", "\"\"");
    }

    // 0 = Essbase, 1 = MSMD, 2 = BW, -1 = unknown
    private int getOlapConnectionType() {
        // The connection is tested against each class in turn; anything else, including null,
        // gives -1.
        int type = -1;
        if (m_datasource.getConnection() instanceof EssJdbcConnection ||
            m_datasource.getConnection() instanceof EssbaseConnection) {
            type = 0;
        } else if (m_datasource.getConnection() instanceof BWConnection) {
            type = 2;
        } else if (m_datasource.getConnection() instanceof MsmdConnection) {
            type = 1;
        }
        return type;
    }


    protected boolean initDataSetIfNecessary() {
        // On the first call, creates the data set for the current connection type and returns
        // true; afterwards it returns false.
        if (isOlapTypecheck() == false) {
            createDataSetState(getOlapConnectionType());
            m_iscalledFirstTime = true;
            return m_iscalledFirstTime;
        } else
            return !m_iscalledFirstTime;
    }

    private void createDataSetState(int type) {
        mOlapDataSet = OlapExecutor.createOlapDataSet(type);
    }

    private boolean isOlapTypecheck() {
        return m_iscalledFirstTime;
    }
    
    public void updateMetaData(DataSource ds, MetaData md) {
        
    }

    /**
     * The name becomes the parameter name, and the source string becomes both its source and its
     * initial value.
     */
    private void addDataSetParameter(String name, String value) {
        InParam para = new InParam();
        para.setName(name);
        para.setSource(value);
        para.setValue(value);
        m_datasource.setBindParameter(para);
    }

    public void initDataSet() {
        // The data set is opened before the connection is set. The GUI parameters are copied
        // before setMDXQuery, and the Essbase MDX parameters are read only after it.
        if (initDataSetIfNecessary()) {
            mOlapDataSet.open();
            mOlapDataSet.setConnection(m_datasource.getConnection());
            //add parameters from OLAP GUI
            Iterator paramIter = m_datasource.getParameterNames();
            while (paramIter.hasNext()) {
                String key = (String)paramIter.next();
                mOlapDataSet.setParameter(key,
                                          (String)m_datasource.getParameter(key));
            }
            mOlapDataSet.setMDXQuery();
            /* Add the parameterlist to the data set only for
             * the Essbase connection */
            if (getOlapConnectionType() == 0) {
                if (!mOlapDataSet.getBindParameters().isEmpty()) {
                    Iterator it = mOlapDataSet.getBindParameters().iterator();
                    while (it.hasNext()) {
                        MdxParameter mdxParam =
                            (MdxParameter)it.next();
                        addDataSetParameter(mdxParam.getName(),
                                            mdxParam.getSource());
                    }
                }
            }
        }
    }
}
