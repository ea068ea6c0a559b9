package oracle.xdo.service.report.qas;

/**
 * Interface represents a connection to QAS server.
 * 
 * 
 */
public interface QasQryConnection {
    
    /**
     * Get user name from query service connection.
     * 
     * @return
     */
    public String getUsername();

    /**
     * Get all public queries, including shared queries.
     * 
     * @return
     * @throws Exception
     */
    public QueryObject[] getQueryList() throws Exception;

    /**
     * Get query list of specified user.
     * 
     * @param username
     * @return
     * @throws Exception
     */
    public QueryObject[] getQueryList(String username) throws Exception;

    /**
     * Get all role list.
     * 
     * @return
     * @throws Exception
     */
    public RoleObject[] getRoleList() throws Exception;

    /**
     * Get role list of specified user.
     * 
     * @param username
     * @return
     * @throws Exception
     */
    public RoleObject[] getRoleList(String username) throws Exception;

    /**
     * Get role list of authenticated user.
     * 
     * @return
     * @throws Exception
     */
    public RoleObject[] getUserRoleList() throws Exception;

    /**
     * Get query prompt list by query name.
     * 
     * @param queryName
     * @return
     * @throws Exception
     */
    public QueryPromptObject[] getQueryPromptList(String queryName) throws Exception;

    /**
     * Get prompt table values by using table name.
     * 
     * @param promptTableName
     * @return
     * @throws Exception
     */
    public PromptValueObject[] getPromptTableValues(String promptTableName) throws Exception;

    /**
     * Get field enum translate data by using field name.
     * 
     * @param fieldName
     * @return
     * @throws Exception
     */
    public XLATObject[] getTranslateValues(String fieldName) throws Exception;

    /**
     * Get query detail object by query name.
     * 
     * @param queryName
     * @return
     * @throws Exception
     */
    public QueryDetailObject getQueryDetail(String queryName) throws Exception;

   
    /**
     * Execute query and store result in QAS query store
     *
     * @param queryObj
     * @param queryPrompts
     * @return
     * @throws Exception
     */
    public String executeQuery(QueryObject queryObj, String[] queryPrompts) throws Exception;
    
    /**
     * Execute query and store result into QAS including query result blocks.
     * Note: query result in XML or row data needs to be handled by client
     *
     * @param queryObj query object
     * @param queryPrompts prompt values
     * @param maxSeg the number of blocks split by
     * @param maxSize the number of records per block
     * @return query result geid
     * @throws Exception
     */
    public String executeQueryByBlock(QueryObject queryObj, String[] queryPrompts, int maxSeg, int maxSize) throws Exception;
    
    /**
     * gets the query result in XML or row data format
     * @param qryGeid query geid returned by query executor
     * @param blockIndex query result block index
     * @param contentType query result block format
     * @return
     */
    public QueryBlockObject getQueryBlock(String qryGeid, int blockIndex, QueryBlockContentObject.ContentType contentType) throws Exception;

    /**
     * Get DTD header of query XML document.
     * 
     * @return Null or empty String will be returned if it's unable to retrieve value. 
     */
    public String getQueryHeader();
    
    /**
     * Get DTD footer of query XML document.
     * 
     * @return Null or empty string will be returned if it's unable to retrieve value.
     */
    public String getQueryFooter();
}
