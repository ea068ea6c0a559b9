package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.xdo.servlet.resources.scan.ScanRuntimeException;
import oracle.xdo.servlet.ui.InvalidCharacterException;

/**
 * Operations on catalog objects, addressed by absolute path or by an object already loaded.
 */
public interface CatalogService {
    
  /**
  *  Tests whether the object exists in the repository.
  */
  public boolean exists(String absPath, Exists existsOption);


  public boolean existsCustom(String absPath, Exists existsOption);

  /**
  * Creates a new catalog object in the repository.
  *
  * @throws IOException any I/O exception is occurred
  */
  public void create(CatalogObject object) throws SecurityException, IOException, InvalidCharacterException, ScanRuntimeException;


  /**
   * List form of the varargs update below. Both expect an object read from the repository.
   */
  public void update(CatalogObject object, List<UpdateRequest> updateReqs) throws SecurityException, IOException, InvalidCharacterException, ScanRuntimeException;

  /**
   * Update catalog object. For the first argument, you have to get this object from
   * the repository.
   * @throws IOException Any I/O exception is occurred
   */
  public void update(CatalogObject object, UpdateRequest... updateRequests) throws SecurityException, IOException, InvalidCharacterException, ScanRuntimeException;

  /**
  * Deletes the catalog object.
  * @throws IOException Any I/O exception is occurred
  */
  public void delete(CatalogObject object) throws SecurityException, IOException;

  /**
   * Gets objects which are contained under the absolute path.<br>
   * 
   * The following illustrates a simple example to read objects with types ReportLayout and 
   * SubTemplate
   * under the specified folder with sorting the objects in reverse order based on 
   * absolute path.
   * <pre>
   *   CatalogService service = CatalogServiceFactory.newCatalogService();
   *   List<CatalogObject> objects = service.getChildren(
   *     "/var",
   *     new ResourceType[]{ResourceType.ReportLayout, ResourceType.SubTemplate},
   *     new Load[]{Load.ALL},
   *     new Sort[]{Sort.ABSOLUTE_PATH_DESC});
   * </pre>
   * 
   * @param absPath The absolute path of the catalog object for which children are searched.
   * @param resTypes The resource types of this method cares about.
   * @param loadType The loading type for returning objects.
   * @param sorting The sort parameter to sort the list of objects to be returned.
   * @return list of the catalog objects included in the specified catalog object
   * @throws IOException Any I/O exception is occurred
   */
  public List<CatalogObject> getChildren(String absPath, ResourceType[] resTypes, Load[] loadType, Sort[] sorting) throws SecurityException, IOException;


  /**
   * Gets objects in repository which under the catalog object.
   * @param folder The folder for which children are searched.
   * @param resTypes The resource type what this method cares.
   * @param loadType The instruction to retrieving objects.
   * @param sorting The instruction to sort the list of objects which is retrieved.
   * @return list of the catalog objects included in the specified catalog object
   * @throws IOException Any I/O exception is occurred
   */
  public List<CatalogObject> getChildren(Folder folder, ResourceType[] resTypes, Load[] loadType, Sort[] sorting) throws SecurityException, IOException;

  /**
   * Gets an catalog object in repository.
   * @param absPath The absolute path of the catalog object to be loaded.
   * @param loadType The instruction to retrieving the catalog object.
   * @return The catalog object having the specified absolute path.
   * @throws IOException Any I/O exception is occurred
   */
  public CatalogObject get(String absPath, Load ... loadType) throws SecurityException, IOException;

  /**
   * Gets catalog objects in repository.
   * @param absPaths The absolute path of the catalog objects to be loaded.
   * @param loadType The instruction to retrieving the catalog objects.
   * @return The list of catalog objects
   * @throws IOException Any I/O exception is occurred
   */
  public List<CatalogObject> get(List<String> absPaths, Load ... loadType) throws SecurityException, IOException;

  /**
   * Gets folders which can be accessible as a user home
   * @return The user home folders
   * @throws IOException Any I/O exception is occurred
   */
  public List<Folder> getUserHomeFolders() throws SecurityException, IOException;

  /**
   * Renames catalog object. 
   * @param target The catalog object to be renamed
   * @param nextName The name of the new object. 
   * @throws IOException Any I/O exception is occurred
   */
  public void rename(CatalogObject target, String nextName) throws SecurityException, IOException, InvalidCharacterException;

  /**
   * This form returns a SearchResult and accepts extra search properties. The overloads below
   * return a plain list instead.
   */
  public SearchResult search(Folder baseFolder, String filter, boolean recursive, Search search, ResourceType[] resourceTypes, Map<Constants.SearchProperty, String> searchProperties) throws SecurityException, IOException; 

  public List<CatalogObject> search(Folder baseFolder, String filter, boolean recursive, Search search, ResourceType ... resourceTypes) throws SecurityException, IOException; 

  public List<CatalogObject> search(String baseAbsPath, String filter, boolean recursive, Search search, ResourceType ... resourceTypes) throws SecurityException, IOException; 
  
  
 
  public void copy(String sourcePath, String targetPath, String targetObjectName) throws SecurityException, IOException, InvalidCharacterException;

  /**
   * Destroys resources associated with this service.
   */
  public void destroy();

}
