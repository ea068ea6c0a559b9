package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Constants.PropertyKeyType;
import oracle.xdo.servlet.resources.Constants.SearchProperty;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.PropertyMapKey;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 <p>Provides various utility methods.</p>
 */
public final class ResourceServiceUtil {

  /**
   * Security Handler used in security checks.
   */
  private  static SecurityHandler securityHandler = null;
 /**
  *  Private constructor.
  */

   private ResourceServiceUtil() {}


  /**
   * Used to set the security handler used in security checks.
   * @param handler
   *              Security handler used for browsing functionality.
   */
  public static void setSecurityHandler (SecurityHandler handler) {
      // Static and shared by all callers. Passing null restores the default handler.
      securityHandler = handler;
  }


  /**
   * Gets security handler used in security check. Falls back to the
   * default handler if none is set.
   * @return SecurityHandler
   *              security handler.
   */
  private static SecurityHandler getSecurityHandler() {
   // The fallback is looked up on every call and never stored, so a handler set later takes effect
   // at once.
   if (securityHandler == null) {
     return SecurityHandler.getHandler();
   } else {
     return securityHandler;
   }
  }


  /**
   * Checks for the mattches of the keywords in the string. 
   *
   * @param str
   *              String to be searched.
   * @param keywords
   *              Keywords to be found in the string.
   * @return number
   *              number of search matches.
   */
  static int match(String str, String[] keywords, boolean isCaseSensitive) {
    if (str == null || keywords == null) return 0;

    if(!isCaseSensitive){
        str = str.toLowerCase();
    }

    int counter = 0;

    for (int i=0; i < keywords.length; i++) {
      if (keywords[i] != null) {

       String keyword = isCaseSensitive ? keywords[i]:keywords[i].toLowerCase();

        // Counts how many keywords occur, not how many times they occur, and duplicate keywords
        // count once each. Example: "Sales Report" with {"sales","rep"}, case-insensitive, gives
        // 2.
        if (str.indexOf(keyword, 0) > -1) {
          counter++;
        }
      }
    }

    return counter;
  }


  /**
   * Return keywords according to the search.
   *
   * @param search
   *             search
   * @return keywords
   *             keywords for the search.
   */
  static String[] getKeywords(String search, boolean isCaseSensitive) {
    if (search == null) { // return empty string array
      return new String[0];
    }

    if(!isCaseSensitive){
        search = search.toLowerCase();
    }

    // Quotes become separators, and the tokenizer also splits on '*' and '%'. Example: "\"sales\"
    // 20*% q1" gives ["sales","20","q1"]. Duplicates are kept.
    search = search.replace('"', ' ');
    search = search.replace('\'', ' ');
    StringTokenizer st = new StringTokenizer(search, " *%");
    int len = st.countTokens();
    List<String> keywords = new ArrayList<String>(len);
    while (st.hasMoreTokens()) {
      String k = st.nextToken() ;
      if (k.length() > 0) {
        keywords.add(k);
      }
    }

    return keywords.toArray(new String[keywords.size()]);
  }


  /**
   * Map of extension to type.
   *
   *
   * @param types
   *             array of the resource types
   * @return Map
   *             mapping of extension and types.
   */
  static Map<String, Short> getTypeMap(short[] types) {
    // A null or empty array means all resource types.
    if (types == null || types.length == 0) {
      types = ResourceTypes.ALL_RESOURCE_TYPES;
    }

    Map<String, Short> typeMap = new HashMap<String, Short>(types.length + 1); // hold file extensions
    for (int i = 0; i < types.length; i++) {
      short type = types[i];
      String extension = ResourceTypes.getExtension(type);

      // A type with its own extension maps directly. A type without one expands into its member
      // types (3 into the template types, 10 into the document types), type 0 adds nothing, and
      // any other such type is only logged. When two types share an extension, the later one wins.
      if (extension != null && extension.length() != 0) {
        typeMap.put(extension, type);
      } else {
        switch (type) {
        case Resource.UNKNOWN:
          break;
        case Resource.LAYOUT_TEMPLATE:
          for (int j = 0; j < ResourceTypes.TEMPLATE_RESOURCE_TYPES.length; j++) {
            String ext = ResourceTypes.getExtension(ResourceTypes.TEMPLATE_RESOURCE_TYPES[j]);
            typeMap.put(ext, ResourceTypes.TEMPLATE_RESOURCE_TYPES[j]);
          }
          break;
        case Resource.DOCUMENT:
          for (int j = 0; j < ResourceTypes.DOCUMENT_RESOURCE_TYPES.length; j++) {
            String ext=ResourceTypes.getExtension(ResourceTypes.DOCUMENT_RESOURCE_TYPES[j]);
            typeMap.put(ext, ResourceTypes.DOCUMENT_RESOURCE_TYPES[j]);
          }
          break;
        default:
          Logger.log("Unknown type: " + type, 1);
          break;
        }
      }
    }

    return typeMap;
  }


