/*
 * Holds the definition and run-time state of one dataset: its query text, column, LOB and summary
 * elements, bind variables and parameters, master-detail links, parent and child datasets, and the
 * JDBC statement and result set handles used while it runs. The named constructor creates the
 * element and variable lists, and the add methods rely on them. setConnection derives the JDBC
 * driver type for SQL datasets, and that driver type later gates cancelQuery. cleanup releases the
 * statements, caches and temp file, and unless validation mode is on it resets the parse and row
 * state so the same object can be run again.
 */
package oracle.xdo.dataengine;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.DataSetStatement;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.ParameterHandler;
import oracle.xdo.dataengine.datasource.ParameterHandlerImpl;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.sql.ResultSetCache;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.lob.LOBList;
import oracle.xdo.dataengine.optimizer.CSVResultSet;
import oracle.xdo.dataengine.queryoptimizer.PCLinkDetail;
import oracle.xdo.dataengine.rdg.RdgStatement;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.validation.QueryValidator;

/**
 * Supplies getName, getDataSourceType and getConnection for the DataSourceObject interface;
 * everything else is state read and written by the engine through the accessors below.
 */
public class DataSource implements DataSourceObject
{
    public static final String  RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/DataSource.java /st_bipublisher_dv55/3 2019/10/03 09:47:02 devuser Exp $";

    private String  m_dsName;           // QueryName.
    /**
     * setSQLQuery writes both this field and m_subsSqlQuery, while setSubsSQLQuery writes only the
     * substituted copy, so the text as first given survives any substitution.
     */
    private String  m_sqlQuery;         // SQL Statement.
    private String  m_subsSqlQuery;     // SQL Statement, with substitution.

    /**
     * Filled only through addColumnElement; the no-arg constructor leaves it null, so iterating or
     * adding then throws NullPointerException.
     */
    protected List<DataElement> m_columnElements;
    /**
     * Stays null until the first addLob call, so getLobElementList fails on a dataset that never
     * had a LOB added.
     */
    private List<DataElement> m_lobElements;
    private List<DataElement> m_summaryElements;       // Add-on - Summary element list.
    
    private List<BindAttribute> m_bindVariables;
    private List<?> m_substitueVariables;
    private List<DataColumn> m_dataColumns;

    /**
     * The type decides whether setConnection derives a driver type and whether cancelQuery does
     * anything; both act only for sqlQuery.
     */
    private Type m_dsType = Type.sqlQuery;  // Default = SQLQuery.
    /**
     * Appended to by setDataSourceLink and handed out as the live list by getDataSourceLink;
     * nothing here removes entries.
     */
    private List<QueryLink> m_dsLinks = new Vector<QueryLink>(); // Linking columns, master-detail.
    private List m_dsOrderBy = new Vector();
    private ParameterHandler m_dsParameters = new ParameterHandlerImpl();
    /**
     * Holds InParam objects added by setBindParameter; getBindParameters returns this same list,
     * so callers see later additions.
     */
    private List m_bindParameters = new Vector(10);  // SQL query binding data.

    /**
     * May also hold a CallableStatement stored by setcallForProcedure; cleanup either cancels or
     * closes it depending on mStmtTimerExceeded.
     */
    protected PreparedStatement m_statement;
    private DataSetStatement m_dsStatement;
    /**
     * Reset to 0 by cleanup only when validation mode is off; setRowCount can overwrite it
     * directly.
     */
    protected int m_rowCount = 0;        // Running row-count - for positions.
    /**
     * Starts true, is cleared for good by setMetaDataFlag, and is set back to true only by
     * cleanup.
     */
    private boolean m_updateMetaData = true;   // Do not frequently update.
    protected boolean m_parsed = false;	// Parse SQL Statement.
    protected boolean m_first = true;
    protected boolean m_multiParse = true;
    protected String m_dataSourceRef = null; // Session reference - if any?
    private Object m_connection;

    // For each Datasource, keep temporary files - holding data.
    private String m_tempFile;

    protected LOBList m_loblist;
    protected boolean m_hasLobColumns = false;

    // Support Order-by Clause for dynamic fast cursor.
    private boolean m_orderByFlag = false;

    /**
     * setType restores this default whenever it gets null or an empty string.
     */
    private String m_type = "complex";  // Mutually exclusive flag.

