/*
 * Holds one query entry of a list-query response, either copied field by field from a received
 * record or built directly from a name, an owner type and a connected flag.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTQUERY_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
    public QAS_LISTQUERY_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
        super();    
            this.setQueryName(rec.getQueryName());
            this.setOwnerType(rec.getOwnerType());
            this.setDescription(rec.getDescription());
            this.setIsConnectedQry(rec.getIsConnectedQry());
            this.setClazz(rec.getClazz());

    }
    /**
     * Builds an entry without a service record: the query name also fills the description and the
     * class is fixed to R, so the name SALES_Q gives the description SALES_Q.
     */
    public QAS_LISTQUERY_RESP_PTQASWRK(String queryName, String ownerType, String isConnectQry) {
        super();    
            this.setQueryName(queryName);
            this.setOwnerType(ownerType);
            this.setDescription(queryName);
            this.setIsConnectedQry(isConnectQry);
            this.setClazz("R");

    }       
}
