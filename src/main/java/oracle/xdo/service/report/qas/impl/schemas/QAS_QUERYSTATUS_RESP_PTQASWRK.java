/*
 * Copies a received query-status record into this subclass, carrying over its status, column
 * count, total blocks, total bytes, total rows and class. Each value is passed through
 * unconverted, keeping the types of the source record.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp.PTQASSTATWRKMsgDataRecordTypeShape;

public class QAS_QUERYSTATUS_RESP_PTQASWRK extends PTQASSTATWRKMsgDataRecordTypeShape {
       public QAS_QUERYSTATUS_RESP_PTQASWRK(PTQASSTATWRKMsgDataRecordTypeShape rec) {
            super();
            this.setStatus(rec.getStatus());
            this.setNumColumns(rec.getNumColumns());
            this.setTotalBlocks(rec.getTotalBlocks());
            this.setTotalBytes(rec.getTotalBytes());
            this.setTotalRows(rec.getTotalRows());
            this.setClazz(rec.getClazz());
    }
}
