/*
 * Stores catalog objects such as folders, reports, data models, report sets and layout templates
 * as files and directories on disk, and keeps metadata records keyed by catalog path in an MBase
 * store. Paths that start with "/~" resolve under the home root and all other paths under the
 * shared report root. Each report item is a file inside a container directory whose extension
 * names its type. Public operations mostly validate input through CatalogResourceProviderUtil, map
 * catalog paths to these structured paths, change the file system, then adjust records through an
 * MConnection committed once the work succeeds. Reads and searches filter candidates through
 * SecurityHandler checks for the principal held by GlobalUser.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.Constants.ExistOption;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Constants.PropertyKeyType;
import oracle.xdo.servlet.resources.Constants.SearchProperty;
import oracle.xdo.servlet.resources.ResourceServiceUtil.PathOption;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

/**
 * File-system catalog provider: every public call resolves its catalog path against one of two
 * real roots, so instances hold no per-request state besides the optional injected security
 * handler.
 */
public class StructuredFileResourceProvider implements ResourceProvider
{
  /**
   * Real directory that catalog paths not starting with "/~" are appended to; getParent returns it
   * for shared content.
   */
  private String m_parentPath=null;
  /**
   * Real directory that "/~" paths are appended to, holding one "~name" folder per user.
   */
  private String m_homePath=null;
  /**
   * Store for path-keyed metadata records; each operation opens its own connection from it and
   * commits there.
   */
  private MBase mbase=null;
  /**
   * Optional override; when left null every lookup goes through SecurityHandler.getHandler()
   * again.
   */
  private SecurityHandler securityHandler = null;

  /**
   * Uses the application-wide report and home folders from GlobalContext as the two roots.
   */
  public StructuredFileResourceProvider( MBase mbase )
  {
    this( GlobalContext.getReportFolder(), GlobalContext.getHomeFolder(), mbase );
  }
   
  /**
   * The two roots are used as plain string prefixes, so a catalog path such as "/A/b" becomes
   * parentPath + "/A/b" with no separator added.
   */
  public StructuredFileResourceProvider (String parentPath, String homePath, final MBase mbase) 
  {
    m_parentPath=parentPath;
    m_homePath= homePath;
    this.mbase=mbase;
  }
  
  /**
   * Lets callers inject a handler in place of the static factory one; passing null restores the
   * factory lookup.
   */
  public void setSecurityHandler(SecurityHandler handler) {
    this.securityHandler = handler;
  }

  private SecurityHandler getSecurityHandler() {
    // If security handler has not been set, then get 
    // security handler from static factory
    if (null == this.securityHandler) {
      return SecurityHandler.getHandler();
    }
    return this.securityHandler;
  }
  
  /**
   * Copies without a new name, so the copy's name comes from
   * StructuredResourceProviderUtil.getCopyName with a null newName.
   */
  @Override
  public void copy(String srcAbsPath, String destFolderAbsPath) throws IOException, SecurityException
  {
    copy(srcAbsPath, destFolderAbsPath, null);
  }
  
  @Override
  public void copy(String srcAbsPath, String destFolderAbsPath, String newName) throws IOException, SecurityException
  {
    // Both validators return a normalised path, or null when the input is rejected; a null result
    // ends the call silently with no exception.
    srcAbsPath = CatalogResourceProviderUtil.copyPathValidation(srcAbsPath);
    destFolderAbsPath = CatalogResourceProviderUtil.copyDestFolderValidation(destFolderAbsPath);
    if (null == srcAbsPath || null == destFolderAbsPath)
    {
        return;
    }
    _copy(srcAbsPath, destFolderAbsPath, newName);
  }
  
  /**
   * Copy a source resource to a destination folder. The name of the copy is
   * computed from newName and the source name.
  */
  protected void _copy(String srcAbsPath, String destFolderAbsPath, String newName) throws IOException
  {
      // Callers must pass validated, non-empty catalog paths; these asserts document that and run
      // only when assertions are enabled.
      assert srcAbsPath != null;
      assert srcAbsPath.length() > 0;
      assert destFolderAbsPath != null;
      assert destFolderAbsPath.length() > 0;
      
      // The object's own file sits inside a container directory, so the container's extension, not
      // the file's, decides the ResourceType used for the checks below.
      String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(srcAbsPath);
      String structuredParentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
      String parentExt = ResourceServiceUtil.getExtension(structuredParentAbsPath);
      ResourceType type = ResourceType.getType(parentExt);
      
      // The real root is chosen from the structured path, so a source under "/~" is read from the
      // home root even when the destination is shared.
      String srcRealRoot = getParent(structuredAbsPath);
      File srcFile = new File( srcRealRoot + structuredAbsPath );            
      File srcParentFile = srcFile.getParentFile();
      // Style and sub templates may be copied when only their container exists; every other type
      // needs the object file itself, and a missing container fails either way.
      if( ! srcFile.exists() )
      {
        if( ResourceType.StyleTemplate != type && ResourceType.SubTemplate != type )
        {
            throw new ResourceNotExistException(srcAbsPath);
        }
        if( ! srcParentFile.exists() )
        {
            throw new ResourceNotExistException(structuredAbsPath);
        }
      }
      
      // Rejects copying a folder into itself or below it; the appended "/" keeps siblings apart,
      // so with source "/a/b" the destination "/a/b/c" is refused while "/a/bc" is allowed.
      if( destFolderAbsPath.equals( structuredAbsPath ) || destFolderAbsPath.startsWith( structuredAbsPath + "/" ) )
      {
        throw new IOException( "Can not copy: The destination folder is the same as or a subfolder of the source folder." );
      }
      
      String destRealRoot = getParent(destFolderAbsPath);
      File destFile = new File( destRealRoot + destFolderAbsPath );
      if( ! destFile.exists() )
      {
          throw new ResourceNotExistException(destFolderAbsPath);
      }
      // The destination's own extension tells whether it is a report item or template container,
      // and such containers cannot hold further objects.
      String destExt = ResourceServiceUtil.getExtension(destFolderAbsPath);
      ResourceType destType = ResourceType.getType(destExt);
      
      if( ResourceType.ReportItem.isChildren(destType) 
        || ResourceType.StyleTemplate == destType
        || ResourceType.SubTemplate == destType )
      {
          throw new DuplicateResourceException( destFolderAbsPath );
      }
      // The copy's name is built from newName, the source's container and path, and the container
      // type.
      String name = StructuredResourceProviderUtil.getCopyName(newName, structuredParentAbsPath, structuredAbsPath, type);

      String destPath = (destFolderAbsPath + "/" + name);
      // destPath starts with destFolderAbsPath, so resolving it with getParent(destFolderAbsPath)
      // keeps the copy under the same root as the destination folder.
      File destFolder = new File( getParent(destFolderAbsPath) + destPath );      
      if( destFolder.exists() )
      {
          throw new DuplicateResourceException( destPath );
      }
      
      // One connection collects every record written during the copy; commit is reached only when
      // no step threw, so a failed copy never commits its records.
      MConnection conn = mbase.open();
      
      boolean isCatalogObject = ResourceType.ReportItem.isChildren(type)
              || ResourceType.StyleTemplate == type
              || ResourceType.SubTemplate == type;
        // catalog objects are copied with their whole container folder
        if (isCatalogObject || srcFile.isDirectory()) {
            // For catalog objects the container directory is the copy root, so the new folder
            // receives the object file and all its siblings; for plain folders the folder itself
            // is the root.
            File root = isCatalogObject ? srcParentFile : srcFile;
            copyRecursive( root, srcRealRoot, destFolder, destRealRoot, conn );
        } else {
            // A plain file is copied directly to the computed destination path, together with its
            // record.
            workaroundCopyFile(srcFile, destFolder, conn);
        }
        conn.commit();
  }
  
  /**
   * Copies a tree breadth first: the deque works as a FIFO queue, each directory creates its
   * destination and record before its children are dequeued, and children the user may not copy
   * are left out with their whole subtree.
   */
  private void copyRecursive( File srcRoot, String srcRealRoot, File destFolder, String destRealRoot, MConnection conn ) throws IOException
  {
    assert srcRoot != null;
    assert destFolder != null;
    assert conn != null;
    SecurityHandler handler = getSecurityHandler();
    final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // An empty privilege set makes checkPermission return the user's permission value for the
    // path, which permitToCopy then judges together with whether the child is a directory.
    final Privilege[] emptyPrivilege = new Privilege[0];
        
    // Length of the source root's real path; each entry's destination is destFolder plus the
    // remainder of its real path after this prefix.
    int srcRootLen = srcRoot.getAbsolutePath().length();
    
    Deque<File> deque = new ArrayDeque<File>();
    deque.add( srcRoot );
    while( ! deque.isEmpty() )
    {
      File file = deque.removeFirst();
      String realPath=file.getAbsolutePath();
      // For srcRoot "/data/R/X" and a child "/data/R/X/sub/f" the suffix is "/sub/f", so the child
      // is written to destFolder's path + "/sub/f".
      String destRealPathSuffix = realPath.substring(srcRootLen);
      String destRealPath=null;
      // The root itself maps to destFolder; the identity check works because the same File object
      // put in the deque is the one taken out.
      if( file == srcRoot )
      {
        destRealPath=destFolder.getAbsolutePath();
      }
      else
      {
        // The suffix normally begins with the platform separator ("\\" on Windows); "/" is added
        // only when it begins with neither separator.
        destRealPath = destFolder.getAbsolutePath() + (( destRealPathSuffix.startsWith("/") || destRealPathSuffix.startsWith(File.separator))?destRealPathSuffix:("/" + destRealPathSuffix));
      }
      
      File destFile = new File( destRealPath );
      if( file.isDirectory() )
      {
        // listFiles returns null for an unreadable directory, in which case the directory is still
        // created but nothing below it is copied.
        File[] children = file.listFiles();
        if( children != null  )
        {
          int len = children.length;
          for( int i = 0; i < len; i++ )
          {
            // Permission is checked on the child's catalog path, derived from its real path, not
            // on the real path.
            String childAbsPath = ResourceServiceUtil.toAbsPath( children[i].getAbsolutePath() );
            int permission = handler.checkPermission(user, childAbsPath, emptyPrivilege);
            boolean permit = CatalogResourceProviderUtil.permitToCopy(permission, children[i].isDirectory());
            if( permit )
            {
              deque.add( children[i] );
            }
            else
            {
              if( Logger.isEnabled(1) )
              {
                Logger.log(this, "User: " + user.getName() + " does not have permission to copy path: " + childAbsPath, 1);
              }
            }
          }
        }
         // The destination's catalog path, not its real path, is the key of the record written
         // below.
         destRealPath = ResourceServiceUtil.toAbsPath(destRealPath);
        // mkdirs returns false when the directory already exists, so any existing destination
        // directory ends the copy with OperationFailedException; _copy checks up front that the
        // top-level destination is absent.
        if( destFile.mkdirs() )
        {
          String srcAbsPath = ResourceServiceUtil.toAbsPath(realPath);
          
          copyRecord( srcAbsPath, destRealPath, conn );
        }
        else
        {
          Logger.log(this, "dest file: " + destFile.getAbsolutePath(), 4);
          throw new OperationFailedException( destRealPath );
        }
      }
      else
      {
        // Regular files are copied byte for byte, and their records copied, at the position
        // computed above.
        workaroundCopyFile( file, destFile, conn );
      }
    }
  }
  
  /**
   * Copies the bytes in 10000-byte chunks, overwriting any existing destination file, then copies
   * or creates the destination's metadata record; both streams are closed in the finally block
   * even when reading or writing fails.
   */
  private void workaroundCopyFile(File src, File dest, MConnection conn) throws IOException
  {
    FileInputStream from = null;
    FileOutputStream to = null;
    try {
        from = new FileInputStream(src);
        to = new FileOutputStream(dest);
        byte[] buffer = new byte[10000];
        int bytesRead;

        while ((bytesRead = from.read(buffer)) != -1)
            to.write(buffer, 0, bytesRead);
        // The record is copied only after the whole content was written, so a failed transfer
        // leaves no new record behind.
        String absPath = ResourceServiceUtil.toAbsPath(dest.getAbsolutePath()); 
        String srcRealPath = ResourceServiceUtil.toAbsPath(src.getAbsolutePath());       
        copyRecord(srcRealPath, absPath, conn);
    } finally {
        IOUtil.closeInputStream(from);
        IOUtil.closeOutputStream(to);
    }   
  }
  
  /**
   * Gives the destination path exactly the source's first record, or an empty record when the
   * source has none, so every copied path ends up with a record.
   */
  private void copyRecord(String srcAbsPath, String destAbsPath, MConnection conn) throws IOException
  {
    // Any stale record already stored under the destination path is removed first, so the copy or
    // insert below does not meet an existing entry.
    MbaseUtil.deleteRecords( conn, new String[] { destAbsPath } );
    Record[] records = MbaseUtil.getRecords(conn, srcAbsPath);
    if( records != null && records.length > 0 )
    {
      if( Logger.isEnabled(1) )
      {
          Logger.log(this, "Copying mbase record from: " + srcAbsPath + " to: " + destAbsPath, 1);
      }
      MbaseUtil.copyRecord(mbase, conn, records[0], destAbsPath);
    }
    else
    {
      MbaseUtil.upSertRecord(mbase, conn, destAbsPath, java.util.Collections.EMPTY_MAP, null);
    }
  }
  