  /**
   * Gets container path.
   *
   * @param absPath
   *             absolute path.
   * @return String
   *             containerfolder path.
   * @throws NullPointerException
   *             if absPath null.
   */
  static String getContainerFolderPath(String absPath, String containerFolderSuffix) {
    if (absPath == null) {
      throw new NullPointerException("null absPath");
    }

    containerFolderSuffix = containerFolderSuffix == null ?"":containerFolderSuffix.trim();
    absPath = absPath.trim();

    String extension = getExtension(absPath);

    // Only an extension of type 4 (the one getXliffName appends) is dropped before the suffix is
    // added. All other paths keep their extension. The extension is non-empty here, so lastIndexOf
    // finds a dot.
    if (Resource.XLIFF == ResourceTypes.getType(extension)) {
      return absPath.substring(0, absPath.lastIndexOf(".")) + containerFolderSuffix;
    } else {
      return absPath + containerFolderSuffix;
    }
  }

    /**
     * Gets the extension from the filename and excludes the suffix.
     * @param filename
     * @param excludedSuffix
     * @return extension
     */
    public static String getExtension(String filename, String excludedSuffix) {
    if(filename == null || (filename=filename.trim()).length() == 0){
            return "";
        }

        filename = filename.replace('\\', '/');

        int lastDot = filename.lastIndexOf(".");
        int lastFileSeparator = filename.lastIndexOf("/");
        String extension = "";

        // A dot only counts when it comes after the last separator, so "a.b/c" has no extension.
        // The result includes the dot, e.g. "x/r.rtf" gives ".rtf", and excludedSuffix is removed
        // anywhere inside it.
        if(lastDot >= 0 && lastFileSeparator < lastDot){
            excludedSuffix = excludedSuffix==null?"":excludedSuffix.trim();
            extension = filename.substring(lastDot).replace(excludedSuffix, "");
        }

        return extension;
    }


  /**
   * Gets the file extension.
   *
   * @param filename
   *             Name of the file.
   * @return String
   *              file extension including the dot, or empty string if none.
   */
    public static String getExtension(String filename) {
    return getExtension(filename, null);
  }


  /**
   * Decides the file name to be shown on the page.
   *
   * @param absPath
   *             absolute path.
   * @param locale
   *             locale.
   * @return String
   *             shown file names.
   */
  public static String getName(String absPath, Locale locale) {
    assert absPath != null;

    String name = null;
    name = getNameFromPath(absPath);
    String extension = getExtension(absPath);
    if (locale != null) {
      // Example: "/a/Sales.rtf" with en_US gives "Sales_en_US.rtf".
      name = name + "_" + locale.toString() + extension;
    } else {
      name = name + extension;
    }

    return name;
  }


  /**
   * Gets the last name from the path, without its extension.
   *
   * @param absPath
   *             absoulte path
   * @return String
   *             last name of the path.
   */
  public static String getNameFromPath(String absPath) {
  if (absPath == null) {
      return null;
    }

    absPath = absPath.replace("\\", "/");

    // Trailing and leading slashes are dropped first, so "/a/b/report.xdo/" gives "report". Only
    // the last extension is cut, so "a.b.c" gives "a.b".
    if (absPath.endsWith("/")) {
      absPath = absPath.substring(0, absPath.length() - 1);
    }

    if (absPath.startsWith("/")) {
      absPath = absPath.substring(1);
    }

    int separatorPosition = absPath.lastIndexOf("/");
    String name = null;
    if (separatorPosition > 0 && absPath.length() > separatorPosition) {
      name = absPath.substring(separatorPosition + 1);
    } else {
      name = absPath;
    }

    int extensionPosition = name.lastIndexOf(".");
    if (extensionPosition >= 0) { // Strip the extension; a hidden file yields an empty name
      name = name.substring(0, extensionPosition);
    }

    return name;
  }


