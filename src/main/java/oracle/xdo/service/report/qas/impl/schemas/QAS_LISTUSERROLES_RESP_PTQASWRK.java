/*
 * Holds one role entry of a list-user-roles response, filled either from a received record or from
 * plain role name, description and class strings.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTUSERROLES_RESP_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
    public QAS_LISTUSERROLES_RESP_PTQASWRK(PTQASWRKMsgDataRecordTypeShape rec) {
        super();
            this.setRoleName(rec.getRoleName());
            this.setDescription(rec.getDescription());
            this.setClazz(rec.getClazz());        
    }
    /**
     * The class value comes from the caller rather than being fixed to R, so the caller must
     * supply it.
     */
    public QAS_LISTUSERROLES_RESP_PTQASWRK(String rolename, String descr, String clzz) {
        super();    
            this.setRoleName(rolename);
            this.setDescription(descr);
            this.setClazz(clzz);

    }
}
