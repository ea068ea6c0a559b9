/*
 * Copies a received list-role response record into this subclass, carrying over its role name,
 * description and class and nothing else.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTROLE_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
public QAS_LISTROLE_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
    super();
        this.setRoleName(rec.getRoleName());
        this.setDescription(rec.getDescription());
        this.setClazz(rec.getClazz());
}

}
