/*
 * Exposes REST endpoints under /v1/datamodel/ that return a data model's stored definition, list
 * catalog folders and data models as XML, run a data model into CSV or XML data, fetch
 * list-of-values data for a data model parameter, and check that a session can be opened. Each
 * public endpoint first passes the isCloudBIP gate and otherwise answers 403. Each call gets a
 * ServerSession from the security context and logs it out in a finally block. Data comes back
 * either through a StreamingOutput that runs after the method returns or, for the async endpoints,
 * through an AsyncResponse resumed from a pool thread. Because that later work can run on another
 * thread, the caller's XDOPrincipal is captured first, put into GlobalUser for the work, and then
 * cleared.
 */
package oracle.xdo.webservice.rest.internal.v1.services;

import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.AsyncResponse;
import javax.ws.rs.container.Suspended;
import javax.ws.rs.container.TimeoutHandler;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.search.SearchColumn;
import oracle.xdo.servlet.dataengine.search.SearchRequest;
import oracle.xdo.servlet.dataengine.search.SearchRequestImpl;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.util.WSConfigServiceUtil;
import oracle.xdo.webservice.util.WSUtil;
import oracle.xdo.webservice.v2.ArrayOfParamNameValue;
import oracle.xdo.webservice.v2.ParamNameValue;
import oracle.xdo.webservice.v2.ParamNameValues;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;
import oracle.xdo.webservice.v2.ReportRequest;

/**
 * Holds no instance state; each endpoint works only with its arguments and with shared services
 * reached through GlobalContext, GlobalUser and MemoryGuard.
 */
@Path("/v1/datamodel/")
public class DataModelPrivateRestService {
    
    /**
     * URL-decodes a catalog path as UTF-8 and makes it absolute. For example,
     * "Samples%2FSales.xdm" becomes "/Samples/Sales.xdm" and "/A/B" stays as it is. A null input
     * gives null. URLDecoder also turns "+" into a space, so a literal plus sign must arrive as
     * "%2B".
     */
    private String getDecodedPath(String encodedPath){
        if(encodedPath == null){
            return null;
        }
        String decodedPath = null;
        try {
            decodedPath = URLDecoder.decode(encodedPath, "UTF-8");
            if(decodedPath != null) {
                if(!decodedPath.startsWith("/")) 
                {
                    decodedPath = "/"+decodedPath;
                }
            }
            
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it does, the method returns null.
            Logger.log("Decoding issue "+ encodedPath, e, 5);
        }
        return decodedPath;
    }
    

    /**
     * Returns the raw stored definition of one data model as an octet stream. Outside the allowed
     * environments the answer is 403; a missing or blank dataModelPath gives 400; an object that
     * cannot be loaded gives 500; otherwise the answer is 200 with the bytes.
     */
    @GET
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getDMDefinition(@XDORestContext XDORestSecurityContext xdoSecCtx, @QueryParam("dataModelPath") String dmPath) {
        	
	    if(!isCloudBIP()) {
	        Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
	        return Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build();
	    }
    
        // Whitespace-only paths are rejected here, before any session is opened.
        if (dmPath != null && !dmPath.trim().isEmpty()) {
            long startTime = System.currentTimeMillis();
            Logger.log("DataModelRestService:getDMDefinition:: BEGIN with data model path: " + dmPath, 3);

            ServerSession serverSession = null;
            StreamingOutput output = null;
            
            try {
                
                serverSession = xdoSecCtx.getXdoServerSession();
                // Decoding comes before convertReportAbsPath so the conversion sees a plain
                // absolute path.
                dmPath = getDecodedPath(dmPath);
                WSUtil util = new WSUtil();
                dmPath = util.convertReportAbsPath(dmPath);
                CatalogService service = GlobalContext.getCatalogService();
                DataModel model = null;
                // Load.Entire asks for the whole object. The cast throws ClassCastException when
                // the path names another catalog type, and the catch turns that into a 500, just
                // like a missing object.
                model = (DataModel) service.get(dmPath, Load.Entire);
                if (model == null) {
                    throw new Exception("Could not get datamodel object: " + dmPath);
                }

                // The stream is opened now, while the session is live, but it is read only when
                // the container calls write. That happens after this method has returned and the
                // finally block has logged the session out.
                final InputStream dmIS = model.getInputStream();
                output = new StreamingOutput() {
                    public void write(OutputStream out) throws java.io.IOException, WebApplicationException {
                    	try {
                            IOUtil.readWrite(dmIS, out);
                            out.flush();
                        } finally {
                            // Closing in finally releases the stream even if copying to the client
                            // fails part-way.
                            IOUtil.closeInputStream(dmIS);
                        }
                    }
                };
            } catch (Exception e) {
                Logger.log("DataModelRestService:: getDMDefinition: exception ", e, 4);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Error while retrieving data model definition : " + e.getMessage())
                               .build();

            } finally {
                if (serverSession != null) {
                    serverSession.logout();
                }
                // The logged time covers lookup and setup only, not the streaming of the bytes to
                // the client.
                Logger.log("DataModelRestService:getDMDefinition:: END with data model path: "
                           + dmPath + ", Time taken : " + (System.currentTimeMillis() - startTime) + "ms.", 3);
            }

            // Status 200 is fixed before any byte is written, so a failure while streaming can no
            // longer change it.
            return Response.ok(output, MediaType.APPLICATION_OCTET_STREAM).build();
        } else {
            Logger.log("DataModelRestService:: getDMDefinition: data model path is null", 4);

            return Response.status(Response.Status.BAD_REQUEST).entity("Data model path is not specified. ").build();
        }
    }

