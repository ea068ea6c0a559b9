package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * URL Scheme handler.
 */
public interface URLHandler
{
  /** Location prefix for data template lookup in the URL Handler */
  String DATA_TEMPLATE = "dt://";
  /** Location prefix for report lookup in the URL Handler */
  String REPORT = "report://";
  
  /**
   * Creates a new folder in the resource provider.
   * @param folderPath path of the folder to create
   * @throws SecurityException if the current user does not allow the action
   * @throws IOException if there is an error in the creation of the folder
   */
  void createFolder(String folderPath) throws SecurityException, IOException;
  
  /**
   * Creates a new resource. If properties are necessary, clients must ensure
   * that those properties are present prior to creation of the resource. 
   * 
   * @param path location of the resource to be created
   * @param content the input stream for the resource
   * @return true if the resource was created
   * @throws SecurityException if the client doesn't have the right to create the resource
   * @throws IOException if there is a problem creating the resource
   */
  boolean createResource(String path, InputStream content) throws IOException, SecurityException;
  
  /**
   * Copies a resource. If a resource with the same name or path already exists in
   * the destination, an error will be thrown.
   * 
   * @param pathFrom source path to copy from
   * @param pathTo destination path of the resource
   * @throws IOException if the pathFrom is a directory or if the pathTo already exists
   * @throws SecurityException if user does not have enough permission to copy
   * 
   */
  void copy(String pathFrom, String pathTo) throws IOException, SecurityException;

  /**
   * Copies a resource or directory to a new location and allows a new name to be specified.
   * If the path + newName pair already exists, an IOException will be thrown.
   * 
   * @param pathFrom source path to copy from
   * @param pathTo destination path of the resource
   * @param newName name of the copy
   * @throws SecurityException if user does not have enough permission to copy
   * @throws IOException if the pathTo already exists
   */
  void copy(String pathFrom, String pathTo, String newName) throws IOException, SecurityException;

  /**
   * Deletes a resource
   * @param path path of the resource to be deleted
   * @throws IOException
   * @throws SecurityException
   */
  void delete(String path) throws IOException,SecurityException;
  
  /**
   * Check for the existence of a resource.
   * @param path
   * @return true if the path exists in the resource provider 
   */
  boolean exists(String path);
  
  /**
   * Retrieves a resource. If the resource is a folder, the content and properties input stream
   * will be <code>null</code>.
   * @param path location of the resource
   * @return the resource in the provider otherwise return <code>null</code> if the resources does not exists
   * @throws SecurityException
   */
  Resource getResource(String path) throws SecurityException;
  
  /**
   * Lists the resources in the particular location. Resources returned are the resources
   * that the current user can access.
   * @param path location to retrieve the resources
   * @return list of resources that the user can access
   */
  Resource[] list(String path);
  
  /**
   * Moves the resource. Renaming a resource can be done by providing the same
   * directory but different name (i.e. from /dir1/oldname.xdo to /dir1/newname.xdo)
   * @param path resource to move
   * @param newpath
   * @throws IOException
   * @throws SecurityException
   */
  void move(String path, String newpath) throws IOException,SecurityException;
  
  /**
   * Renames the resource in the specified path. This is a convenience
   * method for move as for the most resource providers this implementation
   * should be based on the move.
   * @param path
   * @param newname
   * @return the path of the new resource
   * @throws IOException
   * @throws SecurityException
   */
  String rename(String path, String newname) throws IOException, SecurityException;
  
  /**
   * Updates the content of a resource
   * @param path path of the resource to be updated
   * @param content resource contents
   * @return true if the resource was written
   * @throws IOException
   * @throws SecurityException
   */
  boolean writeResource(String path, InputStream content) throws IOException,SecurityException;
}
