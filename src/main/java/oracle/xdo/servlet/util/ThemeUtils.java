package oracle.xdo.servlet.util;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Theme utils methods. Use these methods to get theme-related URLs.
*/
public class ThemeUtils
{

  private final static String  s_themePath               = "/theme/";
  private final static String  s_cssPath                = "/";
  private final static String  s_imagePath              = "/images/";
  public final static String   DEFAULT_THEME            = "alta";
  /**
   * Per-file-name caches of existence checks. A stored result is reused for the life of the class,
   * so an image added or removed on disk later is not seen for a name already checked.
   */
  private final static Hashtable<String, Boolean> s_masterImageExists = new Hashtable<String, Boolean>(300);
  private final static Hashtable<String, Boolean> s_customImageExists = new Hashtable<String, Boolean>(300);
    
    
   /**
    * Get a theme path for client-side code given a CSS file.
    * @param appContextPath the application context path
    * @param cssFileName name of the css file
    * @return URL relative to appContextPath.
    */
   static public String getCSSURL(String appContextPath, String cssFileName)
   {
      // prefix the style sheet with the theme name
      String cssFilePath = "/theme/"+getThemeName()+"/"+cssFileName;
      // One trailing slash is stripped from the context path because the resource path already
      // starts with "/". For example, "/app/" and "/theme/alta/x.css" would otherwise give
      // "/app//v...".
      String url = Utils.getStaticContentPath(removeLastSlash(appContextPath), cssFilePath);
      
      return url;
   }


   /**
    * Get a theme path for client-side code given a CSS file.
    * @param request the servlet request, used for its context path
    * @param cssFileName name of the css file
    */
   static public String getCSSURL(HttpServletRequest request, String cssFileName)
   {
      return getCSSURL(request.getContextPath(), cssFileName); 
   }

   /**
    * Get a theme path for client-side code given an image file. Note that
    * the "images" folder is not part of imageFileName.
    * @param appContextPath the application context path
    * @param imageFileName Name of the image file.
    */
   static public String getImageURL(String appContextPath, String imageFileName)
   {   
      // Check image directories for image
      String prefix = getCustomImagePrefix();
      // Lookup order is the custom image directory, then the master image directory, then the
      // standard theme images. A directory is used only if its prefix is non-empty and the file
      // exists on disk.
      if (prefix != null && prefix.length()>0 && customImageExists(imageFileName)) {
        // For example, prefix "/img/" and "logo.png" give "/img/logo.png".
        return removeLastSlash(prefix)+"/" + imageFileName;
      }
      prefix = getMasterImagePrefix();
      if (prefix != null && prefix.length()>0 && masterImageExists(imageFileName)) {
        return removeLastSlash(prefix) + "/" + imageFileName;
      }

      return getPublisherImageURL(appContextPath, imageFileName);
   }

   /**
    * Get a theme path for client-side code given an image file. Check only the standard theme images folder.
    * Note that the "images" folder is not part of imageFileName.
    * @param appContextPath the application context path
    * @param imageFileName Name of the image file.
    */
   static public String getPublisherImageURL(String appContextPath, String imageFileName)
   {
      // For example, theme "alta" and "logo.png" give "/theme/alta/images/logo.png" before the
      // static content prefix is added.
      String imgPath = "/theme/" + getThemeName() + "/images/" + imageFileName;
      String img = Utils.getStaticContentPath(removeLastSlash(appContextPath), imgPath);
      return img;
   }
   
   /**
    * Get a theme path for client-side code given an image file. Note that
    * the "images" folder is not part of imageFileName.
    * @param request the servlet request, used for its context path
    * @param imageFileName Name of the image file.
    */
   static public String getImageURL(HttpServletRequest request, String imageFileName)
   { 
      return getImageURL(request.getContextPath(), imageFileName);
   }
   
   /** 
    * Remove the last slash (if any) from a string and return the result.
    * @param path A server-side path 
    */
   private static String removeLastSlash(String path)
   {
     // Only one trailing separator, "/" or "\", is removed, so "a//" becomes "a/". A null path is
     // returned unchanged.
     path = ((path != null) && (path.endsWith("/") || path.endsWith("\\"))) ?
       path.substring (0, path.length() - 1) : path;
     return path;
   }

   /**
    * Retrieve the master pages image prefix if any.
    * @see GlobalContext#getProperty(String property)
    */
   private static String getMasterImagePrefix() {
     return GlobalContext.getProperty("THEME_MASTER_IMAGE_URL_PREFIX");
   }