    // SubChild DataSource type, nested, child-ds and retain Data flag.

    protected Type m_dsSubType = Type.None;
    protected DataSource m_parentDs = (DataSource)null;
    protected int m_nestedLevel = 1;
    protected List<DataSource> m_childDs = new ArrayList<DataSource>();
    protected boolean m_retainDataTemplateXMLTags = true;
    protected Type m_dsSubChildType = Type.None;
    
    protected String m_xmlTagName = null;
    
    /**
     * Defaults to one row per fetch unless setMDBFetchSize replaces it.
     */
    protected int mDBFetchSize = 1;
    
    protected boolean m_bindMultiValueAsCommaSepStr=false;
    
    /**
     * Zero means no timeout was set; setSQLQueryTimeout ignores zero and negative values, so once
     * set it cannot be cleared back to 0 through the setter.
     */
    protected int mSQLQueryTimeout = 0;
    
    protected List mDFFList = new ArrayList(); // DFF DATASETS
    
    protected boolean mSQLPruning=false;
    protected HashMap<String, DataElement> m_columnElementsMap = new HashMap();
    protected StringBuffer mPrunedQuerySelect = new StringBuffer();
    protected String mPrunedQueryName="";

    /**
     * Replaced by setConnection when an SQL dataset receives a non-null connection; until then the
     * Oracle driver is assumed.
     */
    protected int mDriverType = ConnectionSettings.ORACLE_DRIVER;
    
    // Monitor id for the time a query takes in the database.
    protected String mDmSqlMonitorId = "";
    
    // SQL execution statistics.
    protected int mtotalExecutions = 0;
    
    //OBIEE -Action DataSet
    protected boolean mAllowDMLOperations = false;
	
    protected boolean mCancel = false;
    
    /**
     * Created lazily by createResultSetCache; cleanup calls cleanup on it when it is a
     * ResultSetCache but leaves the reference in place.
     */
    protected ResultSet mResultSet = null;
    
    // ObjectRW
    protected ObjectRW mOrb = null;
    
    // Query Validator
    protected QueryValidator mQueryValidator = null;
    
    /**
     * When true, cleanup still releases resources but keeps the parse flags, row count, temp file
     * name, LOB state and bind variables.
     */
    protected boolean mValidate = false;
    
    protected boolean mLovDS = false;
    
	protected List<PCLinkDetail> m_QryOptmzdLinkList = new ArrayList<PCLinkDetail>();
    
	protected boolean mSkipQueryExecution = false;
	
	/** Session Management **/
	protected String mSqlSesnAction;
	/**
	 * Element 0 is read as the SQL session id by getMSqlSessionId.
	 */
	protected String[] mSqlSesnDetails = null;
	protected boolean mSqlSesnExecuted = false;
	
	/**
	 * Decides in cleanup whether the statement is cancelled and kept, or closed and cleared.
	 */
	protected boolean mStmtTimerExceeded = false;
	
	protected HashMap<String, Object> mMultiValueParams = new HashMap<String, Object>();

  //RDG
  protected boolean rdg = false;
  protected String dpSession;
  protected DataHandler dh;
  
  //Optimized data retrieval from CSV
  private CSVResultSet csvResultSet;
  protected boolean optimizateByCsvProcessing = false;
  
	public CSVResultSet getCsvResultSet() {
		return csvResultSet;
	}

	public void setCsvResultSet(CSVResultSet csvResultSet) {
		this.csvResultSet = csvResultSet;
	}

    /**
     * Leaves the name and every element and variable list null; only the named constructor
     * prepares the lists the add methods use.
     */
    public DataSource()
    {
    }
    
    /**
     * Creates empty lists for columns, summaries, bind variables, data columns and substitution
     * variables; the LOB list is still created lazily.
     */
    public DataSource(String name)
    {
        m_dsName = name;
        m_columnElements = new ArrayList();
        m_summaryElements = new ArrayList();       // Add on
        m_bindVariables = new ArrayList();
        m_dataColumns = new ArrayList();
        setSubstitueVariables(new ArrayList());
    }

    public String getSQLQuery()
    {
        return m_sqlQuery;
    }
    
