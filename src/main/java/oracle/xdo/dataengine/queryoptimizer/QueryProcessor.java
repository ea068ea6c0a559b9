package oracle.xdo.dataengine.queryoptimizer;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.QueryLink;
import oracle.xdo.dataengine.StructurePoolList;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;
import oracle.xdo.dataengine.util.DEUtil;

@SuppressWarnings("unchecked")
public class QueryProcessor {
  protected XMLPGEN mXmlpgen = null;
  protected HashMap<String, DataGroup> mQryOptGrps = new HashMap<String, DataGroup>();
  protected List<DataSource> mQueryList = new ArrayList<DataSource>();
  /* The key is the parent DataSource name and the value is the list of its child DataSources
     that are linked through a parent column.
   */
  protected HashMap<String, List<DataSource>> mParentChildDs = new HashMap<String, List<DataSource>>();
  protected ParentChildLink mPCLink = null;
  /* Holds the total number of rows returned for each DataSource. The key is the DataSource Name and
     the value is the total rows returned for it.
   */
  protected HashMap<String, Integer> mQueryRowCounts = new HashMap<String, Integer>();
  protected SqlRunner mSqlRunner = null; // Gives the result set of the query.
  protected HashMap<String, List<DataSource>> mParallelQueryList = new HashMap<String, List<DataSource>>();
  protected List<DataGroup> mParallelQueryReportGrpList = new ArrayList<DataGroup>();
  protected HashMap<String, Boolean> mParallelQueryMap = new HashMap<String, Boolean>();
  protected boolean mProcessed = false;
  protected List<Object[]> dgDsMapList = new ArrayList<Object[]>();


  /**
       Initializes the pre-requisites for the class.

       @param xmlp XMLPGEN Object

       @throws XDOException - In case of any exception while initializing the dataSets, dataGroups
*/
  public void init(XMLPGEN xmlp) throws XDOException {
    mXmlpgen = xmlp;
    initSqlRunner();
  }

  /**
     Initializes SqlRunner object. This will populate the mQueryList, the parallel query lists and the parent child query links,
     and creates the connections used to run queries in multiple threads.

     @throws XDOException
   */
  protected void initSqlRunner() throws XDOException {
    Logger.log("Initialize SQlRunner with multi-threads..", 1);
    // The null check means the lists and connections are built only once per instance.
    if (mSqlRunner == null) {
      mSqlRunner = new SqlRunner();
      mSqlRunner.init(mXmlpgen);
      // The query lists must be filled before the parent-child links are built from mQueryList and
      // before connections are sized from mParallelQueryList.
      for (DataGroup dg : getRootGroup()) {
        Logger.log("Populate Query List for:" + dg.getName(), 1);
        populateQueryList(dg);
        Logger.log("Populate parallel group queries to run in multi-threads for:" + dg.getName(), 1);
        populateParallelQueryList(dg);
      }
      Logger.log("Populate Parent Child Query Links..", 1);
      populateParentChildQueryLinks();

      // getMMaxThrdPoolSize is read inside initMultiThreadConnections before this call replaces it
      // with the computed connection count.
      mSqlRunner.setMMaxThrdPoolSize(initMultiThreadConnections());
      if (mXmlpgen.getDataHandler().canExecuteQueryInMultiThread()) {
        mSqlRunner.createMultiThreadConnections(mSqlRunner.getMMaxThrdPoolSize());
      }

    }
  }

