package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;

/**
 * This is a Action that handles permission changes that come through the Editor.
 * 
 */
public class PermissionsAction extends Action
{
  /**
   * Handles the HttpServletRequest and HttpServletResponse objects and updates the permissions in the security configuration.
   * The parameters are expected to be:
   * <em>objectPath</em> the path where the permissions must be applied
   * <em>recursive</em> apply permissions recursively
   * <em>roleCount</em> number of roles for which permissions are defined
   * <em>name.XX</em> name of the role XX (e.g. XX=0, 1, 2)
   * <em>schedule.XX</em> give schedule privilege to role XX; can be "true" or "false"
   * <em>view.XX</em> give view (access report output) privilege to role XX; can be "true" or "false"
   * <em>runReportOnline.XX</em> give run report online privilege to role XX; can be "true" or "false"
   * <em>read.XX</em> give view (read) privilege to role XX; can be "true" or "false"
   * <em>write.XX</em> give view (write) privilege to role XX; can be "true" or "false"
   * <em>delete.XX</em> give view (delete) privilege to role XX; can be "true" or "false" 
   * 
   * @see oracle.xdo.servlet.resources.action.Action#execute(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   * @throws IOException 
   */
  public void execute(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    // Collects every failure so the caller always gets a result page; an empty list produces the
    // success code 100.
    List<String> errorMessages = new ArrayList<String>();
    String      newSessionToken = null;

    // When the access or session check fails, this method writes no response of its own.
    if (!AdminUtils.checkAccessAndValidateSession(req, res))
    {
      return;
    }
    AdminUtils.setFromSessionId(req);
    // The new token is fetched before any work, so it is echoed back even when the update fails.
    newSessionToken = AdminUtils.handleSetToken(req);

    try
    {
      ConfigProvider config = GlobalContext.getConfigProvider();
      // Permission edits happen only while this lock on the security configuration is held. A null
      // lock means nothing is changed and a single error is reported.
      FileLock lock = config.getLock("/Security/security.xml");
      if (lock != null) 
      {
          try
          {
            handleFolderPermission(req);
          }
          catch(Exception ex)
          {
            // Any exception from the update becomes an error message rather than escaping.
            // Permission changes already stored before the failure stay in place.
            errorMessages.add(ex.getMessage());
          }
          finally
          {
            if (lock != null) 
            {
              lock.release();
            }
          }
      }
      else 
      {
        errorMessages.add("Could not write to configuration file");
      }
    }
    catch(Exception e)
    {
      // Also covers failures in obtaining the config provider or the lock itself.
      errorMessages.add(e.getMessage());
    }

    res.setContentType("text/html; charset=UTF-8");
    String strResponse = getResponseHTML(errorMessages, newSessionToken);
    if (Logger.isEnabled(1))
        Logger.log("Response: " + strResponse, 1);
    PrintWriter out = res.getWriter();
    out.println(strResponse);
  }

  public static final String OBJECTPATH = "objectPath";
  public static final String RECURSIVE = "recursive";
  
