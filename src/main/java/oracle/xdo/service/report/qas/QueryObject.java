package oracle.xdo.service.report.qas;

/**
 * Interface represents query object.
 * 
 */
public interface QueryObject {
    
    /**
     * Get query name
     * @return
     */
    public String getQueryName();
    
    /**
     * Get owner type of the query.
     * 
     * @return user or role
     */
    public String getOwnerType();
    
    /**
     * Get connected query flag.
     * 
     * @return
     */
    public String getIsConnectedQry();
    
    /**
     * Get query description. It may contains the following information:
     * <ul>
     *     <li>Query details</li>
     *     <li>Connected query details</li>
     *     <li>Security details</li>
     * </ul>
     * 
     * @return query description
     */
    public String getDescription();
}