  /**
   * Process the DataSource object..
   *
   * @throws XDOException - In case of any exception while initializing the dataSets, dataGroups
   */
  public void process() throws SQLException, XDOException {
    mProcessed = true;
    Logger.log("Update DataSource Query..", 1);
    for (DataSource s : mQueryList) {
      updateQuery(s);
    }
    // The parallel path runs only with more than one root group. Each report-level query is
    // fetched by its index in the shared list, and its rows go to the group that owns that data
    // source.
    if (mXmlpgen.getDataHandler().canExecuteQueryInMultiThread() && getRootGroup().size() > 1) {
      Logger.log("Process() report group...", 1);
      List<DataSource> lds = new ArrayList<DataSource>();
      Logger.log("Process() report group.Number of groups:" + mParallelQueryList.get("report").size(), 1);
      long s1 = System.currentTimeMillis();
      ResultSet rs = null;
      if (mParallelQueryMap.containsKey("report") && mParallelQueryList.containsKey("report") &&
          mParallelQueryList.get("report").size() > 1) {
        lds.addAll(mParallelQueryList.get("report"));
        try {
          for (DataSource ds : lds) {
            Logger.log("Process query for :" + mParallelQueryList.get("report").size() + ":query index:" +
                       getQueryIndex("report", ds.getName()), 1);
            rs = mSqlRunner.processQuery(lds, getQueryIndex("report", ds.getName()));
            processResults(getReportDataGroup(ds), rs);
          }
          Logger.log("Time to execute All Queries:" + (System.currentTimeMillis() - s1), 1);
          commitLinks();
        } finally {
          if (mSqlRunner != null) {
            mSqlRunner.shutdown();
          }
        }
      }
    } else {
      for (DataGroup dg : getRootGroup()) {
        process(dg);
      }
    }
  }


  private void commitLinks() throws XDOException {
    if (mPCLink != null) {
      Logger.log("Commit datablock changes", 1);
      mPCLink.commit();
    }
  }

  /**
   * Process the root group object..
   *
   * @param dg
   * @throws SQLException
   * @throws XDOException - In case of any exception while initializing the dataSets, dataGroups
   */
  public void process(DataGroup dg) throws SQLException, XDOException {
    try {
      // Same condition as populateQueryList: only groups running their own query are executed.
      if (dg.getParent() != null &&
          (dg.getParent().getDataSource() == null || dg.getParent().getDataSource() != dg.getDataSource())) {
        Logger.log("Process SQL Data Source...", 1);
        long s1 = System.currentTimeMillis();
        processSQLDataSource(dg);
        Logger.log("Time to execute All Query:" + (System.currentTimeMillis() - s1) + " ms", 1);
        commitLinks();
      }

    } finally {
      // The runner is shut down even when execution throws, and after every call, including each
      // root group in the loop in process().
      if (mSqlRunner != null) {
        mSqlRunner.shutdown();
      }
    }

  }

  /**
     Executes the SQL
     Parent Child queries are executed here!

     @param rootGroup - DataGroup whose query has to be executed
     @throws SQLException - In case of any runtime sql exception
     @throws XDOException - In general exception
   */
  protected void processSQLDataSource(DataGroup rootGroup) throws SQLException, XDOException {
    mXmlpgen.checkCancelled();
    DataSource ds = rootGroup.getDataSource();
    ds.getSubsSQLQuery();
    ds.setRowCount(0);
    ResultSet rs = null;
    // The count is reset to 0 before execution, so a child that returns no rows is skipped by the
    // link checks in executeDataSource.
    mQueryRowCounts.put(ds.getName(), 0);
    // Stored procedure data sources are not executed here and keep a row count of 0.
    if (ds.getDataSourceType() != DataSourceObject.Type.storedProcedure) {
      mXmlpgen.checkCancelled();
      List<DataSource> lds = new ArrayList<DataSource>();
      if (!mXmlpgen.getDataHandler().canExecuteQueryInMultiThread()) {
        lds.add(ds);
        rs = mSqlRunner.processQuery(lds, 0);
      } else {
        // The whole sibling list is passed with this data source's position, so the runner can
        // serve the result that may already be running in another thread. Otherwise a one-element
        // list at index 0 is run.
        if (mParallelQueryMap.containsKey(ds.getName()) &&
            mParallelQueryList.containsKey(rootGroup.getParent().getDataSource().getName())) {
          lds.addAll(mParallelQueryList.get(rootGroup.getParent().getDataSource().getName()));
          rs = mSqlRunner.processQuery(lds,
                                       getQueryIndex(rootGroup.getParent().getDataSource().getName(), ds.getName()));
        } else {
          lds.add(ds);
          rs = mSqlRunner.processQuery(lds, 0);
        }
      }
      processResults(rootGroup, rs);
    }
  }

