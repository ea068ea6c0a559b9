/*
 * Declares the service operations that connections and the service object delegate to. Almost
 * every query, role, prompt, translate and execute method takes the username as its first
 * argument, so one helper can serve many users at once. login and logout bracket a user's session.
 * executeQueryByBlock returns an identifier that getQueryBlock takes as streamID, together with a
 * block number and content type. getQasQryServiceHelper returns the helper that QasQryServiceImp
 * should use from then on.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.PromptValueObject;
import oracle.xdo.service.report.qas.QasQryConnection;
import oracle.xdo.service.report.qas.QueryBlockContentObject;
import oracle.xdo.service.report.qas.QueryBlockObject;
import oracle.xdo.service.report.qas.QueryDetailObject;
import oracle.xdo.service.report.qas.QueryObject;
import oracle.xdo.service.report.qas.QueryPromptObject;
import oracle.xdo.service.report.qas.RoleObject;
import oracle.xdo.service.report.qas.XLATObject;

/**
 * QasQryServiceHelper.
 */
public interface QasQryServiceHelper {
    /**
     * QasQryServiceImp.getQasQryService replaces its helper with whatever this returns.
     */
    public QasQryServiceHelper getQasQryServiceHelper();

    /**
     * A false result makes QasQryServiceImp.openConnection return null instead of a connection.
     */
    public boolean login(String username, String password) throws Exception;
    public void logout(String username);

    public QueryObject[] getQueryList(String username) throws Exception;
    /**
     * Unlike the other lookups, this declares no checked exception.
     */
    public QasQryConnection getConnection(String username);
    public QueryObject[] getQueryList(String username, String searchString) throws Exception;
    public RoleObject[] getRoleList(String username) throws Exception;
    public RoleObject[] getRoleList(String username, String searchString) throws Exception;

    public RoleObject[] getUserRoleList(String username) throws Exception;

    public QueryPromptObject[] getQueryPromptList(String username, String queryName) throws Exception;
    public PromptValueObject[] getPromptTableValues(String username, String promptTableName) throws Exception;
    public XLATObject[] getTranslateValues(String username, String fieldName) throws Exception;
    public QueryDetailObject getQueryDetail(String username, String queryName) throws Exception;

    public String executeQuery(String username, QueryObject queryObj, String[] promptFieldVals) throws Exception;
    /**
     * The returned string identifies the run for later getQueryBlock calls.
     */
    public String executeQueryByBlock(String username, QueryObject queryObj, String[] promptFieldVals, int blockSizeByte, int maxRow) throws Exception;
    /**
     * streamID is the string returned by executeQueryByBlock.
     */
    public QueryBlockObject getQueryBlock (String username,
                                           String streamID,
                                           int blockNumber,
                                           QueryBlockContentObject.ContentType type) throws Exception;

    public String getQueryHeader();

    public String getQueryFooter();
}
