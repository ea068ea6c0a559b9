/*
 * Runs a filtered search over the list of values of a report parameter whose value set is a SQL
 * query. initSearchParams must run first: it stores the search terms and options and resolves the
 * SQLBoundValue11 and data source name that process and getMetaData read later. process rewrites
 * the query's :name references into positional ? markers with parse and learns the columns with
 * describe. It then wraps the query in a LIKE filter on one column and binds the parameter values
 * first and the patterns after them, in the same order as the markers. Every call opens its own
 * connection through connect and closes it in a finally block.
 */
package oracle.xdo.servlet.dataengine.search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.DEConnection;

/**
 * Searches the list of values of a parameter whose value set is a SQL query: the query runs
 * inside "SELECT * FROM (query) WHERE column LIKE ?", one LIKE per search value and option
 * (starts with, ends with, contains), upper-cased unless the case must match. Its first column
 * gives the labels, its second the values. The parameters the query depends on are bound from the
 * values passed to process; at most s_lov_values_limit rows are returned. getMetaData describes
 * the columns of the query (or of any query on a data source).
 */
public class SqlSearch extends SearchRequestImpl
{
  private static final long serialVersionUID = 1L;

  /**
   * Row cap for one search. process asks the driver for one row more than this, so a result that
   * is over the cap can be told apart from one that fills it exactly.
   */
  public static final int s_lov_values_limit = 1000;

  protected String m_parameterName;
  /**
   * Search terms. Each one is combined with every option in m_options, so 2 terms and 3 options
   * give 6 LIKE conditions joined by OR.
   */
  protected String[] m_searchForValues;
  protected SearchOption[] m_options;
  protected boolean m_matchCase = false;
  /**
   * Stays null unless initSearchParams gets a usable name. In that case process matches no column
   * and searches the first one.
   */
  protected String m_searchColumnName;
  /**
   * process dereferences this without a check, so a successful initSearchParams is a precondition
   * of process.
   */
  protected SQLBoundValue11 m_valueSet;
  /**
   * Falls back to the report's default data source when the value set names none.
   */
  protected String m_dataSourceName;

  /**
   * Throws XDOException when the parameter has no value set id or its value set is not SQL-backed.
   * Each of the three definition types checked below carries its own getValueSetId.
   */
  public void initSearchParams(ReportRequest request, ReportContext reportContext, String searchColumnName,
                               String parameterName, String[] parameterValues, boolean matchCase,
                               SearchOption[] option, SearchType searchType) throws XDOException
  {
    m_parameterName = parameterName;
    m_searchForValues = parameterValues;
    // A null option array means a single starts-with search.
    m_options = option == null ? new SearchOption[] { SearchOption.Start } : option;
    m_matchCase = matchCase;
    // An empty name, or the literal text "null" in any case, is treated like an absent column
    // name.
    if (searchColumnName != null && !searchColumnName.isEmpty() && !searchColumnName.equalsIgnoreCase("null"))
      m_searchColumnName = searchColumnName;

    String valueSetId = null;
    ParameterDefinition p = reportContext.getParameterDefinition(parameterName);
    if (p instanceof SelectParameterDefinitionV11)
      valueSetId = ((SelectParameterDefinitionV11)p).getValueSetId();
    else if (p instanceof SearchLovParameterDefinition)
      valueSetId = ((SearchLovParameterDefinition)p).getValueSetId();
    else if (p instanceof ParameterSearchDefinition)
      valueSetId = ((ParameterSearchDefinition)p).getValueSetId();
    // A missing id and a non-SQL value set both end in the exception below, because instanceof is
    // false for null.
    BoundValue bv = valueSetId == null ? null : reportContext.getValueSetBoundValue(valueSetId);
    if (!(bv instanceof SQLBoundValue11))
      throw new XDOException("The list of values of parameter " + parameterName + " is not a SQL query.");
    m_valueSet = (SQLBoundValue11)bv;
    m_dataSourceName = m_valueSet.getDataSourceName();
    if (m_dataSourceName == null || m_dataSourceName.isEmpty())
      m_dataSourceName = reportContext.getDefaultDataSourceName();
  }

