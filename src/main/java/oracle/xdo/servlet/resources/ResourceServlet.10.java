package oracle.xdo.servlet.resources;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import org.xml.sax.SAXException;

public final class ResourceServlet extends HttpServlet {
    @Deprecated
    private ResourceProvider provider = GlobalContext.getResourceProvider();
    private CatalogService service = GlobalContext.getCatalogService();
    Hashtable<String, String> mime = new Hashtable<String, String>();
    
    /**
     * Keyed by thread, so each request thread carries its own flag and isSaveOperation sees only
     * the calling thread's entry.
     */
    private static ConcurrentHashMap<Thread, Boolean> xdoSave = new ConcurrentHashMap<Thread, Boolean>(); 

	private String getContentType(String name) {

		name = name.trim();

		// The lookup key keeps the dot, so "report.pdf" looks up ".pdf"; a name without a dot is
		// looked up whole.
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
			name = name.substring(dot);

		String result = (String) mime.get(name);

		// Unknown or unmapped extensions fall back to a generic binary type.
		if (result == null)
			result = "application/octet-stream";

		return result;
	}

	/**
	 * This method verifies if the resource exists
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void isResourceExist(HttpServletRequest request, HttpServletResponse response) throws IOException {
	  String resourcePath = request.getParameter("f");
	  // if we encoded UTF-8 on the client, then we will decode it here
	  resourcePath = (resourcePath==null || (resourcePath = resourcePath.trim()).length() <=0) ? resourcePath 
	      : UIUtils.decodeURIComponent(resourcePath, "UTF-8");
	  String catalogpath = CatalogServiceUtil.toCatalogServicePath(resourcePath);
	  boolean isResourceExist = service.exists(catalogpath, Exists.Object);
	  
	  PrintWriter out = response.getWriter();
	  out.println("<html><body>");
	  out.println("<div>" + isResourceExist +  "</div>");
	  out.println("</body></html>");
	}	

  /**
   * This method verifies if the resource is readonly.  The API returns true if resource object is
   * readonly or user does not have 'write' permission. 
   * @param request
   * @param response
   * @throws IOException
   */
  private void isResourceReadOnly(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resourcePath = request.getParameter("f");
    // if we encoded UTF-8 on the client, then we will decode it here
    resourcePath = (resourcePath==null || (resourcePath = resourcePath.trim()).length() <=0) ? resourcePath 
        : UIUtils.decodeURIComponent(resourcePath, "UTF-8");
    String catalogpath = CatalogServiceUtil.toCatalogServicePath(resourcePath);
    CatalogObject obj = service.get(catalogpath, Load.Basic);
    // A path with no catalog object is not treated as read-only, so the write-permission check
    // below still decides.
    boolean isResourceReadOnly = obj != null ? obj.isReadOnly() : false;
    
    // check to see if the user doesn't have the right permission
    if ( !isResourceReadOnly ) {
      // The permission check runs only when the object itself is not already read-only.
      isResourceReadOnly = !SecurityHandler.getHandler().checkPermission((XDOPrincipal)GlobalUser.get(), catalogpath, Privilege.WRITE);
    }
    
    PrintWriter out = response.getWriter();
    out.println("<html><body>");
    out.println("<div>" + isResourceReadOnly +  "</div>");
    out.println("</body></html>");
  }


