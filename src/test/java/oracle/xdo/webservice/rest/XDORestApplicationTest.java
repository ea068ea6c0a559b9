/*
 * Runs the public and the private REST application in process through Jersey's ApplicationHandler,
 * with requests built by hand, and checks only status codes. Calls to known resources without
 * credentials give 401 and an unknown path gives 404. Credentials for a user missing from the
 * store give 403. The helper builds a fresh handler for every call, so nothing carries from one
 * request to the next.
 */
package oracle.xdo.webservice.rest;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.ws.rs.core.HttpHeaders;

import oracle.xdo.webservice.rest.internal.XDOPrivateRestApplication;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.Test;

/**
 * Both REST applications start in process with their resources registered by class, and their
 * security filters answer before any resource runs.
 */
public class XDORestApplicationTest {
  private static int status(ResourceConfig app, String method, String path, String basicAuth) throws Exception {
    ContainerRequest req = new ContainerRequest(URI.create("http://127.0.0.1/"), URI.create("http://127.0.0.1/" + path),
                                                method, null, new MapPropertiesDelegate());
    if (basicAuth != null)
      req.header(HttpHeaders.AUTHORIZATION,
                 "Basic " + Base64.getEncoder().encodeToString(basicAuth.getBytes(StandardCharsets.UTF_8)));
    // apply returns a future of the response and get waits for it, so filters and resources have
    // run by the time the status is read.
    return new ApplicationHandler(app).apply(req).get().getStatus();
  }

  @Test
  public void publicResourcesAskForCredentials() throws Exception {
    // The %2F keeps Samples/Sales in one path segment; a 401 means the request was refused for
    // lack of credentials before the report resource answered.
    assertEquals(401, status(new XDORestApplication(), "GET", "v1/reports/Samples%2FSales", null));
    assertEquals(401, status(new XDORestApplication(), "GET", "v1/jobs/1", null));
    // Expects 404 rather than 401, so an unmatched path must not be challenged for credentials.
    assertEquals(404, status(new XDORestApplication(), "GET", "v1/nothing", null));
  }

  @Test
  public void schedulerSwitchRefusesUnknownSystemUser() throws Exception {
    // Without an Authorization header, the scheduler switch is refused with 401 before any user is
    // looked up.
    assertEquals(401, status(new XDOPrivateRestApplication(), "POST", "v1/scheduler/start", null));
    // no system user in the credential store: a refusal, not a failure
    assertEquals(403, status(new XDOPrivateRestApplication(), "POST", "v1/scheduler/start", "admin:secret"));
  }
}
