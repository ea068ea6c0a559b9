/*
 * Copies a received execute-query-sync-poll response record into this subclass, carrying over only
 * its class and query instance values.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
       public QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
            super();
            this.setClazz(rec.getClazz());
            this.setQueryInstance(rec.getQueryInstance());
    }
}
