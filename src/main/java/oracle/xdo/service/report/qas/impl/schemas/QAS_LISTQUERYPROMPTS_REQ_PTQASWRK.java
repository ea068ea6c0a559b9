/*
 * Builds the request for listing a query's prompts, sending the caller's query name with an empty
 * owner type and the connected flag fixed to lowercase n.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTQUERYPROMPTS_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
	    public QAS_LISTQUERYPROMPTS_REQ_PTQASWRK(String queryName) {
	        super();     
            this.setQueryName(queryName);
            this.setOwnerType("");
            this.setIsConnectedQuery("n");
            this.setClazz("R");                             // set to value 'R'
	    }
}
