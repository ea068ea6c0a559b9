/*
 * Entry point that opens, looks up and closes QasQryConnectionImp sessions. It uses a helper that
 * it shares with every connection it creates.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.QasQryConnection;
import oracle.xdo.service.report.qas.QasQryService;

/**
 * QasQryServiceImp.
 */
public class QasQryServiceImp implements QasQryService {
    private QasQryServiceHelper mQasSvrHelper;

    public QasQryServiceImp(QasQryServiceHelper qasSvrHelper) {
        mQasSvrHelper = qasSvrHelper;
    }

    public QasQryService getQasQryService() {
        // Swaps in the helper returned by the current one; connections already opened keep the old
        // helper.
        mQasSvrHelper = mQasSvrHelper.getQasQryServiceHelper();
        return this;
    }

    /**
     * Returns null, not an exception, when login reports false.
     */
    public QasQryConnection openConnection(String userName, String password) throws Exception {
        QasQryConnection conn = null;
        boolean valid = mQasSvrHelper.login(userName, password);
        if(valid)
            conn = new QasQryConnectionImp(mQasSvrHelper, userName);
        return conn;
    }
    
    public QasQryConnection getConnection(String userName) {
        return mQasSvrHelper.getConnection(userName);
    }

    /**
     * Null connections are ignored; otherwise the session is closed by username.
     */
    public void close(QasQryConnection conn) {
        if (conn != null)
            mQasSvrHelper.logout(conn.getUsername());
    }
}
