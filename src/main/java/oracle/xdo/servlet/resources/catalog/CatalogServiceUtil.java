/*
 * Static helpers behind the catalog service. They convert catalog paths to and from
 * resource-provider file paths, check the current user's privileges before catalog operations, and
 * export catalog objects and whole folder trees as zip archives. They also import those archives,
 * close the streams held by loaded objects, copy a full catalog from one service to another, and
 * answer questions about the custom-content folder. Shared state is a static security handler and
 * catalog service, each set through a package setter or taken from the global defaults, plus two
 * privilege tables built once in the static block. Export returns temporary files from
 * TemporaryStorage that the caller must release; a folder export nests one inner zip per object
 * inside the outer archive. Import spools the upload to a temporary file, dispatches on its
 * extension, and rereads that file in several passes whose order matters; many methods cast
 * GlobalUser.get() to XDOPrincipal, so a signed-in principal must be set.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.XDMXLIFFUtil;
import oracle.xdo.common.xliff.XDOXLIFFUtil;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.saw.SawConstants.SawSessionParameters;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.audit.ResourceAuditUtil;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.Option;
import oracle.xdo.servlet.resources.DuplicateResourceException;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil.PathOption;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;
import oracle.xdo.servlet.resources.catalog.Constants.CatalogUpload;
import oracle.xdo.servlet.resources.catalog.Constants.Export;
import oracle.xdo.servlet.resources.catalog.Constants.Import;
import oracle.xdo.servlet.resources.catalog.Constants.Translate;
import oracle.xdo.servlet.security.AccessControl;
import oracle.xdo.servlet.security.AccessControlImpl;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.AccessPermissionImpl;
import oracle.xdo.servlet.security.AdminUser;
import oracle.xdo.servlet.security.Constants.SecurityUpload;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.User;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.NonCloseableInputStream;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/***********************************************************
* Helper methods used by the catalog service implementation.
*
* Callers should call setSecurityHandler and setCatalogService first,
* otherwise the default handler from SecurityHandler and the default CatalogService from GlobalContext are used.
\***********************************************************/
public final class CatalogServiceUtil
{
  /**
   * The single instance is passed to Logger.log as the source object of log messages; it holds no
   * state of its own.
   */
  private static final CatalogServiceUtil instance = new CatalogServiceUtil();
  
  /**
   * Privileges needed to create or update an object, keyed by resource type. createValidation and
   * updateValidation look up the sub-type first and the type second, OR the masks together, and
   * require every bit of the result.
   */
  private static final Map<ResourceType, Privilege[]> CUD_PRIVILEGES = new HashMap<ResourceType, Privilege[]>(8);
  /**
   * Read-side privilege table, filled in the static block and handed to getFolderValidation by
   * getChildrenValidation.
   */
  private static final Map<ResourceType, Privilege[]> READ_PRIVILEGES = new HashMap<ResourceType, Privilege[]>(8);
  /**
   * Passed to the int-returning checkPermission overloads, whose result is then tested bit by bit
   * against privilege masks. It is also the result of getPermissions for a null user or path.
   */
  private static final Privilege[] EMPTY_PRIVILEGE = new Privilege[0];
  /**
   * Splits catalog paths into segments in validateCatalogPath; there it is used with limit -1, so
   * empty segments are kept.
   */
  private static final Pattern PATH_DELMITER_PATTERN = Pattern.compile("/");
  
  /**
   * The five report-family types share one array instance, so changing it would change the rule
   * for all of them. MobileReport has a create/update entry but no read entry, and DataModel needs
   * DEVELOP_MODEL plus WRITE instead of DEVELOP_REPORT.
   */
  static
  {
    final Privilege[] reportCudPrivileges = new Privilege[]{Privilege.DEVELOP_REPORT, Privilege.WRITE};
    
    CUD_PRIVILEGES.put(ResourceType.Report, reportCudPrivileges);
    CUD_PRIVILEGES.put(ResourceType.MobileReport, reportCudPrivileges);
    CUD_PRIVILEGES.put(ResourceType.StyleTemplate, reportCudPrivileges);
    CUD_PRIVILEGES.put(ResourceType.SubTemplate, reportCudPrivileges);
    CUD_PRIVILEGES.put(ResourceType.ReportSet, reportCudPrivileges);
    
    CUD_PRIVILEGES.put(ResourceType.DataModel, new Privilege[]{Privilege.DEVELOP_MODEL, Privilege.WRITE});
    CUD_PRIVILEGES.put(ResourceType.Folder, new Privilege[]{Privilege.WRITE});
    
    final Privilege[] reportReadPrivileges = new Privilege[]{Privilege.DEVELOP_MODEL, 
                                                  Privilege.SCHEDULE_REPORT, 
                                                  Privilege.ACCESS_REPORT_OUTPUT, 
                                                  Privilege.EXCEL_ANALYZER,
                                                  Privilege.ONLINE_ANALYZER,
                                                  Privilege.READ};
    
    READ_PRIVILEGES.put(ResourceType.Report, reportReadPrivileges);
    READ_PRIVILEGES.put(ResourceType.StyleTemplate, reportReadPrivileges);
    READ_PRIVILEGES.put(ResourceType.SubTemplate, reportReadPrivileges);
    READ_PRIVILEGES.put(ResourceType.ReportSet, reportReadPrivileges);
    
    READ_PRIVILEGES.put(ResourceType.DataModel, new Privilege[]{Privilege.DEVELOP_MODEL, Privilege.READ});
    READ_PRIVILEGES.put(ResourceType.Folder, new Privilege[]{Privilege.READ, Privilege.TRAVERSE});
  }

  private CatalogServiceUtil()
  {
  }
  
  /**
   * Stays null until setSecurityHandler runs; while it is null, getSecurityHandler asks
   * SecurityHandler.getHandler() on every call.
   */
  private static SecurityHandler handler = null;
  
  /**
   * Passing null does not clear the field: it stores the default handler that exists right now.
   * From then on, later changes to the global default are not seen, unlike the state where the
   * field was never set.
   */
  static void setSecurityHandler(final SecurityHandler handler)
  {
    if (null != handler)
    {
      CatalogServiceUtil.handler = handler;
    }
    else
    {
      Logger.log(instance, "Security handler is null, using the default one", 5);
      CatalogServiceUtil.handler = SecurityHandler.getHandler();
    }
  }
  
  /**
   * Every permission check in this class except allowCustomize goes through here, so a handler set
   * with setSecurityHandler governs all of them.
   */
  private static SecurityHandler getSecurityHandler()
  {
    if (null == CatalogServiceUtil.handler)
    {
      return SecurityHandler.getHandler();
    }
    
    return CatalogServiceUtil.handler;
  }
  
  /**
   * Stays null until setCatalogService runs; while it is null, getCatalogService falls back to
   * GlobalContext on each call.
   */
  private static CatalogService catalogService = null;
  
  /**
   * Like setSecurityHandler, a null argument pins the global catalog service as it is at this
   * moment instead of leaving the field unset.
   */
  static void setCatalogService(final CatalogService catalogService)
  {
    if (null != catalogService)
    {
      CatalogServiceUtil.catalogService = catalogService;
    }
    else
    {
      Logger.log(instance, "Catalog Service is null, using the default one", 5);
      CatalogServiceUtil.catalogService = GlobalContext.getCatalogService();
    }
  }
  
  /**
   * Only some helpers read through this getter: the validations, the folder export, uploadFolder,
   * uploadAFolder and uploadTranslation. toCatalogServicePath, uploadZip, uploadReportItem,
   * uploadStyleTemplate, uploadTemplate, uploadXliff, uploadResources and the custom-folder
   * helpers call GlobalContext.getCatalogService directly, so a service set here does not reach
   * them.
   */
  private static CatalogService getCatalogService()
  {
    if (null == CatalogServiceUtil.catalogService)
    {
      return GlobalContext.getCatalogService();
    }
    
    return CatalogServiceUtil.catalogService;
  }  
  
  /**
   * Turns a resource-provider path, which can name a file stored inside an object's folder, back
   * into the catalog path of the object. A null or blank input gives null, and the trimmed form is
   * what gets converted. A path that already names a catalog object, or that has no extension,
   * comes back unchanged.
   */
  public static String toCatalogServicePath(String resourceProviderAbsPath)
  {
    if (null == resourceProviderAbsPath ||
        0 == (resourceProviderAbsPath = resourceProviderAbsPath.trim()).length())
    {
      return null;
    }
    
    // The root and the current user's own home are returned as they are. Building the home path
    // casts GlobalUser.get() to XDOPrincipal, so calling this without a signed-in principal fails
    // with an exception.
    if (resourceProviderAbsPath.equals("/") ||
        resourceProviderAbsPath.equals("/~" + ((XDOPrincipal)GlobalUser.get()).getName()))
    {
      return resourceProviderAbsPath;
    }
    
    if (Logger.isEnabled(1))
    {
      Logger.log("CatalogServiceUtil - input path: " + resourceProviderAbsPath, 1);
    }
    
    final String extension = ResourceServiceUtil.getExtension(resourceProviderAbsPath);
    
    // Conversion is tried only for a path with an extension that the resource layer treats as a
    // provider path or a structured path, and that is not itself a catalog object. Any other path
    // falls through and is returned trimmed.
    if (null != extension && 
        0 < extension.length() &&
        (ResourceServiceUtil.isResourceProviderPath(resourceProviderAbsPath) ||
         StructuredResourceProviderUtil.isStructuredAbsPath(resourceProviderAbsPath)) &&
        !GlobalContext.getCatalogService().exists(resourceProviderAbsPath, Exists.Object))
    {
      final String parentAbsPath = ResourceServiceUtil.getParentPath(resourceProviderAbsPath);
      final String parentName = ResourceServiceUtil.getNameFromPath(parentAbsPath);
      final String parentExt = ResourceServiceUtil.getExtension(parentAbsPath);
      
      // The parent has an extension, so the file lives inside an object folder. When the file name
      // equals parent name + parent extension + file extension, that extension is appended to the
      // parent path; otherwise the parent path alone is the object.
      if (null != parentExt && 0 < parentExt.length())
      {
        final String filename = ResourceServiceUtil.getName(resourceProviderAbsPath, null);
        
        if (filename.equals(parentName + parentExt + extension))
        {
          return parentAbsPath + extension;
        }
        
        return parentAbsPath;
      }
      
      // A report-item provider path whose parent has no extension maps to the parent path with the
      // file's extension added.
      if (ResourceServiceUtil.isReportItemResourceProviderPath(resourceProviderAbsPath))
      {
        return parentAbsPath + extension;
      }
      
      if (Logger.isEnabled(1))
      {
        Logger.log("CatalogServiceUtil - Catalog service path: " + resourceProviderAbsPath, 1);
      }
    }
    
    return resourceProviderAbsPath;
  }
  
  /**
   * Used to generate the default resource provider path for an object.
   */
  public static String toResourceProviderPath(final String absPath, 
                                              final ResourceType type,
                                              final ResourceType subType)
  {
    if (ResourceType.StyleTemplate == type || 
        ResourceType.SubTemplate == type)
    {
      return (absPath.endsWith("/")?absPath:(absPath + '/')) + 
             ResourceServiceUtil.getNameFromPath(absPath) + subType.getExtension();
    }
    
    return toResourceProviderPath(absPath);
  }
  
  /**
   * Same rule as the three-argument form, except that a template in the Structured layout uses the
   * fixed file name "_template" followed by subType's extension. Non-template types are resolved
   * by objectStructure, and an unknown structure throws IllegalArgumentException.
   */
  static String toResourceProviderPath(final String absPath, 
                                               final ResourceType type,
                                               final ResourceType subType,
                                               final ObjectStructure objectStructure)
  {
    if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
    {
      if (ObjectStructure.Structured == objectStructure)
      {
        return (absPath.endsWith("/")?absPath:(absPath + '/')) + "_template" + subType.getExtension();
      }
      
      return (absPath.endsWith("/")?absPath:(absPath + '/')) + 
             ResourceServiceUtil.getNameFromPath(absPath) + subType.getExtension();
    }
    
    return toResourceProviderPath(absPath, objectStructure);
  }  
  
  /**
   * Catalog-layout provider path. A leading slash is added if missing. For a report-item or layout
   * sub-type, the object becomes a folder that holds one file of the same name: for "Shared/X"
   * plus ext this gives "/Shared/X/" + name + ext, with name as getNameFromPath returns it. Paths
   * of other types only gain the leading slash.
   */
  static String toResourceProviderPath(final String absPath)
  {
    String newPath = absPath;
    
    if (false == newPath.startsWith("/"))
    {
      newPath = "/" + newPath;
    }
    
    final String ext = ResourceServiceUtil.getExtension(newPath);
    final ResourceType subType = ResourceType.getType(ext);

    if (ResourceType.ReportItem.isChildren(subType) || ResourceType.Layout.isChildren(subType))
    {
      final String parentAbsPath = ResourceServiceUtil.getParentPath(newPath);
      final String name = ResourceServiceUtil.getNameFromPath(newPath);
      
      newPath = (parentAbsPath.endsWith("/")?parentAbsPath:(parentAbsPath + '/')) + name + "/" + name + ext;
    }
    
    return newPath;
  }
  
  /**
   * Structured-layout provider path. Reports, mobile reports, data models and report sets get the
   * fixed file name for their kind from StructuredResourceProviderUtil appended under the object
   * path. Any other extension keeps the path with only the leading slash added.
   */
  static String toStructuredResourceProviderPath(final String absPath)
  {
    String newPath = absPath;
    
    if (false == newPath.startsWith("/"))
    {
      newPath = "/" + newPath;
    }

    final String ext = ResourceServiceUtil.getExtension(newPath);
    final ResourceType subType = ResourceType.getType(ext);
    
    if (ResourceType.Report == subType)
    {
      return newPath + "/" + StructuredResourceProviderUtil.REPORT_FILENAME;
    }
    
    if (ResourceType.MobileReport == subType)
    {
      return newPath + "/" + StructuredResourceProviderUtil.MOBILE_REPORT_FILENAME;
    }
    
    if (ResourceType.DataModel == subType)
    {
      return newPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME;
    }

    if (ResourceType.ReportSet == subType)
    {
      return newPath + "/" + StructuredResourceProviderUtil.REPORT_SET_FILENAME;
    }
    
    return newPath;
  }  
  
  /**
   * Catalog and Structured are the two structures handled here; any other value, null included,
   * throws IllegalArgumentException.
   */
  static String toResourceProviderPath(final String absPath, final ObjectStructure objectStructure)
  {
    //Catalog is default
    if (ObjectStructure.Catalog == objectStructure)
    {
      return toResourceProviderPath(absPath);
    }
    
    //Structured
    if (ObjectStructure.Structured == objectStructure)
    {
      return toStructuredResourceProviderPath(absPath);
    }
    
    throw new IllegalArgumentException("Unknown object structure: " + objectStructure);
  }
  
