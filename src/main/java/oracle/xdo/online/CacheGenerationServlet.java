/*
 * Fills the business view metadata cache for BIEE subject areas, once at startup or on a GET
 * request, each gated by its own configuration flag. Both paths call generateMetadataCache. It
 * connects as a configured user, takes the cube list of the default application and drops cubes
 * not named in the request. It then renders the rest to a stream that drops all output. A GET with
 * cleanup=true clears the cache instead. Failures are logged and never reach the caller.
 */
package oracle.xdo.online;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.Connection;
import oracle.xdo.semantic.Cube;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;

/**
 * This servlet is responsible of generating / loading BIEE business view metadata caches.
 * 
 * Cache generation runs once when the servlet is initialized,
 * and GET requests trigger explicit cache generation or cache cleanup.
 * Both actions need to be enabled in the xmlp-server-config.xml file.
 */
public class CacheGenerationServlet extends HttpServlet
{
  private static final long serialVersionUID = -1L;

  private final static String HTTP_PARAM_LIST    = "list";
  private final static String HTTP_PARAM_CLEANUP = "cleanup";
  
  /**
   * Key of the cube list in the connection's map; cubes under any other application are never
   * cached.
   */
  private final static String DEFAULT_APP_NAME = "DefaultApp"; 


  @Override
  public void init() throws ServletException
  {
    Logger.log("CacheGenerationServlet: Starting automatic business view cache generation.", 4);  

    String onoff = GlobalContext.getProperty("BVCACHE_ALLOW_LOADING_AT_STARTUP");
    // Only the exact lowercase value "true" enables the startup run; an unset property or any
    // other value disables it.
    if ( onoff != null && "true".equals(onoff) )
    {
      // Same format as generateMetadataCache's argument; an unset property passes null, which
      // selects no cubes.
      String cubeNames = GlobalContext.getProperty("BVCACHE_LIST_OF_SUBJECT_AREAS");
      generateMetadataCache(cubeNames);
    }
    else
    {
      Logger.log("CacheGenerationServlet: Automatic business view cache generation at startup time is disabled. Please check xmlp-server-config.xml file.", 4);  
    }
  }

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    Logger.log("CacheGenerationServlet: Starting manual business view cache generation.", 4);

    String onoff = GlobalContext.getProperty("BVCACHE_ALLOW_LOADING_MANUALLY");
    if ( onoff != null && "true".equals(onoff) )
    {
      // Handle cleanup request.
      String paramCleanup = req.getParameter(HTTP_PARAM_CLEANUP);
      // A cleanup request returns right after clearing, without regenerating; neither branch
      // writes a response body.
      if ( paramCleanup != null && "true".equals(paramCleanup) )
      {
        DataModel.cleanupMetadataCache();
        return;
      }

      String paramList = req.getParameter(HTTP_PARAM_LIST);
      generateMetadataCache(paramList);
    }
    else
    {
      Logger.log("CacheGenerationServlet: Manual business view cache generation is disabled. Please check xmlp-server-config.xml file.", 4); 
    }
  }
  
  /**
   * Execute business view metadata cache generation for given business areas 
   *  
   * @param cubeNames parameter value to enumerate target business views:
   *                  "*" for all business views, comma separated strings of cube names, or empty (zero sized string)
   */
  public void generateMetadataCache(String cubeNames)
  {
    try
    {
      // The BIEE user for cache generation is taken from the configuration.
      // Note that the corresponding user should have privilege to access the business areas.
      String defaultUser = GlobalContext.getProperty("BVCACHE_DEFAULT_BIEE_USERNAME");
      // An empty configured name is treated as no user.
      defaultUser = ( defaultUser == null || defaultUser.length() == 0 ) ? null : defaultUser;
      
      Logger.log("CacheGenerationServlet: Gennerating business view caches for ["+cubeNames+"]", 4);
      boolean loadAll = ( cubeNames != null && "*".equals(cubeNames) );
      List<String> list = null;
      if ( !loadAll )
        list = ( cubeNames == null || "".equals(cubeNames) ) ? (new ArrayList<String>(0)) : Arrays.asList(cubeNames.split(","));
      
      // Retrieve the business view metadata
      Connection connection = SemanticCatalogUtil.getDefaultBIEEConnection(defaultUser);
      // If the connection has no list under DefaultApp, cubes is null and the size call throws,
      // which lands in the catch below.
      List<Cube> cubes = connection.getCubeLists().get(DEFAULT_APP_NAME);
      for (int i = 0; i < cubes.size(); i++ )
      {
        Cube cube = cubes.get(i);
        if ( !loadAll && !list.contains(cube.getCubeName()) )
        {
          // Removal shifts later cubes down one place, so i is stepped back to recheck the same
          // index.
          cubes.remove(i);
          i--;
        }
      }
      
      // Generate cache
      OutputStream dummy = new DummyOutputStream();
      DataModel.renderBusinessViewXML(cubes, dummy);
    }
    catch(Exception e)
    {
      // Any failure, including a failed connection, is logged, and the method returns normally, so
      // startup and the GET request carry on.
      Logger.log("Error occurred at the business view metadata cache generation. Skipping the cache generation.", 4); 
      Logger.log(e);
    }
  }
  
  /**
   *  Output stream that discards everything written to it,
   *  passed to DataModel#renderBusinessViewXML when only the cache is needed.
   */
  class DummyOutputStream extends OutputStream
  {
    /**
     * Each byte is dropped.
     */
    @Override
    public void write(int b) throws IOException
    {
    }
  }
}
