/*
 * Runs at authorization priority on requests to the public REST root and turns HTTP Basic
 * credentials into a server session. The WADL and paths outside v1 pass untouched. On v1 paths a
 * missing header gets 401 with a Basic challenge, a non-Basic or malformed header gets 400, and a
 * failed login gets 403. On success it stores an XDORestSecurityContext, which the context factory
 * later hands to resource methods.
 */
package oracle.xdo.webservice.rest.filters;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import oracle.xdo.server.ServerSession;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;

import org.glassfish.jersey.internal.util.Base64;

@Priority(Priorities.AUTHORIZATION)
public class XDORestSecurityFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException{
        // The path is relative to the application root with no leading slash, so "v1/..." and
        // "application.wadl" match directly.
        final String uriPath = requestContext.getUriInfo().getPath();
        
        // skip for some specific paths
        if(uriPath.equals("application.wadl")) return;
        
        //apply filter only on the v1 paths
        if(!uriPath.startsWith("v1")) return;
        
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
        
        // A limit of 2 keeps colons inside the password: "u:a:b" gives user "u" and password
        // "a:b", while "u" alone gives one token and is rejected.
        String[] tokens = credentails.split(":", 2);
        
        if (tokens.length < 2) {
            requestContext.abortWith(Response.status(Response.Status.BAD_REQUEST).build());
            return;           
        }
        
        String uid = tokens[0];
        String passwd = tokens[1];
                
        ServerSession serverSession = null;
        
        try {
            PublicReportServiceImpl impl = new PublicReportServiceImpl();
            serverSession = impl.initSession(uid,passwd);
            XDORestSecurityContext ctx = new XDORestSecurityContext(serverSession);
            requestContext.setSecurityContext(ctx);
        } catch(Exception e){            
            // Any exception from session setup, including a rejected login, ends the request with
            // 403 and the exception message as body.
            requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).entity(e.getMessage()).build());            
        }      
        
    }
}
