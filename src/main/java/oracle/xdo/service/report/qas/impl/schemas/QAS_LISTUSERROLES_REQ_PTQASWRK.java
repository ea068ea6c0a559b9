/*
 * Builds the request for one user's roles, sending the user name with an empty search string and
 * the fixed class R.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTUSERROLES_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
    public QAS_LISTUSERROLES_REQ_PTQASWRK(String userName) {
        super();    
            this.setUserName(userName);
            this.setSearchString("");
            this.setClazz("R");
    }

}