  /**
     Process the Results Sets generated from SqlRunner/JDBC. This will read the columnInfo from the query and populates the dataSources list.

     @param dg - DataGroup to be executed
     @param rs - ResultSet obtained from SqlRunner
     @throws SQLException - In case of any runtime sql exception
     @throws XDOException - In general Exception
   */
  public void processResults(DataGroup dg, ResultSet rs) throws SQLException, XDOException {
    // Metadata is read once per data source, and only when a result set exists. Bind types for
    // child queries are then taken from the parent columns.
    if (rs != null && dg.getDataSource().getMetaDataFlag()) {
      ResultSetMetaData metaData = rs.getMetaData();
      mXmlpgen.updateMetaData(dg.getDataSource(), metaData);
      dg.getDataSource().setMetaDataFlag();
      updateBindParamDataType(dg.getDataSource()); // Metadata query has to be executed only once.
    }
    boolean executeFlag = false;
    int cnt = 0;
    while (rs != null && rs.next()) {

      mQueryRowCounts.put(dg.getDataSource().getName(), ++cnt);
      executeFlag = false;
      if (dg.getParent() != null) {
        // Diagnostics count rows per data source only for groups directly under "report".
        if (dg.getParent().getName().equals("report")) {
          mXmlpgen.getDataContext().getDMdiagnostic().setRowIncrement(dg.getDataSource().getName());
        }
      }
      mXmlpgen.checkCancelled();

      updateRow(dg.getDataSource(), rs);
      dg.getDataSource().setRowCount(dg.getDataSource().getRowCount() + 1);

      // CHecks whether group break has occured and inserts the corresponding xml string to the xml.
      processGroup(dg, false, false);
      updateBindValue(dg.getDataSource(), dg.getDataSource().getRowCount() - 1); //Updates the new value into a corresponding bind variable for a child query.

      // Executes the child queries once every n rows, when a full set of bind variables is populated.
      // Any left over set is executed after the last row.
      mXmlpgen.checkCancelled();
      // getMNumQryOptmzdBinds must be non-zero, since it is used as an integer modulus here and in
      // executeDataSource and hasQryOptimizedGrps.
      if (hasQryOptimizedGrps(dg) &&
          dg.getDataSource().getRowCount() % mXmlpgen.getDataContext().getDataModelProps().getMNumQryOptmzdBinds() ==
          0) {
        executeFlag = executeDataSource(dg, false);
      }

    }
    // executeFlag is true only if the last row triggered a batch that ran a child of a different
    // data source. Otherwise the final call runs the partly filled batch. Example with N binds = 3
    // and 7 rows: batches run after rows 3 and 6, and the final call covers row 7. With 6 rows
    // there is no final call. With 0 rows the final call still runs, with every bind left cleared.
    if (rs != null && !executeFlag) {
      executeDataSource(dg, true); //Any left out queries will be executed.
    }
    if (rs != null) {
      rs.close();
    }
  }


  /**
   * When dg itself has no break, only the children sharing its data source are checked, and they
   * are written with isGrpBrk and isSameDs set.
   */
  private boolean processGroup(DataGroup dg, boolean isGrpBrk, boolean isSameDs) throws SQLException, XDOException {
    boolean flag = true;
    if (groupBreak(dg)) {
      writeGroup(dg, isGrpBrk, isSameDs);
    } else {
      // Checks any group breaks happen in the sub/children groups for given group dg.
      Iterator it = dg.getGroupList();
      while (it.hasNext()) {
        DataGroup child = (DataGroup) it.next();
        if (child.getDataSource() == dg.getDataSource()) {
          processGroup(child, true, true);
        }
      }
    }
    return flag;
  }