  /**
   * Updates the permissions in the security configuration. 
   * The parameters are expected to be:
   * <em>roleCount</em> number of roles for which permissions are defined
   * <em>objectPath</em> the path where the permissions must be applied
   * <em>recursive</em> apply permissions recursively
   * <em>name.XX</em> name of the role XX (e.g. XX=0, 1, 2)
   * <em>schedule.XX</em> give schedule privilege to role XX; can be "true" or "false"
   * <em>view.XX</em> give view (access report output) privilege to role XX; can be "true" or "false"
   * <em>runReportOnline.XX</em> give run report online privilege to role XX; can be "true" or "false"
   * <em>read.XX</em> give view (read) privilege to role XX; can be "true" or "false"
   * <em>write.XX</em> give view (write) privilege to role XX; can be "true" or "false"
   * <em>delete.XX</em> give view (delete) privilege to role XX; can be "true" or "false" 
   * 
   * @param req
   */
  private void handleFolderPermission(HttpServletRequest req)
  {
    assert req != null;
    
    //get the total number of roles
    PolicyHandler policyHandler = SecurityHandler.getPolicyHandler();

    // roleCount is required. If it is missing or not a number, parsing throws, and execute reports
    // that as an error. A value of zero or less skips the role loop, so nothing changes.
    int totalCount = Integer.parseInt(UIUtils.getCleanParameter(req, "roleCount"));
    
    if (Logger.isEnabled(1))
    {
      Logger.log("role count: " + totalCount, 1);
    }

    //get the path for checking folder or file
    String strObjPath = req.getParameter(OBJECTPATH);

    if(strObjPath != null)
    {
      try
      {
        // If decoding fails, the failure is logged and the raw parameter value is kept as the
        // path.
        strObjPath = ESAPI.encoder().decodeFromURL(strObjPath);        
      }
      catch (Exception ex)
      {
        Logger.log(ex, 4);
      }
    }
    
    //get the isFolder var
    boolean isFolder = false;
    // Any non-null "recursive" value marks the target as a folder, but only the exact text "true"
    // makes the change cascade. When the parameter is absent, the choice is inferred from the file
    // extension.
    String strIsRecursive = req.getParameter(RECURSIVE);
    if (strIsRecursive == null)
    {

      //data model, report, style template and sub template files are not folders
      if ((strObjPath != null) &&
             ((strObjPath.endsWith(ResourceType.DataModel.getExtension())) ||
              (strObjPath.endsWith(ResourceType.Report.getExtension())) ||
              (strObjPath.endsWith(ResourceType.StyleTemplate.getExtension())) ||
              (strObjPath.endsWith(ResourceType.SubTemplate.getExtension())))) 
      {
          // Data models, reports, style templates and sub templates are files, so isFolder stays
          // false and nothing cascades.
          strIsRecursive = "false";
      }
      else 
      {
        strIsRecursive = "true";
        isFolder = true;
      }
    }
    else 
    {
      isFolder = true;
    }
    
    List<String> permList = new ArrayList<String>(5);

    for (int i = 0; i < totalCount; i++)
    {
      //clear it for the next iteration
      permList.clear();
    
      String rolename = req.getParameter("name." + i);
      // A delCheck of "true" (any case) removes this role's entry for the path instead of setting
      // privileges.
      String delCheck = req.getParameter("delCheck." + i);      
      
      boolean delete = false;
      
      if ("true".equalsIgnoreCase(delCheck))
      {
        delete = true;
      }

      if (rolename != null)
      {
        try
        {
          rolename =ESAPI.encoder().decodeFromURL(rolename);                
        }
        catch (Exception ex)
        {
          Logger.log(ex, 4);
        }
      }

      FolderPermission fldrPerm = policyHandler.getFolderPermission(rolename);

      // An existing permission object is updated in place. A new one is created only when not
      // deleting, so deleting a role that has no permission object skips the store step.
      if (fldrPerm == null) 
      {
        if (!delete)
        {
          fldrPerm = new FolderPermission();
        }
      }

      // parseBoolean yields false for a missing parameter or anything other than "true", so an
      // unsent checkbox means the privilege is not granted.
      boolean fSchedule = Boolean.parseBoolean(req.getParameter("schedule." + i));
      boolean fView = Boolean.parseBoolean(req.getParameter("view." + i));
      boolean fRunReportOnline = Boolean.parseBoolean(req.getParameter("runReportOnline." + i));
      boolean fRead = Boolean.parseBoolean(req.getParameter("read." + i));
      boolean fWrite = Boolean.parseBoolean(req.getParameter("write." + i));
      boolean fDelete = Boolean.parseBoolean(req.getParameter("delete." + i));

      if (fSchedule)
      {
        permList.add(Privilege.SCHEDULE_REPORT.getName());
      }
      if (fView)
      {
        permList.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
      }
      if (fRunReportOnline)
      {
        permList.add(Privilege.RUN_REPORT_ONLINE.getName());
      }
      if (fRead)
      {
        permList.add(Privilege.READ.getName());
      }
      if (fWrite)
      {
        permList.add(Privilege.WRITE.getName());
      }
      if (fDelete)
      {
        permList.add(Privilege.DELETE.getName());
      }

      // May be empty when no box is checked; addPath is still called with the empty array.
      String[] permArray = permList.toArray(new String[permList.size()]);
      if (fldrPerm != null)
      {
        if (delete)
        {       
          //removes the object permission for the role.
          fldrPerm.removePath(strObjPath);    
        }
        else 
        {
          fldrPerm.addPath(strObjPath, permArray, true, strIsRecursive.equals("true"));
        }

        if (isFolder && strIsRecursive.equals("true"))  
        {
          // Children are written into the same permission object, so one setFolderPermission call
          // stores the folder and all of its descendants.
          applyPermissionsToInnerObjects(strObjPath, fldrPerm, permArray, delete);
        }

        policyHandler.setFolderPermission(rolename, fldrPerm);
      }
    } 
    // Runs once, also when no role is left on the folder. It prunes child entries held by roles
    // that no longer have a permission on this folder.
    if (isFolder && strIsRecursive.equals("true"))
    {
       //if a role has been removed from a parent folder, need to remove the role for the inner folders
      handleDeletedParentRole(strObjPath);
    }
  }

