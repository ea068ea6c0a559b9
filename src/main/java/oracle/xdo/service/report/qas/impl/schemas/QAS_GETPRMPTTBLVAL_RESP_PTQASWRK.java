/*
 * Wraps a received prompt-table-value field record by copying its field value and class into a new
 * instance of this subclass; nothing else is carried over.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp.PTQASFIELDWRKMsgDataRecordTypeShape;

public class QAS_GETPRMPTTBLVAL_RESP_PTQASWRK extends PTQASFIELDWRKMsgDataRecordTypeShape  {
	    public QAS_GETPRMPTTBLVAL_RESP_PTQASWRK(PTQASFIELDWRKMsgDataRecordTypeShape rec) {
	        super();    
            this.setFieldValue(rec.getFieldValue());
            this.setClazz(rec.getClazz()); 
	    }
}