  /**
   * Computes the xliff file name.
   *
   * @param filename
   *             Name of the file.
   * @param locale
   *             locale.
   * @return String
   *             xliff name, or empty string if filename is null or empty.
   */
  static String getXliffName(String filename, Locale locale, String excludedSuffix) {
    if (filename == null) {
      return "";
    }

    filename = filename.trim();

    if(filename.length() <= 0){
        return "";
    }

    excludedSuffix = excludedSuffix == null ? "" : excludedSuffix.trim();

    // excludedSuffix is removed wherever it occurs in the name. With no locale, the stripped name
    // is returned without the type 4 extension.
    filename = filename.replace(excludedSuffix, "");

    if (locale == null) {
      return filename;
    }

    // Example: "Sales" with en_US gives "Sales_en_US" followed by the type 4 extension.
    return filename + "_" + locale + ResourceTypes.getExtension(Resource.XLIFF);
  }


  /**
   * Gets the new file name by replacing the parent folder name in the
   * child file name with the new name.
   *
   * @param realPath
   *             real name of the file.
   * @param childFileName
   *             old child file name.
   * @param newName
   *             new name.
   * @return String
   *             new Name for the new file.
   */
  static String getNewFileName(String realPath, String childFileName, String newName) {
    String parentPath = "";
    realPath = realPath.replace("\\", "/");

    int lastSeparator = realPath.lastIndexOf("/");

    if (lastSeparator > 0) {
      parentPath = realPath.substring(0, lastSeparator);
    }

    String parentName = getNameFromPath(parentPath);
    // Replaces every occurrence of the parent folder's name in the child name. Example: realPath
    // "/r/Old/x.rtf" has parent name "Old", so child "Old_en.rtf" with newName "New" becomes
    // "New_en.rtf". realPath and childFileName must not be null.
    String result = childFileName.replace(parentName, newName);

    if(Logger.isDebugMode()) 
      Logger.log("New file name: " + result, 1);
    return result;
  }


  /**
   * Creates display name for the newly created document.
   *
   * @param parentPath
   *             path of the parent folder.
   * @return String
   *             returns the display path.
   */
  static String createDisplayName(String parentPath) {
    if(parentPath == null){
        return null;
    }

    if((parentPath=parentPath.trim()).length() <= 0){
    return "";
    }

    parentPath = parentPath.replace("\\", "/");

    int lastSeparator = parentPath.lastIndexOf("/");

    // With a separator after index 0, keeps the last path segment. Otherwise it assumes a leading
    // slash and drops the first character.
    if (lastSeparator > 0) {
      if(parentPath.length()>1)
      parentPath = parentPath.substring(lastSeparator + 1);
    else
      parentPath = "";
    } else {
            parentPath = parentPath.substring(1);
        }

    // Cuts at the first dot, not the last, so "/a/b.c.d" gives "b". A dot at index 0 is kept.
    int lastExtension = parentPath.indexOf(".");
    if (lastExtension > 0) {
      parentPath = parentPath.substring(0, lastExtension);
    }

    return parentPath;
  }

  /**
   * The security check for the folder permission using the security handler.
   *
   * @param absPath
   *             absoulte path
   * @return boolean
   *             whether accessible by the user or not.
   */
  static boolean checkFolderPermission(XDOPrincipal user, String absPath) {
    SecurityHandler sm = getSecurityHandler();
    return sm.checkFolderPermission(user, absPath);
  }


  /**
   * The security check for the file permission using the security handler.
   *
   * @param absPath
   *             absoulte path.
   * @return boolean
   *             whether accessible by the user or not.
   */
  static boolean checkPathPermission(XDOPrincipal user, String absPath) {
    SecurityHandler sm = getSecurityHandler();
    return sm.checkPathPermission(user, absPath);
  }

  /**
   * The catalog's answer for a report path asked for by user: { status, catalog path }. The status
   * is an HTTP code: 200 when the report exists and the user may reach it, 403 when he may not,
   * 404 when there is no such report.
   */
  public static String[] getReportPath(XDOPrincipal user, String absPath) {
    String path = CatalogServiceUtil.toCatalogServicePath(absPath);
    int status = 404;
    if (path != null && GlobalContext.getCatalogService().exists(path, Exists.Object))
      status = checkPathPermission(user, path) ? 200 : 403;
    return new String[] { String.valueOf(status), path };
  }


