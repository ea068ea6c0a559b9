/*
 * Fetches the body of an HTTP response, either as a UTF-8 string through getValue or straight into
 * a caller's stream through getXML. Both paths resolve the URL, method, inputs, realm and
 * credentials from StringBoundValue wrappers against the current request, then send the request
 * with the HTTPClient library in makeHTTPCall. getXML can also use the global data set cache. Its
 * key is built from every resolved value. On a miss the response is written into a new entry
 * before being copied to the caller, and on a hit the stored entry is copied.
 */
package oracle.xdo.servlet.data.bind;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.data.server.Cache;
import oracle.xdo.servlet.data.server.DataSetKey;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.data.server.MultiStringKey;
import oracle.xdo.servlet.util.IOUtil;

/**
 * HTTPBoundValue11 is a bound value that is connected to a HTTP data source.<p>
 *
 *
 */

public class HTTPBoundValue11 implements ScalableBoundValue {

  private StringBoundValue m_httpURL;
  private StringBoundValue m_httpMethod;
  private StringBoundValue m_realm;
  private StringBoundValue m_username;
  private StringBoundValue m_password;
  private Vector m_inputs = new Vector();
  private String m_outputKey;
  private boolean m_cacheEnabled;
  private int m_timeout;

  public Object getValue(ReportRequest request,
                                ReportContext ctx,
                                int type)
                         throws DataException {
    // Only STRING and XML are accepted, and both yield the same UTF-8 string.
    if(type != DataTypes.STRING && type != DataTypes.XML) {
      Logger.log("Requested data type does not match with existing data type:" + type, 6);
      throw new DataException("Requested data type does not match with existing data type");
    }

    if (m_cacheEnabled) {
    }

    String url = (String) m_httpURL.getValue(request, ctx, DataTypes.STRING);
    String method = (String) m_httpMethod.getValue(request, ctx, DataTypes.STRING);
    Vector inputs = getInputs(m_inputs, request, ctx);
    String realm = (String) m_realm.getValue(request, ctx, DataTypes.STRING);
    String username = (String) m_username.getValue(request, ctx, DataTypes.STRING);
    String password = (String) m_password.getValue(request, ctx, DataTypes.STRING);

    //allocate in memory buffer to stream through during processing
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // The whole response is buffered in memory, then decoded, so it is held both as bytes and as a
    // String.
    makeHTTPCall(url, method, realm, username, password, inputs, out);
    //return the contents as UTF-8
    try
    {
      return out.toString("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new DataException(e);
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

  /**
   * Returns null when caching is off, which getXML takes as the signal to bypass the cache.
   * Otherwise the key holds url, method, each input name and value, then realm, username and
   * password, in that order.
   */
  public DataSetKey createKey(String url, String method,
                              String realm, String username,
                              String password, Vector pairs)
                       throws DataException
  {
    if(!m_cacheEnabled)
    {
      return null;
    }

    // 15 is only the starting capacity; the vector grows when there are more inputs.
    Vector v = new Vector(15);
    v.addElement(url);
    v.addElement(method);
    //each input is a name/value array; add its strings individually
    for(int i=0; i<pairs.size(); i++) {
      String[] pair = (String[])pairs.get(i);
      v.addElement(pair[0]);
      v.addElement(pair[1]);
    }
    v.addElement(realm);
    v.addElement(username);
    v.addElement(password);

    return new MultiStringKey((String[])v.toArray(new String[0]));
  }


  /**
   * @undocumented "API to get the XML from this bond value to output stream"
   */
  public void getXML(ReportRequest request, ReportContext ctx, OutputStream out) throws DataException
  {
    //create a data set key if data caching is on
    String url = (String) m_httpURL.getValue(request, ctx, DataTypes.STRING);
    String method = (String) m_httpMethod.getValue(request, ctx, DataTypes.STRING);
    Vector inputs = getInputs(m_inputs, request, ctx);
    String realm = (String) m_realm.getValue(request, ctx, DataTypes.STRING);
    String username = (String) m_username.getValue(request, ctx, DataTypes.STRING);
    String password = (String) m_password.getValue(request, ctx, DataTypes.STRING);
    Serializable key = createKey(url, method, realm, username, password, inputs);

    // A request attribute _xcache equal to "true" bypasses the cache for this call even when
    // caching is enabled.
    if (key == null || "true".equals(request.getAttribute("_xcache")) )
    {
      //make request without caching data
      makeHTTPCall(url, method, realm, username, password, inputs, out);
      return;
    }
    else
    {
      //get the data source cache
      Cache cache = GlobalContext.getDataSetCache();
      //use the cached entry or create a new one
      Entry cached = null;
      InputStream in = null;

      // The assignment inside the test keeps a cache hit for the else branch.
      if ((cached = cache.get(key)) == null)
      {
        Entry entry = cache.createNewEntry(key);

        // When the cache cannot create an entry, the response is written straight to the caller
        // instead.
        if (entry == null)
        {
          Logger.log("XMLP server is unable to create new cache file", 5);
          makeHTTPCall(url, method, realm, username, password, inputs, out);
          return;
        }

        //write the response into the cache entry
        OutputStream cachedOut = entry.getOutputStream();

        try
        {
          makeHTTPCall(url, method, realm, username, password, inputs, cachedOut);
          // The entry is stored only after the response is fully written; if makeHTTPCall throws,
          // put is skipped and the exception propagates once the entry stream is closed.
          cache.put(key, entry);
        }
        finally
        {
          // The entry's output stream is closed before its input stream is opened below; a close
          // failure is only logged.
          if (cachedOut != null)
          {
            try
            {
              cachedOut.close();
            }
            catch (IOException e) {Logger.log(e, 4);}
          }
        }

        in = entry.getInputStream();
      }
      else
      {
        in = cached.getInputStream();
      }

      try
      {
        // Copy failures here are logged at level 4 and not rethrown, so the caller can receive a
        // partial body without an exception.
        IOUtil.readWrite(in, out);
      }
      catch (IOException e)
      {
        Logger.log(e, 4);
      }
      finally
      {
        IOUtil.closeInputStream(in);
      }
    }
  }

  private void makeHTTPCall(String urlStr, String method,
                             String realm, String username,
                             String password, Vector pairs,
                             OutputStream out)
                            throws DataException
  {
    HTTPResponse response = null;

    try
    {
      //no cookie policy handler
      CookieModule.setCookiePolicyHandler(null);
      URL url = new URL(urlStr);
      HTTPConnection conn = new HTTPConnection(url);
      conn.setAllowUserInteraction(false);
      // A positive m_timeout is used as given; zero or a negative value falls back to 1800000.
      if(m_timeout > 0) {
        conn.setTimeout(m_timeout);
      } else {
        conn.setTimeout(1800000);
      }
      conn.setQueryEncoding("UTF-8");
      // A null vector means no parameters; only entries of exactly two strings become name/value
      // pairs, and any other length is skipped.
      Vector httpParameters = new Vector(pairs == null ? 0 : pairs.size());

      if(pairs != null) {
        Enumeration e = pairs.elements();
        while(e.hasMoreElements()) {
          String[] pair = (String[])e.nextElement();
          if(pair.length == 2) {
            NVPair nvPair = new NVPair(pair[0], pair[1]);
            httpParameters.add(nvPair);
          }
        }
      }

      //add authorization
      if ((username != null) && (username.length() > 0) &&
          (password != null) && (password.length() > 0))
      {
        // Credentials are registered for both the basic and the digest scheme, and only when
        // username and password are both non-empty.
        conn.addBasicAuthorization(realm, username, password);
        conn.addDigestAuthorization(realm, username, password);
      }

      // The method is compared ignoring case; anything other than POST, including null, is sent as
      // GET.
      if("POST".equalsIgnoreCase(method)) {

        if(httpParameters.size() == 0) {
          // With no parameters, getFile requests the path plus any query string; with parameters,
          // getPath is used, so the URL's own query string is not sent.
          response = conn.Post(url.getFile());
        } else {
          response = conn.Post(url.getPath(), (NVPair[])httpParameters.toArray(new NVPair[0]));
        }

      } else {

        if(httpParameters.size() == 0) {
          response = conn.Get(url.getFile());
        } else {
          response = conn.Get(url.getPath(), (NVPair[])httpParameters.toArray(new NVPair[0]));
        }

      }

      int code = -1;
      //Check error status code
      if((code = response.getStatusCode()) >= 300)
      {
          // Any status of 300 or more, redirects included, raises DataException with the reason
          // line before the body is read.
          throw new DataException("HTTPProcess Error: " + response.getReasonLine());
      }
      Logger.log("HTTP response status code: "+code, 1);

      InputStream in = response.getInputStream();

      //copy the response body to the output stream
      try
      {
        // Copy errors are logged and rethrown, so the caller never gets a truncated body silently.
        IOUtil.readWrite(in, out);
      }
      catch (IOException ioe)
      {
        Logger.log(ioe, 4);
        // The rethrown IOException is wrapped in DataException by the outer catch.
        throw ioe;
      }
      finally
      {
        IOUtil.closeInputStream(in);
      }
    }
    catch(Exception e) {
        // Every failure, including a malformed URL and the DataException for a bad status, is
        // wrapped in a new DataException.
        throw new DataException(e);
    }
  }

}
