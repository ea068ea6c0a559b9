/*
 * Changes the description of one catalog object and reports the outcome as an HTML response. The
 * object path comes from the f parameter and the new text from editDescInput. Errors are gathered
 * in a list, and each later step runs only while the list is still empty. The list is then passed
 * to ResourceServlet.getResponse to build the reply, so the client always gets an answer, whether
 * the path is missing, the object is absent or the update fails.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Action that handles changing the description of a resource. In particular,
 * it will be the resource's repository description.
 */
public class EditDescriptionAction extends Action
{
	public EditDescriptionAction()
	{
		super();
	}


	/**
	 * Returns the name of the command.
	 *
	 * @return The name of the command.
	 */
	@Override
	public String getName()
	{
		return "editDescription";
	}


	/**
	 * Executes editDescription command. You can use this action to
	 * edit the "description" of the catalog objects.
	 *
	 * @param request The request object
	 * @param response The response object
	 * @throws IOException Any errors reading from the request or writing to the
	 * response stream.
	 */
	@Override
	public void execute(HttpServletRequest request,
	                    HttpServletResponse response) throws IOException
	{
		String r = request.getParameter("f");
		String newDesc = request.getParameter("editDescInput");
		// A missing editDescInput clears the description instead of being treated as an error.
		newDesc = (newDesc == null) ? "" : newDesc;
		List<String> errorMessages = new ArrayList<String>();
		// The trimmed value is assigned back to r, so later steps use the trimmed path; blank
		// input such as "  " gets the select-a-resource message.
		if (r == null || (r = r.trim()).length() == 0)
		{
			errorMessages.add(NLSUtils.getString(request,
			                                     "SELECT_A_RESOURCE", "Please select a resource"));
		}
		CatalogService service = GlobalContext.getCatalogService();
		CatalogObject co = null;
		// Skipping the lookup when an error exists keeps a null or blank path away from the
		// decoder and the catalog service.
		if (errorMessages.isEmpty())
		{
			// Decode the resource path
			r = URLDecoder.decode(r, "UTF-8");
			co = service.get(CatalogServiceUtil.toCatalogServicePath(r),
			                 Load.Basic);
		}
		// A null co with no earlier error means the path resolved to nothing, which gets the
		// not-exist message below.
		if (co != null)
		{
			// Update repository description now
			co.setDescription(newDesc);
			UpdateRequest updateRequest =
				BipObjectFactory.getInstance().createUpdateObject();
			// The new description is set on the loaded object before this request is built, and
			// the request names UpdateProperties and carries that same object.
			updateRequest.setUpdate(Update.UpdateProperties);
			updateRequest.setBipObjects(co);
			try
			{
				// Catch order matters: IOException and SecurityException get their own messages
				// before the general Exception catch takes everything else.
				service.update(co, updateRequest);
			}
			catch (IOException e)
			{
				Logger.log(e, 4);
				errorMessages.add(NLSUtils.getString(request,
				                                     "FAILED_IO_ERROR", "Failed - IO error."));
			}
			catch (SecurityException e)
			{
				Logger.log(e, 4);
				errorMessages.add(NLSUtils.getString(request,
				                                     "NAVIGATOR_OBJECT_NO_PRIVILEGE",
				                                     "You do not have privilege to access this object"));
			}
			catch (Exception e)
			{
				Logger.log(e, 4);
				errorMessages.add(NLSUtils.getString(request,
				                                     "FAILED_SERVER_ERROR",
				                                     "Failed - server error."));
			}
		}
		else if (errorMessages.isEmpty())
		{
			// co is null
			errorMessages.add(NLSUtils.getString(request,
			                                     "NAVIGATOR_OBJECT_NOT_EXIST", "Object does not exists"));
		}
		response.setContentType("text/html; charset=UTF-8");
		// The same call builds the reply for success and failure, from however many messages were
		// collected.
		String responseMessage = ResourceServlet.getResponse(errorMessages);

		if (Logger.isEnabled(1))
			{
			Logger.log("Response: " + responseMessage, 1);
			}
		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}
}
