/*
 * Serves and changes report catalog objects stored as folders and files under a shared report
 * root, and keeps a metadata store (MBase) in step with them, keyed by catalog paths. Public
 * methods trim and check their path, check the caller's role and permission, and pass any path
 * starting with "/~" to the home-folder provider. Other paths go to a protected underscore method
 * that works on disk under getParent(). A report item is a folder holding a file named after the
 * folder plus a type extension; a template is a folder whose children include a file ending in the
 * layout-template metadata suffix. Catalog paths come from cutting the root prefix off absolute
 * file paths and turning backslashes into slashes.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordException;
import oracle.xdo.servlet.resources.mbase.RecordQuery;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

/**
 * One instance serves every user, because the caller is always read from GlobalUser per call
 * rather than stored; the only state is the root path and the home-folder delegate.
 */
public class CatalogFileResourceProvider implements ResourceProvider{

  /**
   * Receives every request whose path starts with "/~"; while it is null, those requests return an
   * empty array, null or false, or do nothing.
   */
  private ResourceProvider m_homeHandler;
  /**
   * Shared report root, read once at construction; every shared catalog path begins with "/" and
   * is appended to this string, so "/Sales" maps to the root followed by "/Sales".
   */
  private String parentPath;
   
  /**
   * The root is captured here once, so a later change to the configured report folder is not seen
   * by this instance.
   */
  public CatalogFileResourceProvider(){    
    this.parentPath = GlobalContext.getReportFolder();
  } 

  /**
   * Must be called before any private-folder request; until then every "/~" path is answered as if
   * the folder did not exist.
   */
  public void setHomeResourceProvider(ResourceProvider provider){
    this.m_homeHandler=provider;
  }
 