  /**
     Write's the group string with details including the group tag.

     @param dg - DataGroup to be processed.
     @throws SQLException - If any runtime sql exception is encountered while executing the sql
     @throws XDOException - For general exception
   */
  public boolean writeGroup(DataGroup dg, boolean isGrpBrk, boolean isSameDs) throws SQLException, XDOException {
    boolean flag = true;
    dg.getStringList().add(dg.getStartTag());
    dg.addColumnElementNodeList(dg.getStringList());

    // Add corresponding sub group data to the current group info.
    Iterator it = dg.getGroupList();
    while (it.hasNext()) {
      DataGroup child = (DataGroup) it.next();
      if (child.getDataSource() == dg.getDataSource()) {
        writeGroup(child, isGrpBrk, true);
        // Without a break, the parent copies the child's text only if the child's data source has
        // read rows. The child list is then reset for the next group.
        if (!isGrpBrk && child.getDataSource().getRowCount() > 0) {
          (dg.getStringList()).addAll(child.getStringList());
        }
        child.initGroupStringList(mXmlpgen.getM_sList());
      }

    }
    // On a break in a same-query subgroup, its text goes straight to the parent's list.
    if (isSameDs && isGrpBrk) {
      (dg.getParent().getStringList()).addAll(dg.getStringList());
    }
    //add summary nodes
    if (dg.getSummaryElementCount() > 0) {
      addSummaryElementNodeList(dg);
    }
    dg.updateOldValue();
    return flag;
  }

// Updates the new bind value in the child queries only if for the given parent query there are
// any child queries.
  protected void updateBindValue(DataSource ds, int i) {
    if (!mParentChildDs.containsKey(ds.getName()))
      return;
    int j;
    for (DataSource s : mParentChildDs.get(ds.getName())) {
      j = 0;
      if (s.getQryOptmzdLinkList().size() > 0) {
        for (PCLinkDetail pcld : s.getQryOptmzdLinkList()) { // Multiple relation between parent child.
          DataElement de =
            (DataElement) mXmlpgen.getDataContext().getAttributes().get((pcld.getMParentGroupName() + "." + pcld.getMParentColumn()).toUpperCase());
          pcld.setMDataType(de.getDataType());

          if (pcld.getMBindsList().size() > 0) { // Populates the bindvariables
            int left = i;
            // The slot is the zero-based row index modulo N, and it is concatenated straight after
            // the link index j. Example with N = 3, link 0 and row index 5 gives
            // "XDO_QRY_OPTIMZD_BIND_02". The binds map must hold a name for every j and every
            // slot, or ba is null.
            String bindname =
              "XDO_QRY_OPTIMZD_BIND_" + j + left % mXmlpgen.getDataContext().getDataModelProps().getMNumQryOptmzdBinds();
            BindAttribute ba = pcld.getMBindsMap().get(bindname);
            ba.setValue(de.getNewValue());
            ba.setDataType(de.getDataType());
          }
          j++;
        }

      }
    }
  }

  /**
     Replaces the substitute variables of a multi-parse dataSource, updates its query, extracts its
     bind variables and applies SQL pruning when enabled.

     @param ds DataSource object
     @throws SQLException If any sql exception occurs
   */
  protected void updateQuery(DataSource ds) throws SQLException, XDOException {
    // Only multi-parse data sources are rebuilt. The SQL monitor is on only for the exact value
    // "on".
    if (ds.isMultiParse()) {
      mXmlpgen.getDataHandler().replaceSubstituteVariables(ds, 2);
      mXmlpgen.updateDataSourceQuery(ds,
                                     Boolean.valueOf(mXmlpgen.getDataModelProps().getGenerateSQLMonitorReport().equals("on")).booleanValue());
      mXmlpgen.getDataHandler().extractSQLBindVariables(ds);
      DiagnosticMessage.insertMessage("FETCHING_DATA");
      // Pruning needs both the data model switch and the data source's own flag.
      if (mXmlpgen.getDataModelProps().isMSQLPruning() && ds.isMSQLPruning()) {
        mXmlpgen.getDataContext().getMQueryPruner().prune(ds);
        ds.setSubsSQLQuery(mXmlpgen.getDataContext().getMQueryPruner().getPrunedSql());
      }
      // Cleared so the rebuilt query is parsed again.
      ds.setM_parsed(false);
    }
  }

