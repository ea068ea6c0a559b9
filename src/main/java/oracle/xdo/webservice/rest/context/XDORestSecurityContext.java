/*
 * Implements the JAX-RS SecurityContext with fixed answers apart from the session it holds, so
 * code asking through the standard interface sees no principal, no roles, no secure channel and
 * the Basic scheme.
 */
package oracle.xdo.webservice.rest.context;

import java.security.Principal;

import javax.ws.rs.core.SecurityContext;

import oracle.xdo.server.ServerSession;

/**
 * Security context the REST filters set on a request after Basic authentication: it carries the
 * server session opened for the caller (null where a filter opens none), which resources reach
 * through getXdoServerSession. Roles are checked by the session's own security, not here.
 */
public class XDORestSecurityContext implements SecurityContext {

  private final ServerSession m_serverSession;

  public XDORestSecurityContext(ServerSession serverSession) {
    m_serverSession = serverSession;
  }

  public ServerSession getXdoServerSession() {
    return m_serverSession;
  }

  public Principal getUserPrincipal() {
    return null;
  }

  /**
   * Always false for any role, so a container role check made through this context never passes.
   */
  public boolean isUserInRole(String role) {
    return false;
  }

  public boolean isSecure() {
    return false;
  }

  public String getAuthenticationScheme() {
    return SecurityContext.BASIC_AUTH;
  }

}
