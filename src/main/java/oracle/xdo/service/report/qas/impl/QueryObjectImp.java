/*
 * Adapts a query-list response record to QueryObject, either by copying an existing record or by
 * building one from a name, owner type and connect-query flag.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.QueryObject;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTQUERY_RESP_PTQASWRK;

/**
 * QueryObjectImp.
 */
public class QueryObjectImp extends QAS_LISTQUERY_RESP_PTQASWRK
                            implements QueryObject {
    public QueryObjectImp (QAS_LISTQUERY_RESP_PTQASWRK rec) {
        super(rec);
    }

    public QueryObjectImp (String queryName, String ownerType,
                           String isConnectQry) {
        super(queryName, ownerType, isConnectQry);
    }

}
