/*
 * Builds a command that describes an HTTP request and hands it to a data call loaded by class
 * name, then returns the resulting DataSet. The URL, method, realm, credentials and each input
 * name and value are StringBoundValue wrappers. They are resolved against the request and context
 * on every getValue call, so the setters must have run before a value is read. Caching settings
 * reach the command only when caching is enabled.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.common.log.Logger;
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

/**
 * HTTPBoundValue is a bound value that is connected to a HTTP data source.<p>
 *
 *
 */

public class HTTPBoundValue implements BoundValue{

  /**
   * Class name passed to DataCallManager.getDataCall to obtain the call that runs the command.
   */
  private String m_dataCallClassName = "oracle.xdo.servlet.data.server.HTTPCall";

  private StringBoundValue m_httpURL;
  private StringBoundValue m_httpMethod;
  private StringBoundValue m_realm;
  private StringBoundValue m_username;
  private StringBoundValue m_password;
  /**
   * Each element is a two-element StringBoundValue array, name then value, appended by setInput in
   * call order; duplicate names are kept.
   */
  private Vector m_inputs = new Vector();
  private String m_outputKey;
  private boolean m_cacheEnabled;
  private int m_timeout;

  public HTTPBoundValue() {
  }

  public Object getValue(ReportRequest request,
                                ReportContext ctx,
                                int type)
                         throws DataException {
    if(type == DataTypes.MAP) {
      DataCall call = DataCallManager.getDataCall(m_dataCallClassName);
      Command command = new BaseCommand();
      // The cache and timeout parameters are set only when caching is on; otherwise the command
      // carries neither.
      if(m_cacheEnabled) {
        command.setParameter("cache", new Boolean(true));
        command.setParameter("timeout", new Integer(m_timeout));
      }
      command.setParameter("HTTP_URL", m_httpURL.getValue(request, ctx, DataTypes.STRING));
      command.setParameter("HTTP_METHOD", m_httpMethod.getValue(request, ctx, DataTypes.STRING));
      // Passed as a Vector of resolved String[2] name/value pairs built by getInputs.
      command.setParameter("HTTP_NVPAIRS", getInputs(m_inputs, request, ctx));
      command.setParameter("HTTP_REALM", m_realm.getValue(request, ctx, DataTypes.STRING));
      command.setParameter("HTTP_USERNAME", m_username.getValue(request, ctx, DataTypes.STRING));
      command.setParameter("HTTP_PASSWORD", m_password.getValue(request, ctx, DataTypes.STRING));

      // Registers a single string output at index 0 under m_outputKey.
      command.registerOutData(0, DataTypes.STRING, m_outputKey);
      DataSet dataSet = call.execute(command, 0L);
      return dataSet;

    } else {
      // Any type other than MAP is logged at level 6 and rejected.
      Logger.log("Requested data type does not match with existing data type:" + type, 6);
      throw new DataException("Requested data type does not match with existing data type");
    }
  }

  public void setURL(String url) {
    m_httpURL = new StringBoundValue(url);
  }

  public void setMethod(String method) {
    m_httpMethod = new StringBoundValue(method);
  }

  public void setRealm(String realm) {
    m_realm = new StringBoundValue(realm);
  }

  public void setUsername(String username) {
    m_username = new StringBoundValue(username);
  }

  public void setPassword(String password) {
    m_password = new StringBoundValue(password);
  }

  public void setInput(String name, String value) {
    m_inputs.add(new StringBoundValue[] {new StringBoundValue(name), new StringBoundValue(value)});
  }

  public void setOutput(String name) {
    m_outputKey = name;
  }

  public void setCacheEnabled(boolean cacheEnabled) {
    m_cacheEnabled = cacheEnabled;
  }

  public void setTimeout(int timeout) {
    m_timeout = timeout;
  }

  /**
   * Returns a new Vector of String[2] {name, value}, one per stored pair and in the same order,
   * each half resolved as a string.
   */
  private Vector getInputs(Vector inputs, ReportRequest request,
                                          ReportContext ctx)
                                   throws DataException {
    Vector resolvedInputs = new Vector(inputs.size());
    for(int i=0; i<inputs.size(); i++) {
      StringBoundValue[] pairs = (StringBoundValue[])inputs.get(i);
      String[] resolvedPairs = new String[2];
      resolvedPairs[0] = (String)pairs[0].getValue(request, ctx, DataTypes.STRING);
      resolvedPairs[1] = (String)pairs[1].getValue(request, ctx, DataTypes.STRING);
      resolvedInputs.add(resolvedPairs);
    }

    return resolvedInputs;
  }

}