  public enum PathOption
  {
      /**
       * If parent is root, return empty string instead of '/'.
       */
      RETURN_ROOT_AS_EMTPY_STRING,
      /**
       * If parent is root, return root '/' instead of empty string.
       */
      RETURN_ROOT_AS_STRING}

  ;

  /**
   * Computes the parent path.
   *
   * @param folderAbsPath
   *             directory absoulte path.
   * @param option
   *             return parent as empty string option.
   * @return String
   *             String of the parent absolute folder path.
   */
  public static String getParentPath(String folderAbsPath, PathOption option) {
  if(folderAbsPath == null || folderAbsPath.length() <= 0){
      return "";
    }
      String result;
    if(option == PathOption.RETURN_ROOT_AS_STRING){
           XDOPrincipal user = (XDOPrincipal)oracle.xdo.servlet.GlobalUser.get();
      int separatorPosition = folderAbsPath.lastIndexOf("/");

          if(separatorPosition > 0){
                result =  folderAbsPath.substring(0, separatorPosition);
          }else{
                     // Only the current user's own home folder "/~name" is returned as itself; any
                     // other single-segment path gets "/" as its parent. This relies on the user
                     // held by GlobalUser.
                     if(folderAbsPath.equals("/" + ("~"+ user.getName()))){
                          result = folderAbsPath;
                     }else{ //root is parent
                         result  = "/";
                                }
          }
          }else{
           // Any option other than RETURN_ROOT_AS_STRING, including null, gives root as an empty
           // string.
           return getParentPath(folderAbsPath);
      }

      return result;
  }


  /**
   * Gets the parent path. Returns empty string, if no
   * parent is there.
   *
   * @param folderAbsPath
   *             directory absoulte path.
   * @return String
   *             String of the parent absolute folder path.
   */
     public static String getParentPath(String folderAbsPath) {
    if (folderAbsPath == null || folderAbsPath.length() <= 0) {
      return "";
    }

    int separatorPosition = folderAbsPath.lastIndexOf("/");
    // "/a/b" gives "/a", "/a" gives "", and a path with no slash is returned unchanged.
    return separatorPosition >= 0 ? folderAbsPath.substring(0, separatorPosition) : folderAbsPath;
  }


  /**
   * To check validate whether the resource is accesible by user or not.
   *
   * @param absPath
   *             absoulte path
   * @return boolean
   *             true if security check existed.
   */
  static boolean securityCheck(String absPath) {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        if(absPath.startsWith("/~")){
          return checkPathPermission(user, absPath);
        }else{
          return checkPathPermission(user, absPath);
        }
    }


  /**
   * Filters the layout template types.
   *
   * @param types
   *             file types.
   * @return type
   *             layout template types among the given types.
   */
  public static short[] getTemplateTypes(short[] types) {
    short[] templateTypes = null;

    // Unlike getTypeMap, only null means all types; an empty array gives an empty result. Input
    // order is preserved.
    if (types == null)
      types = ResourceTypes.ALL_RESOURCE_TYPES;

    short[] holder = new short[types.length];
    int count = 0;
    for (short type: types) {
      if (ResourceTypes.isLayoutTemplate(type)) {
        holder[count] = type;
        count++;
      }
    }

    templateTypes = new short[count];
    System.arraycopy(holder, 0, templateTypes, 0, count);

    return templateTypes;
  }


  /**
   * Computes the meta name.
   *
   * @param type
   *             file type
   * @return String
   *             meta name
   */
  static String getMetaDataSuffix(short type) {
    String name = null;

    if (type == Resource.REPORT) {
      name = ResourceProvider.REPORT_METADATA_SUFFIX;
    } else if (type == Resource.DATAMODEL) {
      name = ResourceProvider.DATAMODEL_METADATA_SUFFIX;
    } else if (type == Resource.REPORT_SET) {
      name = ResourceProvider.REPORT_SET_METADATA_SUFFIX;
    } else if (type == Resource.LAYOUT_TEMPLATE || ResourceTypes.isLayoutTemplate(type) || type == Resource.STYLE_TEMPLATE || type == Resource.SUB_TEMPLATE) {
      name = ResourceProvider.LAYOUT_METADATA_SUFFIX;
    }

    // null for any type not listed above.
    return name;
  }