  @Override
  public boolean createDataModel(String absPath, InputStream content) throws IOException, SecurityException
  {
      // An immutable empty map: the data model's container record is written with no properties.
      Map<PropertyKey, String> properties = Collections.emptyMap();
      return createDataModel(absPath, content, properties);
  }

  @Override
  public boolean createDataModel(String absPath, InputStream content, Map<PropertyKey, String> properties) throws IOException, SecurityException
  {
    // Returns the structured path of the data model's file, or null when the path is rejected, in
    // which case false is returned and nothing is created.
    String structuredAbsPath = CatalogResourceProviderUtil.createDataModelValidation(absPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
      return false;
    }
    return createReportItem(structuredAbsPath, content, ResourceType.ReportItem, ResourceType.DataModel, properties);
  }
  
  /**
   * Create a folder from the absolute path of the folder.
  */
 @Override
  public void createFolder( String folderAbsPath ) throws SecurityException, IOException
  {
      // Passes the raw empty map, so only the record reset in the other overload takes effect.
      createFolder(folderAbsPath, Collections.EMPTY_MAP);
  }
  
  @Override
  public void createFolder( String folderAbsPath, Map<PropertyKey, String> properties ) throws SecurityException, IOException, IllegalArgumentException
  {
    // A rejected path makes the call return silently with no folder created.
    folderAbsPath = CatalogResourceProviderUtil.createFolderValidation(folderAbsPath);
    if( folderAbsPath == null )
    { 
        return;
    }
    
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Permission is checked on the new folder's path before anything is touched on disk.
    if( ! getSecurityHandler().checkPathPermission(user, folderAbsPath) )
    {
      throw new SecurityException("Security violation: "
              + folderAbsPath
              + "; "
              + user.getName()
              + " does not have permission to create this folder.");
    }

     // The directory is created first; the delete below clears any leftover record at this path so
     // the properties are written onto a fresh record within the same commit.
     _createFolder(folderAbsPath);
    
    MConnection conn = mbase.open();
    MbaseUtil.deleteRecords(conn, new String[] { folderAbsPath } );
    _updateProperties(folderAbsPath, properties, conn);
    conn.commit();
  }

  /**
   * Creates the folder and any missing ancestors; an existing path, folder or file, raises
   * DuplicateResourceException.
   */
  private void _createFolder(String folderAbsPath) throws IOException
  {
    String rootPath = getParent(folderAbsPath);
    File f = new File(rootPath + folderAbsPath);
    if( ! f.exists() )
    {
      if( ! f.mkdirs() )
      {
        throw new OperationFailedException(folderAbsPath);
      }
    }
    else
    {
      throw new DuplicateResourceException(folderAbsPath);
    }

  }
  
  /**
   * Returns the count reported by IOUtil.readWrite; _updateProperties treats a count of zero as a
   * failed write.
   */
  private int readWrite( InputStream in, OutputStream out ) throws IOException
  {
    return IOUtil.readWrite(in, out, false, true );
  }
  
  /**
   * Creates a report item whose container must not exist yet: it makes the container, resets both
   * records, stores the caller's properties on the container, writes the content into the object
   * file, adds an empty object record and commits. A DuplicateResourceException means the
   * container already exists.
   */
  private boolean createReportItem( String structuredAbsPath, InputStream content, ResourceType type, ResourceType subType, Map<PropertyKey, String> properties ) throws IOException, SecurityException
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert type != null;
    assert subType != null;