    // Dynamic substitution for 'Disable/Enable Query Optimizer' parameter.
    public String getSubsSQLQuery()
    {
    	return m_subsSqlQuery;
    }
    
    @Override
    public String getName()
    {
        return m_dsName;
    }

    /**
     * Overwrites any earlier substituted text too, so call this before setSubsSQLQuery or the
     * substitution is lost.
     */
    public void setSQLQuery(String query)
    {
        m_sqlQuery  = query;
        m_subsSqlQuery = query;
    }
    
    public void setSubsSQLQuery(String query)
    {
    	m_subsSqlQuery = query;
    }

    public void addColumnElement(DataElement element)
    {
        m_columnElements.add( element );
    }

    
    /**
     * The iterator runs over the live list, so adding elements while it is in use causes a
     * ConcurrentModificationException on the next step.
     */
    public Iterator<DataElement> getColumnElementList()
    {
        return m_columnElements.iterator();
    }

    protected void addSummaryElement(DataElement element)
    {
    	m_summaryElements.add( element );
    }


    protected void addBindVariable(BindAttribute attribute)
    {
        m_bindVariables.add( attribute );
    }

    public Iterator<BindAttribute> getBindVariableList()
    {
        return m_bindVariables.iterator();
    }

    public boolean getMetaDataFlag()
    {
        return m_updateMetaData;
    }

    /**
     * Only ever clears the flag; there is no setter here that turns it back on apart from cleanup.
     */
    public void setMetaDataFlag()
    {
        m_updateMetaData = false;
    }

    protected void setDataColumn( DataColumn dataColumn)
    {
        m_dataColumns.add( dataColumn );
    }

    protected Iterator<DataColumn> getDataColumnList()
    {
        return m_dataColumns.iterator();
    }

    protected Iterator getSubstituteVariableList()
    {
        return getSubstitueVariables().iterator();
    }

    /**
     * Copies each column's current value reference into oldvalue. Afterwards both fields point at
     * the same object, and a later assignment to value leaves oldvalue at the earlier reference.
     */
    protected void updateDataColumnOldValues()
    {
        Iterator<DataColumn> it = getDataColumnList();
        DataColumn dc = null;
        while (it.hasNext())
        {
            dc = it.next();
            dc.oldvalue = dc.value;  // shallow copy of the value reference.
        }
    }

    public void setDataSourceType( Type dsType)
    {
        m_dsType = dsType;
    }

    @Override
    public Type getDataSourceType()
    {
        return( m_dsType );
    }

    protected void setParameter( String name, String value)
    {
        m_dsParameters.setParameter(name, value);
    }

    /**
     * An XDOException from the handler is logged and turned into null, so a null result can mean
     * either a missing parameter or a lookup failure.
     */
    public Object getParameter( String name)
    {
        try
        {
          return( m_dsParameters.getParameter(name) );
        }
        catch( XDOException e)
        {
          Logger.log( e );
          return( null );
        }
    }

    public Iterator<ParameterHandler> getParameterNames()
    {
        return( m_dsParameters.getParameterNames() );
    }

    /**
     * Parameters which are to be used in a where clause predicate apart
     * from binding through variables.
     *
     * @param parameter
     */
    public void setBindParameter(InParam parameter)
    {
        // Adds to the list and never replaces entries, so adding the same parameter twice keeps
        // both copies.
        m_bindParameters.add( parameter );
    }

    public List getBindParameters()
    {
        return( m_bindParameters );
    }

    public String getTempFile()
    {
        return( m_tempFile );
    }

    public void setTempFile(String xmlFile)
    {
        this.m_tempFile = xmlFile;
    }

    protected void setLobList( LOBList lobList)
    {
        m_loblist = lobList;
    }

    public Iterator<DataElement> getLobElementList()
    {
      return( m_lobElements.iterator() );
    }

    /**
     * Marks the dataset as having LOB columns before adding, and creates the LOB list on the first
     * call.
     */
    public void addLob( DataElement de )
    {
      m_hasLobColumns = true;
      if( m_lobElements == null )
        m_lobElements = new ArrayList();
      m_lobElements.add( de );
    }

    /**
     * Stores the callable statement in the same field as setStatement but skips the RdgStatement
     * back-reference that setStatement sets.
     */
    public void setcallForProcedure( CallableStatement cs)
    {
        m_statement = cs;
    }
    
