package oracle.xdo.servlet.data;

import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * SawDataSource - Contains the connection information for a SAW server
 * and hands out a SAW session id for a BIP user.
 */
public interface SawDataSource extends DataSource {
    /**
     * Bit flags for enabling MTOM per service. They are combined in one int, e.g. 0x5 enables the
     * catalog and XML view services but not the session service.
     */
    public static final int MTOM_IN_CATALOG_SERVICE = 0x1;
    public static final int MTOM_IN_SESSION_SERVICE = 0x2;
    public static final int MTOM_IN_XML_VIEW_SERVICE = 0x4;
    
    String getProtocol();
    
    String getUrl();
    
    int getPort();
    
    String getUrlSuffix();
    
    String getVersion();

    String getPassword();

    String getUsername();
    
    int getSessionTimeOut();

    /**
     * Returns a SAW session acting as the given BIP user.
     */
    String getSessionId(XDOPrincipal bipUser);
    
    void logoff(String sessionId);
    
    /**
     * True only when the session id is accepted by the server.
     */
    public boolean isSessionValid(String sessionId);

    /**
     * Must be set before sessions are requested, checked or logged off.
     */
    public void setSessionService(SawSessionService sessionService);
    
    int getRetries();
    
    String getMode();
}
