package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * This is resource provider interface. This interface defines the method for getting, listing, creating, updating,
 * removing, searching resources.
 */
public interface ResourceProvider {
  /**
   * These string fields are compile-time constants, so code that uses them gets the value inlined
   * and must be recompiled when a value changes. This is the home prefix with a leading slash.
   */
  public static final String HOME_PREFIX = "/~";
  /**
   * The same home prefix without the slash, for a name that does not start with a separator.
   */
  public static final String HOME_PREFIX_T = "~";
  /**
   * Ends in a tilde, so a plain search for TILDE also matches names that carry this prefix.
   */
  public static final String HIDDEN_FILE_PREFIX = "user~";
  /**
   * Unlike PROTOCOL_TEMPLATE, this has no colon or slash, so callers add their own separator.
   */
  public static final String PROTOCOL_MODEL = "model";
  /**
   * No separator here either, the same as PROTOCOL_MODEL.
   */
  public static final String PROTOCOL_CATALOG = "catalog";
  /**
   * Already ends in ":/", so appending a path that starts with "/" gives a double slash.
   */
  public static final String PROTOCOL_TEMPLATE = "template:/";
  /**
   * Each escaped constant is its unescaped partner with a backslash before the tilde. The Java
   * literal "/\\~" is the three characters /\~. The pairs must be kept in step.
   */
  public static final String ESCAPED_HOME_PREFIX = "/\\~";
  /**
   * Partner of HOME_PREFIX_T: the two characters \~.
   */
  public static final String ESCAPED_HOME_PREFIX_T = "\\~";
  /**
   * Partner of HIDDEN_FILE_PREFIX: the tilde in "user~" becomes \~.
   */
  public static final String ESCAPED_HIDDEN_FILE_PREFIX = "user\\~";
  /**
   * Same value as HOME_PREFIX_T. A change to one does not change the other.
   */
  public static final String TILDE = "~";
  /**
   * Same value as ESCAPED_HOME_PREFIX_T. Escaped and unescaped tildes must stay paired.
   */
  public static final String ESCAPED_TILDE = "\\~";
  
  /**
   * Resource type name: a report catalog file
   */  
  public static final String CATALOG_FILE_EXT = 
    ResourceTypes.getExtension(Resource.REPORT);
  
  /**
   * Data model type name: a data model xml
   */  
  public static final String DATAMODEL_FILE_EXT = 
    ResourceTypes.getExtension(Resource.DATAMODEL);

  /**
   * Unlike the literal constants above, these suffixes are computed from ResourceTypes when the
   * interface is initialized. They are not inlined, and they take whatever getExtension returns
   * for type 23. Here ".r" is placed before that extension.
   */
  public static final String REPORT_METADATA_SUFFIX = 
    ".r" + ResourceTypes.getExtension(Resource.METADATA);
    
  /**
   * The type 23 extension with ".dm" in front of it.
   */
  public static final String DATAMODEL_METADATA_SUFFIX = 
    ".dm" + ResourceTypes.getExtension(Resource.METADATA);

  /**
   * The type 23 extension with ".rs" in front of it. Because ".rs" starts with ".r", a name ending
   * in this suffix does not end in REPORT_METADATA_SUFFIX. The two stay distinct only while ".rs"
   * is a separate prefix.
   */
  public static final String REPORT_SET_METADATA_SUFFIX = 
    ".rs" + ResourceTypes.getExtension(Resource.METADATA);
    
  /**
   * This is the bare type 23 extension, so every report, data model and report set metadata name
   * also ends with it. Test the longer suffixes first, or all of them match as layout metadata.
   */
  public static final String LAYOUT_METADATA_SUFFIX = 
    ResourceTypes.getExtension(Resource.METADATA);
   
  /**
   * Contains a space, so any path built from it contains one too.
   */
  public static final String SHARED_FOLDER_NAME = "Shared Folders";
  /**
   * Also contains a space, the same as SHARED_FOLDER_NAME.
   */
  public static final String MY_FOLDER_NAME = "My Folders";
  /**
   * The same character that Locale.toString() places between language and country, as in "en_US".
   */
  public static final String LOCALE_SEPARATOR = "_";

  /**
   * Create a folder at a given path.
   *
   * @param path The path representing the folder to create.
   *
   * @throws SecurityException if the caller does not have permission to create the folder.
   * @throws IOException if something unexpected has occurred.
   * @throws IllegalArgumentException if path is not for a folder
   */
  public void createFolder(String path) throws SecurityException, IOException, IllegalArgumentException;

  /**
   * Create a folder at a given path with a given set of metadata
   *
   * @param path The path representing the folder to create.
   * @param properties The map of metadata to associate with the given folder.
   *
   * @throws SecurityException if the caller does not have permission to create the folder.
   * @throws IOException if something unexpected has occurred.
   * @throws IllegalArgumentException if path is not for a folder
   */
  public void createFolder(String path, Map<Constants.PropertyKey, String> properties) throws SecurityException,
    IOException, IllegalArgumentException;
  /**
   * Create a report set in the path with the given content.
   *
   * @param path The path representing the report set to create.
   * @param content The content to store.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   * @return true if create successfully, false if resource exist
   */
  public boolean createReportSet(String path, InputStream content) throws IOException, SecurityException;

