/*
 * Runs a SQL query with named bind variables. The setters record the data source, named inputs, a
 * single output key and type, the query text and caching options. getValue resolves the query,
 * rewrites each recognised ":name" reference into a "?" with a positional SQLParam, and executes
 * the resulting Command through the DataCall looked up by class name. setQueryBinding must be
 * called before getValue, which dereferences the query binding without a check.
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

public class SQLQueryBoundValue implements BoundValue {
  private String m_dataCallClassName = "oracle.xdo.servlet.data.server.QueryCall";
  private String m_dataSourceName;
  private Vector m_inputs;
  private String m_outputKey;
  private int m_outputType;
  private LogicBoundValue m_query;
  private boolean m_cacheEnabled;
  private int m_timeout;

  public SQLQueryBoundValue() {
    m_inputs = new Vector(5);
  }

  public void setDataSourceName(String dataSourceName) {
    m_dataSourceName = dataSourceName;
  }

  /**
   * Inputs are identified by name. Their bind position is assigned later, from the order in which
   * their references appear in the query.
   */
  public void setInput(String name, String value, int type)  {
    InputEntry entry = new InputEntry();
    entry.name = name;
    //value in the bind variables is currently of type string
    entry.value = new StringBoundValue(value);
    entry.type = type;
    m_inputs.addElement(entry);
  }

  /**
   * Only one output is kept, so a later call replaces the earlier name and type.
   */
  public void setOutput(String name, int type)  {
    m_outputKey = name;
    m_outputType = type;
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
    command.setParameter("0", m_dataSourceName);
    if (m_cacheEnabled) {
      command.setParameter("cache", new Boolean(true));
      command.setParameter("timeout", new Integer(m_timeout));
    }

    //get query sql value
    String query = (String)m_query.getValue(request, ctx, DataTypes.STRING);

    //extract bind parameters from the query string
    int startIndex = 0;
    int index = -1;
    // Positions start at 1 and grow by one for each replaced reference. A name used twice
    // therefore yields two params at different positions.
    int position = 1;
    Vector params = new Vector();
    StringBuffer sb = new StringBuffer(query.length());
    // Each colon is checked against the inputs in registration order. The first input whose name
    // equals the same number of characters right after the colon wins. For "where a = :p1 and b =
    // :p2" with inputs p1 and p2, the loop emits "where a = ? and b = ?" with p1 at position 1 and
    // p2 at position 2.
    while ((index = query.indexOf(':', startIndex)) != -1) {
      boolean noMatch = true;
      for (int i = 0; i < m_inputs.size(); i++) {
        InputEntry entry = (InputEntry)m_inputs.get(i);
        //extract input binding name from query string
        String target = ((index + 1 + entry.name.length() < query.length())?
                          query.substring(index + 1, index + 1 + entry.name.length()):
                          query.substring(index + 1));
        // Near the end of the query fewer characters than the name may remain. Only the rest of
        // the string is then taken, and it cannot equal the longer name.
        if (entry.name.equals(target) == false) continue;
        //get input value
        String dvalue = (String)entry.value.getValue(request, ctx, DataTypes.STRING);
        //create sql param object
        SQLParam param = createSQLParam(position, dvalue, entry.type);
        //prepare parameter and replace bind parameter value with '?'
        params.addElement(param);
        // The text between the previous stop and the colon is copied, the colon and name are
        // replaced by '?', and scanning resumes just past the name.
        sb.append(query.substring(startIndex, index)); //keep the stuff till current index
        sb.append('?');
        //increase the position
        position++;
        //find the starting point for the next search
        startIndex = index + 1 + entry.name.length();
        noMatch = false;
        break;
      }
      // A colon that starts no known name is copied through unchanged, and scanning resumes one
      // character later, so other colons in the query survive.
      if (noMatch) { // nothing matched
        sb.append(query.substring(startIndex, index + 1));
        startIndex = index + 1;
      }
    }
    // Whatever follows the last handled colon is copied verbatim.
    sb.append(query.substring(startIndex));
    command.setParameter("1", sb.toString());
    //set bind parameters
    command.setParameter("2", (SQLParam[])params.toArray(new SQLParam[0]));
    //set output
    command.registerOutData(0, m_outputType, m_outputKey);
    DataSet dataSet = call.execute(command, 0L);
    return dataSet;
  }


  /**
   * Maps a DataTypes code to a parameter class. Any code other than BOOLEAN or INTEGER, STRING
   * included, yields a string parameter. Non-numeric INTEGER text makes Integer.parseInt throw
   * NumberFormatException.
   */
  private SQLParam createSQLParam(int position, String value, int type)  {
    //create sql param obj based on type
    switch (type)  {
      case DataTypes.BOOLEAN :
        return new SQLParamBoolean(position, Boolean.parseBoolean(value));
      case DataTypes.INTEGER :
        return new SQLParamInteger(position, Integer.parseInt(value));
      case DataTypes.STRING:
        return new SQLParamString(position, value);
      default :
        return new SQLParamString(position, value);
    }
  }


  // helper class
  private class InputEntry {
    public String name;
    public StringBoundValue value;
    public int type;
  }
}
