/*
 * Returns, as XML, every role that is not one of the built-in XMLP roles, with a short code for
 * each of four known privileges the role holds. After the admin session check passes, it handles
 * the session token and writes it into the reply. It then walks the roles in their natural order,
 * escaping & and " in names before placing them in attributes. Privileges other than the four
 * mapped ones are left out, so a role can appear with an empty permissions element.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;

/**
 * Action Class for getting the list of roles along with their permissions
 * 
 */

public class GetRolesAction extends Action
{
	
	/**
	 * The Vector containing the admin seeded roles
	 */

    private static  Vector<String> s_seededRoles = new Vector<String>();
    
    /**
     * Adds the seeded role names to the Vector
     * 
     */
    
    static 
    {
        // Matching is exact and case-sensitive, since Vector.contains uses equals; a role called
        // xmlp_admin would not be filtered out.
        s_seededRoles.add("XMLP_ADMIN");
        s_seededRoles.add("XMLP_DEVELOPER");
        s_seededRoles.add("XMLP_SCHEDULER");
        s_seededRoles.add("XMLP_TEMPLATE_DESIGNER");
        s_seededRoles.add("XMLP_ANALYZER_EXCEL");
        s_seededRoles.add("XMLP_ANALYZER_ONLINE");
    }

    /**
     * Method for checking if it is a seeded role  
     * @param rolename role name
     * @return true/false boolean value depending whether it is seeded role or not 
    */
    
    private boolean isSeededRole( String rolename )
    {
        return s_seededRoles.contains(rolename);
    }

    //
    // Action overrides.
    //
    /**
     * Executes the command.
     * @param request the HttpServletRequest object of the current request
     * @param response an HttpServletResponse object that contains the response
     *                 returned to the HTTP client
     * @throws IOException when writing the response fails.
     */
    @Override
    public void execute(HttpServletRequest request,
                        HttpServletResponse response) throws IOException
    {
		// When the check fails, the method returns without writing anything itself.
		if(!AdminUtils.checkAccessAndValidateSession(request, response))
			return;
				
		AdminUtils.setFromSessionId(request);
		//Check and if needed create a new session token
		String sessionToken = AdminUtils.handleSetToken(request);
		
	    response.setContentType("text/xml;charset=UTF-8");
		// setBufferSize must be called before any content is written, which is why it comes before
		// getWriter and the first print.
		response.setBufferSize(10000);
	    PrintWriter out = response.getWriter();
	    

	    Vector<XdoSARole> roles = SecurityAdminUtil.getAllRoles(request.getSession(),false);
	    XdoSARole[] allRoles = roles.toArray(new XdoSARole[0]);
	    // Arrays.sort uses XdoSARole's natural ordering, so XdoSARole must be Comparable or this
	    // throws ClassCastException.
	    Arrays.sort(allRoles);

	    //Write the page contents
	    out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    out.print("<roles>\n");
	    // The token from handleSetToken is written as the first child of roles, ahead of any role.
	    out.print("<sessionToken>"+sessionToken+"</sessionToken>");
	  
	    // With no roles, the reply still holds the roles element and the token.
	    if(allRoles!=null && allRoles.length>0)
	    {
	        for(int i=0;i<allRoles.length;i++)
	        {
	            //ignoring seeded roles.
	            if(!isSeededRole(allRoles[i].getName())  )
	            {
	        	    out.print("<role ");
	        	    String roleName = allRoles[i].getName();
	                // Permissions are fetched with the raw role name, before the escaping below
	                // changes it.
	                Vector<String> permissions = SecurityHandler.getHandler().getPermissions(roleName);
	                
	                String displayName = allRoles[i].getDisplayName();
	                // Falls back to the internal role name when no display name is set.
	                if ( displayName == null )
	                    displayName = roleName;
	                
	                // & is replaced first so the & added by &quot; is not escaped again; e.g.
	                // a"b&c becomes a"b&amp;c and then a&quot;b&amp;c.
	                roleName = roleName.replaceAll("&", "&amp;");
	                roleName = roleName.replaceAll("\"", "&quot;");
	                displayName = displayName.replaceAll("&", "&amp;");
	                displayName = displayName.replaceAll("\"", "&quot;");
	                
	        	    out.print(" name=\""+roleName+"\" displayName=\""+displayName+"\">");
	        	    out.print("<permissions>");
	            	
	        	    if(permissions != null && permissions.size() > 0 )
	        	    {
	        	        for(int j=0;j<permissions.size();j++)
	        	        {
	        	            // RUN_REPORT_ONLINE becomes runRep, ACCESS_REPORT_OUTPUT becomes acc,
	        	            // SCHEDULE_REPORT becomes sch and ADMINISTER becomes admin; any other
	        	            // permission name is dropped.
	        	            if(Privilege.RUN_REPORT_ONLINE.getName().equals(permissions.get(j)) )
	        	            {
	        	                out.print("<permission name=\"runRep\"/>");
	        	                
	        	            }else if(Privilege.ACCESS_REPORT_OUTPUT.getName().equals(permissions.get(j)) )
	        	            {
	        	                out.print("<permission name=\"acc\"/>");
	        	            }else if(Privilege.SCHEDULE_REPORT.getName().equals(permissions.get(j)) )
	        	            {
	        	                out.print("<permission name=\"sch\"/>");
	        	            }else if(Privilege.ADMINISTER.getName().equals(permissions.get(j)) )
	        	            {
	        	                out.print("<permission name=\"admin\"/>");
	        	            }
	        	        }
	        	    }
	        	    out.print("</permissions>");
	        	    out.print("</role>");
	            }
	        }//end for
	    }//end if
	    out.print("</roles>\n");
	    // Flushing commits the buffered XML to the client.
	    out.flush();
	    
	}
	
	@Override
	public String getName(){
		return "getRoles";
	}
}
