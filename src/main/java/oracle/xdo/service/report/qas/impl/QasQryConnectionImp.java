/*
 * Represents one user's session against the query service: a connection holds a helper and the
 * username it was opened with, and forwards each call to the helper with that username added as
 * the first argument. It keeps no results or cache of its own, so every call goes to the helper
 * each time. Its instances come from QasQryServiceImp.openConnection only after the helper's login
 * has returned true. Closing goes through QasQryServiceImp.close, which logs this username out of
 * the shared helper. The two block methods pair up: executeQueryByBlock returns an identifier, and
 * getQueryBlock fetches numbered blocks for it.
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
 * QasQryConnectionImp.
 */
public class QasQryConnectionImp implements QasQryConnection {
    /**
     * Helper taken from the service when this connection was opened; it is not refreshed if the
     * service later swaps its own helper.
     */
    private QasQryServiceHelper mQasSvrHelper;
    /**
     * Username passed with every helper call and also read by QasQryServiceImp.close to log out.
     */
    private String mUsername;

    public QasQryConnectionImp(QasQryServiceHelper qasSvrHelper,
            String username) {
        mQasSvrHelper = qasSvrHelper;
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }

    public QueryObject[] getQueryList() throws Exception {
        return mQasSvrHelper.getQueryList(mUsername);
    }

    public QueryObject[] getQueryList(String searchString) throws Exception {
        return mQasSvrHelper.getQueryList(mUsername, searchString);
    }

    public RoleObject[] getRoleList() throws Exception {
        return mQasSvrHelper.getRoleList(mUsername);
    }

    public RoleObject[] getRoleList(String searchString) throws Exception {
        return mQasSvrHelper.getRoleList(mUsername, searchString);
    }

    public RoleObject[] getUserRoleList() throws Exception {
        return mQasSvrHelper.getUserRoleList(mUsername);
    }

    public QueryPromptObject[] getQueryPromptList(String queryName) throws Exception {
        return mQasSvrHelper.getQueryPromptList(mUsername, queryName);
    }

    public PromptValueObject[] getPromptTableValues(String promptTableName)
            throws Exception {
        return mQasSvrHelper.getPromptTableValues(mUsername, promptTableName);
    }

    public XLATObject[] getTranslateValues(String fieldName) throws Exception {
        return mQasSvrHelper.getTranslateValues(mUsername, fieldName);
    }

    public QueryDetailObject getQueryDetail(String queryName) throws Exception {
        return mQasSvrHelper.getQueryDetail(mUsername, queryName);
    }

    /**
     * Runs the query in one call, with the prompt values passed through unchanged, and returns the
     * helper's string result.
     */
    public String executeQuery(QueryObject queryObj, String[] promptFieldVals) throws Exception {
        return mQasSvrHelper.executeQuery(mUsername, queryObj, promptFieldVals);
    }

    /**
     * Starts a block-wise run; the returned string is passed as queryInstanceID to getQueryBlock
     * to fetch each block of at most blockSizeByte bytes, with maxRow also passed through.
     */
    public String executeQueryByBlock(QueryObject queryObj, String[] promptFieldVals, int blockSizeByte, int maxRow) throws Exception {
        return mQasSvrHelper.executeQueryByBlock(mUsername, queryObj, promptFieldVals, blockSizeByte, maxRow);
    }
    
    /**
     * Fetches one block of a run started by executeQueryByBlock, in the form chosen by type.
     */
    public QueryBlockObject getQueryBlock(String queryInstanceID,
                                          int blockNumber,
                                          QueryBlockContentObject.ContentType type) throws Exception {
        return mQasSvrHelper.getQueryBlock(mUsername, queryInstanceID, blockNumber, type);
    }

    /**
     * Header and footer come from the helper alone and do not depend on the username.
     */
    public String getQueryHeader() {
        return mQasSvrHelper.getQueryHeader();
    }

    public String getQueryFooter() {
        return mQasSvrHelper.getQueryFooter();
    }
}