  /**
     Executes the child dataSources of the given group once the bind variables are populated,
     that is on the final call or every n rows of the parent.

     @param rootGroup - Parent datagroup
     @param isFinal - Indiciates the last dataSource.
     @throws SQLException - Runtime sql exception
     @throws XDOException - General exception

     @return true if a child dataSource of a different query was executed
   */
  protected boolean executeDataSource(DataGroup rootGroup, boolean isFinal) throws SQLException, XDOException {
    boolean executeFlag = false;

    if (mParentChildDs.containsKey(rootGroup.getDataSource().getName())) {
      if (isFinal || rootGroup.getDataSource().getRowCount() %
          mXmlpgen.getDataContext().getDataModelProps().getMNumQryOptmzdBinds() == 0) {
        if (rootGroup.getChildGroupCount() > 0) {
          Iterator it = rootGroup.getGroupList(); // Retrieves the corresponding child groups for a given dataGroup
          while (it.hasNext()) {
            DataGroup child = (DataGroup) it.next();
            // A child with its own query is run once per batch and then linked to the parent rows.
            // Only this branch sets the returned flag.
            if (rootGroup.getDataSource() != null && rootGroup.getDataSource() != child.getDataSource()) {
              executeFlag = true;
              processSQLDataSource(child);
              resetBindValues(rootGroup.getDataSource(),
                              child.getDataSource()); // IF all bind variables are used up then reset the old values to null.

              if (mQueryRowCounts.containsKey(child.getDataSource().getName()) &&
                  mQueryRowCounts.get(child.getDataSource().getName()) > 0) { // Checks for any records retrieved.
                createParentChildRelations(rootGroup, child);
              }
            } else if (rootGroup.getDataSource() != null && rootGroup.getDataSource() == child.getDataSource() &&
                       child.getChildGroupCount() > 0) {
              Logger.log("Child Name:" + child.getName() + "child count:" + child.getChildGroupCount(), 1);
              for (DataGroup subchild : child.getChildGroups()) {
                Logger.log("Calling processSQLDataSource for group:" + subchild.getName(), 1);
                processSQLDataSource(subchild);
                if (mQueryRowCounts.containsKey(subchild.getDataSource().getName()) &&
                    mQueryRowCounts.get(subchild.getDataSource().getName()) > 0) { // Checks for any records retrieved.
                  createParentChildRelations(child, subchild);
                }
              }
            }
          }
        }
      }
    }
    return executeFlag;
  }

// Links the rows of the child group to the rows of its parent group.
  protected void createParentChildRelations(DataGroup parent, DataGroup child) throws XDOException {
    // One ParentChildLink is created from the first parent's pool and reused for every later pair.
    // The parent's string list must be an InternalPoolList. process(DataGroup) commits it.
    if (mPCLink == null) {
      mPCLink = new ParentChildLink(((InternalPoolList)parent.getStringList()).getObjectPool());
      mPCLink.setDiagnostics(mXmlpgen.getDataContext().getDMdiagnostic());
    }
    mPCLink.process(parent, child, child.getMPcLinks());
  }


  // Resets the values for the bind variables to null if all the bind variables are used!!!.
  protected void resetBindValues(DataSource ds, DataSource child) {
    int j;
    // Clearing every slot after a batch keeps a short final batch from reusing earlier rows.
    // Example with N = 3 and 7 rows: row 7 refills only slot 0, and slots 1 and 2 stay null.
    for (DataSource s : mParentChildDs.get(ds.getName())) {
      if (s.getQryOptmzdLinkList().size() > 0 && s.getName().equals(child.getName())) {
        for (PCLinkDetail pcld : s.getQryOptmzdLinkList()) { // Multiple relation between parent child.
          for (j = 0; j < pcld.getMBindsList().size(); j++) {
            BindAttribute ba = pcld.getMBindsList().get(j);
            ba.setValue(null);
          }
        }
      }
    }

  }

  protected boolean hasQryOptimizedGrps(DataGroup dg) {
    if (mParentChildDs.containsKey(dg.getDataSource().getName()) &&
        dg.getDataSource().getRowCount() %
        mXmlpgen.getDataContext().getDataModelProps().getMNumQryOptmzdBinds() == 0)
      return true;
    else
      return false;
  }

