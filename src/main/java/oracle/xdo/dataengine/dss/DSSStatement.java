package oracle.xdo.dataengine.dss;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.datasource.DataSetStatement;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * The BIP virtual statement of running the query on DSS type.
 * <p>
 * Its execute returns a {@link RowSet}.
 * <p>
 * DSSStatement reads the DSS name, namespace, owner guid and dss type from
 * the {@link DataSource} parameters and uses the DSSConnection of the DataSource.
 */
public class DSSStatement extends DataSetStatement {
  protected String mDssName ;
  protected String mRemoteUser ;
  protected String mSSI ;
  protected String mSystemUserPwd;
  protected OutputStream mOutput; 
  protected DSSDataSet mDssDataSet;
  protected boolean m_iscalledFirstTime = false;
  protected List<String[]> m_sortColumns;
  protected boolean mCache = false;
  protected DataContext m_dc;
  protected String namespace;
  protected String owner_guid;
  // 1 = BI infoboard, 2 = data flow, 3 = sequence
  protected int dss_type = 1;
  
  public DSSStatement (DataSource ds) {
    super(ds);
    mDssName = (String)m_datasource.getParameter("dssName");
    mRemoteUser = ((DSSConnection)m_datasource.getConnection()).getMRemoteUser();
    mSSI = ((DSSConnection)m_datasource.getConnection()).getMSSI();
    mSystemUserPwd = ((DSSConnection)m_datasource.getConnection()).getMBase64SystemUsrPwd();
    namespace = (String)m_datasource.getParameter("namespace");
    owner_guid = (String)m_datasource.getParameter("owner-guid");
    // Matching is case-sensitive. A missing or unrecognised dss-type leaves dss_type at 1.
    if ((String)m_datasource.getParameter("dss-type")!=null)
    {
    if (((String)m_datasource.getParameter("dss-type")).equals("DATAFLOW"))
    {
      dss_type = 2;
    }
    else if (((String)m_datasource.getParameter("dss-type")).equals("SEQUENCE"))
    {
      dss_type = 3;
    }
    else 
      dss_type = 1;
    }
    
  }
  /**
   *  DSSStatement's behavior varies. Its execute returns a {@link RowSet}
   *  @return RowSet
   * @see oracle.xdo.dataengine.datasource.plugin.Statement#execute()
   * @see oracle.xdo.dataengine.datasource.plugin.RowSet
   * @throws DataAccessException 
   */
  public RowSet execute() throws DataAccessException 
  {
      
      
    try {
      //initilize the DataSource by using the BIP APIs.
      if (initDataSetIfNecessary()) {//only set up when the data set has not been created.
        mDssDataSet.setDSSName(mDssName);
        mDssDataSet.setNamespace(namespace);
        mDssDataSet.setOwnerGuid(owner_guid);
        mDssDataSet.setDss_type(dss_type);
        mDssDataSet.setDataSource(m_datasource);
        mDssDataSet.setDataModelProps(m_dataModelProps);
        // A positive data source timeout takes precedence over the data model's. For example, with
        // the data source at 0 and the model at 600, 600 is passed to calculateQueryTimeout.
        int timeout = SQLUtil.calculateQueryTimeout(m_datasource.getSQLQueryTimeout() > 0? m_datasource.getSQLQueryTimeout() :
                                                  m_dataModelProps.getSQLQueryTimeout(), m_dataModelProps);
        DSSConnection conn = (DSSConnection)m_datasource.getConnection();
        // The timeout is set on the connection object shared through the data source, so it
        // applies to every user of that connection.
        conn.setMTimeout(String.valueOf(timeout));
        mDssDataSet.setDSSConnection(conn)  ;
        mDssDataSet.setDataContext(m_dc);
        
        //Setup the remote query.
        updateMetaData(m_datasource, mDssDataSet.getMetaData());
        
        mDssDataSet.createExecutor();
      }
      
      //below are for execution stage
      int n = m_datasource.getBindParameters().size();
      for (int i=0; i<n; ++i) {
          InParam p;
        p = (InParam)m_datasource.getBindParameters().get(i);
        // Parameters are keyed by column source. A name with no matching column element is passed
        // unchanged.
        mDssDataSet.setParameter(getDSSColumnName(p.getName()), p.getValue());  
      }

      return mDssDataSet.execute();  
    
    }catch (Exception e) {
      throw new DataAccessException(e);
    } 
  }
  
