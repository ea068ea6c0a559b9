/*
 * Connects OrclAppDataSet to the data engine's statement contract. execute creates the data set on
 * first use and reapplies connection and timeout. It then passes every bind parameter and bind
 * variable to the data set by name and runs it. An XDOException from the run becomes a
 * DataAccessException. Query timeouts given in seconds are kept in milliseconds and applied to the
 * connection.
 */
package oracle.xdo.dataengine.orclapp;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.DataSetStatement;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;

public class OrclAppStatement extends DataSetStatement {
    /**
     * Makes initDataSetIfNecessary build the data set once per statement.
     */
    boolean m_iscalledFirstTime = false;
    protected OrclAppDataSet orclDataSet;
    protected XMLPGEN mXmlpgen = null;
    protected OrclAppConnection conn;
    protected List<Object> m_binds = new ArrayList<Object>();
    protected int timeout = 0;
    protected boolean isExecuted = false;

    public OrclAppStatement() {
        super();
    }
    public OrclAppStatement(DataSource ds) {
        super(ds);
    }

    /**
     * No filter condition is added for this kind of data source.
     */
    @Override
    public void getDSFilterCondition(DataSource ds) {

    }

    /**
     * Returns true only on the first call, after creating the data set and giving it the data
     * source, properties and handler; later calls return false and keep that data set, so its
     * executed flag and rows carry over.
     */
    @Override
    protected boolean initDataSetIfNecessary() {

        if (!m_iscalledFirstTime) {
            orclDataSet = new OrclAppDataSet();
            m_iscalledFirstTime = true;
            orclDataSet.setDataSource(m_datasource);
            conn =
                    (OrclAppConnection)m_datasource.getConnection();

            orclDataSet.setDataModelProps(m_dataModelProps);
            orclDataSet.setDataHandler(m_datasource.getDataHandler());
            return m_iscalledFirstTime;
        } else {
            return !m_iscalledFirstTime;
        }
    }

    /**
     * Does nothing before the data set exists.
     */
    @Override
    public void cancel() {
        if (orclDataSet != null) {
            orclDataSet.cancel();
        }
    }

    /**
     * Requires that execute or initDataSetIfNecessary has already created the data set.
     */
    @Override
    public void close() {

        orclDataSet.close();
    }

    @Override
    public RowSet execute() throws DataAccessException {
        RowSet rs = null;
        try {

        if (initDataSetIfNecessary()) {
            orclDataSet.setDataModelProps(m_dataModelProps);
        }

        // The connection is fetched on every execute, so the stored timeout is reapplied to
        // whichever connection the data source now holds.
        conn =
                (OrclAppConnection)m_datasource.getConnection();
        if (timeout > 0 && conn != null) {
            conn.setTimeout(timeout);
        }
        orclDataSet.setConnection(conn);
        // Set binding parameters from the m_datasource;
        int n = m_datasource.getBindParameters().size();
        // A DATE value must be a Timestamp or a java.sql.Date, because anything else is cast to
        // Date; both are sent in canonical form.
        for (int i = 0; i < n; i++) {
            InParam p = (InParam)m_datasource.getBindParameters().get(i);
            if ("DATE".equalsIgnoreCase(p.getDatatype())) {
                if (p.getValue() instanceof Timestamp) {
                    orclDataSet.setParameter(p.getName(),
                                             Format.formatToCanonicalDate((Timestamp)p.getValue()));
                } else {

                    orclDataSet.setParameter(p.getName(),
                                             Format.formatToCanonicalDate((Date)p.getValue()));
                }
            } else {
                orclDataSet.setParameter(p.getName(), p.getValue());
            }
        }
        
        // Bind variables are set after the parameters, so a variable naming the same key replaces
        // that parameter's value.
        Iterator varIter = m_datasource.getBindVariableList();
        while (varIter.hasNext()) {
            BindAttribute ba = (BindAttribute)varIter.next();
            orclDataSet.setParameter((String)ba.getValueSource(), ba.getValueAsString());
        }


        // The stream is passed on every run because XML results are written to it instead of being
        // returned.
        orclDataSet.setM_outStream(m_outputStream);
        rs = orclDataSet.execute();
        return rs;
            } catch (XDOException e) {
                // Run failures are wrapped for the caller; any other Throwable is rethrown
                // unchanged.
                throw new DataAccessException(e);
            }
        catch(Throwable e){
            throw e;
        }
    }

    /**
     * The index is ignored; values are appended in call order.
     */
    public void setObject(int parameterIndex,
                          Object x) throws SQLException {
        m_binds.add(x);

    }

    public void setObject(int parameterIndex, Object x,
                          int targetSqlType) throws SQLException {
        m_binds.add(x);
    }

    /**
     * Seconds become milliseconds; for example, 30 gives 30000. Zero or less keeps the earlier
     * value, which reaches the connection now if one is set, or else at execute.
     */
    public void setQueryTimeout(int seconds) throws SQLException {
        if (seconds > 0) {
            timeout = seconds * 1000;
        }
        if (timeout > 0 && conn != null) {
            conn.setTimeout(timeout);
        }
    }

    public void setConnection(OrclAppConnection con) {
        conn = con;

    }

    public OrclAppDataSet getOrclAppDataSet() {
        return orclDataSet;
    }
    
    /**
     * Left empty; columns are matched to CSV headers by OrclAppDataSet.updateMetaData after
     * parsing.
     */
    @Override
    public void updateMetaData(DataSource ds, MetaData md) {
        
    }
}
