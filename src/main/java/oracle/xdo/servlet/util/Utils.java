package oracle.xdo.servlet.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.xdo.common.XDOServiceInstanceInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

/**
 * Path related utils method. 
*/
public class Utils
{
  /**
   * Get the real path of a full virtual path.
   *
   * @param servletContext servlet context
   * @param virtualPath virtual path
   * @return the real path (OS-dependent)
   */
  public static String getRealPath(ServletContext servletContext, 
                                   String virtualPath)
  {
    String realPath = null;

    try
    {
      // The servlet container returns null when the resource is not expanded on disk, so the
      // resource URL's path is tried next.
      realPath = servletContext.getRealPath(virtualPath);

      // Only IOException is caught. Any other failure in this fallback propagates to the caller.
      if (realPath == null)
      {
        URL resourceURL = servletContext.getResource(virtualPath);
        File file = new File(resourceURL.getPath());
        realPath = file.getCanonicalPath();
      }
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace(System.out);
    }

    // Null if the lookup failed with an IOException.
    return realPath;
  }
  
  /** 
   * Parse Java locale string
   * @param locale Locale in the format "ll_CC_variant", where ll is the 
   * language, CC is the country and variant is the variant.
   * @return Locale object
   */
  public static Locale parseLocaleString(String locale) {
    // Needs at least two non-blank characters, otherwise null. For example, "en_US_POSIX" gives
    // en, US and POSIX, "en_US" gives en and US, and "en-US" gives only en.
    if (locale == null || locale.trim().length()<2)
      return null;
    locale = locale.trim();
    String language = locale.substring(0,2);
    String country = "";
    String variant = "";
    int idx = locale.indexOf("_");
    // The country is read only when "_" is at index 2 and at least five characters exist. The
    // variant is read only when a second "_" is at index 5.
    if (idx==2 && locale.length()>=5) {
      country = locale.substring(3, 5);
      idx = locale.indexOf("_", 3);
      if (idx==5 && locale.length()>5)
        variant = locale.substring(6);
    }
    return new Locale(language, country, variant); 
  }
  
   /**
    * Get a static content path given the application context and a resource path
    */
  public static String getStaticContentPath(String contextPath, String path)
  {
    Map<XDOServiceInstanceInfo.SIProperties, String> siMap = XDOServiceInstanceInfo.get();
    String staticCtxPath = null;
    
    // Missing service instance information is logged with a stack dump but is not fatal. The
    // application context path is used instead.
    if (siMap == null) {
      Logger.log("Missing service instance information for contextPath=" + contextPath + ",path=" + path, 5);
      Thread.dumpStack();
    }else
      staticCtxPath = XDOServiceInstanceInfo.get().get(XDOServiceInstanceInfo.SIProperties.XDO_STATIC_CONTEXT);
    
    // add a separator unless the path already starts with one
    String sepStr = path.startsWith("/")?"":"/";
    if(staticCtxPath == null) { // no static content context   
      // For example, "/app" and "/theme/a.css" give "/app/v" + cacheBuster + "/theme/a.css". The
      // version segment changes the URL whenever cacheBuster changes.
      return contextPath+"/v"+GlobalContext.cacheBuster + sepStr +path;
    }
    
    return  staticCtxPath+"/v"+GlobalContext.cacheBuster + sepStr + path;
  }
}
