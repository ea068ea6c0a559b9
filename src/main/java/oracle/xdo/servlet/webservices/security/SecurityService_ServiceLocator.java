/*
 * Each getSecurityService call asks PortTypeStub.create for a port. It passes the
 * SecurityService_PortType interface, the SecurityService class and a null address.
 */
package oracle.xdo.servlet.webservices.security;

import javax.xml.rpc.ServiceException;

import oracle.xdo.servlet.webservices.PortTypeStub;

/**
 * Hands out the security service port. It has no address until the caller sets the stub's end
 * point address property (the proxies do it with setEndpoint).
 */
public class SecurityService_ServiceLocator {
  public SecurityService_PortType getSecurityService() throws ServiceException {
    return PortTypeStub.create(SecurityService_PortType.class, SecurityService.class, null);
  }
}