  /**
   * Walks the catalog depth-first below objPath, adding or removing each child's path on
   * parentFldrPerm. Only SecurityException and IOException are caught; any other exception
   * propagates to execute.
   */
  private void applyPermissionsToInnerObjects(String objPath, FolderPermission parentFldrPerm, String[] permArray, boolean delete)
  {
    CatalogService catalog = GlobalContext.getCatalogService();

    //updates the permission for all the child items under this folder
    try
    {
      // Child types read here include MobileReport, so mobile reports receive the full privilege
      // set below.
      List<CatalogObject> list = catalog.getChildren(objPath, new ResourceType[]{ResourceType.DataModel, ResourceType.Report, ResourceType.MobileReport,
              ResourceType.ReportItem, ResourceType.ReportLayout, ResourceType.StyleTemplate, ResourceType.SubTemplate, ResourceType.Folder},
              new Load[]{Load.Basic}, null);

      if (list != null)
      {
        Iterator<CatalogObject> itr = list.iterator();

        while (itr.hasNext())
        {
          CatalogObject obj = itr.next();
          String path = obj.getAbsolutePath();
      
          // Report items whose subtype is report or mobile report keep every selected privilege.
          if (ResourceType.ReportItem.equals(obj.getResourceType()) && (ResourceType.Report.equals(obj.getResourceSubType())
            || ResourceType.MobileReport.equals(obj.getResourceSubType())) )
          {
            if (delete)
            {
              parentFldrPerm.removePath(path);
            }
            else 
            {
              parentFldrPerm.addPath(path, permArray, true, false);
            }
          }
          else if (ResourceType.Folder.equals(obj.getResourceType()))
          {
            //folder
            if(delete)
            {
              parentFldrPerm.removePath(path);
            }
            else 
            {
              // The recursive flag is false for child folders because this method descends into
              // them itself.
              parentFldrPerm.addPath(path, permArray, true, false);              
            }
            //get recursively
            applyPermissionsToInnerObjects(obj.getAbsolutePath(), parentFldrPerm, permArray, delete);
          }
          else
          {
            //remove prohibited actions from permissions array
            Vector<String> newperm = new Vector<String>();

            // Other object types drop the report-only privileges. For example, [SCHEDULE_REPORT,
            // READ, WRITE] becomes [READ, WRITE]. When only report privileges were chosen, an
            // empty array is stored.
            for (int i=0; i<permArray.length; i++)
            {
              if (!permArray[i].equals(Privilege.ACCESS_REPORT_OUTPUT.getName()) &&
                      !permArray[i].equals(Privilege.SCHEDULE_REPORT.getName()) &&
                      !permArray[i].equals(Privilege.RUN_REPORT_ONLINE.getName()))
              {
                newperm.add(permArray[i]);
              }
            }
            String[] actnArr = newperm.toArray(new String[0]);
            
            if (delete)
            {
              parentFldrPerm.removePath(path);
            }
            else 
            {
              parentFldrPerm.addPath(path, actnArr, true, false);
            }
          }
        }
      } 
    }
    catch (SecurityException e)
    {
      // The walk stops at the level where the error occurred; paths already added remain on
      // parentFldrPerm.
      Logger.log(this, e, 5);      
    }
    catch (IOException e)
    {
      Logger.log(this, e, 5);      
    }
  }  