  /**
     This method checks for group break under the given dataGroup if there
     is a group break,then returns true, else returns false. Check happens against the
     old value of the column and current value.

     @param dg - Data Group to process
     @return
   */
  public boolean groupBreak(DataGroup dg) {
    // Leaf groups and break groups always report a break, so each row writes a new group.
    if (!dg.getChildGroups().isEmpty() && !dg.isBreakGroup()) {
      boolean flag = false;
      Iterator it = dg.getColumnElementList();
      // A null old value followed by a non-null new value counts as a break, while two nulls do
      // not. Any LOB column forces a break on every row.
      while (it.hasNext()) { // Check if group break happened.
        DataElement de = (DataElement) it.next();
        if (de.getM_grpBrkOldValue() != null) {
          if (!de.getM_grpBrkOldValue().equals(de.getNewValue())) {
            flag = true;
            break;
          }
        } else if (de.getM_grpBrkOldValue() == null && de.getNewValue() != null) {
          flag = true;
          break;
        } else if (de.isLobObject()) {
          flag = true;
          break;
        }
      }
      return flag;
    } else
      return true;
  }

  /**
   * Update's the old value of the dataElement with the current value and new value with the
   * latest value in the result set of the dataGroup


   @param ds          - DataSource
   @param rset        - ResultSet of the given query

   @throws SQLException
   @throws XDOException - General exception
   */
  public void updateRow(DataSource ds, ResultSet rset) throws SQLException, XDOException {

    try {

      Iterator it = ds.getColumnElementList();

      while (it.hasNext()) {
        DataElement de = (DataElement) it.next();

        // This must run before the old and new values are overwritten. It keeps the previous row's
        // value, which groupBreak compares against the current one.
        de.setM_grpBrkOldValue(de.getOldValue());

        // DFF elements not read from the result set keep their values, but their break value has
        // already been shifted.
        if (de.getName().startsWith("XDO_DFF_") && !de.isResultSetDffElm())
          continue;
        // Type 3 is read as a timestamp in canonical form. Integer.MAX_VALUE takes the value of
        // the bind named by the column source. 5 is a character LOB, and 6 a byte LOB.
        if (de.getDataType() == DataMTypes.DATATYPE_DATETIME) {
          de.setOldValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
          de.setNewValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
        } else if (de.getDataType() == DataMTypes.DATATYPE_UNKNOWN) {
          de.setOldValue((String) mXmlpgen.getDataHandler().getBindValue(de.getColumnSource()));
          de.setNewValue((String) mXmlpgen.getDataHandler().getBindValue(de.getColumnSource()));
        } else if (de.getDataType() == DataMTypes.DATATYPE_CLOB || de.getDataType() == DataMTypes.DATATYPE_BLOB) {
          updateLobColumns(ds, de, rset);
        } else { // Other data types such as char, double, numeric!
          de.setOldValue(rset.getString(de.getColumnIndex()));
          de.setNewValue(rset.getString(de.getColumnIndex()));
        }

      }
    } catch (Throwable e) {
      throw e;
    }
  }


  /**
   * Populates the DataSource list which has to be executed. The conditions to populate this
   * is as follows:

   - The dataSource of a dataGroup is added if the dataGroup has a parent.
   - If the parent dataGroup and the current dataGroup's sql is same, then the data source is not added.

   @param dg - DataGroup object for which the DataSource list has to be populated.
   */
  protected void populateQueryList(DataGroup dg) {
    DataSource ds = dg.getDataSource();
    if (dg.getParent() != null &&
        (dg.getParent().getDataSource() == null || dg.getParent().getDataSource() != dg.getDataSource())) {
      mQueryList.add(dg.getDataSource());
      dgDsMapList.add(new Object[] { dg, ds });
    }
    // Depth first, so a parent's query precedes its children's in mQueryList.
    if (dg.getChildGroups().size() > 0) {
      for (DataGroup g : dg.getChildGroups()) {
        populateQueryList(g);
      }
    }
  }

