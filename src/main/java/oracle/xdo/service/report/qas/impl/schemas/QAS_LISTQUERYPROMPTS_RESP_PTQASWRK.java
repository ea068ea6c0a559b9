/*
 * Copies a received list-query-prompts response into this subclass: the query name and class go
 * through setters, and the prompt record is assigned straight to the inherited field, holding
 * whatever the getter returns.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTQUERYPROMPTS_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
public QAS_LISTQUERYPROMPTS_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
    super();
        this.setQueryName(rec.getQueryName());
        this.setClazz(rec.getClazz());
        this.ptqasprmptwrk = rec.getPTQASPRMPTWRK();
}

}
