/*
 * Base for the per-source statements. A DataSource is bound at construction; callers then set the
 * output stream, select mode, data model properties, session and user, and call execute.
 * Subclasses track their own first-time setup through initDataSetIfNecessary and
 * m_iscalledFirstTime. createDataSetStatement picks the subclass from the data source type and
 * subtype.
 */
package oracle.xdo.dataengine.datasource;

import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.dss.DSSStatement;

/**
 * Base abstract class for all DataSetStatements.
 */
public abstract class DataSetStatement {

    /**
     * Leaves m_datasource null; every subclass shown here uses the DataSource constructor instead.
     */
    public DataSetStatement() {
    }

    /**
     * Destination for streamed results when the select mode is not 1.
     */
    protected OutputStream m_outputStream;

    /**
     * A value of 1 makes subclasses return a RowSet from execute; the default 0 makes them write
     * to m_outputStream.
     */
    protected int m_mode = 0;
    /**
     * Subclasses set this to true once their data set object has been created, after which
     * initDataSetIfNecessary returns false.
     */
    protected boolean m_iscalledFirstTime = false;
    protected DataSource m_datasource;
    protected DataModelProps m_dataModelProps;
    protected String m_dpSession;
    protected User mSessUser;

    public DataSetStatement(DataSource ds) {
        m_datasource = ds;
    }

    synchronized public void setOutput(OutputStream output) throws DataAccessException {
        m_outputStream = output;
    }

    synchronized public void setSelectMode(int mode) throws DataAccessException {
        m_mode = mode;
    }


    public void setDataSetProperties(DataModelProps props) throws
        DataAccessException {
        m_dataModelProps = props;
    }

    public void setDpSession(String sess) throws DataAccessException {
        m_dpSession = sess;
    }

    /**
     * Does nothing by default; subclasses that hold a data set override it.
     */
    public void close() throws DataAccessException {
    }

    /**
     * Branches are checked in order. Both custom and olap map to DimOlapStatement. sqlQuery is
     * accepted only with the nsQuery or rdg subtype, and rdg yields null rather than a statement,
     * so callers must handle a null result. Any unmatched type throws an XDOException naming the
     * data source.
     */
    public static DataSetStatement createDataSetStatement(DataSource ds) throws XDOException {
        if (ds.getDataSourceType() == DataSourceObject.Type.custom)
            return new DimOlapStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.ldap)
            return new LdapStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.olap)
            return new DimOlapStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.answer)
            return new SAWStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.viewObject && 
                 ds.getDataSourceSubType() == DataSourceObject.Type.webService) 
            return new VOWSStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.excel) 
            return new ExcelStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.endeca) 
            return new EndecaStatement(ds);
        else if ((ds.getDataSourceType() == DataSourceObject.Type.file) || (ds.getDataSourceType() == DataSourceObject.Type.http) || (ds.getDataSourceType() == DataSourceObject.Type.webService) )
            return new XMLStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.csv)
            return new CSVStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery && 
                 ds.getDataSourceSubType() == DataSourceObject.Type.nsQuery) 
            return new NSQueryStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.ucm) 
            return new UCMStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.dss) 
            return new DSSStatement(ds);
        else if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery && 
                 ds.getDataSourceSubType() == DataSourceObject.Type.rdg) 
            return null;
        else
            throw new XDOException("Unsupported data set type..." +
                                   ds.getName());
    }

    public abstract RowSet execute() throws DataAccessException;
    
    public abstract void updateMetaData(DataSource ds, MetaData mt);
    /**
     * Returns true only when the call performed first-time setup.
     */
    protected abstract boolean initDataSetIfNecessary();
    
    public abstract void getDSFilterCondition(DataSource ds);

    public void setVOExecuted(boolean executedFlag) {}

    public void cancel() throws DataAccessException {}

    public User getMSessUser() {
        return mSessUser;
    }
    public void setMSessUser(User mSessUser) {
        this.mSessUser = mSessUser;
    }
}