  /**
    * Merge original properties with new properties.
    * Property merge rule:
    *   1. New property value replaces old property value.
    *   2. Old property that does not exist in new properties
    *      will be added to the merged property set.
    *   3. If keyType is given, only properties of that key
    *      type are merged.
    *
    * @param origProperties
    *             Original properties.
    * @param newProperties
    *             New properties.
    * @param keyType
    *             PropertyKeyType
    * @return Map<Constants.PropertyKey, String>
    *             Merged properties.
    */
  static Map<PropertyKey, String> mergeProperties(Map<PropertyKey, String> origProperties, 
                                                  Map<PropertyKey, String> newProperties, 
                                                  PropertyKeyType keyType) {
    // An EnumMap iterates in enum declaration order, so createMetadata writes entries in a stable
    // order however the inputs were ordered.
    Map<PropertyKey, String> map = new EnumMap<PropertyKey, String>(PropertyKey.class);
    Set<Map.Entry<PropertyKey, String>> set = null;
    Iterator<Map.Entry<PropertyKey, String>> iter = null;

    if (newProperties != null) {
      set = newProperties.entrySet();

      if (set != null) {
        iter = set.iterator();
        while(iter.hasNext()) {
          Map.Entry<PropertyKey, String> entry = iter.next();
          PropertyKey key = entry.getKey();

          if (keyType != null) {
            // Only add owned properties
            if (key.getKeyType() != keyType) continue;
          }
          
          // New values are copied first, so they win over any original value for the same key.
          map.put(key, entry.getValue());
        }
      }
    }

    if (origProperties != null) {

      set = origProperties.entrySet();

      if (set != null) {
        iter = set.iterator();

        while(iter.hasNext()) {
          Map.Entry<PropertyKey, String> entry = iter.next();
          PropertyKey key = entry.getKey();

          // Only the presence of the key in newProperties matters. A new entry with a null value
          // still hides the old value, and createMetadata then skips the null.
          if ((newProperties == null || newProperties.containsKey(entry.getKey()) == false) && 
            (keyType == null || key.getKeyType() == keyType)) {
            map.put(key, entry.getValue());
          }
        }
      }
    }
    
      map.remove(PropertyKey.DisplayName.getKey());
      map.remove(PropertyKey.BaseName.getKey());
      
    return map;
  }


