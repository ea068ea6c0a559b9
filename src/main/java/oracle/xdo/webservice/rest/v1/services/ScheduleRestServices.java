/*
 * Exposes scheduled report jobs over REST under /v1/jobs: reading job, output and delivery
 * details, listing jobs and history, changing a job's state (cancel, suspend, resume, delete,
 * purge, resend), downloading outputs or XML data, and submitting new schedules. Every handler
 * builds a fresh ScheduleServiceImpl, forwards its converted path, query or body values, and wraps
 * the result in a JAX-RS Response. The suspend, resume and delete handlers first read the job's
 * status through DataHandlerFactory, and cancel rereads the job through TableHandler afterwards.
 * The class keeps no per-request state, so handlers can be called in any order. Most handlers turn
 * any caught exception into a 400 whose body carries the exception message.
 */
package oracle.xdo.webservice.rest.v1.services;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.v2.scheduler.JobDetail;
import oracle.xdo.webservice.v2.scheduler.JobFilterProperties;
import oracle.xdo.webservice.v2.scheduler.JobInfosList;
import oracle.xdo.webservice.v2.scheduler.JobOutputDeliverysList;
import oracle.xdo.webservice.v2.scheduler.JobOutputsList;
import oracle.xdo.webservice.v2.scheduler.ScheduleRequest;
import oracle.xdo.webservice.v2.scheduler.ScheduleServiceImpl;

@Path("/v1/jobs/")
public class ScheduleRestServices  {
  /**
   * Private constant holding the name "WSTemp"; no handler in this class reads it, since downloads
   * resolve files against StorageManager's shared temp directory.
   */
  private static final String WS_TEMP_DIR = "WSTemp";

  public ScheduleRestServices() {
    super();
  }

  /**
   * Method to get Job information given Jobinstance ID
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   */
  @GET
  @Path("{jobInstanceID}")
  @Produces("application/json")
  public Response getScheduledJobInfo(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException {
   // Both conditions below must hold for a 200: no exception was caught and the service returned a
   // non-null detail. A null result with no exception still falls through to the 400.
   ScheduleServiceImpl impl = new ScheduleServiceImpl();
   JobDetail detail = null;
   boolean status = true;
   String responseMessage = null;
    try {
      // The path value is already a long here, so a non-numeric segment is rejected by JAX-RS
      // parameter conversion before this method runs; it is turned back into a string for the
      // service call.
      detail = impl.getScheduledReportDetail(Long.toString(jobInstanceID));
         
    } catch (Exception e) {
      // The message is kept so it can be appended to the 400 body; status marks the failure
      // independently of detail.
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestImpl::getScheduledJobInfo Service exception ", e, 4);
       status = false;
    }if (detail!= null && status) {
      return Response.ok(detail).build();
    }
    // Example: ID 42 failing with message "x" yields the body "Job Info not found for ID: 42Server
    // message: x". With a null result and no exception, the message part reads "null".
    return Response.status(Status.BAD_REQUEST).entity("Job Info not found for ID: "+jobInstanceID+"Server message: "+responseMessage).build();
  }  

  /**
   * Method to get Job output delivery information given Job output ID
   * @param xdoSecCtx
   * @param jobOutputID
   * @return
   */
  @GET
  @Path("outputs/{jobOutputID}/deliveries")
  @Produces("application/json")
  public Response getScheduledReportDeliveryInfo(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobOutputID")
                              String jobOutputID) throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    // Same success rule as the job lookup: 200 only when no exception was caught and the delivery
    // list is non-null, otherwise 400 with the output ID and any server message.
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
   JobOutputDeliverysList detail = null;
   boolean status = true;
   String responseMessage = null;
    try {
      // The output ID is passed through as the raw path string, with no numeric conversion, so its
      // validation is left to the service.
      detail = impl.getScheduledReportDeliveryInfo(jobOutputID);
    } catch (Exception e) {
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestImpl::getScheduledReportDeliveryInfo Service exception ", e, 4);
       status = false;
    }
    if (detail != null && status) {
      return Response.ok(detail).build();

    }
    return Response.status(Status.BAD_REQUEST).entity("Output Delivery Info not found for ID: "+jobOutputID+"Server message: "+responseMessage).build();
  }

