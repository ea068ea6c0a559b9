/*
 * JAX-RS exception mapper found through the Provider annotation; for each
 * InvalidParametersException it logs the message at statement level and builds a plain-text
 * response.
 */
package oracle.xdo.webservice.rest.providers;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.xdo.common.log.Logger;
import oracle.xdo.webservice.exception.InvalidParametersException;

/**
 * Answers an InvalidParametersException thrown by a REST resource with 400 and its message.
 */
@Provider
public class InvalidParametersExceptionMapper implements ExceptionMapper<InvalidParametersException> {

  public Response toResponse(InvalidParametersException e) {
    Logger.log("REST service: invalid parameters: " + e.getMessage(), Logger.STATEMENT);
    // The exception message is sent back unchanged as the plain-text body.
    return Response.status(Response.Status.BAD_REQUEST).entity(e.getMessage()).type(MediaType.TEXT_PLAIN).build();
  }

}