    // Relate DataSource element.
    public void setDataSourceLink( QueryLink link)
    {
        m_dsLinks.add( link);
    }

    public List getDataSourceLink()
    {
        return( m_dsLinks );
    }

    /**
     * Each resource is released in its own try block, so one failure does not stop the later
     * steps; exceptions are printed, not rethrown.
     */
    public void cleanup()
      throws SQLException, DataAccessException
    {
      try
      {
        // The cached result set is cleaned but not cleared, so a later createResultSetCache
        // returns this same object instead of a new one.
        if(getMResultSet() != null && getMResultSet() instanceof ResultSetCache){
          ((ResultSetCache)getMResultSet()).cleanup();
        }
      }
      catch(Exception e)
      {
        // ignore
        e.printStackTrace();
      }
      try
      {
        if( getMOrb() != null )
        {
          getMOrb().cleanup();
        }
      }
      catch( Exception e)
      {
        // ignore
        e.printStackTrace();
      }
      try
      {
        // When the timer was exceeded the statement is cancelled and the reference kept; otherwise
        // it is closed and the field cleared so it cannot be closed twice.
        if( m_statement != null )
        {
          // A statement that exceeded its timer is only cancelled, not closed.
          if (mStmtTimerExceeded){
        	  m_statement.cancel();
          }
          else{
        	  m_statement.close();
        	  m_statement = null;
          }
        }
      }
      catch( Exception e)
      {
        // ignore
        e.printStackTrace();
      }

      try
      {
        // The dataset statement is closed and cleared whatever the timer flag says.
        if( m_dsStatement != null )
        {
          m_dsStatement.close();
          m_dsStatement = null;
        }
      }
      catch( Exception e)
      {
        // ignore
        e.printStackTrace();
      }
      try
      {
        // The result of File.delete is ignored; the file name itself is cleared only in the reset
        // block below.
        if( getTempFile() != null )
        {
            new File(getTempFile()).delete();
        }
      }
      catch( Exception e)
      {
        // ignore
        e.printStackTrace();
      }
      // Outside validation mode this returns the parse state to its starting values so the next
      // run parses and counts rows afresh.
      if( !isMValidate() )
      {
    	    m_rowCount = 0;
    	    m_updateMetaData = true;
    	    m_parsed = false;          // Parse SQL Statement.
    	    m_first = true;
    	    m_multiParse = true;
    	    m_tempFile = null;
    	    m_loblist = null;
    	    m_hasLobColumns = false;
    	    // Only the bind variable list is replaced; column, summary and data column lists keep
    	    // their contents.
    	    m_bindVariables = new ArrayList();
      }
      try{
    	  // Runs last and outside the validation check; the CSV result set reference is kept after
    	  // its cleanup.
    	  if(csvResultSet != null){
    		  csvResultSet.cleanup();
    	  }
      }
      catch( Exception e)
      {
        // ignore
        e.printStackTrace();
      }
    }

    public List getBindVariables()
    {
        return( m_bindVariables );
    }

    public int getRowCount()
    {
        return( m_rowCount );
    }
    
    protected void setBindVariables(ArrayList bindVariables)
    {
        m_bindVariables = bindVariables;
    }

    @Override
    public Object getConnection()
    {
        return( m_connection );
    }

    /**
     * Associate connection with this data set.
     * @param connection in TXN.
     */
    public void setConnection(Object connection)
    {
        // The driver type is derived only for a non-null connection on an sqlQuery dataset, so set
        // the dataset type before the connection or the Oracle default stays in place.
        m_connection = connection;
        if ((m_connection != null) && (getDataSourceType() == Type.sqlQuery)) {
            // Driver type is decided when the connection is set.
            setJdbcDriverType(ConnectionSettings.getDriverType(m_connection));
        }
    }

    public boolean isOrderByFlag()
    {
        return( m_orderByFlag );
    }

    public void setOrderByFlag(boolean orderByFlag)
    {
        m_orderByFlag = orderByFlag;
    }

    public List getDsOrderBy()
    {
        return( m_dsOrderBy );
    }