    /**
     * Checks only that a ServerSession can be obtained for the caller. Success is a 200 with no
     * body. A null security context or null session gives a 500 with a failure message, and so
     * does an exception while obtaining the session.
     */
    @GET
    @Path("connect")
    @Produces(MediaType.APPLICATION_JSON)
    public Response testConnection(@XDORestContext XDORestSecurityContext xdoSecCtx) {
        Logger.log("DataModelRestService:Connect:: BEGIN ", 3);

        boolean isValid = false;
        ServerSession serverSession = null;
		
        if(!isCloudBIP()) {
            Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
            return Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build();
        }
        
        try {
            if (xdoSecCtx != null) {
                serverSession = xdoSecCtx.getXdoServerSession();
                if (serverSession != null) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            Logger.log("DataModelRestService:: testConnection: exception ", e, 4);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Error while establishing connection : " + e.getMessage()).build();
        } finally {
            Logger.log("DataModelRestService:Connect:: END ", 3);
            // The session exists only to prove it can be created, so it is logged out at once.
            if(serverSession != null){
                serverSession.logout();
            }
        }
        // Reached with isValid false when the context or the session was null without any
        // exception being thrown.
        if (!isValid) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(" Connection test is not successful. ").build();
        }
        return Response.status(Response.Status.OK).build();
    }

    /**
     * Returns an XML list of the folders and data models directly under one catalog folder,
     * wrapped in a root element. For example: <root><folder path="...">My
     * Folders</folder><dataModel path="...">Sales</dataModel></root>.
     */
    @GET
    @Path("catalog")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getCatalogTree(@XDORestContext XDORestSecurityContext xdoSecCtx, @QueryParam("parentDirEnc") String parentDir) {
    	
	    if(!isCloudBIP()) {
	        Logger.log("Forbidden. Not a Fusion environment.", 3);
	        return Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build();
	    }
    	
        // An empty parentDirEnc passes this test through its zero length and is decoded to "/",
        // the catalog root. A value made only of spaces fails and gets a 400, as does a missing
        // one.
        if (parentDir != null && (parentDir.length() <= 0 || !parentDir.trim().isEmpty())) {
            long startTime = System.currentTimeMillis();
            Logger.log("DataModelRestService:getCatalogTree:: BEGIN with params: [parent directory=" + parentDir + "]", 1);
            
            ServerSession serverSession = null;
			StreamingOutput output = null;

            try {
				// This already decoded value goes to printTree, which URL-decodes it once more
				// before the catalog lookup.
				final String pDir = getDecodedPath(parentDir); // "/" will be added in method
                serverSession = xdoSecCtx.getXdoServerSession();
				// The principal is read on the request thread because write runs later, when
				// GlobalUser may not hold it; printTree needs it to recognise the user's home
				// folder.
				final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
				output = new StreamingOutput() {
                    public void write(OutputStream out) throws java.io.IOException, WebApplicationException {
						GlobalUser.set(user);
						PrintWriter pw= null;
                        try {
                        	pw = new PrintWriter(out);
                        	pw.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
                            printTree(pw, pDir);
                        } catch (Exception ex) {
                            // A failure after the opening tag cannot change the status, so it
                            // surfaces as WebApplicationException; the finally block still writes
                            // the closing root tag.
                            throw new WebApplicationException("Exception: " + ex.getMessage());
                        } finally {
                        	if(pw!=null) {
	                        	pw.print("</root>");
	                        	pw.flush();
	                        	pw.close();
                        	}
							// Clearing the user stops the principal from staying attached to a
							// thread the container reuses.
							GlobalUser.set(null);
                        }
                    }
                };
            } catch (Exception e) {
                Logger.log("DataModelRestService:: getCatalogTree: exception ", e, 4);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Error while retrieving catalog tree : " + e.getMessage())
                               .build();
            } finally {
                if (serverSession != null) {
                    serverSession.logout();
                }
                Logger.log("DataModelRestService: getCatalogTree:: END with params: [parent directory=" + parentDir + "] Time taken : " +
                           (System.currentTimeMillis() - startTime) + "ms.", 1);
            }
            // Errors raised while the tree is being written happen after this return, so they can
            // no longer produce the 500 above.
            return Response.ok(output, MediaType.APPLICATION_OCTET_STREAM).build();
        } else {
            Logger.log("DataModelRestService:: getCatalogTree: data model path is null", 4);

            return Response.status(Response.Status.BAD_REQUEST).entity("Parent directory specified is null or invalid. ").build();
        }
    }