  /**
   * Convert a CatalogObject to xml document by applying translation(if available).
   * @param catalogObject Report, DM or Report Set
   * @param locale XLIFF/Translation to load. If null, no translation will be applied
   * @return XML document with data
   */
  public static XMLDocument translate(final CatalogObject catalogObject, final Locale locale)
  {
    if (null == catalogObject)
    {
      return null;
    }
    
    XMLDocument xmlDoc = null;
    InputStream inStream = null;
    InputStream xliffInStream = null;
    
    // The sub-type chooses which concrete class the object is cast to. An object whose sub-type
    // disagrees with its class fails with ClassCastException here.
    final ResourceType subType = catalogObject.getResourceSubType();
    
    if (ResourceType.Report == subType || ResourceType.MobileReport == subType)
    {
      inStream = ((Report)catalogObject).getInputStream();
    }
    else if (ResourceType.DataModel == subType)
    {
      inStream = ((DataModel)catalogObject).getInputStream();
    }
    else if (ResourceType.ReportSet == subType)
    {
      inStream = ((ReportSet)catalogObject).getInputStream();
    }
    else
    {
      // This throws before any stream has been obtained, so nothing needs closing on this path.
      throw new IllegalArgumentException("Unknown type: " + catalogObject.getResourceType() + ", sub-type: " + subType + ", path: " + catalogObject.getAbsolutePath());
    }
    
    // Parse the object's own XML first. With no locale, or no translation stored for that locale,
    // the untranslated document is returned as it is.
    try 
    {
      final DOMParser xdoParser = new DOMParser();
      xdoParser.parse(inStream);
      xmlDoc = xdoParser.getDocument();

      if (null == locale) 
      {
        return xmlDoc;
      }
      
      final Xliff xliff = catalogObject.getTranslation(locale);
      
      if (null == xliff) 
      {
        return xmlDoc;
      }

      final DOMParser parser = new DOMParser();

      xliffInStream = xliff.getInputStream();
      parser.parse(xliffInStream);
      final XMLDocument xlat = parser.getDocument();

      // Reports use the XDO XLIFF applier and data models use the XDM one. A report set throws
      // UnsupportedOperationException, which the catch below logs, so the caller gets the
      // untranslated document. A mobile report reaches the final else branch and, with assertions
      // disabled, also falls through to the untranslated document.
      if (ResourceType.Report == subType) 
      {
        final XDOXLIFFUtil util = new XDOXLIFFUtil();
        return util.applyXLIFF(xmlDoc, xlat);
      }
      else if (ResourceType.DataModel == subType) 
      {
        final XDMXLIFFUtil util = new XDMXLIFFUtil();
        return util.applyXLIFF(xmlDoc, xlat);
      }
      else if (ResourceType.ReportSet == subType)
      {
        throw new UnsupportedOperationException("Translating ReportSet is not yet implemented");
      }
      else
      {
        assert false;
      }
    }
    catch (final Exception e) 
    {
      Logger.log("Unable to apply translation", 4);
      Logger.log(e, 4);
    }
    finally
    {
      // The finally block runs on the early returns above as well, so both the object stream and
      // the XLIFF stream are closed on every path after parsing begins.
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(xliffInStream);
    }

    return xmlDoc;
  }
  
  /**
   * Safe close list of xliffs
   */
  static void close(final List<Xliff> xliffs)
  {
    if (null != xliffs)
    {
      for (final Xliff xliff : xliffs)
      {
        IOUtil.closeInputStream(xliff.getInputStream());
      }
    }
  }
  
  /**
   * Safe close bipFile
   */
  static void close(final BipFile bipFile)
  {
    if (null != bipFile)
    {
      IOUtil.closeInputStream(bipFile.getInputStream());
    }
  }
  
  /**
   * Unlike the other close overloads, this one has no null check: folder must be non-null.
   */
  static void close(final Folder folder)
  {
    close(folder.getTranslations());
  }
  
  /**
   * The layout and its default template must be non-null. The base template is closed separately
   * only when it is a different object from the default template, because the default's stream and
   * XLIFFs were already closed just above.
   */
  static void close(final Layout layout)
  {
    IOUtil.closeInputStream(layout.getDefaultTemplate().getInputStream());
    
    close(layout.getTranslations());
    close(layout.getDefaultTemplate().getXliffs());

    final Template baseTemplate = layout.getBaseTemplate();
    
    if (null != baseTemplate && baseTemplate != layout.getDefaultTemplate())
    {
      IOUtil.closeInputStream(baseTemplate.getInputStream());
      close(baseTemplate.getXliffs());
    }

    for (final Template template : layout.getLocalizedTemplates())
    {
      IOUtil.closeInputStream(template.getInputStream());
    }
  }
  
  /**
   * Closes the model stream, its translations and every sample-data, schema and model-data file.
   * The three file lists must be non-null, because they are iterated directly.
   */
  static void close(final DataModel dm)
  {
    if (null != dm)
    {
      IOUtil.closeInputStream(dm.getInputStream());
      
      close(dm.getTranslations());
      
      for (final BipFile file : dm.getSampleData())
      {
        close(file);
      }
      
      for (final BipFile file : dm.getSchemas())
      {
        close(file);
      }      
      
      for (final BipFile file : dm.getModelData())
      {
        close(file);
      }
    }
  }

  static void close(final ReportSet rs)
  {
    if (null != rs)
    {
      IOUtil.closeInputStream(rs.getInputStream());
      
      close(rs.getTranslations());
    }
  }
  
  /**
   * Walks the whole loaded report: its own stream, translations, embedded data model, every layout
   * and the config file. The layouts list must be non-null.
   */
  static void close(final Report report)
  {
    if (null != report)
    {
      IOUtil.closeInputStream(report.getInputStream());
      
      close(report.getTranslations());
      
      close(report.getDataModel());
      
      final List<Layout> layouts = report.getLayouts();

      for (final Layout layout : layouts)
      {
        close(layout);
      }

      close(report.getConfig());
    }
  }  
  
  /**
   * Builds "parent/Name/NameExt" for a report. For example, parent "/Shared" and name "Sales" +
   * ext give "/Shared/Sales/Sales" + ext. A name that already ends with the report extension has
   * that extension cut at its last occurrence to form the folder name. A null name returns the
   * parent unchanged; a null parent throws NullPointerException.
   */
  public static String createReportPath(String parentFolderPath, final String objectName) 
  {
    if (null == objectName)
    {
      return parentFolderPath;
    }
    
    final String ext = getExtension(objectName);
    final StringBuffer reportPath = new StringBuffer(200);
    
    if (parentFolderPath.endsWith("/"))
    {
      reportPath.append(parentFolderPath);
    } 
    else 
    {
      reportPath.append(parentFolderPath).append("/");
    }
    
    if (ResourceType.Report.getExtension().equals(ext))
    {
      reportPath.append(objectName.substring(0, objectName.lastIndexOf(ext))).append("/").append(objectName);
    } 
    else 
    {
      reportPath.append(objectName).append("/").append(objectName).append(ResourceType.Report.getExtension());
    }
    
    return reportPath.toString();
  }
  
  /**
   * Return extension including the dot. 
   * return "" if object is a folder or no extension found
   */
  public static String getExtension(String filename)
  {
    // Null or blank input gives "". Backslashes count as separators, and a dot only counts when it
    // comes after the last separator. "a/b.c/d" gives "" because its dot is in a folder name,
    // "dir\file.txt" gives ".txt", and "name." gives ".".
    if (null == filename || 0 == (filename = filename.trim()).length())
    {
      return "";
    }
    
    filename = filename.replace('\\', '/');
          
    final int lastDot = filename.lastIndexOf(".");
    final int lastFileSeparator = filename.lastIndexOf("/");
    String extension = "";
    
    if (lastDot >= 0 && lastFileSeparator < lastDot)
    {
      extension = filename.substring(lastDot);
    }
    
    return extension;    
  }
  
  /**
   * Created a zip file for an object.
   * 
   * IMPORTANT: Caller must close
   */
  public static File createZip(final CatalogObject catalogObject) throws IOException
  {
    // The default asks for security data, but the two-argument form only honours that flag for
    // administrators.
    final Map<Export, String> properties = new EnumMap<Export, String>(Export.class);
    properties.put(Export.IncludeSecurity, "true");
    
    return createZip(catalogObject, properties);
  }
  
  /**
   * Created a zip file for an object.
   * 
   * IMPORTANT: CALLER MUST CLOSE
   */
  public static File createZip(final CatalogObject catalogObject, final Map<Export, String> properties) throws IOException
  {
    // A folder becomes one archive of its whole subtree. Any other supported type becomes one
    // archive of its provider resources, its metadata and, optionally, its security data. An
    // unsupported type is audited as a failed download and null is returned. Any returned file
    // must be released with TemporaryStorage.close.
    if (null == catalogObject)
    {
      throw new NullPointerException("Null catalog object");
    }
    
    File zipFile = null;
    
    final ResourceType type = catalogObject.getResourceType();
    final ResourceType subType = catalogObject.getResourceSubType();

    if (ResourceType.Folder == type)
    {
      ZipOutputStream zipOut = null;
      
      try
      {
        zipFile = TemporaryStorage.getFile(); //IMPORTANT: caller must close
        
        zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        zipOut.setLevel(Deflater.DEFAULT_COMPRESSION);
        
        createZip((Folder)catalogObject, zipOut, properties);
        
        // The download is audited as successful only after the whole tree has been written without
        // an exception.
        ResourceAuditUtil.logResourceDownloaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, catalogObject);
      }
      catch (final Exception e)
      {
        // On any failure the download is logged as failed, the temporary file is released and the
        // error is passed on to the caller.
        ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, catalogObject);
        // The zip stream is closed before the temporary file is released, so the file is no longer
        // open for writing when it is discarded.
        IOUtil.closeOutputStream(zipOut);
        TemporaryStorage.close(zipFile);
        throw e;
      }
      finally
      {
        IOUtil.closeOutputStream(zipOut);
      }
      