    /**
     * Example here:  "QRY2"."COF_INDEX" : CASE WHEN :P_COFFEE IS NULL THEN "COF_INDEX" ELSE :P_COFFEE END
	 * 
     * @param dsOrderBy
     */
    public void setDsOrderBy(Vector dsOrderBy)
    {
      // Appends to the existing order-by list instead of replacing it, so repeated calls add up,
      // duplicates included.
      m_dsOrderBy.addAll( dsOrderBy);
    }

    public DataSetStatement getDataSetStatement()
    {
        return( m_dsStatement );
    }

    public void setDataSetStatement( DataSetStatement dsStatement)
    {
        m_dsStatement = dsStatement;
    }
    
    public String getDataSourceRef()
    {
        return( m_dataSourceRef);
    }

    public void setParameter(String name, Object value)
    {
        m_dsParameters.setParameter( name, value);
    }
    
    public void setType( String type)
    {
        // Null and the empty string both fall back to "complex"; any other string is stored as
        // given.
        if( type == null || type.equals(""))
        {
            m_type = "complex";
        }
        else
        {
            m_type = type;
        }
    }

    public String getType()
    {
        return( m_type);
    }
    
    public List getSubstitueVariables()
    {
        return m_substitueVariables;
    }
    
    public void setSubstitueVariables(List substitueVariables)
    {
        this.m_substitueVariables = substitueVariables;
    }
    
    // Sub-child Data

    public void setDataSourceSubType( Type dsSubType )
    {
        m_dsSubType = dsSubType;
    }

    public Type getDataSourceSubType()
    {
        return( m_dsSubType );
    }
    
    public DataSource getParentDs()
    {
        return m_parentDs;
    }
    
    public void setParentDs( Object parentDs)
    {
        // Any non-null object that is not a DataSource throws ClassCastException here; null is
        // accepted and clears the parent.
        m_parentDs = (DataSource) parentDs;
    }

    public int getNestedLevel()
    {
        return( m_nestedLevel );
    }

    public void setNestedLevel( int nestedLevel)
    {
        m_nestedLevel = nestedLevel;
    }

    /**
     * Child datasets are only collected here; the parent link on the child is set separately
     * through setParentDs.
     */
    public void setChildDataSource( DataSource ds)
    {
        m_childDs.add(ds);
    }

    public List getChildDataSource()
    {
        return( m_childDs );
    }

    public boolean isRetainDataTemplateXMLTags()
    {
        return( m_retainDataTemplateXMLTags );
    }

    public void setRetainDataTemplateXMLTags(boolean flag)
    {
        m_retainDataTemplateXMLTags = flag;
    }
    
    protected void setDataSourceSubChildType( Type dsSubType)
    {
        m_dsSubChildType = dsSubType;
    }

    public Type getDataSourceSubChildType()
    {
        return( m_dsSubChildType );
    }
    
    public void setXmlTagName(String name)
    {
        // The name is stored only after DEUtil.getValidXmlTagName has adjusted it, so
        // getXmlTagName may differ from the input.
        m_xmlTagName = DEUtil.getValidXmlTagName(name);
    }
    
    public String getXmlTagName()
    {
        return m_xmlTagName;
    }
    
	public int getMDBFetchSize() {
		return mDBFetchSize;
	}

	public void setMDBFetchSize(int mDBFetchSize) {
		this.mDBFetchSize = mDBFetchSize;
	}
	
	public List<DataElement> getColumnElements() {
        return m_columnElements;
    }
	
	public boolean isBindMultiValueAsCommaSepStr() {
		return m_bindMultiValueAsCommaSepStr;
	}

	public void setBindMultiValueAsCommaSepStr(boolean bindMultiValueAsCommaSepStr) {
		m_bindMultiValueAsCommaSepStr = bindMultiValueAsCommaSepStr;
	}
	
    /**
     * Query timeout; only positive values are applied by the setter.
     * @return timeout
     */
	public int getSQLQueryTimeout() {
		return mSQLQueryTimeout;
	}

	public void setSQLQueryTimeout(int mSQLQueryTimeout) {
    	// Zero and negative values leave the earlier timeout unchanged.
    	if(mSQLQueryTimeout>0){
    		this.mSQLQueryTimeout = mSQLQueryTimeout;
    	}
	}
	
	public void addDFF(FlexField ff){
		this.mDFFList.add(ff);
	}