   /**
    * Retrieve the custom images master path if any.
    * @see GlobalContext#getProperty(String property)
    */
   private static String getCustomImagePrefix() {
     return GlobalContext.getProperty("THEME_CUSTOM_MASTER_IMAGE_URL_PREFIX");
   }

   /**
    * Retrieve the master.css file if any.
    * @see GlobalContext#getProperty(String property)
    */
   private static String getMasterCssURL() {
      String customMasterCss = GlobalContext.getProperty("THEME_CUSTOM_MASTER_CSS_URL");
      // A blank custom value counts as unset and falls through to the master CSS property.
      if (customMasterCss != null && customMasterCss.trim().length()>0)
        return customMasterCss;
      return GlobalContext.getProperty("THEME_MASTER_CSS_URL");
   }
   
   /**
    * Check if the file name passed in exists in the master image directory
    * @see GlobalContext#getProperty(String property)
    * @param imageFileName the file name to check
    */
   private static boolean masterImageExists(String imageFileName) {
     if (imageFileName == null)
       return false;
     if (s_masterImageExists.containsKey(imageFileName))
       return s_masterImageExists.get(imageFileName).booleanValue();
     // With no directory configured, false is cached, so setting the property later has no effect
     // for names already checked.
     if (GlobalContext.getProperty("THEME_MASTER_IMAGE_PATH")==null)
       s_masterImageExists.put(imageFileName, false);
     else {
       // The file path is built with "/" after one trailing separator is stripped from the
       // configured directory.
       File f = new File(removeLastSlash(GlobalContext.getProperty("THEME_MASTER_IMAGE_PATH")) + "/" + imageFileName);
       s_masterImageExists.put(imageFileName, f.exists());
     }
     return s_masterImageExists.get(imageFileName).booleanValue();
   }

   /**
    * Check if the file name passed in exists in the custom master image directory
    * @see GlobalContext#getProperty(String property)
    * @param imageFileName the file name to check
    */
   private static boolean customImageExists(String imageFileName) {
     if (imageFileName == null)
       return false;
     if (s_customImageExists.containsKey(imageFileName))
       return s_customImageExists.get(imageFileName).booleanValue();
     if (GlobalContext.getProperty("THEME_CUSTOM_MASTER_IMAGE_PATH")==null)
       s_customImageExists.put(imageFileName, false);
     else {
       File f = new File(removeLastSlash(GlobalContext.getProperty("THEME_CUSTOM_MASTER_IMAGE_PATH")) + "/" + imageFileName);
       s_customImageExists.put(imageFileName, f.exists());
     }
     return s_customImageExists.get(imageFileName).booleanValue();
   }
   
   /** 
    * Retrieve the theme name used by the application. The theme name is set
    * in the configuration file. The default is "alta".
    * @return Theme name or "alta" if not found.
    */
   public static String getThemeName() 
   {
      String theme = GlobalContext.getProperty("THEME");
      
      if (Logger.isEnabled(1))
        Logger.log(theme, 1);
      
      // Only null falls back to "alta". An empty theme value is returned as is.
      return theme == null ? DEFAULT_THEME : theme;
   }

  /**
   * Get the URL of the publisher master CSS.
   * @param request current servlet request
   * @return URL for the master css.
   */
   public static String getMasterCSSURL(HttpServletRequest request)    {
     
       return getMasterCSSURL(request.getContextPath(), NLSUtils.getCurrentLocale(request));
    }

    
    /**
    * Get the URL of the publisher master CSS.
    * @param appContextPath the application context path
    * @param locale Locale, used to get the reading direction
    * @return URL for the master css.
    */
    public static String getMasterCSSURL(String appContextPath, Locale locale) {
        
        String url = getMasterCssURL();
        if (url == null || url.length()==0) {
          // For example, theme "alta" gives "/theme/alta/master/master.css".
          String cssPath       = s_themePath + getThemeName() + s_cssPath + "master"+s_cssPath+"master.css";
          url = Utils.getStaticContentPath(removeLastSlash(appContextPath), cssPath);
        }

        // 1 = left to right, 2 = right to left
        int dir = (locale != null) ? 
            new LocaleContext(locale).getReadingDirection() : 1;
          
        // Right-to-left locales get an "rtl" folder inserted before the file name. This also
        // applies to a configured master CSS URL. For example, ".../master/master.css" becomes
        // ".../master/rtl/master.css". A URL with no "/" is left unchanged.
        if (dir == 2) {
          // Insert the rtl folder before the file name
          int pos = url.lastIndexOf("/");
          if (pos > -1) {
            url = url.substring(0, pos) + "/rtl" + url.substring(pos);
          }
        }

        return url;
    }
}