  /** The parameters the query of the list of values refers to, each once. */
  @Override
  public List<String> getValueSetParameters()
  {
    // Inputs that share a bindName are reported once, under that name. System parameters are left
    // out.
    List<String> names = new ArrayList<String>();
    if (m_valueSet != null)
    {
      for (Object o : m_valueSet.getInputs())
      {
        SQLBoundValue11.InputEntry entry = (SQLBoundValue11.InputEntry)o;
        String name = entry.bindName != null ? entry.bindName : entry.name;
        if (!names.contains(name) && !oracle.xdo.servlet.dataengine.Parameter.isSystemParameter(name))
          names.add(name);
      }
    }
    return names;
  }

  @Override
  public ValueSet process(ReportRequest request, ReportContext ctx) throws XDOException
  {
    // Searches with no parameter values, so parse binds NULL to every reference in the query.
    return process(request, ctx, new Hashtable<String, String[]>());
  }

  @Override
  public ValueSet process(ReportRequest request, ReportContext ctx, Hashtable<String, String[]> paramValues)
    throws XDOException
  {
    validate(m_searchForValues);
    // The rewritten SQL and its ordered parameter list feed both describe and the bind step below.
    SqlParseResult parsed = parse(m_valueSet.getQuery(), paramValues);
    DEConnection deconn = connect(m_dataSourceName, request);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Only the first connection held by the DEConnection is used.
      Connection conn = (Connection)deconn.getConnections()[0].getConnectionValue();
      List<SearchColumn> columns = describe(conn, parsed);
      String quote = conn.getMetaData().getIdentifierQuoteString();
      // A driver that reports no quote string, or a blank one, gets no quotes around the column
      // name.
      quote = quote == null || quote.trim().isEmpty() ? "" : quote.trim();
      // Defaults to the first column. A later column whose name matches m_searchColumnName,
      // ignoring case, replaces it, and the last match wins.
      SearchColumn column = columns.get(0);
      for (SearchColumn c : columns)
        if (c.getMColName().equalsIgnoreCase(m_searchColumnName))
          column = c;
      String ref = quote + column.getMColName() + quote;
      // Non-string columns are cast so that LIKE compares text. For example, with a double-quote
      // identifier quote, a numeric column ID becomes CAST("ID" AS VARCHAR(4000)), and UPPER(...)
      // wraps that when case is ignored.
      if (!"xsd:string".equals(column.getMColDataType()))
        ref = "CAST(" + ref + " AS VARCHAR(4000))";
      if (!m_matchCase)
        ref = "UPPER(" + ref + ")";

      StringBuilder where = new StringBuilder();
      List<String> patterns = new ArrayList<String>();
      // Options form the outer loop and values the inner one, so the pattern list follows the
      // order of the ? markers. For example, options {Start, End} with value ab give two
      // conditions bound to ab% then %ab. Any option other than Start or End is treated as
      // contains.
      for (SearchOption option : m_options)
      {
        for (String value : m_searchForValues)
        {
          where.append(where.length() == 0 ? "" : " OR ").append(ref).append(m_matchCase ? " LIKE ?" : " LIKE UPPER(?)");
          patterns.add(option == SearchOption.Start ? value + "%" : option == SearchOption.End ? "%" + value : "%" + value + "%");
        }
      }
      // The inner query's markers come before the WHERE markers, so its parameters are bound first
      // and the patterns continue from the position bind returns.
      String sql = "SELECT * FROM (" + parsed.getSql() + ") xdo_lov WHERE " + where;
      Logger.log("SqlSearch: " + sql, Logger.TRACE);
      stmt = conn.prepareStatement(sql);
      // For example, an inner query with 2 markers returns 2, so the first pattern goes to
      // position 3.
      int i = bind(stmt, parsed);
      for (String pattern : patterns)
        stmt.setString(++i, pattern);
      // With the cap at 1000, reading a 1001st row raises the limit exception below, while exactly
      // 1000 rows succeed.
      stmt.setMaxRows(s_lov_values_limit + 1);
      rs = stmt.executeQuery();
      List<String> labels = new ArrayList<String>();
      List<String> values = new ArrayList<String>();
      boolean twoColumns = columns.size() > 1;
      while (rs.next())
      {
        // Checked before adding, so the exception fires only when a row beyond the cap exists.
        if (labels.size() == s_lov_values_limit)
        {
          XDOException e = new XDOException("Search results exceeds the limit. Add more filters to limit data fetch size.");
          e.setExceptionKey("XDO_SEARCH_EXCEEDS_LIMIT");
          e.setExceptionMsg(e.getMessage());
          throw e;
        }
        labels.add(rs.getString(1));
        // With a single column, that column gives both the label and the value.
        values.add(rs.getString(twoColumns ? 2 : 1));
      }
      ValueSetImpl valueSet = new ValueSetImpl();
      valueSet.setLabels(labels.toArray(new String[0]));
      valueSet.setValues(values.toArray(new String[0]));
      return valueSet;
    }
    catch (SQLException e)
    {
      throw new XDOException(e);
    }
    finally
    {
      // The result set and statement are closed before the connections. A close failure is only
      // logged, so closeConnections still runs.
      try
      {
        if (rs != null)
          rs.close();
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {
        Logger.log(e, Logger.WARN);
      }
      deconn.closeConnections();
    }
  }

