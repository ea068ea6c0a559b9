/*
 * Represents one DSS data set inside a data model run. It holds the connection, data source,
 * properties, metadata and pending bind parameters, and delegates fetching rows to an Executor
 * chosen by dss_type. getMetaData loads and caches the metadata on first use according to the
 * type, and execute calls it before running the executor, turning no-data into a null result.
 * Executors such as CanonicalToXml read these fields directly and record temp files here, which
 * close deletes before cleaning up the executor. createExecutor must run before execute.
 */
package oracle.xdo.dataengine.dss;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.common.XDONoDataFoundException;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;

public class DSSDataSet {
    protected String namespace;
    protected String ownerGuid;
    /**
     * Selects the metadata source and executor; values other than 1 and 2 make getMetaData throw
     * and leave createExecutor without an executor.
     */
    protected int dss_type;  //1:external, 2:dataflow
    
    protected boolean m_iscalledFirstTime = false;
    protected DSSMetaData mMetadata;
    protected List<String[]> m_sortColumns;
    protected DataSource mDatasource;
    protected boolean mCache = false;
    protected DSSConnection mConn;
    protected String mDSSDataSetName;
    protected DataModelProps mProps;
    /**
     * Maps a name to its bind values; a null value marks a parameter that was given with no usable
     * value.
     */
    protected Map<String, Object> m_bindParameters = new HashMap<String, Object>();
    protected boolean mUseCache = false;
    protected DataContext m_dc = null;
    protected static final String S_EXTERNAL = "external";


    protected Executor mExecutor;
    
    /**
     * Temp files created by the executor, deleted in close.
     */
    protected List<String> mTmpFiles = new ArrayList<String>();
    
    public DSSDataSet() {
    }
    
    public void setDSSName(String dsname) {
      mDSSDataSetName = dsname;
    }
    
    public void setUseCache(boolean flag) {
      mUseCache = flag;
    }


    public void setDataModelProps(DataModelProps props) {
        mProps = props;
    }
    
    public void setDSSConnection(DSSConnection conn) {
      // The namespace is copied only if it was set before the connection, so setNamespace must
      // come first.
      mConn = conn;
      if (namespace != null && !namespace.isEmpty())
          mConn.setMNamespace(namespace);
    }
    
    
    public void setDataSource(DataSource ds) {
        mDatasource = ds;
    }
    
    public void setMetaData(DSSMetaData metadata) {
        mMetadata = metadata;
    }
    
    /**
     * Loads the sortable columns on the first call only and returns true; later calls return
     * false.
     */
    protected boolean initDataSetIfNecessary() {
        if (!m_iscalledFirstTime) {
            m_iscalledFirstTime = true;
            getSortableColumns();
            return m_iscalledFirstTime;
        } else
            return !m_iscalledFirstTime;
    }
    
    public void setParameter(String name, Object x) {
        // x is a single bind value or an Object[] of bind values;
        // null and empty values are dropped
        Object[] mv = null;
        if (x != null && x instanceof Object[]) {
                List l = new ArrayList();
                if(((Object[]) x).length > 0) {
                    for(int i=0; i < ((Object[]) x).length;i++) {
                        // Because of String.valueOf, an element whose text form is empty is
                        // dropped too.
                        if(((Object[]) x)[i] != null && !"".equals(String.valueOf(((Object[]) x)[i])))
                            l.add(((Object[]) x)[i]);
                    }
                    if(l.size() > 0)
                        mv = l.toArray();
                }
        } else {
            if(x != null && !"".equals(String.valueOf(x))) {
                mv = new Object[] { x};
            }

        }
        
        // The entry is always written, so an empty value replaces an earlier one with null; for
        // example, {"A", null, ""} stores {"A"}, and an empty array stores null.
        m_bindParameters.put(name, mv);
    }
    
    

    /**
     * Linear search by exact name; returns null when the data source declares no such parameter.
     */
    protected InParam getParamDataType(String name)
  {
    int n = mDatasource.getBindParameters().size();
    for (int i = 0; i < n; i++) {
      InParam p = (InParam)mDatasource.getBindParameters().get(i);
      if (p.getName().equals(name)) {
        return p;
      }
    }
    
    return null;
  }
    
    public void setDataContext(DataContext dc) {
        m_dc = dc;
    }
    
    protected void getSortableColumns() {
        m_sortColumns = mDatasource.getSortableColumns();
    }

    public void getDSFilterCondition(DataSource ds) {
        LinkUtil.getDefaultFilterCondition(ds);
    }   
    
    public DSSMetaData getMetaData() throws XDOException {
        if (mMetadata == null) {
          if(dss_type == 1) {
            Logger.log("Calling dss getXMLdata for dataset:" +
                         mDSSDataSetName, 1);
            mMetadata = DSSUtil.getDatasetMetadata(mConn, mDSSDataSetName,namespace);
          } else if (dss_type == 2) {
            Logger.log("Calling dss getXMLdata for dataset:" +
                        mDSSDataSetName, 1);
            // Uses the data source's own timeout when it is positive, otherwise the data model's
            // timeout.
            int qryTimeout =
              mDatasource.getSQLQueryTimeout() > 0 ?  mDatasource.getSQLQueryTimeout() : mProps.getSQLQueryTimeout();
            // The timeout is adjusted through SQLUtil unless the connection's driver type is -9.
            if (ConnectionSettings.getDriverType(mDatasource.getConnection()) !=
                -9)
                qryTimeout = SQLUtil.calculateQueryTimeout(qryTimeout, mProps);
            mMetadata =
                DSSUtil.getDataflowMetadata(mConn, mDSSDataSetName, namespace, qryTimeout,
                                             mProps.getDatamodelPath());
          } else {
            throw new XDOException("Invalid dss data set type");
          }
        } 
        return mMetadata;
    }
    
    public void createExecutor() {
        if(dss_type == 1)
            mExecutor = new ExternalDSS(this);
        else if(dss_type == 2)
            mExecutor = new DataflowExecutor(this);
    }
    
    /**
     * No data returns null and XDOException is rethrown. Any other exception is wrapped in an
     * XDOException and thrown.
     */
    public RowSet execute() throws XDOException {
        RowSet rs = null;
        try{
            getMetaData();
            rs = mExecutor.execute();
        }
        catch(Exception e) {
            // Having no data is not an error here: the caller gets null.
            if(e instanceof XDONoDataFoundException) {
                return null;
            }
            else if(e instanceof XDOException) {
                throw (XDOException) e;
            }
            // Other exceptions, including runtime ones, are wrapped with their text as the
            // message.
            throw new XDOException(e.toString(), e);
        }
        return rs;
        
    }
    
    public void close(){
        // Each file is deleted if present, and failures are ignored so the remaining files are
        // still deleted and the executor is still cleaned up.
        for(String tmpFileName: mTmpFiles) {
          try{
          if(new File(tmpFileName).exists())
              //delete the temporay file.
              new File(tmpFileName).delete();
          } catch (Exception e){
            
          }        
        }
        if(mExecutor != null)
          mExecutor.cleanup();
    }
   
  public DataContext getDataContext()
  {
    return m_dc;
  }

  public String getNamespace() {
      return namespace;
  }

  public void setNamespace(String namespace) {
      this.namespace = namespace;
  }

  public String getOwnerGuid() {
      return ownerGuid;
  }

  public void setOwnerGuid(String ownerGuid) {
      this.ownerGuid = ownerGuid;
  }

  public int getDss_type() {
      return dss_type;
  }

  public void setDss_type(int dss_type) {
      this.dss_type = dss_type;
  }

}