	/**
	 * get the the resource by resource name.
	 * 
	 * @param request
	 *            servlet request.
	 * @param response
	 *            servlet response
	 */
	private void getResource(HttpServletRequest request,
			HttpServletResponse response) {

		String resourcePath = request.getParameter("f");

		// With no path, nothing is written and the response stays empty.
		if ((resourcePath == null)
				|| ((resourcePath = resourcePath.trim()).length() == 0)) {
			return;
		}
		try {
		  // URLDecoder also turns '+' into a space, so a literal plus in a name must arrive as
		  // %2B.
		  resourcePath = URLDecoder.decode(resourcePath, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e1) {
		  Logger.log(this, e1, 4);
		  return;
		}
		
		Resource resource = provider.getResource(resourcePath);

		if (resource == null)
			return;

		InputStream is = resource.getInputStream();
		ByteArrayOutputStream baos = null;
		// The content type comes from the requested path, not from the resource's own file name.
		response.setContentType(getContentType(resourcePath));
		try {
			response.setHeader("content-disposition", "attachment; filename=\"" + getEncodedFileName(request, resource.getFileName()) + "\"");
			// The whole resource is buffered in memory first so that Content-Length can be set
			// before any body bytes are sent.
			baos = new ByteArrayOutputStream();
			
			int cnt = 0;
			byte[] dat = new byte[1024 * 8];
			// read returns -1 only at end of stream; a zero-length read just loops again.
			while ((cnt = is.read(dat)) >= 0) 
				baos.write(dat, 0, cnt);
			
		} catch (IOException e) {
		  Logger.log(this, e, 4);
		} finally {
			try {
			  is.close();
			  baos.close();
			} catch(Exception e) {}
		}

		// modify the response header
		response.setHeader("Content-Length", Integer.toString(baos.size()));
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			os.write(baos.toByteArray());
		} catch (IOException e) {
		  Logger.log(this, e.getMessage(), 3);
		} finally {
			try	{
			  os.close();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Copies until end of stream with an 8 KB buffer; neither stream is flushed or closed here.
	 */
	public static void io(InputStream in, OutputStream out) throws IOException 
	{  
	  int amount; 
	  byte[] buffer = new byte[1024 * 8];
	  
	  while ((amount = in.read(buffer)) >= 0) 
		  out.write(buffer, 0, amount);
	}

	private void cloneToCustom(HttpServletRequest request,
		HttpServletResponse response) throws IOException {

		String sourcePath = request.getParameter("src");

		List<String> errorMessages = new ArrayList<String>();

		if ((sourcePath == null)
				|| ((sourcePath = sourcePath.trim()).length() == 0)) {
			errorMessages.add(NLSUtils
					.getString(
							request,
							"NO_SOURCE_REPORT_TO_COPY_FROM",
							"Can not copy report to custom folder. No report to copy from."));
		}

		sourcePath = java.net.URLDecoder.decode(sourcePath, "UTF-8");
		String custReportPath = CatalogServiceUtil
				.getCustomReportPath(sourcePath);
		
		String destFolder = CatalogServiceUtil.getCustomReportParentFolder(sourcePath);

		// Catalog work runs only when input validation produced no error message.
		if (errorMessages.size() == 0) {
			try {
				boolean folderExist = service.exists(destFolder, Exists.Object);

				// The custom parent folder is created first, because the copy below needs an
				// existing destination.
				if (!folderExist) {
					BipObjectFactory factory = BipObjectFactory.getInstance();
					Folder folder = factory.createFolder(destFolder);
					service.create(folder);
					if(Logger.isEnabled(1)) {
					  Logger.log(this, "Created folder " + destFolder, 1);
					}
				}

				boolean custReportExist = service.exists(
						custReportPath, Exists.Object);
				// If the custom copy already exists, nothing is copied and its path is returned as
				// a success.
				if (!custReportExist) {
					BipObject f = service.get(destFolder, Load.Basic);
					// A read-only custom folder is reported as an error instead of attempting the
					// copy.
					if (f!=null && f instanceof CatalogObject && ((CatalogObject)f).isReadOnly()){
					  errorMessages
					  .add(NLSUtils
							  .getString(
									  request,
									  "CUSTOM_FOLDER_READ_ONLY",
									  "Can not create customized report. Custom folder {0} is read only.",
									  new String[] { destFolder }));						
					} else {
						String csSourcePath = CatalogServiceUtil.toCatalogServicePath(sourcePath);
						// The source is copied into the folder, so the custom path is derived from
						// the source path rather than from this call.
						service.copy(csSourcePath, destFolder, null);
						custReportPath = CatalogServiceUtil
								.getCustomReportPath(sourcePath);
						if(Logger.isEnabled(1)) {
							StringBuilder msg = new StringBuilder();
							msg.append("Copied report to custom folder (source path: ");
							msg.append(sourcePath).append("; ");
							msg.append("dest path: ").append(custReportPath).append(") ");
							
							Logger.log(this, msg.toString(), 1);
							
						}
					}
				}
			} catch (SecurityException se) {
			    Logger.log(this, se, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"NO_PRIVILEGE_TO_CREATE_CUSTOM",
										"You do not have enough privilege to customize report. Please check the permission for the custom folders"));
			}
			catch (ResourceNotExistException rnee) {
			    Logger.log(this, rnee, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"SOURCE_OBJECT_NOT_EXIST",
										"The source object does not exist"));
			}
			catch(DuplicateResourceException dre){
			  Logger.log(this, dre, 4);
			  errorMessages
			  .add(NLSUtils
					  .getString(
							  request,
							  "NAVIGATOR_DUPLICATE_OBJECT",
							  "An object with the same name already exists"));
			}
			catch (RemoteException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_REMOTE_ERROR",
										"Operation failed due to remote exception. Check report access privileges."));
			}
			catch (IOException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_IO_ERROR",
										"Failed - IO error."));
			}
			catch (Exception e) {
			    Logger.log(this, e, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_TO_CREATE_CUSTOM_REPORT",
										"Failed to create custom report."));
			}
		}

		// The body is the XML document built by generateCustomResponse, sent with an HTML content
		// type.
		response.setContentType("text/html; charset=UTF-8");

		String responseMessage = generateCustomResponse(errorMessages,
				custReportPath);

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}

		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}
	
	private void cloneToCustomTemplate(HttpServletRequest request,
		HttpServletResponse response) throws IOException {

		String sourcePath = request.getParameter("src");

		List<String> errorMessages = new ArrayList<String>();

		if ((sourcePath == null)
				|| ((sourcePath = sourcePath.trim()).length() == 0)) {
			errorMessages.add(NLSUtils
					.getString(
							request,
							"NO_SOURCE_TEMPLATE_TO_COPY_FROM",
							"Can not copy template to custom folder. No template to copy from."));
		}

		// Same flow as cloneToCustom, with template-specific message keys.
		sourcePath = java.net.URLDecoder.decode(sourcePath, "UTF-8");
		String custTemplatePath = CatalogServiceUtil
				.getCustomReportPath(sourcePath);
		String destFolder = CatalogServiceUtil.getCustomReportParentFolder(sourcePath);

		if (errorMessages.size() == 0) {
			try {
				boolean isFolderExist = service.exists(destFolder, Exists.Object);                      

				if (!isFolderExist) {
					BipObjectFactory factory = BipObjectFactory.getInstance();
					Folder folder = factory.createFolder(destFolder);
					service.create(folder);
					if(Logger.isEnabled(1)) {
					  Logger.log(this, "Created folder " + destFolder, 1);
					}
				}

				boolean isObjExist = service.exists(
						custTemplatePath, Exists.Object);
				if (!isObjExist) {
					BipObject f = service.get(destFolder, Load.Basic);
					if (f!=null && f instanceof CatalogObject && ((CatalogObject)f).isReadOnly()){
					  errorMessages
					  .add(NLSUtils
							  .getString(
									  request,
									  "CUSTOM_FOLDER_READ_ONLY_TEMPLATE",
									  "Can not create customized template. Custom folder {0} is read only.",
									  new String[] { destFolder }));						
					} else {
						String csSourcePath = CatalogServiceUtil.toCatalogServicePath(sourcePath);
						service.copy(csSourcePath, destFolder, null);
						custTemplatePath = CatalogServiceUtil
								.getCustomReportPath(sourcePath);
						if(Logger.isEnabled(1)) {
						  StringBuilder msg = new StringBuilder();
						  msg.append("Copied template to custom folder (source path: ");
						  msg.append(sourcePath).append("; ");
						  msg.append("dest path: ").append(custTemplatePath).append(") ");
						  
						  Logger.log(this, msg.toString(), 1);
						  
						}
					}
				}
			} catch (SecurityException se) {
			    Logger.log(this, se, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"NO_PRIVILEGE_TO_CREATE_CUSTOM_TEMPLATE",
										"You do not have enough privilege to customize template. Please check the permission for the custom folders"));
			}
			catch (ResourceNotExistException rnee) {
			    Logger.log(this, rnee, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"SOURCE_OBJECT_NOT_EXIST_TEMPLATE",
										"The source object does not exist"));
			}
			catch(DuplicateResourceException dre){
			  Logger.log(this, dre, 4);
			  errorMessages
			  .add(NLSUtils
					  .getString(
							  request,
							  "NAVIGATOR_DUPLICATE_OBJECT_TEMPLATE",
							  "An object with the same name already exists"));
			}
			catch (RemoteException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_REMOTE_ERROR_TEMPLATE",
										"Operation failed due to remote exception. Check report access privileges."));
			}
			catch (IOException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_IO_ERROR_TEMPLATE",
										"Failed - IO error."));
			}
			catch (Exception e) {
			    Logger.log(this, e, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_TO_CREATE_CUSTOM_TEMPLATE",
										"Failed to create custom template."));
			}
		}

		response.setContentType("text/html; charset=UTF-8");

		String responseMessage = generateCustomResponse(errorMessages,
				custTemplatePath);

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}

		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}

	/**
	 * Result code -1 means the errors element is present. 100 means success, and only then is the
	 * path included. With one error the output is
	 * <root><errors><error><![CDATA[msg]]></error></errors><resultCode>-1</resultCode></root>
	 * after the XML declaration.
	 */
	public static String generateCustomResponse(List<String> errorMessages,
			String customReportPath) {
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		builder.append("<root>");

		if (errorMessages.size() > 0) {
			builder.append("<errors>");
			for (String message : errorMessages) {
				// CDATA lets localized messages contain markup characters without escaping.
				builder.append("<error><![CDATA[");
				builder.append(message);
				builder.append("]]></error>");
			}
			builder.append("</errors>");
			builder.append("<resultCode>-1</resultCode>");
		} else {
			builder.append("<resultCode>100</resultCode>");
			builder.append("<customReportPath>");
			builder.append(customReportPath);
			builder.append("</customReportPath>");
		}

		builder.append("</root>");

		return builder.toString();
	}

	/**
	 * Tells whether the report can be customized
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void allowCustom(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String sourcePath = request.getParameter("src");

		// The raw, undecoded src parameter is passed on, and the reply is the bare text true or
		// false.
		boolean allow = CatalogServiceUtil.allowCustomize(sourcePath);
		String responseMessage = allow ? "true" : "false";

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}
		
		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}

	/**
	 * update the data model of an existing mobile report from the posted xdm document
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void createEmbeededDataModelForMobile(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
	  String resourcePath = request.getParameter("s");
	  String description = request.getParameter("desc");

	  if ((resourcePath == null) || ((resourcePath = resourcePath.trim()).length() == 0))
	    return;
    // The path is decoded twice, so it arrives encoded twice; "%2520" becomes "%20" and then a
    // space.
    resourcePath = java.net.URLDecoder.decode(java.net.URLDecoder.decode(resourcePath.trim(), "UTF-8"),"UTF-8");

    PrintWriter out = response.getWriter();

    DOMParser xmlParser = new DOMParser();
    xmlParser.retainCDATASection(true);
	  
    InputStream tempis = request.getInputStream();
    String xdmStr = null;
    InputStream is = null;
    
    try
    {
      xdmStr = IOUtil.read(tempis);
      
      // The DTD check runs on the raw text before parsing; a rejection surfaces as an IOException
      // and yields the Failed status.
      checkXMLForXEEAttack(request, xdmStr);
      
      if (xdmStr != null)
      {
        is = new ByteArrayInputStream(xdmStr.getBytes("UTF-8"));
      }
      
      xmlParser.parse(is);
      XMLDocument xml = xmlParser.getDocument();
      // The document is re-serialized as utf-8, and those bytes, not the posted text, become the
      // stored data model.
      xml.setEncoding("utf-8");
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      xml.print(baos);
      String dmDescription = UIUtils.extractDescription(xml);
      
      IOUtil.closeOutputStream(baos);
      IOUtil.closeInputStream(is);
      
      ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
      // No object is created for a missing path; the method still finishes with the OK status.
      boolean exists = service.exists(resourcePath, Exists.Object);

      if(exists)
      {
        String extension = CatalogServiceUtil.getExtension(resourcePath);
        ResourceType subType = ResourceType.MobileReport;
        // Only a path with the mobile report extension may be updated; any other extension gets
        // the Failed status.
        if (!subType.getExtension().equalsIgnoreCase(extension))
        {
          out.print("<status>Failed</status>");
          return;
        }
        
        //update the dm for the mobile app
        MobileResourceReport app = (MobileResourceReport)service.get(resourcePath, Load.Basic, Load.DataModel);
        
        DataModel dm = app.getDataModel();
        // A report without a data model gets a new one, attached before the content is set.
        if (dm == null)
        {
          dm = BipObjectFactory.getInstance().createDataModel(null);
          app.setDataModel(dm);
        }

        dm.setInputStream(bais);
        
        // A non-empty desc parameter takes precedence over the description found in the document.
        if (description!=null && !"".equalsIgnoreCase(description))
            dm.setDescription(URLDecoder.decode(description, "UTF-8"));
        else if (dmDescription!=null)
            dm.setDescription(dmDescription);
        
        List<UpdateRequest> list = new ArrayList<UpdateRequest> (1);
        
        UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();
        req.setUpdate(Update.UpdateObject);
        req.setBipObjects(dm);
        
        list.add(req);
        
        // One update request carries only the data model, applied to the loaded report.
        service.update(app, list);
      }
      
      bais.close();
    }
    catch(XMLParseException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(SAXException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(IOException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(IllegalArgumentException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    finally
    {
      // The request stream is closed on every path, including early returns; exceptions not caught
      // above propagate to the caller.
      IOUtil.closeInputStream(tempis);
    }
    out.print("<status>OK</status>");
	}
	
	
	
	/**
	 * This method blocks the DTD entities in the input xml string
	 * @param request The HttpServletRequest that will be used to retrieve locale
	 * @param xmlString   the input xml string to check
	 * @throws IOException if DTD entities are blocked
	 */
	private void checkXMLForXEEAttack(HttpServletRequest request, final String xmlString)throws IOException{
		// Null input passes; the caller handles it.
		if (xmlString!=null){
			// This is a plain text match, so any occurrence rejects the whole document, including
			// one inside a comment or CDATA section.
			if (xmlString.indexOf("<!DOCTYPE")>-1 ||
					xmlString.indexOf("<!ENTITY")>-1) {
				throw new IOException(NLSUtils.getString(request, "DTD_NOT_SUPPORTED_FOR_CATALOG_OJBECTS", "DTD is not supported for catalog objects"));
			}			
		}		
	}
	//below methods are for XDO saves
	private String resolveFileName(String filename) throws UnsupportedEncodingException
	{
	  //resolve the filename if necessary
	  if (filename != null && filename.trim().length() > 0)
	  {
	    filename = URLDecoder.decode(filename,"UTF-8");
	    filename = filename.trim();
	    
	    // The directory part is cut at whichever separator comes last, so "dir/sub\r.rtf" and
	    // "dir\sub/r.rtf" both become "r.rtf".
	    int index1 = filename.lastIndexOf("/");
	    int index2 = filename.lastIndexOf("\\");
	    // Both indexes are equal only when both are -1, meaning there is no separator, and the
	    // name is kept as is.
	    if (index2 > index1)
	    {
	      filename = filename.substring(index2+1);
	    }
	    else if (index1 > index2)
	    {
	      filename = filename.substring(index1+1);
	    }
	  }
	  
	  // A null or blank name is returned unchanged, without decoding or trimming.
	  return filename;
	}
	
	public static boolean isSaveOperation()
	{
	  // This returns true only while an entry exists for the current thread.
	  return xdoSave.containsKey(Thread.currentThread());
	}
}