	public List getDFFList() {
		return mDFFList;
	}

	public boolean isMSQLPruning() {
		return mSQLPruning;
	}

	public void setMSQLPruning(boolean mSQLPruning) {
		this.mSQLPruning = mSQLPruning;
	}

	public HashMap<String, DataElement> getColumnElementsMap() {
		return m_columnElementsMap;
	}
	
	public StringBuffer getMPrunedQuerySelect() {
		return mPrunedQuerySelect;
	}


	public void setMPrunedQuerySelect(StringBuffer mPrunedQuerySelect) {
		this.mPrunedQuerySelect = mPrunedQuerySelect;
	}

	public String getMPrunedQueryName() {
		return mPrunedQueryName;
	}


	public void setMPrunedQueryName(String mPrunedQueryName) {
		this.mPrunedQueryName = mPrunedQueryName;
	}
	
	public void setDataSourceRef(String name)
	{
	    m_dataSourceRef = name;
	}
	
    public void setJdbcDriverType(int type) {
        mDriverType = type;
    }

    public int getJdbcDriverType() {
        return mDriverType;
    }

    public boolean isMultiParse() {
        return m_multiParse;
    }

    public Statement getStatement() {
        return m_statement;
    }

    public void setStatement(PreparedStatement statement) {
        this.m_statement = statement;
        // An RdgStatement receives a reference back to this dataset; other statement types are
        // stored as they are.
        if (m_statement instanceof RdgStatement) {
          ((RdgStatement)m_statement).setDataSource(this);
        }
    }

    public String getMDmSqlMonitorId() {
        return mDmSqlMonitorId;
    }

    public void setMDmSqlMonitorId(String mDmSqlMonitorId) {
        this.mDmSqlMonitorId = mDmSqlMonitorId;
    }

    public int getMtotalExecutions() {
        return mtotalExecutions;
    }

    public void incrementExecutions() {
        this.mtotalExecutions++;
    }

    public boolean isMAllowDMLOperations() {
        return mAllowDMLOperations;
    }

    public void setMAllowDMLOperations(boolean mAllowDMLOperations) {
        this.mAllowDMLOperations = mAllowDMLOperations;
    }

    public boolean isMCancel() {
        return mCancel;
    }

    public void setMCancel(boolean mCancel) {
        this.mCancel = mCancel;
    }

    
    /**
     * Does nothing unless the dataset is an SQL query on the Oracle driver. In that case it
     * cancels both the JDBC statement and the dataset statement, each in its own try block, and
     * closes neither.
     */
    public void cancelQuery(){
        if( (getDataSourceType() == Type.sqlQuery)
                && (getJdbcDriverType() == ConnectionSettings.ORACLE_DRIVER) )	
        {
            try
            {
                if( m_statement != null )
                {
                    m_statement.cancel();
                }
            }
            catch( Exception e)
            {
                // ignore
                e.printStackTrace();
            }
    		try
            {
            	if( m_dsStatement != null )
            	{
            		m_dsStatement.cancel();
            	}
            }
    		catch( Exception e)
            {
            	// ignore
            	e.printStackTrace();
            }
        }
    }
    
    
    public ResultSet getMResultSet() {
        return mResultSet;
    }
    public void setMResultSet(ResultSet mResultSet) {
        this.mResultSet = mResultSet;
    }

    public ObjectRW getMOrb() {
        return mOrb;
    }

    public void setMOrb(ObjectRW mOrb) {
        this.mOrb = mOrb;
    }

    public ResultSet createResultSetCache() throws SQLException, XDOException
    {
    	// Creates the cache only when no result set is held, so repeated calls, or a call after
    	// setMResultSet, return the existing object.
    	if(getMResultSet()==null)
    	{
    		mResultSet = ResultSetCache.create();
    	}
    	return mResultSet;
    }
	public QueryValidator getMQueryValidator() {
		return mQueryValidator;
	}

	public void setMQueryValidator(QueryValidator mQueryValidator) {
		this.mQueryValidator = mQueryValidator;
	}

	public boolean isMValidate() {
		return mValidate;
	}

	public void setMValidated(boolean validated) {
		this.mValidate = validated;
	}

	public boolean isMLovDS() {
		return mLovDS;
	}