  /** 
   * Updates each matching column element's column index and data type.
   * 
   * The column iterations are based on metaData's. The DataElement iterations are based on DataSource's
   * ColumnElement's ArrayList.
   * <p>
   * Does not throw any exception 
   * 
   * @param ds - The DataSource at design-time.
   * @param metaData
   */
  public void updateMetaData(DataSource ds, MetaData metaData) {

    // Errors are only logged, so columns updated before an exception keep their new index and
    // type, and the rest are left unchanged.
    try {
      for (int i=1; i<=metaData.getColumnCount();++i)
      {
        String colName = metaData.getColumnName(i);
        Iterator it = ds.getColumnElementList();
        DataElement de;
        for(de=null; it.hasNext();) {
            de = (DataElement)it.next();
            // Case-insensitive match; only the first matching element is updated for each column.
            // A null column source throws and ends the loop through the catch below.
            if (!de.getColumnSource().equalsIgnoreCase(colName))
              continue;
            de.setColumnIndex(i);
            de.setDataType(metaData.getColumnType(i));
            if (metaData instanceof DSSMetaData)
             ((DSSMetaData)metaData).getColumn(i).setM_deColumnSynched(true);
            break;
        }
       }
    }catch (Exception e) {
        oracle.xdo.dataengine.diagnostic.log.Logger.log(e);
    }
    
      
  } 
  
  
  
  
  public String getMDssName() {
    return mDssName;
  }

  public void setMDssName(String dssName) {
    mDssName = dssName;
  }

  public String getMRemoteUser() {
    return mRemoteUser;
  }

  public void setMRemoteUser(String remoteUser) {
    mRemoteUser = remoteUser;
  }

  public String getMSSI() {
    return mSSI;
  }

  public void setMSSI(String ssi) {
    mSSI = ssi;
  }

  public String getMSystemUserPwd() {
    return mSystemUserPwd;
  }

  public void setMSystemUserPwd(String systemUserPwd) {
    mSystemUserPwd = systemUserPwd;
  }

  public OutputStream getMOutput() {
    return mOutput;
  }

  public void setMOutput(OutputStream output) {
    mOutput = output;
  }
  
  @Override
  protected boolean initDataSetIfNecessary() {
    // Returns true only on the first call, after creating the data set and caching the sortable
    // columns; every later call returns false.
    if (m_iscalledFirstTime == false) {
      mDssDataSet = new DSSDataSet();
      m_iscalledFirstTime = true;
            
      // init sortable columns
      getSortableColumns();
      return m_iscalledFirstTime;
    } else {
      return !m_iscalledFirstTime;
    }
  }
  
  /**
   * Sets the source data type and data type of each bind variable from its matching column element.
   */
  public void getDSFilterCondition(DataSource ds)
  {
    LinkUtil.getDefaultFilterCondition(ds);

    Iterator bindVarIter = ds.getBindVariableList();
    while (bindVarIter.hasNext()) {
      BindAttribute ba = (BindAttribute)bindVarIter.next();
      Iterator it = ds.getColumnElementList();
      DataElement de;
      for(de=null; it.hasNext();) {
          de = (DataElement)it.next();
          // String.valueOf turns a null value source into "null", so such a bind variable matches
          // only a column source spelled "null".
          if (!de.getColumnSource().equalsIgnoreCase(String.valueOf(ba.getValueSource())))
            continue;
           ba.setSourceDataType(de.getSrcDataType());
           ba.setDataType(DataMTypes.getDataType(de.getSrcDataType()));
           // Only a type left as the Integer.MAX_VALUE not-found value is replaced; a resolved
           // type is kept.
           if (de.getDataType() == DataMTypes.DATATYPE_UNKNOWN)
             de.setDataType(DataMTypes.getDataType(de.getSrcDataType()));
           break;
      }
    }
  }


  /**
   * Get sortable default column information
   */
  protected void getSortableColumns() {
    m_sortColumns = m_datasource.getSortableColumns();
  }

  /*
   * Protected methods
   */
    
  protected String getDSSColumnName(String elname) {
    String returnVal = elname;
    // The first element whose name matches exactly wins; otherwise the element name itself is
    // returned.
    for (DataElement de:m_datasource.getColumnElements()) {
      if (de.getName().equals(elname)) {
        returnVal = de.getColumnSource();
        break;
      }
    }
    return returnVal;    
  }
    
    
  /**
   * @param dc the dc to set
   */
  public void setDataContext(DataContext dc) {
    m_dc = dc;
  }  
  public void close()
  {
      // mDssDataSet is created only by the first execute, so there is nothing to close before
      // that.
      if (this.mDssDataSet != null)
        this.mDssDataSet.close();
  }  
  
}
