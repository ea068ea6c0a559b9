/*
 * Builds the request record for fetching the values of a prompt table named by the caller, with
 * max rows set to zero, the field value cleared to null and the class fixed to R.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req.PTQASWRKMsgDataRecordTypeShape;

import java.math.BigInteger;

public class QAS_GETPRMPTTBLVAL_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
	    public QAS_GETPRMPTTBLVAL_REQ_PTQASWRK(String promptTableName) {
	        super();    
            this.setPromptTableName(promptTableName);
            this.setMaxRows(BigInteger.valueOf(0));
            this.setFieldValue(null);
            this.setClazz("R");
	    }
}
