/*
 * Fetches a data set by making one HTTP request described by a Command's parameters. createKey
 * turns the same parameters into a cache key when caching is requested. doFetch builds name/value
 * pairs and optional basic authorization, sends a GET or POST, and stores the response body as the
 * single output value with timing data. Any failure, including an error status, comes back as a
 * DataException.
 */
package oracle.xdo.servlet.data.server;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.xdo.servlet.data.DataException;

public class HTTPCall extends AbstractDataCall
{
  public static final String HTTP_URL = "HTTP_URL";
  public static final String HTTP_METHOD = "HTTP_METHOD";
  public static final String HTTP_NVPAIRS = "HTTP_NVPAIRS";
  public static final String HTTP_REALM = "HTTP_REALM";
  public static final String HTTP_USERNAME = "HTTP_USERNAME";
  public static final String HTTP_PASSWORD = "HTTP_PASSWORD";

  public HTTPCall()
  {
  }

  public DataSetKey createKey(Command command) throws DataException
  {
    Boolean enableCache = null;

    // Only a Boolean true "cache" parameter makes the request cacheable; a missing or false value
    // falls through to the null return.
    if ((enableCache = (Boolean)command.getParameter("cache")) != null &&
        enableCache)
    {
      String urlStr = (String)command.getParameter(HTTP_URL);
      String httpMethod = (String)command.getParameter(HTTP_METHOD);
      Vector pairs = (Vector)command.getParameter(HTTP_NVPAIRS);

      String realm = (String)command.getParameter(HTTP_REALM);
      String username = (String)command.getParameter(HTTP_USERNAME);
      String password = (String)command.getParameter(HTTP_PASSWORD);

      // The key keeps a fixed order: URL, method, every string of every pair in sequence, then
      // realm, user name and password. For example, URL u, GET and one pair {"a","1"} give [u,
      // GET, a, 1, realm, user, password].
      Vector v = new Vector(15);

      v.addElement(urlStr);
      v.addElement(httpMethod);
      for (int i = 0; i < pairs.size(); i++)
        for (String s : (String[])pairs.elementAt(i))
          v.addElement(s);
      v.addElement(realm);
      v.addElement(username);
      v.addElement(password);

      return new MultiStringKey((String[])v.toArray(new String[0]));
    }

    return null;
  }

  public DataSet doFetch(Command command) throws DataException
  {

      long startTime = System.currentTimeMillis();
      String urlStr = (String)command.getParameter(HTTP_URL);
      String httpMethod = (String)command.getParameter(HTTP_METHOD);
      Vector pairs = (Vector)command.getParameter(HTTP_NVPAIRS);
      String realm = (String)command.getParameter(HTTP_REALM);
      String username = (String)command.getParameter(HTTP_USERNAME);
      String password = (String)command.getParameter(HTTP_PASSWORD);

      HTTPResponse response = null;
      // This is a class-level setting of the HTTP library, so it applies beyond this one
      // connection.
      CookieModule.setCookiePolicyHandler(null);
      try
      {
        URL url = new URL(urlStr);
        HTTPConnection conn = new HTTPConnection(url);
        conn.setConnectionTimeout(1800000);

        Enumeration e = pairs.elements();
        Vector httpParameters = new Vector(10);

        while(e.hasMoreElements())
        {
          String[] pair = (String[]) e.nextElement();

          // Only two-element arrays become request parameters; arrays of any other length are
          // skipped without notice.
          if(pair.length == 2)
          {
            NVPair nvPair = new NVPair(pair[0], pair[1]);
            httpParameters.add(nvPair);
          }
        }

        // Authorization is added only when both user name and password are non-empty, so one
        // missing credential sends the request anonymously.
        if (username != null && username.length() > 0 && password != null &&
            password.length() > 0)
        {
          conn.addBasicAuthorization(realm, username, password);
        }

        if ("POST".equalsIgnoreCase(httpMethod))
        {
          // With no pairs, a POST sends the URL's query string as its body and the file part as
          // the path. Any method other than POST, including null, is sent as a GET.
          if (httpParameters.size() == 0)
            response = conn.Post(url.getFile(),url.getQuery());
          else
            response = conn.Post(url.getFile(), (NVPair[])httpParameters.toArray(new NVPair[0]));
        }
        else
        {
          if(httpParameters.size() == 0)
            response = conn.Get(url.getFile());
          else
            response = conn.Get(url.getFile(),(NVPair[]) httpParameters.toArray(new NVPair[0]));
        }

        // Any status of 300 or above, redirects included, is an error. The DataException thrown
        // here is caught below and wrapped in a second DataException.
        if (response.getStatusCode() >= 300)
          throw new DataException("HTTPProcess Error: " +
                                  response.getReasonLine());

        DefaultDataSet dataSet = new DefaultDataSet(1);

        // Only output slot 0 is used: the whole response text goes into a one-element data set
        // under that slot's position and key.
        dataSet.set(command.getOutDataPosition(0), command.getOutDataKey(0),
                    response.getText());

        long timeSpent = System.currentTimeMillis() - startTime;

        dataSet.setTimestampInMillis(System.currentTimeMillis());
        dataSet.setTimeCostInMillis(timeSpent);
        return dataSet;


    }
    catch (Exception e)
    {
      throw new DataException(e);
    }
    finally
    {
      // The response stream is closed on both success and failure. A failed close does not hide
      // the result or the earlier exception.
      if (response != null)
        try
        {
          response.getInputStream().close();
        }
        catch (IOException e)
        {}
        catch (ModuleException e)
        {
          e.printStackTrace();
        }
    }
  }
}