  /**
   * Gets the list of folder pathes below the shared report folder
   * that the current user may access.
   *
   * @return String[] containing sorted folder pathes.
   */  
  public String[] getAllFolderPathes(){  
    // Breadth-first walk from the root: the Vector serves as a FIFO queue, so shallower folders
    // are reached first, though the result is sorted at the end anyway.
    String rootPath = getParent();
    if( rootPath == null )
      return new String[0];
    // A blank root is treated as the file-system root "/", and its length (1) is what gets cut
    // from each absolute path below.
    rootPath = rootPath.trim();
    int rootPathLen = rootPath.length();
    if( rootPath.length() == 0 )
    {
      rootPath = "/";
      rootPathLen = rootPath.length();
    }
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Queue of directories still to list; it starts with the root alone.
    Vector agenda = new Vector();
    agenda.addElement( new File( rootPath ) );
    ArrayList folders = new ArrayList();
    try
    {
      // All lookups in the walk share this one connection; if opening it throws, the walk never
      // starts and an empty array is returned after logging.
      MConnection conn = MBase.getBase().open();
      while (agenda.size() > 0)
      {
        File dir = (File)agenda.remove(0);
        File[] files = dir.listFiles();
        if (files != null)
        {
          int len = files.length;
          for (int i = 0; i < len; i++)
          {
            // Folders recognised as reports by isReport are neither listed nor descended into, so
            // report containers never appear as plain folders; report sets and data models are not
            // tested here.
            if (files[i].isDirectory() && isReport(conn,files[i])==null)
            {
              // The folder is queued before its permission check, so a permitted subfolder is
              // still found under a parent the user may not see.
              agenda.add(files[i]);
              // Turns an absolute path into a catalog path, e.g. root "/data/reports" and folder
              // "/data/reports/Sales/East" give "/Sales/East"; backslashes become slashes so
              // Windows paths match the permission rules.
              String absPath = files[i].getAbsolutePath().substring(rootPathLen).replace('\\', '/');              
              if (ResourceServiceUtil.checkFolderPermission( user, absPath ))
              {
                folders.add(absPath);
              } 
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }
    // Natural String order, so "/A/B" sorts after "/A" and before "/B".
    String[] folderNames = (String[]) folders.toArray(new String[folders.size()]);
    java.util.Arrays.sort( folderNames );    
    return folderNames;    
  }
  
 
  /**
   * Retrieves report items of the given types under the specified folder and its sub-folders. 
   *
   * @param absPath absolute path of the folder to search
   * @param num      maximum number of resources retrieved
   * @param types    array of resource types
   * @return an array of Resource objects sorted by absolute path
   */
  protected Resource[] _getDescendantReportItem(String absPath, final int num, short[] types)
  {
    // Unlike getAllFolderPathes, the root is used without a null or blank check.
    String rootPath = getParent();
    int rootPathLen = rootPath.length();
    File f = new File(rootPath + absPath);

    try
    {
      // A missing, non-directory or unreadable start folder yields an empty array rather than an
      // exception.
      if (f.exists() && f.isDirectory() && f.canRead())
      {
        List<Resource> resources = searchReportItem(f, rootPathLen, num, types);
        // The search returns items in breadth-first order; they are re-sorted by catalog path
        // before being returned.
        Collections.sort(resources,ResourceComparator.ABSOLUTE_PATH);
        return resources.toArray(new Resource[resources.size()]);
      }
      else
        return new Resource[0];
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
      return new Resource[0];
    }

  }
  
  /**
   * Entry point for report listing under a folder: num caps the count, with 0 answering an empty
   * array and a negative value rejected outright.
   */
  public Resource[] getDescendantReports(String absPath,int num)
  {
    if( num < 0 )
      throw new IllegalArgumentException("num must be greater than or equal to 0" );
      
    if( absPath == null )
      return new Resource[0];
    absPath = absPath.trim();
    if( absPath.length() == 0 )
      return new Resource[0];
    if( num == 0 )
      return new Resource[0];
    
    // Private paths are delegated whole, with no search done here.
    if( absPath.startsWith("/~"))
    {
      //user's private folder
      return ( m_homeHandler == null ) ? new Resource[0] : m_homeHandler.getDescendantReports( absPath, num );
    }
    // Only REPORT items are searched for; report sets and data models are never included by this
    // method.
    return _getDescendantReportItem( absPath, num, new short[]{ Resource.REPORT } );
  }

  /**
   * Breadth-first search below startFile that collects report item main files of the given types,
   * stopping as soon as num have been found; rootPathLen turns file paths into catalog paths for
   * permission checks.
   */
  protected List<Resource> searchReportItem(File startFile,int rootPathLen,int num,short[] types)throws IOException
  {
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    List<File> agenda = new ArrayList<File>();
    agenda.add(startFile);
    List<Resource> list = new ArrayList<Resource>();
    // Holds extensions, not type codes, because files are matched by their extension.
    Set<String> set = new HashSet<String>();

    //convert types to a set of extensions
    int len = types.length;
    for (int i = 0; i < len; i++)
    {
      set.add( ResourceTypes.getExtension(types[i]));
    }
    // Counts added resources so the early return fires at exactly num; e.g. num 3 returns as soon
    // as the third match is added, even mid-folder.
    int counter = 0;
    MConnection conn = MBase.getBase().open();
    while (agenda.size() > 0)
    {
      // FIFO removal keeps the search breadth-first, so with a small num the shallowest matches
      // win.
      File dir = agenda.remove(0);
      File[] files = dir.listFiles();
    
      for (int i = 0; i < files.length; i++)
      {
        // Every subfolder is descended whatever its permission; permission is checked only on
        // files.
        if( files[i].isDirectory() )
          agenda.add( files[i]);
        else
        {
          if( !ResourceServiceUtil.checkPathPermission( user,
            files[i].getAbsolutePath().substring(rootPathLen).replace('\\', '/')))
            continue;
          String fileName = files[i].getName();
          String extension =
            ResourceServiceUtil.getExtension(fileName);

          if (set.contains(extension))
          {
            // Only a report item's main file counts: its name must be its folder's name plus the
            // extension, e.g. folder "Sales" and extension e need file "Sales"+e; other files with
            // that extension are skipped.
            if (fileName.equals(files[i].getParentFile().getName() + extension))
            {
                list.add( createResource(conn,files[i]) );
                counter++;
                if( counter >= num )
                  return list;
            }
          }
        }
      }
    }
    return list;
  }
  
  /**
   * Resolves an image under the report root; the extension test runs before the private-folder
   * delegation, so it also applies to "/~" paths.
   */
  public Resource getIcon( String iconAbsPath )
  {
    if( iconAbsPath == null )
      return null;
    iconAbsPath = iconAbsPath.trim();
    if( iconAbsPath.length() == 0 )
      return null;
    // Lower-casing lets ".PNG" or ".Gif" pass the whitelist test while the original casing is kept
    // for the file lookup.
    String path = iconAbsPath.toLowerCase();
    if(!(path.endsWith(".gif")||path.endsWith(".jpg")||path.endsWith(".png")))
    {
      throw new SecurityException( "Requested icon path must be GIF or JPG or PNG: " + iconAbsPath);
    }

    if( iconAbsPath.startsWith("/~") )
    {
      //user's private folder
      return ( m_homeHandler == null ) ? null : m_homeHandler.getIcon( iconAbsPath );
    }    
    // The path is taken from the caller as is, so it may contain ".." segments; the containment
    // test below resolves them.
    File f = new File( getParent()+iconAbsPath);
    // Both sides go through canonical paths, so a request like "/a/../../x.png" that resolves
    // above the root is refused with an exception rather than a null.
    if( !isInsideFolder( new File( getParent() + "/" ), f ) )
    {
      throw new SecurityException( "Requested icon path is outside the report folder: " + iconAbsPath);
    }
    // A missing or unreadable icon inside the root yields null, not an exception.
    return (f.exists() && f.canRead()) ? new FileResource( f ) : null;
  }

  /**
   * True when f resolves to base itself or to something below it; canonical paths resolve "..",
   * "." and symbolic links before comparing.
   */
  private static boolean isInsideFolder( File base, File f )
  {
    try
    {
      String basePath = base.getCanonicalPath();
      String path = f.getCanonicalPath();
      // The trailing separator stops a sibling that merely shares the prefix counting as inside,
      // e.g. base "/r" must not accept "/r2/x.png", whose canonical path starts with "/r" but not
      // "/r/".
      String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
      return path.equals( basePath ) || path.startsWith( prefix );
    }
    catch( IOException e )
    {
      // Any failure to resolve a path counts as outside, so callers refuse the request.
      Logger.log( e, 4 );
      return false;
    }
  }
  

  
  /**
   * Resolves a template file that sits beside a report file, going through getResource so the
   * private-folder routing and permission checks apply; null, blank or non-report input answers
   * null.
   */
  public Resource getLayoutTemplate(String reportAbsPath, String templateName)
    throws SecurityException
  {
    if( reportAbsPath == null || templateName == null )
      return null;
    reportAbsPath = reportAbsPath.trim();
    if( reportAbsPath.length() == 0 )
      return null;
    templateName = templateName.trim();
    if( templateName.length() == 0 )
      return null;
    
    String path = reportAbsPath;
    // Only a path ending in the report extension is accepted; anything else is logged and answered
    // with null.
    if (reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.REPORT)))
    {
      //need to change absolute path for report
      // from: /report/locality_of_azalea.xdof
      // to: /report/
      path = reportAbsPath.substring(0, reportAbsPath.lastIndexOf("/"));
      // For a report at the root such as "/R"+ext, lastIndexOf gives 0, path becomes "" and the
      // template path is "/"+templateName.
      String templateAbsPath = path + "/" + templateName;

      return this.getResource(templateAbsPath);
    }
    Logger.log("Expecting a report path: " + reportAbsPath, 6);    
    return null;
    
  }
  
  /**
   * Locale-aware form; invalid input answers null, while a private path with no home provider
   * answers an empty array.
   */
  public Resource[] getLayoutTemplate( String reportAbsPath, String templateName, Locale locale )
    throws SecurityException
  { 
    if( reportAbsPath == null || templateName == null )
      return null;
    reportAbsPath = reportAbsPath.trim();
    if( reportAbsPath.length() == 0 )
      return null;
    templateName = templateName.trim();
    if( templateName.length() == 0 )
      return null;
    
    if( reportAbsPath.startsWith("/~"))
    {
      return ( m_homeHandler == null ) ? new Resource[0] : m_homeHandler.getLayoutTemplate( reportAbsPath, templateName, locale );
    }
    return _getLayoutTemplate(reportAbsPath, templateName, locale);
  }
  
  
  /**
   * Resolves a template for a locale, falling back step by step; the result holds one template, or
   * a base template followed by its translation file.
   */
  protected Resource[] _getLayoutTemplate(String reportAbsPath, String templateName, Locale locale) 
  {
    if( locale == null )
    {
      // With no locale there is nothing to localise, so the single-template lookup is used and
      // wrapped in a one-element array.
      Resource r = getLayoutTemplate( reportAbsPath, templateName );
      return (r == null) ? null : new Resource[]{ r };
    }
    
      String path = reportAbsPath;
      if (reportAbsPath.endsWith(ResourceTypes.getExtension(Resource.REPORT)))
    {
      path = reportAbsPath.substring(0, reportAbsPath.lastIndexOf("/"));
    }  
    else
    {
      Logger.log("Expecting a report path: " + reportAbsPath, 6);    
      return null;
      
    }
    
    //lookup layout template _ locale and confirm it exists
    // abc_en_US.rtf
    int index = templateName.lastIndexOf(".");
    
    // index > 0 keeps a name that begins with its only dot, such as ".rtf", whole with no suffix;
    // for "abc.rtf" the prefix is "abc" and the suffix ".rtf".
    String prefix = (( index > 0 )? templateName.substring(0, index) : templateName);
    String suffix = (( index > 0 )? templateName.substring(index) : "");
    
    // sb holds the shared stem such as "/report/abc_"; it is only read after this, and each "sb +
    // ..." builds a new String from it.
    StringBuffer sb = new StringBuffer(150);
    sb.append( path ).append("/").append( prefix ).append("_");
    
    // Lookup order for "abc.rtf" and en_US: "abc_en_US.rtf", then "abc_en_US.xlf", then
    // "abc_en.rtf", then "abc_en.xlf", and finally "abc.rtf" itself; the first that exists decides
    // the answer.
    String templateAbsPath = sb + locale.toString() + suffix;    
    File f = new File( getParent() + templateAbsPath);
    if (! f.exists()) 
    {
      //xliff pseudo-template exists?
      String xliffFilePath = sb + locale.toString() + ".xlf"; 
      File xliffFile = new File( getParent() + xliffFilePath);
      if( xliffFile.exists() )
      {
        // getResource may return null here, so the array can hold null elements.
        Resource template = this.getResource( path + "/" + templateName);
        Resource xliff = this.getResource( xliffFilePath );
        return new Resource[]{ template, xliff };
      }
      
      //try with language-only (ja for ja_JP)
      templateAbsPath = sb + locale.getLanguage() + suffix;    
      f = new File( getParent() + templateAbsPath);
      if (f.exists())
      {
        return new Resource[]{ getResource(templateAbsPath) };
      }
   
      // Same pairing as above, but for the language-only translation file.
      xliffFilePath = sb + locale.getLanguage() + ".xlf"; 
      xliffFile = new File( getParent() + xliffFilePath);
      if( xliffFile.exists() )
      {
        Resource template = this.getResource( path + "/" + templateName);
        Resource xliff = this.getResource( xliffFilePath );
        return new Resource[]{ template, xliff };
      }
      //return template without locale info
			return new Resource[]{ getResource( path + "/" + templateName ) };         
    }
    else
    {
      // An exact locale-specific template needs no translation, so it is returned alone.
      return new Resource[]{ getResource( templateAbsPath ) };
    }
  }

  /**
   * Finds the translation file for a report: it replaces the report extension with
   * "_"+locale+XLIFF extension, and the path must contain the report extension and locale must be
   * non-null.
   */
  protected Resource _getReportXLIFF(String reportAbsPath, Locale locale)
  {
    // lastIndexOf targets the final occurrence, so an extension string that also appears earlier
    // in the path does not cut it short.
    int index = reportAbsPath.lastIndexOf(ResourceTypes.getExtension(Resource.REPORT));
    String prefix = reportAbsPath.substring(0, index);
    StringBuffer sb = new StringBuffer(150);
    // The stem is e.g. "/r/Sales_" for "/r/Sales"+ext; the full-locale name is tried first, then
    // the language-only name.
    sb.append( prefix ).append("_");

    //try the full locale first, then language only
    String xliffAbsPath = sb + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF);
    // Existence is checked on disk first so that a missing file returns null without going through
    // getResource's permission check.
    File xliffFile = new File( getParent() + xliffAbsPath );
    if( xliffFile.exists() )
      return getResource( xliffAbsPath );

    xliffAbsPath = sb + locale.getLanguage() + ResourceTypes.getExtension(Resource.XLIFF);
    xliffFile = new File( getParent() + xliffAbsPath );
    if( xliffFile.exists() )
      return getResource( xliffAbsPath );
    // Neither translation exists, so null is returned and no fallback file is offered.
    return null;
  }

  /**
   * Lists every non-metadata entry in the folder that holds the object at absPath; the path must
   * end in the extension of the given type.
   */
  protected Resource[] _getAllResourcesOfType(String absPath, short type)
  {
    // The assignment inside the condition trims absPath before the emptiness test and keeps the
    // trimmed value for the rest of the method.
    if( absPath == null || (absPath = absPath.trim()).length() == 0 )
      return new Resource[0];

    // A path whose extension does not match the type is logged and answered with an empty array.
    if( !absPath.endsWith( ResourceTypes.getExtension( type ) ) )
    {
      Logger.log( absPath, 6 );
      return new Resource[0];
    }

    //types 50 and 51 are the folder itself; others are located by their containing folder
    String path = ( type != Resource.STYLE_TEMPLATE && type != Resource.SUB_TEMPLATE ) ? absPath.substring(0, absPath.lastIndexOf("/")) : absPath;
    // For most types the folder is the parent of absPath, e.g. "/Sales/Sales"+ext gives "/Sales";
    // for STYLE_TEMPLATE and SUB_TEMPLATE absPath names the folder itself.
    String rootPath = getParent();
    File folder = new File( rootPath + path );
    if( !folder.exists() || !folder.canRead() )
      return new Resource[0];

    // Subfolders are also returned, since only names ending in the metadata suffix are filtered
    // out below.
    File[] files = folder.listFiles();
    if( files == null || files.length == 0 )
      return new Resource[0];

    // Files whose names end in this suffix are the sidecar metadata of the item and are left out
    // of the result.
    String metaDataSuffix = ResourceServiceUtil.getMetaDataSuffix( type );
    try
    {
      MConnection conn = MBase.getBase().open();
      List<Resource> list = new ArrayList<Resource>();
      int len = files.length;
      for( int i = 0; i < len; i++ )
      {
        //skip metadata files
        if( !files[i].getName().endsWith( metaDataSuffix ) )
          list.add( createResource( conn, files[i] ) );
      }
      // The array is typed FileResource[], which is still a valid Resource[] for callers.
      return list.toArray( new FileResource[list.size()] );
    }
    catch( IOException e )
    {
      Logger.log( e, 4 );
      return new Resource[0];
    }
  }
  
  public Resource[] getAllReportSetResources(String reportSetAbsPath,Constants.Option... options)
  {
    if( reportSetAbsPath == null )
      return new Resource[0];
    reportSetAbsPath = reportSetAbsPath.trim();
    if( reportSetAbsPath.length() == 0 )
      return new Resource[0];
 
    // Permission is checked here before any "/~" delegation, so private paths get this check too.
    SecurityHandler sm = SecurityHandler.getHandler();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if(!sm.checkPathPermission( user, reportSetAbsPath ))
    {
      throw new SecurityException( reportSetAbsPath );
    }
    
      // The options are not forwarded to the home provider or to the lookup.
      if(reportSetAbsPath.startsWith("/~"))
      {
        //user's private folder
        return ( m_homeHandler == null ) ? new Resource[0] : m_homeHandler.getAllReportSetResources( reportSetAbsPath );
      }
      // Lists the contents of the folder holding the report set file.
      return _getAllResourcesOfType(reportSetAbsPath, Resource.REPORT_SET );
  }
  
  public Resource[] getAllDataModelResources(String dataModelAbsPath,Constants.Option... options)
  {
    if( dataModelAbsPath == null )
      return new Resource[0];
    dataModelAbsPath = dataModelAbsPath.trim();
    if( dataModelAbsPath.length() == 0 )
      return new Resource[0];
 
    // Same checking order as for report sets: permission first, then routing.
    SecurityHandler sm = SecurityHandler.getHandler();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if(!sm.checkPathPermission( user, dataModelAbsPath ))
    {
      throw new SecurityException( dataModelAbsPath );
    }
    
      if( dataModelAbsPath.startsWith("/~") )
      {
        //user's private folder
        return ( m_homeHandler == null ) ? new Resource[0] : m_homeHandler.getAllDataModelResources( dataModelAbsPath );
      }
      // Lists the contents of the folder holding the data model file.
      return _getAllResourcesOfType(dataModelAbsPath, Resource.DATAMODEL );
      
  }
  
  public Resource[] getAllReportResources(String reportAbsPath,Constants.Option... options)
  {
    if( reportAbsPath == null )
      return new Resource[0];
    reportAbsPath = reportAbsPath.trim();
    if( reportAbsPath.length() == 0 )
      return new Resource[0];
    
    // Permission on the report path itself is required before anything is read.
    SecurityHandler sm = SecurityHandler.getHandler();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if(!sm.checkPathPermission( user, reportAbsPath ))
    {
      throw new SecurityException( reportAbsPath );
    }
    if(reportAbsPath.startsWith( "/~" ) )
    {
      return ( m_homeHandler == null )? new Resource[0] : m_homeHandler.getAllReportResources( reportAbsPath );
    }
    // Lists the contents of the folder holding the report file.
    return _getAllResourcesOfType(reportAbsPath, Resource.REPORT );

  }
  
  /**
   * Finds the config file stored in the same folder as the report; null when it does not exist.
   */
  protected Resource _getReportConfigFile(String reportAbsPath) 
  {
    //need to change absolute path for report
    // from: /report/locality_of_azalea.xdof
    // to: /report/xdo.cfg
    int index = reportAbsPath.lastIndexOf("/");
    // index + 1 keeps the trailing slash, so the file name can be appended straight on.
    String xdocfgAbsPath = reportAbsPath.substring(0, index + 1);
    xdocfgAbsPath +="xdo.cfg";

    File xdocfgFile = new File( getParent() + xdocfgAbsPath );

    // The file is read through getResource, so the permission check and private-folder routing
    // still apply.
    return (xdocfgFile.exists()) ? getResource( xdocfgAbsPath ) : null;
  }


  /**
   * Main single-object lookup; null or blank input answers null and the options are not used.
   */
  public Resource getResource(String absPath,Constants.Option... options)
  {
    if( absPath == null )
      return null;
    absPath = absPath.trim();
    if( absPath.length() == 0 )
      return null;
    
    
    if( absPath.startsWith( "/~" ) )
    {
      return ( m_homeHandler == null ) ? null : m_homeHandler.getResource( absPath );
    }
    return this._getResource( absPath );
  }

  /**
   * Resolves a shared catalog path in three phases: a plain file, a virtual child of a template
   * folder, or a template folder itself. Permission is checked first and a failure throws.
   */
  protected TranslatableResource _getResource(String absPath)
  {
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

    File f = new File(getParent() + absPath);      
    // Folders and files use different permission checks; a path that does not exist counts as a
    // file here.
    if( f.isDirectory())
    {
      if( !ResourceServiceUtil.checkFolderPermission( user, absPath ))
        throw new SecurityException( absPath );
    }
    else
    {
      if( !ResourceServiceUtil.checkPathPermission( user, absPath ))
        throw new SecurityException( absPath );
    }
     
    // Declared outside the try so the finally block can close whichever properties stream a phase
    // opened; each phase returns, so at most one is ever opened.
    InputStream inStream = null;

    try
    {
      MConnection conn = MBase.getBase().open();
      File template = null;
      String extension = ResourceServiceUtil.getExtension(f.getName());
      // The type comes only from the name's extension, so it is known even for a path with no file
      // on disk.
      short type = ResourceTypes.getType( extension );
      
      //Phase 1: a readable resource that is not a container is returned as is.
      if (f.exists() && f.canRead() && !(ResourceTypes.isContainer( type )))
      { 
        // A readable non-container file is answered with no properties attached.
        return createResource( conn, f );        
      }
      
      //Phase 2: the requested resource is a child of a template container.
        template = isTemplate( conn, f.getParentFile() );
      // Any path inside a template folder, existing or not, is answered with the folder's master
      // template, e.g. a request for a locale variant that is not on disk.
      if( template != null )
      {        
        File propertyFile = 
          getProperties(f.getParentFile(),ResourceServiceUtil.getMetaDataSuffix(
            Resource.LAYOUT_TEMPLATE ));
        //read properties using properties file
        inStream = new FileInputStream(propertyFile);
        // Properties are read from the first file in the folder that ends with the layout-template
        // metadata suffix and then attached to the returned resource.
        Map<Constants.PropertyKey,String> properties = ResourceServiceUtil.loadProperties(inStream);
        return createResource( conn, template, properties);
      }

      //Phase 3: the requested resource is itself a template container.
        template = isTemplate( conn, f );
      // The path is neither a readable plain file nor inside or equal to a template folder, so it
      // does not resolve and null is returned.
      if( template == null ) return null;
      
      File propertyFile = 
        getProperties(f,ResourceServiceUtil.getMetaDataSuffix(
          Resource.LAYOUT_TEMPLATE ));
      
      //read properties using properties file
      inStream = new FileInputStream(propertyFile);
      Map<Constants.PropertyKey,String> properties = ResourceServiceUtil.loadProperties(inStream);
      // Same as phase 2, but the folder is f itself, so a request naming the template folder gives
      // its template file.
      return createResource( conn, template, properties );      
    }
    catch (IOException e)
    {
      // I/O failures, including a failure to open the metadata store, are logged and reported as
      // null.
      Logger.log(e, 4);
      return null;
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
    }
  }
  
  /**
   * Builds a FileResource and attaches metadata: the first stored record for its path and any
   * supplied properties.
   */
  private FileResource createResource(MConnection conn,File file,Map<Constants.PropertyKey,String> properties)
  {
    assert file != null;
    
    FileResource resource = new FileResource(file);
    
    MetadataImpl metadata = new MetadataImpl();
    short type = resource.getResourceType();
   
    Record[] records = null;
    // Report items are keyed in the store by their own file path.
    if( ResourceTypes.isReportItem( type ) )
    {
      records = MbaseUtil.getRecords(conn,resource.getAbsolutePath());
    }
    else if( ResourceTypes.isLayoutTemplate( type ))
    {
        // Layout templates look first at their container folder's record, since folder-level
        // metadata is written there, and fall back to the file's own path when the folder has
        // none.
        records = MbaseUtil.getRecords(conn,resource.getParentPath());
        if( records == null || records.length == 0 )
          records = MbaseUtil.getRecords(conn,resource.getAbsolutePath());
    }
    else
    {
      records = MbaseUtil.getRecords(conn,resource.getAbsolutePath());
    }
    if ((records != null) && (records.length > 0))
    {
      // Only the first record is used when several match.
      metadata.setRecord(records[0]);
    }

    if (properties != null)
    {
      // Every supplied property is copied onto the metadata, not only the display name.
      Set<Map.Entry<Constants.PropertyKey,String>> entries = properties.entrySet();
      for(final Map.Entry<Constants.PropertyKey,String> entry : entries )
      {
        metadata.setProperty(entry.getKey(), entry.getValue());
      }
      // The display name comes from DisplayName, else BaseName; an empty value counts as missing,
      // and with neither present the resource's own default stays.
      String displayName = properties.get(Constants.PropertyKey.DisplayName.getKey());
      if( displayName == null || displayName.length() == 0)
        displayName = properties.get(Constants.PropertyKey.BaseName.getKey());
      if( displayName != null && displayName.length() > 0)
        resource.setDisplayName(displayName);
    }

    resource.setMetadata(metadata);
    return resource;
  }
  
  
  private FileResource createResource(MConnection conn,File file)
  {
    // Convenience form with no properties, used for plain files and folders.
    return createResource(conn,file,null);
  }


  /**
   * Retrieves the resources found directly in the given folder
   * by resource types.
   * @param folderAbsPath  absolute path to the folder from which sub-folders and
   *                       resources will be retrieved
   * @param types          array of resource types to be retrieved
   * @return array of {@link Resource} objects
   * @throws SecurityException
   */
  public Resource[] getChildren(String folderAbsPath,short[] types)
    throws SecurityException
  {
    // Integer.MAX_VALUE removes the count limit for callers that want every child.
    return getChildren(folderAbsPath,types,Integer.MAX_VALUE);
  }


  public Resource[] getChildren(String folderAbsPath,short[] types,int num,Constants.Option... options)
    throws SecurityException
  {
    // A non-positive num is treated as a request for nothing, not as an error.
    if( (folderAbsPath == null) || (num <= 0))
      return new Resource[0];
      
    folderAbsPath = folderAbsPath.trim();

    // A blank path means the virtual top level above both trees, not the shared root.
    if( folderAbsPath.length() == 0 )
    {
      //return top-level folders such as '/' and '/my folders'
      return getStartFolders();
    }

    // Options are dropped when delegating; num and types are passed on.
    if(folderAbsPath.startsWith("/~"))
    {
      //user's private folder
      return ( m_homeHandler == null ) ? new Resource[0] : m_homeHandler.getChildren( folderAbsPath, types, num );
    }


    // Direct children only; nothing below the folder's own entries is returned.
    return getAllChildren(folderAbsPath, types, num );
  }

  /**
   * Builds the top-level entries: "Shared Folders" for the report root and, for non-guests, "My
   * Folders" for the caller's home folder.
   */
  public Resource[] getStartFolders()
  {
    String sharedFolderName = "Shared Folders";
    String myFolderName = "My Folders";
    
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // XMLP_GUEST users get only the shared root, and no home folder is created for them.
    if( user.hasRole( "XMLP_GUEST" ) )
    {
      Resource[] folders = new Resource[1];
      //create /
      File shared = new File(getParent() + "/");
      FileResource r = new FileResource(shared);
      r.setDisplayName( sharedFolderName );        
      folders[0] = r;
      return folders;
    }
    
    //create /
      File shared = new File(getParent() + "/");
      // The shared root is always listed, with a fixed display name.
      FileResource r = new FileResource(shared);
      r.setDisplayName( sharedFolderName );
    
    FileResource home = null;
    //create /~user
    File homeFolder =
      new File(GlobalContext.getHomeFolder() + "/~" + user.getName().toLowerCase() );

      // The home folder "~" plus the lower-cased user name is created on first use; if mkdirs
      // fails, the problem is logged and the user simply gets no home entry.
      if( ! homeFolder.exists() )
      {
        if( homeFolder.mkdirs() )
        {
          home = new FileResource( homeFolder );
          home.setDisplayName( myFolderName );
        }
        else
        {
          Logger.log(
          "XMLP Server is unable to create folder " + homeFolder.getAbsolutePath(),
            5);
        }
      }
      else
      {
        home = new FileResource( homeFolder );
        home.setDisplayName( myFolderName );
      }
	    // Without a home folder the list is just the shared root.
	    if( home == null )      
	      return new Resource[]{ r};

	    return new Resource[]{ r, home};
  }
  
  /**
   * Admin-only listing of other users' home folders under the home root, sorted by absolute path.
   */
  public Resource[] getUserHomeFolders()
  {
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Callers without XMLP_ADMIN get a SecurityException and see no data at all.
    if( !user.hasRole( "XMLP_ADMIN" ) )
      throw new SecurityException( "User is does not have administrator role" );    
    String rootPath = GlobalContext.getHomeFolder();
    File f = new File( rootPath );
    File[] files = f.listFiles();
    ArrayList<String> pathes = new ArrayList<String>();
    if( files != null )
    {
      // The caller's own folder is left out by comparing names with "~" plus the user name as
      // returned, case unchanged.
      String userDirName = "~" + user.getName();
      for( int i = 0; i < files.length; i++ )
      {
        if( files[i].isDirectory() && ! files[i].getName().equals( userDirName ))
          pathes.add( files[i].getAbsolutePath() );
      } 
    }
    String[] fileNames = pathes.toArray( new String[pathes.size()]);
    // Sorting by absolute path orders the folders by user name, because they share one parent.
    java.util.Arrays.sort( fileNames );
    FileResource[] homeFolders = new FileResource[fileNames.length];
    for( int i = 0; i < homeFolders.length; i++ )
    {
      homeFolders[i] = new FileResource( new File( fileNames[i] ) );
      String displayName = homeFolders[i].getDisplayName();
      // The "~" prefix is stripped for display, e.g. "~sampleuser" shows as "sampleuser".
      if( displayName.startsWith("~" ))
        homeFolders[i].setDisplayName( displayName.substring("~".length()));      
    }
    return homeFolders;
  }
  
  
  /**
   * Returns true if an object exists
   * @param absPath The full absolute path to a folder, a report set, a
   *          data model, a report, a template.
   * @return true if absPath exists
   */
  public boolean resourceExists( final String absPath )
  {
    // Object existence is the default, which also counts virtual children of template folders.
    return resourceExists( absPath, Constants.ExistOption.Object );
  }
  
  /**
   * Returns true if an object or file exists
   * @param absPath The full absolute path to a folder, a report set, a
   *          data model, a report, a template.
   * @param option {@link Constants.ExistOption}
   * @return true if absPath exists
   */
  public boolean resourceExists( final String absPath, final Constants.ExistOption option )
  {
    if( absPath == null )
      return false;
    String myAbsPath = absPath.trim();
    if( myAbsPath.length() == 0 )
      return false;
    
    // A null option is a programming error and throws, while a null or blank path just answers
    // false.
    if( option == null )
      throw new NullPointerException("ExistOption is null");
    
    // A trailing slash is stripped so "/Sales/" and "/Sales" give the same answer; "/" alone is
    // kept.
    if( myAbsPath.endsWith("/") && (myAbsPath.length() > 1) )
      myAbsPath = myAbsPath.substring(0,myAbsPath.length()-1 );
    
    if( option == Constants.ExistOption.Object )
    {
      // Object mode: the path exists on disk or its parent folder is a template.
      return objectExists( myAbsPath );
      
    }
    else if( option == Constants.ExistOption.Resource )
    {
      // Resource mode: only a real file or folder on disk counts.
      return fileExists( myAbsPath ); 
    }
    else
    {
      Logger.log("Unknown exist option: "
      + option.name(), 6);
      return false;
    }
  }  
  
  private boolean fileExists(String absPath)
  {
    // The field is read directly rather than getParent(), so a subclass overriding getParent does
    // not change this check.
    String rootPath = (absPath.startsWith( "/~" )) ? GlobalContext.getHomeFolder() : parentPath;
    File f = new File( rootPath + absPath );
    return f.exists();
  }
  
  
  private boolean objectExists( String absPath )
  {
    // Picks the home root or the shared root by the "/~" prefix, so one method serves both trees.
    String rootPath = (absPath.startsWith( "/~" )) ? GlobalContext.getHomeFolder() : parentPath;
    File f = new File( rootPath + absPath );
    
    boolean isExist = f.exists();
    
    
    // A missing path still counts as present when its parent is a template folder, matching how
    // _getResource answers such paths with the master template.
    if( ! isExist )
    {
      try
      {
      MConnection conn = MBase.getBase().open();
      File template = isTemplate( conn,f.getParentFile() );  
      isExist = template != null;
      }
      catch(IOException e)
      {
        // A store failure is reported as "does not exist".
        Logger.log( e, 4 );
        isExist = false;
      }
    }
    
    return isExist;
  }
  

  /**
   * Renames an existing folder.
   *
   * @param folderAbsPath The absolute path to the folder to be renamed.
   * @param newFolderName The name to be assigned to the folder that is being renamed.
   * @return folder absolute path containing new name
   * @throws IOException Throws if an I/O error occurs
   * @throws SecurityException
   */
  public String renameFolder(String folderAbsPath,String newFolderName)
      throws IOException, SecurityException
    {
      // Null arguments or a blank new name answer null with no error; a blank path or the root
      // itself is refused with SecurityException.
      if( folderAbsPath == null || newFolderName == null )
        return null;
      newFolderName = newFolderName.trim();
      if( newFolderName.length() == 0 )
        return null;
      
      folderAbsPath = folderAbsPath.trim();
      if( (folderAbsPath.length() == 0) || folderAbsPath.equals("/") )
        throw new SecurityException( folderAbsPath );
      
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      // Parent of "/Sales/East" is "/Sales"; for "/Sales" the result is "", which the next check
      // turns into "/".
      String parentFolder = folderAbsPath.substring(0,folderAbsPath.lastIndexOf("/"));
      
      if( parentFolder.length() == 0 ) 
        parentFolder = "/";
      
      // Renaming needs the XMLP_DEVELOPER role plus permission on the parent folder, checked
      // before private paths are delegated.
      if( !user.hasRole( "XMLP_DEVELOPER" ) || 
           !ResourceServiceUtil.checkPathPermission( user, parentFolder ) )
        throw new SecurityException( folderAbsPath );
  
      if( folderAbsPath.startsWith( "/~" ))
      {
        //private folder
        return ( m_homeHandler == null ) ? null : m_homeHandler.renameFolder( folderAbsPath, newFolderName );
      }
      else
        return _renameFolder( folderAbsPath, newFolderName );
    }

  /**
   * Renames a folder on disk within its parent and moves its metadata record; returns the new
   * catalog path.
   */
  protected String _renameFolder( String folderAbsPath, String newFolderName) throws IOException
  {
    String resourcePath = getParent() + folderAbsPath;
    File f = new File(resourcePath);
    // A missing or unwritable folder falls through to the "does not exist" IOException at the end.
    if( f.exists() && f.canWrite() )
    {
      int lastSlash = resourcePath.lastIndexOf("/");
      if( lastSlash < 0 )
        return folderAbsPath;
      // Example: root "/data/reports", folder "/Sales/East", new name "West" give real path
      // "/data/reports/Sales/West" and result "/Sales/West".
      String newPath = resourcePath.substring(0, lastSlash) + "/" + newFolderName;
      File newFile = new File(newPath);
      if (f.renameTo(newFile))
      {
        // Cutting the root length off the new real path gives the catalog path that is returned.
        String result = newPath.substring(getParent().length());
          MConnection conn = MBase.getBase().open();
          Record[] records = MbaseUtil.getRecords(conn,folderAbsPath);
          // The store is changed only when the old path had a record; a folder without metadata is
          // renamed on disk alone.
          if ((records != null) && (records.length > 0))
          {
            // The null extension means the new record's object type comes from no explicit value;
            // the old record is passed as the base.
            renameRecord(conn,folderAbsPath,result,null);
            conn.commit();
          }
          return result;
      }
      // After a failed rename, an existing target with a different path means a name clash;
      // otherwise a generic I/O error is raised.
      if( newFile.exists() && ! resourcePath.equals( newPath ) )
        throw new DuplicateResourceException( newFolderName );
      throw new IOException("Fail to rename folder: " + f.getName() + " to " + newFolderName );
    }
    
    throw new IOException("Object does not exist: " + f.getName());
  }
  
  public void renameReportSet(String reportSetAbsPath,String newReportSetName)
      throws IOException, SecurityException
    {
      // Null or blank input makes every rename here a silent no-op rather than an error.
      if( reportSetAbsPath == null || newReportSetName == null )
        return;
      
      reportSetAbsPath = reportSetAbsPath.trim();
      if( reportSetAbsPath.length() == 0 )
        return;
      
      newReportSetName = newReportSetName.trim();
      if( newReportSetName.length() == 0 )
        return;
      
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      
      // Unlike renameFolder, permission is checked on the item path itself, not on its parent.
      if( !user.hasRole( "XMLP_DEVELOPER" ) || 
           !ResourceServiceUtil.checkPathPermission( user, reportSetAbsPath ) )
        throw new SecurityException( reportSetAbsPath );

      // Private paths are delegated; with no home provider the call does nothing.
      if( reportSetAbsPath.startsWith( "/~" ) )
      {
        //private folder
        if( m_homeHandler != null )
          m_homeHandler.renameReportSet( reportSetAbsPath, newReportSetName );        
      }
      else
        _renameReportItem( reportSetAbsPath, newReportSetName, Resource.REPORT_SET );
      
    }
  
  public void renameDataModel(String dataModelAbsPath,String newDataModelName)
      throws IOException, SecurityException
  {
    if( dataModelAbsPath == null || newDataModelName == null )
      return;
    
    dataModelAbsPath = dataModelAbsPath.trim();
    if( dataModelAbsPath.length() == 0 )
      return;
    
    newDataModelName = newDataModelName.trim();
    if( newDataModelName.length() == 0 )
      return;
    
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    
    // Same role and permission rule as for report sets.
    if( !user.hasRole( "XMLP_DEVELOPER" ) || 
         !ResourceServiceUtil.checkPathPermission( user, dataModelAbsPath ) )
      throw new SecurityException( dataModelAbsPath );

      
    if( dataModelAbsPath.startsWith( "/~" ) )
    {
      //private folder
      if( m_homeHandler != null )
        m_homeHandler.renameDataModel( dataModelAbsPath, newDataModelName );
    }
    else
      _renameReportItem( dataModelAbsPath, newDataModelName, Resource.DATAMODEL );    
  }
  
  public void renameReport(String reportAbsPath, String newReportName) 
  throws IOException, SecurityException
  {
    // Same silent no-op rules for null or blank input.
    if( reportAbsPath == null || newReportName == null )
      return;
    reportAbsPath = reportAbsPath.trim();
    if( reportAbsPath.length() == 0 )
      return;
  
    newReportName = newReportName.trim();  
    if( newReportName.length() == 0 )
      return;
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if( !user.hasRole( "XMLP_DEVELOPER" ) || 
         !ResourceServiceUtil.checkPathPermission( user, reportAbsPath ) )
      throw new SecurityException( reportAbsPath );
    
    if( reportAbsPath.startsWith( "/~" ) )
    {
      //private folder
      if( m_homeHandler != null )
        m_homeHandler.renameReport( reportAbsPath, newReportName );  
    }
    else
    {
      // The type comes from the path's extension, so a report set or data model path given here is
      // renamed as its own type.
      String ext = ResourceServiceUtil.getExtension(reportAbsPath);
      short type = ResourceTypes.getType( ext );
      _renameReportItem( reportAbsPath, newReportName, type );
    }
  }
  
  public void renameResource(String absPath, String newName)
  throws IOException, SecurityException
  {
    // Each validation helper returns the trimmed value, or null to mean the call should stop
    // quietly.
    absPath = CatalogResourceProviderUtil.renameResourcePathValidation(absPath);
    newName = CatalogResourceProviderUtil.renameResourceNewNameValidation(newName);
    
    if( absPath == null || newName == null )
      return;
  
    if( absPath.startsWith( "/~" ) )
    {
      //private folder
      if( m_homeHandler != null )
        m_homeHandler.renameResource( absPath, newName);  
    }
    else
    {
      _renameResource(absPath,newName); 
    }
    
  }
  
  /**
   * Renames one file or folder in place and copies its metadata record to the new path using the
   * object type stored in the old record.
   */
  protected void _renameResource(String absPath, String newName) throws IOException
  {
    String resourcePath = getParent() + absPath;
    File f = new File(resourcePath);
    if( f.exists() && f.canWrite() )
    {
      // The slash is searched in the real path, so the new name always replaces the last path
      // segment.
      int lastSlash = resourcePath.lastIndexOf("/");
      if( lastSlash < 0 )
        return;
      String newPath = resourcePath.substring(0, lastSlash) + "/" + newName;
      File newFile = new File(newPath);
      // An existing target is a clash unless it is the same path, in which case the call is a
      // no-op.
      if( newFile.exists() )
      {
        if( ! resourcePath.equals( newPath ) )
        {
          throw new DuplicateResourceException( newName );
        }
      }
      else
      {
        if( ! f.renameTo(newFile))
        {
          throw new IOException( "Failed to rename: " + absPath );
        }
        // The store is opened only after the disk rename succeeded, so a failed rename changes no
        // metadata.
        MConnection conn = MBase.getBase().open();
        Record[] origRecords = MbaseUtil.getRecords(conn,absPath);
        if((origRecords != null) && (origRecords.length > 0))
        {
          // The stored object type is carried over so the new record keeps the original
          // classification.
          String ext = 
            (String)origRecords[0].get(Constants.PropertyKey.CatalogObjectType.getKey()); 
          renameRecord(conn,absPath,newPath.substring(getParent().length()),ext);
          conn.commit();
        }
      }
      return;
    }
    throw new IOException("Object does not exist: " + f.getName());
  }  
  
  /**
   * Renames a report item: first its folder, then the main file inside, then the main file's
   * metadata sidecar. Items directly under the root, with no folder segment, are ignored.
   */
  protected void _renameReportItem( String absPath, String newName, short type ) throws IOException
  {
    if( absPath == null || (absPath=absPath.trim()).length() == 0 )
      return;
    if( newName == null || (newName=newName.trim()).length() == 0 )
      return;
    // This connection is used only for the main file's record; _renameFolder opens its own for the
    // folder record.
    MConnection conn = MBase.getBase().open();
    int lastSlash = absPath.lastIndexOf( "/" );

    if( lastSlash > 0 )
    {
      String dirPath = absPath.substring(0,lastSlash);
      // Keeps the leading slash, e.g. "/Sales/Sales"+e gives "/Sales"+e, so it can be appended
      // straight to the renamed folder path.
      String currentReportName = absPath.substring(lastSlash);
      //rename folder
      String newFolderPath = _renameFolder( dirPath, newName );
      String extension = ResourceTypes.getExtension(type);
      
      // The endsWith test confirms the folder rename landed on the requested name before the files
      // inside are touched.
      if( newFolderPath != null && newFolderPath.endsWith( newName ) )
      {
        //rename report
        String rootPath=getParent();
        // Example with newName "Revenue": the old main file now sits at root+"/Revenue/Sales"+e
        // and is renamed to root+"/Revenue/Revenue"+e.
        String path = rootPath + newFolderPath + currentReportName;
        File f = new File(path);
        if( f.exists() && f.canWrite() )
        {
          String newReportAbsPath =  newFolderPath + "/" + newName + extension;
          String newReportPath =  rootPath + newReportAbsPath;
          // Equal paths mean the new name matches the old one, so no rename and no record update
          // happen.
          if( ! newReportPath.equals(path) )
          {
            if( ! f.renameTo( new File( newReportPath ) ) )
            {
              throw new IOException( "Fail to rename folder: " + absPath + " to " + newName );
            }
            //maintain metadata 
            renameRecord(conn,absPath,newReportAbsPath,extension);
            // Commits the main file's record only after its disk rename succeeded.
            conn.commit();
          }
        }
        
        //report metadata
        String metaSuffix = ResourceServiceUtil.getMetaDataSuffix(type);
        // The sidecar is the main file name plus the type's metadata suffix, and it follows the
        // main file to the new name.
        String metaPath = rootPath + newFolderPath + currentReportName + metaSuffix;
        File metaFile = new File( metaPath );
        if( metaFile.exists() && metaFile.isFile() )
        {
          String newMetaPath = 
          rootPath + newFolderPath + "/" + newName + ResourceTypes.getExtension(type) + metaSuffix;
          if( ! newMetaPath.equals(metaPath) )
          {
            // The sidecar rename result is not checked, so a failure here leaves the item renamed
            // without an error.
            metaFile.renameTo( new File( newMetaPath ) );
          }
        }
      }
    }
    

  }
  
 
  
   /**
   * Searches resources using keywords in the given path, resource types, and properties passed in.
   *
   * @param keyword keyword used to lookup resources
   * @param path where to look for resources.  Value can be a path or
   *        'userhome' if looking for resources in other users' home folders.
   *        An empty string means to search the shared folders and the user's home folder
   * @param caseSensitive case-sensitive lookup or not
   * @param types resource types to include
   * @param attrs search attributes
   * @return {@link SearchResult} object
   */
  public SearchResult searchInPath(final String keyword,final String path,final boolean caseSensitive,
                         final short[] types, final Map<Constants.SearchProperty,String> attrs)
  {
    // Null keyword or path answers an empty result rather than an error.
    if( keyword == null || path == null )
      return new SearchResultImpl(0,null);

    //collect resource types to include
    Set<Short> includeType = new HashSet<Short>();
    // A null types array means every known resource type is included.
    short[] searchTypes = types;
    if (searchTypes == null)
      searchTypes = ResourceTypes.ALL_RESOURCE_TYPES;
    int len = searchTypes.length;
    for (int i = 0; i < len; i++)
    {
      includeType.add(searchTypes[i]);
    }

    // Keywords are cut out of the trimmed text by getKeywords, which also lower-cases them when
    // the search ignores case.
    String s = keyword.trim();
    // convert keyword to array of keywords
    // to support open search
    String[] keywords = getKeywords(s, caseSensitive);

    //rootPathLen is used to remove from absolutePath for building
    // application absolute path.
    // e.g. absolutePath: /home/xmlp/reports/~sampleuser/reportset1/abc.xdof
    //      need to remove '/home/xmlp/reports/~sampleuser', resulting in
    //      top level: /reportset1/abc.xdof
    //      sub-directory: /~sampleuser/reportset2
    int[] rootPathLen = new int[2];

    // Up to two independent walks are set up, each with its own root length, so paths in both
    // trees become correct catalog paths.
    File startFile = null;
    Vector[] agenda = new Vector[2];
    //one agenda for shared folders, one for the user's private folder
    agenda[0] = new Vector();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    String p = path;

    p = p.trim();
    // A blank path searches the whole shared tree plus the caller's own home folder.
    if (p.length() == 0)
    {
      File shared = new File(getParent());
      agenda[0].add(shared);
      rootPathLen[0] = getParent().length();

      //private reports
      agenda[1] = new Vector();
      File folder =
        new File(GlobalContext.getHomeFolder() + "/~" + user.getName().toLowerCase() );
      agenda[1].add(folder);
      // Cutting the home root keeps "/~user" in the catalog path, e.g. ".../home/~ann/X" becomes
      // "/~ann/X".
      rootPathLen[1] = GlobalContext.getHomeFolder().length();
    }
    else
    {
      if (p.startsWith("/~"))
      {
        // A "/~" path searches only that subtree of the home root.
        startFile = new File(GlobalContext.getHomeFolder() + p);
        rootPathLen[0] = GlobalContext.getHomeFolder().length();
        agenda[0].addElement(startFile);
      }
      else if (p.startsWith("/"))
      {
        // Any other path starting with "/" searches that subtree of the shared root.
        startFile = new File(getParent() + p);
        rootPathLen[0] = getParent().length();
        agenda[0].addElement(startFile);
      }
      else if (p.equals("userhome") && user.hasRole( "XMLP_ADMIN" ))
      {
        // "userhome" searches every other user's home folder, and only for XMLP_ADMIN; any other
        // value leaves agenda[0] empty and the result empty.
        String rootPath = GlobalContext.getHomeFolder();
        rootPathLen[0] = rootPath.length();
        File f = new File(rootPath);
        File[] files = (f.exists()) ? f.listFiles() : null;
        if( files != null )
        {
          String userDirName = "~" + user.getName();
          for( int i = 0; i < files.length; i++ )
          {
            if( files[i].isDirectory() && ! files[i].getName().equals( userDirName ))
              agenda[0].addElement( files[i] );
          }
        }
      }
    }

    // Matches are grouped by how many keywords they hit, keyed by that count as a decimal string.
    HashMap<String, List<FileResource>> map = new HashMap<String, List<FileResource>>(5);
    int counter = 0;
    try
    {
      MConnection conn = MBase.getBase().open();
      // The loop stops at the first missing agenda, so a single-tree search never touches
      // agenda[1].
      for (int k = 0; (k < agenda.length) && (agenda[k] != null); k++)
      {
        while (agenda[k].size() > 0)
        {
          // FIFO removal gives a breadth-first walk within each tree.
          File dir = (File)agenda[k].remove(0);
          File[] files = dir.listFiles();
          if (files == null)
            continue;

          int matchCount = 0;
          for (int i = 0; i < files.length; i++)
          {
            if (files[i].isDirectory())
            {
              File reportItemFile = null;
              // A folder is a plain folder only when it is neither a report item nor a template;
              // the assignments keep whichever container file was found.
              if( (reportItemFile = isReportItem( conn, files[i] )) == null && (reportItemFile = isTemplate( conn, files[i] )) == null )
              {
                // A plain folder the user may not see is skipped with its whole subtree, since it
                // is never queued.
                if( ! ResourceServiceUtil.checkFolderPermission( user,
                  files[i].getAbsolutePath().substring(rootPathLen[k]).replace('\\', '/') ) )
                  continue;
            
                //checking a folder name
                if( includeType.contains( Resource.FOLDER ) )
                {
                  // Folder names are scored only when FOLDER is among the requested types; either
                  // way the folder is queued so its contents are searched.
                  matchCount = match( ResourceServiceUtil.getNameFromPath(files[i].getName()), keywords, caseSensitive);
                  if (matchCount > 0)
                  {
                    addToMap(conn,map, matchCount, files[i]);
                    counter++;
                  }
                }
                //add all folders for sub-directory search
                agenda[k].add(files[i]);
              }
              else
              {
                // For a report item or template folder the main file's name is scored and the
                // folder is not descended, so its inner files are never matched one by one.
                String ext = ResourceServiceUtil.getExtension(reportItemFile.getName());
                short type = ResourceTypes.getType( ext );
                boolean isContained = includeType.contains( type );

                //checking a folder and container resource types.
                if( !isContained )
                {
                  // If the main file's type was not requested, the folder's own extension may
                  // still qualify it when that type is a requested container type.
                  short containerType = 
                    ResourceTypes.getType( ResourceServiceUtil.getExtension(files[i].getName()) );
      
                  isContained = 
                    includeType.contains( containerType ) && 
                    ResourceTypes.isContainer( containerType );
                }

                // Permission is checked on the main file's catalog path, not the folder's.
                if( isContained && ResourceServiceUtil.checkPathPermission( user,
                          reportItemFile.getAbsolutePath().substring(rootPathLen[k]).replace('\\', '/') ) )
                {
                    matchCount = 
                        match( ResourceServiceUtil.getNameFromPath(reportItemFile.getName()), 
                            keywords, caseSensitive);
                  if (matchCount > 0)
                  {
                    addToMap(conn,map, matchCount, reportItemFile);
                    counter++;
                  }
                }
              }
            }
            else
            {
              // Loose files are matched only when their type was requested and the user has path
              // permission.
              String ext = ResourceServiceUtil.getExtension(files[i].getName());
              short type = ResourceTypes.getType( ext );
              if( ! (includeType.contains( type ) && ResourceServiceUtil.checkPathPermission( user,
                          files[i].getAbsolutePath().substring(rootPathLen[k]).replace('\\', '/') )) )
                continue;

              //checking the resource file name
              matchCount = match( ResourceServiceUtil.getNameFromPath(files[i].getName()), keywords, caseSensitive);

              if (matchCount > 0)
              {
                addToMap(conn,map, matchCount, files[i]);
                counter++;
              }
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }

    // counter only sizes the list in advance; the final order comes from the grouping.
    List<Resource> results = new ArrayList<Resource>(counter);

    // Groups are read from most keywords matched down to one, so for ["east","sales"] "East Sales"
    // (2) comes before "Sales" (1).
    for (int i = keywords.length; i > 0; i--)
    {
      List<FileResource> r = map.get("" + i);
      if (r != null)
      {
        // Within a group, results are ordered by catalog path.
        Collections.sort(r, ResourceComparator.ABSOLUTE_PATH);
        results.addAll(r);
      }
    }

    return new SearchResultImpl(results.size(), results);
  }

    /**
     * Appends a resource for file to the list of results that matched matchCount keywords,
     * creating that list on first use.
     */
    private void addToMap(final MConnection conn,final HashMap<String, List<FileResource>> map,
                          final int matchCount,final File file) throws IOException
    {
      assert map != null;
      assert file != null;

        List<FileResource> r = map.get("" + matchCount);
        if (r == null)
        {
          r = new ArrayList<FileResource>(50);
          map.put("" + matchCount, r);
        }
        r.add(createResource(conn,file));
    }

  /**
   * Counts how many keywords appear anywhere in s as substrings; each keyword counts at most once,
   * e.g. "Quarterly Sales" with ["sales","qu"] gives 2.
   */
  protected int match(final String s,final String[] keywords,final boolean caseSensitive)
  {
    if( s == null )
      return 0;
      
    String origName = s;
    // Only the name is lower-cased here; the keywords were already lower-cased by getKeywords
    // under the same flag.
    if( !caseSensitive)
      origName = origName.toLowerCase();

    int count = 0;
    for (int i = 0; i < keywords.length; i++)
    {
      if( origName.indexOf( keywords[i], 0) > -1 )
        count++;
    }
    return count;
  }

  /**
   * Splits search text into keywords: quotes become spaces and text is cut at spaces, '*' and '%',
   * so "east*sales" %q1 gives ["east","sales","q1"].
   */
  protected String[] getKeywords(final String keyword,final boolean caseSensitive)
  {
    String s = keyword;
    if( !caseSensitive)
      s = s.toLowerCase();
    // Quotes are dropped rather than grouping words, so a quoted phrase becomes separate keywords.
    s = s.replace('"', ' ');
    s = s.replace('\'', ' ');
    StringTokenizer st = new StringTokenizer(s, " *%");
    int len = st.countTokens();
    ArrayList<String> keywords = new ArrayList<String>(len);
    while (st.hasMoreTokens())
    {
      String k = st.nextToken();
      // StringTokenizer never returns empty tokens, so this test keeps every token; duplicates
      // stay, and "sales sales" scores 2 on a match.
      if (k.length() > 0)
        keywords.add(k);
    }
    return keywords.toArray( new String[ keywords.size()]);
  }
  

  /**
   * The returned array is sorted firstly by the resource type and
   * secondly by the absolute path.
   * @param folderAbsPath The absolute path to the folder whose children
   *    need to return.
   * @param types the resource types
   * @param num  the maximum number of resources to be retrieved
   * @return The children resources of the folder based on the request types.
   */
  protected Resource[] getAllChildren(final String folderAbsPath,final short[] types,int num)
  {
      // Lists direct children of a shared folder, each child counted once, up to num entries.
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    String rootPath = getParent();
    int rootPathLen = rootPath.length();
    File f = new File(rootPath + folderAbsPath );
    File[] files = f.listFiles();
    if (files != null && files.length != 0)
    {
        // Capacity is the smaller of the child count and num.
        List<Resource> resources = new ArrayList<Resource>(( files.length < num ) ? files.length : num );
      try
      {	
        MConnection conn = MBase.getBase().open();
        	
        int counter = 0;
        // typeMap is keyed by extension with type codes as values; folders are matched on keys and
        // loose files on values.
        Map<String,Short> typeMap = ResourceServiceUtil.getTypeMap( types );

        int len = files.length;
        // The counter condition stops the scan as soon as num resources have been added.
        for(int i = 0; i < len && counter < num; i++)
        {
          //report item?
          if (files[i].isDirectory())
          {  
            File xdoFile = null;
            File templateFile = null;
            //check if report item folder
            if((xdoFile = isReportItem( conn, files[i]  )) != null && 
              typeMap.containsKey(
                ResourceServiceUtil.getExtension(xdoFile.getName())) )
            { 
              // A report item folder is shown as its main file, so callers open the item rather
              // than browse its folder.
              String absPath = xdoFile.getAbsolutePath().substring(rootPathLen).replace('\\', '/');
              if( ResourceServiceUtil.checkPathPermission( user, absPath ) )
              {
                resources.add( createResource( conn,xdoFile ) );
                counter++;
              }
            }//template folder?
            else if ((templateFile = isTemplate( conn, files[i] )) != null && 
            (typeMap.containsKey(ResourceServiceUtil.getExtension(templateFile.getName()))||
             typeMap.containsKey(ResourceServiceUtil.getExtension(files[i].getName()))))
            {
              // A template folder is shown as its template file, qualifying by either the
              // template's or the folder's extension.
              String absPath = templateFile.getAbsolutePath().substring(rootPathLen).replace('\\', '/');
              if( ResourceServiceUtil.checkPathPermission( user, absPath ))
              {
                // The properties file is the template file's own path plus the layout-template
                // metadata suffix.
                File propertiesFile = new File( templateFile.getAbsolutePath() + ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE) );
                if( Logger.isEnabled( 1 ) )
                  Logger.log("property file: " + propertiesFile.getAbsolutePath(), 1 );
                InputStream inStream = null;
                Map<Constants.PropertyKey,String> properties = null;
                try
                {
                	inStream = new FileInputStream(propertiesFile);
                	properties = ResourceServiceUtil.loadProperties(inStream);
                }
                finally
                {
                	// The stream is closed in finally even when loading the properties fails; that
                	// failure then ends the scan through the outer catch.
                	IOUtil.closeInputStream(inStream);
                }
                
                resources.add( createResource( conn,templateFile, properties ) );
                counter++;
              }
            }//folder ?
            else if(typeMap.containsValue(Resource.FOLDER) && 
              xdoFile == null && templateFile == null )
            {
              // Reached only when the folder is neither a report item nor a template; a report
              // item folder whose type was not requested is therefore not listed at all.
              String absPath = files[i].getAbsolutePath().substring(rootPathLen).replace('\\', '/');
              
              // Folders whose names begin with "user~" are never listed here.
              if( ResourceServiceUtil.checkFolderPermission( user, absPath ) &&
              ! files[i].getName().startsWith("user~") )
              {
                //return folder instead of maintaining sub-directory structure
                resources.add( createResource( conn,files[i] ) );
                counter++;
              }
            }
            continue;
         }//file
         else
         {
            // Lower-casing lets extension lookup ignore the file name's case.
            String fileName = files[i].getName().toLowerCase();
            // Names of four characters or fewer are skipped before the type lookup.
            if (fileName.length() > 4)
            {
              String extension = ResourceServiceUtil.getExtension(fileName);
						  short type = ResourceTypes.getType( extension );

              // Metadata files are never listed even when METADATA is among the requested types.
              if (typeMap.containsValue(type) && Resource.METADATA != type )
              {
            	  resources.add( createResource( conn,files[i] ) );
	                counter++;
              }                                                    
            } 
         }   
        }
      }
      catch(IOException e)
      {
        // A failure part-way through still returns what was collected, sorted as usual.
        Logger.log( e, 4 );
      }

      Resource[] result = new Resource[resources.size()];
      int count = 0;
      for (Iterator<Resource> iter= resources.iterator(); iter.hasNext(); ) {
        result[count] = iter.next();
        count++;
      }
      // Sorted by resource type first, then by catalog path within a type.
      Arrays.sort(result,new Comparator<Resource>(){
        public int compare(Resource o1,Resource o2){
          int compare = ResourceComparator.RESOURCE_TYPE.compare(o1,o2) ;
          return compare == 0 ? ResourceComparator.ABSOLUTE_PATH.compare(o1,o2)
            : compare;
        }
      });
      return result;
    }
    else
        return new Resource[0];
  }

  /**
   * Looks an item up through the store: if the record's OBJ_TYPE is a report-item or
   * layout-template extension and root+absPath+"/"+name+extension exists, that file is returned.
   */
  private File isReportItem(MConnection conn,final String absPath,final String name)
  {
    assert absPath != null;
    assert name != null;
    Record[] records = MbaseUtil.getRecords(conn,absPath);

    if ((records != null) && (records.length > 0))
    {
      try
      {
        String extension = (String)records[0].get("OBJ_TYPE");
            short type = ResourceTypes.getType( extension );
        if( ResourceTypes.isReportItem( type ) || ResourceTypes.isLayoutTemplate( type ) )
        { 
          // Example: absPath "/Sales", name "Sales", OBJ_TYPE e give root+"/Sales/Sales"+e.
          File file = new File(getParent() + absPath + "/" + name + extension );
          if( file.exists() )
          {
              if( Logger.isEnabled( 1 ) )
              Logger.log("Report item found from metadata: " +
                absPath, 1 );
            return file;
          }
        }    
      }
      catch(RecordException e)
      {
        // A record that cannot be read is logged and treated as no match.
        Logger.log( e, 4 );
      }
    }
    return null;
    
  }

  /**
   * Finds a folder's main item file: the store is tried first, then a scan for folderName plus the
   * REPORT, REPORT_SET and DATAMODEL extensions in that order.
   */
  private File isReportItem(MConnection conn,final File f)
  {
    assert conn != null;
    assert f != null;

    // Assumes f is under the shared root, since the shared root's length is what gets cut off.
    String absPath = f.getAbsolutePath().substring(getParent().length()).replace('\\', '/');
    File file = isReportItem(conn,absPath,f.getName());
    if( file != null ) return file;  
    
    File[] files = f.listFiles();
    if( files != null && files.length > 0 )
    {
      // The order of this array sets priority when a folder holds main files of more than one
      // type.
      short[] types = new short[]{ Resource.REPORT, Resource.REPORT_SET, Resource.DATAMODEL };
      for(short type : types )
      {
        String name = f.getName() + ResourceTypes.getExtension(type);          
        int len = files.length;
        for(int i = 0; i < len; i++ )
        {
          // Only a regular file with the exact name counts; a subfolder with that name is ignored.
          if( files[i].isFile() && name.equals( files[i].getName() ) )
            return files[i];
        }
      }
    }
    return null;
  }
  
  /**
   * Like isReportItem but for one given extension: the stored type must equal it, otherwise a
   * child named folderName plus extension must exist.
   */
  private File isType(MConnection conn,final File f,final String extension)
  {
    assert f != null;
    assert extension != null;

    String absPath = f.getAbsolutePath().substring(getParent().length()).replace('\\', '/');
    Record[] records = MbaseUtil.getRecords(conn,absPath);

    if ((records != null) && (records.length > 0))
    {
      try
      {
        String metaExtension = (String)records[0].get("OBJ_TYPE");

        // A record whose type differs falls through to the disk scan instead of failing the
        // lookup.
        if( extension.equals( metaExtension ))
        { 
          File file = new File(getParent() + absPath + "/" + f.getName() + extension );
          if( file.exists() )
          {
            if( Logger.isEnabled( 1 ) )
              Logger.log("File is found from metadata: " +
                absPath, 1 );
          return file;
        }
        }
      }
      catch(RecordException e)
      {
        Logger.log( e, 4 );
      }
    }

    
    // Disk fallback, e.g. folder "Sales" and extension e look for a child file "Sales"+e.
    String xdoFileName = f.getName() + extension;
    File[] files = f.listFiles();
    if( files != null )
    {
      for(int i = 0; i < files.length; i++ )
      {
        if( files[i].isFile() && files[i].getName().equals( xdoFileName ) )
        {
          return files[i];
        }
      }  
    }

    return null;    

  }


  /**
   * Used to keep report folders out of the plain folder listing.
   */
  private File isReport(MConnection conn,final File f)
  {
    return isType(conn,f,ResourceTypes.getExtension(Resource.REPORT));
  }

  /**
   * A folder is a template when a child's name ends with the layout-template metadata suffix and
   * that name without the suffix is an existing file in the folder; that file is returned.
   */
  private File isTemplate(final MConnection conn,final File f)
  {
    assert f != null;
        // listFiles order is not specified, so with several such pairs any one of them may be
        // returned.
        File[] children = f.listFiles();
        if (children != null)
        {
      String templateMetaDataName = ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE); 
            
            for (File child : children)
            {
                if (child.getName().endsWith(templateMetaDataName))
                {
                    String filename = child.getName();
          // Example: child "abc.rtf" plus the suffix gives template "abc.rtf", which must be a
          // regular file.
          String templateName =
                        filename.substring(0,filename.length()-templateMetaDataName.length());
          File template = new File(f.getAbsolutePath() + "/" + templateName);
          if( template.isFile() )
          return template;
      }
    }
    }

		// No metadata child, or none that pairs with a file, means f is not a template.
		return null;
  }

  /**
   * Returns the first child whose name ends with metaSuffix, or null; listFiles order decides
   * between several matches.
   */
  private File getProperties(final File container,final String metaSuffix)
  {
    assert container != null;
    File[] children = container.listFiles();

    if (children != null)
    {
      for (File child : children)
      {
        if (child.getName().endsWith( metaSuffix )) return child;
      }
    }

    return null;
  }

  /**
   * Writes the input stream to the given resource path on the disk.
   *
   * @param absPath path to the resource to write
   * @param content input stream to the resource file content
   * @return true if resource has been written (including creating new resource if it has not exist), false if error occurs
   * @throws IOException can not delete an existing resource or exception thrown by input stream
   * @throws SecurityException  if user does not have correct role or folder(resource) permission
   *                            if folder(resource) does not exist, check is done on the parent folder.
   */
  public boolean writeResource(String absPath, InputStream content) throws IOException, SecurityException
  {
    // A null from validation means "do nothing" and is reported as false.
    absPath = CatalogResourceProviderUtil.writeResourceValidation(absPath);
    if( absPath == null )
      return false;
    if( absPath.startsWith("/~"))
    {
      return ( m_homeHandler == null ) ? false : m_homeHandler.writeResource(absPath, content);
    }
    return _writeResource( absPath, content );
  }

  /**
   * Writes content to a shared path, creating missing parent folders, and records the file and,
   * for a report item's main file, its folder in the store.
   */
  protected boolean _writeResource( String absPath, InputStream content ) 
    throws IOException
  {
    String rootPath = getParent();
    File f = new File(rootPath + absPath);
    File uploadDir = new File(f.getParent());
    if (!uploadDir.exists())
    {
      // mkdirs creates every missing level; failure to create them is an OperationFailedException.
      if (!uploadDir.mkdirs())
      {
        throw new OperationFailedException(uploadDir.getAbsolutePath());
      }
    }
    else
    {
      // A file sitting where the parent folder should be cannot hold the new file.
      if (!uploadDir.isDirectory())
        throw new OperationFailedException(uploadDir.getAbsolutePath());
    }
    OutputStream out = null;
    try
    {
        // An existing file is overwritten and truncated by this stream.
        out = new FileOutputStream(f);
        // readWrite also closes out; a null content stream leaves an empty file.
        readWrite(content, out);

      //write folder metadata for report items
        String filename = f.getName();
        String extension = ResourceServiceUtil.getExtension( filename );

        // A file named after its folder plus its extension is a report item main file, so the
        // folder also gets a record of that type.
        if( filename.equals( uploadDir.getName() + extension ))
        {
          // Example: "/Sales/Sales"+e tags folder "/Sales" with e.
          String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
          MConnection conn = MBase.getBase().open();
          Record[] folderRecords = MbaseUtil.getRecords(conn,parentAbsPath);
        Record folderRecord = ((folderRecords != null) && (folderRecords.length > 0)) ?  folderRecords[0]:null;
        // The existing record, if any, is passed so the upsert updates it instead of adding a
        // duplicate.
        upSertRecord(conn,parentAbsPath,extension, folderRecord);
      }
        MConnection conn = MBase.getBase().open();
      Record[] fileRecords = MbaseUtil.getRecords(conn,absPath);
      Record fileRecord = ((fileRecords != null) && (fileRecords.length > 0)) ?  fileRecords[0]:null;
        upSertRecord(conn,absPath,extension, fileRecord);
        // One commit covers both the folder and the file records.
        conn.commit();
      
    }
    catch (IOException ioe)
    {
      // The error is logged and rethrown so the caller still sees the failure.
      Logger.log(ioe,4);
      throw ioe;
    }
    finally
    {
      IOUtil.closeOutputStream(out);
    }
    return true;
    
  }

  /**
   * Deletes a report set by deleting its containing folder.
   *
   * @param reportSetAbsPath The absolute path to a report set that is to be deleted.
   * @throws IOException if report set can not be deleted
   * @throws SecurityException - throws if user role or folder permission is insufficient
   */
  public void deleteReportSet(String reportSetAbsPath) throws IOException, SecurityException
  {
    // The validation helper decides what is allowed; null means stop quietly.
    reportSetAbsPath = CatalogResourceProviderUtil.deleteReportSetValidation(reportSetAbsPath);
    if( reportSetAbsPath == null )
      return;
    if( reportSetAbsPath.startsWith("/~"))
    {
      if( m_homeHandler != null ) m_homeHandler.deleteReportSet(reportSetAbsPath);
    }
    else
    {
      // Deletes the whole report set folder, not just its file.
      _deleteReportItem( reportSetAbsPath, Resource.REPORT_SET );
    }
  }

  /**
   * Deletes a report by deleting its containing folder.
   *
   * @param reportAbsPath The absolute path to a report file.
   * @throws IOException
   * @throws SecurityException - throws if user role or folder permission is insufficient
   */
  public void deleteReport(String reportAbsPath)
    throws IOException, SecurityException
  {
    reportAbsPath = CatalogResourceProviderUtil.deleteReportValidation(reportAbsPath);
    if( reportAbsPath == null )
      return;
    
    if( reportAbsPath.startsWith("/~"))
    {
      if( m_homeHandler != null )
        m_homeHandler.deleteReport( reportAbsPath );  
    }
    else
    {
      // Deletes the whole report folder through the shared item deletion.
      _deleteReportItem(reportAbsPath,Resource.REPORT);
    }
  }

  /**
   * Deletes a data model by deleting its containing folder.
   * @param dataModelAbsPath The absolute path to the data model.
   * @throws IOException
   * @throws SecurityException - throws if user role or folder permission is insufficient 
   */
  public void deleteDataModel(String dataModelAbsPath)
    throws IOException, SecurityException
  {
    dataModelAbsPath = CatalogResourceProviderUtil.deleteDataModelValidation(dataModelAbsPath);
    if( dataModelAbsPath == null )
      return;
    
    if( dataModelAbsPath.startsWith("/~"))
    {
      if( m_homeHandler != null )
        m_homeHandler.deleteDataModel( dataModelAbsPath );  
    }
    else
      _deleteReportItem(dataModelAbsPath, 
                     Resource.DATAMODEL);    
  }

  /**
   * Deletes a report item by removing its whole folder; the path must name the folder's main file.
   */
  protected void _deleteReportItem(String absPath, short type) 
  throws IOException
  {
    // Blank paths and the root are refused outright, so the root folder can never be passed on for
    // deletion.
    if(absPath == null || (absPath = absPath.trim()).length() == 0 || absPath.equals("/") )
      throw new IllegalArgumentException( absPath );

    //check report file exists or not
    String rootPath = getParent();
    File f = new File(rootPath + absPath);
    // A missing or unwritable file makes the call a silent no-op.
    if( f.exists() && f.canWrite() )
    {
      File dir = f.getParentFile();
      // Guards against deleting an ordinary folder: for "/Sales/Sales"+e the folder "Sales" is
      // removed, but for "/Sales/Other"+e the call fails.
      if (!(f.getName().equals(dir.getName() + ResourceTypes.getExtension( type ))))
        throw new OperationFailedException(absPath);
      if (!deleteDir( dir ))
        throw new OperationFailedException(dir.getAbsolutePath());
    }
  }

  /**
   * Deletes a single resource file or folder. Only
   * 'Developer' role can delete.
   * @param absPath the absolute path to a resource file.
   * @throws IOException
   * @throws SecurityException
   */
  public void deleteResource(String absPath) throws IOException, SecurityException
  {
    // Null or blank input is ignored without error.
    if(absPath == null || (absPath = absPath.trim()).length() == 0)
      return;
  
    if( absPath.startsWith("/~"))
    {
      if( m_homeHandler != null )
        m_homeHandler.deleteResource( absPath );  
    }
    else
    {
      SecurityHandler sm = SecurityHandler.getHandler();
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      // && binds tighter than ||, so this reads (user present and not developer) or no path
      // permission, and either case throws.
      if ((user != null ) && !user.hasRole( "XMLP_DEVELOPER" ) ||
                                                       ! sm.checkPathPermission(user, absPath))
        throw new SecurityException( absPath );
      _deleteResource( absPath );
    }    
  }

  /**
   * Deletes one file or a whole folder tree under the shared root, with its records; a missing
   * path is ignored.
   */
  protected void _deleteResource(String absPath) throws IOException
  {
    if(absPath == null || (absPath = absPath.trim()).length() == 0 || absPath.equals("/") )
      throw new IllegalArgumentException( absPath );

    //check file exists or not
        File f = new File(getParent() + absPath);
        if( f.exists() )
        {
          // deleteDir commits the record deletions itself once every file is gone.
          if (!deleteDir( f ))
            throw new OperationFailedException(absPath);
        }
  }

  /**
   * Creates a folder. Any not-yet-existing parent folder will also be created.
   * @param folderAbsPath absolute path to the folder to be created.
   * @throws SecurityException
   * @throws IOException if the folder already exists or can not be created
   */
  public void createFolder(String folderAbsPath)
      throws SecurityException, IOException
    {
    // An empty map means only the folder is created; no metadata values are set.
    Map<Constants.PropertyKey,String> properties = Collections.emptyMap();  
    createFolder( folderAbsPath, properties );
    }
  
  /**
   * Creates a folder. Any not-yet-existing parent folder will also be created.
   * @param folderAbsPath absolute path to the folder to be created.
   * @param properties metadata properties
   * @throws SecurityException if security exception
   * @throws IOException throw IOException if the folder already exists or error occurs in creating folder
   * @throws IllegalArgumentException throw if properties are invalid
   */
  public void createFolder(String folderAbsPath, Map<Constants.PropertyKey,String> properties) 
    throws SecurityException, IOException, IllegalArgumentException
  {
    // Validation returns the trimmed path or null to stop.
    folderAbsPath = CatalogResourceProviderUtil.createFolderValidation(folderAbsPath);
    if( folderAbsPath == null )
      return;

    if(folderAbsPath.startsWith("/~"))
    {
      if( m_homeHandler != null )
        m_homeHandler.createFolder(folderAbsPath, properties);  
    }
    else
    {
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

      // Developer role and permission on the new folder's own path are both required.
      if( !user.hasRole( "XMLP_DEVELOPER" ) || 
           !ResourceServiceUtil.checkPathPermission( user, folderAbsPath ) )
        throw new SecurityException( folderAbsPath );
      // The folder is created before its properties are written, so _updateProperties finds a real
      // folder.
      _createFolder( folderAbsPath );   
      _updateProperties(folderAbsPath,properties);
    }
  }

  /**
   * Creates the folder and any missing parents; an existing folder is a
   * DuplicateResourceException.
   */
  protected void _createFolder(String folderAbsPath) throws IOException
  {
    String rootPath = getParent();
    File f = new File(rootPath + folderAbsPath);
    if( ! f.exists() )
    {
      if (!f.mkdirs())
        throw new OperationFailedException(folderAbsPath);
    }
    else
      throw new DuplicateResourceException(folderAbsPath);
  }

  /**
   * Creates a report set with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath document absolute path
   * @param content input stream for document content.
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createReportSet(String absPath,InputStream content) throws IOException, SecurityException
  {
    // Delegates with an empty map so both overloads follow one path.
    Map<Constants.PropertyKey,String> properties = Collections.emptyMap();
    return createReportSet( absPath, content, properties );
  }
  
  /**
   * Creates a report set with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath document absolute path
   * @param content input stream for document content.
   * @param properties metadata properties
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createReportSet(String absPath,InputStream content, Map<Constants.PropertyKey,String> properties) 
    throws IOException, SecurityException
  {
    absPath = CatalogResourceProviderUtil.createReportSetValidation(absPath,Constants.ObjectStructure.Catalog);
    if( absPath == null )
      return false;
    
    if( absPath.startsWith("/~") )
    {
      // Private report sets are created first; properties are written through a separate
      // updateProperties call only if creation succeeded.
      return( m_homeHandler == null ) ? false : m_homeHandler.createReportSet( absPath, content ) && m_homeHandler.updateProperties( absPath, properties );
    }
    else
    {
      // && short-circuits, so properties are written only after the item was created.
      return 
      _createReportItem( absPath, content, Resource.REPORT_SET, null ) 
      && _updateProperties( absPath, properties );
    }
  }
  
  /**
   * Creates a data model with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath data model absolute path
   * @param content input stream for data model content.
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createDataModel(String absPath,InputStream content) throws IOException, SecurityException
  {
    Map<Constants.PropertyKey,String> properties = Collections.emptyMap();
    return createDataModel( absPath, content, properties );
  }
  
  /**
   * Creates a data model with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath data model absolute path
   * @param content input stream for data model content.
   * @param properties metadata properties
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createDataModel(String absPath,InputStream content, Map<Constants.PropertyKey,String> properties) 
    throws IOException, SecurityException
  {
    absPath = CatalogResourceProviderUtil.createDataModelValidation(absPath,Constants.ObjectStructure.Catalog);
    if( absPath == null )
      return false;
    
    if( absPath.startsWith("/~" ) )
    {
      // Here the home provider receives the properties in the same call.
      return( m_homeHandler == null ) ? false : m_homeHandler.createDataModel( absPath, content, properties );
    }
    else
    {
      // No sidecar metadata file is written for data models, since null is passed for its content.
      return
      _createReportItem( absPath, content, Resource.DATAMODEL, null )
      && _updateProperties(absPath, properties);
    }
  }
  
  /**
   * Creates a report with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath absolute path to the report file
   * @param content input stream for report content.
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createReport(String absPath,InputStream content) throws IOException, SecurityException
  {
    Map<Constants.PropertyKey,String> properties = Collections.emptyMap();
    return createReport(absPath,content,properties);
  }
  
  /**
   * Creates a report with the given name.
   * It can throw {@link DuplicateResourceException}.
   * @param absPath absolute path to the report file
   * @param content input stream for report content.
   * @param properties metadata properties
   * @return true if operation completed successfully
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   * @throws SecurityException - throws if insufficient role or permission
   */
  public boolean createReport(String absPath,InputStream content, Map<Constants.PropertyKey,String> properties) 
    throws IOException, SecurityException
  {
    absPath = CatalogResourceProviderUtil.createReportValidation(absPath,Constants.ObjectStructure.Catalog);
    if( absPath == null )
      return false;
    
    if( absPath.startsWith("/~") )
    {
      // As with data models, properties are passed straight to the home provider.
      return( m_homeHandler == null ) ? false : m_homeHandler.createReport( absPath, content, properties);
    }
    else
    {
      // Creation must succeed before properties are written; a failure throws from
      // _createReportItem.
      return
      _createReportItem( absPath, content, Resource.REPORT,null )
      && _updateProperties(absPath,properties);
    }
  }

  /**
   * Copies source resource to the given destination folder.
   * The destination folder must exist and must not be a report item or template container.
   * Copy fails if the destination folder is the same as or a subfolder of the source,
   * or if an object with the same name exists in the destination folder.
   * <p>This copy operation requires 'Developer' role and permission on both paths.</p>
   *
   * @param srcAbsPath source object absolute path
   * @param destFolderAbsPath destination folder absolute path
   * @throws SecurityException if user does not have sufficient role or permission
   * @throws IOException if the operation encounters problems or source path to source objects cannot be found or inaccessible
   */
  public void copy(String srcAbsPath,String destFolderAbsPath)
    throws IOException, SecurityException
    {
      // A null new name keeps the source's own name.
      copy( srcAbsPath, destFolderAbsPath, null );
    }  
  
  /**
   * Copies source resource to the given destination folder and assigns the new
   * name to the copied resource.
   * The destination folder must exist and must not be a report item or template container.
   * Copy fails if the destination folder is the same as or a subfolder of the source,
   * or if an object with the same name exists in the destination folder.
   * <p>This copy operation requires 'Developer' role and permission on both paths.</p>
   *
   * @param srcAbsPath absolute path to the source resource
   * @param destFolderAbsPath destination folder
   * @param newName The new name to assign to the copied object, not including extension.
   * If <code>null</code>, the source name is used.
   * @throws SecurityException if user does not have sufficient role or permission
   * @throws IOException it encounters problems reading from the source or accessing the destination folder be written into, or path to source objects cannot be found or inaccessible
   */
  public void copy(String srcAbsPath,String destFolderAbsPath,String newName) throws IOException, SecurityException
  {
    if( srcAbsPath == null || destFolderAbsPath == null )
      return;
    srcAbsPath = srcAbsPath.trim();
    if( srcAbsPath.length() == 0 )
      return;
    destFolderAbsPath = destFolderAbsPath.trim();
    if( destFolderAbsPath.length() == 0 )
      return;
    
    SecurityHandler sm = SecurityHandler.getHandler();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

    // Role is checked before either path's permission; a missing role is reported against the
    // destination path.
    if( !user.hasRole( "XMLP_DEVELOPER" ) )
      throw new SecurityException( destFolderAbsPath );
   
    if(!sm.checkPathPermission( user, srcAbsPath ))
      throw new SecurityException( srcAbsPath );
    if(!sm.checkPathPermission( user, destFolderAbsPath ))
      throw new SecurityException( destFolderAbsPath );
    
      // _copy is used for both trees; it picks the home or shared root per path itself.
      _copy(srcAbsPath,destFolderAbsPath,newName);
  }  
  
  /**
   * Copies a folder, a report item, a template or a single file into an existing destination
   * folder, copying metadata records along with the files.
   */
  protected void _copy(String srcAbsPath,String destFolderAbsPath,String newName )
    throws IOException
  {
    // Source and destination may lie in different trees, so each gets its own root.
    File srcFile = 
      (srcAbsPath.startsWith("/~")) ? new File( GlobalContext.getHomeFolder() + srcAbsPath ) :
                                      new File( getParent() + srcAbsPath ) ;
      
    MConnection conn = MBase.getBase().open();
    // A missing source is allowed only as a virtual child of a template folder, in which case the
    // whole template is copied.
    if( ! srcFile.exists() )
    {
      if( isTemplate( conn,srcFile.getParentFile() ) == null )
        throw new ResourceNotExistException( srcAbsPath );
    }
    
    //check destination folder
    File destFolder = null;
    File destFile = null;
    // For a single file the destination name keeps the file's extension; for a container it is
    // replaced below by the folder name.
    String name = (newName == null) ? srcFile.getName() : newName;
    
    String rootPath = 
      (destFolderAbsPath.startsWith("/~")) ? GlobalContext.getHomeFolder() : getParent(); 
    destFolder = new File(rootPath  + destFolderAbsPath );
    
    // The destination folder must already exist; it is never created here.
    if( ! destFolder.exists() )
      throw new ResourceNotExistException(destFolderAbsPath);
    
    //check source folder is the same as the destination folder
    if( destFolderAbsPath.startsWith( srcAbsPath ) )
      throw new IOException(
        "Can not copy: The destination folder is the same as or a subfolder of the source folder."
      );
    
    // Copying into a report item or template folder would break its structure, so it is refused.
    if( isReportItem( conn, destFolder ) != null || isTemplate(conn,destFolder) != null )
        throw new DuplicateResourceException( destFolderAbsPath );
    
    boolean isReportItem = false;
    File masterTemplate = null;
    File parent = null;
    
    String filename = srcFile.getName();
    String extension = ResourceServiceUtil.getExtension( filename );
    short resourceType = ResourceTypes.getType( extension );
    
    if( srcFile.isDirectory() )
    {
      // A folder is copied as a new subfolder of the same or the given name.
      destFile = new File( rootPath  + destFolderAbsPath + File.separator + name );
    }
    else
    {
      // A main file of a report item type brings its whole folder with it.
      isReportItem = ResourceTypes.isReportItem( resourceType );
      masterTemplate = isTemplate( conn, srcFile.getParentFile() );
          
      if( isReportItem || masterTemplate != null )
      {
        //the directory needs to be copied.
        parent = srcFile.getParentFile();
        // The copy takes the container's name, e.g. copying "/Sales/Sales"+e into "/Archive"
        // creates "/Archive/Sales".
        name = (newName == null) ? parent.getName() : newName;
        destFile = new File( rootPath  + destFolderAbsPath + File.separator + name );
      }
      else 
      {  
        //only the source file will be copied
        destFile = new File( rootPath  + destFolderAbsPath + File.separator + name );
      }
    }

    //check whether a resource with the same name as src name exists in the destination folder
    if( destFile.exists() )
    {
        // An existing entry with the target name is never overwritten.
        throw new DuplicateResourceException( 
          destFolderAbsPath + File.separator + name);
      }
    
    //copy folder
    if(srcFile.isDirectory())
    {
      destFile.mkdir();
      // copyDir renames report item and template files after the new folder.
      copyDir( srcFile, destFile, conn );
    }
    else if( isReportItem && parent != null )
      {
        //copy report item container
        destFile.mkdir();
        copyDir( parent, destFile, conn );
      }
      //copy template container
      else if( masterTemplate != null && parent != null )
      {
        destFile.mkdir();
      // Template containers are copied whole, then the base name is fixed when the caller supplied
      // a new name.
      copyDir( parent, destFile, conn );
        
      //update base name in template when newName is applied
      if( name.equals( newName ) )
      {
        // Only BaseName is set, through the public updateProperties, so the caller's role and
        // permission are checked again.
        Map<Constants.PropertyKey,String> newProperties = new EnumMap<Constants.PropertyKey,String>(Constants.PropertyKey.class);
        newProperties.put(Constants.PropertyKey.BaseName,name);
        
        String destRealPath = destFile.getAbsolutePath().replace('\\', '/');
        // Whichever root prefixes the copy's real path is cut off to form its catalog path.
        String destAbsPath = 
          (destRealPath.startsWith( GlobalContext.getHomeFolder())) ? 
              destRealPath.substring( GlobalContext.getHomeFolder().length() ) : 
                    destRealPath.substring( GlobalContext.getReportFolder().length() );
        
        updateProperties( 
            destAbsPath + "/" + name + extension, newProperties);
      }
      }
    //single resource file
      else
      {
        // Plain files are copied byte for byte with their record.
        workaroundCopyFile( srcFile, destFile, conn );
      }    
  }
  /**
   * Copies a directory and all its subdirectories to the specified
   * destination folder. The report item inside a directory is renamed
   * after the destination directory.
   * @param f source directory {@link File} object
   * @param dest destination directory {@link File} object
   * @param conn metadata connection
   * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
   */
  private void copyDir(File f,File dest,MConnection conn) throws IOException
  {
    // Recursively copies folder f into dest, renaming item and template files so they match dest's
    // name and creating missing folder records.
    assert f.isDirectory();
    
    File[] files = f.listFiles();
    if(files == null || files.length == 0)
      return;
    
    File xdoFile = null; 
    // Base names of both folders, used to rewrite template file names.
    String basename = ResourceServiceUtil.getNameFromPath(f.getName());
    String destBasename = ResourceServiceUtil.getNameFromPath(dest.getName());
    
    int len = files.length;
    for(int i = 0; i < len; i++)
    {
      // The result decides both the new name and whether a folder record is needed.
      File destFile = null;
      // check source file is report item
      if (files[i].isFile() && (xdoFile = isReportItem(conn,f)) != null && files[i].getName().equals(xdoFile.getName()))
      {
        // The main file takes the destination folder's name, e.g. copying folder "Sales" to
        // "Sales2" turns "Sales"+e into "Sales2"+e.
        destFile = 
          new File(dest.getAbsolutePath() + File.separator + dest.getName() + ResourceServiceUtil.getExtension(xdoFile.getName()));
      }
      // check source file is template
      else if (files[i].isFile() && (xdoFile = isTemplate(conn,f)) != null)
      {
        // Every occurrence of the old base name is replaced, e.g. "Inv" to "InvCopy" turns
        // "Inv_fr.rtf" into "InvCopy_fr.rtf".
        String filename = files[i].getName().replace(basename, destBasename);
        destFile = new File(dest.getAbsolutePath() + File.separator + filename);
      }
      else
      {
        destFile = new File(dest.getAbsolutePath() + File.separator + files[i].getName());
      }

      // Existing destination files are skipped, never overwritten.
      if( destFile.exists() )
      {}
      else if(files[i].isDirectory())
      {
        destFile.mkdir();
        copyDir(files[i],destFile,conn);
      }
      else
      {
        //report item or template
        if( xdoFile != null )
        {
          // The record belongs to the destination folder, not the file.
          String realPath = destFile.getParentFile().getAbsolutePath();
          String absPath = realPath.replace('\\', '/');
          String root = (absPath.startsWith( GlobalContext.getHomeFolder() )) ? GlobalContext.getHomeFolder() : GlobalContext.getReportFolder();
          //remove root path
          absPath = absPath.substring(root.length());
          
          //create metadata if not found
          Record[] meta = MbaseUtil.getRecords(conn,absPath);
          // The folder gets a record typed with the container file's extension only when it has
          // none yet.
          if( meta == null || meta.length == 0)
          {
            String extension = ResourceServiceUtil.getExtension(xdoFile.getName());
            upSertRecord(conn,absPath,extension,null);
          }
        }
        // Each file is copied with its own record as well.
        workaroundCopyFile(files[i],destFile,conn);
      }
    }
  }

    /**
     * Converts a real path to a catalog path by cutting the home root when it is a prefix, else
     * the report root.
     */
    private static String toAbsPath(File file)
    {
      assert file != null;
      String realPath = file.getAbsolutePath().replace('\\', '/');
      String rootPath = (realPath.startsWith( GlobalContext.getHomeFolder() )) ? GlobalContext.getHomeFolder() : GlobalContext.getReportFolder();
        return realPath.substring(rootPath.length());
    }

    /**
     * Copies the bytes of src to dest, then copies src's record, which may be null, to dest's
     * catalog path; nothing is committed here.
     */
    private void workaroundCopyFile(File src,File dest,MConnection conn) throws IOException
    {

      FileInputStream from = null;
      FileOutputStream to = null;

      try{
        from = new FileInputStream(src);
        to = new FileOutputStream(dest);
        // A fixed 10000-byte buffer bounds memory use for large files.
        byte[] buffer = new byte[10000];
        int bytesRead;

        while ((bytesRead = from.read(buffer)) != -1){
            to.write(buffer, 0, bytesRead);
        }

      String srcAbsPath = toAbsPath(src);
      String absPath = toAbsPath(dest);
        Record[] records = MbaseUtil.getRecords(conn,srcAbsPath);
      Record record = (records != null && records.length > 0) ? records[0] : null;

      // The record copy comes after the bytes are written, so it runs only when the file copy
      // succeeded.
      MbaseUtil.copyRecord(conn,record,absPath);
      }
      finally
      {
        IOUtil.closeInputStream(from);
        IOUtil.closeOutputStream(to);
      }
    }

    /**
     * Deletes a folder tree with no recursion: a directory stays on the stack until its children
     * are gone, giving post-order deletion.
     */
    private boolean deleteDir(File dir) throws IOException
    {
    Stack<File> stack = new Stack<File>();
      stack.push(dir);

    MConnection conn = MBase.getBase().open();

    while(!stack.isEmpty())
    {
      // peek rather than pop lets a directory be seen twice: first to push its children, then,
      // once empty, to be deleted.
      final File file = stack.peek();
      if(file.isDirectory())
      {
        File[] children = file.listFiles();
        // A directory that cannot be listed is handled like an empty one and deleted directly.
        if (children != null && children.length > 0)
        {
            int len = children.length;
          for(int i = 0; i < len; i++)
          {
            stack.push(children[i]);
          }
        }
        else
        {
          stack.pop();
          String absPath = file.getAbsolutePath();
          absPath = absPath.replace('\\', '/');
          // Catalog paths are formed against the shared root, so dir must lie under it.
          absPath = absPath.substring(getParent().length());
          // The records are removed before the file, and either failure stops the walk with
          // OperationFailedException.
          if (!deleteRecords(conn,new String[]{absPath}) || !file.delete())
            throw new OperationFailedException(file.getAbsolutePath());
        }
      }
      else
      {
        stack.pop();
          String absPath = file.getAbsolutePath();
          absPath = absPath.replace('\\', '/');
          absPath = absPath.substring(getParent().length());
        if (!deleteRecords(conn,new String[]{absPath}) || !file.delete())
            throw new OperationFailedException(file.getAbsolutePath());
      }
    }
    
    // One commit at the end applies all record deletions together, only after every file was
    // removed.
    conn.commit();

        return true;
    }

  /**
   * Gets the root path of the shared report folder.
   */
    protected String getParent()
    {
      // Shared root used by every shared-tree method; subclasses may override it.
      return parentPath;
    }

    /**
   *
   * Writes data in the given InputStream to the given OutputStream.
   *
   * @param in InputStream to read from
   * @param out OutputStream to write to
   * @return int  the number of bytes written.
   * @throws IOException
   */
    protected int readWrite(final InputStream in,final OutputStream out) throws IOException
    {
        int count = 0;
        // With a null stream on either side nothing is copied and 0 is returned.
        if( in != null && out != null )
        {
          BufferedOutputStream bo = new BufferedOutputStream(out);
          BufferedInputStream bi = new BufferedInputStream(in);
          int read = -1;
          byte[] buf = new byte[10000];
          // The count sums every chunk read, so the caller can tell an empty copy (0) from a
          // written one.
          while( (read = bi.read( buf, 0, buf.length)) != -1)
          {
            count += read;
            bo.write( buf, 0, read );
          }
          bo.flush();	     
            // Closing the buffered wrapper also closes out; the input stream stays open for the
            // caller.
            IOUtil.closeOutputStream(bo);
        }
      return count;
    }

    /**
     * Creates a template with the given name.
     * It can throw {@link DuplicateResourceException}.
     *
   * @param absPath absolute path to the template to be created.
     * @param content input stream of template content.
   * @param locale template locale, may be null
   * @param properties metadata properties
     * @return true if operation completed successfully
     * @throws IOException either I/O error occurs writing the resource or an object exists with the same name
     * @throws SecurityException  - throws if user role or folder permission is insufficient
     */
  public boolean createTemplate(String absPath,InputStream content, Locale locale,Map<Constants.PropertyKey,String> properties) 
    throws IOException, SecurityException
  {
    // A null from validation makes the call answer false.
    absPath = CatalogResourceProviderUtil.createTemplateValidation(absPath);
    if( absPath == null )
      return false;
      
    if( absPath.startsWith("/~") )
    {
      return( m_homeHandler == null ) ? false : m_homeHandler.createTemplate( absPath, content, locale, properties );
    }
    else
    {
      return
      _createTemplate( absPath, content, locale, properties );
    }
  }

    public boolean createTemplate(String absPath,InputStream content) throws IOException, SecurityException
    {
      // No locale and no properties; the raw EMPTY_MAP fits the typed parameter only through an
      // unchecked conversion.
      return createTemplate( absPath, content, null, Collections.EMPTY_MAP );
    }

  protected boolean _createTemplate( String absPath, InputStream content, Locale locale, Map<Constants.PropertyKey,String> properties ) throws IOException
  {
    //validate path
    if( absPath == null || (absPath = absPath.trim()).length() == 0 )
      return false;
  
    //create properties
    Map<Constants.PropertyKey,String> myProperties = ((properties == null) || (properties.size() <= 0)) ? new EnumMap<Constants.PropertyKey,String>(Constants.PropertyKey.class) : new EnumMap<Constants.PropertyKey,String>(properties);
     
    // BaseName is always set to the name taken from the path, overriding any supplied value.
    String filename = ResourceServiceUtil.getNameFromPath( absPath );
        myProperties.put(Constants.PropertyKey.BaseName,filename );
     
    // The locale becomes the template's DefaultLocale.
    if( locale != null)
        myProperties.put( Constants.PropertyKey.DefaultLocale,locale.toString() );
     
    // The metadata XML built from the properties is written next to the template as its sidecar
    // file.
    String metadataXml = ResourceServiceUtil.createMetadata( Collections.EMPTY_MAP, myProperties );
     
    //create template 
    String parentAbsPath = ResourceServiceUtil.getParentPath( absPath );
    // getName folds the locale into the file name, so a localised template sits beside its base
    // name in the same folder.
    String path = parentAbsPath + "/" + ResourceServiceUtil.getName( absPath, locale );
     
    //write to disk
    return 
      _createReportItem( 
        path, content, Resource.LAYOUT_TEMPLATE,
        new ByteArrayInputStream( metadataXml.getBytes("ISO-8859-1") ) ) 
      && _updateProperties(parentAbsPath,myProperties);
    }

    /**
     * Creates a template with an empty sidecar, which is enough for isTemplate to recognise the
     * folder.
     */
    @SuppressWarnings("unchecked")
    protected boolean _createTemplate( String absPath, InputStream content ) throws IOException
    {
     // An empty stream still makes _createReportItem create the sidecar file.
     InputStream metadataContent =  new ByteArrayInputStream("".getBytes("ISO-8859-1"));  
     return _createReportItem( absPath, content, Resource.LAYOUT_TEMPLATE, metadataContent );
    }



    /**
     * Creates an item in a brand-new folder: folder record, content file, optional sidecar file
     * and file record, with one commit at the end.
     */
    protected boolean _createReportItem(String absPath,InputStream content,short type, InputStream metadataContent) throws IOException
    {
    //check parent folder absPath exists or not
        File f = new File(getParent() + absPath);
    // The parent folder must not exist yet; an existing one is treated as a duplicate item.
    File uploadDir = f.getParentFile();
    // The item's extension also tags its folder record.
    String extension = ResourceServiceUtil.getExtension( absPath );
    
    MConnection conn = MBase.getBase().open();
        if (!uploadDir.exists())
      {
          if (uploadDir.mkdirs())
        {
          // The folder record is written before the file so both exist when the commit runs.
          upSertRecord(conn,ResourceServiceUtil.getParentPath( absPath ),extension, null);

          //write resource to the disk
          
        OutputStream out = null;
          try
          {
              // Any I/O failure is logged and rethrown; the folder already made stays on disk.
              out = new FileOutputStream(f);
            readWrite(content, out);
          }
          catch(IOException ioe)
          {
            Logger.log( ioe, 4 );
            throw ioe;
          }
          finally
          {
            IOUtil.closeOutputStream(out);
          }
          
          // Null means no sidecar, as for reports, report sets and data models.
          if( metadataContent != null )
          {
            //write metadata to disk
            OutputStream metaOut = null;
              try
              {
              // The sidecar name is the item file name plus the type's metadata suffix.
              File metaFile = new File( f.getAbsolutePath() + ResourceServiceUtil.getMetaDataSuffix( type ) );
                metaOut = new FileOutputStream(metaFile);
              readWrite(metadataContent, metaOut);
            }
            catch(IOException ioe)
            {
              Logger.log( ioe, 4 );
              throw ioe;
            }   
            finally
            {
              IOUtil.closeOutputStream(metaOut);
            }
          }

        upSertRecord(conn,absPath,extension,null);

        // All records from this call are committed together.
        conn.commit();
            return true;
          }
          else
        throw new OperationFailedException(absPath);
      }
      else
        throw new DuplicateResourceException(absPath);
    }
    
    /**
     * Deletes a template with the given name.
     * @param templateAbsPath The absolute path to a template, the containing folder,
   * or a resource file belonging to the template.
     * @throws IOException throw IOException if an I/O error occurs
     * @throws SecurityException  - throws if user role or folder permission is insufficient
     */
  public void deleteTemplate(String templateAbsPath) throws IOException, SecurityException
  {
    // Validation returns the trimmed path or null to stop.
    templateAbsPath = CatalogResourceProviderUtil.deleteTemplateValidation(templateAbsPath);
    if( templateAbsPath == null )
      return;
      
    if( templateAbsPath.startsWith("/~") )
    {
      if( m_homeHandler != null )
        m_homeHandler.deleteTemplate( templateAbsPath );
    }
    else
    {
      // Shared templates are removed with their whole folder.
      _deleteTemplate( templateAbsPath );
    }
    
  }

  /**
   * Deletes a template by removing its whole folder; the path may name a file inside the template
   * or the template folder itself.
   */
  protected void _deleteTemplate( String templateAbsPath ) throws IOException
  {
    // Blank paths and the root are refused before anything is deleted.
    if(templateAbsPath == null || (templateAbsPath = templateAbsPath.trim()).length() == 0 || templateAbsPath.equals("/") )
      throw new IllegalArgumentException( templateAbsPath );

    //check file absPath exists or not.
    String rootPath = getParent();
    File f = new File(rootPath + templateAbsPath);
    File parent = f.getParentFile();
    MConnection conn = MBase.getBase().open();
    // A missing or unwritable parent makes the call a silent no-op.
    if( parent.exists() && parent.canWrite() )
    {
      // A file inside a template folder removes the whole template folder.
      if( isTemplate(conn,parent) != null )
      {
        if (!deleteDir( parent ))
          throw new OperationFailedException(parent.getAbsolutePath());
        conn.commit();
      }
      else if( isTemplate(conn,f) != null )
      {
        // A path naming the template folder removes that folder.
        if (!deleteDir( f ))
          throw new OperationFailedException(parent.getAbsolutePath());
        conn.commit();
      }
      else
      {
        // Any other path is refused and nothing is deleted.
        throw new OperationFailedException("AbsPath is not template: " + templateAbsPath);  
      }
    }
  }
  
  /**
   * <p>Gets all resources of the template with the type given by
   * the extension of the path, excluding metadata files.</p>
   * @param absPath a resource absolute path
   * @param options
   * @return a list of {@link Resource}
   * @throws SecurityException - throws if folder permission is insufficient
   */
  public Resource[] getAllTemplateResources(String absPath, Constants.Option... options)
  {
    if( absPath == null )
      return new Resource[0];
    absPath = absPath.trim();
    if( absPath.length() == 0 )
      return new Resource[0];
    
    SecurityHandler sm = SecurityHandler.getHandler();
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Permission is required before any private-path delegation.
    if(!sm.checkPathPermission( user, absPath ))
      throw new SecurityException( absPath );
    
    if(absPath.startsWith("/~"))
    {
      //user's private folder
      return ( m_homeHandler == null )? new Resource[0] : m_homeHandler.getAllTemplateResources( absPath );
    }
    String ext = ResourceServiceUtil.getExtension(absPath);
    // Without an extension the type cannot be known, so nothing is returned.
    if( ext == null || "".equals(ext)) return new Resource[0];
    
    short type = ResourceTypes.getType( ext );
    // Unknown types yield an empty array rather than an error.
    return (Resource.UNKNOWN == type)? new Resource[0] : _getAllResourcesOfType(absPath, type );
  }

    /**
   * Renames a template with the specified new name.
   * @param templateAbsPath absolute path to the template.
   * @param newTemplateName the new name
   * @throws IOException throw IOException if an I/O error occurs
   * @throws SecurityException  - throws if user role or folder permission is insufficient
   */
  public void renameTemplate(String templateAbsPath,String newTemplateName)
    throws IOException, SecurityException
    {
      // Null or blank input is a silent no-op.
      if( templateAbsPath == null || newTemplateName == null )
        return;
      templateAbsPath = templateAbsPath.trim();
      if( templateAbsPath.length() == 0 )
        return;
      newTemplateName = newTemplateName.trim();
      if( newTemplateName.length() == 0 )
        return;
      
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      //apply permission check based on folder permission (developer role is not enough)
      if( !user.hasRole( "XMLP_DEVELOPER" ) ||
           !ResourceServiceUtil.checkPathPermission( user, templateAbsPath ) )
        throw new SecurityException( templateAbsPath );
      
      // Private templates are delegated after the role and permission checks.
      if(templateAbsPath.startsWith("/~"))
      {
        //private folder
        if( m_homeHandler != null )
          m_homeHandler.renameTemplate( templateAbsPath, newTemplateName );  
      }
      else
      {        
        String ext = ResourceServiceUtil.getExtension(templateAbsPath);
        // The type comes from the extension; no extension means nothing to rename.
        if( ext == null || "".equals( ext )) return;
      
        short type = ResourceTypes.getType( ext );
        _renameAllResources(templateAbsPath,newTemplateName, type);
      }
  }
  
  /**
   * Renames the template folder and all files in it. Metadata records are
   * updated for all files except the properties files.
   * @param absPath
   * @param newName
   * @param type
   * @return the new absolute path of the template
   * @throws IOException
   */
  protected String _renameAllResources( final String absPath, final String newName, final short type ) throws IOException
  {
    // Renames a template folder and every writable file in it, copies file records to the new
    // names, then sets BaseName; returns the new template path, or null when the path has no
    // folder segment.
    assert absPath != null;
    assert newName != null;
    assert type != Resource.UNKNOWN;
  
    String newAbsPath = null;
     
    MConnection conn = MBase.getBase().open();
    int lastSlash = absPath.lastIndexOf("/");
    
    if( lastSlash > 0 )
    {
      String dirPath = absPath.substring(0,lastSlash);
      // origName is the part replaced inside every file name in the folder.
      String origName = ResourceServiceUtil.getNameFromPath(absPath); 
      String parentExt = ResourceServiceUtil.getExtension(dirPath);
      short parentType = ResourceTypes.getType(parentExt);
      // A container folder keeps its extension, so the new folder name is newName plus that
      // extension.
      String folderNewName = (ResourceTypes.isContainer(parentType))? newName + parentExt : newName;
    
      //new template folder absolute path
      String newFolderPath = _renameFolder( dirPath, folderNewName);

      // Built before the success check, so it is returned even when the folder rename did not land
      // on the expected name.
      newAbsPath = newFolderPath + "/" + newName + ResourceTypes.getExtension(type);

      // The files are renamed only if the folder now carries the expected name.
      if( newFolderPath != null && newFolderPath.endsWith( folderNewName) )
      {
      String rootPath=getParent();
        File folder = new File(rootPath + newFolderPath );
      if( folder.exists() && folder.isDirectory() )
      {
        File[] files = folder.listFiles();
        if( files != null )
        {
            int len = files.length;
        for(int i = 0; i < len; i++ )
        {
              File file = files[i];
        // Subfolders and unwritable files keep their names.
        if( file != null && file.isFile() && file.canWrite() )
            {
                String origFilename = file.getName();
          // Old records are keyed under the old folder path, which is why dirPath is used here.
          String origAbsPath =
                  dirPath + "/" + origFilename;

                //dummy.xdof.rtf => dummy222.xdof.rtf
          String newFilename =
                  origFilename.replace( origName , newName );
                // Every occurrence of origName in the file name is replaced, which also renames
                // locale variants and sidecars.
                String newRealPath = folder.getAbsolutePath() + "/" + newFilename;
          if( !file.renameTo( new File( newRealPath ) ) )
            {
           throw new IOException( "Fail to rename template: " + absPath + " to " + newName );
            }
          //update metadata records
          if( !origAbsPath.endsWith( ResourceServiceUtil.getMetaDataSuffix(type) ))//ignore metadata (properties)
          {
                // The properties sidecar is renamed on disk but gets no record.
                renameRecord(conn,origAbsPath, newFolderPath + "/" + newFilename,ResourceTypes.getExtension(type));
                // Each file's record is committed on its own as soon as it is moved.
                conn.commit();
          }
        }
          }
        }
      }
        
      //update base name property
      Map<Constants.PropertyKey,String> map = new HashMap<Constants.PropertyKey,String>();
      // BaseName is updated so the metadata matches the new name.
      map.put(Constants.PropertyKey.BaseName,newName);
        _updateProperties(newAbsPath, map) ;
      }
      
    }
   // Null when the path had no folder segment and nothing was renamed.
   return newAbsPath;
  }

  /**
   * <p>Writes the input stream to the given absolute path on the disk.</p>
   * @param absPath Absolute path to the resource
   * @param content content resource content.
   * @param locale locale is optional. Locale will be integrated to the path.
   * @return true if resource has been written, false if error occurs
   * @throws IOException can not delete an existing resource or exception thrown by input stream
   * @throws SecurityException  if user does not have correct role or folder(resource) permission
   *        if folder(resource) does not exist, check is done on the parent folder.
   */
  public boolean writeResource(String absPath,InputStream content,Locale locale )
  throws IOException, SecurityException
  {
    if( absPath == null )
      return false;
    absPath = absPath.trim();
    if( absPath.length() == 0 )
      return false;
    
    //apply locale if needed
    String absolutePath = absPath;
    // With a locale the file name is localised via getName before writing; the parent path is
    // unchanged.
    if( locale != null )
    {
      absolutePath =
      ResourceServiceUtil.getParentPath(absPath) + "/"
      + ResourceServiceUtil.getName(absPath,locale);          
    }
    if( Logger.isEnabled( 1 ) )
      Logger.log("abs path: " + absolutePath, 1);
    
    // The two-argument form still validates the path and routes private paths.
    return writeResource(absolutePath,content);
  }
  
  /**
   * Gets a resource in the given folder path and locale.
   *
   * @param absPath absolute path to folder containing the resource
   * @param resourceFile resource name and extension (name, name.jpg)
   * @param locale locale for locating the resource
   * @return {@link Resource} object
   * @throws SecurityException
   */
  protected TranslatableResource _getResource(String absPath,String resourceFile,Locale locale)
    throws SecurityException
  {
    // A blank path answers null; a blank file name is derived from the path.
    if( absPath == null || (absPath=absPath.trim()).length() == 0 )
      return null;
    if( resourceFile == null || (resourceFile=resourceFile.trim()).length() == 0 )
      resourceFile = ResourceServiceUtil.getName(absPath, null);

    File file = new File( getParent() + absPath );
    // The parent is checked first, so a path inside a template folder uses the template's locale
    // rules.
    File parent = file.getParentFile();
    try
    {
    MConnection conn = MBase.getBase().open();
    //check application for resolution (parent container)
    File template = isTemplate( conn, parent );
    // The parent is a template folder, so its properties and locale variants decide the answer.
    if( template != null )
    { 	
      //system uses parent information
      return _getResourceApps(absPath, resourceFile, locale);
      }
    //check application for resolution (self container)
    if( (template = isTemplate( conn, file )) != null )
      {
        // The path names a template folder, so its template file path is used and its own folder
        // becomes the parent used for lookup.
        String layoutPath = template.getAbsolutePath().substring(getParent().length()).replace('\\', '/');
        
      //system uses parent information
      return _getResourceApps( layoutPath, resourceFile, locale);
    }
      // Not a template, so plain locale-suffix lookup is used.
      return _getResourceOrig(absPath,resourceFile,locale);
    }
    catch(IOException ioe)
    {
      Logger.log(ioe, 4);
    return null;
  }
  }

  /**
   * Picks the locale variant of a template from its folder, using the sidecar properties for
   * translation and default-locale fallback.
   */
  private TranslatableResource _getResourceApps( String absPath, String resourceFile, Locale locale ) 
      throws SecurityException, IOException
  {
    assert( absPath != null && absPath.length() > 0 );
    //it assumes that a unique resourceFile is given.
    assert( resourceFile != null && resourceFile.length() > 0 );
    
    // The parent catalog path names the template folder that holds the variants and the sidecar.
    String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);

    if( parentAbsPath == null || (parentAbsPath=parentAbsPath.trim()).length() == 0 ) return null;

    File parent = new File( getParent() + parentAbsPath );
    
    String resourceName = ResourceServiceUtil.getNameFromPath(resourceFile);
    String extension = ResourceServiceUtil.getExtension( resourceFile );
    short type = ResourceTypes.getType( extension );
    // The sidecar is found by the metadata suffix of the resource's type.
    File propertyFile = 
      getProperties(parent, ResourceServiceUtil.getMetaDataSuffix(type));
    TranslatableResource resource = null;
    // verify original template by default locale property
    if( propertyFile.exists() && propertyFile.canRead() )
    {
      InputStream inStream =  new FileInputStream(propertyFile);
    	Map<Constants.PropertyKey,String> properties = null;
      try
      {
      	properties = ResourceServiceUtil.loadProperties(inStream);
    		}
    	finally
      	{
      		 IOUtil.closeInputStream(inStream);
      	}
    	
      // Variant files are named resourceName + "_" + locale + extension, e.g. "inv_de_DE.rtf".
      String realPathPrefix = parent.getAbsolutePath() +"/" + resourceName + "_";
      MConnection conn = MBase.getBase().open();
      
      //locale may be null
      if( locale != null )
      {
      	File file;
    		// Tried in order: full locale, then language only, then a translation paired with the
    		// base-locale template.
    		if( ( file = new File(realPathPrefix + locale.toString() + extension) ).exists() )
    		{
    			resource = createResource( conn, file, properties );
    		}
    		// try language-only locale
    		else if((file = new File(realPathPrefix + locale.getLanguage() + extension)).exists())
    		{
    		 resource = createResource(conn,file,properties);
    		}
    		else if( properties.containsKey( Constants.PropertyKey.BaseTemplateLocale.getKey() ))
    		{
          File translation = new File(realPathPrefix + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF) );
          // Falls back from the full-locale translation to the language-only one.
          if (!translation.exists() )
          {
            //Locale.getLanguage gives you the two-letter lower case ISO-639 code
            translation = new File(realPathPrefix + locale.getLanguage() + ResourceTypes.getExtension(Resource.XLIFF) );
          }
          
          if( translation.exists())
      	    {
            String baseTemplateLocale = 
          	  properties.get( Constants.PropertyKey.BaseTemplateLocale.getKey() );
            
            //base template with base template locale
              file = new File( realPathPrefix+baseTemplateLocale+extension);
    			
              // The translation is attached only when the base-locale template exists.
              if( file.exists() )
              {
      		  resource = createResource( conn, file, properties );
      		  //translation
      		  resource.setTranslation( createResource(conn,translation) );
              }
            }
    		}
      }
      
    	// With no locale or no match, the DefaultLocale variant is used, e.g. de_DE with default
    	// en_US ends at "inv_en_US.rtf".
    	if( resource == null )
        {
        //fall back to the default locale
      	String defaultLocale = properties.get(Constants.PropertyKey.DefaultLocale.getKey());
      	
      	File file = new File( realPathPrefix + defaultLocale + extension);
      	// null when even the default-locale file is missing.
      	return (file.exists()) ? createResource(conn,file,properties) : null;
      }
      return resource;
    }
    else
    {
      return null;
    }
    
  }

  /**
   * Resolves a file by locale suffix beside the base file; each candidate goes through
   * _getResource, so permission checks and template rules apply.
   */
  private TranslatableResource _getResourceOrig( String absPath, String resourceFile, Locale locale )
      throws SecurityException
  {
    String resourceName = ResourceServiceUtil.getNameFromPath(resourceFile);
    String extension = ResourceServiceUtil.getExtension( resourceFile );
    String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
    // A path with no parent cannot be resolved.
    if( parentAbsPath == null || (parentAbsPath=parentAbsPath.trim()).length() == 0 ) return null;
    String pathPrefix = parentAbsPath + "/" + resourceName; 

    File f;
    if( locale == null )
    {
      // With no locale the base file is used directly.
      String path = pathPrefix + extension;
      return _getResource( path );
    }
    
    //use full locale
    String localizedTemplateAbsPath =  pathPrefix + "_" + locale.toString() + extension;
    // Order: "_de_DE" file, "_de_DE" translation on the base file, "_de" file, "_de" translation,
    // then the base file.
    f = new File(getParent() + localizedTemplateAbsPath);
    if (f.exists())
    {
      return _getResource(localizedTemplateAbsPath);
    }
    
    String xliffPath = pathPrefix + "_" + locale.toString() + ResourceTypes.getExtension( Resource.XLIFF );
    f = new File(getParent() + xliffPath);
    if( f.exists() )
    {
      // A translation without a base file falls through to the next candidate.
      TranslatableResource template = _getResource( pathPrefix + extension );
      if( template != null )
      {
      TranslatableResource xliff = this._getResource(  xliffPath );
      template.setTranslation( xliff );
      return template;
      }
    }
    
    //try language only e.g. 'ja'
    String templatePath = pathPrefix + "_" + locale.getLanguage() + extension;    
    f = new File(getParent() + templatePath);
    if (f.exists())
    {
      return _getResource(templatePath);
    }
    
    String xliffLanguagePath = pathPrefix + "_" + locale.getLanguage() + ResourceTypes.getExtension( Resource.XLIFF );
    f = new File(getParent() + xliffLanguagePath);
    if( f.exists() )
    {
      TranslatableResource template = _getResource( pathPrefix + extension );
      if( template != null )
      {
        TranslatableResource xliff = this._getResource( xliffLanguagePath );
        template.setTranslation( xliff );
        return template;
      }
    }
    
    //use locale-less
    return _getResource( pathPrefix + extension );
  }
  
  
  /**
   * Writes a record at newAbsPath based on the first record at absPath; nothing is committed, so
   * callers must commit.
   */
  private void renameRecord(MConnection conn,String absPath,String newAbsPath,String extension) throws IOException
  {
    assert absPath != null;
    assert newAbsPath != null;
    
    String[] recordPath = new String[]{ absPath };
    Record[] records = MbaseUtil.getRecords(conn,recordPath);
    
    if( Logger.isEnabled( 1 ) )
    {
      Logger.log("----- Rename start -----",1);
      Logger.log("Rename record - from: " + absPath + " to "
      + newAbsPath + ", records found: " + 
      (records != null ? records.length : 0),1);
    }
    
    // With no old record, a new one is created holding just the extension.
    Record record = ((records != null) && (records.length > 0)) ? records[0]:null;
    upSertRecord(conn,newAbsPath,extension, record);
    
    if( Logger.isEnabled( 1 ) )
      Logger.log("----- Rename end -----",1);
  }

  /**
   * Inserts or updates the record for absPath so that its CatalogObjectType is extension;
   * currRecord, if any, is the record being updated.
   */
  private void upSertRecord(MConnection conn,String absPath,String extension, Record currRecord) throws IOException
  {
      Map<Constants.PropertyKey,String> map = new HashMap<Constants.PropertyKey,String>(3);
      map.put(Constants.PropertyKey.CatalogObjectType, extension);
      MbaseUtil.upSertRecord(conn,absPath,map, currRecord);
  }
  
  /**
   * Deletes store records whose REAL_PATH equals any of the given paths; it does not commit, and
   * callers commit after the file work.
   */
  private boolean deleteRecords(MConnection conn,String[] absPaths ) throws IOException
  {
    //delete records
    if( absPaths != null && absPaths.length > 0 )
    {
      if( Logger.isEnabled( 1 ) )
      {
          for(String s : absPaths)
          {
        Logger.log("deleting path: " + s , 1);
          }
      }
      
      // One query removes the records for all given paths.
      RecordQuery query =
        new RecordQuery("CATALOG",
                "REAL_PATH",
                absPaths);
      conn.delete(query);
      }
      // Always true once the delete returns; failures surface as IOException.
      return true;
  }
  
  /**
   *
   * Updates template/container properties
   *
   * @param absPath A template resource absolute path
   * @param properties A key-value map for metadata properties attributes such as default_locale.
   * @return true if properties are successfully updated.
   * @throws IOException
   * @throws SecurityException if user has improper role and improper folder permission
   */
  public boolean updateProperties(String absPath, Map<Constants.PropertyKey,String> properties) 
    throws IOException, SecurityException
  {  
    //validate path
    if( absPath == null || (absPath = absPath.trim()).length() == 0 )
      return false;
        
    // Private paths are delegated before any role check here.
    if( absPath.startsWith( "/~" ) )
    {
      return ( m_homeHandler == null ) ? false : m_homeHandler.updateProperties(absPath,properties);
    }
    
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Changing properties needs the developer role and permission on the path.
    if( !user.hasRole( "XMLP_DEVELOPER" ) ||  
         !ResourceServiceUtil.checkPathPermission( user, absPath ) )
      throw new SecurityException( absPath );
    
    return _updateProperties( absPath, properties );
  }

  /**
   * Rewrites the sidecar properties beside the item and updates the store; with no sidecar only
   * the store is updated at absPath.
   */
  protected boolean _updateProperties(String absPath, final Map<Constants.PropertyKey,String> properties) 
    throws IOException
  {    
    //validate path
    if( absPath == null || (absPath = absPath.trim()).length() == 0 )
      return false;
        
    //check parent information
    File file = new File( getParent() + absPath );
    // The type, from the extension, selects the sidecar suffix; a null suffix skips straight to
    // the store-only branch.
    String extension = ResourceServiceUtil.getExtension( absPath );
    short type = ResourceTypes.getType( extension );
    String parentAbsPath = ResourceServiceUtil.getParentPath(absPath);
      
    //check properties file
    String metaExt = ResourceServiceUtil.getMetaDataSuffix( type );
    // The sidecar is searched in the item's parent folder.
    File meta = 
      (metaExt != null) ? 
          getProperties( file.getParentFile(), metaExt ) : null;
          
    if( meta != null && meta.canRead() )
    {
      //load properties            
      InputStream inStream =  new FileInputStream(meta);
      Map<Constants.PropertyKey,String> origProperties = null;
    	
      try
      {
      	origProperties = ResourceServiceUtil.loadProperties(inStream);

    		}
    	finally
    	{
    		IOUtil.closeInputStream(inStream);
    	}
    		
      //update properties using xml string
        String metaXml = ResourceServiceUtil.createMetadata(origProperties,properties);
        OutputStream metaOut = null;
        boolean result = false;
      
    	try
        {
    		metaOut = new FileOutputStream( meta );
          // Success means at least one byte was written.
          result = readWrite(new ByteArrayInputStream( metaXml.getBytes("ISO-8859-1")), 
            metaOut) > 0;
     	}
    	finally
        {
          IOUtil.closeOutputStream( metaOut );
      	}
    	
      //rename template properties file by default locale
      String origDefaultLocale =
        origProperties.get(Constants.PropertyKey.DefaultLocale.getKey());
      String newDefaultLocale = 
        properties.get(Constants.PropertyKey.DefaultLocale.getKey());
      // A changed default locale renames the sidecar to match.
      if( result && origDefaultLocale != null && newDefaultLocale != null && 
        ! origDefaultLocale.equals(newDefaultLocale) )
      {
        // Every occurrence of the old locale in the whole absolute path is replaced, e.g.
        // "inv_en_US"+suffix becomes "inv_fr_FR"+suffix.
        String newMetaPath = meta.getAbsolutePath().replace(
                origDefaultLocale, newDefaultLocale );
        File newMeta = new File( newMetaPath );
        if( ! meta.renameTo( newMeta ) )
        {
          // A rename blocked by an existing file is a duplicate; any other failure is an I/O
          // error.
          if( newMeta.exists() )
            throw new DuplicateResourceException( newMeta.getName());
          throw new IOException(
            "Fail to rename file: " + meta.getName() + " to " + newMeta.getName());
        }
        result = true;
        }
      // Only keys of the mbase kind go to the store.
      Map<Constants.PropertyKey,String> mbaseProperties =
        ResourceServiceUtil.mergeProperties(
          Collections.EMPTY_MAP, properties,
          Constants.PropertyKeyType.mbase
        );
        // With a sidecar, store properties are written for the parent folder path.
        return result && MbaseUtil.updateMbaseProperties( parentAbsPath, mbaseProperties );
      }
    else
      {
        Map<Constants.PropertyKey,String> mbaseProperties =
          ResourceServiceUtil.mergeProperties(
          Collections.EMPTY_MAP, properties,
            Constants.PropertyKeyType.mbase);
        // Without a sidecar, store properties are written for absPath itself.
        return MbaseUtil.updateMbaseProperties( absPath, mbaseProperties );
      }
  }


  /**
   * Retrieves the resources at the given absolute paths.
   *
   * @param absPathes resource absolute paths
   * @param options resource options that are applied to all
   * @return Resource[] which array value is null if that resource is not found
   * @throws SecurityException
   */
  public Resource[] getResources(String[] absPathes,Constants.Option... options)
    throws SecurityException
    {
    // Null or empty input answers an empty array.
    if( absPathes == null || absPathes.length == 0  )
      return new Resource[0];
    List<Resource> result = new ArrayList<Resource>(absPathes.length);
    // Each path goes through getResource, so routing and permission apply per path, and a
    // SecurityException stops the whole call.
    for( String absPath : absPathes )
    {
      Resource resource = getResource( absPath, options);
      result.add( resource ); 
    }
    // Entries line up with the input, with null where a path did not resolve.
    return result.toArray( new Resource[result.size()]);
  }

  
}
