/*
 * Supplies the current request's security context to injection points, returning it only when a
 * security filter has installed an XDORestSecurityContext.
 */
package oracle.xdo.webservice.rest.context;

import javax.ws.rs.core.SecurityContext;

import org.glassfish.jersey.server.internal.inject.AbstractContainerRequestValueFactory;

public class XDORestContextFactory extends AbstractContainerRequestValueFactory<XDORestSecurityContext>
{
    @Override
    public XDORestSecurityContext provide() {
        SecurityContext secCtx = getContainerRequest().getSecurityContext();
        
        
        // Any other context, such as the container default on paths the filters skip, gives null,
        // so injected parameters can be null.
        if (secCtx instanceof XDORestSecurityContext) {
            return ((XDORestSecurityContext)secCtx);
        }
        else {
            return null;
        }
    }

    @Override
    public void dispose(XDORestSecurityContext securityContext) {
        // the security context dispose operation not supported
    }


}