  /**
     Populates the map of parent dataSources to their child dataSources from the query links.
   */
  protected void populateParentChildQueryLinks() {
    for (DataSource ds : mQueryList) {

      for (QueryLink ql : (List<QueryLink>) ds.getDataSourceLink()) {
        DataGroup dg = mXmlpgen.getDataContext().getDataGroup(ql.getParentQuery().toUpperCase());
        // The first link of a parent creates the parent's list. Any other link is
        // appended to the list already held under that parent's data source name.
        if (!mParentChildDs.containsKey(dg.getDataSource().getName())) {
          // First child linked to this parent
          List<DataSource> lst = new ArrayList<DataSource>();
          lst.add((DataSource) mXmlpgen.getDataContext().getObjects().get(ql.getChildQuery().toUpperCase()));
          mParentChildDs.put(mXmlpgen.getDataContext().getDataGroup(ql.getParentQuery().toUpperCase()).getDataSource().getName(),
                             lst);
        } else {
          mParentChildDs.get(mXmlpgen.getDataContext().getDataGroup(ql.getParentQuery().toUpperCase()).getDataSource().getName()).add((DataSource) mXmlpgen.getDataContext().getObjects().get(ql.getChildQuery().toUpperCase()));
        }
      }
    }
  }


  /**
   *
   * @param ds        - Current DataSource used to execute the query
   * @param de        - Current DataElement
   * @param rset      - Resultset generated after executing the query
   *
   * @throws XDOException
   * @throws SQLException
   */
  protected void updateLobColumns(DataSource ds, DataElement de, ResultSet rset) throws XDOException, SQLException {
    if (de.getDataType() == DataMTypes.DATATYPE_CLOB) {
      mXmlpgen.getLobList().writeCharLob(mXmlpgen.getDataContext().getDataGroup(de.getM_groupName()), de,
                                         LOBHandler.getCharacterStream(rset, de.getColumnIndex()), ds.getConnection(),
                                         rset);
    } else {
      mXmlpgen.getLobList().writeByteLob(mXmlpgen.getDataContext().getDataGroup(de.getM_groupName()), de,
                                         rset.getBinaryStream(de.getColumnIndex()), rset);
    }
    // Records this row's LOB length and pointer as the previous ones.
    de.setM_OldLobLength(de.getM_lobLength());
    de.setM_OldLobPointer(de.getM_lobPointer());
  }

  protected void populateParallelQueryList(DataGroup dg) {
    dg.getDataSource();
    // Only groups that run their own query and have at least one sibling are candidates for
    // parallel execution.
    if (dg.getParent() != null &&
        (dg.getParent().getDataSource() == null || dg.getParent().getDataSource() != dg.getDataSource()) &&
        dg.getParent().getChildGroups().size() > 1) {
      // Report-level groups are keyed by the literal parent name "report", and the flag is set on
      // "report". Deeper groups are keyed by the parent's data source name, with the flag on the
      // child's own data source name. process() and processSQLDataSource look them up in those two
      // ways.
      if (dg.getParent().getName().equals("report")) {
        if (!mParallelQueryList.containsKey(dg.getParent().getName())) {
          List<DataSource> ls = new ArrayList<DataSource>();
          mParallelQueryList.put(dg.getParent().getName(), ls);
        }
        mParallelQueryList.get(dg.getParent().getName()).add(dg.getDataSource());
        mParallelQueryMap.put(dg.getParent().getName(), true);
        mParallelQueryReportGrpList.add(dg);
      } else {
        if (!mParallelQueryList.containsKey(dg.getParent().getDataSource().getName())) {
          List<DataSource> ls = new ArrayList<DataSource>();
          mParallelQueryList.put(dg.getParent().getDataSource().getName(), ls);
        }
        mParallelQueryList.get(dg.getParent().getDataSource().getName()).add(dg.getDataSource());
        mParallelQueryMap.put(dg.getDataSource().getName(), true);
      }
    }
    if (dg.getChildGroups().size() > 0) {
      for (DataGroup g : dg.getChildGroups()) {
        populateParallelQueryList(g);
      }
    }
  }

  /**
   * Returns 0 when the parent key or the name is absent, which is the same as the first entry.
   */
  protected int getQueryIndex(String parent, String name) {
    if (mParallelQueryList.containsKey(parent)) {
      for (int i = 0; i < mParallelQueryList.get(parent).size(); i++) {
        if (mParallelQueryList.get(parent).get(i).getName().equals(name))
          return i;
      }
    } else
      return 0;
    return 0;
  }

