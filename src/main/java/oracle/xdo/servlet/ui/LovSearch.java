/*
 * Runs a list-of-values search for a select parameter by wrapping the parameter's value-set query
 * in an outer select. getLovDetails must run first: it loads the bound-value object and records
 * its query. modifyQuery then runs the wrapped query twice, once to learn the column names and
 * once filtered on the first column by the search text. The fetched rows are cut to a cache limit,
 * split into numbered pages and stored in a table that getValuesInTable and getQueryMetadata
 * expose afterwards.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportContextImplV11;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.server.ValueSetImpl;

public class LovSearch
{
  protected String queryText;
  /**
   * Unwrapped query text, kept so the bound-value object can be reset to it after each wrapped
   * run.
   */
  protected String m_originalQuery;
  protected SQLBoundValue11 sqlbv;
  /**
   * Column names of the value-set query, filled from the metadata run in modifyQuery.
   */
  protected String[] queryMetadata;
  protected Hashtable ht = null;
  private static final int ROWS_TO_DISPLAY = 10;
  private static final int ROWS_TO_CACHE = 100;
  private static final String SEARCH_BIND = "lov_search_text";

  /**
   * Returns null; its effect is the shared state it sets, and a DataException is rethrown as an
   * IOException with the same message.
   */
  public String getLovDetails(SelectParameterDefinitionV11 p, ReportRequest reportRequest, ReportContext reportContext)
    throws IOException
  {
    String name = p.getValueSetId();
    try
    {
      sqlbv = ((ReportContextImplV11) reportContext).getSQLBoundValue11(name, reportRequest);
      m_originalQuery = sqlbv.getQuery();
      queryText = m_originalQuery;
    }
    catch (DataException e)
    {
      System.out.println("Error occured while processing:" + e.getMessage());
      throw new IOException(""+e.getMessage());
    }
    return null;
  }

  public ValueSetImpl modifyQuery(ReportRequest reportRequest, ReportContext reportContext, String bindValue)
  {
    StringBuffer sb = null;
    sb = new StringBuffer();
    String sString = "select * from ( ";
    // The condition 1 = 2 matches no row, so together with the metadata flag the first run yields
    // column names rather than data.
    String eString = " ) lov where 1 = 2 ";
    String mString = null;
    String[] qResults = new String[2];
    ArrayList resultList = new ArrayList();

    sb.append(sString);
    sb.append(queryText);
    sb.append(eString);
    String newQuery = sb.toString();

    sqlbv.setQueryBinding(newQuery);
    sqlbv.setMetaDataFlag(true);
    Object vs = null;
    try
    {
      vs = sqlbv.getValue(reportRequest, reportContext, 40);
    }
    catch (DataException e)
    {
    }
    finally
    {
      if (vs == null)
        ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
    }
    ValueSetImpl valueSets = null;
    String[] columnNames = (String[])vs;
    int m_columnCount = 0;
    m_columnCount = columnNames.length;
    // Restores the unwrapped query and turns metadata mode off before the search text is bound.
    sqlbv.setQueryBinding(m_originalQuery);
    sqlbv.setMetaDataFlag(false);
    // the search text is bound as a value for this query only
    sqlbv.setInput(SEARCH_BIND, bindValue, DataTypes.STRING, "*");
    // Takes the entry setInput just added so the finally block below can remove it, keeping the
    // search bind out of later runs.
    SQLBoundValue11.InputEntry searchInput = (SQLBoundValue11.InputEntry) sqlbv.getInputs().lastElement();
    searchInput.bindName = SEARCH_BIND;
    // A % anywhere in the search text switches to a LIKE match on the first column, so "AB%" gives
    // "where COL like :lov_search_text"; otherwise it is an exact match.
    if (bindValue.indexOf("%") >= 0)
      mString = " ) lov where " + columnNames[0] + " like :" + SEARCH_BIND;
    else
      mString = " ) lov where " + columnNames[0] + " = :" + SEARCH_BIND;

    sb.replace(sb.indexOf(eString, 0), sb.indexOf(eString, 0) + eString.length(), mString);
    newQuery = sString + m_originalQuery + mString;

    sqlbv.setQueryBinding(newQuery); 
    Object rs = null;
    try
    {
      rs = sqlbv.getValue(reportRequest, reportContext, 40);
    }
    catch (DataException e)
    {
    } finally {
      sqlbv.getInputs().remove(searchInput);
      ConnectionMap conMap = (ConnectionMap) DataSourceConnections.get();
      ConnectionMap.releaseConnections(conMap);
    }
    valueSets = (ValueSetImpl)rs;
    // Resets the query so a later call wraps the unfiltered text again.
    sqlbv.setQueryBinding(m_originalQuery);
    queryMetadata = columnNames;

    // Populate values into a hash table;
    ht = new Hashtable();
    int setNum = 0;
    int cntr = 0;
    String[] labelList, valueList;
    labelList = valueSets.getLabels();
    valueList = valueSets.getValues();
    int len = Math.min(labelList.length, valueList.length);

    // trunkating the rows to cache to ROWS_TO_CACHE and
    // have all the logic for paging in the Java code. Otherwise,
    // the logic will get tooo complicated to handle
    if(len > ROWS_TO_CACHE)
      len = ROWS_TO_CACHE;

    // cntr counts rows on the current page and starts a new page once it passes ROWS_TO_DISPLAY.
    // Tracing it, rows 0 to 10 land in set 0 and rows 11 to 20 in set 1. Keys run from R0 to at
    // most R99.
    for (int i=0 ; i < len; i++)
    {
      if(cntr > ROWS_TO_DISPLAY)
      {
        cntr = 1;
        setNum++;
      }
      ValueSetForLov vsl = new ValueSetForLov(i,"N",labelList[i],valueList[i], setNum);
      cntr++;
      ht.put("R" + i, vsl);
    }
    return valueSets;
  }
  public String[] getQueryMetadata()
  {
    return queryMetadata;
  }

  public Hashtable getValuesInTable()
  {
    return ht;
  }
  /**
   * One cached row holding its position, select flag, label, value and page number; modifyQuery
   * always creates it with flag "N".
   */
  public class ValueSetForLov
  {
    private int rowId=0;
    private String selectFlag=null;
    private String labelName=null;
    private String valueName=null;
    private int setNum=0;

    public ValueSetForLov(int rowId, String selectFlag, String labelName, String valueName, int setNum)
    {
      this.rowId = rowId;
      this.selectFlag = selectFlag;
      this.labelName = labelName;
      this.valueName = valueName;
      this.setNum=setNum;
    }
    public int getRowId(){ return rowId; }
    public String getselectFlag(){ return selectFlag; }
    public String getlabelName(){ return labelName; }
    public String getvalueName(){ return valueName; }
    public int getsetNum(){ return setNum; }
  }
}
