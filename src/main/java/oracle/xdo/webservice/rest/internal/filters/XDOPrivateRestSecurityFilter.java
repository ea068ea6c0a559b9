/*
 * Authenticates requests to the private REST root with HTTP Basic, using the same header checks
 * and status codes as the public filter up to decoding. The decoded credentials then take one of
 * two paths. Scheduler paths are compared with an entry from the credential store and, on a match,
 * get a security context that holds no server session. The remaining v1 paths open a session for
 * the caller. The XDORestSecurityContext set here is what the context factory later injects into
 * resource methods.
 */
package oracle.xdo.webservice.rest.internal.filters;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;

import org.glassfish.jersey.internal.util.Base64;

/**
 * Guards the private v1 paths. Paths starting with v1/scheduler pass only with the system user's
 * credentials from the credential store; other v1 paths open a session for the Basic credentials.
 */
@Priority(Priorities.AUTHORIZATION)
public class XDOPrivateRestSecurityFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException{
        final String uriPath = requestContext.getUriInfo().getPath();
        
        // skip for some specific paths
        if(uriPath.equals("application.wadl")) return;
        
        //apply filter only on the v1 paths
        if(!uriPath.startsWith("v1")) return;
        
        // These are assigned only in the scheduler branch; the other branch reads the tokens
        // directly.
        String uid = null;
        String passwd = null;  
        final String authHeader = requestContext.getHeaderString(HttpHeaders.AUTHORIZATION);

        if (authHeader == null || authHeader.isEmpty()) {
            requestContext.abortWith(Response.status(Response.Status.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Basic").build());
            return;
        }

        if (!authHeader.startsWith("Basic ")) {
            requestContext.abortWith(Response.status(Response.Status.BAD_REQUEST).build());
            return;
        }

        String credentails = authHeader.substring(6); // skip the first 6 characters for "Basic "

        credentails = Base64.decodeAsString(credentails);
        
        // The string is split only at the first colon, so passwords may contain colons; each
        // branch checks the token count separately.
        String[] tokens = credentails.split(":", 2);
        
        //v1/scheduler requires Basic Auth with admin user
        if(uriPath.startsWith("v1/scheduler")){
            if (tokens.length < 2) {
                requestContext.abortWith(Response.status(Response.Status.BAD_REQUEST).build());
                return;           
            }   
            boolean isLoginValid = false;
            uid = tokens[0];
            passwd = tokens[1];
            // Index 0 of the stored pair is compared with the user and index 1 with the password.
            String[] results = CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
            // A null or one-element result leaves isLoginValid false, so the request ends in 403
            // instead of throwing.
            if(results != null && results.length > 1) {
                String _adminUser = results[0];
                String _adminPass = results[1];
                if(uid.equals(_adminUser) && passwd.equals(_adminPass)) {
                    isLoginValid = true;
                }
                
            }
            if( isLoginValid) {
                ServerSession serverSession = null;
                // The session is null here, so resources on scheduler paths receive a context that
                // holds no server session.
                XDORestSecurityContext ctx = new XDORestSecurityContext(serverSession);
                requestContext.setSecurityContext(ctx);
            } else {
                requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).entity("invalid login credentials").build());            
             
            }
        } else if (tokens.length < 2) {
            requestContext.abortWith(Response.status(Response.Status.BAD_REQUEST).build());
        } else {
            // other v1 paths (datamodel) run as the caller, as in the public filter
            try {
                // Any exception, including a rejected login, becomes 403 with the exception
                // message as body.
                ServerSession serverSession = new PublicReportServiceImpl().initSession(tokens[0], tokens[1]);
                requestContext.setSecurityContext(new XDORestSecurityContext(serverSession));
            } catch (Exception e) {
                requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).entity(e.getMessage()).build());
            }
        }
        
        
    }
}
