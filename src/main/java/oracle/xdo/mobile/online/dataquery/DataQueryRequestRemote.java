/*
 * Wraps an existing DataQueryRequest and adds the server URL and session cookie needed to run it
 * remotely. Every accessor and mutator forwards to the wrapped request, so changes made through
 * this object change that shared request. execute and debug pass this wrapper, with the stored URL
 * and cookie, to DataQueryIOClient.
 */
package oracle.xdo.mobile.online.dataquery;

import java.io.OutputStream;
import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;

public class DataQueryRequestRemote implements DataQueryRequest {
  /**
   * All three fields are set once in the constructor and never reassigned. The wrapped request
   * holds all query state, while the URL and cookie are used only by execute and debug.
   */
  private final DataQueryRequest request;
  private final String           serverURL;
  private final HttpCookie       sessionId;

  /**
   * Creates a new Data Query request that may be sent to a remote server.
   *
   * @param   request   The Data Query Request that will be sent to the remote
   *                    server.
   * @param   serverURL The server URL to which the request will be sent.
   * @param   sessionId An HTTP session cookie that identifies the session
   *                    with the server.
   */
  public DataQueryRequestRemote(DataQueryRequest request,
                                String           serverURL,
                                HttpCookie       sessionId) {
    this.request   = request;
    this.serverURL = serverURL;
    this.sessionId = sessionId;
  }

  /**
   * From here to getSelector, each method only forwards to the wrapped request, so its results and
   * exceptions are those of the wrapped request.
   */
  public String[] getPropertyNames() {
    return request.getPropertyNames();
  }

  public boolean containsProperty(String name) {
    return request.containsProperty(name);
  }

  public Object getProperty(String name) {
    return request.getProperty(name);
  }

  public void setProperty(String name, Object value) {
    request.setProperty(name, value);
  }

  public void removeProperty(String name) {
    request.removeProperty(name);
  }

  public Locale getLocale() {
    return request.getLocale();
  }

  public void setLocale(Locale locale) {
    request.setLocale(locale);
  }

  public TimeZone getTimeZone() {
    return request.getTimeZone();
  }

  public void setTimeZone(TimeZone timeZone) {
    request.setTimeZone(timeZone);
  }

  public String getReportPath() {
    return request.getReportPath();
  }

  public Set<String> getReportParameterNames() {
    return request.getReportParameterNames();
  }

  public List<String> getReportParameterValues(String reportParameterName) {
    return request.getReportParameterValues(reportParameterName);
  }

  public void setReport(String reportPath, Map<String, List<String>> reportParameters) {
    request.setReport(reportPath, reportParameters);
  }

  public Set<String> getBindingNames() {
    return request.getBindingNames();
  }

  public Object getBinding(String name) {
    return request.getBinding(name);
  }

  public void addBinding(String name, Object value) {
    request.addBinding(name, value);
  }

  public Selector getSelector() {
    // The selector is the wrapped request's own object, so edits to it also change the request
    // being wrapped.
    return request.getSelector();
  }

  public DataQueryResponse execute()
    throws DataQueryException
  {
    // The wrapper itself is passed rather than the inner request, together with the URL and cookie
    // fixed at construction.
    return DataQueryIOClient.execute(this, serverURL, sessionId);
  }

  public void debug(OutputStream debugOs, String debugOption)
    throws DataQueryException
  {
    // Same arguments as execute, plus the caller's output stream and option string.
    DataQueryIOClient.debug(this, serverURL, sessionId, debugOs, debugOption);
  }
}
