/*
 * Builds the status request for one query instance, identified by its id; unlike the results
 * request, it sends no block number.
 */
package oracle.xdo.service.report.qas.impl.schemas;

import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req.PTQASWRKMsgDataRecordTypeShape;

public class QAS_QUERYSTATUS_REQ_PTQASWRK extends PTQASWRKMsgDataRecordTypeShape {
	    public QAS_QUERYSTATUS_REQ_PTQASWRK(String queryInstanceID) {
	        super();   
            this.setClazz("R");                                 // set to "R"
            this.setQueryInstanceID(queryInstanceID);
	    }

}
