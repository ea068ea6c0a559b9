/*
 * JAX-RS exception mapper found through the Provider annotation; for each OperationFailedException
 * it logs the message at exception level and builds a plain-text response.
 */
package oracle.xdo.webservice.rest.providers;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.xdo.common.log.Logger;
import oracle.xdo.webservice.exception.OperationFailedException;

/**
 * Answers an OperationFailedException thrown by a REST resource with 500 and its message.
 */
@Provider
public class OperationFailedExceptionMapper implements ExceptionMapper<OperationFailedException> {

  public Response toResponse(OperationFailedException e) {
    Logger.log("REST service: operation failed: " + e.getMessage(), Logger.EXCEPTION);
    // The message goes back unchanged as the body; no stack trace is put into the response.
    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).type(MediaType.TEXT_PLAIN).build();
  }

}
