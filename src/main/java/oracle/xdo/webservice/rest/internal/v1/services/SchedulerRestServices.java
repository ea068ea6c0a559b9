/*
 * Exposes two POST endpoints that switch the scheduler by writing the LCM maintenance flag through
 * ProcessorUtil: start writes "DISABLED" and stop writes "ENABLED". Each call logs its entry and
 * completion, answers 200 with no body on success, and turns any exception from the flag write
 * into a 500 whose body carries the exception message.
 */
package oracle.xdo.webservice.rest.internal.v1.services;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;

/**
 * Rest api to start and stop scheduler
 */
@Path("/v1/scheduler/")
public class SchedulerRestServices
{

  /**
   * Start the scheduler.
   *
   * @return HTTP status code which relevant to the response.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @POST
  @Path("start")
  @Produces(MediaType.APPLICATION_JSON)
  public Response startScheduler(
    @XDORestContext XDORestSecurityContext xdoSecCtx) throws
    OperationFailedException, InvalidParametersException
  {
    Logger.log("SchedulerRestService:: startScheduler called", Logger.EXCEPTION);

    try
    {     
      // Starting means turning maintenance off, so the flag value is the reverse of the endpoint
      // name.
      ProcessorUtil.setLcmMaintenanceFlag("DISABLED");
      Logger.log("SchedulerRestService:: startScheduler completed successfully", Logger.EXCEPTION);
      // Reached only after the flag write returns without throwing; the response carries no entity
      // despite the JSON content type.
      return Response.status(Response.Status.OK).build();
    }
    catch (Exception e)
    {
      Logger.log("SchedulerRestService:: startScheduler failed due to excepiton " +
                                      e.getMessage(), e, Logger.ERROR);
      // Because Exception is caught, any failure, checked or runtime, becomes a 500 with the text
      // "Error :" plus the message instead of propagating.
      return Response.serverError().entity("Error :" + e.getMessage()).build();
    }
  }

   /**
    * Stop the scheduler.
    *
    * @return HTTP status code which relevant to the response.
    * @throws OperationFailedException
    * @throws InvalidParametersException
    */
   @POST
   @Path("stop")
   @Produces(MediaType.APPLICATION_JSON)
   public Response stopScheduler(
     @XDORestContext XDORestSecurityContext xdoSecCtx) throws
     OperationFailedException, InvalidParametersException
   {
     Logger.log("SchedulerRestService:: stopScheduler called", Logger.EXCEPTION);

     try
     {     
       // Stopping puts the scheduler into maintenance by writing ENABLED, the counterpart of the
       // DISABLED value written on start.
       ProcessorUtil.setLcmMaintenanceFlag("ENABLED");
       Logger.log("SchedulerRestService:: stopScheduler completed successfully", Logger.EXCEPTION);
       return Response.status(Response.Status.OK).build();
     }
     catch (Exception e)
     {
       Logger.log("SchedulerRestService:: stopScheduler failed due to excepiton " +
                                       e.getMessage(), e, Logger.ERROR);
       return Response.serverError().entity("Error :" + e.getMessage()).build();
     }
   }
}
