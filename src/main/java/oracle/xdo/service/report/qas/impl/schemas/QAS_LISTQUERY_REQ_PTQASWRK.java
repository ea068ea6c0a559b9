/*
 * Builds the request for searching queries by a search string, with an empty owner type, max rows
 * set to zero, the connected flag fixed to lowercase n and the class fixed to R.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req.PTQASWRKMsgDataRecordTypeShape;

import java.math.BigInteger;

public class QAS_LISTQUERY_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
	    public QAS_LISTQUERY_REQ_PTQASWRK(String searchString) {
	        super();    
            this.setSearchString(searchString);
            this.setOwnerType("");
            this.setMaxRows(BigInteger.valueOf(0));
            this.setIsConnectedQry("n");
            this.setClazz("R");
	    }
}
