/*
 * Reads, writes, lists, moves, copies and deletes catalog items and folders, and updates their
 * properties and access control lists; every remote call may fail with RemoteException.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.rmi.RemoteException;
import java.util.List;

public interface SawCatalogService
       extends SawService
{
  public SawItemInfo getItemInfo(String path, boolean Recursive, String Presentation)
    throws RemoteException;

  public String readObject(String path, boolean binary, String dataFormat)
    throws RemoteException;

  /**
   * This overload takes returnACL as its second argument, while the four-argument overload below
   * takes binary second and returnACL last, so boolean arguments are easy to swap by mistake.
   */
  public SawCatalogObject readCatalogObject(String path, boolean returnACL, String dataFormat)
    throws RemoteException;

  public SawCatalogObject readCatalogObject(String path, boolean binary, String dataFormat, boolean returnACL)
    throws RemoteException;

  /**
   * Reads several paths in one call; the detail level controls how much error information comes
   * back, and the return option picks string, binary or MTOM binary content.
   */
  public SawCatalogObject[] readCatalogObjects(List<String> pathArray, boolean returnACL, SawErrorDetailsLevel returnDetailLevel, SawReadObjetsReturnOptions readObjectReturnOption, String localeID)
    throws RemoteException;

  /**
   * Builds the parameter object that getSubItems expects from the type, start, num and options
   * values.
   */
  public SawGetSubItemsParams createSubItemsParams(int type, int start, int num, int options);

  public boolean createFolder(String path, String name)
    throws RemoteException;

  public boolean removeFolder(String path, boolean recursive, String mode)
    throws RemoteException;

  public boolean deleteItem(String path, String mode)
    throws RemoteException;

  public boolean moveItem(String path, String newPath, String mode)
    throws RemoteException;

  public SawErrorInfo[] writeObjects(SawCatalogObject[] catalogObjects, boolean returnACL, boolean overwrite, SawErrorDetailsLevel details, String isBinaryData)
    throws RemoteException;

  public SawItemInfo[] getSubItems(String path, String name, boolean returnTypes, SawGetSubItemsParams params, String returnTypeName)
    throws RemoteException;

  public void copyItem(String source, String target, String spec)
    throws RemoteException;

  /**
   * This overload also takes overwrite and ACL options, unlike the two-string createFolder above.
   */
  public boolean createFolder(String path, boolean overwrite, boolean returnAcl, String inheritAcl)
    throws RemoteException;

  /**
   * Paths, property names and values are passed as separate lists, so callers must keep the lists
   * aligned with each other.
   */
  public boolean setItemProperty(List<String> path, List<String> names, List<String> vals, boolean append, String className)
    throws RemoteException;

  /**
   * Applies the given ACL to each listed path, with the action string and parameter object
   * steering how the update is made.
   */
  public void updateCatalogItemACL(List<String> path , SawACL acl, SawUpdateCatalogItemACLParams args, String action)
    throws RemoteException ;

}