  /**
   * Closes only the runner's result set, not its connections.
   */
  public void close() {
    if (mSqlRunner != null) {
      mSqlRunner.closeResultSet();
    }
  }

  public int initMultiThreadConnections() {
    int numConn = 0;
    // As soon as any list is larger than the pool maximum, the maximum is returned. Otherwise the
    // result is the size of the last list in map iteration order. Example with a maximum of 4 and
    // lists of 2 and 6 gives 4. An empty map gives 0.
    for (List s : mParallelQueryList.values()) {
      if (s.size() > mSqlRunner.getMMaxThrdPoolSize()) {
        numConn = mSqlRunner.getMMaxThrdPoolSize();
        break;
      } else {
        numConn = s.size();
      }
    }
    return numConn;
  }

  /**
   * Returns a new list of the direct children whose parent name is "report" in any case.
   */
  protected List<DataGroup> getRootGroup() {
    List<DataGroup> rootGrps = new ArrayList<DataGroup>();
    for (Iterator it = mXmlpgen.getDataContext().getRootGroup().getChildComponent(); it.hasNext(); ) {
      Object comp = it.next();
      if (comp instanceof DataGroup) {
        DataGroup dg = (DataGroup) comp;
        if (dg.getParent() != null) {
          DataGroup parent = dg.getParent();
          if (parent.getName().equalsIgnoreCase("report")) {
            rootGrps.add(dg);
          }
        }
      }
    }
    return rootGrps;
  }

  public HashMap<String, ConnectionContext> getMTConnList() {
    return mSqlRunner.getMTConnList();
  }

  /**
   * Matches by identity and returns null for groups that are not report-level parallel groups.
   */
  protected DataGroup getReportDataGroup(DataSource ds) {
    for (DataGroup dg : mParallelQueryReportGrpList) {
      if (dg.getDataSource() == ds)
        return dg;
    }
    return null;
  }

  public boolean isMProcessed() {
    return mProcessed;
  }

  public void setMProcessed(boolean mProcessed) {
    this.mProcessed = mProcessed;
  }

  protected void updateBindParamDataType(DataSource ds) {
    if (!mParentChildDs.containsKey(ds.getName()))
      return;
    int j;
    for (DataSource s : mParentChildDs.get(ds.getName())) {
      j = 0;
      if (s.getQryOptmzdLinkList().size() > 0) {
        for (PCLinkDetail pcld : s.getQryOptmzdLinkList()) { // Multiple relation between parent child.
          DataElement de =
            (DataElement) mXmlpgen.getDataContext().getAttributes().get((pcld.getMParentGroupName() + "." + pcld.getMParentColumn()).toUpperCase());
          pcld.setMDataType(de.getDataType());
          if (pcld.getMBindsList().size() > 0) { // Populates the bindvariables
            for (BindAttribute ba : pcld.getMBindsList()) {
              ba.setDataType(de.getDataType());
              // Binds get a fixed timestamp format when the parent column has no format mask.
              if (DEUtil.isNull(de.getM_formatMask()))
                ba.setDataFormat("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM");
              else
                ba.setDataFormat(de.getM_formatMask());
            }
          }
          j++;
        }
      }
    }
  }


    public void addSummaryElementNodeList(DataGroup dg) {
        Iterator it = dg.getSummaryElementList();
        DataElement de = null;
        try {
            // Each summary column starts as "$null" in the group's pool list, which must be a
            // StructurePoolList.
            while (it.hasNext()) {
                de = (DataElement) it.next();
                  ((StructurePoolList)dg.getStringList()).setColumnName(de.getName(), de.getSrcDataType());
                ((StructurePoolList)dg.getStringList()).setObject(((StructurePoolList)dg.getStringList()).getColumnByField(de.getName()), "$null");

            }

        } catch (Exception e) {
            // A failure is logged and ends the loop, so the remaining summary elements are not
            // set.
            Logger.log(e, 5);
        }
    }
}