  /** The columns of the query of the list of values; its parameters are left empty. */
  @Override
  public List<SearchColumn> getMetaData(ReportRequest request) throws XDOException
  {
    // Before initSearchParams there is no value set, so there are no columns.
    if (m_valueSet == null)
      return new ArrayList<SearchColumn>();
    return getMetaData(m_dataSourceName, m_valueSet.getQuery(), request);
  }

  /** The columns of a query on the data source of that name; its parameters are left empty. */
  public List<SearchColumn> getMetaData(String dataSourceName, String query) throws XDOException
  {
    // Without a request, the connection gets no module name.
    return getMetaData(dataSourceName, query, null);
  }

  private List<SearchColumn> getMetaData(String dataSourceName, String query, ReportRequest request)
    throws XDOException
  {
    // A null parameter list makes describe bind NULL to every marker instead of real values.
    SqlParseResult parsed = new SqlParseResult(SQLUtil.getJavaBinding(query), null);
    DEConnection deconn = connect(dataSourceName, request);
    try
    {
      return describe((Connection)deconn.getConnections()[0].getConnectionValue(), parsed);
    }
    catch (SQLException e)
    {
      throw new XDOException(e);
    }
    finally
    {
      deconn.closeConnections();
    }
  }

  /**
   * Columns of the parsed query, from the driver's description of the statement, or, when the
   * driver gives none before running it, from running it for one row.
   */
  protected List<SearchColumn> describe(Connection conn, SqlParseResult parsed) throws SQLException
  {
    List<SearchColumn> columns = new ArrayList<SearchColumn>();
    PreparedStatement stmt = conn.prepareStatement(parsed.getSql());
    ResultSet rs = null;
    try
    {
      // Some drivers return null metadata for a statement that has not run. Only then is the query
      // executed.
      ResultSetMetaData md = stmt.getMetaData();
      if (md == null)
      {
        // Parsed queries bind their real values. Otherwise every marker counted by the parameter
        // metadata gets a VARCHAR NULL.
        if (parsed.getOrderedParameters() != null)
          bind(stmt, parsed);
        else
          for (int i = 1; i <= stmt.getParameterMetaData().getParameterCount(); i++)
            stmt.setNull(i, Types.VARCHAR);
        // One row is enough, because only the metadata is read.
        stmt.setMaxRows(1);
        rs = stmt.executeQuery();
        md = rs.getMetaData();
      }
      for (int i = 1; i <= md.getColumnCount(); i++)
      {
        SearchColumn c = new SearchColumn();
        c.mColIndex = i;
        // Name, label and alias all take the column label, so a query alias is what matches
        // m_searchColumnName. The SQL expression keeps the underlying column name.
        c.setMColName(md.getColumnLabel(i));
        c.setMColLabel(md.getColumnLabel(i));
        c.setMColAlias(md.getColumnLabel(i));
        c.setMColSqlExpr(md.getColumnName(i));
        // The JDBC type is mapped to a data engine type and then to an XSD name. process compares
        // that name with xsd:string to decide whether to CAST.
        c.setMColDataType(DataMTypes.getXSDType(DataMTypes.convertJDBCType2DE(md.getColumnType(i), 1)));
        columns.add(c);
      }
    }
    finally
    {
      if (rs != null)
        rs.close();
      stmt.close();
    }
    // Throwing SQLException here lets callers wrap this case like any driver error.
    if (columns.isEmpty())
      throw new SQLException("The query of the list of values has no columns.");
    return columns;
  }