  /**
   * Method to get Job output information given Jobinstance ID
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws AccessDeniedException
   */

  @GET
  @Path("{jobInstanceID}/outputs")
  @Produces("application/json")
  public Response getScheduledReportOutputInfo(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              String jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    // The job instance ID is taken as a String here rather than a long, so any path segment
    // reaches the service; a null or failed lookup becomes a 400.
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
   JobOutputsList detail = null;
   boolean status = true;
   String responseMessage = null;
    try {
      detail = impl.getScheduledReportOutputInfo(jobInstanceID);
    } catch (Exception e) {
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestImpl::getScheduledReportOutputInfo Service exception ", e, 4);
       status = false;
    }
    if (detail != null && status) {
      return Response.ok(detail).build();
    }
    return Response.status(Status.BAD_REQUEST).entity("Output Info not found for ID: "+jobInstanceID+"Server message: "+responseMessage).build();
  }

  /**
   * Get all Scheduled Report Info
   * @param xdoSecCtx
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws AccessDeniedException
   */
  @POST
  @Produces("application/json")
  @Consumes("application/json")
  public Response getAllScheduledReportInfo(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @QueryParam("beginIdx")
                              int beginIdx, JobFilterProperties props )
                              throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    // Handles POST on the bare /v1/jobs/ path; the JSON body is bound to JobFilterProperties and
    // beginIdx comes from the query string, defaulting to 0 when absent because it is a primitive
    // int.
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    Logger.log("ScheduleRestImpl::getAllScheduledReportInfo Service BEGIN "+beginIdx, 3);
    