  /**
    * Compute the metadata. Null values are ignored.
    *
    * @param properties
    *             map of properties.
    * @return String The metadata xml.
    */    
  public static String createMetadata(Map<PropertyKey, String> properties) {
    // Rough capacity estimate of 100 characters per entry plus the header. properties must not be
    // null.
    StringBuilder builder = new StringBuilder(properties.size() * 100 + 100);

    // <?xml version="1.0" encoding="UTF-8" standalone="yes" ?>
    builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
    builder.append("<").append("metadata").append(">\n");

    builder.append("  <").append("entries").append(">\n");
    Set<Map.Entry<PropertyKey, String>> entrySet = properties.entrySet();

    for (Map.Entry<PropertyKey, String> entry: entrySet) {
      if (entry.getValue() != null) {
        builder.append("    <").append("entry").append(">\n");

      builder.append("      <").append("key").append(">");
        // Keys are written by display name, the form loadProperties reads back. Entries with null
        // values are left out entirely.
        builder.append("<![CDATA[").append(entry.getKey().getDisplayName()).append("]]>");
        builder.append("</").append("key").append(">\n");

      builder.append("      <").append("value").append(">");
        builder.append("<![CDATA[").append(entry.getValue().replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        builder.append("</").append("value").append(">\n");

        builder.append("    </").append("entry").append(">\n");
      }
    }

    builder.append("  </").append("entries").append(">\n");
    builder.append("</").append("metadata").append(">");
    return builder.toString();
  }

     /**
    * Creates meta data file.
    *
    * @param origProperties
    *             Original properties.
    * @param newProperties
    *             New properties.
    * @return String
    *             Xml string form of the metadata properties.
    */
  static String createMetadata(Map<PropertyKey, String> origProperties, 
                               Map<PropertyKey, String> newProperties) {
    // merge orginal and new properties according the merge rule.
    Map<PropertyKey, String> mergedProperties = mergeProperties(origProperties, 
                                                                newProperties, 
                                                                PropertyKeyType.property);

    // Only keys of type PropertyKeyType.property are written.
    return createMetadata(mergedProperties);
  }


  /**
    * Loads properies (from metadata.xml) of the defined @link PropertyKey.
    * If the key is not accepted by PropertyKey, it is ignored. The properties'
    * key should be one of the DisplayName.
    *
    * @param content
    *              The content of XML, as definited in the meta XML Schema.
    * @return Map<Constants.PropertyKey, String>
    *              The properties in the metadata file, who's key is accepted
    *              by the PropertyKey enum.
    * @throws IOException
    *              While IO error.
    */
  public static Map<PropertyKey, String> loadProperties(InputStream content) throws IOException {
    // A stream that reports nothing available is not parsed and not closed here, and the caller
    // gets an empty map; only a parsed stream is closed, in the finally block.
    if (content != null && content.available() > 0) {
      MetaXmlHandler handler = new MetaXmlHandler();
      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      // Every external entity or DTD reference resolves to empty input and is logged, so parsing
      // never reads anything outside the given stream.
      parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException,
          IOException {
          Logger.log(this, "loadProperties:: Illegal entity usage (ignored): publicId = " + publicId +
            ", systemId = " + systemId, 5);
          // no entity reference
          // shield some security hole
          return new InputSource(new StringReader(""));
        }
      }); // entity resolver

      try {
        parser.parse(new InputSource(content));
      } catch (SAXException e) {
        Logger.log(e, 4);
        // Parse failures come out as IOException carrying the SAX exception's class and message,
        // so callers handle a single checked type.
        throw new IOException(e.getClass() + ": " + e.getMessage());
      } finally {
        IOUtil.closeInputStream(content);
      }

      Map<PropertyKey, String> meta = handler.getMeta();

      if (meta != null) {
        // Check if propertyMap is set, if not, convert old properties to the new property map.
        String propertyMap = meta.get(PropertyKey.PropertyMap);
        String isOnlineStr = meta.get(PropertyKey.CatalogIsOnline);

        // Converts older metadata. When CatalogIsOnline is present but PropertyMap is missing or
        // empty, PropertyMap is set to the IsOnline mask if the flag parses as true
        // (case-insensitive), otherwise to 0.
        if (isOnlineStr != null && (propertyMap == null || propertyMap.length() == 0)) {
          Long mask = Boolean.parseBoolean(isOnlineStr) ? PropertyMapKey.IsOnline.getMask() : new Long(0);
          meta.put(PropertyKey.PropertyMap, mask.toString());
        }

        return meta;
      } else {
        // The empty map returned here and below is immutable, so callers must not put into it.
        return Collections.emptyMap();
      }
    }