      return zipFile;
    }
    
    // Metadata, and for administrators security data, is exported before the type is checked, so
    // it is produced even for a type that ends in the unsupported branch.
    final BipFile metadata = GlobalContext.getMetadataImportExportService().exports(catalogObject, "UTF-8");
    BipFile securityData = null;
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    if (null != properties && SecurityUtil.isAdmin(user))
    {
      final String value = properties.get(Export.IncludeSecurity);
      
      // The flag counts only when the caller passed properties, the user is an administrator, and
      // the value equals "true" ignoring case.
      if (null != value && "true".equalsIgnoreCase(value))
      {
        securityData = GlobalContext.getSecurityImportExportService().exports(catalogObject, "UTF-8");
      }
    }

    final ResourceProvider provider = GlobalContext.getResourceProvider(); 
    // Resources are always fetched through the Structured layout path here, whatever layout the
    // object is stored in.
    final String absPath = toResourceProviderPath(catalogObject.getAbsolutePath(), ObjectStructure.Structured);
    
    if (ResourceType.Report == subType || ResourceType.MobileReport == subType)
    {
      try
      {
        zipFile = createZip(provider.getAllReportResources(absPath, Option.LoadSkipReadOnly), metadata, securityData);
      }
      catch (final IOException e)
      {
        ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, catalogObject);
        throw e;
      }
      
      ResourceAuditUtil.logResourceDownloaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, catalogObject);
    }
    else if (ResourceType.DataModel == subType)
    {
      try
      {
        zipFile = createZip(provider.getAllDataModelResources(absPath, Option.LoadSkipReadOnly), metadata, securityData);
      }
      catch (final IOException e)
      {
        ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, catalogObject);
        throw e;
      }
      
      ResourceAuditUtil.logResourceDownloaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, catalogObject);
    }
    else if (ResourceType.ReportSet == subType)
    {
      try
      {
        zipFile = createZip(provider.getAllReportSetResources(absPath, Option.LoadSkipReadOnly), metadata, securityData);
      }
      catch (final IOException e)
      {
        ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, catalogObject);
        throw e;
      }
      
      ResourceAuditUtil.logResourceDownloaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, catalogObject);
    }
    else if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
    {
      try
      {
        zipFile = createZip(provider.getAllTemplateResources(absPath, Option.LoadSkipReadOnly), metadata, securityData);
      }
      catch (final IOException e)
      {
        ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, catalogObject);
        throw e;
      }
      
      ResourceAuditUtil.logResourceDownloaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, catalogObject);      
    }
    else
    {
      // The unsupported branch leaves zipFile null, and null is returned after the failure has
      // been audited and logged.
      ResourceAuditUtil.logResourceDownloaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), "Create zip: unsupported type: " + type + ", sub-type: " + subType, null, catalogObject);      
      Logger.log(instance, "Create zip: unsupported type: " + type + ", sub-type: " + subType, 5);
    }
    
    return zipFile; //Caller must close
  }
  
  /**
   * Writes each resource as an entry named by its file name, then each non-null BipFile under its
   * own file name. Metadata and security entries are written only when at least one resource
   * exists; a null or empty resource array gives an archive with no entries. Two entries with the
   * same name make putNextEntry throw ZipException.
   */
  private static File createZip(final Resource[] resources, final BipFile... bipFiles) throws IOException
  {
    File tempFile = null;
    ZipOutputStream out = null;

    try
    {
      tempFile = TemporaryStorage.getFile(); //IMPORTANT: caller must close
      
      out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile)));
      out.setLevel(Deflater.DEFAULT_COMPRESSION);
    
      if (null != resources && 0 < resources.length)
      {
        for (int i = 0; i < resources.length; i++) 
        {
          final String fileName = resources[i].getFileName();
          
          if (Logger.isEnabled(1))
          {
            Logger.log(instance, "CatalogServiceUtil.createZip: zipping: [filename: " + fileName + "]", 1);
          }
          
          final ZipEntry zipEntry = new ZipEntry(fileName);
          
          out.putNextEntry(zipEntry);
          
          //write resource file to zip
          InputStream in = null;
          
          try
          {
            in = resources[i].getInputStream();
            // The per-entry input stream is closed in its own finally block, so a failure while
            // copying one resource does not leave that source open.
            IOUtil.readWrite(in, out, false, false);
          }
          finally
          {
            IOUtil.closeInputStream(in);
          }
          
          out.closeEntry();
        }

        if (null != bipFiles)
        {
          for (final BipFile bipFile : bipFiles)
          {
            if (null != bipFile)
            {
              final String filename = bipFile.getFilename();
              
              final ZipEntry zipEntry = new ZipEntry(filename);
              
              out.putNextEntry(zipEntry);

              InputStream in = null;
              
              try
              {
                in = bipFile.getInputStream();
                IOUtil.readWrite(in, out, false, false);
              }
              finally
              {
                IOUtil.closeInputStream(in);
              }
              
              out.closeEntry();
            }
          }
        }
      }
      
      return tempFile; //Caller must close
    }
    finally
    {
      // Closing the ZipOutputStream writes the zip's central directory, so the temporary file is a
      // complete archive only after this close.
      IOUtil.closeOutputStream(out);
      
      //The file is not closed here; the caller closes it when done with it
    }
  }  

  /**
   * Exports a folder tree into an already open zip stream. The root is reloaded, and the user
   * needs READ and WRITE on it plus an administrator, report-developer or data-model-developer
   * role; otherwise SecurityException is thrown. Folders are walked depth-first with a stack. Each
   * folder adds a directory entry, its translations, metadata and optional security file. Each
   * permitted object becomes a nested zip entry, and subfolders are pushed onto the stack.
   */
  private static void createZip(Folder root, 
                                final ZipOutputStream zipOut,
                                final Map<Export, String> properties) throws IOException
  {
    assert root != null;
    assert zipOut != null;

    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    final boolean isAdmin = SecurityUtil.isAdmin(user);
    final boolean isReportDev = SecurityUtil.isReportDeveloper(user);
    final boolean isDataModelDev = SecurityUtil.isDataModelDeveloper(user);
    boolean includeSecurity = false;

    // The security flag is honoured only for administrators; the later per-object check relies on
    // includeSecurity already implying admin.
    if (null != properties && SecurityUtil.isAdmin(user)) 
    {
      final String value = properties.get(Export.IncludeSecurity);
      includeSecurity = null != value && "true".equalsIgnoreCase(value);
    }

    final CatalogService catalogService = getCatalogService();
    final ResourceProvider provider = GlobalContext.getResourceProvider();
    final SecurityHandler handler = getSecurityHandler();

    //Save the abs path prior to loading
    final String rootAbsPath = root.getAbsolutePath();

    //Load only basic information if export user is not admin, report or data model developer
    root = (!isAdmin && !isReportDev && !isDataModelDev)
           ? (Folder)catalogService.get(root.getAbsolutePath(), Load.Basic, Load.SkipReadOnly)
           : (Folder)catalogService.get(root.getAbsolutePath(), Load.Entire, Load.SkipReadOnly);
    
    if (null != root)
    {
      final Deque<Folder> stack = new ArrayDeque<Folder>();
      
      stack.push(root);
      String folderAbsPath = null;
      String relativePath = null;
      
      // The int overload returns the user's full permission mask for the object, and READ and
      // WRITE are then tested as separate bits.
      int permission = handler.checkPermission(user, root, EMPTY_PRIVILEGE);
  
      if ((permission & Privilege.READ.getMask()) != 0 && 
          (permission & Privilege.WRITE.getMask()) != 0 &&
          (isAdmin || isReportDev || isDataModelDev))
      {
        while (false == stack.isEmpty())
        {
          final Folder folder = stack.pop();
          folderAbsPath = folder.getAbsolutePath();

          //compute relative path from root
          relativePath = (rootAbsPath.equals(folderAbsPath))
                         ? ""
                         : folderAbsPath.substring(rootAbsPath.equals("/")?1:rootAbsPath.length() + 1);
          
          // The root gets no directory entry, so its own files sit at the top level of the
          // archive. Other folders gain a trailing slash, which marks the entry as a directory in
          // zip naming.
          if (relativePath.length() > 0 && false == relativePath.endsWith("/"))
          {
            relativePath = relativePath + "/";
            final ZipEntry folderZipEntry = new ZipEntry(relativePath);
            zipOut.putNextEntry(folderZipEntry);        
          }
          
          //Save xliffs of folder
          if (isAdmin || isReportDev || isDataModelDev)
          {
            final List<Xliff> translations = folder.getTranslations();
            
            if (null != translations && 0 < translations.size())
            {
              for (final Xliff translation : translations)
              {
                createZip(relativePath, translation, zipOut);
              }
            }
          }
          
          // Every folder, root included, contributes its metadata file under its relative path. A
          // null export is ignored by the BipFile createZip overload.
          final BipFile metadata = GlobalContext.getMetadataImportExportService().exports(folder, "UTF-8");
          createZip(relativePath, metadata, zipOut);
            
          if (includeSecurity && isAdmin) 
          {
            final BipFile securityData = GlobalContext.getSecurityImportExportService().exports(folder, "UTF-8");
            
            if (null != securityData)
            {
              createZip(relativePath, securityData, zipOut);
            }
          }
          
          // Children are loaded in full so that their resources and metadata can be exported,
          // skipping read-only and most-recent variants.
          final List<CatalogObject> children = 
              catalogService.getChildren(folder,
                                         null,
                                         new Load[]{Load.Entire, Load.SkipReadOnly, Load.SkipMostRecent},
                                         null);
          
          if (null != children && 0 < children.size())
          {
            for (final CatalogObject child : children)
            {
              final ResourceType type = child.getResourceType();
              final ResourceType subType = child.getResourceSubType();
              
              permission = handler.checkPermission(user, child, EMPTY_PRIVILEGE);
              
              // Children without both READ and WRITE are skipped and only logged, so a partial
              // export still succeeds.
              if ((permission & Privilege.READ.getMask()) != 0 && 
                  (permission & Privilege.WRITE.getMask()) != 0)
              {
                if (ResourceType.Folder == type)
                {
                  // Subfolders are not written here; they get their entry and contents when popped
                  // from the stack.
                  stack.push((Folder)child);
                  
                  continue;
                }
                
                // Report developers export reports, mobile reports, report sets and templates, and
                // data-model developers export data models. Being an administrator alone does not
                // pass this test, so an admin without a developer role exports only folders.
                if ((isReportDev &&
                     (ResourceType.Report == subType || ResourceType.MobileReport == subType ||
                      ResourceType.ReportSet == subType ||
                      ResourceType.StyleTemplate == type ||
                      ResourceType.SubTemplate == type)) ||
                    (isDataModelDev && ResourceType.DataModel == subType))
                {
                  final BipFile childMetadata = GlobalContext.getMetadataImportExportService().exports(child, "UTF-8");
                  BipFile securityData = null;
                  
                  if (includeSecurity) 
                  {
                    securityData = GlobalContext.getSecurityImportExportService().exports(child, "UTF-8");
                  }
    
                  File zipFile = null;

                  final String absPath = toResourceProviderPath(child.getAbsolutePath(), ObjectStructure.Structured);
                  
                  try
                  {
                    if (ResourceType.Report == subType)
                    {
                      zipFile = createZip(provider.getAllReportResources(absPath, Option.LoadSkipReadOnly), childMetadata, securityData);
                    }
                    else if (ResourceType.MobileReport == subType)
                    {
                      zipFile = createZip(provider.getAllReportResources(absPath, Option.LoadSkipReadOnly), childMetadata, securityData);
                    }
                    else if (ResourceType.DataModel == subType)
                    {
                      zipFile = createZip(provider.getAllDataModelResources(absPath, Option.LoadSkipReadOnly), childMetadata, securityData);
                    }
                    else if (ResourceType.ReportSet == subType)
                    {
                      zipFile = createZip(provider.getAllReportSetResources(absPath, Option.LoadSkipReadOnly), childMetadata, securityData);
                    }
                    else if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
                    {
                      zipFile = createZip(provider.getAllTemplateResources(absPath, Option.LoadSkipReadOnly), childMetadata, securityData);
                    }
                    
                    if (null != zipFile)
                    {
                      // The nested archive is stored as the child's filename with "z" appended.
                      // The import side strips that last character again in writeZipToCatalog and
                      // uploadFolder.
                      final ZipEntry zipEntry = new ZipEntry(relativePath + child.getFilename() + "z"); // make z file
                      zipOut.putNextEntry(zipEntry);
                      InputStream inStream = null;
                        
                      try
                      {
                        inStream = new BufferedInputStream(new FileInputStream(zipFile));
                        write(inStream, zipOut);
                      }
                      finally
                      {
                        IOUtil.closeInputStream(inStream);
                      }
                    }
                  }
                  finally
                  {
                    // The inner temporary zip is released whether or not copying it into the outer
                    // archive succeeded.
                    if (null != zipFile)
                    {
                      TemporaryStorage.close(zipFile);
                    }
                  }
                }
                else
                {
                  if (Logger.isEnabled(1))
                  {
                    Logger.log(instance, "Skipping object: " + child.getAbsolutePath() + " as insufficient role (is report dev? " + isReportDev + ", is dm dev? " + isDataModelDev + ") for user: " + user.getName(), 1);
                  }
                }
              }
              else
              {
                if (Logger.isEnabled(1))
                {
                  Logger.log(instance, "Skipping object: " + child.getAbsolutePath() + " as insufficient permissions (" + permission + ") for user: " + user.getName(), 1);
                }
              }
            }
          }
        }
      }
      else
      {
        // Raised when the user lacks READ or WRITE on the root or holds none of the three roles;
        // nothing has been written to the stream at that point.
        throw new SecurityException("Security violation: " + root.getAbsolutePath() + ", user: " + user.getName() + ", permission: " + permission);
      }
    }
    else
    {
      throw new IOException("Unable to retrieve folder: " + rootAbsPath);
    }
  }
    
  /**
   * Create zip with one entry for the Xliff
   */
  private static void createZip(final String parentPath, final Xliff xliff, final ZipOutputStream zipOut) throws IOException
  {
    // The entry name is built from the XLIFF's file name and locale, so each locale gets its own
    // entry. The entry is not closed here: the next putNextEntry on a ZipOutputStream closes the
    // open entry itself.
    final String filename = ResourceServiceUtil.getName(xliff.getFilename(), xliff.getLocale());
    final ZipEntry zipEntry = new ZipEntry(parentPath + filename);
    
    zipOut.putNextEntry(zipEntry);

    InputStream inStream = null;
    
    try
    {
      inStream = xliff.getInputStream();
      IOUtil.readWrite(inStream, zipOut, false, false);
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
    }
  }
  
  /**
   * Create zip with one entry for the BipFile
   */
  private static void createZip(final String parentPath, final BipFile bipFile, final ZipOutputStream zipOut) throws IOException
  {
    // A null BipFile writes nothing, which lets callers pass an optional security export directly.
    if (null != bipFile)
    {
      final String filename = bipFile.getFilename();
      final ZipEntry zipEntry = new ZipEntry(parentPath + filename);
      
      zipOut.putNextEntry(zipEntry);
  
      InputStream inStream = null;
      
      try
      {
        inStream = bipFile.getInputStream();
        IOUtil.readWrite(inStream, zipOut, false, false);
      }
      finally
      {
        IOUtil.closeInputStream(inStream);
      }
    }
  }  
  
  /**
   * @deprecated NOT SAFE CODE, USE IOUtil.readWrite INSTEAD
   */
  @Deprecated
  private static void write(InputStream in, OutputStream out) throws IOException
  {
    // Copies in 8 KB chunks and flushes the output. The input stream passed in is closed here, so
    // the caller must not rely on it afterwards.
    if (null != in)
    {
      BufferedInputStream bi = null;
      
      try 
      {
        bi = new BufferedInputStream(in);
        int read = -1;
        byte[] buf = new byte[8192];
  
        while ((read = bi.read(buf)) != -1) 
        {
          out.write(buf, 0, read);
        }
  
        out.flush();
      }
      finally
      {
        IOUtil.closeInputStream(in);
        IOUtil.closeInputStream(bi);
      }
    }
  }
  
  /**
   * IMPORTANT: NEVER close the input stream
   */
  public static Template getTemplate(final Layout layout, final Locale locale)
  {
    if (null == layout)
    {
      return null;
    }
    
    // Fallback order: the template for the requested locale; then, for a report layout, its
    // default template; for a style or sub-template, its base template or, when that is null, its
    // default template. Any other layout type is logged and null is returned.
    Template template = layout.getLocalizedTemplate(locale);
    
    if (null == template)
    {
      final ResourceType type = layout.getResourceType();
      
      if (ResourceType.ReportLayout == type)
      {
        template = layout.getDefaultTemplate();
      }
      else if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
      {
        template = layout.getBaseTemplate();
        
        if (null == template)
        {
          template = layout.getDefaultTemplate();
        }
      }
      else
      {
        Logger.log("Unknown layout type: " + type + ", filename: " + layout.getFilename() + ", abs path: " + layout.getAbsolutePath(), 4);
      }
    }
    
    return template;
  }

  public static void writeZipToCatalog(final String objectName, final String destFolderPath, final InputStream zip)
    throws IOException
  {
    // Delegates with OverWriteNone, so existing folders inside a folder upload are kept; report
    // items and templates are still overwritten.
    writeZipToCatalog(objectName, destFolderPath, zip, Constants.Import.OverWriteNone);
  }
  
  public static void writeZipToCatalog(final String objectName, final String destFolderPath, final InputStream zip, final Import importOption)
    throws IOException
  {
    // The message includes the null value itself, so it reads "Zip input stream: null".
    if (null == zip)
    {
      throw new IOException("Zip input stream: " + zip);
    }
    
    File tempFile = null;
    OutputStream tempFileOut = null;
    
    try
    {
      // The upload is spooled to a temporary file because the importers reopen it several times
      // and uploadFolder needs random access through ZipFile.
      tempFile = TemporaryStorage.getFile();
      
      if (null == tempFile)
      {
        throw new IOException("Can not create temporary file.");
      }
    
      tempFileOut = new FileOutputStream(tempFile);
      IOUtil.readWrite(zip, tempFileOut);
      
      writeZipToCatalog(objectName, destFolderPath, tempFile, importOption);
    }
    finally
    {
      // The spool file is released and the caller's zip stream is closed here in every case, so
      // the caller gives up ownership of that stream when calling.
      IOUtil.closeOutputStream(tempFileOut);
      TemporaryStorage.close(tempFile); //IMPORTANT: close to clear the temp file
      
      zip.close();
    }
  }
  
  public static void writeZipToCatalog(String objectName, String destFolderPath, final File file, final Import importOption)
    throws IOException
  {
    if (null == objectName) 
    {
      throw new IOException("Object name can not be null:" + objectName);
    }
    
    if (null == destFolderPath) 
    {
      throw new IOException("Destination folder: " + destFolderPath);
    }
    
    // Only one trailing slash is removed: "/F/" becomes "/F", and "/" becomes "", so object paths
    // are built as "/name".
    if (destFolderPath.endsWith("/")) 
    {
      destFolderPath = destFolderPath.substring(0, destFolderPath.length() - 1);
    }
    
    if (null == file)
    {
      throw new NullPointerException("Null input file");
    }
    
    //Lower case and trim
    objectName = objectName.trim();
    // The extension is matched in lower case, but the object name keeps its original case.
    // "Sales.XDOZ", for instance, is looked up by its lowercased extension while the stored name
    // keeps its capitals.
    final String lowerCaseFileName = objectName.toLowerCase();
    final String uploadExtension = ResourceServiceUtil.getExtension(lowerCaseFileName);
    final ResourceType uploadResourceType = ResourceType.getType(uploadExtension);
    String extension = null;
    ResourceType fileResourceType = null;
    String fileName = null;

    // The import-export types are the zip flavours. Anything else falls to the final else branch
    // and is rejected with an audited failure.
    if (ResourceType.ImportExport.isChildren(uploadResourceType)) 
    {
      if (ResourceType.FolderZip == uploadResourceType) 
      {
        extension = "";
        fileResourceType = ResourceType.Folder;
        // A folder archive loses its whole FolderZip extension. Any other archive drops just the
        // trailing "z": for example "Salesz" becomes "Sales", and that shortened extension gives
        // the real object type.
        fileName = objectName.substring(0, objectName.length() - ResourceType.FolderZip.getExtension().length());
      }
      else
      {
        extension = uploadExtension.substring(0, uploadExtension.length() - 1);
        fileResourceType = ResourceType.getType(extension);
        //Skip the last "z" in fileName
        fileName = objectName.substring(0, objectName.length() - 1);
      }
      
      // Only the folder path honours importOption. Single report items and templates are always
      // uploaded with overwrite allowed.
      if (ResourceType.Folder == fileResourceType) 
      {
        try
        {
          uploadFolder(file, destFolderPath, fileName, importOption);
        }
        catch (final IOException e)
        {
          ResourceAuditUtil.logResourceUploaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, destFolderPath + "/" + fileName, "Folder", fileResourceType.name());
          throw e;
        }
        
        ResourceAuditUtil.logResourceUploaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, destFolderPath + "/" + fileName, "Folder", fileResourceType.name());
      }
      else if (ResourceType.ReportItem.isChildren(fileResourceType)) 
      {
        try
        {
          uploadReportItem(file, destFolderPath, fileName, fileResourceType, true); // Always allow overwrite
        }
        catch (final IOException e)
        {
          ResourceAuditUtil.logResourceUploaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, destFolderPath + "/" + fileName, "ReportItem", fileResourceType.name());
          throw e;
        }
        
        ResourceAuditUtil.logResourceUploaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, destFolderPath + "/" + fileName, "ReportItem", fileResourceType.name());
      }
      else if (ResourceType.StyleTemplate == fileResourceType || ResourceType.SubTemplate == fileResourceType) 
      {
        try
        {
          uploadStyleTemplate(file, destFolderPath, fileName, fileResourceType, true); // Always allow overwrite
        }
        catch (final IOException e)
        {
          ResourceAuditUtil.logResourceUploaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), e.getMessage(), null, destFolderPath + "/" + fileName, "StyleTemplate", fileResourceType.name());
          throw e;
        }
        
        ResourceAuditUtil.logResourceUploaded(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, destFolderPath + "/" + fileName, "StyleTemplate", fileResourceType.name());
      }
      else 
      {
        final String token = ResourceType.ReportZip.getExtension()+ " / " + ResourceType.DataModelZip.getExtension()+ " / " +
                             ResourceType.StyleTemplateZip.getExtension()+ " / " +
                             ResourceType.SubTemplateZip.getExtension() + " / " +
                             ResourceType.MobileReportZip.getExtension();
        
        ResourceAuditUtil.logResourceUploaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), "File name must end with " + token +", please retry.", null, destFolderPath + "/" + fileName, null, null);

        throw new IOException("File name must end with " + token + ", please retry.");
      }
    } 
    else 
    {
      final String token = ResourceType.ReportZip.getExtension()+ " / " + ResourceType.DataModelZip.getExtension()+ " / " +
                           ResourceType.StyleTemplateZip.getExtension()+ " / " +
                           ResourceType.SubTemplateZip.getExtension() + " / " +
                           ResourceType.FolderZip.getExtension() + " / " +
                           ResourceType.MobileReportZip.getExtension();

      ResourceAuditUtil.logResourceUploaded(false, ((XDOPrincipal)GlobalUser.get()).getName(), "File name must end with " + token +", please retry.", null, destFolderPath + "/" + fileName, null, null);

      throw new IOException("File name must end with " + token + ", please retry.");
    }
  }
  
  /**
   * Imports a folder archive under destFolderPath/folderName. The root folder is created or
   * updated first. The entries are then walked: directory entries become folders, and nested
   * object zips are spooled to their own temporary files and uploaded. All other entries are
   * ignored because uploadAFolder consumes them. Any IOException is rethrown with the folder name
   * prepended and the original as cause.
   */
  private static void uploadFolder(final File tempFile, final String destFolderPath, final String folderName, final Import importOption) throws IOException 
  {
    assert tempFile != null;
    assert destFolderPath != null;
    assert folderName != null;
    
    ZipFile zipFile = null;
    
    try 
    {
      zipFile = new ZipFile(tempFile);
      final CatalogService catalogService = getCatalogService();
      // Only OverWriteAll allows replacing; every other Import value behaves as no overwrite.
      final boolean allowOverWrite = importOption == Import.OverWriteAll;
      final String rootAbsPath = destFolderPath + "/" + folderName;
      
      // With no overwrite and an existing root, the root's metadata is left alone, but the entries
      // are still walked and new objects inside it are created.
      if ( allowOverWrite || !catalogService.exists(rootAbsPath, Exists.Object) ) 
      {
        uploadAFolder(zipFile, "", rootAbsPath);
      }
      
      final Enumeration<? extends ZipEntry> entries = zipFile.entries();
      
      while (entries.hasMoreElements()) 
      {
        final ZipEntry entry = entries.nextElement();
        String entryName = entry.getName();
        
        if (Logger.isEnabled(1)) 
        {
          Logger.log(instance, "zip entry: " + entryName, 1);
        }
        
        if (null != entryName && 0 < (entryName = entryName.trim()).length()) 
        {
          // Entries with a ".." segment are skipped and logged rather than resolved, so no entry
          // name climbs out of the target folder.
          if (hasParentSegment(entryName))
          {
            Logger.log(instance, "Skipping zip entry (" + entryName + ") in object: " + folderName, 5);
            
            continue;
          }
          
          if (entry.isDirectory()) 
          {
            // Zip directory names end with "/". That slash is dropped before building paths:
            // "B/C/" becomes "/root/B/C", and "B/C" is the prefix used to find that folder's
            // metadata and security entries.
            entryName = entryName.substring(0, entryName.length() - 1);
            final String absPath = rootAbsPath + "/" + entryName;
            
            if (!allowOverWrite && catalogService.exists(absPath, Exists.Object))
            {
              //Not override and this folder already exists, go to the next object
              continue;
            }

            // createZip writes each folder's directory entry before anything inside it, and
            // ZipFile lists entries in that stored order, so parent folders exist by the time
            // their children are created.
            uploadAFolder(zipFile, entryName, rootAbsPath + "/" + entryName);
          } 
          else 
          {
            final String extension = ResourceServiceUtil.getExtension(entryName);
            final ResourceType type = ResourceType.getType(extension);
            
            if (ResourceType.ImportExport.isChildren(type)) 
            {
              //Generate a temp file
              File tempObjectFile = null;
              InputStream inStream = null;
              OutputStream outStream = null;
              
              try
              {
                tempObjectFile = TemporaryStorage.getFile();
                
                if (null == tempObjectFile)
                {
                  throw new IOException("Can not create temporary file.");
                }
                
                outStream = new BufferedOutputStream(new FileOutputStream(tempObjectFile));
                inStream = new BufferedInputStream(zipFile.getInputStream(entry));
                IOUtil.readWrite(inStream, outStream);
                
                // When getName returns the last segment, the nesting is recovered by length. For
                // entry "B/Xz" (length 4) with filename "Xz" (length 2), substring(0, 4-2-1) gives
                // "B", so the object lands in root/B as "X" once the trailing "z" is removed.
                String filename = ResourceServiceUtil.getName(entryName, null);
                String folderPath = entryName.equals(filename) ? rootAbsPath 
                                                               : rootAbsPath + "/" + entryName.substring(0, entryName.length() - filename.length() - 1);
                filename = filename.substring(0, filename.length() - 1);
                
                if (false == allowOverWrite && catalogService.exists(folderPath + "/" + filename, Exists.Object))
                {
                  if (Logger.isEnabled(1))
                  {
                    Logger.log(instance, "Skipping object: " + folderPath + "/" + filename, 1);
                  }
                
                  // continue inside the try still runs the finally block, so the temporary object
                  // file is released even for skipped entries.
                  continue;
                }
      
                if (ResourceType.ReportZip == type) 
                {
                  uploadReportItem(tempObjectFile, folderPath, filename, ResourceType.Report, true); // Allow always overwrite.
                } 
                else if (ResourceType.MobileReportZip == type) 
                {
                  uploadReportItem(tempObjectFile, folderPath, filename, ResourceType.MobileReport, true); // Allow always overwrite.
                }
                else if (ResourceType.DataModelZip == type) 
                {
                  uploadReportItem(tempObjectFile, folderPath, filename, ResourceType.DataModel, true); // Allow always overwrite.
                } 
                else if (ResourceType.ReportSetZip == type) 
                {
                  uploadReportItem(tempObjectFile, folderPath, filename, ResourceType.ReportSet, true); // Allow always overwrite.
                } 
                else if (ResourceType.StyleTemplateZip == type) 
                {
                  uploadStyleTemplate(tempObjectFile, folderPath, filename, ResourceType.StyleTemplate, true); // Allow always overwrite.
                } 
                else if (ResourceType.SubTemplateZip == type) 
                {
                  uploadStyleTemplate(tempObjectFile, folderPath, filename, ResourceType.SubTemplate, true); // Allow always overwrite.
                } 
                else 
                {
                  Logger.log(instance, "Unknown object (" + entryName + ") found in zip. Ignoring...", 5);
                }
              }
              finally
              {
                IOUtil.closeOutputStream(outStream);
                TemporaryStorage.close(tempObjectFile);
              }
            }
            //Other entries are ignored
          }
        } 
        else 
        {
          Logger.log(instance, "Empty entry name (" + entryName + ") in object: " + folderName, 5);
        }
      }
    } 
    catch (final IOException e) 
    {
      throw new IOException("Folder name: " + folderName + "; " + e.getMessage(), e);
    } 
    finally 
    {
      if (null != zipFile) 
      {
        zipFile.close();
      }
    }
  }
  
  /**
   * Creates or updates a folder from its metadata, translation and security entries in the zip
   */
  private static void uploadAFolder(final ZipFile zipFile, final String zipPath, final String absPath) throws IOException
  {
    assert zipFile != null;
    assert absPath != null;
    
    // The folder object is built fresh and the archive's metadata is applied to it before any
    // create or update. An existing folder therefore has its properties replaced from the archive
    // through UpdateProperties.
    final BipObjectFactory factory = BipObjectFactory.getInstance();
    final CatalogService catalogService = getCatalogService();
    Folder folder = factory.createFolder(absPath);
    
    //Get metadata and create folder
    folder = (Folder)getMetadata(zipFile, zipPath, folder);
    
    if (catalogService.exists(absPath, Exists.Object)) 
    {
      final UpdateRequest request = factory.createUpdateObject();
      request.setBipObjects(folder);
      request.setUpdate(Update.UpdateProperties);
      
      catalogService.update(folder, request);
    } 
    else 
    {
      catalogService.create(folder);
    }

    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    final boolean isAdmin = SecurityUtil.isAdmin(user);
    
    // Translations are imported for administrators and developers. Security is imported only for
    // administrators, and only when the archive holds a security entry at this zip path.
    if (isAdmin || SecurityUtil.isReportDeveloper(user) || SecurityUtil.isDataModelDeveloper(user))
    {
      //Now we can get xliffs and upload
      uploadTranslation(zipFile, zipPath, folder);
    }
    
    final ZipEntry securityZipEntry = zipFile.getEntry(zipPath != null && zipPath.length() > 0 ? zipPath + "/" + Constants.SECURITY_FILENAME : Constants.SECURITY_FILENAME);
    
    if (null != securityZipEntry && isAdmin)
    {
      InputStream inStream = null;
      
      try
      {
        inStream = new BufferedInputStream(zipFile.getInputStream(securityZipEntry));
        uploadSecurity(folder, inStream);
      }
      finally
      {
        IOUtil.closeInputStream(inStream);
      }
    }
  }

  /**
   * Makes two streaming passes over the object archive. The first takes the first non-directory
   * entry whose name ends with the sub-type's extension (case-sensitive), then creates the object,
   * or updates it when exists is true. The second pass applies the metadata entry as a property
   * update and hands the security entry to uploadSecurity. Returns null when no entry matched,
   * which callers treat as an invalid archive.
   */
  private static BipObject uploadZip(final File zip, 
                                     final ResourceType type, 
                                     final ResourceType subType, 
                                     final String path, 
                                     final boolean exists) throws IOException
  {
    assert zip != null;
    
    ZipInputStream zipInputStream = null;
    InputStream in = null;
    InputStream metadataIn = null;
    ZipInputStream metadataZipInputStream = null;
    
    try
    {
      CatalogObject catalogObject = null;
      final CatalogService service = GlobalContext.getCatalogService();
      final BipObjectFactory factory = BipObjectFactory.getInstance();

      in = new FileInputStream(zip);
      
      zipInputStream = new ZipInputStream(in);
      
      ZipEntry entry = null;
      
      while ((entry = zipInputStream.getNextEntry()) != null)
      {
        final String currentEntryName = entry.getName();
        
        if (entry.isDirectory() || !currentEntryName.endsWith(subType.getExtension()))
        {
          zipInputStream.closeEntry();
          
          continue;
        }

        if (subType == ResourceType.Report)
        {
          Report report = factory.createReport(path);
          // The object reads its content straight from the open zip stream, so create or update
          // must consume the entry before getNextEntry moves on.
          report.setInputStream(zipInputStream);
          
          catalogObject = report;
        }
        else if (subType == ResourceType.DataModel)
        {
          DataModel dm = factory.createDataModel(path);
          dm.setInputStream(zipInputStream);
          
          catalogObject = dm; 
        }
        else if (subType == ResourceType.MobileReport)
        {
          MobileReport mr = factory.createMobileReport(path);
          mr.setInputStream(zipInputStream);
          
          catalogObject = mr; 
        }        
        else if (subType == ResourceType.ReportSet)
        {
          ReportSet rs = factory.createReportSet(path);
          rs.setInputStream(zipInputStream);
          
          catalogObject = rs; 
        }
        else
        {
          throw new IllegalArgumentException("Unknown type: " + type + ", subType: " + subType);
        }

        if (exists)
        {
          final UpdateRequest request = factory.createUpdateObject();
          request.setUpdate(Update.UpdateObject);
          request.setBipObjects(catalogObject);
          service.update(catalogObject, request);
        }
        else
        {
          service.create(catalogObject);
        }
        
        // Only the first matching entry is uploaded; later entries with the same extension are
        // ignored.
        break;
      }

      if (null != catalogObject) //Found the resource for this object
      {
        metadataIn = new FileInputStream(zip);
          
        metadataZipInputStream = new ZipInputStream(metadataIn);
        
        while ((entry = metadataZipInputStream.getNextEntry()) != null)
        {
          final String currentEntryName = entry.getName();
          
          if (Constants.METADATA_FILENAME.equals(currentEntryName))
          {
            // NonCloseableInputStream keeps the import services from closing the shared zip
            // stream, which still has to move on to the next entry.
            catalogObject = GlobalContext.getMetadataImportExportService().imports(catalogObject, new NonCloseableInputStream(metadataZipInputStream));
            final UpdateRequest request = factory.createUpdateObject();
            request.setUpdate(Update.UpdateProperties);
            request.setBipObjects(catalogObject);
            service.update(catalogObject, request);
          }
          else if (Constants.SECURITY_FILENAME.equals(currentEntryName))
          {
            uploadSecurity(catalogObject, new NonCloseableInputStream(metadataZipInputStream));
          }
          
          metadataZipInputStream.closeEntry();
        }
      }
      
      return catalogObject;
    }
    finally
    {
      IOUtil.closeInputStream(in);
      IOUtil.closeInputStream(zipInputStream);
      IOUtil.closeInputStream(metadataIn);
      IOUtil.closeInputStream(metadataZipInputStream);
    }
  }
  
  private static void uploadSecurity(CatalogObject catalogObject, InputStream inputStream) throws IOException
  {
    assert catalogObject != null;
    assert inputStream != null;
    
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    // Security from an archive is applied only when the destination lies outside the path "/~" +
    // the user's name, and then only for administrators. A non-administrator's attempt is logged
    // at level 2 and dropped without an error.
    if (false == catalogObject.getAbsolutePath().startsWith("/~" + user.getName()))
    {
      if (SecurityUtil.isAdmin(user)) 
      {
        GlobalContext.getSecurityImportExportService().imports(catalogObject, inputStream);
      }
      else
      {
        if (Logger.isEnabled(2))
        {
          Logger.log(instance, "User: " + user.getName() + " is attempting to import object level permission to object: " + catalogObject.getAbsolutePath(), 2);
        }
      }
    }
    else
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "Skip importing object level permission for destination of object is in user home: " + catalogObject.getAbsolutePath(), 1);
      }
    }
  }
  
  /**
   * @param allowOverwrite If true existing file can be overwritten , if false file will not be overwritten
   */
  private static void uploadReportItem(final File tempFile, 
                                       final String destFolderPath, 
                                       final String filename, 
                                       final ResourceType subType,
                                       final boolean allowOverwrite) throws IOException
  {
    // Uploads a report, mobile report, data model or report set from its archive. uploadZip
    // handles the main file, metadata and security. A third pass then writes layout templates
    // through ResourceCreate.writeTemplate and every other plain resource entry to the provider
    // under the object's folder.
    assert tempFile != null;
    assert destFolderPath != null;
    assert filename != null;
    
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    
    final BipObjectFactory factory = BipObjectFactory.getInstance();
    final CatalogService service = GlobalContext.getCatalogService();
    final ResourceProvider provider = GlobalContext.getResourceProvider();
    
    final String absPath = destFolderPath + "/" + filename; 
    final boolean exists = service.exists(absPath, Exists.Object);
    
    // This check runs before anything is written, so a refused overwrite leaves the catalog
    // unchanged.
    if (false == allowOverwrite && exists)
    {
      throw new IOException("An object with the same name already exists");
    }
    
    try
    {
      final BipObject baseObject = uploadZip(tempFile, ResourceType.ReportItem, subType, absPath, exists);
      
      // A null result means the archive has no entry with the sub-type's extension.
      if (null == baseObject)
      {
        throw new IOException("Invalid object definition: " + filename);
      }
      
      final String dirPath = absPath + "/";
      inStream = new BufferedInputStream(new FileInputStream(tempFile));
      zipInputStream = new ZipInputStream(inStream);
      ZipEntry entry = null;
      
      while ((entry = zipInputStream.getNextEntry()) != null)
      {
        final String currentEntryName = entry.getName();
        
        // A null name or one with a ".." segment is skipped before it can form a provider path.
        if (null == currentEntryName || hasParentSegment(currentEntryName))
        {
          Logger.log(instance, "Skipping zip entry (" + currentEntryName + ") in object: " + filename, 5);
          
          try
          {
            zipInputStream.closeEntry();
          }
          catch (final IOException ioe)
          {
            Logger.log(ioe, 4);
          }
          
          continue;
        }
        
        //Look for templates that come with this report
        final String extension = ResourceServiceUtil.getExtension(currentEntryName.toLowerCase());
        final ResourceType type = ResourceType.getType(extension);
        
        if (ResourceType.Template.isChildren(type)) //Upload template that comes with the report
        {
          // Entry names are appended to the object folder as they are: entry "layouts/a" + ext
          // under "/F/R" is written to "/F/R/layouts/a" + ext.
          final String fileAbsPath = dirPath + currentEntryName;
          Template template = factory.createTemplate(type);
          template.setInputStream(zipInputStream);
          ResourceCreate.writeTemplate(fileAbsPath, template, provider, false);
        }
        else if (!entry.isDirectory() && 
                 type != null && 
                 subType != type && //entry can not be the object itself
                 ResourceType.METADATA != type &&
                 ResourceType.SECURITY != type &&
                 !ResourceType.ImportExport.isChildren(type) && 
                 ResourceType.EXE != type)
        {
          final String fileAbsPath = dirPath + currentEntryName;
          provider.writeResource(fileAbsPath, zipInputStream);
        }
        
        // A failure closing one entry is logged and the loop goes on with the next entry.
        try
        {
          zipInputStream.closeEntry();
        }
        catch (final IOException ioe)
        {
          Logger.log(ioe, 4);
        }
      }
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
  
  /**
   * @param allowOverwrite If true existing file can be overwritten , if false file will not be overwritten
   */
  private static void uploadStyleTemplate(final File item, 
                                          final String folderPath, 
                                          final String filename, 
                                          final ResourceType fileResourceType,                                                             
                                          final boolean allowOverwrite) throws IOException
  {
    assert item != null;
    assert folderPath != null;
    assert filename != null;
    assert fileResourceType != null;
    
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    final BipObjectFactory factory = BipObjectFactory.getInstance();
    final CatalogService service = GlobalContext.getCatalogService();

    final String absPath = folderPath + "/" + filename;
    // Loads the existing layout at the path, or creates a new style or sub-template object. The
    // overwrite check runs only after that. Then, in order, metadata sets the locales, pass 1
    // uploads the default template, pass 2 the base template and its XLIFFs if a base locale is
    // set, and pass 3 the localized templates; uploadResources adds translations and security
    // last. The result is cast to Layout, so a different object type at the path raises
    // ClassCastException.
    Layout layout = (Layout)service.get(absPath, Load.Basic);
    final boolean exists = null != layout;
    
    if (false == exists)
    {
      if (ResourceType.StyleTemplate == fileResourceType)
      {
        layout = factory.createStyleTemplate(folderPath + "/" + filename);
      }
      else if (ResourceType.SubTemplate == fileResourceType)
      {
        layout = factory.createSubTemplate(folderPath + "/" + filename);
      }
      else
      {
        throw new IllegalArgumentException("Unknown type: " + fileResourceType);
      }
    }
    
    if (false == allowOverwrite && exists)
    {
      throw new IOException("An object with the same name already exists");
    }
    
    try
    {
      //Get metadata
      layout = (Layout)getMetadata(item, layout);
      
      //Get sub template
      String name = uploadTemplate(item, layout, fileResourceType, exists && allowOverwrite, layout.getDefaultLocale(), 1, null);
      
      String baseLocale = layout.getBaseTemplateLocale();
      
      if (null != baseLocale && 0 < (baseLocale = baseLocale.trim()).length()) 
      {
        uploadTemplate(item, layout, fileResourceType, true, baseLocale, 2, null);
        uploadXliff(item, layout, name);
      }
      
      uploadTemplate(item, layout, fileResourceType, true, null, 3, name);
      uploadResources(item, layout);
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
  
  /**
   * Returns true if the zip entry name contains a ".." path segment
   */
  private static boolean hasParentSegment(final String entryName)
  {
    // Backslashes are treated as separators and each segment is trimmed. "a\..\b" and "a/ .. /b"
    // are caught, while "a..b" or "..." are not, since no whole segment equals "..".
    for (final String segment : entryName.replace('\\', '/').split("/", -1))
    {
      if ("..".equals(segment.trim()))
      {
        return true;
      }
    }
    
    return false;
  }
  
  private static CatalogObject getMetadata(final ZipFile zipFile, final String zipPath, final CatalogObject catalogObject) throws IOException
  {
    assert zipFile != null;
    assert catalogObject != null;
    
    // The metadata entry is looked up by exact name at the given zip path; when it is absent the
    // object is returned unchanged.
    final String path = zipPath != null && zipPath.length() > 0 ? zipPath + "/" + Constants.METADATA_FILENAME : Constants.METADATA_FILENAME;
    final ZipEntry zipEntry = zipFile.getEntry(path);
    InputStream inStream = null;
      
    if (null != zipEntry)
    {
      try 
      {
        inStream = zipFile.getInputStream(zipEntry);
        GlobalContext.getMetadataImportExportService().imports(catalogObject, inStream);
      }
      finally
      {
        IOUtil.closeInputStream(inStream);
      }
    }
    
    return catalogObject;  
  }
  
  private static CatalogObject getMetadata(final File item, final CatalogObject catalogObject) throws IOException
  {
    assert item != null;
    assert catalogObject != null;
    
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    
    try
    {
      inStream = new BufferedInputStream(new FileInputStream(item));
      zipInputStream = new ZipInputStream(inStream);    
      ZipEntry entry = null;
      
      while ((entry = zipInputStream.getNextEntry()) != null)
      {
        // Only a top-level metadata entry counts, and the scan stops at the first one. An archive
        // without it returns the object untouched.
        if (!entry.isDirectory() && Constants.METADATA_FILENAME.equals(entry.getName()))
        {
          GlobalContext.getMetadataImportExportService().imports(catalogObject, zipInputStream);
          
          break;
        }
        
        zipInputStream.closeEntry();
      }
      
      return catalogObject;
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
  
  /**
   * Upload the default (type 1), base (type 2) or localized (type 3) templates of a layout
   * @return the template name without locale and extension
   */
  private static String uploadTemplate(final File item, 
                                 final Layout layout, 
                                 final ResourceType fileResourceType, 
                                 final boolean isUpdate, 
                                 final String locale, 
                                 final int type,
                                 final String name) throws IOException 
  {
    assert item != null;
    assert layout != null;
    assert fileResourceType != null;
    
    final BipObjectFactory factory = BipObjectFactory.getInstance();
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    
    try
    {
      inStream = new FileInputStream(item);
      zipInputStream = new ZipInputStream(inStream);
      Template template = null;
      ZipEntry entry = null;
      String localeString = locale;
      String templateName = name;
      
      // Default (type 1) and base (type 2) uploads need a non-blank locale, otherwise IOException
      // is thrown; localized uploads (type 3) may run without one.
      if (null == localeString || 0 >= (localeString = localeString.trim()).length()) 
      {
        if (type <= 2)
        {
          throw new IOException("Default locale not found");
        }
      }
      
      while ((entry = zipInputStream.getNextEntry()) != null) 
      {
        final String currentEntryName = entry.getName();
        final String lowercaseEntryName = currentEntryName.toLowerCase();
        
        // Directories and entries ending in .exe, .bat or .sh are skipped, with the suffix
        // compared case-insensitively.
        if (entry.isDirectory() || 
            lowercaseEntryName.endsWith(".exe") || 
            lowercaseEntryName.endsWith(".bat") || 
            lowercaseEntryName.endsWith(".sh"))
        {
          zipInputStream.closeEntry();
          
          continue;
        }

        final CatalogService service = GlobalContext.getCatalogService();
        final String ext = ResourceServiceUtil.getExtension(currentEntryName);
        final ResourceType currType = ResourceType.getType(ext);
        
        if (fileResourceType.isChildren(currType) && type <= 2) 
        {
          // Types 1 and 2 use the first entry of a template type that fits fileResourceType, and
          // return right after uploading it. If the extension comes back as ".rtf", entry
          // "Inv_fr.rtf" with locale "fr" gives template name "Inv_"; without the locale suffix,
          // only the extension is removed.
          if (null != ext && currentEntryName.endsWith(localeString + ext))
          {
            templateName = currentEntryName.substring(0, currentEntryName.length() - localeString.length() - ext.length());
          }
          else if (null != ext && currentEntryName.endsWith(ext))
          {
            templateName = currentEntryName.substring(0, currentEntryName.length() - ext.length());
          }
          
          template = factory.createTemplate(currType);
          template.setInputStream(zipInputStream);
          template.setLocale(ResourceServiceUtil.toLocale(localeString));
          
          Update update = isUpdate ? Update.UpdateObject : null;
          
          if (type == 1) 
          {
            layout.setDefaultTemplate(template);
          } 
          else 
          {
            layout.setBaseTemplate(template);
            
            // A base template in the same locale as the default is saved with UpdateProperties
            // instead of replacing the object's content.
            if (template.getLocale().equals(layout.getDefaultTemplate().getLocale())) 
            {
              update = Update.UpdateProperties;
            }
          }
          
          if (isUpdate) 
          {
            UpdateRequest updateRequest = factory.createUpdateObject();
            updateRequest.setUpdate(update);
            updateRequest.setBipObjects(template);
            service.update(layout, updateRequest);
          } 
          else 
          {
            service.create(layout);
          }
          
          // Entries after the matched one are not read in types 1 and 2.
          return templateName;
        } 
        else if (type == 3 && fileResourceType.isChildren(currType) && 
                 (null == ext || 
                  (false == currentEntryName.endsWith(layout.getDefaultLocale()+ext) && 
                   false == currentEntryName.endsWith(layout.getBaseTemplateLocale()+ext))) &&
                 null != templateName)
        {
          // Type 3 adds every other template entry whose name does not end with the default or
          // base locale plus extension. The locale is the text between the template name and the
          // extension: name "Inv_" and entry "Inv_de.rtf" give "de". Update.Add adds these
          // templates without replacing existing ones.
          String localeStr = currentEntryName.substring(templateName.length(), currentEntryName.lastIndexOf(ext));
          
          if (null != localeStr && !localeStr.isEmpty()) { 
          
            template = factory.createTemplate(currType);
            template.setInputStream(zipInputStream);
            template.setLocale(ResourceServiceUtil.toLocale(localeStr)); 
            layout.getLocalizedTemplates().add(template);    
            
            //we want to add but not overwrite the existing templates.
            UpdateRequest updateRequest = factory.createUpdateObject();
            updateRequest.setUpdate(Update.Add);
            updateRequest.setBipObjects(template);
            service.update(layout, updateRequest);
            
          }
        }
        
        zipInputStream.closeEntry();
      }
      
      return templateName;
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
  
  private static void uploadXliff(final File item, final Layout layout, final String name) throws IOException
  {
    assert item != null;
    assert layout != null;
    
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    
    try
    {
      inStream = new FileInputStream(item);
      zipInputStream = new ZipInputStream(inStream);   
        
      final String xliffExt = ResourceType.XLIFF.getExtension();
      final ResourceType type = layout.getResourceType();
      List<Xliff> xliffs = null;
      
      // Only a report layout's default template or a style/sub-template's base template carries
      // the XLIFF list. With no such list the archive is not scanned at all.
      if (ResourceType.ReportLayout == type) 
      {
        final Template template = layout.getDefaultTemplate();
        xliffs = (null != template) ? template.getXliffs() : null;
      }
      else if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
      {
        final Template template = layout.getBaseTemplate();
        xliffs = (null != template) ? template.getXliffs() : null;
      }
  
      if (null != xliffs) 
      { //No need to do this if there is no xliffs
        final BipObjectFactory factory = BipObjectFactory.getInstance();
        final CatalogService service = GlobalContext.getCatalogService();
        ZipEntry entry;
        final String prefix = "bip~xlat";
      
        while ((entry = zipInputStream.getNextEntry()) != null)
        {
          final String currentEntryName = entry.getName().toLowerCase();
          
          // Entry names are compared in lower case, and only XLIFF entries that do not start with
          // the given prefix are read.
          if (entry.isDirectory() || 
              !currentEntryName.endsWith(xliffExt) || 
              currentEntryName.startsWith(prefix))
          {
            zipInputStream.closeEntry();
            
            continue;
          }
              
          String localeString = null;
          
          // The locale is recovered by position. A "_meta_" entry uses the text between name +
          // "_meta_" and the extension. A name ending in "_meta" + extension uses the default
          // locale. Otherwise the text between the template name and the extension is used,
          // falling back to the default locale when that text is empty. name must be non-null once
          // such an entry exists.
          if(currentEntryName.toLowerCase().contains("_meta_")){
            localeString = currentEntryName.substring(name.length() + "_meta_".length(), currentEntryName.lastIndexOf(xliffExt));
          }
          else if(currentEntryName.toLowerCase().endsWith("_meta" + xliffExt))
          {
            localeString = layout.getDefaultLocale();
          }
          else if (currentEntryName.length() > name.length())
          {
            localeString = currentEntryName.substring(name.length(), currentEntryName.lastIndexOf(xliffExt));
          }
          
          if(null == localeString || localeString.isEmpty()){
            localeString = layout.getDefaultLocale();
          }
          
          final Xliff xliff = factory.createXliff();
          xliff.setInputStream(zipInputStream);
          xliff.setLocale(ResourceServiceUtil.toLocale(localeString));         
          xliffs.add(xliff);
          
          UpdateRequest updateRequest = factory.createUpdateObject();
          updateRequest.setUpdate(Update.Add);
          updateRequest.setBipObjects(xliff);
          
          service.update(layout, updateRequest);
  
          zipInputStream.closeEntry();
        }
      }
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
  
  private static void uploadTranslation(final ZipFile zipFile, final String zipPath, final CatalogObject catalogObject) throws IOException
  {
    assert zipFile != null;
    assert catalogObject != null;
        
    final BipObjectFactory factory = BipObjectFactory.getInstance();
    final CatalogService service = getCatalogService();
    final ResourceType type = catalogObject.getResourceType();
    final ResourceType subType = catalogObject.getResourceSubType();
    // Objects whose type pair has no Translate entry get no translations from the archive.
    final Translate translate = Translate.get(type, subType);
    
    if (null != translate)
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "Uploading translation for " + catalogObject.getAbsolutePath(), 1);
      }
      
      String pathPrefiix = (zipPath != null && zipPath.length() > 0) ? zipPath + '/' + translate.getName() : translate.getName();
      pathPrefiix = ResourceServiceUtil.escaping(pathPrefiix);
      
      // An entry matches when it is the translate name at this zip path, an underscore, a locale
      // of the form "fr", "_FR" or "fr_FR", an optional "_suffix", and the XLIFF extension, for
      // example "B/" + name + "_fr_FR" + ext. The match must be exact, so deeper entries are not
      // picked up.
      final Pattern pattern = Pattern.compile(pathPrefiix + "[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?" + ResourceType.XLIFF.getExtension()); 
      final Enumeration<? extends ZipEntry> entries = zipFile.entries();
  
      while (entries.hasMoreElements()) 
      {
        final ZipEntry entry = entries.nextElement();
        final String entryName = entry.getName();
        
        if (pattern.matcher(entryName).matches()) 
        {
          InputStream inStream = null;
          
          try
          {
            Xliff xliff = factory.createXliff();
            Locale locale = ResourceServiceUtil.extractLocale(entryName);
            xliff.setLocale(locale);
            inStream = new BufferedInputStream(zipFile.getInputStream(entry));
            xliff.setInputStream(inStream);
            
            final List<Xliff> xliffs = catalogObject.getTranslations();
            // Each match replaces the whole translation list before the update, so the list sent
            // for each entry holds that one XLIFF.
            xliffs.clear(); //Keep only one translation
            xliffs.add(xliff);
            
            final UpdateRequest request = factory.createUpdateObject();
            request.setBipObjects(xliff);
            request.setUpdate(Update.UpdateObject);
            
            service.update(catalogObject, request);
          }
          finally
          {
            // The entry stream is closed right after the update, so the service must have read the
            // XLIFF content during update.
            IOUtil.closeInputStream(inStream);
          }
        }
      }
    }
  }
  
  private static void uploadResources(final File item, final CatalogObject catalogObject) throws IOException
  {
    assert item != null;
    assert catalogObject != null;
    
    InputStream inStream = null;
    ZipInputStream zipInputStream = null;
    
    try
    {
      inStream = new FileInputStream(item);
      zipInputStream = new ZipInputStream(inStream);   
        
      final BipObjectFactory factory = BipObjectFactory.getInstance();
      final CatalogService service = GlobalContext.getCatalogService();
      final String xliffExt = ResourceType.XLIFF.getExtension();
      final ResourceType type = catalogObject.getResourceType();
      final ResourceType subType = catalogObject.getResourceSubType();
      final Translate translate = Translate.get(type, subType);
      // Translate.get must return a value for this object, or the call to getName throws
      // NullPointerException.
      final String prefix = translate.getName();
      final List<Xliff> translations = catalogObject.getTranslations();
      ZipEntry entry;
      
      while ((entry = zipInputStream.getNextEntry()) != null)
      {
        final String currentEntryName = entry.getName().toLowerCase();
        
        // Entry names are lowercased before both tests, so the prefix and the security file name
        // are compared with the lowercased entry name.
        if (!entry.isDirectory() && currentEntryName.endsWith(xliffExt) && currentEntryName.startsWith(prefix))
        {
          final Xliff xliff = factory.createXliff();
          xliff.setInputStream(zipInputStream);
          final Locale locale = ResourceServiceUtil.extractLocale(currentEntryName);
          xliff.setLocale(locale);
          
          translations.add(xliff);
          
          final UpdateRequest updateRequest = factory.createUpdateObject();
          updateRequest.setUpdate(Update.Add);
          updateRequest.setBipObjects(xliff);
          service.update(catalogObject, updateRequest);
        }
        else if (Constants.SECURITY_FILENAME.equals(currentEntryName))
        {
          uploadSecurity(catalogObject, new NonCloseableInputStream(zipInputStream));
        }
        
        zipInputStream.closeEntry();
      }
    }
    finally
    {
      IOUtil.closeInputStream(inStream);
      IOUtil.closeInputStream(zipInputStream);
    }
  }
    
  private static int getPermission(final Privilege[] privileges)
  {
    // ORs the masks together; for example DEVELOP_REPORT and WRITE give one mask holding both
    // bits. A null array gives 0.
    int permission = 0;
    
    if (null != privileges)
    {
      for (int i = 0; i < privileges.length; i++)
      {
        permission |= privileges[i].getMask();
      }
    }
    
    return permission;
  }
  
  /**
   * Check permission of parent folder
   * return true if user has permission to create the object. Assume catalog object is of the correct type and user is logged in
   */
  static boolean createValidation(final CatalogObject catalogObject) throws SecurityException, IOException
  {
    if (null == catalogObject)
    {
      return false;
    }
    
    String path = catalogObject.getAbsolutePath();
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    // Creating at the root, directly as the user's own home, or with a blank path is refused with
    // false rather than an exception.
    if (null == path || 0 == (path = path.trim()).length() ||
        path.equals("/") || path.equals("/~" + user.getName()))
    {
      return false;
    }
    
    final ResourceType type = catalogObject.getResourceType();
    final ResourceType subType = catalogObject.getResourceSubType();
    
    Privilege[] privileges = null;
    
    // The sub-type's entry wins over the type's, so a report is judged by its sub-type even though
    // its type differs. A type pair with no entry returns false.
    if ((privileges = CUD_PRIVILEGES.get(subType)) == null && (privileges = CUD_PRIVILEGES.get(type)) == null)
    {
      Logger.log("CatalogServiceUtil.createValidation: unable to lookup privileges for type: " + type + ", sub-type: " + subType + ", path: " + catalogObject.getAbsolutePath(), 5);
  
      return false;
    }

    final CatalogService catalogService = getCatalogService();
    CatalogObject co = null;
    String parentPath = ResourceServiceUtil.getParentPath(path, PathOption.RETURN_ROOT_AS_STRING);

    final String homePath = "/~" + user.getName();

    // Walks up from the parent until an existing object is found. For "/A/B/new" with "/A/B"
    // missing, "/A/B" is tried and then "/A". The get call runs before the stop tests, so the
    // root, the user's home or "" is still looked up before the loop ends.
    while(co == null)
    {
      co = catalogService.get(parentPath, Load.Basic);

      if(parentPath.equals("/") || parentPath.equals(homePath))
      {
        break;
      }
      else if(parentPath.equals(""))
      {
        break;
      }
      else if(co == null)
      {
        parentPath = ResourceServiceUtil.getParentPath(parentPath, PathOption.RETURN_ROOT_AS_STRING);
      }
    }

    if (null != co)
    {
      final int expectPermission = getPermission(privileges);
      final int permission = getSecurityHandler().checkPermission(user, co, EMPTY_PRIVILEGE);
      
      // Every expected bit must be present. Missing any of them throws SecurityException instead
      // of returning false.
      if ((permission & expectPermission) == expectPermission)
      {
        return true;
      }
      
      throw new SecurityException("Security violation: " + path + ", user: " + user.getName() + ", expect: " + expectPermission + ", permission: " + permission);
    }
    
    if (Logger.isEnabled(1))
    {
      Logger.log("CatalogServiceUtil.createValidation: unable to lookup parent of " + catalogObject.getAbsolutePath() , 1);
    }
    
    return false;
  }
  
  /**
   * This method checks if the user has the right permission to update the catalog object. Assume catalog object is of the correct type including object type and is logged
   */
  static boolean updateValidation(final CatalogObject catalogObject)
  {
    //Check permission
    if (null == catalogObject)
    {
      return false;
    }

    String path = catalogObject.getAbsolutePath();
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        
    // Unlike createValidation, the root and the user's own home are not excluded here, and the
    // check is made on the object's own path rather than its parent.
    if (null == path || 0 == (path = path.trim()).length())
    {
      return false;
    }
    
    final ResourceType type = catalogObject.getResourceType();
    final ResourceType subType = catalogObject.getResourceSubType();
    
    Privilege[] privileges = null;
    
    if ((privileges = CUD_PRIVILEGES.get(subType)) == null && (privileges = CUD_PRIVILEGES.get(type)) == null)
    {
      Logger.log("CatalogServiceUtil.createValidation: unable to lookup privileges for type: " + type + ", sub-type: " + subType + ", path: " + catalogObject.getAbsolutePath(), 5);
  
      return false;
    }
    
    final int expectPermission = getPermission(privileges);
    final int permission = getSecurityHandler().checkPermission(user, path, EMPTY_PRIVILEGE);

    if ((permission & expectPermission) == expectPermission)
    {
      return true;
    }
    
    throw new SecurityException("Security violation: " + path + ", user: " + user.getName() + ", expect: " + expectPermission + ", actual: " + permission);
  }
  
  private static boolean validation(final CatalogObject catalogObject, final String operation, final Privilege... privileges)
  {
    assert privileges != null;
    
    if (null == catalogObject)
    {
      return false;
    }

    String path = catalogObject.getAbsolutePath();
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    // Root, the user's own home and blank paths return false before any privilege is checked.
    if (null == path || 0 == (path = path.trim()).length() || path.equals("/") || path.equals("/~" + user.getName()))
    {
      return false;
    }
    
    // When the resource type is "saw" (BIEE mode, as isBIEEMode tests), no check is made here and
    // true is returned. Otherwise privileges[0] is checked, and deleteValidation passes exactly
    // one privilege.
    if (!"saw".equals(GlobalContext.getResourceType()))
    {
      if (!getSecurityHandler().checkPermission(user, path, privileges[0]))
      {
        throw new SecurityException("Security violation [path: " + path + ", user: " + user.getName() + "]");
      }
    }
    
    return true;
  }
  
  static boolean deleteValidation(final CatalogObject catalogObject)
  {
    return validation(catalogObject, null, Privilege.DELETE);
  }
  
  static boolean renameValidation(final CatalogObject catalogObject)
  {
    //Check permission
    if (null == catalogObject)
    {
      return false;
    }

    String path = catalogObject.getAbsolutePath();
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    if (null != path && 0 != (path = path.trim()).length() && 
        !path.equals("/") && !path.equals("/~" + user.getName()))
    {
      // Needs WRITE on the object itself. A denial comes back as false, never as an exception.
      return getSecurityHandler().checkPermission(user, path, Privilege.WRITE);
    }
    
    return false;
  }
  
  /**
   * Assume user is already logged on
   */
  static boolean getValidation(final CatalogObject catalogObject) throws SecurityException
  {
    // With exceptions on, a denied read raises SecurityException instead of returning false.
    return getValidation(catalogObject, true);
  }
  
  static boolean getValidation(final CatalogObject catalogObject, final boolean throwException) throws SecurityException
  {
    if (null == catalogObject)
    {
      return false;
    }
    
    final ResourceType type = catalogObject.getResourceType();
    final SecurityHandler handler = getSecurityHandler();
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    int permission = -1; 
    final String absPath = catalogObject.getAbsolutePath();

    // Temporary objects under the user's temp or Drafts area are checked at their own path. Any
    // other temporary object is checked as if it lived under the temp root, at temporaryRoot +
    // absPath.
    if (((AbstractCatalogObject)catalogObject).isTemporary())
    {
      final String temporaryRoot = "/~" + user.getName() + GlobalContext.getUserTempDir();  
      final String draftRoot = "/~" + user.getName() + "/Drafts";
      
      permission = (absPath.startsWith(temporaryRoot) || absPath.startsWith(draftRoot))
                   ? handler.checkPermission(user, catalogObject, EMPTY_PRIVILEGE)
                   : handler.checkPermission(user, temporaryRoot + absPath, EMPTY_PRIVILEGE);
    }
    else if ("/".equals(absPath)) //Root is always readable
    {
      permission = handler.checkPermission(user, catalogObject, EMPTY_PRIVILEGE);
      
      // READ is forced on for the root whatever the handler says, so the root always passes the
      // read test below.
      if ((permission & Privilege.READ.getMask()) == 0)
      {
        permission = permission | Privilege.READ.getMask();
      }
    }
    else
    {
      permission = handler.checkPermission(user, catalogObject, EMPTY_PRIVILEGE);
    }
      
    if (Logger.isEnabled(1))
    {
      final boolean readable = (permission & Privilege.READ.getMask()) != 0;
      final boolean traversable = (permission & Privilege.TRAVERSE.getMask()) != 0;

      Logger.log("CatalogServiceUtil.getValidation: [Resoure type: " + type + 
                 ", Readable: " + readable + 
                 ", traversable: " + traversable + "]", 1);
    }
    
    // READ allows any object; a folder is also allowed with TRAVERSE alone.
    if ((permission & Privilege.READ.getMask()) != 0 ||
        (ResourceType.Folder == type &&
         (permission & Privilege.TRAVERSE.getMask()) != 0))
    {
      return true;
    }
    
    if (throwException)
    {
      final String message = "Security violation: " + catalogObject.getAbsolutePath() + ", user: " + user.getName() + ", permission: " + permission;
      Logger.log(instance, "getValidation: " + message, 4);
      
      throw new SecurityException(message);
    }
    
    if (Logger.isEnabled(2))
    {
      Logger.log(instance, "getValidation: Security violation: " + catalogObject.getAbsolutePath() + ", user: " + user.getName() + ", permission: " + permission, 2);
    }
    
    return false;
  }
    
  @Deprecated
  private static boolean getFolderValidation(String path,
                                     final Map<ResourceType, Privilege[]> map,
                                     final Privilege[] defaultPrivileges,
                                     final Privilege[] basePrivileges) throws SecurityException
  {
    assert map != null;
    assert defaultPrivileges != null;
    assert basePrivileges != null;
    
    if (null != path  && 0 != (path = path.trim()).length())
    {
      final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      
      // The decision comes from the handler's checkFolderPermission. A blank path returns false,
      // and a denial throws SecurityException.
      if (getSecurityHandler().checkFolderPermission(user, path))
      {
        return true;
      }
     
      throw new SecurityException("Security violation: " + path + ", user: " + user.getName());
    }
    
    return false;
  }
  
  private static boolean getFolderValidation(String path)
  {
    if (null != path  && 0 != (path = path.trim()).length())
    {
      CatalogObject catalogObject = null;
      
      try
      {
        // A SecurityException from the lookup propagates; any other failure is logged and handled
        // like a missing object, giving false.
        catalogObject = getCatalogService().get(path, Load.Basic);
      }
      catch (final SecurityException e)
      {
        throw e;
      }
      catch (final Exception e)
      {
        Logger.log(instance, e, 4);
      }
      
      if (null == catalogObject)
      {
        if (Logger.isEnabled(1))
        {
          Logger.log(instance, "Object in path (" + path + ") does not exist", 1);
        }
        
        return false;
      }
      
      final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      final int permission = getSecurityHandler().checkPermission(user, catalogObject, EMPTY_PRIVILEGE);
      
      // A folder passes with either READ or TRAVERSE. A non-folder is logged and refused, since
      // searching applies to folders.
      if (catalogObject.getResourceType() == ResourceType.Folder)
      {
        //Folder -> read permission or traverse permission, allow
        return (permission & (Privilege.READ.getMask() | Privilege.TRAVERSE.getMask())) != 0;
      }
      else
      {
        Logger.log(instance, "Unable to search non folder (path: " + path + ", type: " + catalogObject.getResourceType() + ", subtype: " + catalogObject.getResourceSubType() + ")", 5);
        return false;
      }
    }
    else
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "path (" + path + ") is empty", 1);
      }
    }
    
    return false;
  }

  static boolean getChildrenValidation(final String path)
  {
    final Privilege[] baseReadPrivileges = new Privilege[]{Privilege.READ};
    
    return getFolderValidation(path,
                               READ_PRIVILEGES,
                               baseReadPrivileges,
                               baseReadPrivileges);
  }

  static boolean searchValidation(final String path)
  {
    return getFolderValidation(path);
  }
  
  /**
   * Either a folder with read or traverse permission, a report or template with develop + read,
   * a mobile report with read or a data model with develop model + read
   */
  static boolean copySourcePathValidation(String srcAbsPath) throws SecurityException
  {
    if (null != srcAbsPath  && 0 != (srcAbsPath = srcAbsPath.trim()).length())
    {
      CatalogObject catalogObject = null;
      
      try
      {
        // A missing object or an unrecognised type gives false, and a denial throws
        // SecurityException. A report set matches none of the branches below and so returns false.
        catalogObject = getCatalogService().get(srcAbsPath, Load.Basic);
      }
      catch (final SecurityException e)
      {
        throw e;
      }
      catch (final Exception e)
      {
        Logger.log(instance, e, 4);
      }
      
      if (null == catalogObject)
      {
        if (Logger.isEnabled(1))
        {
          Logger.log(instance, "Object in path (" + srcAbsPath + ") does not exist", 1);
        }
        
        return false;
      }
      
      final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      final int permission = getSecurityHandler().checkPermission(user, catalogObject, EMPTY_PRIVILEGE);

      final ResourceType type = catalogObject.getResourceType();
      final ResourceType subType = catalogObject.getResourceSubType();
      
      if (ResourceType.Folder == type)
      {
        //Folder -> read permission or traverse permission, allow
        if ((permission & Privilege.READ.getMask()) == 0 &&
            (permission & Privilege.TRAVERSE.getMask()) == 0)
        {
          throw new SecurityException("Insufficient privilege to copy: " + srcAbsPath + ", user: " + user.getName());
        }
        
        return true;
      }

      if (ResourceType.Report == subType || ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
      {
        if ((permission & Privilege.DEVELOP_REPORT.getMask()) == 0 ||
            (permission & Privilege.READ.getMask()) == 0)
        {
          throw new SecurityException("Insufficient privilege to copy: " + srcAbsPath + ", user: " + user.getName());
        }
        
        return true;
      }

      if (ResourceType.MobileReport == subType)
      {
        if ((permission & Privilege.READ.getMask()) != 0)
        {
          return true;
        }
        
        throw new SecurityException("Insufficient privilege to copy: " + srcAbsPath + ", user: " + user.getName());
      }
      
      if (ResourceType.DataModel == subType)
      {
        if ((permission & Privilege.DEVELOP_MODEL.getMask()) == 0 ||
            (permission & Privilege.READ.getMask()) == 0)
        {
          throw new SecurityException("Insufficient privilege to copy: " + srcAbsPath + ", user: " + user.getName());
        }

        return true;
      }
      
      Logger.log(instance, "Unknown object (path: " + srcAbsPath + ", type: " + type + ", sub-type: " + subType, 5);
      
      return false;
    }
    else
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "path (" + srcAbsPath + ") is empty", 1);
      }
    }
    
    return false;
  }
  
  /**
   * Must be a folder with write permission, otherwise throw security exception
   */
  static boolean copyDestPathValidation(String destAbsPath) throws SecurityException
  {
    if (null != destAbsPath  && 0 != (destAbsPath = destAbsPath.trim()).length())
    {
      CatalogObject catalogObject = null;
      
      try
      {
        catalogObject = getCatalogService().get(destAbsPath, Load.Basic);
      }
      catch (final SecurityException e)
      {
        throw e;
      }
      catch (final Exception e)
      {
        Logger.log(instance, e, 4);
      }
      
      if (null == catalogObject)
      {
        if (Logger.isEnabled(1))
        {
          Logger.log(instance, "Object in path (" + destAbsPath + ") does not exist", 1);
        }
        
        return false;
      }
      
      final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      
      // The target must be an existing folder with WRITE. Any other object at the path throws
      // instead of returning false.
      if (catalogObject.getResourceType() == ResourceType.Folder &&
          getSecurityHandler().checkPermission(user, catalogObject, Privilege.WRITE))
      {
        return true;
      }
      
      throw new SecurityException("Insufficient privilege to paste: " + destAbsPath + ", user: " + user.getName());
    }
    else
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(instance, "path (" + destAbsPath + ") is empty", 1);
      }
    }
    
    return false;
  }


  /*************************************************************************
  * Catalog service refresh methods
  *************************************************************************/
  
  public static void uploadCatalog(final CatalogService srcCatalogService, 
                                   final CatalogService destCatalogService, 
                                   final Map<CatalogUpload, Object> properties) throws IOException, SecurityException
  {
    // Copies the whole source catalog into the destination. It runs as an administrator principal
    // for the root tree, then as each user for that user's home folder, then uploads the security
    // policy from the source config provider. The caller's principal and sessions are restored or
    // logged off in the finally block.
    if (null == srcCatalogService)
    {
      throw new NullPointerException("Source catalog service is null");
    }

    if (null == destCatalogService)
    {
      throw new NullPointerException("Destination catalog service is null");
    }

    final long startTime = System.currentTimeMillis();
    
    if (Logger.isEnabled(2))
    {
      Logger.log("Initialize catalog - start", 2);
    }
    
    final XDOPrincipal currUser = (XDOPrincipal)GlobalUser.get();
    XDOPrincipal adminUser = null; //Impersonate to admin user, "XMLP_ADMIN"
    String sudoSessionId = null; //Session id for admin user
    String sessionId = null; //session id for user importing catalog
    SawSessionService sessionService = null;
    String sawUsername = null;
    String sawPassword = null;
    
    if ((null != properties) && (properties.size() > 0))
    {
      sessionService = (SawSessionService)properties.get(CatalogUpload.SawSessionService);
      sawUsername = (String)properties.get(CatalogUpload.Username);
      sawPassword = (String)properties.get(CatalogUpload.Password);
    }    
    
    try
    {
      //Get report items and metadata
      adminUser = new AdminUser((null != sawUsername)?sawUsername:"XMLP_ADMIN");
      sudoSessionId = getSessionId(sessionService, sawUsername, sawPassword, true);
      sessionId = getSessionId(sessionService, sawUsername, sawPassword, false);
      SawUtil.setSessionId(adminUser, sudoSessionId);
      
      GlobalUser.set(adminUser);
      initReportItem(srcCatalogService, destCatalogService, "/");
      
      //Get report items and metadata for all user homes
      final List<Folder> userHomes = srcCatalogService.getUserHomeFolders();

      if (null != userHomes && 0 < userHomes.size()) 
      {
        for (final Folder userHome : userHomes) 
        {
          if (null != userHome) 
          {
            final String userHomeAbsPath = userHome.getAbsolutePath();
            
            final User user = new User();
            
            // The user name is whatever follows "/~": home "/~u1" gives "u1".
            final String username = userHomeAbsPath.substring("/~".length());
            user.setName(username);
            //Set up default role "XMLP_ADMIN"
            user.addRole(new XdoSARole("XMLP_ADMIN", ""));
            
            if (Logger.isEnabled(2)) 
            {
              Logger.log(instance, "user name: " + username + ", user home: " + userHomeAbsPath, 2);
            }
            
            String userSessionId = null;
            
            try
            {
              if (null != sessionService)
              {
                // With a session service, impersonation must return a non-empty token, or the home
                // is skipped. Without a session service, no impersonation happens and the copy
                // runs with the sudo session.
                userSessionId = impersonate(sessionService, sawUsername, sawPassword, username);
                
                if (null == userSessionId || userSessionId.length() <= 0)
                {
                  if (Logger.isEnabled(2))
                  {
                    Logger.log(instance, "Failed impersonating to user: " + username, 2);
                  }
                  
                  continue;
                }
                
                SawUtil.setSessionId(user, userSessionId);
                
              }
              
              // The user's home is resolved with the impersonated session first, then the session
              // on the principal is replaced by the sudo session for the copy itself.
              SawUtil.setUserHome(user, sessionService, userSessionId);
              SawUtil.setSessionId(user, sudoSessionId);
              GlobalUser.set(user);
              
              initReportItem(srcCatalogService, destCatalogService, userHomeAbsPath);
            }
            catch (final Exception e)
            {
              // Failures for one home are logged and the loop moves to the next home.
              Logger.log(instance, e, 4);
            }
            finally
            {
              if (null != userSessionId && null != sessionService)
              {
                try
                {
                  sessionService.logoff(userSessionId);
                }
                catch (final RemoteException e)
                {
                  Logger.log(instance, e.getMessage(), 4);
                }
                
              }
              
              // The thread's user is cleared after each home; the caller's principal is set back
              // only in the outer finally block.
              GlobalUser.set(null);
            }
          }
        }
      }
      
      //Upload security
      final ConfigProvider configProvider = (null != properties) ? (ConfigProvider)properties.get(CatalogUpload.SourceConfigProvider) : null;
      
      if (null != configProvider)
      {
        InputStream inStream = null;
        
        try
        {
          // properties is non-null whenever configProvider is, because configProvider is read from
          // properties.
          inStream = configProvider.getPolicyConfig();
          
          if (null != inStream)
          {
            final Map<oracle.xdo.servlet.security.Constants.SecurityUpload, Object> map = new EnumMap<SecurityUpload, Object>(SecurityUpload.class);
            map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SudoSessionId, sudoSessionId);
            map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SessionId, sessionId);
            map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.Version, properties.get(CatalogUpload.Version));
            map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SawCatalogService, properties.get(CatalogUpload.SawCatalogService));
            map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SawSecurityService, properties.get(CatalogUpload.SawSecurityService));
            
            SecurityUtil.uploadSecurity(inStream, map);
          }
        }          
        catch (final ResourceNotFoundException e)
        {
          Logger.log(instance, e, 4);
          throw new IOException(e);
        }
        catch (final RemoteException e)
        {
          Logger.log(instance, e, 4);
          throw new IOException(e);
        }
        finally
        {
          IOUtil.closeInputStream(inStream);
        }
      }
      else
      {
        Logger.log(instance, "Skip uploading security", 2);
      }
    }
    finally
    {
      // The sudo session is kept open when the resource type is "saw" and logged off otherwise;
      // the normal session is always logged off when one was opened.
      if (null != sudoSessionId && null != sessionService && !"saw".equals(GlobalContext.getResourceType()))
      {
        try
        {
          sessionService.logoff(sudoSessionId);
        }
        catch (final RemoteException e)
        {
          Logger.log(instance, e, 4);
        }
      }

      if (null != sessionId && null != sessionService)
      {
        try
        {
          sessionService.logoff(sessionId);
        }
        catch (final RemoteException e)
        {
          Logger.log(instance, e, 4);
        }
      }
      
      // Restores the principal that was current on entry, even after a failure.
      GlobalUser.set(currUser);
    }
    
    if (Logger.isEnabled(2)) 
    {
      Logger.log("Initialize catalog - complete: " + (System.currentTimeMillis() - startTime) + " ms", 2);
    }
  }
  
  private static String impersonate(final SawSessionService sessionService, final String sawUsername, final String sawPassword, final String username) throws Exception
  {
    // Returns the impersonation token, or null when any argument is null or the call fails. A
    // failure is logged and not thrown.
    if (null != sessionService && null != sawUsername && null != sawPassword && null != username)
    {
      final Hashtable<String, String> sessionProps = new Hashtable<String, String>();
      sessionProps.put(SawSessionParameters.Country.getKey(), Locale.US.getCountry());
      sessionProps.put(SawSessionParameters.Language.getKey(), Locale.US.getLanguage());
      sessionProps.put(SawSessionParameters.AuthInitBlockOnly.getKey(), Boolean.toString(GlobalContext.isAuthInitBlockOnly()));
      final Object sessionParams = sessionService.createSessionParameters(sessionProps);      
    
      try
      {
        final String token = sessionService.impersonateex(sawUsername, sawPassword, username, sessionParams);
        
        if (Logger.isEnabled(1))
        {
          Logger.log("SawUtil.imperonate - saw user: " + sawUsername + " as user: " + username, 1);
        }
        
        return token;
      }
      catch (final Exception e)
      {
        Logger.log(instance, "Unable to impersonate as " + username, 4);
        Logger.log(instance, e.getMessage(), 4);
      }
    }
    
    return null;
  }
  
  private static void initReportItem(final CatalogService srcService, final CatalogService destService, final String rootAbsPath) throws SecurityException, IOException
  {
    if (Logger.isEnabled(2))
    {
      Logger.log(instance, "initialize - begin, uploading root: " + rootAbsPath, 2);
    }

    final long startTime = System.currentTimeMillis();
    int count = 0;
    // Depth-first copy using a stack. A folder's children are pushed before the folder is created,
    // but they are popped later, so each parent exists in the destination before its children. The
    // root "/" itself is never created.
    final CatalogObject root = srcService.get(rootAbsPath, Load.Entire);
    
    if (null != root)
    {
      final Stack<CatalogObject> stack = new Stack<CatalogObject>();
      stack.push(root);
      final Load[] loadOptions = new Load[]{Load.Entire};
      
      while (!stack.isEmpty()) 
      {
        CatalogObject catalogObject = stack.pop();
        
        try 
        {
          final ResourceType type = catalogObject.getResourceType();
          
          if (ResourceType.Folder == type) 
          {
            final List<CatalogObject> children = srcService.getChildren((Folder)catalogObject, null, loadOptions, null);
            
            if (null != children && 0 < children.size()) 
            {
              for (final CatalogObject child : children)
              {
                if (null != child)
                {
                  stack.push(child);
                }
              }
            }
            
            if (Logger.isEnabled(1))
            {
              Logger.log(instance, "Creating " + catalogObject.getAbsolutePath(), 1);
            }
            
            if (false == catalogObject.getAbsolutePath().equals("/"))
            {
              destService.create(catalogObject);
              ++count;
            }
          } 
          else 
          {
            if (Logger.isEnabled(1))
            {
              Logger.log(instance, "Creating " + catalogObject.getAbsolutePath(), 1);
            }

            destService.create(catalogObject);
            ++count;
          }
          
          // Progress is logged at every multiple of 25 created objects; skipping the root leaves
          // the count unchanged.
          if (Logger.isEnabled(2) && 0 == count%25) 
          {
            Logger.log(instance, "Uploaded " + count + " objects", 2);
          }
        } 
        catch (final InvalidCharacterException e) 
        {
          Logger.log(instance, e.getClass().toString() + ": " + e.getMessage(), 4);
        }
        catch (final DuplicateResourceException e) 
        {
          Logger.log(instance, e.getClass().toString() + ": " + e.getMessage(), 4);
        } 
        catch (final Exception e) 
        {
          Logger.log(instance, "path: " + catalogObject.getAbsolutePath(), 4);
          Logger.log(instance, e, 4);
        } 
      }
    }
    
    if (Logger.isEnabled(2))
    {
      Logger.log("initialize - complete, " + count + " files, "+ (System.currentTimeMillis() - startTime) + " ms", 2);
    }
    
  }
  
  private static String getSessionId(final SawSessionService sessionService, final String login, final String password, final boolean isSudo) throws RemoteException
  {
    if(Logger.isEnabled(1)){
      Logger.log(instance, "get sudo session id", 1);
    }
    
    String sessionId = null;
    
    // Returns null unless a session service and a non-empty login are given; a failed logon is
    // logged and also gives null. isSudo only sets the Sudo session parameter.
    if (null != sessionService)
    {
      final Hashtable<String, String> props = new Hashtable<String, String>();
      props.put(SawSessionParameters.Sudo.getKey(), Boolean.toString(isSudo));
      props.put(SawSessionParameters.Language.getKey(), Locale.US.getLanguage());
      props.put(SawSessionParameters.Country.getKey(), Locale.US.getCountry());
      props.put(SawSessionParameters.AuthInitBlockOnly.getKey(), Boolean.toString(GlobalContext.isAuthInitBlockOnly()));
      
      final Object params = sessionService.createSessionParameters(props);
      
      if (null != login && 0 < login.length())
      {
        if(Logger.isEnabled(1))
        {
          Logger.log(instance, "get sudo session id from credential provided in config", 1);
        }
        
        try
        {
          sessionId = sessionService.logonex(login, password, params);
        }
        catch (final RemoteException e)
        {
          Logger.log(instance, "unable to retrieve sudo session id [username: " + login + "]", 4);
          Logger.log(instance, e, 4);
        }
      }
    }
    
    return sessionId;
  }
  
  /**
   * Validate each slash separated token of the path
   */
  public static boolean validateCatalogPath(String catalogServiceAbsPath, final boolean isInternal)
  {
    String absPath = catalogServiceAbsPath;
    
    if (null == absPath || 0 == (absPath = absPath.trim()).length())
    {
      return false;
    }
    
    final int homePrefixLen = "/~".length();
    
    //Optional user home dir
    if (absPath.startsWith("/~"))
    {
      // "/~u" has no second slash (index -1), and "/~/x" has its slash at index 2; in both cases
      // the rest after "/~" is validated as a user name and the result returned. "/~u/a/b" checks
      // "u" and goes on with "/a/b".
      final int index = absPath.indexOf("/", 1); //Find the start of next path
      
      if (index <= homePrefixLen) //This is the base level
      {
        //Validate the user name after "/~"
        return !UIUtils.ILLEGAL_USERNAME_CHARACTERS_PATTERN.matcher(absPath.substring(homePrefixLen)).matches();
      }

      final String userHome = absPath.substring(homePrefixLen, index);
      
      if (UIUtils.ILLEGAL_USERNAME_CHARACTERS_PATTERN.matcher(userHome).matches())
      {
        return false;
      }
      
      //Skip the user home part
      absPath = absPath.substring(index);
    }
    else if (absPath.equals("/"))
    {
      return true;
    }
    
    if (isInternal) 
    {
      // ~ is allowed for internal usage
      absPath = absPath.replace("~", "");
    }
    
    if (absPath.startsWith("/"))
    {
      absPath = absPath.substring(1);
    }
    
    // With limit -1, empty segments are kept: "a//b" gives "a", "", "b", and "a/" gives "a", "",
    // so UIUtils.validateCatalogPath also sees the empty ones.
    final String[] tokens = PATH_DELMITER_PATTERN.split(absPath, -1);
    int len = tokens.length;
    
    /*
     * validate each token; only the last token may have a known object extension
     */
    for (int i = 0; i < len; i++) {
      final String token = tokens[i];
      if(!UIUtils.validateCatalogPath(token)){
        return false;
      }

      if(i < len - 1){
        final String extension = ResourceServiceUtil.getExtension(token);
        final ResourceType type = ResourceType.getType(extension);
        
        // A known object extension on any segment but the last throws IllegalArgumentException
        // rather than returning false; "F/X" + a report extension + "/y" is rejected this way.
        if(null != type && type != ResourceType.UNKNOWN){
          throw new IllegalArgumentException("Invalid path: "+catalogServiceAbsPath);
        }
      }
    }

    return true;
  }
  
  static Map<String, Integer> checkRolePermission(final XDOPrincipal user, final String path)
  {
    // A null user or path gives null. A user with no roles gets an empty map from
    // Collections.emptyMap, which cannot be modified.
    if (null == user || null == path)
    {
      return null;
    }
    
    final String[] roleNames = user.getRolenames();
    
    if (null == roleNames || 0 == roleNames.length)
    {
      return Collections.emptyMap();
    }
    
    final Map<String, Integer> result = new HashMap<String, Integer>(roleNames.length);
    final SecurityHandler handler = getSecurityHandler();
    final Privilege[] allPrivileges = Privilege.values();
    
    for (final String roleName : roleNames)
    {
      final int mask = handler.checkRolePermission(roleName, path, allPrivileges);
      result.put(roleName, mask);
    }
    
    return result;
  }
  
  static Privilege[] getPermissions(final XDOPrincipal user, final String path)
  {
    if (null == user || null == path)
    {
      return EMPTY_PRIVILEGE;
    }
    
    final SecurityHandler handler = getSecurityHandler();
    final int mask = handler.checkPermission(user, path, EMPTY_PRIVILEGE);
    final Set<Privilege> privileges = EnumSet.noneOf(Privilege.class);
    
    for (final Privilege privilege : Privilege.values())
    {
      final int permission = privilege.getMask();
      
      // A privilege is listed only when all bits of its mask are in the user's mask. Iterating an
      // EnumSet follows declaration order, so the array comes out in enum order.
      if ((mask & permission) == permission)
      {
        privileges.add(privilege);
      }
    }
    
    return privileges.toArray(new Privilege[privileges.size()]);
  }
  
  static AccessPermission createAccessPermission(final CatalogObject catalogObject)
  {
    if (null == catalogObject || null == catalogObject.getAbsolutePath())
    {
      return null;
    }
    
    // In BIEE mode the object's own access permission is returned as it is. Otherwise the user's
    // mask is wrapped, and one access control per role known to the handler is added, using the
    // role name as both name and display value.
    if ("saw".equals(GlobalContext.getResourceType()))
    {
      return catalogObject.getAccessPermission();
    }
    
    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    final SecurityHandler handler = getSecurityHandler();
    final int mask = handler.checkPermission(user, catalogObject, EMPTY_PRIVILEGE);
    final AccessPermissionImpl ap = new AccessPermissionImpl(mask);
    final String[] roles = handler.getAllRolenames();
    
    if (null != roles && 0 < roles.length)
    {
      final List<AccessControl> acs = ap.getAccessControl();
      final String absPath = catalogObject.getAbsolutePath();
      final Privilege[] privileges = Privilege.values();
      
      for (final String role : roles)
      {
        final int rolePermission = handler.checkRolePermission(role, absPath, privileges);
        acs.add(new AccessControlImpl(role, role, null, rolePermission));
      }
    }
    
    return ap;
  }
  
  /**
   * Hex string of the digest
   */
  static String getMessageDigest(final MessageDigest md)
  {
    // digest() also resets md. Each byte becomes two hex digits by adding 256 and dropping the
    // first digit: 0x0A gives 266, "10a", then "0a"; -1 gives 511, "1ff", then "ff".
    final byte[] digest = md.digest();
    final StringBuilder builder = new StringBuilder(digest.length * 2);
    
    for (int i = 0; i < digest.length; i++)
    {
      builder.append(Integer.toString((digest[i] & 0xff) + 256, 16).substring(1));
    }
    
    return builder.toString();
  }
  
  static boolean toCloseInputStream(final BipObject bipObject, final Map<Constants.ParameterKey, Object> parameters)
  {
    if (null == bipObject)
    {
      return false;
    }
    
    Boolean toClose = Boolean.FALSE;
    
    if (null != parameters)
    {
      // A missing key gives null, which counts as not requested. A non-Boolean value throws
      // ClassCastException.
      toClose = (Boolean)parameters.get(Constants.ParameterKey.CloseInputStream);
    }
    
    return toCloseInputStream(bipObject, toClose);
  }
  
  static boolean toCloseInputStream(final BipObject bipObject, final Boolean toClose)
  {
    if (null == bipObject)
    {
      return false;
    }
    
    //Close if requested or if the input stream was not assigned by the caller
    return (null != toClose && toClose) || !((AbstractBipObject)bipObject).IsAssignedInputStream();
  }
  
  /**
   * This will return custom report path if it exists, return null otherwise 
   * 
   * @param csAbsPath
   */
   public static String getCustomReportPath(final String csAbsPath) {

     String path = null;
     
     // The custom copy lives at the same path under the custom root: "/A/R" is checked as
     // "/Custom/A/R" through existsCustom.
     final String custPath = getCustomFolder() + csAbsPath;           

     final boolean exists = GlobalContext.getCatalogService().existsCustom(custPath, Exists.Object);

     if (exists) {
       path = custPath;
     }

     return path;

   }
   
   /**
    * Get the destination folder for the specific report.
    * @param orignalReportPath
    * @return folder
    */
    public static String getCustomReportParentFolder(final String orignalReportPath){
      String folder = null;
      if (null == orignalReportPath) {
        return folder;
      }
      // The custom root is prefixed to the parent path the resource layer returns, so the parent
      // "/A" of "/A/R" gives "/Custom/A". A null report path gives null.
      String parentPath = ResourceServiceUtil.getParentPath(orignalReportPath, PathOption.RETURN_ROOT_AS_STRING); 

      final String custPath = getCustomFolder() + parentPath;           
      
      folder = custPath;

      return folder;
   }
  
   /**
    * If there are customizations for reportPath.
    * @param reportPath  filesystem path of report or dashboard
    * @return true or false
    */
   public static boolean hasCustomization(final String reportPath){
     final String customFolder = getCustomFolder();
 
      final String customReport = customFolder + reportPath;
      
      // Checks the "/Custom" + reportPath object with exists.
      return GlobalContext.getCatalogService().exists(customReport, Exists.Object);
   }
   
   /**
    * If it is BIEE mode.
    */
  public static boolean isBIEEMode()
  {
    return "saw".equals(GlobalContext.getResourceType());
  }
  
   /**
    * Check if the input is in the customContentFolder hierarchy.
    * It includes the custom folder iteself.
    *  
    * @param reportPath
    */
   public static boolean isInCustomFolder(final String reportPath){
     if (null == reportPath){
       return false;
     }
     
     final String customFolder = getCustomFolder();
     
     // "/Custom/a" gives first level "/Custom" and is inside. "/CustomX/a" starts with the prefix
     // but its first level "/CustomX" differs, so it is not. "/Custom" on its own has no second
     // slash and counts as the folder itself.
     if (!reportPath.startsWith(customFolder)) {
       return false;
     }
     
     //it is in custFolder now, check if it is custFolder itself.
     final int i = reportPath.indexOf('/',1);
     
     String firstLevelPath = reportPath;
     
     if (i > 1) {
       firstLevelPath = reportPath.substring(0, i);
     }
    
     return firstLevelPath.equals(customFolder);
   }
   
   /**
    * Gets the custom content folder.
    */
   public static String getCustomFolder()
   {
     return "/Custom";
   }
   
   /**
   * Checks if it is a shared folder
   * 
   * @param reportPath
   */
   public static boolean isSharedFolder(final String reportPath) {
    if (null == reportPath) {
      return false;
    }

    // "/A" is shared, while "/~u/A" and a relative "A" are not.
    return (reportPath.startsWith("/") && !reportPath.startsWith("/~"));
  }
   
   public static boolean allowCustomize(final String path){
     boolean allow = false;
     if (null == path) {
       return allow;
     }
     
     
     try{

       final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

       // This uses SecurityHandler.getHandler() directly rather than any handler set through
       // setSecurityHandler.
       final SecurityHandler sm = SecurityHandler.getHandler();
       //allow custom only for FUSION security model 
       if(!"FUSION".equalsIgnoreCase(sm.getSecurityModel())) return false; 
       
       // Customising needs all four conditions: BIEE mode, a shared path, a path outside the
       // custom tree, and WRITE on the custom root. Any exception along the way is logged and
       // gives false.
       allow =       
         CatalogServiceUtil.isBIEEMode() &&
         CatalogServiceUtil.isSharedFolder(path) &&
         !CatalogServiceUtil.isInCustomFolder(path) &&
         sm.checkPermission(user, CatalogServiceUtil.getCustomFolder(), Privilege.WRITE);  
       
       }catch(final Exception e){
  
         Logger.log("allowCustomize checking throw exception. path=" + path, 4);
         Logger.log(e, 4);

       }

       return allow;

     }

  /**
   * A web service caller's path into his own home folder: "/~name/..." with the name spelled in
   * any case is given the signed-in user's own spelling, so it finds his home. Other paths, and
   * homes of other users (refused later by the security check), are returned as they are.
   */
  public static String checkBipUserPath(final String path) {
    final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if (null == path || null == user || !path.startsWith(Constants.HOME_PREFIX)) {
      return path;
    }
    // end is the first "/" after position 0, or the path length when there is none. For "/~user1"
    // the whole rest is the name and nothing is appended after the corrected spelling.
    final int end = (path.indexOf('/', 1) < 0) ? path.length() : path.indexOf('/', 1);
    final String home = path.substring(Constants.HOME_PREFIX.length(), end);
    return home.equalsIgnoreCase(user.getName()) ? Constants.HOME_PREFIX + user.getName() + path.substring(end) : path;
  }
}
