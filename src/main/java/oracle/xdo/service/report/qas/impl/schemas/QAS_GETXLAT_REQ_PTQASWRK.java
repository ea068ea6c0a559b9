/*
 * Builds the request record that asks for the translate values of one field, setting only the
 * field name and the fixed class R.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req.PTQASWRKMsgDataRecordTypeShape;

public class QAS_GETXLAT_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
	    public QAS_GETXLAT_REQ_PTQASWRK(String fieldName) {
	        super();    
            this.setFieldName(fieldName);
            this.setClazz("R");
	    }
}