  /**
   * When a role is deleted, need to traverse the child items under this parent and
   * delete the role from the child items.
   * 
   * @param serverPath
   */
  private void handleDeletedParentRole(String serverPath)
  {
    //get the parent role list
    PolicyHandler policyHandler = SecurityHandler.getPolicyHandler();
    // These are the roles currently holding a permission on serverPath. A null result leaves
    // roleNames empty, so every role found on a child is removed.
    Vector<FolderPermission> parentList = policyHandler.getFolderPermissionForPath(serverPath);    

    List<String> roleNames = new ArrayList<String>();

    if (parentList != null)
    {
      for (int i=0; i<parentList.size(); i++)
      {
        FolderPermission obj = parentList.get(i);
        roleNames.add(obj.getName());
      }
    }

    CatalogService catalog = GlobalContext.getCatalogService();

    //updates the permission for all the child items under this folder
    try
    {
      List<CatalogObject> list = catalog.getChildren(serverPath, new ResourceType[]{ResourceType.DataModel, ResourceType.Report,
              ResourceType.ReportItem, ResourceType.ReportLayout, ResourceType.StyleTemplate, ResourceType.SubTemplate, ResourceType.Folder},
              new Load[]{Load.Basic}, null);      
      if (list != null)
      {
        Iterator<CatalogObject> itr = list.iterator();

        while (itr.hasNext())
        {
          CatalogObject obj =  itr.next();
          String path = obj.getAbsolutePath();
          Vector<FolderPermission> childList = policyHandler.getFolderPermissionForPath(path);

          if((childList != null) && (childList.size() > 0))
          {
            for (int j=0; j<childList.size(); j++)
            {
              FolderPermission obj_tmp = childList.get(j);
              String newRoleName_tmp = obj_tmp.getName();

              FolderPermission newFldrPerm = policyHandler.getFolderPermission(newRoleName_tmp);

              // A child entry survives only if its role also holds a permission on the parent
              // path.
              if(!roleNames.contains(newRoleName_tmp))
              {
                //remove this role's permission from the config
                newFldrPerm.removePath(path);
                //store the updated permission
                policyHandler.setFolderPermission(newRoleName_tmp, newFldrPerm);
              }
            }
          }

          // Only folders are descended into. Each subfolder is compared against its own remaining
          // roles, and those were already pruned to the parent's roles above.
          if(!ResourceType.Folder.equals(obj.getResourceType()))
          {
            continue;
          }
          else 
          {
            handleDeletedParentRole(obj.getAbsolutePath());
          }
        } 
      }
    }
    catch (SecurityException e)
    {
      Logger.log(this, e, 5);      
    }
    catch (IOException e)
    {
      Logger.log(this, e, 5);      
    }
  
  }  

  /**
   * Returns the name of this action.
   * 
   * @return <em>editPermission</em> always
   * @see oracle.xdo.servlet.resources.action.Action#getName()
   */
  public String getName()
  {
    return "editPermission";
  }

  /**
   * Simple HTML-formatted 
   *  div1: new session token
   *  div2: error messages (if any)
   *  last div: result code
   * @param errorMessages
   * @param sessionToken
   * @return the HTML response
   */
  public static String getResponseHTML(List<String> errorMessages, String sessionToken)
  {
    StringBuilder s = new StringBuilder();
    s.append("<html><body>");
    // The token is inserted into the HTML as is.
    s.append("<div id=\"newSessionToken\">" + sessionToken + "</div>");
    if (errorMessages.size() > 0)
    {
      s.append("<div id='errors'>");
      for (String message : errorMessages)
      {
        s.append("<div>");
        s.append(message);
        s.append("</div>");
      }
      s.append("</div>");
      s.append("<div>");
      // The last div carries the result code: -1 for any failure, 100 for success.
      s.append("-1"); // error code, -1=generic error
      s.append("</div>");
    }
    else
    {
      s.append("<div>");
      s.append("100"); // Success
      s.append("</div>");
    }
    s.append("</body></html>");
    return s.toString();
  }

  /**
   * Creates the response XML string for purposes of returning information about
   * a remote action.
   * 
   * @param errorMessages
   *          error messages
   * @param sessionToken
   *          session token
   * @return a string containing the XML response
   */
  public static String getResponseXml(List<String> errorMessages, String sessionToken)
  {
    // Same layout as getResponseHTML, in XML form. Error texts are wrapped in CDATA; the session
    // token is not.
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><root>");
    xml.append("<sessionToken>" + sessionToken + "</sessionToken>");

    if (errorMessages.size() > 0)
    {
      xml.append("<errors>");
      Iterator<String> streamIterator = errorMessages.iterator();
      while (streamIterator.hasNext())
      {
        xml.append("<error>");
        xml.append("<![CDATA[");
        xml.append(streamIterator.next());
        xml.append("]]>");
        xml.append("</error>");
      }
      xml.append("</errors>");
      
      xml.append("<resultCode>");
      xml.append("-1"); // error code, -1=generic error
      xml.append("</resultCode>");
    }
    else
    {
      xml.append("<resultCode>");
      xml.append("100"); // Success
      xml.append("</resultCode>");
    }
    xml.append("</root>");
    return xml.toString();
  }  
}