    /**
     * Runs the specified data model and streams the generated data
     * 
     * @param xdoSecCtx
     * @param dmPath
     * @param maxRows
     * @param mode
     * @param runReportRequest
     * @return Response
     */
    @POST
    @Path("syncrun")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response runDataModel(@XDORestContext XDORestSecurityContext xdoSecCtx
						, @QueryParam("dataModelPath") String dmPath
						, @QueryParam("maxRows") String maxRows
						, @QueryParam("mode") String mode
						, ReportRequest runReportRequest) {
        
    	// The environment gate runs before any validation, so a malformed request in a disallowed
    	// environment still gets 403.
    	if(!isCloudBIP()) {
	        Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
	        return Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build();
	    }
        
        if (dmPath != null && !dmPath.trim().isEmpty()) {
            // An empty maxRows counts as absent. "0" and positive integers pass, while "abc" or
            // "-5" return 400 before any session is opened.
            if (maxRows != null && !maxRows.isEmpty()) {
                try {
                    if (Integer.parseInt(maxRows) < 0) {
                        throw new NumberFormatException(" Invalid value specified for max rows: " + maxRows);
                    }
                } catch (NumberFormatException nfe) {
                    Logger.log("DataModelRestServices:_runDataModel:: Invalid number specified for max rows.", nfe, 4);
                    maxRows = null;

                    return Response.status(Response.Status.BAD_REQUEST).entity("Error while reading max rows parameter : " + nfe.getMessage()).build();
                }
            }

            long startTime = System.currentTimeMillis();
            Logger.log("DataModelRestService:runDataModel::BEGIN with data model path: " + dmPath + ", maxRows: " + maxRows + ", exec_mode: " +
                       mode, 3);

            StreamingOutput stream = null;
            ServerSession serverSession = null;
			try {
                serverSession = xdoSecCtx.getXdoServerSession();
                // _runDataModel leaves its result in a temporary file that stays on disk until
                // write below has copied it to the client.
                final File f = _runDataModel(serverSession, dmPath, maxRows, mode, runReportRequest);
                stream = new StreamingOutput() {
                    public void write(OutputStream os) throws java.io.IOException, WebApplicationException {
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(f);
                            IOUtil.readWrite(fis, os);
                        } finally {
                            IOUtil.closeInputStream(fis);
                            
                            // Deleting in finally removes the file after the first write attempt,
                            // whether the copy succeeded or failed, so this entity can be written
                            // only once.
                            boolean isDeleted = f.delete();
                            Logger.log(this, "DataModelRestService:runDataModel(sync):: "+f.getCanonicalPath()+":File is deleted:"+isDeleted, 1);
                        }
                    }
                };
            } catch (Exception e) {
                Logger.log("DataModelRestService:: runDataModel: exception ", e, 4);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Error while executing data model : " + e.getMessage()).build();
            } finally {
                if (serverSession != null) {
                    serverSession.logout();
                }

                Logger.log("DataModelRestService:runDataModel::END with data model path: " + dmPath + ", maxRows: " + maxRows + ", exec_mode: " + mode +
                           ", Time taken: " + (System.currentTimeMillis() - startTime) + "ms.", 3);
            }
            // No media type is given here, so the octet-stream type from @Produces applies.
            return Response.ok(stream).build();
        } else {
            Logger.log("DataModelRestService:: runDataModel: data model path is null", 4);
            return Response.status(Response.Status.BAD_REQUEST).entity("Data model path is not specified. ").build();
        }
    }

    /**
     * Returns a JSON with list of possible values for the specified parameter
     * 
     * @param xdoSecCtx
     * @param dmPath
     * @param param
     * @param paramValues
     * @param request
     * @return Response
     */
    @POST
    @Path("synclov")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLOVData(@XDORestContext XDORestSecurityContext xdoSecCtx
						, @QueryParam("dataModelPath") String dmPath
						, @QueryParam("paramName") String param
						, ParamNameValues paramValues
						, @Context HttpServletRequest request) {
        
    	if(!isCloudBIP()) {
	        Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
	        return Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build();
	    }
        
        // Both dataModelPath and paramName must be non-blank; otherwise the answer is 400 and no
        // session is opened.
        if ((dmPath != null && !dmPath.trim().isEmpty()) && (param != null && !param.trim().isEmpty())) {
            long startTime = System.currentTimeMillis();
            Logger.log("DataModelRestService:getLOVData (sync)::BEGIN with data model path: " + dmPath + ", parameter name: " + param + ", dependent param values: " +
                       paramValues, 3);

            ServerSession serverSession = null;
            StreamingOutput stream = null;
            LovLabelsAndValues lov = null;
            try {
                serverSession = xdoSecCtx.getXdoServerSession();
                // paramValues carries the values of parameters the list of values depends on; the
                // HttpServletRequest supplies the search query parameters that _getLovData copies
                // into its report request.
                lov = _getLovData(serverSession, dmPath, param, paramValues, request);
            } catch (Exception e) {
                Logger.log("DataModelRestService:: getLOVData: exception ", e, 4);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Error while getting LOV data : " + e.getMessage()).build();
            } finally {
                // _getLovData also logs this session out in its own finally block before it
                // returns or throws.
                if (serverSession != null) {
                    serverSession.logout();
                }
                Logger.log("DataModelRestService:getLOVData::END with data model path: " + dmPath + ", parameter name: " + param + ", Time taken: " +
                           (System.currentTimeMillis() - startTime) + "ms.", 3);
            }
            // The LovLabelsAndValues bean is the JSON entity. When the parameter is neither a
            // select nor a search parameter, all of its fields are null.
            return Response.ok(lov).build();
        } else {
            Logger.log("DataModelRestService:: getLOVData: data model path or parameter name is null: " + "[data mode path=" + dmPath + "] [parameter name=" +
                       param + "]", 4);
            return Response.status(Response.Status.BAD_REQUEST).entity("Data model path or parameter name is not specified. ").build();
        }
    }

    /**
     * Asynchronously returns a JSON with list of possible values for the specified parameter
     * 
     * @param response
     * @param xdoSecCtx
     * @param dmPath
     * @param param
     * @param paramValues
     * @param request
     */
    @POST
    @Path("lov")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void asyncGetLOVData(@Suspended final AsyncResponse response
						, @XDORestContext XDORestSecurityContext xdoSecCtx
						, @QueryParam("dataModelPath") final String dmPath
						, @QueryParam("paramName") final String param
						, ParamNameValues paramValues
						, @Context HttpServletRequest request) {
        
	    // The 403 is resumed on the request thread. Every other outcome, including a 400 for
	    // missing arguments, is decided on the pool thread.
	    if(!isCloudBIP()) {
	        Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
	        response.resume(Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build());
	        return;
	    }
	    final long startTime = System.currentTimeMillis();
	    // Captured before the hand-off because run installs it on the pool thread; each exit path
	    // of run clears it again.
	    final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
	    // Work runs on the report item service's async executor, so this method returns once the
	    // task is handed over, and the suspended response is completed later.
	    Executor exec = GlobalContext.getReportItemService().getAsyncThreadPoolExecutorService();
	    exec.execute(new Runnable() {			
			@Override
			public void run() {
				Logger.log("DataModelRestService:asyncGetLOVData::BEGIN with data model path: " + dmPath + ", parameter name: " + param, 3);
				GlobalUser.set(user);

				if ((dmPath!=null)&&(!dmPath.trim().isEmpty()) && (param!=null)&&(!param.trim().isEmpty())) {
					// The timeout is in seconds and is armed only when the worker starts, so time
					// spent waiting for the executor does not count toward it.
					response.setTimeout(MemoryGuard.getMemoryGuard().getTimeoutForOnlineReport(), TimeUnit.SECONDS);
					
					response.setTimeoutHandler(new TimeoutHandler() {
						
						public void handleTimeout(AsyncResponse asyncResponse) {
							Logger.log("DataModelRestService:asyncGetLOVData:: Timed out with data model path: "
								+ dmPath + ", parameter name: " + param + ", Time taken: "
								+ (System.currentTimeMillis() - startTime) + "ms.", 3);
							// If this fires first, the later resume calls in run find the response
							// already resumed and have no effect. The worker itself keeps going
							// until _getLovData returns or throws.
							asyncResponse.resume(Response.status(Response.Status.SERVICE_UNAVAILABLE).entity("Operation timed out.").build());
							// This clears GlobalUser on whichever thread runs the handler, which
							// need not be the worker thread.
							GlobalUser.set(null);
						}
					});
					
					
					// Replaced by the result of _getLovData on success; on failure the error
					// response is sent instead and this object is unused.
					LovLabelsAndValues lov =  new LovLabelsAndValues();
					ServerSession serverSession = null;
					try {
						serverSession = xdoSecCtx.getXdoServerSession();
						lov = _getLovData(serverSession, dmPath, param, paramValues, request);
						response.resume(Response.ok(lov).build());
					} catch (Exception ex) {
						Logger.log("DataModelRestService:: asyncGetLovData: Error while getting LOV data",4);
						response.resume(Response.status(Response.Status.INTERNAL_SERVER_ERROR)
						.entity("Error while getting LOV data: " + ex.getMessage()).build());
					} finally {
						// Cleared before logout and logging so the pool thread is released without
						// this principal attached.
						GlobalUser.set(null);
						
						if(serverSession != null){
							serverSession.logout();
						}

						Logger.log("DataModelRestService:asyncGetLOVData::END with data model path: " + dmPath
								+ ", parameter name: " + param + ", Time taken: "
								+ (System.currentTimeMillis() - startTime) + "ms.", 3);
					}
				} else {
					Logger.log("DataModelRestService:: asyncGetLOVData: data model path or parameter name is null: "
						+ "[data mode path=" + dmPath + "] [parameter name=" + param + "]", 4);
					response.resume(Response.status(Response.Status.BAD_REQUEST)
							.entity("Data model path or parameter name is not specified. ").build());
					GlobalUser.set(null);
				}
			}
		});
    }
    
    /**
     * Asynchronously runs the specified data model and returns the generated data
     * 
     * @param response
     * @param xdoSecCtx
     * @param dmPath
     * @param maxRows
     * @param mode
     * @param runReportRequest
     */
    @POST
    @Path("run")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public void asyncRunDataModel(@Suspended final AsyncResponse response
						, @XDORestContext XDORestSecurityContext xdoSecCtx
						, @QueryParam("dataModelPath") final String dmPath
						, @QueryParam("maxRows") final String maxRows
						, @QueryParam("mode") final String mode
						, ReportRequest runReportRequest) {
        
	    // Same gate as the synchronous endpoints, answered directly without using the executor.
	    if(!isCloudBIP()) {
	        Logger.log(this, "Forbidden. Not a Fusion environment.", 3);
	        response.resume(Response.status(FORBIDDEN).entity("Service is not applicable to non-Fusion environments.").build());
	        return;
	    }
	    
	    final long startTime = System.currentTimeMillis();
	    final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
	    Executor exec = GlobalContext.getReportItemService().getAsyncThreadPoolExecutorService();
	    exec.execute(new Runnable() {			
		@Override
		public void run() {
		Logger.log("DataModelRestService:asyncRunDataModel::BEGIN with data model path: " + dmPath + ", maxRows: " + maxRows + ", exec_mode: " + mode, 3);
		GlobalUser.set(user);

		// Validation happens only on the worker, so even a missing path takes a pool thread before
		// the 400 is sent.
		if ((dmPath!=null)&&(!dmPath.trim().isEmpty())) {
	
			// Same maxRows rule as runDataModel: "10" passes, while "-1" or "ten" gives 400. Here
			// it is checked on the worker thread after the data model path.
			if ((maxRows!=null)&&!maxRows.isEmpty()) {
				int maxRecs = -1;
				try{
	    	        maxRecs = Integer.parseInt(maxRows);
		            if(maxRecs < 0) {
		            	throw new NumberFormatException("Invalid value specified for max rows: " + maxRows);
		            }
		        }catch(NumberFormatException nfe){
		            Logger.log("DataModelRestServices:asyncRunDataModel:: Invalid number specified for max rows.", nfe, 4);

		            response.resume(Response.status(Response.Status.BAD_REQUEST).entity("Error while reading max rows parameter : " + nfe.getMessage()).build());
		            GlobalUser.set(null);
		            return;
		        }
			}
		
			// Only ONLINE mode, in any letter case, gets a timeout. Other modes, including a
			// missing mode, run with no timeout set here.
			if("ONLINE".equalsIgnoreCase(mode)) {
				response.setTimeout(MemoryGuard.getMemoryGuard().getTimeoutForOnlineReport(), TimeUnit.SECONDS);
		        response.setTimeoutHandler(new TimeoutHandler() {
		            
					public void handleTimeout(AsyncResponse asyncResponse) {
						Logger.log("DataModelRestService:asyncRunDataModel::Timed out with data model path: " + dmPath + ", maxRows: " + maxRows + ", exec_mode: " + mode
							+ ", Time taken: " + (System.currentTimeMillis() - startTime) + "ms.", 3);
						asyncResponse.resume(Response.status(Response.Status.SERVICE_UNAVAILABLE).entity("Operation timed out.").build());
						GlobalUser.set(null);
					}
		        });
			}
			
			// Kept outside the try so the finally block can delete whatever file _runDataModel
			// produced.
			File f = null;
			ServerSession serverSession = null;
			try{ 
				serverSession = xdoSecCtx.getXdoServerSession();
				f = _runDataModel(serverSession, dmPath, maxRows, mode, runReportRequest);
				// The temporary File itself is the entity, and the finally block deletes it right
				// after resume returns.
				response.resume(Response.ok(f, MediaType.APPLICATION_OCTET_STREAM).build());
	        } catch(Exception ex) {
				Logger.log("DataModelRestService:: asyncRunDataModel: Error while running data model",4);		
				response.resume(Response.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity("Error while running data model: " + ex.getMessage()).build());
	        } finally {
				GlobalUser.set(null);
			    if(serverSession != null){
			        serverSession.logout();
			    }
                // f stays null if getting the session or running the data model failed;
                // _runDataModel has then already closed its own temporary file through
                // TemporaryStorage.
                if (f != null) {
                    boolean isDeleted = f.delete();
                    Logger.log(this, "DataModelRestService:asyncRunDataModel:: "+f.getAbsolutePath()+":File is deleted:"+isDeleted, 1);
                }
		        Logger.log("DataModelRestService:asyncRunDataModel::END with data model path: " + dmPath + ", maxRows: " + maxRows + ", exec_mode: " + mode 
						+ ", Time taken: " + (System.currentTimeMillis() - startTime) + "ms.", 3);
			  }
			} else {
				Logger.log("DataModelRestService:: asyncRunDataModel: data model path is null", 4);
				response.resume(Response.status(Response.Status.BAD_REQUEST).
					entity("Data model path is not specified.").build());
				GlobalUser.set(null);
			}
			}
		});
	}    	

    
	/**
	 * Prints the folders and data models directly under folderPath
	 * 
	 * <folder path="folderPath">Folder Name</folder>
	 * <dataModel path="modelPath">dm Name</dataModel>
	 * 
	 * @param out
	 * @param folderPath
	 * @throws IOException
	 */
    private void printTree(PrintWriter out, String folderPath) throws IOException {
    	// Read from GlobalUser, so the caller must have set the principal on this thread; the
    	// write method in getCatalogTree does that just before calling here.
    	XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    	
        String currentPath = "";
        if (folderPath != null && folderPath.trim().length() > 0) {
            // Decodes the given path as UTF-8 again. A null or blank path becomes "", which is
            // passed to getChildren as it is.
            currentPath = URLDecoder.decode(folderPath.trim(), "UTF-8");
        }
        ResourceType[] resourceTypes = new ResourceType[]{ResourceType.Folder, ResourceType.DataModel};
        CatalogService service = GlobalContext.getCatalogService();
        // Only folders and data models are requested, with basic loading, sorted by absolute path.
        List<CatalogObject> children = service.getChildren(currentPath, resourceTypes, new Load[]{Load.Basic}, new Sort[]{oracle.xdo.servlet.resources.catalog.Sort.AbsolutePath});
        
        List<BipObject> resources = new ArrayList<BipObject>(children);        
        
        // Home folders sit at "/~" plus the user name; for a user named u1 this is "/~u1", and its
        // drafts folder is "/~u1/Drafts".
        String homeFolder = "/~" + user.getName();
    	// resources is a copy of the children list, so an empty catalog folder prints nothing
    	// between the root tags.
    	if (resources != null && resources.size() > 0) {
    		String sharedFolders= null;
            for (BipObject resource : resources) {
                // Entries whose display name fails the catalog path check are logged and left out
                // of the output.
                if (!UIUtils.validateCatalogPath(resource.getDisplayName())){
                    Logger.log(this, "Catalog skipping improperly named resource:\n " +
                               "File name: '"+currentPath+"/"+resource.getFilename()+"'\n"+
                               " Display Name: '"+resource.getDisplayName() + "'", 5);
                } else if (resource.getResourceType() == ResourceType.Folder) {
                    String folderDisplayName = resource.getDisplayName();
                    String absPath = ((CatalogObject)resource).getAbsolutePath();

                    CatalogObject co = (CatalogObject) resource;
                    // folders that can only be traversed are not listed
                    if((!co.hasAcessPermission(Privilege.TRAVERSE) || co.hasAcessPermission(Privilege.READ))) 
			{
		    		// The root folder is held back so it appears once, labelled "Shared Folders",
		    		// after every other entry.
		    		if("/".equals(absPath)) 
                    {
                        sharedFolders = absPath;
                        continue;
                    }
                    else {
                        // Only the user's own home folder and its Drafts subfolder get fixed
                        // labels; other folders show their display name.
                        if(homeFolder.equals(absPath))
                        {
                            folderDisplayName = "My Folders";
                        } 
                        else if((homeFolder+"/Drafts").equals(absPath)) 
                        {
                            folderDisplayName = "Drafts";
                        }
		        		// The path attribute is encoded with UIUtils.encodeObjectPath, while the
		        		// display name is printed as it is.
		        		out.print("<folder path=\""+encode(absPath)+"\">");
		                out.print(folderDisplayName);
		                out.print("</folder>");
		    		}
				}
                } //end of else if (resource.getResourceType() == ResourceType.Folder)
                else if (resource.getResourceSubType() == ResourceType.DataModel) {
                    // Data models are matched on their resource subtype, not on the resource type
                    // used for folders above.
                    out.print("<dataModel path=\"" +
			      encode(((CatalogObject)resource).getAbsolutePath()) + "\">");
                    out.print(resource.getDisplayName());
                    out.print("</dataModel>");
                }
            } // end of for loop
        // Printed after the loop, so the shared root comes last instead of first in the
        // path-sorted output.
        if(sharedFolders!=null) {
		    out.print("<folder path=\""+encode(sharedFolders)+"\">");
		    out.print("Shared Folders");
		    out.print("</folder>");
	      }
      } // end of if(resources != null)
    } // end of printTree

    /**
     * Delegates to UIUtils.encodeObjectPath for the path attribute values that printTree writes.
     */
    private String encode(String string) throws UnsupportedEncodingException {
        return UIUtils.encodeObjectPath(string);
    }
    
    /**
     * Builds the list of values for one data model parameter by running its value set query with
     * the dependent parameter values supplied. Parameters that are neither select nor search
     * definitions give a LovLabelsAndValues with all fields null. The session passed in is logged
     * out here on every exit, including when an exception is thrown.
     */
    private LovLabelsAndValues _getLovData(ServerSession serverSession, String dmPath, String param, ParamNameValues paramValues, HttpServletRequest request)
        throws Exception {
        Report report = null;
        LovLabelsAndValues lovs = new LovLabelsAndValues();
        try {
                       
            // Decoded and made absolute before both the report model lookup and the request
            // creation, so both see the same path.
            dmPath = getDecodedPath(dmPath);           
            
            // get report model
            report = ReportRepository.getReportModel(dmPath);

            // create report request
            oracle.xdo.server.ReportRequest repReq = serverSession.createReportRequest(dmPath);
            // The servlet request type is used because the parameters below are set on it and the
            // search calls receive this same object.
            oracle.xdo.servlet.ReportRequest repReq1 = (oracle.xdo.servlet.ReportRequest)repReq;
            
            // fetch the parameter definition
            ParameterDefinition pd = report.getReportContext().getParameterDefinition(param);

            // set the search type parameters in the request and process the parameter definitions
            if (pd instanceof SelectParameterDefinition || pd instanceof ParameterSearchDefinition) {
                // These request parameters are set before initSearchRequest, which is given this
                // request object.
                repReq1.setParameter("_xdo", dmPath);

                // Set the paramName in request
                repReq1.setParameter("paramName", param);

                // Copy the search parameters from the HTTP request
                repReq1.setParameter("searchColName", request.getParameter("searchColName"));
                // Values come from the HTTP query string or form data; an absent one is passed on
                // as null.
                repReq1.setParameter("valueSetId", request.getParameter("valueSetId"));
                repReq1.setParameter("paramValue", request.getParameter("paramValue"));

                SearchRequest searchRequest = SearchRequestImpl.initSearchRequest(repReq1, SearchRequest.SearchType.SQL);

                // Names of the parameters that the value set query depends on; a null list leaves
                // the value map empty.
                List<String> queryParams = searchRequest.getValueSetParameters();

                // For example, with value set parameters ["P_DEPT"] and a body entry P_DEPT with
                // values ["10","20"], the map gets P_DEPT -> ["10","20"]. Entries with no values
                // are skipped, and names that were not asked for are ignored. When one name
                // appears twice, the last non-empty entry wins.
                Hashtable<String, String[]> queryParamsValues = new Hashtable<>();
                if (queryParams != null) {
                    for (String queryParam : queryParams) {
                        ParamNameValue[] pmv = (paramValues != null ? paramValues.getListOfParamNameValues() : null);
                        
                        if (pmv != null && pmv.length > 0) {
                            for (ParamNameValue pv : pmv) {
                                if ((pv.getName().equals(queryParam)) &&
                                    (pv.getValues()!=null && pv.getValues().length>0))
                                {
                                    queryParamsValues.put(queryParam, pv.getValues());
                                }
                            }
                        }
                    }
                }

                // Run the value set query with the dependent parameter values
                ValueSet vs = searchRequest.process(repReq1, report.getReportContext(), queryParamsValues);

                // column metadata for the label and value columns
                List<SearchColumn> scList = searchRequest.getMetaData(repReq1);

                // set the lov objects here
                lovs.setLabels(vs.getLabels());
                lovs.setValues(vs.getValues());
                
                oracle.xdo.servlet.SearchColumn labelColumn = new oracle.xdo.servlet.SearchColumn();
                // The first metadata column supplies the label column, with its label as name and
                // its column name as value. An empty metadata list makes get(0) throw, which turns
                // into a failure of the whole call.
                labelColumn.setName(scList.get(0).getMColLabel());
                labelColumn.setValue(scList.get(0).getMColName());
                lovs.setSearchLabelColumn(labelColumn);
                
                // With one column, that column serves as both label and value column; with two or
                // more, the second one is the value column.
                if (scList.size() == 1) {
                    lovs.setSearchValueColumn(labelColumn);
                } else if (scList.size() > 1) {
                    oracle.xdo.servlet.SearchColumn valueColumn = new oracle.xdo.servlet.SearchColumn();
                    valueColumn.setName(scList.get(1).getMColLabel());
                    valueColumn.setValue(scList.get(1).getMColName());
                    lovs.setSearchValueColumn(valueColumn);
                }
             }
        } catch (Exception e) {
            Logger.log("DataModelRestService:: _getLOVData: exception ", e, 4);
            // Rethrown with only the message; the full stack trace is kept in the log line above,
            // not in the new exception.
            throw new Exception(e.getMessage());
            
        } finally {
            if(serverSession != null){
                serverSession.logout();
            }
        }
        return lovs;
    }

    /**
     * Runs a data model into a temporary file and returns that file for the caller to send and
     * delete. The output is XML when the request's attribute format is "xml" in any case, and CSV
     * otherwise, including when the format is unset or the request is null. On failure the
     * temporary file is closed through TemporaryStorage, and the error is rethrown with its
     * message only.
     */
    private File _runDataModel(ServerSession sess, String dmPath, String maxRows, String mode, ReportRequest runReportRequest) throws Exception {
        File f = null;
        boolean isCSV = true;
		boolean caughtException = false;
        try {
               
            f = TemporaryStorage.getFile();
            PublicReportServiceImpl prs = new PublicReportServiceImpl();
            
            // Decoded and made absolute here, so callers pass the path as they received it.
            dmPath = getDecodedPath(dmPath); // "/" added in method
            
            if(runReportRequest == null){
                // A missing request body still runs the data model, using a fresh ReportRequest.
                runReportRequest = new ReportRequest();
            }
            ReportRequest repReq = runReportRequest; 
            repReq.setReportAbsolutePath(dmPath);
            // Normalizes "XML" or "Xml" to "xml" and switches isCSV off; the flag goes to
            // getReportXMLData alongside the format string.
            if ((repReq.getAttributeFormat()!=null)&&"xml".equalsIgnoreCase(repReq.getAttributeFormat())) {
                repReq.setAttributeFormat("xml");
                isCSV = false;
            } else {
                repReq.setAttributeFormat("csv");
            }
            // Bypasses the cache and directs the output to the temporary file's absolute path.
            repReq.setByPassCache(true);
			repReq.setReportOutputPath(f.getAbsolutePath());
            prs.getReportXMLData(sess, repReq, isCSV, maxRows, true, mode);
			
        } catch (Exception e) {
            Logger.log("DataModelRestService:: _runDataModel: exception ", e, 4);
            caughtException = true;
            throw new Exception(e.getMessage());
        } finally {
			// The flag keeps the file on success so the caller can stream it; only a failure
			// closes it here.
			if(caughtException){
				TemporaryStorage.close(f);
			}
		}
        return f;
    }
    
    /**
     * Checks whether this is a cloud BIP environment or the ENABLE_OAC_OAPP runtime property is "true"
     * @return
     */
	private boolean isCloudBIP(){
		// The property must be exactly "true"; "TRUE" or " true" do not enable the endpoints.
		String enableOrclAppFlag = MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_OAC_OAPP");
		// Either condition alone is enough to allow the endpoints.
		return (AdminUtils.isCloudBIP() || (enableOrclAppFlag!= null && enableOrclAppFlag.equals("true")));
	}
    
    /**
     * Result bean for the list-of-values endpoints, sent as the JSON entity. labels and values
     * come from the value set, and the two search columns describe which metadata columns supplied
     * them. All fields stay null when no list was built.
     */
    static
    class LovLabelsAndValues
    {
        /**
         * Filled from the value set's labels; like values, the setter stores the given array
         * reference without copying it.
         */
        private String labels[] = null;
        private String values[] = null;
        /**
         * The label column is set whenever a list is built; the value column is the same object
         * when only one metadata column exists.
         */
        private oracle.xdo.servlet.SearchColumn searchLabelColumn;
        protected oracle.xdo.servlet.SearchColumn searchValueColumn;

        public LovLabelsAndValues()
        {
        }

        public String[] getLabels()
        {
            return labels;
        }

        public String[] getValues()
        {
            return values;
        }

        public void setValues(String vals[])
        {
            values = vals;
        }

        public void setLabels(String lab[])
        {
            labels = lab;
        }

        public oracle.xdo.servlet.SearchColumn getSearchLabelColumn() {
            return searchLabelColumn;
        }

        public void setSearchLabelColumn(oracle.xdo.servlet.SearchColumn searchColumn) {
            this.searchLabelColumn = searchColumn;
        }

        public oracle.xdo.servlet.SearchColumn getSearchValueColumn() {
            return searchValueColumn;
        }

        public void setSearchValueColumn(oracle.xdo.servlet.SearchColumn searchValueColumn) {
            this.searchValueColumn = searchValueColumn;
        }

    }

}
