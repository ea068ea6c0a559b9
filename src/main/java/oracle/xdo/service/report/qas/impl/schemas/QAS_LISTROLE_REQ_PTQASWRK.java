/*
 * Builds the request for listing the roles that match a search string, setting only the search
 * string and the fixed class R.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req.PTQASWRKMsgDataRecordTypeShape;

public class QAS_LISTROLE_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
    public QAS_LISTROLE_REQ_PTQASWRK(String searchString) {
        super();    
            this.setSearchString(searchString);
            this.setClazz("R");
    }

}