  /**
   * Create a report set in the path with the given content and metadata.
   *
   * @param path The path representing the report set to create.
   * @param content The content to store.
   * @param properties The metadata to store with this report.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs

   * @return true if create successfully, false if resource exist
   */
  public boolean createReportSet(String path, InputStream content, Map<Constants.PropertyKey, String> properties) throws IOException, SecurityException;
  
  /**
   * Create a datamodel from a datamodel xml.
   *
   * @param path The path representing the datamodel to create.
   * @param content The data model xml to store.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs

   * @return true if create successfully, false if resource exist
   */
  public boolean createDataModel(String path, InputStream content) throws IOException, SecurityException;

  /**
   * Create a datamodel from a datamodel xml and metadata.
   *
   * @param path The path representing the datamodel to create.
   * @param content The data model xml to store.
   * @param properties The metadata to store with this datamodel.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs

   * @return true if create successfully, false if resource exist
   */
  public boolean createDataModel(String path, InputStream content, Map<Constants.PropertyKey, String> properties) throws IOException, SecurityException;


  /**
   * Create a report from a template and datamodel.
   *
   * @param path The path representing the report to create.
   * @param content the report content.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   * @return true if create successfully, false if resource exist
   */
  public boolean createReport(String path, InputStream content) throws IOException, SecurityException;

  /**
   * Create a report from a report, template and datamodel and metadata.
   *
   * @param path The path representing the report to create.
   * @param content the report content.
   * @param properties a Map containing metadata for this report
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   * @return true if create successfully, false if resource exist
   */
  public boolean createReport(String path, InputStream content, Map<Constants.PropertyKey, String> properties) throws IOException, SecurityException;

  /**
   * Create a template with the given content and locale.
   *
   * @param path The path representing the template to create.
   * @param content the template content.
   * @param properties Metadata properties for the new template.
   * @param locale the locale for the new template
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   * @return true if create successfully, false if resource exist
   */
  public boolean createTemplate(String path, InputStream content, Locale locale, Map<Constants.PropertyKey, String> properties) throws IOException, SecurityException;

  /**
   * Update metadata properties on a resource.
   *
   * @param path The path representing the resource on which to update properties.
   * @param properties The map of properties to associate with the resource.
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   * @return true if the properties were updated
   */
  public boolean updateProperties(String path, Map<Constants.PropertyKey, String> properties) throws IOException, SecurityException;

  /**
   * Copy resource from one source path to a target path.
   *
   * @param sourcePath the source path
   * @param targetPath the target path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void copy(String sourcePath, String targetPath) throws IOException, SecurityException;
  
  /**
   * Copy resource from a source path and a given target filename to a target folder.  This 
   * is similar to <code>copy(String sourcePath, String targetPath)</code> except that you can move
   * between folders without specifying the new target name.
   * @param sourcePath the source report path
   * @param targetFile  a filename 
   * @param targetFolder path of the target folder
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void copy(String sourcePath, String targetFile, String targetFolder) throws IOException, SecurityException;

  /**
   * Deletes a Report
   *
   * @param path the report path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void deleteReport(String path) throws IOException, SecurityException;

  /**
   * Deletes a report set
   *
   * @param path the report set path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void deleteReportSet(String path) throws IOException, SecurityException;

  /**
   * Deletes a DataModel
   *
   * @param path the DataModel path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void deleteDataModel(String path) throws IOException, SecurityException;

  /**
   * Deletes a LayoutTemplate
   *
   * @param path the LayoutTemplate path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void deleteTemplate(String path) throws IOException, SecurityException;

  /**
   * Deletes a Resource
   *
   * @param path the Resource path
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if a security violation occurs
   */
  public void deleteResource(String path) throws IOException, SecurityException;

 /**
  * Return all folder pathes
  */
  public String [] getAllFolderPathes();
  /**
   * Get all reports on the specified path
   *
   * @param path the report path
   */
  public Resource[] getAllReportResources(String path, Constants.Option... options);

  /**
   * Get all report sets on the specified path
   *
   * @param path the report set path
   */
  public Resource[] getAllReportSetResources(String path, Constants.Option... options);

  /**
   * Get all data models on the specified path
   *
   * @param path the data model path
   */
  public Resource[] getAllDataModelResources(String path, Constants.Option... options);

  /**
   * Get all layouts on the specified path
   *
   * @param path the layout template path
   */
  public Resource[] getAllTemplateResources(String path, Constants.Option... options);

  /**
   * Get all descendant resources for a given start path.
   *
   * @param parentPath the path from which to start looking for children
   * @param limit how deep the search should go
   * @return the array of the resources
   * @throws SecurityException if the caller does not have ACL enough
   */
  public Resource[] getDescendantReports(String parentPath, int limit) throws SecurityException;