  /**
   * Replaces each :bind of the query with one ? per value of the parameter it refers to (values
   * from paramValues; none binds NULL).
   */
  protected SqlParseResult parse(String query, Hashtable<String, String[]> paramValues)
  {
    Vector<Parameter> ordered = new Vector<Parameter>();
    StringBuilder sql = new StringBuilder();
    int start = 0;
    int index;
    // Scans every colon. Example: with inputs P and P_ID, in "id = :P_ID" the name P is followed
    // by _, an identifier character, so only P_ID fits. When several names fit, the longest wins.
    while ((index = query.indexOf(':', start)) >= 0)
    {
      SQLBoundValue11.InputEntry match = null;
      for (Object o : m_valueSet.getInputs())
      {
        SQLBoundValue11.InputEntry entry = (SQLBoundValue11.InputEntry)o;
        int end = index + 1 + entry.name.length();
        if (query.startsWith(entry.name, index + 1) &&
            (end >= query.length() || !Character.isJavaIdentifierPart(query.charAt(end))) &&
            (match == null || entry.name.length() > match.name.length()))
          match = entry;
      }
      // A colon that starts no known input name is copied unchanged, and the scan resumes after
      // it.
      if (match == null)
      {
        sql.append(query, start, index + 1);
        start = index + 1;
        continue;
      }
      sql.append(query, start, index);
      String name = match.bindName != null ? match.bindName : match.name;
      // Values are looked up under bindName when it is set, the same name getValueSetParameters
      // reports.
      String[] values = paramValues == null ? null : paramValues.get(name);
      // A missing or empty value list binds a single NULL, so every reference keeps at least one
      // marker.
      if (values == null || values.length == 0)
        values = new String[] { null };
      // Several values expand into a list. For example, {a, b} gives ?,? and two Parameters in
      // that order.
      for (int k = 0; k < values.length; k++)
      {
        sql.append(k == 0 ? "?" : ",?");
        Parameter p = new Parameter();
        p.setName(name);
        p.setValue(values[k]);
        ordered.add(p);
      }
      // Skips the colon and the name. The rest is copied on the next pass or after the loop.
      start = index + 1 + match.name.length();
    }
    sql.append(query.substring(start));
    return new SqlParseResult(sql.toString(), ordered);
  }

  /** Binds the parameters in order; returns the last position bound. */
  private static int bind(PreparedStatement stmt, SqlParseResult parsed) throws SQLException
  {
    // Positions start at 1. The method returns 0 when there are no parameters.
    int i = 0;
    for (Parameter p : parsed.getOrderedParameters())
    {
      Object value = p.getValue();
      // Empty strings bind as VARCHAR NULL, like nulls. Other values go through setObject.
      if (value == null || "".equals(value))
        stmt.setNull(++i, Types.VARCHAR);
      else
        stmt.setObject(++i, value);
    }
    return i;
  }

  /**
   * Builds a connection context for the named JDBC data source. Callers must call closeConnections
   * when done, as process and getMetaData do in finally.
   */
  private static DEConnection connect(String dataSourceName, ReportRequest request) throws XDOException
  {
    DEConnection conn = new DEConnection();
    conn.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
    if (request != null)
      conn.setModuleName(request.getReportAbsPath());
    conn.setConnectionRequestor("online-LovSearch");
    conn.initConnectionContext(new ConnectionContext[] {
      new ConnectionDataSource(dataSourceName, ConnectionContext.TYPE_DATASOURCE_JDBC) });
    return conn;
  }
}
