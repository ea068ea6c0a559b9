package oracle.xdo.service.report.qas;

/**
 * Interface represents query service.
 * User can open, get or close connection by using this service.
 * 
 * The object will be created by using factory design pattern.
 * 
 */
public interface QasQryService {
    
    /**
     * Get instance of query service, and this instance holds the thread local object for open connection.
     * 
     * @return
     */
    public QasQryService getQasQryService();
    
    /**
     * Open a new connection to QAS server with appropriate credentials.
     *  
     * @param WSSCredentials encoded WSS credentials used in WS-Security Username Token.
     * @param WSSProtection a string represents the protection policy. The value should be:
     * <ul>
     * <li><code>oracle/wss_username_token_client_policy</code> or</li>
     * <li><code>oracle/wss10_username_token_with_message_protection_client_policy</code></li>
     * </ul>  
     * @return a connection for given WSS credentials. Otherwise exception will be throw.
     * @throws Exception
     */
    public QasQryConnection openConnection(String WSSCredentials, String WSSProtection) throws Exception;
    
    /**
     * Close QasQryConnection that is associated with Query Service.
     * 
     * @param connection
     */
    public void close(QasQryConnection connection);
    
    
    /**
     * Get QasQryConnection that is associated with given username.
     *
     * @param username
     * @return
     */
    public QasQryConnection getConnection(String username);

}