	public void setMLovDS(boolean mLovDS) {
		this.mLovDS = mLovDS;
	}

	public void setRowCount(int cnt) {
		m_rowCount = cnt;
	}

	public boolean isM_parsed() {
		return m_parsed;
	}

	public void setM_parsed(boolean flag) {
		this.m_parsed = flag;
	}

	
	public void addQryOptmzdLinks(PCLinkDetail link)
	{
		m_QryOptmzdLinkList.add(link);
	}


	public List<PCLinkDetail> getQryOptmzdLinkList() {
		return m_QryOptmzdLinkList;
	}

	public boolean isM_hasLobColumns() {
		return m_hasLobColumns;
	}
	
	public boolean isMSkipQueryExecution() {
		return mSkipQueryExecution;
	}

	public void setMSkipQueryExecution(boolean skipQueryExecution) {
		this.mSkipQueryExecution = skipQueryExecution;
	}
	
	/** Session Management **/
	public String getMSqlSesnAction() {
		// Never returns null; an unset action reads as the empty string.
		return mSqlSesnAction == null?"": mSqlSesnAction;
	}

	public void setMSqlSesnAction(String sqlSesnAction) {
		this.mSqlSesnAction = sqlSesnAction;
	}

	public String[] getMSqlSesnDetails() {
		return mSqlSesnDetails;
	}

	public void setMSqlSesnDetails(String[] sqlSesnDetails) {
		// Both branches of the conditional yield the argument itself, so the caller's array is
		// stored by reference and later changes to it show here.
		this.mSqlSesnDetails = (sqlSesnDetails==null?null: sqlSesnDetails);
	}
	
	public boolean isMSqlSesnExecuted() {
		return mSqlSesnExecuted;
	}

	public void setMSqlSesnExecuted(boolean sqlSesnExecuted) {
		this.mSqlSesnExecuted = sqlSesnExecuted;
	}

	public String getMSqlSessionId(){
		
		String strSqlSesnId = "";
		
		// A non-null array must have at least one element; an empty array makes the index read
		// throw.
		if(mSqlSesnDetails!=null && mSqlSesnDetails[0] != null)
			strSqlSesnId = mSqlSesnDetails[0];
		
		return strSqlSesnId;
	}

	/**
	 * Builds one five-slot array per column whose sort order is 1 or 2: name, source data type,
	 * format mask, and "true" for order 1 or "false" for order 2, with the fifth slot left null.
	 * Any other sort order is skipped. For example, a column with sort order 2 gives {name, type,
	 * mask, "false", null}.
	 */
	public List<String[]> getSortableColumns() {
		Iterator it = getColumnElementList();
		
		List<String[]> colDetails = new ArrayList<String[]>(); 
		while(it.hasNext()){
			DataElement de=(DataElement)it.next();
			if(de.getSortOrder()==2 || de.getSortOrder()==1){
				String[] col=new String[5];
				col[0]=de.getName();
				col[1]=de.getSrcDataType();
				col[2]=de.getM_formatMask();
				col[3]=(de.getSortOrder()==1)?"true":"false";	
				colDetails.add(col);
			}
			
		}
		return colDetails;
	}

	public boolean isMStmtTimerExceeded() {
		return mStmtTimerExceeded;
	}

	public void setMStmtTimerExceeded(boolean stmtTimerExceeded) {
		this.mStmtTimerExceeded = stmtTimerExceeded;
	}
	
	public HashMap<String, Object> getMultiValueParams() {
		return mMultiValueParams;
	}

  public boolean isRdg() {
    return rdg;
  }

  /**
   * The parameter is stored as the RDG flag read by isRdg.
   */
  public void setRdg(boolean remote) {
    this.rdg = remote;
  }

  public String getDpSession() {
    return dpSession;
  }

  public void setDpSession(String dpSession) {
    this.dpSession = dpSession;
  }
  
  public DataHandler getDataHandler() {
    return dh;
  }

  public void setDataHandler(DataHandler dh) {
    this.dh = dh;
  }
  
  public boolean isOptimizateByCsvProcessing() {
		return optimizateByCsvProcessing;
  }

  public void setOptimizateByCsvProcessing(boolean optimizateByCsvProcess) {
		this.optimizateByCsvProcessing = optimizateByCsvProcess;
  }

}