    return Collections.emptyMap();
  }


  /**
    * Fills Metadata.
    *
    * @param properties
    *             map
    * @param records
    *             records of the datasource.
    * @return Metadata
    *             The metadata object.
    */
  static Metadata fillMeta(Map<String, String> properties, Record[] records) {
    MetadataImpl meta = new MetadataImpl();
    if (records != null && records.length > 0) {
      // Only the first record is used.
      meta.setRecord(records[0]);
    }

    if (properties != null && properties.size() > 0) {
      Set<Map.Entry<String, String>> entries = properties.entrySet();
      for (Map.Entry<String, String> entry: entries) {
        PropertyKey key = PropertyKey.keyOf(entry.getKey());

        // Keys that PropertyKey does not recognise are dropped.
        if (key != null) {
          meta.setProperty(key, entry.getValue());
        }
      }
    }

    return meta;
  }


  /** Convert string to Locale. For example:
    *  en<br>
    *  en_<br>
    *  en_US<br>
    *  en_US_POSIX<br>
    * 
    * @param localeString String to be converted.
    * @return  Converted locale.
    */
  public static Locale toLocale(String localeString) {
    Locale locale = null;

    // Null, blank or single-character input returns null rather than a Locale.
    if (localeString == null || (localeString = localeString.trim()).length() <= 1) {
      // An empty String does not form a Locale instance.
      return locale;
    }

    try {
      localeString = localeString.replace('-','_');      
      // The language is always the first two characters unless the string starts with '_'.
      // Examples: "en-US" gives en_US, "_US" gives language "" and country US, and "en_" gives
      // language en only.
      String language = localeString.startsWith("_") ? "" : localeString.substring(0,2);
      String country = "";
      String variant = "";
      int idx = localeString.indexOf("_");
      final int len = localeString.length();

      if ((idx == 0 || idx == 2) && len >= idx + 3) {
        country = localeString.substring(idx + 1, idx + 3);

        // The variant is everything after the next underscore following the country, so
        // "en_US_POSIX" gives variant POSIX and "en_US_" gives an empty variant.
        idx = localeString.indexOf("_", idx + 3);
        if (idx > 0 && len >= idx + 1) {
          variant = localeString.substring(idx + 1);
        }
      }

      locale = new Locale(language, country, variant);
    } catch(RuntimeException e) {
       Logger.log("ResourceServiceUtil.toLocale: [localeString: " + localeString + "]",
         4);
       throw e;
    }

    return locale;
  }


  /**
   * Verify the specified resource is a report item resource provider path.
   * @param absPath Specified resource to be verified.
   * @return If the specified resource path is a report item resource
   *         provider path, return true, otherwise false. 
   */
  public static boolean isReportItemResourceProviderPath(String absPath) {
    if (absPath == null || (absPath = absPath.trim()).length() == 0)
      return false;

    // The root and the current user's home always count. The path is trimmed before matching.
    if (absPath.equals("/") || absPath.equals("/~" + ((XDOPrincipal)GlobalUser.get()).getName()))
      return true;

    return StructuredResourceProviderUtil.RP_REPORT_ITEM_REG_EXP_PATTERN.matcher(absPath).matches();
  }
  
  /** Verify the specified resource is a resource provider path.
   * @param absPath Specified resource to be verified.
   * @return  If the specified resource path is a resource provider path , return true, otherwise false. 
   */
  public static boolean isResourceProviderPath(String absPath) {
    if (absPath == null || (absPath = absPath.trim()).length() == 0)
      return false;

    if (absPath.equals("/") || absPath.equals("/~" + ((XDOPrincipal)GlobalUser.get()).getName()))
      return true;

    return StructuredResourceProviderUtil.RP_REPORT_ITEM_REG_EXP_PATTERN.matcher(absPath).matches() ||
           StructuredResourceProviderUtil.RP_STYLE_TEMPLATE_REG_EXPR_PATTERN.matcher(absPath).matches();
  }
  

  /**
   * Gets the root folder of the path: the home folder for paths starting
   * with "/~", otherwise the report folder.
   * @param absPath
   * @return returns the root as String
   */
  static String getParent(String absPath) {
    assert absPath != null;
    assert absPath.length() > 0;

    // Paths starting with "/~" resolve to the home folder; every other path resolves to the report
    // folder.
    return absPath.startsWith("/~") ? GlobalContext.getHomeFolder() : GlobalContext.getReportFolder();
  }

  /**
   * Converts the actual path to the abs path.
   * @param realPath
   * @return absolute path.
   */
  static String toAbsPath(String realPath) {
    assert realPath != null;
    assert realPath.length() > 0;
    realPath = realPath.replace('\\', '/');
    String root = GlobalContext.getHomeFolder();
    String catalogHome = GlobalContext.getReportFolder();

    // The home folder is tested before the report folder, so if one root is a prefix of the other,
    // this order decides which one is stripped. Paths under neither root throw
    // IllegalArgumentException. Backslashes are normalized in the path only, not in the roots.
    if (realPath.startsWith(root)) {
      return realPath.substring(root.length());
    } else if (realPath.startsWith(catalogHome)) {
      return realPath.substring(catalogHome.length());
    } else {
      throw new IllegalArgumentException("Unknown path: " + realPath);
    }
  }
  public static final String LOCALE_REGEX = "[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?";


  /**
   * Anchored form of LOCALE_REGEX that also requires a trailing dot extension. It accepts "_de",
   * "__DE", "_de_DE", each with an optional "_variant". For example "report_de_DE.rtf" matches and
   * "report.rtf" does not.
   */
  final static Pattern localePattern =
      Pattern.compile("^.*[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?[.][a-zA-Z0-9.]+$");

  /**
    * Extract locale from filename. Normally, locale information is contained
    * in the file name. For example:
    * <pre>
    *     de_DE_PRE_1996.java
    * </pre>.
    * @param filename  Name of the file.
    * @return  Locale extracted.
    */
  public static Locale extractLocale(String filename) {
    Locale locale = null;

    // Only names matching localePattern are examined, so a name without an underscore-locale part
    // followed by a dot extension yields null.
    if (filename != null && (filename=filename.trim()).length() > 0 && localePattern.matcher(filename).matches()) {

    int slashIndex = filename.lastIndexOf('/');
    int dotIndex = filename.lastIndexOf('.');

    if (dotIndex > 0) {
      String name = filename.substring(slashIndex > 0 ? slashIndex : 0, dotIndex);
      int underScore = -1;
      int test = name.lastIndexOf('_');

      // Walks back over at most the last three underscores and keeps the leftmost one found.
      // Example: "Sales_de_DE.rtf" gives name "Sales_de_DE"; underscores at 8 and 5 are found,
      // then none, so "de_DE" is passed to toLocale.
      if (test > 0) {
        underScore = test;// Variant.
        test = name.lastIndexOf('_', test - 1);

        if (test > 0) {
          underScore = test; // Country.

          test = name.lastIndexOf('_', test - 1);

          if (test > 0) {
            underScore = test; // Language.
          }
        }
      }

      if (underScore > 0) {
        String localeString = name.substring(underScore + 1);
        locale = toLocale(localeString);
      }
    }
    }
    return locale;
  }

  /**
   * Converts to set.
   * @param options Options lists.
   * @return Set.
   */
  static Set<Constants.Option> toSet(Constants.Option ... options) {
    if (options == null || options.length == 0) {
    // The empty result is immutable; otherwise a mutable EnumSet is returned, in which duplicates
    // collapse.
    return Collections.emptySet();
  }

    Set<Constants.Option> set = EnumSet.noneOf(Constants.Option.class);
    for (Constants.Option option : options) {
    set.add(option);
  }

    return set;
  }


    /**
     * Escaping the input.
     * @param absPath
     * @return escaped string.
     */
    public static String escaping(String absPath) {
    if(absPath == null || (absPath=absPath.trim()).length()==0){
      return absPath;
    }

    char[] characters = absPath.toCharArray();
    StringBuilder builder = new StringBuilder(absPath.length());

    for(int i=0, len=characters.length; i<len; i++){
      final char character = characters[i];

      // Prefixes each character found in UIUtils.CHARACTERS_NEEDS_TO_BE_ESCAPED with a backslash.
      // The input is trimmed first, and null or blank input comes back without escaping.
      for(int j=0; j<UIUtils.CHARACTERS_NEEDS_TO_BE_ESCAPED.length; j++){
        if(character == UIUtils.CHARACTERS_NEEDS_TO_BE_ESCAPED[j]){
          builder.append('\\');
          break;
        }
      }

      builder.append(character);
    }

    return builder.toString();
  }

 /**
   * Gets the page from the search properties; defaults to 1.
   *
   * @param searchProperties
   *             Search property map.
   * @return int
   *             page.
   */
  public static final int getPage(Map<SearchProperty, String>  searchProperties) {
      return get(searchProperties, SearchProperty.Page, 1);
  }


  /**
   * Gets the page size from the search properties; defaults to 10.
   *
   * @param searchProperties
   *             Search property map.
   * @return int
   *             page size.
   */
  public static final int getPageSize(Map<SearchProperty, String>  searchProperties) {
      return get(searchProperties, SearchProperty.PageSize, 10);
  }


  /**
   * get search properties.
   *
   * @param searchProperties
   *             search property map.
   * @param property
   *             page property.
   * @param defaultValue
   *             default value.
   * @return int
   *             page size.
   */
  private static final int get(Map<SearchProperty, String> searchProperties, SearchProperty property,
                               int defaultValue) {
    if (searchProperties != null) {
      String value = searchProperties.get(property);
      try {
        // A missing value reaches parseInt as null and throws NumberFormatException, so it is
        // logged and the default is used. Zero and negative numbers also fall back, e.g. PageSize
        // "0" gives 10 and "25" gives 25.
        int intValue = Integer.parseInt(value);
        return intValue > 0 ? intValue : defaultValue;
      } catch (NumberFormatException e) {
        Logger.log("get search property: " + property + "; " + e.getMessage(), 4);
      }
    }

    return defaultValue;
  }

}
