/*
 * Holds a principal with a last-access time in milliseconds. Building it with a user and each
 * getUser call refresh that time through tickle.
 */
package oracle.xdo.servlet.security;

import java.io.Serializable;

public class WServiceSession implements Serializable {
    private XDOPrincipal _user = null;
    private long _lastAccessed = 0;
    
    public WServiceSession() {
    }

    public WServiceSession(XDOPrincipal user) {
        _user = user;
        tickle();
    }
    
    public XDOPrincipal getUser() {
        tickle();
        return _user;
    }

    public long getLastAccessed() {
        return _lastAccessed;
    }

    public void tickle() {
        _lastAccessed = System.currentTimeMillis();

    }
}
