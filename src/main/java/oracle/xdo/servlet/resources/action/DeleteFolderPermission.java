package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Deletes a folder role permission setting for a particular role in {@link oracle.xdo.servlet.security.SecurityHandler}.
 */
public class DeleteFolderPermission extends Action {
  /**
   * Request parameter naming the role whose folder permissions are edited.
   */
  public static final String ROLENAME = "roleName";
  
  /**
   * Sets up the folder permission deletion operation.  This looks up the PolicyHandler 
   * instance from the SecurityHandler, retrieves all folder permissions for the 
   * requested role and removes the requested folder from the role 
   * @param request
   * @param response
   * @throws IOException
   */
  @Override
  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // When the access or session check fails, nothing is written here.
    if(!AdminUtils.checkAccessAndValidateSession(request, response)) {
      return;
    }

    AdminUtils.setFromSessionId(request);

    // The token returned here is passed to getResponseXml and so is sent back in the response.
    String sessionToken = AdminUtils.handleSetToken(request);

    List<String> errorMessages = new ArrayList<String>();
    try{
      handleFolderPermission(request);
    }
    catch(Exception ex) {
      // Failures reach the client as messages in the response body, not as an error status.
      errorMessages.add(ex.getMessage());
    }

    response.setContentType("text/html; charset=UTF-8");
    
    String responseMessage = PermissionsAction.getResponseXml(errorMessages, sessionToken);

    if (Logger.isEnabled(1))
      Logger.log("Response: " + responseMessage, 1);

    PrintWriter out = response.getWriter();
    
    out.println(responseMessage);
  }

  @Override
  public String getName() {
    return "delPerms";
  }
  
  /**
   * Deletes the folder permission from the role.
   * @param request {@link javax.servlet.http.HttpServletRequest}
   * @throws XDOException
   */
  private void handleFolderPermission(HttpServletRequest request) throws XDOException {
    assert(request != null);
    PolicyHandler handler = SecurityHandler.getPolicyHandler();
    String objectPath = request.getParameter("objectPath");
    String rolename = request.getParameter(ROLENAME);
    
    if (objectPath != null) {
      try {
        // Removal uses the HTML-escaped then JS-escaped form of the path. If escaping throws, the
        // unescaped value is used.
        objectPath = HTMLUtil.escapeJSString(HTMLUtil.escape(objectPath));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    FolderPermission fp = handler.getFolderPermission(rolename);
    // A role with no folder permission removes nothing and reports no error.
    if(fp != null) {
      fp.removePath(objectPath);
      // The changed permission is handed back to the handler after the path is removed.
      handler.setFolderPermission(rolename, fp);
    }

  }


}
