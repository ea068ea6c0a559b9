/*
 * Copies a received translate-value response record into this subclass, carrying over its field
 * value, long name, short name and class, so each returned value keeps both of its names.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_GETXLAT_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
    public QAS_GETXLAT_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
        super();    
            this.setFieldValue(rec.getFieldValue());
            this.setLongName(rec.getLongName());
            this.setShortName(rec.getShortName());
            this.setClazz(rec.getClazz());
    }       
}