    File f = new File( getParent(structuredAbsPath) + structuredAbsPath );
    // The object file's parent is the container; its absence is what marks the item as new.
    File uploadDir = f.getParentFile();
    // Opened before the checks, but committed only after the content and both records were
    // written.
    MConnection conn = mbase.open();    
    if( ! uploadDir.exists() )
    {
      if( uploadDir.mkdirs() )
      {
        OutputStream out = null;
        String parentAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath );
        // Leftover records of an earlier object at the same paths are removed so both upserts
        // start from nothing.
        MbaseUtil.deleteRecords( conn, new String[] { parentAbsPath, structuredAbsPath } );
        // Caller properties go on the container record; the object's own record gets an empty map
        // further down.
        MbaseUtil.upSertRecord(mbase, conn, parentAbsPath, properties, null);
        try
        {
          out = new FileOutputStream( f );
          readWrite( content, out );
        }
        catch( IOException ioe )
        {
          // The write failure is logged and rethrown unchanged; the commit below is never reached.
          Logger.log(this, ioe, 4);
          throw ioe;
        }
        finally
        {
          IOUtil.closeOutputStream( out );
        }
        
        try
        {
          // Uses the overload without the MBase argument, with no properties.
          MbaseUtil.upSertRecord(conn, structuredAbsPath, Collections.EMPTY_MAP, null);
        }
        catch( IOException ioe )
        {
          Logger.log(this, "Creating object metadata: " + structuredAbsPath, 4);
          Logger.log(this, ioe, 4);
          throw ioe;
        }
        
        conn.commit();
        return true;
      }
      else
      {
        throw new OperationFailedException(structuredAbsPath);
      }
    }
    else
    {
      throw new DuplicateResourceException(structuredAbsPath);
    }
    
    
    
  }
  
  @Override
  public boolean createReport( String absPath, InputStream content ) throws IOException, SecurityException
  {
      // Same as createDataModel: the report's container record gets no properties.
      Map<PropertyKey, String> properties = Collections.emptyMap();
      return createReport(absPath, content, properties);
  }

  @Override
  public boolean createReport( String absPath, InputStream content, Map<PropertyKey, String> properties ) throws IOException, SecurityException
  {
    // Null means the path was rejected; the call then returns false without touching disk or
    // store.
    String structuredAbsPath = CatalogResourceProviderUtil.createReportValidation(absPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return false;
    }
    // Reports use the same container layout as data models and report sets; only the ResourceType
    // passed differs.
    return createReportItem(structuredAbsPath, content, ResourceType.ReportItem, ResourceType.Report, properties);
  }
  
  @Override
  public boolean createReportSet( String absPath, InputStream content ) throws IOException, SecurityException
  {
      Map<PropertyKey, String> properties = Collections.emptyMap();
      return createReportSet(absPath, content, properties);
  }
  
  @Override
  public boolean createReportSet(final String absPath, final InputStream content, final Map<PropertyKey, String> properties) throws IOException, SecurityException
  {
    // A rejected path returns false with nothing created.
    String structuredAbsPath = CatalogResourceProviderUtil.createReportSetValidation(absPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return false;
    }
    return createReportItem(structuredAbsPath, content, ResourceType.ReportItem, ResourceType.ReportSet, properties);
  }

  /**
   * Creates a template without a locale and without properties.
   */
 public boolean createTemplate( String absPath, InputStream content ) throws IOException, SecurityException
 {
     // A null locale makes _createTemplate keep the template's own name and leave DefaultLocale
     // unset.
     return createTemplate( absPath, content, null, Collections.EMPTY_MAP);
 }
    
  @Override
  public boolean createTemplate( String absPath, InputStream content, Locale locale, Map<PropertyKey,String> properties) throws IOException, SecurityException
  {
    // The validated path replaces the argument; null means rejected and yields false.
    absPath = CatalogResourceProviderUtil.createTemplateValidation(absPath);

    if( absPath == null )
    {
        return false;
    }
    return _createTemplate( absPath, content, locale, properties );
  }
  
  /**
   * Creates a template inside a new container and writes a metadata file next to it holding the
   * merged properties; with a locale, the file name is built by ResourceServiceUtil.getName and
   * the locale is stored as DefaultLocale.
   */
  private boolean _createTemplate( String absPath, InputStream content, Locale locale, Map<PropertyKey, String> properties ) throws IOException, SecurityException
  {
    assert absPath != null;
    assert absPath.length() > 0;
    
    String extension = ResourceServiceUtil.getExtension(absPath);
    // The template's own extension gives the sub type and its container's extension the type.
    ResourceType subType = ResourceType.getType(extension);
    String parent = ResourceServiceUtil.getParentPath(absPath);
    String parentExtension = ResourceServiceUtil.getExtension(parent);
    ResourceType type = ResourceType.getType(parentExtension);
    // The EnumMap(Map) constructor throws IllegalArgumentException for an empty map that is not an
    // EnumMap, so an empty or null map falls back to the class-based constructor; copying also
    // keeps the caller's map unchanged.
    Map<PropertyKey, String> myProperties = properties != null && properties.size() > 0 
            ? new EnumMap<PropertyKey,String>( properties ) 
            : new EnumMap<PropertyKey, String>( PropertyKey.class );
    if( locale != null )
    {
        myProperties.put( PropertyKey.DefaultLocale, locale.toString() );
    }
    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );
    // With a locale only the file name changes; the container stays the same.
    String path = locale != null
        ? ResourceServiceUtil.getParentPath(structuredAbsPath) + "/" + ResourceServiceUtil.getName(structuredAbsPath, locale)
        : structuredAbsPath;
    // createReportItem throws when the container already exists, so a template can only be created
    // into a new container.
    if( createReportItem(path, content, type, subType, myProperties) )
    {
      String propertiesXml = ResourceServiceUtil.createMetadata(Collections.EMPTY_MAP, myProperties);
      OutputStream outStream = null;
      try
      {
        // The metadata file is the template's real path with the layout template metadata suffix
        // appended, in the same container.
        File propertiesFile = new File( getParent(path) + path + ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE) );
        outStream = new FileOutputStream( propertiesFile );
        // The XML is encoded as ISO-8859-1; String.getBytes replaces characters outside that set
        // with the charset's replacement byte.
        readWrite( new ByteArrayInputStream( propertiesXml.getBytes("ISO-8859-1") ), outStream );
      }
      catch( IOException e )
      {
        Logger.log(this, e, 4);
        throw e;
      }
      finally
      {
        IOUtil.closeOutputStream(outStream);
      }
    }
    else
    {
        return false;
    }
    return true;
    
  }

  @Override
  public void deleteDataModel(String dataModelAbsPath) throws IOException, SecurityException
  {
    // Null after validation means the path was rejected and nothing is deleted.
    dataModelAbsPath = CatalogResourceProviderUtil.deleteDataModelValidation(dataModelAbsPath);
    if( dataModelAbsPath == null )
    {
        return;
    }
    String structuredAbsPath = dataModelAbsPath;
    // A path already in structured form is used as is; otherwise it must carry the data model
    // extension and is converted to its container file path.
    if( ! StructuredResourceProviderUtil.isStructuredAbsPath(structuredAbsPath) )
    {      
      String extension = ResourceServiceUtil.getExtension(dataModelAbsPath);
      short type = ResourceTypes.getType(extension);
      if( type != Resource.DATAMODEL )
      {
        Logger.log(this, "Not a data model: " + dataModelAbsPath, 4);
        return;
      }
      structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath(dataModelAbsPath);
    }
    // Deletes the data model's whole container directory.
    _deleteReportItem(structuredAbsPath, ResourceType.ReportItem, ResourceType.DataModel);
  }

  @Override
  public void deleteReport(String reportAbsPath) throws IOException, SecurityException
  {
    reportAbsPath = CatalogResourceProviderUtil.deleteReportValidation(reportAbsPath);
    if( reportAbsPath == null )
    {
        return;
    }
    String structuredAbsPath = reportAbsPath;
    // Non-structured paths are dispatched by their extension: regular and mobile reports are
    // deleted, anything else is only logged.
    if( ! StructuredResourceProviderUtil.isStructuredAbsPath(structuredAbsPath) )
    {      
      String extension = ResourceServiceUtil.getExtension(reportAbsPath);
      short type = ResourceTypes.getType(extension);
      if( type == Resource.REPORT )
      {
          structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath(reportAbsPath);
          _deleteReportItem(structuredAbsPath, ResourceType.ReportItem, ResourceType.Report);
      }
      else if( type == Resource.MOBILE_REPORT )
      {
        structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath(reportAbsPath);
        _deleteReportItem(structuredAbsPath, ResourceType.ReportItem, (ResourceType.MobileReport));
      }
      else
      {
        Logger.log(this, "Not a report: " + reportAbsPath, 4);
        return;
      }
    }
    else
    {
      // For structured paths the sub type is picked by suffix: paths ending in the mobile report
      // extension count as mobile reports, all others as reports.
      _deleteReportItem(structuredAbsPath, ResourceType.ReportItem, structuredAbsPath.endsWith(ResourceType.MobileReport.getExtension()) ? ResourceType.MobileReport : ResourceType.Report);
    }
  }

  /**
   * Deletes the container of a report item after checking that the container's name ends with the
   * sub type's extension; a missing or read-only object file makes the call do nothing, and a
   * mismatched container raises OperationFailedException. Elapsed time is logged at level 1.
   */
  private void _deleteReportItem(String structuredAbsPath, ResourceType type, ResourceType subType) throws OperationFailedException, IOException
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert type != null;
    assert subType != null;

    long startTime = System.currentTimeMillis();
    if( ResourceType.ReportItem == type )
    {
        File f = new File( getParent(structuredAbsPath) + structuredAbsPath );
      if( f.exists() && f.canWrite() )
      {
        File dir = f.getParentFile();
        // Guards against deleting an unrelated parent, for example when a data model path is
        // passed to deleteReport.
        if( dir.getName().endsWith(subType.getExtension()) )
        {
            // deleteDir removes the container with its records and folder permissions, skipping
            // entries the user may not delete.
            if( ! deleteDir(dir) )
            {
              throw new OperationFailedException(structuredAbsPath);
            }
          }
        else
        {
          throw new OperationFailedException(structuredAbsPath);
        }
      }
    }
    if( Logger.isEnabled(1) )
    {
        long stopTime = System.currentTimeMillis();
        Logger.log(this, "delete report item: " + (stopTime - startTime) + " ms", 1);
    }
  }

  @Override
  public void deleteReportSet(String reportSetAbsPath) throws IOException, SecurityException
  {
    // A rejected path ends the call silently.
    reportSetAbsPath = CatalogResourceProviderUtil.deleteReportSetValidation(reportSetAbsPath);
    if( reportSetAbsPath == null )
    {
        return;
    }
    String structuredAbsPath = reportSetAbsPath;
    // Non-structured paths must carry the report set extension and are then converted to the
    // container file path.
    if( ! StructuredResourceProviderUtil.isStructuredAbsPath(structuredAbsPath) )
    {      
      String extension = ResourceServiceUtil.getExtension(reportSetAbsPath);
      short type = ResourceTypes.getType(extension);
      if( type != Resource.REPORT_SET )
      {
        Logger.log(this, "Not a data model: " + reportSetAbsPath, 4);
        return;
      }
      structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath(reportSetAbsPath);
    }
    _deleteReportItem(structuredAbsPath, ResourceType.ReportItem, ResourceType.ReportSet);
  }

  @Override
  public void deleteResource(String absPath) throws IOException, SecurityException
  {
    // Null after validation stops the call with nothing deleted.
    absPath = CatalogResourceProviderUtil.deleteResourceValidation(absPath);
    if( absPath == null )
    {
        return;
    }
    String structuredAbsPath = absPath;
    // Both branches delete; a non-structured path is first converted to its structured form.
    if( StructuredResourceProviderUtil.isStructuredAbsPath(absPath) )
    {
       _deleteResource(structuredAbsPath);
    }
    else
    {
      structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(structuredAbsPath);
      _deleteResource(structuredAbsPath);
    }
  }
  
  /**
   * Deletes the file or directory at the path together with its records; a missing path is not an
   * error.
   */
  protected  void _deleteResource(String absPath) throws IOException
  {
    // Blank paths and "/" are refused, since "/" would resolve to the root folder itself.
    if( absPath == null || (absPath = absPath.trim()).length() == 0 || absPath.equals("/") )
    {
        throw new IllegalArgumentException(absPath);
    }
    File f = new File( getParent(absPath) + absPath );
    if( f.exists() && ! deleteDir(f) )
    {
        throw new OperationFailedException(absPath);
    }
  }

  /**
   * Deletes a tree depth first with an explicit stack: an entry is removed only after its children
   * are gone, along with its record and folder permission. Entries without DELETE permission are
   * kept and recorded in nonDeletables. It returns true when it finishes; a failed record or file
   * delete throws OperationFailedException before the commit.
   */
  private boolean deleteDir( File dir ) throws IOException
  {
    if( dir != null && dir.exists() && dir.canWrite() )
    {
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      SecurityHandler handler = getSecurityHandler();      
      Set<File> nonDeletables = new HashSet<File>();
      Deque<File> stack = new ArrayDeque<File>();
      stack.push( dir ); 
      MConnection conn = mbase.open();
      while( ! stack.isEmpty() )
      {
        // peek, not pop: a non-empty directory stays on the stack and is looked at again after its
        // children are processed.
        File file = stack.peek();
        String absPath = ResourceServiceUtil.toAbsPath( file.getAbsolutePath() );
               
        if( handler.checkPermission(user, absPath, Privilege.DELETE) )
        {
          // For a directory D holding files a and b: D is peeked and a, b pushed; b and a are
          // deleted in turn; D is peeked again, now empty, and deleted.
          if( file.isDirectory() )
          {
            File[] children = file.listFiles();
            if( children == null || children.length <= 0 )
            {
              stack.pop();
              // Both the record delete and the file delete must succeed; a file that no longer
              // exists counts as a failure.
              boolean deleteRecord = MbaseUtil.deleteRecords( conn, new String[] { absPath } );              
              boolean deleteFile = (file.exists() ? file.delete() : false);              
              if( deleteRecord && deleteFile )
              {
                FolderPermissionUtil.deleteFolderPermission(absPath);
              }
              else
              {                
                throw new OperationFailedException( absPath + ", delete record: " + deleteRecord + ", delete file: " + deleteFile );    
              }
            }
            else
            {
              int len = children.length;
              for( int i = 0; i < len; i++ )
              {
                // A non-deletable child keeps this directory from becoming empty, so the directory
                // is added to nonDeletables as well and its own parent treats it the same way.
                if( nonDeletables.contains(children[i]) )
                {
                  stack.pop();
                  nonDeletables.add(file);
                  break;
                }
                else
                {
                  stack.push( children[i] );
                }
              }
            }
          }
          else
          {
            stack.pop();
            boolean deleteRecord = MbaseUtil.deleteRecords(conn, new String[] { absPath } );
            boolean deleteFile =  (file.exists() ? file.delete() : false);
            if( deleteRecord && deleteFile )
            {
                FolderPermissionUtil.deleteFolderPermission(absPath);
            }
            else
            {
                throw new OperationFailedException( absPath + ", delete record: " + deleteRecord + ", delete file: " + deleteFile );
            }
          }
        }
        else
        {
           // Entries the user may not delete are left on disk and in the store, and mark their
           // ancestors as non-deletable.
           stack.pop();
           nonDeletables.add(file);
        }
      }
      // All record deletions of the walk are committed together at the end.
      conn.commit();
    }
        
    return true;
  }

  @Override
  public void deleteTemplate(String templateAbsPath) throws IOException, SecurityException
  {
    // Null after validation means rejected; nothing is deleted.
    templateAbsPath = CatalogResourceProviderUtil.deleteTemplateValidation(templateAbsPath);
    if( templateAbsPath == null )
    {
        return;
    }

    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(templateAbsPath);

    _deleteTemplate( structuredAbsPath );
  }

  /**
   * Picks what to delete from the path: a container path is deleted itself, while a file inside a
   * container or layout template folder takes its whole parent directory with it. Nothing happens
   * when the parent is missing or read-only, and any other layout raises OperationFailedException.
   */
  private void _deleteTemplate(String structuredAbsPath) throws IOException
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;

    File file = new File( getParent(structuredAbsPath) + structuredAbsPath );
    String extension = ResourceServiceUtil.getExtension(structuredAbsPath);
    short type = ResourceTypes.getType(extension);
    File parent = file.getParentFile();
    String parentExtension = ResourceServiceUtil.getExtension(parent.getAbsolutePath());
    short parentType = ResourceTypes.getType(parentExtension);
    // deleteDir opens and commits its own connection; this connection is committed as well.
    MConnection conn = mbase.open();
    if( parent.exists() && parent.canWrite() )
    {
      if( ResourceTypes.isContainer(type) )
      {
        if( ! deleteDir(file) )
        {
          throw new OperationFailedException( file.getAbsolutePath() );
        }
        conn.commit();
      }
      else if( ResourceTypes.isContainer(parentType) )
      {
        if( ! deleteDir(parent) )
        {
            throw new OperationFailedException( file.getAbsolutePath() );        
        }
        conn.commit();
      }
      else if(ResourceTypes.isLayoutTemplate(parentType) )
      {
        if( ! deleteDir(parent) )
        {
            throw new OperationFailedException( parent.getAbsolutePath() );
        }
        conn.commit();
      }
      else
      {
        throw new OperationFailedException("AbsPath is not template: " + structuredAbsPath );
      }

    }
  }
  
  @Override
  public Resource[] getAllDataModelResources( String datamodelAbsPath, Constants.Option... options )
  {
    // Returns the structured path of the data model file, or null to yield an empty array.
    String structuredAbsPath = CatalogResourceProviderUtil.getAllReportItemResourcesValidation(datamodelAbsPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return new Resource[0];
    }
    return _getAllResources(structuredAbsPath, ResourceType.ReportItem, ResourceType.DataModel);

  }

  @Override
  public String[] getAllFolderPathes()
  {
    // Walks the shared root only; home folders are never listed here.
    String rootPath = m_parentPath;
    if( rootPath == null)
    {
        return new String[0];
    }
    rootPath = rootPath.trim();
    int rootPathLen = rootPath.length();
    // A blank root is treated as "/".
    if( rootPath.length() == 0 )
    {
      rootPath = "/";
      rootPathLen = rootPath.length();
    }

   XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
     
    // FIFO agenda: folders are visited breadth first.
    Vector<File> agenda = new Vector<File>();
    agenda.addElement(new File(rootPath));
    ArrayList<String> folders = new ArrayList<String>();
    while (agenda.size() > 0)
    {
      File dir = agenda.remove(0);
      File[] files = dir.listFiles();
      if (files != null)
      {
        int len = files.length;        
        for( int i = 0; i < len; i++ )
        {
          if( files[i].isDirectory() )
          {

            String extension = ResourceServiceUtil.getExtension(files[i].getName());
            short type = ResourceTypes.getType(extension);
            // Report item, layout template and container folders are neither listed nor descended
            // into, so only plain folders appear.
            if( ! ResourceTypes.isReportItem(type)
              && ! ResourceTypes.isLayoutTemplate(type)
              && ! ResourceTypes.isContainer(type) )
            {
              // Folders are enqueued before the permission check, so a folder the user cannot see
              // is still searched for visible subfolders.
              agenda.add(files[i]);
              String absPath = toAbsPath(files[i], rootPathLen);
                if( getSecurityHandler().checkFolderPermission(user, absPath) )
                {
                    folders.add(absPath);
                }
            }
          }
        }
      }
    }
    String[] folderNames = folders.toArray( new String[folders.size()] );
    // Paths are returned in lexicographic order, independent of directory listing order.
    Arrays.sort(folderNames);
    return folderNames;
  }

  /**
  * Gets the resources contained in the report's folder.
  */
  @Override
  public Resource[] getAllReportResources( String reportAbsPath, Constants.Option... options )
  {
    // Null after validation gives an empty array instead of an exception.
    String structuredAbsPath = CatalogResourceProviderUtil.getAllReportItemResourcesValidation(reportAbsPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return new Resource[0];
    }
    return _getAllResources(structuredAbsPath, ResourceType.ReportItem, ResourceType.Report);

  }


  /**
   * Lists the files of a report item's container, or of a style or sub template folder, skipping
   * metadata files; each file becomes a FileResource with its record attached. Missing or
   * unreadable folders and IOExceptions give an empty array.
   */
  private Resource[] _getAllResources( String structuredAbsPath, ResourceType type, ResourceType subType)
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert type != null;
    assert subType != null;
    
    // For report items and layout templates the given path is the object's file, so its parent
    // container is listed; style and sub template paths already name the folder.
    structuredAbsPath = (ResourceType.StyleTemplate != type && ResourceType.SubTemplate != type ) 
            ? ResourceServiceUtil.getParentPath( structuredAbsPath ) 
            : structuredAbsPath;
     File folder = new File( getParent(structuredAbsPath) + structuredAbsPath );
     if( folder.exists() && folder.canRead() )
     {
         File[] files = folder.listFiles();
         if( files == null || files.length == 0 )
         {
             return new Resource[0];
         }
         // Metadata files are recognised by the sub type's suffix, falling back to the type's
         // suffix when the sub type has none.
         String metaDataSuffix = ResourceServiceUtil.getMetaDataSuffix(ResourceTypes.getType(subType.getExtension()));
         if( metaDataSuffix == null || metaDataSuffix.length() == 0 )
         {
             metaDataSuffix = ResourceServiceUtil.getMetaDataSuffix(ResourceTypes.getType(type.getExtension()));
         }
         try
         {
            MConnection conn = mbase.open();
            List<Resource> list = new ArrayList<Resource>();
            for( int i = 0, len =  files.length; i < len; i++ )
            {
                // Every other file, including localized variants and translations, is returned.
                if( ! files[i].getName().endsWith(metaDataSuffix) )
                {
                    list.add( createResource(conn, files[i], Collections.EMPTY_MAP) );
                }
            }
            return list.toArray( new FileResource[list.size()] );
         }
         catch( IOException e )
         {
             Logger.log(this, e, 4);
             return new Resource[0];
         }
     }
     else
     {
         return new Resource[0];
     }
  }
  
  /**
   * Gets the resources contained in the report set's folder.
   */
  @Override
  public Resource[] getAllReportSetResources( String reportSetAbsPath, Constants.Option... options )
  {
    // Null means rejected and yields an empty array.
    String structuredAbsPath = CatalogResourceProviderUtil.getAllReportItemResourcesValidation(reportSetAbsPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return new Resource[0];
    }
    return _getAllResources(structuredAbsPath, ResourceType.ReportItem, ResourceType.ReportSet);

  }
  
  /**
    Given the absolute path of a template or the folder of the template, return
    the resources stored with the template.
  */
  @Override
  public Resource[] getAllTemplateResources(String absPath, Constants.Option... options)
  {
    // The validator decides whether the path is accepted; the type lookup below still uses the
    // original argument.
    String structuredAbsPath = CatalogResourceProviderUtil.getAllTemplateResourcesValidation(absPath, Constants.ObjectStructure.Structured);
    if( structuredAbsPath == null )
    {
        return new Resource[0];
    }
    String extension = ResourceServiceUtil.getExtension(absPath);
    ResourceType type = ResourceType.getType(extension);
    ResourceType subType = ResourceType.UNKNOWN;
    // An extension ResourceType does not recognise is handled as a Layout.
    if( type == null )
    {
      type = ResourceType.Layout;
      subType = ResourceType.getType(extension);
    }
    
    
    return _getAllResources(structuredAbsPath, type, subType);
  }
 
  @Override
  public Resource[] getChildren(String folderAbsPath, short[] types ) throws SecurityException {
	  // Integer.MAX_VALUE lifts the count limit.
	  return getChildren(folderAbsPath, types, Integer.MAX_VALUE);
  }
  
  @Override
  public Resource[] getChildren(String folderAbsPath, short[] types, int num, Constants.Option... options) throws SecurityException
  {
    // A non-positive limit returns an empty array before the path is looked at.
    if( folderAbsPath == null || num <= 0 )
    {
        return new Resource[0];
    }
    folderAbsPath = folderAbsPath.trim();
    if( folderAbsPath.length() == 0 )
    {
      // A blank path means the top level, so the start folders are returned.
      return getStartFolders();
    }
    // Paths whose ".." segments climb above the root are refused before any file access.
    if( isOutsideRoot(folderAbsPath) )
    {
      throw new SecurityException(folderAbsPath);
    }
    return getAllChildren(folderAbsPath, types, num);
  }
  
  /**
   * Lists the direct children of a folder, up to num entries: report item containers as their main
   * file, template folders as their template with its metadata, plain folders when FOLDER is
   * requested, and loose XLIFF files. The result is sorted by CHILDREN_ORDERING_COMPARATOR. The
   * limit is applied while scanning in listFiles order, which is unspecified, so a truncated
   * result is not necessarily the first num in sorted order.
   */
  private Resource[] getAllChildren( String folderAbsPath, short[] types, int num )
  {
    assert folderAbsPath != null;
    assert folderAbsPath.length() > 0;
    assert num > 0;

    String structuredFolderAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(folderAbsPath);
    String rootPath = getParent(structuredFolderAbsPath);
    int rootPathLen = rootPath.length();
    File f = new File(rootPath + structuredFolderAbsPath);
    File[] files = f.listFiles();
    if (files == null || files.length == 0) {
        return new Resource[0];
    }

    // The capacity is the smaller of the file count and num, so the Integer.MAX_VALUE default
    // never sizes the list.
    List<Resource> resources = new ArrayList<Resource>( files.length < num ? files.length : num );

    try {
        // An IOException anywhere below ends the scan; the resources gathered so far are still
        // sorted and returned.
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        MConnection conn = mbase.open();
        int counter = 0;
        // The map is built from the requested types and is consulted both by extension key and,
        // for folders, by the FOLDER value.
        Map<String, Short> typeMap = ResourceServiceUtil.getTypeMap(types);
        SecurityHandler securityHandler = getSecurityHandler();
        // Stops as soon as num resources were added.
        for (int len = files.length, i = 0; i < len && counter < num; i++) {
            if (files[i].isDirectory()) {
                File templateFile = null;
                String extension = ResourceServiceUtil.getExtension(files[i].getAbsolutePath());
                short type = ResourceTypes.getType(extension);

                // A report item container is listed only when its extension is among the requested
                // types and the user may access it.
                if (ResourceTypes.isReportItem(type) && typeMap.containsKey(extension)) {
                    String absPath = toAbsPath(files[i], rootPathLen);
                    if (securityHandler.checkPathPermission(user, absPath)) {
                        String filename = null;
                        // Parallel arrays: the index of the matching type picks the default file
                        // name, so Resource.DATAMODEL at index 1 selects DATAMODEL_FILENAME.
                        short[]  reportItemTypes = new short[] { Resource.REPORT, Resource.DATAMODEL, Resource.REPORT_SET, Resource.MOBILE_REPORT };
                        String[] defaultFilenames = { StructuredResourceProviderUtil.REPORT_FILENAME,
                            StructuredResourceProviderUtil.DATAMODEL_FILENAME ,
                            StructuredResourceProviderUtil.REPORT_SET_FILENAME , 
                            StructuredResourceProviderUtil.MOBILE_REPORT_FILENAME };
                        for (int j = 0; j < reportItemTypes.length; j++ )
                        {
                            if( reportItemTypes[j] == type )
                            {
                                filename = defaultFilenames[j];
                                break;
                            }
                        }
                        if( filename != null )
                        {
                            // The returned resource is the default file inside the container;
                            // createResource then takes the container's record and name for it.
                            resources.add( createResource(conn, new File(files[i].getAbsolutePath() + "/" + filename), Collections.EMPTY_MAP ) );
                            counter++;
                        }
                        else
                        {
                            Logger.log(this, "Unknown report item type: " + type, 6 );
                        }
                    }
                } else if ((templateFile = isTemplate(files[i])) != null
                      && (typeMap.containsKey(ResourceServiceUtil.getExtension(templateFile.getName())) 
                            || typeMap.containsKey(ResourceServiceUtil.getExtension(files[i].getName())))) {
                    // Permission is checked on the template file's path, not the folder's.
                    String absPath = toAbsPath(templateFile, rootPathLen);
                    if (securityHandler.checkPathPermission(user, absPath)) {
                      File propertiesFile = new File(templateFile.getAbsolutePath() + ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE));
                      if( Logger.isEnabled(1) )
                      {
                          Logger.log(this, "property file: " + propertiesFile.getAbsolutePath(), 1);
                      }
                      InputStream inStream = null;
                      Map<PropertyKey,String> properties = null;
                      try
                      {
                        // A missing metadata file raises FileNotFoundException, which ends the
                        // whole scan through the outer catch.
                        inStream = new FileInputStream(propertiesFile);
                        properties = ResourceServiceUtil.loadProperties(inStream);
                      }
                      finally
                      {
                        IOUtil.closeInputStream(inStream);
                      }
                      resources.add( createResource(conn, templateFile, properties ) );
                      counter++;
                    }
                    
                  }
                else if( typeMap.containsValue(Resource.FOLDER) && templateFile == null && ! ResourceTypes.isReportItem(type) ) {
                    // Only plain folders are listed here: report items, templates
                    // and folders whose name starts with "user~" are skipped
                    String absPath = toAbsPath(files[i], rootPathLen);
                    // Plain folders also need folder permission.
                    if (securityHandler.checkFolderPermission(user, absPath)
                            && ! files[i].getName().startsWith("user~") ) 
                    {
                        resources.add( createResource(conn, files[i], Collections.EMPTY_MAP) );
                        counter++;
                    }
                }
              } 
              else 
              {
                // Names of four characters or fewer are skipped.
                String fileName = files[i].getName().toLowerCase();
                if( fileName.length() > 4 )
                {
                    String extension = ResourceServiceUtil.getExtension(fileName);
                    short type = ResourceTypes.getType(extension);
                    // XLIFF is the only kind of loose file listed.
                    if( type == Resource.XLIFF )
                    {
                      resources.add( createResource(conn, files[i], Collections.EMPTY_MAP ) );
                      counter++;
                    }                    
                }
              }
        }
      } catch (IOException e) {
        Logger.log(this, e, 4);
      }

      // Sorted after the limit was applied.
      Resource[] result = resources.toArray( new Resource[resources.size()] );
      Arrays.sort( result, CatalogResourceProviderUtil.CHILDREN_ORDERING_COMPARATOR );

      return result;
  }
  
  public Resource[] getDescendantDataModels(String folderAbsPath, int num) throws SecurityException
  {
    // Returns null for an invalid path or count, which yields an empty array.
    folderAbsPath = CatalogResourceProviderUtil.getDescendantReportItemsValidation(folderAbsPath, num);
    if( folderAbsPath == null )
    {
        return new Resource[0];
    }
    // Searches the whole subtree for data models, up to num results.
    return _getDescendant(folderAbsPath, num, ResourceType.ReportItem, ResourceType.DataModel );
  }
  
  @Override
  public Resource[] getDescendantReports(String folderAbsPath, int num) throws SecurityException 
  {
    folderAbsPath = CatalogResourceProviderUtil.getDescendantReportItemsValidation(folderAbsPath, num);
    if( folderAbsPath == null )
    {
        return new Resource[0];
    }    
    // Searches the whole subtree for reports, up to num results.
    return _getDescendant(folderAbsPath, num, ResourceType.ReportItem, ResourceType.Report );
  }
  
  /**
   * Collects up to num descendants whose type is one of the given sub types, through search with
   * no keywords, so every hit sits under the key "1", and returns them ordered by absolute path.
   */
  private Resource[] _getDescendant( String folderAbsPath, int num, ResourceType type, ResourceType ... subTypes)
  {
    assert folderAbsPath != null;
    assert folderAbsPath.length() > 0;
    assert num > 0;
    assert subTypes != null;
    assert subTypes.length > 0;

    String rootPath = getParent(folderAbsPath);
    int rootPathLen = rootPath.length();
    File f = new File(rootPath + folderAbsPath);
    // Missing, non-directory or unreadable starting points give an empty array.
    if( ! f.exists() || ! f.isDirectory() || ! f.canRead() )
    {
      return new Resource[0];
    }
    // search takes one agenda per root, each with its own root length; here there is just one
    // root.
    Vector<File>[] agenda = new Vector[1];
    agenda[0] = new Vector<File>(1);
    agenda[0].add(f);
    Set<Short> includeType = new HashSet<Short>();
    for( int i = 0; i < subTypes.length; i++ )
    {
      includeType.add( ResourceTypes.getType(subTypes[i].getExtension())  );
    }
    // matchKey is false, so names are not matched and every included item counts as a match of 1.
    Map<String, List<FileResource>> map = search( agenda, includeType, new String[0],false, new int[] { rootPathLen }, num, false );
    List<FileResource> resources = new ArrayList<FileResource>();
    for( List<FileResource> value : map.values() )
    {
        resources.addAll(value);
    }
    Collections.sort(resources, ResourceComparator.ABSOLUTE_PATH);
    return resources.toArray( new Resource[resources.size()] );
  }
  
  @Override
  public Resource getIcon(String iconAbsPath) throws SecurityException
  {
    // Null means rejected; the call then returns null.
    iconAbsPath = CatalogResourceProviderUtil.getIconValidation(iconAbsPath);
    if( iconAbsPath == null )
    {
        return null;
    }
    File f = new File(getParent(iconAbsPath) + iconAbsPath );
    // Returns null for missing or unreadable files; no record is attached to this resource.
    return (f.exists() && f.canRead() ) ? new FileResource(f, m_parentPath, m_homePath) : null;
  }
  
  @Override
  public Resource getLayoutTemplate(String reportAbsPath, String templateName) throws SecurityException
  {
    // Null means rejected, which the caller sees as no template.
    String structuredAbsPath = CatalogResourceProviderUtil.getReportResourceValidation(reportAbsPath, Constants.ObjectStructure.Structured);
    if (structuredAbsPath == null) {
        return null;
    }

    // A null locale means only the base or default version is looked up.
    return _getResource(structuredAbsPath, templateName, null);
    
  }

  /**
   * Returns the layout template for the locale, followed by its translation
   * when one is attached.
   */
  @Override
  public Resource[] getLayoutTemplate(String reportAbsPath, String templateName, Locale locale ) throws SecurityException
  {
    String structuredAbsPath = CatalogResourceProviderUtil.getReportResourceValidation(reportAbsPath, Constants.ObjectStructure.Structured);
    // A blank template name gives an empty array without any lookup.
    if (structuredAbsPath == null || templateName == null || (templateName = templateName.trim()).length() == 0 ) 
    {
        return new Resource[0];
    }
    
    TranslatableResource resource = _getResource(structuredAbsPath, templateName, locale);
    if( resource != null )
    {
        Resource translation = resource.getTranslation();
        // The translation, when present, always follows the template as the second element.
        return translation != null
           ? new Resource[] { resource, translation }
           : new Resource[] { resource };
    }
    return new Resource[0];
  }
  
  @Override
  public Resource getResource(String absPath, Constants.Option... options) throws SecurityException
  { 
    // Blank paths give null; getResources keeps such nulls in its result array.
    if( absPath == null || (absPath = absPath.trim()).length() == 0 )
    {
        return null;
    }
    else
    {
      return _getResource(absPath);
    }
  }
  
  /**
   * Resolves a catalog path to a resource after permission checks. An existing readable
   * non-container file is returned directly. Otherwise the template folder it lies in, or that it
   * is, yields its template file together with the properties from the metadata file. Paths that
   * do not exist are accepted only inside an existing container, and everything else gives null.
   */
  protected TranslatableResource _getResource(String absPath) throws SecurityException
  {
    assert absPath != null;
    assert absPath.length() > 0;
    
    // A leading "/" is added so getParent and the structured conversion see a rooted path.
    if( ! absPath.startsWith( "/" ) )
    {
        absPath = "/" + absPath;
    }
    if( isOutsideRoot(absPath) )
    {
      throw new SecurityException(absPath);
    }
    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    File f = new File( getParent(structuredAbsPath) + structuredAbsPath );

    if ( f.exists() )
    {
        if( f.isDirectory() )
        {
          // Directories need folder permission and files need path permission, both checked on the
          // original catalog path.
          if( ! getSecurityHandler().checkFolderPermission(user, absPath) )
          {
            throw new SecurityException(absPath);
          }
        }
        else
        {
          if( ! getSecurityHandler().checkPathPermission(user, absPath) )
          {
            throw new SecurityException(absPath);
          }
        }
    }
    else
    {
      // A missing object counts as found when its container exists; the container's path then
      // decides the permission.
      String parentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
      short type = ResourceTypes.getType(ResourceServiceUtil.getExtension(parentAbsPath));
      if( ResourceTypes.isContainer(type) && f.getParentFile().exists() )
      {
        if( ! getSecurityHandler().checkPathPermission(user, parentAbsPath) )
        {
          throw new SecurityException(absPath);
        }
      }
      else
      {
        if( Logger.isEnabled(1) )
        {
            Logger.log(this, "path: " + absPath + " does not exist", 1);
        }
        return null;
      }
    }

    InputStream inStream = null;
    try {
        MConnection conn = mbase.open();
        File template = null;
        String extension = ResourceServiceUtil.getExtension(f.getName());
        short type = ResourceTypes.getType(extension);
        // Non-container files are returned as they are, with no properties.
        if (f.exists() && f.canRead() && !ResourceTypes.isContainer(type) ) {
            return createResource(conn, f, null);
        }
        // A path inside a template folder returns that folder's template file, which may differ
        // from the requested file.
        if ((template = isTemplate(f.getParentFile())) != null) {

            File propertyFile = getProperties(f.getParentFile(), ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE));
            inStream = new FileInputStream(propertyFile);
            Map<PropertyKey, String> properties = ResourceServiceUtil.loadProperties(inStream);               
            
            return createResource(conn, template, properties );
        }
        else if ((template = isTemplate(f)) == null) {
          return null;
        }
        File propertyFile = getProperties(f, ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE) );
        inStream = new FileInputStream(propertyFile );
        Map<PropertyKey, String> properties = ResourceServiceUtil.loadProperties(inStream);
        return createResource(conn, template, properties);
    } catch (IOException e) {
        Logger.log(this, e, 4);
    } finally {
        // Closes whichever metadata stream was opened, including after an exception.
        IOUtil.closeInputStream(inStream);
    }
    return null;
  }
  
  /**
   * Looks up the named resource in the container of the object at absPath,
   * preferring a version that matches the given locale.
   */
  private TranslatableResource _getResource(String absPath, String resourceFile, Locale locale ) throws SecurityException
  {
    // Precondition: both the object path and the resource name are non-empty.
    assert absPath != null;
    assert absPath.length() > 0;
    assert resourceFile != null;
    assert resourceFile.length() > 0;
    
    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );
    String extension = ResourceServiceUtil.getExtension(absPath);
    short type = ResourceTypes.getType(extension);
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    File f = new File( getParent(structuredAbsPath) + structuredAbsPath );
    // The permission check uses the unconverted path, matching the checks in the one-argument
    // lookup.
    if( f.isDirectory() )
    {
      if( ! getSecurityHandler().checkFolderPermission(user, absPath) )
      {        
        throw new SecurityException(absPath);
      }
    }
    else if( ! getSecurityHandler().checkPathPermission(user, absPath) )
    {
      throw new SecurityException(absPath);
    }

    try {
      // Layout templates and containers use the lookup with a metadata file and locale-suffixed
      // files; any other object goes through the lookup by name.
      if( ResourceTypes.isLayoutTemplate(type) )
      {
        return _getResourceApps( structuredAbsPath, resourceFile, locale );
      }
      else if( ResourceTypes.isContainer( type ) )
      {        
        // add fake file to force return of container's children
        return _getResourceApps(structuredAbsPath + "/foo.rtf", resourceFile, locale );
      }
      else
      {
        return _getResourceOrig(structuredAbsPath, resourceFile, locale);
      }
    } catch (IOException e) {
        Logger.log(this, e, 4);
    }
    return null;
  }
  
  /**
   * Finds a resource inside a template container: the files are named resourceName + "_" + locale
   * + extension, and the container's metadata file supplies the DefaultLocale and
   * BaseTemplateLocale used in the search. Without a readable metadata file it returns null.
   */
  private TranslatableResource _getResourceApps( String structuredAbsPath, String resourceFile, Locale locale ) throws IOException
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert resourceFile != null;
    assert resourceFile.length() > 0;

    // The container is the parent of the given path; that is why containers are passed with a
    // dummy child name appended.
    String parentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
    if( parentAbsPath == null || (parentAbsPath = parentAbsPath.trim()).length() == 0 )
    {
        return null;
    }
    if( parentAbsPath.endsWith(resourceFile) )
    {
      resourceFile = ResourceServiceUtil.getName(structuredAbsPath, null);
    }
    
    File parent = new File(getParent(structuredAbsPath) + parentAbsPath);
    String objectName = ResourceServiceUtil.getNameFromPath(structuredAbsPath);
    String resourceName = ResourceServiceUtil.getNameFromPath(resourceFile);
    // Asking for the object's own name maps to the fixed name "_template".
    if( resourceName.equals(objectName) )
    {
      resourceName = "_template";
    }
    String extension = ResourceServiceUtil.getExtension( resourceFile );
    short type = ResourceTypes.getType( extension );
    File propertyFile = getProperties(parent, ResourceServiceUtil.getMetaDataSuffix(type) );
    TranslatableResource resource = null;
    if( propertyFile != null && propertyFile.exists() && propertyFile.canRead() )
    {
      InputStream inStream = new FileInputStream( propertyFile );
      Map<PropertyKey, String> properties = null;
      try
      {
        properties = ResourceServiceUtil.loadProperties(inStream);
      }
      finally
      {
        IOUtil.closeInputStream(inStream);
      }

      String realPathPrefix = parent.getAbsolutePath() + "/" + resourceName + "_";
      MConnection conn = mbase.open();
      // Search order for locale en_US: prefix + "en_US" + extension, then prefix + "en" +
      // extension, then, if BaseTemplateLocale is set, an XLIFF for "en_US" or "en" paired with
      // the base-locale template; without a match it falls back to the DefaultLocale file.
      if( locale != null )
      {        
        File file;
        if((file = new File(realPathPrefix + locale.toString() + extension)).exists())
        {
            resource = createResource(conn, file, properties);
        }
        else if((file = new File(realPathPrefix + locale.getLanguage() + extension )).exists())
        {
            resource = createResource(conn, file, properties);
        }
        else if( properties.containsKey( PropertyKey.BaseTemplateLocale ) )
        {
          File translation = new File( realPathPrefix + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF));
          if( ! translation.exists() )
          {
            translation = new File( realPathPrefix + locale.getLanguage() + ResourceTypes.getExtension(Resource.XLIFF));
          }
          if( translation.exists() )
          {
            String baseTemplateLocale = properties.get( PropertyKey.BaseTemplateLocale );
            file = new File( realPathPrefix + baseTemplateLocale + extension);
            if( file.exists() )
            {
              resource = createResource(conn, file, properties);
              // The XLIFF is attached as the template's translation and carries no properties.
              resource.setTranslation( createResource(conn, translation, null) );
            }
          }
        }
      }
      if( resource == null )
      {
        // The fallback also runs when no locale was given.
        String defaultLocale = properties.get( PropertyKey.DefaultLocale );
        File file = new File(realPathPrefix + defaultLocale + extension);
        return file.exists() ? createResource(conn, file, properties) : null;
      }
    }
    return resource;
  }
  
  /**
   * Finds a named resource next to an object, preferring locale variants. For locale fr_CA and
   * prefix P the order is: P_fr_CA + extension; the base P + extension paired with P_fr_CA's
   * XLIFF; P_fr + extension; the base paired with P_fr's XLIFF; and finally the base file. Each
   * candidate goes through the one-argument lookup, so its permission checks apply.
   */
  private TranslatableResource _getResourceOrig( String structuredAbsPath, String resourceFile, Locale locale )
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert resourceFile != null;
    assert resourceFile.length() > 0;

    String resourceName = ResourceServiceUtil.getNameFromPath( resourceFile );
    String extension = ResourceServiceUtil.getExtension( resourceFile );
    String parentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
    if( parentAbsPath == null || (parentAbsPath = parentAbsPath.trim()).length() == 0 )
    {
        return null;
    }
    if( parentAbsPath.endsWith(resourceFile) )
    {
      resourceFile = ResourceServiceUtil.getName(structuredAbsPath, null);
    }
    // The prefix is the container path plus the resource's name; locale suffixes and extensions
    // are appended to it.
    String pathPrefix = parentAbsPath + "/" + resourceName;
    if( locale == null )
    {
        String path = pathPrefix + extension;
        return _getResource(path);
    }
    else
    {
        String localizedTemplateAbsPath = pathPrefix + "_" + locale.toString() + extension;
        String parent = getParent(structuredAbsPath);
        File f = new File( parent + localizedTemplateAbsPath );
        if( f.exists() )
        {
          return _getResource(localizedTemplateAbsPath);
        }
        else
        {
          String xliffPath = pathPrefix + "_" + locale.toString() + ResourceTypes.getExtension(Resource.XLIFF);
          f = new File( parent + xliffPath );
          if( f.exists() )
          {
             // An existing XLIFF only helps when the base template resolves; otherwise the search
             // moves on to the language.
             TranslatableResource template = _getResource(pathPrefix + extension);
             if( template != null )
             {
              TranslatableResource xliff = _getResource(xliffPath);
              template.setTranslation( xliff );
              return template;
             }
          }
          // check language
          String templatePath = pathPrefix + "_" + locale.getLanguage() + extension;
          f = new File( parent + templatePath );
          if( f.exists() )
          {
            return _getResource(templatePath);
          }
          else
          {
            String xliffLanguagePath = pathPrefix + "_" + locale.getLanguage() + ResourceTypes.getExtension(Resource.XLIFF);
            f = new File( parent + xliffLanguagePath );
            if( f.exists() )
            {
               TranslatableResource template = _getResource(pathPrefix + extension);
               if( template != null )
               {
                TranslatableResource xliff = _getResource(xliffLanguagePath);
                template.setTranslation( xliff );
                return template;
               }
            }
          }
          // Returned even when no localized version exists; null if the base file is also missing.
          return _getResource(pathPrefix + extension);
        }
    }
  }
  
  @Override
  public Resource[] getStartFolders()
  {
    // default names
    String sharedFolderName="Shared Folders";
    String myFolderName = "My Folders";
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // Guests get only the shared root, without a folder permission check and without a home
    // folder.
    if(user.hasRole("XMLP_GUEST"))
    {
      File shared = new File( m_parentPath + "/" );
      FileResource r= new FileResource(shared, m_parentPath, m_homePath);
      r.setDisplayName(sharedFolderName);
      return new Resource[] { r };
    }
    FileResource sharedHome = null;
    // The shared root is offered only with folder permission on "/".
    if( getSecurityHandler().checkFolderPermission(user, "/") )
    {
      File shared = new File( m_parentPath + "/" );
      sharedHome=new FileResource(shared, m_parentPath, m_homePath);
      sharedHome.setDisplayName(sharedFolderName);
    }
    FileResource home = null;
    // The home folder is "~" plus the lower-cased user name under the home root, created on first
    // use.
    File homeFolder = new File(m_homePath + "/~" + user.getName().toLowerCase());
    if (!homeFolder.exists() &&
        !homeFolder.mkdirs()) {
      // When creation fails the folder is logged at level 5 and left out instead of raising an
      // error.
      Logger.log(this, "Server is unable to create folder " + 
                 homeFolder.getAbsolutePath(), 5);

    } else {
      home = new FileResource(homeFolder, m_parentPath, m_homePath);
      home.setDisplayName(myFolderName);
    }
    // Returns zero, one or two start folders, shared first.
    if (sharedHome != null && home != null) {
      return new Resource[]{sharedHome,home};
    } else if (sharedHome != null) {
      return new Resource[]{sharedHome};
    } else if (home != null) {
      return new Resource[]{home};
    } else {
      return new Resource[0];
    }
    
  }
  /**
   * Returns home folders for all users. The caller must be an administrator.
   *
   */
  @Override
  public Resource[] getUserHomeFolders() 
  {
    // Callers without the admin role get a SecurityException.
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if( SecurityUtil.isAdmin(user) )
    {
      String rootPath = m_homePath;
      File f = new File(rootPath);
      File[] files = f.listFiles();
      ArrayList<String> pathes = new ArrayList<String>();

      if (files != null)
      {
        String userDirName = "~" + user.getName();
        for (int i = 0; i < files.length; i++) {
          // Skips the caller's own folder, comparing the user name as given.
          if( files[i].isDirectory() && ! files[i].getName().equals(userDirName) )
          {
            pathes.add(files[i].getAbsolutePath());
          }

        }
      }
      String[] fileNames = pathes.toArray( new String[pathes.size()] );
      // Sorted by real path, which orders the folders by user name.
      Arrays.sort(fileNames);
      FileResource[] homeFolders = new FileResource[fileNames.length];
      for (int i = 0; i < homeFolders.length; i++)
      {
        homeFolders[i] = new FileResource(new File(fileNames[i]), m_parentPath, m_homePath);
        String displayName = homeFolders[i].getDisplayName();
        // A display name "~abc" is shown as "abc".
        if (displayName.startsWith("~"))
        {
          homeFolders[i].setDisplayName(displayName.substring("~".length()) );
        }
      }
      return homeFolders;
       
    }
    else
    {
      throw new SecurityException("User is does not have administrator role");
    }

  }
  
  

  @Override
  public void renameDataModel( String dataModelAbsPath, String newDataModelName ) throws IOException, SecurityException
  {    
    // Either validator may reject its input; then the call returns silently.
    dataModelAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(dataModelAbsPath);
    newDataModelName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newDataModelName);
    if( dataModelAbsPath == null || newDataModelName == null )
    {
        return;
    }
    _renameObject(dataModelAbsPath, newDataModelName, ResourceType.ReportItem, ResourceType.DataModel);
  }
  
  /**
   * Renames a report item or template by renaming its container directory, keeping the container's
   * extension: container "/F/Old" + ext with newName "New" becomes "/F/New" + ext. Containers
   * whose extension matches neither type nor sub type are only logged.
   */
  private void _renameObject(String absPath, String newName, ResourceType type, ResourceType subType) throws IOException
  {
    assert absPath != null;
    assert absPath.length() > 0;
    assert newName != null;
    assert newName.length() > 0;
    assert subType != null;

    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(absPath);
    String structuredContainerAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
    String extension = ResourceServiceUtil.getExtension(structuredContainerAbsPath);
    if( extension != null )
    {
      if( subType.getExtension().equals(extension) 
              || (type.getExtension() != null && type.getExtension().equals(extension)) )
      {
        // _renameFolder also moves the metadata records of the whole container.
        _renameFolder(structuredContainerAbsPath, newName + extension );
      }
      else
      {
        Logger.log(this, "Trying to rename unknown object: " + absPath, 4 );
      }    
    }

  }
  
  @Override
  public String renameFolder(String folderAbsPath, String newFolderName) throws IOException, SecurityException
  {
    // Null from either validator makes the method return null without renaming.
    folderAbsPath = CatalogResourceProviderUtil.renameFolderPathValidation(folderAbsPath);
    newFolderName = CatalogResourceProviderUtil.renameFolderNewNameValidation(newFolderName);
    if( folderAbsPath == null || newFolderName == null )
    {
        return null;
    }
    return _renameFolder(folderAbsPath, newFolderName);
  }
  
  /**
   * Renames a directory within its parent with File.renameTo and moves the records of the whole
   * subtree. It returns the new catalog path, for example "/A/New" for root "/data" and new real
   * path "/data/A/New". If the rename fails, an existing differently-named target raises
   * DuplicateResourceException and anything else an IOException.
   */
  protected String _renameFolder(String folderAbsPath, String newFolderName) throws IOException
  {
    String parent = getParent(folderAbsPath);
    String resourcePath = parent + folderAbsPath;
    File f = new File( resourcePath );
    if( ! f.exists() || ! f.canWrite() )
    {
      throw new IOException("Object does not exist: " + f.getName());
    }
    else
    {
      // Only the last path component is replaced; the folder never moves to another parent.
      int lastSlash = resourcePath.lastIndexOf("/");
      if( lastSlash >= 0 )
      {
        String newPath = resourcePath.substring(0, lastSlash) + "/" + newFolderName;
        File newFile = new File(newPath);
        if( f.renameTo(newFile) )
        {
          // Stripping the root prefix turns the new real path back into a catalog path.
          String result = newPath.substring(parent.length());
          _renameFolderMeta(newFile, folderAbsPath, result);
          return result;
        }
        if( newFile.exists() && ! resourcePath.equals( newPath )) {
            throw new DuplicateResourceException(newFolderName);
        } else {
            throw new IOException("Fail to rename folder: " + f.getName() + " to " + newFolderName);
        } 
      }
    }
    return folderAbsPath;
  }
  
  /**
   * After a folder rename, walks the renamed tree depth first and moves each entry's record from
   * its old catalog path to its new one. The old path is the new one with every occurrence of
   * newFolderPath replaced by folderAbsPath, so "/A/C/x" becomes "/A/B/x" after renaming "/A/B" to
   * "/A/C".
   */
  private void _renameFolderMeta(File folder, String folderAbsPath, String newFolderPath) throws IOException
  {
    assert folder != null;
    assert folder.exists();
    assert folder.canWrite();
    assert folderAbsPath != null;
    assert newFolderPath != null;

    Deque<File> stack = new ArrayDeque<File>();
    stack.push(folder);
    // The tree is now at the new location, and its catalog paths are computed with the root length
    // of the original path.
    int rootPathLen = getParent(folderAbsPath).length();
   MConnection conn = mbase.open();
    while( ! stack.isEmpty() )
    {
      File file = stack.pop();
      String newFileAbsPath = toAbsPath(file, rootPathLen);
      String fileAbsPath = newFileAbsPath.replace(newFolderPath, folderAbsPath);
      // Any stale record already at the new path is removed before the rename moves the old one
      // there.
      MbaseUtil.deleteRecords( conn, new String[] { newFileAbsPath });
      MbaseUtil.renameRecord(mbase, conn, fileAbsPath, newFileAbsPath);
      File[] children  = file.listFiles();
      if( children != null && children.length > 0 )
      {
          for( int i = 0, len = children.length; i < len; i++ )
          {
            stack.push( children[i] );
          }
      }
    }
    // All record moves are committed together after the walk.
    conn.commit();
  }
  
  @Override
  public void renameReport( String reportAbsPath, String newReportName ) throws IOException, SecurityException 
  {    
    // Both the path and the new name must pass validation, or the call returns silently.
    reportAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(reportAbsPath);
    newReportName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newReportName);
    if( reportAbsPath == null || newReportName == null )
    {
        return;
    }
    String ext = ResourceServiceUtil.getExtension(reportAbsPath);
    // The type comes from the report's own extension, so regular and mobile reports share this
    // path.
    ResourceType type = ResourceType.getType(ext);
    _renameObject(reportAbsPath, newReportName, ResourceType.ReportItem, type );
  }
  
  @Override
  public void renameReportSet( String reportSetAbsPath, String newReportSetName ) throws IOException, SecurityException 
  {    
    // Validation failure on either argument ends the call silently.
    reportSetAbsPath = CatalogResourceProviderUtil.renameReportItemPathValidation(reportSetAbsPath);
    newReportSetName = CatalogResourceProviderUtil.renameReportItemNewNameValidation(newReportSetName);
    if( reportSetAbsPath == null || newReportSetName == null )
    {
        return;
    }
    _renameObject(reportSetAbsPath, newReportSetName, ResourceType.ReportItem, ResourceType.ReportSet);
  }
  
  @Override
  public void renameResource(String absPath, String newName) throws IOException, SecurityException
  {
    // A null from either validator ends the call silently.
    absPath = CatalogResourceProviderUtil.renameResourcePathValidation(absPath);
    newName = CatalogResourceProviderUtil.renameResourceNewNameValidation(newName);
    if( absPath == null || newName == null )
    {
        return;
    }
    _renameResource(absPath, newName);
  }

  /**
   * Renames one file or directory in place and moves only its own record. A target that already
   * exists raises DuplicateResourceException, unless it is the same path, in which case nothing
   * happens.
   */
  private void _renameResource(String absPath, String newName) throws IOException
  {
    assert absPath != null;
    assert absPath.length() > 0;
    assert newName != null;
    assert newName.length() > 0;
    
    String rootPath = getParent(absPath);
    String resourcePath = rootPath + absPath;
    File f = new File( resourcePath );
    if( ! f.exists() || ! f.canWrite() )
    {
      throw new IOException("Object does not exist: " + f.getName());
    }
    else
    {
      int lastSlash = resourcePath.lastIndexOf("/");
      if( lastSlash >= 0 )
      {
        String newPath = resourcePath.substring(0, lastSlash) + "/" + newName ;
        File newFile = new File( newPath );
        if( ! newFile.exists() )
        {
          if( f.renameTo(newFile) )
          {
            // The record key is the new catalog path, derived from the renamed real path.
            String newAbsPath = toAbsPath(newFile, rootPath.length());
            MConnection conn = mbase.open();
            MbaseUtil.deleteRecords( conn, new String[] { newAbsPath });
            MbaseUtil.renameRecord(mbase, conn, absPath, newAbsPath);
            conn.commit();
          }
          else
          {
            throw new IOException( "Failed to rename: " + absPath );
          }
        }
        else if( ! resourcePath.equals(newPath) ) {
            throw new DuplicateResourceException(newName);
        }
      }
    }
  }

  
  /**
   * Renames the container of the template at the given path.
   */
  @Override
  public void renameTemplate( String templateAbsPath, String newTemplateName ) throws IOException, SecurityException  
  {  
    // Null from either validator ends the call with nothing renamed.
    templateAbsPath = CatalogResourceProviderUtil.renameTemplatePathValidation(templateAbsPath);
    newTemplateName = CatalogResourceProviderUtil.renameTemplateNewNameValidation(newTemplateName);
    if( templateAbsPath == null || newTemplateName == null )
    {
        return;
    }
    String extension = ResourceServiceUtil.getExtension(templateAbsPath);
    String containerExtension = ResourceServiceUtil.getExtension(ResourceServiceUtil.getParentPath(templateAbsPath));
    ResourceType type = ResourceType.getType(containerExtension);
    // A container with no known type is treated as a Layout container.
    if( type == null )
    {
      type = ResourceType.Layout;
    }    
    
    // The rename applies to the template's container, keeping its extension.
    _renameObject(templateAbsPath, newTemplateName, type, ResourceType.getType(extension));
  }
  
  @Override
  public boolean resourceExists(String absPath)
  {
      // By default a report item counts as existing when its container does.
      return resourceExists(absPath, ExistOption.Object);
  }
  
  
  @Override
  public boolean resourceExists( String absPath, ExistOption option )
  {
      // A null option is rejected with NullPointerException rather than treated as a default.
      if( option == null )
      {
          throw new NullPointerException("ExistOption is null");
      }
      absPath = CatalogResourceProviderUtil.resourceExistsValidation(absPath);
      if( absPath == null )
      {
          return false;
      }    
      // Object checks the object loosely through its container; Resource demands that the exact
      // file exists.
      String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(absPath);
      if( ExistOption.Object == option )
      {
          return objectExists(structuredAbsPath);
      }
      else if( ExistOption.Resource == option )
      {
          return fileExists(structuredAbsPath);
      }
      else
      {
          Logger.log( this, "Unknown exist option: " + option.name(), 6 );
          return false;
      }
  }
  
  private boolean fileExists( String structuredAbsPath )
  {
      File f = new File( (getParent(structuredAbsPath) + structuredAbsPath) );
      return f.exists();      
  }
  
  /**
   * An object exists when its file exists, or when its parent directory exists and carries a
   * recognised type extension. A report item whose main file is missing therefore still counts as
   * long as its typed container is present.
   */
  private boolean objectExists( String structuredAbsPath )
  {
      File f = new File( (getParent(structuredAbsPath) + structuredAbsPath) );
      boolean isExist = f.exists();
      if( ! isExist )
      { 
          // Check the container for a structured reference.
          String parentPath = f.getParent();
          String parentExtension = ResourceServiceUtil.getExtension( parentPath );
          short type = ResourceTypes.getType(parentExtension);
          isExist = f.getParentFile().exists() && type != Resource.UNKNOWN;
      }

      return isExist;      
  }
  

  @Override
  public SearchResult searchInPath( String keyword, String path, boolean caseSensitive, short [] types, Map<SearchProperty, String> properties )
  {
    path = CatalogResourceProviderUtil.searchInPathValidation(path);
    if( path == null )
    {
        // A rejected path gives an empty result instead of an exception.
        return new SearchResultImpl(0, null);
    }
    Set<Short> includeType = new HashSet<Short>();
    if( types == null )
    {
      // null types means every resource type is included.
      types = ResourceTypes.ALL_RESOURCE_TYPES;
    }
    for( int i = 0, len = types.length; i < len; i++ )
    {
      includeType.add(types[i]);
    }
    String[] keywords = null;

    if( keyword != null )
    {
      keyword = keyword.trim();
      // Keywords are produced according to caseSensitive, so that match can compare them with the
      // name as it is given.
      keywords = ResourceServiceUtil.getKeywords( keyword, caseSensitive );
    }
    // One slot per root: each agenda's paths are trimmed by its own root length.
    final int[] rootPathLen = new int[2];
    File startFile = null;
    Vector<File>[] agenda = new Vector[2];
    agenda[0] = new Vector<File>();
    final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // A blank path searches the shared root and the caller's home folder as two roots.
    if ( (path = path.trim()).length() == 0) {
        // shared folders and the user's home folder
        File shared = new File( m_parentPath );
        agenda[0].add(shared);
        rootPathLen[0] = m_parentPath.length();
        agenda[1] = new Vector<File>();
        File folder = new File( m_homePath + "/~" + user.getName().toLowerCase() );
        agenda[1].add(folder);
        rootPathLen[1] = m_homePath.length();        
    } else if (path.startsWith("/~")) {
        startFile = new File( m_homePath + path );
        rootPathLen[0] = m_homePath.length();
        agenda[0].addElement(startFile);

    } else if (path.startsWith("/")) {
      startFile = new File( m_parentPath + path );
      rootPathLen[0] = m_parentPath.length();
      agenda[0].addElement(startFile);
    } else if( path.equals("userhome") && SecurityUtil.isAdmin(user) ) {
      String rootPath = m_homePath;
      rootPathLen[0] = rootPath.length();
      File f = new File(rootPath);
      File[] files = f.exists() ? f.listFiles() : null;
      if (files != null)
      {
        String userDirName = "~" + user.getName();
        for (int i = 0; i < files.length; i++) {
          if( files[i].isDirectory() && ! files[i].getName().equals(userDirName) )
          {
            agenda[0].addElement(files[i]);
          }
        }
      }
    }
    Map<String, List<FileResource>> map = search(agenda, includeType, keywords, caseSensitive, rootPathLen, Integer.MAX_VALUE, true);
    int count = 0;
    for( List<FileResource> list : map.values() )
    {
        count += ((list != null) ? list.size() : 0);
    }  
    final List<Resource> results = new ArrayList<Resource>( count );
    // With keywords, results are ordered by match count from keywords.length down to 1, and by
    // absolute path within each count.
    if( keywords != null && keywords.length > 0 )
    {
      for( int i = keywords.length; i > 0; i-- )
      {
        List<FileResource> r = map.get("" + i);        
        if( r != null  )
        { 
          Collections.sort( r,  ResourceComparator.ABSOLUTE_PATH );
          results.addAll( r );
        }
      }
    }
    else
    {
      // Without keywords every hit is stored under "1", so the HashMap order does not change the
      // result.
      for( Map.Entry<String,List<FileResource> > entry : map.entrySet() )
      {
        List<FileResource> value = entry.getValue();
        if( value != null )
        {
            Collections.sort( value, ResourceComparator.ABSOLUTE_PATH );
            results.addAll(value);
        }
      }
    }

    if( properties != null )
    {
      // For page 2 with page size 10: end = 20 and start = 10, so entries 10 to 19 are returned,
      // fewer on a short last page.
      final int page = ResourceServiceUtil.getPage( properties );
      final int pageSize = ResourceServiceUtil.getPageSize(properties);
      final int end = pageSize * page;
      final int start = end - pageSize;
      
      // The total count is that of all results, not of the page; a page past the end gives a count
      // of 0 and a null list.
      return (results.size() > start)
        ? new SearchResultImpl( results.size(), results.subList(start, Math.min(end, results.size())) )
        : new SearchResultImpl( 0, null );
      
    }
    
    return new SearchResultImpl( results.size(), results );
  }

  /**
   * Searches each agenda breadth first until maxCount hits, stopping at the first null slot.
   * Report item and template folders are matched through their inner file and not descended into.
   * Other folders need folder permission before they are matched or searched further, and files
   * are matched by type, path permission and keyword count. Hits are grouped by match count as a
   * decimal string key.
   */
  private Map<String,List<FileResource>> search( Vector<File>[] agenda, Set<Short> includeType, String[] keywords, boolean caseSensitive, int[] rootPathLen, int maxCount, boolean matchKey  )
  {
        final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        HashMap<String,List<FileResource>> map = new HashMap<String,List<FileResource>>(5);
        try
        {

          int counter = 0;
          MConnection conn =mbase.open();
          SecurityHandler securityHandler=getSecurityHandler();
          for( int k = 0; k < agenda.length && agenda[k] != null && counter < maxCount  ; k++ )
          {
            while ( agenda[k].size() > 0 ) {
              File dir = agenda[k].remove(0);
              File[] files = dir.listFiles();
              int matchCount = 0;
              for( int i = 0; files != null && i < files.length && counter < maxCount; i++ ) {
                if( files[i].isDirectory() )
                {
                    File reportItemFile = null;
                  // isReportItem is tried first, so a report item container that also holds
                  // template metadata is reported as its report item file.
                  if( (reportItemFile = isReportItem(files[i])) != null || (reportItemFile = isTemplate(files[i])) != null ) {
                    String ext = ResourceServiceUtil.getExtension(reportItemFile.getName());
                    short type = ResourceTypes.getType(ext);
                    // A container whose own type is requested and is a container type also counts,
                    // even when its inner file's type does not.
                    boolean isContained = includeType.contains(type);
                    if( ! isContained )
                    {
                      short containerType = ResourceTypes.getType(ResourceServiceUtil.getExtension(files[i].getName()));
                      isContained = includeType.contains(containerType) 
                              && ResourceTypes.isContainer(containerType);
                    }
                    // The keyword match uses the folder's name, while the permission check uses
                    // the inner file's path.
                    if( isContained
                            && securityHandler
                            .checkPathPermission(user, toAbsPath(reportItemFile, rootPathLen[k]))
                            && (matchCount = matchKey 
                            ? match(ResourceServiceUtil.getNameFromPath(files[i].getName()), keywords, caseSensitive) 
                            : 1) > 0 )
                    {
                      addToMap( conn, map, matchCount, reportItemFile );
                      counter++;
                    }
                  } else {
                    if( securityHandler.checkFolderPermission(user, toAbsPath(files[i], rootPathLen[k])) )
                    {
                      if( includeType.contains(Resource.FOLDER) 
                              && (matchCount = matchKey 
                              ? match(ResourceServiceUtil.getNameFromPath(files[i].getName()), keywords, caseSensitive) 
                              : 1) > 0 )
                      {
                        addToMap( conn, map, matchCount, files[i] );
                        counter++;
                      }                    
                      // A permitted folder is searched further even when it is not a match itself.
                      agenda[k].add(files[i]);
                    }
                  }
                }
                else
                {
                    String ext = ResourceServiceUtil.getExtension(files[i].getName());
                    short type = ResourceTypes.getType(ext);
                    if( includeType.contains(type )
                            && securityHandler.checkPathPermission(user, toAbsPath(files[i], rootPathLen[k]))
                            && (matchCount = matchKey 
                            ? match(ResourceServiceUtil.getNameFromPath(files[i].getName()), keywords, caseSensitive) 
                            : 1) > 0 )
                    {
                        addToMap( conn, map, matchCount, files[i] );
                        counter++;
                    }
                }
              }
            }
          }
        } catch( IOException e ) {
          Logger.log(this, e, 4);
        }
      return map;
  }
  
  /**
   * Appends the file's resource to the list for its match count, creating the list on first use;
   * the key is the count as a string, so 2 keywords found gives key "2".
   */
  private void addToMap( MConnection conn, HashMap<String,List<FileResource>> map, int matchCount, File file ) throws IOException
  {
       assert map != null;
       assert file != null; 
       
       List<FileResource> r= map.get("" + matchCount );
       if( r == null )
       {
         r = new ArrayList<FileResource>(50);
         map.put(""+matchCount, r);
       }
       
       FileResource resource = createResource(conn, file, Collections.EMPTY_MAP);
      r.add( resource );       
  }
  
  /**
   * Counts how many keywords occur as substrings of s. A null s scores 0 and no keywords score 1,
   * so everything matches an empty search. Only s is lower-cased when case-insensitive: "Sales
   * Summary" with keywords "sales" and "sum" scores 2.
   */
  protected int match( String s, String[] keywords, boolean caseSensitive )
  {
    if( s == null )
    {
        return 0;
    }
    if( keywords == null || keywords.length == 0 )
    {
        return 1;
    }
    if( ! caseSensitive )
    {
      s = s.toLowerCase();
    }
    int count = 0;
    for(int i  = 0; i < keywords.length; i++)
    {
      if (s.indexOf(keywords[i], 0) > -1)
      {
          count++;
      }
    }
    return count;
  }
  
  /**
   * Update properties on a report item, report item folder, or template folder.
   *
   */
  @Override
  public boolean updateProperties( String absPath, Map<PropertyKey, String> properties ) throws IOException, SecurityException
  {
    // Null after validation makes the call return false with nothing changed.
    absPath = CatalogResourceProviderUtil.updatePropertiesValidation(absPath); 
    if( absPath == null )
    {
        return false;
    }
    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath(absPath);
    return _updateProperties(structuredAbsPath, properties);
  }
  
  /**
   * Wraps the three-argument update in its own connection and commits it; createFolder calls the
   * three-argument version directly to share its connection.
   */
  private boolean _updateProperties(String structuredAbsPath, Map<PropertyKey, String> properties) throws IOException
  {
    MConnection conn = mbase.open();
    boolean result = _updateProperties(structuredAbsPath, properties, conn);
    conn.commit();
    return result;    
  }
  
  /**
   * With a metadata file in the object's folder, merges the new properties into it, renames the
   * file when DefaultLocale changes, and updates the mbase-typed properties on the container's
   * record. Without one, only the record is updated: a report item nested in a report item
   * container uses the container's path, anything else its own path. Returns false when the
   * metadata write reported zero bytes or the record update failed.
   */
  private boolean _updateProperties(String structuredAbsPath, Map<PropertyKey, String> properties, MConnection conn) throws IOException
  {
    assert structuredAbsPath != null;
    assert structuredAbsPath.length() > 0;
    assert properties != null;
    assert conn != null;
    
    File file = new File( getParent(structuredAbsPath) + structuredAbsPath );
    
    String extension = ResourceServiceUtil.getExtension(structuredAbsPath);
    short type = ResourceTypes.getType(extension);  
    String parentPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
    String parentExtension = ResourceServiceUtil.getExtension( parentPath );
    short parentType = ResourceTypes.getType( parentExtension );
    
    String metaExt = ResourceServiceUtil.getMetaDataSuffix(type);
    // Types with no metadata suffix skip straight to the record-only branch.
    File meta =  metaExt != null 
            ? getProperties(file.getParentFile(), metaExt) 
            : null;
    if( meta != null && meta.canRead() )
    {
      InputStream inStream = new FileInputStream(meta);
      Map<PropertyKey, String> origProperties = null;
      try
      {
        origProperties = ResourceServiceUtil.loadProperties(inStream);
      }
      finally
      {
        IOUtil.closeInputStream(inStream);
      }
      // Existing properties are merged with the new ones, and the file is rewritten whole in
      // ISO-8859-1.
      String metaXml = ResourceServiceUtil.createMetadata(origProperties, properties);
      OutputStream metaOut = null;
      boolean result = false;
      try
      {
        metaOut = new FileOutputStream(meta);
        result = readWrite( new ByteArrayInputStream( metaXml.getBytes("ISO-8859-1") ), metaOut ) > 0;
      }
      finally
      {
        IOUtil.closeOutputStream(metaOut);
      }

      // Rename file if necessary
      String origDefaultLocale = origProperties.get( PropertyKey.DefaultLocale );
      String newDefaultLocale = properties.get( PropertyKey.DefaultLocale );
      if( result && origDefaultLocale != null && newDefaultLocale != null && ! origDefaultLocale.equals(newDefaultLocale) )
      {
        // Each occurrence of the old locale string in the metadata file's absolute path is
        // replaced by the new one.
        String newMetaPath = meta.getAbsolutePath().replace(origDefaultLocale, newDefaultLocale);
        File newMeta = new File(newMetaPath);
        if( ! meta.renameTo(newMeta) )
        {
          if( newMeta.exists() )
          {
            throw new DuplicateResourceException(newMeta.getName());
          }
          else
          {
            throw new IOException("Fail to rename file: " + meta.getName() + " to " + newMeta.getName());
          }
        }
        result = true;
      }
      
      
      String parentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
      // Only properties of the mbase key type are stored in the record.
      Map<PropertyKey, String> mbaseProperties = ResourceServiceUtil.mergeProperties(Collections.EMPTY_MAP, properties, PropertyKeyType.mbase);
      // The short-circuit skips the record update when the metadata write already failed.
      result = result && MbaseUtil.updateMbaseProperties(conn, parentAbsPath, mbaseProperties);
      return result;
    }
    else
    {
        String absPath = null;
        if( ResourceTypes.isReportItem(type) )
        {
            // Uses the container's path when the object sits inside a report item container.
            absPath = ResourceTypes.isReportItem(parentType)
                    ? ResourceServiceUtil.getParentPath(structuredAbsPath, PathOption.RETURN_ROOT_AS_STRING)
                    : structuredAbsPath;
        }
        else
        {
            absPath = structuredAbsPath;
        }
      Map<PropertyKey, String> mbaseProperties = ResourceServiceUtil.mergeProperties(Collections.EMPTY_MAP, properties, PropertyKeyType.mbase);
      boolean result = MbaseUtil.updateMbaseProperties(conn, absPath, mbaseProperties);
      return result;
    }

  }
  
  @Override
  public boolean writeResource(String absPath, InputStream content) throws IOException, SecurityException
  {
      // A null locale keeps the file name from the path unchanged.
      return _writeResource(absPath, content, null);
  }
  
  @Override
  public boolean writeResource(String absPath, InputStream content, Locale locale) throws IOException, SecurityException
  {
      // The locale selects the file name the content is written to within the same container.
      return _writeResource(absPath, content, locale);
  }
  
  /**
   * Writes content to the file named for the locale in the path's container, creating the
   * container when needed and overwriting any existing file. Records are inserted or updated
   * depending on whether the file and its container existed before the write, and the container's
   * record is refreshed too when the file carries the container's name.
   */
  private boolean _writeResource(String absPath, InputStream content, Locale locale) throws IOException
  {
    absPath = CatalogResourceProviderUtil.writeResourceValidation(absPath);

    if( absPath == null )
    {
        return false;
    }
    String structuredAbsPath = StructuredResourceProviderUtil.toStructuredAbsPath( absPath );
    // Only the last component changes: the name is rebuilt by ResourceServiceUtil.getName for the
    // locale.
    structuredAbsPath = ResourceServiceUtil.getParentPath( structuredAbsPath ) + "/" + ResourceServiceUtil.getName(structuredAbsPath, locale); 
    if( Logger.isEnabled(1) )
    {
        Logger.log(this, "write resource (structuredAbsPath path: " + structuredAbsPath + ")", 1);
    }
    boolean fileExists;
    boolean parentExists;
    File f = new File( getParent(structuredAbsPath) + structuredAbsPath );
    // Existence is captured before writing, since afterwards the file always exists; it decides
    // insert versus update below.
    fileExists = f.exists();
    File uploadDir = f.getParentFile();
    parentExists = uploadDir.exists();    
    if( ! parentExists )
    {
      if( ! uploadDir.mkdirs() )
      {
        throw new OperationFailedException(uploadDir.getAbsolutePath());
      }
    }
    else if( ! uploadDir.isDirectory() )
    {
      throw new OperationFailedException(uploadDir.getAbsolutePath());
    }
    OutputStream out = null;
    try
    {
      
      out = new FileOutputStream( f );
      readWrite( content, out );
      MConnection conn = mbase.open();
      String filename = f.getName();
      String extension = ResourceServiceUtil.getExtension(filename);
      Map<PropertyKey, String> map = Collections.emptyMap();
      // A file named after its container plus its extension is the container's main file, so the
      // container's record is upserted as well.
      if( filename.equals(uploadDir.getName() + extension) )
      {
         String parentAbsPath = ResourceServiceUtil.getParentPath(structuredAbsPath);
         upSertRecord( parentExists, parentAbsPath, map, conn);
      }

      // Committed only after the content and all records were written; a failure is logged and
      // rethrown without a commit.
      upSertRecord(fileExists, structuredAbsPath, map, conn);
      conn.commit();
    }
    catch( IOException ioe )
    {
      Logger.log(this, ioe, 4);
      throw ioe;
    }
    finally
    {
      IOUtil.closeOutputStream(out);
    }
    return true;
  }
  
  /**
   * Update passes the existing record, or null when there is none, to MbaseUtil.upSertRecord;
   * insert first clears any stale record and then creates a new one.
   */
  private void upSertRecord( boolean update, String absPath, Map<PropertyKey,String> properties, MConnection conn ) throws IOException
  {
    assert absPath != null;
    assert properties != null;
    assert conn != null;
    String[] path = new String[] { absPath };
    if( update )
    {
      Record[] records  = MbaseUtil.getRecords(conn, path);
      Record record = records != null && records.length > 0 ? records[0] : null;
      MbaseUtil.upSertRecord(mbase, conn, absPath, properties, record);
    }
    else // must be an insert
    {
      MbaseUtil.deleteRecords(conn, path);
      MbaseUtil.upSertRecord(mbase, conn, absPath, properties, null);
    }
  }

  /**
   * Wraps a file as a FileResource and attaches the record that holds its metadata. For reports,
   * report sets and mobile reports that is the container's record, and the container also supplies
   * the display name. Data models inside a data model container, and layout templates in template
   * containers, likewise use the container's record, falling back to their own for templates. The
   * given properties are then copied in, and DisplayName or else BaseName overrides the display
   * name.
   */
  private FileResource createResource( MConnection conn, File file,  Map<PropertyKey, String> properties  )
  {
    assert file != null;

    FileResource resource = new FileResource(file, m_parentPath, m_homePath);
    
    MetadataImpl metadata = new MetadataImpl();
    short type = resource.getResourceType();
    Record[] records = null;
    if( Resource.REPORT == type || Resource.REPORT_SET == type || Resource.MOBILE_REPORT == type )
    {
        String absPath = resource.getParentPath();
        records = MbaseUtil.getRecords(conn, absPath);
        resource.setDisplayName( ResourceServiceUtil.getName(absPath, null));
    }
    else if( Resource.DATAMODEL == type )    
    {
        // Data models stored directly in a folder rather than in their own container use their own
        // record and name.
        if( file.getParent().endsWith( ResourceTypes.getExtension(Resource.DATAMODEL)) )
        {
            String absPath = resource.getParentPath();
            records = MbaseUtil.getRecords(conn, absPath);
            resource.setDisplayName( ResourceServiceUtil.getName(absPath, null));
        }
        else
        {
            String absPath = resource.getAbsolutePath();
            records = MbaseUtil.getRecords(conn, absPath);
            resource.setDisplayName( ResourceServiceUtil.getName(absPath, null));
        }
    }
    else if( ResourceTypes.isLayoutTemplate(type) )
    {
        String parentExt = ResourceServiceUtil.getExtension(file.getParent());
        short parentType = ResourceTypes.getType(parentExt);
        if( ResourceTypes.isLayoutTemplate(parentType)
                || Resource.STYLE_TEMPLATE == parentType 
                || Resource.SUB_TEMPLATE == parentType )
        {
            // Template records sit on the container; a template without one falls back to the
            // record on its own path.
            records = MbaseUtil.getRecords(conn, resource.getParentPath());
            if( records == null || records.length == 0 )
            {
               records = MbaseUtil.getRecords(conn, resource.getAbsolutePath());
            }
            // Files named "_template..." are shown under the container's name.
            if( resource.getFileName().startsWith("_template") )
            {
                resource.setDisplayName( ResourceServiceUtil.getName(resource.getParentPath(), null) );
            }
        }
        else
        {
            records = MbaseUtil.getRecords(conn, resource.getAbsolutePath());
        }
    }
    else
    {
       records = MbaseUtil.getRecords(conn, resource.getAbsolutePath());
    }
    // Only the first record is used.
    if( records != null && records.length  > 0 )
    {       
      metadata.setRecord(records[0]);
    }

    // A null map attaches no properties and keeps the display name computed above.
    if( properties != null )
    {
        Set<Map.Entry<PropertyKey,String>> entries = properties.entrySet();
        for( Map.Entry<PropertyKey,String> entry : entries )
        {
          metadata.setProperty( entry.getKey(), entry.getValue() );
        }
        String displayName = properties.get( PropertyKey.DisplayName );
        if( displayName == null || displayName.length() == 0 )
        {
          displayName = properties.get( PropertyKey.BaseName );
        }
        if( displayName != null && displayName.length() > 0 )
        {
              resource.setDisplayName(displayName);
        } 
    }
    resource.setMetadata(metadata);
    return resource;
  }
  
  /**
   * Returns the first child of the folder whose name ends with the suffix, or null when there is
   * none or the folder cannot be listed; with several matches the chosen one depends on listFiles
   * order.
   */
  private File getProperties( File container, String metaSuffix )
  {
    assert container != null;
    File[] children = container.listFiles();
    if( children != null )
    {
      for( File child : children )
      {
       if( child.getName().endsWith(metaSuffix) )
       {
          return child;
       }
      }
    }
    return null;
  }

  /**
   * A folder counts as a template folder when it holds a metadata file "X" + suffix next to a
   * regular file "X"; that file is returned, otherwise null.
   */
  private File isTemplate( File f )
  {
    assert f != null;
    File[] children = f.listFiles();
    if( children != null )
    {
      String templateMetaDataName = ResourceServiceUtil.getMetaDataSuffix(Resource.LAYOUT_TEMPLATE);      
      for( File child : children )
      {
        if( child.getName().endsWith(templateMetaDataName) )
        {
          String filename = child.getName();
          String templateName = filename.substring( 0, filename.length() - templateMetaDataName.length() );
          File template = new File( f.getAbsolutePath() + "/" + templateName );
          if( template.isFile() )
          {
              return template;
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the default report, data model or report set file inside a container with the matching
   * extension if that file exists, otherwise null; only the extension of the folder name matters,
   * so the root length passed to toAbsPath is irrelevant here.
   */
  private File isReportItem( File f )
  {
    assert f != null;
    String absPath = toAbsPath(f, m_parentPath.length());
    File file = null;
    String extension = ResourceServiceUtil.getExtension(absPath);
    short type = ResourceTypes.getType(extension);
    if( Resource.REPORT == type )
    {
      file = new File(f.getAbsoluteFile() + "/" + StructuredResourceProviderUtil.REPORT_FILENAME );
    }
    else if( Resource.DATAMODEL == type )
    {
      file = new File(f.getAbsoluteFile() + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME );
    }
    else if( Resource.REPORT_SET == type )
    {
      file = new File(f.getAbsoluteFile() + "/" + StructuredResourceProviderUtil.REPORT_SET_FILENAME );
    }
    return (file != null && file.exists()) ? file : null;
  }
  
  /**
   * Returns true if the ".." segments of the path lead above its root folder.
   */
  private static boolean isOutsideRoot(String absPath)
  {
    // For "/a/../../b" the depth goes 1, 0, -1, so the path is outside the root; for "/a/./b/.."
    // it ends at 1 and is inside. Both "/" and "\\" separate segments, and empty and "." segments
    // are ignored.
    int depth = 0;
    for( String segment : absPath.split("[/\\\\]") )
    {
      if( segment.equals("..") )
      {
        if( --depth < 0 )
        {
          return true;
        }
      }
      else if( segment.length() > 0 && ! segment.equals(".") )
      {
        depth++;
      }
    }
    return false;
  }

  /**
   * A path under "/~" belongs to the home root and every other path to the shared root; the
   * returned string is prefixed directly to the catalog path.
   */
  private String getParent(String absPath)
  {
    assert absPath != null;
    assert absPath.length() > 0;
    return absPath.startsWith("/~") ? m_homePath : m_parentPath;
  }

  @Override
  public Resource[] getResources(String[] absPaths, Constants.Option... options) throws SecurityException
  {
    // Null or empty input gives an empty array.
    if( absPaths == null || absPaths.length == 0 )
    {
      return new Resource[0];
    }
    List<Resource> result = new ArrayList<Resource>( absPaths.length );
    for( String absPath : absPaths )
    {
      // One entry per input path in the same order, with null for blank or missing paths; a
      // SecurityException for any path ends the whole call.
      Resource resource = getResource(absPath, options);
      result.add( resource );
    }
    return result.toArray( new Resource[result.size()] );
  }

  /**
   * Returns the path of the file relative to the root, with forward slashes.
   * @param file the file inside the root folder
   * @param rootPathLen length of the root folder path
   */
  private String toAbsPath(File file, int rootPathLen) 
  {
    // For root "/data" (length 5), the file "/data/A/b" becomes "/A/b"; Windows backslashes become
    // forward slashes.
    return file.getAbsolutePath().substring(rootPathLen).replace('\\', '/');
  }
 
}
