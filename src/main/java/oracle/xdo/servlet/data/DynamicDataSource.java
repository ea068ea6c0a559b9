/*
 * Builds a DataSource at request time from loose string parameters, choosing between JDBC, JNDI,
 * file or a fallback source. The request overload copies request attributes into a map, always
 * sets the type to "jdbc", and delegates to the map overload, which does all the branching. A
 * non-empty URL yields a newly configured source; otherwise a given name looks up a configured
 * secured source.
 */
package oracle.xdo.servlet.data;

import java.util.HashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.resources.DataSourceConfig;

public class DynamicDataSource {
  public static DataSource getDynamicDataSource(ReportRequest request,
                                                DataSource ds)
  {
    // Keys must match the ones the map overload reads; an attribute missing from the request is
    // stored as null.
    HashMap parameters  = new HashMap(6);
    parameters.put("dyn_type","jdbc");
    parameters.put("dyn_jdbc_dirver",(String)request.getAttribute("dyn_jdbc_dirver"));
    parameters.put("dyn_jdbc_url",(String)request.getAttribute("dyn_jdbc_url"));
    parameters.put("dyn_jdbc_username",(String)request.getAttribute("dyn_jdbc_username"));
    parameters.put("dyn_jdbc_password",(String)request.getAttribute("dyn_jdbc_password"));
    parameters.put("dyn_datasource_name",(String)request.getAttribute("dyn_datasource_name"));
    parameters.put("pre_process_func",(String)request.getAttribute("pre_process_func"));
    parameters.put("post_process_func",(String)request.getAttribute("post_process_func"));
    parameters.put("use_proxy_auth",(String) request.getAttribute("use_proxy_auth"));
    return getDynamicDataSource(parameters, ds);
  }

  /**
   * Returns null when the type is unrecognised and no fallback is given, or when a lookup by name
   * finds nothing.
   */
  public static DataSource getDynamicDataSource(HashMap parameters,
                                                DataSource ds)
  {
    DataSource dynamicDS = null;
    String dynType = (String)parameters.get("dyn_type");
    String driver = (String)parameters.get("dyn_jdbc_dirver");
    String url = (String)parameters.get("dyn_jdbc_url");
    String username = (String)parameters.get("dyn_jdbc_username");
    String password = (String)parameters.get("dyn_jdbc_password");
    String dsname = (String)parameters.get("dyn_datasource_name");
    String preproc = (String)parameters.get("pre_process_func");
    String postproc = (String)parameters.get("post_process_func");
    String useproxy = (String)parameters.get("use_proxy_auth");
    if("jdbc".equals(dynType))
    {
      if(url != null && !url.isEmpty())
      {
        JDBCDataSource jdbcDS = new JDBCDataSource();
        jdbcDS.setDriver(driver);
        jdbcDS.setUrl(url);
        jdbcDS.setUsername(username);
        jdbcDS.setPassword(password);
        // A value that is null, empty, or the text "null" in any case counts as absent, so "NULL"
        // leaves the pre-process unset.
        if(preproc !=null && !preproc.equals("") && !preproc.equalsIgnoreCase("null"))
        {
          jdbcDS.setPreProcess(preproc);
        }
        if(postproc !=null && !postproc.equals("") && !postproc.equalsIgnoreCase("null"))
        {
          jdbcDS.setPostProcess(postproc);
        }        
        // Proxy authentication is turned on only for "true" in any case; values such as "yes" or
        // "1" leave it off.
        if(useproxy !=null && !useproxy.equals("") && useproxy.equalsIgnoreCase("true"))
        {
          jdbcDS.setProxyAuthentication(useproxy);
        } 
        // With a fallback source, the new source takes the fallback's name only when no dsname was
        // passed and the fallback has a name; a passed dsname is not applied here. Without a
        // fallback, dsname is applied even when it is null.
        if(ds != null)
        {
          if(dsname == null & ds.getName() != null)
          {
            jdbcDS.setName(ds.getName());
          }
        }
        else
        {
          jdbcDS.setName(dsname);
        }
        dynamicDS = jdbcDS;
      }
      else if(dsname != null)
      {

          // Reached when the URL is null or empty but a name is given: url "" with dsname "X"
          // returns the configured secured source "X", or null after logging.
          DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
          dynamicDS = config.getSecuredDataSource(dsname);
          if(dynamicDS == null)
            Logger.log("DynamicDataSource: dynamic jdbc datasource name not found...",3);
      }
    }
    else if("jndi".equals(dynType))
    {
      if(url != null && !url.isEmpty())
      {
        JNDIDataSource jndiDS = new JNDIDataSource();
        // For JNDI, the url parameter carries the JNDI lookup name.
        jndiDS.setJndiName(url);
        if(preproc !=null && !preproc.equals("") && !preproc.equalsIgnoreCase("null"))
        {
          jndiDS.setPreProcess(preproc);
        }
        if(postproc !=null && !postproc.equals("") && !postproc.equalsIgnoreCase("null"))
        {
          jndiDS.setPostProcess(postproc);
        }        
        if(useproxy !=null && !useproxy.equals("") && useproxy.equalsIgnoreCase("true"))
        {
          jndiDS.setProxyAuthentication(useproxy);
        } 

        dynamicDS = jndiDS;
      }
      else if(dsname != null)
      {
          DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
          dynamicDS = config.getSecuredDataSource(dsname);
          if(dynamicDS == null)
            Logger.log("DynamicDataSource: dynamic jndi datasource name not found...",3);
      }
    }
    else if("file".equals(dynType))
    {
      FileDataSource fileDS = new FileDataSource();
      // The request overload never sets "dyn_data_path", so this branch is reached only through a
      // map built by the caller.
      fileDS.setPath((String)parameters.get("dyn_data_path"));
      dynamicDS = fileDS;
    }
    else if(ds != null)
    {
      // Any other type, including null, returns the supplied source unchanged.
      dynamicDS = ds;
    }
    return dynamicDS;
  }
}
