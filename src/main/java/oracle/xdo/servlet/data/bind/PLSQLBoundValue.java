/*
 * Builds and runs a stored-procedure call. The setters record the data source, the statement text,
 * positioned inputs and outputs, and caching options. getValue then resolves the statement and
 * input values against the request and packs them into a Command. It executes that Command through
 * the DataCall looked up by class name and returns the resulting DataSet. setQueryBinding must be
 * called before getValue, because getValue dereferences the query binding without a check.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.BaseCommand;
import oracle.xdo.servlet.data.server.Command;
import oracle.xdo.servlet.data.server.DataCall;
import oracle.xdo.servlet.data.server.DataCallManager;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.SQLParam;
import oracle.xdo.servlet.data.server.SQLParamBoolean;
import oracle.xdo.servlet.data.server.SQLParamInteger;
import oracle.xdo.servlet.data.server.SQLParamString;

public class PLSQLBoundValue implements BoundValue {
  private String m_dataCallClassName = "oracle.xdo.servlet.data.server.PLSQLCall";
  private String m_dataSourceName;
  private Vector m_inputs;

  /**
   * Outputs are kept in three parallel arrays indexed together. The first m_outputCount entries
   * are valid, and m_capacity is the length all three share.
   */
  private int m_outputCount = 0;
  private int m_capacity = 5;
  private String[] m_outputKeys = new String[m_capacity];
  private int[] m_outputTypes = new int[m_capacity];
  private int[] m_outputPositions = new int [m_capacity];
  private LogicBoundValue m_query;
  private boolean m_cacheEnabled;
  private int m_timeout;

  public PLSQLBoundValue() {
    m_inputs = new Vector(5);
  }

  public void setDataSourceName(String dataSourceName) {
    m_dataSourceName = dataSourceName;
  }

  /**
   * Each input keeps the caller's bind position and declared type. The value is wrapped as a
   * StringBoundValue and is resolved to text only when getValue runs.
   */
  public void setInput(String value, int position, int type)  {
    InputEntry entry = new InputEntry();
    entry.position = position;
    entry.value = new StringBoundValue(value);
    entry.type = type;
    m_inputs.addElement(entry);
  }

  public void setOutput(String name, int position, int type)  {
    // grow the output arrays
    if (++m_outputCount > m_capacity) {
      m_capacity *= 2; //double it each time we break the barrier
      String[] newOutputKeys = new String[m_capacity];
      int[] newOutputTypes = new int[m_capacity];
      int[] newOutputPositions = new int [m_capacity];
      System.arraycopy(m_outputKeys, 0, newOutputKeys, 0, m_outputKeys.length);
      System.arraycopy(m_outputTypes, 0, newOutputTypes, 0, m_outputTypes.length);
      System.arraycopy(m_outputPositions, 0, newOutputPositions, 0, m_outputPositions.length);
      m_outputKeys = newOutputKeys;
      m_outputTypes = newOutputTypes;
      m_outputPositions = newOutputPositions;
    }
    //register values for this index
    m_outputPositions[m_outputCount - 1] = position;
    m_outputKeys[m_outputCount - 1] = name;
    m_outputTypes[m_outputCount - 1] = type;
  }

  public void setQueryBinding(String query)  {
    m_query = new LogicBoundValue(query);
  }

  public void setCacheEnabled(boolean cacheEnabled)  {
    m_cacheEnabled = cacheEnabled;
  }

  public void setTimeout(int timeout) {
    m_timeout = timeout;
  }

  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type)
                                         throws DataException {
    DataCall call = DataCallManager.getDataCall(m_dataCallClassName);
    Command command = new BaseCommand();
    // The command is keyed by position strings: "0" holds the data source name, "1" the statement
    // and "2" the input parameters. Cache and timeout entries are added only when caching is on.
    command.setParameter("0", m_dataSourceName);
    if (m_cacheEnabled) {
      command.setParameter("cache", new Boolean(true));
      command.setParameter("timeout", new Integer(m_timeout));
    }

    //get query sql value
    String query = (String)m_query.getValue(request, ctx, DataTypes.STRING);
    // Each end is wrapped in a call-escape brace only if it lacks one. So "call pkg.run(?)"
    // becomes "{call pkg.run(?)}", while "{call pkg.run(?)}" is left as it is.
    if (!query.startsWith("{"))
       query = '{' + query;
    if (!query.endsWith("}"))
       query = query + '}';
    command.setParameter("1", query);
    //set inputs
    SQLParam[] params = new SQLParam[m_inputs.size()];
    for (int i = 0; i < m_inputs.size(); i++) {
      InputEntry entry = (InputEntry)m_inputs.get(i);
      //get input value
      String value = (String)entry.value.getValue(request, ctx, DataTypes.STRING);
      // Each input is converted from its resolved text according to its declared type. INTEGER
      // text that is not a number makes Integer.parseInt throw NumberFormatException, and BOOLEAN
      // text other than "true" (ignoring case) becomes false.
      if (entry.type == DataTypes.STRING) {
        SQLParam input = new SQLParamString(entry.position, value);
        params[i] = input;
      } else if (entry.type == DataTypes.INTEGER) {
          SQLParam input = new SQLParamInteger(entry.position, Integer.parseInt(value));
          params[i] = input;
        } else if (entry.type == DataTypes.BOOLEAN) {
            SQLParam input = new SQLParamBoolean(entry.position,
                                                 Boolean.parseBoolean(value));
            params[i] = input;
          }
    }
    command.setParameter("2", params);
    //set outputs
    for (int i = 0; i < m_outputCount; i++)   {
      command.registerOutData(m_outputPositions[i], m_outputTypes[i], m_outputKeys[i]);
    }
    DataSet dataSet = call.execute(command, 0L);
    return dataSet;
  }

  // helper class
  private class InputEntry {
    public int position;
    public StringBoundValue value;
    public int type;
  }
}