   JobInfosList detail = null;
   boolean status = true;
    String responseMessage = null;
    try {
      // The filter and start index are forwarded unchanged; paging and filtering are done by the
      // service, and the returned list is sent as-is.
      detail = impl.getAllScheduledReportInfo(props, beginIdx);
    } catch (Exception e) {
      responseMessage = e.getMessage();
        // Unlike the other handlers, only the exception message is logged, at level 1, without the
        // exception object itself.
        Logger.log("ScheduleRestImpl::getScheduledReportOutputInfo Service exception "+ e.getMessage(), 1);
       status = false;
    }
    if (detail != null && status) {
      return Response.ok(detail).build();
    }
    return Response.status(Status.BAD_REQUEST).entity("Scheduled Report Info not found Server message: "+responseMessage).build();
  }

  /**
   * Get all Scheduled Report History Info
   * @param xdoSecCtx
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws AccessDeniedException
   */
  @POST
  @Consumes("application/json")
  @Path("history")
  @Produces("application/json")
  public Response getAllScheduledReportHistory(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                                               
                              @QueryParam("beginIdx")
                              int beginIdx, JobFilterProperties props ) throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    ScheduleServiceImpl impl  = new ScheduleServiceImpl();
    JobInfosList detail = null;
    boolean status = true;
    String responseMessage = null;
    try {
      // Mirrors the report listing above but reads history records; same beginIdx default of 0 and
      // same 200/400 rule on a non-null result.
      detail = impl.getAllScheduledReportHistoryInfo(props, beginIdx);
    } catch (Exception e) {
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestImpl::getAllScheduledReportHistory Service exception ", e, 4);
       status = false;
    }
    if (detail!= null && status) {
      return Response.ok(detail).build();
    }
    
    return Response.status(Status.BAD_REQUEST).entity("getAllScheduledReportHistory error Server message: "+responseMessage).build();

  }

  /**
   * Method to cancel a report job
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */

  @POST
  @Path("{jobInstanceID}/cancel")
  @Produces("application/json")
  public Response cancel(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException {
    // cancelSchedule is called outside any try block, so an exception it throws leaves this method
    // rather than becoming a 400.
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    String  status = null;
      String id = Long.toString(jobInstanceID);
    status = impl.cancelSchedule(id);
    XmlpSchedJobInfo theJob=null;
    // After cancelling, the job is reread through TableHandler with type 'I' to report its current
    // status detail; a ProcessingException here is only logged and the response falls back to the
    // cancel result.
    TableHandler handler = new TableHandler();
    try {
      theJob = handler.getHistoryJob(jobInstanceID, 'I');
     } catch (ProcessingException e) {
        Logger.log("ScheduleRestImpl::cancel Service exception ", e, 4);
     }
     if(theJob !=null){
      // Response.ok(status) sets the cancel result as the entity, and the following entity() call
      // replaces it, so the body is the job's status detail whenever the job was found.
      return Response.ok(status).entity(theJob.getStatusDetail()).build();
     }else
      {
      // Reached when the lookup failed or returned null; the body is then the string
      // cancelSchedule returned.
      return Response.ok(status).build();
    }
  }

  /**
   * Method to delete the history of a report job
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @DELETE
  @Path("{jobInstanceID}/history")
  @Produces("application/json")
  public Response deleteJobHistory(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                            long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    // Success is decided only by whether an exception was thrown: any normal return from
    // deleteJobHistory yields a bodyless 200, whatever boolean it returns.
    boolean status = false;
    String responseMessage = null;
    try {
       String id = Long.toString(jobInstanceID);
      status = impl.deleteJobHistory(id);
    } catch (Exception e) {
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestServices::deleteJobHistory ", e, 4); 
        // Returns from inside the catch, so the 200 below is reached only on a normal return from
        // the service.
        return Response.status(Status.BAD_REQUEST).entity("Please check the jobInstance ID "+jobInstanceID+"Server message: "+responseMessage).build();
    }

    return Response.status(Status.OK).build();
  } 

  /**
   * Method to resume a report job
   * @param xdoSecCtx
   * @param jobID
   * @return     
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */

  @POST
  @Path("{jobID}/resume")
  @Produces("application/json")
  public Response resumeJob(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobID")
                              long jobID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    boolean status = false;
    String responseMessage = null;
    try {
      // The current job record is read first so that a job whose status char is 'H' skips the
      // resume call; a lookup that throws, including a null record causing an exception on
      // getStatus, lands in the catch as a 400.
      DataHandler dh = DataHandlerFactory.getDataHandler();
      JobInfo info = dh.getJobByID(jobID);
      // In this branch status stays false, which produces the same "already active" 400 as a false
      // return from resumeSchedule.
      if(info.getStatus() == 'H'){
        status = false;
      }else{
      String id = Long.toString(jobID);
      // resumeSchedule's boolean decides the outcome: true gives a bodyless 200, false gives the
      // 400 below.
      status = impl.resumeSchedule(id);
    }
    } catch (Exception e) {
      responseMessage = e.getMessage();
        Logger.log("ScheduleRestServices::resumeJob ", e, 4);
        return Response.status(Status.BAD_REQUEST).entity("Please check the job ID "+jobID+"Server message: "+responseMessage).build();
    }
    // Both the 'H' status skip and a false result from the service arrive here, so the message
    // cannot tell the two apart.
    if(!status){
    return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::resumeJob - Job id "+jobID+"is already active ").build();
    }
    return Response.status(Status.OK).build();
  }

  /**
   * Method to suspend a report job
   * @param xdoSecCtx
   * @param jobID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @POST
  @Path("{jobID}/suspend")
  @Produces("application/json")
  public Response pauseJob(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobID")
                              long jobID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    boolean status = false;
    try {
      // Same pattern as resume: the status is checked first, and 'P' skips the suspend call and
      // leads to the "already suspended" 400.
      DataHandler dh = DataHandlerFactory.getDataHandler();
      JobInfo info = dh.getJobByID(jobID);
      if(info.getStatus() == 'P'){
        status = false;
      }else{
      String id = Long.toString(jobID);
      // suspendSchedule's boolean result maps to 200 when true and to the 400 below when false.
      status = impl.suspendSchedule(id);
    }
    } catch (Exception e) {
        // The exception message is logged but not copied into the response; the client only sees
        // the job ID.
        Logger.log("ScheduleRestServices::pauseJob: ", e, 4);
      String msg = "Please check the job ID "+jobID;
      return Response.status(Status.BAD_REQUEST).entity(msg).build();
     }
    if(!status){
    return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::pauseJob - Job id "+jobID+" is already suspended ").build();
    }
    return Response.status(Status.OK).build();
  }


  /**
   *  Method to resend a report job
   * @param xdoSecCtx
   * @param outputJobID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */

  @POST
  @Path("outputs/{outputJobID}/resend")
  @Produces("application/json")
  public Response resendJob(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("outputJobID")
                              long outputJobID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
      boolean status = false;
    try {
    String id = Long.toString(outputJobID);
    // The result is stored but not examined: the response is 200 whenever resendScheduledReport
    // returns without throwing.
    status = impl.resendScheduledReport(id);
    } catch (Exception e) {
        // Logged at level 3 with only the message text, then echoed to the client in the 400 body.
        Logger.log("ScheduleRestServices::resendJob: " + e.getMessage(), 3);
        String msg = "Please check the joboutput ID "+outputJobID +"Server message: "+e.getMessage();
        return Response.status(Status.BAD_REQUEST).entity(msg).build();
     }

     return Response.status(Status.OK).build();
  }


  /**
   * Method to purge a report job
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @DELETE
  @Path("{jobInstanceID}/history/purge")
  @Produces("application/json")
  public Response purgeJob(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
      boolean status = false;
    try {
    String id = Long.toString(jobInstanceID);
    // As with resend, only an exception turns this into a 400; any normal return gives a bodyless
    // 200.
    status = impl.purgeJobHistory(id);
    } catch (Exception e) {
        Logger.log("ScheduleRestServices::purgeJob: ", e, 4);
      String msg = "Please check the jobInstanceID "+jobInstanceID;
      // Body example: ID 7 failing with "x" gives "Please check the jobInstanceID 7Server
      // response: x".
      return Response.status(Status.BAD_REQUEST).entity(msg + "Server response: "+ e.getMessage()).build();
    }

     return Response.status(Status.OK).build();
  }


  /**
   * Method to delete a report job
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */

  @DELETE
  @Path("{jobInstanceID}")
  @Produces("application/json")
  public Response deleteSchedule(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    boolean status = false;
    try {
      // The job is read first and a status char of 'T' skips the delete call, producing the
      // "already deleted" 400 below.
      DataHandler dh = DataHandlerFactory.getDataHandler();
        JobInfo info = dh.getJobByID(jobInstanceID);
        if(info.getStatus() == 'T'){
          status = false;
        }else{
        String id = Long.toString(jobInstanceID);
        // deleteSchedule's boolean drives the result: true gives 200, false gives the same 400 as
        // the 'T' case.
        status = impl.deleteSchedule(id);
        
      }
    } catch (Exception e) {
        Logger.log("ScheduleRestServices::deleteSchedule: ", e, 4);
      String msg = "Please check the jobInstanceID "+jobInstanceID;
        // The message is built inline here, so the msg local above does not affect the response.
        return Response.status(Status.BAD_REQUEST).entity("Please check the jobInstanceID " +jobInstanceID +"Server response: "+                                                                                           e.getMessage()).build();
      }
      if(!status){
      // Reached for both the 'T' status skip and a false service result.
      return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::deleteSchedule - Job id "+jobInstanceID+"is already deleted ").build();
      }
      return Response.status(Status.OK).build();
    }


  /**
   * Method to download the output for a given job output ID
   * @param xdoSecCtx
   * @param jobOutputID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws AccessDeniedException
   */
  @GET
  @Path("outputs/{jobOutputID}")
  @Produces("application/octet-stream")
  public Response downloadDocument(@XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobOutputID")
                             long jobOutputID) throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    File f = null;
    String fileID = null;
    try {
      // The service returns a file identifier, which is resolved against the shared temp
      // directory; e.g. a directory "/tmp/s" and ID "a.pdf" give the path "/tmp/s" + separator +
      // "a.pdf".
      fileID = impl.downloadDocumentData(Long.toString(jobOutputID));
        String s_tempDir = StorageManager.getSharedTempDirectory();            
        String fileName = s_tempDir + File.separator + fileID;
        // The File object only names the path; whether it exists is not checked here, and the
        // file's bytes are read later when the runtime writes the response body.
        f = new File(fileName);
    }
   catch(SecurityException se)
   {
       // SecurityException must be caught before the general Exception clause, since a catch of a
       // subclass after its superclass would not compile; it gets its own log text and 400
       // message.
       Logger.log("ScheduleServiceImpl::downloadDocumentData Failed: due to "+  se, 4);
       return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::downloadDocument Error downloading file, please check outputID "+jobOutputID +"Server message: "+se.getMessage()).build();
   }
                     
   catch (Exception e) {
      // Any other failure from the service or the temp directory lookup is logged with level 4 and
      // reported as a 400 carrying the output ID.
      Logger.log(e, 4);
      return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::downloadDocument Error downloading file , please check outputID "+jobOutputID+"Server message: "+e.getMessage()).build();
    }
    // The download name in Content-Disposition is f.getName(), the last path component, so it is
    // the file part of the identifier the service returned.
    return Response.ok(f, "application/octet-stream")
                   .header("Content-Disposition", "attachment; filename=\"" + f.getName() + "\"")
                   .build();
  }

  /**
   * Method to download XML data for a given job instance ID
   * @param response
   * @param xdoSecCtx
   * @param jobInstanceID
   * @return
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws AccessDeniedException
   */
  @GET
  @Path("{jobInstanceID}/xmldata")
  @Consumes("application/json")
  @Produces("application/octet-stream")
  public Response downloadXMLData(@Context HttpServletResponse              response,
                              @XDORestContext
                              XDORestSecurityContext xdoSecCtx,
                              @PathParam("jobInstanceID")
                              long jobInstanceID) throws OperationFailedException,
                                               InvalidParametersException,
                                               AccessDeniedException {
    ScheduleServiceImpl impl = new ScheduleServiceImpl();
    String fileId = null;
    File f = null;
    try {
      // The ID comes from a primitive long, so the null check always passes and the service is
      // always called with the decimal form of the ID.
      String id=  Long.toString(jobInstanceID);
                if(id !=null){
                    fileId= impl.downloadXMLData(Long.toString(jobInstanceID));
                }
        String s_tempDir = StorageManager.getSharedTempDirectory();            
        // The returned file ID is joined to the shared temp directory the same way as in
        // downloadDocument.
        String fileName = s_tempDir + File.separator + fileId;
        f = new File(fileName);
    }
    catch (Exception e) {
      Logger.log(e, 4);
      return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices::downloadXMLData Error downloading xml file "+e.getMessage()).build();

    }
    // Unlike downloadDocument, no Content-Disposition header is set, so the client gets the raw
    // stream with no suggested file name; the injected servlet response is not used.
    return Response.ok(f, "application/octet-stream").build();
  }

  
  @PUT
  @Path("scheduleJob")
  @Consumes("application/json")
  @Produces("application/json")
  public Response scheduleJob( @Context HttpServletRequest  httpServletRequest,
                               @XDORestContext 
                               XDORestSecurityContext xdoSecCtx,
                               ScheduleRequest scheduleRequest ) throws OperationFailedException,
                                               InvalidParametersException, InstantiationException, IllegalAccessException, ClassNotFoundException{
      // The job ID is replaced by the service's return value on success; every failure returns
      // early, so "-1" is never put in a response.
      String jobId = "-1";
      try {
         ScheduleServiceImpl impl = new ScheduleServiceImpl();
         // Only this handler reads the security context: its server session is passed, with the
         // request body and the raw servlet request, to scheduleReport.
         ServerSession serverSession= xdoSecCtx.getXdoServerSession();
          jobId = impl.scheduleReport(serverSession, scheduleRequest, httpServletRequest);
      } catch (Exception e) {
        Logger.log("ScheduleRestServices:: scheduleJob: expn ", e, 4);
          // Every exception, including the checked ones in the throws clause, is caught here and
          // turned into a 400 with the exception message.
          return Response.status(Status.BAD_REQUEST).entity("ScheduleRestServices:: scheduleJob Recieved error : "+e.getMessage()).build();
      }
      
      // A 200 whose body is the job ID string returned by scheduleReport.
      return Response.ok(jobId).build();
  }
}