  /**
   * Get an icon resource
   *
   * @param path the path of the icon image
   * @return an icon resource
   * @throws SecurityException if access goes wrong
   */
  public Resource getIcon(String path) throws SecurityException;

  /**
   * Retrieve a layout template by filename
   *
   * @param path the path of the report set which the layout template is stored in.
   * @param filename the filename of the layout template is stored in.
   * @return a layout template resource
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource getLayoutTemplate(String path, String filename) throws SecurityException;

  /**
   * Get the layout templates for the specified report set.
   *
   * @param path the path of the report set which the layout templates is from.
   * @param filename the filename of the layout template.
   * @param locale locale to use in resolving the template.
   * @return layout templates
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource[] getLayoutTemplate(String path, String filename, Locale locale) throws SecurityException;

  /**
   * Retrieve a resource from it absolute path,
   *
   * @param path resource's absolute path
   * @param options a set of parameters to transfer more information.
   * @return a resource
   * @throws SecurityException if access goes wrong
   */
  public Resource getResource(String path, Constants.Option... options) throws SecurityException;

  /**
   * Retrieve multi resources from their absolute paths.
   *
   * @param paths resources' absolute paths
   * @throws SecurityException if access goes wrong
   */
  public Resource[] getResources(String[] paths, Constants.Option... options) throws SecurityException;

  /**
   * Returns all accessible resources under the specified folder path.
   *
   * @param path the folder path from which to list the contained resources.
   * @param mask the types of resources to include in the listing.
   * @return an array of Resource objects.
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource[] getChildren(String path, short[] mask) throws SecurityException;

  /**
   * Returns all accessible resources under the specified folder path.
   *
   * @param path the folder path from which to list the contained resources.
   * @param mask the types of resources to include in the listing.
   * @param level the depth of children to list.
   * @return an array of Resource objects.
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource[] getChildren(String path, short[] mask, int level, Constants.Option... options) throws SecurityException;

  /**
   * Returns all folders representing the visible entry points for the caller's root folders
   * in the hierarchy.
   *
   * @return An array of Resource objects representing the visible root folders.
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource[] getStartFolders();

  /**
   * Returns the caller's user home folder.
   *
   * @return An array of Resource objects representing the top level user home folders.
   * @throws SecurityException if the caller does not have read permission.
   */
  public Resource[] getUserHomeFolders();
  
  /**
   * Returns whether or not a resource exists at the given path.
   *
   * @param uri the path of the resource to test
   */

  public boolean resourceExists(String uri);

  /**
   * Returns whether or not a resource exists at the given path.
   *
   * @param uri the path of the resource to test
   * @param existOption denotes how existence is calculated, see detail information in {@link Constants.ExistOption}
   */
  public boolean resourceExists(String uri, Constants.ExistOption existOption);

  /**
   * Rename the folder
   *
   * @param path the folder path
   * @param newname the new folder name
   *
   * @return The absolute path of the new folder
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public String renameFolder(String path, String newname) throws IOException, SecurityException;

  /**
   * Rename the report set
   *
   * @param oldUri the previous report set path
   * @param newName the new report name
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public void renameReportSet(String oldUri, String newName) throws IOException, SecurityException;

  /**
   * Rename the report
   *
   * @param oldUri the previous report path
   * @param newName the new report name
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public void renameReport(String oldUri, String newName) throws IOException, SecurityException;

  /**
   * Rename the data model
   *
   * @param oldUri the previous data model path
   * @param newName the new data model name
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public void renameDataModel(String oldUri, String newName) throws IOException, SecurityException;

  /**
   * Rename the template
   *
   * @param oldUri the previous template path
   * @param newName the new template name
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public void renameTemplate(String oldUri, String newName) throws IOException, SecurityException;

  /**
   * Rename the Resource
   *
   * @param oldUri the previous Resource path
   * @param newName the new Resource name
   *
   * @throws IOException if an input/output error occurs
   * @throws SecurityException if the call does not have sufficient access to perform the action.
   */
  public void renameResource(String oldUri, String newName) throws IOException, SecurityException;

  /**
   *
   * Perform a search for a specified resource path.
   *
   * @param path The containing folder path to begin the search.
   * @param includeSubfolders The boolean indicating whether or not the search with the containing folder path should include
   *        all subfolders.
   * @param text the name of the search text.
   * @param mask the types of resource to search for.
   * @param searchProperties Additional properties for the search.
   *
   * @return The SearchResult object providing a summary of the search operation's affected results.
   *
   */
  public SearchResult searchInPath(String path, String text, boolean includeSubfolders,
                                   short[] mask, Map<Constants.SearchProperty, String> searchProperties);

  /**
   * Write a resource from a path and content that specified as a InputStream.
   *
   * @param path the resource path
   * @param content the resource content
   */
  public boolean writeResource(String path, InputStream content) throws IOException, SecurityException;

  /**
   * Write a resource from path and content for the given locale.
   *
   * @param path the resource path
   * @param content the resource content
   * @param locale is the locale
   */
  public boolean writeResource(String path, InputStream content, Locale locale) throws IOException, SecurityException;
}
