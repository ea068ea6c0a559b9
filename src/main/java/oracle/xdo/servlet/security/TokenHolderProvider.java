/*
 * Backing store to which TokenHolder hands token lookup, registration, removal and expiry cleanup.
 */
package oracle.xdo.servlet.security;

public interface TokenHolderProvider {

public XDOPrincipal getPrincipal(String token);

public void addPrincipal(String token, XDOPrincipal user);

public void removePrincipal(String token); 

public void removeExpiredSessions(long timeOut);
	
}
